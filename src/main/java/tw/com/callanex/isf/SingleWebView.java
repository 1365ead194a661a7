/*
 * Shows one web page in a WebView with a title bar and progress bar, and sends some pages on to
 * native screens. start() saves the page title and URL in static fields and launches the activity,
 * and onCreate reads them to set the title bar and load the page. When each page finishes loading,
 * its activity_fun and sub_fun query parameters may open a native screen or show a dialog. When
 * the page asks to pick a file, the WebView callback waits in a field until the launcher returns a
 * result.
 */
package tw.com.callanex.isf;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.member.AddMemberActivity2024;
import tw.com.callanex.isf.member.FillMemberInfoActivity2024;
import tw.com.callanex.isf.member.InviteFriendsActivity;
import tw.com.callanex.isf.member.card.MyCardAddCardActivity;
import tw.com.callanex.isf.member.card.MyCardDetailActivity;
import tw.com.callanex.isf.member.card.MyCardListActivity;
import tw.com.callanex.isf.member.metropoint.shop.MetroPointShopActivity;
import tw.com.callanex.isf.util.IntentUtil;
import tw.com.callanex.isf.util.TrtcUtil;
import tw.com.callanex.isf.util.TrtcUtil_k;

public class SingleWebView extends AppCompatActivity {


    /**
     * Title-bar views looked up in onCreate and handed to TrtcUtil_k.setBarBTNClickEvent along
     * with pageTitle.
     */
    ImageView left_2024, right_2024;
    TextView tvTitle_2024;
    private View include_title_2024;

    /**
     * Static, so one value is shared by every instance: start() writes it and the next onCreate
     * and onBackPressed read it. Both stay null until start() has run at least once.
     */
    static String pageTitle, pageUrl;
    private WebView webView;
    private ProgressBar progressBar;

    /**
     * File-chooser callback waiting for an answer from the page, or null when none is waiting.
     * WebView expects onReceiveValue to be called once per request, so it is cleared after use.
     */
    private ValueCallback<Uri[]> filePathCallback;
    private ActivityResultLauncher<Intent> pickFileLauncher;

