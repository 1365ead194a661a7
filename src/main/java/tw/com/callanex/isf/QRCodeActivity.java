/*
 * Shows a member's QR code together with a five-minute refresh countdown, the member's phone
 * number and a total point balance. onCreate starts the countdown and requests the balance. If the
 * network is up, it also requests the user info and a QR token. The token is drawn into a bitmap
 * on a worker thread and posted back to the image view. When the countdown ends, or when the
 * countdown text is tapped after a failed request, the timer is reset and a new token is fetched.
 * The activity's state is shared across these steps: remainingMillis and countDownTimer are shared
 * between the timer helpers, and the view fields are shared with the network callbacks, which post
 * their UI updates through runOnUiThread.
 */
package tw.com.callanex.isf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;

import app.util.AppUtils2;
import app.util.AppUtils;
import app.util.CodeBitmapFactory;
import app.util.LogSender;
import app.util.MetroUi;
import app.util.Navigator;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Entity.Model_Json;
import tw.com.callanex.isf.member.MemberApi;

import tw.com.callanex.isf.Adapter.ObjectTypeAdapter;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.MediaType;
import okhttp3.RequestBody;

@Deprecated
public class QRCodeActivity extends AppCompatActivity {

    private TextView countdownText;
    private CountDownTimer countDownTimer;
    /**
     * 5 * 60 * 1000 = 300000 ms. onTick overwrites this value on every tick, and restTimer sets it
     * back to 300000, so a new CountDownTimer always starts from the current value.
     */
    private long remainingMillis = 5 * 60 * 1000;

    private ImageView qrImage;
    private TextView memberIdText;
    private TextView pointText;

    String title;
    /**
     * Lowercased in onCreate. It is matched by substring both to hide the home button and to
     * choose where the back button goes.
     */
    String from;

    /**
     * Logs on the calling thread and posts the toast to the UI thread, so it can be called from a
     * network callback.
     */
    public static void logAndToast(Activity act, String tag, String msg) {
        Log.d(tag, msg);
        act.runOnUiThread(() -> showToast(act, msg));

    }

    /**
     * Keeps bitmap creation off the main thread. generateQrBitmap posts the finished bitmap back
     * to the UI thread itself.
     */
    private void loadQrCodeAsync(String qrToken) {

        new Thread(() -> {
            generateQrBitmap(qrToken);
        }).start();
    }

    /**
     * Sends {"user_id": uuid} with a bearer token to the API base plus /get_balance. The call is
     * enqueued, so the response arrives on a background thread. Any exception thrown while the
     * request is being built shows a toast with code 999.
     */
    public static void fetchBalance(Activity fromAct, TextView txtView) {

        try {
            MediaType JSON = MediaType.parse("application/json");
            JsonObject bodyJson = new JsonObject();
            bodyJson.addProperty("user_id", AppUtils2.getUuid(fromAct));
            String bodyStr = bodyJson.toString();
            RequestBody body = RequestBody.create(JSON, bodyStr);
            String url = fromAct.getString(R.string.ITRIAPI) + "/get_balance";
            String token = MemberApi.getAccessToken(fromAct);
            var rsp = MemberApi.postWithBearer(url, body, token);

            rsp.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {

                        // isSuccessful accepts any 2xx code, so this branch only logs 2xx answers
                        // other than 200, and nothing is shown for them.
                        if (response.code() != 200) {
                            Log.d("QRcodeActivity", "系統忙碌中(HTTP:" + response.code() + ")");
                        } else {

                            Gson gson = new Gson();
                            Model_Json.MRPT_Points_Resp R = gson.fromJson(response.body().string(), Model_Json.MRPT_Points_Resp.class);
                            response.body().close();
                            response.close();

                            // The err_msg text is compared to "success" ignoring case. Any other
                            // value leaves the balance text unchanged.
                            if (!R.getErr_msg().equalsIgnoreCase("success"))
                            {
                                R.getErr_code();
                            } else {
                                // A null balances list also leaves the text unchanged. The actual
                                // drawing happens on the UI thread.
                                if (R.getData().getBalances() != null)
                                    fromAct.runOnUiThread(() -> showBalance(R, txtView, fromAct));

                            }
                        }

                    }
                    response.close();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            logAndToast(fromAct, "getCouponUnGetCount", "系統忙碌中(999)");
        }
    }

