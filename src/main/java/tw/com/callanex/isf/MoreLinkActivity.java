/*
 * Builds a fixed list of section headers and link entries, shows it through MoreLinkAdapter, and
 * handles a tap by matching the tapped entry's title. Each matched title first sends a short log
 * code through LogSender. It then opens the related app or web page. The list is filled in
 * onCreate before the click listener is attached, and handleItemClick reads that same list by
 * position, so the list's order sets both what is shown and what each tap does.
 */
package tw.com.callanex.isf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import app.adapter.MoreLinkAdapter;

import java.util.ArrayList;

import lombok.Data;

import app.util.LogSender;
import app.util.AppUtils;
import app.util.MetroUi;
import app.util.Navigator;

import tw.com.callanex.is.android05.R;

public class MoreLinkActivity extends AppCompatActivity {

    /**
     * Filled only in onCreate. A row's position in this list is the index handleItemClick uses to
     * find the tapped entry.
     */
    private ArrayList<MoreItem> items;

    /**
     * Shows a warning dialog with cancel and confirm buttons. Only confirm has a listener: it
     * opens the given store address through launchUrl. Cancel uses the dialog's default behaviour.
     */
    private void promptInstall(String appName,String appId)
    {
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText("提醒")
                .setContentText("您未安裝"+appName+"APP，\n請問是否需要前往Google Play下載？")
                .setCancelText("取消").setConfirmText("確定").setConfirmClickListener((dialog) -> launchUrl(appId, dialog)).show();
    }

