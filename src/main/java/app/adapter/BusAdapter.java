/*
 * Shows one row per bus, inflating a fresh view on every call without reusing convertView. The bus
 * string is split on "-" into a route title and a destination. The nearby string is split on ","
 * into up to two exit icons from MetroUi.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import app.util.MetroUi;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Entity.Model_Json;

public class BusAdapter extends BaseAdapter {
    private final Context context;
    private final List<Model_Json.Bus> buses;

    public BusAdapter(Context context, List<Model_Json.Bus> buses) {
        this.context = context;
        this.buses = buses;
    }

    @Override
    public int getCount() {
        return buses.size();
    }

    @Override
    public Object getItem(int position) {
        // Position lookups are not backed by the list: every position returns null here and id 0
        // below.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View hdItemView = inflater.inflate(R.layout.bus_layout, parent, false);

        TextView hdItemTitle = hdItemView.findViewById(R.id.ItemTitle);
        TextView hdItemText = hdItemView.findViewById(R.id.ItemText);

        ImageView busImage_0 = hdItemView.findViewById(R.id.img_exit1);
        ImageView busImage_1 = hdItemView.findViewById(R.id.img_exit2);

        Model_Json.Bus bus = buses.get(position);
        // "307-Hall" gives title "307" and text "To Hall". With no dash, or with more than one,
        // the text is just "To ".
        String[] busName = bus.getBus().split("-");

        hdItemTitle.setText(busName[0]);
        if (busName.length != 2) {
            hdItemText.setText("To ");
        } else {
            hdItemText.setText("To " + busName[1]);
        }

        // "1,2" shows two exit icons. A single value shows only the first. Three or more values
        // show only the first, because the second icon needs exactly two. Both icons describe
        // themselves with the whole nearby string.
        String[] nearby = bus.getNearby().split(",");

        // set image for nearby
        MetroUi.MetroUtils U = MetroUi.Companion;
        busImage_0.setImageResource(U.getExitIcon(nearby[0]));
        busImage_0.setContentDescription(bus.getNearby());

        // Hidden by default, and shown only in the two-value case below.
        busImage_1.setVisibility(View.GONE);

        if (nearby.length == 2) {
            busImage_1.setImageResource(U.getExitIcon(nearby[1]));
            busImage_1.setContentDescription(bus.getNearby());
            busImage_1.setVisibility(View.VISIBLE);
        }

        return hdItemView;
    }
}