    /**
     * Adds up point_amount across all balance entries. An empty list gives 0. For example, entries
     * of 30 and 20 produce "50點" and the log code "ITRI2-50".
     */
    private static void showBalance(Model_Json.MRPT_Points_Resp R, TextView txView, Activity fromAct) {

        int amt = 0;
        List<Model_Json.MRPT_Points> lst = null;

        if (R.getData().getBalances().size() > 0) {
            lst = R.getData().getBalances();
            for (Model_Json.MRPT_Points p : lst) {
                amt += p.getPoint_amount();
            }
        }
        txView.setText(amt + "點");
        LogSender.sendLog(fromAct, "ITRI2-" + amt);
        Log.d("getBalance", amt + "點");
    }

    /**
     * Cancels the current countdown, resets it to 5:00 and redraws the text. It does not start a
     * new countdown, so every caller follows it with startTimer.
     */
    private void restTimer() {

        countDownTimer.cancel();
        remainingMillis = 5 * 60 * 1000;
        updateCountDownText();
    }

    private static void showToast(Activity act, String txt) {
        Toast.makeText(act, txt, Toast.LENGTH_SHORT).show();
    }

    private void startTimer() {

        // Ticks once per second. Each tick saves the remaining time and redraws the label.
        countDownTimer = new CountDownTimer(remainingMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingMillis = millisUntilFinished;
                updateCountDownText();
            }

            @Override
            public void onFinish() {
                // With network: resets, starts a new countdown and fetches a new QR token, so the
                // code refreshes every five minutes. Without network: shows the offline text and
                // stops.
                if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                    restTimer();
                    startTimer();
                    fetchQrCode();
                } else {
                    countdownText.setText("無網路.....");
                    stopTimer();
                }
            }
        }.start();
    }


    /**
     * Cancels whichever countdown is current. onCreate calls startTimer before any path that can
     * reach here, so countDownTimer is already set.
     */
    private void stopTimer() {
        countDownTimer.cancel();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops ticks from writing to the views of a destroyed activity.
        stopTimer();
        super.onDestroy();
    }

    private void showQrBitmap(Bitmap bmp) {
        qrImage.setImageBitmap(bmp);
    }

    private void generateQrBitmap(String qrToken) {
        // The code is drawn as a 600-pixel bitmap. The decoded drawable is passed to createQrCode
        // together with the token.
        int qrSize = 600;
        var icon = BitmapFactory.decodeResource(getResources(), R.drawable.cis_1);
        var bmp = CodeBitmapFactory.createQrCode(qrToken, qrSize, icon);
        runOnUiThread(() -> showQrBitmap(bmp));
    }


    /**
     * Splits the remaining time into whole minutes and seconds. For example, 125000 ms gives 125
     * s, so 2 minutes and 5 seconds, shown as "02:05".
     */
    private void updateCountDownText() {
        int minutes = (int) (remainingMillis / 1000) / 60;
        int seconds = (int) (remainingMillis / 1000) % 60;
        var timerText = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        countdownText.setText("重刷QR Code " + timerText);
    }

    /**
     * "setservice" is checked before "account". If from contains neither, the back button does
     * nothing.
     */
    private void navigateByFrom(View v) {
        if (from.contains("setservice"))
            Navigator.startActivityWithActionAndFinish(this, SetService.class, "SetService");
        else if (from.contains("account"))
            Navigator.startActivityWithActionAndFinish(this, Main_2021Activity.class, "ToAccount");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrcode_activity);

        // getExtras is assumed to be non-null, so this activity must be started with extras.
        // Missing keys fall back to "".
        var extras = getIntent().getExtras();
        title = extras.getString("Title", "");
        from = extras.getString("from", "").toLowerCase();

        var btnback = (ImageView) findViewById(R.id.iv_back);
        var btnhome = (ImageView) findViewById(R.id.iv_home);
        var tvTitle = (TextView) findViewById(R.id.tv_header);
        memberIdText = (TextView) findViewById(R.id.tv_member_id);
        pointText = (TextView) findViewById(R.id.tv_member_point);
        countdownText = (TextView) findViewById(R.id.timer_text_countdown);
        var timer = new Timer();

        tvTitle.setText(title);

        MetroUi.Companion.setupStatusBar(this);

        // The home button is hidden when the activity is opened from the main or account screens.
        if (from.contains("main") || from.contains("account"))
            btnhome.setVisibility(View.GONE);

        qrImage = (ImageView) findViewById(R.id.ivCode);

        btnback.setOnClickListener(v -> this.navigateByFrom(v));

        // The countdown is started before the network check, so the offline branch below has a
        // timer to stop.
        startTimer();
        fetchBalance(this, pointText);
        // Tapping performs the same refresh as the end of the countdown. The view starts out not
        // clickable. Only a failed user-info or QR request makes it clickable, and any response
        // makes it not clickable again.
        countdownText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                    restTimer();
                    startTimer();
                    fetchQrCode();
                } else {
                    countdownText.setText("無網路.....");
                    stopTimer();
                }
            }
        });
        countdownText.setClickable(false);

        memberIdText.setTextColor(ContextCompat.getColor(this, R.color.button_green));

        // Offline, neither request is sent, and the countdown is stopped right after it started.
        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            fetchUserInfo();
            fetchQrCode();
        } else {
            countdownText.setText("無網路.....");
            stopTimer();
        }
    }

    /**
     * Sends the trimmed uuid to /get_user_info and shows the returned phone number in the member
     * id view. The Gson instance registers ObjectTypeAdapter for Map<String, Object> values.
     */
    public void fetchUserInfo() {

        try {
            MediaType JSON = MediaType.parse("application/json");
            String userId = AppUtils2.getUuid(this).trim();
            JsonObject bodyJson = new JsonObject();
            bodyJson.addProperty("user_id", userId);
            String bodyStr = bodyJson.toString();
            RequestBody body = RequestBody.create(bodyStr, JSON);
            String url = this.getString(R.string.ITRIAPI) + "/get_user_info";
            String token = MemberApi.getAccessToken(this);
            var rsp = MemberApi.postWithBearer(url, body, token);

            rsp.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                    // Shows the network-error toast and writes a retry hint into the points view,
                    // then lets the countdown text act as a manual retry button.
                    runOnUiThread(() -> showNetworkError());
                    runOnUiThread(() -> pointText.setText("請點選 重刷QRcode"));
                    countdownText.setClickable(true);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    countdownText.setClickable(false);

                    if (response.isSuccessful()) {

                        if (response.code() != 200) {
                            Log.d("QRcodeActivity", "系統忙碌中(HTTP:" + response.code() + ")");
                        } else {

                            String rspStr = response.body().string();
                            Gson gson = new GsonBuilder()
                                    .registerTypeAdapter(new TypeToken<Map<String, Object>>() {
                                    }.getType(), new ObjectTypeAdapter())
                                    .create();

                            Model_Json.MRTP_Resp R = gson.fromJson(rspStr, Model_Json.MRTP_Resp.class);
                            // data is turned back into text with toString and parsed again as
                            // MRTP_UserInfo. When data is null, DT stays null.
                            Model_Json.MRTP_UserInfo DT = R.getData() == null ? null : gson.fromJson(R.getData().toString(), Model_Json.MRTP_UserInfo.class);

                            if (!R.getErr_msg().equalsIgnoreCase("success")) {
                                String msgErrCode = "系統忙碌中(" + R.getErr_code() + ")";
                                runOnUiThread(() -> {
                                    Toast.makeText(QRCodeActivity.this, msgErrCode, Toast.LENGTH_SHORT).show();
                                });
                            } else {
                                runOnUiThread(() -> showUserInfo(R, DT));
                            }
                        }
                    }
                    response.close();
                }

                // The guard on getData means DT is never null when getPhone is called.
                private void showUserInfo(Model_Json.MRTP_Resp R, Model_Json.MRTP_UserInfo DT) {

                    if (R.getData() != null) {
                        memberIdText.setText(DT.getPhone());
                    }
                }

                private void showNetworkError() {
                    Toast.makeText(QRCodeActivity.this, "系統忙碌中(900)", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "系統忙碌中(999)", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the stored phone number and password to the QR endpoint. When result equals "true",
     * ignoring case, the returned token goes to loadQrCodeAsync. Any other result shows a toast
     * with the returned error.
     */
    public void fetchQrCode() {

        try {
            MediaType JSON = MediaType.parse("application/json");
            String memberPhone = AppUtils2.getPhoneNumber(this).trim();
            String memberPw = AppUtils2.getPassword(this);
            JsonObject bodyJson = new JsonObject();
            bodyJson.addProperty("MemberPhone", memberPhone);
            bodyJson.addProperty("MemberPW", memberPw);
            String bodyStr = bodyJson.toString();
            RequestBody body = RequestBody.create(JSON, bodyStr);
            String url = this.getString(R.string.ITRIQRCode);
            String token = MemberApi.getAccessToken(this);
            var rsp = MemberApi.postWithBearer(url, body, token);

            rsp.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                    runOnUiThread(() -> showNetworkError());
                    // As in fetchUserInfo, a failure writes the retry hint into the points view
                    // and makes the countdown text clickable.
                    runOnUiThread(() -> pointText.setText("請點選 重刷QRcode"));
                    countdownText.setClickable(true);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    countdownText.setClickable(false);

                    if (response.isSuccessful()) {

                        if (response.code() != 200) {
                            Log.d("QRcodeActivity", "系統忙碌中(HTTP:" + response.code() + ")");
                        } else {

                            String rspStr = response.body().string();
                            Gson gson = new GsonBuilder()
                                    .registerTypeAdapter(new TypeToken<Map<String, Object>>() {
                                    }.getType(), new ObjectTypeAdapter())
                                    .create();

                            Model_Json.QRCODE_Resp R = gson.fromJson(rspStr, Model_Json.QRCODE_Resp.class);

                            // result is compared as text, not as a boolean, so only a string
                            // spelling true in any case counts as success.
                            if (!R.getResult().equalsIgnoreCase("true")) {
                                String msgErrCode = "系統忙碌中(" + R.getError() + ")";
                                runOnUiThread(() -> {
                                    Toast.makeText(QRCodeActivity.this, msgErrCode, Toast.LENGTH_SHORT).show();
                                });
                            } else {
                                runOnUiThread(() -> showQrCode(R));
                            }
                        }
                    }
                    response.close();
                }

                private void showNetworkError() {
                    Toast.makeText(QRCodeActivity.this, "系統忙碌中(900)", Toast.LENGTH_SHORT).show();
                }

                private void showQrCode(Model_Json.QRCODE_Resp R) {

                    // A null token keeps whatever QR image is already displayed.
                    if (R.getToken() != null) {
                        loadQrCodeAsync(R.getToken());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // An exception thrown while the request is being built shows code 999. Errors inside
            // the callbacks are handled there instead.
            Toast.makeText(this, "系統忙碌中(999)", Toast.LENGTH_SHORT).show();
        }
    }
}
