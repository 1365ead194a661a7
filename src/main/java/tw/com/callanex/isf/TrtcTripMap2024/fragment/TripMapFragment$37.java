/*
 * Handles the reply to a multi-route planning HTTP request sent by TripMapFragment, turning it
 * either into four filled route outlines or into a fallback. On a socket timeout, onFailure sends
 * the same request again through TripMapFragment.executeRequest with the shared retry counter,
 * until the cap is reached. Any other failure ends in the same teardown and calls launchTrinPlan
 * with val$sid and val$eid; every path except an exhausted or non-timeout failure also logs a
 * "mulit_route" event. Those failures are a non-2xx reply, an inner list that does not hold
 * exactly four entries, or a false status on the first entry. On success, onResponse copies each
 * entry's summary into the fragment's RouteOutline fields, appends its route details to the
 * caller's lists, and hands halved hyphen counts to TripMapFragment$37$1 on the UI thread.
 */
package tw.com.callanex.isf.TrtcTripMap2024.fragment;

import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import tw.com.callanex.isf.TrtcTripMap2024.entity.GetMultiRoute;
import tw.com.callanex.isf.TrtcTripMap2024.entity.RouteOutline;
import tw.com.callanex.isf.util.SingleHttpClient;

/**
 * OkHttp callback whose references are fixed at construction and never reassigned; only the retry
 * counter, the fragment's outline objects and the four caller-supplied lists are changed through
 * it.
 */
class TripMapFragment$37 implements Callback {
    /**
     * Fragment whose route outline fields, planner dialog, bottom sheet and activity this callback
     * reads and writes on every path.
     */
    final TripMapFragment this$0;
    /**
     * Retry counter shared with executeRequest and passed back on each retry, so the attempt count
     * carries over from request to request instead of starting again at zero.
     */
    final AtomicInteger val$retryCount;
    /**
     * Cap on timeout retries, compared against the counter before it is incremented; any value of
     * zero or less means the first timeout goes straight to the fallback.
     */
    final int val$maxRetries;
    /**
     * Handler used only to post the first-timeout dialog; all other UI work goes through
     * runOnUiThread.
     */
    final Handler val$handler;
    /**
     * Client reused unchanged for every retry.
     */
    final OkHttpClient val$client;
    /**
     * Request reused unchanged, so a retry repeats exactly the same call.
     */
    final Request val$request;
    /**
     * Id passed on to retries, stored on each outline with setSid, placed in the failure log text
     * and passed first to launchTrinPlan on every failure path.
     */
    final String val$sid;
    /**
     * Id that plays the same part as val$sid, stored with setEid and passed second to
     * launchTrinPlan.
     */
    final String val$eid;
    /**
     * Caller-owned list that receives the details of the "min-traveltime" entry; items are only
     * appended here, so clearing between searches is left to whoever owns the list.
     */
    final List val$min_traveltime_routeDetailsList;
    /**
     * Caller-owned list that receives the details of the "min-transfer" entry, appended in reply
     * order.
     */
    final List val$min_transfer_routeDetailsList;
    /**
     * Caller-owned list that receives the details of the "min-walkingtime" entry, appended in
     * reply order.
     */
    final List val$min_walkingtime_routeDetailsList;
    /**
     * Caller-owned list that receives the details of the "min-traveltimewithissplwalk" entry,
     * appended in reply order.
     */
    final List val$min_traveltimeWithIsSplWalk_routeDetailsList;

    /**
     * Only stores its arguments and checks none of them, so a null list or fragment shows up only
     * when a callback first touches it.
     */
    TripMapFragment$37(final TripMapFragment this$0, final AtomicInteger val$retryCount, final int val$maxRetries, final Handler val$handler, final OkHttpClient val$client, final Request val$request, final String val$sid, final String val$eid, final List val$min_traveltime_routeDetailsList, final List val$min_transfer_routeDetailsList, final List val$min_walkingtime_routeDetailsList, final List val$min_traveltimeWithIsSplWalk_routeDetailsList) {
        this.this$0 = this$0;
        this.val$retryCount = val$retryCount;
        this.val$maxRetries = val$maxRetries;
        this.val$handler = val$handler;
        this.val$client = val$client;
        this.val$request = val$request;
        this.val$sid = val$sid;
        this.val$eid = val$eid;
        this.val$min_traveltime_routeDetailsList = val$min_traveltime_routeDetailsList;
        this.val$min_transfer_routeDetailsList = val$min_transfer_routeDetailsList;
        this.val$min_walkingtime_routeDetailsList = val$min_walkingtime_routeDetailsList;
        this.val$min_traveltimeWithIsSplWalk_routeDetailsList = val$min_traveltimeWithIsSplWalk_routeDetailsList;
    }

    // 顯示超時提示訊息的方法
    private void showTimeoutRetryDialog() {
        // Shown at most once per chain of retries, on the first timeout; it only informs and does
        // not stop or delay the retry already sent. It needs this$0.getContext() to be non-null
        // when the posted runnable runs.
        new cn.pedant.SweetAlert.SweetAlertDialog(this.this$0.getContext(), cn.pedant.SweetAlert.SweetAlertDialog.WARNING_TYPE)
                .setTitleText("連線逾時")
                .setContentText("請求逾時，正在重試...")
                .setConfirmText("知道了")
                .show();
    }

