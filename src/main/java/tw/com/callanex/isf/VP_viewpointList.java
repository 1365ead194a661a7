/*
 * Same screen as VP_shopList, which does the location handling, search box and listeners; only
 * showQueryResults is replaced, with its own title, hint, page tag and kind 0. Because onResume
 * and SearchWatcher call showQueryResults on the instance, they reach this version.
 */
package tw.com.callanex.isf;

import android.location.LocationListener;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ViewSwitcher;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.util.GeoPoint;
import tw.com.callanex.isf.util.PageTracker;

public class VP_viewpointList extends VP_shopList implements LocationListener, View.OnClickListener, AdapterView.OnItemSelectedListener, ViewSwitcher.ViewFactory {

    @Override
    public final void showQueryResults(String keyword, GeoPoint location) {
        titleView.setText("景點查詢");
        searchBox = (EditText) findViewById(R.id.inputbox);
        searchBox.setHint("請輸入車站或景點名稱");
        shopList = ShopFinder.findShops(searchRadius, this, keyword, location, 0);
        ShopListAdapter saa = new ShopListAdapter(this, shopList);
        stationGrid.setAdapter(saa);
        PageTracker.trackPage("V3");

    }
}
