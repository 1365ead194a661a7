/*
 * Drives the 2025 stamp-collection hub screen. On a first visit, recorded in the COLLECTRATE
 * preferences, onCreate plays a one-shot intro GIF while all touches are swallowed, and it binds a
 * set of image buttons to one shared click listener. That listener allows one tap per second,
 * checks connectivity for most buttons, and opens either a native activity or StampsBookViewWeb
 * with an "Action" extra naming the page. onResume re-reads the launching intent's action, applies
 * the ended-campaign layout, and handles the fromSubView and 2025集章 actions. Static helpers store
 * and read a collect token in separate collect_perf preferences.
 */
package tw.com.callanex.isf.CollectStamps.TwentyFiveVersion;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Main_2024Activity;
import tw.com.callanex.isf.MyFavoriteState;
import tw.com.callanex.isf.util.IntentUtil;

public class CollectStampsMain extends AppCompatActivity {
    /**
     * This flag gates the redeem button: while it is false, a tap shows a warning dialog instead
     * of opening the redeem page.
     */
    private Boolean IsParticipated = false;
    String intentAction;
    private int Status; //0開放;1未開放;2結束
    private ConstraintLayout activity_main;
    private ImageView main_title;
    Intent intent;
    /**
     * Holds the time in milliseconds of the last accepted click. Because it starts at 0, the first
     * click always passes isRapidClick.
     */
    private long lastClickTime = 0;
    private TextView tv_notice;
    private ScrollView sv_get_stamp_view;
    private ImageView iv_intro;

    // 控制觸控事件的旗標
    private boolean blockTouch = false;

    /**
     * button_winning is bound to R.id.bt_6 in onCreate, so bt_6 has no numbered field of its own.
     */
    ImageView button_1, button_2, button_3, button_4, button_5, button_7, button_winning;
    // 文宣按鈕
    ImageView activity_bt;
    // 寶貝兌換按鈕
    ImageView bt_redeem_gifts;
    // TripMap的SharedPreferences物件
    SharedPreferences mTripMapFragmentSettings;
    // TripMap的SharedPreferences Editor物件
    SharedPreferences.Editor Ed_SP;
    /**
     * Read once in onCreate. An empty value or "false" means the intro GIF has not been shown yet,
     * and the "true" written back to the preferences does not update this field.
     */
    String showNotice;

