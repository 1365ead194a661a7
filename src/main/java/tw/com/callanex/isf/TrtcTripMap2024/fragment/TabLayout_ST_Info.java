/*
 * Builds the station information page: an arrival board refreshed about every eleven seconds, a
 * table of exits with accessibility icons, facility text, live locker counts and a station
 * cross-section image. onCreateView reads local data through dbHelper synchronously and starts two
 * background RxJava requests, one for lockers and one for next trains, whose results become table
 * rows back on the main thread. The next-train path runs callWS_NextTrain, which fetches and
 * deserializes the response, hands it to getNextTrainList to turn raw countdowns into display
 * text, then rebuilds the arrival table. The field dd keys every lookup, and errStatement carries
 * the service notice from getNextTrainList to the board. onDestroy stops the refresh timer and
 * closes the database.
 */
package tw.com.callanex.isf.TrtcTripMap2024.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Adapter.CartWeightByTripNoAdapter;
import tw.com.callanex.isf.Adapter.ObjectTypeAdapter;
import tw.com.callanex.isf.DAO.DAO_Exit;
import tw.com.callanex.isf.DAO.DAO_STinfo;
import tw.com.callanex.isf.Entity.CartWeightInfo;
import tw.com.callanex.isf.Entity.ExitInfo;
import tw.com.callanex.isf.Entity.Facility;
import tw.com.callanex.isf.Entity.NextTrain;
import tw.com.callanex.isf.Entity.STMAP;
import tw.com.callanex.isf.Entity.TrainTime;
import tw.com.callanex.isf.Entity.TrainTimeDetail;
import tw.com.callanex.isf.Entity.WS_Response;
import tw.com.callanex.isf.ST_gmap;
import tw.com.callanex.isf.ticket.Station;
import tw.com.callanex.isf.util.AlertDialogManager;
import app.util.AppUtils;
import tw.com.callanex.isf.util.HttpUtil;
import tw.com.callanex.isf.util.IntentUtil;
import tw.com.callanex.isf.util.SQLUtil;
import tw.com.callanex.isf.util.STUtil;
import tw.com.callanex.isf.util.SingleHttpClient;
import tw.com.callanex.isf.util.TrtcUtil;
import tw.com.callanex.isf.util.TrtcUtil_k;

public class TabLayout_ST_Info extends Fragment {

    /**
     * Replaced in onCreateView before the first fetch; callWS_NextTrain scans it by station name
     * to find the destination's id for each arrival row.
     */
    List<STMAP> AllDest = new ArrayList<>();
    /**
     * dd is the station key used for the exit and facility queries, the locker and next-train
     * requests, the timetable PDF and cut-map URLs, the log lines and the map intent; ss is passed
     * on as the station name and used in the cut-map description.
     */
    String dd;
    String ss;
    /**
     * Created in onCreateView and closed in onDestroy, so queries through it are only valid
     * between those two calls.
     */
    SQLUtil dbHelper;
    /**
     * Kept as a field so the finish callback can cancel itself and onDestroy can stop it; without
     * the cancel, onFinish would keep fetching after the page is gone.
     */
    private CountDownTimer countDownTimer;
    private String stationMapUrl;
    /**
     * Read once per onCreateView; when true the cross-section image and its header are hidden
     * instead of loaded.
     */
    private boolean isTalkBackEnable = false;
    private Context mcontent;
    /**
     * Counts exit rows as they are added; each row's click handler captures the value before the
     * increment, so the first row passes 0, the second 1, and so on.
     */
    public int iNumber = 0;
    /**
     * Written by getNextTrainList on each refresh (the notice text when the response reports no
     * service, otherwise empty), then read, prefixed and shown by callWS_NextTrain.
     */
    public String errStatement;
    private static final String TAG = "TabLayout_ST_Info";

    /**
     * 建立車站資訊頁面
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The context, database helper and destination list must be ready here because
        // showNextTrain below and the exit loop both use them within this same call.
        mcontent = getActivity();
        stationMapUrl = getString(R.string.stationmapurl);
        if (dbHelper != null)
            dbHelper.CloseDB();
        dbHelper = new SQLUtil(mcontent);
        isTalkBackEnable = TrtcUtil.isTalkBackEnable(mcontent);
        AllDest = TrtcUtil_k.Companion.InitDest();

        View v = inflater.inflate(R.layout.fragment_st_info, container, false);

        final TableLayout tb_holder = (TableLayout) v.findViewById(R.id.time_list);
        // Clears any rows left in the arrival table; callWS_NextTrain fills it only once a
        // response with details arrives.
        tb_holder.removeAllViews(); //clear all rows

        /* ---------- 列車到站資訊表格呈現 ---------- */
        View includeArrive = v.findViewById(R.id.include_arrive);
        TextView tv_sb_arrive = includeArrive.findViewById(R.id.tv_subtitle);

        // The arrival header keeps a handle to its subtitle view, which the countdown timer
        // rewrites every second.
        STUtil.Companion.setContentTitle(v.findViewById(R.id.include_arrive), "列車到站", tv_sb_arrive);

        //判斷 目前是否有網路連線
        if (AppUtils.isNetworkAvailable(mcontent)) {
            // When offline no request is made here, so the arrival table stays empty; the timer
            // still runs and its finish callback shows the offline message.
            showNextTrain(v);
        }

        /* ---------- 列車到站資訊倒數計時 ---------- */
        if (countDownTimer != null)
            countDownTimer.cancel();
        countDownTimer = new CountDownTimer(11 * 1000, 1 * 1000) {
            @Override
            //计时过程显示
            public void onTick(long millisUntilFinished) {
                // Ticks while offline leave the subtitle unchanged, so the last text stays
                // visible.
                if (AppUtils.isNetworkAvailable(getActivity())) {
                    tv_sb_arrive.setText((millisUntilFinished / 1000) + "秒後更新");
                }

            }

            @Override
            //计时完毕的方法
            public void onFinish() {
                //取得目前時間
                if (!AppUtils.isNetworkAvailable(getActivity())) {
                    // Offline at the end of a cycle: the subtitle shows the current time as
                    // two-digit hour, minute and second, e.g. 09:05:07, and the timer is
                    // cancelled, so refreshing stops until the page is created again.
                    tv_sb_arrive.setText("網路不穩，最後更新時間" + String.format("%02d:%02d:%02d", Calendar.getInstance().get(Calendar.HOUR_OF_DAY),
                            Calendar.getInstance().get(Calendar.MINUTE),
                            Calendar.getInstance().get(Calendar.SECOND)
                    ));
                    countDownTimer.cancel();
                } else {
                    tv_sb_arrive.setText("讀取中");
                    // The fetch runs on a background thread and returns at once, so start()
                    // restarts the countdown while the request is still in flight; the loading
                    // text is overwritten by the next tick.
                    showNextTrain(v);
                    start();
                }


            }

        }.start();

