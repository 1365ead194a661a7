package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import app.entity.ItemDetails;
import app.entity.StationItem;
import tw.com.callanex.isf.ticket.Station;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Entity.CartWeightInfo;
import tw.com.callanex.isf.Entity.STMAP;
import tw.com.callanex.isf.Inner4OuterLink;
import tw.com.callanex.isf.Main_2021Activity;
import tw.com.callanex.isf.MoreLinkActivity;
import tw.com.callanex.isf.MyFavoriteState;
import tw.com.callanex.isf.SetService;
import tw.com.callanex.isf.DatabaseHelper;
import tw.com.callanex.isf.gomap.activity.GoMapActivity;
import tw.com.callanex.isf.lbs.StationNotificationActivity;
import tw.com.callanex.isf.meetonthetrain.MeetTrainMain20V2;
import tw.com.callanex.isf.member.AddMember;
import tw.com.callanex.isf.member.BindSmartCard;
import tw.com.callanex.isf.taiwanmetro.activity.TaiwanMetroActivity;
import tw.com.callanex.isf.util.GeoPoint;
import tw.com.callanex.isf.util.HttpUtil;
import tw.com.callanex.isf.youtube.activity.MediaMainActivity;

/**
 * The screens' shared helpers: the member's stored credentials, the AES and XML helpers of the
 * member and card services, station icons and station queries on the local database, and the
 * dispatcher behind the home service grid.
 */
public class AppUtils2 {
    private static final String logTag = "AppUtils2";

    private static final String memberPrefs = "TRTCMemberInfo";
    private static final String uuidKey = "TRTCMEMBERUUID43123";
    private static final String passwordKey = "TRTCMEMBERPASSEORD43123";
    private static final String phoneKey = "TRTCMEMBERPHONENUMBER43123";

    // Station ids of each line in running order, used to tell whether two stations share a line
    // and in which direction a train between them runs.
    private static final String[][] sameLineStations = new String[][]{
            {"031", "030", "029", "028", "027", "026", "025", "024", "023", "022", "021", "007", "008", "009", "010", "011", "012", "013", "014", "015", "016", "017", "018", "019"},
            {"048", "047", "046", "045", "041", "134", "089", "132", "131", "130", "055", "128"},
            {"071", "070", "069", "068", "067", "066", "064", "063", "062", "061", "060", "059", "058", "057", "056", "055", "054", "053", "051", "050", "042", "134", "103", "011", "101", "100", "099"},
            {"111", "110", "109", "009", "132", "053", "105", "086", "043", "042", "041", "040", "039", "038", "037", "036", "035", "034", "033"},
            {"048", "047", "046", "045", "041", "134", "089", "132", "131", "130", "055", "128", "178", "177", "176", "175", "174"},
            {"048", "047", "046", "045", "041", "134", "089", "132", "131", "130", "055", "128", "127", "126", "125", "124", "123", "122", "121", "180", "179"},
            {"031", "097", "096", "095", "094", "093", "092", "091", "010", "089", "088", "051", "086", "085", "084", "083", "082", "081", "080", "079", "078", "077", "076"},
            {"036", "201", "202", "203", "047", "205", "206", "207", "208", "209", "210", "123", "212", "213"},
            {"064", "065"},
            {"035", "032"},
            {"210", "083"},
            {"083", "210"},
            {"209", "082"},
            {"082", "209"},
    };

    // Station codes drawn with the end-of-line badge.
    private static final List<String> endStationCodes = Arrays.asList(
            "R28", "R02", "BL01", "BL23", "BR24", "BR01", "G01", "G19", "O01", "O54", "O21", "Y20", "Y07");

    /* ---------- the member's stored credentials ---------- */

