/*
 * Shows a map screen for one of four metro systems, chosen by the "mapName" argument. It inflates
 * one binding that holds a sub-layout per system and makes only the chosen one visible.
 * setupMapView, run from onCreateView, reads a stored version code to pick the 2024-style header
 * or the older title bar, then wires every click handler, and all handlers read the same binding
 * field. Query handlers take the hosting TaiwanMetroActivity's link list, match an entry with the
 * static predicates on group, sub-group and item name, and open its value in a browser. When the
 * list or the match is missing, they fall back to a URL from string resources, and back buttons
 * hand off to the activity's onFragmentBackBtnClick.
 */
package tw.com.callanex.isf.deprecated.taiwanmetro.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.List;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.FragmentTaiwanMetroMapBinding;
import tw.com.callanex.isf.Main_2024Activity;
import tw.com.callanex.isf.deprecated.taiwanmetro.activity.TaiwanMetroActivity;
import tw.com.callanex.isf.deprecated.taiwanmetro.entity.TaiwanMetroLink;
import tw.com.callanex.isf.deprecated.taiwanmetro.enumeration.TaiwanMetroEnum;
import tw.com.callanex.isf.util.IntentUtil;

/**
 * Every handler casts getActivity() to TaiwanMetroActivity, so this fragment must be hosted by
 * that activity; any other host makes a click throw ClassCastException.
 */
@Deprecated
public class TaiwanMetroMapFragment extends Fragment {

    private static final String logTag = "TaiwanMetroMapFragment";

