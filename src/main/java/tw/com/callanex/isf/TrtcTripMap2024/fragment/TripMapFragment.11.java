/*
 * Implements a map screen where a tap on a zoomable station map is turned into image coordinates
 * and resolved to a station. What happens next depends on the selected tab index: either the
 * station fills the trip planner's start or end field, or a station info sheet opens with its
 * number icons, favourite state and a six-second countdown. The tapped station is stored in
 * startStation, which the direction menu, the next-train request and the sheets all read. The
 * timer fields are shared by startTimer and restTimer, so restTimer relies on a timer having been
 * started first.
 */
package tw.com.callanex.isf.TrtcTripMap2024.fragment;
import android.graphics.Point;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.FragmentTripMapBinding;
import tw.com.callanex.is.android05.databinding.StationWidgetMapV3Binding;
import tw.com.callanex.isf.Adapter.StationNameViewAdapterForMapTripPlan;
import tw.com.callanex.isf.Item;
import tw.com.callanex.isf.TrtcTripMap2024.CustomSpinner;
import tw.com.callanex.isf.gomap.entity.GetCategoryStationAmount;
import tw.com.callanex.isf.ticket.Station;
import tw.com.callanex.isf.util.SingleHttpClient;
import tw.com.callanex.isf.util.TrtcUtil;

