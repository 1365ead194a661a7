/*
 * Reads the user's chosen language from private preferences and uses it to build and act on a
 * multilingual service menu. Menu entries come from two parallel resource arrays, one of titles
 * and one of drawables, which are turned into ServiceItem objects. Each item's English key title
 * is mapped two ways: to a localized display string by getLocalizedTitle, and to an action by
 * openMenuItem. openMenuItem calls getLocale again inside each menu case. For en, jp and kr it
 * sends a log code and then adds a fragment to fragment_container_view, starts the Inner4OuterLink
 * activity, or opens a browser link; for tw it does nothing. The same English keys appear in both
 * switch statements, so a new menu item needs a case in each.
 */
package app.model;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import app.entity.ServiceItem;
import app.util.LogSender;
import app.util.Navigator;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Inner4OuterLink;
import tw.com.callanex.isf.fragment.TabLayoutMapFragment2022forMultilingual;
import tw.com.callanex.isf.multilingual.fragment.MultilingualWebViewFragment;

/**
 * 服務設定。<br>
 * 提供目前Language、語系設定服務選單物件、服務選單的標題、根據標題開啟對應的頁面。<br>
 */
public final class LocaleHelper {
    /**
     * Log tag used by getLocale.
     */
    private static final String TAG = "a";

    /**
     * 取得目前的語系。
     *
     * @param context context
     * @return {@link Language}
     */
    public static Language getLocale(Context context) {
        // Preferences live in the private "custom_language" file, and the value under
        // "config_value" is the name of a Language constant.
        SharedPreferences sharedPreferences = context.getSharedPreferences("custom_language", Context.MODE_PRIVATE);
        // When nothing has been stored yet, the default is the name of tw. A fresh install
        // therefore reads as tw, and openMenuItem then takes no action for any item.
        String configValue = sharedPreferences.getString("config_value", Language.tw.name());

        // The raw stored text is logged before conversion, so an unexpected value shows up in the
        // log just before valueOf rejects it.
        Log.d(TAG, "getLocale ,configValue: " + configValue);

        // valueOf matches the stored text case-sensitively against the constant names. "jp" gives
        // jp, while text such as "JP" throws IllegalArgumentException instead of falling back to a
        // default.
        return Language.valueOf(configValue);
    }

    /**
     * 載入服務選單的物件群。
     *
     * @param context context
     * @return {@link ServiceItem} list
     */
    public static List<ServiceItem> loadGridItems(Activity context) {
        // The title array decides how many items are built. For example, a title array of nine
        // entries yields nine ServiceItem objects, in resource order.
        String[] titleArr = context.getResources().getStringArray(R.array.multilingual_grid_view_item_name_arr);
        // Sized by the title count, not the drawable count. Slots the drawable array does not fill
        // stay 0. The drawable array must not be longer than the title array, or the copy loop
        // indexes past the end.
        int[] drawableIdArr = new int[titleArr.length];
        TypedArray drawableArr = context.getResources().obtainTypedArray(R.array.multilingual_grid_view_item_drawable_arr);
        for (int i = 0; i < drawableArr.length(); i++) {
            // getResourceId returns the fallback 0 when entry i is not a resource reference.
            drawableIdArr[i] = drawableArr.getResourceId(i, 0);
        }
        // The TypedArray is released once its ids are copied into the plain int array, and it must
        // not be read after this call.
        drawableArr.recycle();
        List<ServiceItem> itemList = new ArrayList<>();
        for (int i = 0; i < titleArr.length; i++) {
            // Position i is passed as the first argument, and title and drawable are paired by the
            // same index, so both resource arrays must list items in the same order.
            ServiceItem serviceItem = new ServiceItem(i, drawableIdArr[i], titleArr[i]);
            itemList.add(serviceItem);
        }
        return itemList;
    }

