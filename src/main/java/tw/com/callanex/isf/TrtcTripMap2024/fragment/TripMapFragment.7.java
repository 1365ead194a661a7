/*
 * Builds a station-detail screen for one start station from three included sub-layouts. In the
 * second sub-layout, a station spinner sits with previous and next buttons. The buttons move a
 * shared current index, and two flags tell the spinner listener whether a selection came from
 * them; then reflash redraws for the chosen destination. The first sub-layout lists exits as table
 * rows read from DAO_Exit through mSU. The third loads a station map image, a WebView whose links
 * are checked against URL rules, and bus, parking and bike buttons. startStation must be set
 * before any init or list method runs, because all of them read its id.
 */
package tw.com.callanex.isf.TrtcTripMap2024.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Adapter.StationNameViewAdapterForMapTripPlan;
import tw.com.callanex.isf.DAO.DAO_Exit;
import tw.com.callanex.isf.Entity.ExitInfo;
import tw.com.callanex.isf.TrtcTripMap2024.CustomSpinner;
import tw.com.callanex.isf.TrtcTripMap2024.activity.BusStationsList;
import tw.com.callanex.isf.ticket.Station;
import tw.com.callanex.isf.util.IntentUtil;
import tw.com.callanex.isf.util.SQLUtil;
import tw.com.callanex.isf.util.STUtil;
import tw.com.callanex.isf.util.TrtcUtil;
import tw.com.callanex.isf.util.TrtcUtil_k;
import tw.com.callanex.isf.util.UrlConfig;

/**
 * Also acts as the item-click listener for StationNameViewAdapterForMapTripPlan. The static access
 * methods below let outside code reach instance methods by passing the fragment in explicitly.
 */
public class TripMapFragment extends Fragment implements StationNameViewAdapterForMapTripPlan.OnItemClickListener {

    public static final String TAG;

    /**
     * Running row index in showExitList. It is reset to 0 there and incremented once per row, so
     * after a build it equals the number of exit rows.
     */
    public int iNumber = 0;
    /**
     * Set by the previous and next button handlers just before they post a spinner selection. This
     * lets onItemSelected tell a button-driven change from a direct pick; both flags are cleared
     * there.
     */
    boolean bt_pre_st_Flag = false;
    boolean bt_next_st_Flag = false;
    View view_include_station_sub1;
    View view_include_station_sub2;
    View view_include_station_sub3;
    WebView mWebView;
    /**
     * Prefix for the station map image; initStationSub3 appends the station id and ".jpg".
     */
    private String stationInFoMapUrl;
    CustomSpinner st_spinner;
    TextView train_title_tv, car_open_text;
    Button bt_pre_st, bt_next_st;
    ArrayList<SpinnerItem> Spinner_items;
    Button bt_bus, bt_car_park, bt_ubike;
    /**
     * Destination names for startStation. The spinner's current index selects the entry passed to
     * reflash.
     */
    List<String> destNames;
    private Station startStation;
    ListView listView_sub2;

    SQLUtil mSU;

