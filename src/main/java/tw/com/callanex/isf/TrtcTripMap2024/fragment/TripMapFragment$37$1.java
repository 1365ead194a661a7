/*
 * Fills the route-planner result views with four route outlines held by the enclosing fragment
 * (min_traveltime, min_transfertime, min_walkingtime and min_traveltimeWithIsSplWalk), then closes
 * the planner dialog, refreshes the fragment and sets the bottom sheet state. Station counts come
 * in through the constructor. Fares, times, start text and summary paths are read from the
 * fragment when run() executes. Because it sets view text and listeners, it has to run on the
 * Android main thread.
 */
package tw.com.callanex.isf.TrtcTripMap2024.fragment;

class TripMapFragment$37$1 implements Runnable {
    final /* synthetic */ TripMapFragment$37 outer;
    final /* synthetic */ int tStNum;
    final /* synthetic */ int splWalkStNum;
    final /* synthetic */ int tTimeStNum;
    final /* synthetic */ int walkStNum;

    /**
     * Arguments arrive as tStNum, tTimeStNum, walkStNum, splWalkStNum, which is not the field
     * declaration order; each is stored by name, so a caller that swaps positions would silently
     * mislabel the station counts.
     */
    TripMapFragment$37$1(TripMapFragment$37 this$0, int val$tStNum, int val$tTimeStNum, int val$walkStNum, int val$splWalkStNum) {
        this.outer = this$0;
        this.tStNum = val$tStNum;
        this.tTimeStNum = val$tTimeStNum;
        this.walkStNum = val$walkStNum;
        this.splWalkStNum = val$splWalkStNum;
    }

