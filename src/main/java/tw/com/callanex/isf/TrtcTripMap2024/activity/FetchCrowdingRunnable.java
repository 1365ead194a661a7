/*
 * Fetches next-train crowding data for the route's first stop, then queues the route display and
 * the crowding notice on the UI thread. The route's lists are held in final fields, which both
 * follow-up runnables read through their outer reference. The fetched result goes into the
 * activity's NowCartWeightInfo, so both of them see it.
 */
package tw.com.callanex.isf.TrtcTripMap2024.activity;

import java.util.ArrayList;
import java.util.TreeMap;

class FetchCrowdingRunnable implements Runnable {
    final TripPlanActivity_mulit_route_2025 activity;
    final ArrayList StationMasterName;
    final String st_train_name;
    final ArrayList StationMasterDestName;
    final ArrayList StationMasterTransferTime;
    final ArrayList StationMasterTripTime;
    final TreeMap SubSTList;
    final TreeMap SubTripTimeList;
    final TreeMap SubThroughTimeList;
    final TreeMap SubAllTripTimeList;
    final String[] finalTranLine;
    final ArrayList StationAllThroughTime;
    final TreeMap SubAllSTSIDList;
    final ArrayList BrIntervalDescList;
    final TreeMap SubAllTripTimeListV2;
    /**
     * Shared with the notice runnable, which writes the text into slot 0 before queuing its
     * dialog.
     */
    final String[] TextMsg;
    final ArrayList StationMasterStopId;


    /**
     * Parameter order differs from field order: StationMasterDestName and StationMasterStopId come
     * before StationMasterName, so callers must follow this signature.
     */
    FetchCrowdingRunnable(TripPlanActivity_mulit_route_2025 activity, String st_train_name, ArrayList StationMasterDestName, ArrayList StationMasterStopId, ArrayList StationMasterName, ArrayList StationMasterTransferTime, ArrayList StationMasterTripTime, TreeMap SubSTList, TreeMap SubTripTimeList, TreeMap SubThroughTimeList, TreeMap SubAllTripTimeList, String[] finalTranLine, ArrayList StationAllThroughTime, TreeMap SubAllSTSIDList, ArrayList BrIntervalDescList, TreeMap SubAllTripTimeListV2, String[] TextMsg) {
        this.activity = activity;
        this.st_train_name = st_train_name;
        this.StationMasterDestName = StationMasterDestName;
        this.StationMasterStopId = StationMasterStopId;
        this.StationMasterName = StationMasterName;
        this.StationMasterTransferTime = StationMasterTransferTime;
        this.StationMasterTripTime = StationMasterTripTime;
        this.SubSTList = SubSTList;
        this.SubTripTimeList = SubTripTimeList;
        this.SubThroughTimeList = SubThroughTimeList;
        this.SubAllTripTimeList = SubAllTripTimeList;
        this.finalTranLine = finalTranLine;
        this.StationAllThroughTime = StationAllThroughTime;
        this.SubAllSTSIDList = SubAllSTSIDList;
        this.BrIntervalDescList = BrIntervalDescList;
        this.SubAllTripTimeListV2 = SubAllTripTimeListV2;
        this.TextMsg = TextMsg;
    }

    @Override
    public void run() {
        // Takes the first entry of StationMasterDestName and StationMasterStopId. If either list
        // is empty, this throws before anything is posted, and run() does not catch it.
        this.activity.NowCartWeightInfo = TripPlanActivity_mulit_route_2025.forwardFetchNextTrainInfo(this.activity,
                this.st_train_name, (String)this.StationMasterDestName.get(0),
                (String)this.StationMasterStopId.get(0));

        //先畫出路線畫面，再依起站顯示擁擠度提示
        this.activity.runOnUiThread(new BindFetchedRouteRunnable(this));
        // Posted after the route binder. When run() runs off the UI thread, both go onto the main
        // thread's queue in this order, so the notice appears after the route is bound.
        this.activity.runOnUiThread(new OriginOrLoopNoticeRunnable(this));


    }
}
