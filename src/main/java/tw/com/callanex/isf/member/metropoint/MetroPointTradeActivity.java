/*
 * Shows a server-issued member pay code as a Code 128 barcode and a QR code, and keeps it valid
 * for a five-minute on-screen countdown while a background thread polls every five seconds for a
 * transaction made with that code. When the poll sees the transaction, a completion dialog
 * appears, and confirming it refreshes the balance, resets the countdown and fetches a new code.
 * Scanner results go one of two ways: content containing "ActivityID" joins a points activity, and
 * any other content is looked up as a merchant and opens a dialog for deducting points. Network
 * calls run in RxJava callables on the io scheduler, and their results are handled on the main
 * thread. The code relies on this shared state: pollTask gets the new pay code before polling
 * starts, and the timer, handler and handler thread fields are null whenever nothing is running.
 */
package tw.com.callanex.isf.member.metropoint;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import app.util.AppUtils;
import app.util.CodeBitmapFactory;
import app.util.MemberTransactionFinder;
import app.util.MetroUi;
import app.util.Navigator;
import app.util.StringUtil;
import app.util.ToastUtil;

import app.util2.DateUtils;
import app.util2.ErrorDialogs;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.schedulers.Schedulers;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.ActivityMetroPointTradeBinding;
import tw.com.callanex.isf.Main_2021Activity;
import tw.com.callanex.isf.SetService;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointGenerateMemberPayCodeRes;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointGetMemberPayCodeInfoRes;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointGetMerchantInfoRes;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointParticipateActivityRes;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointQueryMemberBalanceRes;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointQueryMemberTransactionRes;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointUsePointReq;
import tw.com.callanex.isf.member.metropoint.entity.ParticipateActivityQR;
import tw.com.callanex.isf.util.MetroPointService;

import tw.com.callanex.isf.member.metropoint.enumeration.MetroPointTransactionType;

/**
 * 此 Activity 用於大台北點數交易，包括使用大台北點數，點數專案參加等操作。
 * from 參數決定返回鍵導向的頁面。
 */
public class MetroPointTradeActivity extends AppCompatActivity {
    private static final String TAG = MetroPointTradeActivity.class.getSimpleName();
    /**
     * Created in setupViews, so the other methods may use it only after setupViews has run.
     */
    private ActivityMetroPointTradeBinding binding;
    /**
     * A single task instance is reused for every code, so its fields are overwritten each time.
     * The same instance is also the token passed to removeCallbacks when polling stops.
     */
    private GetMemberPayCodeInfoTask pollTask = new GetMemberPayCodeInfoTask();
    /**
     * Bound to handlerThread's looper; both are replaced by startPolling and set back to null by
     * stopPolling.
     */
    private Handler handler;
    private HandlerThread handlerThread;
    /**
     * Null when no countdown is running; startTimer builds a new timer only in that case.
     */
    private CountDownTimer countDownTimer;
    /**
     * Updated on every tick and used as the starting length of the next timer. It is only set back
     * to 300000 ms (5 minutes) by resetCountDown.
     */
    private long remainingMillis = 300000; // 5分鐘

    /**
     * Views must exist before code generation, because showQrCode writes into the binding.
     */
    private void init() {
        setupViews();
        createTransactionQrCode();
    }

    private void setupViews() {
        binding = ActivityMetroPointTradeBinding.inflate(this.getLayoutInflater());
        setContentView(binding.getRoot());
        Bundle extras = getIntent().getExtras();
        // Lowercased so the substring checks in onFromClicked ignore case. When the extra is
        // absent, the empty default matches neither branch.
        String from = extras.getString("from", "").toLowerCase();
        binding.ibBack.setOnClickListener((v) -> onFromClicked(from, v));
        String headerTitle = extras.getString("Title", "");
        binding.tvHeader.setText(headerTitle);
        MetroUi.Companion.checkPayAvailability(this);
        // The refresh card only becomes clickable when generation fails, the device is offline, or
        // the countdown runs out.
        binding.cvRefreshQrcode.setClickable(false);
        binding.cvRefreshQrcode.setOnClickListener(this::onRefreshClicked);
    }

