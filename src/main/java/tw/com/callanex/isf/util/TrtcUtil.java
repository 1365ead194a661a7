/*
 * Static helpers shared across the app's screens: WebView setup, parsing of XML web-service
 * replies, member credential storage in SharedPreferences, AES and SHA-1 encoding, route and price
 * lookups in the local SQLite database, and station-code badge rendering. Most methods stand
 * alone, but isMember, getAESUuid, getEncodeUuid and both click dispatchers read member data
 * through getMemberUUID and getMemberPassword, so they depend on what the matching setters last
 * stored. The two click dispatchers turn a menu label into a logged event plus a navigation. The
 * arrival-row helpers call setSTIcon_arrive once per station code to paint each badge.
 */
package tw.com.callanex.isf.util;

import android.app.Activity;
import app.util.AppUtils;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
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
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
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

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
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
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.DBManager;
import tw.com.callanex.isf.Entity.CartWeightInfo;
import tw.com.callanex.isf.Entity.Model_Json;
import tw.com.callanex.isf.Entity.STMAP;
import tw.com.callanex.isf.Inner4GoTrip;
import tw.com.callanex.isf.Inner4OuterLink;
import tw.com.callanex.isf.Item;
import app.entity.ItemDetails;
import tw.com.callanex.isf.Main_2021Activity;
import tw.com.callanex.isf.Main_2024Activity;
import tw.com.callanex.isf.MetroPoint;
import tw.com.callanex.isf.MoreLinkActivity;
import tw.com.callanex.isf.MyFavoriteState;
import tw.com.callanex.isf.NextStationReminder.activity.NextStationReminderMain;
import tw.com.callanex.isf.QRCodeActivity;
import tw.com.callanex.isf.deprecated.taiwanmetro.activity.TaiwanMetroActivity;
import tw.com.callanex.isf.gomap.activity.GoMapActivity;
import tw.com.callanex.isf.lbs.StationNotificationActivity;
import tw.com.callanex.isf.meetonthetrain.MeetTrainMain20V2;
import tw.com.callanex.isf.member.AddMember;
import tw.com.callanex.isf.member.AddMemberActivity2024;
import tw.com.callanex.isf.member.BindSmartCard;
import tw.com.callanex.isf.member.card.MyCardListActivity;
import tw.com.callanex.isf.member.metropoint.metrocouponmall.MetroCouponMallActivity;
import tw.com.callanex.isf.member.metropoint.shop.MetroPointShopActivity;
import tw.com.callanex.isf.myservice.MetroAllianceActivity;
import tw.com.callanex.isf.ticket.Station;
import tw.com.callanex.isf.youtube.activity.MediaMainActivity;

/**
 * Utility holder with no public instance members; every public method, and the nested
 * iconBackground class, is static.
 */
public class TrtcUtil {

    /**
     * Tag for the Log.e calls in parseXML1, callWS_BR and callWS_kao; it comes from the class
     * name, so it follows a rename.
     */
    private static final String logTag = TrtcUtil.class.getSimpleName();
    private Activity mActivity;

    // 各路線的車站ID序列,用於判斷兩站是否同線及行進方向
    static String[][] sameLineStations = new String[][]{
            {"031", "030", "029", "028", "027", "026", "025", "024", "023", "022", "021", "007", "008", "009", "010", "011", "012", "013", "014", "015", "016", "017", "018", "019"},
            {"048", "047", "046", "045", "041", "134", "089", "132", "131", "130", "055", "128",},
            {"071", "070", "069", "068", "067", "066", "064", "063", "062", "061", "060", "059", "058", "057", "056", "055", "054", "053", "051", "050", "042", "134", "103", "011", "101", "100", "099",},
            {"111", "110", "109", "009", "132", "053", "105", "086", "043", "042", "041", "040", "039", "038", "037", "036", "035", "034", "033",},
            {"048", "047", "046", "045", "041", "134", "089", "132", "131", "130", "055", "128", "178", "177", "176", "175", "174",},
            {"048", "047", "046", "045", "041", "134", "089", "132", "131", "130", "055", "128", "127", "126", "125", "124", "123", "122", "121", "180", "179",},
            {"031", "097", "096", "095", "094", "093", "092", "091", "010", "089", "088", "051", "086", "085", "084", "083", "082", "081", "080", "079", "078", "077", "076",},
            {"036", "201", "202", "203", "047", "205", "206", "207", "208", "209", "210", "123", "212", "213",},
            {"064", "065",},
            {"035", "032"},
            {"210", "083",},
            {"083", "210"},
            {"209", "082"},
            {"082", "209"},

    };

