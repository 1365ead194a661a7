/*
 * Builds the map screen for planning a metro trip, which has two bottom sheets. One sheet plans
 * routes: it holds start and end station fields, a go button, a fare block and four route-result
 * panels. The other shows station information in three tabs backed by a ViewPager2.
 * setUpTripMapView inflates the binding, stores the views it needs in fields and wires every
 * listener, so those fields are only valid once it has run. The handlers share two pieces of
 * state: the text of the start and end fields, and the StartStation and EndStation ids, which use
 * "0" to mean no station. Most work is passed on to helpers that take the fragment itself as their
 * first argument.
 */
package tw.com.callanex.isf.TrtcTripMap2024.fragment;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.FragmentTripMapBinding;
import tw.com.callanex.isf.Adapter.StationNameViewAdapterForMapTripPlan;
import tw.com.callanex.isf.Entity.STMAP;
import tw.com.callanex.isf.ticket.TripPlanning2024;
import tw.com.callanex.isf.util.AppUtil;
import tw.com.callanex.isf.util.IntentUtil;
import tw.com.callanex.isf.util.STUtil;
import tw.com.callanex.isf.util.SingleHttpClient;
import tw.com.callanex.isf.util.TrtcUtil;
import tw.com.callanex.isf.util.TrtcUtil_k;

/**
 * Fragment that also implements the station-list adapter's item-click callback interface, so it
 * can be handed to that adapter as its listener.
 */
public class TripMapFragment extends Fragment implements StationNameViewAdapterForMapTripPlan.OnItemClickListener {

    private FragmentTripMapBinding fragmentTripMapBinding;

    ConstraintLayout cl_ticket;                // 票價 Layout
    TextView tv_ticket_full,                   // 全票
            tv_ticket_disabled,
            tv_first_train_time,                // 捷運首班車
            tv_last_train_time;                 // 捷運末班車
    /**
     * Image next to the concession fare; tapping it opens a dialog that explains the fare rules.
     */
    ImageView tv_ticket_disabled_hint;
    /**
     * Countdown layout for arriving trains, found inside the first station-info sub-view;
     * txtCountDown and tv_sb_arrive are looked up inside it.
     */
    View include_arrive;
    ImageView
            iv_spwalk_icon_traveltime,
            iv_spwalk_icon_transfertime,
            iv_spwalk_icon_walkingtime,
            iv_spwalk_icon_SplWalk;
    TextView
            txtCountDown,
            tv_sb_arrive;


    /**
     * Container of the route-planning bottom sheet and its nested search-view include.
     */
    View view_include_fragment_map,
            view_include_fragment_map_sub;
    /**
     * The first field controls the route-planning sheet and the second the station-info sheet.
     * Each also gets its own slide callback, which changes its peek height.
     */
    private BottomSheetBehavior bottomSheetBehavior,
            bottomSheetBehaviorStationInFo;

    // 路線規畫
    View view_include_fragment_map_route,
            include_route_line_info_transfertime,
            include_route_line_info_traveltime,
            include_route_line_info_walkingtime,
            include_route_line_info_SplWalk;
    RecyclerView recyclerView_line_transfertime,
            recyclerView_line_traveltime,
            recyclerView_line_walkingtime,
            recyclerView_line_SplWalk;
    TextView tv_line_category_traveltime,
            tv_line_category_transfertime,
            tv_line_category_walkingtime,
            tv_line_category_SplWalk;
    TextView tv_traveltime_traveltime,
            tv_traveltime_transfertime,
            tv_traveltime_walkingtime,
            tv_traveltime_SplWalk;
    TextView tv_travel_start_st_traveltime,       // 從 XX 車站
            tv_travel_start_st_transfertime,
            tv_travel_start_st_walkingtime,
            tv_travel_start_st_SplWalk;
    TextView tv_travel_st_count_traveltime,
            tv_travel_st_count_transfertime,
            tv_travel_st_count_walkingtime,
            tv_travel_st_count_SplWalk;
    TextView tv_travel_start_time_traveltime,
            tv_travel_start_time_transfertime,
            tv_travel_start_time_walkingtime,
            tv_travel_start_time_SplWalk;

    //        車站資訊Bottom
    View include_map_search_view_2024,
            view_include_station,
            view_include_station_sub1,
            view_include_station_sub2,
            view_include_station_sub3;

    /**
     * Start and end station fields. Their displayed text is the source the go and swap handlers
     * parse, expected in the form "CODE NAME".
     */
    TextView start_et,
            end_et;
    /**
     * Go button, clear icons for each field, and the button that swaps start and end.
     */
    ImageView go_bt_2024,
            delete_start_et_iv,
            delete_end_et_iv,
            search_switch_bt;


    /**
     * Tabs and pager of the station-info sheet, kept in step in both directions by the listeners
     * set up in setUpTripMapView.
     */
    TabLayout tabLayout;
    ViewPager2 viewPager2;
    /**
     * Boxed flag that is null until first set. The go button sets it to true; clearing a field or
     * swapping sets it to false.
     */
    Boolean mSlide_flag;

