/*
 * Lets a member donate metro points: it loads the current balance, helps the member enter an
 * amount and, once a result comes back, spends the points through two chained API calls. onCreate
 * wires the quick-add buttons and starts the balance load. showMemberBalance stores the balance in
 * metroPointInt and attaches a watcher that restyles the form on every edit. goToNextStep checks
 * the amount against metroPointInt before opening the next-step dialog. A result for request code
 * 3001 with RESULT_OK fetches a transaction ID and then sends usePoint with it; on success the
 * success layout is shown and the screen closes after three seconds.
 */
package tw.com.callanex.isf.member.metropoint.publicwelfare;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.net.HttpURLConnection;

import retrofit2.Response;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.ActivityMetroPointPublicWelfareBinding;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointGetTransactionidReq;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointGetTransactionidRes;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointUsePointReq;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointUsePointRes;
import tw.com.callanex.isf.member.metropoint.utils.TimeUtils;
import tw.com.callanex.isf.util.DialogUtils;
import tw.com.callanex.isf.util.PinPointAPIUtils;
import tw.com.callanex.isf.util.StringUtils;
import tw.com.callanex.isf.util.TrtcUtil;

public class MetroPointPublicWelfareActivity extends AppCompatActivity {

    private ActivityMetroPointPublicWelfareBinding binding;
    /**
     * Spendable balance as a whole number, filled in by showMemberBalance. It stays 0 until the
     * balance arrives, or for good if loading fails, so goToNextStep rejects every positive amount
     * until then.
     */
    private int metroPointInt = 0;

    private Disposable balanceDisposable;

    /**
     * Click on the left Back
     * @param view
     */
    private void onBackClick(View view) {
        finish();
    }

    /** Fills in all available points
     * @param view
     */
    private void fillAllPoints(View view) {
        // Uses metroPointInt directly: a balance of 120 puts "120" in the field, and the text
        // watcher then restyles the form.
        binding.layoutMetroPointToPublicWelfare.etPoint.setText(String.valueOf(metroPointInt));
    }

    /** Adds 50 points to the input
     * @param view
     */
    private void addFiftyPoints(View view) {
        // readPointInput yields 0 for empty or non-numeric text, so an empty field becomes "50".
        // The sum is not checked against the balance here; the watcher and goToNextStep do that.
        int currentPoint = readPointInput();
        binding.layoutMetroPointToPublicWelfare.etPoint.setText(String.valueOf(currentPoint + 50));
    }

    /** Adds 100 points to the input
     * @param view
     */
    private void addHundredPoints(View view) {
        int currentPoint = readPointInput();
        binding.layoutMetroPointToPublicWelfare.etPoint.setText(String.valueOf(currentPoint + 100));
    }

    /** Adds 200 points to the input
     * @param view
     */
    private void addTwoHundredPoints(View view) {
        int currentPoint = readPointInput();
        binding.layoutMetroPointToPublicWelfare.etPoint.setText(String.valueOf(currentPoint + 200));
    }

    /**
     * Validates the input and opens the next step dialog
     * @param view
     */
    private void goToNextStep(View view) {
        // With a balance of 300: 0 or empty input gets the invalid-amount toast, 350 gets the
        // over-limit toast, and 200 opens the dialog with "300" and "200". The points are spent
        // later, in onActivityResult.
        int inputPoint = readPointInput();
        if (inputPoint <= 0) {
            Toast.makeText(this, "請輸入有效的點數", Toast.LENGTH_SHORT).show();
            return;
        } else if (inputPoint > metroPointInt) {
            Toast.makeText(this, "已超過您的點數上限", Toast.LENGTH_SHORT).show();
            return;
        }
        DialogUtils.showNextStepDialog(this, String.valueOf(metroPointInt), String.valueOf(inputPoint));
    }

    // Query your points
    private String loadMemberBalance() throws Exception {
        // Blocking network call, run by loadBalanceAsync on an I/O thread; the balance passes
        // through StringUtils.floorFloat before it is shown.
        return StringUtils.floorFloat(PinPointAPIUtils.queryMemberBalance(this).getMemberBalance());
    }

