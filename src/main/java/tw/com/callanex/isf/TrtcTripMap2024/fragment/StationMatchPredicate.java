/*
 * Filter for the station-amount list of a trip-map tap: true for the entry whose station id is the
 * tapped station's, through TripMapFragment.isAmountOfStation.
 */
package tw.com.callanex.isf.TrtcTripMap2024.fragment;

import java.util.function.Predicate;

import tw.com.callanex.isf.gomap.entity.GetCategoryStationAmount;
import tw.com.callanex.isf.ticket.Station;

class StationMatchPredicate implements Predicate<GetCategoryStationAmount> {
    final Station station;

    StationMatchPredicate(Station station) {
        this.station = station;
    }

    @Override
    public boolean test(GetCategoryStationAmount categoryStationAmount) {
        return TripMapFragment.isAmountOfStation(station, categoryStationAmount);
    }
}
