package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Picture;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


import org.w3c.dom.Element;

import app.entity.ItemDetails;
import app.entity.StationItem;
import tw.com.callanex.isf.ticket.Station;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Entity.CartWeightInfo;
import tw.com.callanex.isf.Inner4OuterLink;
import tw.com.callanex.isf.Main_2021Activity;
import tw.com.callanex.isf.MoreLinkActivity;
import tw.com.callanex.isf.MyFavoriteState;
import tw.com.callanex.isf.SetService;
import tw.com.callanex.isf.gomap.activity.GoMapActivity;
import tw.com.callanex.isf.lbs.StationNotificationActivity;
import tw.com.callanex.isf.meetonthetrain.MeetTrainMain20V2;
import tw.com.callanex.isf.member.AddMember;
import tw.com.callanex.isf.member.BindSmartCard;
import tw.com.callanex.isf.taiwanmetro.activity.TaiwanMetroActivity;
import tw.com.callanex.isf.util.GeoPoint;
import tw.com.callanex.isf.util.TrtcUtil;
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
     * four-digit numbers, then "||" and the password, both escaped.
     */
    public static String getUserId(Context context) {
        String compact = getUuid(context).replace("-", "");
        return "&U=" + (int) (Math.random() * 8999.0 + 1000.0) + compact + (int) (Math.random() * 8999.0 + 1000.0)
                + "%7C%7C" + Uri.encode(getPassword(context).trim());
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
        return TrtcUtil.EncryptAES(plain, iv, key);
    }

    /**
     * URL-safe Base64 of the encrypted text ('+' and '/' become '-' and '_'); "" for an empty
     * value or on failure.
     */
    public static String encrypt(String value, String iv, String key) {
        return TrtcUtil.getStr_AES(value, iv, key);
    }

    /**
     * Decrypts Base64 text encrypted with the given IV and key; "" on failure.
     */
    public static String decrypt(String base64, String iv, String key) {
        return TrtcUtil.getStr_DecryptAES(base64, iv, key);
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
        return TrtcUtil.shaSHA1Encrypt(text);
    }

    /* ---------- replies of the SOAP services ---------- */

    /**
     * The root element of an XML text; null for empty or unparsable text.
     */
    public static Element parseXml(String xml) {
        return TrtcUtil.GetElement(xml);
    }

    /**
     * STATUS, DESC and UUID of the first RESULT element; an empty map when there is none.
     */
    public static HashMap<String, String> parseResponse(String xml) {
        return TrtcUtil.parseXML(xml);
    }

    /**
     * STATUS and DESC of the first RESULT element of a card registration or removal.
     */
    public static HashMap<String, String> parseResultMap(String xml) {
        return TrtcUtil.parseRegisAndUnregisSmartCardXML(xml);
    }

    /**
     * STATUS of a card update; "Fail" when the reply can't be read.
     */
    public static HashMap<String, String> parseUpdateResultMap(String xml) {
        return TrtcUtil.parseUpdateSmartCardXML(xml);
    }

    /* ---------- car load ---------- */

    /**
     * Car load of a brown-line train, by its two car numbers.
     */
    public static String fetchCartWeightByPvid(Activity activity, String cartNoBr, String cartNoBl) {
        return TrtcUtil.callWS_BR(activity, cartNoBr, cartNoBl);
    }

    /**
     * Car load of a train of the other lines, by its trip id.
     */
    public static String fetchCartWeight(Activity activity, String tripId) {
        return TrtcUtil.callWS_BL(activity, tripId);
    }

    /**
     * The first Detail of a car-load reply; brown-line trains ("b" but not "bl") have four cars,
     * the others six. Null when the reply holds none.
     */
    public static CartWeightInfo filterCartWeight(String xml, String cartType) {
        return TrtcUtil.parseXML1(xml, cartType);
    }

    /* ---------- station icons ---------- */

    /**
     * The station's code badges: one code goes on the second view (the first stays invisible),
     * two codes on the second and the first.
     */
    public static void setStationIcons(String stationId, ImageView icon1, ImageView icon2, Context context) {
        TrtcUtil.setStationNumberIcon_V2(stationId, icon1, icon2, context);
    }

    /**
     * The station's code badges in order: one code on the first view (the second is hidden), two
     * codes on the first and the second.
     */
    public static void loadStationIcons(String stationId, ImageView icon1, ImageView icon2, Context context) {
        TrtcUtil.setStationNumberIcon_V3(stationId, icon1, icon2, context);
    }

    /**
     * A station-code badge drawn as a line-coloured background with the line letters and the
     * number; line ends get the end-of-line badge.
     */
    public static void setStationIcon(Context context, LinearLayout badge, TextView lineText, TextView numberText, String code) {
        TrtcUtil.setSTIcon_arrive(context, badge, lineText, numberText, code);
    }

    /**
     * Fills an arrival row's station name and code badges. At the brown/blue interchange only the
     * badge of the line given by code is kept.
     */
    public static void setStationHeader(Activity activity, View row, String stationId, String stationName, String code) {
        TrtcUtil.setArrive_STInfo(activity, row, stationId, stationName, code);
    }

    /**
     * Renders a recorded map picture into a bitmap of its own size.
     */
    public static Bitmap pictureToBitmap(Picture picture) {
        return TrtcUtil.pictureDrawable2Bitmap(picture);
    }

    /* ---------- stations and routes ---------- */

    /**
     * For a route path ("id-id-..."), the terminal the first train of its first leg runs from
     * towards the second station's side; null when the first two stations share no line.
     */
    public static Station getFirstTrainEndStation(String path) {
        return TrtcUtil.sameLineFirstStation(path);
    }

    /**
     * For a route path, the terminal of the line of its last leg in the direction of travel; null
     * when the last two stations share no line.
     */
    public static Station getLastTrainEndStation(String path) {
        return TrtcUtil.sameLineEndStation(path);
    }

    /**
     * The value drawn at every station reachable from the start on the fare and time maps: full
     * fare (type 0), card fare (1), discount fare (2) or minutes (4). The start station itself
     * carries 20, 8 or 0.
     */
    public static HashMap<Station, Integer> getStationCounts(Station start, Context context, int type) {
        return TrtcUtil.showPriceTable(start, context, type);
    }

    /**
     * The fastest route row between two stations: fares, time, route description, path and
     * transfer stations, in the columns of the routeprice table; null when there is none.
     */
    public static CharSequence[] queryRoute(Station entry, Station exit, int limit, boolean isTourist, Context context) {
        return TrtcUtil.showPriceTime(entry, exit, limit, isTourist, context);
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
        return TrtcUtil.findListTransferStation2(ids);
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
        return TrtcUtil.CalculationByDistance(start, end);
    }

    /**
     * Time left until endTime as "m分s秒".
     */
    public static String formatDuration(long endTime, long now) {
        return TrtcUtil.countDownTimeToString(endTime, now);
    }

    /**
     * The station beacon's id, restored from the two codes it broadcasts: the top bits of both
     * codes choose how the low bits were mixed (xor with the high bits, a 2-bit rotation, or both,
     * inverted or not). The id is the low 13 bits; the 14th is the voltage bit.
     */
    public static Integer toBeaconKey(String code1, String code2) {
        return TrtcUtil.decryptionID(code1, code2) & 0x1fff;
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
        TrtcUtil.showToast(context, message, length);
    }

    /**
     * Shows the dialog's message on the given number of lines with the given alignment.
     */
    public static void styleDialog(SweetAlertDialog dialog, int alignment, int lines) {
        TrtcUtil.setMutilLineMesseage(dialog, alignment, lines);
    }

    public static void styleDialog(SweetAlertDialog dialog) {
        styleDialog(dialog, View.TEXT_ALIGNMENT_TEXT_START, 6);
    }

    /**
     * JavaScript, DOM storage and location on, no cache, mixed content blocked; location requests
     * ask the user and an SSL error asks the user whether to go on.
     */
    public static void setupWebView(WebView webView, Context context) {
        TrtcUtil.SetWebviewDefaultSetting(webView, context);
    }

    /**
     * True while a screen reader (touch exploration) is on: ads and the map functions are then
     * left out.
     */
    public static boolean isAdFree(Context context) {
        return TrtcUtil.isTalkBackEnable(context);
    }

    /**
     * Puts spaces around each run of digits so a screen reader reads the number whole.
     */
    public static String cleanText(String text) {
        return TrtcUtil.stringBreakLineFilter(text);
    }

    /**
     * Whether now (Taipei time) lies between two "yyyy/MM/dd HH:mm:ss" times.
     */
    public static boolean isWithinPeriod(String start, String end) {
        return TrtcUtil.isBetweenDateTime(start, end);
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
                    bundle.putString("OuterURL", activity.getString(R.string.coupon20_member_login_url));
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
