/*
 * Shows the member's invite code next to two web pages about the invite event, and lets the member
 * copy or share it. On start, member data is fetched on an IO thread with the stored UUID and
 * password; on success it fills tvShareCode and the code and message that shareLink sends. A
 * separate OkHttp call posts the member UUID to get_user_info and reacts on the UI thread only to
 * a non-success err_msg. After a share made while no showRate preference is stored, returning to
 * this page shows a rating dialog and stores showRate as "true".
 */
package tw.com.callanex.isf.member;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.ActivityInviteFriendsBinding;
import tw.com.callanex.isf.Adapter.ObjectTypeAdapter;
import tw.com.callanex.isf.BaseAppCompatActivity;
import tw.com.callanex.isf.Entity.Model_Json;
import tw.com.callanex.isf.MyFavoriteState;
import tw.com.callanex.isf.member.entity.GetMebDataReq;
import tw.com.callanex.isf.member.entity.GetMebDataRes;
import tw.com.callanex.isf.util.MobileAppMetroServiceAPIUtils;
import tw.com.callanex.isf.util.SingleHttpClient;
import tw.com.callanex.isf.util.TrtcUtil;

public class InviteFriendsActivity extends BaseAppCompatActivity {
    private static final String logTag = "InviteFriendsActivity";

    private ActivityInviteFriendsBinding activityInviteFriendsBinding;

    /**
     * Both are filled by onMemberDataLoaded and stay null until member data arrives; shareLink
     * uses whatever they hold at click time.
     */
    private String MyInviteCode;
    private String MyInviteCodeMessage;
    /**
     * Set by shareLink when no showRate value is stored yet; onResume checks it to show the rating
     * dialog.
     */
    private Boolean shareLink_Flag = false;
    /**
     * Opened in onCreate right after init, before any click or onResume can read it.
     */
    SharedPreferences mSPFSettings;
    SharedPreferences.Editor Ed_SP;


    /**
     * 讀取會員資料
     */
    private void loadMemberData() {
        // The response is posted to the main thread, so it is handled only after init returns. Its
        // code therefore replaces the " " placeholder that init sets afterwards. Failures are only
        // logged and the code view stays blank.
        Observable.fromCallable(() -> {
                    return requestMemberData();
                }).subscribeOn(Schedulers.io()) // 在 IO 執行緒中執行耗時操作
                .observeOn(AndroidSchedulers.mainThread()) // 在主執行緒中處理耗時操作結果
                .subscribe(resp -> onMemberDataLoaded(resp),
                        e -> Log.e(logTag, "getMebData error: " +  Log.getStackTraceString(e)));
    }

    /**
     * 呼叫 BE 取得會員資訊
     */
    private GetMebDataRes requestMemberData() throws Exception {
        // 取得會員資料
        GetMebDataReq req = new GetMebDataReq();
        // Sends the credentials stored on the device; this runs on the IO thread started by
        // loadMemberData.
        req.setUUID(TrtcUtil.getMemberUUID(this));
        req.setPassWord(TrtcUtil.getMemberPassword(this));
        GetMebDataRes memberData = MobileAppMetroServiceAPIUtils.getMebData(req);
        return memberData;
    }

    /**
     * 接收 BE 回覆的會員資料
     */
    private void onMemberDataLoaded(GetMebDataRes resp) {
        // A null response or a false status leaves the code view and both fields unchanged.
        if (resp != null && resp.isStatus()) {
            // 更新會員邀請碼資訊
            activityInviteFriendsBinding.tvShareCode.setText(resp.getData().getMyInviteCode());
            MyInviteCode = resp.getData().getMyInviteCode();
            MyInviteCodeMessage = resp.getData().getMyInviteCodeMessage();
        }
    }

    /**
     * 接收返回按鈕按下事件。
     */
    private void onBackClicked(View v) {
        finish();
    }


    private void onRateClicked(AlertDialog dialog, View v) {
         // 紀錄 log
        SingleHttpClient.sendLogv2(this, "rate_A","InviteFriends");
        // Logs the rating event first, then opens the store page and closes the dialog.
        openPlayStore();
        dialog.dismiss();
    }

    private void openPlayStore() {
        // Opens the store details page for this app's own package name through ACTION_VIEW.
        Intent goToMarket = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
        InviteFriendsActivity.this.startActivity(goToMarket);
    }

