/*
 * List adapter for a station notification screen that shows at most two rows. Row 0 is the
 * transfer-notification switch and row 1 is the first StationNotification in the list; getCount,
 * getItem and getItemId all key on these fixed positions. Both rows share one click listener, and
 * each clickable view is tagged with a row number and its resource name.
 */
package station;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import app.util.AppUtils2;

import tw.com.callanex.is.android05.R;

/**
 * StationAdapter 捷運站畫面轉乘處理
 */
public class StationAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<StationNotification> stations;
    private View.OnClickListener clickListener;

    public StationAdapter(Context context, ArrayList<StationNotification> list, View.OnClickListener clickListener, CompoundButton.OnCheckedChangeListener checkedListener) {
        this.context = context;
        this.stations = list;
        this.clickListener = clickListener;
    }

    /**
     * Tags the button as "<item id>:<resource name minus btn_>"; for example, row 1 with btn_plus
     * gives "0:plus", because getItemId(1) is 0.
     */
    private void setupButton(int position, Button button) {
        button.setOnClickListener(clickListener);
        String id = button.getResources().getResourceEntryName(button.getId()).replace("btn_", "");
        button.setTag(getItemId(position) + ":"+id);
    }

    @Override
    public int getCount() {
        // Caps the row count at two: at most one station row plus the switch row. For example,
        // five stations give min(5,1)+1 = 2.
        return Math.min(stations.size(), 1) + 1;
    }

    /**
     * 固定position 0 是開啟或關閉轉乘通知
     * position 1 turn on a station
     */
    @Override
    public Object getItem(int position) {
        if(position == 1) {
            return stations.get(0);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Row 1 maps to index 0 of the list; every other row reports -1.
        if(position == 1) {
            return 0;
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


           //開啟或關閉轉乘通知
           if(position == 0) {
               // The switch row reads its state from the station row's item, so it needs the list
               // to have a first entry.
               StationNotification dao = (StationNotification) getItem(1);
               // A new view is inflated on each call, and the passed-in convertView is not reused.
               convertView = LayoutInflater.from(parent.getContext())
                       .inflate(R.layout.map_selectstation_grid_empty, null);
               ImageButton sw_Transfer = convertView.findViewById(R.id.btnSW_Transfer);
               sw_Transfer.setOnClickListener(clickListener);
               // Strips "btn" rather than "btn_" and uses the row position instead of getItemId,
               // so btnSW_Transfer yields the tag "0:SW_Transfer".
               String id = sw_Transfer.getResources().getResourceEntryName(sw_Transfer.getId()).replace("btn", "");
               sw_Transfer.setTag(position+":"+id);

               Drawable mDrawable = ContextCompat.getDrawable(context, R.drawable.sw_open);
               Drawable mDrawable2 = ContextCompat.getDrawable(context, R.drawable.sw_close);

               // The switch shows as open only when hasTransfer and showTransfer are both true. If
               // either flag is false, it shows as closed, and the spoken description matches the
               // state.
               if(dao.hasTransfer && dao.showTransfer) {
                   sw_Transfer.setBackground(mDrawable);
                   sw_Transfer.setContentDescription("轉程通知已開啟，點選兩下關閉");
               }else {
                   sw_Transfer.setBackground(mDrawable2);
                   sw_Transfer.setContentDescription("轉程通知已關閉，點選兩下開啟");
               }
           }
           else if(position == 1) {
               convertView = LayoutInflater.from(parent.getContext())
                       .inflate(R.layout.map_selectstation_grid_enable, null);


               StationNotification dao = (StationNotification) getItem(position);

               ImageView signal1 = convertView.findViewById(R.id.si11);
               ImageView signal2 = convertView.findViewById(R.id.si12);
               TextView textView = convertView.findViewById(R.id.statio_name_label);
               Button closeEnablebtn = convertView.findViewById(R.id.enableClose);
               setupButton(position, closeEnablebtn);

               Button timeTripbtn = convertView.findViewById(R.id.btn_plus);
               setupButton(position, timeTripbtn);


               LinearLayout layout01 = convertView.findViewById(R.id.first_line_N);
               LinearLayout layout02 = convertView.findViewById(R.id.second_line_N);

               // Disabled stations show only the first layout. Enabled ones show the second layout
               // with the destination's icons and name.
               if(dao.enable) {

                   // A nonzero startTime marks the row as selected, with its own background color
                   // and the selected style; zero gives the unselected look.
                   if(dao.startTime != 0) {
                       convertView.setBackgroundColor(Color.parseColor("#FFFFE0"));
                       layout02.setBackground(ContextCompat.getDrawable(context, R.drawable.enablestyle_selected));
                   }
                   else {
                       convertView.setBackgroundColor(Color.parseColor("#FAFAFA"));
                       layout02.setBackground(ContextCompat.getDrawable(context, R.drawable.enablestyle_unselect));
                   }



                   // destStation must be set for enabled items, since its code and name are read
                   // here.
                   AppUtils2.setStationIcons(dao.destStation.code, signal1, signal2, context);
                   textView.setText(dao.destStation.name);

                   layout01.setVisibility(View.GONE);
                   layout02.setVisibility(View.VISIBLE);
               } else {

                   convertView.setBackgroundColor(Color.parseColor("#FAFAFA"));
                   layout01.setVisibility(View.VISIBLE);
                   layout02.setVisibility(View.GONE);
               }
           }
           else {
               return null;
           }

        return convertView;
    }

}