    /**
     * Returns the token saved by setCollectStampToken, or an empty string when none is stored.
     * Both methods use the collect_perf file and the collect_token key, so the two must change
     * together.
     */
    public static String getCollectStampToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("collect_perf", MODE_PRIVATE);
        return prefs.getString("collect_token", "");
    }


    // 2025集章活動點擊事件
    View.OnClickListener btClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Each tap must first pass the one-second throttle, and a rejected tap is dropped
            // without feedback. Most branches then need a connection and show a toast without one.
            if (isRapidClick()) return;
            switch (view.getId()) {
                case R.id.bt_redeem_gifts://寶貝兌換
                    if (IsParticipated) {
                        if (!CollectStampsMain.this.isNetworkAvailable()) {

                            Toast.makeText(view.getContext(), "請檢查網路連線", Toast.LENGTH_LONG).show();

                        } else {
                            // With CLEAR_TOP, an instance of StampsBookViewWeb already in the task
                            // has the activities above it cleared. The Action extra tells that
                            // page which content to load.
                            intent = new Intent(CollectStampsMain.this, StampsBookViewWeb.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("Action", "redeemgifts");
                            startActivity(intent);
                        }
                    } else {
                        showMessageDialog(false, "請先進行集章再兌換好禮");
                    }

                    break;

                case R.id.bt_1:
                    if (!CollectStampsMain.this.isNetworkAvailable()) {
                        Toast.makeText(view.getContext(), "請檢查網路連線", Toast.LENGTH_LONG).show();
                    } else {
                        IntentUtil.goAppInnerPage(CollectStampsMain.this, CollectStampsStartCollect.class);
                    }
                    break;
                case R.id.bt_2:
                    // bt_2 opens the daily view without the connectivity check the other pages
                    // use.
                    IntentUtil.goAppInnerPage(CollectStampsMain.this, StampsDailyView.class);

                    break;
                case R.id.bt_3: // 我要挑戰

                    // 檢查網路連線
                    if (!CollectStampsMain.this.isNetworkAvailable()) {
                        Toast.makeText(view.getContext(), "請檢查網路連線", Toast.LENGTH_LONG).show();
                    } else {
                        intent = new Intent(CollectStampsMain.this, StampsBookViewWeb.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("Action", "GoMission");
                         startActivity(intent);
                    }
                    break;
                case R.id.bt_4: // 專屬集章冊

                    // 檢查網路連線
                    if (!CollectStampsMain.this.isNetworkAvailable()) {

                        Toast.makeText(view.getContext(), "請檢查網路連線", Toast.LENGTH_LONG).show();

                    } else {
                        IntentUtil.goAppInnerPage(CollectStampsMain.this, StampsBookView.class);
                    }
                    break;
                case R.id.bt_5: // 我的排行榜

                    // 檢查網路連線
                    if (!CollectStampsMain.this.isNetworkAvailable()) {

                        Toast.makeText(view.getContext(), "請檢查網路連線", Toast.LENGTH_LONG).show();

                    } else {
                        IntentUtil.goAppInnerPage(CollectStampsMain.this, MyRankings.class);
                    }
                    break;
                // bt_6 is the view held in button_winning, and StampsBookViewWeb loads its page
                // with the winning action.
                case R.id.bt_6: // 中獎名單

                    // 檢查網路連線
                    if (!CollectStampsMain.this.isNetworkAvailable()) {

                        Toast.makeText(view.getContext(), "請檢查網路連線", Toast.LENGTH_LONG).show();

                    } else {
                        intent = new Intent(CollectStampsMain.this, StampsBookViewWeb.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("Action", "winning");
                        startActivity(intent);
                    }
                    break;
                // bt_7 and activity_bt send the same activity action, so both reach the same web
                // page. bt_7 is only made visible by showEndedState.
                case R.id.bt_7:
                    // 檢查網路連線
                    if (!CollectStampsMain.this.isNetworkAvailable()) {

                        Toast.makeText(view.getContext(), "請檢查網路連線", Toast.LENGTH_LONG).show();

                    } else {
                        intent = new Intent(CollectStampsMain.this, StampsBookViewWeb.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("Action", "activity");
                         startActivity(intent);
                    }
                    break;
                case R.id.activity_bt: // 文宣按鈕
                    // 檢查網路連線
                    if (!CollectStampsMain.this.isNetworkAvailable()) {

                        Toast.makeText(view.getContext(), "請檢查網路連線", Toast.LENGTH_LONG).show();

                    } else {
                        intent = new Intent(CollectStampsMain.this, StampsBookViewWeb.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("Action", "activity");
                         startActivity(intent);
                    }
                    break;
                case R.id.bt_info:
                    // 檢查網路連線
                    if (!CollectStampsMain.this.isNetworkAvailable()) {

                        Toast.makeText(view.getContext(), "請檢查網路連線", Toast.LENGTH_LONG).show();

                    } else {
                        IntentUtil.goAppInnerPage(CollectStampsMain.this, ColloectStampsActivityMethod.class);
                    }
                    break;
            }
        }
    };

    /**
     * Returns true only when a ConnectivityManager exists and reports an active, connected
     * network. A missing manager or no active network gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }
        return false;
    }


    // Glide：在分開的 Image View 播 GIF
    private void showIntroGif() {
        // Glide decodes the resource as a GifDrawable and passes it to a custom ImageViewTarget,
        // so the drawable can be set up before it starts.
        Glide.with(this)
                .asGif()
                .load(R.drawable.intro_gif)
                .into(new ImageViewTarget<GifDrawable>(iv_intro) {
                    @Override
                    protected void setResource(GifDrawable resource) {
                        // 固定GIF動畫於iv_intro上演出
                        iv_intro.setImageDrawable(resource);

                        // Touch blocking and the end callback are set only when a drawable
                        // arrives. On that path the main layout is revealed only by
                        // onAnimationEnd.
                        if (resource != null) {
                            // 設定 GIF 播放次數為 1 次（只播放一次）
                            resource.setLoopCount(1);
                            // 在播放前啟動觸控攔截
                            blockTouch = true;
                            // 註冊動畫結束的回調（需要 AndroidX 支援）
                            resource.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                                @Override
                                public void onAnimationEnd(Drawable drawable) {
                                    super.onAnimationEnd(drawable);
                                    // The view changes are posted to the UI thread. Once the
                                    // single loop ends, the intro is hidden, the main layout is
                                    // shown and touches are allowed again.
                                    runOnUiThread(() -> {
                                        // 動畫結束後隱藏 iv_intro 並顯示主內容
                                        iv_intro.setVisibility(View.GONE);
                                        activity_main.setVisibility(View.VISIBLE);
                                        blockTouch = false;
                                    });
                                }
                            });
                            // 開始播放 GIF 動畫
                            resource.start();
                        }
                    }
                });
    }

    // 點擊事件加禁止馬上點二次的判定
    private boolean isRapidClick() {
        // Example: an accepted click at 5000 ms stores 5000. A click at 5600 is rejected (600 <
        // 1000) and leaves lastClickTime unchanged, so a click at 6100 passes (1100 ms) and
        // becomes the new reference.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < 1000) {
            return true;
        } else {
            lastClickTime = currentTime;
            return false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 如果 blockTouch 為 true，就直接攔截所有觸控事件，不讓事件傳遞給下層
        if (blockTouch) {
            // Returning true consumes the event before any child view sees it, so while the intro
            // plays no button can be tapped and nothing scrolls.
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void showMessageDialog(boolean isSuccess, String message) {

        // isSuccess chooses between a success dialog and a warning dialog; both share the same
        // title and confirm text.
        int dialogType = isSuccess ? SweetAlertDialog.SUCCESS_TYPE : SweetAlertDialog.WARNING_TYPE;
        new SweetAlertDialog(this, dialogType)
                .setTitleText("提示")
                .setContentText(message)
                .setConfirmText("確定").show();
    }

    /**
     * Switches the hub to its ended layout: it hides the notice, the first two buttons and the
     * redeem button, shows bt_7, and swaps the title for the end image. It is called from onResume
     * on every resume.
     */
    private void showEndedState() {
        Status = 2;

        tv_notice.setVisibility(View.GONE);
        button_1.setVisibility(View.GONE);
        button_2.setVisibility(View.GONE);
        button_7.setVisibility(View.VISIBLE);
        bt_redeem_gifts.setVisibility(View.GONE);
        // Glide is bound to the application context here, so the load is not tied to this
        // activity's lifecycle.
        Glide.with(getApplication())
                .load(R.drawable.main_title_2025_end)
                .into(main_title);
        // Taps stop reaching the listener once the view is not clickable. This holds only because
        // it runs after onCreate's setOnClickListener, which sets clickable back to true.
        activity_bt.setClickable(false);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1000 is handled. The scanner opens when the first requested permission
        // is granted, while a denied or empty result, such as a cancelled prompt, shows a toast.
        if (requestCode == 1000) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                IntentUtil.goAppInnerPage(CollectStampsMain.this, CollectStampsScanQRcode.class);
            } else {
                Toast.makeText(this, "您必須使用同意相機才可繼續，請至應用程式資訊查看相機權限是否開啟", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * apply() writes to disk asynchronously, but the in-memory preferences update at once, so
     * getCollectStampToken right after sees the new token.
     */
    public static void setCollectStampToken(Context context, String token) {
        SharedPreferences prefs = context.getSharedPreferences("collect_perf", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("collect_token", token);
        editor.apply();
    }

    /**
     * Registers a back callback tied to this activity's lifecycle. The fromSubView action sends
     * the user to Main_2024Activity with ToHome before finishing, and any other or null action
     * just finishes.
     */
    public void OnBackPressedDispatcher() {
        getOnBackPressedDispatcher().addCallback(this,
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        // Handle the back button event
                        if (intentAction != null) {
                            if (intentAction.equals("fromSubView")) {
                                IntentUtil.goAppMainPage(CollectStampsMain.this, Main_2024Activity.class, "ToHome");
                                finish();
                            } else {
                                //on back return
                                finish();
                            }
                        } else {
                            finish();
                        }
                    }

                });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_stamps_main_2025);
        OnBackPressedDispatcher();

        // TripMap的SharedPreferences物件
        mTripMapFragmentSettings = MyFavoriteState.getContext().getSharedPreferences("COLLECTRATE",
                Context.MODE_PRIVATE);
        // An empty default means no record exists yet, and the intro check below treats that like
        // "false".
        showNotice = mTripMapFragmentSettings.getString("showNotice", "");
        showNotice = mTripMapFragmentSettings.getString("showNotice", "");

        activity_main = findViewById(R.id.activity_main);
        sv_get_stamp_view = findViewById(R.id.sv_get_stamp_view);
        main_title = findViewById(R.id.main_title);
        // The title starts with the animated image, and showEndedState swaps it for the end image
        // during onResume.
        Glide.with(getApplication())
                .load(R.drawable.main_title_2025_gif)
                .into(main_title);
        // The main layout starts hidden, so either the intro GIF's end callback or the else branch
        // below decides when it appears.
        activity_main.setVisibility(View.GONE);

        tv_notice = findViewById(R.id.tv_notice);
        tv_notice.setText("集章漫遊GO！ 送你捷運點！");

        iv_intro = findViewById(R.id.iv_intro);
        bt_redeem_gifts = findViewById(R.id.bt_redeem_gifts);
        // 文宣按鈕
        activity_bt = findViewById(R.id.activity_bt);
        Glide.with(getApplication())
                .load(R.drawable.main_stamps_2025_bt6n)
                .into(bt_redeem_gifts);
        bt_redeem_gifts.setVisibility(View.VISIBLE);
        activity_bt.setOnClickListener(btClickListener);
        bt_redeem_gifts.setOnClickListener(btClickListener);

        button_1 = findViewById(R.id.bt_1);
        Glide.with(getApplication())
                .load(R.drawable.main_stamps_2025_bt1)
                .into(button_1);
        button_1.setOnClickListener(btClickListener);

        button_2 = findViewById(R.id.bt_2);
        Glide.with(getApplication())
                .load(R.drawable.main_stamps_2025_bt2)
                .into(button_2);
        button_2.setOnClickListener(btClickListener);

        button_3 = findViewById(R.id.bt_3);
        Glide.with(getApplication())
                .load(R.drawable.main_stamps_2025_bt3)
                .into(button_3);
        button_3.setOnClickListener(btClickListener);

        button_4 = findViewById(R.id.bt_4);
        Glide.with(getApplication())
                .load(R.drawable.main_stamps_2025_bt4)
                .into(button_4);
        button_4.setOnClickListener(btClickListener);

        button_5 = findViewById(R.id.bt_5);
        Glide.with(getApplication())
                .load(R.drawable.main_stamps_2025_bt5)
                .into(button_5);
        button_5.setOnClickListener(btClickListener);

        // bt_6 is kept in button_winning and shows the bt7 drawable, while bt_7 shows bt8.
        button_winning = findViewById(R.id.bt_6);
        Glide.with(getApplication())
                .load(R.drawable.main_stamps_2025_bt7)
                .into(button_winning);
        button_winning.setOnClickListener(btClickListener);

        button_7 = findViewById(R.id.bt_7);
        Glide.with(getApplication())
                .load(R.drawable.main_stamps_2025_bt8)
                .into(button_7);
        button_7.setOnClickListener(btClickListener);
        // bt_7 starts hidden, and showEndedState reveals it.
        button_7.setVisibility(View.GONE);

        // 第一次進入時播放開場 GIF
        if (showNotice.isEmpty() || showNotice.equals("false")) {
            showIntroGif();
            // 新增TripMap的SharedPreferences物件的資料
            Ed_SP = mTripMapFragmentSettings.edit();
            Ed_SP.putString("showNotice", "true");
            Ed_SP.apply();
        } else {
            // Returning visitors skip the intro, and the main layout is shown at once with touches
            // allowed.
            iv_intro.setVisibility(View.GONE);

            activity_main.setVisibility(View.VISIBLE);
            blockTouch = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        Intent receiveIntent = getIntent();
        // The action is read from the same intent object on every resume. setAction below changes
        // that object, so later resumes see the new action.
        intentAction = receiveIntent.getAction();

        // Runs on every resume, so the views that showEndedState hides are hidden again each time.
        showEndedState();

        if (intentAction != null) {
            // Coming back from a sub view skips any intro and unblocks touch at once.
            if (intentAction.equals("fromSubView")) {
                iv_intro.setVisibility(View.GONE);
                activity_main.setVisibility(View.VISIBLE);
                blockTouch = false;
            }

        }

        if (intentAction != null && intentAction.equals("2025集章")) {
            // Uses the same first-visit check as onCreate, with the showNotice value read there.
            if (showNotice.isEmpty() || showNotice.equals("false")) {
                showIntroGif();

                // 新增TripMap的SharedPreferences物件的資料
                Ed_SP = mTripMapFragmentSettings.edit();
                Ed_SP.putString("showNotice", "true");
                Ed_SP.apply();
            } else {
                iv_intro.setVisibility(View.GONE);

                activity_main.setVisibility(View.VISIBLE);
                blockTouch = false;
            }
            // Rewriting the action to main makes this branch run once per delivered intent. Later
            // resumes and the back handler then see main instead of 2025集章.
            receiveIntent.setAction("main");
        }
    }
}