    /**
     * Assigned in setupMapView on every onCreateView and never cleared here; click handlers and
     * the New Taipei query methods read it, so they depend on onCreateView having run first.
     */
    private FragmentTaiwanMetroMapBinding fragmentTaiwanMetroMapBinding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(logTag, "onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(logTag, "onCreateView");
        // Must run before the return below, because it is what assigns the binding field that
        // getRoot() is read from.
        setupMapView();

        return fragmentTaiwanMetroMapBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.d(logTag, "onDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();

        Log.d(logTag, "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.d(logTag, "onResume");
    }

    /**
     * Back handler for the 2024-style header; the work is done by the activity, and this fragment
     * keeps no state of its own to undo.
     */
    private void onNewTaipei2024BackClick(View v){
        TaiwanMetroActivity activity = (TaiwanMetroActivity) getActivity();
        activity.onFragmentBackBtnClick();
    }

    /**
     * Back handler for the older title bar, wired only when the stored version code is not "2024";
     * it behaves the same as the 2024 handler.
     */
    private void onNewTaipeiBackClick(View v) {
        TaiwanMetroActivity activity = (TaiwanMetroActivity) getActivity();
        activity.onFragmentBackBtnClick();
    }

    /**
     * Opens the Taoyuan link from the activity's list, chosen by group TY only, or the Taoyuan
     * timetable resource URL when no list is available.
     */
    private void queryTaoyuanTicketTrip(View v) {
        TaiwanMetroActivity activity = (TaiwanMetroActivity) getActivity();
        try {
            List<TaiwanMetroLink> taiwanMetroLinkList = activity.getTaiwanMetroLinkList();
            if (taiwanMetroLinkList != null) {
                // findAny().get() throws NoSuchElementException when no entry has group TY, and
                // the catch below then opens the default URL. If several entries match, any one of
                // them may be chosen.
                TaiwanMetroLink targetTaiwanMetroLink = taiwanMetroLinkList.stream().filter(link -> isTaoyuanLink(link)).findAny().get();
                IntentUtil.goToBrowserLink(activity, targetTaiwanMetroLink != null ? targetTaiwanMetroLink.getItemValue() : activity.getString(R.string.taoyuan_metro_timetable_url));
            } else {
                IntentUtil.goToBrowserLink(activity, activity.getString(R.string.taoyuan_metro_timetable_url));
            }
        } catch (Exception e) {
            // Any failure in the lookup, including a missing TY entry, is only logged, and the
            // user is still sent to the default timetable URL. This is unlike the New Taipei click
            // handlers, which open nothing on error.
            Log.e(logTag, "TaoyuanTicketTrip error: " + e.getMessage());
            IntentUtil.goToBrowserLink(activity, getString(R.string.taoyuan_metro_timetable_url));
        }
    }

    private void onTaichung2024BackClick(View v){
        TaiwanMetroActivity activity = (TaiwanMetroActivity) getActivity();
        activity.onFragmentBackBtnClick();
    }

    private void onTaichungBackClick(View v) {
        TaiwanMetroActivity activity = (TaiwanMetroActivity) getActivity();
        activity.onFragmentBackBtnClick();
    }

    /**
     * Same flow as the Taoyuan query, matched on group T, with taichung_metro_timetable_url as the
     * fallback both for a null list and for any exception.
     */
    private void queryTaichungTicketTrip(View v) {
        TaiwanMetroActivity activity = (TaiwanMetroActivity) getActivity();
        try {
            List<TaiwanMetroLink> taiwanMetroLinkList = activity.getTaiwanMetroLinkList();
            if (taiwanMetroLinkList != null) {
                // With no group-T entry, get() throws and control moves to the catch, which opens
                // the resource URL.
                TaiwanMetroLink targetTaiwanMetroLink = taiwanMetroLinkList.stream().filter(link -> isTaichungLink(link)).findAny().get();
                IntentUtil.goToBrowserLink(activity, targetTaiwanMetroLink != null ? targetTaiwanMetroLink.getItemValue() : activity.getString(R.string.taichung_metro_timetable_url));
            } else {
                IntentUtil.goToBrowserLink(activity, activity.getString(R.string.taichung_metro_timetable_url));
            }
        } catch (Exception e) {
            Log.e(logTag, "TaichungTicketTrip error: " + e.getMessage());
            IntentUtil.goToBrowserLink(activity, getString(R.string.taichung_metro_timetable_url));
        }
    }

    private void onKaohsiung2024BackClick(View v){
        TaiwanMetroActivity activity = (TaiwanMetroActivity) getActivity();
        activity.onFragmentBackBtnClick();
    }

    private void onKaohsiungBackClick(View v) {
        TaiwanMetroActivity activity = (TaiwanMetroActivity) getActivity();
        activity.onFragmentBackBtnClick();
    }

    /**
     * Same flow again, matched on group K, falling back to kaohsiung_metro_url when the list is
     * null or the lookup throws.
     */
    private void queryKaohsiungTicketTrip(View v) {
        TaiwanMetroActivity activity = (TaiwanMetroActivity) getActivity();
        try {
            List<TaiwanMetroLink> taiwanMetroLinkList = activity.getTaiwanMetroLinkList();
            if (taiwanMetroLinkList != null) {
                TaiwanMetroLink targetTaiwanMetroLink = taiwanMetroLinkList.stream().filter(link -> isKaohsiungLink(link)).findAny().get();
                IntentUtil.goToBrowserLink(activity, targetTaiwanMetroLink != null ? targetTaiwanMetroLink.getItemValue() : activity.getString(R.string.kaohsiung_metro_url));
            } else {
                IntentUtil.goToBrowserLink(activity, activity.getString(R.string.kaohsiung_metro_url));
            }
        } catch (Exception e) {
            Log.e(logTag, "TaichungTicketTrip error: " + e.getMessage());
            IntentUtil.goToBrowserLink(activity, getString(R.string.kaohsiung_metro_url));
        }
    }

    /**
     * The three New Taipei tabs act as a radio group: each select method sets exactly one tab
     * selected and swaps the map image. That selection state is the only input the ticket-price
     * and trip-time queries use to pick a line.
     */
    private void selectNewTaipeiCircleTab(View v) {
        fragmentTaiwanMetroMapBinding.newtaipeiMap.circleTab.setSelected(true);
        fragmentTaiwanMetroMapBinding.newtaipeiMap.danhaiTab.setSelected(false);
        fragmentTaiwanMetroMapBinding.newtaipeiMap.ankengTab.setSelected(false);
        fragmentTaiwanMetroMapBinding.newtaipeiMap.mapImage.setImageResource(R.drawable.metro_newtaipei_circle);
    }

    /**
     * Selecting tab 2 makes both query methods below use the DanhaiLRT sub-group and the Danhai
     * fallback URLs.
     */
    private void selectNewTaipeiDanhaiTab(View v) {
        fragmentTaiwanMetroMapBinding.newtaipeiMap.circleTab.setSelected(false);
        fragmentTaiwanMetroMapBinding.newtaipeiMap.danhaiTab.setSelected(true);
        fragmentTaiwanMetroMapBinding.newtaipeiMap.ankengTab.setSelected(false);
        fragmentTaiwanMetroMapBinding.newtaipeiMap.mapImage.setImageResource(R.drawable.metro_newtaipei_danhai);
    }

    /**
     * Selecting tab 3 makes both query methods below use the AnkengLRT sub-group and the Ankeng
     * fallback URLs.
     */
    private void selectNewTaipeiAnkengTab(View v) {
        fragmentTaiwanMetroMapBinding.newtaipeiMap.circleTab.setSelected(false);
        fragmentTaiwanMetroMapBinding.newtaipeiMap.danhaiTab.setSelected(false);
        fragmentTaiwanMetroMapBinding.newtaipeiMap.ankengTab.setSelected(true);
        fragmentTaiwanMetroMapBinding.newtaipeiMap.mapImage.setImageResource(R.drawable.metro_newtaipei_ankeng);
    }

    /**
     * Wraps the query so that any exception is only logged; no fallback page is opened in that
     * case.
     */
    private void onNewTaipeiTicketPriceClick(View v) {
        try {
            queryNewTaipeiTicketPrice();
        } catch (Exception e) {
            Log.e(logTag, "queryNewTaipeiTicketPrice error: " + e.getMessage());
        }
    }

    /**
     * Same wrapper for the trip-time query: an exception is logged and nothing opens.
     */
    private void onNewTaipeiTripTimeClick(View v) {
        try {
            queryNewTaipeiTripTime();
        } catch (Exception e) {
            Log.e(logTag, "queryNewTaipeiTripTime error: " + e.getMessage());
        }
    }

    private void onTaoyuan2024BackClick(View v){
        TaiwanMetroActivity activity = (TaiwanMetroActivity) getActivity();
        activity.onFragmentBackBtnClick();
    }

    private void onTaoyuanBackClick(View v) {
        TaiwanMetroActivity activity = (TaiwanMetroActivity) getActivity();
        activity.onFragmentBackBtnClick();
    }

    /**
     * Maps the selected tab to a sub-group: tab 1 uses Circular, tab 2 uses DanhaiLRT and tab 3
     * uses AnkengLRT, each with item Ticket. orElse(null) turns a missing entry into the resource
     * URL instead of an exception. For example, with tab 2 selected, a list holding
     * NT/DanhaiLRT/Ticket opens that entry's item value, while a list without it opens
     * newtaipei_danhai_ticket_price_url.
     */
    private void queryNewTaipeiTicketPrice() {
        TaiwanMetroActivity activity = (TaiwanMetroActivity) getActivity();
        List<TaiwanMetroLink> taiwanMetroLinkList = ((TaiwanMetroActivity) getActivity()).getTaiwanMetroLinkList();
        // A null list skips matching entirely, and the selected tab alone picks a resource URL in
        // the else branch.
        if (taiwanMetroLinkList != null) {
            if (fragmentTaiwanMetroMapBinding.newtaipeiMap.circleTab.isSelected()) {
                TaiwanMetroLink targetTaiwanMetroLink = taiwanMetroLinkList.stream()
                        .filter(link -> isNewTaipeiCircularTicketLink(link)).findAny().orElse(null);
                IntentUtil.goToBrowserLink(activity, targetTaiwanMetroLink != null ? targetTaiwanMetroLink.getItemValue() : activity.getString(R.string.newtaipei_circle_ticket_price_url));
            } else if (fragmentTaiwanMetroMapBinding.newtaipeiMap.danhaiTab.isSelected()) {
                TaiwanMetroLink targetTaiwanMetroLink = taiwanMetroLinkList.stream().filter(link -> isNewTaipeiDanhaiTicketLink(link)).findAny().orElse(null);
                IntentUtil.goToBrowserLink(activity, targetTaiwanMetroLink != null ? targetTaiwanMetroLink.getItemValue() : activity.getString(R.string.newtaipei_danhai_ticket_price_url));
            } else if (fragmentTaiwanMetroMapBinding.newtaipeiMap.ankengTab.isSelected()) {
                TaiwanMetroLink targetTaiwanMetroLink = taiwanMetroLinkList.stream().filter(link -> isNewTaipeiAnkengTicketLink(link)).findAny().orElse(null);
                IntentUtil.goToBrowserLink(activity, targetTaiwanMetroLink != null ? targetTaiwanMetroLink.getItemValue() : activity.getString(R.string.newtaipei_ankeng_ticket_price_url));
            } else {
                // With no tab selected, nothing is opened and only a warning is logged.
                Log.w(logTag, "queryNewTaipeiTicketPrice: no tab selected");
            }
        } else {
            Log.w(logTag, "queryNewTaipeiTicketPrice: server response list is null");
            if (fragmentTaiwanMetroMapBinding.newtaipeiMap.circleTab.isSelected()) {
                IntentUtil.goToBrowserLink(activity, activity.getString(R.string.newtaipei_circle_ticket_price_url));
            } else if (fragmentTaiwanMetroMapBinding.newtaipeiMap.danhaiTab.isSelected()) {
                IntentUtil.goToBrowserLink(activity, activity.getString(R.string.newtaipei_danhai_ticket_price_url));
            } else if (fragmentTaiwanMetroMapBinding.newtaipeiMap.ankengTab.isSelected()) {
                IntentUtil.goToBrowserLink(activity, activity.getString(R.string.newtaipei_ankeng_ticket_price_url));
            } else {
                Log.w(logTag, "queryNewTaipeiTicketPrice: no tab selected");
            }
        }
    }

    /**
     * Mirrors the ticket-price query, except that entries are matched on item Time and the
     * fallbacks are the trip-time resource URLs for the selected line.
     */
    private void queryNewTaipeiTripTime() {
        TaiwanMetroActivity activity = (TaiwanMetroActivity) getActivity();
        List<TaiwanMetroLink> taiwanMetroLinkList = activity.getTaiwanMetroLinkList();
        // A non-null but empty list still goes through matching, finds nothing, and so opens the
        // resource URL for the selected tab.
        if (taiwanMetroLinkList != null) {
            if (fragmentTaiwanMetroMapBinding.newtaipeiMap.circleTab.isSelected()) {
                TaiwanMetroLink targetTaiwanMetroLink = taiwanMetroLinkList.stream().filter(link -> isNewTaipeiCircularTimeLink(link)).findAny().orElse(null);
                IntentUtil.goToBrowserLink(activity, targetTaiwanMetroLink != null ? targetTaiwanMetroLink.getItemValue() : activity.getString(R.string.newtaipei_circle_trip_time_url));
            } else if (fragmentTaiwanMetroMapBinding.newtaipeiMap.danhaiTab.isSelected()) {
                TaiwanMetroLink targetTaiwanMetroLink = taiwanMetroLinkList.stream().filter(link -> isNewTaipeiDanhaiTimeLink(link)).findAny().orElse(null);
                IntentUtil.goToBrowserLink(activity, targetTaiwanMetroLink != null ? targetTaiwanMetroLink.getItemValue() : activity.getString(R.string.newtaipei_danhai_trip_time_url));
            } else if (fragmentTaiwanMetroMapBinding.newtaipeiMap.ankengTab.isSelected()) {
                TaiwanMetroLink targetTaiwanMetroLink = taiwanMetroLinkList.stream().filter(link -> isNewTaipeiAnkengTimeLink(link)).findAny().orElse(null);
                IntentUtil.goToBrowserLink(activity, targetTaiwanMetroLink != null ? targetTaiwanMetroLink.getItemValue() : activity.getString(R.string.newtaipei_ankeng_trip_time_url));
            } else {
                Log.w(logTag, "queryNewTaipeiTripTime: no tab selected");
            }
        } else {
            Log.w(logTag, "queryNewTaipeiTripTime: server response list is null");
            if (fragmentTaiwanMetroMapBinding.newtaipeiMap.circleTab.isSelected()) {
                IntentUtil.goToBrowserLink(activity, activity.getString(R.string.newtaipei_circle_trip_time_url));
            } else if (fragmentTaiwanMetroMapBinding.newtaipeiMap.danhaiTab.isSelected()) {
                IntentUtil.goToBrowserLink(activity, activity.getString(R.string.newtaipei_danhai_trip_time_url));
            } else if (fragmentTaiwanMetroMapBinding.newtaipeiMap.ankengTab.isSelected()) {
                IntentUtil.goToBrowserLink(activity, activity.getString(R.string.newtaipei_ankeng_trip_time_url));
            } else {
                Log.w(logTag, "queryNewTaipeiTripTime: no tab selected");
            }
        }
    }

    /**
     * The predicates compare the link's names case-insensitively with enum constant names, so the
     * group name must be non-null or equalsIgnoreCase throws. These single-group checks ignore
     * sub-group and item entirely.
     */
    public static boolean isKaohsiungLink(TaiwanMetroLink taiwanMetroLink) {
        return taiwanMetroLink.getGroupName().equalsIgnoreCase(TaiwanMetroLink.TaiwanMetroLinkGroupNameEnum.K.name());
    }

    /**
     * The && chain short-circuits, so the sub-group and item names are read only after the group
     * matches. For example, group "nt", sub-group "circular" and item "ticket" match, because case
     * is ignored.
     */
    public static boolean isNewTaipeiCircularTicketLink(TaiwanMetroLink taiwanMetroLink) {
        return taiwanMetroLink.getGroupName().equalsIgnoreCase(TaiwanMetroLink.TaiwanMetroLinkGroupNameEnum.NT.name())
                && taiwanMetroLink.getSubGroupName().equalsIgnoreCase(TaiwanMetroLink.TaiwanMetroLinkSubGroupNameEnum.Circular.name())
                && taiwanMetroLink.getItemName().equalsIgnoreCase(TaiwanMetroLink.TaiwanMetroLinkItemNameEnum.Ticket.name());
    }

    /**
     * Matches any entry whose group is TY, whatever its sub-group or item.
     */
    public static boolean isTaoyuanLink(TaiwanMetroLink taiwanMetroLink) {
        return taiwanMetroLink.getGroupName().equalsIgnoreCase(TaiwanMetroLink.TaiwanMetroLinkGroupNameEnum.TY.name());
    }

    /**
     * Differs from the Ankeng time check only in the item constant, Ticket instead of Time.
     */
    public static boolean isNewTaipeiAnkengTicketLink(TaiwanMetroLink taiwanMetroLink) {
        return taiwanMetroLink.getGroupName().equalsIgnoreCase(TaiwanMetroLink.TaiwanMetroLinkGroupNameEnum.NT.name())
                && taiwanMetroLink.getSubGroupName().equalsIgnoreCase(TaiwanMetroLink.TaiwanMetroLinkSubGroupNameEnum.AnkengLRT.name())
                && taiwanMetroLink.getItemName().equalsIgnoreCase(TaiwanMetroLink.TaiwanMetroLinkItemNameEnum.Ticket.name());
    }

    public static boolean isNewTaipeiAnkengTimeLink(TaiwanMetroLink taiwanMetroLink) {
        return taiwanMetroLink.getGroupName().equalsIgnoreCase(TaiwanMetroLink.TaiwanMetroLinkGroupNameEnum.NT.name())
                && taiwanMetroLink.getSubGroupName().equalsIgnoreCase(TaiwanMetroLink.TaiwanMetroLinkSubGroupNameEnum.AnkengLRT.name())
                && taiwanMetroLink.getItemName().equalsIgnoreCase(TaiwanMetroLink.TaiwanMetroLinkItemNameEnum.Time.name());
    }

    /**
     * Matches on group T alone, which is the constant used for the Taichung query.
     */
    public static boolean isTaichungLink(TaiwanMetroLink taiwanMetroLink) {
        return taiwanMetroLink.getGroupName().equalsIgnoreCase(TaiwanMetroLink.TaiwanMetroLinkGroupNameEnum.T.name());
    }

    public static boolean isNewTaipeiDanhaiTimeLink(TaiwanMetroLink taiwanMetroLink) {
        return taiwanMetroLink.getGroupName().equalsIgnoreCase(TaiwanMetroLink.TaiwanMetroLinkGroupNameEnum.NT.name())
                && taiwanMetroLink.getSubGroupName().equalsIgnoreCase(TaiwanMetroLink.TaiwanMetroLinkSubGroupNameEnum.DanhaiLRT.name())
                && taiwanMetroLink.getItemName().equalsIgnoreCase(TaiwanMetroLink.TaiwanMetroLinkItemNameEnum.Time.name());
    }

    public static boolean isNewTaipeiDanhaiTicketLink(TaiwanMetroLink taiwanMetroLink) {
        return taiwanMetroLink.getGroupName().equalsIgnoreCase(TaiwanMetroLink.TaiwanMetroLinkGroupNameEnum.NT.name())
                && taiwanMetroLink.getSubGroupName().equalsIgnoreCase(TaiwanMetroLink.TaiwanMetroLinkSubGroupNameEnum.DanhaiLRT.name())
                && taiwanMetroLink.getItemName().equalsIgnoreCase(TaiwanMetroLink.TaiwanMetroLinkItemNameEnum.Ticket.name());
    }

    public static boolean isNewTaipeiCircularTimeLink(TaiwanMetroLink taiwanMetroLink) {
        return taiwanMetroLink.getGroupName().equalsIgnoreCase(TaiwanMetroLink.TaiwanMetroLinkGroupNameEnum.NT.name())
                && taiwanMetroLink.getSubGroupName().equalsIgnoreCase(TaiwanMetroLink.TaiwanMetroLinkSubGroupNameEnum.Circular.name())
                && taiwanMetroLink.getItemName().equalsIgnoreCase(TaiwanMetroLink.TaiwanMetroLinkItemNameEnum.Time.name());
    }

    /**
     * Builds the whole view tree and wires all listeners once per onCreateView. The single binding
     * holds all four system layouts, and each case below makes one of them visible and configures
     * only that one.
     */
    private void setupMapView() {
        Log.d(logTag, "init");

        // Inflated with the fragment's own inflater and not attached to the container;
        // onCreateView returns the root, and the fragment framework attaches it.
        fragmentTaiwanMetroMapBinding = FragmentTaiwanMetroMapBinding.inflate(getLayoutInflater());

        Bundle bundle = getArguments();
        // The arguments must contain "mapName". valueOf below is case-sensitive and throws
        // IllegalArgumentException when the name matches no TaiwanMetroEnum constant, so the value
        // must equal a constant name exactly.
        String functionName = bundle.getString("mapName");
        Log.d(logTag, "bundle mapName: " + functionName);
        TaiwanMetroEnum taiwanMetroEnum = TaiwanMetroEnum.valueOf(functionName);

        // The empty default means a missing preference leads to the older title bar branch in each
        // case.
        String versioncode = "";
        switch (taiwanMetroEnum) {
            case NewTaipei:
                fragmentTaiwanMetroMapBinding.newtaipeiMap.getRoot().setVisibility(View.VISIBLE);
                // Read from the private "VERSIONCODE" preferences under key "VersionCode"; only
                // the exact string "2024" selects the new header.
                versioncode = getContext().getSharedPreferences("VERSIONCODE", Context.MODE_PRIVATE)
                        .getString("VersionCode", "");
                if (versioncode.equals("2024")) {
                    // Sets a static flag on Main_2024Activity. This class only ever sets it to
                    // true and never resets it.
                    Main_2024Activity.fragmentShown = true;
                    fragmentTaiwanMetroMapBinding.newtaipeiMap.includeTitle2024.tvHeader2024.setText(R.string.newtaipei_metro);
                    fragmentTaiwanMetroMapBinding.newtaipeiMap.includeTitle2024.tvHeader2024.setTextColor(Color.BLACK);
                    fragmentTaiwanMetroMapBinding.newtaipeiMap.includeTitle2024.getRoot().setVisibility(View.VISIBLE);
                    // Hides the older title bar so that only the 2024 header shows; the else
                    // branch leaves both header views at the visibility the layout declares.
                    fragmentTaiwanMetroMapBinding.newtaipeiMap.header.getRoot().setVisibility(View.GONE);
                    fragmentTaiwanMetroMapBinding.newtaipeiMap.includeTitle2024.ivBack2024.setOnClickListener(this::onNewTaipei2024BackClick);
                }else{
                    fragmentTaiwanMetroMapBinding.newtaipeiMap.header.titleText.setText(getString(R.string.newtaipei_metro));
                    fragmentTaiwanMetroMapBinding.newtaipeiMap.header.backButton.setOnClickListener(this::onNewTaipeiBackClick);
                }
                // Tab 1 starts selected, so a query tapped before any tab change resolves to the
                // Circular line. selectNewTaipeiCircleTab is not called here, so the map image is
                // whatever the layout declares until a tab is tapped.
                fragmentTaiwanMetroMapBinding.newtaipeiMap.circleTab.setSelected(true);
                fragmentTaiwanMetroMapBinding.newtaipeiMap.circleTab.setOnClickListener(this::selectNewTaipeiCircleTab);
                fragmentTaiwanMetroMapBinding.newtaipeiMap.danhaiTab.setOnClickListener(this::selectNewTaipeiDanhaiTab);
                fragmentTaiwanMetroMapBinding.newtaipeiMap.ankengTab.setOnClickListener(this::selectNewTaipeiAnkengTab);
                fragmentTaiwanMetroMapBinding.newtaipeiMap.ticketPriceButton.setOnClickListener(this::onNewTaipeiTicketPriceClick);
                fragmentTaiwanMetroMapBinding.newtaipeiMap.tripTimeButton.setOnClickListener(this::onNewTaipeiTripTimeClick);
                break;
            // Taoyuan has no tabs; it gets a header and a single query view that opens its link.
            case Taoyuan:
                fragmentTaiwanMetroMapBinding.taoyuanMap.getRoot().setVisibility(View.VISIBLE);
                versioncode = getContext().getSharedPreferences("VERSIONCODE", Context.MODE_PRIVATE)
                        .getString("VersionCode", "");
                if (versioncode.equals("2024")) {
                    Main_2024Activity.fragmentShown = true;
                    fragmentTaiwanMetroMapBinding.taoyuanMap.includeTitle2024.tvHeader2024.setText(R.string.taoyuan_metro);
                    fragmentTaiwanMetroMapBinding.taoyuanMap.includeTitle2024.tvHeader2024.setTextColor(Color.BLACK);
                    fragmentTaiwanMetroMapBinding.taoyuanMap.includeTitle2024.getRoot().setVisibility(View.VISIBLE);
                    fragmentTaiwanMetroMapBinding.taoyuanMap.header.getRoot().setVisibility(View.GONE);
                    fragmentTaiwanMetroMapBinding.taoyuanMap.includeTitle2024.ivBack2024.setOnClickListener(this::onTaoyuan2024BackClick);
                }else{
                    fragmentTaiwanMetroMapBinding.taoyuanMap.header.titleText.setText(getString(R.string.taoyuan_metro));
                    fragmentTaiwanMetroMapBinding.taoyuanMap.header.backButton.setOnClickListener(this::onTaoyuanBackClick);
                }
                fragmentTaiwanMetroMapBinding.taoyuanMap.timetableButton.setOnClickListener(this::queryTaoyuanTicketTrip);
                break;
            // Taichung follows the same header logic as Taoyuan, with one query view wired to the
            // Taichung lookup.
            case Taichung:
                fragmentTaiwanMetroMapBinding.taichungMap.getRoot().setVisibility(View.VISIBLE);
                versioncode = getContext().getSharedPreferences("VERSIONCODE", Context.MODE_PRIVATE)
                        .getString("VersionCode", "");
                if (versioncode.equals("2024")) {
                    Main_2024Activity.fragmentShown = true;
                    fragmentTaiwanMetroMapBinding.taichungMap.includeTitle2024.tvHeader2024.setText(R.string.taichung_metro);
                    fragmentTaiwanMetroMapBinding.taichungMap.includeTitle2024.tvHeader2024.setTextColor(Color.BLACK);
                    fragmentTaiwanMetroMapBinding.taichungMap.includeTitle2024.getRoot().setVisibility(View.VISIBLE);
                    fragmentTaiwanMetroMapBinding.taichungMap.header.getRoot().setVisibility(View.GONE);
                    fragmentTaiwanMetroMapBinding.taichungMap.includeTitle2024.ivBack2024.setOnClickListener(this::onTaichung2024BackClick);
                }else{
                    fragmentTaiwanMetroMapBinding.taichungMap.header.titleText.setText(getString(R.string.taichung_metro));
                    fragmentTaiwanMetroMapBinding.taichungMap.header.backButton.setOnClickListener(this::onTaichungBackClick);
                }
                fragmentTaiwanMetroMapBinding.taichungMap.timetableButton.setOnClickListener(this::queryTaichungTicketTrip);
                break;
            // Kaohsiung follows the same pattern, with its query view wired to the group-K lookup.
            case Kaohsiung:
                fragmentTaiwanMetroMapBinding.kaohsiungMap.getRoot().setVisibility(View.VISIBLE);
                versioncode = getContext().getSharedPreferences("VERSIONCODE", Context.MODE_PRIVATE)
                        .getString("VersionCode", "");
                if (versioncode.equals("2024")) {
                    Main_2024Activity.fragmentShown = true;
                    fragmentTaiwanMetroMapBinding.kaohsiungMap.includeTitle2024.tvHeader2024.setText(R.string.kaohsiung_metro);
                    fragmentTaiwanMetroMapBinding.kaohsiungMap.includeTitle2024.tvHeader2024.setTextColor(Color.BLACK);
                    fragmentTaiwanMetroMapBinding.kaohsiungMap.includeTitle2024.getRoot().setVisibility(View.VISIBLE);
                    fragmentTaiwanMetroMapBinding.kaohsiungMap.header.getRoot().setVisibility(View.GONE);
                    fragmentTaiwanMetroMapBinding.kaohsiungMap.includeTitle2024.ivBack2024.setOnClickListener(this::onKaohsiung2024BackClick);
                }else{
                    fragmentTaiwanMetroMapBinding.kaohsiungMap.header.titleText.setText(getString(R.string.kaohsiung_metro));
                    fragmentTaiwanMetroMapBinding.kaohsiungMap.header.backButton.setOnClickListener(this::onKaohsiungBackClick);
                }
                fragmentTaiwanMetroMapBinding.kaohsiungMap.timetableButton.setOnClickListener(this::queryKaohsiungTicketTrip);
                break;
        }
    }
}
