/*
 * Supplies the multilingual service grid with its items, their display labels and their tap
 * actions, all chosen by the language stored in shared preferences. getServiceGridViewItemList
 * pairs a name array with a drawable array from resources to build the item list.
 * getServiceGridViewItemText and setServiceGridViewItemClick both switch on the same fixed English
 * key phrases, so a key that one of them matches must be spelled the same way in the other. Every
 * lookup goes through getLocale, which reads the preference anew on each call, so a language
 * change takes effect on the next call without any cached state.
 */
package tw.com.callanex.isf.multilingual.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Inner4OuterLink;
import tw.com.callanex.isf.fragment.TabLayoutMapFragment2022forMultilingual;
import tw.com.callanex.isf.multilingual.fragment.MultilingualWebViewFragment;
import tw.com.callanex.isf.myservice.entity.CustomLoopViewPagerGridViewItem;
import tw.com.callanex.isf.util.IntentUtil;
import tw.com.callanex.isf.util.SingleHttpClient;

/*
                      此類別中所有參數
                        TAG : Log用標籤
                    getLocale : 檢查設定語言方法
           getServiceGridViewItemList : GridView項目文字與圖片
          getServiceGridViewItemText : 設定項目文字對應字串
         setServiceGridViewItemClick : 設定項目點選時動作
 */

@SuppressWarnings("SpellCheckingInspection")
public final class ServiceGridViewAdapterUtil {

    /**
     * Tag for the single Log.d call in getLocale, so its output can be filtered in logcat.
     */
    private final static String TAG = "ServiceGridViewAdapterUtil";

    // 檢查取得所選語言
    public static Util.Locale getLocale(Context context) {
        // Opens the private preference file named by literals that equal Util.CUSTOM_LANGUAGE and
        // Util.CONFIG_VALUE; it is opened on every call, so nothing is cached between calls.
        SharedPreferences prefs = context.getSharedPreferences("custom_language", Context.MODE_PRIVATE);

        // When no value has been stored yet, the default is the name of Util.Locale.tw, so a fresh
        // install resolves to tw, and for tw setServiceGridViewItemClick does nothing.
        String configValue = prefs.getString("config_value", Util.Locale.tw.name());

        Log.d(TAG, "getLocale ,configValue: " + configValue);

        // Enum.valueOf matches the stored text case-sensitively against the constant names en, jp,
        // kr and tw; any other stored string makes this throw IllegalArgumentException.
        return Util.Locale.valueOf(configValue);
    }

    // 依據所選語言顯示對應文字，圖片(不需判斷)
    public static List<CustomLoopViewPagerGridViewItem> getServiceGridViewItemList(Activity activity) {

        int drawableId;
        int[] drawableIdArr;

        TypedArray serviceMemuIconsArr;

        String[] serviceMemuTextArr = activity.getResources().getStringArray(R.array.multilingual_grid_view_item_name_arr);

        // The id array is sized by the name array, not the icon array, so the icon array must not
        // be longer than the name array or the copy loop indexes past the end; if it is shorter,
        // the trailing items keep id 0.
        drawableIdArr = new int[serviceMemuTextArr.length];

        // The drawable array holds resource references, so it is opened as a TypedArray and each
        // entry is resolved to its id with getResourceId.
        serviceMemuIconsArr = activity.getResources().obtainTypedArray(R.array.multilingual_grid_view_item_drawable_arr);

        for (int i = 0; i < serviceMemuIconsArr.length(); i++) {
            // getResourceId returns the fallback 0 when entry i is not a resource reference, so
            // that item gets 0 as its image id.
            drawableId = serviceMemuIconsArr.getResourceId(i, 0);
            drawableIdArr[i] = drawableId;
        }
        // recycle returns the TypedArray to the framework for reuse, and the array may not be read
        // afterwards, so this must stay after the copy loop.
        serviceMemuIconsArr.recycle();

        List<CustomLoopViewPagerGridViewItem> customList = new ArrayList<>();

        for (int i = 0; i < serviceMemuTextArr.length; i++) {
            // The loop index is the first constructor argument, so item order follows the resource
            // arrays: with three names and three icons this yields (0, icon0, name0), (1, icon1,
            // name1) and (2, icon2, name2).
            customList.add(new CustomLoopViewPagerGridViewItem(i, drawableIdArr[i], serviceMemuTextArr[i]));
        }
        // Always a new ArrayList; an empty name array gives an empty list.
        return customList;
    }