    /**
     * Raw field texts captured when a plan is accepted, passed unchanged to setLastStartST and
     * setLastEndST.
     */
    String StartST_string,
            EndST_string;
    /**
     * Records which field, "start_et" or "end_et", opened the station filter dialog, so the chosen
     * station can go to the right field.
     */
    String et_type;
    /**
     * Progress dialog shown while a route is planned. It is created on each accepted go tap and is
     * not cancelable by the user.
     */
    SweetAlertDialog pRoutePlannerDialog;
    /**
     * Station ids of the current start and end; "0" means unset, which is the value the clear and
     * swap handlers write back.
     */
    String StartStation = "0";
    String EndStation = "0";
    /**
     * Destination list for car positions. It starts empty and is replaced with the result of
     * TrtcUtil_k.Companion.InitDest() during view setup.
     */
    List<STMAP> AllDest = new ArrayList<>();
    /**
     * Picks which station-name-to-id converter the offline path uses, stationName2stationIDV3 when
     * true and stationName2stationID otherwise. It is never changed in the code shown, so it stays
     * false unless set elsewhere.
     */
    boolean hasCommonValueYelloLineis = false;
    /**
     * Set to true as soon as the go button is tapped, before the input is checked, so it stays
     * true even when the tap is rejected.
     */
    boolean mPlanTripBack = false;


    /**
     * Pager adapter for the station-info sheet. It is built on the hosting activity, so its page
     * fragments are managed by that activity.
     */
    public class MyPagerAdapter extends FragmentStateAdapter {
        public MyPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        /**
         * Maps each page position to a new fragment: 0 is station info, 1 is car position and 2 is
         * off-station information, matching the tab titles set later.
         */
        @NonNull
        @Override
        public Fragment createFragment(int position) {
            switch (position) {
                case 0:
                    return new TabLayout_ST_Info();
                case 1:
                    return new TabLayout_Car_Info();
                case 2:
                    return new TabLayout_ExitView();
                default:
                    return null;
            }
        }

        @Override
        public int getItemCount() {
            // Fixed at three pages, so positions run 0 to 2 and match tabTitles index for index.
            return 3; // Number of tabs
        }
    }
    // 路線規畫

