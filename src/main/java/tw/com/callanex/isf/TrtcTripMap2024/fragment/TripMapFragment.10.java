/*
 * Drives a station-map screen with tabs: switching tabs clears or fills the start and end fields,
 * chooses between a station-info bottom sheet and a route bottom sheet, and sets funType and the
 * titles for the chosen function. Table rows are built in code to show bicycle and pet access for
 * the current startStation, whose id picks the wording and colour. Other helpers call a next-train
 * web service, turn locker XML into string arrays, open the route detail screen, and draw the
 * outlines of the station hit polygons. The methods share startStation, the
 * StartStation/EndStation id strings, the two tab indices and several view fields, which the row
 * builders overwrite on each call.
 */
package tw.com.callanex.isf.TrtcTripMap2024.fragment;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.FragmentTripMapBinding;
import tw.com.callanex.isf.Adapter.StationNameViewAdapterForMapTripPlan;
import tw.com.callanex.isf.TrtcTripMap2024.activity.TripPlanActivity_mulit_route_2025;
import tw.com.callanex.isf.TrtcTripMap2024.entity.RouteOutline;
import tw.com.callanex.isf.ticket.Station;
import tw.com.callanex.isf.util.HttpUtil;
import tw.com.callanex.isf.util.Polygon;
import tw.com.callanex.isf.util.STUtil;
import tw.com.callanex.isf.util.SingleHttpClient;
import tw.com.callanex.isf.util.TrtcUtil;

public class TripMapFragment extends Fragment implements StationNameViewAdapterForMapTripPlan.OnItemClickListener {
    /**
     * Station that the bike and pet rows describe and that the route tab uses to prefill the start
     * field; selectTab sets it to null when the previous tab was index 3.
     */
    private Station startStation;
    /**
     * Decides which switch branch selectTab runs, so it must hold the wanted tab index before
     * selectTab is called.
     */
    private Integer currentItemTabIndex = 0;
    /**
     * Starts at -1, so no tab counts as previous on the first call; selectTab compares it with 3
     * before deciding whether to drop startStation.
     */
    private Integer previousItemTabIndex = -1;
    // 刪除
    ImageView delete_start_et_iv, delete_end_et_iv;
    // include
    View include_route_line_info_traveltime, include_route_line_info_transfertime;
    // Bottom Sheet 彈出顯示
    private BottomSheetBehavior bottomSheetBehavior;
    private BottomSheetBehavior bottomSheetBehaviorStationInFo;
    TableRow tr3, tr5;
    /**
     * Indexed by tab position in selectTab; selectTab gives unselected tabs an icon from this
     * array.
     */
    public static final int[] tabSelectedIcons;
    /**
     * selectTab gives the selected tab its icon from this array, so both arrays need an entry for
     * every child of the tab strip.
     */
    public static final int[] tabUnSelectedIcons;
    private FragmentTripMapBinding fragmentTripMapBinding;
    /**
     * These four view fields are reassigned each time createBikeRow or createPetRow runs, so
     * afterwards they point to the views of whichever row was built last.
     */
    LinearLayout ll_TableRow;
    ImageView im_TableRow;
    TextView tv_TableRow,tv_TableRow_bike;
    /**
     * Maps each polygon to its station; drawStationPolygons walks this map to outline every
     * polygon.
     */
    private HashMap<Polygon, Station> stationPolygon = new HashMap<>();
    /**
     * Holds -1 until a tab branch in selectTab sets it to 4, 0, 2 or 9.
     */
    private int funType = -1;
    /**
     * Start and end station ids as strings, with "0" meaning no station chosen; the route tab puts
     * startStation.id into StartStation.
     */
    String StartStation = "0", EndStation = "0";
    ConstraintLayout cl_ticket;
    Boolean mSlide_flag;
    TextView start_et, end_et;
    /**
     * Texts of the start and end fields as last recorded; updateTicketVisibility compares the
     * fields with them but never writes them itself.
     */
    private String lastStartST = "";
    private String lastEndST = "";

