/*
 * Fills a service list whose rows are either section titles or service entries, and lets the user
 * edit a favourites selection of service ids. The working selection is read through MetroUi's
 * getTempServiceIds. After each add or remove, it is written back as JSON under "Temp" in the
 * "Service" preferences, the favourites table is redrawn, and every row is rebound. In edit mode
 * each entry shows an add or remove button, limited so the selection stays between one and eight
 * ids. Outside edit mode the button is hidden and tapping the row opens the service by name.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils2;
import app.util.MetroUi;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.SetService;

public class ServiceListAdapter extends ArrayAdapter<SetService.ServiceDetail> {
    private final Activity activity;
    public SharedPreferences preferences;
    private final List<SetService.ServiceDetail> services;
    private TableLayout table;
    private ListView listView;
    /**
     * Fixed at construction; it chooses between the add/remove layout and the open-on-tap layout
     * for every entry row.
     */
    private boolean editMode;

    public ServiceListAdapter(Activity activity, List<SetService.ServiceDetail> services, TableLayout table, ListView listView, boolean editMode) {
        // Resource id -1 is passed because getView inflates its own layouts and never uses the
        // base adapter's default row.
        super(activity, -1, services);
        this.activity = activity;
        this.services = services;
        preferences = activity.getSharedPreferences("Service", Context.MODE_PRIVATE);
        this.table = table;
        this.editMode = editMode;
        this.listView = listView;
    }

    /**
     * 新增或移除服務項目
     */
    private void toggleService(int itemID, View v) {
        // The selection is re-read from storage on every tap rather than cached, so each row works
        // from the latest saved list.
        List<Integer> favoriteList = MetroUi.Companion.getTempServiceIds(activity);
        List<Integer> newFavoriteList = new ArrayList<>();
        if (favoriteList.contains(itemID)) {
            // 在我的最愛中，將其移除
            if (favoriteList.size() != 1) {
                // Removal rebuilds the list without the tapped id; for example, [3, 5, 9] with id
                // 5 gives [3, 9].
                for (int service : favoriteList) {
                    if (service != itemID) {
                        newFavoriteList.add(service);
                    }
                }
            }
            favoriteList = newFavoriteList;
        } else {
            // 不在我的最愛中，將其新增
            if (favoriteList.size() != 8) {
                favoriteList.add(itemID);
            } else {
                favoriteList = newFavoriteList;
            }
        }
        SharedPreferences.Editor editor = preferences.edit();
        Gson gson = new Gson();
        // Gson writes the ids as a JSON array, for example [3,9]; apply saves it asynchronously.
        String json = gson.toJson(favoriteList);
        editor.putString("Temp", json);
        editor.apply();
        // 重新繪製 MetroUi 後，更新所有受影響的列表項
        MetroUi.Companion.fillServiceTable(favoriteList, table, listView, activity, true, false);
        notifyDataSetChanged();
    }

    /**
     * 依服務名稱開啟對應服務
     */
    private void openServiceLink(String itemName, View v) {
        AppUtils2.openService(activity, itemName);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Type 1 is a section title; any other value is treated as a service entry.
        int type = services.get(position).type;
        int itemID = services.get(position).itemID;
        String itemName = services.get(position).itemName;
        int itemPic = services.get(position).itemPic;
        View view;
        if (type == 1) {
            view = inflater.inflate(R.layout.service_title, null);
            TextView textView = view.findViewById(R.id.tv_service_title);
            textView.setText(itemName);
        } else {
            view = inflater.inflate(R.layout.service_item, null);
            ImageView iv_service_item = view.findViewById(R.id.iv_service_item);
            // 以 Glide 載入圖片資源 ID
            Glide.with(getContext()).load(itemPic).into(iv_service_item);
            TextView textView = view.findViewById(R.id.tv_service_item);
            textView.setText(itemName);
            ImageView iv_service_op = view.findViewById(R.id.iv_service_op);

            // The listener is attached before the limit checks below, because setOnClickListener
            // makes the view clickable and would undo an earlier setClickable(false).
            iv_service_op.setOnClickListener(v -> toggleService(itemID, v));

            // 取得目前的常用服務清單
            List<Integer> favoriteList = MetroUi.Companion.getTempServiceIds(activity);

            if (editMode) {
                // 編輯模式 (顯示增減按鈕)
                ConstraintLayout cl_service_item_layout = view.findViewById(R.id.cl_service_item);
                // Membership decides both the button and the background: #EDEDED with a remove
                // icon for selected ids, 0xFFCCCCCC with an add icon for the rest.
                if (favoriteList.contains(itemID)) {
                    // 在我的最愛列表 (顯示 remove 按鈕)
                    iv_service_op.setImageResource(R.drawable.ic_service_remove);
                    cl_service_item_layout.setBackgroundColor(Color.parseColor("#EDEDED"));

                    // 限制：如果清單只剩一個 (避免清空)，則禁用 remove 按鈕
                    iv_service_op.setClickable(favoriteList.size() != 1);
                } else {
                    // 不在我的最愛列表 (顯示 add 按鈕)
                    // 限制：如果清單已滿 (8 個)，則禁用 add 按鈕
                    iv_service_op.setClickable(favoriteList.size() != 8);
                    iv_service_op.setImageResource(R.drawable.ic_service_add);
                    cl_service_item_layout.setBackgroundColor(0xFFCCCCCC);
                }
            } else {
                // 非編輯模式 (顯示項目資訊，點擊開啟服務)
                ImageView iv_service_items = view.findViewById(R.id.iv_service_item);
                // Outside edit mode the icon is also set directly from the resource, in addition
                // to the Glide request started above.
                iv_service_items.setImageResource(itemPic);
                TextView textView1 = view.findViewById(R.id.tv_service_item);
                textView1.setText(itemName);

                // 隱藏增減按鈕
                iv_service_op.setVisibility(View.GONE);

                // 設置列表項的點擊事件以開啟服務
                ConstraintLayout cl_service_item = view.findViewById(R.id.cl_service_item);
                cl_service_item.setBackgroundColor(0xFFCCCCCC);
                // The tap passes the display name, so AppUtils2.openService selects the service by
                // name rather than by itemID.
                cl_service_item.setOnClickListener(v -> openServiceLink(itemName, v));
            }
        }
        return view;
    }
}
