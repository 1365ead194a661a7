/*
 * Lists services for a settings screen, with type 1 rows as section headers and other rows as
 * services with an icon and a name. In edit mode each service shows an add or remove button that
 * edits a temporary first-page list of item ids, limited to between one and eight entries, stored
 * as JSON under Temp in the Service preferences. After each toggle, the shared table is rebuilt
 * through BindTB and the list redraws, and getView re-reads the temporary list so the buttons
 * reflect the new state. Outside edit mode the button is hidden, and tapping a row reports the
 * service name.
 */
package tw.com.callanex.isf.Adapter;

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

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.fragment.SetServiceFragment;
import tw.com.callanex.isf.util.TrtcUtil;
import tw.com.callanex.isf.util.TrtcUtil_k;

public class ServiceAdapter extends ArrayAdapter<SetServiceFragment.Model_ServiceDetail> {
    private final Activity activity;
    private final List<SetServiceFragment.Model_ServiceDetail> mlist;
    private TableLayout mTable;
    private boolean isEdit;
    private ListView lv_SList;

    public SharedPreferences ratePrefs;

    public ServiceAdapter(Activity activity, List<SetServiceFragment.Model_ServiceDetail> mlist, TableLayout table, ListView listView, boolean isEdit) {
        super(activity, -1, mlist);
        this.activity = activity;
        this.mlist = mlist;
        ratePrefs = activity.getSharedPreferences("Service", Context.MODE_PRIVATE);
        mTable = table;
        this.isEdit = isEdit;
        lv_SList = listView;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        int Type = mlist.get(position).Type;
        int itemID = mlist.get(position).itemID;
        String ItemName = mlist.get(position).ItemName;
        int ItemPic = mlist.get(position).ItemPic;
        // A fresh view is inflated on every call because header and service rows use different
        // layouts.
        if (Type == 1) {
            convertView = inflater.inflate(R.layout.service_title, null);
            TextView tv_service_title = convertView.findViewById(R.id.tv_service_title);
            tv_service_title.setText(ItemName);
            return convertView;
        } else {
            convertView = inflater.inflate(R.layout.service_item, null);
            ImageView iv_service_item = convertView.findViewById(R.id.iv_service_item);
            Glide.with(getContext()).load(ItemPic).into(iv_service_item);
            TextView tv_service_item = convertView.findViewById(R.id.tv_service_item);
            tv_service_item.setText(ItemName);
            ImageView iv_service_op = convertView.findViewById(R.id.iv_service_op);
            iv_service_op.setOnClickListener(v -> {
                toggleService(itemID, v);
            });
            // Read per row so each redraw after toggleService sees the latest saved selection.
            List<Integer> tempLlist = TrtcUtil_k.Companion.getTempSavedFirstPageListForSetService(activity);
            if (isEdit) {
                ConstraintLayout cl_service_item = convertView.findViewById(R.id.cl_service_item);

                if (tempLlist.contains(itemID)) {
                    iv_service_op.setImageResource(R.drawable.ic_service_remove);
                    cl_service_item.setBackgroundColor(Color.parseColor("#EDEDED"));
                    // setClickable follows setOnClickListener because setting a listener makes the
                    // view clickable again; with one selected id left, removal is blocked.
                    iv_service_op.setClickable(tempLlist.size() != 1);
                } else {
                    // Adding is blocked once eight ids are selected; for example, with eight
                    // saved, the add buttons on unselected rows stop responding.
                    iv_service_op.setClickable(tempLlist.size() != 8);
                    iv_service_op.setImageResource(R.drawable.ic_service_add);
                    // alpha 0, i.e. fully transparent
                    cl_service_item.setBackgroundColor(0x00CCCCCC);
                }
            } else {
                iv_service_item.setImageResource(ItemPic);
                tv_service_item.setText(ItemName);
                iv_service_op.setVisibility(View.GONE);
                ConstraintLayout cl_service_item = convertView.findViewById(R.id.cl_service_item);
                // alpha 0, i.e. fully transparent
                cl_service_item.setBackgroundColor(0x00CCCCCC);

                cl_service_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The stored version code picks the handler: exactly 2024 uses
                        // setExpressClick2024, and any other or missing value uses
                        // setExpressClick.
                        String versionCode = getContext().getSharedPreferences("VERSIONCODE", Context.MODE_PRIVATE).getString("VersionCode", "");
                        if (versionCode.equals("2024")) {
                            TrtcUtil.setExpressClick2024(activity, ItemName);
                        } else {
                            TrtcUtil.setExpressClick(activity, ItemName);
                        }
                    }
                });
            }
        }
        return convertView;
    }

    /**
     * Removing builds a new list without the id; adding appends to the loaded list in place and
     * reuses it. The size checks mirror the clickable limits set in getView.
     */
    private void toggleService(int itemId, View v) {
        List<Integer> templateList = TrtcUtil_k.Companion.getTempSavedFirstPageListForSetService(activity);
        List<Integer> templateList2 = new ArrayList<>();

        if (templateList.contains(itemId)) {
            if (templateList.size() != 1) {
                for (int i : templateList) {
                    if (i != itemId) {
                        templateList2.add(i);
                    }
                }
            }

        } else {

            if (templateList.size() != 8) {
                templateList.add(itemId);
                templateList2 = templateList;
            }

        }

        SharedPreferences.Editor ratePrefEditor = ratePrefs.edit();

        Gson gson = new Gson();

        // apply updates the in-memory preferences at once and writes to disk later.
        ratePrefEditor.putString("Temp", gson.toJson(templateList2));
        ratePrefEditor.apply();

        TrtcUtil_k.Companion.BindTB(templateList2, mTable, lv_SList, activity, true, false);
        // Redraws rows so buttons, backgrounds and limits are recomputed from the saved list.
        notifyDataSetChanged();

    }

}