        /* ---------- 首末班車時刻按鈕 ---------- */
        TextView tvPDF = (TextView) v.findViewById(R.id.tv_PDF);
        // Opens the station's timetable PDF in the browser.
        tvPDF.setOnClickListener(view -> {
            DateFormat df = new SimpleDateFormat("yyyyMMdd");
            String strDate;
            Calendar c = new GregorianCalendar();
            c.setTimeInMillis(System.currentTimeMillis());
            strDate = df.format(c.getTime());
            // The v parameter is today's date in yyyyMMdd form, so the URL changes once per day
            // and a copy cached on an earlier day is not reused.
            String strPDFURL = "https://web.metro.taipei/img/ALL/TTPDF/" + dd + ".pdf?v=" + strDate;
            IntentUtil.goToBrowserLink(mcontent, strPDFURL);
        });
        ImageView ivPDF = (ImageView) v.findViewById(R.id.iv_PDF);
        ivPDF.setOnClickListener(view -> {
            // The help icon only shows a fixed explanation dialog; it makes no request.
            AlertDialogManager.showDescriptionDialog(mcontent, "首末班車時間說明", "捷運路線亦提供「旅程規劃」單元，依您點選之起、訖站提供該路徑之首3班車發車時間資訊；至於末班車資訊，若搭車路徑無須轉乘，顯示該路徑之末3班車時間；如需轉乘則顯示最後轉乘時間供參考。");
        });

        /* ---------- 車站出入口 ---------- */
        STUtil.Companion.setContentTitle(v.findViewById(R.id.include_exit), "出入口", null);


        final TableLayout tb_Out = v.findViewById(R.id.out_list);
        // Setting the parameters of the TableLayout, it gives the rows the ability to stretch
        tb_Out.setStretchAllColumns(true);

        // 表單設定
        // TableRow.LayoutParams： 100% width / wrap content height
        TableRow.LayoutParams rowParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
        // ImageView MarginLayoutParams： 35dp x 35dp icons
        ViewGroup.MarginLayoutParams marginParams = new TableRow.LayoutParams(STUtil.Companion.getPixels(mcontent, 35), STUtil.Companion.getPixels(mcontent, 35));
        marginParams.setMargins(1, 1, 1, 1);

