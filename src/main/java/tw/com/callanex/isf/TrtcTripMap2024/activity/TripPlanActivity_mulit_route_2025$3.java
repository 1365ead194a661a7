/*
 * Handles the asynchronous HTTP reply for a train's stop table. It parses the JSON body into a
 * TrainTable and walks every entry once, building parallel lists of names, times, stop ids, stop
 * counts and cumulative minutes. During the same walk it picks out the key stops: the first stop,
 * the transfer stops and the last stop. It then cuts the full lists into one segment per pair of
 * key stops and loads carriage congestion data for the first stop. Finally it posts two runnables
 * to the UI thread: $3$1 binds the route adapter and $3$2 shows the congestion notice. Both reach
 * activity and textMsg through their owner reference.
 */
package tw.com.callanex.isf.TrtcTripMap2024.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import tw.com.callanex.isf.TrainTable;

class TripPlanActivity_mulit_route_2025$3 implements Callback {
    /**
     * Activity that receives the results. Its NowCartWeightInfo is written here and read by both
     * posted runnables.
     */
    TripPlanActivity_mulit_route_2025 activity;
    /**
     * Shared with $3$2, which writes the chosen notice into index 0, so it must hold at least one
     * element before that runnable runs.
     */
    String[] textMsg;
    /**
     * Train name passed to loadCartWeightInfo together with the first destination and stop id.
     */
    String st_train_name;

