/*
 * Queued on the UI thread by the outer run() to bind the route list once NowCartWeightInfo has
 * been fetched.
 */
package tw.com.callanex.isf.TrtcTripMap2024.activity;

import tw.com.callanex.isf.MyFavoriteState;

class BindFetchedRouteRunnable implements Runnable {
    final FetchCrowdingRunnable outer;

    BindFetchedRouteRunnable(FetchCrowdingRunnable Outer) {
        this.outer = Outer;
    }

    @Override
    public void run() {
        // Passes every list captured by the outer runnable to forwardBindRouteAdapter. Only the
        // first element of finalTranLine is used. NowCartWeightInfo is read from the activity when
        // this runs, so the call sees the value stored before this was posted.
        TripPlanActivity_mulit_route_2025.forwardBindRouteAdapter(this.outer.activity, MyFavoriteState.getContext(), this.outer.StationMasterName, this.outer.StationMasterDestName, this.outer.StationMasterTransferTime, this.outer.StationMasterTripTime, this.outer.StationMasterStopId, this.outer.SubSTList, this.outer.SubTripTimeList, this.outer.SubThroughTimeList, this.outer.SubAllTripTimeList, this.outer.finalTranLine[0], this.outer.StationAllThroughTime, this.outer.SubAllSTSIDList, this.outer.activity.NowCartWeightInfo, this.outer.BrIntervalDescList, this.outer.SubAllTripTimeListV2);
    }
}