    /**
     * Runs on the main thread with the balance string. The title shows the string as given, while
     * metroPointInt keeps only its integer part, so "256.0" gives 256. The text watcher is
     * attached here, after the balance is known, and is added once because loadBalanceAsync is
     * called only from onCreate.
     */
    private void showMemberBalance(String floatString) {
        String title = getString(R.string.my_total_points, floatString);
        binding.layoutMetroPointToPublicWelfare.tvTitle.setText(title);
        metroPointInt = (int) Float.parseFloat(floatString);
        binding.layoutMetroPointToPublicWelfare.etPoint.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Parses the raw text on every change; empty text, non-numeric text or a value
                    // too large for int falls into the catch below.
                    int inputValue = Integer.parseInt(s.toString());

                    // Reads metroPointInt through the static accessor on each change, so the
                    // comparison uses the latest balance. For example, 500 against a balance of
                    // 300 shows the over-limit note, greys the next-step button and turns the
                    // input red.
                    if (inputValue > getMetroPointInt(MetroPointPublicWelfareActivity.this)) {
                        // If the number of input points exceeds the upper limit of my points, the points cannot be presented.
                        getBinding(MetroPointPublicWelfareActivity.this).layoutMetroPointToPublicWelfare.tvPointOver.setVisibility(View.VISIBLE);
                        getBinding(MetroPointPublicWelfareActivity.this).layoutMetroPointToPublicWelfare.tvNextStep.setBackgroundResource(R.drawable.bg_disabled_1);
                        getBinding(MetroPointPublicWelfareActivity.this).layoutMetroPointToPublicWelfare.tvNextStep.setTextColor(getColor(R.color.white));
                        getBinding(MetroPointPublicWelfareActivity.this).layoutMetroPointToPublicWelfare.etPoint.setTextColor(ContextCompat.getColor(MetroPointPublicWelfareActivity.this, R.color.red));
                    } else {
                        // If the number of points is legal, you can exchange points.
                        getBinding(MetroPointPublicWelfareActivity.this).layoutMetroPointPublicWelfareSuccess.tvDonateValue.setText(s.toString() + "點");
                        getBinding(MetroPointPublicWelfareActivity.this).layoutMetroPointToPublicWelfare.tvPointOver.setVisibility(View.GONE);
                        getBinding(MetroPointPublicWelfareActivity.this).layoutMetroPointToPublicWelfare.tvNextStep.setBackgroundResource(R.drawable.bg_gradient_stroke);
                        getBinding(MetroPointPublicWelfareActivity.this).layoutMetroPointToPublicWelfare.tvNextStep.setTextColor(getColor(R.color.common_009C77));
                        getBinding(MetroPointPublicWelfareActivity.this).layoutMetroPointToPublicWelfare.etPoint.setTextColor(Color.parseColor("#363636"));
                    }
                } catch (NumberFormatException e) {
                    // Reset the style when the input is invalid
                    getBinding(MetroPointPublicWelfareActivity.this).layoutMetroPointToPublicWelfare.tvPointOver.setVisibility(View.GONE);
                    // Hides the over-limit note but keeps the next-step button looking disabled;
                    // etPoint's text colour is left as it was.
                    getBinding(MetroPointPublicWelfareActivity.this).layoutMetroPointToPublicWelfare.tvNextStep.setBackgroundResource(R.drawable.bg_disabled_1);
                    getBinding(MetroPointPublicWelfareActivity.this).layoutMetroPointToPublicWelfare.tvNextStep.setTextColor(getColor(R.color.white));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * metroPointInt is left at 0, so the form treats the balance as empty.
     */
    private void showMemberBalanceError(Throwable throwable) {
        binding.layoutMetroPointToPublicWelfare.tvTitle.setText("我的點數：未取得資料。");
    }

    private void loadBalanceAsync() {
        balanceDisposable = Observable.fromCallable(this::loadMemberBalance)
                .subscribeOn(Schedulers.io())                    // Network request on an I/O thread
                .observeOn(AndroidSchedulers.mainThread())    // The main thread processes UI update
                .subscribe(
                        this::showMemberBalance,   // success
                        this::showMemberBalanceError           // fail
                );
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMetroPointPublicWelfareBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titlebar.tvTitle.setText("點數做公益");
        binding.titlebar.ivBack.setOnClickListener(this::onBackClick);
        binding.layoutMetroPointToPublicWelfare.btnDonateAll.setOnClickListener(this::fillAllPoints);
        binding.layoutMetroPointToPublicWelfare.btnAdd50.setOnClickListener(this::addFiftyPoints);
        binding.layoutMetroPointToPublicWelfare.btnAdd100.setOnClickListener(this::addHundredPoints);
        binding.layoutMetroPointToPublicWelfare.btnAdd200.setOnClickListener(this::addTwoHundredPoints);
        loadBalanceAsync();
        binding.layoutMetroPointToPublicWelfare.tvNextStep.setOnClickListener(this::goToNextStep); // next step
    }

    @Override
    protected void onDestroy() {
        if (balanceDisposable != null) {
            balanceDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Static accessors that the anonymous TextWatcher uses to read the activity's current binding
     * and balance at the moment each change happens.
     */
    private static ActivityMetroPointPublicWelfareBinding getBinding(MetroPointPublicWelfareActivity activity) { return activity.binding; }

    private static int getMetroPointInt(MetroPointPublicWelfareActivity activity) { return activity.metroPointInt; }

    /**
     * Returns the trimmed field text as an int, or 0 when it is empty, non-numeric or outside int
     * range; callers treat 0 as no valid amount.
     */
    private int readPointInput() {
        String inputText = binding.layoutMetroPointToPublicWelfare.etPoint.getText().toString().trim();
        try {
            return Integer.parseInt(inputText);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Second step of spending, run on the main thread. Only a non-null body whose response code is
     * "0000" (ignoring case) goes on. The use-point request takes the amount from etPoint as
     * entered, the time from TimeUtils, the member UUID and the new transaction ID, then runs
     * requestUsePoint on an I/O thread, where errors are logged and shown in a toast. Otherwise a toast shows the
     * server message, or "無回應" when there is no body.
     */
    private void onTransactionIdResponse(Response<MetroPointGetTransactionidRes> response) {
        MetroPointGetTransactionidRes body = response.body();
        if (body != null && "0000".equalsIgnoreCase(body.getResponseCode())) {
            String transactionId = body.getTransactionID();
            Log.d("MetroPointPublicWelfareActivity", "取得交易 ID 成功: " + transactionId);

            // Use points
            MetroPointUsePointReq usePointReq = new MetroPointUsePointReq();
            usePointReq.setPointCategoryID("YOUR_POINT_CATEGORY_ID");
            usePointReq.setMerchantID("YOUR_MERCHANT_ID");
            usePointReq.setStoreID("YOUR_STORE_ID");
            usePointReq.setPosID("YOUR_POS_ID");
            usePointReq.setMerchantAccountID("YOUR_MERCHANT_ACCOUNT_ID");
            usePointReq.setPointAmount(Float.valueOf(binding.layoutMetroPointToPublicWelfare.etPoint.getText().toString()));
            usePointReq.setTransactionTime(TimeUtils.getCurrentYYYYMMDD2());
            usePointReq.setMemberID(TrtcUtil.getMemberUUID(this));
            usePointReq.setTransactionID(transactionId);
            usePointReq.setOrderName("2025公益點數捐贈");
            Observable.fromCallable(() -> requestUsePoint(usePointReq))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            this::onUsePointResponse,
                            throwable -> {
                                Log.e("MetroPointPublicWelfareActivity", "usePoint error: " + Log.getStackTraceString(throwable));
                                Toast.makeText(MetroPointPublicWelfareActivity.this, "使用點數發生錯誤，請確認點數後重新進行操作", Toast.LENGTH_SHORT).show();
                            }
                    );

        } else {
            String msg = (body != null) ? body.getResponseMessage() : "無回應";
            Toast.makeText(this, "取得交易ID失敗：" + msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reached when requestTransactionId throws; it logs and shows a toast without retrying, so the
     * member has to start again.
     */
    private void onTransactionIdError(Throwable throwable) {
        Log.e("MetroPointPublicWelfareActivity", "getTransactionID error: " + Log.getStackTraceString(throwable));
        Toast.makeText(MetroPointPublicWelfareActivity.this, "取得交易ID發生錯誤", Toast.LENGTH_SHORT).show();
    }

    /**
     * Blocking wrapper, so the call can be passed to Observable.fromCallable and run on
     * Schedulers.io.
     */
    private Response<MetroPointGetTransactionidRes> requestTransactionId(MetroPointGetTransactionidReq request) throws Exception {
        return PinPointAPIUtils.getTransactionID(MetroPointPublicWelfareActivity.this, request);
    }

    /**
     * Blocking wrapper, run on Schedulers.io from onTransactionIdResponse.
     */
    private Response<MetroPointUsePointRes> requestUsePoint(MetroPointUsePointReq request) throws Exception {
        return PinPointAPIUtils.usePoint(MetroPointPublicWelfareActivity.this, request);
    }

    /**
     * Final step: requires HTTP 200, a body and response code "0000". On success the success
     * layout is shown, with its tvDonateValue already filled by the text watcher, and a
     * main-looper Handler finishes the activity after 3000 ms. Any other result shows an error
     * dialog built from the response.
     */
    private void onUsePointResponse(Response<MetroPointUsePointRes> response) {
        if (response.code() == HttpURLConnection.HTTP_OK
                && response.body() != null
                && "0000".equalsIgnoreCase(response.body().getResponseCode())) {
            Log.d("MetroPointPublicWelfareActivity", "使用點數成功！");
            binding.layoutMetroPointPublicWelfareSuccess.getRoot().setVisibility(View.VISIBLE);
            new Handler(Looper.getMainLooper()).postDelayed(this::finish, 3000);
        } else {
            DialogUtils.onShowErrorResultDialog(MetroPointPublicWelfareActivity.this,response, "交易失敗，請重新進行操作", true);
        }
    }
    /**
     * Entry point for spending. Only request code 3001 with RESULT_OK starts it; any other result
     * is just logged and the form stays as it was. The transaction-ID request carries a merchant
     * ID and the member UUID, runs on an I/O thread and hands off to onTransactionIdResponse.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 檢查是否為驗證成功返回
        if (requestCode == 3001 && resultCode == RESULT_OK) {
            Log.d("MetroPointPublicWelfareActivity", "verifypincode");
            // Step 1: Get Transaction ID
            MetroPointGetTransactionidReq getTransactionidReq = new MetroPointGetTransactionidReq();
            getTransactionidReq.setMerchantID("YOUR_MERCHANT_ID");
            getTransactionidReq.setMemberID(TrtcUtil.getMemberUUID(this));
            Observable.fromCallable(() -> requestTransactionId(getTransactionidReq))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            this::onTransactionIdResponse,
                            this::onTransactionIdError
                    );
        } else {
            Log.d("MetroPointPublicWelfareActivity", "no verifypincode");
        }
    }
}