    /**
     * Final fallback once timeout retries run out or after any other IOException; it hands the two
     * ids to TripMapFragment.launchTrinPlan and runs on the UI thread through runOnUiThread.
     */
    private void handleRequestFailure(String sid,String eid) {
        TripMapFragment.launchTrinPlan(this.this$0, sid, eid);

    }

    // 顯示操作狀態提示訊息的方法
    private void showOperationStatusAlert(GetMultiRoute getMultiRoute) {
        // Logs the first entry's operation status with "_A" appended, then shows the same text in
        // a warning dialog. It runs on the UI thread while onResponse keeps building routes, so
        // the alert appears alongside the results rather than replacing them.
        SingleHttpClient.sendLogv2(this.this$0.getView().getContext(), "mulit_route",getMultiRoute.getData().get(0).getOperationStatus()+"_A");
        // 使用 Dialog 顯示操作狀態提示
        new cn.pedant.SweetAlert.SweetAlertDialog(this.this$0.getContext(), cn.pedant.SweetAlert.SweetAlertDialog.WARNING_TYPE)
                .setTitleText("提示")
                .setContentText(getMultiRoute.getData().get(0).getOperationStatus())
                .setConfirmText("確定")
                .show();
    }

    /**
     * Fallback used when the inner list has four entries but the first entry's status is false.
     */
    private void handleRouteStatusFailure(String sid,String eid) {
        TripMapFragment.launchTrinPlan(this.this$0, sid, eid);

    }

    /**
     * Fallback used when the inner list does not hold exactly four entries, which includes an
     * empty list.
     */
    private void handleRouteDataUnavailable(String sid,String eid) {
        TripMapFragment.launchTrinPlan(this.this$0, sid, eid);

    }

    /**
     * Fallback for an HTTP status outside the successful range. All four handlers share the same
     * body, so giving one case its own behaviour means changing only that handler.
     */
    private void handleHttpResponseError(String sid,String eid) {
        TripMapFragment.launchTrinPlan(this.this$0, sid, eid);

    }