    /**
     * 根據標題，回傳對應說明。
     *
     * @param context {@link Context}     來源Context
     * @param title   {@link String}      標題
     * @return {@link String}     服務對應說明
     */
    public static String getLocalizedTitle(Context context, String title) {
        // Matching is exact and case-sensitive on English keys, and a null title makes the String
        // switch throw NullPointerException. For example, "operation info" returns the text of
        // operation_info_pdf, not a string resource named after operation info.
        switch (title) {
            case "metro tickets":
                return context.getString(R.string.metro_tickets);
            case "first and last trains":
                return context.getString(R.string.first_last_train);
            case "route map and station info":
                return context.getString(R.string.route_map_station_info);
            case "metro services":
                return context.getString(R.string.metro_service);
            case "taking bikes":
                return context.getString(R.string.taking_bikes);
            case "fares and travel times":
                return context.getString(R.string.fares_travel_times);
            case "network crowdedness":
                return context.getString(R.string.network_crowdedness);
            case "operation info":
                return context.getString(R.string.operation_info_pdf);
            case "live train status":
                return context.getString(R.string.live_train_status);
            // Any title not listed yields an empty string rather than null, so callers always get
            // a non-null value.
            default:
                return "";
        }
    }

//<editor-fold desc="開啟選單連結。">