    @Override
    public void run() {
        // Fare and first and last train times come from the min_traveltime outline alone; for
        // example, a getMoney() of 25 shows as "25 元".
        this.outer.this$0.tv_ticket_full.setText(this.outer.this$0.mRouteOutline_min_traveltime.getMoney() + " 元");
        this.outer.this$0.tv_ticket_disabled.setText(this.outer.this$0.mRouteOutline_min_traveltime.getDiscountMoney() + " 元");
        this.outer.this$0.tv_first_train_time.setText(this.outer.this$0.mRouteOutline_min_traveltime.getFirstTrainTime());
        this.outer.this$0.tv_last_train_time.setText(this.outer.this$0.mRouteOutline_min_traveltime.getLastTrainTime());
        // Each of the four rows shows its own outline's total time, so all four outline fields
        // must be non-null here; the first null one throws and leaves every later view unchanged.
        this.outer.this$0.tv_traveltime_traveltime.setText(this.outer.this$0.mRouteOutline_min_traveltime.getTotalTravelTime() + " 分鐘 >");
        this.outer.this$0.tv_traveltime_transfertime.setText(this.outer.this$0.mRouteOutline_min_transfertime.getTotalTravelTime() + " 分鐘 >");
        this.outer.this$0.tv_traveltime_walkingtime.setText(this.outer.this$0.mRouteOutline_min_walkingtime.getTotalTravelTime() + " 分鐘 >");
        this.outer.this$0.tv_traveltime_SplWalk.setText(this.outer.this$0.mRouteOutline_min_traveltimeWithIsSplWalk.getTotalTravelTime() + " 分鐘 >");
        // start_et is read when run() executes, and the same start text goes into all four rows.
        this.outer.this$0.tv_travel_start_st_traveltime.setText("從 " + this.outer.this$0.start_et.getText() + "發車");
        this.outer.this$0.tv_travel_start_st_transfertime.setText("從 " + this.outer.this$0.start_et.getText() + "發車");
        this.outer.this$0.tv_travel_start_st_walkingtime.setText("從 " + this.outer.this$0.start_et.getText() + "發車");
        this.outer.this$0.tv_travel_start_st_SplWalk.setText("從 " + this.outer.this$0.start_et.getText() + "發車");
        // Station counts use the constructor values, not the outlines: tStNum pairs with
        // traveltime, tTimeStNum with transfertime, walkStNum with walkingtime and splWalkStNum
        // with SplWalk.
        this.outer.this$0.tv_travel_st_count_traveltime.setText("經過 " + this.tStNum + "站");
        this.outer.this$0.tv_travel_st_count_transfertime.setText("經過 " + this.tTimeStNum + "站");
        this.outer.this$0.tv_travel_st_count_walkingtime.setText("經過 " + this.walkStNum + "站");
        this.outer.this$0.tv_travel_st_count_SplWalk.setText("經過 " + this.splWalkStNum + "站");
        this.outer.this$0.tv_travel_start_time_traveltime.setText("於" + this.outer.this$0.mRouteOutline_min_traveltime.getStationTrainTime());
        this.outer.this$0.tv_travel_start_time_transfertime.setText("於" + this.outer.this$0.mRouteOutline_min_transfertime.getStationTrainTime());
        this.outer.this$0.tv_travel_start_time_walkingtime.setText("於" + this.outer.this$0.mRouteOutline_min_walkingtime.getStationTrainTime());
        this.outer.this$0.tv_travel_start_time_SplWalk.setText("於" + this.outer.this$0.mRouteOutline_min_traveltimeWithIsSplWalk.getStationTrainTime());
        // Each summary path is split on every hyphen, so "A-B-C" yields three entries;
        // String.split drops trailing empty pieces.
        String[] routeOutline_min_traveltime_SummaryPath = this.outer.this$0.mRouteOutline_min_traveltime.getSummaryPath().split("-");
        String[] routeOutline_min_transfertime_SummaryPath = this.outer.this$0.mRouteOutline_min_transfertime.getSummaryPath().split("-");
        String[] routeOutline_min_walkingtime_SummaryPath = this.outer.this$0.mRouteOutline_min_walkingtime.getSummaryPath().split("-");
        String[] routeOutline_min_splWalk_SummaryPath = this.outer.this$0.mRouteOutline_min_traveltimeWithIsSplWalk.getSummaryPath().split("-");
        this.outer.this$0.updateRecyclerViewWithData(routeOutline_min_traveltime_SummaryPath, this.outer.this$0.recyclerView_line_traveltime, null, false);
        this.outer.this$0.updateRecyclerViewWithData(routeOutline_min_transfertime_SummaryPath, this.outer.this$0.recyclerView_line_transfertime, null, false);
        this.outer.this$0.updateRecyclerViewWithData(routeOutline_min_walkingtime_SummaryPath, this.outer.this$0.recyclerView_line_walkingtime, null, false);
        // Only the SplWalk list passes true as the last argument; all four pass null as the third
        // argument.
        this.outer.this$0.updateRecyclerViewWithData(routeOutline_min_splWalk_SummaryPath, this.outer.this$0.recyclerView_line_SplWalk, null, true);
        // The dialog is dismissed only after every view is filled, and the refresh and bottom
        // sheet change follow, so both act on fully updated content.
        this.outer.this$0.pRoutePlannerDialog.dismiss();
        TripMapFragment.triggerRefresh(this.outer.this$0);
        TripMapFragment.getBottomSheetBehavior(this.outer.this$0).setState(3);
        // Each listener receives this Runnable, which lets it reach the fragment through outer;
        // every run replaces any listener these four views already had.
        this.outer.this$0.tv_traveltime_traveltime.setOnClickListener(new TripMapFragment$37$1$1(this));
        this.outer.this$0.tv_traveltime_transfertime.setOnClickListener(new TripMapFragment$37$1$2(this));
        this.outer.this$0.tv_traveltime_walkingtime.setOnClickListener(new TripMapFragment$37$1$3(this));
        this.outer.this$0.tv_traveltime_SplWalk.setOnClickListener(new TripMapFragment$37$1$4(this));
    }
}
