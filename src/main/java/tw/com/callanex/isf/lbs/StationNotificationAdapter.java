package tw.com.callanex.isf.lbs;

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

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.util.TrtcUtil;

/**
 * Feeds a list-style view with one extra row at the top. Row 0 is a transfer-notification switch
 * whose state comes from the first StationNotificationDAO. Row 1 shows that same DAO's destination
 * station, or a disabled layout. Buttons get the shared click listener plus a "position:name" tag,
 * which lets one listener tell rows and controls apart.
 */
public class StationNotificationAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<StationNotificationDAO> dataDAO;
    private View.OnClickListener clickListener;

    public StationNotificationAdapter(Context context,
                                      ArrayList<StationNotificationDAO> dataDAO,
                                      View.OnClickListener clickListener,
                                      CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        this.context = context;
        this.dataDAO = dataDAO;
        // The fourth constructor argument is accepted but never stored.
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        // The leading switch row adds one, so a single DAO gives a count of 2.
        return 1+dataDAO.size();
    }

    @Override
    public Object getItem(int i) {
        // Only position 1 maps to data, and it returns dataDAO.get(0); every other position
        // returns null.
        return i==1?dataDAO.get(i-1):null;
    }

    @Override
    public long getItemId(int i) {
        // Position 1 gives ID 0, which bindButton uses as the tag prefix; other positions give -1.
        return i==1?(i-1):-1;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View viewGridItem = null;
        if(i==0){
            // The switch row reads its state from the first DAO, so dataDAO must hold at least one
            // item when row 0 is drawn.
            StationNotificationDAO stationdao = (StationNotificationDAO) getItem(1);
            viewGridItem = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.map_selectstation_grid_empty, null);
            ImageButton synStation = viewGridItem.findViewById(R.id.btnSW_Transfer);

            synStation.setOnClickListener(this.clickListener);
            // With the entry name btnSW_Transfer, removing "btn" gives SW_Transfer, so the tag
            // becomes "0:SW_Transfer".
            String idName = synStation.getResources().getResourceEntryName(synStation.getId()).replace("btn", "");
            synStation.setTag(i+":"+idName);

            Drawable swOn = ContextCompat.getDrawable(this.context, R.drawable.sw_open);
            Drawable swOff = ContextCompat.getDrawable(this.context, R.drawable.sw_close);

            // The switch shows as on only when the station both has a transfer and has it shown;
            // otherwise it shows as off.
            if(stationdao.hasTransfer && stationdao.isShowTransfer) {
                synStation.setBackground(swOn);
                synStation.setContentDescription("轉程通知已開啟，點選兩下關閉");
            }
            else {
                synStation.setBackground(swOff);
                synStation.setContentDescription("轉程通知已關閉，點選兩下開啟");
            }

            return viewGridItem;
        }

        if(i==1) {
            viewGridItem = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.map_selectstation_grid_enable, null);

            StationNotificationDAO stationdao = (StationNotificationDAO) getItem(i);
            ImageView ico1 = viewGridItem.findViewById(R.id.si11);
            ImageView ico2 = viewGridItem.findViewById(R.id.si12);
            TextView stationName = (TextView) viewGridItem.findViewById(R.id.statio_name_label);

            //啟用/關閉通知按鈕
            Button enableClose = (Button) viewGridItem.findViewById(R.id.enableClose);
            bindButton(i, enableClose);

            //新增時間按鈕
            Button newTime = (Button) viewGridItem.findViewById(R.id.btn_plus);
            bindButton(i, newTime);

            LinearLayout first_line_N = (LinearLayout) viewGridItem.findViewById(R.id.first_line_N);
            LinearLayout second_line_N = (LinearLayout) viewGridItem.findViewById(R.id.second_line_N);

            if(stationdao.isEnable) {//打開
                // When StartTime is not 0L, the row gets a highlight background and the selected
                // style; a zero StartTime uses the plain style.
                viewGridItem.setBackgroundColor(Color.parseColor(stationdao.StartTime != 0L?"#FFFFE0":"#FAFAFA"));
                second_line_N.setBackground(ContextCompat.getDrawable(this.context,
                        stationdao.StartTime!=0L?R.drawable.enablestyle_selected:R.drawable.enablestyle_unselect));

                // The icons and name come from destStation, so an enabled DAO must have a non-null
                // destination.
                TrtcUtil.setStationNumberIcon_V2(stationdao.destStation.id, 
                        ico1, ico2, this.context);

                stationName.setText(stationdao.destStation.name);
                first_line_N.setVisibility(View.GONE);
                second_line_N.setVisibility(View.VISIBLE);
            }else{
                viewGridItem.setBackgroundColor(Color.parseColor("#FAFAFA"));
                first_line_N.setVisibility(View.VISIBLE);
                second_line_N.setVisibility(View.GONE);
            }
        }
        return viewGridItem;
    }

    private void bindButton(int position, Button bindBtn) {
        //設置點擊監聽器
        bindBtn.setOnClickListener(this.clickListener);

        // The tag is the item ID plus the resource name without "btn_": at position 1, enableClose
        // gives "0:enableClose" and btn_plus gives "0:plus".
        String idName = bindBtn.getResources().getResourceEntryName(bindBtn.getId());
        bindBtn.setTag(getItemId(position)+":"+idName.replace("btn_", ""));
    }
}