    // 依據所選語言取得各項目文字敘述
    public static String getServiceGridViewItemText(Context context, String text) {
        // Holds the resource-string fallback for the matched key; it is read only in the inner
        // default branches.
        String string;
        // Keys are exact, case-sensitive English phrases; a switch on a null String throws
        // NullPointerException, and any unmatched phrase falls through to the outer default.
        switch (text) {
            case "route map and station info":
                // This resource string is returned only from the inner default branch, that is,
                // for a Util.Locale constant other than tw, en, jp and kr; each of those four
                // returns the hard-coded label.
                string = context.getString(R.string.route_map_station_info);

                // getLocale re-reads shared preferences for this lookup, so the label reflects the
                // language stored at the moment of the call.
                switch (getLocale(context)) {
                    case tw:
                        return "路網車站";
                    case en:
                        // The embedded line break splits the English label over two lines wherever
                        // it is displayed; the other long English labels do the same.
                        return "Route map &\n station info";
                    case jp:
                        return "途中駅";
                    case kr:
                        return "노선 지하철역";
                    default:
                        return string;
                }

            case "first and last trains":
                string = context.getString(R.string.first_last_train);

                switch (getLocale(context)) {
                    case tw:
                        return "首末班車";
                    case en:
                        return "First &\n last trains";
                    case jp:
                        return "始発・終電";
                    case kr:
                        return "첫차 및 막차";
                    default:
                        return string;
                }

            case "live train status":
                string = context.getString(R.string.live_train_status);

                switch (getLocale(context)) {
                    case tw:
                        return "列車動態";
                    case en:
                        return "Live train status";
                    case jp:
                        return "運行状況";
                    case kr:
                        return "열차 동적 정보";
                    default:
                        return string;
                }

            // Key "operation info" loads R.string.operation_info_pdf; its en, jp and kr labels
            // mark it as a PDF, and for those languages its tap opens the browser instead of an
            // in-app page.
            case "operation info":
                string = context.getString(R.string.operation_info_pdf);

                switch (getLocale(context)) {
                    case tw:
                        return "摺頁";
                    case en:
                        return "Operation info[PDF]";
                    case jp:
                        return "台北MRTご利用ガイド[PDF]";
                    case kr:
                        return "타이베이 MRT 이용안내[PDF]";
                    default:
                        return string;
                }


            case "taking bikes":
                string = context.getString(R.string.taking_bikes);

                switch (getLocale(context)) {
                    case tw:
                        return "帶自行車";
                    case en:
                        return "Taking bikes";
                    case jp:
                        return "自転車の持ち込み";
                    case kr:
                        return "자전거 휴대";
                    default:
                        return string;
                }


            case "metro tickets":
                string = context.getString(R.string.metro_tickets);

                switch (getLocale(context)) {
                    case tw:
                        return "車票種類";
                    case en:
                        return "Metro tickets";
                    case jp:
                        return "きっぷの種類";
                    case kr:
                        return "승차권 종류";
                    default:
                        return string;
                }


            // The key is the singular "travel pass coupon" even though the English label is
            // plural, so callers must pass the singular form.
            case "travel pass coupon":
                string = context.getString(R.string.travel_pass_coupon);
                switch (getLocale(context)) {
                    case tw:
                        return "旅遊票優惠";
                    case en:
                        return "Travel Pass Coupons";
                    case jp:
                        return "観光チケットの割引";
                    case kr:
                        return "여행 티켓 혜택";
                    default:
                        return string;
                }

            case "metro services":
                string = context.getString(R.string.metro_service);

                switch (getLocale(context)) {
                    case tw:
                        return "路線班距";
                    case en:
                        return "Metro services";
                    case jp:
                        return "運行間隔";
                    case kr:
                        return "배차 간격";
                    default:
                        return string;
                }

            case "network crowdedness":
                string = context.getString(R.string.network_crowdedness);

                switch (getLocale(context)) {
                    case tw:
                        return "路線擁擠度";
                    case en:
                        return "Network crowdedness";
                    case jp:
                        return "路線ごとの混雑率";
                    case kr:
                        return "노선 혼잡도";
                    default:
                        return string;
                }

            // This is the one key whose tap opens the route-map fragment rather than a web page.
            case "fares and travel times":
                string = context.getString(R.string.fares_travel_times);

                switch (getLocale(context)) {
                    case tw:
                        return "票價旅程(路線圖2.0)";
                    case en:
                        return "Fares &\n travel times";
                    case jp:
                        return "運賃";
                    case kr:
                        return "요금 및 거리";
                    default:
                        return string;
                }
            default:
                // Also reached by an empty or differently cased key; for example "Live train
                // status" returns an empty string because only "live train status" matches.
                return "";
        }
    }

