/*
 * Gson type token that captures List<GetLocationDetail>, so GoMapDetailFragment can parse a JSON
 * array response into detail objects.
 */
package tw.com.callanex.isf.gomap.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tw.com.callanex.isf.gomap.entity.GetLocationDetail;

class GetLocationDetailListToken extends TypeToken<List<GetLocationDetail>> {
    GetLocationDetailListToken(GoMapDetailFragment fragment) {

    }
}