    /**
     * 根據目前的 {@link Language}，開啟對應服務選單連結頁面。
     *
     * @param menuFragmentActivity  {@link FragmentActivity}
     */
    public static void openMenuItem(FragmentActivity menuFragmentActivity, String menuItemTitle) {

        // Each case below ends in return. A title not listed matches nothing, and the method
        // returns without logging or opening anything. A null title throws NullPointerException.
        switch (menuItemTitle) {
            case "metro tickets":
                // Created before the language switch, so under tw it is built but never used.
                Bundle fragmentParam = new Bundle();
                // The language is read from preferences at the moment of the call, not cached.
                // That is why each menu case calls getLocale separately, and a changed preference
                // takes effect on the next call.
                switch (LocaleHelper.getLocale(menuFragmentActivity)) {
                    // tw takes no action here, and the same holds in every menu case below: only
                    // en, jp and kr open anything.
                    case tw:
                        break;
                    case en:
                        // Each branch first sends a code made of the language prefix and a
                        // per-item number. The numbers belong to the item, not to its position in
                        // this switch: metro tickets is 1, route map is 2, metro services is 3 and
                        // first and last trains is 4.
                        LogSender.sendLog(menuFragmentActivity, "EN-1");
                        // Title is the localized item name, while url comes from a
                        // language-specific string resource. The three branches differ only in the
                        // log prefix and that url resource.
                        fragmentParam.putString("Title", menuFragmentActivity.getString(R.string.metro_tickets));
                        fragmentParam.putString("url", menuFragmentActivity.getString(R.string.multilingual_metro_tickets_en));

                        // add places a new MultilingualWebViewFragment over whatever the container
                        // already holds rather than replacing it, and the transaction is not put
                        // on the back stack. The manager creates the fragment from its class with
                        // this Bundle as arguments, so both keys must be filled before this call.
                        menuFragmentActivity.getSupportFragmentManager()
                                .beginTransaction()
                                .setReorderingAllowed(true)
                                .add(R.id.fragment_container_view, MultilingualWebViewFragment.class, fragmentParam)
                                .commit();
                        break;
                    case jp:
                        LogSender.sendLog(menuFragmentActivity, "JP-1");
                        fragmentParam.putString("Title", menuFragmentActivity.getString(R.string.metro_tickets));
                        fragmentParam.putString("url", menuFragmentActivity.getString(R.string.multilingual_metro_tickets_jp));

                        menuFragmentActivity.getSupportFragmentManager()
                                .beginTransaction()
                                .setReorderingAllowed(true)
                                .add(R.id.fragment_container_view, MultilingualWebViewFragment.class, fragmentParam)
                                .commit();
                        break;
                    case kr:
                        LogSender.sendLog(menuFragmentActivity, "KR-1");
                        fragmentParam.putString("Title", menuFragmentActivity.getString(R.string.metro_tickets));
                        fragmentParam.putString("url", menuFragmentActivity.getString(R.string.multilingual_metro_tickets_kr));

                        menuFragmentActivity.getSupportFragmentManager()
                                .beginTransaction()
                                .setReorderingAllowed(true)
                                .add(R.id.fragment_container_view, MultilingualWebViewFragment.class, fragmentParam)
                                .commit();
                        break;
                }

                // Without this return, control would fall through into the first and last trains
                // case and could open a second page.
                return;
            case "first and last trains":

                // Same pattern as metro tickets, with log number 4 and the first_last_train title
                // and url resources.
                Bundle fragmentParam2 = new Bundle();
                switch (LocaleHelper.getLocale(menuFragmentActivity)) {
                    case tw:
                        break;

                    case en:
                        LogSender.sendLog(menuFragmentActivity, "EN-4");
                        fragmentParam2.putString("Title", menuFragmentActivity.getString(R.string.first_last_train));
                        fragmentParam2.putString("url", menuFragmentActivity.getString(R.string.multilingual_first_last_train_en));

                        menuFragmentActivity.getSupportFragmentManager()
                                .beginTransaction()
                                .setReorderingAllowed(true)
                                .add(R.id.fragment_container_view, MultilingualWebViewFragment.class, fragmentParam2)
                                .commit();
                        break;
                    case jp:
                        LogSender.sendLog(menuFragmentActivity, "JP-4");
                        fragmentParam2.putString("Title", menuFragmentActivity.getString(R.string.first_last_train));
                        fragmentParam2.putString("url", menuFragmentActivity.getString(R.string.multilingual_first_last_train_jp));

                        menuFragmentActivity.getSupportFragmentManager()
                                .beginTransaction()
                                .setReorderingAllowed(true)
                                .add(R.id.fragment_container_view, MultilingualWebViewFragment.class, fragmentParam2)
                                .commit();
                        break;
                    case kr:
                        LogSender.sendLog(menuFragmentActivity, "KR-4");
                        fragmentParam2.putString("Title", menuFragmentActivity.getString(R.string.first_last_train));
                        fragmentParam2.putString("url", menuFragmentActivity.getString(R.string.multilingual_first_last_train_kr));

                        menuFragmentActivity.getSupportFragmentManager()
                                .beginTransaction()
                                .setReorderingAllowed(true)
                                .add(R.id.fragment_container_view, MultilingualWebViewFragment.class, fragmentParam2)
                                .commit();
                        break;
                }
                return;
            case "route map and station info":
                // Route map uses log number 2, the route_map_station_info title and the metro_map
                // url resources.
                Bundle fragmentParam3 = new Bundle();
                switch (LocaleHelper.getLocale(menuFragmentActivity)) {
                    case tw:
                        break;

                    case en:
                        LogSender.sendLog(menuFragmentActivity, "EN-2");
                        fragmentParam3.putString("Title", menuFragmentActivity.getString(R.string.route_map_station_info));
                        fragmentParam3.putString("url", menuFragmentActivity.getString(R.string.multilingual_metro_map_en));

                        menuFragmentActivity.getSupportFragmentManager()
                                .beginTransaction()
                                .setReorderingAllowed(true)
                                .add(R.id.fragment_container_view, MultilingualWebViewFragment.class, fragmentParam3)
                                .commit();
                        break;
                    case jp:
                        LogSender.sendLog(menuFragmentActivity, "JP-2");
                        fragmentParam3.putString("Title", menuFragmentActivity.getString(R.string.route_map_station_info));
                        fragmentParam3.putString("url", menuFragmentActivity.getString(R.string.multilingual_metro_map_jp));

                        menuFragmentActivity.getSupportFragmentManager()
                                .beginTransaction()
                                .setReorderingAllowed(true)
                                .add(R.id.fragment_container_view, MultilingualWebViewFragment.class, fragmentParam3)
                                .commit();
                        break;
                    case kr:
                        LogSender.sendLog(menuFragmentActivity, "KR-2");
                        fragmentParam3.putString("Title", menuFragmentActivity.getString(R.string.route_map_station_info));
                        fragmentParam3.putString("url", menuFragmentActivity.getString(R.string.multilingual_metro_map_kr));

                        menuFragmentActivity.getSupportFragmentManager()
                                .beginTransaction()
                                .setReorderingAllowed(true)
                                .add(R.id.fragment_container_view, MultilingualWebViewFragment.class, fragmentParam3)
                                .commit();
                        break;
                }

                return;
            case "metro services":
                // Metro services uses log number 3 and the metro_service title and url resources.
                Bundle fragmentParam4 = new Bundle();
                switch (LocaleHelper.getLocale(menuFragmentActivity)) {
                    case tw:
                        break;

                    case en:
                        LogSender.sendLog(menuFragmentActivity, "EN-3");
                        fragmentParam4.putString("Title", menuFragmentActivity.getString(R.string.metro_service));
                        fragmentParam4.putString("url", menuFragmentActivity.getString(R.string.multilingual_metro_service_en));

                        menuFragmentActivity.getSupportFragmentManager()
                                .beginTransaction()
                                .setReorderingAllowed(true)
                                .add(R.id.fragment_container_view, MultilingualWebViewFragment.class, fragmentParam4)
                                .commit();
                        break;
                    case jp:
                        LogSender.sendLog(menuFragmentActivity, "JP-3");
                        fragmentParam4.putString("Title", menuFragmentActivity.getString(R.string.metro_service));
                        fragmentParam4.putString("url", menuFragmentActivity.getString(R.string.multilingual_metro_service_jp));

                        menuFragmentActivity.getSupportFragmentManager()
                                .beginTransaction()
                                .setReorderingAllowed(true)
                                .add(R.id.fragment_container_view, MultilingualWebViewFragment.class, fragmentParam4)
                                .commit();
                        break;
                    case kr:
                        LogSender.sendLog(menuFragmentActivity, "KR-3");
                        fragmentParam4.putString("Title", menuFragmentActivity.getString(R.string.metro_service));
                        fragmentParam4.putString("url", menuFragmentActivity.getString(R.string.multilingual_metro_service_kr));

                        menuFragmentActivity.getSupportFragmentManager()
                                .beginTransaction()
                                .setReorderingAllowed(true)
                                .add(R.id.fragment_container_view, MultilingualWebViewFragment.class, fragmentParam4)
                                .commit();
                        break;
                }

                return;
            case "taking bikes":
                // Taking bikes uses log number 5. Its url resources are named taking_bike, in the
                // singular, while the title resource is taking_bikes.
                Bundle fragmentParam5 = new Bundle();
                switch (LocaleHelper.getLocale(menuFragmentActivity)) {
                    case tw:
                        break;

                    case en:
                        LogSender.sendLog(menuFragmentActivity, "EN-5");
                        fragmentParam5.putString("Title", menuFragmentActivity.getString(R.string.taking_bikes));
                        fragmentParam5.putString("url", menuFragmentActivity.getString(R.string.multilingual_taking_bike_en));

                        menuFragmentActivity.getSupportFragmentManager()
                                .beginTransaction()
                                .setReorderingAllowed(true)
                                .add(R.id.fragment_container_view, MultilingualWebViewFragment.class, fragmentParam5)
                                .commit();
                        break;
                    case jp:
                        LogSender.sendLog(menuFragmentActivity, "JP-5");
                        fragmentParam5.putString("Title", menuFragmentActivity.getString(R.string.taking_bikes));
                        fragmentParam5.putString("url", menuFragmentActivity.getString(R.string.multilingual_taking_bike_jp));

                        menuFragmentActivity.getSupportFragmentManager()
                                .beginTransaction()
                                .setReorderingAllowed(true)
                                .add(R.id.fragment_container_view, MultilingualWebViewFragment.class, fragmentParam5)
                                .commit();
                        break;
                    case kr:
                        LogSender.sendLog(menuFragmentActivity, "KR-5");
                        fragmentParam5.putString("Title", menuFragmentActivity.getString(R.string.taking_bikes));
                        fragmentParam5.putString("url", menuFragmentActivity.getString(R.string.multilingual_taking_bike_kr));

                        menuFragmentActivity.getSupportFragmentManager()
                                .beginTransaction()
                                .setReorderingAllowed(true)
                                .add(R.id.fragment_container_view, MultilingualWebViewFragment.class, fragmentParam5)
                                .commit();
                        break;
                }

                return;
            case "fares and travel times":
                // Fares and travel times opens no web page. It adds the tab-layout map fragment
                // instead, with log number 8.
                Bundle fragmentParam6 = new Bundle();
                switch (LocaleHelper.getLocale(menuFragmentActivity)) {
                    case tw:
                        break;
                    case en: {
                        LogSender.sendLog(menuFragmentActivity, "EN-8");
                        // Unlike the web-view cases, this transaction is built by hand around an
                        // instance created here and does not call setReorderingAllowed.
                        FragmentTransaction fragmentTransaction = menuFragmentActivity.getSupportFragmentManager().beginTransaction();
                        TabLayoutMapFragment2022forMultilingual tabLayoutMapFragment2022forMultilingual_fares_travel_times = new TabLayoutMapFragment2022forMultilingual();
                        // The fragment is added under the tag "fragment", which lets the manager
                        // find it again by that tag.
                        fragmentTransaction.add(R.id.fragment_container_view, tabLayoutMapFragment2022forMultilingual_fares_travel_times, "fragment");
                        // tabPos and style are the same in all three branches. Only "from"
                        // changes, naming the language as onENBTNClick, onJPBTNClick or
                        // onKRBTNClick.
                        fragmentParam6.putString("tabPos", "map");
                        fragmentParam6.putString("style", "NewRouteMap20");
                        fragmentParam6.putString("from", "onENBTNClick");
                        // Arguments are set after add but before commit. Because commit only
                        // schedules the transaction, the fragment already holds them when it is
                        // attached.
                        tabLayoutMapFragment2022forMultilingual_fares_travel_times.setArguments(fragmentParam6);
                        fragmentTransaction.commit();
                        break;
                    }
                    case jp: {
                        LogSender.sendLog(menuFragmentActivity, "JP-8");
                        FragmentTransaction fragmentTransaction = menuFragmentActivity.getSupportFragmentManager().beginTransaction();
                        TabLayoutMapFragment2022forMultilingual tabLayoutMapFragment2022forMultilingual_fares_travel_times = new TabLayoutMapFragment2022forMultilingual();
                        fragmentTransaction.add(R.id.fragment_container_view, tabLayoutMapFragment2022forMultilingual_fares_travel_times, "fragment");
                        fragmentParam6.putString("tabPos", "map");
                        fragmentParam6.putString("style", "NewRouteMap20");
                        // Japanese branch: identical to the English one except for the log prefix
                        // and the "from" value.
                        fragmentParam6.putString("from", "onJPBTNClick");
                        tabLayoutMapFragment2022forMultilingual_fares_travel_times.setArguments(fragmentParam6);
                        fragmentTransaction.commit();
                        break;
                    }
                    case kr: {
                        LogSender.sendLog(menuFragmentActivity, "KR-8");
                        FragmentTransaction fragmentTransaction = menuFragmentActivity.getSupportFragmentManager().beginTransaction();
                        TabLayoutMapFragment2022forMultilingual tabLayoutMapFragment2022forMultilingual_fares_travel_times = new TabLayoutMapFragment2022forMultilingual();
                        fragmentTransaction.add(R.id.fragment_container_view, tabLayoutMapFragment2022forMultilingual_fares_travel_times, "fragment");
                        fragmentParam6.putString("tabPos", "map");
                        fragmentParam6.putString("style", "NewRouteMap20");
                        // Korean branch: identical except for the log prefix and the "from" value.
                        fragmentParam6.putString("from", "onKRBTNClick");
                        tabLayoutMapFragment2022forMultilingual_fares_travel_times.setArguments(fragmentParam6);
                        fragmentTransaction.commit();
                        break;
                    }
                }

                return;
            case "network crowdedness":
                // Network crowdedness leaves the fragment container untouched and starts the
                // Inner4OuterLink activity through Navigator, with log number 9.
                Bundle crowdednessLinkParam = new Bundle();
                switch (LocaleHelper.getLocale(menuFragmentActivity)) {
                    case tw:
                        break;

                    case en:
                        LogSender.sendLog(menuFragmentActivity, "EN-9");
                        // OuterURL is a fixed external address whose lang query value is the
                        // upper-case code EN. The three branches differ only in that value and the
                        // log prefix.
                        crowdednessLinkParam.putString("OuterURL", "https://ws.transit.example/metrocornerappnewyear/routemapmobile/?lang=EN");
                        crowdednessLinkParam.putString("Title", menuFragmentActivity.getString(R.string.network_crowdedness));
                        // Type carries the same fixed Chinese label for every language, while
                        // Title follows the localized string resource.
                        crowdednessLinkParam.putString("Type", "路線擁擠度");
                        // All three keys are put before this call, because the Bundle is handed to
                        // the activity when it is started.
                        Navigator.startActivityWithBundle(menuFragmentActivity, Inner4OuterLink.class, crowdednessLinkParam);

                        break;
                    case jp:
                        LogSender.sendLog(menuFragmentActivity, "JP-9");
                        // Same address with lang set to JP.
                        crowdednessLinkParam.putString("OuterURL", "https://ws.transit.example/metrocornerappnewyear/routemapmobile/?lang=JP");
                        crowdednessLinkParam.putString("Title", menuFragmentActivity.getString(R.string.network_crowdedness));
                        crowdednessLinkParam.putString("Type", "路線擁擠度");
                        Navigator.startActivityWithBundle(menuFragmentActivity, Inner4OuterLink.class, crowdednessLinkParam);

                        break;
                    case kr:
                        LogSender.sendLog(menuFragmentActivity, "KR-9");
                        // Same address with lang set to KR.
                        crowdednessLinkParam.putString("OuterURL", "https://ws.transit.example/metrocornerappnewyear/routemapmobile/?lang=KR");
                        crowdednessLinkParam.putString("Title", menuFragmentActivity.getString(R.string.network_crowdedness));
                        crowdednessLinkParam.putString("Type", "路線擁擠度");
                        Navigator.startActivityWithBundle(menuFragmentActivity, Inner4OuterLink.class, crowdednessLinkParam);

                        break;
                }
                return;
            case "operation info":
                // Operation info builds no Bundle. It passes a language-specific string resource
                // to Navigator.openBrowserLink, with log number 7.
                switch (LocaleHelper.getLocale(menuFragmentActivity)) {
                    case tw:
                        break;

                    case en:
                        LogSender.sendLog(menuFragmentActivity, "EN-7");
                        // The link text comes from string resources rather than a hard-coded
                        // address, unlike the crowdedness and live status cases.
                        Navigator.openBrowserLink(menuFragmentActivity, menuFragmentActivity.getString(R.string.multilingual_op_info_en));
                        break;
                    case jp:
                        LogSender.sendLog(menuFragmentActivity, "JP-7");
                        Navigator.openBrowserLink(menuFragmentActivity, menuFragmentActivity.getString(R.string.multilingual_op_info_jp));
                        break;
                    case kr:
                        LogSender.sendLog(menuFragmentActivity, "KR-7");
                        Navigator.openBrowserLink(menuFragmentActivity, menuFragmentActivity.getString(R.string.multilingual_op_info_kr));
                        break;
                }
                return;
            case "live train status":
                // Live train status follows the crowdedness pattern with log number 10, starting
                // Inner4OuterLink with OuterURL, Title and Type.
                Bundle liveStatusLinkParam = new Bundle();
                switch (LocaleHelper.getLocale(menuFragmentActivity)) {
                    case tw:
                        break;

                    case en:
                        LogSender.sendLog(menuFragmentActivity, "EN-10");
                        // The external address carries the same line value, BR, in all three
                        // branches. Only the lang value, EN, JP or KR, changes.
                        liveStatusLinkParam.putString("OuterURL", "https://ws.transit.example/metrocornerapp/V2/?line=BR&lang=EN");
                        liveStatusLinkParam.putString("Title", menuFragmentActivity.getString(R.string.live_train_status));
                        // Type again is a fixed Chinese label shared by all languages, distinct
                        // from the crowdedness label.
                        liveStatusLinkParam.putString("Type", "列車動態");
                        // Starts the activity with the filled Bundle, the same way the crowdedness
                        // case does. After this the method returns without touching the fragment
                        // container.
                        Navigator.startActivityWithBundle(menuFragmentActivity, Inner4OuterLink.class, liveStatusLinkParam);
                        break;
                    case jp:
                        LogSender.sendLog(menuFragmentActivity, "JP-10");
                        liveStatusLinkParam.putString("OuterURL", "https://ws.transit.example/metrocornerapp/V2/?line=BR&lang=JP");
                        liveStatusLinkParam.putString("Title", menuFragmentActivity.getString(R.string.live_train_status));
                        liveStatusLinkParam.putString("Type", "列車動態");
                        Navigator.startActivityWithBundle(menuFragmentActivity, Inner4OuterLink.class, liveStatusLinkParam);
                        break;
                    case kr:
                        LogSender.sendLog(menuFragmentActivity, "KR-10");
                        liveStatusLinkParam.putString("OuterURL", "https://ws.transit.example/metrocornerapp/V2/?line=BR&lang=KR");
                        liveStatusLinkParam.putString("Title", menuFragmentActivity.getString(R.string.live_train_status));
                        liveStatusLinkParam.putString("Type", "列車動態");
                        Navigator.startActivityWithBundle(menuFragmentActivity, Inner4OuterLink.class, liveStatusLinkParam);
                        break;
                }
                return;
        }
    }
//</editor-fold>
}