    /**
     * Runs on the UI thread through the lambda at the end of onResponse and shows the
     * status-specific error text.
     */
    private void showErrorDialog(String str) {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this.activity, SweetAlertDialog.WARNING_TYPE);
        sweetAlertDialog.setTitleText("提示").setContentText(str).setConfirmText("確定").show();
    }

    @Override // okhttp3.Callback
    public void onFailure(Call call, IOException e) {
        // A network failure is printed and the plain error text is shown on the UI thread.
        System.out.println(e.getMessage());
        this.activity.runOnUiThread(() -> showErrorDialog("資料錯誤，請稍候重試"));
    }

    @Override // okhttp3.Callback
    public void onResponse(Call call, Response response) throws IOException {
        // Only a successful reply is parsed. Any exception thrown while parsing or building the
        // lists lands in the catch below, which posts the plain error text to the UI.
        if (response.isSuccessful()) {
            try {
                String body = response.body().string();
                ArrayList stationMasterName = new ArrayList<>();
                ArrayList stationMasterDestName = new ArrayList<>();
                ArrayList stationMasterTransferTime = new ArrayList<>();
                ArrayList stationMasterTripTime = new ArrayList<>();
                ArrayList stationMasterStopId = new ArrayList<>();
                ArrayList stationAllName = new ArrayList<>();
                ArrayList stationAllThroughTime = new ArrayList<>();
                ArrayList stationThroughCount = new ArrayList<>();
                ArrayList stationAllStopId = new ArrayList<>();
                TreeMap subSTList = new TreeMap<>();
                TreeMap subTripTimeList = new TreeMap<>();
                TreeMap subThroughTimeList = new TreeMap<>();
                TreeMap subAllTripTimeList = new TreeMap<>();
                TreeMap subAllSTSIDList = new TreeMap<>();
                ArrayList stationAllTripTime = new ArrayList<>();
                ArrayList yellowStationName = new ArrayList<>();
                ArrayList yellowStopId = new ArrayList<>();
                ArrayList yellowDestName = new ArrayList<>();
                ArrayList brownStationName = new ArrayList<>();
                ArrayList brownStopId = new ArrayList<>();
                ArrayList brownDestName = new ArrayList<>();
                ArrayList lineList = new ArrayList<>();
                ArrayList brIntervalDescList = new ArrayList<>();
                Boolean yellowOrBrownOnly = Boolean.FALSE;
                DateFormat dateFormat = new SimpleDateFormat("HH:mm");
                // Gson maps the body onto TrainTable. The loop below reads getData() by index and
                // treats consecutive entries as consecutive stops.
                TrainTable trainTable = new Gson().fromJson(body, TrainTable.class);
                String previousLine = "";
                // Seconds accumulated since the last transfer. It is converted to whole minutes
                // each time a value is recorded.
                long elapsedSeconds = 0L;
                // Line of the most recent entry. After the loop it holds the last stop's line,
                // which is passed on as finalTranLine.
                String lastLine = null;
                int index = 0;
                // Number of stops counted in the current leg. It restarts at 1 at each transfer.
                int stopCount = 0;
                while (index < trainTable.getData().size()) {
                    Boolean transfer = ((TrainTable.DataDTO) trainTable.getData().get(index)).getTransfer();
                    String line = ((TrainTable.DataDTO) trainTable.getData().get(index)).getline();
                    String stnCname = ((TrainTable.DataDTO) trainTable.getData().get(index)).getStnCname();
                    String destName = ((TrainTable.DataDTO) trainTable.getData().get(index)).getdestname();
                    Integer travelTime = Integer.valueOf(((TrainTable.DataDTO) trainTable.getData().get(index)).getTravelTime());
                    Integer transferTime = ((TrainTable.DataDTO) trainTable.getData().get(index)).gettransferTime();
                    String brIntervalDesc = ((TrainTable.DataDTO) trainTable.getData().get(index)).getbrIntervalDesc();
                    String arrivalTime = ((TrainTable.DataDTO) trainTable.getData().get(index)).getArrivalTime();
                    String departureTime = ((TrainTable.DataDTO) trainTable.getData().get(index)).getDepartureTime();
                    String tripId = ((TrainTable.DataDTO) trainTable.getData().get(index)).getTripId();
                    String stopId = ((TrainTable.DataDTO) trainTable.getData().get(index)).getStopId().toLowerCase(Locale.ROOT);
                    // Empty arrival and departure strings become a single space, both in the DTO
                    // and in the locals. departure stays a space unless the entry has a real
                    // departure time.
                    boolean empty = arrivalTime.isEmpty();
                    String departure = " ";
                    if (empty) {
                        ((TrainTable.DataDTO) trainTable.getData().get(index)).setArrivalTime(" ");
                        arrivalTime = " ";
                    }
                    if (departureTime.isEmpty()) {
                        ((TrainTable.DataDTO) trainTable.getData().get(index)).setDepartureTime(" ");
                    } else {
                        departure = departureTime;
                    }
                    // Strip the platform suffix from stop ids such as "xx_1"
                    if (((TrainTable.DataDTO) trainTable.getData().get(index)).getStopId().contains("_")
                            && ((TrainTable.DataDTO) trainTable.getData().get(index)).getStopId().length() > 3) {
                        // The cut position comes from the raw id, which matches the lowercased
                        // copy because lowercasing keeps the length of ASCII ids. For example,
                        // "R10_1" becomes "r10". Ids of three characters or fewer keep their
                        // underscore.
                        stopId = stopId.substring(0, ((TrainTable.DataDTO) trainTable.getData().get(index)).getStopId().indexOf("_"));
                    }
                    previousLine.equals(line);
                    // lineList gets one element per entry. It is used after the loop to test
                    // whether the route is all Yellow or Brown.
                    lineList.add(line);
                    if (empty) {
                        ((TrainTable.DataDTO) trainTable.getData().get(index))
                                .setArrivalTime(((TrainTable.DataDTO) trainTable.getData().get(index)).getDepartureTime());
                    }
                    // An empty trip id is stored as "0" in the DTO.
                    if (tripId.length() <= 0) {
                        ((TrainTable.DataDTO) trainTable.getData().get(index)).setTripId("0");
                    }
                    if (departure.length() <= 0) {
                        ((TrainTable.DataDTO) trainTable.getData().get(index))
                                .setDepartureTime(((TrainTable.DataDTO) trainTable.getData().get(index)).getArrivalTime());
                    }
                    // At a transfer the running leg is closed: the minutes and the stop count
                    // accumulated so far are appended, then the timer restarts and the count
                    // starts at 1 for the new leg. For example, 420 seconds since the previous
                    // transfer appends 7.
                    if (transfer) {
                        stationAllThroughTime.add(Integer.valueOf((int) (elapsedSeconds / 60L)));
                        stationThroughCount.add(Integer.valueOf(stopCount));
                        elapsedSeconds = 0L;
                        stopCount = 1;
                    } else {
                        int nextCount = stopCount + 1;
                        int previousIndex;
                        // The first entry uses itself as its previous entry, so on timed lines it
                        // adds no elapsed time.
                        if (index == 0) {
                            previousIndex = 0;
                        } else {
                            previousIndex = index - 1;
                        }
                        // Yellow and Brown stops are not timed from their arrival strings. All
                        // other lines use the difference between consecutive arrival times.
                        if (!line.equals("Yellow") && !line.equals("Brown")) {
                            if (((TrainTable.DataDTO) trainTable.getData().get(previousIndex)).getArrivalTime().length() > 0) {
                                Date previousArrival;
                                try {
                                    // Times are parsed as HH:mm, so differences come in whole
                                    // minutes. For example, 08:05 followed by 08:09 adds 240
                                    // seconds, which is recorded as 4 minutes.
                                    previousArrival = dateFormat.parse(((TrainTable.DataDTO) trainTable.getData().get(previousIndex)).getArrivalTime());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                    previousArrival = null;
                                }
                                Date currentArrival;
                                try {
                                    currentArrival = dateFormat.parse(((TrainTable.DataDTO) trainTable.getData().get(index)).getArrivalTime());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                    currentArrival = null;
                                }
                                long arrivalDiff = line.equals("Brown") || previousArrival == null || currentArrival == null ? 0L : currentArrival.getTime() - previousArrival.getTime();
                                if (arrivalDiff < 0L) {
                                    arrivalDiff += 24L * 60L * 60L * 1000L;
                                }
                                elapsedSeconds += arrivalDiff / 1000L;
                                // The final entry does not advance the stop count, so the last
                                // stop is not counted as an extra stop of its leg.
                                if (index != trainTable.getData().size() - 1) {
                                    stopCount = nextCount;
                                }
                                // Each non-transfer stop records the cumulative minutes since the
                                // last transfer, not the minutes since the previous stop.
                                stationAllThroughTime.add(Integer.valueOf((int) (elapsedSeconds / 60L)));
                                nextCount = stopCount;
                            }
                        } else {
                            // Brown stops add a fixed 180 seconds each and Yellow stops add none.
                            // For example, three Brown stops after a transfer record 3, 6 and 9
                            // minutes.
                            elapsedSeconds += line.equals("Brown") ? 180L : 0L;
                            if (index != trainTable.getData().size() - 1) {
                                stopCount = nextCount;
                            }
                            stationAllThroughTime.add(Integer.valueOf((int) (elapsedSeconds / 60L)));
                            nextCount = stopCount;
                        }
                        // Appends the stop's position within its leg. The value is then kept as
                        // the running count.
                        stationThroughCount.add(Integer.valueOf(nextCount));
                        stopCount = nextCount;
                    }
                    // The first entry always becomes the first key stop, with its departure time.
                    // Its minute value is transferTime/60 when it is flagged as a transfer and
                    // travelTime/60 otherwise, and a transfer name gets a "w" prefix. For example,
                    // transferTime 300 with the flag set gives 5.
                    if (index == 0) {
                        stationMasterTripTime.add(departure);
                        stationMasterStopId.add(stopId);
                        if (transferTime.intValue() > 0) {
                            if (transfer) {
                                stationMasterTransferTime.add(Integer.valueOf(transferTime.intValue() / 60));
                                stationMasterName.add("w" + stnCname);
                                stationMasterDestName.add("w" + destName);
                                stationAllName.add("w" + stnCname);
                            } else {
                                stationMasterTransferTime.add(Integer.valueOf(travelTime.intValue() / 60));
                                stationAllName.add(stnCname);
                                stationMasterName.add(stnCname);
                                stationMasterDestName.add(destName);
                            }
                        } else if (transferTime.intValue() == 0) {
                            if (transfer) {
                                stationMasterTransferTime.add(Integer.valueOf(transferTime.intValue() / 60));
                                stationMasterName.add("w" + stnCname);
                                stationMasterDestName.add("w" + destName);
                                stationAllName.add("w" + stnCname);
                            } else {
                                stationMasterTransferTime.add(Integer.valueOf(travelTime.intValue() / 60));
                                stationAllName.add(stnCname);
                                stationMasterName.add(stnCname);
                                stationMasterDestName.add(destName);
                            }
                        }
                        stationAllTripTime.add(departure);
                    } else if (transferTime.intValue() > 0) {
                        stationMasterName.add("w" + stnCname);
                        stationMasterDestName.add("w" + destName);
                        stationMasterTransferTime.add(Integer.valueOf(transferTime.intValue() / 60));
                        stationMasterTripTime.add(arrivalTime);
                        stationMasterStopId.add(stopId);
                        stationAllName.add("w" + stnCname);
                        stationAllTripTime.add(arrivalTime);
                    } else if (transfer) {
                        stationMasterName.add(stnCname);
                        stationMasterDestName.add(destName);
                        stationMasterTransferTime.add(Integer.valueOf(travelTime.intValue() / 60));
                        stationMasterTripTime.add(arrivalTime);
                        stationMasterStopId.add(stopId);
                        stationAllName.add(stnCname);
                        stationAllTripTime.add(arrivalTime);
                    } else if (index == trainTable.getData().size() - 1) {
                        stationMasterTripTime.add(arrivalTime);
                        stationMasterStopId.add(stopId);
                        if (transferTime.intValue() > 0) {
                            if (transfer) {
                                stationMasterTransferTime.add(Integer.valueOf(transferTime.intValue() / 60));
                                stationMasterName.add("w" + stnCname);
                                stationMasterDestName.add("w" + destName);
                                stationAllName.add("w" + stnCname);
                            } else {
                                stationMasterTransferTime.add(Integer.valueOf(travelTime.intValue() / 60));
                                stationAllName.add(stnCname);
                                stationMasterName.add(stnCname);
                                stationMasterDestName.add(destName);
                            }
                        } else if (transferTime.intValue() == 0) {
                            if (transfer) {
                                stationMasterTransferTime.add(Integer.valueOf(transferTime.intValue() / 60));
                                stationMasterName.add("w" + stnCname);
                                stationMasterDestName.add("w" + destName);
                                stationAllName.add("w" + stnCname);
                            } else {
                                stationMasterTransferTime.add(Integer.valueOf(travelTime.intValue() / 60));
                                stationAllName.add(stnCname);
                                stationMasterName.add(stnCname);
                                stationMasterDestName.add(destName);
                            }
                        }
                        if (arrivalTime.length() == 0) {
                            stationAllTripTime.add(departure);
                        } else {
                            stationAllTripTime.add(arrivalTime);
                        }
                    } else {
                        // Ordinary intermediate stops go only into the full lists. The full name,
                        // time and stop-id lists each get one element per entry, which keeps them
                        // index-aligned for the slicing below.
                        stationAllName.add(stnCname);
                        stationAllTripTime.add(arrivalTime);
                    }
                    // Yellow and Brown stops are also collected separately, so a route that is all
                    // Yellow or all Brown can be reduced to its two ends below. Brown stops also
                    // keep their interval description for the adapter.
                    if (line.equals("Yellow")) {
                        yellowStationName.add(stnCname);
                        yellowStopId.add(stopId);
                        yellowDestName.add(destName);
                    }
                    if (line.equals("Brown")) {
                        brownStationName.add(stnCname);
                        brownStopId.add(stopId);
                        brownDestName.add(destName);
                        brIntervalDescList.add(brIntervalDesc);
                    }
                    stationAllStopId.add(stopId);
                    index++;
                    previousLine = line;
                    lastLine = previousLine;
                }
                // Check whether every leg except the last runs on the Yellow or Brown line
                int lineMatchCount = 1;
                // lineMatchCount starts at 1 to stand for the last entry, which the loop skips,
                // and grows by one for each earlier Yellow or Brown entry. It reaches the list
                // size only if every earlier entry matched. For example, lines Yellow, Yellow, Red
                // give 3 of 3. With a single entry the loop never runs and the flag stays false.
                for (int k = 0; k < lineList.size() - 1; k++) {
                    if (((String) lineList.get(k)).equals("Yellow")) {
                        lineMatchCount++;
                    }
                    if (((String) lineList.get(k)).equals("Brown")) {
                        lineMatchCount++;
                    }
                    if (lineMatchCount == lineList.size()) {
                        yellowOrBrownOnly = Boolean.TRUE;
                    }
                }
                if (yellowOrBrownOnly) {
                    // For such a route ending on Yellow, the key stops shrink to the first and
                    // last Yellow stop. The transfer-time and trip-time lists are left as built
                    // above.
                    if (lastLine.equals("Yellow")) {
                        stationMasterName.clear();
                        stationMasterStopId.clear();
                        stationMasterDestName.clear();
                        stationMasterName.add(0, (String) yellowStationName.get(0));
                        stationMasterName.add(1, (String) yellowStationName.get(yellowStationName.size() - 1));
                        yellowStationName.remove(0);
                        if (!yellowStationName.isEmpty()) {
                            yellowStationName.remove(yellowStationName.size() - 1);
                        }
                        stationMasterStopId.add(0, (String) yellowStopId.get(0));
                        stationMasterStopId.add(1, (String) yellowStopId.get(yellowStopId.size() - 1));
                        stationMasterDestName.add(0, (String) yellowDestName.get(0));
                        stationMasterDestName.add(1, (String) yellowDestName.get(yellowDestName.size() - 1));
                    }
                    // The same reduction for a route ending on Brown, using the Brown lists.
                    if (lastLine.equals("Brown")) {
                        stationMasterName.clear();
                        stationMasterStopId.clear();
                        stationMasterDestName.clear();
                        stationMasterName.add(0, (String) brownStationName.get(0));
                        stationMasterName.add(1, (String) brownStationName.get(brownStationName.size() - 1));
                        brownStationName.remove(0);
                        if (!brownStationName.isEmpty()) {
                            brownStationName.remove(brownStationName.size() - 1);
                        }
                        stationMasterStopId.add(0, (String) brownStopId.get(0));
                        stationMasterStopId.add(1, (String) brownStopId.get(brownStopId.size() - 1));
                        stationMasterDestName.add(0, (String) brownDestName.get(0));
                        stationMasterDestName.add(1, (String) brownDestName.get(brownDestName.size() - 1));
                    }
                }
                // Split the full station lists into one segment per leg
                int next;
                // Each consecutive pair of key stops defines a segment. The segment runs from the
                // first key stop's position in stationAllName up to, but not including, the next
                // key stop's position, and the same range is cut from each parallel list under the
                // first key stop's index. For example, full names A, B, C, wD, E, F with key stops
                // A, wD, F give key 0 = A to C and key 1 = wD to E. The last key stop gets no
                // entry.
                for (int start = 0; start < stationMasterName.size(); start = next) {
                    next = start + 1;
                    if (next < stationMasterName.size()) {
                        // indexOf finds the first match, so a repeated name maps to its first
                        // position, and a name that is missing gives -1, which makes subList throw
                        // into the catch below. subList returns a view backed by the full list.
                        subSTList.put(start, stationAllName.subList(stationAllName.indexOf(stationMasterName.get(start)), stationAllName.indexOf(stationMasterName.get(next))));
                        subTripTimeList.put(start, stationAllTripTime.subList(stationAllName.indexOf(stationMasterName.get(start)), stationAllName.indexOf(stationMasterName.get(next))));
                        // subThroughTimeList is filled from the stop counts, while
                        // subAllTripTimeList in the next line is filled from the cumulative
                        // minutes.
                        subThroughTimeList.put(start, stationThroughCount.subList(stationAllName.indexOf(stationMasterName.get(start)), stationAllName.indexOf(stationMasterName.get(next))));
                        subAllTripTimeList.put(start, stationAllThroughTime.subList(stationAllName.indexOf(stationMasterName.get(start)), stationAllName.indexOf(stationMasterName.get(next))));
                        subAllSTSIDList.put(start, stationAllStopId.subList(stationAllName.indexOf(stationMasterName.get(start)), stationAllName.indexOf(stationMasterName.get(next))));
                    }
                }
                TripPlanActivity_mulit_route_2025 tripPlanActivity = this.activity;
                // Congestion data is loaded here, still on the HTTP callback thread, before either
                // runnable is posted, so both runnables read the stored NowCartWeightInfo. This
                // step needs at least one key destination and one key stop id.
                tripPlanActivity.NowCartWeightInfo = TripPlanActivity_mulit_route_2025.loadCartWeightInfo(tripPlanActivity,
                        this.st_train_name, (String) stationMasterDestName.get(0), (String) stationMasterStopId.get(0));
                // Wrapped in a one-element array so the runnable can read it as finalTranLine[0].
                String[] finalTranLine = {lastLine};
                ArrayList stopIdList;
                // Posted first, because runOnUiThread queues from this thread in order, so the
                // route is bound before the congestion notice runs.
                this.activity.runOnUiThread(new TripPlanActivity_mulit_route_2025$3$1(this, stationMasterName, stationMasterDestName, stationMasterTransferTime, stationMasterTripTime,
                        stopIdList = stationMasterStopId, subSTList, subTripTimeList, subThroughTimeList, subAllTripTimeList, finalTranLine, stationAllThroughTime, subAllSTSIDList, brIntervalDescList));
                // Receives the same stop-id list object that was handed to the binding runnable.
                this.activity.runOnUiThread(new TripPlanActivity_mulit_route_2025$3$2(this, stopIdList));
                return;
            } catch (Exception e) {
                this.activity.runOnUiThread(() -> showErrorDialog("資料錯誤，請稍候重試"));
            }
            return;
        }
        // Only status 400 and status 500 get a tag in the text. Every other unsuccessful code
        // shares the plain message.
        String message = response.code() == 400 ? "資料錯誤，請稍候重試(R1)"
                : response.code() == 500 ? "資料錯誤，請稍候重試(R2)"
                : "資料錯誤，請稍候重試";
        response.close();
        // The dialog has to be built on the UI thread, so it is posted from this callback thread.
        this.activity.runOnUiThread(() -> showErrorDialog(message));
    }
}