    private void createTransactionQrCode() {
        // When offline, the refresh card is enabled and the countdown text is set back to the full
        // five minutes, but no timer is started.
        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            // Generation runs on an io thread; showQrCode or onQrCodeError then runs on the main
            // thread.
            Observable.fromCallable(this::buildQrCodeBitmaps)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showQrCode, this::onQrCodeError);
        } else {
            ToastUtil.showToastOnUiThread(this, getString(R.string.error_handle_no_internet));
            binding.cvRefreshQrcode.setClickable(true);
            resetCountDown();
        }
    }

    /**
     * Runs on the io thread. It makes one network call for the pay code, then draws a 600x150
     * barcode and a 600-pixel QR code with the cis_1 drawable in the centre. pollTask receives the
     * code and its transaction ID only when both bitmaps exist; otherwise the exception sends
     * control to onQrCodeError.
     */
    private HashMap buildQrCodeBitmaps() throws Exception {
        MetroPointGenerateMemberPayCodeRes res = MetroPointService.generateMemberPayCode(this);
        Bitmap centerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cis_1);
        Bitmap barcodeBitmap = CodeBitmapFactory.createCode128(res.getMemberPayCode(), 600, 150);
        Bitmap qrCodeBitmap = CodeBitmapFactory.createQrCode(res.getMemberPayCode(), 600, centerBitmap);
        HashMap bitmapMap = new HashMap();
        if (qrCodeBitmap != null && barcodeBitmap != null) {
            bitmapMap.put("barcode", barcodeBitmap);
            bitmapMap.put("qr", qrCodeBitmap);
            // 供輪詢交易狀態使用
            pollTask.setMemberPayCode(res.getMemberPayCode());
            pollTask.setTransactionId(res.getTransactionID());
            return bitmapMap;
        }
        throw new Exception("createTransactionCodeUI return null bitmap!");
    }

    private void showQrCode(HashMap bitmapMap) throws Throwable {
        // Stops a late result from touching views after onDestroy.
        if (isDestroyed()) return; // the screen was left while the code was made
        binding.ivBarcode.setImageBitmap((Bitmap) bitmapMap.get("barcode"));
        binding.ivQrcode.setImageBitmap((Bitmap) bitmapMap.get("qr"));
        binding.cvRefreshQrcode.setClickable(false);
        // After a refresh click a timer is already running here, so this call does nothing; after
        // a reset it starts a fresh five-minute count.
        startTimer();
        // Restarts polling from scratch, so any loop left over for an earlier code is torn down.
        startPolling();
    }

    private void onQrCodeError(Throwable e) throws Throwable {
        Log.e(TAG, "createTransactionQRCodeUI error: " + Log.getStackTraceString(e));
        ToastUtil.showToastOnUiThread(this, getString(R.string.error_handle_qrcode_bitmap_create));
        binding.cvRefreshQrcode.setClickable(true);
        // The countdown text goes back to 05:00, and the user must press refresh to try again.
        resetCountDown();
    }

    /**
     * Substring matches are checked in order, so a value containing "setservice" wins over
     * "account". When neither matches, only a warning is logged and the screen stays open.
     */
    private void onFromClicked(String from, View v) {
        if (from != null && from.contains("setservice"))
            Navigator.startActivityWithActionAndFinish(this, SetService.class, "SetService");
        else if (from != null && from.contains("account"))
            Navigator.startActivityWithActionAndFinish(this, Main_2021Activity.class, "ToAccount");
        else
            Log.w(TAG, "forget to set 'from' !");
    }

    /**
     * The timer is reset and then started, so a full five-minute count runs while the new code is
     * fetched. The startTimer call in showQrCode then finds it already running.
     */
    private void onRefreshClicked(View v) {
        resetCountDown();
        startTimer();
        createTransactionQrCode();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        // A null parse result is treated as a failed scan and shows the warning dialog.
        if (scanResult == null) {
            Log.w(TAG, "onActivityResult:  pre check not ok!");
            this.showScanErrorDialog();
        } else {
            String rawContent = scanResult.getContents();
            Log.d(TAG, "onActivityResult , rawContent: " + rawContent);
            // Null contents, as when a scan is cancelled, end the handling without any message.
            if (rawContent == null)
                return;

            handleQrResult(rawContent);
        }
    }

    private void handleQrResult(String rawContent) {
        try {
            // Routing uses only a plain substring test on the raw text; everything without
            // "ActivityID" is sent to the point-deduction path as merchant data.
            if (rawContent.contains("ActivityID")) { //參加點數專案
                Log.d(TAG, "checkByQRResult: ActivityID contained");
                this.participateFromQr(rawContent);
            } else {
                Log.d(TAG, "checkByQRResult: usePoint!");
                this.handleUsePointQr(rawContent);
            }
        } catch (Exception e) {
            Log.e(TAG, "checkByQRResult error: " + Log.getStackTraceString(e));
        }
    }

    /*取得商戶資料及會員點數來更新金額並顯示扣點dialog for 扣點*/
    private void handleUsePointQr(final String rawContent) {
        // The two AtomicReferences carry the merchant and pay-code results out of the io callable,
        // alongside the balance that is its return value, so the main-thread consumer receives all
        // three.
        final AtomicReference<MetroPointGetMerchantInfoRes> merchantInfoRes = new AtomicReference<>();
        final AtomicReference<MetroPointGenerateMemberPayCodeRes> payCodeRes = new AtomicReference<>();
        Observable.fromCallable(() -> this.loadPayDialogData(merchantInfoRes, rawContent, payCodeRes))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((res) -> this.showPayDialog(merchantInfoRes, payCodeRes, res), (e) -> onShowPayDialogError(e));

    }

    /**
     * Runs three service calls in order. A merchant with a null or empty account list fails before
     * any pay code is generated, which leads to the pay error dialog.
     */
    private MetroPointQueryMemberBalanceRes loadPayDialogData(final AtomicReference<MetroPointGetMerchantInfoRes> merchantInfoRes,
                                                              final String rawContent,
                                                              final AtomicReference<MetroPointGenerateMemberPayCodeRes> payCodeRes) throws Exception {

        merchantInfoRes.set(MetroPointService.getMerchantInfo(this, rawContent));
        if (merchantInfoRes.get().getMerchantAccounts() == null || merchantInfoRes.get().getMerchantAccounts().size() == 0)
            throw new Exception("merchant info without merchantAccount");
        payCodeRes.set(MetroPointService.generateMemberPayCode(this));
        return MetroPointService.queryMemberBalance(this);
    }

    private void showPayDialog(final AtomicReference<MetroPointGetMerchantInfoRes> merchantInfoRes,
                               final AtomicReference<MetroPointGenerateMemberPayCodeRes> payCodeRes,
                               MetroPointQueryMemberBalanceRes res) throws Throwable {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = this.getLayoutInflater().inflate(R.layout.dialog_member_pay, null);
        builder.setView(view);
        final AlertDialog dialog_pay = builder.create();
        TextView tv_member_account = view.findViewById(R.id.tv_member_account);
        tv_member_account.setText(res.getMemberPhone());
        EditText et_discount = view.findViewById(R.id.et_discount);
        TextView tv_member_current_point = view.findViewById(R.id.tv_member_current_point);
        // The balance is shown as an integer string, and onDiscountConfirmed later parses it back
        // as the upper limit for the deduction.
        tv_member_current_point.setText(StringUtil.toIntString(res.getMemberBalance()));
        ((Button) view.findViewById(R.id.btn_discount)).setOnClickListener((v) -> onDiscountConfirmed(et_discount, tv_member_current_point, dialog_pay, merchantInfoRes, payCodeRes, res, v));
        ((Button) view.findViewById(R.id.btn_cancel)).setOnClickListener((v) -> dismissPayDialog(dialog_pay, v));
        dialog_pay.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Touching outside the dialog does not close it; only the two buttons do.
        dialog_pay.setCanceledOnTouchOutside(false);
        dialog_pay.show();
    }

    private void onShowPayDialogError(Throwable e) throws Throwable {
        Log.e(TAG, "onShowPayDialog error: " + Log.getStackTraceString(e));
        ErrorDialogs.showPayErrorDialog(this);
    }

    private static void dismissPayDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Validation example: with a balance of 120, an input of 50 is sent; inputs of 0, -5 or 121
     * show the input toast. Non-numeric input throws NumberFormatException and gets the same
     * toast. In both error cases the dialog stays open.
     */
    private void onDiscountConfirmed(EditText etDiscount, TextView tvMemberPoint,
                                    AlertDialog dialog,
                                    final AtomicReference<MetroPointGetMerchantInfoRes> merchantInfoRes,
                                    final AtomicReference<MetroPointGenerateMemberPayCodeRes> payCodeRes,
                                    MetroPointQueryMemberBalanceRes res, View v) {
        try {
            Integer discountNumber = Integer.parseInt(String.valueOf(etDiscount.getText()));
            // The limit comes from the text shown in the dialog, not directly from the response
            // object.
            Integer memberBalance = Integer.parseInt(String.valueOf(tvMemberPoint.getText()));
            Log.d(TAG, "discountNumber: " + discountNumber + " ,memberBalance: " + memberBalance);
            if (discountNumber <= memberBalance && discountNumber > 0 && memberBalance > 0) {
                dialog.dismiss();
                MetroPointUsePointReq usePointReq = new MetroPointUsePointReq();
                MetroPointGetMerchantInfoRes merchantAccount = merchantInfoRes.get();
                MetroPointGenerateMemberPayCodeRes memberPayCode = payCodeRes.get();
                // loadPayDialogData already rejected an empty account list, so at least one
                // element exists. Only the first account's ID and point category are used.
                MetroPointGetMerchantInfoRes.MerchantAccount account = merchantAccount.getMerchantAccounts().stream().findFirst().get();
                usePointReq.setMemberID(res.getMemberID());
                usePointReq.setMerchantID(merchantAccount.getMerchantID());
                usePointReq.setStoreID(merchantAccount.getStoreID());
                usePointReq.setPosID(merchantAccount.getPosID());
                usePointReq.setMerchantAccountID(account.getMerchantAccountID());
                // The transaction ID comes from the pay code generated for this scan, not from the
                // code shown on the screen.
                usePointReq.setTransactionID(memberPayCode.getTransactionID());
                usePointReq.setTransactionTime(DateUtils.now());
                usePointReq.setPointCategoryID(account.getPointCategoryID());
                // The whole number entered is sent as a float point amount.
                usePointReq.setPointAmount(discountNumber.floatValue());
                usePointReq.setOrderName(merchantAccount.getStoreName());
                this.requestUsePoint(usePointReq);
            } else {
                ToastUtil.showToastOnUiThread(this, this.getString(R.string.error_handle_input_discount));
            }
        } catch (Exception e) {
            Log.e(TAG, "parse discount edit text error: " + Log.getStackTraceString(e));
            ToastUtil.showToastOnUiThread(this, this.getString(R.string.error_handle_input_discount));
        }
    }

    private void requestUsePoint(final MetroPointUsePointReq req) {
        // The service call runs on an io thread, and the Boolean result is handled on the main
        // thread.
        Observable.fromCallable(() -> usePoint(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((success) -> onUsePointResult(success), (e) -> onUsePointError(e));
    }

    /**
     * A false result from the service gets the same error dialog as a thrown error.
     */
    private void onUsePointResult(Boolean success) throws Throwable {
        if (success)
            this.showPaySuccessDialog();
        else
            ErrorDialogs.showPayErrorDialog(this);
    }

    /**
     * The error is logged and the user sees the same pay error dialog as for a refused payment.
     */
    private void onUsePointError(Throwable e) throws Throwable {
        Log.e(TAG, "usePoint error: " + Log.getStackTraceString(e));
        ErrorDialogs.showPayErrorDialog(this);
    }

    private Boolean usePoint(MetroPointUsePointReq res) throws Exception {
        return MetroPointService.usePoint(this, res);
    }

    /**
     * Opens the scanner with a prompt, a 300000 ms timeout and a beep. Its result comes back
     * through onActivityResult.
     */
    private void startCameraScanner(Activity acv) {
        IntentIntegrator intentIntegrator = new IntentIntegrator(acv);
        intentIntegrator.setPrompt("請掃描");
        intentIntegrator.setTimeout(300000);
        intentIntegrator.setBeepEnabled(true);
        intentIntegrator.initiateScan();
    }


    private void showPaySuccessDialog() {
        final SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);
        dialog.setContentText(getString(R.string.transaction_complete))
                .setConfirmText(getString(R.string.confirm))
                .show();
        // The listener is attached after show(); confirming closes the dialog and reloads the
        // balance. The on-screen QR code and countdown are left as they are.
        dialog.setConfirmClickListener((clickedDialog) -> {
            this.onUsePointSuccessConfirmed(dialog, clickedDialog);
        });
    }

    /*扣點確認後，更新點數顯示並且提醒使用者交易成功 for 扣點*/
    private void onUsePointSuccessConfirmed(SweetAlertDialog dialog, SweetAlertDialog clickedDialog) {
        dialog.dismiss();
        refreshMemberBalance();
    }

    // 查詢會員餘額並跟新金額顯示
    private void refreshMemberBalance() {
        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            Observable.fromCallable(this::queryMemberBalance)
                    .subscribeOn(Schedulers.io()) // 設定線程池
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((res) -> onBalanceLoaded(res), (e) -> onBalanceError(e));
        } else {
            // When offline, only a toast is shown and the old balance stays on screen.
            ToastUtil.showToastOnUiThread(this, getString(R.string.error_handle_no_internet));
        }

    }

    private void onBalanceError(Throwable e) throws Throwable {
        ToastUtil.showToastOnUiThread(this, getString(R.string.error_handle_metro_point_query_balance));
        Log.e(TAG, "refreshMemberBalanceUI error: " + Log.getStackTraceString(e));
    }

    private void onBalanceLoaded(MetroPointQueryMemberBalanceRes res) throws Throwable {
        binding.tvMemberPoint.setText(StringUtil.toIntString(res.getMemberBalance()));
    }

    private MetroPointQueryMemberBalanceRes queryMemberBalance() throws Exception {
        return MetroPointService.queryMemberBalance(this);
    }

    /*參加點數專案 start here*/
    private void participateFromQr(String rawContent) {
        Observable.fromCallable(() -> queryParticipateActivity(rawContent))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((res) -> this.onParticipateResult(res), (e) -> this.onParticipateError(e));
    }

    private MetroPointParticipateActivityRes queryParticipateActivity(String rawContent) throws Exception {
        // Raw content is parsed as JSON; malformed content throws inside the callable and reaches
        // onParticipateError.
        ParticipateActivityQR qr = new Gson().fromJson(rawContent, ParticipateActivityQR.class);
        return MetroPointService.participateActivity(this, qr.getActivityID());
    }

    private void onParticipateResult(MetroPointParticipateActivityRes res) throws Throwable {
        // Only response code "0000", in any letter case, counts as success. Example: a balance of
        // 12.7 is floored and shown as "12".
        if (res.getResponseCode().equalsIgnoreCase("0000")) {
            binding.tvMemberPoint.setText(Integer.toString((int) Math.floor(res.getMemberBalance())));
            this.showParticipateResultDialog(true, res);
        } else {
            this.showParticipateResultDialog(false, res);
        }
    }

    private void onParticipateError(Throwable e) throws Throwable {
        ToastUtil.showToastOnUiThread(this, getString(R.string.error_handle_participate_activity));
        Log.e(TAG, "participateActivity error: " + Log.getStackTraceString(e));
    }
    /*參加點數結束 end here*/

    /*點數專案參加結果 for 參與專案*/
    private void showParticipateResultDialog(boolean isSuccess, MetroPointParticipateActivityRes res) {
        int dialogType = (isSuccess) ? 2 : 3;
        // On success, the gained points are floored into the format string (4.9 becomes 4); on
        // failure, the server's responseMessage is shown as it is. The activity name is the title
        // in both cases.
        String msg = (isSuccess) ? String.format(getString(R.string.metro_point_participate_activity_success_msg), (int) Math.floor(res.getGainPointAmount())) : res.getResponseMessage();
        // The dialog type is chosen as 2 for success and 3 for failure.
        SweetAlertDialog dialog = new SweetAlertDialog(this, dialogType);
        dialog.setTitleText(res.getActivityName())
                .setContentText(msg)
                .setConfirmText("確定")
                .show();
        dialog.setConfirmClickListener((clickedDialog) -> dismissDialog(dialog, clickedDialog));
    }

    private static void dismissDialog(SweetAlertDialog dialog, SweetAlertDialog clickedDialog) {
        dialog.dismiss();
    }

    /**
     * The timer is stopped first so the timeout dialog cannot appear over this one; polling has
     * already ended, because run() does not repost after a hit. Example: a UsePoint transaction of
     * 30 gives the completion text, a newline, the use_point label, "30" and the point unit. Other
     * types, a null transaction, or an exception while reading it all keep the plain completion
     * text.
     */
    private void showTransactionCompleteDialog(MetroPointQueryMemberTransactionRes.MemberTransaction memberTransaction) {
        stopTimer();
        final SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);
        String message = getString(R.string.transaction_complete);

        try {
            if (memberTransaction != null) {
                if (memberTransaction.getTransactionType().equalsIgnoreCase(MetroPointTransactionType.UsePoint.name())) {
                    message = getString(R.string.transaction_complete) + "\n" + getString(R.string.use_point) + StringUtil.toIntString(memberTransaction.getPointAmount()) + getString(R.string.point_unit);
                } else if (memberTransaction.getTransactionType().equalsIgnoreCase(MetroPointTransactionType.UsePointBack.name())) {
                    message = getString(R.string.transaction_complete) + "\n" + getString(R.string.use_point_back) + StringUtil.toIntString(memberTransaction.getPointAmount()) + getString(R.string.point_unit);
                } else {
                    Log.w(TAG, "not support this case for now!");
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "onShowPaySuccessDialog error: " + Log.getStackTraceString(e));
        }

        dialog.setContentText(message)
                .setConfirmText(getString(R.string.confirm))
                .show();
        dialog.setConfirmClickListener((clickedDialog) -> this.onTransactionSuccessConfirmed(dialog, clickedDialog));
    }

    /*交易完成提醒使用者 for 使用 QRCode交易*/
    private void onTransactionSuccessConfirmed(SweetAlertDialog dialog, SweetAlertDialog clickedDialog) {
        // Dismissed before refreshing, so the next screen state is not hidden behind the dialog.
        dialog.dismiss();
        //1. 更新金額
        refreshMemberBalance();
        //2. reset countDownTimer
        resetCountDown();
        //3. 重新生成QRCode
        createTransactionQrCode();
    }

    private void showScanErrorDialog() {
        final SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        dialog.setContentText(getString(R.string.error_handle_scan_qrcode))
                .setConfirmText(getString(R.string.confirm))
                .show();
        dialog.setConfirmClickListener((clickedDialog) -> dismissScanErrorDialog(dialog, clickedDialog));
    }

    private static void dismissScanErrorDialog(SweetAlertDialog dialog, SweetAlertDialog clickedDialog) {
        dialog.dismiss();
    }

    /*5分鐘倒數結束時提示刷新 QRCode */
    private void showQrTimeoutDialog() {
        final SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        dialog.setContentText(getString(R.string.metro_point_qrcode_timeout));
        dialog.setConfirmText(getString(R.string.metro_point_qrcode_dialog_refresh));
        dialog.setConfirmClickListener((clickedDialog) -> onTimeoutRefreshConfirmed(dialog, clickedDialog));
        dialog.setCancelText(getString(R.string.metro_point_qrcode_dialog_close));
        dialog.setCancelClickListener((clickedDialog) -> dismissTimeoutDialog(dialog, clickedDialog));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private static void dismissTimeoutDialog(SweetAlertDialog dialog, SweetAlertDialog clickedDialog) {
        dialog.dismiss();
    }

    private void onTimeoutRefreshConfirmed(SweetAlertDialog dialog, SweetAlertDialog clickedDialog) {
        dialog.dismiss();
        resetCountDown();
        createTransactionQrCode();
    }

    /*polling 用 timer start here*/
    public class GetMemberPayCodeInfoTask implements Runnable {
        private String memberPayCode;
        private String transactionId;

        @Override
        public void run() {
            Log.d(TAG, "GetMemberPayCodeInfoTask start");
            try {
                MetroPointGetMemberPayCodeInfoRes memberPayCodeInfoRes = MetroPointService.getMemberPayCodeInfo(MetroPointTradeActivity.this, memberPayCode);
                if (memberPayCodeInfoRes.getMemberPayCodeStatus().intValue() == 1 && memberPayCodeInfoRes.getTransactionStatus().intValue() == 1) {
                    MetroPointQueryMemberTransactionRes res = MetroPointService.queryMemberTransactions(MetroPointTradeActivity.this);
                    // The lookup uses the transaction ID from the poll response, not the stored
                    // transactionId field.
                    MetroPointQueryMemberTransactionRes.MemberTransaction transaction = MemberTransactionFinder.findTransaction(memberPayCodeInfoRes.getTransactionID(), res.getMemberTransactions());
                    // Dialogs must be shown from the main thread, so the result is posted there.
                    MetroPointTradeActivity.this.runOnUiThread(() -> notifyTransaction(transaction));
                } else {
                    handler.postDelayed(this, 5000); // 5 秒後再執行
                }
            } catch (Exception e) {
                Log.e(TAG, "GetMemberPayCodeInfoTask error: " + Log.getStackTraceString(e));
            }
        }

        private void notifyTransaction(MetroPointQueryMemberTransactionRes.MemberTransaction transaction) {
            showTransactionCompleteDialog(transaction);
        }

        /**
         * equals requires both sides to accept each other through canEqual, which keeps equality
         * symmetric for subclasses.
         */
        protected boolean canEqual(Object other) {
            return other instanceof GetMemberPayCodeInfoTask;
        }

        public String getMemberPayCode() {
            return this.memberPayCode;
        }

        public String getTransactionId() {
            return this.transactionId;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this)
                return true;
            if (!(o instanceof GetMemberPayCodeInfoTask))
                return false;
            GetMemberPayCodeInfoTask other = (GetMemberPayCodeInfoTask) o;
            if (!other.canEqual(this))
                return false;
            Object this$memberPayCode = getMemberPayCode();
            Object other$memberPayCode = other.getMemberPayCode();
            if ((this$memberPayCode == null) ? (other$memberPayCode != null) : !this$memberPayCode.equals(other$memberPayCode))
                return false;
            Object this$transactionId = getTransactionId();
            Object other$transactionID = other.getTransactionId();
            return !((this$transactionId == null) ? (other$transactionID != null) : !this$transactionId.equals(other$transactionID));
        }

        public void setMemberPayCode(String memberPayCode) {
            this.memberPayCode = memberPayCode;
        }

        public void setTransactionId(String transactionId) {
            this.transactionId = transactionId;
        }

        @Override
        public int hashCode() {
            int result = 1;
            Object $memberPayCode = getMemberPayCode();
            result = result * 59 + (($memberPayCode == null) ? 43 : $memberPayCode.hashCode());
            Object $transactionID = getTransactionId();
            return result * 59 + (($transactionID == null) ? 43 : $transactionID.hashCode());
        }

        @Override
        public String toString() {
            return "MetroPointTradeActivity.GetMemberPayCodeInfoTask(memberPayCode=" + getMemberPayCode() + ", transactionID=" + getTransactionId() + ")";
        }
    }
    /*polling 用 timer end here*/

    private void startPolling() {
        if (handler != null) {
            handler.removeCallbacks(pollTask);
            handler = null;
        }

        if (handlerThread != null) {
            handlerThread.quitSafely();
            handlerThread = null;
        }

        if (handlerThread == null) {
            handlerThread = new HandlerThread(GetMemberPayCodeInfoTask.class.getSimpleName());
            handlerThread.start();
        }

        if (handler == null) {
            handler = new Handler(handlerThread.getLooper()); // 背景 thread
            handler.postDelayed(pollTask, 5000); // 5 秒後第一次執行
        }
    }

    /**
     * The count starts from remainingMillis, not from a fixed five minutes, and ticks once per
     * second. When a timer already exists, the call does nothing.
     */
    private void startTimer() {
        if (countDownTimer == null) {
            try {
                countDownTimer = new CountDownTimer(remainingMillis, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Saving the remaining time lets a later startTimer continue from this
                        // point unless resetCountDown runs first.
                        remainingMillis = millisUntilFinished;
                        updateCountDownText();
                    }

                    @Override
                    public void onFinish() {
                        // Skipped while the activity is finishing. Otherwise the timeout dialog
                        // opens, polling stops, the refresh label loses its time and the refresh
                        // card becomes clickable.
                        if (!isFinishing()) {
                            showQrTimeoutDialog();
                            stopPolling();
                            binding.tvRefreshQrcode.setText(getString(R.string.metro_point_qrcode_btn_refresh));
                            binding.cvRefreshQrcode.setClickable(true); // 可點擊
                        }
                    }
                }.start();
            } catch (Exception e) {
                Log.e(TAG, "startTimer error: " + Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Unlike resetCountDown, this keeps remainingMillis and leaves the countdown text unchanged.
     */
    private void stopTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Clears both fields so the next startPolling builds a new thread.
     */
    private void stopPolling() {
        if (handler != null) {
            handler.removeCallbacks(pollTask);
            handler = null;
        }

        if (handlerThread != null) {
            handlerThread.quitSafely();
            handlerThread = null;
        }
    }

    /**
     * Cancels any running timer and sets the display back to 05:00 without starting a new count;
     * callers start one through startTimer or showQrCode.
     */
    private void resetCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        remainingMillis = 300000;
        updateCountDownText();
    }

    private void updateCountDownText() {
        // Example: 61500 ms gives 61 whole seconds, shown as 01:01; 300000 ms is shown as 05:00.
        int minutes = (int) (remainingMillis / 1000) / 60;
        int seconds = (int) (remainingMillis / 1000) % 60;
        String timeStr = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        binding.tvRefreshQrcode.setText(getString(R.string.metro_point_qrcode_btn_refresh) + timeStr);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init runs setupViews and then the first code generation.
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        // This also runs right after onCreate, so the balance loads when the screen first opens.
        refreshMemberBalance();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        // Both are stopped so that neither the countdown nor the poll thread keeps running after
        // the screen is gone.
        stopTimer();
        stopPolling();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(TAG, "onRequestPermissionsResult requestCode: " + requestCode);
        // Only request code 1000 is acted on. If permission is granted the scanner opens at once;
        // otherwise a toast asks the user to turn on camera permission in system settings.
        if (requestCode == 1000) {
            // Only the first requested permission is checked.
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                startCameraScanner(this);
            } else {
                ToastUtil.showToastOnUiThread(this, "需要您的相機權限，請至系統設定打開");
            }
        }
    }
}