        // Exit rows are built synchronously from the local database on the main thread, one
        // TableRow per ExitInfo in the order the DAO returns them.
        List<ExitInfo> exitlist = DAO_Exit.getExitListBySID(dbHelper, dd);
        this.iNumber = 0;
        for (ExitInfo ei : exitlist) {
            TableRow tr = new TableRow(mcontent);

            // 設定tableRow風格
            tr.setLayoutParams(rowParams);
            tr.setGravity(Gravity.CENTER);
            tr.setBackgroundResource(R.drawable.textview_border_click_old);
            tr.setMinimumHeight(STUtil.Companion.getPixels(mcontent, 50));

            // 出口號
            ImageView imageViewExit = new ImageView(mcontent);
            imageViewExit.setImageDrawable(ContextCompat.getDrawable(mcontent, TrtcUtil_k.Companion.GetExitPicByName(ei.ExitNO)));
            imageViewExit.setContentDescription(ei.ExitNO);
            imageViewExit.setLayoutParams(marginParams);
            tr.addView(imageViewExit);

            // 出口描述
            TextView textViewDescription = new TextView(mcontent);
            String tempNoted, tempDescription;
            // A note mentioning construction work (施工) replaces the normal exit description;
            // otherwise Describe is shown. Noted may be null and is checked, while Describe is
            // used directly, so it must be non-null whenever it is chosen.
            if (ei.Noted != null && ei.Noted.contains("施工")) {
                tempNoted = ei.Noted;
            } else {
                tempNoted = ei.Describe;
            }
            // All spaces are removed before the break-line filter runs, and the result is capped
            // at six lines.
            tempDescription = TrtcUtil.stringBreakLineFilter(tempNoted.replaceAll(" ", ""));
            textViewDescription.setText(tempDescription);
            textViewDescription.setMaxLines(6);
            textViewDescription.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            textViewDescription.setTextColor(Color.BLACK);
            textViewDescription.setGravity(Gravity.CENTER_VERTICAL);
            textViewDescription.setPadding(0, 0, 12, 0);
            tr.addView(textViewDescription);

            // 電梯
            ImageView imageViewElevator = new ImageView(mcontent);
            imageViewElevator.setContentDescription("");
            // newtype1 "1" shows the elevator icon; only when it is exactly "0" and Disabled is
            // "1" is the wheelchair icon used. Any other value leaves this slot blank with an
            // empty description, and the column still takes its 35dp space.
            if (ei.newtype1.equals("1")) {
                setImgPicNDesc(imageViewElevator, R.drawable.elevator, "無障礙電梯");
            } else {
                if (ei.newtype1.equals("0") && ei.Disabled.equals("1")) {
                    setImgPicNDesc(imageViewElevator, R.drawable.wheelchair, "無障礙出口");
                }
            }
            imageViewElevator.setLayoutParams(marginParams);
            tr.addView(imageViewElevator);

            // 電扶梯
            ImageView imageViewEscalator = new ImageView(mcontent);
            imageViewEscalator.setContentDescription("");
            // The descriptions are joined for TalkBack: if the elevator slot has text, the
            // escalator text starts with 、. For example elevator, both-way escalator and stairs
            // read as 無障礙電梯、上下電扶梯及樓梯.
            String midWordOR = imageViewElevator.getContentDescription().equals("") ? "" : "、";
            // Escalator priority: newtype8 wins, then newtype7, then newtype3 and newtype4
            // together. Each field must be a numeric string, since parseInt throws on anything
            // else and nothing in this method catches it.
            if (Integer.parseInt(ei.newtype8) > 0) {
                setImgPicNDesc(imageViewEscalator, R.drawable.escalator_updown, midWordOR + "上下電扶梯");
            } else if (Integer.parseInt(ei.newtype7) > 0) {
                setImgPicNDesc(imageViewEscalator, R.drawable.adjust_updown, midWordOR + "上下電扶梯");
            } else {
                if (Integer.parseInt(ei.newtype3) > 0 && Integer.parseInt(ei.newtype4) > 0) {
                    setImgPicNDesc(imageViewEscalator, R.drawable.adjust_updown, midWordOR + "上下電扶梯");
                } else {
                    // These four checks are independent, so when several are positive the last
                    // matching one overwrites the icon and text. Example: newtype3 = 1 and
                    // newtype5 = 1 gives the adjust_up icon, not escalator_up.
                    if (Integer.parseInt(ei.newtype3) > 0)
                        setImgPicNDesc(imageViewEscalator, R.drawable.escalator_up, midWordOR + "往上電扶梯");
                    if (Integer.parseInt(ei.newtype4) > 0)
                        setImgPicNDesc(imageViewEscalator, R.drawable.escalator_down, midWordOR + "往下電扶梯");
                    if (Integer.parseInt(ei.newtype5) > 0)
                        setImgPicNDesc(imageViewEscalator, R.drawable.adjust_up, midWordOR + "往上電扶梯");
                    if (Integer.parseInt(ei.newtype6) > 0)
                        setImgPicNDesc(imageViewEscalator, R.drawable.adjust_down, midWordOR + "往下電扶梯");
                }
            }
            imageViewEscalator.setLayoutParams(marginParams);
            tr.addView(imageViewEscalator);

            // 樓梯
            ImageView imageViewStairs = new ImageView(mcontent);
            // Stairs read 樓梯 alone only when neither earlier slot has a description; otherwise 及
            // is prefixed so the row reads as one phrase.
            if (ei.newtype2.equals("1")) {
                imageViewStairs.setImageDrawable(ContextCompat.getDrawable(mcontent, R.drawable.stairs));
                if (imageViewElevator.getContentDescription().equals("") && imageViewEscalator.getContentDescription().equals(""))
                    imageViewStairs.setContentDescription("樓梯");
                else imageViewStairs.setContentDescription("及樓梯");
            }
            imageViewStairs.setLayoutParams(marginParams);
            tr.addView(imageViewStairs);

            // 詳細資訊箭頭
            ImageView imageViewArrow = new ImageView(mcontent);
            imageViewArrow.setImageResource(R.drawable.detail48);
            imageViewArrow.setLayoutParams(marginParams);
            tr.addView(imageViewArrow);

            // 設定 Onclick 事件及傳值
            final int idx = this.iNumber;

            tr.setClickable(true);
            tr.setOnClickListener(view -> {
                Intent intent = new Intent(mcontent, ST_gmap.class);
                intent.putExtra("Stationid", dd);
                intent.putExtra("StationName", ss);
                intent.putExtra("Exitcount", Integer.toString(idx));
                intent.putExtra("Exit", "inout"); // 出入口位置
                startActivity(intent);
            });

            tb_Out.addView(tr);
            this.iNumber++;
        }

        /* ---------- 其他設施/設備 ---------- */
        STUtil.Companion.setContentTitle(v.findViewById(R.id.include_Facility), "其他設施/設備", null);

        // Facility text comes from the same local database; when no record exists the four
        // facility views keep their layout defaults.
        Facility facility = DAO_STinfo.getFacilityBySTID(dbHelper, dd);
        if (facility != null) {
            setWrapContent(v, R.id.txtMisc1, "詢問處", facility.Pao);
            setWrapContent(v, R.id.txtMisc2, "廁所", facility.Toilet);
            setWrapContent(v, R.id.tv_diaperchanging, "嬰兒尿布臺", facility.DiaperChanging);
            // A null breastfeeding-room value hides the whole row, whereas the other three fields
            // show 無 through setWrapContent when null or blank.
            if (facility.Breastfeedingroom == null) {
                TableRow tr_bf = v.findViewById(R.id.tr_breastfeedingroom);
                tr_bf.setVisibility(View.GONE);
            } else {
                setWrapContent(v, R.id.tv_breastfeedingroom, "哺集乳室", facility.Breastfeedingroom);
            }
        }

        /* ---------- 私人置物櫃 ---------- */
        if (AppUtils.isNetworkAvailable(mcontent)) {
            // Lockers are fetched only when online at page creation and are never refreshed by the
            // timer.
            updateCloset(v);
        }

        /* ---------- 車站剖面圖 ---------- */
        View includeSTCutmap = v.findViewById(R.id.include_STCutMap);
        STUtil.Companion.setContentTitle(includeSTCutmap, "車站剖面圖", null);

        ImageView ivSTCutmap = (ImageView) v.findViewById(R.id.iv_STCutmap);
        // With TalkBack on, both the section header and the image are removed from the layout and
        // no image request is made.
        if (isTalkBackEnable) {
            includeSTCutmap.setVisibility(View.GONE);
            ivSTCutmap.setVisibility(View.GONE);
        } else {
            String imageUrl = stationMapUrl + dd + ".jpg";
            // Glide loads stationMapUrl followed by the station key and .jpg; the stub drawable is
            // shown if the load fails.
            Glide.with(this).load(imageUrl).error(R.drawable.stub).fitCenter().into(ivSTCutmap);
            ivSTCutmap.setOnClickListener(view -> {
                    // The click appends the current millisecond time as a query parameter, so
                    // every tap opens a distinct URL and a cached copy is not reused.
                    IntentUtil.goToBrowserLink(mcontent, stationMapUrl + dd + ".jpg?t=" + System.currentTimeMillis());
            });
            ivSTCutmap.setContentDescription(ss + "車站剖面圖");
        }