    private static String readMember(Context context, String key) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(memberPrefs, Context.MODE_PRIVATE);
        return AesCipher.decryptString(prefs.getString(key, ""));
    }

    private static void saveMember(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences(memberPrefs, Context.MODE_PRIVATE).edit();
        editor.putString(key, AesCipher.encryptString(value));
        editor.apply();
    }

    public static String getUuid(Context context) {
        return readMember(context, uuidKey).trim();
    }

    public static String getPassword(Context context) {
        return readMember(context, passwordKey);
    }

    public static String getPhoneNumber(Context context) {
        return readMember(context, phoneKey);
    }

    public static void saveUuid(Context context, String uuid) {
        saveMember(context, uuidKey, uuid);
    }

    public static void savePassword(Context context, String password) {
        saveMember(context, passwordKey, password);
    }

    public static void savePhone(Context context, String phoneNumber) {
        saveMember(context, phoneKey, phoneNumber);
    }

    /**
     * A member is logged in when both the id and the password are stored.
     */
    public static boolean isLoggedIn(Context context) {
        return !getUuid(context).equals("") && !getPassword(context).equals("");
    }

    /**
     * The "&U=" parameter of the member pages: the id without dashes between two random
     * four-digit numbers, then "||" (escaped) and the password.
     */
    public static String getUserId(Context context) {
        String compact = getUuid(context).replace("-", "");
        return "&U=" + (int) (Math.random() * 8999.0 + 1000.0) + compact + (int) (Math.random() * 8999.0 + 1000.0)
                + "%7C%7C" + getPassword(context).trim();
    }

    /**
     * As getUserId without the password; empty when no member is stored.
     */
    public static String getLotteryUserParam(Context context) {
        String uuid = getUuid(context);
        if (uuid.equals("")) {
            return "";
        }
        return "&U=" + (int) (Math.random() * 8999.0 + 1000.0) + uuid.replace("-", "") + (int) (Math.random() * 8999.0 + 1000.0);
    }

    /**
     * Asks the member to log in again: the stored credentials and cookies are dropped and the app
     * restarts from its launcher screen.
     */
    public static void showRequestError(Activity activity) {
        SweetAlertDialog dialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
        dialog.setTitleText("提醒");
        dialog.setContentText("偵測到您的密碼已變更，請重新登入");
        dialog.setConfirmText("確定");
        dialog.setCancelable(false);
        dialog.setConfirmClickListener(d -> {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
            savePhone(activity, "");
            savePassword(activity, "");
            saveUuid(activity, "");
            activity.startActivity(Navigator.getLaunchIntent(activity, activity.getPackageName())
                    .addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP));
        });
        dialog.show();
    }

    /* ---------- AES and hashes of the member and card services ---------- */

    /**
     * AES/CBC with the given IV and key (PKCS#5 padding, the same as PKCS#7 for AES's 16-byte
     * blocks). Null on failure.
     */
    public static byte[] encrypt(byte[] plain, String iv, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"),
                    new IvParameterSpec(iv.getBytes("UTF-8")));
            return cipher.doFinal(plain);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * URL-safe Base64 of the encrypted text ('+' and '/' become '-' and '_'); "" for an empty
     * value or on failure.
     */
    public static String encrypt(String value, String iv, String key) {
        if (value == null || value.equals("")) {
            return "";
        }
        try {
            return Base64.encodeToString(encrypt(value.getBytes("UTF-8"), iv, key), Base64.NO_WRAP)
                    .replace("+", "-").replace("/", "_").replace("\n", "");
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Decrypts Base64 text encrypted with the given IV and key; "" on failure.
     */
    public static String decrypt(String base64, String iv, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"),
                    new IvParameterSpec(iv.getBytes("UTF-8")));
            return new String(cipher.doFinal(Base64.decode(base64.getBytes("UTF-8"), Base64.DEFAULT)), "UTF-8");
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * The member id encrypted for a partner page; "" when no member is stored.
     */
    public static String encryptUuid(Context context, String iv, String key) {
        return encrypt(getUuid(context), iv, key);
    }

    /**
     * SHA-1 of the text as lowercase hex.
     */
    public static String hashChecksum(String text) {
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-1");
            StringBuilder hex = new StringBuilder();
            for (byte b : sha.digest(text.getBytes())) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /* ---------- replies of the SOAP services ---------- */

    /**
     * The root element of an XML text; null for empty or unparsable text.
     */
    public static Element parseXml(String xml) {
        if (xml == null || xml.length() == 0) {
            return null;
        }
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.getBytes())).getDocumentElement();
        } catch (Exception e) {
            Log.e(logTag, "parseXml error: " + Log.getStackTraceString(e));
            return null;
        }
    }

    /**
     * STATUS, DESC and UUID of the first RESULT element; an empty map when there is none.
     */
    public static HashMap<String, String> parseResponse(String xml) {
        HashMap<String, String> map = new HashMap<>();
        try {
            Element result = (Element) parseXml(xml).getElementsByTagName("RESULT").item(0);
            map.put("DESC", result.getAttribute("DESC"));
            map.put("STATUS", result.getAttribute("STATUS"));
            map.put("UUID", result.getAttribute("UUID"));
        } catch (Throwable e) {
        }
        return map;
    }

    /**
     * STATUS and DESC of the first RESULT element of a card registration or removal.
     */
    public static HashMap<String, String> parseResultMap(String xml) {
        HashMap<String, String> map = new HashMap<>();
        Element root = parseXml(xml);
        NodeList results = root != null ? root.getElementsByTagName("RESULT") : null;
        if (results != null && results.getLength() > 0) {
            Element result = (Element) results.item(0);
            map.put("STATUS", result.getAttribute("STATUS"));
            map.put("DESC", result.getAttribute("DESC"));
        }
        return map;
    }

    /**
     * STATUS of a card update; "Fail" when the reply can't be read.
     */
    public static HashMap<String, String> parseUpdateResultMap(String xml) {
        HashMap<String, String> map = new HashMap<>();
        try {
            NodeList results = parseXml(xml).getElementsByTagName("RESULT");
            if (results.getLength() > 0) {
                map.put("STATUS", ((Element) results.item(0)).getAttribute("STATUS"));
            }
        } catch (Exception e) {
            map.put("STATUS", "Fail");
            map.put("DESC", "Fail");
        }
        return map;
    }

    /* ---------- car load ---------- */

    /**
     * Car load of a brown-line train, by its two car numbers.
     */
    public static String fetchCartWeightByPvid(Activity activity, String cartNoBr, String cartNoBl) {
        Map<String, String> params = new HashMap<>();
        params.put("CN1", cartNoBr);
        params.put("CN2", cartNoBl);
        try {
            return HttpUtil.CallWSByHttps("GetCartDetailbyCartNo", params,
                    activity.getString(R.string.link_cartweight_BR), "GetCartDetailbyCartNo");
        } catch (Exception e) {
            Log.e(logTag, "fetchCartWeightByPvid error: " + Log.getStackTraceString(e));
            return null;
        }
    }

    /**
     * Car load of a train of the other lines, by its trip id.
     */
    public static String fetchCartWeight(Activity activity, String tripId) {
        Map<String, String> params = new HashMap<>();
        params.put("strCW", tripId);
        try {
            return HttpUtil.CallWSByHttps("GetCartDetailbyTripID", params,
                    activity.getString(R.string.link_cartweight_BL), "GetCartDetailbyTripID");
        } catch (Exception e) {
            Log.e(logTag, "fetchCartWeight error: " + Log.getStackTraceString(e));
            return null;
        }
    }

    /**
     * The first Detail of a car-load reply; brown-line trains ("b" but not "bl") have four cars,
     * the others six. Null when the reply holds none.
     */
    public static CartWeightInfo filterCartWeight(String xml, String cartType) {
        CartWeightInfo data = null;
        try {
            Element root = (Element) parseXml(xml).getElementsByTagName("Detail").item(0);
            if (root != null) {
                data = new CartWeightInfo();
                data.setStationID(root.getAttribute("StationID").trim());
                data.setCat1_l(Integer.parseInt(root.getAttribute("Cart1L").trim()));
                data.setCat2_l(Integer.parseInt(root.getAttribute("Cart2L").trim()));
                data.setCat3_l(Integer.parseInt(root.getAttribute("Cart3L").trim()));
                data.setCat4_l(Integer.parseInt(root.getAttribute("Cart4L").trim()));
                if (!cartType.contains("b") || cartType.contains("bl")) {
                    data.setCat5_l(Integer.parseInt(root.getAttribute("Cart5L").trim()));
                    data.setCat6_l(Integer.parseInt(root.getAttribute("Cart6L").trim()));
                }
                data.setDate(root.getAttribute("updateTime").trim());
            }
        } catch (Exception e) {
            Log.e(logTag, "filterCartWeight error: " + Log.getStackTraceString(e));
        }
        return data;
    }

    /* ---------- station icons ---------- */

    private static String stationCodeDescription(String code) {
        return code.replace("BL", "B L").replace("BR", "B R");
    }

    private static void showCodeIcon(ImageView view, String code, Context context) {
        view.setImageResource(context.getResources().getIdentifier("sticon_" + code.toLowerCase(), "drawable", context.getPackageName()));
        view.setVisibility(View.VISIBLE);
        view.setContentDescription(stationCodeDescription(code));
    }

    /**
     * The station's code badges: one code goes on the second view (the first stays invisible),
     * two codes on the second and the first.
     */
    public static void setStationIcons(String stationId, ImageView icon1, ImageView icon2, Context context) {
        List<STMAP> codes = MyFavoriteState.getStationsBySid(stationId);
        if (codes == null) return;
        if (codes.size() == 1) {
            showCodeIcon(icon2, codes.get(0).getSTCode(), context);
            icon1.setVisibility(View.INVISIBLE);
        } else if (codes.size() == 2) {
            showCodeIcon(icon2, codes.get(0).getSTCode(), context);
            showCodeIcon(icon1, codes.get(1).getSTCode(), context);
        } else {
            icon1.setVisibility(View.GONE);
            icon2.setVisibility(View.GONE);
        }
    }

    /**
     * The station's code badges in order: one code on the first view (the second is hidden), two
     * codes on the first and the second.
     */
    public static void loadStationIcons(String stationId, ImageView icon1, ImageView icon2, Context context) {
        List<STMAP> codes = MyFavoriteState.getStationsBySid(stationId);
        if (codes == null) return;
        if (codes.size() == 1) {
            showCodeIcon(icon1, codes.get(0).getSTCode(), context);
            icon2.setVisibility(View.GONE);
        } else if (codes.size() == 2) {
            showCodeIcon(icon1, codes.get(0).getSTCode(), context);
            showCodeIcon(icon2, codes.get(1).getSTCode(), context);
        } else {
            icon1.setVisibility(View.GONE);
            icon2.setVisibility(View.GONE);
        }
    }

    /**
     * A station-code badge drawn as a line-coloured background with the line letters and the
     * number; line ends get the end-of-line badge.
     */
    public static void setStationIcon(Context context, LinearLayout badge, TextView lineText, TextView numberText, String code) {
        String[] codes = {"R22A", "G03A", "BL", "BR", "O", "G", "Y", "R"};
        String[] lineTypes = {"R", "G", "BL", "BR", "O", "G", "Y", "R"};
        int[] backgrounds = {R.drawable.icon_st_p, R.drawable.icon_st_lg, R.drawable.icon_st_bl, R.drawable.icon_st_br,
                R.drawable.icon_st_o, R.drawable.icon_st_g, R.drawable.icon_st_y, R.drawable.icon_st_r};
        int black = ContextCompat.getColor(context, R.color.black);
        int white = ContextCompat.getColor(context, R.color.white);
        for (int i = 0; i < codes.length; i++) {
            if (!code.contains(codes[i])) continue;
            if (endStationCodes.contains(code)) {
                lineText.setTextColor(white);
                numberText.setTextColor(white);
                if (code.contains("BL")) {
                    badge.setBackgroundResource(R.drawable.icon_st_bl_end);
                } else if (code.contains("BR")) {
                    badge.setBackgroundResource(R.drawable.icon_st_br_end);
                } else if (code.contains("R")) {
                    badge.setBackgroundResource(R.drawable.icon_st_r_end);
                } else if (code.contains("O")) {
                    lineText.setTextColor(black);
                    numberText.setTextColor(black);
                    badge.setBackgroundResource(R.drawable.icon_st_o_end);
                } else if (code.contains("G")) {
                    badge.setBackgroundResource(R.drawable.icon_st_g_end);
                } else if (code.contains("Y")) {
                    lineText.setTextColor(black);
                    numberText.setTextColor(black);
                    badge.setBackgroundResource(R.drawable.icon_st_y_end);
                }
            } else {
                lineText.setTextColor(black);
                numberText.setTextColor(black);
                badge.setBackground(ContextCompat.getDrawable(context, backgrounds[i]));
            }
            lineText.setText(lineTypes[i]);
            numberText.setText(code.replace(lineTypes[i], ""));
            numberText.setContentDescription(stationCodeDescription(code));
            break;
        }
    }

    /**
     * Fills an arrival row's station name and code badges. At the brown/blue interchange only the
     * badge of the line given by code is kept.
     */
    public static void setStationHeader(Activity activity, View row, String stationId, String stationName, String code) {
        List<STMAP> codes = MyFavoriteState.getStationsBySid(stationId);
        ((TextView) row.findViewById(R.id.tv_STN)).setText(codes.get(0).getStation_Name());
        LinearLayout badge1 = row.findViewById(R.id.ll_sticon1);
        LinearLayout badge2 = row.findViewById(R.id.ll_sticon2);
        TextView line1 = badge1.findViewById(R.id.tv_STColor1);
        TextView line2 = badge2.findViewById(R.id.tv_STColor2);
        badge1.setVisibility(View.VISIBLE);
        badge2.setVisibility(View.VISIBLE);
        if (codes.size() == 1 || codes.size() == 2) {
            setStationIcon(activity.getBaseContext(), badge1, line1, badge1.findViewById(R.id.tv_STCode1), codes.get(0).getSTCode());
        }
        if (codes.size() == 2) {
            setStationIcon(activity.getBaseContext(), badge2, line2, badge2.findViewById(R.id.tv_STCode2), codes.get(1).getSTCode());
        } else if (codes.size() == 1) {
            badge2.setVisibility(View.GONE);
        }
        String line = code.toUpperCase();
        if (stationName.contains("南港展覽館") && (line.startsWith("BR") || line.startsWith("BL"))) {
            boolean first = line1.getText().equals(line.substring(0, 2));
            badge1.setVisibility(first ? View.VISIBLE : View.GONE);
            badge2.setVisibility(first ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Renders a recorded map picture into a bitmap of its own size.
     */
    public static Bitmap pictureToBitmap(Picture picture) {
        PictureDrawable drawable = new PictureDrawable(picture);
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.RGB_565);
        new Canvas(bitmap).drawPicture(drawable.getPicture());
        return bitmap;
    }

    /* ---------- stations and routes ---------- */

    /**
     * For a route path ("id-id-..."), the terminal the first train of its first leg runs from
     * towards the second station's side; null when the first two stations share no line.
     */
    public static Station getFirstTrainEndStation(String path) {
        String[] ids = path.trim().split("-");
        if (ids.length < 2) return null;
        for (String[] line : sameLineStations) {
            List<String> stations = Arrays.asList(line);
            int first = stations.indexOf(ids[0].trim()), second = stations.indexOf(ids[1].trim());
            if (first >= 0 && second >= 0) {
                return Station.fromId(first > second ? stations.get(0) : stations.get(stations.size() - 1));
            }
        }
        return null;
    }

    /**
     * For a route path, the terminal of the line of its last leg in the direction of travel; null
     * when the last two stations share no line.
     */
    public static Station getLastTrainEndStation(String path) {
        String[] ids = path.trim().split("-");
        if (ids.length < 2) return null;
        for (String[] line : sameLineStations) {
            List<String> stations = Arrays.asList(line);
            int last = stations.indexOf(ids[ids.length - 1]), previous = stations.indexOf(ids[ids.length - 2]);
            if (last >= 0 && previous >= 0) {
                return Station.fromId(last > previous ? stations.get(stations.size() - 1) : stations.get(0));
            }
        }
        return null;
    }

    /**
     * The value drawn at every station reachable from the start on the fare and time maps: full
     * fare (type 0), card fare (1), discount fare (2) or minutes (4). The start station itself
     * carries 20, 8 or 0.
     */
    public static HashMap<Station, Integer> getStationCounts(Station start, Context context, int type) {
        int column = 2;
        int startValue = 20;
        if (type == 1) {
            column = 3;
        } else if (type == 2) {
            column = 4;
            startValue = 8;
        } else if (type == 4) {
            column = 5;
            startValue = 0;
        }
        HashMap<Station, Integer> values = new HashMap<>();
        DatabaseHelper dbHelper = new DatabaseHelper(context);
        dbHelper.openMainDatabase();
        Cursor cursor = dbHelper.mainDb.query("routeprice",
                new String[]{"EntryStation", "ExitStation", "FULLPRICE", "CARDPRICE", "DISCOUNT", "TIME"},
                "ENTRYSTATION=? and SHORTTIME='Y'", new String[]{start.id}, null, null, "TIME ASC");
        while (cursor.moveToNext()) {
            Station exit = Station.fromId(cursor.getString(1));
            int value = cursor.getInt(column);
            if (type == 4) {
                value = (int) Math.ceil((double) value / 60);
            }
            if (exit != null) values.put(exit, value);
        }
        values.put(start, startValue);
        cursor.close();
        dbHelper.closeMainDb();
        return values;
    }

    /**
     * The fastest route row between two stations: fares, time, route description, path and
     * transfer stations, in the columns of the routeprice table; null when there is none.
     */
    public static CharSequence[] queryRoute(Station entry, Station exit, int limit, boolean isTourist, Context context) {
        DatabaseHelper dbHelper = new DatabaseHelper(context);
        dbHelper.openMainDatabase();
        SQLiteDatabase db = dbHelper.mainDb;
        Cursor cursor = db.query("routeprice",
                new String[]{"FULLPRICE", "CARDPRICE", "DISCOUNT", "TIME", "TIME", "LESSSTATION", "SHORTTIME",
                        "ROUTEDESC", "ROUTEPATH", "ROUTEPATH", "ROUTEstations", "ROUTEdesc"},
                "ENTRYSTATION=? and EXITSTATION=?", new String[]{entry.id, exit.id}, null, null, "TIME ASC");
        CharSequence[] value = null;
        if (cursor.moveToNext()) {
            value = new CharSequence[cursor.getColumnCount()];
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                value[i] = cursor.getString(i);
            }
        }
        cursor.close();
        dbHelper.closeMainDb();
        return value;
    }

    /**
     * The stations of a route path; a station named at the head of a transfer entry ("name,..."
     * joined by "=>", after the first ride's, which boards at the start) gets that entry as its
     * transfer memo.
     */
    public static ArrayList<Station> parseRouteStations(String routeStations, String transferStations) {
        ArrayList<Station> stations = new ArrayList<>();
        String[] rides = transferStations.split("=>");
        List<String> transfers = Arrays.asList(rides).subList(1, rides.length);
        for (String id : routeStations.split("-")) {
            Station station = Station.fromId(id.trim());
            if (station == null || station.name == null) continue;
            for (String transfer : transfers) {
                if (transfer.trim().indexOf(station.name) == 0) {
                    station.transferMemo = "轉乘站:" + transfer.trim();
                }
            }
            stations.add(station);
        }
        return stations;
    }

    public static ArrayList<String> parseIds(String ids) {
        return new ArrayList<>(Arrays.asList(ids.split("-")));
    }

    /**
     * The member's favourite stations.
     */
    public static ArrayList<StationItem> getStationItems(Context context) {
        ArrayList<StationItem> items = new ArrayList<>();
        ArrayList<Station> favorites = ((MyFavoriteState) context.getApplicationContext()).getFavoriteStations();
        if (favorites != null) {
            for (Station station : favorites) {
                items.add(new ItemDetails(station.id));
            }
        }
        return items;
    }

    /**
     * Distance in metres between two points given in microdegrees (haversine).
     */
    public static double distanceBetween(GeoPoint start, GeoPoint end) {
        double lat1 = start.getLatitude() / 1E6, lat2 = end.getLatitude() / 1E6;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(end.getLongitude() / 1E6 - start.getLongitude() / 1E6);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * Time left until endTime as "m分s秒".
     */
    public static String formatDuration(long endTime, long now) {
        long seconds = (endTime - now) / 1000;
        return seconds / 60 + "分" + seconds % 60 + "秒";
    }

    /**
     * The station beacon's id, restored from the two codes it broadcasts: the top bits of both
     * codes choose how the low bits were mixed (xor with the high bits, a 2-bit rotation, or both,
     * inverted or not).
     */
    public static Integer toBeaconKey(String code1, String code2) {
        int c1 = Integer.parseInt(code1), c2 = Integer.parseInt(code2);
        int mode = ((c1 & 0xc000) >> 12 | (c2 & 0xc000) >> 14) & 7;
        int low = (c1 & 0x7f) << 7 | c2 & 0x7f;
        int high = c1 & 0x3f80 | (c2 & 0x3f80) >> 7;
        int rotatedRight = (low >> 2 & 0xfff) | (low << 12 & 0x3000);
        int rotatedLeft = (low << 2 & 0x3ffc) | (low >> 12 & 3);
        int[] ids = {high ^ low, ~(high ^ low) & 0x3fff, rotatedRight, rotatedLeft,
                high ^ rotatedRight, ~(high ^ rotatedRight) & 0x3fff, high ^ rotatedLeft, ~(high ^ rotatedLeft) & 0x3fff};
        return ids[mode] & 0x1fff;
    }

    /* ---------- dialogs, web views, device state ---------- */

    /**
     * Asks the member to log in (or says why not): OK opens the given screen.
     */
    public static void showMemberOnlyDialog(Context context, String message, Class target) {
        new IosDialog.Builder(context)
                .setTitle("")
                .setMessage(message)
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("確定", (dialog, which) -> {
                    dialog.dismiss();
                    Navigator.startActivityByClass(context, target);
                })
                .create().show();
    }

    public static void showToast(Context context, String message, int length) {
        if (context != null) {
            Toast.makeText(context, message, length == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the dialog's message on the given number of lines with the given alignment.
     */
    public static void styleDialog(SweetAlertDialog dialog, int alignment, int lines) {
        dialog.setOnShowListener(d -> {
            TextView text = ((SweetAlertDialog) d).findViewById(R.id.content_text);
            text.setTextAlignment(alignment);
            text.setSingleLine(false);
            text.setMaxLines(30);
            text.setLines(lines);
        });
    }

    public static void styleDialog(SweetAlertDialog dialog) {
        styleDialog(dialog, View.TEXT_ALIGNMENT_TEXT_START, 6);
    }

    /**
     * JavaScript, DOM storage and location on, no cache, mixed content allowed; location requests
     * are granted and an SSL error asks the user whether to go on.
     */
    public static void setupWebView(WebView webView, Context context) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                callback.invoke(origin, true, false);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                new AlertDialog.Builder(context)
                        .setMessage("SSL 驗證錯誤")
                        .setPositiveButton("continue", (dialog, which) -> handler.proceed())
                        .setNegativeButton("cancel", (dialog, which) -> handler.cancel())
                        .create().show();
            }
        });
    }

    /**
     * True while a screen reader (touch exploration) is on: ads and the map functions are then
     * left out.
     */
    public static boolean isAdFree(Context context) {
        return ((AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE)).isTouchExplorationEnabled();
    }

    /**
     * Puts spaces around each run of digits so a screen reader reads the number whole.
     */
    public static String cleanText(String text) {
        StringBuilder sb = new StringBuilder();
        boolean inNumber = false;
        for (char c : text.toCharArray()) {
            boolean digit = c >= '0' && c <= '9';
            if (digit != inNumber) {
                sb.append(' ');
                inNumber = digit;
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * Whether now (Taipei time) lies between two "yyyy/MM/dd HH:mm:ss" times.
     */
    public static boolean isWithinPeriod(String start, String end) {
        try {
            DateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            format.setTimeZone(TimeZone.getTimeZone("Asia/Taipei"));
            Date now = format.parse(format.format(new Date()));
            return now.after(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(start))
                    && now.before(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(end));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True with a connection; otherwise tells the user and returns false.
     */
    public static boolean checkNetwork(Context context) {
        if (AppUtils.isNetworkAvailable(context)) {
            return true;
        }
        new IosDialog.Builder(context)
                .setTitle("提示")
                .setMessage("偵測到目前網路不通，請開啟行動數據或是稍後再試。")
                .setPositiveButton("確定", (dialog, which) -> dialog.dismiss())
                .create().show();
        return false;
    }

    /* ---------- the home service grid ---------- */

    /**
     * Opens the service with this id of MetroUi's service list.
     */
    public static void openService(Activity activity, int serviceId) {
        for (SetService.ServiceDetail service : MetroUi.Companion.getAllServices()) {
            if (service.itemID == serviceId) {
                openService(activity, service.itemName);
                return;
            }
        }
    }

    private static void openMainPage(Activity activity, String action, String log) {
        if (log != null) LogSender.sendLog(activity, log);
        Navigator.startActivityWithActionAndFinish(activity, Main_2021Activity.class, action);
    }

    private static void openWebPage(Activity activity, String url, String log) {
        LogSender.sendLog(activity, log);
        Navigator.openBrowserLink(activity, url);
    }

    private static boolean online(Activity activity) {
        if (AppUtils.isNetworkAvailable(activity)) return true;
        showMemberOnlyDialog(activity, "請檢查網路連線。", Main_2021Activity.class);
        return false;
    }

    private static boolean member(Activity activity, String message) {
        if (isLoggedIn(activity)) return true;
        showMemberOnlyDialog(activity, message, AddMember.class);
        return false;
    }

    /**
     * Opens a service of the home grid by its name: a tab or overlay of the main screen, a web
     * page inside the app or in the browser, or its own screen. Member services ask a guest to
     * log in; services that need the network say so when offline.
     */
    public static void openService(Activity activity, String name) {
        String from = activity.getClass().getSimpleName();
        String memberOnly = "此為會員專屬，請先加入/登入會員後再點選活動，謝謝。";
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        switch (name) {
            case "捷運路線": openMainPage(activity, "ToMap", "MP1"); break;
            case "到站時刻": openMainPage(activity, "ToArrive", null); break;
            case "票價查詢": openMainPage(activity, "TranInfoFragPrice", "MP30"); break;
            case "旅程時間": openMainPage(activity, "TranInfoTripTime", "MP31"); break;
            case "捷運路線2.0": openMainPage(activity, "NewRouteMap20", "MP33"); break;
            case "動態資訊":
            case "動態資訊2.0":
                if (online(activity)) {
                    LogSender.sendLog(activity, name.equals("動態資訊") ? "MP41" : "MP35");
                    bundle.putString("Type", name);
                    Navigator.startActivityWithBundle(activity, Inner4OuterLink.class, bundle);
                }
                break;
            case "路線擁擠度":
                if (online(activity)) {
                    LogSender.sendLog(activity, "l35");
                    bundle.putString("Type", "路線擁擠度");
                    bundle.putString("Title", "路線擁擠度");
                    bundle.putString("OuterURL", "https://ws.transit.example/metrocornerappnewyear/routemapmobile");
                    Navigator.startActivityWithBundle(activity, Inner4OuterLink.class, bundle);
                }
                break;
            case "下車提醒":
                if (online(activity)) {
                    LogSender.sendLog(activity, "MP8");
                    Navigator.startActivityByClass(activity, StationNotificationActivity.class);
                }
                break;
            case "Go! Map":
                if (online(activity)) {
                    LogSender.sendLog(activity, "GM");
                    Navigator.startActivityWithBundle(activity, GoMapActivity.class, new Bundle());
                }
                break;
            case "相約列車":
                if (online(activity) && member(activity, memberOnly)) {
                    bundle.putString("Type", "相約列車");
                    bundle.putString("Title", "相約列車");
                    bundle.putString("Open", "icon");
                    bundle.putString("OuterURL", "https://ws.transit.example/metrocornerappnewyear/routemaptrainmeet");
                    Navigator.startActivityWithBundle(activity, MeetTrainMain20V2.class, bundle);
                }
                break;
            case "優惠券":
                LogSender.sendLog(activity, "MP14");
                bundle.putString("Type", "更多優惠券");
                if (!isLoggedIn(activity)) {
                    bundle.putString("OuterURL", activity.getString(R.string.link_coupon_guest));
                }
                Navigator.startActivityWithBundle(activity, Inner4OuterLink.class, bundle);
                break;
            case "優惠券2.0":
                if (member(activity, memberOnly)) {
                    bundle.putString("Type", "優惠券2.0");
                    Navigator.startActivityWithBundle(activity, Inner4OuterLink.class, bundle);
                }
                break;
            case "我的票卡":
                if (online(activity) && member(activity, "此為會員專屬，請先加入/登入會員後再點選此功能，謝謝。")) {
                    LogSender.sendLog(activity, "MP10");
                    Navigator.startActivityWithBundle(activity, BindSmartCard.class, bundle);
                }
                break;
            case "旅遊票優惠":
                LogSender.sendLog(activity, "MP28");
                bundle.putString("OuterURL", "https://ws.transit.example/TravelPass/Default.aspx?SN=");
                bundle.putString("Title", "旅遊票優惠");
                bundle.putString("Type", "TravelPass");
                Navigator.startActivityWithBundle(activity, Inner4OuterLink.class, bundle);
                break;
            case "貓纜購票": {
                String url = "https://ssl.transit.example/gondolaticket/Logon.aspx";
                if (!getUuid(activity).equals("")) {
                    url += "?meb=" + encryptUuid(activity, activity.getString(R.string.AES_IV_Gondola_Ticket),
                            activity.getString(R.string.AES_KEY_Gondola_Ticket));
                }
                openWebPage(activity, url, "MP24");
                break;
            }
            case "五捷聯盟": Navigator.startActivityByClass(activity, TaiwanMetroActivity.class); break;
            case "更多連結":
                LogSender.sendLog(activity, "l29");
                Navigator.startActivityByClass(activity, MoreLinkActivity.class);
                break;
            case "影音專區":
                LogSender.sendLog(activity, "l37");
                bundle.putString("Title", "影音專區");
                bundle.putString("Type", "影音專區");
                Navigator.startActivityWithBundle(activity, MediaMainActivity.class, bundle);
                break;
            case "兒樂一日票": openWebPage(activity, "https://tcap-taipei.partner.klook.com/zh-TW/activity/68507-taipei-childrens-amusement-park-reservatio", "l28"); break;
            case "旅館及運動預約": openWebPage(activity, "https://m.transit.example/btresort/", "l30"); break;
            case "再轉轉": openWebPage(activity, "https://ws.transit.example/applinks/fridaytw", "l33"); break;
            case "遺失物協尋": openWebPage(activity, "https://chatweb.transit.example", "MP9_6"); break;
            case "旅遊票推薦": openWebPage(activity, "https://web.transit.example/qrcode/ticket_advisor/index.html", "MP9_4"); break;
            case "誤點證明": openWebPage(activity, "https://www.transit.example/News.aspx?n=0D6F05148E52D2FE&sms=8FF6EAB4BC08C618&device=android", "l24"); break;
            case "好孕吊飾申請": openWebPage(activity, "https://ssl.transit.example/pregnancyservice/", "MP9_1"); break;
            case "帶寵物車搭捷運": openWebPage(activity, "https://www.transit.example/cp.aspx?n=1C0B590C4F31CB5E", "MP9_7"); break;
            case "退費申請及查詢": openWebPage(activity, "https://www.transit.example/cp.aspx?n=C10D4933F2BB608A", "MP27"); break;
            case "電梯施工": openWebPage(activity, "https://www.transit.example/cp.aspx?n=D6B0BA338E694562", "MP20"); break;
            case "i郵箱": openWebPage(activity, "https://www.transit.example/cp.aspx?n=4308621BEB7F6036", "MP9_5"); break;
            case "置物櫃查詢": openWebPage(activity, "https://www.transit.example/cp.aspx?n=074C9E96AEC24806", "MP9_2"); break;
            case "販賣店資訊": openWebPage(activity, "https://www.transit.example/cp.aspx?n=869F144065CFE151&s=587F1A3D9A03E2AD", "MP9_3"); break;
            case "貼心措施": openWebPage(activity, "https://www.transit.example/cp.aspx?n=433C8D6C8D9C2685", "l34"); break;
            case "線上商城": openWebPage(activity, activity.getString(R.string.WS_momo), "MP17"); break;
            case "台北捷運FB": openWebPage(activity, "https://www.facebook.com/citytrainofficial/", "l1"); break;
            case "台北捷運生活讚": openWebPage(activity, "https://line.me/R/ti/p/%40citytrain", "MP29"); break;
            case "Instagram": openWebPage(activity, "https://www.instagram.com/citytrainofficial/", "l32"); break;
            default: break;
        }
    }
}