    /**
     * Must run from onCreate, because registerForActivityResult is only allowed before the
     * activity reaches STARTED.
     */
    private void initPickFileLauncher() {
        pickFileLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onFileChooserResult);
    }

    /**
     * parseResult turns the result code and data into picked URIs, or null when the user
     * cancelled. Either value goes back to the page, which ends the request.
     */
    private void onFileChooserResult(ActivityResult result) {
        if (filePathCallback == null) {
            return;
        }

        Uri[] uris = WebChromeClient.FileChooserParams.parseResult(
                result.getResultCode(), result.getData());

        filePathCallback.onReceiveValue(uris);
        // Cleared so a later result cannot answer the same request a second time.
        filePathCallback = null;
    }

    /**
     * Sets up the settings and installs both clients. onCreate calls this before loadUrl so the
     * first page already goes through them.
     */
    private void initWebView() {
        // WebSettings
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 啟用DOM儲存
        webSettings.setDomStorageEnabled(true);
        // 設置縮放相關屬性
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        // 禁用檔案訪問
        webSettings.setAllowFileAccess(false);
        // 啟用內容訪問
        webSettings.setAllowContentAccess(true);
        // 設置JavaScript介面
        webView.addJavascriptInterface(webSettings, "Android");

        // This is the same settings object as webSettings, so setBuiltInZoomControls(true)
        // replaces the earlier false. Pinch zoom is on and the on-screen zoom buttons stay hidden.
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Third-party cookies are allowed for this WebView only.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs for every page that finishes loading, including pages reached by links, so
                // routing below can happen in the middle of browsing.
                progressBar.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);

                // Example: a page ending in ?activity_fun=myaccount&sub_fun=CardList gives subFun
                // "cardlist" after lowercasing, which opens MyCardListActivity and closes this
                // page. activity_fun is compared with case intact.
                Uri uri = Uri.parse(url);
                String activityFun = uri.getQueryParameter("activity_fun");
                String subFun = uri.getQueryParameter("sub_fun");
                if (activityFun != null) {
                    if (activityFun.equals("myaccount") && subFun != null) {
                        switch (subFun.toLowerCase()) {
                            // The three card cases call finish(), so back does not return here.
                            // The login, member and invite cases leave this page on the stack.
                            case "cardlist":
                                IntentUtil.goAppInnerPage(SingleWebView.this, MyCardListActivity.class);
                                finish();
                                break;
                            case "carddetail":
                                IntentUtil.goAppInnerPage(SingleWebView.this, MyCardDetailActivity.class);
                                finish();
                                break;
                            case "addcard":
                                IntentUtil.goAppInnerPage(SingleWebView.this, MyCardAddCardActivity.class);
                                finish();
                                break;
                            case "loging":
                                Bundle bundleAddMember = new Bundle();
                                IntentUtil.goAppInnerPage(SingleWebView.this, AddMemberActivity2024.class, bundleAddMember);
                                break;
                            case "addmember":
                                Bundle bundleAddMember2 = new Bundle();
                                IntentUtil.goAppInnerPage(SingleWebView.this, FillMemberInfoActivity2024.class, bundleAddMember2);
                                break;
                            case "invitefriends":
                                // 邀請好友
                                if (TrtcUtil.isMember(SingleWebView.this)) {
                                    Bundle bundleAddMember3 = new Bundle();
                                    IntentUtil.goAppInnerPage(SingleWebView.this, InviteFriendsActivity.class, bundleAddMember3);
                                } else {
                                    TrtcUtil.showMemberExclusive(SingleWebView.this, "此為會員專屬，請先加入/登入會員後再點選活動，謝謝。", AddMemberActivity2024.class);
                                }
                                break;
                            // Any other sub_fun, including an empty one, shows a dialog that
                            // cannot be dismissed by tapping outside it. Confirm opens the store
                            // page in a browser and then ends the process with System.exit. Close
                            // goes to the main page.
                            default:
                                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(SingleWebView.this, SweetAlertDialog.WARNING_TYPE);
                                sweetAlertDialog.setTitleText("提醒");
                                sweetAlertDialog.setContentText("若需查看請更新至最新版APP\n");
                                sweetAlertDialog.setConfirmText("更新");
                                sweetAlertDialog.setCancelable(false);
                                sweetAlertDialog.setConfirmClickListener(dialog -> {
                                    IntentUtil.goToBrowserLink(SingleWebView.this, "https://play.google.com/store/apps/details?id=tw.com.callanex.is.android05");
                                    dialog.dismissWithAnimation();
                                    System.exit(0);
                                });
                                sweetAlertDialog.setCancelButton("關閉", dialog -> {
                                    IntentUtil.goAppMainPage(SingleWebView.this, Main_2024Activity.class, "ToMain");
                                    dialog.dismissWithAnimation();
                                });
                                sweetAlertDialog.show();
                        }
                    }

                    // A separate check rather than an else branch. It only matches
                    // "publicwelfare", which can never also be "myaccount".
                    if (activityFun.equals("publicwelfare")) {
                        if (TrtcUtil.isMember(SingleWebView.this)) {
                            // The "source" extra tells MetroPointShopActivity how it was opened.
                            // This page closes only when the shop actually opens.
                            Intent intent = new Intent(SingleWebView.this, MetroPointShopActivity.class);
                            intent.putExtra("source", "fromInnerOuterLink");
                            startActivity(intent);
                            finish();
                        } else {
                            TrtcUtil.showMemberExclusive(SingleWebView.this, "此為會員專屬，請先加入/登入會員後再點選活動，謝謝。", AddMemberActivity2024.class);
                        }
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                String scheme = uri.getScheme();

                if ("tel".equalsIgnoreCase(scheme) || "mailto".equalsIgnoreCase(scheme)
                        || "sms".equalsIgnoreCase(scheme)) {
                    try {
                        startActivity(new Intent(android.content.Intent.ACTION_VIEW, uri));
                    } catch (ActivityNotFoundException e) {
                        // do nothing
                    }
                    return true;
                }
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100 and is copied directly to the progress bar.
                progressBar.setProgress(newProgress);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                if (SingleWebView.this.filePathCallback != null) {
                    SingleWebView.this.filePathCallback.onReceiveValue(null);
                }

                SingleWebView.this.filePathCallback = filePathCallback;

                Intent intent = fileChooserParams.createIntent();
                pickFileLauncher.launch(intent);

                return true;
            }
        });
    }

    /**
     * bundle must not be null. Missing "Title" or "URL" keys become "". The statics are set before
     * startActivity so that onCreate sees them.
     */
    public static void start(Context context, String url, Bundle bundle) {
        Intent intent = new Intent(context, SingleWebView.class);
        intent.putExtra("extra_url", url);
        pageTitle = bundle.getString("Title", "");
        pageUrl = bundle.getString("URL", "");
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // For three specific page titles, back closes the screen even when there is history. Other
        // pages step back through history, and the screen closes once none is left.
        if (webView.canGoBack()) {
            if(pageTitle.equals("列車動態資訊") || pageTitle.equals("路線擁擠度") || pageTitle.equals("相約列車")){
                finish();
                return;
            }
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_web_view);

        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);

        include_title_2024 = findViewById(R.id.include_title_2024);
        left_2024 = findViewById(R.id.iv_back_2024);
        right_2024 = findViewById(R.id.iv_home_2024);
        tvTitle_2024 = findViewById(R.id.tv_header_2024);

        TrtcUtil_k
                .Companion
                .setBarBTNClickEvent(this, left_2024, right_2024, pageTitle, tvTitle_2024, null, null, null, true);

        initPickFileLauncher();

        initWebView();

        webView.loadUrl(pageUrl);
    }

    @Override
    protected void onDestroy() {
        // Destroys the WebView before super.onDestroy, and only if onCreate got far enough to
        // assign it.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