public class TripMapFragment extends Fragment implements
        StationNameViewAdapterForMapTripPlan.OnItemClickListener {
    /**
     * Selects the tap behaviour: index 3 fills the start/end fields, and any other index opens the
     * station info sheet. It also indexes tabStringTexts to build the log key.
     */
    private Integer currentItemTabIndex = 0;
    /**
     * Indexed by currentItemTabIndex, so the array must have an entry for every tab index in use.
     */
    public static final String[] tabStringTexts;
    private List<GetCategoryStationAmount> categoryStationAmountList = new ArrayList<>();
    private Station startStation;
    private FragmentTripMapBinding fragmentTripMapBinding;
    ArrayList<SpinnerItem> Spinner_items;
    private BottomSheetBehavior bottomSheetBehavior;
    private BottomSheetBehavior bottomSheetBehaviorStationInFo;
    TextView start_et;
    TextView end_et;
    String et_type;
    String mFavoriteST;
    String mFavoriteSTName;
    TextView train_title_tv;
    /**
     * Holds the chosen start station id as a string, with "0" meaning none chosen; EndStation
     * follows the same rule and is reset to "0" when a tap hits no station.
     */
    String StartStation = "0";
    String EndStation = "0";
    private Boolean show3sec_flag = Boolean.FALSE;


    /**
     * Keeps the first occurrence of each value and then reverses the order, so ["A","B","A","C"]
     * becomes [A,B,C] and is returned as [C,B,A]. An empty list gives an empty list, and a null
     * list throws from the LinkedHashSet constructor.
     */
    public static List<String> removeDuplicatesAndReverse(List<String> originalList) {
        // 使用 LinkedHashSet 來去除重複項目並維持順序
        Set<String> uniqueSet = new LinkedHashSet<>(originalList);
        List<String> uniqueList = new ArrayList<>(uniqueSet);

        // 將去除重複後的 List 反轉
        Collections.reverse(uniqueList);

        return uniqueList;
    }

    /**
     * Builds one spinner entry per direction string in aList, then loads the station at position
     * Index. A string that matches no known name adds nothing, so the spinner can hold fewer
     * entries than aList, while Index still refers to aList.
     */
    private void resetLineMenu(List aList, int Index) {
        Spinner_items = new ArrayList<SpinnerItem>();
        for (String sID : (List<String>) aList) {

            // The result of findLine picks the icon variant for the ambiguous names "南港展覽館" and
            // "終點站".
            int snum = findLine(sID, startStation.id);
            // The title is reset on every pass, so it shows "終點站" only when the last entry
            // processed is a terminal entry.
            train_title_tv.setText("行駛方向");
            if (sID.contains("(") || sID.contains("（")) {
                // Entries in parentheses have their line suffix stripped before matching, so
                // "頂埔(板南線)" becomes "頂埔".
                String a = sID.replaceAll("\\(板南線\\)", "").replaceAll("（文湖線）", "").replaceAll("\\(文湖線\\)", "");
                if (a.equals("終點站(新北投)")) {
                    Spinner_items.add(new SpinnerItem(R.drawable.sticon_terminal_r22_light_2024, "終點站(新北投)"));
                } else if (a.equals("終點站(大安)")) {
                    Spinner_items.add(new SpinnerItem(R.drawable.sticon_terminal_11_light_2024, "終點站(大安)"));
                } else if (a.equals("頂埔")) {
                    Spinner_items.add(new SpinnerItem(R.drawable.sticon_76_light, "頂埔"));
                } else if (a.equals("南港展覽館")) {
                    if (snum == 5) {
                        Spinner_items.add(new SpinnerItem(R.drawable.sticon_31_bl_light_2024, "南港展覽館"));
                    } else if (snum == 1) {
                        Spinner_items.add(new SpinnerItem(R.drawable.sticon_31_br_light_2024, "南港展覽館"));
                    }
                }
            } else {
                // Removes every comma followed by digits 1 to 6, so "淡水,2" becomes "淡水" before the
                // name match.
                String a = sID.replaceAll(",[1-6]+", "");
                if (a.equals("淡水")) {
                    Spinner_items.add(new SpinnerItem(R.drawable.sticon_71_light_2024, "淡水"));
                } else if (a.equals("象山")) {
                    Spinner_items.add(new SpinnerItem(R.drawable.sticon_99_light_2024, "象山"));
                } else if (a.equals("南港展覽館")) {
                    // The id is parsed as a number, so "031" gives 31 and picks the first icon,
                    // while "010" gives 10 and picks the second. A non-numeric id throws
                    // NumberFormatException.
                    if (Integer.valueOf(startStation.id) > 30)
                        Spinner_items.add(new SpinnerItem(R.drawable.sticon_31_bl_light_2024, "南港展覽館"));
                    else
                        Spinner_items.add(new SpinnerItem(R.drawable.sticon_31_br_light_2024, "南港展覽館"));
                } else if (a.equals("頂埔")) {
                    Spinner_items.add(new SpinnerItem(R.drawable.sticon_76_light_2024, "頂埔"));
                } else if (a.equals("大安")) {
                    Spinner_items.add(new SpinnerItem(R.drawable.sticon_11_light_2024, "大安"));
                } else if (a.equals("北投")) {
                    Spinner_items.add(new SpinnerItem(R.drawable.sticon_64_light_2024, "北投"));
                } else if (a.equals("松山")) {
                    Spinner_items.add(new SpinnerItem(R.drawable.sticon_111_light_2024, "松山"));
                } else if (a.equals("新店")) {
                    Spinner_items.add(new SpinnerItem(R.drawable.sticon_33_light_2024, "新店"));
                } else if (a.equals("台電大樓")) {
                    Spinner_items.add(new SpinnerItem(R.drawable.sticon_40_light_2024, "台電大樓"));
                } else if (a.equals("南勢角")) {
                    Spinner_items.add(new SpinnerItem(R.drawable.sticon_48_light_2024, "南勢角"));
                } else if (a.equals("迴龍")) {
                    Spinner_items.add(new SpinnerItem(R.drawable.sticon_179_light_2024, "迴龍"));
                } else if (a.equals("蘆洲")) {
                    Spinner_items.add(new SpinnerItem(R.drawable.sticon_174_light_2024, "蘆洲"));
                } else if (a.equals("迴龍/蘆洲")) {
                    Spinner_items.add(new SpinnerItem(R.drawable.sticon_174_179_light_2024, "迴龍/蘆洲"));
                } else if (a.equals("亞東醫院")) {
                    Spinner_items.add(new SpinnerItem(R.drawable.sticon_80_light_2024, "亞東醫院"));
                } else if (a.equals("大坪林")) {
                    Spinner_items.add(new SpinnerItem(R.drawable.sticon_36_light_2024, "大坪林"));
                } else if (a.equals("動物園")) {
                    Spinner_items.add(new SpinnerItem(R.drawable.sticon_19_light_2024, "動物園"));
                }else if (a.equals("新北產業園區")) {
                    Spinner_items.add(new SpinnerItem(R.drawable.sticon_213_light_2024, "新北產業園區"));
                }else if (a.equals("終點站")) {
                    train_title_tv.setText("終點站");
                    // With snum from findLine, values 2/7 and 3/6 share an icon, and any value not
                    // listed adds no item.
                    if (snum == 1) {
                        Spinner_items.add(new SpinnerItem(R.drawable.sticon_terminal_br_light_2024, "終點站"));
                    } else if (snum == 2 || snum == 7) {
                        Spinner_items.add(new SpinnerItem(R.drawable.sticon_terminal_r_light_2024, "終點站"));
                    } else if (snum == 3 || snum == 6) {
                        Spinner_items.add(new SpinnerItem(R.drawable.sticon_terminal_g_light_2024, "終點站"));
                    } else if (snum == 4) {
                        Spinner_items.add(new SpinnerItem(R.drawable.sticon_terminal_o_light_2024, "終點站"));
                    } else if (snum == 5) {
                        Spinner_items.add(new SpinnerItem(R.drawable.sticon_terminal_bl_light_2024, "終點站"));
                    } else if (snum == 8) {
                        Spinner_items.add(new SpinnerItem(R.drawable.sticon_terminal_y_light_2024, "終點站"));
                    }
                    // For these two start ids the list's item at index 0 is removed and a
                    // station-specific terminal icon is appended in its place.
                    if (startStation.id.equals("032")) {
                        Spinner_items.remove(0);
                        Spinner_items.add(new SpinnerItem(R.drawable.sticon_terminal_g03_light_2024, "終點站"));
                    }

                    if (startStation.id.equals("065")) {
                        Spinner_items.remove(0);
                        Spinner_items.add(new SpinnerItem(R.drawable.sticon_terminal_r22_light_2024, "終點站"));
                    }
                } else {
                    train_title_tv.setText("行駛方向");
                }
            }
        }
        CustomSpinnerAdapter customItemAdapter = new CustomSpinnerAdapter(getContext(), Spinner_items);
        customItemAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        st_spinner.setAdapter(customItemAdapter);
        // The spinner's height is only known after layout, so the drop-down offset is set in a
        // posted runnable; this makes the list open just below the spinner.
        st_spinner.post(new Runnable() {
            @Override
            public void run() {
                st_spinner.setDropDownVerticalOffset(st_spinner.getHeight());
            }
        });

        // Skipped for an empty list, because aList.get(Index) would throw.
        if (aList.size() != 0)
            reflash(view_include_station_sub2, (String) aList.get(Index), startStation.id, Index);
    }

    /**
     * Cancels the running countdown and puts the remaining time back to the full 6000 ms.
     * mCountDownTimer must already exist, which is why the caller checks mTimeRunning first.
     */
    private void restTimer() {
        mCountDownTimer.cancel();
        mTimeLeftInMillis = 6000;
    }

    /**
     * Truncates the converted value: at density 2.75, 10 dp gives 27.5 and returns 27.
     */
    private int dipToPixels(float dipValue) {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }

    /**
     * Rounds by adding 0.5 before the cast: at density 2.75, 10 dp gives 27.5 + 0.5 and returns
     * 28, one more than dipToPixels.
     */
    private int dpToPx(float dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Sets the content description together with the image, so screen readers announce the same
     * meaning the picture shows.
     */
    private void setImgPicNDesc(ImageView img, int iConn, String sString) {
        img.setImageDrawable(ContextCompat.getDrawable(getActivity(), iConn));
        img.setContentDescription(sString);
    }

    private float lastX;
    private float lastY;

    /**
     * Treats a down/up pair as a tap on the map only when the finger barely moved. It then maps
     * the screen point to image pixels and acts on the station found there.
     */
    private void setOnTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:     //按下
                // The down position is rounded, while the up position is not, so the offset below
                // compares a rounded start with a raw end.
                lastX = Math.round(event.getX());
                lastY = Math.round(event.getY());
                break;
            case MotionEvent.ACTION_UP:
                float diffX = event.getX() - lastX;
                float diffY = event.getY() - lastY;
                // This is the squared distance, so the limit of 300 allows about 17.3 px of
                // movement. A move of (12,12) gives 288 and counts as a tap, while (13,12) gives
                // 313 and is ignored as a drag.
                long length = Math.round(diffX * diffX + diffY * diffY);
                if (event.getPointerCount() == 1 && length <= (10 * 30f)) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    if (fragmentTripMapBinding.givMap != null) {
                        // Uses the width ratio for both axes, which assumes the map is scaled
                        // uniformly.
                        float xRatio = fragmentTripMapBinding.givMap.getScaledWidth() / (float) fragmentTripMapBinding.givMap.getImageWidth();//縮放比例
                        float width = fragmentTripMapBinding.givMap.getImageWidth() * xRatio / 2;
                        float height = fragmentTripMapBinding.givMap.getImageHeight() * xRatio / 2;
                        // The formula treats getImageX/Y as the screen position of the image
                        // centre. For example, with imageWidth 1000 and scaledWidth 2000 the ratio
                        // is 2 and the half width is 1000; a touch at x 540 with imageX 540 gives
                        // (1000-540+540)/2 = 500, the image's middle column.
                        x = Math.round((width - (fragmentTripMapBinding.givMap.getImageX()) + x) / xRatio);
                        y = Math.round((height - (fragmentTripMapBinding.givMap.getImageY()) + y) / xRatio);
                        Point p = new Point(x, y);

                        Station n = findStation(p.x, p.y);//找是否在車站鄰域內
                        if (n != null) {
                            // Logs the tap under "map_" plus the current tab's text, with the
                            // station id.
                            SingleHttpClient.sendLogv2(getContext(), "map_" + tabStringTexts[currentItemTabIndex], n.id);
                            startStation = n;
                            // Only the first category entry whose station matches is passed to
                            // StationFoundConsumer; if none match, nothing is passed.
                            this.categoryStationAmountList.stream().filter(new StationMatchPredicate(n)).findFirst().ifPresent(new StationFoundConsumer());

                            if (currentItemTabIndex == 3) {
                                // Shows the trip sheet and hides the station info sheet, so only
                                // one sheet is visible at a time.
                                fragmentTripMapBinding.bottomSheet.setVisibility(View.VISIBLE);

                                if (bottomSheetBehaviorStationInFo != null)
                                    fragmentTripMapBinding.bottomSheetStationInfo.setVisibility(View.GONE);
                                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);


                                startStation = n;

                                ArrayList<Item> gFS = TrtcUtil.getAllFavorites(getActivity());
                                mFavoriteST = startStation.id;
                                mFavoriteSTName = startStation.name;
                                String SN = stationName2stationIDV2(mFavoriteST);
                                // The field label is the value from stationName2stationIDV2 for
                                // the id, a space, then the station name.
                                mFavoriteSTName = SN + " " + mFavoriteSTName;
                                // The fill order is: when the start field is empty, the tap fills
                                // it; otherwise it fills, or overwrites, the end field. So the
                                // first tap sets the start and later taps keep replacing the end.
                                if (start_et.getText().length() == 0 && end_et.getText().length() == 0) {
                                    start_et.setText(mFavoriteSTName);
                                    delete_start_et_iv.setVisibility(View.VISIBLE);
                                    StartsetText();
                                    et_type = "start_et";
                                    StartStation = startStation.id;
                                } else if (start_et.getText().length() == 0) {
                                    start_et.setText(mFavoriteSTName);
                                    delete_start_et_iv.setVisibility(View.VISIBLE);
                                    et_type = "start_et";
                                    // The go button gets the "go" background only when the end
                                    // field already holds a real selection rather than the "請選擇車站"
                                    // placeholder.
                                    if (end_et.getText().length() > 0 &&
                                            !start_et.getText().toString().equals("請選擇車站") &&
                                            !start_et.getText().toString().equals("請選擇車站") && !end_et.getText().toString().equals("請選擇車站") && !end_et.getText().toString().equals("請選擇車站")) {
                                        go_bt_2024.setBackgroundResource(R.drawable.go);
                                    }
                                    if (end_et.getText().toString().equals("請選擇車站") &&
                                            end_et.getText().toString().equals("請選擇車站") &&
                                            start_et.getText().toString().equals("請選擇車站") &&
                                            start_et.getText().toString().equals("請選擇車站")) {
                                        go_bt_2024.setBackgroundResource(R.drawable.go_g);
                                    }
                                    StartsetText();
                                    StartStation = startStation.id;

                                } else {
                                    end_et.setText(mFavoriteSTName);
                                    delete_end_et_iv.setVisibility(View.VISIBLE);
                                    EndStation = startStation.id;
                                    et_type = "end_et";
                                    // With a real start selection the button becomes "go";
                                    // otherwise it becomes "go_g".
                                    if (start_et.getText().length() > 0 && !start_et.getText().toString().equals("請選擇車站") && !start_et.getText().toString().equals("請選擇車站")) {
                                        if (end_et.getText().toString().equals("請選擇車站") &&
                                                end_et.getText().toString().equals("請選擇車站") &&
                                                start_et.getText().toString().equals("請選擇車站") &&
                                                start_et.getText().toString().equals("請選擇車站")
                                        ) {
                                            go_bt_2024.setBackgroundResource(R.drawable.go_g);
                                        } else {
                                            go_bt_2024.setBackgroundResource(R.drawable.go);
                                        }
                                    } else {
                                        go_bt_2024.setBackgroundResource(R.drawable.go_g);
                                    }
                                    EndsetText();
                                }


                                for (int i = 0; i < gFS.size(); i++) {
                                    if (gFS.get(i).getID().equals(startStation.id)) {
                                        mFavoriteST = startStation.id;
                                    }
                                }
                            }
                            // Any other tab opens the station info sheet and (re)starts the
                            // countdown.
                            if (currentItemTabIndex != 3) {
                                //倒數鈕停住
                                if (mTimeRunning == true) {
                                    restTimer();
                                }

                                // A new countdown starts only while show3sec_flag is false; the
                                // flag is cleared again in onFinish.
                                if (show3sec_flag == false) {
                                    startTimer();
                                }
                                startStation = n;

                                StationWidgetMapV3Binding stationWidgetMapV3Binding = fragmentTripMapBinding.viewIncludeStationInfo.stationWidgetView;
                                ImageView stationicon1 = stationWidgetMapV3Binding.stationicon1;
                                ImageView stationicon2 = stationWidgetMapV3Binding.stationicon2;
                                stationWidgetMapV3Binding.tvStationNameMap.setText(n.name);

                                // The heart icon shows "like" when any saved favourite has the
                                // same id as the tapped station.
                                Boolean booleanFlag = false;
                                ArrayList<Item> gFS = TrtcUtil.getAllFavorites(getActivity());
                                for (int i = 0; i < gFS.size(); i++) {
                                    if (gFS.get(i).getID().equals(startStation.id)) {
                                        booleanFlag = true;
                                    }
                                }
                                if (booleanFlag) {
                                    fragmentTripMapBinding.viewIncludeStationInfo.stationWidgetView.ibFavorStation.setImageResource(R.drawable.like);
                                } else {
                                    fragmentTripMapBinding.viewIncludeStationInfo.stationWidgetView.ibFavorStation.setImageResource(R.drawable.unlike);
                                }


                                TrtcUtil.setStationNumberIcon_V2(startStation.id.toString(), stationicon1, stationicon2, getContext());//設置站號icon
                                if (fragmentTripMapBinding.bottomSheet != null) {
                                    fragmentTripMapBinding.bottomSheet.setVisibility(View.GONE);
                                }
                                fragmentTripMapBinding.bottomSheetStationInfo.setVisibility(View.VISIBLE);
                                // Redraws the map for the current tab with no extra highlight
                                // arguments.
                                drawMap(null, currentItemTabIndex, null, null, null);
                                bottomSheetBehaviorStationInFo.setState(BottomSheetBehavior.STATE_COLLAPSED);
                                Display display = getActivity().getWindowManager().getDefaultDisplay();
                                Point size = new Point();
                                display.getSize(size);
                                int screenHeight = size.y;
                                // The peek height is half the screen height in pixels, so a 2400
                                // px tall display peeks at 1200 px.
                                bottomSheetBehaviorStationInFo.setPeekHeight(screenHeight / 2);
                            }
                        } else {
                            EndStation = "0";
                        }
                    }
                }
                break;
        }
    }

    View view_include_station_sub1;
    View view_include_station_sub2;

    /**
     * A null or blank description shows "無". Otherwise each <BR>/<br> becomes a newline and every
     * V or v is removed, so "A<br>V1" shows as "A" and "1" on two lines. The content description
     * prefixes descPre to the shown text.
     */
    private void setWrapContent(View root, int id, String descPre, String strDesc) {
        String topText = ((strDesc == null || strDesc.trim().equals("")) ? "無" :
                strDesc.replaceAll("<BR>", "\n").replaceAll("<br>", "\n").replaceAll("[Vv]", ""));
        TextView textView = root.findViewById(id);
        textView.setText(topText);
        textView.setContentDescription(descPre + " " + topText);
    }

    ImageView delete_start_et_iv;
    ImageView delete_end_et_iv;

    private void showNextTrain(View view) {
        // A failure in the next-train request is only logged under the "countdown" tag, so the
        // screen stays usable.
        try {
            callWS_NextTrain(view_include_station_sub1, startStation.id);
        } catch (Exception e) {
            Log.e("countdown", e.getMessage());
        }
    }

    /**
     * Starts a countdown from mTimeLeftInMillis that ticks every second. Each call builds a new
     * timer, so callers must cancel the old one through restTimer first.
     */
    private void startTimer() {
        mCountDownTimer = new CountDownTimer(mTimeLeftInMillis, 1000) {
            @Override
            public void onTick(long l) {
                // Each tick hands the remaining milliseconds to updateTimeLeft.
                TripMapFragment.updateTimeLeft(TripMapFragment.this, l);
            }

            @Override
            public void onFinish() {

                TripMapFragment.restartTimer(TripMapFragment.this);

                // When the countdown ends, the hint row is hidden if either title view exists and
                // show3sec_flag is cleared; any exception here is ignored.
                try {
                    if (TripMapFragment.getFragmentTripMapBinding(TripMapFragment.this).tvTitleMapMain2 != null) {
                        TripMapFragment.getFragmentTripMapBinding(TripMapFragment.this).llHint.setVisibility(View.INVISIBLE);
                    }
                    if (TripMapFragment.getFragmentTripMapBinding(TripMapFragment.this).tvTitleMapMain1 != null) {
                        TripMapFragment.getFragmentTripMapBinding(TripMapFragment.this).llHint.setVisibility(View.INVISIBLE);
                    }
                    TripMapFragment.setShow3secFlag(TripMapFragment.this, false);

                } catch (Exception e) {

                }
            }
        }.start();
        // Set only after start(), so that restTimer is never called on a null timer.
        mTimeRunning = true;
    }

    ImageView go_bt_2024;

    /**
     * Always restored to 6000 ms by restTimer; a new countdown runs for this many milliseconds.
     */
    private long mTimeLeftInMillis = 6000;

    private CountDownTimer mCountDownTimer;
    /**
     * True once a countdown has been started; setOnTouchEvent reads it to decide whether to cancel
     * before starting another.
     */
    private boolean mTimeRunning;

    /**
     * Pairs a drawable resource id with its label, so that one direction entry can be shown in the
     * spinner through CustomSpinnerAdapter.
     */
    public class SpinnerItem {
        private int imageResource;
        private String text;

        public SpinnerItem(int imageResource, String text) {
            this.imageResource = imageResource;
            this.text = text;
        }

        public int getImageResource() {
            return imageResource;
        }

        public String getText() {
            return text;
        }
    }

    /**
     * Receives a new adapter and drop-down offset each time resetLineMenu runs.
     */
    CustomSpinner st_spinner;
}
