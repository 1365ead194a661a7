package tw.com.callanex.isf.PushMessage;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Date;

import app.net.NotificationDbHelper;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import app.util.AppUtils2;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.PushMessage.fragment.AnnouncementFragment;
import tw.com.callanex.isf.PushMessage.fragment.PersonalNotificationFragment;
import tw.com.callanex.isf.PushMessage.model.APPPushTable;
import tw.com.callanex.isf.PushMessage.model.NotificationModel;
import tw.com.callanex.isf.PushMessage.services.HttpService;
import tw.com.callanex.isf.PushMessage.services.NotificationManager2;
import tw.com.callanex.isf.PushMessage.services.PushUtils;

public class NotificationActivity extends AppCompatActivity {
    private int selectedTab = 0; // 0: 公告, 1: 個人通知

    private ImageView backButton;
    private TextView readAllButton;;
    private TextView unreadLabel;

    private TextView  phoneNumberText;
    private UnreadCountReceiverNotification unreadCountReceiver;
    private IntentFilter unreadCountFilter;

    private Button announcementTab;
    private Button personalTab;

    private ViewPager2 viewPager;
    private TabPagerAdapter pagerAdapter;
    private AnnouncementFragment announcementFragment;
    private PersonalNotificationFragment personalNotificationFragment;

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_notification);

            backButton = findViewById(R.id.iv_back);
            backButton.setOnClickListener(this::onBackClick);

            readAllButton = findViewById(R.id.tv_read_all);
            readAllButton.setOnClickListener(this::showReadAllDialog);

            unreadLabel = findViewById(R.id.labelUnRead);
            phoneNumberText = findViewById(R.id.fkphonenumber);

            announcementTab = findViewById(R.id.btn_announcement);
            announcementTab.setOnClickListener(this::onAnnouncementTabClick);
            personalTab = findViewById(R.id.btn_personal_notification);
            personalTab.setOnClickListener(this::onPersonalTabClick);

            //region <<設置 ViewPager2>>
            viewPager = findViewById(R.id.view_pager);
            viewPager.setUserInputEnabled(false); // 禁用滑動
            pagerAdapter = new TabPagerAdapter(this);
            viewPager.setAdapter(pagerAdapter);

        //endregion
            Context context = getApplicationContext();
            try {
                //判斷token 逾期/存在 並向伺服器取得新AccessToken
                startTokenCheck();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }

        //region <<顯示使用者的phoneNumber>>
            String phoneNumber = AppUtils2.getUuid(this);
            phoneNumber = phoneNumber.trim();
            PushUtils.savePhoneNumber(context, phoneNumber);
            phoneNumberText.setText("Phone: " + phoneNumber);
            phoneNumberText.setVisibility(View.INVISIBLE);
        //endregion
            unreadCountReceiver = new UnreadCountReceiverNotification();
            int unreadCount = NotificationManager2.getUnreadCount(context);
            if (unreadCount > 0 ) {
                unreadLabel.setVisibility(View.VISIBLE);
                unreadLabel.setText(String.valueOf(unreadCount));
            }else{
                unreadLabel.setVisibility(View.GONE);
            }
            updateTabColors();
            unreadCountFilter = new IntentFilter("tw.com.callanex.ACTION_UNREAD_COUNT");
            registerReceiver(unreadCountReceiver, unreadCountFilter);

            String userId = AppUtils2.getUuid(this).trim().replace("-","");
            long currentTimeSeconds = System.currentTimeMillis() / 1000L;
            String hashing = AppUtils2.getPassword(this) + "||"+ currentTimeSeconds;
            String[] response = new String[1];

            Observable.fromCallable(() -> {

                response[0] = HttpService.getPostsPushList(userId, hashing,this, null) ;
                return response[0];
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(fetched -> saveNotifications(userId, fetched), NotificationActivity::logSaveError);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            unregisterReceiver(unreadCountReceiver);
        } catch (Exception e) {
            Log.e("NotificationActivity", "onPause: " + e.getMessage());
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        Context context = getApplicationContext();
        String phoneNumber = AppUtils2.getUuid(this);
        //region <<更新未讀公告>>
            try {
                NotificationManager2.syncNotifications(context, phoneNumber); // 同步通知
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            if (unreadLabel != null) {
                int unreadCount = NotificationManager2.refreshUnreadCount (context, phoneNumber);
                if (unreadCount > 0) {
                    unreadLabel.setVisibility(View.VISIBLE);
                    unreadLabel.setText(String.valueOf(unreadCount));
                } else {
                    unreadLabel.setVisibility(View.GONE);
                }
            }
        //endregion
    }
    private void saveNotifications(String phoneNumber, String fetchAnnouncementList) throws Throwable {
        NotificationDbHelper _dbHelper = new NotificationDbHelper(getBaseContext());
        Gson gson = new Gson();
        APPPushTable result = gson.fromJson(fetchAnnouncementList, APPPushTable.class);
        for (int idx = 0; idx< result.getData().size(); idx++){
            result.getData().get(idx);
            _dbHelper.saveNotification(new NotificationModel(phoneNumber,
                    result.getData().get(idx).getId(),
                    result.getData().get(idx).getTitle(),
                    result.getData().get(idx).getContent(),
                    result.getData().get(idx).getScheduledStart(),
                    result.getData().get(idx).getCtaLabel(),
                    result.getData().get(idx).getCtabehavior(),
                    "",
                    1,
                    null,
                    result.getData().get(idx).getReadStats()
            ));
            _dbHelper.updateStatus(result.getData().get(idx).getId(), "active");
        }
    }
    private static void logSaveError(Throwable e) throws Throwable {
        String stackTraceString = Log.getStackTraceString(e);
        Log.e("TAG", " error: " + stackTraceString);
    }
    private void onBackClick(View view) {
        finish();
    }
    private void onAnnouncementTabClick(View view) {
        selectedTab = 0;
        viewPager.setCurrentItem(0);
        updateTabColors();
    }

    private void onPersonalTabClick(View view) {
        selectedTab = 1;
        viewPager.setCurrentItem(1);
        updateTabColors();
    }
    private void showReadAllDialog(View view) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.alert_dialog_msg));
        builder.setPositiveButton(getResources().getString(R.string.alert_dialog_yes), (dialog, which) -> onConfirmReadAll(dialog, which));
        builder.setNegativeButton(getResources().getString(R.string.alert_dialog_no), (dialog, which) -> onCancelDialog(dialog, which));

        Dialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }
    private void onConfirmReadAll(DialogInterface dialog, int which){
        NotificationDbHelper dbHelper = new NotificationDbHelper(this);
        String phoneNumber = AppUtils2.getUuid(this).trim().replace("-","");
        dbHelper.markAllRead();
        int unreadCount = dbHelper.countUnread(phoneNumber);
        Intent intent = new Intent("tw.com.callanex.ACTION_UNREAD_COUNT");
        intent.putExtra("notificationDataUnreadCount", unreadCount);
        sendBroadcast(intent); // 發送廣播到 UnreadCountReceiver，更新未讀數量
        if (personalNotificationFragment == null) {
            personalNotificationFragment = new PersonalNotificationFragment();
        }
        if (personalNotificationFragment.isAdded()) {
            personalNotificationFragment.reloadNotifications(); // 重新加載通知列表的數據
        }

        dialog.dismiss();
    }
    private static void onCancelDialog(DialogInterface dialog, int which){
        dialog.dismiss();
        return;
    }
    //region <<更新TAB背景顏色>>
        private void updateTabColors() {
            // 更新公告 Tab
            announcementTab.setBackgroundResource(selectedTab == 0 ? R.drawable.bg_notification_tab_selected : 0);
            announcementTab.setTextColor(selectedTab == 0 ?
                    ContextCompat.getColor(this, R.color.white) : ContextCompat.getColor(this, R.color.blue_3478a8));

            // 更新個人通知 Tab
            personalTab.setBackgroundResource(selectedTab == 1 ? R.drawable.bg_notification_tab_selected : 0);
            personalTab.setTextColor(selectedTab == 0 ?
                    ContextCompat.getColor(this, R.color.blue_3478a8) : ContextCompat.getColor(this, R.color.white));
        }
        private class TabPagerAdapter extends FragmentStateAdapter {

            public TabPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
                super(fragmentActivity);
            }
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                if (position == 0) {
                    // 檢查 AnnouncementFragment 是否已存在
                    if (announcementFragment == null) {
                        announcementFragment = new AnnouncementFragment();
                    }
                    if (!announcementFragment.isAdded()) {
                        return announcementFragment;
                    } else {
                        return null;
                    }
                } else {
                    // 檢查 PersonalNotificationFragment 是否已存在
                    if (personalNotificationFragment == null) {
                        personalNotificationFragment = new PersonalNotificationFragment();
                    }
                    if (!personalNotificationFragment.isAdded()) {
                        return personalNotificationFragment;
                    } else {
                        return null;
                    }
                }
            }
            @Override
            public int getItemCount() {
                return 2; // 兩個 Tab
            }
        }
    //endregion
    public class UnreadCountReceiverNotification  extends BroadcastReceiver  {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 獲取未讀數量
            int unreadCount = intent.getIntExtra("notificationDataUnreadCount", 0);

            // 更新 UI
            if (unreadCount > 0) {
                unreadLabel.setVisibility(View.VISIBLE);
                unreadLabel.setText(String.valueOf(unreadCount));
            } else {
                unreadLabel.setVisibility(View.GONE);
            }
        }
    }
    @SuppressLint("CheckResult")
    public void startTokenCheck() throws IOException {
        long currentTimeSecond = new Date().getTime() / 1000;
        String[] response = new String[1];
        Observable.fromCallable(()->{
            HttpService.getToken(getApplicationContext());
            SharedPreferences sharedPreferences = getApplication().getSharedPreferences("trtcgoPM_perf", Context.MODE_PRIVATE);
            response[0] = sharedPreferences.getString("tokentimeOut", "");
            return response[0];
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(tokenTimeOut ->{
            response[0] = tokenTimeOut;
            if (response[0].length() > 0) {
                long tokenTime = Long.parseLong(response[0]);
                // token 已逾期時重新取得
                if (tokenTime < currentTimeSecond ) {
                    HttpService.getToken(getApplicationContext());
                }
            }else{
                HttpService.getToken(getApplicationContext());
            }
        }, NotificationActivity::logLoadError);
    }
    private static void logLoadError(Throwable e) throws Throwable {
        Log.e("NotificationActivity", " error: " + Log.getStackTraceString(e));
    }
}
