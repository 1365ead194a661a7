/*
 * Drives the screen for setting one drop-off reminder. onResume gates everything on permissions,
 * GPS and Bluetooth, then loads the StationNotification list held by the MyFavoriteState
 * application object and shows it. A destination comes from the map picker, the accessible search
 * dialog or a grid of recent stations. Each change is written back with saveSndItems and passed to
 * syncService, which starts and binds StationNotificationService while the first entry is enabled
 * and unbinds and stops it otherwise. The service reports back through broadcasts that
 * updateUIReceiver turns into view updates.
 */
package tw.com.callanex.isf.lbs;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.adapter.HtmlListAdapter;
import app.entity.FavoriteAdapter;
import app.entity.ItemDetails;
import app.entity.StationItem;
import tw.com.callanex.isf.ticket.Station;
import app.util.AppUtils;
import app.util.IosDialog;
import app.util.LogSender;
import app.util.MetroUi;
import app.util.Navigator;
import station.StationAdapter;
import station.StationNotification;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.MyFavoriteState;
import tw.com.callanex.isf.Welcome;
import tw.com.callanex.isf.util.TouchyGridView;

/**
 * Serves as its own click, location and checked-change listener, and passes itself to
 * StationAdapter twice, so onClick and onCheckedChanged can also receive events from the row views
 * that adapter builds.
 */