        // Sends a usage log entry tagged with this station's key once the page is built.
        SingleHttpClient.sendLog(mcontent.getApplicationContext(), "31," + dd);

        return v;
    }

    /* ---------- 以下為內部使用之 Method ---------- */
    /**
     * 更新 置物櫃 資訊
     *
     * @param v 頁面根視圖
     */
    private void updateCloset(View v) {
        TableLayout tb_Misc = v.findViewById(R.id.miscellaneous_list);

        // callWS_Closet and parseClosetXML run together on an IO thread and rows are added on the
        // main thread. Any exception from the fetch or parse reaches the error callback, which
        // only logs, so the locker section simply gets no rows.
        Observable.fromCallable(()-> parseClosetXML(callWS_Closet(dd)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(setList -> {
                    // One row per Detail element; an empty list adds nothing.
                    if (setList != null && setList.size() > 0) {
                        for (int i = 0; i < setList.size(); i++) {
                            // Array positions follow parseClosetXML: description, SmallAmount,
                            // SmallGrid, BigAmount, BigGrid, matched to genClosetTableRow's
                            // position, empty-small, total-small, empty-big and total-big
                            // parameters.
                            String[] closetArr = (String[]) setList.get(i);
                            TableRow touchTr = genClosetTableRow(closetArr[0], closetArr[1], closetArr[2], closetArr[3], closetArr[4]);
                            tb_Misc.addView(touchTr);
                        }
                    }
                }, e ->{
                    Log.e(TAG, "updateCloset error: " + Log.getStackTraceString(e));
                });
    }

    private void setWrapContent(View v, int id, String txtMisc1, String s) {
        // Null or blank input becomes 無 (none). Otherwise both <BR> casings become line breaks and
        // every V or v is removed, e.g. B1<BR>V區 becomes B1, a line break, then 區.
        String newText = (s == null || s.trim().equals(""))
                ? "無"
                : s.replaceAll("<BR>", "\n")
                .replaceAll("<br>", "\n")
                .replaceAll("[Vv]", "");

        TextView txt = v.findViewById(id);
        txt.setText(newText);
        // The label is added only to the content description, so TalkBack reads e.g. 廁所 followed
        // by the text while the screen shows the text alone.
        txt.setContentDescription(txtMisc1 + " " + newText);
    }

    private ArrayList parseClosetXML(String xml) {
        ArrayList list = new ArrayList<>();
        NodeList nodelist;
        // Every Detail element under the document root is read in document order; a missing
        // attribute yields an empty string, which is trimmed and kept.
        nodelist = TrtcUtil.GetElement(xml).getElementsByTagName("Detail");

        if (nodelist.getLength() > 0) {
            for (int i = 0; i < nodelist.getLength(); i++) {
                Element item = (Element) nodelist.item(i);

                String closetDescription = item.getAttribute("ClosetDescription").trim();
                String smallAmount = item.getAttribute("SmallAmount").trim();
                String smallGrid = item.getAttribute("SmallGrid").trim();
                String bigAmount = item.getAttribute("BigAmount").trim();
                String bigGrid = item.getAttribute("BigGrid").trim();

                String[] setList = new String[]{closetDescription, smallAmount, smallGrid, bigAmount, bigGrid};
                list.add(setList);
            }
        }

        return list;
    }

    /**
     * Builds one locker row: a title block with icon and 置物櫃, then a 120dp-wide text block with
     * location, totals and remaining counts, big before small.
     */
    private TableRow genClosetTableRow(String position, String lockersEmptySize, String lockersSmall, String lockersEmptyBigger, String lockersBigger) {
        // 置物櫃資訊列
        TableRow tr_closet = new TableRow(mcontent);

        tr_closet.setBackground(ContextCompat.getDrawable(mcontent, R.drawable.textview_border_click_old));
        tr_closet.setLayoutParams(new TableRow.LayoutParams((TableRow.LayoutParams.MATCH_PARENT), TableRow.LayoutParams.MATCH_PARENT));
        tr_closet.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

        // Title
        LinearLayout trTitle = new LinearLayout(mcontent);
        trTitle.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        trTitle.setLayoutParams(new TableRow.LayoutParams((TableRow.LayoutParams.MATCH_PARENT), (TableRow.LayoutParams.WRAP_CONTENT)));
        ImageView imageView = new ImageView(mcontent);
        imageView.setImageResource(R.drawable.icon_home_locker);
        // The icon size and padding are raw pixels, unlike the dp-converted text width below.
        imageView.setLayoutParams(new LinearLayout.LayoutParams(130, 130));
        imageView.setPadding(10, 0, 10, 0);

        TextView text = new TextView(mcontent);
        text.setTextColor(Color.BLACK);
        text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        text.setText("置物櫃");
        // The title text is hidden from TalkBack because the info text's description already
        // starts with 置物櫃位置.
        text.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        trTitle.addView(imageView);
        trTitle.addView(text);

        tr_closet.addView(trTitle);

        // Information
        TextView tv = new TextView(mcontent);
        tv.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        tv.setWidth(STUtil.Companion.getPixels(mcontent, 120));
        // Example: position 出口2, totals 10 big and 20 small, remaining 3 big and 5 small gives
        // three lines: 位置:出口2, 總數:10(大)、20(小), 剩餘:3(大)、5(小).
        tv.setText("位置:" + position + "\n" + "總數:" + lockersBigger + "(大)、" + lockersSmall + "(小)" + "\n" +"剩餘:" + lockersEmptyBigger + "(大)、" + lockersEmptySize + "(小)");
        tv.setContentDescription("置物櫃位置:" + position + "\n" + "總數:" + lockersBigger + "(大)、" + lockersSmall + "(小)" + "\n" +"剩餘:" + lockersEmptyBigger + "(大)、" + lockersEmptySize + "(小)");
        tv.setTextColor(Color.BLACK);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        tr_closet.addView(tv);

        return tr_closet;
    }

    /**
     * call WS - 取得置物櫃 資訊
     *
     * @param sid 車站代碼
     * @return 置物櫃資訊，失敗時為 null
     */
    public String callWS_Closet(String sid) {

        // Calls the GetCloset operation of closet.asmx on the web-service base URL with the
        // station key as stnid; the call blocks, so updateCloset runs it on the IO thread.
        String wsurl = getString(R.string.link_wsapp) + "closet.asmx";

        Map map = new HashMap();
        map.put("stnid", sid);

        try {
            return HttpUtil.CallWSByHttps("GetCloset", map, wsurl, "GetCloset");

        } catch (Exception e) {
            Log.e(TAG, "callWS_Closet error: " + Log.getStackTraceString(e));
        }

        // Reached only after a logged exception; callers get null rather than an exception.
        return null;
    }

    /**
     * Starts the next-train request and returns without waiting for it; showNextTrain ignores the
     * return value. All board updates happen in the subscriber below on the main thread.
     */
    private String callWS_NextTrain(View v, String sid) {
        String rtnStr[] = {""};

        // The URL is built inside the callable, so the resource lookups run on the IO thread
        // together with the POST, which is sent with a null body.
        Observable.fromCallable(() -> {
            String nextTrainAPIUrl = getString(R.string.link_wsapp)
                    + getString(R.string.op_GetNextTrain) + "?stnid="
                    + sid;
            return HttpUtil.CallWSByHttps_POST(nextTrainAPIUrl, null);
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(result->{
                    rtnStr[0] = result;
                    try {

                        // An empty response leaves the board untouched. Any exception inside this
                        // block is caught and logged, which also stops building the remaining
                        // rows.
                        if (!(rtnStr[0].equals(""))) {
                            // The custom adapter handles Map<String, Object> values in the
                            // response; data and details are then serialized back to JSON and
                            // parsed again with a plain Gson into TrainTime and the detail list.
                            Gson gGson = new GsonBuilder()
                                    .registerTypeAdapter(new TypeToken<Map<String, Object>>() {
                                    }.getType(), new ObjectTypeAdapter()).create();
                            WS_Response wsr = gGson.fromJson(rtnStr[0], WS_Response.class);
                            if (wsr != null && wsr.status) {
                                TrainTime tt = new Gson().fromJson(gGson.toJson(wsr.data), TrainTime.class);
                                Type stutype = new TypeToken<List<TrainTimeDetail>>() {
                                }.getType();
                                List<TrainTimeDetail> ttdList = new Gson().fromJson(gGson.toJson(tt.getDetails()), stutype);

                                // The table is cleared and rebuilt only when details exist, so an
                                // empty detail list keeps the previous rows and notice on screen.
                                if (ttdList.size() > 0) {
                                    List<NextTrain> ltt = getNextTrainList(tt, ttdList);

                                    TableLayout tb_holder = (TableLayout) v.findViewById(R.id.time_list);
                                    tb_holder.setStretchAllColumns(true);

                                    tb_holder.removeAllViews(); //clear all rows

                                    if (ltt.size() > 0) {
                                        for (NextTrain ntn : ltt) {
                                            String destLine = ntn.line.trim();

                                            TableRow arriveTR;
                                            arriveTR = new TableRow(mcontent);

                                            TextView tvLR_Arrive;

                                            // With attachToRoot true, inflate returns arriveTR
                                            // itself, so view is the new row and the lookups below
                                            // search inside it.
                                            View view = LayoutInflater.from(mcontent).inflate(R.layout.st_arrive_content, arriveTR, true);
                                            tb_holder.addView(arriveTR);

                                            tvLR_Arrive = view.findViewById(R.id.tv_STN);
                                            TextView tvCountdown = view.findViewById(R.id.tv_Countdown);
                                            RelativeLayout llCountdown = view.findViewById(R.id.ll_Countdown);
                                            ImageView ivcarcrowdingdegree = view.findViewById(R.id.car_crowding_degree);
                                            //顯示進站動畫
                                            ImageView ivgiftrain = view.findViewById(R.id.gif_train);
                                            Glide.with(getActivity())
                                                    .load(R.drawable.train_h50)
                                                    .into(ivgiftrain);
                                            if (destLine.contains("(")) {
                                                SpannableString ss = new SpannableString(destLine);

                                                ss.setSpan(new AbsoluteSizeSpan(16, true), 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //設定指定位置文字的大小
                                                tvLR_Arrive.setText(ss.toString());
                                            } else {
                                                tvLR_Arrive.setText(destLine);
                                            }

                                            String stnidNow = ntn.stnid.trim();
                                            // The destination station is looked up by the
                                            // displayed text, before the parenthesised suffix is
                                            // cut off further down; its id is later copied into
                                            // the crowding result.
                                            Station destSt = Station.getStationbyName_forDest(tvLR_Arrive.getText().toString().trim());

                                            // A null trip number becomes an empty string so the
                                            // visibility checks and the crowding request can use
                                            // it without a null check.
                                            final String tripNo = (ntn.tripno == null) ? "" : ntn.tripno;
                                            ivcarcrowdingdegree.setOnClickListener(view1 -> {
                                                ivcarcrowdingdegree.setContentDescription("車廂擁擠度");
                                                SingleHttpClient.sendLog(mcontent.getApplicationContext(), "57-" + dd);
                                                // Station ids are lowercased for the line tests; a b
                                                // without bl selects the request keyed by PVID and
                                                // TID, every other line uses the trip number. Both
                                                // calls block, so they run on an IO thread while the
                                                // click itself only logs and subscribes.
                                                String stationid = stnidNow.toLowerCase();
                                                Observable.fromCallable(() -> {
                                                    CartWeightInfo cartWeightInfo;
                                                    String strBRPVID = ntn.PVID.trim();
                                                    String strBRTID = ntn.TID.trim();
                                                    if (stationid.contains("b") && (!stationid.contains("bl"))) {
                                                        String rtnstr1 = TrtcUtil.callWS_BR((Activity) mcontent, strBRPVID, strBRTID);
                                                        cartWeightInfo = TrtcUtil.parseXML1(rtnstr1, "br");
                                                    } else {
                                                        cartWeightInfo = TrtcUtil.parseXML1(TrtcUtil.callWS_kao((Activity) mcontent, tripNo), stationid);
                                                    }
                                                    return cartWeightInfo;
                                                })
                                                        .subscribeOn(Schedulers.io())
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(cartWeightInfo -> {
                                                                    List<CartWeightInfo> cartWeightInfoList = new ArrayList<>();
                                                                    if (cartWeightInfo != null) {
                                                                        CartWeightInfo ci = cartWeightInfo;
                                                                        // The destination id is set before the info is
                                                                        // handed to the adapter together with the lowercased
                                                                        // station id.
                                                                        ci.setDestName(destSt.id);
                                                                        cartWeightInfoList.add(ci);
                                                                    }
                                                                    // With nothing to show, a warning dialog appears and
                                                                    // the list dialog is not built.
                                                                    if (cartWeightInfoList.size() == 0) {
                                                                        new SweetAlertDialog(mcontent, SweetAlertDialog.WARNING_TYPE)
                                                                                .setTitleText("提示")
                                                                                .setContentText("暫無資料，請稍候再試!")
                                                                                .setConfirmText("確定")
                                                                                .show();
                                                                        return;
                                                                    }
                                                                    View mView = LayoutInflater.from(mcontent).inflate(R.layout.list_cartweight_st, null);

                                                                    RelativeLayout rlHeader = mView.findViewById(R.id.rl_header);
                                                                    ImageView ivClose = mView.findViewById(R.id.iv_clear);
                                                                    ListView lvCW = mView.findViewById(R.id.lv_CW);

                                                                    //置入內容
                                                                    CartWeightByTripNoAdapter cartWeightAdapter = new CartWeightByTripNoAdapter(mcontent, cartWeightInfoList, stationid);
                                                                    lvCW.setAdapter(cartWeightAdapter);
                                                                    //彈跳至畫面
                                                                    AlertDialog dialog = new AlertDialog.Builder(mcontent).setView(mView).setCancelable(true).show();
                                                                    // Rounded-corner background for the dialog window;
                                                                    // the close icon dismisses it, and
                                                                    // setCancelable(true) also lets the back key close
                                                                    // it.
                                                                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog_corners_radius);

                                                                    //關閉按鈕
                                                                    ivClose.setOnClickListener(closeView -> dialog.dismiss());

                                                                    // 依路線設定標題列顏色
                                                                    if (stationid.contains("bl")) {
                                                                        // The bl test comes before b because every bl id
                                                                        // also contains b; ids matching none of these
                                                                        // letters keep the layout's default header colour.
                                                                        rlHeader.setBackgroundResource(R.color.line_bl);
                                                                    } else if (stationid.contains("b")) {
                                                                        rlHeader.setBackgroundResource(R.color.line_br);
                                                                    } else if (stationid.contains("r")) {
                                                                        rlHeader.setBackgroundResource(R.color.line_r);
                                                                    } else if (stationid.contains("g")) {
                                                                        rlHeader.setBackgroundResource(R.color.line_g);
                                                                    } else if (stationid.contains("o")) {
                                                                        rlHeader.setBackgroundResource(R.color.line_o);
                                                                    } else if (stationid.contains("y")) {
                                                                        rlHeader.setBackgroundResource(R.color.line_y);
                                                                    }
                                                                }
                                                                , e -> {
                                                                    Log.e(TAG, "error: " + Log.getStackTraceString(e));
                                                                });
                                            });

                                            /* 車廂資訊 */

                                            if (ntn.time.contains("營運時間已過")) {
                                                // Icon visibility: after service hours it is gone;
                                                // for ids containing B but not BL, both TID and PVID
                                                // must be non-empty, and two listed station keys get
                                                // INVISIBLE, which keeps the icon's space but hides
                                                // it; on other lines a trip number makes it visible.
                                                ivcarcrowdingdegree.setVisibility(View.GONE);
                                            } else if (ntn.stnid.contains("B") && !(ntn.stnid.contains("BL"))) {
                                                if (ntn.TID.equals("") || ntn.PVID.equals("")) {

                                                    ivcarcrowdingdegree.setVisibility(View.GONE);

                                                } else {

                                                    if (dd.equals("031") || dd.equals("019")) {

                                                        ivcarcrowdingdegree.setVisibility(View.INVISIBLE);

                                                    }else {

                                                        ivcarcrowdingdegree.setVisibility(View.VISIBLE);

                                                    }
                                                }

                                            } else {
                                                if (!(tripNo.equals(""))) {
                                                    ivcarcrowdingdegree.setVisibility(View.VISIBLE);
                                                } else {
                                                    //其餘情況皆隱藏
                                                    if (destLine.equals("r") && (dd.equals("099") || dd.equals("071") || dd.equals("065"))) {
                                                        // Every branch of this chain sets GONE, so with no
                                                        // trip number the icon is hidden on every line and
                                                        // station.
                                                        ivcarcrowdingdegree.setVisibility(View.GONE);


                                                    } else if (destLine.equals("bl") && (dd.equals("031") || dd.equals("076"))) {
                                                        ivcarcrowdingdegree.setVisibility(View.GONE);


                                                    } else if (destLine.equals("o") && (dd.equals("174") || dd.equals("179") || dd.equals("048"))) {
                                                        ivcarcrowdingdegree.setVisibility(View.GONE);


                                                    } else if (destLine.equals("g") && (dd.equals("033") || dd.equals("111"))) {
                                                        ivcarcrowdingdegree.setVisibility(View.GONE);


                                                    } else {

                                                        ivcarcrowdingdegree.setVisibility(View.GONE);

                                                    }
                                                }
                                            }
                                            if (destLine.contains("(")) {
                                                // Only the text before the first ( is used to match
                                                // a destination, trimmed of surrounding spaces.
                                                destLine = destLine.split("\\(")[0].trim();
                                            }
                                            //找出目的地站資料
                                            List<STMAP> alist = new ArrayList();
                                            // Collects every station whose name equals the trimmed
                                            // destination; if none match, alist.get(0) throws and
                                            // the outer catch logs it, ending the rebuild at this
                                            // row.
                                            for (STMAP s : AllDest) {
                                                if (s.getStation_Name().equals(destLine))
                                                    alist.add(s);
                                            }
                                            TrtcUtil.setArrive_STInfo(getActivity(), view, alist.get(0).getSID(), destLine, ntn.stnid.trim());
                                            // 上色
                                            llCountdown.setBackgroundResource(R.drawable.arrive_border_round_black);

                                            // 修改文字
                                            String dueTime;
                                            // Countdown text mm:ss becomes mm分ss秒, e.g. 02:30
                                            // becomes 02分30秒; phrases without a colon are shown as
                                            // they are.
                                            if (ntn.time.contains(":")) {
                                                dueTime = ntn.time.replace(":", "分");
                                                dueTime += "秒";
                                            } else {
                                                dueTime = ntn.time;
                                            }
                                            //顯示 進站訊息
                                            if (dueTime.equals("列車進站動畫")) {
                                                // The arrival marker swaps the text for the train
                                                // animation; every other value hides the animation
                                                // and shows the text.
                                                tvCountdown.setVisibility(View.GONE);
                                                ivgiftrain.setVisibility(View.VISIBLE);
                                            } else {
                                                ivgiftrain.setVisibility(View.GONE);
                                                tvCountdown.setVisibility(View.VISIBLE);
                                                tvCountdown.setText(dueTime);
                                            }
                                        }
                                    }
                                    // errStatement was just set by getNextTrainList for this
                                    // response, so the prefix added here is applied once per
                                    // refresh.
                                    if (errStatement != null && errStatement.trim().length() > 0) {
                                        TextView status = (TextView) v.findViewById(R.id.errState);
                                        // In the pattern .BR. each dot matches any one character,
                                        // so <BR> or [BR] both become a line break; e.g. A<BR>B
                                        // shows as A, a line break, then B.
                                        errStatement = "[營運通知]\n" + errStatement.replaceAll(".BR.", "\n");
                                        status.setText(errStatement);
                                        status.setVisibility(View.VISIBLE);
                                    } else {
                                        TextView status = (TextView) v.findViewById(R.id.errState);
                                        status.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    } catch (Exception ex) {
                        Log.e(TAG, ex.getMessage());
                    }
                }
                , e->{
                    Log.e(TAG, "error: " + Log.getStackTraceString(e));
                });

        return rtnStr[0];
    }

    /**
     * 解析 下一班列車時間json資訊 + 設定列車資訊
     *
     * @param tt 列車到站資訊
     * @param ttdList 各班列車明細
     * @return 下一班列車清單
     */
    private List getNextTrainList(TrainTime tt, List<TrainTimeDetail> ttdList) {
        // Returns a raw list of NextTrain, one per detail in the same order; it also sets
        // errStatement as a side effect, which the caller reads after this returns.
        List list = new ArrayList<NextTrain>();
        if (ttdList.size() == 0)
            return list;
        // contains is used here, while the per-train message below requires the trimmed value to
        // equal YES.
        if (tt.getNoservice().contains("YES")) {
            errStatement = tt.getErrStatement();
        } else {
            errStatement = "";
        }

        // At these stations trains start rather than arrive, so near-zero countdowns read 即將發車
        // (departing soon) instead of the arrival text or animation.
        String nowStation = tt.getStationname().trim();
        // 端點站
        boolean isFirstBranch = nowStation.equals("淡水站") ||
                nowStation.equals("象山站") ||
                nowStation.equals("蘆洲站") ||
                nowStation.equals("迴龍站") ||
                nowStation.equals("南勢角站") ||
                nowStation.equals("新店站") ||
                nowStation.equals("松山站") ||
                nowStation.equals("小碧潭站") ||
                nowStation.equals("頂埔站") ||
                nowStation.equals("動物園站") ||
                nowStation.equals("南港展覽館站") ||
                nowStation.equals("新北產業園區站");

        String lineDest;
        for (TrainTimeDetail ttd : ttdList) {
            NextTrain ntn = new NextTrain();
            ntn.stnid = ttd.getStnid();
            ntn.tripno = ttd.getTripno();
            ntn.PVID = ttd.getPVID();
            ntn.TID = ttd.getTID();

            //路線icon設定
            String linecode = ttd.getStnid().trim();
            // Exact ids are tested first, then prefixes; BL and BR must come before B, because
            // startsWith("B") also matches them. Example: BL18 gets 2, BL05 gets 9, BR05 gets 10,
            // B05 gets 11. An id matching nothing leaves img at NextTrain's initial value.
            if (linecode.equals("G11")) {
                ntn.img = 3;
            } else if (linecode.equals("G13")) {
                ntn.img = 3;
            } else if (linecode.equals("BL18")) {
                ntn.img = 2;
            } else if (linecode.equals("G12")) {
                ntn.img = 3;
            } else if (linecode.equals("G01A")) {
                ntn.img = 4;
            } else if (linecode.equals("R27")) {
                ntn.img = 5;
            } else if (linecode.equals("B11")) {
                ntn.img = 6;
            } else if (linecode.startsWith("R")) {
                ntn.img = 7;
            } else if (linecode.startsWith("O")) {
                ntn.img = 8;
            } else if (linecode.startsWith("BL")) {
                ntn.img = 9;
            } else if (linecode.startsWith("BR")) {
                ntn.img = 10;
            } else if (linecode.startsWith("B")) {
                ntn.img = 11;
            } else if (linecode.startsWith("G")) {
                ntn.img = 12;
            } else if (linecode.startsWith("Y")) {
                ntn.img = 13;
            }
            lineDest = ttd.getDestination().trim();
            // The 站 suffix is stripped, so e.g. 淡水站 becomes 淡水; 台北車站 keeps it, since removing the
            // character would leave 台北車.
            if (!lineDest.equals("台北車站")) {//北車不去除站
                lineDest = lineDest.replace("站", "");
            }
            //開始處理 行進方向
            //忠孝復興站

            if (nowStation.equals("忠孝復興站")) {
                String platform = ttd.getPlatform().trim();
                if (ttd.getDestination().trim().equals("南港展覽館站") && (platform.equals("M") || platform.equals("BL1"))) {
                    lineDest = "南港展覽館";
                }
            }
            ntn.line = lineDest;

            String countDown = ttd.getCountdown().trim();

            // A countdown is expected as mm:ss; splitTime[0] is minutes and splitTime[1] seconds
            // in the branches below.
            String[] splitTime = countDown.trim().split(":");

            // Branch order matters: zero and -1 come first, then fixed marker strings, then the -2
            // form, the circular-pair rule, a value without a colon, and finally the normal
            // arithmetic.
            if (countDown.equals("00:00") || countDown.equals("-1")) {
                if (!isFirstBranch && !(nowStation.contains("大坪林") && lineDest.contains("新北產業園區")))
                    ntn.time = "列車進站動畫";
                else
                    ntn.time = "即將發車";
            } else if (countDown.equals("59:05*") || countDown.equals("59:40*")) {
                // These exact marker values map to fixed phrases (see notice, service hours over,
                // fetching data) and skip all arithmetic.
                ntn.time = "詳見通知";
            } else if (countDown.equals("59:50*")) {
                ntn.time = "營運時間已過";
            } else if (countDown.equals("59:59*")) {
                ntn.time = "擷取資料中";
            } else if (countDown.startsWith("-2")) {
                // For -2:ss the seconds are compared with diffsec to pick one of three fixed
                // strings. Example: -2:30 with diffsec 10 gives 06:01, with 45 gives 06:03, with
                // 30 gives 06:07; the caller later shows these as 06分01秒 and so on.
                int pcsec = Integer.parseInt(splitTime[1]);
                int AMpmDiff = (Integer.parseInt(ttd.getDiffsec().trim()));//時間差
                if (pcsec > AMpmDiff) {
                    ntn.time = "06:01";
                } else if (AMpmDiff > pcsec) {
                    ntn.time = "06:03";
                } else {
                    ntn.time = "06:07";
                }
            } else if (((nowStation.contains("大坪林") && lineDest.contains("新北產業園區")) ||
                    (nowStation.contains("新北產業園區") && lineDest.contains("大坪林"))) &&
                    (Integer.parseInt(splitTime[0]) * 60 + Integer.parseInt(splitTime[1])) < 40) {
                // Between 大坪林 and 新北產業園區 in either direction, a raw countdown under 40 seconds
                // reads 即將發車; e.g. 00:35 totals 35 seconds and matches.
                ntn.time = "即將發車";
            } else if (splitTime.length < 2) {
                // A value without a colon falls back to the fixed text 06:00.
                ntn.time = "06:00";
            } else {
                int intCountDownSec = 0;
                try {
                    // The seconds left are the mm:ss total minus diffsec. Example: 02:37 with
                    // diffsec 4 gives 157 - 4 = 153 seconds.
                    intCountDownSec = (Integer.parseInt(splitTime[0]) * 60 + Integer.parseInt(splitTime[1]) - Integer.parseInt(ttd.getDiffsec().trim()));

                    // A result from -15 up to 19 seconds counts as now: 即將發車 at terminal stations,
                    // 列車進站 elsewhere.
                    if (intCountDownSec < 20 && intCountDownSec >= -15) {//小於20
                        if (isFirstBranch)
                            ntn.time = "即將發車";
                        else
                            ntn.time = "列車進站";
                    }
                    else if (intCountDownSec < 0) {//小於0

                        // Below -15 the raw countdown is used instead of the corrected one: 20
                        // seconds or less gives the arrival or departure phrase, otherwise the
                        // original mm:ss text. Example: 00:10 with diffsec 30 gives -20, raw total
                        // 10, so 列車進站 away from terminals.
                        int totalSec = Integer.parseInt(splitTime[0]) * 60 +
                                Integer.parseInt(splitTime[1]);
                        if (isFirstBranch) {
                            if (totalSec <= 20)
                                ntn.time = "即將發車";
                            else
                                ntn.time = countDown;
                        } else {
                            if (totalSec <= 20)
                                ntn.time = "列車進站";
                            else
                                ntn.time = countDown;
                        }
                    } else if (intCountDownSec > 900) {
                        // More than 900 seconds (15 minutes) shows a fetching message instead of a
                        // time.
                        ntn.time = "資料擷取中...";
                    } else {
                        // 以 5 秒為單位顯示倒數
                        int adjustedSecond = intCountDownSec - (intCountDownSec % 5);
                        // Rounds down to a multiple of 5 seconds: 153 loses 3 to become 150, which
                        // is 2 minutes 30 seconds, formatted 02:30.
                        int showMinute = adjustedSecond / 60;
                        int showSec = adjustedSecond % 60;

                        ntn.time = String.format("%02d", showMinute) + ":"
                                + String.format("%02d", showSec);


                    }

                    // ErrMsg is filled only on this arithmetic path; the earlier branches leave it
                    // unset.
                    if ((tt.getNoservice().trim()).equals("YES")) {
                        ntn.ErrMsg = tt.getErrStatement();
                    } else {
                        ntn.ErrMsg = "";
                    }

                } catch (Exception ex) {
                    // A parse failure here, such as a non-numeric diffsec, shows 暫無資料 (no data)
                    // for this train only; the loop carries on with the next detail.
                    ntn.time = "暫無資料";
                    ex.printStackTrace();
                }
            }


            list.add(ntn);

        }

        return list;
    }

    /**
     * 顯示 列車到站時間
     */
    private void showNextTrain(View v) {
        try {
            // Exceptions thrown while starting the request are logged under the countdown tag;
            // failures inside the request are handled by callWS_NextTrain's own callbacks.
            callWS_NextTrain(v, dd);
        } catch (Exception ex) {
            Log.e("countdown", ex.getMessage());
        }
    }

    /**
     * Sets icon and TalkBack text together; the description is what later slots in the exit row
     * check to choose their joining words.
     */
    private void setImgPicNDesc(ImageView ivobj, int drawableResId, String contentDesc) {
        ivobj.setImageDrawable(ContextCompat.getDrawable(mcontent, drawableResId));
        ivobj.setContentDescription(contentDesc);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the refresh loop so onFinish does not fetch and touch views after the fragment is
        // destroyed; the field is null only if onCreateView never ran.
        if (countDownTimer != null)
            countDownTimer.cancel();
        // Closes the helper opened in onCreateView; the exit and facility queries ran
        // synchronously there, so they finished before this point.
        dbHelper.CloseDB();
    }
}
