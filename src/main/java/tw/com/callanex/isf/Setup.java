/*
 * Shows the settings screen and saves what the user picks in it. Three switch rows start from the
 * "SetupItem" preference file, keyed by each row's label and defaulting to on, and onPause writes
 * the switch states back under the same keys. A spinner picks the start tab and stores both a tab
 * number and its label in "init_screen", and onCreate reads the label back to restore the spinner.
 * Two buttons open a mail composer and the phone dialer, and a text link opens a browser page.
 * onCreate must run first, because it sets prefs, items and listView, which saveSettings needs.
 */
package tw.com.callanex.isf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.ArrayList;

import app.util.AppUtils;
import app.util.LogSender;
import app.util.MetroUi;
import app.util.Navigator;

import tw.com.callanex.is.android05.R;

/**
 * The activity is its own listener, so both buttons and the spinner report back to onClick and
 * onItemSelected here.
 */
public class Setup extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    private ListView listView;
    /**
     * Rebuilt on every onCreate. saveSettings pairs row i of the list view with items.get(i) by
     * position.
     */
    public static ArrayList<SetupItem> items;
    /**
     * The "SetupItem" preference file, assigned in onCreate and read again by saveSettings.
     */
    public SharedPreferences prefs;

    private Button mailButton;
    private Button phoneButton;

    // 將各列開關的狀態存回 shared preference
    private void saveSettings() {

        ListView lv = listView;
        SharedPreferences.Editor editor;

        // Only rows currently attached as children of the ListView are read. Each switch state is
        // written under its item's label, the same key onCreate reads, so a label and its stored
        // value stay linked.
        int count = lv.getChildCount();
        for (int i = 0; i < count; i++) {
            View currentRow = lv.getChildAt(i);
            // The row's switch is cast to SwitchMaterial but held as a CompoundButton, since only
            // isChecked is needed.
            CompoundButton c = (SwitchMaterial) currentRow.findViewById(R.id.sw_btn);

            editor = prefs.edit();
            editor.putBoolean(items.get(i).getDesc(), c.isChecked());
            editor.apply();
        }
    }

    /**
     * 開啟說明連結
     * @param view
     */
    private void openHyperlink(View view) {
        // The target link comes from a string resource, so it can change without code edits.
        Navigator.openBrowserLink(getApplicationContext(),getResources().getString(R.string.herfLink));
    }

    @Override
    public void onClick(View v) {
        // The buttons are matched by reference against the fields set in onCreate, and any other
        // view is ignored.
        if (v == mailButton) {
            Intent myIntent = new Intent();
            myIntent.setAction(Intent.ACTION_SENDTO);
            // ACTION_SENDTO with a mailto URI lets only mail apps respond, with the subject and
            // body already filled in.
            myIntent.setData(Uri.parse("mailto:support@transit.example?subject=(Android)我想詢問&body=會員帳號:_______"));
            startActivity(myIntent);
        } else if (v == phoneButton) {
            // ACTION_DIAL only fills in the number in the dialer and does not place the call, so
            // no call permission is needed.
            Intent myIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:00-000-00000"));
            startActivity(myIntent);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left); // 產生動畫的效果
        setContentView(R.layout.setupv2);

        TextView topic = findViewById(R.id.tv1);
        ImageView left = findViewById(R.id.imageButton1);
        ImageView right = findViewById(R.id.imageButton2);
        MetroUi.Companion.setupHeader(this,left,right,"功能設定", topic, null, null, null, false);

        listView = findViewById(R.id.lvSetup);//取得元件

        // 資料從 shared preference 抓出來，沒有的話預設為 true
        prefs = getSharedPreferences("SetupItem", MODE_PRIVATE);

        items = new ArrayList<SetupItem>();
        // The preference key is the label itself, so renaming a label loses its saved value and it
        // falls back to true.
        items.add(new SetupItem("顯示跑馬燈資訊", prefs.getBoolean("顯示跑馬燈資訊", true)));
        items.add(new SetupItem("活動推播", prefs.getBoolean("活動推播", true)));
        items.add(new SetupItem("營運訊息推播", prefs.getBoolean("營運訊息推播", true)));


        listView.setAdapter(new SetupListAdapter(this));

        Spinner spinner = (Spinner) findViewById(R.id.spinner_tab_pages);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.tab_pages_array, R.layout.spinner_item_setting);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        // The saved label defaults to the home tab label and is matched to a spinner entry by
        // text. ArrayAdapter.getPosition returns -1 when no entry matches.
        String page = getSharedPreferences("init_screen",MODE_PRIVATE)
                .getString("TabPageValue", getResources().getString(R.string.tab_home));

        int position = adapter.getPosition(page);

        spinner.setSelection(position);
        // The listener is attached after the restored selection is set, and every later pick
        // rewrites both keys.
        spinner.setOnItemSelectedListener(this);

        TextView blankRegion = findViewById(R.id.rlBlankRegion1);

        // Hides the blank filler view from accessibility services so screen readers skip it.
        blankRegion.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        phoneButton = findViewById(R.id.btnPhone);
        mailButton = findViewById(R.id.btnMail);
        phoneButton.setOnClickListener(this);
        mailButton.setOnClickListener(this);

        TextView tv_hyperlink;
        tv_hyperlink = findViewById(R.id.hyperlink);
        tv_hyperlink.setOnClickListener(v -> openHyperlink(v));

        TextView version;
        version = findViewById(R.id.version);
        version.setText("版本:" + AppUtils.getVersionName(this));

        LogSender.sendLog(getApplicationContext(), "01");// 進入Setup頁面

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Maps a spinner position to a stored tab number plus its label. For example, position 1
        // stores TabPage 3 with the map label, and position 4 stores 0 with the more label. Any
        // other position writes nothing, but apply still runs on the empty editor.
        SharedPreferences.Editor editor = getSharedPreferences("init_screen",MODE_PRIVATE).edit();

        switch(position) {
            case 0:
                editor.putInt("TabPage", 2);
                editor.putString("TabPageValue", getResources().getString(R.string.tab_home));
                break;
            case 1:
                editor.putInt("TabPage", 3);
                editor.putString("TabPageValue", getResources().getString(R.string.tab_map));
                break;
            case 2:
                editor.putInt("TabPage", 1);
                editor.putString("TabPageValue", getResources().getString(R.string.tab_cs));
                break;
            case 3:
                editor.putInt("TabPage", 4);
                editor.putString("TabPageValue", getResources().getString(R.string.tab_arrive));
                break;
            case 4:
                editor.putInt("TabPage", 0);
                editor.putString("TabPageValue", getResources().getString(R.string.tab_more));
                break;
            default:
                break;
        }

        editor.apply();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Saving before super.onPause means switch states are stored every time the screen leaves the
     * foreground.
     */
    public void onPause() {
        saveSettings();
        super.onPause();
    }

    /**
     * Pairs a row label with its checked state. equals and hashCode both use exactly these two
     * fields.
     */
    public class SetupItem {
        private Boolean checked;
        private String desc;

        public SetupItem(String desc, boolean checked) {
            this.desc = desc;
            this.checked = checked;
        }

        /**
         * Used in equals so that a subclass can override it and refuse equality, which keeps
         * equals symmetric.
         */
        protected boolean canEqual(Object other) {
            return other instanceof SetupItem;
        }

        public Boolean getChecked() {
            return this.checked;
        }

        public String getDesc() {
            return this.desc;
        }

        public boolean equals(Object o) {
            if (o == this) {
                return true;
            } else if (!(o instanceof SetupItem)) {
                return false;
            } else {
                SetupItem other = (SetupItem)o;
                // Asking the other object too means that if either side refuses, the objects are
                // not equal.
                if (!other.canEqual(this)) {
                    return false;
                } else {
                    Boolean thisChecked = this.getChecked();
                    Boolean otherChecked = other.getChecked();
                    if (thisChecked == null) {
                        if (otherChecked != null) {
                            return false;
                        }
                    } else if (!thisChecked.equals(otherChecked)) {
                        return false;
                    }

                    String thisDesc = this.getDesc();
                    String otherDesc = other.getDesc();
                    if (thisDesc == null) {
                        if (otherDesc != null) {
                            return false;
                        }
                    } else if (!thisDesc.equals(otherDesc)) {
                        return false;
                    }

                    return true;
                }
            }
        }

        /**
         * Folds each field in with factor 59, using 43 for null. For example, a checked item gives
         * 1*59 + 1231 (Boolean.TRUE's hash) = 1290, then 1290*59 plus the label's hash.
         */
        public int hashCode() {
            int result = 1;
            Boolean thisChecked = this.getChecked();
            int checkedHash;
            if (thisChecked == null) {
                checkedHash = 43;
            } else {
                checkedHash = thisChecked.hashCode();
            }

            result = result * 59 + checkedHash;
            String thisDesc = this.getDesc();
            int descHash = 43;

            if (thisDesc != null) {
                descHash = thisDesc.hashCode();
            }

            result = result * 59 + descHash;
            return result;
        }

        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("Setup.SetupItemDetails(tvDesc=").append(this.getDesc()).append(", cbDesc=").append(this.getChecked()).append(")");
            return builder.toString();
        }
    }
}