    private View setUpTripMapView() {
        // Inflates through getLayoutInflater, and every later lookup reads from this binding, so
        // this must run before any field below is used.
        fragmentTripMapBinding = FragmentTripMapBinding.inflate(getLayoutInflater());
        fragmentTripMapBinding.bottomSheetStationInfo
                .findViewById(R.id.bottom_sheet_station_info);

        // The route sheet starts collapsed, and the collapse callback added further down keeps the
        // fare and route panels hidden in that state.
        bottomSheetBehavior = BottomSheetBehavior.from(fragmentTripMapBinding.bottomSheet);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        view_include_fragment_map = fragmentTripMapBinding.bottomSheet.findViewById(R.id.view_include_trip_plan);
        view_include_fragment_map_sub = view_include_fragment_map.findViewById(R.id.include_fragment_map_search_view_2024_no_line_detail);
        include_map_search_view_2024 = view_include_fragment_map_sub.findViewById(R.id.include_fragment_map_search_view_2024_no_line_detail);

        // Fare block of the route sheet. It is hidden at start and hidden again each time the
        // route sheet collapses.
        cl_ticket = fragmentTripMapBinding.bottomSheet.findViewById(R.id.cl_ticket);

        tv_ticket_full = fragmentTripMapBinding.bottomSheet.findViewById(R.id.tv_ticket_full);
        tv_ticket_disabled = fragmentTripMapBinding.bottomSheet.findViewById(R.id.tv_ticket_disabled);
        tv_first_train_time = fragmentTripMapBinding.bottomSheet.findViewById(R.id.tv_first_train_time);
        tv_last_train_time = fragmentTripMapBinding.bottomSheet.findViewById(R.id.tv_last_train_time);

        tv_ticket_disabled_hint = fragmentTripMapBinding.bottomSheet.findViewById(R.id.tv_ticket_disabled_hint);

        cl_ticket.setVisibility(View.GONE);


        // Long-pressing the full fare shows the minimum-walking and accessible-route panels, which
        // start out hidden. They appear 10 000 ms after the press, not at once.
        tv_ticket_full.setOnLongClickListener(new View.OnLongClickListener() {
            private void showMinWalkHint() {
                Toast.makeText(getContext(),
                        "開啟 最小步行時間 及 無障礙規劃"
                        , Toast.LENGTH_SHORT).show();
                include_route_line_info_walkingtime.setVisibility(View.VISIBLE);
                include_route_line_info_SplWalk.setVisibility(View.VISIBLE);
            }

            // Returns true to consume the long press, so no ordinary click also fires on this
            // view.
            @Override
            public boolean onLongClick(View v) {
                // Posts to the main looper, because the delayed runnable changes view visibility
                // and shows a Toast.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> showMinWalkHint(), 10_000);
                return true;
            }
        });

        // 路線規畫
        //        路線規畫 Bottom
        view_include_fragment_map_route = fragmentTripMapBinding.bottomSheet.findViewById(R.id.view_include_trip_plan);
        // The travel-time panel is looked up inside the route container, while the other three are
        // looked up on the sheet itself. Each one is an instance of the same include layout, which
        // is why the same child ids repeat below.
        include_route_line_info_traveltime = view_include_fragment_map_route.findViewById(R.id.include_route_line_info_traveltime);
        include_route_line_info_transfertime = fragmentTripMapBinding.bottomSheet.findViewById(R.id.include_route_line_info_transfertime);
        include_route_line_info_walkingtime = fragmentTripMapBinding.bottomSheet.findViewById(R.id.include_route_line_info_walkingtime);
        include_route_line_info_SplWalk = fragmentTripMapBinding.bottomSheet.findViewById(R.id.include_route_line_info_SplWalk);

        // All four route panels start hidden; the go button and the long-press hint are what
        // change them later.
        include_route_line_info_traveltime.setVisibility(View.GONE);
        include_route_line_info_transfertime.setVisibility(View.GONE);
        include_route_line_info_walkingtime.setVisibility(View.GONE);
        include_route_line_info_SplWalk.setVisibility(View.GONE);

        // Each panel gets its own category label, so the same include layout reads as one of four
        // route options.
        tv_line_category_traveltime = include_route_line_info_traveltime.findViewById(R.id.tv_line_category);
        tv_line_category_transfertime = include_route_line_info_transfertime.findViewById(R.id.tv_line_category);
        tv_line_category_walkingtime = include_route_line_info_walkingtime.findViewById(R.id.tv_line_category);
        tv_line_category_SplWalk = include_route_line_info_SplWalk.findViewById(R.id.tv_line_category);

        tv_line_category_traveltime.setText("最小旅行時間");
        tv_line_category_transfertime.setText("最少轉乘次數");
        tv_line_category_walkingtime.setText("最小步行時間");
        tv_line_category_SplWalk.setText("無障礙步行");


        iv_spwalk_icon_traveltime = include_route_line_info_traveltime.findViewById(R.id.iv_spwalk_icon);
        iv_spwalk_icon_transfertime = include_route_line_info_transfertime.findViewById(R.id.iv_spwalk_icon);
        iv_spwalk_icon_walkingtime = include_route_line_info_walkingtime.findViewById(R.id.iv_spwalk_icon);
        iv_spwalk_icon_SplWalk = include_route_line_info_SplWalk.findViewById(R.id.iv_spwalk_icon);

        // The accessibility icon is hidden on three panels but not on the accessible-walking
        // panel, which keeps its default visibility.
        iv_spwalk_icon_traveltime.setVisibility(View.GONE);
        iv_spwalk_icon_transfertime.setVisibility(View.GONE);
        iv_spwalk_icon_walkingtime.setVisibility(View.GONE);

        tv_traveltime_traveltime = include_route_line_info_traveltime.findViewById(R.id.tv_traveltime);
        tv_traveltime_transfertime = include_route_line_info_transfertime.findViewById(R.id.tv_traveltime);
        tv_traveltime_walkingtime = include_route_line_info_walkingtime.findViewById(R.id.tv_traveltime);
        tv_traveltime_SplWalk = include_route_line_info_SplWalk.findViewById(R.id.tv_traveltime);


        tv_travel_start_st_traveltime = include_route_line_info_traveltime.findViewById(R.id.tv_travel_start_st);
        tv_travel_start_st_transfertime = include_route_line_info_transfertime.findViewById(R.id.tv_travel_start_st);
        tv_travel_start_st_walkingtime = include_route_line_info_walkingtime.findViewById(R.id.tv_travel_start_st);
        tv_travel_start_st_SplWalk = include_route_line_info_SplWalk.findViewById(R.id.tv_travel_start_st);

        tv_travel_st_count_traveltime = include_route_line_info_traveltime.findViewById(R.id.tv_travel_st_count);
        tv_travel_st_count_transfertime = include_route_line_info_transfertime.findViewById(R.id.tv_travel_st_count);
        tv_travel_st_count_walkingtime = include_route_line_info_walkingtime.findViewById(R.id.tv_travel_st_count);
        tv_travel_st_count_SplWalk = include_route_line_info_SplWalk.findViewById(R.id.tv_travel_st_count);

        tv_travel_start_time_traveltime = include_route_line_info_traveltime.findViewById(R.id.tv_travel_start_time);
        tv_travel_start_time_transfertime = include_route_line_info_transfertime.findViewById(R.id.tv_travel_start_time);
        tv_travel_start_time_walkingtime = include_route_line_info_walkingtime.findViewById(R.id.tv_travel_start_time);
        tv_travel_start_time_SplWalk = include_route_line_info_SplWalk.findViewById(R.id.tv_travel_start_time);

        // Opens a dialog explaining the fare rules.
        tv_ticket_disabled_hint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips the dialog when the fragment is detached or its activity is finishing or
                // destroyed. Without this, requireActivity would throw or the dialog would attach
                // to a dead window.
                if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                    return;
                }
                SweetAlertDialog pDialog = new SweetAlertDialog(requireActivity(), SweetAlertDialog.NORMAL_TYPE);
                pDialog.setTitleText("票價說明");
                pDialog.setContentText("1.愛心陪伴卡單獨使用，同普通卡票價；緊接著愛心卡之後感應同一閘門，同愛心卡享優惠票價。\n\n2.身心障礙者及其必要陪伴者1人、65歲以上之年長者得憑身分證或有效之身心障礙手冊/證明購買4折優惠單程票，請逕洽站務人員辦理。\n\n3.持臺北市發行之國小「數位學生證」或「兒童優惠卡」，可享全票6折優惠。持「新北兒童卡」可享全票4折優惠。\n");
                // Passes 2 and 20 to the shared helper that formats the long multi-line message.
                TrtcUtil.setMutilLineMesseage(pDialog, 2, 20);

                pDialog.setConfirmButton("確認", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                });
                // Shows the dialog through a post to the main looper, so it is shown after the
                // current click has finished being handled.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() -> pDialog.show());
            }
        });


        // Route-step lists for each panel. The go button sets them INVISIBLE while a new plan is
        // pending.
        recyclerView_line_traveltime = include_route_line_info_traveltime.findViewById(R.id.recyclerView_line);
        recyclerView_line_transfertime = include_route_line_info_transfertime.findViewById(R.id.recyclerView_line);
        recyclerView_line_walkingtime = include_route_line_info_walkingtime.findViewById(R.id.recyclerView_line);
        recyclerView_line_SplWalk = include_route_line_info_SplWalk.findViewById(R.id.recyclerView_line);
// 路線規畫


        //        車站資訊 Bottom