    /**
     * Wires the second sub-layout. It must run after view_include_station_sub2 and startStation
     * are set, since it reads both.
     */
    private void initStationSub2() {
        train_title_tv = view_include_station_sub2.findViewById(R.id.train_title_tv);                 //列車行駛欄位
        st_spinner = view_include_station_sub2.findViewById(R.id.spinner);                            //車站spinner
        bt_pre_st = view_include_station_sub2.findViewById(R.id.bt_pre_st);                           //車站切換
        bt_next_st = view_include_station_sub2.findViewById(R.id.bt_next_st);
        bt_next_st.setOnClickListener(new View.OnClickListener() {                                          //下一站
            @Override
            public void onClick(View v) {
                bt_next_st_Flag = true;
                // Advances only while below the last item, so the index stays put at the end. For
                // example, with 4 items an index of 3 is not moved.
                if (getSpinnerCurrentIndex(TripMapFragment.this) < Spinner_items.size() - 1) {
                    setSpinnerCurrentIndex(TripMapFragment.this, getSpinnerCurrentIndex(TripMapFragment.this) + 1);
                }
                // Posting defers setSelection until this click has finished, so the flag is
                // already set when the listener fires.
                st_spinner.post(new Runnable() {
                    @Override
                    public void run() {
                        st_spinner.setSelection(getSpinnerCurrentIndex(TripMapFragment.this));
                    }
                });
            }
        });

        bt_pre_st.setOnClickListener(new View.OnClickListener() {                                           //前一站
            @Override
            public void onClick(View v) {
                bt_pre_st_Flag = true;
                // Stops at 0, so the index never goes negative.
                if (getSpinnerCurrentIndex(TripMapFragment.this) > 0) {
                    setSpinnerCurrentIndex(TripMapFragment.this, getSpinnerCurrentIndex(TripMapFragment.this) - 1);
                }
                st_spinner.post(new Runnable() {
                    @Override
                    public void run() {
                        st_spinner.setSelection(getSpinnerCurrentIndex(TripMapFragment.this));
                    }
                });
            }
        });

        st_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // A button has already moved the current index. The pre index is brought level
                // with it and both flags are cleared, so the next change counts as a direct pick.
                if (bt_pre_st_Flag == true || bt_next_st_Flag == true) {
                    if (getSpinnerPreIndex(TripMapFragment.this) != getSpinnerCurrentIndex(TripMapFragment.this)) {
                        setSpinnerPreIndex(TripMapFragment.this, getSpinnerCurrentIndex(TripMapFragment.this));
                    }
                    bt_pre_st_Flag = false;
                    bt_next_st_Flag = false;
                } else {
                    // A direct pick in the spinner becomes the current index.
                    setSpinnerCurrentIndex(TripMapFragment.this, arg2);
                }
                // Both paths end here and redraw sub2 for the destination at the current index.
                // That index must be valid for destNames, or get throws IndexOutOfBoundsException.
                reflash(view_include_station_sub2, destNames.get(getSpinnerCurrentIndex(TripMapFragment.this)),
                        getStartStation(TripMapFragment.this).id, getSpinnerCurrentIndex(TripMapFragment.this));
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        view_include_station_sub2.findViewById(R.id.include_CartPosition);
        car_open_text = view_include_station_sub2.findViewById(R.id.tv_car_open);

        listView_sub2 = view_include_station_sub2.findViewById(R.id.list);

        if (destNames != null) {
            // Empties the old list in place before the field is pointed at the fresh list from
            // getDestList.
            destNames.clear();
        }
        destNames = getDestList(startStation.id);
        // For 1, 2 or 4 destinations, resetLineMenu gets the last index (size minus one). Any
        // other count leaves the menu untouched.
        if (destNames.size() == 2) {
            resetLineMenu(destNames, 1);
        } else if (destNames.size() == 4) {
            resetLineMenu(destNames, 3);
        } else if (destNames.size() == 1) {
            resetLineMenu(destNames, 0);
        }
    }

    /**
     * Runs getNextTrainInfo on an io scheduler and delivers the result on the main thread to
     * handleNextTrainResult, together with the one-element array. Failures are only logged with
     * their stack trace.
     */
    private String callWS_NextTrain(View view, String stationId) {
        String[] nextTrainInfo = {""};
        Observable.fromCallable(() -> getNextTrainInfo(stationId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    handleNextTrainResult(nextTrainInfo, info);
                }, e -> {
                    Log.e(TAG, "error: " + Log.getStackTraceString(e));
                });
        return nextTrainInfo[0];
    }

    /**
     * Counts '-' characters by comparing the length before and after removing them. For example,
     * "A-B-C" is 5 long and "ABC" is 3, giving 2. null or empty gives 0.
     */
    public static int countHyphens(String string) {
        if (string == null || string.isEmpty()) {
            return 0;
        }
        int originalLength = string.length();
        int newLength = string.replace("-", "").length();
        return originalLength - newLength;
    }