public class StationNotificationActivity extends AppCompatActivity implements View.OnClickListener, LocationListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Reminder entries shared with MyFavoriteState through getSndItems and saveSndItems. Most code
     * reads and writes element 0 as the active reminder, so the list must hold at least one entry
     * before any get(0); onResume adds one when the list is null or empty.
     */
    ArrayList<StationNotification> stationStates = null;
    ListView routeList = null;
    StationAdapter routeAdapter;
    MyFavoriteState favoriteState;
    Context appContext;
    SharedPreferences alertPrefs;
    /**
     * Station ID last picked in the search dialog; it is null when the chosen name is not in the
     * ID table.
     */
    String selectedStationId;
    LinearLayout textLayout;
    TextView tipView;
    TableLayout routeTable;
    TextView travelTimeView;
    TextView travelRouteView;
    LinearLayout replanLayout;
    EditText descriptionEdit;
    TextView remindView;
    /**
     * Read once in onCreate; onClick uses it to choose between the text search dialog and the map
     * picker for "plus".
     */
    boolean accessibilityEnabled;
    TextView qnaView;
    List<String> stationNames;
    NotificationManager notificationManager;

    Dialog searchDialog;

    Intent serviceIntent;
    updateUIReceiver uiReceiver;
    /**
     * Non-null only between onServiceConnected and a successful unbind or a disconnect, so it also
     * serves as the "currently bound" flag for syncService and onDestroy.
     */
    private StationNotificationService.LocalBinder serviceBinder;
    /**
     * Filled by showFavorites; onFavoriteItemClicked uses the clicked grid position as an index
     * into this list.
     */
    private ArrayList<StationItem> favoriteItems;
    private IosDialog locationDialog;
    private IosDialog bluetoothDialog;

    /**
     * Static, so it outlives the activity and is shared by every instance. It holds either a
     * locally constructed instance, made only so that its class can name the service in
     * serviceIntent, or the real service returned by the binder.
     */
    private static StationNotificationService notificationService;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        favoriteState = (MyFavoriteState) getApplication();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_stationnitification);
        notificationManager = (NotificationManager) (getSystemService(Context.NOTIFICATION_SERVICE));
        // Display names for the search dialog; getStationIdByName maps a chosen name back to an ID
        // through a separate resource array.
        this.stationNames = Arrays.asList(getResources().getStringArray(R.array.stationlist));
        MetroUi.MetroUtils utils = MetroUi.Companion;
        TextView tvHeader = findViewById(R.id.tv_header);
        ImageView ivBack = findViewById(R.id.iv_back);
        ImageView ivHome = findViewById(R.id.iv_home);
        utils.setupStatusBar(this);
        utils.setupHeader(this, ivBack, ivHome, "下車提醒設定", tvHeader, null, null, null, false);
        ivHome.setVisibility(View.GONE);
        this.routeList = findViewById(R.id.routecontent);
        this.routeList.setDivider(null);
        this.textLayout = findViewById(R.id.ll_txt);
        this.routeTable = findViewById(R.id.tl);
        this.tipView = findViewById(R.id.tv_Tip);
        this.travelTimeView = findViewById(R.id.tv_TravelTime);
        this.travelRouteView = findViewById(R.id.tv_TravelRoute);
        this.replanLayout = findViewById(R.id.ll_replan);


        AccessibilityManager am = (AccessibilityManager) getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Checked only here, so turning a screen reader on or off while the screen is open does
        // not change the picker until the activity is created again.
        this.accessibilityEnabled = am.isEnabled();

        Button btnCancle = findViewById(R.id.btnCancle);
        btnCancle.setOnClickListener(this::cancelReminder);
        Button btnReplan = findViewById(R.id.btnReplan);
        btnReplan.setOnClickListener(this::replanRoute);

        this.qnaView = findViewById(R.id.tv_QnA);
        this.qnaView.setOnClickListener(this::openQnaDoc);
        this.qnaView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        TextView tvRemind = findViewById(R.id.tvRemind);
        this.remindView = tvRemind;
        // A long press on the reminder label shows or hides the scrollable log that
        // UPDATE_UI_WriteLog broadcasts fill.
        this.remindView.setOnLongClickListener(this::toggleDescription);

        TouchyGridView mTgv = findViewById(R.id.gvMyFavorites);
        mTgv.setOnClickCallback(StationNotificationActivity::logClick);
        this.descriptionEdit = findViewById(R.id.edit_desc);
        ScrollView scDesc = findViewById(R.id.scedit_desc);
        // Starts hidden; toggleDescription is the only code here that reveals it.
        scDesc.setVisibility(View.GONE);
        LogSender.sendLog(getApplicationContext(), "GO1");
        this.alertPrefs = getSharedPreferences("sn_alert", Context.MODE_PRIVATE);
        // The warning dialog appears on every creation until its negative button stores "F" under
        // IsAlert; any other value, including the empty default, shows it again.
        if (this.alertPrefs == null) {
            this.showAlertWordDialog();
        } else if (!this.alertPrefs.getString("IsAlert", "").equals("F")) {
            this.showAlertWordDialog();
        }
        // Registered as not exported, so only broadcasts from this app reach it. It stays
        // registered until onDestroy, so it can change views and entries while the activity is
        // paused.
        this.uiReceiver = new updateUIReceiver();
        IntentFilter uiIntent = new IntentFilter();
        uiIntent.addAction("UPDATE_UI_ResetView");
        uiIntent.addAction("UPDATE_UI_WriteLog");
        uiIntent.addAction("UPDATE_UI_SetTarget");
        uiIntent.addAction("SHOWRREPLANBTN");
        uiIntent.addAction("REPLAN");
        uiIntent.addAction("CLOSESERVICE");
        ContextCompat.registerReceiver(this, this.uiReceiver, uiIntent, ContextCompat.RECEIVER_NOT_EXPORTED);

        Button btnFeedback = findViewById(R.id.btn_feedback);
        btnFeedback.setOnClickListener(this::openFeedbackForm);
    }

    /**
     * Tells whether the service is running by its fully qualified class name, so moving or
     * renaming that class also needs this string changed. As a side effect it builds
     * serviceIntent, which syncService and onDestroy then hand to startService, bindService and
     * stopService, so this call must come before those.
     */
    private boolean isServiceRunning() {
        if (notificationService == null) {
            notificationService = new StationNotificationService(this.appContext);
        }

        this.serviceIntent = new Intent(this.getAppContext(), notificationService.getClass());
        return AppUtils.isServiceRunning(appContext, "tw.com.callanex.isf.lbs.StationNotificationService");
    }

    /**
     * Keeps a most-recent-first list of up to three station IDs under HisID1 to HisID3. The new ID
     * goes first, the other slots keep the older IDs minus any copy of the new one, and the oldest
     * falls off. Example: stored A, B, C with new B gives B, A, C; stored A, B, C with new D gives
     * D, A, B.
     */
    private void saveStationHistory(String stationId) {
        if (stationId.equals("")) {
            return;
        }

        SharedPreferences history = this.getSharedPreferences("NotiHistory", Context.MODE_PRIVATE);
        String his1 = history.getString("HisID1", "");
        String sitem2 = history.getString("HisID2", "");
        String item3 = history.getString("HisID3", "");

        ArrayList<String> hisList = new ArrayList<String>();
        if (!his1.equals("") && !his1.equals(stationId)) {
            hisList.add(his1);
        }
        if (!sitem2.equals("") && !sitem2.equals(stationId)) {
            hisList.add(sitem2);
        }
        if (!item3.equals("") && !item3.equals(stationId)) {
            hisList.add(item3);
        }
        // Reset so that when fewer than two older IDs remain, the unused slots are written back as
        // empty strings instead of keeping their previous values.
        his1 = "";
        sitem2 = "";
        int listSize = hisList.size();
        if (listSize != 0) {
            if (listSize != 1) {
                his1 = hisList.get(0);
                sitem2 = hisList.get(1);
            } else {
                his1 = hisList.get(0);
            }
        }
        history.edit().putString("HisID1", stationId).apply();
        history.edit().putString("HisID2", his1).apply();
        history.edit().putString("HisID3", sitem2).apply();
    }

    /**
     * Turns a clicked search row back into a station ID and sets it as the active reminder. The
     * row text loses its highlight font tags, the part before the first space is taken as the
     * name, and a name longer than four characters is cut at its first slash: "Ab/Cd 12" gives
     * "Ab/Cd", then "Ab". IDs 997, 998 and 999 are refused with a toast and the dialog stays open;
     * an unknown name or an accepted station closes it.
     */
    private void onSearchResultClicked(HtmlListAdapter adapter, AdapterView<?> parent, View view, int position, long id) {
        String value = adapter.getItem(position).toString()
                .replace("<font color=\"#03A9F4\">", "")
                .replace("</font>", "");

        if (value.length() > 0) {
            String stopName = value.substring(0, value.indexOf(" "));
            if (stopName.length() > 4) {
                stopName = stopName.substring(0, stopName.indexOf("/"));
            }

            selectedStationId = getStationIdByName(stopName);
            if (selectedStationId != null) {
                Station station = Station.fromId(selectedStationId.trim());

                if (!selectedStationId.equals("997")
                        && !selectedStationId.equals("998")
                        && !selectedStationId.equals("999")) {
                    // The save must come before syncService, because syncService reloads the
                    // entries from favoriteState before deciding whether to start the service.
                    stationStates.get(0).destStation = station;
                    stationStates.get(0).enable = true;
                    if (favoriteState == null) {
                        favoriteState = (MyFavoriteState) this.getApplication();
                    }
                    favoriteState.saveSndItems(stationStates);
                    this.syncService();
                    // History is recorded only for accepted stations, so refused IDs never reach
                    // the recent-stations grid.
                    this.saveStationHistory(selectedStationId);
                } else {
                    Toast.makeText(this, "動物園、淡海輕軌、桃園捷運不在可設定的範圍，請重新選擇目的地!", Toast.LENGTH_LONG).show();
                    // the search dialog stays open so another station can be chosen
                    return;
                }
            }
        }
        searchDialog.dismiss();
    }

    private void closeSearchDialog(View view) {
        searchDialog.dismiss();
    }

    /**
     * Reloads the entries first so the enabled check sees what favoriteState holds. An already
     * enabled reminder is left alone with a toast; otherwise the list is replaced by a fresh
     * single entry pointing at the chosen station. Unlike the other two pickers, this path does
     * not update the history order.
     */
    private void onFavoriteItemClicked(AdapterView<?> parent, View view, int position, long id) {
        String _stationId = favoriteItems.get(position).getStationId();
        this.stationStates = this.favoriteState.getSndItems();
        if (this.stationStates.get(0).enable) {
            Toast.makeText(this.getApplicationContext(), "您已開啟下車提醒,請取消後再次設定", Toast.LENGTH_SHORT).show();
        } else {
            this.resetStationState();
            this.stationStates.get(0).destStation = Station.fromId(_stationId);
            this.stationStates.get(0).enable = true;
            this.favoriteState.saveSndItems(this.stationStates);
            this.syncService();
        }
    }

    /**
     * Replaces the whole list with a single new StationNotification, dropping the old destination
     * and flags; callers still have to call saveSndItems for favoriteState to see it.
     */
    private void resetStationState() {
        this.stationStates = new ArrayList<StationNotification>();
        this.stationStates.add(new StationNotification(1, false, false));
    }

    /**
     * Cancels the fixed notification 9999 and every ID listed under NotiID/IDs, then clears that
     * list. The IDs are a semicolon-separated string: "12;15" cancels 12 and 15, and an empty
     * string splits into one empty item, which the check skips.
     */
    private void cancelReminder(View view) {
        int sndId = 9999;

        notificationManager.cancel(sndId);
        SharedPreferences sp = this.getSharedPreferences("NotiID", Context.MODE_PRIVATE);
        String[] idItems = sp.getString("IDs", "").split(";");

        for (String item : idItems) {
            if (!item.equals("")) {
                sndId = Integer.parseInt(item);
                notificationManager.cancel(sndId);
            }
        }
        sp.edit().putString("IDs", "").apply();

        this.resetStationState();
        this.favoriteState.saveSndItems(this.stationStates);
        this.syncService();
        // The status area is set back to the "+" prompt here directly, matching what updateView
        // shows for an entry that is not enabled.
        textLayout.setBackgroundColor(Color.parseColor("#FBFBFB"));
        this.tipView.setFocusable(true);
        this.tipView.setText("請按 + 設定下車提醒車站，本功能每次使用前需進行設定");
        this.tipView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        this.routeTable.setVisibility(View.GONE);
    }

    /**
     * Sends REPLAN as an ordered broadcast; updateUIReceiver also listens for REPLAN and clears
     * the same flag. The button row disappears when updateView runs, since it hides replanLayout
     * whenever showReplan is false.
     */
    private void replanRoute(View view) {
        Intent intent = new Intent();
        intent.setAction("REPLAN");
        sendOrderedBroadcast(intent, null, null, null, -1, "null", null);
        this.stationStates.get(0).showReplan = false;
        this.favoriteState.saveSndItems(this.stationStates);
        this.refreshViewOnUiThread();
    }

    private void openQnaDoc(View view) {
        Navigator.openUrl(this, "https://docs.google.com/document/d/1Zrnb40ELllw0h-0ggmqt-3P7cVSGD11oyylDThi8U0U/edit?usp=sharing");
    }

    /**
     * Returns false so the long click is not marked as consumed.
     */
    private boolean toggleDescription(View view) {
        ScrollView scDesc = findViewById(R.id.scedit_desc);
        if (scDesc.getVisibility() == View.VISIBLE) {
            scDesc.setVisibility(View.GONE);
        } else {
            scDesc.setVisibility(View.VISIBLE);
        }
        return false;
    }

    private static void logClick() {
        Log.d("on click", "on click");
    }

    private void openFeedbackForm(View view) {
        String fbUrl = "https://docs.google.com/forms/d/e/1FAIpQLSc1pUp-LDBFhA0rJcvMPtkLpoIDPKOJLpLX6xlKww2IwTStYA/viewform";
        Navigator.openUrl(this.appContext, fbUrl);
    }

    /**
     * Stores the switch state on the first entry whatever row the switch belongs to; no view
     * refresh follows.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.stationStates.get(0).showTransfer = isChecked;
        this.favoriteState.saveSndItems(this.stationStates);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 111 is the request code onClick uses to start MapStationSelectorActivity, and the chosen
        // ID comes back in "returnstation". The same refusal rule and save-then-sync order apply
        // as in the search dialog.
        if (resultCode == RESULT_OK && requestCode == 111) {
            String _stationId = data.getStringExtra("returnstation");
            Station station = Station.fromId(_stationId);

            if (!_stationId.equals("997")
                    && !_stationId.equals("998")
                    && !_stationId.equals("999")) {
                this.stationStates.get(0).destStation = station;
                this.stationStates.get(0).enable = true;
                if (favoriteState == null) {
                    this.favoriteState = (MyFavoriteState) this.getApplication();
                }
                this.favoriteState.saveSndItems(this.stationStates);
                this.syncService();
                this.saveStationHistory(_stationId);
            } else {
                Toast.makeText(this, "動物園、淡海輕軌、桃園捷運不在可設定的範圍，請重新選擇目的地!", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Row views carry a tag of the form "index:action"; "0:plus" selects stationStates.get(0) and
     * the plus branch. Views without a tag are ignored.
     */
    @Override
    public void onClick(View v) {

        String tagStr = (String) v.getTag();
        if (tagStr != null) {
            int stationIndex = Integer.parseInt(tagStr.split(":")[0]);
            String tagValue = tagStr.split(":")[1];
            StationNotification station = stationStates.get(stationIndex);
            switch (tagValue) {
                case "plus":
                    // Clears enable on the in-memory entry before a picker opens; this is not
                    // saved here, and an accepted pick sets it back to true and saves.
                    station.enable = false;
                    if (this.accessibilityEnabled) {
                        this.showSearchDialog();
                    } else {
                        Intent mapActivity = new Intent(this, MapStationSelectorActivity.class);
                        startActivityForResult(mapActivity, 111);
                    }
                    break;
                case "enableClose":
                    textLayout.setBackgroundColor(Color.parseColor("#FBFBFB"));
                    this.tipView.setText("請按 + 設定下車提醒車站，本功能每次使用前需進行設定");
                    this.tipView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    this.routeTable.setVisibility(View.GONE);
                    this.descriptionEdit.setText("");
                    resetStationState();
                    favoriteState.saveSndItems(this.stationStates);
                    syncService();
                    // A trip log entry is sent only when the static service reference reports a
                    // non-zero trip ID.
                    if (notificationService.tripId != 0) {
                        LogSender.sendLog(this.appContext, "GO7-" + notificationService.tripId);
                    }
                    break;
                case "SW_Transfer":
                    // Flips showTransfer only when the station has a transfer; with hasTransfer
                    // false the flag is forced to false. Example: showTransfer false and
                    // hasTransfer true gives true; true and true gives false.
                    station.showTransfer = !station.showTransfer && station.hasTransfer;
                    this.favoriteState.saveSndItems(this.stationStates);
                    this.refreshViewOnUiThread();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(this.uiReceiver);
        // Unbinding is tried only while bound, and any error from it is swallowed so the rest of
        // the teardown still runs.
        if (this.serviceBinder != null) {
            try {
                unbindService(this.serviceConnection);
            } catch (Exception e) {
            }
        }

        // An enabled reminder keeps the service running after the screen is gone; only a first
        // entry that is not enabled stops it here.
        if ((this.stationStates != null)
                && (this.stationStates.get(0) != null)
                && (!this.stationStates.get(0).enable)) {
            if (isServiceRunning()) {
                stopService(this.serviceIntent);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        // Detaches this activity as a location listener every time it leaves the foreground.
        locationManager.removeUpdates(this);
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Timer runs the task on its own background thread three seconds after a denial, sending
        // the user to Welcome.
        final Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                Navigator.startActivityByClass(StationNotificationActivity.this, Welcome.class);
            }
        };

        // 99 is the code used by requestLocationPermissions. Only the first result is checked,
        // which is the Bluetooth scan permission when both were requested, because onResume adds
        // it to the list first.
        if (requestCode == 99) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "允許給予【前台位置】權限", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "拒絕給予【前台位置】權限，將返回首頁!", Toast.LENGTH_LONG).show();
                timer.schedule(timerTask, 3000);
            }
        }
    }

    /**
     * Each resume walks a chain of gates: missing permissions, then GPS off, then Bluetooth off,
     * each showing a dialog and returning early. Only when all pass are the entries loaded, the
     * list and recent stations shown and the service synced. Returning from the permission prompt
     * or a settings screen resumes the activity, so the chain is checked again each time.
     */
    @Override
    protected void onResume() {
        super.onResume();

        String requestPermissionMsg;
        boolean isGrantedScanBluetoothPermission = true;

        // 檢查「藍芽」權限
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)) {
            isGrantedScanBluetoothPermission = (checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED);
        }
        boolean isGrantedLocationPermission = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;

        ArrayList<String> permissionList = new ArrayList<>();
        if (!isGrantedScanBluetoothPermission && !isGrantedLocationPermission) {
            requestPermissionMsg = "需要【位置、藍牙】權限";
            permissionList.add(Manifest.permission.BLUETOOTH_SCAN);
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        } else if (!isGrantedScanBluetoothPermission) {
            requestPermissionMsg = "需要【位置】權限";
            permissionList.add(Manifest.permission.BLUETOOTH_SCAN);
        } else if (!isGrantedLocationPermission) {
            requestPermissionMsg = "需要【藍牙】權限";
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            requestPermissionMsg = "";
        }
        if (!requestPermissionMsg.equals("")) {
            String[] permissions = new String[permissionList.size()];
            permissions = permissionList.toArray(permissions);
            final String[] finalPermissions = permissions;
            new IosDialog.Builder(
                    new IosDialog(this).getContext()
            ).setTitle(requestPermissionMsg)
                    .setMessage("掃描車站藍芽及定位需要您給予權限，若不允許將返回首頁!")
                    .setNegativeButton("取消", StationNotificationActivity::dismissPermissionDialog)
                    .setPositiveButton("確定", (dialog, which) -> requestLocationPermissions(finalPermissions, dialog, which))
                    .create()
                    .show();
            // The remaining setup waits for the next onResume, after the permission prompt closes.
            return;
        }
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // GPS is checked before Bluetooth; with GPS off, only the location dialog is shown.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // Closes a location dialog left from an earlier resume now that GPS is on.
            if (this.locationDialog != null) {
                this.locationDialog.dismiss();
            }
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            try {
                // Bluetooth that is already on goes straight on. Otherwise enable() asks for it to
                // be turned on, and a false result (always, from Android 13, for this app's target)
                // shows the settings dialog. An exception, such as a missing permission or a null
                // adapter on a device without Bluetooth, shows the second dialog instead.
                if (!bluetoothAdapter.isEnabled() && !bluetoothAdapter.enable()) {
                    this.bluetoothDialog = new IosDialog.Builder(
                            new IosDialog(this).getContext()
                    ).setTitle("【藍芽功能】未開啟")
                            .setMessage("偵測到您的藍芽功能未開啟，如不開起將返回首頁")
                            .setNegativeButton("返回首頁", this::onBluetoothDisabledExit)
                            .setPositiveButton("設定", this::openBluetoothSettings)
                            .create();
                    this.bluetoothDialog.show();
                    return;
                }
                // Closes a Bluetooth dialog from an earlier resume once Bluetooth is found on.
                if (this.bluetoothDialog != null) {
                    this.bluetoothDialog.dismiss();
                }
            } catch (Exception e) {
                this.bluetoothDialog = new IosDialog.Builder(
                        new IosDialog(this).getContext()
                ).setTitle("【藍芽功能】未開啟")
                        .setMessage("偵測到您的藍芽功能未給予權限或是未開啟，將返回首頁")
                        .setNegativeButton("返回首頁", this::onBluetoothErrorExit)
                        .setPositiveButton("設定", this::openBluetoothSettingsFromError)
                        .create();
                this.bluetoothDialog.show();
                return;
            }
            // The cast works because the application context is the MyFavoriteState instance, the
            // same object getApplication returns elsewhere.
            this.favoriteState = (MyFavoriteState) this.getApplicationContext();
            this.stationStates = this.favoriteState.getSndItems();
            // Guarantees an entry exists before the adapter, syncService and updateView call
            // get(0).
            if (this.stationStates == null || this.stationStates.size() == 0) {
                this.resetStationState();
                this.favoriteState.saveSndItems(this.stationStates);
            }

            this.routeAdapter = new StationAdapter(this, this.stationStates, this, this);
            this.routeList.setAdapter(this.routeAdapter);
            this.syncService();
            this.showFavorites();

            // After the next layout pass, hides the fourth child of every grid cell laid out at
            // that moment. The listener removes itself first, so it runs once per resume.
            if (this.loadFavoriteItems().size() > 0) {
                TouchyGridView gridView = findViewById(R.id.gvMyFavorites);
                gridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        gridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        int gridChildCount = gridView.getChildCount();
                        for (int gi = 0; gi < gridChildCount; gi++) {
                            ViewGroup view = (ViewGroup) gridView.getChildAt(gi);
                            View minusView = view.getChildAt(3);
                            minusView.setVisibility(View.GONE);
                        }
                    }
                });
            }
        } else {
            this.locationDialog = new IosDialog.Builder(
                    new IosDialog(this).getContext()
            ).setTitle("未開啟【定位】功能")
                    .setMessage("偵測到您的定位功能未開啟，若不允許將返回首頁。")
                    .setNegativeButton("不允許", this::onLocationDialogExit)
                    .setPositiveButton("允許", this::openLocationSettings)
                    .create();

            this.locationDialog.show();
        }
    }


    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String permission) {
        return super.shouldShowRequestPermissionRationale(permission);
    }

    /**
     * Posts updateView to the UI thread so that broadcast handlers and other callbacks can all
     * call it the same way.
     */
    private void refreshViewOnUiThread() {
        this.runOnUiThread(this::updateView);
    }

    /**
     * Rebuilds the list from the entries favoriteState currently holds and sets the status area to
     * one of three states. An entry that is not enabled shows the "+" prompt; an enabled entry
     * with an empty desc shows the completion tip; an enabled entry with a desc shows the travel
     * table. The replan row follows showReplan on its own.
     */
    private void updateView() {

        if (this.appContext == null)
            this.appContext = this.getBaseContext();
        if (this.favoriteState == null)
            this.favoriteState = (MyFavoriteState) this.getApplication();
        this.stationStates = this.favoriteState.getSndItems();
        this.routeAdapter = new StationAdapter(this, this.stationStates, this, this);
        this.routeList.setAdapter(this.routeAdapter);
        if (this.stationStates.get(0).showReplan) {
            this.replanLayout.setVisibility(View.VISIBLE);
        } else {
            this.replanLayout.setVisibility(View.GONE);
        }
        if (this.stationStates.get(0).enable) {
            this.routeTable.setVisibility(View.GONE);
            if (this.stationStates.get(0).desc.equals("")) {
                this.tipView.setText("完成設定！\n本功能將於您進站搭車時自動啟動\n");
                this.tipView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            } else {
                this.tipView.setVisibility(View.GONE);
                this.routeTable.setVisibility(View.VISIBLE);
                // desc holds travel time and route joined by "&&": "25 min&&Line A" fills the two
                // views with "25 min" and "Line A". Any other number of parts leaves the views as
                // they were.
                String[] infoList = this.stationStates.get(0).desc.split("&&");
                if (infoList.length == 2) {
                    this.travelTimeView.setText(infoList[0]);
                    this.travelRouteView.setText(infoList[1]);
                }
            }
        } else {
            this.tipView.setVisibility(View.VISIBLE);
            textLayout.setBackgroundColor(Color.parseColor("#FBFBFB"));
            this.tipView.setText("請按 + 設定下車提醒車站，本功能每次使用前需進行設定");
            this.tipView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {
    }

    @Override
    public void onProviderDisabled(@NonNull String provider) {
    }

    @Override
    public void onProviderEnabled(@NonNull String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * Opens a full-screen dialog sized to the display metrics, listing every station name with a
     * text filter; onClick uses it in place of the map picker when accessibility is on.
     */
    private void showSearchDialog() {
        int height;
        int width;

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        height = dm.heightPixels;

        searchDialog = new Dialog(this, R.style.MyFullScreenDialog);
        searchDialog.setContentView(R.layout.search_bar_filter);
        searchDialog.getWindow().setLayout(width, height);

        searchDialog.show();

        final EditText filterEdit = searchDialog.findViewById(R.id.filter_et);
        filterEdit.setHint("請輸入站名");
        ImageButton backButton = searchDialog.findViewById(R.id.back_ib);
        final ListView resultList = searchDialog.findViewById(R.id.station_list);
        final ImageView clearButton = searchDialog.findViewById(R.id.Dialog_search_edit_clean_iv);
        final LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final HtmlListAdapter adapter = new HtmlListAdapter(this.stationNames, inflater);
        resultList.setAdapter(adapter);
        resultList.setVisibility(View.VISIBLE);

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterEdit.setText("");
                filterEdit.setHint("請輸入站名");
            }
        });

        filterEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs only for non-empty text, so clearing the box keeps the last
                // filtered list on screen.
                if (s.length() > 0) {
                    adapter.getFilter().filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (filterEdit.getText().length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                    resultList.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.INVISIBLE);
                    resultList.setVisibility(View.VISIBLE);
                }
            }
        });

        resultList.setOnItemClickListener((parent, view, position, id) -> this.onSearchResultClicked(adapter, parent, view, position, id));
        backButton.setOnClickListener(this::closeSearchDialog);
    }

    /**
     * Builds up to three items from HisID1, HisID2 and HisID3 in that order, skipping empty slots.
     * Each stored ID goes through Station.fromId, and the item is made from the station's own
     * stationId.
     */
    private ArrayList<StationItem> loadFavoriteItems() {

        ArrayList<StationItem> favorites = new ArrayList<>();

        SharedPreferences history = this.getSharedPreferences("NotiHistory", Context.MODE_PRIVATE);
        String[] ids = new String[]{
                history.getString("HisID1", ""),
                history.getString("HisID2", ""),
                history.getString("HisID3", "")
        };

        for (String id : ids) {
            if (!id.equals("")) {
                Station stn = Station.fromId(id);
                favorites.add(new ItemDetails(stn.stationId));
            }
        }

        return favorites;
    }

    /**
     * Fills the recent-stations grid from loadFavoriteItems and restores the first visible
     * position after the adapter is swapped.
     */
    public void showFavorites() {
        FavoriteAdapter favoriteAdapter;

        GridView mMyFavoritesGdv = findViewById(R.id.gvMyFavorites);

        this.favoriteItems = loadFavoriteItems();
        if (this.favoriteItems != null) {
            if (this.favoriteItems.size() >= 0) {
                favoriteAdapter = new FavoriteAdapter(this, this.favoriteItems);
                favoriteAdapter.removeItem(1);
                int scrollPos = mMyFavoritesGdv.getFirstVisiblePosition();
                mMyFavoritesGdv.setAdapter(favoriteAdapter);
                mMyFavoritesGdv.setOnItemClickListener((parent, view, position, id) -> this.onFavoriteItemClicked(parent, view, position, id));
                mMyFavoritesGdv.setSelection(scrollPos);

            }
        } else {
            mMyFavoritesGdv.setAdapter(null);
        }
    }

    public Context getAppContext() {
        return appContext;
    }

    /**
     * Keeps the service in line with the first entry's enable flag. A view refresh is posted
     * first, then the entries are reloaded from favoriteState, so callers must save before
     * calling. When enabled and not running, the service is started and bound unless already
     * bound. When not enabled, it is unbound if bound and then stopped, but only while
     * notificationService is set; isServiceRunning supplies serviceIntent in both branches.
     */
    public void syncService() {
        this.refreshViewOnUiThread();
        this.stationStates = this.favoriteState.getSndItems();
        if (this.stationStates.get(0).enable) {
            if (!this.isServiceRunning()) {
                startService(this.serviceIntent);
                if (this.serviceBinder == null) {
                    bindService(this.serviceIntent, this.serviceConnection, BIND_AUTO_CREATE);
                }
            }
        } else {
            this.routeTable.setVisibility(View.GONE);
            if (notificationService != null) {
                if (this.isServiceRunning()) {
                    // The binder is cleared only after a successful unbind; a failure is logged
                    // and stopService still runs.
                    if (this.serviceBinder != null) {
                        try {
                            this.unbindService(this.serviceConnection);
                            this.serviceBinder = null;
                        } catch (Exception e) {
                            Log.e("endservice", e.toString());
                        }
                    }
                    this.stopService(this.serviceIntent);
                }
            }
        }
    }

    /**
     * On connect, stores the binder and replaces the static reference with the service instance
     * the binder returns; on disconnect, both are cleared.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            serviceBinder = (StationNotificationService.LocalBinder) binder;
            notificationService = serviceBinder.getService();

            Log.d("StnNotifService", "MainActivity onServiceConnected");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            notificationService = null;
            serviceBinder = null;
            Log.d("StnNotifService", "MainActivity onServiceFailed");
        }
    };

    /**
     * Leaving the dialog closes the whole screen rather than just the dialog.
     */
    private void onLocationDialogExit(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.finish();
    }

    /**
     * Opens the system location settings; when the user comes back, onResume checks GPS again.
     */
    private void openLocationSettings(DialogInterface dialog, int which) {
        dialog.dismiss();
        dialog.dismiss();
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivity(intent);
    }

    private void onBluetoothDisabledExit(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.finish();
    }

    /**
     * Opens the system Bluetooth settings; when the user comes back, onResume checks Bluetooth
     * again.
     */
    private void openBluetoothSettings(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
        startActivity(intent);
    }

    private void onBluetoothErrorExit(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.finish();
    }

    private void openBluetoothSettingsFromError(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
        startActivity(intent);
    }

    private static void dismissPermissionDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Request code 99 ties the answer to onRequestPermissionsResult, where a denial schedules the
     * return to Welcome.
     */
    private void requestLocationPermissions(String[] permissions, DialogInterface dialog, int which) {
        dialog.dismiss();
        requestPermissions(permissions, 99);
    }

    /**
     * AlertDialog closes itself on either button; the negative one also stores "F" so onCreate
     * stops showing it.
     */
    public void showAlertWordDialog() {
        View alertView = getLayoutInflater().inflate(R.layout.stationnotification_alertword, null);
        new AlertDialog.Builder(this).setView(alertView)
                .setPositiveButton("ok!我知道了", StationNotificationActivity::cancelAlertDialog)
                .setNegativeButton("不用再提醒了！", this::disableAlertWarning)
                .show();
    }

    private static void cancelAlertDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    private void disableAlertWarning(DialogInterface dialog, int which) {
        alertPrefs.edit().putString("IsAlert", "F").apply();
    }

    /**
     * Builds a name-to-ID map from entries of the form "id,name", split at the first comma, and
     * returns null for an unknown name. Example: "A1,Foo" maps "Foo" to "A1". The map is rebuilt
     * on every call, and a later entry with the same name replaces an earlier one.
     */
    public String getStationIdByName(String _stationName) {
        String[] qq = getResources().getStringArray(R.array.station_id_lineId);
        Map<String, String> stnList = new HashMap<String, String>();
        for (int i = 0; i < qq.length; i++) {
            stnList.put(qq[i].substring(qq[i].indexOf(",") + 1), qq[i].substring(0, qq[i].indexOf(",")));
        }
        return stnList.get(_stationName);
    }

    /**
     * Each action changes the in-memory first entry, saves it where needed and redraws. WriteLog
     * prepends "HH:mm:ss message" so the newest line is on top; SetTarget fills the travel views
     * from the desc already in memory before a full refresh; SHOWRREPLANBTN and REPLAN set and
     * clear showReplan; CLOSESERVICE resets the entries and hands the result to syncService.
     */
    public class updateUIReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String timeStr = (new SimpleDateFormat("HH:mm:ss")).format(new Date());
            String info;
            Bundle bundle = intent.getExtras();
            switch (intent.getAction()) {
                case "UPDATE_UI_ResetView":
                    updateView();
                    break;
                case "UPDATE_UI_WriteLog":
                    info = bundle.getString("Msg");
                    descriptionEdit.setText(timeStr + " " + info + "\n" + descriptionEdit.getText());
                    break;
                case "UPDATE_UI_SetTarget":
                    String[] infoList = stationStates.get(0).desc.split("&&");
                    if (infoList.length == 2) {
                        travelTimeView.setText(infoList[0]);
                        travelRouteView.setText(infoList[1]);
                    }
                    refreshViewOnUiThread();
                    break;
                case "SHOWRREPLANBTN":
                    stationStates.get(0).showReplan = true;
                    favoriteState.saveSndItems(stationStates);
                    refreshViewOnUiThread();
                    break;
                case "REPLAN":
                    stationStates.get(0).showReplan = false;
                    favoriteState.saveSndItems(stationStates);
                    refreshViewOnUiThread();
                    break;
                case "CLOSESERVICE":
                    resetStationState();
                    favoriteState.saveSndItems(stationStates);
                    syncService();
                    break;
            }
        }
    }
}
