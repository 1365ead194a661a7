/*
 * Builds the rows of a settings menu from side-menu items, inflating one of four layouts according
 * to each item's type code. Switch rows save their checked state in the "SetupItem" preferences,
 * keyed by the row title. For two specific titles, a switch change also starts push-related work
 * on a new thread. Turning the 活動推播 switch on subscribes five topics and, if the system reports
 * notifications disabled, opens the system settings page; turning it off unsubscribes them and
 * shows an explanation dialog. Turning the 營運訊息推播 switch off only shows a similar dialog, which is
 * posted back to the UI thread through the context, so that context is cast to an Activity.
 */
package app.adapter;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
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

import app.util.IosDialog;
import app.util.TopicSubscriber;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Main_2021Activity;

/**
 * 設定選單列表的 Adapter，含推播開關與通知權限處理
 */
public class NotificationSettingsAdapter extends BaseAdapter {
    /**
     * Package-private so the nested dialog Runnables can reach it to build their dialogs.
     */
    final Context context;
    private final List<Main_2021Activity.SideMenuItem> items;

    /**
     * The list is stored as given, so later changes to it appear the next time the list view asks
     * for rows.
     */
    public NotificationSettingsAdapter(Context context, List<Main_2021Activity.SideMenuItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * 更新推播訂閱狀態，同時檢查並引導使用者開啟系統通知權限
     */
    private void updatePushSubscription(boolean isChecked, String[] topics) {
        // This runs on a worker thread started by onSwitchChanged, so showing the dialog is handed
        // to runOnUiThread instead of touching views here.
        if (!isChecked) {
            // 使用者關閉開關：取消訂閱，並顯示提示對話框
            TopicSubscriber.unsubscribeTopics(topics);
            // 更新 UI 需在主執行緒
            ((Activity) context).runOnUiThread(new PushPermissionDialog(this));
        } else {
            // 使用者開啟開關：訂閱 Topic，並檢查系統權限是否開啟
            TopicSubscriber.subscribeTopics(topics);
            // The system-wide notification toggle is separate from topic subscription, so the
            // topics are subscribed first and the settings page opens only when the system would
            // still block delivery.
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (!nm.areNotificationsEnabled()) {
                // 系統通知權限未開：跳轉到設定頁面以開啟
                Intent intent = new Intent();
                // On Android 13 (TIRAMISU) and later, the app's notification settings page is
                // opened with the package as an extra; earlier releases open the app details page
                // addressed by a "package:" URI.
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
     * 關閉營運訊息推播時顯示權限說明對話框
     */
    private void showMarketingDialog(boolean isChecked) {
        // Only switching off has an effect here; switching on shows nothing and subscribes
        // nothing.
        if (!isChecked) {
            ((Activity) context).runOnUiThread(new MarketingPermissionDialog(this));
        }
    }

    private void onSwitchChanged(SharedPreferences.Editor settings, String title, CompoundButton buttonView, boolean isChecked) {
        // The key is the row title itself, so two switch rows with the same title share one stored
        // value; commit writes synchronously on the listener's thread before any background work
        // starts.
        settings.putBoolean(title, isChecked);
        settings.commit();

        // Behaviour is tied to the exact displayed text; a switch with any other title is only
        // saved.
        if (title.equals("活動推播")) {
            String[] topics = new String[]{"A_M_PushCoupon", "Outlink", "A_Outlink", "trtc_dev_topic", "marketing"};
            // Topic subscription and the permission check run off the UI thread; the topics array
            // is fixed, so it can be captured by the lambda.
            new Thread(() -> updatePushSubscription(isChecked, topics)).start();
        }

        if (title.equals("營運訊息推播")) {
            new Thread(() -> showMarketingDialog(isChecked)).start();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Rows are read straight from the items list in getView, so no item object or stable id is
     * exposed.
     */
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
        // Each call inflates a new row with no parent, so a row's views and listeners are built
        // from the current item every time.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int type = items.get(position).type;
        int imageId = items.get(position).imageRes;
        String title = items.get(position).title;
        boolean bool = items.get(position).value;
        View view = null;
        // Type codes: 0 is a group header with icon and name, 1 plain text, 2 a title with a
        // switch, 3 an image only.
        if (type == 0) { //Group Title
            view = inflater.inflate(R.layout.rm_title, null);
            ImageView imageView = ((ImageView) view.findViewById(R.id.iv_Group));
            imageView.setImageResource(imageId);
            TextView textView = ((TextView) view.findViewById(R.id.tv_GroupName));
            textView.setText(title);
        } else if (type == 1) {  // Text View
            view = inflater.inflate(R.layout.rm_nomal, null);
            TextView textView = ((TextView) view.findViewById(R.id.tv_normal));
            textView.setText(title);
        } else if (type == 2) { // Switch View
            view = inflater.inflate(R.layout.rm_setting, null);
            TextView textView = ((TextView) view.findViewById(R.id.tv_item_setting));
            textView.setText(title);
            SwitchMaterial swMaterial = ((SwitchMaterial) view.findViewById(R.id.sw_item_setting));
            // The checked state is set before the listener is attached, so restoring the saved
            // value does not trigger onSwitchChanged, rewrite preferences or resubscribe topics.
            swMaterial.setChecked(bool);
            // The initial state comes from the item's value field; these preferences are only used
            // to save later toggles.
            SharedPreferences settings = context.getSharedPreferences("SetupItem", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            swMaterial.setOnCheckedChangeListener((buttonView, isChecked) ->
                    onSwitchChanged(editor, title, buttonView, isChecked)
            );
        } else if (type == 3) {  // ImageView
            view = inflater.inflate(R.layout.rm_cs, null);
            ImageView imageView = ((ImageView) view.findViewById(R.id.iv_cs));
            imageView.setImageResource(imageId);
        }
        return view;
    }

    /**
     * 活動推播權限說明對話框 Runnable
     */
    static class PushPermissionDialog implements Runnable {
        /**
         * 取消按鈕點擊事件
         */
        private static void onCancelClick(DialogInterface di, int which) {
            // 取消後關閉對話框
            di.dismiss();
        }

        /**
         * 確定按鈕點擊事件
         */
        private static void onConfirmClick(DialogInterface di, int which) {
            di.dismiss();
        }

        final NotificationSettingsAdapter adapter;

        PushPermissionDialog(NotificationSettingsAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void run() {
            // This IosDialog instance only supplies a context to the builder, which creates and
            // shows its own dialog; both buttons just dismiss it, so the dialog informs and leaves
            // the switch as it is.
            IosDialog dialog = new IosDialog(adapter.context);
            new IosDialog.Builder(dialog.getContext())
                    .setTitle("【推播通知】權限")
                    .setMessage("為了提供更優質的服務，台北捷運GO APP僅供您允許本APP在背景取得您的\" 【推播通知】權限  \"時可支援下列功能，功能說明如下:\n\n" +
                            "[推播通知]：有關營運資訊或是優惠活動，會藉由推播通知您。\n\n" +
                            " 注意:如將不授權推播通知則無法接收，營運資訊或是優惠活動通知")
                    .setNegativeButton("取消", (di, which) -> PushPermissionDialog.onCancelClick(di, which))
                    .setPositiveButton("確定", (di, which) -> PushPermissionDialog.onConfirmClick(di, which))
                    .create()
                    .show();
        }
    }

    /**
     * 營運訊息推播權限說明對話框 Runnable
     */
    static class MarketingPermissionDialog implements Runnable {
        /**
         * 取消按鈕點擊事件
         */
        private static void onCancelClick(DialogInterface di, int which) {
            // 取消後關閉對話框
            di.dismiss();
        }

        /**
         * 確定按鈕點擊事件
         */
        private static void onConfirmClick(DialogInterface di, int which) {
            di.dismiss();
        }

        final NotificationSettingsAdapter adapter;

        MarketingPermissionDialog(NotificationSettingsAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void run() {
            // Same flow as PushPermissionDialog; only the closing note of the message text
            // differs.
            IosDialog dialog = new IosDialog(adapter.context);
            new IosDialog.Builder(dialog.getContext())
                    .setTitle("【推播通知】權限")
                    .setMessage("為了提供更優質的服務，台北捷運GO APP僅供您允許本APP在背景取得您的\" 【推播通知】權限  \"時可支援下列功能，功能說明如下:\n\n" +
                            "[推播通知]：有關營運資訊或是優惠活動，會藉由推播通知您。\n\n" +
                            " 注意:如不授權推播通知，則無法接收營運資訊通知或是優惠活動通知")
                    .setNegativeButton("取消", (di, which) -> MarketingPermissionDialog.onCancelClick(di, which))
                    .setPositiveButton("確定", (di, which) -> MarketingPermissionDialog.onConfirmClick(di, which))
                    .create()
                    .show();
        }
    }
}
