/*
 * Shows a travel goods list page in a WebView, passing an app query parameter that comes either
 * from the "strAES" argument or, with no arguments, from an AES-encrypted string built in
 * onCreate. A loading dialog with a GIF opens alongside the page, and LinkWebViewClient dismisses
 * it when a "旅遊趣" page finishes. That client also turns links on the service hosts with
 * activity_fun=gomap into GoMapActivity launches and then reloads the list page. Back presses
 * arrive through the static activeCallback, which holds this fragment only while it is resumed,
 * and either step back through WebView history or remove the fragment.
 */
package tw.com.callanex.isf.fragment;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;

import java.util.Random;

import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.LogSender;
import app.util.Navigator;
import app.util.StringUtil;

import tw.com.callanex.isf.gomap.enumeration.GoMapCategoryServerEnum;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Main_2021Activity;
import tw.com.callanex.isf.gomap.activity.GoMapActivity;

/**
 * onBack is reached through activeCallback rather than through the fragment's own lifecycle.
 */
public class TabLayoutInner4OuterLinkFragment extends Fragment  implements Main_2021Activity.OnBackListener{
    private static final String TAG = TabLayoutInner4OuterLinkFragment.class.getSimpleName();
    /**
     * An inner, non-static class, so it reads the fragment's type, adDialog, webView and appParam
     * directly.
     */
    private class LinkWebViewClient extends WebViewClient {
        boolean pageLoading = false;

        private static void proceedSsl(SslErrorHandler handler, DialogInterface dialog, int which) {
            handler.proceed();
        }

