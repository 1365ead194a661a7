/*
 * Lists bus connections, one row per Model_Json.Bus. Each row's title and destination come from
 * splitting the bus text at hyphens. One or two exit icons come from splitting the nearby text at
 * commas and mapping each name through TrtcUtil_k.GetExitPicByName.
 */
package tw.com.callanex.isf.Adapter;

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

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Entity.Model_Json;
import tw.com.callanex.isf.util.TrtcUtil_k;

public class BusAdapter extends BaseAdapter {

    private final Context context;        // 建立Context物件
    private final List<Model_Json.Bus> mlist;

    public BusAdapter(Context context, List<Model_Json.Bus> mlist) {
        this.context = context;
        this.mlist = mlist;
    }

    @Override
    public int getCount() {           // 顯示資料數
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return fixed placeholders, and getView reads mlist directly by
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }



    @Override
    @NonNull
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so nothing carries over
        // between rows.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.bus_layout, parent, false);
        TextView ItemTitle = (TextView) rowView.findViewById(R.id.ItemTitle);
        TextView ItemText = rowView.findViewById(R.id.ItemText);

        ImageView img_exit1 = rowView.findViewById(R.id.img_exit1);
        ImageView img_exit2 = rowView.findViewById(R.id.img_exit2);

        Model_Json.Bus set = mlist.get(position);
        // The title is the text before the first hyphen. The destination appears only when the
        // text has exactly one hyphen: "X-Y" gives "X" and "To Y", while "X" or "A-B-C" leaves
        // just "To ".
        String[] bus_split = (set.getBus()).split("-");
        ItemTitle.setText(bus_split[0]);
        if (bus_split.length != 2) {
            ItemText.setText("To ");
        } else {
            ItemText.setText("To " +bus_split[1]);
        }

        // 處理附近進出口
        String[] nearby_split = set.getNearby().split(",");
        // The first nearby entry always gets an icon. The second icon is shown only when the text
        // splits into exactly two entries, as "M1,M2" does. Both icons use the full nearby text as
        // content description.
        TrtcUtil_k.Companion companionInstance = TrtcUtil_k.Companion;
        img_exit1.setImageResource(companionInstance.GetExitPicByName(nearby_split[0]));
        img_exit1.setContentDescription(set.getNearby());
        img_exit2.setVisibility(View.GONE);
        if (nearby_split.length == 2) {
            img_exit2.setImageResource(companionInstance.GetExitPicByName(nearby_split[1]));
            img_exit2.setContentDescription(set.getNearby());
            img_exit2.setVisibility(View.VISIBLE);
        }

        return rowView;
    }
}
