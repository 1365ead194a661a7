/*
 * Builds the information screen for one station: a live next-train table, the station's exits,
 * facility notes, lockers and a cut-away station image. onCreateView reads the station id and name
 * from the hosting st_frame activity, loads exits and facilities from the local database, and
 * fetches lockers and next trains over the network. It also wires click handlers that open the
 * exit map, the timetable PDF, the station image or a car-crowding dialog. loadNextTrains refills
 * the next-train table by parsing the web service reply, turning each detail into a NextTrain
 * through buildNextTrains and rendering one row per train. A CountDownTimer repeats that reload
 * about every eleven seconds while the network is available, and onDestroyView and onDestroy
 * release the timer and the database helper.
 */
package tw.com.callanex.isf.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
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
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.adapter.CartWeightAdapter;
import tw.com.callanex.isf.ticket.Station;
import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.DialogHelper;
import app.util.LocalDatabase;
import app.util.LogSender;
import app.util.MetroUi;
import app.util.Navigator;
import app.util.StationUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import tw.com.callanex.is.android05.R;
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
import tw.com.callanex.isf.st_frame;
import tw.com.callanex.isf.util.HttpUtil;

/**
 * Most state is filled in onCreateView (context, stationId, stationName, dbHelper, stationMapUrl),
 * and the click handlers and the timer read it afterwards.
 */
public class TabLayout_ST_Info_df extends Fragment {
    /**
     * Host activity captured in onCreateView; every view built in code uses it, and it is cast to
     * st_frame and Activity where those types are needed.
     */
    private Context context;
    /**
     * Station id from the host; used as the query key for the web services and database lookups,
     * and as the file name in image and PDF URLs.
     */
    String stationId;
    String stationName;
    /**
     * Created only when null in onCreateView and closed in onDestroy.
     */
    LocalDatabase dbHelper;
    /**
     * Base URL from a string resource; the station id plus .jpg is appended both for the embedded
     * image and for the full-screen link.
     */
    private String stationMapUrl;
    /**
     * Running position of the exit row being built; each row's click handler captures the value it
     * had, so the first exit opens index 0.
     */
    public int exitIndex = 0;
    /**
     * Replaced in onCreateView with all stations from MetroUi; loadNextTrains matches destination
     * names against it to find an id for each row header.
     */
    List<STMAP> stmapList = new ArrayList<>();
    /**
     * Service notice written by buildNextTrains on every reload (empty when there is none), then
     * prefixed and shown by loadNextTrains.
     */
    public String errStatement;
    /**
     * Kept so the refresh timer can be cancelled when the view or the fragment is destroyed.
     */
    private CountDownTimer countDownTimer;

    /**
     * POSTs with no body to a URL made of two string resources and a stnid query. Any exception is
     * logged and an empty string is returned, which loadNextTrains treats as nothing to show.
     */
    private String fetchNextTrain(String stationId) {
        String response = "";
        String url = this.getString(R.string.link_wsapp) + this.getString(R.string.op_GetNextTrain) + "?stnid=" + stationId;
        try {
            response = HttpUtil.CallWSByHttps_POST(url, null);
        } catch (Exception ea) {
            Log.e("TimeFragment", "callNextTrain" + ea.getMessage());
        }
        return response;
    }

