/*
 * Receives the station-amount entry that StationMatchPredicate found for a trip-map tap and hands
 * it to TripMapFragment.onStationAmountLoaded.
 */
package tw.com.callanex.isf.TrtcTripMap2024.fragment;

import java.util.function.Consumer;

import tw.com.callanex.isf.gomap.entity.GetCategoryStationAmount;

class StationFoundConsumer implements Consumer<GetCategoryStationAmount> {
    @Override
    public void accept(GetCategoryStationAmount categoryStationAmount) {
        TripMapFragment.onStationAmountLoaded(categoryStationAmount);
    }
}