    // 設定各按鈕點選後，對應畫面
    public static void setServiceGridViewItemClick(FragmentActivity activity, String text) {
        // Assigned only by the branches that open an Inner4OuterLink page.
        String urlHeader;
        // Assigned only by the fares branches, which build their fragment transaction step by
        // step.
        FragmentTransaction fmTran;

        // One Bundle serves whichever branch runs; only one language branch fills it, so keys from
        // different items never mix.
        Bundle bundle = new Bundle();
        // The outer switch has no default: an unknown key sends no log and leaves the screen
        // unchanged, and a null key throws NullPointerException.
        switch (text) {
            case "live train status":
                switch (getLocale(activity)) {
                    // For tw every item is a no-op here, so this method navigates only for en, jp
                    // and kr.
                    case tw:
                        break;
                    case en:
                        // Every branch sends its log code before it navigates; the codes pair a
                        // language prefix with an item number that is the same across languages,
                        // e.g. EN-10, JP-10 and KR-10 for this item.
                        SingleHttpClient.sendLog(activity, "EN-10");

                        // The three language branches differ only in the log code and in the lang
                        // query value of this address.
                        urlHeader = "https://ws.transit.example/metrocornerapp/V2/?line=BR&lang=EN";

                        bundle.putString("OuterURL", urlHeader);

                        bundle.putString("Title", activity.getString(R.string.live_train_status));

                        // Type carries the Chinese label 列車動態 whatever language was chosen.
                        bundle.putString("Type", "列車動態");

                        // Hands the target class Inner4OuterLink and the filled bundle to
                        // IntentUtil.goAppInnerPage; the bundle is fully filled before this call.
                        IntentUtil.goAppInnerPage(activity, Inner4OuterLink.class, bundle);

                        break;
                    case jp:
                        SingleHttpClient.sendLog(activity, "JP-10");

                        urlHeader = "https://ws.transit.example/metrocornerapp/V2/?line=BR&lang=JP";

                        bundle.putString("OuterURL", urlHeader);

                        bundle.putString("Title", activity.getString(R.string.live_train_status));

                        bundle.putString("Type", "列車動態");

                        IntentUtil.goAppInnerPage(activity, Inner4OuterLink.class, bundle);

                        break;
                    case kr:
                        SingleHttpClient.sendLog(activity, "KR-10");

                        urlHeader = "https://ws.transit.example/metrocornerapp/V2/?line=BR&lang=KR";

                        bundle.putString("OuterURL", urlHeader);

                        bundle.putString("Title", activity.getString(R.string.live_train_status));

                        bundle.putString("Type", "列車動態");

                        IntentUtil.goAppInnerPage(activity, Inner4OuterLink.class, bundle);

                        break;
                    default:
                        break;
                }
                break;

            case "operation info":
                switch (getLocale(activity)) {
                    case tw:
                        break;
                    case en:
                        SingleHttpClient.sendLog(activity, "EN-7");
                        // Operation info leaves the app: goToBrowserLink gets a per-language
                        // address from string resources, and the bundle stays unused.
                        IntentUtil.goToBrowserLink(activity, activity.getString(R.string.multilingual_op_info_en));
                        break;
                    case jp:
                        SingleHttpClient.sendLog(activity, "JP-7");
                        IntentUtil.goToBrowserLink(activity, activity.getString(R.string.multilingual_op_info_jp));
                        break;
                    case kr:
                        SingleHttpClient.sendLog(activity, "KR-7");
                        IntentUtil.goToBrowserLink(activity, activity.getString(R.string.multilingual_op_info_kr));
                        break;
                    default:
                        break;
                }
                break;

            case "taking bikes":
                switch (getLocale(activity)) {
                    case tw:
                        break;
                    case en:
                        SingleHttpClient.sendLog(activity, "EN-5");

                        // Web-page items pass two arguments, Title from the app's string resources
                        // and url from a per-language resource, to MultilingualWebViewFragment.
                        bundle.putString("Title", activity.getString(R.string.taking_bikes));
                        bundle.putString("url", activity.getString(R.string.multilingual_taking_bike_en));

                        // add places the fragment in fragment_container_view on top of whatever
                        // the container already holds, without replacing it;
                        // setReorderingAllowed(true) lets the FragmentManager optimise the
                        // operations; commit is asynchronous, so the fragment appears after the
                        // current main-thread work finishes.
                        activity.getSupportFragmentManager().beginTransaction()
                                .setReorderingAllowed(true)
                                .add(R.id.fragment_container_view, MultilingualWebViewFragment.class, bundle)
                                .commit();

                        break;
                    case jp:
                        SingleHttpClient.sendLog(activity, "JP-5");

                        bundle.putString("Title", activity.getString(R.string.taking_bikes));
                        bundle.putString("url", activity.getString(R.string.multilingual_taking_bike_jp));

                        activity.getSupportFragmentManager().beginTransaction()
                                .setReorderingAllowed(true)
                                .add(R.id.fragment_container_view, MultilingualWebViewFragment.class, bundle)
                                .commit();

                        break;
                    case kr:
                        SingleHttpClient.sendLog(activity, "KR-5");

                        bundle.putString("Title", activity.getString(R.string.taking_bikes));
                        bundle.putString("url", activity.getString(R.string.multilingual_taking_bike_kr));

                        activity.getSupportFragmentManager().beginTransaction()
                                .setReorderingAllowed(true)
                                .add(R.id.fragment_container_view, MultilingualWebViewFragment.class, bundle)
                                .commit();

                        break;
                    default:
                        break;
                }
                break;

            case "metro tickets":
                switch (getLocale(activity)) {
                    case tw:
                        break;
                    case en:
                        SingleHttpClient.sendLog(activity, "EN-1");

                        bundle.putString("Title", activity.getString(R.string.metro_tickets));
                        bundle.putString("url", activity.getString(R.string.multilingual_metro_tickets_en));

                        // No addToBackStack is called, so the back stack records nothing for this
                        // transaction, and each tap adds another instance on top of the earlier
                        // ones.
                        activity.getSupportFragmentManager().beginTransaction()
                                .setReorderingAllowed(true)
                                .add(R.id.fragment_container_view, MultilingualWebViewFragment.class, bundle)
                                .commit();

                        break;
                    case jp:
                        SingleHttpClient.sendLog(activity, "JP-1");

                        bundle.putString("Title", activity.getString(R.string.metro_tickets));
                        bundle.putString("url", activity.getString(R.string.multilingual_metro_tickets_jp));

                        activity.getSupportFragmentManager().beginTransaction()
                                .setReorderingAllowed(true)
                                .add(R.id.fragment_container_view, MultilingualWebViewFragment.class, bundle)
                                .commit();

                        break;
                    case kr:
                        SingleHttpClient.sendLog(activity, "KR-1");

                        bundle.putString("Title", activity.getString(R.string.metro_tickets));
                        bundle.putString("url", activity.getString(R.string.multilingual_metro_tickets_kr));

                        activity.getSupportFragmentManager().beginTransaction()
                                .setReorderingAllowed(true)
                                .add(R.id.fragment_container_view, MultilingualWebViewFragment.class, bundle)
                                .commit();

                        break;
                    default:
                        break;
                }
                break;

            case "travel pass coupon":
                switch (getLocale(activity)) {
                    case tw:
                        break;
                    case en:
                        SingleHttpClient.sendLog(activity, "EN-11");

                        // Same Title-and-url pattern as the other web-page items; only the url
                        // resource differs by language.
                        bundle.putString("Title", activity.getString(R.string.travel_pass_coupon));
                        bundle.putString("url", activity.getString(R.string.multilingual_travel_pass_coupon_en));

                        activity.getSupportFragmentManager().beginTransaction()
                                .setReorderingAllowed(true)
                                .add(R.id.fragment_container_view, MultilingualWebViewFragment.class, bundle)
                                .commit();

                        break;
                    case jp:
                        SingleHttpClient.sendLog(activity, "JP-11");

                        bundle.putString("Title", activity.getString(R.string.travel_pass_coupon));
                        bundle.putString("url", activity.getString(R.string.multilingual_travel_pass_coupon_jp));

                        activity.getSupportFragmentManager().beginTransaction()
                                .setReorderingAllowed(true)
                                .add(R.id.fragment_container_view, MultilingualWebViewFragment.class, bundle)
                                .commit();

                        break;
                    case kr:
                        SingleHttpClient.sendLog(activity, "KR-11");

                        bundle.putString("Title", activity.getString(R.string.travel_pass_coupon));
                        bundle.putString("url", activity.getString(R.string.multilingual_travel_pass_coupon_kr));

                        activity.getSupportFragmentManager().beginTransaction()
                                .setReorderingAllowed(true)
                                .add(R.id.fragment_container_view, MultilingualWebViewFragment.class, bundle)
                                .commit();

                        break;
                    default:
                        break;
                }
                break;

            case "metro services":
                switch (getLocale(activity)) {
                    case tw:
                        break;
                    case en:
                        SingleHttpClient.sendLog(activity, "EN-3");

                        // Uses R.string.metro_service for the title, the same resource that
                        // getServiceGridViewItemText falls back to for this key.
                        bundle.putString("Title", activity.getString(R.string.metro_service));
                        bundle.putString("url", activity.getString(R.string.multilingual_metro_service_en));

                        activity.getSupportFragmentManager().beginTransaction()
                                .setReorderingAllowed(true)
                                .add(R.id.fragment_container_view, MultilingualWebViewFragment.class, bundle)
                                .commit();

                        break;
                    case jp:
                        SingleHttpClient.sendLog(activity, "JP-3");

                        bundle.putString("Title", activity.getString(R.string.metro_service));
                        bundle.putString("url", activity.getString(R.string.multilingual_metro_service_jp));

                        activity.getSupportFragmentManager().beginTransaction()
                                .setReorderingAllowed(true)
                                .add(R.id.fragment_container_view, MultilingualWebViewFragment.class, bundle)
                                .commit();

                        break;
                    case kr:
                        SingleHttpClient.sendLog(activity, "KR-3");

                        bundle.putString("Title", activity.getString(R.string.metro_service));
                        bundle.putString("url", activity.getString(R.string.multilingual_metro_service_kr));

                        activity.getSupportFragmentManager().beginTransaction()
                                .setReorderingAllowed(true)
                                .add(R.id.fragment_container_view, MultilingualWebViewFragment.class, bundle)
                                .commit();

                        break;
                    default:
                        break;
                }
                break;

            case "network crowdedness":
                switch (getLocale(activity)) {
                    case tw:
                        break;
                    case en:
                        SingleHttpClient.sendLog(activity, "EN-9");

                        // Network crowdedness takes the Inner4OuterLink path like live train
                        // status, with its own base address and lang value.
                        urlHeader = "https://ws.transit.example/metrocornerappnewyear/routemapmobile/?lang=EN";

                        bundle.putString("OuterURL", urlHeader);

                        bundle.putString("Title", activity.getString(R.string.network_crowdedness));

                        // Type here is the fixed Chinese label 路線擁擠度 in all three languages.
                        bundle.putString("Type", "路線擁擠度");

                        IntentUtil.goAppInnerPage(activity, Inner4OuterLink.class, bundle);

                        break;
                    case jp:
                        SingleHttpClient.sendLog(activity, "JP-9");

                        urlHeader = "https://ws.transit.example/metrocornerappnewyear/routemapmobile/?lang=JP";

                        bundle.putString("OuterURL", urlHeader);

                        bundle.putString("Title", activity.getString(R.string.network_crowdedness));

                        bundle.putString("Type", "路線擁擠度");

                        IntentUtil.goAppInnerPage(activity, Inner4OuterLink.class, bundle);
                        break;
                    case kr:
                        SingleHttpClient.sendLog(activity, "KR-9");

                        urlHeader = "https://ws.transit.example/metrocornerappnewyear/routemapmobile/?lang=KR";

                        bundle.putString("OuterURL", urlHeader);

                        bundle.putString("Title", activity.getString(R.string.network_crowdedness));

                        bundle.putString("Type", "路線擁擠度");

                        IntentUtil.goAppInnerPage(activity, Inner4OuterLink.class, bundle);
                        break;
                    default:
                        break;
                }
                break;

            case "route map and station info":

                switch (getLocale(activity)) {
                    case tw:
                        break;
                    case en:
                        SingleHttpClient.sendLog(activity, "EN-2");

                        // Route map opens as a web page in MultilingualWebViewFragment; it does
                        // not open the route-map fragment that the fares item uses.
                        bundle.putString("Title", activity.getString(R.string.route_map_station_info));
                        bundle.putString("url", activity.getString(R.string.multilingual_metro_map_en));

                        activity.getSupportFragmentManager().beginTransaction()
                                .setReorderingAllowed(true)
                                .add(R.id.fragment_container_view, MultilingualWebViewFragment.class, bundle)
                                .commit();
                        break;
                    case jp:
                        SingleHttpClient.sendLog(activity, "JP-2");

                        bundle.putString("Title", activity.getString(R.string.route_map_station_info));
                        bundle.putString("url", activity.getString(R.string.multilingual_metro_map_jp));

                        activity.getSupportFragmentManager().beginTransaction()
                                .setReorderingAllowed(true)
                                .add(R.id.fragment_container_view, MultilingualWebViewFragment.class, bundle)
                                .commit();

                        break;
                    case kr:
                        SingleHttpClient.sendLog(activity, "KR-2");

                        bundle.putString("Title", activity.getString(R.string.route_map_station_info));
                        bundle.putString("url", activity.getString(R.string.multilingual_metro_map_kr));

                        activity.getSupportFragmentManager().beginTransaction()
                                .setReorderingAllowed(true)
                                .add(R.id.fragment_container_view, MultilingualWebViewFragment.class, bundle)
                                .commit();
                        break;
                    default:
                        break;
                }
                break;

            case "first and last trains":
                switch (getLocale(activity)) {
                    case tw:
                        break;
                    case en:
                        SingleHttpClient.sendLog(activity, "EN-4");

                        bundle.putString("Title", activity.getString(R.string.first_last_train));
                        // The address comes from a per-language string resource, so changing it
                        // needs no code change.
                        bundle.putString("url", activity.getString(R.string.multilingual_first_last_train_en));

                        activity.getSupportFragmentManager().beginTransaction()
                                .setReorderingAllowed(true)
                                .add(R.id.fragment_container_view, MultilingualWebViewFragment.class, bundle)
                                .commit();

                        break;
                    case jp:
                        SingleHttpClient.sendLog(activity, "JP-4");

                        bundle.putString("Title", activity.getString(R.string.first_last_train));
                        bundle.putString("url", activity.getString(R.string.multilingual_first_last_train_jp));

                        activity.getSupportFragmentManager().beginTransaction()
                                .setReorderingAllowed(true)
                                .add(R.id.fragment_container_view, MultilingualWebViewFragment.class, bundle)
                                .commit();

                        break;
                    case kr:
                        SingleHttpClient.sendLog(activity, "KR-4");

                        bundle.putString("Title", activity.getString(R.string.first_last_train));
                        bundle.putString("url", activity.getString(R.string.multilingual_first_last_train_kr));

                        activity.getSupportFragmentManager().beginTransaction()
                                .setReorderingAllowed(true)
                                .add(R.id.fragment_container_view, MultilingualWebViewFragment.class, bundle)
                                .commit();

                        break;
                    default:
                        break;
                }
                break;

            case "fares and travel times":
                switch (getLocale(activity)) {
                    case tw:
                        break;
                    case en:
                        SingleHttpClient.sendLog(activity, "EN-8");

                        // This transaction is built without setReorderingAllowed, unlike the
                        // web-page items.
                        fmTran = activity.getSupportFragmentManager().beginTransaction();

                        // Declared inside the en case but visible in the jp and kr cases, because
                        // all cases of a switch share one block scope; that is why those cases
                        // assign it instead of declaring it.
                        Fragment fragment = new TabLayoutMapFragment2022forMultilingual();

                        // The tag "fragment" lets the instance be found later with
                        // findFragmentByTag; like the web pages, it is added on top of the
                        // container's content.
                        fmTran.add(R.id.fragment_container_view, fragment, "fragment");

                        // tabPos "map" and style "NewRouteMap20" are the same in every language;
                        // only the from value differs (onENBTNClick, onJPBTNClick, onKRBTNClick).
                        bundle.putString("tabPos", "map");
                        bundle.putString("style", "NewRouteMap20");
                        bundle.putString("from", "onENBTNClick");

                        // Arguments are set after add but before commit; the transaction does not
                        // run until commit, so the fragment already has them when it is attached.
                        fragment.setArguments(bundle);

                        // commit throws IllegalStateException if the activity has already saved
                        // its state; no branch uses commitAllowingStateLoss.
                        fmTran.commit();

                        break;
                    case jp:
                        SingleHttpClient.sendLog(activity, "JP-8");

                        fmTran = activity.getSupportFragmentManager().beginTransaction();

                        fragment = new TabLayoutMapFragment2022forMultilingual();

                        fmTran.add(R.id.fragment_container_view, fragment, "fragment");

                        bundle.putString("tabPos", "map");
                        bundle.putString("style", "NewRouteMap20");
                        bundle.putString("from", "onJPBTNClick");

                        fragment.setArguments(bundle);

                        fmTran.commit();

                        break;
                    case kr:
                        SingleHttpClient.sendLog(activity, "KR-8");

                        fmTran = activity.getSupportFragmentManager().beginTransaction();

                        fragment = new TabLayoutMapFragment2022forMultilingual();

                        fmTran.add(R.id.fragment_container_view, fragment, "fragment");

                        bundle.putString("tabPos", "map");
                        bundle.putString("style", "NewRouteMap20");
                        bundle.putString("from", "onKRBTNClick");

                        fragment.setArguments(bundle);

                        fmTran.commit();

                        break;
                    default:
                        break;
                }
                // Ends the last key; any other key falls out of the switch with no action.
                break;
        }
    }
}