// 加上 BottomSheet 的邏輯
        bottomSheetBehaviorStationInFo = BottomSheetBehavior.from(fragmentTripMapBinding.bottomSheetStationInfo);
        // The station-info sheet starts collapsed with 120 px showing. It may also be fully
        // hidden, so its slide offset can drop below zero.
        bottomSheetBehaviorStationInFo.setState(BottomSheetBehavior.STATE_COLLAPSED); // 預設狀態
        bottomSheetBehaviorStationInFo.setPeekHeight(120); // 收合時露出高度
        bottomSheetBehaviorStationInFo.setHideable(true);

        // (1) TabLayout 與 ViewPager2
        tabLayout = fragmentTripMapBinding.bottomSheetStationInfo.findViewById(R.id.tabs);
        // The pager is found inside the station-info sheet; its adapter is attached further down
        // once the sub-views are resolved.
        viewPager2 = fragmentTripMapBinding.bottomSheetStationInfo.findViewById(R.id.container);

        // （2）車站資訊樣式模組 TabBar 的 1 2 3
        view_include_station = fragmentTripMapBinding.bottomSheetStationInfo.findViewById(R.id.view_include_station_info);
        // Three alternative content blocks, one per tab. Selecting a tab makes exactly one of them
        // visible.
        view_include_station_sub1 = view_include_station.findViewById(R.id.view_include_station_sub1);    // □□分鐘 或 開車中
        view_include_station_sub2 = view_include_station.findViewById(R.id.view_include_station_sub2);
        view_include_station_sub3 = view_include_station.findViewById(R.id.view_include_station_sub3);    // 出口

        // 倒數計時樣板 - 列車到站
        include_arrive = view_include_station_sub1.findViewById(R.id.include_arrive);
        // The countdown text is forced visible when the view is built.
        txtCountDown = include_arrive.findViewById(R.id.txtCountDown);
        TextView txt_updade_tinm = include_arrive.findViewById(R.id.txt_updade_tinm);
        txtCountDown.setVisibility(View.VISIBLE);


// Car info
        AllDest = TrtcUtil_k.Companion.InitDest();

