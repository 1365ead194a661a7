/*
 * Shows one row per stop of a train, with the destination station's name and icons and one load
 * icon per car. The trip number is reduced to a line code, and only the "br" code hides cars five
 * and six. Each call inflates a new row and reads the entry at that position from the list given
 * in the constructor.
 */
package app.adapter;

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

import tw.com.callanex.isf.ticket.Station;

import app.util.AppUtils2;
import app.util.MetroUi;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Entity.CartWeightInfo;

public class CartWeightAdapter extends ArrayAdapter<CartWeightInfo> {
    private final Context context;
    private final List<CartWeightInfo> cartWeights;
    private final String tripNo;

    public CartWeightAdapter(Context context, List<CartWeightInfo> cartWeights, String tripNo) {
        // The resource id -1 is never inflated, because getView below inflates its own layout.
        super(context, -1, cartWeights);
        this.context = context;
        this.cartWeights = cartWeights;
        this.tripNo = tripNo;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View hdItemView = inflater.inflate(R.layout.item_cartweight_tripno, parent, false);

        TextView destName = hdItemView.findViewById(R.id.tv_DestName);
        LinearLayout ll2 = hdItemView.findViewById(R.id.ll2);

        TextView tv_alert = hdItemView.findViewById(R.id.tv_alert);
        ImageView headIcon = hdItemView.findViewById(R.id.iv_cw_head);

        RelativeLayout cw5 = hdItemView.findViewById(R.id.rl_cart5);
        RelativeLayout cw6 = hdItemView.findViewById(R.id.rl_cart6);

        ImageView stationOne = hdItemView.findViewById(R.id.stationicon1);
        ImageView stationTwo = hdItemView.findViewById(R.id.stationicon2);

        // Resolves the destination text to a station whose name is shown and whose code selects
        // the icons. The icon views go to loadStationIcons in second, first order.
        Station station = Station.of(cartWeights.get(position).getDestName());
        destName.setText(station.name);
        AppUtils2.loadStationIcons(station.code, stationTwo, stationOne, context);

        // Any trip number with a "b" becomes "bl" if it contains "bl" and "br" otherwise, e.g. "
        // BR12" becomes "br" and "B5" also becomes "br". Numbers without a "b" keep their
        // lowercased, trimmed form.
        String term = tripNo.toLowerCase().trim();

        if (term.contains("b")) {
            if (term.contains("bl")) {
                term = "bl";
            } else {
                term = "br";
            }
        }

        MetroUi.MetroUtils U = MetroUi.Companion;

        // Cars one to four always get an icon from the matching load field.
        U.setCartWeightIcon(1, hdItemView.findViewById(R.id.iv_cw1), cartWeights.get(position).getCat1_l());
        U.setCartWeightIcon(2,hdItemView.findViewById(R.id.iv_cw2), cartWeights.get(position).getCat2_l());
        U.setCartWeightIcon(3,hdItemView.findViewById(R.id.iv_cw3), cartWeights.get(position).getCat3_l());
        U.setCartWeightIcon(4,hdItemView.findViewById(R.id.iv_cw4), cartWeights.get(position).getCat4_l());

        // Both extra cars start hidden and are filled and shown only for terms other than "br".
        cw5.setVisibility(View.GONE);
        cw6.setVisibility(View.GONE);

        // 非br路線才顯示第5、6節車廂
        if (!term.equals("br")) {
            U.setCartWeightIcon(5,hdItemView.findViewById(R.id.iv_cw5), cartWeights.get(position).getCat5_l());
            U.setCartWeightIcon(6,hdItemView.findViewById(R.id.iv_cw6), cartWeights.get(position).getCat6_l());
            cw5.setVisibility(View.VISIBLE);
            cw6.setVisibility(View.VISIBLE);
        }

        return hdItemView;
    }
}