    /**
     * appId holds a full web address, not a package id. It is parsed into a Uri and opened with
     * ACTION_VIEW. The dialog is dismissed after the activity is started, so it does not remain on
     * screen when the user comes back.
     */
    private void launchUrl(String appId, SweetAlertDialog dialog) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appId)));
        dialog.dismiss();
    }


    /**
     * Dispatch is by title text, so each title added in onCreate must match a case label exactly.
     * Section headers, and any title with no case, fall through the switch and do nothing. Every
     * matched case sends its log code before opening its target.
     */
    private void handleItemClick (AdapterView<?> parent, View view, int position, long id) {
        switch (items.get(position).getTitle()) {
            case "台北好行":
                LogSender.sendLog(this, "l6");
                // Falls back in order: the phone package, then the HD package, then the install
                // prompt. For example, a device with only the HD package installed fails the first
                // check and opens the second.
                var pkgId = "tms.tw.governmentcase.taipeitranwell";
                if (AppUtils.isResolvable(this, pkgId))
                    AppUtils.openUrl(this, pkgId);
                else {
                    pkgId = "tms.tw.governmentcase.taipeitranwellhd";
                    if (AppUtils.isResolvable(this, pkgId))
                        AppUtils.openUrl(this, pkgId);
                    else
                        promptInstall("臺北好行", "https://play.google.com/store/apps/details?id=tms.tw.governmentcase.taipeitranwell");
                }
                break;
            case "台北捷運FB":
                LogSender.sendLog(this, "l1");
                Navigator.openBrowserLink(this, "https://www.facebook.com/metro.taipei/");
                break;
            case "台北捷運":
                LogSender.sendLog(this, "l11");
                Navigator.openBrowserLink(this, "https://www.metro.taipei/");
                break;
            case "高鐵":
                LogSender.sendLog(this, "l2");
                Navigator.openBrowserLink(this, "https://www.thsrc.com.tw/index.html?force=1");
                break;
            case "台鐵":
                LogSender.sendLog(this, "l3");
                Navigator.openBrowserLink(this, "https://ws.metro.taipei/applinks/railwaytw");
                break;
            case "桃園捷運":
                LogSender.sendLog(this, "l12");
                Navigator.openBrowserLink(this, "https://ws.metro.taipei/applinks/tymetrotw/");
                break;
            case "高雄捷運":
                LogSender.sendLog(this, "l4");
                Navigator.openBrowserLink(this, "https://www.krtc.com.tw");
                break;
            case "YouBike":
                LogSender.sendLog(this, "l5");
                Navigator.openBrowserLink(this, "https://www.youbike.com.tw/");
                break;
            case "兒樂一日票":
                LogSender.sendLog(this, "l28");
                Navigator.openBrowserLink(this, "https://tcap-taipei.partner.klook.com/zh-TW/activity/68507-taipei-childrens-amusement-park-reservatio");
                break;
            case "兒童新樂園":
                LogSender.sendLog(this, "l8");
                Navigator.openBrowserLink(this, "https://ws.metro.taipei/applinks/tcaptw/");
                break;
            case "貓空纜車":
                LogSender.sendLog(this, "l7");
                Navigator.openBrowserLink(this, "https://www.gondola.taipei");
                break;
            case "北投會館":
                LogSender.sendLog(this, "l9");
                Navigator.openBrowserLink(this, "https://btresort.metro.taipei/");
                break;
            case "台北小巨蛋":
                LogSender.sendLog(this, "l10");
                Navigator.openBrowserLink(this, "https://www.arena.taipei/");
                break;
            case "淡海輕軌":
                LogSender.sendLog(this, "l23");
                Navigator.openBrowserLink(this, "https://ws.metro.taipei/applinks/ntmetrotw/");
                break;
            case "台中捷運":
                LogSender.sendLog(this, "l27");
                Navigator.openBrowserLink(this, "https://www.tmrt.com.tw/");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_more_link);

        var btnBack = (ImageView) findViewById(R.id.iv_back);
        var btnHome = (ImageView) findViewById(R.id.iv_home);
        var tvTitle = (TextView) findViewById(R.id.tv_header);

        // The home button is hidden after setupHeader, so it stays gone whatever visibility
        // setupHeader gives it.
        MetroUi.Companion.setupStatusBar(this);
        MetroUi.Companion.setupHeader(this, btnBack, btnHome, "更多連結", tvTitle,null, null, null, false);
        btnHome.setVisibility(View.GONE);

        items = new ArrayList<>();
        // Headers use type 1 and image 0; link entries use type 2 with a drawable id. The titles
        // here are the keys handleItemClick switches on.
        items.add(new MoreItem(1, 0, "營運服務"));
        items.add(new MoreItem(2, R.drawable.trtclogo, "台北捷運"));
        items.add(new MoreItem(2, R.drawable.btresortlogo, "北投會館"));
        items.add(new MoreItem(2, R.drawable.gondolaicon, "貓空纜車"));

        items.add(new MoreItem(2, R.drawable.taipeiarena, "台北小巨蛋"));
        items.add(new MoreItem(2, R.drawable.tcaplogo, "兒童新樂園"));

        items.add(new MoreItem(1, 0,  "大眾運輸"));
        items.add(new MoreItem(2, R.drawable.taipeiapp, "台北好行"));
        items.add(new MoreItem(2, R.drawable.tymetro, "桃園捷運"));
        items.add(new MoreItem(2, R.drawable.thsrcicon, "高鐵"));
        items.add(new MoreItem(2, R.drawable.traicon, "台鐵"));
        items.add(new MoreItem(2, R.drawable.metro_kaohsiung, "高雄捷運"));

        items.add(new MoreItem(2, R.drawable.danhailighrail, "淡海輕軌"));
        items.add(new MoreItem(2, R.drawable.ubikebanner, "YouBike"));
        items.add(new MoreItem(2, R.drawable.metro_taichung, "台中捷運"));


        var lvMore = (ListView) findViewById(R.id.lv_more);
        // The adapter receives the same list that the click handler indexes.
        lvMore.setAdapter(new MoreLinkAdapter(this, items));

        // position indexes items directly, so the adapter must show exactly one view per item with
        // no extra rows.
        lvMore.setOnItemClickListener((parent, view, position, id)-> {
            handleItemClick(parent, view, position, id);
        });
    }

    // Type 1 is a section header, type 2 a link entry with an icon
    @Data
    public static class MoreItem {
        int Type;
        int Img;
        String Title;

        public MoreItem(int type, int imageRes, String title) {
            this.Type = type;
            this.Img = imageRes;
            this.Title = title;
        }
    }
}