/** PDF 列印
 **/
        view_include_station_sub1.findViewById(R.id.tv_PDF).setOnClickListener(this::onPdfLabelClick);
        // The PDF label and the PDF icon go to different handlers: the label to onPdfLabelClick
        // and the icon to showFirstLastTrainInfo.
        view_include_station_sub1.findViewById(R.id.iv_PDF).setOnClickListener(this::showFirstLastTrainInfo);


        // The subtitle is cleared before setContentTitle sets the "列車到站" heading on the countdown
        // layout and is given this subtitle view.
        tv_sb_arrive = include_arrive.findViewById(R.id.tv_subtitle);
        tv_sb_arrive.setText("");
        STUtil.Companion.setContentTitle(view_include_station_sub1.findViewById(R.id.include_arrive), "列車到站", tv_sb_arrive);

        // The adapter must be set before TabLayoutMediator.attach, because the mediator builds one
        // tab per adapter item.
        MyPagerAdapter adapter = new MyPagerAdapter(requireActivity());
        viewPager2.setAdapter(adapter);
        // Titles by position, read by the mediator below; the array must stay the same length as
        // getItemCount, which is 3.
        String[] tabTitles = new String[]{"車站資訊", "車廂位置", "站外資訊"};

        new TabLayoutMediator(tabLayout, viewPager2, (tab, position) -> tab.setText(tabTitles[position])).attach();

        TabLayout.Tab tab1 = tabLayout.getTabAt(0);
        TabLayout.Tab tab2 = tabLayout.getTabAt(1);
        TabLayout.Tab tab3 = tabLayout.getTabAt(2);

        // Tapping a tab moves the pager, logs the choice with the selected station's id, switches
        // the sub-view and runs that tab's refresh helper.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // 切換 ViewPager2 的頁面
                viewPager2.setCurrentItem(tab.getPosition());
                // Tab 0 shows sub1 and then runs callBikeInfoClick, runSecondUpdate and
                // setupStationInfoOf in that order. Any checked exception from the first call is
                // rethrown unchecked, so the later two do not run.
                if (tab.getPosition() == 0) {
                    SingleHttpClient.sendLogv2(getContext(), "st_info", getSelectedStation(TripMapFragment.this).id);
                    view_include_station_sub1.setVisibility(View.VISIBLE);
                    view_include_station_sub2.setVisibility(View.GONE);
                    view_include_station_sub3.setVisibility(View.GONE);
                    try {
                        callBikeInfoClick(TripMapFragment.this);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    } catch (ParseException e) {
                        throw new RuntimeException(e);
                    }
                    runSecondUpdate(TripMapFragment.this);
                    setupStationInfoOf(TripMapFragment.this);
                }
                // Tab 1 shows sub2 and calls runFirstUpdate; the number in a helper's name does
                // not match the tab index.
                if (tab.getPosition() == 1) {
                    SingleHttpClient.sendLogv2(getContext(), "st_cxzx", getSelectedStation(TripMapFragment.this).id);
                    view_include_station_sub1.setVisibility(View.GONE);
                    view_include_station_sub2.setVisibility(View.VISIBLE);
                    view_include_station_sub3.setVisibility(View.GONE);
                    runFirstUpdate(TripMapFragment.this);
                }
                // Tab 2 shows the exit sub-view and calls runThirdUpdate.
                if (tab.getPosition() == 2) {
                    SingleHttpClient.sendLogv2(getContext(), "st_zwzx", getSelectedStation(TripMapFragment.this).id);
                    view_include_station_sub1.setVisibility(View.GONE);
                    view_include_station_sub2.setVisibility(View.GONE);
                    view_include_station_sub3.setVisibility(View.VISIBLE);
                    runThirdUpdate(TripMapFragment.this);
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Nothing needs to be done here for unselected tabs
            }
            // Reselecting the active tab does nothing, so tapping it again does not refresh its
            // data.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // A swipe selects the matching tab, which runs onTabSelected, so the per-tab logging and
        // refresh happen for swipes as well as taps.
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageSelected(int position) {
                // 當用戶滑動 ViewPager2 頁面時，更新tabLayout

                tabLayout.selectTab(tabLayout.getTabAt(position));
            }
        });

        // Back Bottom Action
        fragmentTripMapBinding.titlebar.ivBack.setOnClickListener(this::onBackButtonClick);

        // Brought to the front so the two title labels draw above the sheets and map beneath them.
        fragmentTripMapBinding.tvTitleMapMain1.bringToFront();
        fragmentTripMapBinding.tvTitleMapMain1.setText("旅程時間");

        fragmentTripMapBinding.tvTitleMapMain2.bringToFront();
        fragmentTripMapBinding.tvTitleMapMain2.setText("請點選車站");

        // Title
        fragmentTripMapBinding.titlebar.tvTitle.setText("捷運路線");

        // Search controls of the route sheet, with the 2024 ids, all looked up on the route sheet.
        start_et = fragmentTripMapBinding.bottomSheet.findViewById(R.id.start_et_2024);
        end_et = fragmentTripMapBinding.bottomSheet.findViewById(R.id.end_et_2024);
        go_bt_2024 = fragmentTripMapBinding.bottomSheet.findViewById(R.id.go_bt_2024);
        delete_start_et_iv = fragmentTripMapBinding.bottomSheet.findViewById(R.id.delete_start_et_iv_2024);
        delete_end_et_iv = fragmentTripMapBinding.bottomSheet.findViewById(R.id.delete_end_et_iv_2024);
        search_switch_bt = fragmentTripMapBinding.bottomSheet.findViewById(R.id.search_switch_bt_2024);

        // Plans a route: it resets the result views, checks the two field texts, then plans online
        // through triggerRouteUpdate or offline by opening TripPlanning2024.
        go_bt_2024.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSlide_flag = true;
                include_route_line_info_walkingtime.setVisibility(View.GONE);
                include_route_line_info_SplWalk.setVisibility(View.GONE);

                // INVISIBLE rather than GONE keeps each list's space in its panel while the new
                // results are pending.
                recyclerView_line_traveltime.setVisibility(View.INVISIBLE);
                recyclerView_line_transfertime.setVisibility(View.INVISIBLE);
                recyclerView_line_walkingtime.setVisibility(View.INVISIBLE);
                recyclerView_line_SplWalk.setVisibility(View.INVISIBLE);

                // Resets every fare, train time and route summary to its empty template, for
                // example "從  發車" with no station, so figures from an earlier plan are not left on
                // screen.
                tv_ticket_full.setText("元");
                tv_ticket_disabled.setText("元");

                tv_first_train_time.setText(":");
                tv_last_train_time.setText(":");

                tv_traveltime_traveltime.setText("  分鐘 >");
                tv_traveltime_transfertime.setText("  分鐘 >");
                tv_traveltime_walkingtime.setText("  分鐘 >");
                tv_traveltime_SplWalk.setText("  分鐘 >");

                tv_travel_start_st_traveltime.setText("從  發車");
                tv_travel_start_st_transfertime.setText("從  發車");
                tv_travel_start_st_walkingtime.setText("從  發車");
                tv_travel_start_st_SplWalk.setText("從  發車");

                tv_travel_st_count_traveltime.setText("經過   站");
                tv_travel_st_count_transfertime.setText("經過   站");
                tv_travel_st_count_walkingtime.setText("經過   站");
                tv_travel_st_count_SplWalk.setText("經過   站");

                tv_travel_start_time_traveltime.setText("於 ");
                tv_travel_start_time_transfertime.setText("於 ");
                tv_travel_start_time_walkingtime.setText("於 ");
                tv_travel_start_time_SplWalk.setText("於 ");


                mPlanTripBack = true;
                String[] StartNameBox = new String[1];
                String[] EndNameBox = new String[1];

                // Strips the blue font tags that a highlighted label may carry, so later
                // comparisons and substring parsing see only "CODE NAME".
                StartNameBox[0] = start_et.getText().toString().replace("<font color=\"#03A9F4\">", "").replace("</font>", "");
                EndNameBox[0] = end_et.getText().toString().replace("<font color=\"#03A9F4\">", "").replace("</font>", "");


                // Rejects the tap while either field still shows the "請選擇車站" placeholder, before
                // any dialog is opened.
                if (StartNameBox[0].equals("請選擇車站") || EndNameBox[0].equals("請選擇車站") || EndNameBox[0].equals("請選擇車站") || StartNameBox[0].equals("請選擇車站")
                ) {
                    Toast.makeText(getContext(), "請填 起點 或 訖點....", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // An empty field also lands in the else branch at the end, which shows the
                    // same prompt Toast.
                    if (StartNameBox[0].length() > 0
                            && EndNameBox[0].length() > 0) {
                        // Identical labels are rejected, and the go button is reset to its go_g
                        // background.
                        if (StartNameBox[0].equals(EndNameBox[0])) {
                            Toast.makeText(getContext(), "請重選 起點 或 訖點", Toast.LENGTH_SHORT).show();
                            go_bt_2024.setBackgroundResource(R.drawable.go_g);
                            return;
                        } else {
                            /*
                             * 先行判斷是否是 兩個站名是否為同一線( 黃線和棕色線 )
                             */
                            if (StartNameBox[0].trim().equals("Y17 新埔民生") && EndNameBox[0].trim().equals("BL08 新埔")) {
                                // This pair is rejected explicitly in both orders because their
                                // names differ, so the name comparison below would not catch it.
                                Toast.makeText(getContext(), "請重選 起點 或 訖點", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            if (StartNameBox[0].trim().equals("BL08 新埔") && EndNameBox[0].trim().equals("Y17 新埔民生")) {
                                Toast.makeText(getContext(), "請重選 起點 或 訖點", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            // Compares the text after the first space, so two labels with
                            // different codes but the same station name are rejected. For example,
                            // "BL08 新埔" gives substring " 新埔", which trims to "新埔". The parsing
                            // relies on every label containing a space.
                            if (StartNameBox[0].substring(StartNameBox[0].indexOf(" "), StartNameBox[0].length()).trim().equals(
                                    EndNameBox[0].substring(EndNameBox[0].indexOf(" "), EndNameBox[0].length()).trim())
                            ) {
                                Toast.makeText(getContext(), "請重選 起點 或 訖點", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The progress dialog opens only after all checks pass. The offline
                            // branches dismiss it themselves; the online path leaves it open here.
                            pRoutePlannerDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
                            pRoutePlannerDialog.setCancelable(false);
                            pRoutePlannerDialog.setContentText("路線規劃中...");
                            TrtcUtil.setMutilLineMesseage(pRoutePlannerDialog, 4, 1);
                            pRoutePlannerDialog.show();
                            StartST_string = start_et.getText().toString();
                            EndST_string = end_et.getText().toString();

                            // Saves the raw field texts, as captured just above, through the
                            // fragment helpers before any network decision.
                            setLastStartST(TripMapFragment.this, StartST_string);   //起站站名暫存
                            setLastEndST(TripMapFragment.this, EndST_string);       //結站站名暫存

                            // The network check picks the planner. Online sends the code part of
                            // each label to triggerRouteUpdate; offline parses the codes and opens
                            // TripPlanning2024.
                            if (AppUtil.haveInternet(getContext())) {
                                // Online, both values of this flag take the same steps: take the
                                // code before the first space, convert it with
                                // stationName2stationIDuseV2, call triggerRouteUpdate, then log
                                // "map_tripplan_go" with the two ids joined together.
                                if (hasCommonValueYelloLineis) {
                                    String StartST_string_filter_ID =
                                            stationName2stationIDuseV2(StartNameBox[0].substring(0, StartNameBox[0].indexOf(" ")).trim());
                                    String EndST_string_filter_ID =
                                            stationName2stationIDuseV2(EndNameBox[0].substring(0, EndNameBox[0].indexOf(" ")).trim());

                                    // JSON, IO and parse failures from route planning are rethrown
                                    // as unchecked exceptions, so none of them is handled on this
                                    // screen.
                                    try {
                                        triggerRouteUpdate(TripMapFragment.this,StartST_string_filter_ID, EndST_string_filter_ID);
                                    } catch (JSONException e) {
                                        throw new RuntimeException(e);
                                    } catch (IOException e) {
                                        throw new RuntimeException(e);
                                    } catch (ParseException e) {
                                        throw new RuntimeException(e);
                                    }

                                    SingleHttpClient.sendLogv2(getContext(), "map_tripplan_go", StartST_string_filter_ID + EndST_string_filter_ID);

                                } else {
                                    String StartST_string_filter_ID =
                                            stationName2stationIDuseV2(StartNameBox[0].substring(0, StartNameBox[0].indexOf(" ")).trim());
                                    String EndST_string_filter_ID =
                                            stationName2stationIDuseV2(EndNameBox[0].substring(0, EndNameBox[0].indexOf(" ")).trim());
                                    try {
                                        triggerRouteUpdate(TripMapFragment.this,StartST_string_filter_ID, EndST_string_filter_ID);
                                    } catch (JSONException e) {
                                        throw new RuntimeException(e);
                                    } catch (IOException e) {
                                        throw new RuntimeException(e);
                                    } catch (ParseException e) {
                                        throw new RuntimeException(e);
                                    }

                                    SingleHttpClient.sendLogv2(getContext(), "map_tripplan_go", StartST_string_filter_ID + EndST_string_filter_ID);
                                }
                            } else {
                                // Offline the Toast tells the user that offline data is used, and
                                // the user is sent to TripPlanning2024 instead of the in-map route
                                // panels.
                                Toast.makeText(getContext(), "網路連線中斷，正在使用離線數據提供路線建議。", Toast.LENGTH_SHORT).show();


                                if (hasCommonValueYelloLineis) {
                                    // Keeps the code before the first space. A code longer than 4
                                    // characters is cut at its first '/', so "AB01/CD02" becomes
                                    // "AB01". A code of 4 characters or fewer is kept whole.
                                    StartNameBox[0] = StartNameBox[0].substring(0, StartNameBox[0].indexOf(" "));
                                    if (StartNameBox[0].length() > 4) {
                                        StartNameBox[0] = StartNameBox[0].substring(0, StartNameBox[0].indexOf("/"));
                                    }
                                    EndNameBox[0] = EndNameBox[0].substring(0, EndNameBox[0].indexOf(" "));
                                    if (EndNameBox[0].length() > 4) {
                                        EndNameBox[0] = EndNameBox[0].substring(0, EndNameBox[0].indexOf("/"));
                                    }

                                    // With the flag set, the offline path converts through
                                    // stationName2stationIDV3 and sends no log event.
                                    String StartST_string_filter_ID =
                                            stationName2stationIDV3(StartNameBox[0]);
                                    String EndST_string_filter_ID =
                                            stationName2stationIDV3(EndNameBox[0]);

                                    // Passes the ids under toStationName and fromStationName, with
                                    // titelbar set to "2024_version", to TripPlanning2024.
                                    Bundle bd = new Bundle();
                                    bd.putString("toStationName", EndST_string_filter_ID);      //目的站
                                    bd.putString("fromStationName", StartST_string_filter_ID);  //起點站
                                    bd.putString("titelbar", "2024_version");
                                    IntentUtil.goAppInnerPage(getActivity(), TripPlanning2024.class, bd);
                                    // Dismissed only after the page launch has been requested, so
                                    // the dialog covers the screen until then.
                                    pRoutePlannerDialog.dismiss();
                                } else {
                                    // Same code parsing as the branch above, but the ids come from
                                    // stationName2stationID.
                                    StartNameBox[0] = StartNameBox[0].substring(0, StartNameBox[0].indexOf(" "));
                                    if (StartNameBox[0].length() > 4) {
                                        StartNameBox[0] = StartNameBox[0].substring(0, StartNameBox[0].indexOf("/"));
                                    }
                                    EndNameBox[0] = EndNameBox[0].substring(0, EndNameBox[0].indexOf(" "));
                                    if (EndNameBox[0].length() > 4) {
                                        EndNameBox[0] = EndNameBox[0].substring(0, EndNameBox[0].indexOf("/"));
                                    }

                                    String StartST_string_filter_ID =
                                            stationName2stationID(StartNameBox[0]);
                                    String EndST_string_filter_ID =
                                            stationName2stationID(EndNameBox[0]);

                                    Bundle bd = new Bundle();
                                    bd.putString("toStationName", EndST_string_filter_ID);      //目的站
                                    bd.putString("fromStationName", StartST_string_filter_ID);  //起點站
                                    bd.putString("titelbar", "2024_version");
                                    IntentUtil.goAppInnerPage(getActivity(), TripPlanning2024.class, bd);

                                    // Only this offline branch logs "map_tripplan_go", using the
                                    // two ids joined together.
                                    SingleHttpClient.sendLogv2(getContext(), "map_tripplan_go", StartST_string_filter_ID + EndST_string_filter_ID);
                                    pRoutePlannerDialog.dismiss();
                                }
                            }
                        }
                    } else {


                        // Reached when either cleaned label is empty.
                        Toast.makeText(getContext(), "請填 起點 或 訖點....", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
        });

        // Run once per view setup, after the go button is wired; the three helpers are called in
        // this order.
        initHashMap();
        addTabViews();

        initRouteMap();


        // Clears the start field, resets its hint, refreshes, hides its clear icon and rebuilds
        // the station list as having no start.
        delete_start_et_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // setCurrentItemTabIndex2 is called with 3 before the text is cleared; the list
                // rebuild then reads the index back through getCurrentItemTabIndex2.
                setCurrentItemTabIndex2(TripMapFragment.this, 3);
                start_et.setText("");
                start_et.setHint("請選擇車站");
                mSlide_flag = false;
                triggerRefresh(TripMapFragment.this);

                delete_start_et_iv.setVisibility(View.GONE);
                go_bt_2024.setBackgroundResource(R.drawable.go_g);

                //補轉乘站
                try {

                    // populateDestList gets "0" for the start and the still-current EndStation,
                    // and StartStation is set to "0" only afterwards. Any exception is swallowed,
                    // so the clear always finishes.
                    populateDestList(TripMapFragment.this, null, getCurrentItemTabIndex2(TripMapFragment.this), "0", EndStation, null);
                    StartStation = "0";


                } catch (Exception e) {
                }
            }
        });

        // Clears the end field and rebuilds the list with the current StartStation and "0" for the
        // end. Unlike the start handler, it sets no hint.
        delete_end_et_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSlide_flag = false;
                triggerRefresh(TripMapFragment.this);
                end_et.setText("");
                end_et.setText("");

                delete_end_et_iv.setVisibility(View.GONE);
                go_bt_2024.setBackgroundResource(R.drawable.go_g);

                //補轉乘站
                try {


                    // EndStation is reset to "0" only after the rebuild, and any exception from it
                    // is swallowed.
                    populateDestList(TripMapFragment.this, null, getCurrentItemTabIndex2(TripMapFragment.this), StartStation, "0", null);
                    EndStation = "0";

                } catch (Exception e) {
                }

            }
        });

        // Both fields open the same filter dialog. et_type and the dialog argument record which
        // field receives the choice.
        start_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_type = "start_et";
                showFilterDialog(TripMapFragment.this, "start_et");
            }
        });

        end_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_type = "end_et";
                showFilterDialog(TripMapFragment.this, "end_et");
            }
        });

        // Swaps the two field texts, then derives both ids again from the swapped texts and
        // rebuilds the station list.
        search_switch_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mSlide_flag = false;
                triggerRefresh(TripMapFragment.this);

                String temp_QRY;
                temp_QRY = start_et.getText().toString();
                String tempStartST = temp_QRY;
                String tempEndST = end_et.getText().toString();

                start_et.setText(end_et.getText().toString());
                end_et.setText(temp_QRY);


                // Example: start "BL08 新埔" and end empty. After the swap the start is empty, so
                // StartStation becomes "0", the start clear icon is hidden and the end icon is
                // shown. The end gets code "BL08", which is 4 characters, so no '/' cut is made.
                if (start_et.getText().toString().length() > 0 && !start_et.getText().toString().equals("請選擇車站")
                        && !start_et.getText().toString().equals("請選擇車站")) {
                    tempStartST = start_et.getText().toString().substring(0, start_et.getText().toString().indexOf(" "));
                    if (tempStartST.length() > 4) {

                        tempStartST = tempStartST.substring(0, tempStartST.indexOf("/"));
                    }
                    // Swapped ids come from stationName2stationID whatever
                    // hasCommonValueYelloLineis holds.
                    StartStation = stationName2stationID(tempStartST);
                } else {

                    StartStation = "0";
                    delete_start_et_iv.setVisibility(View.GONE);
                    delete_end_et_iv.setVisibility(View.VISIBLE);
                }

                if (end_et.getText().toString().length() > 0 && !end_et.getText().toString().equals("請選擇車站")
                        && !end_et.getText().toString().equals("請選擇車站")) {
                    tempEndST = end_et.getText().toString().substring(0, end_et.getText().toString().indexOf(" "));

                    if (tempEndST.length() > 4) {

                        tempEndST = tempEndST.substring(0, tempEndST.indexOf("/"));
                    }
                    EndStation = stationName2stationID(tempEndST);
                } else {

                    EndStation = "0";
                    delete_start_et_iv.setVisibility(View.VISIBLE);
                    delete_end_et_iv.setVisibility(View.GONE);
                }

                // Hides a clear icon only when its temp value is empty. In the else branches
                // above, the temp still holds the text from before the swap, so the visibility set
                // there is kept.
                if (tempStartST.length() == 0) delete_start_et_iv.setVisibility(View.GONE);
                if (tempEndST.length() == 0) delete_end_et_iv.setVisibility(View.GONE);

                //補轉乘站
                try {

                    // Rebuilds with both recomputed ids; any exception is swallowed, as in the
                    // clear handlers.
                    populateDestList(TripMapFragment.this, null, getCurrentItemTabIndex2(TripMapFragment.this), StartStation, EndStation, null);

                } catch (Exception e) {
                }
            }
        });
