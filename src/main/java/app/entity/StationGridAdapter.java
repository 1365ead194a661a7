/*
 * Builds one grid cell per station, showing its id, name, station icons and a star that toggles
 * favorite status. Cells for stations with a blank name are drawn empty and reported as disabled,
 * so the grid treats them as gaps. Each getView reads the favorites state from the application
 * object, and the star's click handler calls toggleFavorite, which reads that same field.
 */
package app.entity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import app.util.AppUtils2;
import app.util.MetroUi;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Entity.STMAP;
import tw.com.callanex.isf.MyFavoriteState;

public class StationGridAdapter extends BaseAdapter {

    /**
     * Set in getView. toggleFavorite relies on it, which works because its listener exists only
     * after getView has run.
     */
    MyFavoriteState favorites;
    private Context context;
    private final List<STMAP> stations;

    public StationGridAdapter(Context context, List<STMAP> stations) {
        this.context = context;
        this.stations = stations;
    }

    /**
     * Flips the station's favorite state based on its current one, swaps the star image and shows
     * a short toast. The name color changes only when the cell is rebuilt.
     */
    private void toggleFavorite(final int position, final ImageView img, final View v) {

        if (favorites.isFavorite(stations.get(position).getSID())) {
            favorites.removeFavorite(stations.get(position).getSID());
            img.setImageResource(R.drawable.btn_star_big_off_pressed);
            Toast.makeText(context, "移除我的最愛", Toast.LENGTH_SHORT).show();
        } else {
            favorites.addFavorite(stations.get(position).getSID());
            img.setImageResource(R.drawable.btn_star_big_on_pressed);
            Toast.makeText(context, "新增我的最愛", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getCount() {
        return stations.size();
    }

    @Override
    public Object getItem(int position) {
        return stations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The SID must be a decimal number that fits in a long, otherwise Long.parseLong throws
        // NumberFormatException.
        return Long.parseLong(stations.get(position).getSID());
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on every call; convertView is not reused.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        favorites = (MyFavoriteState) context.getApplicationContext();

        View gridView;
        RelativeLayout ll;
        TextView stationName;
        TextView stationID;
        ImageView StationMap;
        ImageView favo;
        final ImageView ivStationCode1;
        final ImageView ivStationCode2;
        gridView = inflater.inflate(R.layout.select_station_grid, null);

        ll = gridView.findViewById(R.id.ll);
        stationName = gridView.findViewById(R.id.statio_name_label);
        stationID = gridView.findViewById(R.id.statio_id_label);
        StationMap = gridView.findViewById(R.id.gomap);
        favo = gridView.findViewById(R.id.img);
        ivStationCode1 = gridView.findViewById(R.id.ivStationCode1);
        ivStationCode2 = gridView.findViewById(R.id.ivStationCode2);

        // A name that is null or empty marks a gap cell, and isEnabled applies the same test.
        if (!(stations.get(position).getStation_Name() == null || stations.get(position).getStation_Name().equals(""))) {

            AppUtils2.setStationIcons(stations.get(position).getSID(), ivStationCode1, ivStationCode2, context);
            stationID.setText(stations.get(position).getSID());
            String name = stations.get(position).getStation_Name().trim();
            stationName.setText(name);
            // The transfer-line reading is appended after a full-width comma only when it is
            // non-empty, so accessibility reads the name followed by its transfer lines.
            String reading = MetroUi.Companion.getTransferLines(name);
            if (!reading.equals("")) {
                stationName.setContentDescription(name + "，" + reading);
            }
            if (favorites.isFavorite(stations.get(position).getSID())) {

                // color of textview
                stationName.setTextColor(Color.BLUE);
                // set image
                favo.setImageResource(R.drawable.btn_star_big_on_pressed);
            } else {
                // set image
                favo.setImageResource(R.drawable.btn_star_big_off_pressed);
                stationName.setTextColor(Color.BLACK);
            }
            favo.setOnClickListener(v -> {
                toggleFavorite(position, favo, v);
            });
        } else {
            // Gap cells get a fully transparent background and no focus.
            gridView.setBackgroundColor(Color.argb(0, 0, 0, 0));
            stationName.setText("");
            gridView.setFocusable(false);
        }

        // Set the item tag
        favo.setTag(R.string.imageviewtag, "favo:" + stationName.getText() + ":" + stationID.getText());
        // Both tags share the form kind:name:id, built from the text the two labels show, e.g.
        // "go:" followed by the shown name and id.
        StationMap.setTag(R.string.imageviewtag, "go:" + stationName.getText() + ":" + stationID.getText());

        StationMap.setVisibility(View.GONE);

        return gridView;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the grid ask isEnabled for each position, which is how gap cells
        // are disabled.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return !(stations.get(position).getStation_Name() == null || stations.get(position).getStation_Name().equals(""));

    }


}
