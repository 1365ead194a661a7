/*
 * Carries the route data built by the train-table response handler onto the UI thread and passes
 * it to the activity's static forwardBindRouteAdapter method. The constructor only stores
 * references, so the lists and maps are the same objects the handler filled and are read when
 * run() executes. The handler posts this runnable before the congestion-notice runnable, so the
 * route is bound before any notice appears.
 */
package tw.com.callanex.isf.TrtcTripMap2024.activity;

import java.util.ArrayList;
import java.util.TreeMap;

import tw.com.callanex.isf.MyFavoriteState;

class TripPlanActivity_mulit_route_2025$3$1 implements Runnable {
    final TripPlanActivity_mulit_route_2025$3 owner;
    final ArrayList stationMasterName;
    final ArrayList stationMasterDestName;
    final ArrayList stationMasterTransferTime;
    final ArrayList stationMasterTripTime;
    final ArrayList stationMasterStopId;
    final TreeMap subSTList;
    final TreeMap subTripTimeList;
    final TreeMap subThroughTimeList;
    final TreeMap subAllTripTimeList;
    final String[] finalTranLine;
    final ArrayList stationAllThroughTime;
    final TreeMap subAllSTSIDList;
    final ArrayList brIntervalDescList;

    TripPlanActivity_mulit_route_2025$3$1(TripPlanActivity_mulit_route_2025$3 owner, ArrayList stationMasterName, ArrayList stationMasterDestName, ArrayList stationMasterTransferTime, ArrayList stationMasterTripTime, ArrayList stationMasterStopId, TreeMap subSTList, TreeMap subTripTimeList, TreeMap subThroughTimeList, TreeMap subAllTripTimeList, String[] finalTranLine, ArrayList stationAllThroughTime, TreeMap subAllSTSIDList, ArrayList brIntervalDescList) {
        this.owner = owner;
        this.stationMasterName = stationMasterName;
        this.stationMasterDestName = stationMasterDestName;
        this.stationMasterTransferTime = stationMasterTransferTime;
        this.stationMasterTripTime = stationMasterTripTime;
        this.stationMasterStopId = stationMasterStopId;
        this.subSTList = subSTList;
        this.subTripTimeList = subTripTimeList;
        this.subThroughTimeList = subThroughTimeList;
        this.subAllTripTimeList = subAllTripTimeList;
        this.finalTranLine = finalTranLine;
        this.stationAllThroughTime = stationAllThroughTime;
        this.subAllSTSIDList = subAllSTSIDList;
        this.brIntervalDescList = brIntervalDescList;
    }

    @Override // java.lang.Runnable
    public void run() {
        // finalTranLine is unwrapped to its only element, the line of the last stop.
        // NowCartWeightInfo is read from the activity when run() executes, so it sees the value
        // the handler stored before posting. The context comes from MyFavoriteState rather than
        // the activity, and the last argument is always null.
        TripPlanActivity_mulit_route_2025.forwardBindRouteAdapter(this.owner.activity, MyFavoriteState.getContext(), this.stationMasterName, this.stationMasterDestName, this.stationMasterTransferTime, this.stationMasterTripTime, this.stationMasterStopId, this.subSTList, this.subTripTimeList, this.subThroughTimeList, this.subAllTripTimeList, this.finalTranLine[0], this.stationAllThroughTime, this.subAllSTSIDList, this.owner.activity.NowCartWeightInfo, this.brIntervalDescList, null);
    }
}
