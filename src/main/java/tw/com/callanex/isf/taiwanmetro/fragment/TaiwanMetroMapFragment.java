/*
 * Shows one of four metro map layouts, chosen by the "mapName" argument, and turns its buttons
 * into web page launches. initViews builds the binding, reveals the matching map and wires its
 * back, tab, ticket price, trip time and timetable buttons. Each URL comes from the hosting
 * TaiwanMetroActivity's link list, matched on group, subgroup and item names. A string resource
 * URL is used when the list is null or nothing matches. For New Taipei, the selected flags on
 * three tab views are the only record of the current line, and the two query methods read them.
 */
package tw.com.callanex.isf.taiwanmetro.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import tw.com.callanex.isf.deprecated.taiwanmetro.enumeration.TaiwanMetroEnum;

import java.util.List;

import app.util.Navigator;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.FragmentTaiwanMetroMapBinding;
import tw.com.callanex.isf.taiwanmetro.activity.TaiwanMetroActivity;
import tw.com.callanex.isf.taiwanmetro.entity.TaiwanMetroLink;

public class TaiwanMetroMapFragment extends Fragment {
    private static final String TAG = TaiwanMetroMapFragment.class.getSimpleName();

    /**
     * Created anew by initViews on each onCreateView call and read by every tab and query handler,
     * so those handlers work only after the view has been built.
     */
    private FragmentTaiwanMetroMapBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(TAG, "onCreate");
    }

    /**
     * The passed inflater and container are not used; the view comes from the binding that
     * initViews inflates with the fragment's own layout inflater and no parent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");

        initViews();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.d(TAG, "onDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();

        Log.d(TAG, "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.d(TAG, "onResume");
    }

    /**
     * All four map sub-layouts live in one binding. Only the root of the requested map is set
     * visible, and the others keep whatever visibility the layout gives them. Any TaiwanMetroEnum
     * constant not listed in the switch reaches default, which shows nothing and wires no
     * listeners.
     */
    private void initViews() {
        Log.d(TAG, "init");
        binding = FragmentTaiwanMetroMapBinding.inflate(getLayoutInflater());
        Bundle bundle = getArguments();
        Log.d(TAG, "bundle mapName: " + bundle.getString("mapName"));
        // The "mapName" argument must be present and spelled exactly like a TaiwanMetroEnum constant.
        // valueOf throws on an unknown or null name, and a missing argument bundle fails one line
        // earlier. Either way no view is returned.
        TaiwanMetroEnum mapName = TaiwanMetroEnum.valueOf(bundle.getString("mapName"));
        switch (mapName) {
            case NewTaipei:
                binding.newtaipeiMap.getRoot().setVisibility(View.VISIBLE);
                binding.newtaipeiMap.header.titleText.setText(getString(R.string.newtaipei_metro));
                binding.newtaipeiMap.header.backButton.setOnClickListener(this::goBackFromNewTaipei);
                // Preselecting the circle tab means the New Taipei query methods find a selected
                // tab on the first click, unless the layout already selects another. Without it
                // they would fall through to the "no tab selected" warning.
                binding.newtaipeiMap.circleTab.setSelected(true);
                binding.newtaipeiMap.circleTab.setOnClickListener(this::selectCircleTab);
                binding.newtaipeiMap.danhaiTab.setOnClickListener(this::selectDanhaiTab);
                binding.newtaipeiMap.ankengTab.setOnClickListener(this::selectAnkengTab);
                binding.newtaipeiMap.ticketPriceButton.setOnClickListener(this::queryNewTaipeiTicketPriceClick);
                binding.newtaipeiMap.tripTimeButton.setOnClickListener(this::queryNewTaipeiTripTimeClick);

                break;
            case Taoyuan:
                binding.taoyuanMap.getRoot().setVisibility(View.VISIBLE);
                binding.taoyuanMap.header.titleText.setText(getString(R.string.taoyuan_metro));
                binding.taoyuanMap.header.backButton.setOnClickListener(this::goBackFromTaoyuan);
                binding.taoyuanMap.timetableButton.setOnClickListener(this::openTaoyuanTimetable);

                break;
            case Taichung:
                binding.taichungMap.getRoot().setVisibility(View.VISIBLE);
                binding.taichungMap.header.titleText.setText(getString(R.string.taichung_metro));
                binding.taichungMap.header.backButton.setOnClickListener(this::goBackFromTaichung);
                binding.taichungMap.timetableButton.setOnClickListener(this::openTaichungTimetable);

                break;
            case Kaohsiung:
                binding.kaohsiungMap.getRoot().setVisibility(View.VISIBLE);
                binding.kaohsiungMap.header.titleText.setText(getString(R.string.kaohsiung_metro));
                binding.kaohsiungMap.header.backButton.setOnClickListener(this::goBackFromKaohsiung);
                binding.kaohsiungMap.timetableButton.setOnClickListener(this::openKaohsiungTimetable);
                break;
            default:
                break;
        }
    }

    /**
     * The cast requires the host to be a TaiwanMetroActivity; another host type throws
     * ClassCastException. The Taoyuan, Taichung and Kaohsiung back handlers repeat this same
     * pattern.
     */
    private void goBackFromNewTaipei(View view) {
        TaiwanMetroActivity activity = (TaiwanMetroActivity) getActivity();
        activity.navigateBack();
    }

    /**
     * The three tab handlers act as a radio group. Each sets exactly one tab selected and swaps
     * the map image. The query methods later read these flags to decide which line's link to open.
     */
    private void selectCircleTab(View view) {
        binding.newtaipeiMap.circleTab.setSelected(true);
        binding.newtaipeiMap.danhaiTab.setSelected(false);
        binding.newtaipeiMap.ankengTab.setSelected(false);
        binding.newtaipeiMap.mapImage.setImageResource(R.drawable.metro_newtaipei_circle);
    }

    private void selectDanhaiTab(View view) {
        binding.newtaipeiMap.circleTab.setSelected(false);
        binding.newtaipeiMap.danhaiTab.setSelected(true);
        binding.newtaipeiMap.ankengTab.setSelected(false);
        binding.newtaipeiMap.mapImage.setImageResource(R.drawable.metro_newtaipei_danhai);
    }

    private void selectAnkengTab(View view) {
        binding.newtaipeiMap.circleTab.setSelected(false);
        binding.newtaipeiMap.danhaiTab.setSelected(false);
        binding.newtaipeiMap.ankengTab.setSelected(true);
        binding.newtaipeiMap.mapImage.setImageResource(R.drawable.metro_newtaipei_ankeng);
    }

    /**
     * Any exception from the lookup, such as a null name field on a link or a failed cast, is
     * caught here and only its message is logged. The click is then ignored rather than crashing.
     */
    private void queryNewTaipeiTicketPriceClick(View view) {
        try {
            queryNewTaipeiTicketPrice();
        } catch (Exception e) {
            Log.e(TAG, "queryNewTaipeiTicketPrice error: " + e.getMessage());
        }
    }

    private void queryNewTaipeiTripTimeClick(View view) {
        try {
            queryNewTaipeiTripTime();
        } catch (Exception e) {
            Log.e(TAG, "queryNewTaipeiTripTime error: " + e.getMessage());
        }
    }

    private void goBackFromTaoyuan(View view) {
        TaiwanMetroActivity activity = (TaiwanMetroActivity) getActivity();
        activity.navigateBack();
    }

    /**
     * Compares the link's group name to the constant's name without regard to case. For example,
     * "ty" and "Ty" both match TY. A link whose group name is null throws a NullPointerException
     * here.
     */
    private static boolean isTaoyuanLink(TaiwanMetroLink link) {
        return link.getGroupName().equalsIgnoreCase(
                TaiwanMetroLink.TaiwanMetroLinkGroupNameEnum.TY.name()
        );
    }

    /**
     * If the list is non-null but has no TY link, findAny() is empty and get() throws
     * NoSuchElementException. The catch then logs and opens taoyuan_metro_timetable_url. For
     * example, a list holding only a "K" link ends up at the resource URL by that route. When
     * several links match, findAny does not promise which one is returned.
     */
    private void openTaoyuanTimetable(View view) {
        TaiwanMetroActivity activity = (TaiwanMetroActivity) getActivity();
        try {
            List<TaiwanMetroLink> linkList = activity.getLinkList();

            if (linkList != null) {
                TaiwanMetroLink timetableLink = linkList.stream().filter(link -> isTaoyuanLink(link)).findAny().get();
                Navigator.openUrl(activity, timetableLink != null ? timetableLink.getItemValue() : activity.getString(R.string.taoyuan_metro_timetable_url));
            } else {
                Navigator.openUrl(activity, activity.getString(R.string.taoyuan_metro_timetable_url));
            }
        } catch (Exception e) {
            Log.e(TAG, "TaoyuanTicketTrip error: " + e.getMessage());
            // This fallback also covers a null activity or a failing getLinkList. It reads the
            // same string resource through the fragment rather than the activity.
            Navigator.openUrl(activity, getString(R.string.taoyuan_metro_timetable_url));
        }
    }

    private void goBackFromTaichung(View view) {
        TaiwanMetroActivity activity = (TaiwanMetroActivity) getActivity();
        activity.navigateBack();
    }

    /**
     * Same case-insensitive group test as isTaoyuanLink, against the T constant.
     */
    private static boolean isTaichungLink(TaiwanMetroLink link) {
        return link.getGroupName().equalsIgnoreCase(
                TaiwanMetroLink.TaiwanMetroLinkGroupNameEnum.T.name()
        );
    }

    /**
     * Follows the Taoyuan flow. A null list opens taichung_metro_timetable_url directly. A list
     * without a T link reaches the same URL through the NoSuchElementException that get() throws
     * and the catch below.
     */
    private void openTaichungTimetable(View view) {
        TaiwanMetroActivity activity = (TaiwanMetroActivity) getActivity();
        try {
            List<TaiwanMetroLink> linkList = activity.getLinkList();
            if (linkList != null) {
                TaiwanMetroLink timetableLink = linkList.stream().filter(link -> isTaichungLink(link)).findAny().get();
                Navigator.openUrl(activity, timetableLink != null ? timetableLink.getItemValue() : activity.getString(R.string.taichung_metro_timetable_url));
            } else {
                Navigator.openUrl(activity, activity.getString(R.string.taichung_metro_timetable_url));
            }
        } catch (Exception e) {
            Log.e(TAG, "TaichungTicketTrip error: " + e.getMessage());
            Navigator.openUrl(activity, getString(R.string.taichung_metro_timetable_url));
        }
    }

    private void goBackFromKaohsiung(View view) {
        TaiwanMetroActivity activity = (TaiwanMetroActivity) getActivity();
        activity.navigateBack();
    }

    /**
     * Same case-insensitive group test, against the K constant.
     */
    private static boolean isKaohsiungLink(TaiwanMetroLink link) {
        return link.getGroupName().equalsIgnoreCase(
                TaiwanMetroLink.TaiwanMetroLinkGroupNameEnum.K.name()
        );
    }

    /**
     * Follows the Taoyuan flow, with kaohsiung_metro_url as the fallback both for a null list and
     * for the exception path.
     */
    private void openKaohsiungTimetable(View view) {
        TaiwanMetroActivity activity = (TaiwanMetroActivity) getActivity();
        try {
            List<TaiwanMetroLink> linkList = activity.getLinkList();
            if (linkList != null) {
                TaiwanMetroLink timetableLink = linkList.stream().filter(link -> isKaohsiungLink(link)).findAny().get();
                Navigator.openUrl(activity, timetableLink != null ? timetableLink.getItemValue() : activity.getString(R.string.kaohsiung_metro_url));
            } else {
                Navigator.openUrl(activity, activity.getString(R.string.kaohsiung_metro_url));
            }
        } catch (Exception e) {
            Log.e(TAG, "TaichungTicketTrip error: " + e.getMessage());
            Navigator.openUrl(activity, getString(R.string.kaohsiung_metro_url));
        }
    }

    /**
     * All three names must match, ignoring case. For example, group "nt", subgroup "CIRCULAR" and
     * item "ticket" match. Because && short-circuits, non-NT links never have their subgroup or
     * item read. An NT link with a null subgroup or item name throws a NullPointerException.
     */
    private static boolean isNewTaipeiCircleTicketLink(TaiwanMetroLink link) {
        return link.getGroupName().equalsIgnoreCase(TaiwanMetroLink.TaiwanMetroLinkGroupNameEnum.NT.name()) &&
                link.getSubGroupName().equalsIgnoreCase(TaiwanMetroLink.TaiwanMetroLinkSubGroupNameEnum.Circular.name()) &&
                link.getItemName().equalsIgnoreCase(TaiwanMetroLink.TaiwanMetroLinkItemNameEnum.Ticket.name());
    }

    /**
     * Same three-part match, with the DanhaiLRT subgroup and the Ticket item.
     */
    private static boolean isNewTaipeiDanhaiTicketLink(TaiwanMetroLink link) {
        return link.getGroupName().equalsIgnoreCase(TaiwanMetroLink.TaiwanMetroLinkGroupNameEnum.NT.name()) &&
                link.getSubGroupName().equalsIgnoreCase(TaiwanMetroLink.TaiwanMetroLinkSubGroupNameEnum.DanhaiLRT.name()) &&
                link.getItemName().equalsIgnoreCase(TaiwanMetroLink.TaiwanMetroLinkItemNameEnum.Ticket.name());
    }

    /**
     * Same three-part match, with the AnkengLRT subgroup and the Ticket item.
     */
    private static boolean isNewTaipeiAnkengTicketLink(TaiwanMetroLink link) {
        return link.getGroupName().equalsIgnoreCase(TaiwanMetroLink.TaiwanMetroLinkGroupNameEnum.NT.name()) &&
                link.getSubGroupName().equalsIgnoreCase(TaiwanMetroLink.TaiwanMetroLinkSubGroupNameEnum.AnkengLRT.name()) &&
                link.getItemName().equalsIgnoreCase(TaiwanMetroLink.TaiwanMetroLinkItemNameEnum.Ticket.name());
    }


    /**
     * Same as the circular ticket test, except that the item must equal Time. This lets one link
     * list carry separate ticket and trip-time entries per line.
     */
    private static boolean isNewTaipeiCircleTimeLink(TaiwanMetroLink link) {
        return link.getGroupName().equalsIgnoreCase(TaiwanMetroLink.TaiwanMetroLinkGroupNameEnum.NT.name()) &&
                link.getSubGroupName().equalsIgnoreCase(TaiwanMetroLink.TaiwanMetroLinkSubGroupNameEnum.Circular.name()) &&
                link.getItemName().equalsIgnoreCase(TaiwanMetroLink.TaiwanMetroLinkItemNameEnum.Time.name());
    }

    /**
     * Same three-part match, with the DanhaiLRT subgroup and the Time item.
     */
    private static boolean isNewTaipeiDanhaiTimeLink(TaiwanMetroLink link) {
        return link.getGroupName().equalsIgnoreCase(TaiwanMetroLink.TaiwanMetroLinkGroupNameEnum.NT.name()) &&
                link.getSubGroupName().equalsIgnoreCase(TaiwanMetroLink.TaiwanMetroLinkSubGroupNameEnum.DanhaiLRT.name()) &&
                link.getItemName().equalsIgnoreCase(TaiwanMetroLink.TaiwanMetroLinkItemNameEnum.Time.name());
    }

    /**
     * Same three-part match, with the AnkengLRT subgroup and the Time item.
     */
    private static boolean isNewTaipeiAnkengTimeLink(TaiwanMetroLink link) {
        return link.getGroupName().equalsIgnoreCase(TaiwanMetroLink.TaiwanMetroLinkGroupNameEnum.NT.name()) &&
                link.getSubGroupName().equalsIgnoreCase(TaiwanMetroLink.TaiwanMetroLinkSubGroupNameEnum.AnkengLRT.name()) &&
                link.getItemName().equalsIgnoreCase(TaiwanMetroLink.TaiwanMetroLinkItemNameEnum.Time.name());
    }

    /**
     * Tabs are checked in the order circle, Danhai, Ankeng, and the first selected one wins. Here
     * findAny().orElse(null) turns a missing link into null instead of an exception, so the
     * ternary opens the tab's resource URL. For example, with the Danhai tab selected and no
     * NT/DanhaiLRT/Ticket link in the list, newtaipei_danhai_ticket_price_url is opened.
     */
    private void queryNewTaipeiTicketPrice() {
        Activity activity = (TaiwanMetroActivity) getActivity();
        List<TaiwanMetroLink> linkList = ((TaiwanMetroActivity) getActivity()).getLinkList();
        if (linkList != null) {
            if (binding.newtaipeiMap.circleTab.isSelected()) {
                TaiwanMetroLink ticketPriceLink = linkList.stream().filter(link -> isNewTaipeiCircleTicketLink(link)).findAny().orElse(null);
                Navigator.openUrl(activity, ticketPriceLink != null ? ticketPriceLink.getItemValue() : activity.getString(R.string.newtaipei_circle_ticket_price_url));
            } else if (binding.newtaipeiMap.danhaiTab.isSelected()) {
                TaiwanMetroLink ticketPriceLink = linkList.stream().filter(link -> isNewTaipeiDanhaiTicketLink(link)).findAny().orElse(null);
                Navigator.openUrl(activity, ticketPriceLink != null ? ticketPriceLink.getItemValue() : activity.getString(R.string.newtaipei_danhai_ticket_price_url));
            } else if (binding.newtaipeiMap.ankengTab.isSelected()) {
                TaiwanMetroLink ticketPriceLink = linkList.stream().filter(link -> isNewTaipeiAnkengTicketLink(link)).findAny().orElse(null);
                Navigator.openUrl(activity, ticketPriceLink != null ? ticketPriceLink.getItemValue() : activity.getString(R.string.newtaipei_ankeng_ticket_price_url));
            } else {
                Log.w(TAG, "queryNewTaipeiTicketPrice: no tab selected");
            }
        } else {
            // A null list skips matching entirely but still picks the same per-tab resource URL as
            // the no-match case. The result depends only on which tab is selected.
            Log.w(TAG, "queryNewTaipeiTicketPrice: server response list is null");
            if (binding.newtaipeiMap.circleTab.isSelected()) {
                Navigator.openUrl(activity, activity.getString(R.string.newtaipei_circle_ticket_price_url));
            } else if (binding.newtaipeiMap.danhaiTab.isSelected()) {
                    Navigator.openUrl(activity, activity.getString(R.string.newtaipei_danhai_ticket_price_url));
            } else if (binding.newtaipeiMap.ankengTab.isSelected()) {
                    Navigator.openUrl(activity, activity.getString(R.string.newtaipei_ankeng_ticket_price_url));
            } else {
                Log.w(TAG, "queryNewTaipeiTicketPrice: no tab selected");
            }
        }
    }

    /**
     * Mirrors queryNewTaipeiTicketPrice but matches Time items and falls back to the
     * *_trip_time_url resources. If no tab is selected, nothing opens and only a warning is
     * logged.
     */
    private void queryNewTaipeiTripTime() {
        TaiwanMetroActivity activity = (TaiwanMetroActivity) getActivity();
        List<TaiwanMetroLink> linkList = activity.getLinkList();
        if (linkList != null) {
            if (binding.newtaipeiMap.circleTab.isSelected()) {
                TaiwanMetroLink timetableLink = linkList.stream().filter(link -> isNewTaipeiCircleTimeLink(link)).findAny().orElse(null);
                Navigator.openUrl(activity, timetableLink != null ? timetableLink.getItemValue() : activity.getString(R.string.newtaipei_circle_trip_time_url));
            } else if (binding.newtaipeiMap.danhaiTab.isSelected()) {
                TaiwanMetroLink timetableLink = linkList.stream().filter(link -> isNewTaipeiDanhaiTimeLink(link)).findAny().orElse(null);
                Navigator.openUrl(activity, timetableLink != null ? timetableLink.getItemValue() : activity.getString(R.string.newtaipei_danhai_trip_time_url));
            } else if (binding.newtaipeiMap.ankengTab.isSelected()) {
                TaiwanMetroLink timetableLink = linkList.stream().filter(link -> isNewTaipeiAnkengTimeLink(link)).findAny().orElse(null);
                Navigator.openUrl(activity, timetableLink != null ? timetableLink.getItemValue() : activity.getString(R.string.newtaipei_ankeng_trip_time_url));
            } else {
                Log.w(TAG, "queryNewTaipeiTripTime: no tab selected");
            }
        } else {
            // Same null-list fallback as for ticket prices: log, then open the selected tab's trip
            // time resource URL.
            Log.w(TAG, "queryNewTaipeiTripTime: server response list is null");
            if (binding.newtaipeiMap.circleTab.isSelected()) {
                Navigator.openUrl(activity, activity.getString(R.string.newtaipei_circle_trip_time_url));
            } else if (binding.newtaipeiMap.danhaiTab.isSelected()) {
                Navigator.openUrl(activity, activity.getString(R.string.newtaipei_danhai_trip_time_url));
            } else if (binding.newtaipeiMap.ankengTab.isSelected()) {
                Navigator.openUrl(activity, activity.getString(R.string.newtaipei_ankeng_trip_time_url));
            } else {
                Log.w(TAG, "queryNewTaipeiTripTime: no tab selected");
            }
        }
    }

}