        private static void cancelSsl(SslErrorHandler handler, DialogInterface dialog, int which) {
            handler.cancel();
        }
        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            //旅遊趣頁面讀完後關閉讀取中對話框
            if (type!=null&&type.equals("旅遊趣")) {
                try {
                    // Returns early if the activity is already destroyed. A null activity throws
                    // inside the try and is only logged.
                    if(getActivity().isDestroyed())return;

                    if (adDialog != null && adDialog.isShowing()) {
                        adDialog.dismiss();
                    }
                }catch (Exception e){
                    Log.e(TAG, "onPageFinished error: "+ Log.getStackTraceString(e));
                }
            }

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            pageLoading = false;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Called for every failed resource, including subresources, and sends the error text
            // prefixed with "Err".
            LogSender.sendLog(getActivity(), "Err"+error.getDescription()) ;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Defers to the default WebViewClient handling, which cancels the load.
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(TAG, "shouldOverrideUrlLoading url: " + url);
            Uri uri = Uri.parse(url);
            // Only URLs containing one of the two service host prefixes and with activity_fun
            // equal to "gomap" (case ignored) are intercepted. Everything else goes to super,
            // which lets the WebView load it.
            if (url.contains("https://ws.example") ||
                    url.contains("https://wstest.example")) {
                String activityFun = uri.getQueryParameter("activity_fun");
                String subFun = uri.getQueryParameter("sub_fun");
                String locationid = uri.getQueryParameter("locationid");
                String intention = uri.getQueryParameter("sub_intention");
                // getEnum may give null for a missing or unknown sub_intention, and that null
                // decides between the category route and the map-link route.
                GoMapCategoryServerEnum googleMapCategory = GoMapCategoryServerEnum.getEnum(intention);

                if (!StringUtil.isBlank(activityFun) && activityFun.equalsIgnoreCase("gomap")) {
                    // The routes are tried in order: a locationid opens the detail page, then a
                    // known category, then a google_map_url link, then plain GoMap.
                    if (!StringUtil.isBlank(locationid)) {
                        // 開啟指定地點的 GoMap 詳細頁
                        Bundle GoMapBundle = new Bundle();
                        GoMapBundle.putBoolean("toGoMapDetail", true);
                        GoMapBundle.putString("locationid", locationid);
                        Navigator.startActivityWithBundle(getContext(), GoMapActivity.class, GoMapBundle);
                    } else {
                        if (googleMapCategory != null) {
                            //依 category 開啟 GoMap
                            Bundle GoMapBundle = new Bundle();
                            GoMapBundle.putBoolean("toGoMapDetail", false);
                            GoMapBundle.putString("categoryID", intention);
                            Navigator.startActivityWithBundle(getContext(), GoMapActivity.class, GoMapBundle);
                        } else {
                            //extract google map link
                            int mapUrlIndex = url.indexOf("google_map_url=");
                            // Takes everything after "google_map_url=" up to the end of the URL,
                            // undecoded. For example, "...&google_map_url=X&y=1" yields "X&y=1".
                            String extractUrl = mapUrlIndex >= 0 ? url.substring(mapUrlIndex+"google_map_url=".length(),url.length()) : "";
                            if (!StringUtil.isBlank(extractUrl)) {
                                Navigator.openUrl(getContext(), extractUrl);
                            } else {
                                //沒有 google map 連結時直接開啟 GoMap
                                Navigator.startActivityByClass(getContext(),GoMapActivity.class);
                            }
                        }
                    }
                    // Reloads the list page with the same appParam and returns true, so the
                    // intercepted URL itself is never loaded.
                    webView.loadUrl("https://ws.example/travelfunV2/GoodList.aspx?app=" + appParam);
                    return true;
                }
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
    @Override
    public void onBack() {
        // Steps back through page history first. Once there is none, the fragment is removed
        // synchronously with commitNow, which needs the fragment still attached to an activity.
        if (webView.canGoBack())
            webView.goBack();
        else{
            FragmentManager manager = TabLayoutInner4OuterLinkFragment.this.getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.remove(TabLayoutInner4OuterLinkFragment.this);
            transaction.commitNow();
        }
    }
    WebView webView;
    /**
     * Stays "" unless onCreate sets it. With arguments, it becomes strAES, which Bundle gives as
     * null when that key is absent.
     */
    String appParam = "";
    String type;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogSender.sendLog(getActivity(), "59");
        Bundle bundle = getArguments();
        if(bundle != null) {
            this.appParam = bundle.getString("strAES");
             type = bundle.getString("Type");
        }else{
            type = "旅遊趣";
            // The timestamp is in seconds, and RM is a zero-padded four-digit random number, so 42
            // becomes "0042". The plain text joins the values with "||" and is encrypted with the
            // key and IV from string resources. An empty phone value or a failed encryption leaves
            // aes as "".
            long timestamp = System.currentTimeMillis() / 1000;
            Random r = new Random();
            int randomNU = r.nextInt(10000);
            String RM = String.format("%04d", randomNU);
            String key = getString(R.string.AES_KEY_GOTrip),
                    iv = getString(R.string.AES_IV_GOTrip),
                    aes = "";
            String uuid = AppUtils2.getPhoneNumber(getActivity()).toString();
            if ((uuid.length() > 0)) {

                try {
                    String plainText = RM + "||" + uuid + "||" + AppUtils2.getPassword(getActivity()) + "||" + timestamp;
                    aes = AppUtils2.encrypt(plainText, iv, key);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            this.appParam = aes;
        }
    }
    /**
     * Created and shown in onCreateView. In this file, only onPageFinished dismisses it.
     */
    AlertDialog adDialog;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_gotrip, container, false);
        // A short toast is shown on top of the loading dialog.
        Toast.makeText(getContext(), "讀取中，請稍後!", Toast.LENGTH_SHORT).show();

        if(null != getActivity().findViewById(R.id.btn_multilingual_switch_white))
            getActivity().findViewById(R.id.btn_multilingual_switch_white).setClickable(true);

        //網頁讀取時顯示讀取中對話框
        AlertDialog.Builder iDialog = new AlertDialog.Builder(getContext(),R.style.selectorDialog);
        // Reuses the interstitial ad layout as a loading dialog: the GO button, close image and
        // checkbox are hidden, and the image is set to 480 px tall and shows a GIF loaded by
        // Glide, tied to this fragment's lifecycle.
        View ivPaidView = getLayoutInflater().inflate(R.layout.interstitial_ad, null);
        iDialog.setView(ivPaidView);
        ImageView iView = (ImageView) ivPaidView.findViewById(R.id.img_ADPic);
        iView.getLayoutParams().height = 480;
        iView.getLayoutParams().height = 480;
        Button clsBtn = (Button) ivPaidView.findViewById(R.id.btn_GO);
        clsBtn.setVisibility(View.GONE);
        ImageView clsImg = (ImageView) ivPaidView.findViewById(R.id.img_close);
        clsImg.setVisibility(View.GONE);
        Glide.with(this).asGif().load("https://images.example/appresource/loading200.gif").into(iView);
        CheckBox ckNoShow = (CheckBox) ivPaidView.findViewById(R.id.ck_noshow);
        ckNoShow.setVisibility(View.GONE);

        webView = (WebView) view.findViewById(R.id.webview);

        // The client is set before loadUrl, so the first navigation already goes through it.
        // JavaScript is on, pinch zoom works without on-screen controls, and scrollbars are
        // hidden.
        webView.setWebViewClient(new TabLayoutInner4OuterLinkFragment.LinkWebViewClient());
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.loadUrl("https://ws.example/travelfunV2/GoodList.aspx?app=" + appParam);
        adDialog = iDialog.create();
        // The dialog opens after the load has started, and no visible control in it can close it.
        adDialog.show();
        return view;
    }

    /**
     * A static field shared by all instances. It is set in onResume and cleared in onPause and
     * onDestroy, so it is non-null only while the last resumed instance is in the foreground.
     */
    public static Main_2021Activity.OnBackListener activeCallback;

    @Override
    public void onDestroy() {
        super.onDestroy();
        activeCallback = null;
    }

    @Override
    public void onPause() {
        activeCallback = null;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        activeCallback = this;
        // Offline, only a toast warns the user; the page load started in onCreateView is not
        // retried.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "偵測到網路不穩，煩請稍後再試!", Toast.LENGTH_LONG).show();
        }
    }
}
