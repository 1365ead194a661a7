/*
 * Handles the asynchronous trip-plan timetable reply: it turns the per-stop records into parallel
 * lists and per-segment maps for the route view, fetches cart crowd data and posts two runnables
 * to the activity's UI thread. onResponse runs on OkHttp's background thread, so every dialog and
 * view change goes through runOnUiThread. The stop list marks segment boundaries (origin,
 * transfers, destination) while mstl holds every station, and the maps slice the per-record lists
 * between consecutive boundaries. Failures while parsing, including an empty plan, end in the
 * generic error dialog, except BadTokenException, which is only logged.
 */
package tw.com.callanex.isf.tripplanmap;

import android.util.Log;
import android.view.WindowManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;

import app.entity.TrainTable;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class TimetableCallback implements Callback {
    final TripPlanActivity activity;
    /**
     * Station code of the journey's start, reused for the next-train lookup that supplies cart
     * weights.
     */
    final String stationCode;
    /**
     * One-element array shared with ShowWarningRunnable, which writes the crowd-status text into
     * index 0.
     */
    final String[] statusMessage;

    TimetableCallback(TripPlanActivity activity, String stationCode, String[] tripCode) {
        this.activity = activity;
        this.stationCode = stationCode;
        this.statusMessage = tripCode;
    }

    private void showErrorDialog(String message) {
        SweetAlertDialog alertDialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
        alertDialog.setTitleText("提示").setContentText(message).setConfirmText("確定");
        alertDialog.show();
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A network failure is printed and the plain error text is shown.
        System.out.println(e.getMessage());
        activity.runOnUiThread(() -> showErrorDialog("資料錯誤，請稍後重試"));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            try {
                //回傳值需再做處理
                String jsonStr = response.body().string();
                // mstl, stationTimes, transcount, caltransfertime and allNextStations gain entries
                // per record so they can be sliced with the same indices, while stop, stop_Name
                // and totalTime only gain an entry at segment boundaries.
                ArrayList<String> stop = new ArrayList<>();
                ArrayList<String> stop_Name = new ArrayList<>();
                ArrayList<Integer> totalTime = new ArrayList<>();
                ArrayList<String> nextstops = new ArrayList<>();
                ArrayList<String> nextstops_Name = new ArrayList<>();
                ArrayList<String> mstl = new ArrayList<>();
                ArrayList<Integer> caltransfertime = new ArrayList<>();
                ArrayList<Integer> transcount = new ArrayList<>();
                ArrayList<String> allNextStations = new ArrayList<>();
                TreeMap<Integer, List<String>> nextStations = new TreeMap<>();
                TreeMap<Integer, List<String>> allnextstations = new TreeMap<>();
                TreeMap<Integer, List<Integer>> transtimes = new TreeMap<>();
                TreeMap<Integer, List<Integer>> totalltime = new TreeMap<>();
                TreeMap<Integer, List<String>> stationName = new TreeMap<>();
                ArrayList<String> stationTimes = new ArrayList<>();
                ArrayList<String> stationclearA = new ArrayList<>();
                ArrayList<String> stationclearA_Name = new ArrayList<>();
                ArrayList<String> stationclearA_code = new ArrayList<>();
                ArrayList<String> stationclearB = new ArrayList<>();
                ArrayList<String> stationclearB_Name = new ArrayList<>();
                ArrayList<String> stationclearB_code = new ArrayList<>();
                ArrayList<String> nextstops2 = new ArrayList<>();
                ArrayList<String> brownlistName = new ArrayList<>();
                Boolean isDprline = Boolean.FALSE;
                SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

                Gson gson = new Gson();
                TrainTable tripPlan = gson.fromJson(jsonStr, TrainTable.class);

                String lastlinetemp = "";
                long tcount = 0;
                int num = 0;
                boolean bs = false;
                String line = null;
                // Each record is one stop of the planned route in travel order, and bs holds the
                // record's transfer flag.
                for (int i = 0; i < tripPlan.getData().size(); i++) {
                    bs = tripPlan.getData().get(i).getIsTransfer();
                    line = tripPlan.getData().get(i).getLine();
                    String stnCname = tripPlan.getData().get(i).getStnCname();
                    String destname = tripPlan.getData().get(i).getDestname();
                    String brIntervalDesc = tripPlan.getData().get(i).getBrIntervalDesc();

                    Integer travelTime = Integer.valueOf(tripPlan.getData().get(i).getTravelTime());
                    Integer transferTime = tripPlan.getData().get(i).getTransferTime();
                    String arrivalTime = tripPlan.getData().get(i).getArrivalTime();
                    String departureTime = tripPlan.getData().get(i).getDepartureTime();
                    String tripId = tripPlan.getData().get(i).getTripId();
                    // Stop ids are lowercased so that the comparisons against lowercase codes in
                    // ShowWarningRunnable can match.
                    String stopId = tripPlan.getData().get(i).getStopId().toLowerCase(Locale.ROOT);
                    // Blank arrival and departure times become the placeholder 99:99 in both the
                    // record and the local copy, so the later length checks on these values never
                    // see an empty string.
                    if(arrivalTime.isEmpty()){
                        tripPlan.getData().get(i).setArrivalTime("99:99");
                        arrivalTime = "99:99";
                    }
                    if(departureTime.isEmpty()){
                        tripPlan.getData().get(i).setDepartureTime("99:99");
                        departureTime = "99:99";
                    }
                    // The part from the underscore on is cut off for ids longer than three
                    // characters, e.g. BL12_2 becomes bl12.
                    if(tripPlan.getData().get(i).getStopId().contains("_") && tripPlan.getData().get(i).getStopId().length() > 3 ){
                        stopId = stopId.substring(0, tripPlan.getData().get(i).getStopId().indexOf("_"));
                    }
                    lastlinetemp.equals(line);
                    nextstops2.add(line);

                    // A record with no arrival time takes its departure time instead, so the
                    // elapsed-time step below compares against a real time when one exists.
                    if (arrivalTime.equals("99:99")) {
                        tripPlan.getData().get(i).setArrivalTime(tripPlan.getData().get(i).getDepartureTime());
                    }
                    if (tripId.length() <= 0) {
                        tripPlan.getData().get(i).setTripId("0");
                    }

                    if (departureTime.length() <= 0) {
                        tripPlan.getData().get(i).setDepartureTime(tripPlan.getData().get(i).getArrivalTime());
                    }
                    //判斷有無轉乘，轉乘時記下累計時間與站數，再重新計算
                    if (bs) {
                        // At a transfer the accumulated seconds are stored as whole minutes and
                        // the stop counter restarts at 1, so the next segment's counts and times
                        // start fresh.
                        int aa = (int) (tcount / 60);
                        caltransfertime.add(aa);
                        transcount.add(num);
                        tcount = 0;
                        num = 1;
                    }else {
                        num++; // 站點2開始才有次數
                        // 第一站不列入計算
                        int preIdx = i == 0 ? 0 : i - 1;
                        //算總乘車時間
                        if (line.equals("Yellow") || line.equals("Brown")) {
                            tcount += line.equals("Yellow") ? 180 : line.equals("Brown") ?180 : 0;  //轉CBD是包含轉乘時間 所以就將他用3分鐘計算
                            if (i == tripPlan.getData().size() - 1) {
                                // 迄點不列入計算
                                num--;
                            }
                            // Yellow and Brown records skip timestamp differences and add a flat
                            // 180 each, so four such records accumulate 720 seconds, stored here
                            // as 12 minutes.
                            int aa = (int) (tcount / 60);
                            caltransfertime.add(aa);
                        } else {
                            // Other lines measure the time between this record's arrival and the
                            // previous record's arrival; for the first record preIdx is 0, so the
                            // gap is zero.
                            String t = tripPlan.getData().get(preIdx).getArrivalTime();
                            if (t.length() > 0) {
                                Date date = null;
                                Date date1 = null;
                                try {
                                    // A parse failure only prints the stack trace and leaves the
                                    // date null, so the subtraction below throws and the outer
                                    // catch shows the error dialog.
                                    date = timeFormat.parse(tripPlan.getData().get(preIdx).getArrivalTime());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    date1 = timeFormat.parse(tripPlan.getData().get(i).getArrivalTime());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                long gap = ((line.equals("Yellow") && line.equals("Brown")) ? 0 : date1.getTime() - date.getTime()) / 1000;
                                // A negative gap means the trip crossed midnight, so a day of
                                // seconds is added: 23:58 to 00:02 gives -86160 + 86400 = 240
                                // seconds.
                                tcount += gap < 0 ? gap + 24 * 60 * 60 : gap;
                                if (i == tripPlan.getData().size() - 1) {
                                    // 迄點不列入計算
                                    num--;
                                }
                                int aa = (int) (tcount / 60);
                                caltransfertime.add(aa);
                            }
                        }
                        // transcount therefore gets exactly one value per record, either from this
                        // line or from the transfer branch.
                        transcount.add(num);
                    }

                    // The first record always opens a segment with its departure time; its two
                    // transferTime branches do the same thing, and a negative transferTime adds no
                    // boundary or mstl entry while stationTimes still gets one.
                    if(i == 0){
                        nextstops.add(departureTime);
                        nextstops_Name.add(stopId);
                        if (transferTime > 0) {
                            if (bs) {
                                totalTime.add(transferTime / 60);
                                // The w prefix marks entries from transfer-flagged or
                                // positive-transfer-time records; it is part of the stored text
                                // and is what the indexOf slicing later matches in mstl.
                                stop.add("w" + stnCname);
                                stop_Name.add("w" + destname);
                                mstl.add("w" + stnCname);
                            } else {
                                totalTime.add(travelTime / 60);
                                mstl.add(stnCname);
                                stop.add(stnCname);
                                stop_Name.add(destname);
                            }
                        } else if (transferTime == 0) {
                            if (bs) {
                                totalTime.add(transferTime / 60);
                                stop.add("w" + stnCname);
                                stop_Name.add("w" + destname);
                                mstl.add("w" + stnCname);
                            } else {
                                totalTime.add(travelTime / 60);
                                mstl.add(stnCname);
                                stop.add(stnCname);
                                stop_Name.add(destname);
                            }
                        }
                        stationTimes.add(departureTime);
                    }else {
                        // For later records a positive transferTime or the transfer flag opens a
                        // new segment, the last record closes the route, and any other record only
                        // adds an in-between station to mstl and stationTimes.
                        if (transferTime > 0) {
                            stop.add("w" + stnCname);
                            stop_Name.add("w" + destname);
                            // Durations are divided by 60 with truncation, e.g. 150 becomes 2.
                            totalTime.add(transferTime / 60);
                            nextstops.add(arrivalTime);
                            nextstops_Name.add(stopId);
                            mstl.add("w" + stnCname);
                            stationTimes.add(arrivalTime);
                        } else if(bs){
                            stop.add(stnCname);
                            stop_Name.add(destname);
                            totalTime.add(travelTime / 60);
                            nextstops.add(arrivalTime);
                            nextstops_Name.add(stopId);
                            mstl.add(stnCname);
                            stationTimes.add(arrivalTime);
                        } else if(i == tripPlan.getData().size()-1) {
                            // Here transferTime is never positive and bs is false, so only the
                            // plain-name branch can run; a negative value adds no boundary entry.
                            nextstops.add(arrivalTime);
                            nextstops_Name.add(stopId);

                            if (transferTime > 0) {
                                if (bs) {
                                    totalTime.add(transferTime / 60);
                                    stop.add("w" + stnCname);
                                    stop_Name.add("w" + destname);
                                    mstl.add("w" + stnCname);
                                } else {
                                    totalTime.add(travelTime / 60);
                                    mstl.add(stnCname);
                                    stop.add(stnCname);
                                    stop_Name.add(destname);
                                }
                            } else if (transferTime == 0) {
                                if (bs) {
                                    totalTime.add(transferTime / 60);
                                    stop.add("w" + stnCname);
                                    stop_Name.add("w" + destname);
                                    mstl.add("w" + stnCname);
                                } else {
                                    totalTime.add(travelTime / 60);
                                    mstl.add(stnCname);
                                    stop.add(stnCname);
                                    stop_Name.add(destname);
                                }
                            }
                            if(arrivalTime.length() == 0){
                                stationTimes.add(departureTime);
                            }else {
                                stationTimes.add(arrivalTime);
                            }

                        } else {
                            mstl.add(stnCname);
                            stationTimes.add(arrivalTime);
                        }
                    }
                    // Yellow and Brown stops are also collected separately, so a direct ride on
                    // either line can later be reduced to its first and last station.
                    if (line.equals("Yellow")) {
                        stationclearA.add(stnCname);
                        stationclearA_Name.add(stopId);
                        stationclearA_code.add(destname);
                    }
                    if (line.equals("Brown")) {
                        stationclearB.add(stnCname);
                        stationclearB_Name.add(stopId);
                        stationclearB_code.add(destname);
                        brownlistName.add(brIntervalDesc);
                    }
                    allNextStations.add(stopId);
                    lastlinetemp = line;
                }
                //-------------判斷是否為單一直達CBD-------------------
                int isOneWay = 1;
                // isOneWay starts at 1 and counts Yellow or Brown records among all but the last;
                // it reaches the record count only when every earlier record is on those lines,
                // e.g. four records whose first three are Yellow give 1+3 = 4. A one-record plan
                // never sets the flag.
                for (int ia = 0; ia < nextstops2.size() - 1; ia++) {
                    if ((nextstops2.get(ia)).equals("Yellow")) {
                        isOneWay++;
                    }
                    if ((nextstops2.get(ia)).equals("Brown")) {
                        isOneWay++;
                    }
                    if (isOneWay == nextstops2.size()) {
                        isDprline = Boolean.TRUE;
                    }
                }
                // The line tested is the last record's, still held in line after the loop; the
                // route is then reduced to two boundaries taken from the first and last collected
                // stop of that line.
                if (isDprline) {
                    if (line.equals("Yellow")) {
                        stop.clear();
                        nextstops_Name.clear();
                        stop_Name.clear();
                        stop.add(0, stationclearA.get(0));
                        stop.add(1, stationclearA.get(stationclearA.size() - 1));
                        stationclearA.remove(0);
                        if (!stationclearA.isEmpty()) {
                            stationclearA.remove(stationclearA.size() - 1);
                        }
                        nextstops_Name.add(0, stationclearA_Name.get(0));
                        nextstops_Name.add(1, stationclearA_Name.get(stationclearA_Name.size() - 1));
                        stop_Name.add(0, stationclearA_code.get(0));
                        stop_Name.add(1, stationclearA_code.get(stationclearA_code.size() - 1));
                    }
                    if (line.equals("Brown")) {
                        stop.clear();
                        nextstops_Name.clear();
                        stop_Name.clear();
                        stop.add(0, stationclearB.get(0));
                        stop.add(1, stationclearB.get(stationclearB.size() - 1));
                        stationclearB.remove(0);
                        if (!stationclearB.isEmpty()) {
                            stationclearB.remove(stationclearB.size() - 1);
                        }
                        nextstops_Name.add(0, stationclearB_Name.get(0));
                        nextstops_Name.add(1, stationclearB_Name.get(stationclearB_Name.size() - 1));
                        stop_Name.add(0, stationclearB_code.get(0));
                        stop_Name.add(1, stationclearB_code.get(stationclearB_code.size() - 1));
                    }
                }


                // Each pair of consecutive boundaries becomes segment ii, sliced from mstl's index
                // range from one boundary up to the next: with stop [A, wB, C] and mstl [A, x, wB,
                // y, C], segment 0 is [A, x] and segment 1 is [wB, y], and the final boundary
                // belongs to no segment.
                for (int ii = 0; ii < stop.size(); ii++) {//針對每一段路線

                    // indexOf returns the first match, so a repeated station name uses its first
                    // occurrence, and a boundary missing from mstl gives -1, which makes subList
                    // throw into the outer catch. The slices are views backed by the per-record
                    // lists, so those lists must not be resized afterwards.
                    if ((ii + 1) < stop.size()) {
                        //把每一段車站名稱放到treemap裡
                        nextStations.put(ii, mstl.subList(mstl.indexOf(stop.get(ii)), mstl.indexOf(stop.get(ii + 1))));
                        //每一段車站的時刻
                        allnextstations.put(ii, stationTimes.subList(mstl.indexOf(stop.get(ii)), mstl.indexOf(stop.get(ii + 1))));
                        //每一段的站數
                        transtimes.put(ii, transcount.subList(mstl.indexOf(stop.get(ii)), mstl.indexOf(stop.get(ii + 1))));
                        //每一段的累計乘車時間
                        totalltime.put(ii, caltransfertime.subList(mstl.indexOf(stop.get(ii)), mstl.indexOf(stop.get(ii + 1))));
                        //每一段的車站代碼
                        stationName.put(ii, allNextStations.subList(mstl.indexOf(stop.get(ii)), mstl.indexOf(stop.get(ii + 1))));
                    }
                }

                // 取得車廂擁擠度資料
                activity.cartWeights = activity.fetchCartInfo(stationCode, stop_Name.get(0), nextstops_Name.get(0));
                // Only the last record's line is passed on, wrapped in a one-element array.
                String[] lineIds = {line};

                // The cart weights were fetched just above on this background thread before either
                // runnable is posted, so both runnables read the finished value, and the two posts
                // run on the UI thread in the order they are made.
                Runnable runnable = new ShowTripsRunnable(this, stop, stop_Name,totalTime,nextstops,nextstops_Name,nextStations,allnextstations,transtimes,totalltime,lineIds,caltransfertime,stationName,brownlistName);
                activity.runOnUiThread(runnable);

                // ShowWarningRunnable receives nextstops_Name, whose first element is the route's
                // first stop id.
                Runnable runnable1 = new ShowWarningRunnable(this, nextstops_Name);
                activity.runOnUiThread(runnable1);
                return;
            } catch (WindowManager.BadTokenException ae) {

                // A BadTokenException is only logged; unlike other exceptions it shows no error
                // dialog.
                Log.d(".TripPlanActivity", "+++ --exception---" + ae);
            } catch (Exception e) {
                Log.d(".TripPlanActivity", "+++ --ex---" + e);
                activity.runOnUiThread(() -> showErrorDialog("資料錯誤，請稍後重試"));
            }
        } else {
            String message = "資料錯誤，請稍後重試";
            // HTTP 400 and 500 get their own suffixed messages, and every other failure code
            // shares the plain text.
            if (response.code() == 400) {
                message = "資料錯誤，請稍後重試(R1)";
            } else if (response.code() == 500) {
                message = "資料錯誤，請稍後重試(R2)";
            }
            final String aMessage = message;
            // The unsuccessful response is closed here because its body is never read.
            response.close();
            activity.runOnUiThread(() -> showErrorDialog(aMessage));
        }

    }
}
