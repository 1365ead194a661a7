/*
 * Gson type token that captures Map<String, Object> so JSON can be parsed into a generic map; the
 * fragment is only stored.
 */
package tw.com.callanex.isf.TrtcTripMap2024.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class StringObjectMapType extends TypeToken<Map<String, Object>> {
    final TripMapFragment fragment;
    StringObjectMapType(TripMapFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
