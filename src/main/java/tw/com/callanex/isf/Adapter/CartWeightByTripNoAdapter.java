/*
 * Fills a list with one row per train trip. Each row names the destination station, shows its
 * station-number icon and draws a load picture for each car from the CartWeightInfo values. The
 * line code given at construction decides whether cars 5 and 6 are shown. Every call inflates a
 * fresh row, so all visibility starts from the layout defaults and the settings below.
 */
package tw.com.callanex.isf.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Entity.CartWeightInfo;
import tw.com.callanex.isf.ticket.Station;
import tw.com.callanex.isf.util.TrtcUtil;
import tw.com.callanex.isf.util.TrtcUtil_k;

public class CartWeightByTripNoAdapter extends ArrayAdapter<CartWeightInfo> {
    private final Context context;
    private final List<CartWeightInfo> mlist;
    private final String line;

    public CartWeightByTripNoAdapter(Context context, List<CartWeightInfo> mlist, String line) {
        // The resource id -1 is never used for inflation, because getView builds its own row
        // layout.
        super(context, -1, mlist);
        this.context = context;
        this.mlist = mlist;
        this.line = line;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // convertView is not reused; each call inflates a new row, so no view state carries over
        // from one row to another.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.item_cartweight_tripno, parent, false);


        TextView tv_DestName = rowView.findViewById(R.id.tv_DestName);
        LinearLayout rl_stationIcon = rowView.findViewById(R.id.ll2);
        TextView tv_heavy_alert = rowView.findViewById(R.id.tv_alert);
        ImageView iv_alert_cw = rowView.findViewById(R.id.iv_cw_head);
        RelativeLayout rl_cw5 = rowView.findViewById(R.id.rl_cart5);
        RelativeLayout rl_cw6 = rowView.findViewById(R.id.rl_cart6);
        ImageView stationIcon1 = rowView.findViewById(R.id.stationicon1);
        ImageView stationIcon2 = rowView.findViewById(R.id.stationicon2);


        // getDestName holds a station ID, not a name; the lookup must find a station, because its
        // name and id are read right after.
        Station station = Station.getStationbyID(mlist.get(position).getDestName());
        tv_DestName.setText(station.name);

        TrtcUtil.setStationNumberIcon_V3(station.id, stationIcon2, stationIcon1, context);

        // Normalises the line code: it is lower-cased and trimmed, then any code containing "b"
        // becomes "bl" if it contains "bl" and "br" otherwise. Example: " BR " gives "br", "BL-x"
        // gives "bl", and "b" gives "br"; codes without "b" stay as they are.
        String line_cw = line.toLowerCase().trim();

        if (line_cw.contains("b")) {
            if (line_cw.contains("bl")) {
                line_cw = "bl";
            } else {
                line_cw = "br";
            }
        }

        TrtcUtil_k.Companion companion = TrtcUtil_k.companionInstance;
        // Each call passes the car number, that car's image view and the car's load value from the
        // matching getCatN_l getter.
        companion.setPic_CW(1, rowView.findViewById(R.id.iv_cw1), mlist.get(position).getCat1_l());
        companion.setPic_CW(2, rowView.findViewById(R.id.iv_cw2), mlist.get(position).getCat2_l());
        companion.setPic_CW(3, rowView.findViewById(R.id.iv_cw3), mlist.get(position).getCat3_l());
        companion.setPic_CW(4, rowView.findViewById(R.id.iv_cw4), mlist.get(position).getCat4_l());

        // Cars 5 and 6 are hidden first and only shown again below, so a "br" row shows four cars
        // and every other line shows six.
        rl_cw5.setVisibility(View.GONE);
        rl_cw6.setVisibility(View.GONE);

        if (!line_cw.equals("br")) {
            companion.setPic_CW(5, rowView.findViewById(R.id.iv_cw5), mlist.get(position).getCat5_l());
            companion.setPic_CW(6, rowView.findViewById(R.id.iv_cw6), mlist.get(position).getCat6_l());
            rl_cw5.setVisibility(View.VISIBLE);
            rl_cw6.setVisibility(View.VISIBLE);
        }

        return rowView;

    }

}