    /**
     * Static bridge that passes its arguments unchanged to updateTrainList on the given fragment.
     */
    static void accessUpdateTrainList(TripMapFragment fragment, List list, int index, String first, String second,
            ArrayList items) {
        fragment.updateTrainList(list, index, first, second, items);
    }

    /**
     * Warning dialog shown when a station has no parking data.
     */
    private void showNoParkingDialog() {
        SweetAlertDialog pDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE);
        pDialog.setTitleText("停車場資訊").setContentText("無資料").setConfirmText("確定");
        pDialog.show();
        // The confirm button is set again after show(), with a listener that only dismisses the
        // dialog.
        pDialog.setConfirmButton("確定", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            @SuppressLint("MissingPermission")
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
            }
        });
    }

    /**
     * Forwards to restTimer on the given fragment.
     */
    static void accessRestTimer(TripMapFragment fragment) {
        fragment.restTimer();
    }

    /**
     * Rebuilds the exit table from the database, one clickable row per ExitInfo of startStation.
     * Each row holds, in order: exit icon, text, lift or wheelchair icon, escalator icon, stairs
     * icon and arrow.
     */
    private void showExitList() {
        iNumber = 0;

        STUtil.companion.setContentTitle(view_include_station_sub1.findViewById(R.id.include_exit), "出入口", null);

        // 把detail裡的各行 添加到 出入口List
        TableLayout detailTable = view_include_station_sub1.findViewById(R.id.out_list);
        detailTable.setStretchAllColumns(true);
        // Clearing first means a repeated call replaces the rows instead of appending duplicates.
        detailTable.removeAllViews();

        //創建個TableRow.LayoutParams(LayoutParams中屬性的總和)
        TableRow.LayoutParams rl_rowparams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
        // All icon columns share one size, 35 passed through getPixels, with 1-pixel margins.
        ViewGroup.MarginLayoutParams rl_colparams = new TableRow.LayoutParams(STUtil.companion.getPixels(getActivity(), 35), STUtil.companion.getPixels(getActivity(), 35));
        rl_colparams.setMargins(1, 1, 1, 1);
        List<ExitInfo> list = DAO_Exit.getExitListBySID(mSU, startStation.id);
        for (ExitInfo item : list) {
            TableRow exit_num_row = new TableRow(getContext());
            exit_num_row.setLayoutParams(rl_rowparams);                 //表格的參數（全寬）
            exit_num_row.setGravity(Gravity.CENTER);                    //設定列的中間對齊
            exit_num_row.setBackgroundResource(R.drawable.textview_border_click_old);
            exit_num_row.setMinimumHeight(STUtil.companion.getPixels(getContext(), 50));

            ImageView exit_icon = new ImageView(getContext());
            // The icon is chosen from the exit number string, which also becomes the icon's
            // accessibility text.
            exit_icon.setImageDrawable(ContextCompat.getDrawable(getContext(), (TrtcUtil_k.companionInstance.GetExitPicByName(item.ExitNO))));
            exit_icon.setContentDescription(item.ExitNO);
            exit_icon.setLayoutParams(rl_colparams);
            exit_num_row.addView(exit_icon);

            TextView exit_text = new TextView(getContext());

            // Noted replaces Describe only when it is non-null and contains "施工". Spaces are
            // removed in either case before the line-break filter runs.
            if (!(item.Noted == null) && item.Noted.contains("施工")) {
                exit_text.setText(TrtcUtil.stringBreakLineFilter(item.Noted.replaceAll(" ", "")));
            } else {
                exit_text.setText(TrtcUtil.stringBreakLineFilter(item.Describe.replaceAll(" ", "")));
            }

            DisplayMetrics metrics = new DisplayMetrics(); // 創建DisplayMetrics 物件
            // 透過getWindowManager() 得到WindowManager
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics); // 取得螢幕解析度
            /** 設置TextView寬度大小, 以利自動換行用
             *      metrics.widthPixels    螢幕寬度(像素)
             */
            int txtWidth = metrics.widthPixels - (10 + STUtil.companion.getPixels(getActivity(), 43) * 5);
            // The width leaves room for five 43-unit columns plus 10 pixels. For example, on a
            // 1080-pixel-wide screen where getPixels(…, 43) gives 129, the text gets 1080 − (10 +
            // 645) = 425 pixels and wraps within up to 6 lines.
            exit_text.setWidth(txtWidth);

            exit_text.setMaxLines(6);

            exit_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);

            exit_text.setTextColor(Color.BLACK);
            exit_text.setGravity(Gravity.CENTER_VERTICAL);              // 設定垂直置中對齊
            exit_text.setPadding(0, 0, 12, 0);                          //textview안 text의 padding
            exit_num_row.addView(exit_text);

            ImageView ivElevator = new ImageView(getActivity());
            ivElevator.setContentDescription("");
            // Lift icon when newtype1 is "1"; wheelchair icon only when newtype1 is "0" and
            // Disabled is "1". Otherwise the view stays empty but is still added, so columns line
            // up across rows.
            if (item.newtype1.equals("1")) {
                setImgPicNDesc(ivElevator, R.drawable.elevator, "無障礙電梯");
            } else if (item.newtype1.equals("0")) {
                if (item.Disabled.equals("1")) {
                    setImgPicNDesc(ivElevator, R.drawable.wheelchair, "無障礙出口");
                }
            }
            ivElevator.setLayoutParams(rl_colparams);
            exit_num_row.addView(ivElevator);


            // 手扶梯圖示
            ImageView ivEscalator = new ImageView(getActivity());
            ivEscalator.setContentDescription("");
            // The separator prefix joins the escalator text to a non-empty lift description, so
            // the two read as one list.
            String elevatorDesc = ivElevator.getContentDescription().equals("") ? "" : "、";
            // The order of checks sets precedence: newtype8, then newtype7, then newtype3 and
            // newtype4 together. Only when none of these hold are newtype3 to newtype6 tested one
            // by one, each match calling setImgPicNDesc on the same view. Integer.parseInt throws
            // NumberFormatException if a field is not an integer string.
            if (Integer.parseInt(item.newtype8) > 0) {
                setImgPicNDesc(ivEscalator, R.drawable.escalator_updown, elevatorDesc + "上下電扶梯");
            } else if (Integer.parseInt(item.newtype7) > 0) {
                setImgPicNDesc(ivEscalator, R.drawable.adjust_updown, elevatorDesc + "上下電扶梯");
            } else {
                if (Integer.parseInt(item.newtype3) > 0 && Integer.parseInt(item.newtype4) > 0) {
                    setImgPicNDesc(ivEscalator, R.drawable.adjust_updown, elevatorDesc + "上下電扶梯");
                } else {
                    if (Integer.parseInt(item.newtype3) > 0) {
                        setImgPicNDesc(ivEscalator, R.drawable.escalator_up, elevatorDesc + "上下電扶梯");
                    }
                    if (Integer.parseInt(item.newtype4) > 0) {
                        setImgPicNDesc(ivEscalator, R.drawable.escalator_down, elevatorDesc + "往下電扶梯");
                    }

                    if (Integer.parseInt(item.newtype5) > 0) {
                        setImgPicNDesc(ivEscalator, R.drawable.adjust_up, elevatorDesc + "往上電扶梯");
                    }
                    if (Integer.parseInt(item.newtype6) > 0) {
                        setImgPicNDesc(ivEscalator, R.drawable.adjust_down, elevatorDesc + "往下電扶梯");
                    }
                }
            }
            ivEscalator.setLayoutParams(rl_colparams);
            exit_num_row.addView(ivEscalator);

            ImageView ivStair = new ImageView(getActivity());
            if (item.newtype2.equals("1")) {
                ivStair.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.stairs));

                // The stairs text is worded as an addition when either the lift or the escalator
                // view has a description; otherwise it stands alone.
                if (!(ivElevator.getContentDescription().equals("") && ivEscalator.getContentDescription().equals(""))) {
                    ivStair.setContentDescription("及樓梯");
                } else {
                    ivStair.setContentDescription("樓梯");
                }
            }
            ivStair.setLayoutParams(rl_colparams);
            exit_num_row.addView(ivStair);

            //箭頭(>)
            ImageView img1 = new ImageView(getActivity());
            img1.setImageResource(R.drawable.icon_arrow_2);                              //設定ImageView顯示的圖片
            img1.setLayoutParams(rl_colparams);        //tableRow.LayoutParams   imageView要與文字對齊
            exit_num_row.addView(img1);


            // Copies the counter into a final local, so each row's lambda keeps its own position
            // (0, 1, 2 …) instead of the value iNumber holds at click time.
            final int currentCount = iNumber;  // for click event
            exit_num_row.setClickable(true);
            exit_num_row.setOnClickListener(v -> onExitClick(currentCount, v));
            detailTable.addView(exit_num_row);

            iNumber++;
        }
    }

    /**
     * Forwards to sendRequestWithRetry on the given fragment, with the same client, request,
     * shared retry counter and handler.
     */
    static void accessSendRequestWithRetry(TripMapFragment fragment, OkHttpClient client, Request request,
            AtomicInteger retryCount, int maxRetries, Handler handler, String first, String second) {
        fragment.sendRequestWithRetry(client, request, retryCount, maxRetries, handler, first, second);
    }

    /**
     * Wires the third sub-layout for startStation: the map image, the WebView page and the bus,
     * parking and bike buttons.
     */
    private void initStationSub3() {
        bt_bus = view_include_station_sub3.findViewById(R.id.bt_bus);
        bt_car_park = view_include_station_sub3.findViewById(R.id.bt_car_park);
        bt_ubike = view_include_station_sub3.findViewById(R.id.bt_ubike);
        SubsamplingScaleImageView iv_STInfomap = view_include_station_sub3.findViewById(R.id.iv_STInfomap);
        // 車站位置圖
        String mapUrl = stationInFoMapUrl + startStation.id + ".jpg";
        // downloadOnly fetches the image into a local File, so the subsampling view can decode it
        // from a file Uri. On failure, the stub drawable is shown instead.
        Glide.with(this).downloadOnly().load(mapUrl).error(R.drawable.stub)
                .into(new CustomTarget<File>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        iv_STInfomap.setImage(ImageSource.resource(R.drawable.stub));
                    }

                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                        iv_STInfomap.setImage(ImageSource.uri(Uri.fromFile(resource)));
                    }
                });
        iv_STInfomap.setOnClickListener(v -> onStationMapClick(v));
        iv_STInfomap.setContentDescription(startStation.id + "車站位置圖");

        mWebView = view_include_station_sub3.findViewById(R.id.webview);
        mWebView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 4.0.4; Galaxy Nexus Build/IMM76B) AppleWebKit/535.19 (KHTML, like Gecko) Chrome/18.0.1025.133 Mobile Safari/535.19");
        // JavaScript, geolocation and DOM storage are enabled for every page this WebView loads.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setGeolocationEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants geolocation to any requesting origin without retaining the choice (the
                // third argument is false).
                callback.invoke(origin, true, false);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            // A URL loads in this WebView only when it passes both the domain check and the
            // parameter check; anything else opens in an external browser. Returning true in both
            // cases stops the WebView from loading the URL on its own.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 白名單內的網址在頁內開啟，其餘交給外部瀏覽器
                if (UrlConfig.CheckDomainInWhiteList(url) && UrlConfig.CheckWebParamsIsOk(url)) {
                    view.loadUrl(url);
                } else {
                    IntentUtil.goToBrowserLink(getContext(), url);
                }
                return true;
            }
        });
        // The page address is built from the station id.
        mWebView.loadUrl("https://exits.transit.example/exitwebpage/" + startStation.id + "/android");

        bt_bus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Station name and id are added only when a start station exists. The bus page
                // opens either way, possibly with an empty bundle.
                if (getStartStation(TripMapFragment.this) != null) {
                    bundle.putString("Station", getStartStation(TripMapFragment.this).name);
                    bundle.putString("stationID", getStartStation(TripMapFragment.this).id);
                }
                IntentUtil.goAppInnerPage(getActivity(), BusStationsList.class, bundle);
            }
        });
        bt_car_park.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The parking and bike handlers read startStation at click time, so they use
                // whichever station is current then.
                showCarParkInfo(TripMapFragment.this, getContext(), getStartStation(TripMapFragment.this).id,
                        getStartStation(TripMapFragment.this).name);
            }
        });
        bt_ubike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUbikeInfo(TripMapFragment.this, getStartStation(TripMapFragment.this).id);
            }
        });
    }

    // 依目的地名稱與路線代碼判斷路線編號，無法判斷時回傳 -1
    private int findLine(String namePark, String LineNo) {

        // For line code "031", the digits in the name decide the result. "1" is checked before
        // "5", so a name containing both gives 1, and a name containing neither also gives 1.
        if (LineNo.equals("031")) {

            if (namePark.contains("1")) {
                return 1;
            } else if (namePark.contains("5")) {
                return 5;
            } else {
                return 1;
            }

        } else if (LineNo.equals("213")) {
            // "213" gives 8 whatever the name.
            return 8;
        } else if ((namePark.contains("七張") || namePark.contains("新店") || namePark.contains("松山")) ||
                (namePark.contains("終點站") && ((Integer.parseInt(startStation.id) == 33) || (Integer.parseInt(startStation.id) == 111)))) {
            // From here, the first matching branch wins. The branches test name fragments and, for
            // names containing "終點站", the numeric start station id.
            // Integer.parseInt(startStation.id) throws NumberFormatException for a non-numeric id.
            return 3;
        } else if ((namePark.contains("北投(新北投)")) || (namePark.contains("終點站") && Integer.parseInt(startStation.id) == 65)) {
            return 7;
        } else if (((namePark.contains("北投") && Integer.parseInt(startStation.id) == 64) || (namePark.contains("大安") || namePark.contains("淡水") || namePark.contains("象山") ||
                (namePark.contains("終點站") && (Integer.parseInt(startStation.id) == 71 || Integer.parseInt(startStation.id) == 99))))) {
            return 2;
        } else if ((namePark.contains("迴龍") || namePark.contains("蘆洲") || namePark.contains("南勢角") || (namePark.contains("終點站") && (Integer.parseInt(startStation.id) == 174 || Integer.parseInt(startStation.id) == 179 || Integer.parseInt(startStation.id) == 48)))) {
            return 4;
        } else if ((namePark.contains("動物園")) || (namePark.contains("南港展覽館") && !namePark.contains("板南線") && Integer.parseInt(startStation.id) <= 31) || (namePark.contains("終點站") && namePark.contains("文湖線") && Integer.parseInt(startStation.id) == 31) || (Integer.parseInt(startStation.id) == 19)) {
            // Start station id 19 also lands here with any name, since that test stands alone in
            // the condition. For example, LineNo "000" with a name containing "動物園" passes no
            // earlier test and returns 1.
            return 1;
        } else if ((namePark.contains("頂埔")) ||
                (namePark.contains("南港展覽館") && Integer.parseInt(startStation.id) > 31) ||
                (namePark.contains("板南線") && Integer.parseInt(startStation.id) <= 31) ||
                (namePark.contains("終點站") && (Integer.parseInt(startStation.id) == 76 ||
                        Integer.parseInt(startStation.id) == 31))) {
            // The id threshold 31 splits names containing "南港展覽館": ids above 31 reach this branch,
            // as do ids up to 31 whose name also contains "板南線".
            return 5;
        } else if ((namePark.contains("小碧潭") && (Integer.parseInt(startStation.id) == 64)) ||
                (namePark.contains("終點站") && (Integer.parseInt(startStation.id) == 32))) {
            return 6;
        } else if ((namePark.contains("大坪林")) ||
                (namePark.contains("新北產業園區")) ||
                namePark.contains("6")
        ) {
            // Any name containing the digit "6" also lands here when no earlier test matched.
            return 8;
        } else {
            // -1 signals that no branch matched.
            return -1;
        }
    }
}