//        add a sliding effect


        BottomSheetBehavior.from(fragmentTripMapBinding.bottomSheet).addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            //        create data counter
            int mSlide_count = 0;

            // Collapsing the route sheet hides the fare block and all four route panels; expanding
            // it calls triggerRefresh.
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

                switch (newState) {
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        cl_ticket.setVisibility(View.GONE);
                        include_route_line_info_traveltime.setVisibility(View.GONE);
                        include_route_line_info_transfertime.setVisibility(View.GONE);
                        include_route_line_info_walkingtime.setVisibility(View.GONE);
                        include_route_line_info_SplWalk.setVisibility(View.GONE);
                        break;

                    case BottomSheetBehavior.STATE_EXPANDED:
                        triggerRefresh(TripMapFragment.this);
                        break;

                    default:
                        break;
                }
            }

            // Changes the peek height according to how far the route sheet has been dragged.
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                // Converts the offset to a whole percentage by truncating the text at the decimal
                // point. For example, 0.53 gives "53.0...", which becomes 53, and a hidden-range
                // offset of -0.2 gives -20.
                String s = String.valueOf(slideOffset * 100);
                int sNew = Integer.parseInt(s.substring(0, s.indexOf('.')));    // 取得滑動 BottomSheet 滑到的百分比

                // Only 51 to 54 percent sets the peek to half the display height, for example 1000
                // px on a 2000 px display. Exactly 50 and 55 or more change nothing.
                if (sNew > 50) {
                    if (sNew < 55) {
                        Display display = getActivity().getWindowManager().getDefaultDisplay();
                        Point size = new Point();
                        display.getSize(size);
                        int height = size.y;
                        getBottomSheetBehavior(TripMapFragment.this).setPeekHeight(height / 2);

                    }
                } else if (sNew == 0) {

                    // A fully collapsed sheet, at 0 percent, sets the peek to a quarter of the
                    // display height, for example 500 px on a 2000 px display.
                    Display display = getActivity().getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);
                    int height = size.y;
                    getBottomSheetBehavior(TripMapFragment.this).setPeekHeight(height / 4);
                    mSlide_count = 1;

                }
            }
        });

        // The station-info sheet gets the same percentage rule, applied through its own behavior
        // getter.
        BottomSheetBehavior.from(fragmentTripMapBinding.bottomSheetStationInfo).addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            //        create data counter
            int mSlide_count = 0;

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

                // Settling or expanded resets this callback's mSlide_count to 0, and reaching 0
                // percent sets it to 1.
                switch (newState) {
                    case BottomSheetBehavior.STATE_SETTLING:
                    case BottomSheetBehavior.STATE_EXPANDED:

                        mSlide_count = 0;
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                // Same truncation as the route sheet. Because this sheet is hideable, hiding it
                // gives negative percentages, which match neither branch.
                String s = String.valueOf(slideOffset * 100);
                int sNew = Integer.parseInt(s.substring(0, s.indexOf('.')));

                if (sNew > 50) {
                    if (sNew < 55) {
                        Display display = getActivity().getWindowManager().getDefaultDisplay();
                        Point size = new Point();
                        display.getSize(size);
                        int height = size.y;
                        // Half the display height once 51 to 54 percent is reached.
                        getBottomSheetBehaviorStationInFo(TripMapFragment.this).setPeekHeight(height / 2);

                    }
                } else if (sNew == 0) {

                    Display display = getActivity().getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);
                    int height = size.y;
                    // A quarter of the display height at 0 percent.
                    getBottomSheetBehaviorStationInFo(TripMapFragment.this).setPeekHeight(height / 4);
                    mSlide_count = 1;

                }
            }
        });


        getActivity().getWindowManager().getDefaultDisplay().getSize(new Point());

        // The favorite button of the station widget, which is reached through the generated
        // binding rather than findViewById, goes to onFavoriteClick.
        fragmentTripMapBinding.viewIncludeStationInfo.stationWidgetView.ibFavorStation.setOnClickListener(this::onFavoriteClick);



        // Returns the root of the binding inflated at the start, which holds both sheets with
        // every listener attached.
        return fragmentTripMapBinding.getRoot();
    }




}