    /**
     * OkHttp calls this when a call fails at the connection level or is cancelled. Only
     * SocketTimeoutException is retried; every other IOException goes straight to the fallback,
     * whatever the counter holds.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        // Reads the counter before incrementing it. With val$maxRetries of 2, counts 0 and 1 pass
        // and give attempts 1 and 2; a third timeout reads 2, fails the test and takes the else
        // branch.
        if (e instanceof SocketTimeoutException && this.val$retryCount.get() < this.val$maxRetries) {
            // The returned value is the attempt number after the increment, so it starts at 1 for
            // the first retry.
            int count = this.val$retryCount.incrementAndGet();
            Log.w("RequestTimeout", "Timeout occurred, retrying... Attempt " + count);

            // 初次發生 Timeout 時顯示提示
            if (count == 1) {
                // Posted through the handler rather than shown inline; the count == 1 test keeps
                // later retries in the same chain from stacking further dialogs.
                this.val$handler.post(this::showTimeoutRetryDialog);
            }

            // Sends the same request again with the same counter object, so the next onFailure
            // sees the incremented value; the planner dialog stays open while retries are in
            // flight.
            TripMapFragment.executeRequest(this.this$0, this.val$client, this.val$request, this.val$retryCount, this.val$maxRetries, this.val$handler, this.val$sid, this.val$eid);
        } else {
            // 超過重試次數或其他錯誤
            SingleHttpClient.sendLogv2(this.this$0.getView().getContext(), "mulit_route",e.getMessage()+"_A");
            // After the exception message is logged with "_A" appended, the progress dialog is
            // hidden and the bottom sheet is set to state 4. The unsuccessful-response paths in
            // onResponse use the same teardown.
            this.this$0.pRoutePlannerDialog.dismiss();
            TripMapFragment.getBottomSheetBehavior(this.this$0).setState(4);

            // getActivity() is dereferenced directly, so this path needs the fragment to still be
            // attached when the failure arrives.
            this.this$0.getActivity().runOnUiThread(() -> this.handleRequestFailure(this.val$sid,this.val$eid));
        }
    }


    /**
     * Handles every HTTP reply. The body is expected to hold an outer data list whose first
     * element carries operationStatus and an inner list of four route entries, each with status,
     * field, message and a data object holding fare, train times, stations and routeDetails.
     */
    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // isSuccessful covers status codes 200 through 299; every other code goes to the last else
        // branch.
        if (response.isSuccessful()) {
            // string() reads the whole body into memory and consumes it, so the body can be read
            // only once.
            String traceData = response.body().string();
            // Mapping depends on the field names in GetMultiRoute matching the JSON keys; Gson
            // throws on malformed JSON before any branch runs.
            GetMultiRoute getMultiRoute = new Gson().fromJson(traceData, GetMultiRoute.class);

            // An empty outer data list throws IndexOutOfBoundsException here, and a null
            // operationStatus throws NullPointerException. A non-empty status only adds an alert
            // and does not stop the routes from being built.
            if(getMultiRoute.getData().get(0).getOperationStatus().length()>0){
                this.this$0.getActivity().runOnUiThread(() -> {
                    // 在 UI 線程中顯示提示訊息
                    this.showOperationStatusAlert(getMultiRoute);
                });
            }
            for(int i=0; i<getMultiRoute.getData().get(0).getData().size(); i=i+1) {

            }

            // Exactly four inner entries are required; a reply with three or five entries takes
            // the data-unavailable fallback in the matching else.
            if(getMultiRoute.getData().get(0).getData().size()==4){
                // Only the first entry's status is read at this level; when it is false, the else
                // branch tears down and falls back without reading any route data.
                if (getMultiRoute.getData().get(0).getData().get(0).isStatus()) {
                    // Each slot is matched by position and field together: entry 0 must be
                    // "min-traveltime", 1 "min-transfer", 2 "min-walkingtime" and 3
                    // "min-traveltimewithissplwalk". An entry with a different field leaves its
                    // outline and list untouched while the others still fill, and a null field
                    // throws here.
                    if(getMultiRoute.getData().get(0).getData().get(0).getField().equals("min-traveltime")){
                        if (getMultiRoute.getData().get(0).getData().get(0).isStatus()) {
                            // Writes into the fragment's existing outline object instead of
                            // creating a new one, so these values overwrite whatever an earlier
                            // search left there.
                            this.this$0.mRouteOutline_min_traveltime.setMoney(getMultiRoute.getData().get(0).getData().get(0).getData().getMoney());
                            //discountMoney
                            this.this$0.mRouteOutline_min_traveltime.setDiscountMoney(getMultiRoute.getData().get(0).getData().get(0).getData().getDiscountMoney());
                            //firstTrainTime
                            this.this$0.mRouteOutline_min_traveltime.setFirstTrainTime(getMultiRoute.getData().get(0).getData().get(0).getData().getFirstTrainTime());
                            //lastTrainTime
                            this.this$0.mRouteOutline_min_traveltime.setLastTrainTime(getMultiRoute.getData().get(0).getData().get(0).getData().getLastTrainTime());
                            //stationTrainTime
                            this.this$0.mRouteOutline_min_traveltime.setStationTrainTime(getMultiRoute.getData().get(0).getData().get(0).getData().getStationTrainTime());
                            //passStns
                            this.this$0.mRouteOutline_min_traveltime.setPassStns(getMultiRoute.getData().get(0).getData().get(0).getData().getPassStns());
                            // Travel time, path, stations, route line, walk time, errors and
                            // transfer count are copied one by one; any getter added to the reply
                            // type must also be copied here to reach the outline.
                            this.this$0.mRouteOutline_min_traveltime.setTotalTravelTime(getMultiRoute.getData().get(0).getData().get(0).getData().getTotalTravelTime());
                            this.this$0.mRouteOutline_min_traveltime.setSummaryPath(getMultiRoute.getData().get(0).getData().get(0).getData().getSummaryPath());
                            this.this$0.mRouteOutline_min_traveltime.setGoThroughStations(getMultiRoute.getData().get(0).getData().get(0).getData().getGoThroughStations());
                            this.this$0.mRouteOutline_min_traveltime.setGoThroughRouteLine(getMultiRoute.getData().get(0).getData().get(0).getData().getGoThroughRouteLine());
                            this.this$0.mRouteOutline_min_traveltime.setTotalWalkTime(getMultiRoute.getData().get(0).getData().get(0).getData().getTotalWalkTime());
                            this.this$0.mRouteOutline_min_traveltime.setErrorList(getMultiRoute.getData().get(0).getData().get(0).getData().getErrorList());
                            this.this$0.mRouteOutline_min_traveltime.setTransferCount(getMultiRoute.getData().get(0).getData().get(0).getData().getTransferCount());
                            this.this$0.mRouteOutline_min_traveltime.setTotalTravelTimeSource(getMultiRoute.getData().get(0).getData().get(0).getData().getTotalTravelTimeSource());
                            // The ids are set last so the outline records which request produced
                            // it.
                            this.this$0.mRouteOutline_min_traveltime.setSid(val$sid);
                            this.this$0.mRouteOutline_min_traveltime.setEid(val$eid);

                        }
                        // Each leg is rebuilt field by field because the target lists hold
                        // RouteOutline.DataBean.RouteDetailsBean, not the parsed GetMultiRoute
                        // type. An empty routeDetails list adds nothing, and a null one throws.
                        for(int i=0; i<getMultiRoute.getData().get(0).getData().get(0).getData().getRouteDetails().size(); i=i+1) {

                            RouteOutline.DataBean.RouteDetailsBean routeDetails = new RouteOutline.DataBean.RouteDetailsBean();
                            // 設置自定義物件屬性
                            routeDetails.setTripId(getMultiRoute.getData().get(0).getData().get(0).getData().getRouteDetails().get(i).getTripId());
                            routeDetails.setDepartureTime(getMultiRoute.getData().get(0).getData().get(0).getData().getRouteDetails().get(i).getDepartureTime());
                            routeDetails.setArrivalTime(getMultiRoute.getData().get(0).getData().get(0).getData().getRouteDetails().get(i).getArrivalTime());
                            routeDetails.setDestName(getMultiRoute.getData().get(0).getData().get(0).getData().getRouteDetails().get(i).getDestName());
                            routeDetails.setStnCname(getMultiRoute.getData().get(0).getData().get(0).getData().getRouteDetails().get(i).getStnCname());
                            routeDetails.setLine(getMultiRoute.getData().get(0).getData().get(0).getData().getRouteDetails().get(i).getLine());
                            routeDetails.setExit(getMultiRoute.getData().get(0).getData().get(0).getData().getRouteDetails().get(i).getExit());
                            routeDetails.setStopId(getMultiRoute.getData().get(0).getData().get(0).getData().getRouteDetails().get(i).getStopId());
                            routeDetails.setDepartureTimeSource(getMultiRoute.getData().get(0).getData().get(0).getData().getRouteDetails().get(i).getDepartureTimeSource());
                            routeDetails.setEstimatedTime(getMultiRoute.getData().get(0).getData().get(0).getData().getRouteDetails().get(i).getEstimatedTime());
                            routeDetails.setBtIntervalDesc(getMultiRoute.getData().get(0).getData().get(0).getData().getRouteDetails().get(i).getBtIntervalDesc());
                            routeDetails.setWalkTime(getMultiRoute.getData().get(0).getData().get(0).getData().getRouteDetails().get(i).getWalkTime());
                            // The two transfer flags are read with is-getters because they are
                            // booleans.
                            routeDetails.setTransferOutside(getMultiRoute.getData().get(0).getData().get(0).getData().getRouteDetails().get(i).isTransferOutside());
                            routeDetails.setTransfer(getMultiRoute.getData().get(0).getData().get(0).getData().getRouteDetails().get(i).isTransfer());
                            routeDetails.setTransferTime(getMultiRoute.getData().get(0).getData().get(0).getData().getRouteDetails().get(i).getTransferTime());
                            routeDetails.setTravelTime(getMultiRoute.getData().get(0).getData().get(0).getData().getRouteDetails().get(i).getTravelTime());

                            // Appended in reply order, so index i in the list matches the i-th leg
                            // in the reply.
                            this.val$min_traveltime_routeDetailsList.add(routeDetails);

                        }

                    }

                    // Entry 1 goes through the same copy as entry 0, into
                    // mRouteOutline_min_transfertime and the transfer list.
                    if(getMultiRoute.getData().get(0).getData().get(1).getField().equals("min-transfer")){
                        if (getMultiRoute.getData().get(0).getData().get(0).isStatus()) {
                            this.this$0.mRouteOutline_min_transfertime.setMoney(getMultiRoute.getData().get(0).getData().get(1).getData().getMoney());
                            //discountMoney
                            this.this$0.mRouteOutline_min_transfertime.setDiscountMoney(getMultiRoute.getData().get(0).getData().get(1).getData().getDiscountMoney());
                            //firstTrainTime
                            this.this$0.mRouteOutline_min_transfertime.setFirstTrainTime(getMultiRoute.getData().get(0).getData().get(1).getData().getFirstTrainTime());
                            //lastTrainTime
                            this.this$0.mRouteOutline_min_transfertime.setLastTrainTime(getMultiRoute.getData().get(0).getData().get(1).getData().getLastTrainTime());
                            //stationTrainTime
                            this.this$0.mRouteOutline_min_transfertime.setStationTrainTime(getMultiRoute.getData().get(0).getData().get(1).getData().getStationTrainTime());
                            //passStns
                            this.this$0.mRouteOutline_min_transfertime.setPassStns(getMultiRoute.getData().get(0).getData().get(1).getData().getPassStns());
                            this.this$0.mRouteOutline_min_transfertime.setTotalTravelTime(getMultiRoute.getData().get(0).getData().get(1).getData().getTotalTravelTime());
                            this.this$0.mRouteOutline_min_transfertime.setSummaryPath(getMultiRoute.getData().get(0).getData().get(1).getData().getSummaryPath());
                            this.this$0.mRouteOutline_min_transfertime.setGoThroughStations(getMultiRoute.getData().get(0).getData().get(1).getData().getGoThroughStations());
                            this.this$0.mRouteOutline_min_transfertime.setGoThroughRouteLine(getMultiRoute.getData().get(0).getData().get(1).getData().getGoThroughRouteLine());
                            this.this$0.mRouteOutline_min_transfertime.setTotalWalkTime(getMultiRoute.getData().get(0).getData().get(1).getData().getTotalWalkTime());
                            this.this$0.mRouteOutline_min_transfertime.setErrorList(getMultiRoute.getData().get(0).getData().get(1).getData().getErrorList());
                            this.this$0.mRouteOutline_min_transfertime.setTransferCount(getMultiRoute.getData().get(0).getData().get(1).getData().getTransferCount());
                            this.this$0.mRouteOutline_min_transfertime.setTotalTravelTimeSource(getMultiRoute.getData().get(0).getData().get(1).getData().getTotalTravelTimeSource());
                            this.this$0.mRouteOutline_min_transfertime.setSid(val$sid);
                            this.this$0.mRouteOutline_min_transfertime.setEid(val$eid);
                        }
                        // Copies each leg of entry 1 into a new bean for the transfer list.
                        for(int i=0; i<getMultiRoute.getData().get(0).getData().get(1).getData().getRouteDetails().size(); i=i+1) {

                            RouteOutline.DataBean.RouteDetailsBean routeDetails = new RouteOutline.DataBean.RouteDetailsBean();
                            // 設置自定義物件屬性
                            routeDetails.setTripId(getMultiRoute.getData().get(0).getData().get(1).getData().getRouteDetails().get(i).getTripId());
                            routeDetails.setDepartureTime(getMultiRoute.getData().get(0).getData().get(1).getData().getRouteDetails().get(i).getDepartureTime());
                            routeDetails.setArrivalTime(getMultiRoute.getData().get(0).getData().get(1).getData().getRouteDetails().get(i).getArrivalTime());
                            routeDetails.setDestName(getMultiRoute.getData().get(0).getData().get(1).getData().getRouteDetails().get(i).getDestName());
                            routeDetails.setStnCname(getMultiRoute.getData().get(0).getData().get(1).getData().getRouteDetails().get(i).getStnCname());
                            routeDetails.setLine(getMultiRoute.getData().get(0).getData().get(1).getData().getRouteDetails().get(i).getLine());
                            routeDetails.setExit(getMultiRoute.getData().get(0).getData().get(1).getData().getRouteDetails().get(i).getExit());
                            routeDetails.setStopId(getMultiRoute.getData().get(0).getData().get(1).getData().getRouteDetails().get(i).getStopId());
                            // The setters are called in a different order than in slot 0, but each
                            // sets its own field, so the order has no effect on the result.
                            routeDetails.setEstimatedTime(getMultiRoute.getData().get(0).getData().get(1).getData().getRouteDetails().get(i).getEstimatedTime());
                            routeDetails.setDepartureTimeSource(getMultiRoute.getData().get(0).getData().get(1).getData().getRouteDetails().get(i).getDepartureTimeSource());
                            routeDetails.setBtIntervalDesc(getMultiRoute.getData().get(0).getData().get(1).getData().getRouteDetails().get(i).getBtIntervalDesc());
                            routeDetails.setWalkTime(getMultiRoute.getData().get(0).getData().get(1).getData().getRouteDetails().get(i).getWalkTime());
                            routeDetails.setTransferOutside(getMultiRoute.getData().get(0).getData().get(1).getData().getRouteDetails().get(i).isTransferOutside());
                            routeDetails.setTransfer(getMultiRoute.getData().get(0).getData().get(1).getData().getRouteDetails().get(i).isTransfer());
                            routeDetails.setTransferTime(getMultiRoute.getData().get(0).getData().get(1).getData().getRouteDetails().get(i).getTransferTime());
                            routeDetails.setTravelTime(getMultiRoute.getData().get(0).getData().get(1).getData().getRouteDetails().get(i).getTravelTime());

                            // Appended in reply order, matching the legs of entry 1.
                            this.val$min_transfer_routeDetailsList.add(routeDetails);

                        }
                    }

                    // Entry 2 goes through the same copy into mRouteOutline_min_walkingtime and
                    // the walking-time list.
                    if(getMultiRoute.getData().get(0).getData().get(2).getField().equals("min-walkingtime")){
                        if (getMultiRoute.getData().get(0).getData().get(0).isStatus()) {
                            this.this$0.mRouteOutline_min_walkingtime.setMoney(getMultiRoute.getData().get(0).getData().get(2).getData().getMoney());
                            //discountMoney
                            this.this$0.mRouteOutline_min_walkingtime.setDiscountMoney(getMultiRoute.getData().get(0).getData().get(2).getData().getDiscountMoney());
                            //firstTrainTime
                            this.this$0.mRouteOutline_min_walkingtime.setFirstTrainTime(getMultiRoute.getData().get(0).getData().get(2).getData().getFirstTrainTime());
                            //lastTrainTime
                            this.this$0.mRouteOutline_min_walkingtime.setLastTrainTime(getMultiRoute.getData().get(0).getData().get(2).getData().getLastTrainTime());
                            //stationTrainTime
                            this.this$0.mRouteOutline_min_walkingtime.setStationTrainTime(getMultiRoute.getData().get(0).getData().get(2).getData().getStationTrainTime());
                            //passStns
                            this.this$0.mRouteOutline_min_walkingtime.setPassStns(getMultiRoute.getData().get(0).getData().get(2).getData().getPassStns());
                            this.this$0.mRouteOutline_min_walkingtime.setTotalTravelTime(getMultiRoute.getData().get(0).getData().get(2).getData().getTotalTravelTime());
                            this.this$0.mRouteOutline_min_walkingtime.setSummaryPath(getMultiRoute.getData().get(0).getData().get(2).getData().getSummaryPath());
                            this.this$0.mRouteOutline_min_walkingtime.setGoThroughStations(getMultiRoute.getData().get(0).getData().get(2).getData().getGoThroughStations());
                            this.this$0.mRouteOutline_min_walkingtime.setGoThroughRouteLine(getMultiRoute.getData().get(0).getData().get(2).getData().getGoThroughRouteLine());
                            this.this$0.mRouteOutline_min_walkingtime.setTotalWalkTime(getMultiRoute.getData().get(0).getData().get(2).getData().getTotalWalkTime());
                            this.this$0.mRouteOutline_min_walkingtime.setErrorList(getMultiRoute.getData().get(0).getData().get(2).getData().getErrorList());
                            this.this$0.mRouteOutline_min_walkingtime.setTransferCount(getMultiRoute.getData().get(0).getData().get(2).getData().getTransferCount());
                            this.this$0.mRouteOutline_min_walkingtime.setTotalTravelTimeSource(getMultiRoute.getData().get(0).getData().get(2).getData().getTotalTravelTimeSource());
                            this.this$0.mRouteOutline_min_walkingtime.setSid(val$sid);
                            this.this$0.mRouteOutline_min_walkingtime.setEid(val$eid);


                        }
                        // Copies each leg of entry 2 into a new bean for the walking-time list.
                        for(int i=0; i<getMultiRoute.getData().get(0).getData().get(2).getData().getRouteDetails().size(); i=i+1) {

                            RouteOutline.DataBean.RouteDetailsBean routeDetails = new RouteOutline.DataBean.RouteDetailsBean();
                            // 設置自定義物件屬性
                            routeDetails.setTripId(getMultiRoute.getData().get(0).getData().get(2).getData().getRouteDetails().get(i).getTripId());
                            routeDetails.setDepartureTime(getMultiRoute.getData().get(0).getData().get(2).getData().getRouteDetails().get(i).getDepartureTime());
                            routeDetails.setArrivalTime(getMultiRoute.getData().get(0).getData().get(2).getData().getRouteDetails().get(i).getArrivalTime());
                            routeDetails.setDestName(getMultiRoute.getData().get(0).getData().get(2).getData().getRouteDetails().get(i).getDestName());
                            routeDetails.setStnCname(getMultiRoute.getData().get(0).getData().get(2).getData().getRouteDetails().get(i).getStnCname());
                            routeDetails.setLine(getMultiRoute.getData().get(0).getData().get(2).getData().getRouteDetails().get(i).getLine());
                            routeDetails.setExit(getMultiRoute.getData().get(0).getData().get(2).getData().getRouteDetails().get(i).getExit());
                            routeDetails.setStopId(getMultiRoute.getData().get(0).getData().get(2).getData().getRouteDetails().get(i).getStopId());
                            routeDetails.setEstimatedTime(getMultiRoute.getData().get(0).getData().get(2).getData().getRouteDetails().get(i).getEstimatedTime());
                            routeDetails.setDepartureTimeSource(getMultiRoute.getData().get(0).getData().get(2).getData().getRouteDetails().get(i).getDepartureTimeSource());
                            routeDetails.setBtIntervalDesc(getMultiRoute.getData().get(0).getData().get(2).getData().getRouteDetails().get(i).getBtIntervalDesc());
                            routeDetails.setWalkTime(getMultiRoute.getData().get(0).getData().get(2).getData().getRouteDetails().get(i).getWalkTime());
                            routeDetails.setTransferOutside(getMultiRoute.getData().get(0).getData().get(2).getData().getRouteDetails().get(i).isTransferOutside());
                            routeDetails.setTransfer(getMultiRoute.getData().get(0).getData().get(2).getData().getRouteDetails().get(i).isTransfer());
                            routeDetails.setTransferTime(getMultiRoute.getData().get(0).getData().get(2).getData().getRouteDetails().get(i).getTransferTime());
                            routeDetails.setTravelTime(getMultiRoute.getData().get(0).getData().get(2).getData().getRouteDetails().get(i).getTravelTime());

                            // Appended in reply order, matching the legs of entry 2.
                            this.val$min_walkingtime_routeDetailsList.add(routeDetails);

                        }
                    }

                    // Entry 3 goes into mRouteOutline_min_traveltimeWithIsSplWalk. equals is
                    // case-sensitive, so the field must arrive exactly in lowercase or this slot
                    // is skipped.
                    if(getMultiRoute.getData().get(0).getData().get(3).getField().equals("min-traveltimewithissplwalk")){
                        if (getMultiRoute.getData().get(0).getData().get(0).isStatus()) {
                            this.this$0.mRouteOutline_min_traveltimeWithIsSplWalk.setMoney(getMultiRoute.getData().get(0).getData().get(3).getData().getMoney());
                            //discountMoney
                            this.this$0.mRouteOutline_min_traveltimeWithIsSplWalk.setDiscountMoney(getMultiRoute.getData().get(0).getData().get(3).getData().getDiscountMoney());
                            //firstTrainTime
                            this.this$0.mRouteOutline_min_traveltimeWithIsSplWalk.setFirstTrainTime(getMultiRoute.getData().get(0).getData().get(3).getData().getFirstTrainTime());
                            //lastTrainTime
                            this.this$0.mRouteOutline_min_traveltimeWithIsSplWalk.setLastTrainTime(getMultiRoute.getData().get(0).getData().get(3).getData().getLastTrainTime());
                            //stationTrainTime
                            this.this$0.mRouteOutline_min_traveltimeWithIsSplWalk.setStationTrainTime(getMultiRoute.getData().get(0).getData().get(3).getData().getStationTrainTime());
                            //passStns
                            this.this$0.mRouteOutline_min_traveltimeWithIsSplWalk.setPassStns(getMultiRoute.getData().get(0).getData().get(3).getData().getPassStns());
                            this.this$0.mRouteOutline_min_traveltimeWithIsSplWalk.setTotalTravelTime(getMultiRoute.getData().get(0).getData().get(3).getData().getTotalTravelTime());
                            this.this$0.mRouteOutline_min_traveltimeWithIsSplWalk.setSummaryPath(getMultiRoute.getData().get(0).getData().get(3).getData().getSummaryPath());
                            this.this$0.mRouteOutline_min_traveltimeWithIsSplWalk.setGoThroughStations(getMultiRoute.getData().get(0).getData().get(3).getData().getGoThroughStations());
                            this.this$0.mRouteOutline_min_traveltimeWithIsSplWalk.setGoThroughRouteLine(getMultiRoute.getData().get(0).getData().get(3).getData().getGoThroughRouteLine());
                            this.this$0.mRouteOutline_min_traveltimeWithIsSplWalk.setTotalWalkTime(getMultiRoute.getData().get(0).getData().get(3).getData().getTotalWalkTime());
                            this.this$0.mRouteOutline_min_traveltimeWithIsSplWalk.setErrorList(getMultiRoute.getData().get(0).getData().get(3).getData().getErrorList());
                            this.this$0.mRouteOutline_min_traveltimeWithIsSplWalk.setTransferCount(getMultiRoute.getData().get(0).getData().get(3).getData().getTransferCount());
                            this.this$0.mRouteOutline_min_traveltimeWithIsSplWalk.setTotalTravelTimeSource(getMultiRoute.getData().get(0).getData().get(3).getData().getTotalTravelTimeSource());
                            this.this$0.mRouteOutline_min_traveltimeWithIsSplWalk.setSid(val$sid);
                            this.this$0.mRouteOutline_min_traveltimeWithIsSplWalk.setEid(val$eid);

                        }
                        // Copies each leg of entry 3 into a new bean for its list.
                        for(int i=0; i<getMultiRoute.getData().get(0).getData().get(3).getData().getRouteDetails().size(); i=i+1) {

                            RouteOutline.DataBean.RouteDetailsBean routeDetails = new RouteOutline.DataBean.RouteDetailsBean();
                            // 設置自定義物件屬性
                            routeDetails.setTripId(getMultiRoute.getData().get(0).getData().get(3).getData().getRouteDetails().get(i).getTripId());
                            routeDetails.setDepartureTime(getMultiRoute.getData().get(0).getData().get(3).getData().getRouteDetails().get(i).getDepartureTime());
                            routeDetails.setArrivalTime(getMultiRoute.getData().get(0).getData().get(3).getData().getRouteDetails().get(i).getArrivalTime());
                            routeDetails.setDestName(getMultiRoute.getData().get(0).getData().get(3).getData().getRouteDetails().get(i).getDestName());
                            routeDetails.setStnCname(getMultiRoute.getData().get(0).getData().get(3).getData().getRouteDetails().get(i).getStnCname());
                            routeDetails.setLine(getMultiRoute.getData().get(0).getData().get(3).getData().getRouteDetails().get(i).getLine());
                            routeDetails.setExit(getMultiRoute.getData().get(0).getData().get(3).getData().getRouteDetails().get(i).getExit());
                            routeDetails.setStopId(getMultiRoute.getData().get(0).getData().get(3).getData().getRouteDetails().get(i).getStopId());
                            routeDetails.setEstimatedTime(getMultiRoute.getData().get(0).getData().get(3).getData().getRouteDetails().get(i).getEstimatedTime());
                            routeDetails.setDepartureTimeSource(getMultiRoute.getData().get(0).getData().get(3).getData().getRouteDetails().get(i).getDepartureTimeSource());
                            routeDetails.setBtIntervalDesc(getMultiRoute.getData().get(0).getData().get(3).getData().getRouteDetails().get(i).getBtIntervalDesc());
                            routeDetails.setWalkTime(getMultiRoute.getData().get(0).getData().get(3).getData().getRouteDetails().get(i).getWalkTime());
                            routeDetails.setTransferOutside(getMultiRoute.getData().get(0).getData().get(3).getData().getRouteDetails().get(i).isTransferOutside());
                            routeDetails.setTransfer(getMultiRoute.getData().get(0).getData().get(3).getData().getRouteDetails().get(i).isTransfer());
                            routeDetails.setTransferTime(getMultiRoute.getData().get(0).getData().get(3).getData().getRouteDetails().get(i).getTransferTime());
                            routeDetails.setTravelTime(getMultiRoute.getData().get(0).getData().get(3).getData().getRouteDetails().get(i).getTravelTime());

                            // Appended in reply order, matching the legs of entry 3.
                            this.val$min_traveltimeWithIsSplWalk_routeDetailsList.add(routeDetails);

                        }
                    }


                    // 計算 "-" 出現的次數
                    int this_mRouteOutline_min_traveltime_hyphens = TripMapFragment.countHyphens(this.this$0.mRouteOutline_min_traveltime.getGoThroughStations()) / 2;
                    // Each count is the number of hyphens in that outline's goThroughStations,
                    // halved with integer division: 6 hyphens give 3 and 5 give 2. An outline
                    // whose slot did not match above still holds an earlier search's stations, so
                    // its count reflects those.
                    int this_mRouteOutline_min_transfertime_hyphens = TripMapFragment.countHyphens(this.this$0.mRouteOutline_min_transfertime.getGoThroughStations()) / 2;
                    int this_mRouteOutline_min_walkingtime_hyphens = TripMapFragment.countHyphens(this.this$0.mRouteOutline_min_walkingtime.getGoThroughStations()) / 2;
                    int this_mRouteOutline_min_traveltimeWithIsSplWalk_hyphens = TripMapFragment.countHyphens(this.this$0.mRouteOutline_min_traveltimeWithIsSplWalk.getGoThroughStations()) / 2;


                    // Passes the four counts to TripMapFragment$37$1 on the UI thread.
                    // requireActivity throws IllegalStateException if the fragment has been
                    // detached, whereas the getActivity calls elsewhere return null in that case.
                    this.this$0.requireActivity().runOnUiThread(new TripMapFragment$37$1(this, this_mRouteOutline_min_traveltime_hyphens, this_mRouteOutline_min_transfertime_hyphens, this_mRouteOutline_min_walkingtime_hyphens, this_mRouteOutline_min_traveltimeWithIsSplWalk_hyphens));

                    TripMapFragment.countHyphens(this.this$0.mRouteOutline_min_transfertime.getGoThroughStations());
                    TripMapFragment.countHyphens(this.this$0.mRouteOutline_min_walkingtime.getGoThroughStations());
                    TripMapFragment.countHyphens(this.this$0.mRouteOutline_min_traveltimeWithIsSplWalk.getGoThroughStations());

                    // Returning here skips all the teardown below; onResponse does not dismiss the
                    // planner dialog on this success path.
                    return;
                } else {
                    // The first entry's status is false: the dialog is dismissed and the fallback
                    // runs. Unlike the other failure paths, this one leaves the bottom sheet state
                    // unchanged.
                    this.this$0.pRoutePlannerDialog.dismiss();
                    String message = getMultiRoute.getData().get(0).getData().get(0).getMessage();
                    if (response.code() == 400) {
                    } else if (response.code() == 500) {
                    } else {
                    }
                    // The fallback runs on the UI thread, with the same two ids the request was
                    // made for.
                    this.this$0.getActivity().runOnUiThread(() -> this.handleRouteStatusFailure(this.val$sid,this.val$eid));
                    // Logs the ids as "false_", then val$sid, "_", val$eid and "_A"; all three
                    // unsuccessful-response paths write this same shape.
                    SingleHttpClient.sendLogv2(this.this$0.getView().getContext(), "mulit_route","false_"+this.val$sid+"_"+this.val$eid+"_A");
                }
            }else{
                // The inner list does not hold four entries: the same teardown as the timeout
                // fallback, setting the bottom sheet to state 4.
                this.this$0.pRoutePlannerDialog.dismiss();
                TripMapFragment.getBottomSheetBehavior(this.this$0).setState(4);
                // No outline or list is touched on this path, so the caller's lists keep whatever
                // they held before.
                this.this$0.getActivity().runOnUiThread(() -> this.handleRouteDataUnavailable(this.val$sid,this.val$eid));
                SingleHttpClient.sendLogv2(this.this$0.getView().getContext(), "mulit_route","false_"+this.val$sid+"_"+this.val$eid+"_A");
            }

        } else {
            // Non-2xx reply: the body is never read, and the same dismiss-and-state-4 teardown
            // runs before the fallback.
            this.this$0.pRoutePlannerDialog.dismiss();
            TripMapFragment.getBottomSheetBehavior(this.this$0).setState(4);

            // Like the other fallbacks, this is scheduled on the UI thread, so the log call below
            // may run before launchTrinPlan does.
            this.this$0.getActivity().runOnUiThread(() -> this.handleHttpResponseError(this.val$sid,this.val$eid));
            if (response.code() == 400) {
            } else if (response.code() == 500) {
            } else {
            }
            // Logged with the same "false_" id shape as the other response failures, so the log
            // alone cannot tell an HTTP error from a bad status or a wrong entry count.
            SingleHttpClient.sendLogv2(this.this$0.getView().getContext(), "mulit_route","false_"+this.val$sid+"_"+this.val$eid+"_A");
        }
    }
}
