/*
 * Binds a list of station items to grid cells, reusing recycled cell views through a view holder.
 * getView shows each item's display name from Station, sets its accessibility text from getName,
 * and asks AppUtils2 to fill two station icons.
 */
package app.entity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import tw.com.callanex.isf.ticket.Station;

import app.util.AppUtils2;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.MyFavoriteState;

public class FavoriteAdapter extends BaseAdapter {
    private ArrayList<StationItem> items;
    private LayoutInflater inflater;

    /**
     * The list is kept by reference, so later changes to it are seen on the next redraw.
     */
    public FavoriteAdapter(Context context, ArrayList<StationItem> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);

        MyFavoriteState favorites = (MyFavoriteState) context.getApplicationContext();

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Only a fresh inflate looks up the name view; a recycled view brings its holder back
        // through the tag set here.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gvmyfavoritesitem, null);

            holder = new ViewHolder();
            holder.stationNameView = (TextView) convertView.findViewById(R.id.tvStationName);
            ImageView staricon = (ImageView) convertView.findViewById(R.id.ivStar);

            convertView.setTag(holder);

        } else {
            holder = (FavoriteAdapter.ViewHolder) convertView.getTag();
        }

        holder.stationNameView.setText("" + Station.displayName(items.get(position).getStationId()));
        holder.stationNameView.setContentDescription(items.get(position).getName());
        // The icon views are looked up on every call because the holder keeps only the name view.
        ImageView stationicon1 = (ImageView) convertView.findViewById(R.id.stationicon1);
        ImageView stationicon2 = (ImageView) convertView.findViewById(R.id.stationicon2);
        AppUtils2.setStationIcons(items.get(position).getStationId(), stationicon1, stationicon2, convertView.getContext());


        return convertView;
    }

    public void removeItem(int position) {
    }

    static class ViewHolder {
        TextView stationNameView;
    }
}
