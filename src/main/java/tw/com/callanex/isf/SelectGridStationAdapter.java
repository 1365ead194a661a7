/*
 * Supplies a grid of station cells from a list of STMAP entries. Entries with an empty or null
 * name become blank, transparent cells that isEnabled reports as not selectable. Named cells show
 * the station-number icons, the id and name, and a star whose state is read from and written to
 * the MyFavoriteState application object. Tapping the star toggles the favourite and swaps the
 * icon in place.
 */
package tw.com.callanex.isf;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Entity.STMAP;
import tw.com.callanex.isf.util.TrtcUtil;
import tw.com.callanex.isf.util.TrtcUtil_k;

public class SelectGridStationAdapter extends BaseAdapter {
    private Context context;
    /**
     * Taken from the application context in getView, before any star listener is set, so
     * toggleFavorite always sees it assigned.
     */
    MyFavoriteState favorite;

    private final List<STMAP> stations;



    public SelectGridStationAdapter(Context context,
                                    List<STMAP> station) {

        this.context = context;

        this.stations = station;
    }

    @Override
    public int getCount() {
        return stations.size();
    }

    @Override
    public Object getItem(int position) {
        return stations.get(position);
    }

    /**
     * Uses the station id as the row id, so every SID in the list must parse as a long or
     * Long.parseLong throws.
     */
    @Override
    public long getItemId(int position) {
        return Long.parseLong(stations.get(position).getSID());
    }

    /**
     * Builds a new cell on every call by inflating select_station_grid, and fills it only when the
     * entry has a non-blank name.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        favorite = (MyFavoriteState) context.getApplicationContext();

        View stationGrid = layoutInflater.inflate(R.layout.select_station_grid,
                null);

        RelativeLayout linearLayout = (RelativeLayout) stationGrid
                .findViewById(R.id.ll);

        TextView label_name = (TextView) stationGrid
                .findViewById(R.id.statio_name_label);
        TextView label_id = (TextView) stationGrid
                .findViewById(R.id.statio_id_label);
        ImageView imgGoHere = (ImageView) stationGrid.findViewById(R.id.gomap);
        ImageView fav = (ImageView) stationGrid.findViewById(R.id.img);

        ImageView img1 = (ImageView) stationGrid
                .findViewById(R.id.ivStationCode1);
        ImageView img2 = (ImageView) stationGrid
                .findViewById(R.id.ivStationCode2);

        if (stations.get(position).getStation_Name() != null
                && !stations.get(position).getStation_Name().equals("")) {

            TrtcUtil.setStationNumberIcon_V2(stations.get(position).getSID(),
                    img1, img2, context);

            label_id.setText(stations.get(position).getSID());

            String strStationName = stations.get(position).getStation_Name()
                    .trim();

            label_name.setText(strStationName);

            //專為轉乘站設立的觸屏閱讀功能
            String transferStationContentDesc =
                    TrtcUtil_k.companionInstance.setTalkBack_TransferStation_Desc(strStationName);
            // Only transfer stations get a non-empty description from the helper; the name is then
            // extended with it so screen readers read both.
            if (!transferStationContentDesc.equals(""))
                label_name.setContentDescription(
                        strStationName + "，" + transferStationContentDesc
                );

            // Favorite Market 加入
            if (favorite
                    .isFavorite(stations.get(position).getSID()) == true) {
                label_name.setTextColor(Color.BLUE);
                fav.setImageResource(R.drawable.btn_star_big_on_pressed);
            } else {
                fav.setImageResource(R.drawable.btn_star_big_off_pressed);
                label_name.setTextColor(Color.BLACK);
            }

            fav.setOnClickListener(v -> toggleFavorite(position, fav, v));

        }else{
            // 空站
            stationGrid.setBackgroundColor(Color.argb(0, 0, 0, 0));
            label_name.setText("");
            stationGrid.setFocusable(false);
        }

        fav.setTag(R.string.imageviewtag, "favo" + ":" + label_name.getText()
                + ":" + label_id.getText());
        imgGoHere.setTag(R.string.imageviewtag,
                "go" + ":" + label_name.getText() + ":" + label_id.getText());

        // 附近出口不顯示
        imgGoHere.setVisibility(View.GONE);

        return stationGrid;
    }

    /**
     * Reads the current state from the shared favourites store and flips it, updating only the
     * star image; the name colour changes the next time the cell is rebuilt.
     */
    private void toggleFavorite(final int position, ImageView fav, View v) {
        if (favorite.isFavorite(stations.get(position).getSID())) {
            favorite.removeFavorite(stations.get(position).getSID());
            fav.setImageResource(R.drawable.btn_star_big_off_pressed);
        } else {
            favorite.addFavorite(stations.get(position).getSID());
            fav.setImageResource(R.drawable.btn_star_big_on_pressed);
        }
    }

    /**
     * Returns false because blank cells are disabled, which lets the list check isEnabled for each
     * position.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return stations.get(position).getStation_Name() != null &&
                       !stations.get(position).getStation_Name().equals("");
    }
}
