/*
 * Gson type token that captures List<TrainTimeDetail>, so a JSON array can be parsed into typed
 * train-time entries; the fragment is only stored.
 */
package tw.com.callanex.isf.TrtcTripMap2024.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tw.com.callanex.isf.Entity.TrainTimeDetail;

class TrainTimeDetailListType extends TypeToken<List<TrainTimeDetail>> {
    final TripMapFragment fragment;
    TrainTimeDetailListType(TripMapFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