    /**
     * Builds a table row with the bike icon, a label, an info button and a status text for
     * startStation, so startStation must not be null here. The row is stored in tr3 and also
     * returned.
     */
    private TableRow createBikeRow() {
        // 表格行
        tr3 = new TableRow(getContext());
        tr3.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.textview_border_click_old));
        tr3.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));
        tr3.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        //ll
        ll_TableRow = new LinearLayout(getContext());
        ll_TableRow.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        ll_TableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
        //圖
        im_TableRow = new ImageView(getContext());
        im_TableRow.setImageResource(R.drawable.bike);
        // LinearLayout.LayoutParams sizes are raw pixels, so the icon is 140 by 140 px whatever
        // the screen density, and the info button below is 60 by 60 px.
        im_TableRow.setLayoutParams(new LinearLayout.LayoutParams(140, 140));
        im_TableRow.setPadding(10, 0, 10, 0);
        //鍵圖
        ImageView im_info = new ImageView(getContext());
        im_info.setImageResource(R.drawable.ic_info);
        im_info.setLayoutParams(new LinearLayout.LayoutParams(60, 60));
        im_info.setPadding(10, 0, 10, 0);
        //文
        tv_TableRow = new TextView(getContext());
        tv_TableRow.setTextColor(Color.BLACK);
        tv_TableRow.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        tv_TableRow.setText("帶自行車\n搭捷運");
        // Only the label is hidden from accessibility services; the status text and the icons stay
        // visible to them.
        tv_TableRow.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        tv_TableRow_bike = new TextView(getContext());
        tv_TableRow_bike.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
       // The status text gets a fixed width from STUtil.Companion.getPixels with 120, so its
       // multi-line messages wrap inside the second cell.
       tv_TableRow_bike.setWidth(STUtil.Companion.getPixels(getContext(), 120));

        //setText 文
        ll_TableRow.addView(im_TableRow);
        // The row holds two cells: the LinearLayout with icon, label and (added later) info
        // button, then the status text added at the end.
        ll_TableRow.addView(tv_TableRow);
        tr3.addView(ll_TableRow);
        //setText 文
        List<String> noBicycle = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.nobicycle)));
        //判斷狀態
        if("031".equals(startStation.id)){
            //文湖線
            tv_TableRow_bike.setText("平日10-16時、22時至\n營運結束及假日全天\n開放自行車進出\n「文湖線不開放自行車進出」\n");
            tv_TableRow_bike.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            tv_TableRow_bike.setTextColor(Color.RED);
        }else if("036".equals(startStation.id)||"047".equals(startStation.id)||"123".equals(startStation.id)){
            //號數036,047,123 / 環狀線
            tv_TableRow_bike.setText("平日10-16時、22時至\n營運結束及假日全天\n開放自行車進出\n「環狀線不開放自行車進出」\n");
            tv_TableRow_bike.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            tv_TableRow_bike.setTextColor(Color.RED);
        }else{
            //如果包含就紅色
            if(noBicycle.contains(startStation.id)){
                tv_TableRow_bike.setText("不開放自行車進出\n");
                tv_TableRow_bike.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tv_TableRow_bike.setTextColor(Color.RED);
            }else{
                //不包含就黑色
                tv_TableRow_bike.setText("平日10-16時、22時至\n營運結束及假日全天\n開放自行車進出\n");
                tv_TableRow_bike.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                tv_TableRow_bike.setTextColor(Color.BLACK);
            }
        }

        //鍵彈窗
        im_info.setVisibility(View.VISIBLE);
        // A tap on the info button goes to callBikeInfo with the clicked view.
        im_info.setOnClickListener(this::callBikeInfo);

        tv_TableRow_bike.setGravity(Gravity.CENTER_VERTICAL);
        // The info button is added after the label, so it sits at the right end of the first cell.
        ll_TableRow.addView(im_info);
        tr3.addView(tv_TableRow_bike);
        return tr3;
    }

    static void callBikeInfoClick(TripMapFragment fragment) {
        // Static helper that only forwards to loadTrainTimetable on the fragment passed in.
        fragment.loadTrainTimetable();
    }
    // tv_TableRow 帶寵物
    private TableRow createPetRow() {
        // 表格行
        tr5= new TableRow(getContext());
        tr5.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.textview_border_click_old));
        tr5.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));
        tr5.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        //ll
        ll_TableRow= new LinearLayout(getContext());
        ll_TableRow.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        ll_TableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
        //圖
        im_TableRow = new ImageView(getContext());
        im_TableRow.setImageResource(R.drawable.pet);
        im_TableRow.setLayoutParams(new LinearLayout.LayoutParams(140, 140));
        im_TableRow.setPadding(10, 0, 10, 0);
        ImageView im_infoPet = new ImageView(getContext());
        im_infoPet.setImageResource(R.drawable.ic_info);
        im_infoPet.setLayoutParams(new LinearLayout.LayoutParams(60, 60));
        im_infoPet.setPadding(10, 0, 10, 0);
        //文
        tv_TableRow = new TextView(getContext());
        tv_TableRow.setTextColor(Color.BLACK);
        tv_TableRow.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        tv_TableRow.setText("帶寵物    \n搭捷運");
        tv_TableRow.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        //文 帶寵物
        tv_TableRow_bike = new TextView(getContext());
        tv_TableRow_bike.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        tv_TableRow_bike.setWidth(STUtil.Companion.getPixels(getContext(), 120));
        //setText 文
        ll_TableRow.addView(im_TableRow);
        ll_TableRow.addView(tv_TableRow);
        tr5.addView(ll_TableRow);
        //setText 文
        List<String> noPet = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.nopet)));
        //判斷狀態
        if("031".equals(startStation.id)){
            //文湖線
            tv_TableRow_bike.setText("平日10-16時、22時至\n營運結束及假日全天\n開放寵物車進出\n「文湖線不開放寵物車進出」\n");
            tv_TableRow_bike.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            tv_TableRow_bike.setTextColor(Color.RED);
        }else if("036".equals(startStation.id)||"047".equals(startStation.id)||"123".equals(startStation.id)){
            //號數036,047,123 / 環狀線
            tv_TableRow_bike.setText("平日10-16時、22時至\n營運結束及假日全天\n開放寵物車進出\n「環狀線不開放寵物車進出」\n");
            tv_TableRow_bike.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            tv_TableRow_bike.setTextColor(Color.RED);
        }else{
            //如果包含就紅色
            if(noPet.contains(startStation.id)){
                tv_TableRow_bike.setText("不開放寵物車進出\n");
                tv_TableRow_bike.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tv_TableRow_bike.setTextColor(Color.RED);
            }else{
                //不包含就黑色
                tv_TableRow_bike.setText("平日10-16時、22時至\n營運結束及假日全天\n開放寵物車進出\n");
                tv_TableRow_bike.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                tv_TableRow_bike.setTextColor(Color.BLACK);
            }
        }

        //鍵彈窗
        im_infoPet.setVisibility(View.VISIBLE);
        // A tap on this info button goes to showPetMetroInfo.
        im_infoPet.setOnClickListener(this::showPetMetroInfo);

        tv_TableRow_bike.setGravity(Gravity.CENTER_VERTICAL);
        ll_TableRow.addView(im_infoPet);
        tr5.addView(tv_TableRow_bike);
        return tr5;
    }
    static void callPetInfoClick(TripMapFragment fragment) {
        // Static helper that only forwards to startCountdown on the fragment passed in.
        fragment.startCountdown();
    }

    /**
     * Styles each child of tabNew as selected or unselected. For the child at selectedTabIndex it
     * scrolls the strip to centre that tab, then runs the branch chosen by currentItemTabIndex,
     * not by selectedTabIndex. The two should match, so callers set currentItemTabIndex first.
     */
    private void selectTab(LinearLayout tabNew, int selectedTabIndex) {

        for (int i = 0; i < tabNew.getChildCount(); i++) {
            View tabView = tabNew.getChildAt(i);
            // Every child of tabNew must contain a view with id tab_icon, or setImageResource
            // below fails on null.
            ImageView imageView = tabView.findViewById(R.id.tab_icon);

            if (i == selectedTabIndex) {
                // 選取的 Tab
                imageView.setImageResource(tabUnSelectedIcons[i]);
                tabView.setBackgroundResource(R.drawable.layerlist_go_map_tab_selected);

                int tabWidth = tabView.getWidth();
                int tabStart = tabView.getLeft();
                // Centres the tab in the scroll view: for a tab with left 600 and width 200 in a
                // strip 800 wide, the result is 600 + 100 - 400 = 300.
                int scrollX = tabStart + tabWidth / 2 - fragmentTripMapBinding.hsvTab.getWidth() / 2;
                fragmentTripMapBinding.hsvTab.smoothScrollTo(scrollX, 0);

                // Runs before the switch, so coming back from the route tab drops its station;
                // choosing tab 3 again while on it also clears startStation, and the route tab
                // then clears its fields.
                if (previousItemTabIndex == 3) {
                    startStation = null;
                }
                switch (currentItemTabIndex) {
                    case 0:
                        fragmentTripMapBinding.llHint.setVisibility(View.VISIBLE);

                        // 旅程時間
                        currentItemTabIndex = 0;

                        // The assignment has the same effect with or without this check; the check
                        // only skips writing a value that is already there.
                        if (previousItemTabIndex != 0) {
                            previousItemTabIndex = 0;
                        }

                        funType = 4;
                        fragmentTripMapBinding.tvTitleMapMain1.setText("旅程時間");

                        // 起訖站有任一已填入時，清除起訖站文字
                        if (!start_et.getText().toString().startsWith("請")
                                || !end_et.getText().toString().startsWith("請")) {
                            // 刪除
                            start_et.setText("");
                            delete_start_et_iv.setVisibility(View.GONE);
                            end_et.setText("");
                            delete_end_et_iv.setVisibility(View.GONE);

                            // In this tab only EndStation is reset, so StartStation keeps whatever
                            // id it held before; the fare, discount and weather tabs reset both.
                            EndStation = "0";

                            fragmentTripMapBinding.tvTitleMapMain2.bringToFront();
                            fragmentTripMapBinding.tvTitleMapMain2.setText("請點選車站");
                        }


                        // Bottom Sheet 彈出顯示
                        if (bottomSheetBehavior != null) {
                            // Hides the route sheet only when its behaviour object exists; with no
                            // behaviour the sheet's visibility is left unchanged.
                            fragmentTripMapBinding.bottomSheet.setVisibility(View.GONE);
                        }
                        // 如果 startStation 不是 null 就顯示車站資訊 BottomSheetStationInfo
                        if (startStation != null) {

                            fragmentTripMapBinding.bottomSheetStationInfo.setVisibility(View.VISIBLE);
                            fragmentTripMapBinding.tvTitleMapMain2.bringToFront();

                            fragmentTripMapBinding.tvTitleMapMain2.setText("請點選車站");
                        }
                        break;
                    case 1:
                        fragmentTripMapBinding.llHint.setVisibility(View.VISIBLE);

                        // 全票票價模組
                        currentItemTabIndex = 1;

                        if (previousItemTabIndex != 1) {
                            previousItemTabIndex = 1;
                        }

                        funType = 0;
                        fragmentTripMapBinding.tvTitleMapMain1.setText("全票票價");

                        // 起訖站有任一已填入時，清除起訖站文字
                        if (!start_et.getText().toString().startsWith("請")
                                || !end_et.getText().toString().startsWith("請")) {
                            // 刪除
                            start_et.setText("");
                            delete_start_et_iv.setVisibility(View.GONE);
                            end_et.setText("");
                            delete_end_et_iv.setVisibility(View.GONE);

                            StartStation = "0";
                            EndStation = "0";

                            fragmentTripMapBinding.tvTitleMapMain2.bringToFront();
                            fragmentTripMapBinding.tvTitleMapMain2.setText("請點選車站");
                        }
                        // Bottom Sheet 彈出顯示
                        if (bottomSheetBehavior != null) {
                            fragmentTripMapBinding.bottomSheet.setVisibility(View.GONE);
                        }
                        // 如果 startStation 不是 null 就顯示車站資訊 BottomSheetStationInfo
                        if (startStation != null) {

                            fragmentTripMapBinding.bottomSheetStationInfo.setVisibility(View.VISIBLE);
                            fragmentTripMapBinding.tvTitleMapMain2.bringToFront();
                            fragmentTripMapBinding.tvTitleMapMain2.setText("請點選車站");
                            // The station id strings are reset here as well, so a fare tab never
                            // starts with an old route's ids even when the text fields were
                            // already prompts.
                            StartStation = "0";
                            EndStation = "0";
                        }
                        break;
                    case 2:
                        fragmentTripMapBinding.llHint.setVisibility(View.VISIBLE);

                        // 優待票/愛心票總覽
                        currentItemTabIndex = 2;
                        if (previousItemTabIndex != 2) {
                            previousItemTabIndex = 2;
                        }

                        funType = 2;
                        fragmentTripMapBinding.tvTitleMapMain1.setText("優待票/愛心票");
                        // 起訖站有任一已填入時，清除起訖站文字
                        if (!start_et.getText().toString().startsWith("請")
                                || !end_et.getText().toString().startsWith("請")) {
                            // 刪除
                            start_et.setText("");
                            delete_start_et_iv.setVisibility(View.GONE);
                            end_et.setText("");
                            delete_end_et_iv.setVisibility(View.GONE);

                            StartStation = "0";
                            EndStation = "0";

                            fragmentTripMapBinding.tvTitleMapMain2.bringToFront();
                            fragmentTripMapBinding.tvTitleMapMain2.setText("請點選車站");
                        }
                        // Bottom Sheet 彈出顯示
                        if (bottomSheetBehavior != null) {
                            fragmentTripMapBinding.bottomSheet.setVisibility(View.GONE);
                        }
                        // 如果 startStation 不是 null 就顯示車站資訊 BottomSheetStationInfo
                        if (startStation != null) {
                            fragmentTripMapBinding.bottomSheetStationInfo.setVisibility(View.VISIBLE);
                            fragmentTripMapBinding.tvTitleMapMain2.bringToFront();
                            fragmentTripMapBinding.tvTitleMapMain2.setText("請點選車站");
                            StartStation = "0";
                            EndStation = "0";
                        }
                        break;
                    case 3:
                        // The route tab hides the hint bar and always sets previousItemTabIndex to
                        // 3, so the next selectTab call will drop startStation.
                        fragmentTripMapBinding.llHint.setVisibility(View.GONE);

                        currentItemTabIndex = 3;
                        previousItemTabIndex = 3;
                        // A station picked on another tab becomes the route start: its id goes
                        // into StartStation, the start field shows the value from
                        // stationName2stationIDV2 and the station name, and the end field is left
                        // empty.
                        if (startStation != null) {
                            StartStation = startStation.id;
                            start_et.setText(stationName2stationIDV2(StartStation) + " " + startStation.name);
                            end_et.setText("");

                            delete_start_et_iv.setVisibility(View.VISIBLE);
                            delete_end_et_iv.setVisibility(View.GONE);

                            // drawMap gets the route tab index, the start id and "0" as the end
                            // id, because no end station exists yet.
                            drawMap(null, currentItemTabIndex, startStation.id, "0", null);
                        } else {
                            // 刪除起訖站
                            if (start_et.getText().length() > 0) {
                                start_et.setText("");
                                delete_start_et_iv.setVisibility(View.GONE);
                            }
                            if (end_et.getText().length() > 0) {
                                end_et.setText("");
                                delete_end_et_iv.setVisibility(View.GONE);
                            }
                        }

                        if (bottomSheetBehaviorStationInFo != null) {
                            fragmentTripMapBinding.bottomSheetStationInfo.setVisibility(View.GONE);
                        }

                        // Unlike the other tabs, this branch calls bottomSheetBehavior without a
                        // null check, so the route sheet behaviour must be set up before tab 3 is
                        // chosen.
                        fragmentTripMapBinding.bottomSheet.setVisibility(View.VISIBLE);
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

                        Display display = getActivity().getWindowManager().getDefaultDisplay();
                        Point size = new Point();
                        display.getSize(size);
                        int height = size.y;

                        //设置手机屏幕的1/4高度为peekHeight
                        bottomSheetBehavior.setPeekHeight(height / 4);
                        break;
                    case 4:
                        fragmentTripMapBinding.llHint.setVisibility(View.VISIBLE);

                        // 車站天氣
                        currentItemTabIndex = 4;
                        if (previousItemTabIndex != 4) {
                            previousItemTabIndex = 4;
                        }

                        funType = 9;
                        fragmentTripMapBinding.tvTitleMapMain1.setText("車站天氣");

                        // 起訖站有任一已填入時，清除起訖站文字
                        if (!start_et.getText().toString().startsWith("請")
                                || !end_et.getText().toString().startsWith("請")) {
                            // 刪除
                            start_et.setText("");
                            delete_start_et_iv.setVisibility(View.GONE);
                            end_et.setText("");
                            delete_end_et_iv.setVisibility(View.GONE);

                            StartStation = "0";
                            EndStation = "0";

                            fragmentTripMapBinding.tvTitleMapMain2.bringToFront();
                            fragmentTripMapBinding.tvTitleMapMain2.setText("請點選車站");
                        }
                        // Bottom Sheet 彈出顯示
                        if (bottomSheetBehavior != null) {
                            fragmentTripMapBinding.bottomSheet.setVisibility(View.GONE);
                        }
                        // Same handling as the fare tabs: a selected station reopens the info
                        // sheet, and both id strings go back to "0".
                        if (startStation != null) {

                            fragmentTripMapBinding.bottomSheetStationInfo.setVisibility(View.VISIBLE);
                            fragmentTripMapBinding.tvTitleMapMain2.bringToFront();
                            fragmentTripMapBinding.tvTitleMapMain2.setText("請點選車站");
                            StartStation = "0";
                            EndStation = "0";

                        }
                        break;
                }

            } else {
                // 未選取的 Tab
                tabView.setBackgroundResource(R.drawable.shape_go_map_tab_not_selected);
                imageView.setImageResource(tabSelectedIcons[i]);
            }

        }

    }

    /**
     * Opens TripPlanActivity_mulit_route_2025 for one route. The start and end ids come from the
     * route outline's sid and eid, and the outline and detail list travel as extras. route_details
     * must be a Serializable List, since the cast fails at run time otherwise.
     */
    private void openRouteDetail(RouteOutline.DataBean route_outline, List route_details) {
        // Sends log code "31" through SingleHttpClient before the activity starts.
        SingleHttpClient.sendLog(getActivity(), "31");
        Intent intent = new Intent(getActivity(), TripPlanActivity_mulit_route_2025.class);
        intent.putExtra("StartStation", route_outline.getSid());
        intent.putExtra("EndStation", route_outline.getEid());
        intent.putExtra("route_outline", route_outline);
        intent.putExtra("route_details", (Serializable) route_details);
        startActivity(intent);
    }

    /**
     * Builds the next-train URL from the wsapp link, the GetNextTrain operation name and stnid set
     * to strStartID, then POSTs it with a null body. Any exception is logged and gives back an
     * empty string, so callers can't tell a failure from an empty reply.
     */
    private String fetchNextTrain(String strStartID) {
        String strLink = getString(R.string.link_wsapp) + getString(R.string.op_GetNextTrain) + "?stnid=" + strStartID;

        // call WebService
        try {
            String URL_request = strLink;

            return HttpUtil.CallWSByHttps_POST(URL_request, null);
        } catch (Exception ex) {
            Log.e("TimeFragment", "callNextTrain" + ex.getMessage());
            return "";
        }
    }

    // 分析 Closet XML
    private ArrayList parseClosetXML(String strXML) {
        ArrayList AL = new ArrayList<String[]>();
        NodeList nodes = TrtcUtil.GetElement(strXML).getElementsByTagName("Detail");
        if (nodes.getLength() > 0) {
            for (int i = 0; i < nodes.getLength(); i++) {
                Element element = (Element) nodes.item(i);
                String StationCloset = element.getAttribute("ClosetDescription").trim();
                String SmallAmount = element.getAttribute("SmallAmount").trim();
                String SmallGrid = element.getAttribute("SmallGrid").trim();
                String BigAmount = element.getAttribute("BigAmount").trim();
                String BigGrid = element.getAttribute("BigGrid").trim();

                String[] closet = new String[6];
                closet[0] = StationCloset;
                closet[1] = SmallAmount;
                closet[2] = SmallGrid;
                closet[3] = BigAmount;
                closet[4] = BigGrid;
                AL.add(closet);
            }
        }
        return AL;
    }

    /**
     * Shows the ticket panel and both route info includes only when mSlide_flag is true and
     * neither field text differs from the last recorded texts; a changed start or end text first
     * sets the flag back to false, which hides them.
     */
    private void updateTicketVisibility() {
                String start = start_et.getText().toString();
                String end = end_et.getText().toString();

                if (!start.equals(lastStartST) || !end.equals(lastEndST )) {
                    mSlide_flag = false; //重置滑動狀態
                }
                // The comparison unboxes mSlide_flag, so it must be non-null whenever both texts
                // still equal lastStartST and lastEndST.
                if (mSlide_flag == true) {
                    cl_ticket.setVisibility(View.VISIBLE);
                    include_route_line_info_traveltime.setVisibility(View.VISIBLE);
                    include_route_line_info_transfertime.setVisibility(View.VISIBLE);
                } else {
                    cl_ticket.setVisibility(View.GONE);
                    include_route_line_info_traveltime.setVisibility(View.GONE);
                    include_route_line_info_transfertime.setVisibility(View.GONE);
                }
            }

    /**
     * Draws each station polygon as a closed outline with the given paint; the map's order does
     * not matter, since every polygon is drawn on its own.
     */
    private void drawStationPolygons(Canvas canvas, Paint paint) {
        for (Map.Entry<Polygon, Station> entry : stationPolygon.entrySet()) {
            Polygon polygon = entry.getKey();
            int polyX[] = polygon.getPolyX();
            int polyY[] = polygon.getPolyY();

            // Edge i joins vertex i-1 to vertex i, and at i = 0 it joins the last vertex to the
            // first, which closes the shape. For 3 sides the edges are 2→0, 0→1 and 1→2. A polygon
            // with 0 sides draws nothing, and polySides must not exceed the length of either
            // array.
            for (int i = 0; i < polygon.getPolySides(); i++) {
                if (i == 0)
                    canvas.drawLine(polyX[polygon.getPolySides() - 1], polyY[polygon.getPolySides() - 1], polyX[0], polyY[0], paint);
                else
                    canvas.drawLine(polyX[i - 1], polyY[i - 1], polyX[i], polyY[i], paint);
            }
        }
    }
}