    /**
     * Installs a WebChromeClient and a WebViewClient, replacing any clients set earlier, so call
     * it before loading a URL and before attaching other clients. The context is used only to
     * build AlertDialogs, so it has to be one that can show windows.
     */
    public static void SetWebviewDefaultSetting(WebView webview, Context context) {
        // 支援JavaScript
        webview.getSettings().setJavaScriptEnabled(true);
        // 支援DomStorage
        webview.getSettings().setDomStorageEnabled(true);
        // 啟用Gps定位
        webview.getSettings().setGeolocationEnabled(true);
        // 不使用快取
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Https頁面不讀取Http來源
        webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // 網頁要求定位權限時先詢問使用者
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // The origin string is the whole dialog message. Passing false as the third
                // argument to invoke means the answer is not remembered, so the page asks again
                // next time; dismissing the dialog counts as a denial, so the page is never left
                // waiting for an answer.
                new AlertDialog.Builder(context)
                        .setMessage(origin)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> callback.invoke(origin, true, false))
                        .setNegativeButton(android.R.string.cancel, (dialog, which) -> callback.invoke(origin, false, false))
                        .setOnCancelListener(dialog -> callback.invoke(origin, false, false))
                        .show();
            }
        });
        // 自訂SSL驗證錯誤處理,提示後取消載入
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only delegates to the default WebViewClient behaviour; load errors get no custom
                // handling here.
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedSslError(WebView webView, final SslErrorHandler handler, SslError error) {
                // Both buttons end in handler.cancel(), so the outcome is the same whichever one
                // the user presses.
                AlertDialog.Builder builder = new  AlertDialog.Builder(context);
                builder.setMessage("SSL 驗證錯誤");
                builder.setPositiveButton("continue", (dialog, which) -> {
                     handler.cancel(); // 不以失效的SSL繼續瀏覽頁面
                });
                builder.setNegativeButton("cancel", (dialog, which) -> {
                     handler.cancel(); // 取消
                });
                builder.create().show(); // 創建Dialog後顯示在螢幕上
            }
        });
    }

    /**
     * 取得這兩點間的距離,兩點GPS如 24.12125124,121.12512125
     *
     * @param StartP 起點GPS
     * @param EndP   終點GPS
     * @return 兩點間的距離(公尺)
     */
    public static double CalculationByDistance(GeoPoint StartP, GeoPoint EndP) {
        // Haversine distance on a sphere of radius 6,371,000 m. Coordinates are divided by 1E6, so
        // GeoPoint values are taken as degrees times one million. Worked: latitude 25,000,000 to
        // 26,000,000 with equal longitude gives dLat = 0.017453 rad, a ≈ 7.615e-5, c ≈ 0.017453,
        // and a distance of about 111,195 m.
        double Radius = 6371000;// 地球半徑
        double lat1 = StartP.getLatitude() / 1E6;
        double lat2 = EndP.getLatitude() / 1E6;
        double lon1 = StartP.getLongitude() / 1E6;
        double lon2 = EndP.getLongitude() / 1E6;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        // a is the haversine term, the squared half-chord between the points on a unit sphere; c
        // below turns it into the central angle in radians.
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math
                .toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math
                .sin(dLon / 2) * Math.sin(dLon / 2);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        return Radius * c;//公尺:m
    }

    /**
     * Reads only the first RESULT element under the root and copies its STATUS, DESC and UUID
     * attributes; the DOM returns an empty string for an absent attribute. Any failure is
     * swallowed and yields an empty map, including the NullPointerException raised when GetElement
     * returns null for empty or malformed XML. Callers must therefore check for missing keys
     * rather than catch exceptions.
     */
    public static HashMap<String, String> parseXML(String xmlstring) {

        HashMap<String, String> HS = new HashMap<String, String>();
        try {
            Element raw = GetElement(xmlstring);

            NodeList regist = raw.getElementsByTagName("RESULT");

            for (int i = 0; i < regist.getLength(); i++) {
                Element element = (Element) regist.item(i);
                String STATUS = element.getAttribute("STATUS");
                String DESC = element.getAttribute("DESC");
                String UUID = element.getAttribute("UUID");
                HS.put("DESC", DESC);
                HS.put("STATUS", STATUS);
                HS.put("UUID", UUID);
                // The break stops after the first RESULT, so later elements with the same tag are
                // ignored.
                break;
            }

        } catch (Throwable e) {
        }
        return HS;
    }

    /**
     * Same lookup as parseXML but keeps only STATUS. On a failure, such as a null root from
     * GetElement, both STATUS and DESC are set to "Fail". A well-formed reply without any RESULT
     * element still returns an empty map.
     */
    public static HashMap<String, String> parseUpdateSmartCardXML(
            String xmlstring) {

        HashMap<String, String> HS = new HashMap<String, String>();
        try {
            Element raw = GetElement(xmlstring);

            NodeList regist = raw.getElementsByTagName("RESULT");

            for (int i = 0; i < regist.getLength(); i++) {
                Element element = (Element) regist.item(i);
                String STATUS = element.getAttribute("STATUS");
                HS.put("STATUS", STATUS);
                break;
            }

        } catch (Exception e) {
            HS.put("STATUS", "Fail");
            HS.put("DESC", "Fail");
        }
        return HS;
    }

    /**
     * Uses null checks instead of catching: no XML, unparsable XML or no RESULT element all give
     * an empty map. Only the first RESULT element's STATUS and DESC are copied.
     */
    public static HashMap<String, String> parseRegisAndUnregisSmartCardXML(
            String xmlstring) {

        HashMap<String, String> HS = new HashMap<String, String>();
        Element raw = GetElement(xmlstring);

        NodeList regist = null;
        if (raw != null) {
            regist = raw.getElementsByTagName("RESULT");
        }

        if (regist != null && regist.getLength() > 0) {
            Element element = (Element) regist.item(0);
            String STATUS = element.getAttribute("STATUS");
            String DESC = element.getAttribute("DESC");
            HS.put("STATUS", STATUS);
            HS.put("DESC", DESC);

        }

        return HS;
    }

    /**
     * Parses the whole string into a DOM document and returns its root element. Returns null when
     * the input is null or empty, or when parsing fails; SAX and I/O errors are printed and
     * swallowed. The bytes come from String.getBytes(), so the platform default charset is used.
     */
    public static Element GetElement(String xmlstring) {

        if (xmlstring != null && xmlstring.length() > 0) {
            InputStream isxml = null;
            DocumentBuilder dombuilder;
            try {
                isxml = new ByteArrayInputStream(xmlstring.getBytes());
                DocumentBuilderFactory domfac = DocumentBuilderFactory
                        .newInstance();

                dombuilder = domfac.newDocumentBuilder();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
                dombuilder = null;
            }
            Document doc;
            try {
                doc = dombuilder.parse(isxml);
            } catch (SAXException e) {
                e.printStackTrace();
                doc = null;
            } catch (IOException e) {
                e.printStackTrace();
                doc = null;
            }
            try {
                // Closing a ByteArrayInputStream has no effect, so this step cannot lose data; its
                // IOException is only printed.
                isxml.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (doc != null) {
                return doc.getDocumentElement();
            }
        }
        return null;
    }

    /**
     * 解析取得捷運車廂重量資訊
     */
    public static CartWeightInfo parseXML1(String xmlstring, String CartType) {

        // Builds a CartWeightInfo from the first Detail element. Returns null when there is no
        // Detail element or the XML did not parse, because the null root throws inside the try.
        // Each cart attribute is trimmed and parsed with Integer.parseInt, so a missing or
        // non-numeric value throws and is logged, and the partly filled object is still returned.
        CartWeightInfo data = null;
        try {
            Element root = GetElement(xmlstring);
            NodeList data1 = root.getElementsByTagName("Detail");
            root = (Element) data1.item(0);
            if (root != null) {

                data = new CartWeightInfo();
                String StationID = root.getAttribute("StationID").trim();
                data.setStationID(StationID);

                int Cart1L = Integer.parseInt(root.getAttribute("Cart1L")
                        .trim());
                data.setCat1_l(Cart1L);

                int Cart2L = Integer.parseInt(root.getAttribute("Cart2L")
                        .trim());
                data.setCat2_l(Cart2L);

                int Cart3L = Integer.parseInt(root.getAttribute("Cart3L")
                        .trim());
                data.setCat3_l(Cart3L);

                int Cart4L = Integer.parseInt(root.getAttribute("Cart4L")
                        .trim());
                data.setCat4_l(Cart4L);
                // Cars 5 and 6 are read unless CartType has a "b" without "bl". Worked: "br" skips
                // them (four cars), while "bl", or a type with no "b" at all, reads all six. The
                // check is case-sensitive, so "BR" also reads six.
                if (!CartType.contains("b") || CartType.contains("bl")) {
                    int Cart5L = Integer.parseInt(root.getAttribute("Cart5L")
                            .trim());
                    data.setCat5_l(Cart5L);

                    int Cart6L = Integer.parseInt(root.getAttribute("Cart6L")
                            .trim());
                    data.setCat6_l(Cart6L);
                }

                // The update time is kept as the raw trimmed string; no date parsing happens here.
                String updateTime = root.getAttribute("updateTime").trim();
                data.setDate(updateTime);
            }
        } catch (Exception e) {
            Log.e(logTag, "parseXML1 error: " + Log.getStackTraceString(e));
        }
        return data;
    }

    /**
     * 取得BR捷運車廂重量資訊
     *
     * @return 回傳捷運局的車廂重量資訊 Table
     */

    public static String callWS_BR(Activity activity, String cartNoBr, String cartNoBl) {
        // Calls the GetCartDetailbyCartNo operation at the endpoint from
        // R.string.link_cartweight_BR, sending the two car numbers as CN1 and CN2. Returns the raw
        // reply string for parseXML1, or null if the call throws; the error is logged.
        String res = null;
        String WDSLLInk = activity.getString(R.string.link_cartweight_BR);
        Map<String, String> params = new HashMap<>();
        params.put("CN1", cartNoBr);
        params.put("CN2", cartNoBl);

        try {
            res = HttpUtil.CallWSByHttps("GetCartDetailbyCartNo",
                    params, WDSLLInk, "GetCartDetailbyCartNo");
        } catch (Exception e) {
            Log.e(logTag, "callWS_BR error: " + Log.getStackTraceString(e));
        }

        return res;
    }

    /**
     * @param TripId 車次代碼
     * @return 回傳捷運局的車廂重量資訊 Table
     */
    public static String callWS_BL(Activity activity, String TripId) {
        // Sends the trip ID as strCW to GetCartDetailbyTripID. Exceptions are dropped without
        // logging, so a null return is the only sign of failure.
        String res = null;
        String WDSLLInk = activity.getString(R.string.link_cartweight_BL);

        Map<String, String> params = new HashMap<>();
        params.put("strCW", TripId);
        try {
            res = HttpUtil.CallWSByHttps("GetCartDetailbyTripID",
                    params, WDSLLInk, "GetCartDetailbyTripID");
        } catch (Exception e) {
        }

        return res;
    }

    /**
     * Same endpoint resource, operation and parameter as callWS_BL; the only difference is that
     * failures are logged before null is returned.
     */
    public static String callWS_kao(Activity activity, String TripId) {
        String res = null;
        String WDSLLInk = activity.getString(R.string.link_cartweight_BL);

        Map<String, String> params = new HashMap<>();
        params.put("strCW", TripId);
        try {
            res = HttpUtil.CallWSByHttps("GetCartDetailbyTripID",
                    params, WDSLLInk, "GetCartDetailbyTripID");
        } catch (Exception e) {
            Log.e(logTag, "callWS_kao error: " + Log.getStackTraceString(e));
        }

        return res;
    }

    /**
     * Shows a two-button dialog with an empty title: "取消" only dismisses, while "確定" dismisses and
     * then opens oclass through IntentUtil.goAppInnerPage. The dispatchers below use it both for
     * member-only prompts and for the network-check message, where oclass is the main screen.
     */
    public static void showMemberExclusive(final Context mactivity, final String message, final Class oclass) {
        // The builder gets the context of a newly created CustomDialog rather than the passed
        // context; that CustomDialog instance is only used for its context and is not shown.
        CustomDialog.Builder builder = new  CustomDialog.Builder(new CustomDialog(mactivity).getContext());
                builder.setTitle("")
                .setMessage(message)
                .setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                }).setPositiveButton("確定", (dialog, which) -> {
                    dialog.dismiss();
                    IntentUtil.goAppInnerPage(mactivity, oclass);
                });
        builder.create().show();
    }

    /**
     * Variant that passes an intent action on to IntentUtil.goAppInnerPageWithAction. The null
     * check runs before any UI work, so a null action fails at once with a NullPointerException
     * instead of when the user taps "確定".
     */
    public static void showMemberExclusiveWithAction(final Context mactivity, final String message, final Class oclass, final String action) {
        if (action == null) {
            throw new NullPointerException("Action is marked non-null but is null");
        }
        CustomDialog.Builder builder = new  CustomDialog.Builder(new CustomDialog(mactivity).getContext());
        builder.setTitle("")
                .setMessage(message)
                .setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                }).setPositiveButton("確定", (dialog, which) -> {
                    dialog.dismiss();
                    IntentUtil.goAppInnerPageWithAction(mactivity, oclass, action);
                });
        builder.create().show();
    }

    /**
     * Forced-logout prompt. setCancelable(false) leaves the confirm button as the only way out. On
     * confirm it clears all WebView cookies and flushes the store, overwrites the stored phone
     * number, password and UUID with empty values, and then starts the app's launcher activity
     * with FLAG_ACTIVITY_CLEAR_TOP.
     */
    public static void showMebLogoutAlert(Activity mactivity) {
        SweetAlertDialog sd = new SweetAlertDialog(mactivity, SweetAlertDialog.WARNING_TYPE);
        sd.setTitleText("提醒");
        sd.setContentText("偵測到您的密碼已變更，請重新登入");
        sd.setConfirmText("確定");
        sd.setCancelable(false);
        sd.setConfirmClickListener((sd1) -> {
            // removeAllCookies runs asynchronously with no callback here; flush then writes the
            // cookie store to disk.
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
            TrtcUtil.setMemberPhonenumber(mactivity, "");
            TrtcUtil.setMemberPassword(mactivity, "");
            TrtcUtil.setMemberUUID(mactivity, "");
            // getLaunchIntentForPackage resolves the app's own launcher entry. The current
            // activity is not finished explicitly; CLEAR_TOP handles the back stack.
            Intent mStartActivity = mactivity.getPackageManager().getLaunchIntentForPackage(mactivity.getPackageName());
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mactivity.startActivity(mStartActivity);
        });
        sd.show();
    }

    /**
     * Caches a token in the "ITRISetting" preferences together with the save time, written as
     * Date.toString() text rather than a numeric timestamp. apply() updates memory at once and
     * writes to disk later.
     */
    public static void settempITRIToken(Activity mactivity, String token) {
        SharedPreferences sp = mactivity.getApplicationContext().getSharedPreferences("ITRISetting", Activity.MODE_PRIVATE);
        SharedPreferences.Editor spE = sp.edit();
        spE.putString("Token", token);
        spE.putString("DateTime", new Date().toString());
        spE.apply();
    }

    /**
     * Requests a token with a form-encoded password grant, built from the stored phone number and
     * password, each trimmed and URL-encoded as UTF-8. execute() blocks, so this must not run on
     * the main thread. It returns either the access token or a string starting with "err:": the
     * raw body on HTTP 400, a fixed busy message tagged SP1 for any other status, or one tagged
     * SP2 when anything throws, including a network failure or a 200 body that Gson cannot map.
     */
    public static String getITRIToken(Activity activity)
    {
        try {
            String UserName = TrtcUtil.getMemberPhonenumber(activity).trim();
            String UserPass = TrtcUtil.getMemberPassword(activity).trim();
            OkHttpClient client = new OkHttpClient().newBuilder().build();
            MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded");
            RequestBody body = RequestBody.create("grant_type=password&username="+URLEncoder.encode(UserName, "UTF-8")+"&password="+URLEncoder.encode(UserPass, "UTF-8")+"&scope=web_login", mediaType);
            Request request = new Request.Builder()
                    .url(activity.getString(R.string.ITRIMeb)+"/oauth/token")
                    .method("POST", body)
                    .addHeader("Content-Type", "application/x-www-form-urlencoded")
                    .addHeader("Authorization", activity.getString(R.string.ITRIAuth))
                    .build();
            Response response = client.newCall(request).execute();
            // The body is read once, before the status check, because string() can be consumed
            // only once and both the 400 and 200 branches need it.
            String res = response.body().string();
            if (response.code() == 400)
            {
                return "err:" +res;
            }
            else if (response.code() == 200)
            {
                Gson gson = new Gson();
                Model_Json.ITRIToken ITRI = gson.fromJson(res, Model_Json.ITRIToken.class);
                // A successful token is also cached through settempITRIToken before it is
                // returned.
                settempITRIToken(activity, ITRI.getAccess_token());
                return ITRI.getAccess_token();
            }
            else
                return "err:伺服器忙碌中，請稍候再試!(SP1)";
        } catch (Exception e) {
            return "err:伺服器忙碌中，請稍候再試!(SP2)";
        }
    }

    //判斷是否有開啟talkback功能
    public static boolean isTalkBackEnable(Context act) {
        // Touch exploration is on while a screen reader drives the UI; this check cannot tell
        // which accessibility service turned it on.
        AccessibilityManager manager = (AccessibilityManager) act.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager.isTouchExplorationEnabled();
    }

    /**
     * Maps a menu label to an action. The label must match one of the literal strings exactly, and
     * an unknown label does nothing. Most branches first log a usage code through
     * SingleHttpClient, then restart the main activity with an action string, open an in-app page
     * with a Bundle, or open an external URL. Labels that need a connection or membership show a
     * showMemberExclusive dialog instead, pointing either to the main page or to a member sign-up
     * page.
     */
    public static void setExpressClick(Activity activity, String StrEx) {
        Bundle bundle = new Bundle();
        if (StrEx.equals("捷運路線")) {
            // Going back to the main screen uses NEW_TASK|CLEAR_TOP plus finish(), which removes
            // the current screen; Main_2021Activity receives the action string ("ToMap" here).
            SingleHttpClient.sendLog(activity, "MP1");
            Intent it = new Intent();
            it.setClass(activity, Main_2021Activity.class);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            it.setAction("ToMap");
            activity.startActivity(it);
            activity.finish();
        } else if (StrEx.equals("到站時刻")) {
            Intent it = new Intent();
            it.setClass(activity, Main_2021Activity.class);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            it.setAction("ToArrive");
            activity.startActivity(it);
            activity.finish();
        } else if (StrEx.equals("動態資訊")) {
            if (AppUtils.isNetworkAvailable(activity)) {
                SingleHttpClient.sendLog(activity, "MP41");
                // Inner4OuterLink gets the label as "Type" and the caller's simple class name as
                // "from"; no URL is passed here, unlike in the 路線擁擠度 branch.
                bundle.putString("Type", "動態資訊");
                bundle.putString("from", activity.getClass().getSimpleName());
                IntentUtil.goAppInnerPage(activity, Inner4OuterLink.class, bundle);
            } else {
                showMemberExclusive(activity, "請檢查網路連線。", Main_2024Activity.class);
            }
        } else if (StrEx.equals("U型動態資訊")) {
            if (AppUtils.isNetworkAvailable(activity)) {
                SingleHttpClient.sendLog(activity, "MP35");
                bundle.putString("Type", "U型動態資訊");
                bundle.putString("from", activity.getClass().getSimpleName());
                IntentUtil.goAppInnerPage(activity, Inner4OuterLink.class, bundle);
            } else {
                showMemberExclusive(activity, "請檢查網路連線。", Main_2024Activity.class);
            }
        } else if (StrEx.equals("下車提醒")) {
            if (AppUtils.isNetworkAvailable(activity)) {
                bundle.putString("from", activity.getClass().getSimpleName());
                SingleHttpClient.sendLog(activity, "MP8");
                IntentUtil.goAppInnerPage(activity, StationNotificationActivity.class);
            } else {
                showMemberExclusive(activity, "請檢查網路連線。", Main_2024Activity.class);
            }
        } else if (StrEx.equals("兒樂一日票")) {
            bundle.putString("from", activity.getClass().getSimpleName());
            SingleHttpClient.sendLog(activity, "l28");
            IntentUtil.goToBrowserLink(activity, "https://tcap-taipei.partner.klook.com/zh-TW/activity/68507-taipei-childrens-amusement-park-reservatio");
        } else if (StrEx.equals("票價查詢")) {
            SingleHttpClient.sendLog(activity, "MP30");
            Intent it = new Intent();
            it.setClass(activity, Main_2021Activity.class);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            it.setAction("TranInfoFragPrice");
            activity.startActivity(it);
            activity.finish();
        } else if (StrEx.equals("旅程時間")) {
            SingleHttpClient.sendLog(activity, "MP31");
            Intent it = new Intent();
            it.setClass(activity, Main_2021Activity.class);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            it.setAction("TranInfoTripTime");
            activity.startActivity(it);
            activity.finish();
        } else if (StrEx.equals("旅程時間/票價")) {
            SingleHttpClient.sendLog(activity, "MP37");
            Intent it = new Intent();
            it.setClass(activity, Main_2021Activity.class);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            it.setAction("triptimeAndticket");
            activity.startActivity(it);
            activity.finish();
        } else if (StrEx.equals("捷運路線2.0")) {
            SingleHttpClient.sendLog(activity, "MP33");
            Intent it = new Intent();
            it.setClass(activity, Main_2021Activity.class);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            it.setAction("NewRouteMap20");
            activity.startActivity(it);
            activity.finish();
        } else if (StrEx.equals("路線擁擠度")) {
            if (AppUtils.isNetworkAvailable(activity)) {
                SingleHttpClient.sendLog(activity, "l35");
                bundle.putString("from", activity.getClass().getSimpleName());
                bundle.putString("Type", "路線擁擠度");
                bundle.putString("Title", "路線擁擠度");
                // 路線擁擠度 passes an explicit OuterURL and a Title, so Inner4OuterLink gets a Type, a
                // Title and a URL.
                bundle.putString("OuterURL", "https://ws.citytrain.example/metrocornerappnewyear/routemapmobile");
                IntentUtil.goAppInnerPage(activity, Inner4OuterLink.class, bundle);
            } else {
                showMemberExclusive(activity, "請檢查網路連線。", Main_2024Activity.class);
            }
        } else if (StrEx.equals("Go! Map")) {

            if (AppUtils.isNetworkAvailable(activity)) {
                SingleHttpClient.sendLog(activity, "GM");
                IntentUtil.goAppInnerPage(activity, GoMapActivity.class, bundle);
            } else {
                showMemberExclusive(activity, "請檢查網路連線。", Main_2024Activity.class);
            }

        } else if (StrEx.equals("相約列車")) {
            if (AppUtils.isNetworkAvailable(activity)) {
                // Two gates in order, connectivity first and then membership, so a member-only
                // page is never opened offline, and offline guests see the network message rather
                // than the sign-up prompt.
                if (isMember(activity)) {
                    bundle.putString("from", activity.getClass().getSimpleName());
                    bundle.putString("Type", "相約列車");
                    bundle.putString("Title", "相約列車");
                    bundle.putString("Open", "icon");
                    bundle.putString("OuterURL", "https://ws.citytrain.example/metrocornerappnewyear/routemaptrainmeet");
                    // 相約列車 opens MeetTrainMain20V2 rather than Inner4OuterLink, but still sends
                    // the route URL plus an "Open" extra set to "icon".
                    IntentUtil.goAppInnerPage(activity, MeetTrainMain20V2.class, bundle);
                } else {
                    showMemberExclusive(activity, "此為會員專屬，請先加入/登入會員後再點選活動，謝謝。", AddMemberActivity2024.class);
                }
            } else {
                showMemberExclusive(activity, "請檢查網路連線。", Main_2024Activity.class);
            }
        } else if (StrEx.equals("到站時刻")) {
            SingleHttpClient.sendLog(activity, "MP2");
            Intent it = new Intent();
            it.setClass(activity, Main_2021Activity.class);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            it.setAction("到站時刻");
            activity.startActivity(it);
            activity.finish();
        } else if (StrEx.equals("優惠券")) {
            SingleHttpClient.sendLog(activity, "MP14");
            // Members and guests both reach Inner4OuterLink with Type "更多優惠券"; guests also get an
            // explicit OuterURL from R.string.link_coupon_guest.
            if (isMember(activity)) {
                bundle.putString("from", activity.getClass().getSimpleName());
                bundle.putString("Type", "更多優惠券");
                IntentUtil.goAppInnerPage(activity, Inner4OuterLink.class, bundle);
            } else {
                bundle.putString("from", activity.getClass().getSimpleName());
                bundle.putString("Type", "更多優惠券");
                bundle.putString("OuterURL", activity.getString(R.string.link_coupon_guest));
                IntentUtil.goAppInnerPage(activity, Inner4OuterLink.class, bundle);
            }
        } else if (StrEx.equals("找優惠GO")) {
            // 找優惠GO logs through sendLogv2 with the application context before the membership
            // check, so guest taps are counted too.
            SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_finddeals", null);
            if (isMember(activity)) {
                bundle.putString("from", activity.getClass().getSimpleName());
                bundle.putString("Type", "找優惠GO");
                bundle.putString("OuterURL", activity.getString(R.string.coupon20_member_login_url));
                IntentUtil.goAppInnerPage(activity, Inner4OuterLink.class, bundle);
            } else {
                showMemberExclusive(activity, "此為會員專屬，請先加入/登入會員後再點選活動，謝謝。", AddMemberActivity2024.class);
            }


        } else if (StrEx.equals("旅遊趣")) {
            // Returns to Main_2024Activity through IntentUtil.goAppMainPage with the combined
            // action "ToHome+ToGoTrip".
            IntentUtil.goAppMainPage(activity, Main_2024Activity.class, "ToHome+ToGoTrip");
        } else if (StrEx.equals("會員好康")) {
            // Shows a warning saying the link is no longer valid. setMutilLineMesseage must run
            // before show() because it works through the dialog's OnShowListener.
            SweetAlertDialog sd = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
            TrtcUtil.setMutilLineMesseage(sd, 2, 5);
            sd.setContentText("此連結已失效，請新設定");
            sd.setConfirmText("了解");
            sd.setConfirmClickListener((sd1) -> {
                sd1.dismissWithAnimation();
            });
            sd.show();
        } else if (StrEx.equals("我的票卡")) {
            if (AppUtils.isNetworkAvailable(activity)) {
                if (isMember(activity)) {
                    SingleHttpClient.sendLog(activity, "MP10");
                    bundle.putString("from", activity.getClass().getSimpleName());
                    IntentUtil.goAppInnerPage(activity, BindSmartCard.class, bundle);
                } else {
                    showMemberExclusive(activity, "此為會員專屬，請先加入/登入會員後再點選此功能，謝謝。", AddMember.class);
                }
            } else {
                showMemberExclusive(activity, "請檢查網路連線。", Main_2024Activity.class);
            }
        } else if (StrEx.equals("捷運金折抵")) {
            // 捷運金折抵 checks membership only, with no network check. The second "from" put
            // overwrites the first, so QRCodeActivity receives "setservice".
            if (isMember(activity)) {
                SingleHttpClient.sendLog(activity, "MP32");
                bundle.putString("from", activity.getClass().getSimpleName());
                bundle.putString("from", "setservice");
                bundle.putString("Title", "捷運金折抵");
                IntentUtil.goAppInnerPage(activity, QRCodeActivity.class, bundle);
            } else {
                showMemberExclusive(activity, "此為會員專屬，請先加入/登入會員後再點選此功能，謝謝。", AddMember.class);
            }
        } else if (StrEx.equals("捷運金紀錄")) {
            if (isMember(activity)) {
                SingleHttpClient.sendLog(activity, "M13");
                bundle.putString("from", activity.getClass().getSimpleName());
                IntentUtil.goAppInnerPage(activity, MetroPoint.class, bundle);
            } else {
                showMemberExclusive(activity, "此為會員專屬，請先加入/登入會員後再點選此功能，謝謝。", AddMember.class);
            }
        } else if (StrEx.equals("再轉轉")) {
            SingleHttpClient.sendLog(activity, "l33");
            IntentUtil.goToBrowserLink(activity, "https://ws.citytrain.example/applinks/fridaytw");
        } else if (StrEx.equals("2025集章")) {
            if (AppUtils.isNetworkAvailable(activity)) {
                // 2025集章 is logged before the membership check here; setExpressClick2024 logs it
                // only after that check passes.
                SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_CollectStamps2025", null);
                if (isMember(activity)) {
                    bundle.putString("from", activity.getClass().getSimpleName());
                    bundle.putString("Type", "2025集章");
                    IntentUtil.goAppInnerPage(activity, Inner4OuterLink.class, bundle);
                } else {
                    showMemberExclusive(activity, "此為會員專屬，請先加入/登入會員後再點選活動，謝謝。", AddMemberActivity2024.class);
                }
            } else {
                showMemberExclusive(activity, "請檢查網路連線。", Main_2024Activity.class);
            }
        } else if (StrEx.equals("2024集章")) {
            if (AppUtils.isNetworkAvailable(activity)) {
                SingleHttpClient.sendLog(activity, "MP38");
                if (isMember(activity)) {
                    bundle.putString("from", activity.getClass().getSimpleName());
                    bundle.putString("Type", "2024集章");
                    IntentUtil.goAppInnerPage(activity, Inner4OuterLink.class, bundle);
                } else {
                    showMemberExclusive(activity, "此為會員專屬，請先加入/登入會員後再點選活動，謝謝。", AddMemberActivity2024.class);
                }
            } else {
                showMemberExclusive(activity, "請檢查網路連線。", Main_2024Activity.class);
            }
        } else if (StrEx.equals("集章活動")) {
            if (AppUtils.isNetworkAvailable(activity)) {
                SingleHttpClient.sendLog(activity, "MP38");
                if (isMember(activity)) {
                    bundle.putString("from", activity.getClass().getSimpleName());
                    bundle.putString("Type", "集章活動");
                    IntentUtil.goAppInnerPage(activity, Inner4OuterLink.class, bundle);
                } else {
                    showMemberExclusive(activity, "此為會員專屬，請先加入/登入會員後再點選活動，謝謝。", AddMemberActivity2024.class);
                }

            } else {
                showMemberExclusive(activity, "請檢查網路連線。", Main_2024Activity.class);
            }
        } else if (StrEx.equals("遺失物協尋")) {
            SingleHttpClient.sendLog(activity, "MP9_6");
            IntentUtil.goToBrowserLink(activity, "https://chatweb.citytrain.example");
        } else if (StrEx.equals("旅遊票推薦")) {
            SingleHttpClient.sendLog(activity, "MP9_4");
            IntentUtil.goToBrowserLink(activity, "https://web.citytrain.example/qrcode/ticket_advisor/index.html");
        } else if (StrEx.equals("誤點證明")) {
            SingleHttpClient.sendLog(activity, "l24");
            IntentUtil.goToBrowserLink(activity, "https://www.citytrain.example/News.aspx?n=0D6F05148E52D2FE&sms=8FF6EAB4BC08C618&device=android");
        } else if (StrEx.equals("好孕吊飾申請")) {
            SingleHttpClient.sendLog(activity, "MP9_1");
            IntentUtil.goToBrowserLink(activity, "https://ssl.citytrain.example/pregnancyservice/");
        } else if (StrEx.equals("置物櫃查詢")) {
            SingleHttpClient.sendLog(activity, "MP9_2");
            IntentUtil.goToBrowserLink(activity, "https://www.citytrain.example/cp.aspx?n=074C9E96AEC24806");
        } else if (StrEx.equals("販賣店資訊")) {
            SingleHttpClient.sendLog(activity, "MP9_3");
            IntentUtil.goToBrowserLink(activity, "https://www.citytrain.example/cp.aspx?n=869F144065CFE151&s=587F1A3D9A03E2AD");
        } else if (StrEx.equals("貼心措施")) {
            SingleHttpClient.sendLog(activity, "l34");
            IntentUtil.goToBrowserLink(activity, "https://www.citytrain.example/cp.aspx?n=433C8D6C8D9C2685");
        } else if (StrEx.equals("i郵箱")) {
            SingleHttpClient.sendLog(activity, "MP9_5");
            IntentUtil.goToBrowserLink(activity, "https://www.citytrain.example/cp.aspx?n=4308621BEB7F6036");
        } else if (StrEx.equals("電梯施工")) {
            SingleHttpClient.sendLog(activity, "MP20");
            IntentUtil.goToBrowserLink(activity, "https://www.citytrain.example/cp.aspx?n=D6B0BA338E694562");
        } else if (StrEx.equals("帶寵物車搭捷運")) {
            SingleHttpClient.sendLog(activity, "MP9_7");
            IntentUtil.goToBrowserLink(activity, "https://www.citytrain.example/cp.aspx?n=1C0B590C4F31CB5E");
        } else if (StrEx.equals("貓纜購票")) {
            SingleHttpClient.sendLog(activity, "MP24");
            String r = "";

            // For 貓纜購票, a user with no stored UUID opens the login page as it is. Otherwise the
            // URL gets a "meb" query parameter holding the AES-encrypted UUID from getAESUuid,
            // with the IV and key read from string resources and a fixed suffix appended to the
            // key. If encryption fails, getAESUuid returns "" and the parameter is sent empty.
            if (getMemberUUID(activity).trim().equals("")) {
                IntentUtil.goToBrowserLink(activity, "https://ssl.citytrain.example/gondolaticket/Logon.aspx");

            }
            else {
                r = r + "?meb=";
                r = r + getAESUuid(activity, MyFavoriteState.getContext().getString(R.string.IV_Gondola_Ticket), MyFavoriteState.getContext().getString(R.string.METROKEY) + "09");
                IntentUtil.goToBrowserLink(activity, "https://ssl.citytrain.example/gondolaticket/Logon.aspx" + r);

            }

        } else if (StrEx.equals("1280退票公告")) {
            SingleHttpClient.sendLog(activity, "MP25");
            IntentUtil.goToBrowserLink(activity, "https://www.citytrain.example/News_Content.aspx?n=320CF0D294FF9489&s=836C86EE7F1863E1&sms=EA56BA3CA296DDF6");
        } else if (StrEx.equals("旅遊票優惠")) {
            SingleHttpClient.sendLog(activity, "MP28");

            // The TravelPass page gets a base URL that ends in "SN=", with no value appended by
            // this method.
            bundle.putString("OuterURL", "https://ws.citytrain.example/TravelPass/Default.aspx?SN=");
            bundle.putString("Title", "旅遊票優惠");
            bundle.putString("from", activity.getClass().getSimpleName());
            bundle.putString("Type", "TravelPass");
            IntentUtil.goAppInnerPage(activity, Inner4OuterLink.class, bundle);
        } else if (StrEx.equals("退費申請及查詢")) {
            SingleHttpClient.sendLog(activity, "MP27");
            IntentUtil.goToBrowserLink(activity, "https://www.citytrain.example/cp.aspx?n=C10D4933F2BB608A");
        } else if (StrEx.equals("線上商城")) {
            SingleHttpClient.sendLog(activity, "MP17");
            // The shop link comes from the R.string.WS_momo resource rather than a literal.
            IntentUtil.goToBrowserLink(activity, activity.getString(R.string.WS_momo));
        } else if (StrEx.equals("捷空間")) {
            SingleHttpClient.sendLog(activity, "MP21");
            SweetAlertDialog sd = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
            TrtcUtil.setMutilLineMesseage(sd, 2, 5);
            sd.setContentText("此連結已失效，請新設定");
            sd.setConfirmText("了解");
            sd.setConfirmClickListener((sd1) -> {
                sd1.dismissWithAnimation();
            });
            sd.show();
        } else if (StrEx.equals("西門展演")) {
            SingleHttpClient.sendLog(activity, "MP22");
            SweetAlertDialog sd = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
            TrtcUtil.setMutilLineMesseage(sd, 2, 5);
            sd.setContentText("此連結已失效，請新設定");
            sd.setConfirmText("了解");
            sd.setConfirmClickListener((sd1) -> {
                sd1.dismissWithAnimation();
            });
            sd.show();
        } else if (StrEx.equals("悠遊付")) {
            bundle.putString("from", activity.getClass().getSimpleName());
            SingleHttpClient.sendLog(activity, "l38");
            IntentUtil.goToBrowserLink(activity, "https://easycard.page.link/OpenEasyWallet");
        } else if (StrEx.equals("捷客券商城")) {
            SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_metrocoupon", null);
            if (isMember(activity)) {
                IntentUtil.goAppInnerPage(activity, MetroCouponMallActivity.class, bundle);
            } else {
                showMemberExclusive(activity, "此為會員專屬，請先加入/登入會員後再點選活動，謝謝。", AddMemberActivity2024.class);
            }
        } else if (StrEx.equals("TTPush")) {
            bundle.putString("from", activity.getClass().getSimpleName());
            SingleHttpClient.sendLog(activity, "l40");
            IntentUtil.goToBrowserLink(activity, "https://lihi1.com/qe3iE");

        } else if (StrEx.equals("下一站提醒")) {
            bundle.putString("from", activity.getClass().getSimpleName());
            SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "nextsta", null);
            // 下一站提醒 has no network or membership gate; the route-map URL travels in the OuterURL
            // extra.
            bundle.putString("OuterURL", "https://ws.citytrain.example/metrocornerappnewyear/routemapmobile");
            IntentUtil.goAppInnerPage(activity, NextStationReminderMain.class, bundle);
        } else if (StrEx.equals("無障礙服務")) {
            SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_metroAccessibility", null);
            IntentUtil.goToBrowserLink(activity, "https://www.citytrain.example/News.aspx?n=C0EB9D07B84907D9&sms=07FD8B85332F8262");
        } else if (StrEx.equals("台北捷運FB")) {
            SingleHttpClient.sendLog(activity, "l1");
            IntentUtil.goToBrowserLink(activity, "https://www.facebook.com/citytrainofficial/");
        } else if (StrEx.equals("台北捷運生活讚")) {
            SingleHttpClient.sendLog(activity, "MP29");
            IntentUtil.goToBrowserLink(activity, "https://line.me/R/ti/p/%40citytrain");
        } else if (StrEx.equals("更多連結")) {
            SingleHttpClient.sendLog(activity, "l29");
            IntentUtil.goAppInnerPage(activity, MoreLinkActivity.class);
        } else if (StrEx.equals("場館預約Go")) {
            SingleHttpClient.sendLog(activity, "l30");
            IntentUtil.goToBrowserLink(activity, "https://m.citytrain.example/btresort/");
        } else if (StrEx.equals("YouTube")) {
            SingleHttpClient.sendLog(activity, "l31");
            IntentUtil.goToBrowserLink(activity, "https://www.youtube.com/channel/UC0000000000000000000000");
        } else if (StrEx.equals("Instagram")) {
            SingleHttpClient.sendLog(activity, "l32");
            IntentUtil.goToBrowserLink(activity, "https://www.instagram.com/citytrainofficial/");
        } else if (StrEx.equals("影音專區")) {
            SingleHttpClient.sendLog(activity, "l37");
            bundle.putString("Title", "影音專區");
            bundle.putString("from", activity.getClass().getSimpleName());
            bundle.putString("Type", "影音專區");
            IntentUtil.goAppInnerPage(activity, MediaMainActivity.class, bundle);
        }
    }

    /**
     * Label dispatcher that targets Main_2024Activity. It follows the same label-to-action pattern
     * as setExpressClick, but most branches log named events through sendLogv2, and the network
     * and membership gates differ per label. For example, 下車提醒 opens without a network check here,
     * and 我的票卡 opens MyCardListActivity or shows a result dialog. 五捷聯盟, 友好聯盟, 捷運點 and AI智慧客服 are
     * handled only by this method. Unknown labels do nothing.
     */
    public static void setExpressClick2024(Activity activity, String StrEx) {
        Bundle bundle = new Bundle();
        if (StrEx.equals("捷運路線")) {
            SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_map", null);
            Intent it = new Intent();
            it.setClass(activity, Main_2024Activity.class);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            it.setAction("ToMap");
            activity.startActivity(it);
            activity.finish();

        } else if (StrEx.equals("到站時刻")) {
            SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_toarrive", null);
            Intent it = new Intent();
            it.setClass(activity, Main_2024Activity.class);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            it.setAction("ToArrive");
            activity.startActivity(it);
            activity.finish();
        } else if (StrEx.equals("動態資訊")) {
            if (AppUtils.isNetworkAvailable(activity)) {
                SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_di3", null);
                bundle.putString("Type", "動態資訊");
                bundle.putString("from", activity.getClass().getSimpleName());
                IntentUtil.goAppInnerPage(activity, Inner4OuterLink.class, bundle);
            } else {
                showMemberExclusive(activity, "請檢查網路連線。", Main_2024Activity.class);
            }
        } else if (StrEx.equals("U型動態資訊")) {
            if (AppUtils.isNetworkAvailable(activity)) {
                SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_di2", null);
                bundle.putString("Type", "U型動態資訊");
                bundle.putString("from", activity.getClass().getSimpleName());
                IntentUtil.goAppInnerPage(activity, Inner4OuterLink.class, bundle);
            } else {
                showMemberExclusive(activity, "請檢查網路連線。", Main_2024Activity.class);
            }
        } else if (StrEx.equals("下車提醒")) {
            bundle.putString("from", activity.getClass().getSimpleName());
            SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_xctx", null);
            IntentUtil.goAppInnerPage(activity, StationNotificationActivity.class);
        } else if (StrEx.equals("兒樂一日票")) {
            bundle.putString("from", activity.getClass().getSimpleName());
            SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_elpq", null);
            IntentUtil.goToBrowserLink(activity, "https://tcap-taipei.partner.klook.com/zh-TW/activity/68507-taipei-childrens-amusement-park-reservatio");
        } else if (StrEx.equals("票價查詢")) {
            SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_ticket", null);
            Intent it = new Intent();
            it.setClass(activity, Main_2024Activity.class);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            it.setAction("TranInfoFragPrice");
            activity.startActivity(it);
            activity.finish();
        } else if (StrEx.equals("旅程時間")) {
            SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_time", null);
            Intent it = new Intent();
            it.setClass(activity, Main_2024Activity.class);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            it.setAction("TranInfoTripTime");
            activity.startActivity(it);
            activity.finish();
        } else if (StrEx.equals("旅程時間/票價")) {
            SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_timeticket", null);
            Intent it = new Intent();

            if (MyFavoriteState.getContext().getSharedPreferences("VERSIONCODE", Activity.MODE_PRIVATE).getString("VersionCode", "").equals("2024"))
                it.setClass(activity, Main_2024Activity.class);
            else
                it.setClass(activity, Main_2024Activity.class);

            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            it.setAction("triptimeAndticket");
            activity.startActivity(it);
            activity.finish();
        } else if (StrEx.equals("捷運路線2.0")) {
            SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_map2.0", null);
            Intent it = new Intent();
            it.setClass(activity, Main_2024Activity.class);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            it.setAction("NewRouteMap20");
            activity.startActivity(it);
            activity.finish();
        } else if (StrEx.equals("旅遊趣")) {
            if (AppUtils.isNetworkAvailable(activity)) {
                SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_gotrip", null);

                // When the "VersionCode" preference equals "2024", 旅遊趣 opens Inner4GoTrip with the
                // page URL in the "WEBURL" extra and leaves the current activity running.
                // Otherwise it returns to the main screen with "ToHome+ToGoTrip".
                if (MyFavoriteState.getContext().getSharedPreferences("VERSIONCODE", Activity.MODE_PRIVATE).getString("VersionCode", "").equals("2024")) {
                    Intent i = new Intent();
                    i.putExtra("WEBURL", "https://ws.citytrain.example/travelfunV2/GoodList.aspx?app=");
                    i.setClass(activity, Inner4GoTrip.class);
                    activity.startActivity(i);
                } else
                    IntentUtil.goAppMainPage(activity, Main_2024Activity.class, "ToHome+ToGoTrip");

            } else {
                showMemberExclusive(activity, "請檢查網路連線。", Main_2024Activity.class);
            }
        } else if (StrEx.equals("五捷聯盟")) {

            SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_wj", null);
            IntentUtil.goAppInnerPage(activity, TaiwanMetroActivity.class);

        } else if (StrEx.equals("路線擁擠度")) {
            if (AppUtils.isNetworkAvailable(activity)) {
                // 路線擁擠度 sends both the older log code and a sendLogv2 event, so it is recorded by
                // both logging paths.
                SingleHttpClient.sendLog(activity, "l35");
                SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_rcw", null);
                bundle.putString("from", activity.getClass().getSimpleName());
                bundle.putString("Type", "路線擁擠度");
                bundle.putString("Title", "路線擁擠度");
                bundle.putString("OuterURL", "https://ws.citytrain.example/metrocornerappnewyear/routemapmobile");
                IntentUtil.goAppInnerPage(activity, Inner4OuterLink.class, bundle);
            } else {
                showMemberExclusive(activity, "請檢查網路連線。", Main_2024Activity.class);
            }
        } else if (StrEx.equals("Go! Map")) {

            if (AppUtils.isNetworkAvailable(activity)) {
                SingleHttpClient.sendLog(activity, "GM");
                SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_gomap", null);
                IntentUtil.goAppInnerPage(activity, GoMapActivity.class, bundle);
            } else {
                showMemberExclusive(activity, "請檢查網路連線。", Main_2024Activity.class);
            }

        } else if (StrEx.equals("相約列車")) {

            // The event is logged before the network check, so a tap is counted even when the
            // device is offline.
            SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_xylc", null);
            if (AppUtils.isNetworkAvailable(activity)) {
                if (isMember(activity)) {
                    bundle.putString("from", activity.getClass().getSimpleName());
                    bundle.putString("Type", "相約列車");
                    bundle.putString("Title", "相約列車");
                    bundle.putString("Open", "icon");
                    bundle.putString("OuterURL", "https://ws.citytrain.example/metrocornerappnewyear/routemaptrainmeet");
                    IntentUtil.goAppInnerPage(activity, MeetTrainMain20V2.class, bundle);
                } else {
                    showMemberExclusive(activity, "此為會員專屬，請先加入/登入會員後再點選活動，謝謝。", AddMemberActivity2024.class);
                }
            } else {
                showMemberExclusive(activity, "請檢查網路連線。", Main_2024Activity.class);
            }
        } else if (StrEx.equals("到站時刻")) {
            Intent it = new Intent();
            it.setClass(activity, Main_2024Activity.class);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            it.setAction("到站時刻");
            activity.startActivity(it);
            activity.finish();
        } else if (StrEx.equals("優惠券")) {

            if (AppUtils.isNetworkAvailable(activity)) {

                SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_cp", null);
                if (isMember(activity)) {
                    bundle.putString("from", activity.getClass().getSimpleName());
                    bundle.putString("Type", "更多優惠券");
                    IntentUtil.goAppInnerPage(activity, Inner4OuterLink.class, bundle);
                } else {
                    bundle.putString("from", activity.getClass().getSimpleName());
                    // Guests get only "from" and OuterURL here, with no "Type" extra, unlike the
                    // member branch.
                    bundle.putString("OuterURL", activity.getString(R.string.link_coupon_guest));
                    IntentUtil.goAppInnerPage(activity, Inner4OuterLink.class, bundle);
                }
            } else {
                showMemberExclusive(activity, "請檢查網路連線。", Main_2024Activity.class);
            }


        } else if (StrEx.equals("找優惠GO")) {

            if (AppUtils.isNetworkAvailable(activity)) {
                SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_finddeals", null);
                if (isMember(activity)) {
                    bundle.putString("from", activity.getClass().getSimpleName());
                    bundle.putString("Type", "找優惠GO");
                    bundle.putString("OuterURL", activity.getString(R.string.coupon20_member_login_url));
                    IntentUtil.goAppInnerPage(activity, Inner4OuterLink.class, bundle);
                } else {
                    showMemberExclusive(activity, "此為會員專屬，請先加入/登入會員後再點選活動，謝謝。", AddMemberActivity2024.class);
                }
            } else {
                showMemberExclusive(activity, "請檢查網路連線。", Main_2024Activity.class);
            }

        } else if (StrEx.equals("會員好康")) {
            SweetAlertDialog sd = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
            TrtcUtil.setMutilLineMesseage(sd, 2, 5);
            sd.setContentText("此連結已失效，請新設定");
            sd.setConfirmText("了解");
            sd.setConfirmClickListener((sd1) -> {
                sd1.dismissWithAnimation();
            });
            sd.show();
        } else if (StrEx.equals("我的票卡")) {

            if (AppUtils.isNetworkAvailable(activity)) {
                SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_card", null);
            // Non-members see DialogUtils' result dialog, with texts from string resources,
            // instead of the sign-up prompt used by other member-only labels.
            if (isMember(activity)) {
                    IntentUtil.goAppInnerPage(activity, MyCardListActivity.class);
            } else {
                    DialogUtils.onShowResultDialog(activity, activity.getString(R.string.member_not_login), activity.getString(R.string.member_not_login_hint_for_my_card), false);

            }
            } else {
                showMemberExclusive(activity, "請檢查網路連線。", Main_2024Activity.class);
            }

        } else if (StrEx.equals("捷運金折抵")) {

            if (isMember(activity)) {
                SingleHttpClient.sendLog(activity, "MP32");
                bundle.putString("from", activity.getClass().getSimpleName());
                bundle.putString("from", "setservice");
                bundle.putString("Title", "捷運金折抵");
                IntentUtil.goAppInnerPage(activity, QRCodeActivity.class, bundle);
            } else {
                showMemberExclusive(activity, "此為會員專屬，請先加入/登入會員後再點選此功能，謝謝。", AddMemberActivity2024.class);
            }
        } else if (StrEx.equals("捷運金紀錄")) {
            if (isMember(activity)) {
                SingleHttpClient.sendLog(activity, "M13");
                bundle.putString("from", activity.getClass().getSimpleName());
                IntentUtil.goAppInnerPage(activity, MetroPoint.class, bundle);
            } else {
                showMemberExclusive(activity, "此為會員專屬，請先加入/登入會員後再點選此功能，謝謝。", AddMemberActivity2024.class);
            }
        } else if (StrEx.equals("再轉轉")) {
            SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_zzz", null);
            IntentUtil.goToBrowserLink(activity, "https://ws.citytrain.example/applinks/fridaytw");
        } else if (StrEx.equals("2025集章")) {

            if (AppUtils.isNetworkAvailable(activity)) {
                if (isMember(activity)) {
                    // 2025集章 is logged only after the membership check passes, so non-member taps
                    // are not counted in this dispatcher.
                    SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_CollectStamps2025", null);
                    bundle.putString("from", activity.getClass().getSimpleName());
                    bundle.putString("Type", "2025集章");
                    IntentUtil.goAppInnerPage(activity, Inner4OuterLink.class, bundle);
                } else {
                    showMemberExclusive(activity, "此為會員專屬，請先加入/登入會員後再點選活動，謝謝。", AddMemberActivity2024.class);
                }
            } else {
                showMemberExclusive(activity, "請檢查網路連線。", Main_2024Activity.class);
            }
        } else if (StrEx.equals("2024集章")) {
            if (AppUtils.isNetworkAvailable(activity)) {
                SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_CollectStamps2024", null);
                if (isMember(activity)) {
                    bundle.putString("from", activity.getClass().getSimpleName());
                    bundle.putString("Type", "2024集章");
                    IntentUtil.goAppInnerPage(activity, Inner4OuterLink.class, bundle);
                } else {
                    showMemberExclusive(activity, "此為會員專屬，請先加入/登入會員後再點選活動，謝謝。", AddMemberActivity2024.class);
                }
            } else {
                showMemberExclusive(activity, "請檢查網路連線。", Main_2024Activity.class);
            }
        } else if (StrEx.equals("集章活動")) {
            if (AppUtils.isNetworkAvailable(activity)) {
                SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_CollectStampsE", null);
                if (isMember(activity)) {
                    bundle.putString("from", activity.getClass().getSimpleName());
                    bundle.putString("Type", "集章活動");
                    IntentUtil.goAppInnerPage(activity, Inner4OuterLink.class, bundle);
                } else {
                    showMemberExclusive(activity, "此為會員專屬，請先加入/登入會員後再點選活動，謝謝。", AddMemberActivity2024.class);
                }
            } else {
                showMemberExclusive(activity, "請檢查網路連線。", Main_2024Activity.class);
            }
        } else if (StrEx.equals("遺失物協尋")) {
            SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_lnf", null);
            IntentUtil.goToBrowserLink(activity, "https://chatweb.citytrain.example");
        } else if (StrEx.equals("旅遊票推薦")) {

            if (AppUtils.isNetworkAvailable(activity)) {
                SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_lytj", null);
                SingleHttpClient.sendLog(activity, "MP9_4");
                IntentUtil.goToBrowserLink(activity, "https://web.citytrain.example/qrcode/ticket_advisor/index.html");
            } else {
                showMemberExclusive(activity, "請檢查網路連線。", Main_2024Activity.class);
            }
        } else if (StrEx.equals("誤點證明")) {
            SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_wdzm", null);
            IntentUtil.goToBrowserLink(activity, "https://www.citytrain.example/News.aspx?n=0D6F05148E52D2FE&sms=8FF6EAB4BC08C618&device=android");
        } else if (StrEx.equals("好孕吊飾申請")) {
            SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_mami", null);
            IntentUtil.goToBrowserLink(activity, "https://ssl.citytrain.example/pregnancyservice/");
        } else if (StrEx.equals("置物櫃查詢")) {
            SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_zwcx", null);
            IntentUtil.goToBrowserLink(activity, "https://www.citytrain.example/cp.aspx?n=074C9E96AEC24806");
        } else if (StrEx.equals("販賣店資訊")) {
            SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_ss", null);
            IntentUtil.goToBrowserLink(activity, "https://www.citytrain.example/cp.aspx?n=869F144065CFE151&s=587F1A3D9A03E2AD");
        } else if (StrEx.equals("貼心措施")) {
            SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_swet", null);
            IntentUtil.goToBrowserLink(activity, "https://www.citytrain.example/cp.aspx?n=433C8D6C8D9C2685");
        } else if (StrEx.equals("i郵箱")) {
            SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_ezp", null);

            IntentUtil.goToBrowserLink(activity, "https://www.citytrain.example/cp.aspx?n=4308621BEB7F6036");
        } else if (StrEx.equals("電梯施工")) {
            SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_dtsg", null);
            IntentUtil.goToBrowserLink(activity, "https://www.citytrain.example/cp.aspx?n=D6B0BA338E694562");
        } else if (StrEx.equals("帶寵物車搭捷運")) {
            SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_pet", null);
            IntentUtil.goToBrowserLink(activity, "https://www.citytrain.example/cp.aspx?n=1C0B590C4F31CB5E");
        } else if (StrEx.equals("貓纜購票")) {
            SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_mlgp", null);

            String r = "";

            if (getMemberUUID(activity).trim().equals("")) {
                IntentUtil.goToBrowserLink(activity, "https://ssl.citytrain.example/gondolaticket/Logon.aspx");

            }
            else {
                r = r + "?meb=";
                r = r + getAESUuid(activity, MyFavoriteState.getContext().getString(R.string.IV_Gondola_Ticket), MyFavoriteState.getContext().getString(R.string.METROKEY) + "09");
                IntentUtil.goToBrowserLink(activity, "https://ssl.citytrain.example/gondolaticket/Logon.aspx" + r);

            }

        } else if (StrEx.equals("1280退票公告")) {
            SingleHttpClient.sendLog(activity, "MP25");
            IntentUtil.goToBrowserLink(activity, "https://www.citytrain.example/News_Content.aspx?n=320CF0D294FF9489&s=836C86EE7F1863E1&sms=EA56BA3CA296DDF6");
        } else if (StrEx.equals("旅遊票優惠")) {
            if (AppUtils.isNetworkAvailable(activity)) {
                SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_lyyh", null);
                bundle.putString("OuterURL", "https://ws.citytrain.example/TravelPass/Default.aspx?SN=");
                bundle.putString("Title", "旅遊票優惠");
                bundle.putString("from", activity.getClass().getSimpleName());
                bundle.putString("Type", "TravelPass");
                IntentUtil.goAppInnerPage(activity, Inner4OuterLink.class, bundle);
            } else {
                showMemberExclusive(activity, "請檢查網路連線。", Main_2024Activity.class);
            }

        } else if (StrEx.equals("退費申請及查詢")) {
            SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_MP27", null);
            IntentUtil.goToBrowserLink(activity, "https://www.citytrain.example/cp.aspx?n=C10D4933F2BB608A");
        } else if (StrEx.equals("線上商城")) {
            SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_shop", null);
            IntentUtil.goToBrowserLink(activity, activity.getString(R.string.WS_momo));

        } else if (StrEx.equals("捷空間")) {
            SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_MetroSpace", null);
            SweetAlertDialog sd = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
            TrtcUtil.setMutilLineMesseage(sd, 2, 5);
            sd.setContentText("此連結已失效，請新設定");
            sd.setConfirmText("了解");
            sd.setConfirmClickListener((sd1) -> {
                sd1.dismissWithAnimation();
            });
            sd.show();
        } else if (StrEx.equals("西門展演")) {
            SingleHttpClient.sendLog(activity, "MP22");
            SweetAlertDialog sd = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
            TrtcUtil.setMutilLineMesseage(sd, 2, 5);
            sd.setContentText("此連結已失效，請新設定");
            sd.setConfirmText("了解");
            sd.setConfirmClickListener((sd1) -> {
                sd1.dismissWithAnimation();
            });
            sd.show();
        } else if (StrEx.equals("悠遊付")) {

            bundle.putString("from", activity.getClass().getSimpleName());
            SingleHttpClient.sendLog(activity, "l38");
            IntentUtil.goToBrowserLink(activity, "https://easycard.page.link/OpenEasyWallet");
        } else if (StrEx.equals("捷客券商城")) {
            SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_metrocoupon", null);

            if (isMember(activity)) {
                IntentUtil.goAppInnerPage(activity, MetroCouponMallActivity.class, bundle);
            } else {
                showMemberExclusive(activity, "此為會員專屬，請先加入/登入會員後再點選活動，謝謝。", AddMemberActivity2024.class);
            }


        } else if (StrEx.equals("TTPush")) {
            bundle.putString("from", activity.getClass().getSimpleName());
            SingleHttpClient.sendLog(activity, "l40");
            IntentUtil.goToBrowserLink(activity, "https://lihi1.com/qe3iE");

        } else if (StrEx.equals("下一站提醒")) {
            bundle.putString("from", activity.getClass().getSimpleName());
            SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "nextsta", null);
            bundle.putString("OuterURL", "https://ws.citytrain.example/metrocornerappnewyear/routemapmobile");
            IntentUtil.goAppInnerPage(activity, NextStationReminderMain.class, bundle);

        } else if (StrEx.equals("無障礙服務")) {
            SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_metroAccessibility", null);

            IntentUtil.goToBrowserLink(activity, "https://www.citytrain.example/News.aspx?n=C0EB9D07B84907D9&sms=07FD8B85332F8262");
        } else if (StrEx.equals("台北捷運FB")) {
            SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_fb", null);
            IntentUtil.goToBrowserLink(activity, "https://www.facebook.com/citytrainofficial/");
        } else if (StrEx.equals("台北捷運生活讚")) {
            SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_line", null);
            IntentUtil.goToBrowserLink(activity, "https://line.me/R/ti/p/%40citytrain");
        } else if (StrEx.equals("更多連結")) {
            SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_molk", null);
            IntentUtil.goAppInnerPage(activity, MoreLinkActivity.class);
        } else if (StrEx.equals("場館預約Go")) {
            SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_ssyy", null);
            IntentUtil.goToBrowserLink(activity, "https://m.citytrain.example/btresort/");
        } else if (StrEx.equals("YouTube")) {
            SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_yt", null);
            IntentUtil.goToBrowserLink(activity, "https://www.youtube.com/channel/UC0000000000000000000000");
        } else if (StrEx.equals("Instagram")) {
            SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_ig", null);
            IntentUtil.goToBrowserLink(activity, "https://www.instagram.com/citytrainofficial/");
        } else if (StrEx.equals("影音專區")) {
            SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_yt", null);
            bundle.putString("Title", "影音專區");
            bundle.putString("from", activity.getClass().getSimpleName());
            bundle.putString("Type", "影音專區");
            IntentUtil.goAppInnerPage(activity, MediaMainActivity.class, bundle);
        } else if (StrEx.equals("友好聯盟")) {
            // 友好聯盟 is gated on connectivity like the other in-app pages, but opens
            // MetroAllianceActivity with no bundle.
            if (AppUtils.isNetworkAvailable(activity)) {

                SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_alliance", null);

                IntentUtil.goAppInnerPage(activity, MetroAllianceActivity.class);

            } else {
                showMemberExclusive(activity, "請檢查網路連線。", Main_2024Activity.class);
            }
        } else if (StrEx.equals("捷運點")) {
            // 捷運點 logs with the activity as context rather than MyFavoriteState.getContext(), and
            // opens MetroPointShopActivity only for members.
            SingleHttpClient.sendLogv2(activity, "fun_mpt", null);
            if (isMember(activity)) {
                IntentUtil.goAppInnerPage(activity, MetroPointShopActivity.class, bundle);
            } else {
                showMemberExclusive(activity, "此為會員專屬，請先加入/登入會員後再點選活動，謝謝。", AddMemberActivity2024.class);
            }

        } else if (StrEx.equals("AI智慧客服")) {
            // AI智慧客服 opens the same external chat page as 遺失物協尋 but logs a different event name.
            SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "acct_aics", null);
            IntentUtil.goToBrowserLink(activity, "https://chatweb.citytrain.example");
        }
    }

    /**
     * Returns true at once when a network is available; otherwise it shows a notice dialog and
     * returns false. The method does not wait for the dialog, so callers must stop on false
     * themselves.
     */
    public static boolean showNETIsOkByDialog(final Context mactivity) {
        if (AppUtils.isNetworkAvailable(mactivity)) {
            return true;
        } else {
            CustomDialog.Builder builder = new  CustomDialog.Builder(mactivity);
            builder.setTitle("提示")
                    .setMessage("偵測到目前網路不通，請開啟行動數據或是稍後再試。").setPositiveButton("確定", (dialog, which) -> dialog.dismiss());

            builder.create().show();
            return false;
        }
    }

    /**
     * A member is anyone with both a non-empty stored UUID and a non-empty stored password, as
     * returned by the decrypting getters; no server check happens. The UUID getter trims its
     * result but the password getter does not, so a password made of spaces still counts.
     */
    public static boolean isMember(Activity pAct) {
        boolean isM = false;
        String UUI = TrtcUtil.getMemberUUID(pAct);
        String pass = TrtcUtil.getMemberPassword(pAct);
        if (!UUI.equals("") && !pass.equals("")) {
            isM = true;
        }

        return isM;
    }

    /**
     * Looks up the routeprice row for the entry and exit pair with the lowest TIME and returns
     * every requested column as a string, or null when no row exists. Each call opens the database
     * through a new DBManager and closes the cursor and database before returning.
     */
    public static CharSequence[] showPriceTime(Station ENTRY, Station EXIT,
                                               int Limit, boolean isTourist, Context pActivity) {
        DBManager dbManager = new DBManager(pActivity);
        String EN = ENTRY.id;
        String EX = EXIT.id;
        dbManager.openDatabase();
        SQLiteDatabase db = dbManager.database;
        // The projection lists TIME and ROUTEPATH twice, so the array indexes are: 0 FULLPRICE, 1
        // CARDPRICE, 2 DISCOUNT, 3 and 4 TIME, 5 LESSSTATION, 6 SHORTTIME, 7 ROUTEDESC, 8 and 9
        // ROUTEPATH, 10 ROUTEstations, 11 ROUTEdesc. The station IDs are spliced into the SQL
        // text.
        Cursor cursor = db
                .query("routeprice",
                        new String[]{"FULLPRICE", "CARDPRICE",
                                     "DISCOUNT", "TIME", "TIME", "LESSSTATION", "SHORTTIME",
                                     "ROUTEDESC", "ROUTEPATH","ROUTEPATH","ROUTEstations","ROUTEdesc"}, "ENTRYSTATION='" + EN
                                + "' and "+"EXITSTATION='" + EX + "'", null, null, null,
                         "TIME ASC");
        // Only the first row is read; because of the TIME ASC ordering, that is the quickest route
        // for the pair.
        Boolean tf1 = cursor.moveToNext();
        CharSequence[] value = null;

        if (tf1) {
            // The array length equals the column count, twelve here. The inner getCount check
            // always passes once moveToNext has returned true.
            value = new CharSequence[cursor.getColumnCount()];
            if (cursor.getCount() != 0) {
                for (int ii = 0; ii < cursor.getColumnCount(); ii++) {
                    value[ii] = cursor.getString(ii);
                }
            }

            // Going by the projection, value[6] is SHORTTIME and value[5] is LESSSTATION, whatever
            // the variable names say. A NULL column comes back from getString as null and would
            // throw on toString().
            String LessStatus = value[6].toString();
            String TouristStatus = value[5].toString();

            // Every branch returns the same array after closing; Limit only decides which return
            // statement runs, not what the array holds.
            if (LessStatus.equals("Y") && Limit == 0) {

                cursor.close();
                db.close();
                return value;

            } else if (LessStatus.equals("N") && TouristStatus.equals("Y") && Limit == 1) {
                cursor.close();
                db.close();
                return value;


            }

            cursor.close();
            db.close();
            return value;

        }
        cursor.close();
        db.close();
        return null;
    }

    /* 回傳票價表格(長表) */
    public static HashMap<Station, Integer> showPriceTable(Station ENTRY,
                                                           Context pActivity, int Type) {
        // Builds a map from each reachable exit station to one value from its SHORTTIME='Y'
        // routeprice row. Type chooses both the column and the value stored for the entry station
        // itself: 0 gives FULLPRICE with 20, 1 gives CARDPRICE with the default 20, 2 gives
        // DISCOUNT with 8, and 4 gives TIME in minutes with 0. Any other Type falls back to
        // FULLPRICE with 20.
        DBManager dbManager = new DBManager(pActivity);
        dbManager.openDatabase();
        SQLiteDatabase db = dbManager.database;
        Cursor cursor;
        HashMap<Station, Integer> price = new HashMap<Station, Integer>();
        int index = 2;
        int STATUSPrice = 20;
        switch (Type) {
            case 0:
                index = 2;
                STATUSPrice = 20;
                break;
            case 1:
                index = 3;
                break;
            case 2:
                index = 4;
                STATUSPrice = 8;
                break;
            case 4:
                index = 5;
                STATUSPrice = 0;
                break;
        }

        // Columns 0 and 1 are EntryStation and ExitStation, so the index of 2 to 5 chosen above
        // lands on FULLPRICE, CARDPRICE, DISCOUNT or TIME.
        cursor = db
                .query("routeprice", new String[]{"EntryStation",
                                "ExitStation", "FULLPRICE", "CARDPRICE", "DISCOUNT",
                                "TIME"}, "ENTRYSTATION='" + ENTRY.id + "' and "
                                + "SHORTTIME='Y'", null, null, null,
                        "TIME ASC");
        // Rows arrive in TIME ASC order, so if one exit station appears in several short-time
        // rows, the last put, the longest of them, wins. Exit IDs that Station.getStationbyID
        // cannot resolve are skipped.
        while (cursor.moveToNext()) {
            Station ExitStation = Station.getStationbyID(cursor.getString(1));
            int currentPrice = cursor.getInt(index);
            // Worked for Type 4: 150 seconds becomes ceil(2.5) = 3 minutes, while 120 stays 2.
            if(Type ==4) {
                // 時間欄位由秒換算為分鐘(無條件進位)
                currentPrice = (int) Math.ceil((double) currentPrice / 60);
            }
            if (ExitStation != null)
                price.put(ExitStation, currentPrice);
        }
        // The entry station is put last, so its fixed value replaces any row whose exit equals the
        // entry.
        price.put(ENTRY, STATUSPrice);

        // 關閉資料庫

        cursor.close();
        db.close();
        return price;

    }

    /**
     * Any length other than Toast.LENGTH_SHORT, including an arbitrary int, shows a long toast; a
     * null context shows nothing.
     */
    public static void showToast(Context activity, String message, int length) {
        if (activity != null) {
            if (length == Toast.LENGTH_SHORT)
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Puts a single space in front of each run of digits and in front of the first character after
     * a run. Worked: "A12B" gives "A 12 B", "12" gives " 12" (leading space, none trailing), and
     * "AB" is unchanged. A null argument throws.
     */
    public static String stringBreakLineFilter(String Str) {
        StringBuilder SB = new StringBuilder();
        boolean nextIsNumber = false;
        char[] ch = Str.toCharArray();
        for (char c : ch) {
            String ss = String.valueOf(c);

            // The regex tests one character at a time and [0-9] matches only ASCII digits, so
            // full-width digits are treated as text.
            if (ss.matches("[0-9]")) {
                if (nextIsNumber)  //正在搜尋中
                {
                    SB.append(ss);
                } else {
                    SB.append(' ');
                    SB.append(ss);
                    nextIsNumber = true;
                }
            } else {
                if (nextIsNumber)  //正在搜尋中
                {
                    SB.append(' ');
                    SB.append(ss);
                    nextIsNumber = false;
                } else {
                    SB.append(ss);
                }
            }
        }
        return SB.toString();
    }

    /**
     * Integer division truncates to whole seconds, which are then split into minutes and a
     * remainder. Worked: 125,500 ms left gives 125 s, shown as "2分5秒". A past endTime gives
     * negative parts: -5,000 ms gives "0分-5秒".
     */
    public static String countDownTimeToString(long endTime, long now) {
        long usedT = (endTime - now) / 1000;
        long a = usedT / 60;
        String usedTime = a + "分" + (usedT - (60 * a)) + "秒";
        return usedTime;
    }

    // 剩餘秒數超過15秒時分鐘數進位
    public static String countaboutDownTimeToString(long endTime, long now) {
        // Worked: 75 s gives a = 1 with a remainder of 15, which is not over 15, so the result is
        // "1分"; 76 s gives "2分". Under a minute, 20 s left shows "1分" and 10 s shows "0分".
        long usedT = (endTime - now) / 1000;
        long a = usedT / 60;
        if ((usedT - (60 * a)) > 15) {
            a = a + 1;
        }
        String usedTime = a + "分";
        return usedTime;
    }

    /**
     * 由兩組代碼的位元還原出ID,第一組與第二組的高兩位元決定還原方式
     * 回傳14位元:低13位元為ID,第13位元為電壓位元(見getvoltage)
     */
    public static int decryptionID(String code1, String code2) {
        // Each helper parses both codes again with Integer.parseInt, so a non-numeric code throws
        // NumberFormatException here. mode holds code1's bits 14–15 in its bits 2–3 and code2's
        // bits 14–15 in its bits 0–1; only its low three bits choose the case below.
        int mode = getModeBits(code1, code2);
        int lowBits = getLowBits(code1, code2);
        int highBits = getHighBits(code1, code2);
        // 14位元內向右/向左循環位移2位
        int rotatedRight = (lowBits >> 2 & 0xfff) | (lowBits << 12 & 0x3000);
        // Worked: lowBits = 1 gives rotatedRight = 0x1000 (bit 0 wraps to bit 12) and rotatedLeft
        // = 4; lowBits = 0x2000 gives rotatedRight = 0x800 and rotatedLeft = 2 (bit 13 wraps to
        // bit 1).
        int rotatedLeft = (lowBits << 2 & 0x3ffc) | (lowBits >> 12 & 3);
        int id;
        // Cases 1, 5 and 7 take the 14-bit complement of what cases 0, 4 and 6 compute. Worked
        // with code1 = "1" and code2 = "0": mode is 0, lowBits = 128 and highBits = 0, so case 0
        // gives 0 ^ 128 = 128.
        switch (mode & 7) {
            case 0:
                id = highBits ^ lowBits;
                break;
            case 1:
                id = ~(highBits ^ lowBits) & 0x3fff;
                break;
            case 2:
                id = rotatedRight;
                break;
            case 3:
                id = rotatedLeft;
                break;
            case 4:
                id = highBits ^ rotatedRight;
                break;
            case 5:
                id = ~(highBits ^ rotatedRight) & 0x3fff;
                break;
            case 6:
                id = highBits ^ rotatedLeft;
                break;
            case 7:
                id = ~(highBits ^ rotatedLeft) & 0x3fff;
                break;
            default:
                id = -1;
                break;
        }
        // The final mask keeps 14 bits, so results run from 0 to 16383, and bit 13 carries the
        // flag read by getvoltage.
        return id & 0x3fff;
    }

    /**
     * Returns a value from 0 to 3: bit 0 is bit 13 of the decoded ID, and bit 1 is bit 3 of the
     * mode, which comes from bit 15 of code1. It decodes the ID a second time. Worked: code1 =
     * "32768" and code2 = "0" give mode 8, so modeBit is 2; the decoded ID is 0, so the result is
     * 2.
     */
    public static int getvoltage(String code1, String code2) {
        int modeBit = (getModeBits(code1, code2) & 8) >> 2;
        return (decryptionID(code1, code2) & 0x2000) >> 13 | modeBit;
    }

    /**
     * Packs the low 7 bits of code1 into bits 7–13 and the low 7 bits of code2 into bits 0–6.
     * Worked: "5" and "3" give 5·128 + 3 = 643.
     */
    private static int getLowBits(String code1, String code2) {
        return (Integer.parseInt(code1) & 0x7f) << 7 | Integer.parseInt(code2) & 0x7f;
    }

    /**
     * Keeps bits 7–13 of code1 in place and moves bits 7–13 of code2 down to bits 0–6. Worked:
     * "256" and "256" give 256 | 2 = 258.
     */
    private static int getHighBits(String code1, String code2) {
        return Integer.parseInt(code1) & 0x3f80 | (Integer.parseInt(code2) & 0x3f80) >> 7;
    }

    /**
     * Moves bits 14–15 of code1 to bits 2–3 and bits 14–15 of code2 to bits 0–1, so the mode is
     * always between 0 and 15.
     */
    private static int getModeBits(String code1, String code2) {
        return (Integer.parseInt(code1) & 0xc000) >> 12 | (Integer.parseInt(code2) & 0xc000) >> 14;
    }

    /**
     * Encrypts the UTF-8 bytes with EncryptAES and Base64-encodes them without line wrapping. It
     * then swaps "+" for "-" and "/" for "_" so the text can sit in a URL; "=" padding is kept. A
     * null or empty value returns "", and so does any failure, since a null from EncryptAES makes
     * encodeToString throw.
     */
    public static String getStr_AES(String value, String IV, String MKey) {
        if (value != null && !value.equals("")) {
            try {
                return Base64.encodeToString(EncryptAES(value.getBytes("UTF-8"), IV, MKey), Base64.NO_WRAP).replace("+", "-")
                        .replace("/", "_").replace("\n", "");
            } catch (Exception ex) {
                return "";
            }
        }
        return "";
    }

    /**
     * Decrypts standard Base64 text with DecryptAES and decodes the bytes as UTF-8. Any failure,
     * including a null from DecryptAES, ends in "".
     */
    public static String getStr_DecryptAES(String url, String IV, String MKey) {
        try {
            return new String(DecryptAES(url, IV, MKey), "UTF-8");
        } catch (Exception ex) {
            return "";
        }
    }

    // Base64解碼後以AES/CBC解密
    private static byte[] DecryptAES(String base64, String aesIv, String mKey) {
        // The IV and key are the UTF-8 bytes of the given strings, so AES needs a 16-byte IV and a
        // key of 16, 24 or 32 bytes; other lengths make init throw, which returns null.
        try {
            byte[] raw = aesIv.getBytes("UTF-8");
            byte[] enCodeFormat = mKey.getBytes("UTF-8");
            byte[] decode = Base64.decode(base64.getBytes("UTF-8"), Base64.DEFAULT);
            IvParameterSpec iv = new IvParameterSpec(raw);
            SecretKeySpec skeySpec = new SecretKeySpec(enCodeFormat, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            return cipher.doFinal(decode);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * AES in CBC mode with PKCS7 padding; with AES's 16-byte blocks this pads the same way as the
     * PKCS5Padding used in DecryptAES. The same IV and key length rule applies, and any failure
     * returns null. Worked: a 36-character UUID encrypts to 48 bytes, which Base64 turns into 64
     * characters.
     */
    public static byte[] EncryptAES(byte[] bs, String aesIv, String mKey)
    {
        try {

            byte[] raw = aesIv.getBytes("UTF-8");
            byte[] enCodeFormat = mKey.getBytes("UTF-8");
            IvParameterSpec iv = new IvParameterSpec(raw);
            SecretKeySpec skeySpec = new SecretKeySpec(enCodeFormat, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");

            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
            return cipher.doFinal(bs);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Same encoding as getStr_AES, applied to the stored member UUID; returns "" when no UUID is
     * stored.
     */
    public static String getAESUuid(Activity activity, String IV, String MKey) {
        String UUID = getMemberUUID(activity).trim();
        if (UUID.equals("")) {
            return "";
        }
        try {
            return Base64.encodeToString(EncryptAES(UUID.getBytes("UTF-8"), IV, MKey), Base64.NO_WRAP).replace("+", "-").replace("/", "_")
                    .replace("\n", "");
        } catch (Exception ex) {
            return "";
        }
    }

    // UUID去除"-"後前後各加4位隨機數字
    public static String getEncodeUuid(Activity activity) {
        // Each random pad is Math.random()·8999 + 1000 truncated to int, so it is always four
        // digits, from 1000 to 9998. Worked: UUID "ab-cd" could become "&U=4821abcd1375". With no
        // UUID stored the result is "".
        String UUID = getMemberUUID(activity).trim();
        if (!UUID.equals("")) {
            String compact = UUID.replace("-", "");
            return "&U=" + (int) (Math.random() * 8999.0 + 1000.0) + compact + (int) (Math.random() * 8999.0 + 1000.0);
        }
        return "";
    }

    /**
     * Same shape as getEncodeUuid, followed by "%7C%7C" (the percent-encoded form of "||") and the
     * URI-encoded password. There is no empty check, so with no stored UUID it still returns "&U="
     * with two random numbers and the separator.
     */
    public static String getEncodeUuidPw(Activity activity) {
        String UUID = getMemberUUID(activity).trim();
        String password = getMemberPassword(activity).trim();
        String compact = UUID.replace("-", "");
        return "&U=" + (int) (Math.random() * 8999.0 + 1000.0) + compact + (int) (Math.random() * 8999.0 + 1000.0) + "%7C%7C"
                + Uri.encode(password);
    }

    /**
     * The current time is formatted and reparsed in Asia/Taipei time, which drops milliseconds so
     * both sides compare at one-second precision. dateTime must match "yyyy/MM/dd HH:mm:ss" and is
     * read as Asia/Taipei time. A parse failure returns false, and equal times also return false
     * because after() is strict.
     */
    public static boolean isAfterspecificDateTime(String dateTime) {
        try {
            DateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            format.setTimeZone(TimeZone.getTimeZone("Asia/Taipei"));
            return format.parse(format.format(new Date())).after(format.parse(dateTime));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Uses before() in place of after(); the format, the time zone and the false-on-error rule are
     * the same as in isAfterspecificDateTime.
     */
    public static boolean isBeforespecificDateTime(String dateTime) {
        try {
            DateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            format.setTimeZone(TimeZone.getTimeZone("Asia/Taipei"));
            return format.parse(format.format(new Date())).before(format.parse(dateTime));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Both ends are exclusive: a current time equal to start or end returns false, as does any
     * unparsable bound. A start later than end can never match.
     */
    public static boolean isBetweenDateTime(String startDateTime, String endDateTime) {
        try {
            DateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            format.setTimeZone(TimeZone.getTimeZone("Asia/Taipei"));
            Date now = format.parse(format.format(new Date()));
            Date start = format.parse(startDateTime);
            Date end = format.parse(endDateTime);
            if (now.after(start) && now.before(end)) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Renders the picture into a new bitmap sized to its recorded width and height. RGB_565 has no
     * alpha channel, so transparency is not kept. A picture with zero width or height makes
     * createBitmap throw IllegalArgumentException.
     */
    public static Bitmap pictureDrawable2Bitmap(Picture picture) {
        PictureDrawable drawable = new PictureDrawable(picture);
        // Blocks until pending finalizers have run, before the bitmap is allocated.
        System.runFinalization();
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.RGB_565);
        new Canvas(bitmap).drawPicture(drawable.getPicture());
        return bitmap;
    }

    /**
     * Hashes the string's bytes with SHA-1 and returns 40 lowercase hex characters through
     * bytes2Hex, or "" if the algorithm is unavailable. getBytes() uses the platform default
     * charset, so for non-ASCII text the hash depends on that charset.
     */
    public static String shaSHA1Encrypt(String code) {
        String input = code;
        byte[] bytes = input.getBytes();

        MessageDigest sha;
        try {
            sha = MessageDigest.getInstance("SHA-1");

            sha.update(bytes);

            bytes = sha.digest();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }

        return bytes2Hex(bytes);
    }
    /**
     * Masking with 0xFF turns a signed byte into 0..255 before formatting, and a single hex digit
     * gets a leading zero, so each byte gives exactly two characters: -1 gives "ff" and 10 gives
     * "0a". An empty array returns "".
     */
    public static String bytes2Hex(byte[] bts) {
        String des = "";
        String tmp = null;
        for (int i = 0; i < bts.length; i++) {
            tmp = (Integer.toHexString(bts[i] & 0xFF));
            if (tmp.length() == 1) {
                des += "0";
            }
            des += tmp;
        }
        return des;
    }

    /**
     * Splits a route on "-" and maps each ID to its station name through
     * Station.getStationNamebyID, keeping order and duplicates. String.split drops trailing empty
     * pieces, so "012-013-" yields two entries.
     */
    public static ArrayList<String> findListTransferStation(String routeStations) {
        ArrayList<String> tempString = new ArrayList<String>();
        String[] ss = routeStations.split("-");
        for (String s : ss) {
            tempString.add(Station.getStationNamebyID(s));
        }
        return tempString;
    }

    /**
     * Same split as findListTransferStation but keeps the raw IDs; the result is a new ArrayList,
     * so callers may modify it.
     */
    public static ArrayList<String> findListTransferStation2(String routeStations) {
        ArrayList<String> tempString = new ArrayList<>(Arrays.asList(routeStations.split("-")));
        return tempString;
    }

    /**
     * Reads the token written by setCollectStampToken, defaulting to "". Unlike the UUID, password
     * and phone number, it is stored as plain text.
     */
    public static String getCollectStampToken(Context context) {
        return context.getSharedPreferences("collect_perf", Context.MODE_PRIVATE).getString("collect_token", "");
    }

    public static void setCollectStampToken(Context context, String token) {
        SharedPreferences.Editor spE = context.getSharedPreferences("collect_perf", Context.MODE_PRIVATE).edit();
        spE.putString("collect_token", token);
        spE.apply();
    }

    /**
     * Builds the station list for a route: IDs come from routeStations split on "-" and trimmed,
     * and transfer descriptions from transferStations split on "=>". A station whose name begins a
     * transfer segment gets memo "轉乘站:" plus that trimmed segment; if several segments match, the
     * last one wins. Stations without a name are left out.
     */
    public static ArrayList<Station> getRouteStations(String routeStations, String transferStations){
        ArrayList<Station> res = new ArrayList<>();

        String[] routeStationsAll = routeStations.split("-");
        String[] transferStationsAll = transferStations.split("=>");
        for (String routeStationsNo : routeStationsAll)
        {
            Station station = Station.getStationbyID(routeStationsNo.trim());
            if(station.name!=null)
            {
                for (String transferStationsName : transferStationsAll)
                {
                    // indexOf(...) == 0 is a starts-with test: a station named "AB" matches the
                    // segment "AB-line" but not "CAB".
                    if(transferStationsName.trim().indexOf(station.name)==0)
                    {
                        station.memo = "轉乘站:"+transferStationsName.trim();
                    }
                }

                res.add(station);
            }

        }

        return res;
    }

    // 判斷最後兩站是否在同一條線,若是則依行進方向回傳該線的終點站
    public static Station sameLineEndStation(String arg)
    {
        // Only the last two IDs matter. The first row of sameLineStations that contains both
        // decides the direction, and the row's end in that direction is returned. Row order
        // matters because rows overlap: "048-047" matches the second row first, so the station for
        // "128" is returned. The IDs are not trimmed one by one, so spaces around "-" prevent a
        // match.
        String[] stationArg = arg.trim().split("-");
        if(stationArg.length<2)
        {
            return null;
        }
        String lastStationID = stationArg[stationArg.length-1];
        String prevStationID = stationArg[stationArg.length-2];
        for (String [] line:sameLineStations)
        {
            ArrayList<String> stationLIST = new ArrayList<String>(Arrays.asList(line));
            if(stationLIST.contains(lastStationID) && stationLIST.contains(prevStationID))
            {
                // With fewer than two IDs the method has already returned null. A repeated ID
                // gives equal indexes and falls to the else branch, which returns the row's first
                // station.
                if(stationLIST.indexOf(lastStationID)>stationLIST.indexOf(prevStationID))
                {
                    return Station.getStationbyID(stationLIST.get(stationLIST.size()-1));
                }
                else
                {
                    return Station.getStationbyID(stationLIST.get(0));
                }
            }
        }

        return null;
    }

    // 判斷前兩站是否在同一條線,若是則依行進方向回傳該線的起點站
    public static Station sameLineFirstStation(String arg)
    {
        // Uses the first two IDs, each trimmed. If the first ID sits later in the row than the
        // second, travel runs toward the row's start and its first station is returned; otherwise
        // the last one is. Worked: "047-048" on the second row returns the station for "048",
        // while "048-047" returns the one for "128".
        String[] stationArg = arg.trim().split("-");
        if(stationArg.length<2)
        {
            return null;
        }
        String maxStationAlternativeID=stationArg[0].trim();
        String subStationAlternativeID=stationArg[1].trim();
        for (String [] line:sameLineStations)
        {
            ArrayList<String> stationLIST = new ArrayList<String>(Arrays.asList(line));
            if(stationLIST.contains(maxStationAlternativeID) && stationLIST.contains(subStationAlternativeID))
            {
                if(stationLIST.indexOf(maxStationAlternativeID)>stationLIST.indexOf(subStationAlternativeID))
                {
                    return Station.getStationbyID(stationLIST.get(0));
                }
                else
                {
                    return Station.getStationbyID(stationLIST.get(stationLIST.size()-1));
                }
            }
        }

        return null;
    }

    /**
     * Passing null as the search text returns every favorite station.
     */
    public static ArrayList<Item> getAllFavorites(Context act) {
        return getSelectFavorites(act, null);
    }


    /**
     * The application context must be a MyFavoriteState, or the cast throws ClassCastException.
     * Favorites become ItemDetails by station ID, in stored order. A non-null SearchText keeps
     * only stations whose name contains it (a case-sensitive substring test). With no favorites
     * the result is an empty list, never null.
     */
    public static ArrayList<Item> getSelectFavorites(Context act, String SearchText) {
        MyFavoriteState favoriteRoute = (MyFavoriteState) act.getApplicationContext();

        ArrayList<Station> Data = favoriteRoute.getFavoriteStations();
        ArrayList<Item> items = new ArrayList<Item>();
        if (Data != null && Data.size() > 0) {
            for (Station station : Data) {
                if (SearchText == null) {
                    items.add(new ItemDetails(station.id));
                } else {
                    if (station.name.contains(SearchText)) {
                        items.add(new ItemDetails(station.id));
                    }
                }
            }
        }
        return items;
    }

    /**
     * Member values live in the "TRTCMemberInfo" preferences. The UUID, password and phone number
     * are stored encrypted through AESUtil and decrypted on read, while the email and nickname are
     * plain text. Only the UUID is trimmed after decryption.
     */
    public static String getMemberUUID(Activity activity) {
        SharedPreferences con = activity.getApplicationContext().getSharedPreferences("TRTCMemberInfo", Activity.MODE_PRIVATE);
        String UUID = con.getString("TRTCMEMBERUUID43123", "");

        UUID = AESUtil.GetStrDecryptAES(UUID);
        UUID = UUID.trim();
        return UUID;
    }

    //加密儲存UUID
    public static void setMemberUUID(Activity activity, String value) {
        // Encrypts the value before storing it. apply() updates the in-memory preferences at once
        // and writes to disk later, so a getMemberUUID call right afterwards sees the new value.
        SharedPreferences con = activity.getApplicationContext().getSharedPreferences("TRTCMemberInfo", Activity.MODE_PRIVATE);
        SharedPreferences.Editor spE = con.edit();

        value = AESUtil.GetStrEncryptAES(value);
        spE.putString("TRTCMEMBERUUID43123", value);
        spE.apply();
    }

    //取出密碼
    public static String getMemberPassword(Activity activity) {
        SharedPreferences con = activity.getApplicationContext().getSharedPreferences("TRTCMemberInfo", Activity.MODE_PRIVATE);
        // The decrypted password is returned as it is, without the trim that getMemberUUID
        // applies.
        String password = con.getString("TRTCMEMBERPASSEORD43123", "");

        password = AESUtil.GetStrDecryptAES(password);
        return password;
    }

    //加密儲存密碼
    public static void setMemberPassword(Activity activity, String value) {
        SharedPreferences con = activity.getApplicationContext().getSharedPreferences("TRTCMemberInfo", Activity.MODE_PRIVATE);
        SharedPreferences.Editor spE = con.edit();

        // Empty strings are encrypted and stored too, which is how showMebLogoutAlert clears the
        // password; there is no remove() call.
        value = AESUtil.GetStrEncryptAES(value);
        spE.putString("TRTCMEMBERPASSEORD43123", value);
        spE.apply();
    }

    //取出會員手機
    public static String getMemberPhonenumber(Activity activity) {
        SharedPreferences con = activity.getApplicationContext().getSharedPreferences("TRTCMemberInfo", Activity.MODE_PRIVATE);
        String phoneNumber = con.getString("TRTCMEMBERPHONENUMBER43123", "");

        phoneNumber = AESUtil.GetStrDecryptAES(phoneNumber);
        return phoneNumber;
    }

    //加密儲存會員手機
    public static void setMemberPhonenumber(Activity activity, String value) {
        SharedPreferences con = activity.getApplicationContext().getSharedPreferences("TRTCMemberInfo", Activity.MODE_PRIVATE);
        SharedPreferences.Editor spE = con.edit();

        value = AESUtil.GetStrEncryptAES(value);
        spE.putString("TRTCMEMBERPHONENUMBER43123", value);
        spE.apply();
    }

    //取出會員Email
    public static String getMemberEmail(Activity activity) {
        SharedPreferences con = activity.getApplicationContext().getSharedPreferences("TRTCMemberInfo", Activity.MODE_PRIVATE);
        String email = con.getString("TRTCMEMBEREMAIL43123", "");

        return email;
    }

    //儲存Email
    public static void setMemberEmail(Activity activity, String value) {
        SharedPreferences con = activity.getApplicationContext().getSharedPreferences("TRTCMemberInfo", Activity.MODE_PRIVATE);
        SharedPreferences.Editor spE = con.edit();

        // The email is written as given, with no AESUtil encryption, so getMemberEmail reads it
        // back directly.
        spE.putString("TRTCMEMBEREMAIL43123", value);
        spE.apply();
    }

    //取出暱稱
    public static String getMemberNickName(Activity activity) {
        SharedPreferences con = activity.getApplicationContext().getSharedPreferences("TRTCMemberInfo", Activity.MODE_PRIVATE);
        String nickName = con.getString("TRTCMEMBERName43123", "");

        return nickName;
    }

    //儲存暱稱
    public static void setMemberNickName(Activity activity, String value) {
        SharedPreferences con = activity.getApplicationContext().getSharedPreferences("TRTCMemberInfo", Activity.MODE_PRIVATE);
        SharedPreferences.Editor spE = con.edit();

        spE.putString("TRTCMEMBERName43123", value);
        spE.apply();
    }
    /**
     * Registers an OnShowListener that reformats the dialog's content_text view when the dialog
     * appears, so it must be called before show(). It replaces any OnShowListener already set on
     * the dialog. mode goes straight to setTextAlignment; setLines runs last and makes the view
     * exactly mLine lines tall, which overrides the maxLines value of 30.
     */
    public static void setMutilLineMesseage(SweetAlertDialog sd,int mode,int mLine)
    {
        sd.setOnShowListener((dialog) -> {

            TextView tv;
            tv=(TextView) ((SweetAlertDialog) dialog).findViewById(R.id.content_text);

            tv.setTextAlignment(mode);
            tv.setSingleLine(false);
            tv.setMaxLines(30);
            tv.setLines(mLine);
        });
    }
    /**
     * Fixed preset of the method above: start-aligned text, exactly six lines tall.
     */
    public static void setMutilLineMesseage(SweetAlertDialog sd)
    {
        sd.setOnShowListener((dialog) -> {

            TextView tv;
            tv=(TextView) ((SweetAlertDialog) dialog).findViewById(R.id.content_text);

            tv.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            tv.setSingleLine(false);
            tv.setMaxLines(30);
            tv.setLines(6);
        });
    }
    // 站碼對應的路線代號與背景圖示
    public static class iconBackground{
        /**
         * Code is tested with contains() against a station code, lineType is the prefix shown and
         * then stripped from the number, and pID is the drawable used as the normal badge
         * background.
         */
        public String Code;
        public String lineType;
        public int pID;
        public iconBackground(String code,String lineType,int pI){
            this.Code = code;
            this.lineType = lineType;
            this.pID=pI;
        }

        /**
         * canEqual lets a subclass refuse equality with its parent; equals checks it from the
         * other object's side so the comparison stays symmetric.
         */
        protected boolean canEqual(Object other) {
            return other instanceof iconBackground;
        }

        /**
         * Two instances are equal when pID matches and both Code and lineType are equal or both
         * null.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof iconBackground)) return false;
            final iconBackground other = (iconBackground) o;
            if (!other.canEqual((Object) this)) return false;
            if (this.getPID() != other.getPID()) return false;
            final Object this$Code = this.getCode();
            final Object other$Code = other.getCode();
            if (this$Code == null ? other$Code != null : !this$Code.equals(other$Code)) return false;
            final Object this$lineType = this.getLineType();
            final Object other$lineType = other.getLineType();
            if (this$lineType == null ? other$lineType != null : !this$lineType.equals(other$lineType))
                return false;
            return true;
        }

        /**
         * Worked: for Code "O", lineType "O" and pID 0, the result is 1·59 + 0 = 59, then 59·59 +
         * 79 = 3560, then 3560·59 + 79 = 210119, since "O".hashCode() is 79. A null field adds 43.
         * All fields are mutable, so changing one while the object sits in a HashSet makes it
         * unfindable.
         */
        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            result = result * PRIME + this.getPID();
            final Object $Code = this.getCode();
            result = result * PRIME + ($Code == null ? 43 : $Code.hashCode());
            final Object $lineType = this.getLineType();
            result = result * PRIME + ($lineType == null ? 43 : $lineType.hashCode());
            return result;
        }

        public String getCode() {
            return this.Code;
        }

        public String getLineType() {
            return this.lineType;
        }

        public int getPID() {
            return this.pID;
        }

        public void setCode(String code) {
            this.Code = code;
        }

        public void setLineType(String lineType) {
            this.lineType = lineType;
        }

        public void setPID(int pID) {
            this.pID = pID;
        }


        @Override
        public String toString() {
            return "TrtcUtil.iconBackground(Code=" + this.getCode() + ", lineType=" + this.getLineType() + ", pID=" + this.getPID() + ")";
        }
    }
    /**
     * Paints one station-code badge. It finds the first table entry whose Code occurs in arg,
     * chooses the background and text colors, then writes the line letters into tv_STColor and the
     * number part into tv_STCode, with a screen-reader description. If no entry matches, nothing
     * is changed.
     */
    public static void setSTIcon_arrive(Context pact,LinearLayout layer,TextView tv_STColor,TextView tv_STCode,String arg )
    {
        List<String> sepcialCode = new ArrayList<>();
        addSpecialStationCodes(sepcialCode);
        // Entry order matters because matching uses contains(): "R22A" and "G03A" come before "R"
        // and "G", and "BL" and "BR" come before "R" because "BR05" also contains "R". Worked:
        // "BR05" skips R22A, G03A and BL, matches BR, and shows "BR" and "05".
        List<iconBackground> rID= new ArrayList<>();
        rID.add(new iconBackground("R22A","R", R.drawable.icon_st_p));
        rID.add(new iconBackground("G03A","G",R.drawable.icon_st_lg));
        rID.add(new iconBackground("BL","BL",R.drawable.icon_st_bl));
        rID.add(new iconBackground("BR","BR",R.drawable.icon_st_br));
        rID.add(new iconBackground("O","O",R.drawable.icon_st_o));
        rID.add(new iconBackground("G","G",R.drawable.icon_st_g));
        rID.add(new iconBackground("Y","Y",R.drawable.icon_st_y));
        rID.add(new iconBackground("R","R",R.drawable.icon_st_r));
        for (iconBackground tempICON:rID)
        {
            if(arg.contains(tempICON.getCode()))
            {
                // Codes from addSpecialStationCodes (exact match) get white text and an end-style
                // background chosen by the contains() chain below, and some lines switch the text
                // back to black. Worked: "R28" matches the R entry, is in the special list, and
                // falls through to icon_st_r_end.
                if(sepcialCode.contains(arg))
                {
                    tv_STColor.setTextColor(ContextCompat.getColor(pact, R.color.white));
                    tv_STCode.setTextColor(ContextCompat.getColor(pact, R.color.white));

                    if(arg.contains("R22a")){

                        tv_STColor.setTextColor(ContextCompat.getColor(pact, R.color.black));
                        tv_STCode.setTextColor(ContextCompat.getColor(pact, R.color.black));
                        layer.setBackgroundResource(R.drawable.icon_st_p);
                    }
                    else if(arg.contains("G03a")){
                        tv_STColor.setTextColor(ContextCompat.getColor(pact, R.color.black));
                        tv_STCode.setTextColor(ContextCompat.getColor(pact, R.color.black));
                        layer.setBackgroundResource(R.drawable.icon_st_lg);
                    }
                    else if (arg.contains("BL")) {
                        layer.setBackgroundResource(R.drawable.icon_st_bl_end);
                    }
                    else if (arg.contains("BR")) {
                        layer.setBackgroundResource(R.drawable.icon_st_br_end);
                    }
                    else if (arg.contains("R")) {
                        layer.setBackgroundResource(R.drawable.icon_st_r_end);
                    }
                    else if (arg.contains("O")) {
                        tv_STColor.setTextColor(ContextCompat.getColor(pact, R.color.black));
                        tv_STCode.setTextColor(ContextCompat.getColor(pact, R.color.black));
                        layer.setBackgroundResource(R.drawable.icon_st_o_end);
                    }
                    else if (arg.contains("G")) {
                        layer.setBackgroundResource(R.drawable.icon_st_g_end);
                    }
                    else if (arg.contains("Y")) {
                        tv_STColor.setTextColor(ContextCompat.getColor(pact, R.color.black));
                        tv_STCode.setTextColor(ContextCompat.getColor(pact, R.color.black));
                        layer.setBackgroundResource(R.drawable.icon_st_y_end);
                    }
                }
                else{
                    // Ordinary codes use black text and the matched entry's own drawable.
                    tv_STColor.setTextColor(ContextCompat.getColor(pact, R.color.black));
                    tv_STCode.setTextColor(ContextCompat.getColor(pact, R.color.black));
                    layer.setBackground(ContextCompat.getDrawable(pact, tempICON.getPID()));
                }
                tv_STColor.setText(tempICON.getLineType());
                // Only the line letters are removed: "R22A", matched by the R22A entry whose
                // lineType is "R", becomes "22A".
                tv_STCode.setText(arg.replace(tempICON.getLineType(), ""));
                tv_STCode.setContentDescription(setStationNumberDesc(arg));
                // The break keeps the first match, because later, shorter codes would also match.
                break;
            }
        }



    }
    // 使用端點站圖示的站碼
    private static void  addSpecialStationCodes(List<String> sepcialCode) {
        // The list is checked with List.contains, so only exact codes match: "R28" does, "R28A"
        // does not.
        sepcialCode.add("R28");
        sepcialCode.add("R02");
        sepcialCode.add("BL01");
        sepcialCode.add("BL23");
        sepcialCode.add("BR24");
        sepcialCode.add("BR01");
        sepcialCode.add("G01");
        sepcialCode.add("G19");
        sepcialCode.add("O01");
        sepcialCode.add("O54");
        sepcialCode.add("O21");
        sepcialCode.add("Y20");
        sepcialCode.add("Y07");
    }
    /**
     * Looks up the station's code list in MyFavoriteState and loads the drawable "sticon_" plus
     * the lowercased code through getIdentifier, which yields 0 when no such drawable exists. The
     * first view is made INVISIBLE for a single code, so it keeps its space. With two codes, the
     * first code goes in the second view and the second code in the first. An empty or longer list
     * hides both views, and a null list leaves both untouched.
     */
    public static void setStationNumberIcon_V2(String ID, ImageView ivSTIcon, ImageView ivSTIcon2, Context act) {
        // 依據車站ID設定站碼圖示,單一站碼時顯示於第二個圖示
        List<STMAP> stInfoList = MyFavoriteState.getSTMAPInfoBySID(ID);
        if (stInfoList != null)
            switch (stInfoList.size()) {
                case 1:
                    String strSTCode1 = "sticon_" + stInfoList.get(0).getSTCode().toLowerCase();
                    ivSTIcon2.setImageResource(act.getResources().getIdentifier(strSTCode1, "drawable",act.getPackageName()));
                    ivSTIcon2.setVisibility(View.VISIBLE);
                    ivSTIcon2.setContentDescription(setStationNumberDesc(stInfoList.get(0).getSTCode()));
                    ivSTIcon.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    String strSTCode = "sticon_" + stInfoList.get(0).getSTCode().toLowerCase();
                    String strSTCode2 = "sticon_" + stInfoList.get(1).getSTCode().toLowerCase();
                    ivSTIcon2.setImageResource(act.getResources().getIdentifier(strSTCode, "drawable",act.getPackageName()));
                    ivSTIcon2.setVisibility(View.VISIBLE);
                    ivSTIcon2.setContentDescription(setStationNumberDesc(stInfoList.get(0).getSTCode()));
                    ivSTIcon.setImageResource(act.getResources().getIdentifier(strSTCode2, "drawable",act.getPackageName()));
                    ivSTIcon.setVisibility(View.VISIBLE);
                    ivSTIcon.setContentDescription(setStationNumberDesc(stInfoList.get(1).getSTCode()));
                    break;
                default:
                    ivSTIcon.setVisibility(View.GONE);
                    ivSTIcon2.setVisibility(View.GONE);
                    break;
            }
    }

    /**
     * Fills one arrival-list row. It sets the station name in the requested language ("tw", "en",
     * "jp" or "kr"; any other value leaves the text unchanged), then paints one or two code badges
     * through setSTIcon_arrive. The station must have at least one entry, because get(0) runs
     * before the size switch.
     */
    public static void setArrive_STInfo2024ForMulitLag(Activity act, View convertViewC, String stationIDC, String strStationNameZh, String staCode, String language){
        MyFavoriteState.getContext();
        List<STMAP> stInfoList = MyFavoriteState.getSTMAPInfoBySID(stationIDC);
        int i = stInfoList.size();
        TextView tv_STN = (TextView) convertViewC.findViewById(R.id.tv_STN);

        if(language.equals("tw")){
            tv_STN.setText(stInfoList.get(0).getStation_Name());

        }
        else if(language.equals("en")){

            tv_STN.setText(stInfoList.get(0).getStation_EName());

        }
        else if(language.equals("jp")){

            tv_STN.setText(stInfoList.get(0).getStation_JPName());

        }
        else if(language.equals("kr")){
            tv_STN.setText(stInfoList.get(0).getStation_KRName());

        }

        LinearLayout ll_sticon1 = convertViewC.findViewById(R.id.ll_sticon1);
        LinearLayout ll_sticon2 = convertViewC.findViewById(R.id.ll_sticon2);
        // The variable names are crossed with the view IDs: tv_STCode1 holds the tv_STColor1 view
        // and iv_STCode1 holds the tv_STCode1 view. In the order they are passed, setSTIcon_arrive
        // still writes the line letters into the color view.
        TextView iv_STCode1 = ll_sticon1.findViewById(R.id.tv_STCode1);
        TextView tv_STCode1 = ll_sticon1.findViewById(R.id.tv_STColor1);
        TextView iv_STCode2 = ll_sticon2.findViewById(R.id.tv_STCode2);
        TextView tv_STCode2 = ll_sticon2.findViewById(R.id.tv_STColor2);
        ll_sticon1.setVisibility(View.VISIBLE);
        ll_sticon2.setVisibility(View.VISIBLE);
        ll_sticon1 = convertViewC.findViewById(R.id.ll_sticon1);
        ll_sticon2 = convertViewC.findViewById(R.id.ll_sticon2);
        // Both badges were made visible above, so a reused row view does not keep a GONE left from
        // its previous station; case 1 then hides the second badge. With more than two codes, both
        // badges stay visible and unpainted.
        switch (i) {
            case 1:
                setSTIcon_arrive(act.getBaseContext(), ll_sticon1, tv_STCode1, iv_STCode1, stInfoList.get(0).getSTCode());

                ll_sticon2.setVisibility(View.GONE);
                break;
            case 2:
                setSTIcon_arrive(act.getBaseContext(), ll_sticon1, tv_STCode1, iv_STCode1, stInfoList.get(0).getSTCode());

                setSTIcon_arrive(act.getBaseContext(), ll_sticon2, tv_STCode2, iv_STCode2, stInfoList.get(1).getSTCode());

                break;

            default:
                break;
        }
        // At this transfer station, the badge whose line letters match the staCode prefix stays
        // visible and the other is hidden. The test relies on setSTIcon_arrive having written "BR"
        // or "BL" into the first color view.
        if (strStationNameZh.contains("南港展覽館")) {
            // 南港展覽館是BL/BR轉乘站,只顯示與站碼相符的路線圖示
            if (staCode.toUpperCase().startsWith("BR")) {
                if (tv_STCode1.getText().equals("BR")) {
                    ll_sticon1.setVisibility(View.VISIBLE);
                    ll_sticon2.setVisibility(View.GONE);

                } else {
                    ll_sticon1.setVisibility(View.GONE);
                    ll_sticon2.setVisibility(View.VISIBLE);
                }
            } else if (staCode.toUpperCase().startsWith("BL")) {
                if (tv_STCode1.getText().equals("BL")) {
                    ll_sticon1.setVisibility(View.VISIBLE);
                    ll_sticon2.setVisibility(View.GONE);
                } else {
                    ll_sticon1.setVisibility(View.GONE);
                    ll_sticon2.setVisibility(View.VISIBLE);

                }
            }
        }

    }
    /**
     * Variant of setArrive_STInfo2024ForMulitLag that always shows the Chinese station name; the
     * badge and transfer-station logic is the same.
     */
    public static void setArrive_STInfo2024(Activity act, View convertViewC, String stationIDC, String strStationNameZh, String staCode)
    {
        MyFavoriteState.getContext();
        List<STMAP> stInfoList = MyFavoriteState.getSTMAPInfoBySID(stationIDC);
        int i = stInfoList.size();
        TextView tv_STN = (TextView)convertViewC.findViewById(R.id.tv_STN);
        tv_STN.setText(stInfoList.get(0).getStation_Name());

        LinearLayout ll_sticon1 = convertViewC.findViewById(R.id.ll_sticon1);
        LinearLayout ll_sticon2 = convertViewC.findViewById(R.id.ll_sticon2);
        TextView iv_STCode1 = ll_sticon1.findViewById(R.id.tv_STCode1);
        TextView tv_STCode1 = ll_sticon1.findViewById(R.id.tv_STColor1);
        TextView iv_STCode2 = ll_sticon2.findViewById(R.id.tv_STCode2);
        TextView tv_STCode2 = ll_sticon2.findViewById(R.id.tv_STColor2);
        ll_sticon1.setVisibility(View.VISIBLE);
        ll_sticon2.setVisibility(View.VISIBLE);
        ll_sticon1 = convertViewC.findViewById(R.id.ll_sticon1);
        ll_sticon2 = convertViewC.findViewById(R.id.ll_sticon2);
        switch (i) {
            case 1:
                setSTIcon_arrive(act.getBaseContext(), ll_sticon1, tv_STCode1, iv_STCode1, stInfoList.get(0).getSTCode());

                ll_sticon2.setVisibility(View.GONE);
                break;
            case 2:
                setSTIcon_arrive(act.getBaseContext(), ll_sticon1, tv_STCode1, iv_STCode1, stInfoList.get(0).getSTCode());

                setSTIcon_arrive(act.getBaseContext(), ll_sticon2, tv_STCode2, iv_STCode2, stInfoList.get(1).getSTCode());

                break;
            default:
                break;
        }
        if (strStationNameZh.contains("南港展覽館")) {
            // 南港展覽館是BL/BR轉乘站,只顯示與站碼相符的路線圖示
            if (staCode.toUpperCase().startsWith("BR")) {
                if (tv_STCode1.getText().equals("BR")) {
                    ll_sticon1.setVisibility(View.VISIBLE);
                    ll_sticon2.setVisibility(View.GONE);

                } else {
                    ll_sticon1.setVisibility(View.GONE);
                    ll_sticon2.setVisibility(View.VISIBLE);
                }
            } else if (staCode.toUpperCase().startsWith("BL")) {
                if (tv_STCode1.getText().equals("BL")) {
                    ll_sticon1.setVisibility(View.VISIBLE);
                    ll_sticon2.setVisibility(View.GONE);
                } else {
                    ll_sticon1.setVisibility(View.GONE);
                    ll_sticon2.setVisibility(View.VISIBLE);

                }
            }
        }
    }
    /**
     * Same as setArrive_STInfo2024, except that here the local names match the view IDs; the same
     * views reach setSTIcon_arrive in the same roles.
     */
    public static void setArrive_STInfo(Activity act, View convertViewC, String stationIDC, String strStationNameZh, String staCode)
    {
        MyFavoriteState.getContext();
        List<STMAP> stInfoList = MyFavoriteState.getSTMAPInfoBySID(stationIDC);
        int i = stInfoList.size();
        TextView tv_STN = (TextView)convertViewC.findViewById(R.id.tv_STN);
        tv_STN.setText(stInfoList.get(0).getStation_Name());

        LinearLayout ll_sticon1 = convertViewC.findViewById(R.id.ll_sticon1);
        LinearLayout ll_sticon2 = convertViewC.findViewById(R.id.ll_sticon2);
        TextView tv_STColor1 = ll_sticon1.findViewById(R.id.tv_STColor1);
        TextView iv_STCode1 = ll_sticon1.findViewById(R.id.tv_STCode1);
        TextView tv_STColor2 = ll_sticon2.findViewById(R.id.tv_STColor2);
        TextView iv_STCode2 = ll_sticon2.findViewById(R.id.tv_STCode2);
        ll_sticon1.setVisibility(View.VISIBLE);
        ll_sticon2.setVisibility(View.VISIBLE);
        ll_sticon1 = convertViewC.findViewById(R.id.ll_sticon1);
        ll_sticon2 = convertViewC.findViewById(R.id.ll_sticon2);
        switch (i) {
            case 1:
                setSTIcon_arrive(act.getBaseContext(), ll_sticon1, tv_STColor1, iv_STCode1, stInfoList.get(0).getSTCode());

                ll_sticon2.setVisibility(View.GONE);
                break;
            case 2:
                setSTIcon_arrive(act.getBaseContext(), ll_sticon1, tv_STColor1, iv_STCode1, stInfoList.get(0).getSTCode());

                setSTIcon_arrive(act.getBaseContext(), ll_sticon2, tv_STColor2, iv_STCode2, stInfoList.get(1).getSTCode());

                break;
            default:
                break;
        }
        if (strStationNameZh.contains("南港展覽館")) {
            // 南港展覽館是BL/BR轉乘站,只顯示與站碼相符的路線圖示
            if (staCode.toUpperCase().startsWith("BR")) {
                if (tv_STColor1.getText().equals("BR")) {
                    ll_sticon1.setVisibility(View.VISIBLE);
                    ll_sticon2.setVisibility(View.GONE);

                } else {
                    ll_sticon1.setVisibility(View.GONE);
                    ll_sticon2.setVisibility(View.VISIBLE);
                }
            } else if (staCode.toUpperCase().startsWith("BL")) {
                if (tv_STColor1.getText().equals("BL")) {
                    ll_sticon1.setVisibility(View.VISIBLE);
                    ll_sticon2.setVisibility(View.GONE);
                } else {
                    ll_sticon1.setVisibility(View.GONE);
                    ll_sticon2.setVisibility(View.VISIBLE);

                }
            }
        }
    }
    /**
     * Same lookup as setStationNumberIcon_V2, but a single code goes in the first view with the
     * second set to GONE, and two codes appear in their own order, first code in the first view.
     */
    public static void setStationNumberIcon_V3(String ID, ImageView ivSTIcon, ImageView ivSTIcon2, Context act) {
        // 依據車站ID設定站名下方的站碼圖示
        List<STMAP> stInfoList = MyFavoriteState.getSTMAPInfoBySID(ID);
        if (stInfoList != null)
            switch (stInfoList.size()) {
                case 1:
                    String strSTCode1 = "sticon_" + stInfoList.get(0).getSTCode().toLowerCase();
                    ivSTIcon.setImageResource(act.getResources().getIdentifier(strSTCode1, "drawable",act.getPackageName()));
                    ivSTIcon.setVisibility(View.VISIBLE);
                    ivSTIcon.setContentDescription(setStationNumberDesc(stInfoList.get(0).getSTCode()));
                    ivSTIcon2.setVisibility(View.GONE);
                    break;
                case 2:
                    String strSTCode = "sticon_" + stInfoList.get(0).getSTCode().toLowerCase();
                    String strSTCode2 = "sticon_" + stInfoList.get(1).getSTCode().toLowerCase();
                    ivSTIcon.setImageResource(act.getResources().getIdentifier(strSTCode, "drawable",act.getPackageName()));
                    ivSTIcon.setVisibility(View.VISIBLE);
                    ivSTIcon.setContentDescription(setStationNumberDesc(stInfoList.get(0).getSTCode()));
                    ivSTIcon2.setImageResource(act.getResources().getIdentifier(strSTCode2, "drawable",act.getPackageName()));
                    ivSTIcon2.setVisibility(View.VISIBLE);
                    ivSTIcon2.setContentDescription(setStationNumberDesc(stInfoList.get(1).getSTCode()));
                    break;
                default:
                    ivSTIcon2.setVisibility(View.GONE);
                    ivSTIcon.setVisibility(View.GONE);
                    break;
            }
    }
    // 讓螢幕報讀逐字唸出BL/BR
    public static String setStationNumberDesc(String arg)
    {
        // Worked: "BL05" becomes "B L05" and "BR24" becomes "B R24"; other codes pass through
        // unchanged. The two replacements run one after the other on the already changed string.
        String[]  strLT = {"BL","BR"};
        String[] strNA = {"B L","B R"};
        for (int i=0;i<2;i++)
        {
            arg=arg.replace(strLT[i],strNA[i]);
        }
        return arg;

    }
}