    /**
     * 顯示給予評分對話框。
     */
    private void showRateDialog() {

        LayoutInflater inflater = getLayoutInflater();
        // Inflated with no parent because the dialog hosts the view, not a layout in this page.
        View customLayout = inflater.inflate(R.layout.iosdialog, null);
        TextView tvTitle = customLayout.findViewById(R.id.title);
        Button positiveButton = customLayout.findViewById(R.id.positiveButton);
        Button negativeButton = customLayout.findViewById(R.id.negativeButton);
        tvTitle.setText(" ");
        ((TextView)customLayout.findViewById(R.id.message)).setText("若您喜歡Go App的活動，希望您給我們一點鼓勵");

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(customLayout);

        // The dialog is created before the listeners are set, so both buttons dismiss this same
        // instance.
        AlertDialog dialog = builder.create();
        positiveButton.setText("給予好評");
        negativeButton.setText("暫不評分");
        positiveButton.setOnClickListener(v -> onRateClicked(dialog, v));
        negativeButton.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    @Override
    protected void init() {
        // Runs the base class setup first; onCreate calls this method explicitly.
        super.init();

        // 初始化 viewBinding
        activityInviteFriendsBinding = ActivityInviteFriendsBinding.inflate(getLayoutInflater());
        activityInviteFriendsBinding.titlebar.tvHeader2024.setText(R.string.invite_friends);
        activityInviteFriendsBinding.titlebar.ivBack2024.setOnClickListener(this::onBackClicked);
        setContentView(activityInviteFriendsBinding.getRoot());

        // Zoom support is set to true here and to false again below. The later call is the one in
        // effect, and the same holds for the repeated JavaScript setting. The second WebView
        // follows the same pattern.
        activityInviteFriendsBinding.wvInviteInfo.getSettings().setBuiltInZoomControls(true);
        activityInviteFriendsBinding.wvInviteInfo.getSettings().setDisplayZoomControls(false); //隱藏缩放按钮
        activityInviteFriendsBinding.wvInviteInfo.getSettings().setSupportZoom(true); //可以缩放
        activityInviteFriendsBinding.wvInviteInfo.getSettings().setJavaScriptEnabled(true); //启用javascript
        activityInviteFriendsBinding.wvInviteInfo.setHorizontalScrollBarEnabled(false);//水平不显示
        activityInviteFriendsBinding.wvInviteInfo.setVerticalScrollBarEnabled(false); //垂直不显示

        // Overview mode with a wide viewport scales the page to fit the view's width.
        activityInviteFriendsBinding.wvInviteInfo.getSettings().setLoadWithOverviewMode(true);
        activityInviteFriendsBinding.wvInviteInfo.getSettings().setUseWideViewPort(true);

        activityInviteFriendsBinding.wvInviteInfo.getSettings().setJavaScriptEnabled(true);
        activityInviteFriendsBinding.wvInviteInfo.getSettings().setSupportZoom(false);
        activityInviteFriendsBinding.wvInviteInfo.loadUrl("https://web.transit.example/event/appinvitation/step.html");

        activityInviteFriendsBinding.wvActivityInfo.getSettings().setBuiltInZoomControls(true);
        activityInviteFriendsBinding.wvActivityInfo.getSettings().setDisplayZoomControls(false); //隱藏缩放按钮
        activityInviteFriendsBinding.wvActivityInfo.getSettings().setSupportZoom(true); //可以缩放
        activityInviteFriendsBinding.wvActivityInfo.getSettings().setJavaScriptEnabled(true); //启用javascript
        activityInviteFriendsBinding.wvActivityInfo.setHorizontalScrollBarEnabled(false);//水平不显示
        activityInviteFriendsBinding.wvActivityInfo.setVerticalScrollBarEnabled(false); //垂直不显示

        activityInviteFriendsBinding.wvActivityInfo.getSettings().setLoadWithOverviewMode(true);
        activityInviteFriendsBinding.wvActivityInfo.getSettings().setUseWideViewPort(true);

        activityInviteFriendsBinding.wvActivityInfo.getSettings().setJavaScriptEnabled(true);
        activityInviteFriendsBinding.wvActivityInfo.getSettings().setSupportZoom(false);
        activityInviteFriendsBinding.wvActivityInfo.loadUrl("https://web.transit.example/event/appinvitation/kv.html");

        loadMemberData();

        activityInviteFriendsBinding.btInvitefriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareLink(InviteFriendsActivity.this);
            }
        });

        // Once the step page has loaded, the injected script sets the body width to 100% and hides
        // horizontal overflow, in line with the disabled horizontal scroll bar.
        activityInviteFriendsBinding.wvInviteInfo.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                view.measure(0, 0);
                activityInviteFriendsBinding.wvInviteInfo.loadUrl("javascript:(function() { document.body.style.width = '100%'; document.body.style.overflowX = 'hidden'; })()");
            }
        });

        // Placeholder until member data arrives; a copy made before then puts " " on the
        // clipboard.
        activityInviteFriendsBinding.tvShareCode.setText(" ");
        activityInviteFriendsBinding.ivInvitefriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies whatever the view currently shows, so the copied value always matches the
                // displayed code.
                String Code = activityInviteFriendsBinding.tvShareCode.getText().toString();
                ClipboardManager clipboardManager = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("InviteFriends Code Copied Text", Code);
                // Without a clipboard service the click does nothing.
                if (clipboardManager !=null)
                {
                    clipboardManager.setPrimaryClip(clipData);
                }
            }
        });
        try {
            String memberUUID = TrtcUtil.getMemberUUID(this).trim();
            // The body is a one-field JSON object carrying the trimmed member UUID.
            RequestBody body = RequestBody.create("{ \"user_id\" : \"" + memberUUID + "\" }", MediaType.parse("application/json"));

            // enqueue runs the callbacks on an OkHttp worker thread. UI work inside them must go
            // through runOnUiThread, and exceptions thrown there are not caught by the catch
            // below.
            Member_mpAPI.getCallByOKHttp(getString(R.string.ITRIAPI) + "/get_user_info", body,
                    Member_mpAPI.get_token(this)).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    // isSuccessful covers every 2xx code. The inner check lets only 200 be parsed,
                    // other 2xx codes are just logged, and non-2xx responses are ignored.
                    if (response.isSuccessful())
                    {
                        if (response.code() == 200) {
                            final String myResponse = response.body().string();
                            Gson gson = new GsonBuilder()
                                    .registerTypeAdapter(new TypeToken<Map<String, Object>>(){}.getType(), new ObjectTypeAdapter())
                                    .create();

                            Model_Json.MRTP_Resp res = gson.fromJson(myResponse, Model_Json.MRTP_Resp.class);
                            // The data part is parsed again from its toString text into
                            // MRTP_UserInfo.
                            Model_Json.MRTP_UserInfo r = res.getData() == null ? null : gson.fromJson(res.getData().toString(), Model_Json.MRTP_UserInfo.class);

                            // Only err_msg decides the outcome, compared ignoring case; on success
                            // the UI runnable does nothing.
                            if (res.getErr_msg().equalsIgnoreCase("success")) {
                                InviteFriendsActivity.this.runOnUiThread(() -> {


                                });

                            } else {
                                // Toast 需在主執行緒顯示
                                InviteFriendsActivity.this.runOnUiThread(() ->
                                        Toast.makeText(InviteFriendsActivity.this, "系統忙碌中(" + res.getErr_code() + ")", Toast.LENGTH_SHORT).show());
                                return;

                            }
                        }
                        else {
                            Log.d("InviteFriends", "系統忙碌中(HTTP:" + response.code() + ")");
                            response.close();
                        }
                    }
                    else {
                        response.close();
                    }
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Reached only by exceptions thrown on this thread while building or enqueuing the
            // request. A failed network call goes to onFailure, which only prints the trace.
            Toast.makeText(this, "系統忙碌中(999)", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(logTag, "onCreate");
        init();

        // The showRate key in this store is read by shareLink and written by onResume.
        mSPFSettings = MyFavoriteState.getContext().getSharedPreferences("COLLECTRATE", Context.MODE_PRIVATE);
        String showRate = mSPFSettings.getString("showRate", "");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(logTag, "onResume");
        // Runs on every resume, including the return from the share chooser after shareLink has
        // set the flag.
        if(shareLink_Flag == true)
        {
            shareLink_Flag = false;
            showRateDialog();
            Ed_SP = mSPFSettings.edit();
            // Storing "true" stops shareLink from setting the flag on later shares once the prompt
            // has been shown.
            Ed_SP.putString("showRate", "true");
            Ed_SP.apply();
        }
    }

    public void shareLink(Context context) {
        // 紀錄 log
        SingleHttpClient.sendLogv2(context, "shareLink_myinvitecode_A",MyInviteCode );
        String textToSend = MyInviteCodeMessage;

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "好友邀請");
        shareIntent.putExtra(Intent.EXTRA_TEXT, textToSend);
        context.startActivity(Intent.createChooser(shareIntent, "好友邀請"));

        // An empty value means no rating prompt has been stored as shown yet; setting the flag
        // makes the next onResume show it.
        if(mSPFSettings.getString("showRate", "").equals("")) {
            shareLink_Flag = true;
        }
    }
}
