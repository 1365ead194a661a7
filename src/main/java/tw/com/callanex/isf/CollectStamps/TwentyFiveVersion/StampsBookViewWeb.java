/*
 * Shows one stamp-collection web page in a WebView, picked by the "Action" string extra. The
 * member UUID, and for the gift page also the member password, is encrypted with
 * TrtcUtil.getStr_AES and sent as a query parameter. The WebViewClient hides the WebView and shows
 * a rotating loading image whenever a page starts. When the page finishes it hides the loading
 * image and background frame, then reveals the WebView one second later. The "download_book"
 * action loads nothing and forwards to StampsDowloadView instead, and the back control returns to
 * CollectStampsMain.
 */
package tw.com.callanex.isf.CollectStamps.TwentyFiveVersion;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.util.IntentUtil;
import tw.com.callanex.isf.util.TrtcUtil;

public class StampsBookViewWeb extends AppCompatActivity {
    ImageView sub_view_main, iv_back_icon;
    View view_back_icon;
    WebView wv_stamps;


    private ArrayList<String> imageURL = new ArrayList();
    private ArrayList<String> CreateTime = new ArrayList();
    private ArrayList<String> Description = new ArrayList();
    private ArrayList<String> SSID = new ArrayList();
    private ArrayList<String> StampName = new ArrayList();
    private ArrayList<String> CollectID = new ArrayList();

    /**
     * Back goes to CollectStampsMain with the "fromSubView" action through IntentUtil, then
     * finishes so this page is not left on the back stack.
     */
    View.OnClickListener btClickListener = view -> {
        switch (view.getId()) {
            case R.id.view_back_icon:

                IntentUtil.goAppInnerPageWithAction(StampsBookViewWeb.this, tw.com.callanex.isf.CollectStamps.TwentyFiveVersion.CollectStampsMain.class, "fromSubView");
                finish();
                break;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_stamps_grid_sub_view_use_web);


        view_back_icon = findViewById(R.id.view_back_icon);
        iv_back_icon = findViewById(R.id.iv_back_icon);
        view_back_icon.setOnClickListener(btClickListener);

        wv_stamps = (WebView) findViewById(R.id.wv_stamps);
        // Built-in zoom is on but its on-screen buttons are hidden, so the page can be
        // pinch-zoomed with no zoom controls drawn over it.
        wv_stamps.getSettings().setBuiltInZoomControls(true);
        wv_stamps.getSettings().setDisplayZoomControls(false);
        wv_stamps.getSettings().setSupportZoom(true);
        wv_stamps.getSettings().setJavaScriptEnabled(true);
        ImageView ivLoading = findViewById(R.id.iv_loading);
        FrameLayout fl_bg = findViewById(R.id.fl_bg);
        fl_bg.setBackgroundResource(R.drawable.collectstamps_2025_bg);

        Glide.with(this)
                .load(R.drawable.loading_icon_rotating)
                .into(ivLoading);

        // Callers must supply "Action": if the extra is missing, jmData is null and the first
        // equals call below throws a NullPointerException.
        String jmData = getIntent().getStringExtra("Action");

        String UUID = TrtcUtil.getMemberUUID(this);
        // Both encrypted values use the same IV string resource and a key made of the METROKEY
        // resource with "16" appended.
        String encUUID = TrtcUtil.getStr_AES(UUID
                , getString(R.string.IV_Collect_Stamps), getString(R.string.METROKEY) + "16");

        String memberPassword = TrtcUtil.getMemberPassword(this);
        String encMemberPassword = TrtcUtil.getStr_AES(memberPassword
                , getString(R.string.IV_Collect_Stamps), getString(R.string.METROKEY) + "16");

        // Each branch sets the header drawable and the URL; for example "st_book" loads the
        // roadmap page with tabline=lbcollect plus the encrypted UUID.
        if (jmData.equals("jm_book")) {
            iv_back_icon.setBackgroundResource(R.drawable.jm_book_header);
            wv_stamps.loadUrl("https://ws.rail.example/stamps/stampjamie2025.aspx?u=" + encUUID);
        } else if (jmData.equals("st_book")) {
            iv_back_icon.setBackgroundResource(R.drawable.st_header);
            wv_stamps.loadUrl("https://ws.rail.example/stamps/stamproadmapcollect2025.aspx?tabline=lbcollect&u=" + encUUID);
        } else if (jmData.equals("sp_book")) {
            iv_back_icon.setBackgroundResource(R.drawable.sp_header);
            wv_stamps.loadUrl("https://ws.rail.example/stamps/stampspecial2025.aspx?u=" + encUUID);
        } else if (jmData.equals("download_book")) {
            iv_back_icon.setBackgroundResource(R.drawable.download_book_header);

            // 日曆使用原生頁面
            Intent intent = new Intent(StampsBookViewWeb.this, StampsDowloadView.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else if (jmData.equals("activity")) {
            iv_back_icon.setBackgroundResource(R.drawable.activity_header);
            wv_stamps.loadUrl("https://ws.rail.example/stamps/regulation2025.aspx");
        } else if (jmData.equals("winning")) {
            iv_back_icon.setBackgroundResource(R.drawable.winning_header);
            wv_stamps.loadUrl("https://ws.rail.example/stamps/prizelist2025.aspx");
        } else if (jmData.equals("GoMission")) {
            iv_back_icon.setBackgroundResource(R.drawable.gomission_header);
            wv_stamps.loadUrl("https://ws.rail.example/stamps/mission2025.aspx?u=" + encUUID);
        } else if (jmData.equals("redeemgifts")) {
            iv_back_icon.setBackgroundResource(R.drawable.redeem_gifts_header);
            // Only the gift page receives the encrypted password, as the w parameter next to u.
            String params = "u=" + encUUID + "&w=" + encMemberPassword;
            wv_stamps.loadUrl("https://ws.rail.example/stamps/giftevent.aspx?"+params);

        } else {
            // Any other or unknown action falls back to the regulation page without the year
            // suffix.
            iv_back_icon.setBackgroundResource(R.drawable.activity_header);
            wv_stamps.loadUrl("https://ws.rail.example/stamps/regulation.aspx");
        }

        wv_stamps.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        wv_stamps.setBackgroundColor(Color.TRANSPARENT); // 背景设置为透明
        wv_stamps.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        wv_stamps.getSettings().setJavaScriptEnabled(true);

        // This call comes after the transparent one above, so #1550A2 is the background color that
        // is kept.
        wv_stamps.setBackgroundColor(Color.parseColor("#1550A2")); // 設置 WebView 背景顏色
        wv_stamps.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // The callback runs on the UI thread, so this Handler posts back to it; the
                // WebView becomes visible one second after the loading image is already gone.
                new Handler().postDelayed(()-> showWebView(), 1000); // 延迟1.0秒显示 WebView

                ivLoading.setVisibility(View.GONE); // 隱藏 loading
                fl_bg.setVisibility(View.GONE); // 隱藏背景，讓 WebView 背景顯現
                // The frame is already GONE, so this color only matters if it is made visible
                // again.
                fl_bg.setBackgroundColor(Color.parseColor("#1550A2"));
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // Runs on every navigation, including links tapped inside the page, so each new
                // page is hidden behind the loading image until its own onPageFinished.
                wv_stamps.setVisibility(View.GONE);
                ivLoading.setVisibility(View.VISIBLE); // 顯示 loading
            }

            private void showWebView() {
                wv_stamps.setVisibility(View.VISIBLE);
            }
        });


    }

    @Override
    protected void onPause() {
        super.onPause();
    }


}
