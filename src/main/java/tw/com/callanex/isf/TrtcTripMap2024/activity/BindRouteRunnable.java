/*
 * Binds the route adapter on the UI thread from data held in its fields, through the same
 * forwardBindRouteAdapter call as $3$1. It has no constructor that takes arguments. activity must
 * be set, and finalTranLine must hold at least one element, before run() executes.
 */
package tw.com.callanex.isf.TrtcTripMap2024.activity;

import java.util.ArrayList;
import java.util.TreeMap;

import tw.com.callanex.isf.MyFavoriteState;

class BindRouteRunnable implements Runnable {
    TripPlanActivity_mulit_route_2025 activity;
    ArrayList brIntervalDescList;
    ArrayList stationAllThroughTime;
    ArrayList stationMasterDestName;
    ArrayList stationMasterName;
    ArrayList stationMasterStopId;
    ArrayList stationMasterTransferTime;
    ArrayList stationMasterTripTime;
    TreeMap subAllSTSIDList;
    TreeMap subAllTripTimeList;
    TreeMap subSTList;
    TreeMap subThroughTimeList;
    TreeMap subTripTimeList;
    String[] finalTranLine;

    @Override // java.lang.Runnable
    public void run() {
        // finalTranLine[0] is the line name passed on. NowCartWeightInfo is read from activity at
        // run time, and the last argument is always null.
        TripPlanActivity_mulit_route_2025.forwardBindRouteAdapter(this.activity, MyFavoriteState.getContext(), this.stationMasterName, this.stationMasterDestName, this.stationMasterTransferTime, this.stationMasterTripTime, this.stationMasterStopId, this.subSTList, this.subTripTimeList, this.subThroughTimeList, this.subAllTripTimeList, this.finalTranLine[0], this.stationAllThroughTime, this.subAllSTSIDList, this.activity.NowCartWeightInfo, this.brIntervalDescList, null);
    }
}