    /**
     * Builds one locker row: an icon with a label, then a 120 dp wide text block. Totals and
     * remaining counts list the big size first and then the small, so smallAmount and bigAmount
     * are the remaining counts and smallGrid and bigGrid are the totals.
     */
    private TableRow createClosetRow(String desc, String smallAmount, String smallGrid, String bigAmount, String bigGrid) {
        TableRow row = new TableRow(context);
        row.setBackground(ContextCompat.getDrawable(context, R.drawable.textview_border_click_old));
        row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));
        row.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

        LinearLayout titleLayout = new LinearLayout(context);
        titleLayout.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        titleLayout.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

        ImageView iconImg = new ImageView(context);
        iconImg.setImageResource(R.drawable.icon_home_locker);
        // The icon size is 130 by 130 raw pixels rather than dp, so its size on screen varies with
        // density.
        iconImg.setLayoutParams(new LinearLayout.LayoutParams(130, 130));
        iconImg.setPadding(10, 0, 10, 0);
        TextView label = new TextView(context);
        label.setTextColor(0xff000000);
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        label.setText("置物櫃");
        titleLayout.addView(iconImg);
        titleLayout.addView(label);
        row.addView(titleLayout);
        TextView closetInfo = new TextView(context);
        closetInfo.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        closetInfo.setWidth(StationUtils.instance.dpToPx(context, 120));
        closetInfo.setText("位置:" + desc + "\n總數:" + bigGrid + "(大)、" + smallGrid + "(小)\n剩餘:" + bigAmount + "(大)、" + smallAmount + "(小)");
        closetInfo.setTextColor(0xff000000);
        closetInfo.setGravity(Gravity.CENTER_VERTICAL);
        closetInfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        row.addView(closetInfo);
        return row;
    }

    /**
     * Turns the service details into display rows, one NextTrain per detail in the same order.
     * Each time text comes from the countdown string: special codes map to fixed messages, and an
     * mm:ss value is reduced by the detail's diffsec seconds, rounded down to five seconds and
     * written back as mm:ss. Sets errStatement as a side effect.
     */
    private List<NextTrain> buildNextTrains(TrainTime trainTime, List<TrainTimeDetail> details) {
        // A noservice value containing YES means a notice is present; otherwise the notice is
        // cleared so one from an earlier reload is not shown again.
        if (trainTime.getNoservice().contains("YES")) {
            errStatement = trainTime.getErrStatement();
        } else {
            errStatement = "";
        }// 服務異常
        String stationName = trainTime.getStationname().trim();
        List<NextTrain> trains = new ArrayList<>();
        // True for the twelve listed station names; at these, a train with no time left is
        // labelled as about to depart rather than as arriving.
        boolean isDepartSoon = stationName.equals("淡水站") || stationName.equals("象山站")
                || stationName.equals("蘆洲站") || stationName.equals("迴龍站")
                || stationName.equals("南勢角站") || stationName.equals("新店站")
                || stationName.equals("松山站") || stationName.equals("小碧潭站")
                || stationName.equals("頂埔站") || stationName.equals("動物園站")
                || stationName.equals("南港展覽館站") || stationName.equals("新北產業園區站");
        for (TrainTimeDetail detail : details) {
            NextTrain train = new NextTrain();
            train.setLine(detail.getDestination().trim());
            train.setStnid(detail.getStnid());
            train.setTripno(detail.getTripno());
            String destination = StationUtils.instance.formatDestName(train.getLine(), 0, new String[]{"淡水站", "北投站"});
            destination = StationUtils.instance.formatDestName(destination, 0, new String[]{"頂埔站", "亞東醫院站"});
            destination = StationUtils.instance.formatDestName(destination, 0, new String[]{"新店站", "台電大樓站"});
            destination = StationUtils.instance.formatDestName(destination, 0, new String[]{"象山站", "大安站"});
            destination = StationUtils.instance.formatDestName(destination, 0, new String[]{"大坪林", "新北產業園區"});
            train.setLine(destination);
            // The row's colour code is taken from the detail's stnid.
            train.img = StationUtils.instance.colorCodeOf(detail.getStnid().trim());
            // Every 站 character is removed from the destination except in 台北車站, which is kept
            // whole; for example 淡水站 becomes 淡水.
            String next = detail.getDestination().trim();
            if (!next.equals("台北車站")) {
                next = next.replace("站", "");
            }
            // At 忠孝復興站, trains on platform M or BL1 bound for 南港展覽館站 get the fixed name 南港展覽館.
            if (stationName.equals("忠孝復興站")) {
                if ((detail.getPlatform().trim().equals("M") && detail.getDestination().trim().equals("南港展覽館站")) || (detail.getPlatform().trim().equals("BL1") && detail.getDestination().trim().equals("南港展覽館站"))) {
                    next = "南港展覽館";
                }
            }
            train.setLine(next);
            train.TID = detail.getTID();
            train.PVID = detail.getPVID();
            String countdown = detail.getCountdown().trim();
            // 00:00 and -1 both mean no time remains. The label depends on isDepartSoon, and a
            // train from 大坪林 towards 新北產業園區 is treated the same way.
            if (countdown.equals("00:00") || countdown.equals("-1")) {
                if (isDepartSoon || stationName.contains("大坪林") && next.contains("新北產業園區")) {
                    train.setTime("即將發車");
                } else {
                    train.setTime("列車進站");
                }
            } else if (countdown.equals("59:05*") || countdown.equals("59:40*")) {
                train.setTime("詳見通知");
            } else if (countdown.equals("59:50*")) {
                train.setTime("營運時間已過");
            } else if (countdown.equals("59:59*")) {
                train.setTime("擷取資料中");
            } else if (countdown.startsWith("-2")) {
                String[] parts = countdown.split(":");
                int stms = Integer.parseInt(parts[1]);
                int actual = Integer.parseInt(detail.getDiffsec().trim());
                if (stms > actual) {
                    train.setTime("06:01");
                } else if (actual > stms) {
                    train.setTime("06:03");
                } else {
                    train.setTime("06:07");
                }
            } else {
                // Plain mm:ss countdown.
                String[] times = countdown.trim().split(":");
                // Between 大坪林 and 新北產業園區 in either direction, a countdown under 40 seconds is
                // shown as about to depart and the later checks are skipped; for example 00:35
                // gives 35 seconds. A non-numeric part falls through to the general handling
                // below.
                if (times.length >= 2 && (stationName.contains("大坪林") && next.contains("新北產業園區") ||
                        stationName.contains("新北產業園區") && next.contains("大坪林"))) {
                    try {
                        int real = Integer.parseInt(times[0]) * 60 + Integer.parseInt(times[1]);
                        if (real < 40) {
                            train.setTime("即將發車");
                            trains.add(train);
                            continue;
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                // A value with no colon cannot be read as mm:ss and gets a fixed string.
                if (times.length < 2) {
                    train.setTime("06:00");
                } else {
                    try {
                        // Seconds left after subtracting diffsec; for example 02:37 with diffsec
                        // 12 gives 157 - 12 = 145.
                        int real = Integer.parseInt(times[0]) * 60 + Integer.parseInt(times[1]) - Integer.parseInt(detail.getDiffsec().trim());
                        // A corrected value from 0 to 19 seconds means the train is treated as
                        // departing or arriving now.
                        if (real < 20 && real >= 0) {
                            train.setTime(isDepartSoon ? "即將發車" : "列車進站");
                        } else if (real < 0) {
                            int stms = Integer.parseInt(times[0]) * 60 + Integer.parseInt(times[1]);
                            if (isDepartSoon) {
                                train.setTime(stms <= 20 ? "即將發車" : countdown);
                            } else {
                                train.setTime(stms <= 20 ? "列車進站" : countdown);
                            }
                        } else if (real > 9 * 60) {
                            train.setTime("資料擷取中");
                        } else {
                            // Rounds down to a multiple of five seconds, so 147 becomes 145 and is
                            // written as 02:25.
                            real = real - real % 5;
                            int min = real / 60;
                            int sec = real % 60;
                            train.setTime(String.format("%02d", min) + ":" + String.format("%02d", sec));
                        }
                    } catch (Exception e) {
                        train.setTime("暫無資料");
                        e.printStackTrace();
                    }
                }
            }
            trains.add(train);
        }
        return trains;
    }

    /**
     * Opens the station's first and last train PDF through Navigator. Today's date as yyyyMMdd is
     * added as a query value, so the URL changes once a day. The view parameter only matches the
     * click-listener signature.
     */
    private void openPdf(View view) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(System.currentTimeMillis());
        String news = stationId;
        Navigator.openUrl(context, "https://timetable.example/img/ALL/TTPDF/" + news + ".pdf" + "?v=" + format.format(calendar.getTime()));
    }

    /**
     * Shows a fixed dialog that explains the first and last train times.
     */
    private void showScheduleHelp(View view) {
        DialogHelper.showMessageDialog(
                context, "首末班車時間說明",
                "捷運路線亦提供「旅程規劃」單元，依您點選之起、訖站提供該路徑之首3班車發車時間資訊；至於末班車資訊，若搭車路徑無須轉乘，顯示該路徑之末3班車時間；如需轉乘則顯示最後轉乘時間供參考。"
        );
    }

    /**
     * Starts ST_gmap for one exit, passing the station id and name, the exit's row index as a
     * string and the fixed mode value inout.
     */
    private void openExitMap(int index, View view) {
        Intent i = new Intent(context, ST_gmap.class);
        i.putExtra("Stationid", stationId);
        i.putExtra("StationName", stationName);
        i.putExtra("Exitcount", Integer.toString(index));
        i.putExtra("Exit", "inout");
        startActivity(i);
    }

    /**
     * Appends the current time in milliseconds as a query, so each open uses a distinct URL.
     */
    private void openStationMap(View view) {
        Navigator.openUrl(context, stationMapUrl + stationId + ".jpg?t=" + System.currentTimeMillis());
    }

    /**
     * Static helper so that a lambda can close the crowding dialog.
     */
    private static void dismissDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Fetches crowding data for one train and shows it in a dialog, or shows a warning when
     * nothing comes back. The line code is the train's lower-cased stnid: a code containing b but
     * not bl is looked up by PVID and TID and filtered as br, and any other code is looked up by
     * trip number and filtered by itself. Each call logs an event tagged 57 with the station id.
     */
    private void showCartWeight(ImageView icon, NextTrain currentTrain, String tripno, Station station, View view) {
        icon.setContentDescription("車廂擁擠度");
        LogSender.sendLog(context.getApplicationContext(), "57-" + stationId);
        String current_stid = currentTrain.stnid.trim().toLowerCase();
        String PVID = currentTrain.PVID.trim();
        String TID = currentTrain.TID.trim();
        String line = current_stid.toLowerCase();
        CartWeightInfo result = null;
        // bl also contains b, so it has to be excluded here for only b codes to use the PVID
        // lookup.
        if (line.contains("b") && !line.contains("bl")) {
            result = AppUtils2.filterCartWeight(AppUtils2.fetchCartWeightByPvid((Activity) context, PVID, TID), "br");
        } else {
            result = AppUtils2.filterCartWeight(AppUtils2.fetchCartWeight((Activity) context, tripno), line);
        }
        List<CartWeightInfo> datas = new ArrayList<>();
        // The result is the only entry, so the dialog list holds zero or one item; its destination
        // name comes from the Station matched from the row text.
        if (result != null) {
            result.setDestName(station.name);
            datas.add(result);
        }

        if (datas.size() == 0) {
            final SweetAlertDialog messageDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
            messageDialog.setTitleText("提示")
                    .setContentText("暫無資料，請稍後再試!")
                    .setConfirmText("確定")
                    .show();
        } else {
            View contentView = LayoutInflater.from(context).inflate(R.layout.list_cartweight_st, null);
            RelativeLayout rl = (RelativeLayout) contentView.findViewById(R.id.rl_header);
            ListView listView = (ListView) contentView.findViewById(R.id.lv_CW);
            ImageView iv_close = contentView.findViewById(R.id.iv_clear);
            CartWeightAdapter adapter = new CartWeightAdapter(context, datas, line);
            listView.setAdapter(adapter);
            final AlertDialog dialog = new AlertDialog.Builder(context)
                    .setView(contentView)
                    .setCancelable(true)
                    .show();
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog_corners_radius);
            iv_close.setOnClickListener(v -> dismissDialog(dialog, v));
            // bl is tested before b because bl contains b, and b comes before r so that br gets
            // the br colour. A code that matches none of these leaves the header's layout colour
            // as it is.
            if (line.contains("bl")) {
                rl.setBackgroundResource(R.color.line_bl);
            } else if (line.contains("b")) {
                rl.setBackgroundResource(R.color.line_br);
            } else if (line.contains("r")) {
                rl.setBackgroundResource(R.color.line_r);
            } else if (line.contains("g")) {
                rl.setBackgroundResource(R.color.line_g);
            } else if (line.contains("o")) {
                rl.setBackgroundResource(R.color.line_o);
            } else if (line.contains("y")) {
                rl.setBackgroundResource(R.color.line_y);
            }
        }
    }

    /**
     * Reads each Detail element of the locker reply into a String[6]. Slots 0 to 4 hold the
     * trimmed description, small remaining, small total, big remaining and big total. Under the
     * DOM rules a missing attribute gives an empty string. Returns an empty list when there are no
     * Detail elements.
     */
    private ArrayList<String[]> parseClosetXml(String rawXml) {
        ArrayList<String[]> closets = new ArrayList<>();
        Element document = AppUtils2.parseXml(rawXml);
        NodeList detailsNode = document.getElementsByTagName("Detail");
        if (detailsNode.getLength() > 0) {
            for (int i = 0; i < detailsNode.getLength(); i++) {
                String[] closet = new String[6];
                Element detail = (Element) detailsNode.item(i);
                closet[0] = detail.getAttribute("ClosetDescription").trim();
                closet[1] = detail.getAttribute("SmallAmount").trim();
                closet[2] = detail.getAttribute("SmallGrid").trim();
                closet[3] = detail.getAttribute("BigAmount").trim();
                closet[4] = detail.getAttribute("BigGrid").trim();
                closets.add(closet);
            }
        }
        return closets;
    }

    /**
     * Sets an icon and its accessibility text together; the exit rows later read this text back to
     * decide the joining words between features.
     */
    private void setIconWithDescription(ImageView imageView, int drawableId, String description) {
        imageView.setImageDrawable(ContextCompat.getDrawable(context, drawableId));
        imageView.setContentDescription(description);
    }

    /**
     * Null or blank values become 無. Otherwise <BR> and <br> become line breaks and every V or v
     * is deleted, so 1F<br>B1 shows as two lines.
     */
    private void setTextOrDefault(View view, int textViewId, String value) {
        if(value == null || value.trim().equals("")) {
            value = "無";
        } else {
            value = value.replaceAll("<BR>","\n").replaceAll("<br>","\n").replaceAll("[Vv]","");
        }
        ((TextView) view.findViewById(textViewId)).setText(value);
    }

    // 近期列車
    private void loadNextTrains(View rootView) {
        // Runs once at creation and again on each timer reload. Any exception inside, parse errors
        // included, is caught at the end and logged, and the table keeps whatever rows were
        // already added.
        try {
            String response = fetchNextTrain(stationId);
            if (!response.equals("")) {
                // Gson that reads generic maps through ObjectTypeAdapter
                Gson gs = new GsonBuilder().registerTypeAdapter(new TypeToken<Map<String, Object>>() {
                }.getType(), new ObjectTypeAdapter()).create();
                WS_Response jsonObj = gs.fromJson(response, WS_Response.class);
                // A null reply or a status of false leaves the table unchanged.
                if (jsonObj == null || !jsonObj.status) {
                    return;
                }
                Gson gson = new Gson();
                // data is serialised again with the map-aware Gson and read back with a plain Gson
                // to get typed TrainTime and TrainTimeDetail objects.
                TrainTime trainTime = gson.fromJson(gs.toJson(jsonObj.data), TrainTime.class);
                Type type = new TypeToken<List<TrainTimeDetail>>() {
                }.getType();
                List<TrainTimeDetail> details = gson.fromJson(gs.toJson(trainTime.getDetails()), type);

                // With no details, both the table and the notice stay as the previous reload left
                // them.
                if (details != null && details.size() > 0) {
                    List<NextTrain> nextTrains = buildNextTrains(trainTime, details);
                    TableLayout tableLayout = (TableLayout) rootView.findViewById(R.id.time_list);
                    tableLayout.setStretchAllColumns(true);
                    // Clearing first makes each reload replace the rows instead of adding to them.
                    tableLayout.removeAllViews();
                    if (nextTrains.size() > 0) {
                        for (NextTrain nextTrain : nextTrains) {
                            String lineCode = nextTrain.line.trim();

                            TableRow tableRow = new TableRow(context);
                            LayoutInflater inflater = LayoutInflater.from(context);
                            // With attachToRoot true, st_arrive_content is placed inside the new
                            // row, and the returned view is that row.
                            View singleStationView = inflater.inflate(R.layout.st_arrive_content, tableRow, true);
                            tableLayout.addView(tableRow);

                            TextView tv_STN = singleStationView.findViewById(R.id.tv_STN);
                            TextView tv_Countdown = singleStationView.findViewById(R.id.tv_Countdown);
                            RelativeLayout ll_Countdown = singleStationView.findViewById(R.id.ll_Countdown);
                            ImageView car_crowding_degree = (ImageView) singleStationView.findViewById(R.id.car_crowding_degree);

                            // For text with a parenthesis, characters 2 and 3 are set to 16 dp;
                            // this needs at least four characters.
                            if (lineCode.contains("(")) {
                                SpannableString spanText = new SpannableString(lineCode);
                                spanText.setSpan(new AbsoluteSizeSpan(16, true), 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // set size
                                tv_STN.setText(spanText);
                            } else {
                                tv_STN.setText(lineCode);
                            }

                            // The Station lookup uses the trimmed text that is shown in the view.
                            Station station = Station.fromName(tv_STN.getText().toString().trim());
                            String tripno;
                            // A null trip number becomes an empty string, so the checks below and
                            // the crowding lookup always get a non-null value.
                            if (nextTrain.tripno == null) {
                                tripno = "";
                            } else {
                                tripno = nextTrain.tripno;
                            }
                            // The handler captures this row's train, trip number and station; the
                            // visibility set below decides whether the icon can be tapped.
                            car_crowding_degree.setOnClickListener(view -> showCartWeight(car_crowding_degree, nextTrain, tripno, station, view));

                            // The crowding icon is hidden once service hours are over. For a stnid
                            // with B but not BL, it is shown only when TID and PVID are both
                            // present and the station id is neither 031 nor 019. Otherwise it is
                            // shown only when a trip number exists.
                            if (nextTrain.time.contains("營運時間已過")) {
                                car_crowding_degree.setVisibility(View.INVISIBLE);
                            } else if (nextTrain.stnid.contains("B") && !nextTrain.stnid.contains("BL")) {
                                // 載重
                                if (!nextTrain.TID.equals("") && !nextTrain.PVID.equals("")) {
                                    if (!stationId.equals("031") && !stationId.equals("019")) {
                                        car_crowding_degree.setVisibility(View.VISIBLE);
                                    } else {
                                        car_crowding_degree.setVisibility(View.INVISIBLE);
                                    }

                                } else {
                                    car_crowding_degree.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                if (!tripno.equals("")) {
                                    car_crowding_degree.setVisibility(View.VISIBLE);
                                } else {
                                    // Every branch of this chain hides the icon, so with no trip
                                    // number the icon is hidden whatever the line and station.
                                    if (lineCode.equals("r") && (
                                            stationId.equals("099") || stationId.equals("071") || stationId.equals("065")
                                    )) {
                                        // 車體
                                        car_crowding_degree.setVisibility(View.INVISIBLE);
                                    } else if (lineCode.equals("bl") && (
                                            stationId.equals("031") || stationId.equals("076")
                                    )) {
                                        // 車體
                                        car_crowding_degree.setVisibility(View.INVISIBLE);
                                    } else if (lineCode.equals("o") && (
                                            stationId.equals("174") || stationId.equals("179") || stationId.equals("048")
                                    )) {
                                        // 車體
                                        car_crowding_degree.setVisibility(View.INVISIBLE);
                                    } else if (lineCode.equals("g") && (
                                            stationId.equals("033") || stationId.equals("111")
                                    )) {
                                        // 車體
                                        car_crowding_degree.setVisibility(View.INVISIBLE);
                                    } else {
                                        car_crowding_degree.setVisibility(View.INVISIBLE);
                                    }
                                }
                            }

                            // Only the part before the opening parenthesis is kept, so that the
                            // name can match an STMAP station name.
                            if (lineCode.contains("(")) {
                                lineCode = lineCode.split("\\(")[0].trim();
                            }
                            // Collects the stations whose name equals the destination. The header
                            // uses the first one's SID, so at least one must match; otherwise
                            // get(0) throws and the outer catch ends this reload.
                            List<STMAP> occs = new ArrayList<>();
                            for (STMAP stmap : stmapList) {
                                if (stmap.getStation_Name().equals(lineCode)) {
                                    occs.add(stmap);
                                }
                            }
                            AppUtils2.setStationHeader(getActivity(), singleStationView, occs.get(0).getSID(), lineCode, nextTrain.stnid.trim());
                            ll_Countdown.setBackgroundResource(R.drawable.arrive_border_round_black);
                            // An mm:ss time is shown with minute and second words, so 02:25
                            // becomes 02分25秒; any other text is shown unchanged.
                            tv_Countdown.setText(nextTrain.time.contains(":") ? nextTrain.time.replace(":", "分") + "秒" : nextTrain.time);
                        }
                    }
                    // The prefixed notice is stored back into errStatement, and buildNextTrains
                    // resets it on the next reload, so the prefix is never doubled. .BR. is a
                    // regex, so BR with any single character on each side becomes a line break.
                    if (errStatement != null && errStatement.trim().length() > 0) {
                        TextView tv = (TextView) rootView.findViewById(R.id.errState);
                        errStatement = "[營運通知]\n" + errStatement.replaceAll(".BR.", "\n");
                        tv.setText(errStatement);
                        tv.setVisibility(View.VISIBLE);
                    } else {
                        TextView tv = (TextView) rootView.findViewById(R.id.errState);
                        tv.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("countdown", e.getMessage());
        }
    }

    // 置物櫃
    public String fetchClosetXml(String stationId) {
        // Calls the GetCloset SOAP operation on closet.asmx with the station id as stnid, using
        // the operation name as the SOAP action. Returns null if the call throws.
        String url = this.getString(R.string.link_wsapp) + "closet.asmx";
        String operation = "GetCloset";
        String soapAction = operation;
        Map<String, String> properties = new HashMap<>();
        properties.put("stnid", stationId);
        try {
            return HttpUtil.CallWSByHttps(
                    operation, properties,
                    url, soapAction
            );
        } catch (Exception ea) {
            return null;
        }
    }

    /**
     * Builds the screen section by section and starts the refresh timer. The host must be an
     * st_frame, because the station id, the name and the screen metrics are read from it through a
     * cast. The network sections load only when AppUtils reports a connection.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = getActivity();
        stationMapUrl = getString(R.string.stationmapurl);

        //----傳值----//
        stationId = ((st_frame) context).getStationId();
        stationName = ((st_frame) context).getStationName();

        //----載入 DB----//
        if (dbHelper == null) {
            dbHelper = new LocalDatabase(context);
        }

        //----是否隱藏車站剖面圖----//
        boolean cutMapHidden = AppUtils2.isAdFree(context);

        //----各站名稱地圖位置----//
        stmapList = MetroUi.Companion.getAllStations();

        //----螢幕尺寸----//
        DisplayMetrics displayMetrics = ((st_frame) context).getMetrics3();

        View rootView = inflater.inflate(R.layout.fragment_st_info, container, false);
        //----清空時間表項目----//
        TableLayout tl = (TableLayout) rootView.findViewById(R.id.time_list);
        // Removes any rows left in the time table before the first load.
        tl.removeAllViews();

        //----subtitle-----//
        View times = rootView.findViewById(R.id.include_arrive);
        TextView subtitle = times.findViewById(R.id.tv_subtitle);
        // setTitle is given the subtitle view, which the timer below rewrites with its countdown.
        StationUtils.instance.setTitle(rootView.findViewById(R.id.include_arrive), "列車到站", subtitle);

        if (AppUtils.isNetworkAvailable(context)) {
            loadNextTrains(rootView);
        }
        // 11000 ms with 1000 ms ticks: the subtitle counts down, then onFinish reloads the trains
        // and restarts the timer, so a reload happens about every 11 seconds.
        countDownTimer = new CountDownTimer(11000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (AppUtils.isNetworkAvailable(getActivity())) {
                    // The division truncates, so 7400 ms remaining shows as 7.
                    subtitle.setText((millisUntilFinished / 1000) + "秒後更新11 ");
                }
            }

            @Override
            public void onFinish() {
                // Without a connection, the subtitle shows the time of the failed refresh and the
                // timer stops; nothing restarts it while this view exists.
                if (!AppUtils.isNetworkAvailable(getActivity())) {
                    subtitle.setText("網路不穩，最後更新時間" + String.format("%02d:%02d:%02d",
                            Calendar.getInstance().get(Calendar.HOUR_OF_DAY),
                            Calendar.getInstance().get(Calendar.MINUTE),
                            Calendar.getInstance().get(Calendar.SECOND))
                    );
                    countDownTimer.cancel();
                } else {
                    subtitle.setText("讀取中");
                    loadNextTrains(rootView);
                    // start() runs this same timer again from 11 seconds.
                    start();
                }
            }
        }.start();

        //----首末班車表連結----//
        TextView go_TTPDF = (TextView) rootView.findViewById(R.id.tv_PDF);
        go_TTPDF.setOnClickListener(this::openPdf);

        //----首末班車表問號----//
        ImageView change_title_img_TTPDF = (ImageView) rootView.findViewById(R.id.iv_PDF);
        change_title_img_TTPDF.setOnClickListener(this::showScheduleHelp);

        //----出入口----//
        StationUtils.instance.setTitle(rootView.findViewById(R.id.include_exit), "出入口", null);
        TableRow tb;
        // One row per ExitInfo from the local database, in the order the DAO returns them.
        TableLayout mLayout = (TableLayout) rootView.findViewById(R.id.out_list);
        mLayout.setStretchAllColumns(true);
        final TableRow.LayoutParams param_Y = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Shared 35 dp square layout params for all five icons in each row.
        final TableRow.LayoutParams param_IMG = new TableRow.LayoutParams(StationUtils.instance.dpToPx(context, 35), StationUtils.instance.dpToPx(context, 35));
        param_IMG.setMargins(1, 1, 1, 1);
        List<ExitInfo> exits = DAO_Exit.getExitListBySID(dbHelper, stationId);
        // Reset so that exit indexes start at 0 whenever the view is rebuilt.
        exitIndex = 0;
        for (final ExitInfo exitInfo : exits) {
            tb = new TableRow(context);

            tb.setLayoutParams(param_Y);
            tb.setGravity(Gravity.CENTER);
            tb.setBackgroundResource(R.drawable.textview_border_click_old);
            tb.setMinimumHeight(StationUtils.instance.dpToPx(context, 50));

            ImageView iv_Exit1 = new ImageView(context);
            String ExitNO = exitInfo.ExitNO;
            iv_Exit1.setImageDrawable(ContextCompat.getDrawable(context, MetroUi.Companion.getExitIcon(ExitNO)));
            iv_Exit1.setContentDescription(exitInfo.ExitNO);
            iv_Exit1.setLayoutParams(param_IMG);
            tb.addView(iv_Exit1);

            final TextView exit_text = new TextView(context);
            String ExitDetail;
            // An exit note that mentions 施工 replaces the normal description.
            if (exitInfo.Noted != null && exitInfo.Noted.contains("施工")) {
                ExitDetail = exitInfo.Noted;
            } else {
                ExitDetail = exitInfo.Describe;
            }
            // Spaces are removed before AppUtils2.cleanText runs.
            ExitDetail = ExitDetail.replaceAll(" ", "");
            ExitDetail = AppUtils2.cleanText(ExitDetail);
            exit_text.setText(ExitDetail);
            // The text width is the screen width minus 10 px and five 43 dp slots; at 1080 px
            // wide, where 43 dp is 129 px, that is 1080 - 10 - 645 = 425 px.
            exit_text.setWidth(displayMetrics.widthPixels - 10 - (StationUtils.instance.dpToPx(context, 43) * 5));
            exit_text.setMaxLines(6);
            exit_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            exit_text.setTextColor(0xff000000);
            exit_text.setGravity(Gravity.CENTER_VERTICAL);
            exit_text.setPadding(0, 0, 12, 0);
            tb.addView(exit_text);

            ImageView iv_disabled = new ImageView(context);
            iv_disabled.setContentDescription("");
            // newtype1 equal to 1 shows an elevator. A wheelchair is shown only when newtype1 is 0
            // and Disabled is 1. Otherwise the accessibility text stays empty.
            if (exitInfo.newtype1.equals("1")) {
                setIconWithDescription(iv_disabled, R.drawable.elevator, "無障礙電梯");
            } else if (exitInfo.newtype1.equals("0") && exitInfo.Disabled.equals("1")) {
                setIconWithDescription(iv_disabled, R.drawable.wheelchair, "無障礙出口");
            }
            iv_disabled.setLayoutParams(param_IMG);
            tb.addView(iv_disabled);

            ImageView iv_escalator = new ImageView(context);
            iv_escalator.setContentDescription("");
            // The escalator text starts with 、 only when the disabled icon already has text, so
            // the spoken features join into one phrase.
            String join = iv_disabled.getContentDescription().equals("") ? "" : "、";
            // The newtype values are parsed as integers, with priority newtype8, then newtype7,
            // then 3 and 4 together. Otherwise each positive value from 3 to 6 sets the icon in
            // turn, so the last one wins; for example, 3 and 6 both positive gives adjust_down.
            if (Integer.parseInt(exitInfo.newtype8) > 0) {
                setIconWithDescription(iv_escalator, R.drawable.escalator_updown, join + "上下電扶梯");
            } else if (Integer.parseInt(exitInfo.newtype7) > 0) {
                setIconWithDescription(iv_escalator, R.drawable.adjust_updown, join + "上下電扶梯");
            } else if (Integer.parseInt(exitInfo.newtype3) > 0 && Integer.parseInt(exitInfo.newtype4) > 0) {
                setIconWithDescription(iv_escalator, R.drawable.adjust_updown, join + "上下電扶梯");
            } else {
                if (Integer.parseInt(exitInfo.newtype3) > 0) {
                    setIconWithDescription(iv_escalator, R.drawable.escalator_up, join + "往上電扶梯");
                }
                if (Integer.parseInt(exitInfo.newtype4) > 0) {
                    setIconWithDescription(iv_escalator, R.drawable.escalator_down, join + "往下電扶梯");
                }
                if (Integer.parseInt(exitInfo.newtype5) > 0) {
                    setIconWithDescription(iv_escalator, R.drawable.adjust_up, join + "往上電扶梯");
                }
                if (Integer.parseInt(exitInfo.newtype6) > 0) {
                    setIconWithDescription(iv_escalator, R.drawable.adjust_down, join + "往下電扶梯");
                }
            }
            iv_escalator.setLayoutParams(param_IMG);
            tb.addView(iv_escalator);

            ImageView iv_step = new ImageView(context);
            String desc = "";
            // The stair text is 樓梯 on its own, or 及樓梯 when an earlier icon already has text.
            if (exitInfo.newtype2.equals("1")) {
                iv_step.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.stairs));
                if (iv_disabled.getContentDescription().equals("") && iv_escalator.getContentDescription().equals("")) {
                    desc = "樓梯";
                } else {
                    desc = "及樓梯";
                }
                iv_step.setContentDescription(desc);
            }
            iv_step.setLayoutParams(param_IMG);
            tb.addView(iv_step);

            ImageView iv_details = new ImageView(context);
            iv_details.setImageResource(R.drawable.detail48);
            iv_details.setLayoutParams(param_IMG);
            tb.addView(iv_details);

            // Copied to a final local because the lambda needs this row's fixed value, not the
            // field that keeps changing.
            final int count = exitIndex;
            tb.setClickable(true);
            tb.setOnClickListener(view -> openExitMap(count, view));
            mLayout.addView(tb);
            exitIndex++;
        }

        //----其他設施/設備----//
        StationUtils.instance.setTitle(rootView.findViewById(R.id.include_Facility), "其他設施/設備", null);
        // Each facility text falls back to 無 through setTextOrDefault, but a null breastfeeding
        // value hides its whole row instead.
        Facility mFacility = DAO_STinfo.getFacilityBySTID(dbHelper, stationId);
        if (mFacility != null) {
            setTextOrDefault(rootView, R.id.txtMisc1, mFacility.Pao);
            setTextOrDefault(rootView, R.id.txtMisc2, mFacility.Toilet);
            setTextOrDefault(rootView, R.id.tv_diaperchanging, mFacility.DiaperChanging);

            final String brf = mFacility.Breastfeedingroom;
            if (brf == null) {
                TableRow trbf = rootView.findViewById(R.id.tr_breastfeedingroom);
                trbf.setVisibility(View.GONE);
            } else {
                setTextOrDefault(rootView, R.id.tv_breastfeedingroom, brf);
            }
        }
        // Lockers are fetched and parsed here on the calling thread. Any exception from parsing or
        // building rows is logged, and the locker table is left with the rows added before it.
        if (AppUtils.isNetworkAvailable(context)) {
            TableLayout tl_miscellaneous = (TableLayout) rootView.findViewById(R.id.miscellaneous_list);
            String railinfo = fetchClosetXml(stationId);
            ArrayList<String[]> closets = null;
            try {
                closets = parseClosetXml(railinfo);
                if (closets.size() > 0) {
                    for (int k = 0; k < closets.size(); k++) {
                        String[] closet = closets.get(k);
                        TableRow tr_closet = createClosetRow(closet[0], closet[1], closet[2], closet[3], closet[4]);
                        tl_miscellaneous.addView(tr_closet);
                    }
                }
            } catch (Exception ea) {
                Log.e("st_closet", ea.getMessage());
            }
        }

        //----車站剖面圖----//
        View STCutMap = rootView.findViewById(R.id.include_STCutMap);
        StationUtils.instance.setTitle(STCutMap, "車站剖面圖", null);
        ImageView ST_Cutmap = (ImageView) rootView.findViewById(R.id.iv_STCutmap);
        // cutMapHidden comes from AppUtils2.isAdFree; when it is true, both the section title and
        // the image are removed from the layout.
        if (cutMapHidden) {
            STCutMap.setVisibility(View.GONE);
            ST_Cutmap.setVisibility(View.GONE);
        } else {
            final String url = stationMapUrl + stationId + ".jpg";

            // Glide loads the image without the timestamp query, and a failed load shows the stub
            // drawable.
            RequestBuilder<Drawable> builder = Glide.with(this)
                    .load(url)
                    .error(R.drawable.stub);
            builder.fitCenter().into(ST_Cutmap);

            ST_Cutmap.setOnClickListener(this::openStationMap);
            ST_Cutmap.setContentDescription(stationName + "車站剖面圖");
        }

        //=send log=//
        LogSender.sendLog(context.getApplicationContext(), "31," + stationId);

        return rootView;
    }

    /**
     * Cancels the timer before the view is destroyed, so that onFinish neither reloads into nor
     * updates the destroyed views.
     */
    @Override
    public void onDestroyView() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Cancelling a timer that is already cancelled has no effect, so the second cancel is
     * harmless. Also closes the database helper created in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        dbHelper.close();
    }
}
