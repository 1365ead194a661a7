/*
 * Builds the right-side menu from a list of entries whose Type field picks one of four row
 * layouts: a group header with icon, a plain text row, a setting row with a switch, or an
 * icon-only service row. Setting switches save their state to the SetupItem preferences under the
 * entry's title. Two titles also start extra work on a background thread: one subscribes or
 * unsubscribes a fixed set of Firebase messaging topics, and the other shows a notice when the
 * switch is turned off. Both dialogs are posted back through the context cast to Activity, so the
 * adapter must be built with an Activity.
 */
package tw.com.callanex.isf.Adapter;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.List;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Main_2021Activity;
import tw.com.callanex.isf.util.CustomDialog;
import tw.com.callanex.isf.util.FireBaseUtil;

public class RightMenuAdapter extends BaseAdapter {

    private final Context context;
    private final List<Main_2021Activity.SideMenuItem> menuList;

    public RightMenuAdapter(Context context, List<Main_2021Activity.SideMenuItem> menuList) {
        this.context = context;
        this.menuList = menuList;
    }

    @Override
    public int getCount() {
        return menuList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 0:標題 ; 1:選單內容-一般; 2:選單內容-設定; 3:選單內容-客服

        int Type = menuList.get(position).type;
        int Img = menuList.get(position).imageRes;
        String Title = menuList.get(position).title;
        boolean Value = menuList.get(position).value;

        // Every branch inflates a new view and ignores convertView, since a recycled row might
        // have a different layout.
        if(Type == 0){
            convertView = inflater.inflate(R.layout.rm_title,null);
            ImageView iv_Group = convertView.findViewById(R.id.iv_Group);
            iv_Group.setImageResource(Img);
            TextView tv_GroupName = convertView.findViewById(R.id.tv_GroupName);
            tv_GroupName.setText(Title);
            return convertView;
        }else if(Type == 1){
            convertView = inflater.inflate(R.layout.rm_nomal,null);

            TextView tv_normal = convertView.findViewById(R.id.tv_normal);
            tv_normal.setText(Title);
            return convertView;
        }else if(Type == 2){
            convertView = inflater.inflate(R.layout.rm_setting,null);
            TextView tv_item_setting = convertView.findViewById(R.id.tv_item_setting);
            tv_item_setting.setText(Title);
            SwitchMaterial sw_item_setting = convertView.findViewById(R.id.sw_item_setting);
            sw_item_setting.setChecked(Value);
            // The editor is created once per bind and shared by the switch's listener; keys are
            // the visible titles, so renaming a title orphans its saved value.
            SharedPreferences myPrefs = context.getSharedPreferences("SetupItem", context.MODE_PRIVATE);
            SharedPreferences.Editor editor = myPrefs.edit();
            // The listener is attached after setChecked, so restoring the saved value does not
            // trigger a save or a topic change.
            sw_item_setting.setOnCheckedChangeListener((buttonView, isChecked) -> {
                saveSwitchState(editor, Title, buttonView, isChecked);
            });
            return convertView;
        }else if(Type == 3){
            convertView = inflater.inflate(R.layout.rm_cs,null);
            ImageView iv_cs = convertView.findViewById(R.id.iv_cs);
            iv_cs.setImageResource(Img);
            return convertView;
        }
        return null;
    }


    /**
     * commit writes synchronously on the calling thread, which is the UI thread here, so the
     * stored value is on disk before any topic work starts.
     */
    private void saveSwitchState(SharedPreferences.Editor editor,
                                 String key,
                                 CompoundButton buttonView,
                                 boolean isChecked) {
        editor.putBoolean(key, isChecked);
        editor.commit();
        if (key.equals("活動推播")) {
            String[] topics = new String[]{
                    "A_M_PushCoupon",
                    "Outlink",
                    "A_Outlink",
                    "trtc_dev_topic",
                    "marketing"
            };
            // Topic calls run on a new thread so the switch handler returns at once.
            new Thread(() -> updateFcmTopic(isChecked, topics)).start();
        }


        if (key.equals("營運訊息推播")) {
            new Thread(() -> showPermissionDialog(isChecked)).start();
        }
    }


    /**
     * Turning the switch off unsubscribes every topic and then shows a notice dialog on the UI
     * thread; turning it on subscribes them and, if notifications are disabled for the app, opens
     * system settings so the user can enable them.
     */
    private void updateFcmTopic(boolean isChecked, String[] topics) {
        if (!isChecked) {
            FireBaseUtil.unsubscribeFCMTopic(topics);
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new CustomDialog.Builder(new CustomDialog(context).getContext()).setTitle("【推播通知】權限").setMessage("為了提供更優質的服務，示範交通APP僅供您允許本APP在背景取得您的\"" +
                            " 【推播通知】權限  " +
                            "\"時可支援下列功能，功能說明如下:\n" +
                            "\n" +
                            "[推播通知]：有關營運資訊或是優惠活動，會藉由推播通知您。\n" +
                            "\n" +
                            " 注意:如將不授權推播通知則無法接收，營運資訊或是優惠活動通知").setNegativeButton("取消", (di, i) -> di.dismiss()).setPositiveButton("確定", (di, i) -> di.dismiss()).create().show();
                }
            });
        } else {
            FireBaseUtil.subscribeFCMTopic(topics);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (!notificationManager.areNotificationsEnabled()) {
                Intent intent = new Intent();
                // From API level 33 the app's notification settings page is opened with the
                // package as an extra; older levels open the app details page through a package:
                // URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                } else {
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + context.getPackageName()));
                }
                context.startActivity(intent);
            }

        }
    }

    /**
     * Only the off position shows the dialog; turning this switch on does nothing beyond the saved
     * preference.
     */
    private void showPermissionDialog(boolean isChecked) {
        if (!isChecked) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new CustomDialog.Builder(new CustomDialog(context).getContext()).setTitle("【推播通知】權限").setMessage("為了提供更優質的服務，示範交通APP僅供您允許本APP在背景取得您的\"" +
                            " 【推播通知】" +
                            "權限  \"時可支援下列功能，功能說明如下:\n" +
                            "\n" +
                            "[推播通知]：有關營運資訊或是優惠活動，會藉由推播通知您。\n" +
                            "\n" +
                            " 注意:如不授權推播通知，則無法接收營運資訊通知或是優惠活動通知").setNegativeButton("取消", (dialog1, i) -> dialog1.dismiss()).setPositiveButton("確定", (dialog12, i) -> dialog12.dismiss()).create().show();
                }
            });

        }

    }

}
