/*
 * Shows the member's payment barcode and QR code for a five-minute window and handles the point
 * transactions that follow from them. generateQrCodes fetches a new pay code on an I/O thread and
 * draws both bitmaps. Back on the main thread it starts the countdown and a background
 * HandlerThread that polls the code's status every five seconds until a finished transaction
 * arrives, which then opens a result dialog. A QR code scanned through onActivityResult either
 * joins an activity or opens a dialog for paying a merchant with points. All network calls go
 * through RxJava on the I/O scheduler and report back on the main thread.
 */
package tw.com.callanex.isf.member.metropoint;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import lombok.Data;
import retrofit2.Response;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.ActivityMetroPointShowPayQrcodeBinding;
import tw.com.callanex.isf.BaseAppCompatActivity;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointGenerateMemberPayCodeRes;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointGetMemberPayCodeInfoRes;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointGetMerchantInfoRes;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointParticipateActivityRes;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointQueryMemberBalanceRes;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointUsePointReq;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointUsePointRes;
import tw.com.callanex.isf.member.metropoint.entity.ParticipateActivityQR;
import tw.com.callanex.isf.member.metropoint.enumeration.MetroPointTransactionType;
import tw.com.callanex.isf.member.metropoint.utils.SweetDialogUtils;
import tw.com.callanex.isf.member.metropoint.utils.TimeUtils;
import app.util.CodeBitmapFactory;
import tw.com.callanex.isf.util.DialogUtils;
import tw.com.callanex.isf.util.PinPointAPIUtils;
import tw.com.callanex.isf.util.StringUtils;
import tw.com.callanex.isf.util.ToastUtil;

public class MetroPointShowPayQRCodeActivity extends BaseAppCompatActivity {
    private static final String logTag = MetroPointShowPayQRCodeActivity.class.getSimpleName();

    private ActivityMetroPointShowPayQrcodeBinding binding;
    private CountDownTimer qrcodeValidCountDownTimer;

    private HandlerThread handlerThread;
    private Handler handler;
    private Disposable generateQrCodesDisposable;

    /**
     * One instance is reused for every poll, so removeCallbacks can find and cancel exactly the
     * runnable that was posted. Its pay code is overwritten each time new codes are generated.
     */
    private GetMemberPayCodeInfoTask getMemberPayCodeInfoTask = new GetMemberPayCodeInfoTask();

    /**
     * Milliseconds left on the current code, starting at 300000 (five minutes). onTick lowers it
     * each second and resetQrcodeTimer puts it back.
     */
    private long qrcodeValidTimeLeftInMillis = 300000L;
    @Override
    protected void init() {
        super.init();
        initViews();
        generateQrCodes();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }
    @Override
    protected void onDestroy(){
        super.onDestroy();
        Log.d(logTag, "onDestroy");
        if (generateQrCodesDisposable != null) {
            generateQrCodesDisposable.dispose();
        }
        stopTimer();
        releaseRefreshHandler();
    }
    @Override
    protected void onResume(){
        super.onResume();
        Log.d(logTag, "onResume");
        refreshMemberBalance();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent){
        super.onActivityResult(requestCode, resultCode, intent);
        // IntentIntegrator returns null when the request code is not its own scan request, so that
        // case shows the error dialog. A non-null result with null contents means the scan
        // produced no text, and it is ignored without a message.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result == null) {
                Log.w(logTag, "onActivityResult:  pre check not ok!");
                DialogUtils.onShowResultDialog(MetroPointShowPayQRCodeActivity.this, getString(R.string.error_handle_scan_qrcode), "" ,false);
        } else {
            String rawContent = result.getContents();
            Log.d(logTag, "onActivityResult , rawContent: " + rawContent);
            if (rawContent == null) return;
            checkByQrResult(rawContent);
        }
    }

    @Data
    public class GetMemberPayCodeInfoTask implements Runnable {
        private String memberPayCode;
        private String transactionID;

        @Override
        public void run() {
            Log.d(logTag, "GetMemberPayCodeInfoTask start");
            try {
                MetroPointGetMemberPayCodeInfoRes resObj = PinPointAPIUtils.getMemberPayCodeInfo(MetroPointShowPayQRCodeActivity.this, memberPayCode);
                if (resObj.getMemberPayCodeStatus() == 1 && MetroPointTransactionType.fromString(resObj.getTransactionType()) != null) {
                    runOnUiThread(()->deliverPayCodeInfo(resObj));
                }else{
                    scheduleNextPoll();
                }
            } catch (Exception e) {
                Log.e(logTag, "GetMemberPayCodeInfoTask error: " + Log.getStackTraceString(e));
                scheduleNextPoll();
            }
        }
        private void scheduleNextPoll() {
            // Posts on this thread's own looper, so the next poll stays on the same thread.
            new Handler(Looper.myLooper()).postDelayed(getMemberPayCodeInfoTask, 5000);
        }
        private void deliverPayCodeInfo(MetroPointGetMemberPayCodeInfoRes res) {
            showPaySuccessDialog(res);
        }

    }

    /**
     * Chooses the flow by a plain substring test: any text containing "ActivityID" is parsed as
     * activity JSON. Everything else is passed unchanged as the merchant lookup key for paying
     * with points.
     */
    private void checkByQrResult(String rawContent) {
        try {
            if (rawContent.contains("ActivityID")) {
                Log.d(logTag, "checkByQRResult: ActivityID contained");
                participateActivityFromQr(rawContent);
            } else {
                Log.d(logTag, "checkByQRResult: usePoint!");
                startPayDialogFlow(rawContent);
            }
        } catch (Exception e) {
            Log.e(logTag, "checkByQRResult error: " + Log.getStackTraceString(e));
        }
    }

    /**
     * Runs createCodeBitmaps on the I/O scheduler and handles success or error on the main thread.
     * Both outcomes touch views, so they must run there.
     */
    private void generateQrCodes() {
        generateQrCodesDisposable = Observable.fromCallable(this::createCodeBitmaps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showCodeBitmaps, this::onCreateQrCodeError);
    }

    private void initViews() {
        binding = ActivityMetroPointShowPayQrcodeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titlebar.ivBack.setOnClickListener(this::onBackClicked);
        binding.titlebar.tvTitle.setText(R.string.metro_point_trade_title);

        binding.clRefreshQrcode.setOnClickListener(this::onRefreshClicked);
    }

    /**
     * The same pay code is drawn twice: a 600 by 600 QR code with the logo in the centre, and a
     * 600 by 150 barcode (600 / 4). If either bitmap is null, an exception reaches
     * onCreateQrCodeError. The polling task's code is set only after both bitmaps exist, so a
     * failed render keeps the previous code being polled.
     */
    private HashMap createCodeBitmaps() throws Exception {
        MetroPointGenerateMemberPayCodeRes res = PinPointAPIUtils.generateMemberPayCode(this);

        Bitmap centerLogo = BitmapFactory.decodeResource(getResources(), R.drawable.cis_1);
        int qrcodeSize = 600;
        Bitmap barcode = CodeBitmapFactory.createCode128(res.getMemberPayCode(), qrcodeSize, qrcodeSize / 4);
        Bitmap qrcode = CodeBitmapFactory.createQrCode(res.getMemberPayCode(), qrcodeSize, centerLogo);

        HashMap bitmaps = new HashMap();
        if (qrcode == null || barcode == null)
            throw new Exception("createTransactionCodeUI return null bitmap!");

        bitmaps.put("barcode", barcode);
        bitmaps.put("qr", qrcode);

        getMemberPayCodeInfoTask.setMemberPayCode(res.getMemberPayCode());
        getMemberPayCodeInfoTask.setTransactionID(res.getTransactionID());
        return bitmaps;
    }

    /**
     * Draws the codes, then starts the countdown and restarts polling. Both run only after the new
     * code is stored in the polling task, so the poller always asks about the code on screen.
     */
    private void showCodeBitmaps(HashMap codes) {
        binding.ivBarcode.setImageBitmap((Bitmap) codes.get("barcode"));
        binding.ivQrcode.setImageBitmap((Bitmap) codes.get("qr"));
        startTimer();
        restartRefreshHandler();
    }

    private void onCreateQrCodeError(Throwable t) {
        Log.e(logTag, "createTransactionQRCodeUI error: " + Log.getStackTraceString(t));
        ToastUtil.showShortToast(this, getString(R.string.error_handle_qrcode_bitmap_create));
        // Clears the countdown after a failure and leaves no timer running, because startTimer is
        // not called on this path.
        resetQrcodeTimer();
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void onRefreshClicked(View v) {
        // The reset must come first: startTimer does nothing while a timer exists, so without it
        // the new code would keep the old countdown.
        resetQrcodeTimer();
        generateQrCodes();
    }

    /**
     * Runs on the I/O thread and makes three sequential calls: merchant lookup, a new pay code for
     * the transaction ID, and the balance. The AtomicReferences act as output slots that carry the
     * first two results to the main-thread callback beside the returned balance. If the merchant
     * has no accounts, the flow stops before a pay code is requested.
     */
    private MetroPointQueryMemberBalanceRes prepareMerchantAndBalance(AtomicReference<MetroPointGetMerchantInfoRes> merchantInfo, String rawContent, AtomicReference<MetroPointGenerateMemberPayCodeRes> payCode) throws Exception {
        merchantInfo.set(PinPointAPIUtils.getMerchantInfo(this, rawContent));
        if (merchantInfo.get().getMerchantAccounts() == null || merchantInfo.get().getMerchantAccounts().size() == 0) throw new Exception("merchant info without merchantAccount");
        payCode.set(PinPointAPIUtils.generateMemberPayCode(this));
        return PinPointAPIUtils.queryMemberBalance(this);
    }

    private void submitDiscountPoints(EditText et_discount, TextView tv_member_current_point, AlertDialog dialog, AtomicReference<MetroPointGetMerchantInfoRes> merchantInfo, AtomicReference<MetroPointGenerateMemberPayCodeRes> payCodeRes, MetroPointQueryMemberBalanceRes resObj, View v) {
        try {
            // Both numbers are read back from the dialog's text. The balance text was already
            // floored by StringUtils.floorFloat, so it parses as an int. Blank or non-numeric
            // input throws and ends in the same toast as an out-of-range value.
            int discountNumber = Integer.parseInt(String.valueOf(et_discount.getText()));
            int memberBalance = Integer.parseInt(String.valueOf(tv_member_current_point.getText()));
            Log.d(logTag, "discountNumber: " + discountNumber + " ,memberBalance: " + memberBalance);
            // Accepts only 0 < discount <= balance. For example, a balance of 120 accepts 50 and
            // 120 but rejects 0 and 150. The dialog stays open on rejection so the user can
            // correct the value.
            if (discountNumber <= memberBalance && discountNumber > 0 && memberBalance > 0) {

                dialog.dismiss();

                MetroPointUsePointReq req = new MetroPointUsePointReq();
                MetroPointGetMerchantInfoRes merInfo = merchantInfo.get();
                MetroPointGenerateMemberPayCodeRes payCodeResObj = payCodeRes.get();
                // get() cannot fail here, because prepareMerchantAndBalance already refused an
                // empty account list. The first account supplies both the account ID and the point
                // category.
                MetroPointGetMerchantInfoRes.MerchantAccount merchantAccount = merInfo.getMerchantAccounts().stream().findFirst().get();
                req.setMemberID(resObj.getMemberID());
                req.setMerchantID(merInfo.getMerchantID());

                req.setStoreID(merInfo.getStoreID());
                req.setPosID(merInfo.getPosID());
                req.setMerchantAccountID(merchantAccount.getMerchantAccountID());
                // The transaction ID comes from the pay code generated for this payment in
                // prepareMerchantAndBalance, not from the code shown on screen.
                req.setTransactionID(payCodeResObj.getTransactionID());
                req.setTransactionTime(TimeUtils.getCurrentYYYYMMDD2());
                req.setPointCategoryID(merchantAccount.getPointCategoryID());
                req.setPointAmount((float) discountNumber);
                req.setOrderName(merInfo.getStoreName());

                submitUsePoint(req, merInfo);
            } else {
                ToastUtil.showShortToast(MetroPointShowPayQRCodeActivity.this, getString(R.string.error_handle_input_discount));
            }
        } catch (Exception e) {
            Log.e(logTag, "parse discount edit text error: " + Log.getStackTraceString(e));
            ToastUtil.showShortToast(MetroPointShowPayQRCodeActivity.this, getString(R.string.error_handle_input_discount));
        }
    }

    private void showPayDialog(AtomicReference<MetroPointGetMerchantInfoRes> merchantInfo, AtomicReference<MetroPointGenerateMemberPayCodeRes> payCodeRes, MetroPointQueryMemberBalanceRes resObj) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Inflated with a null parent because the AlertDialog supplies its own container.
        View v = getLayoutInflater().inflate(R.layout.dialog_member_pay, null);

        builder.setView(v);
        AlertDialog dialog = builder.create();
        // init content
        TextView tv_member_account = v.findViewById(R.id.tv_member_account);
        tv_member_account.setText(resObj.getMemberPhone());

        EditText et_discount = v.findViewById(R.id.et_discount);
        TextView tv_member_current_point = v.findViewById(R.id.tv_member_current_point);
        // Shows the floored balance; submitDiscountPoints parses this same text back as the upper
        // limit for the discount.
        tv_member_current_point.setText(StringUtils.floorFloat(resObj.getMemberBalance()));
        // init action btn
        ((Button)v.findViewById(R.id.btn_discount)).setOnClickListener(vv-> submitDiscountPoints(et_discount, tv_member_current_point, dialog, merchantInfo, payCodeRes, resObj, vv));
        ((Button)v.findViewById(R.id.btn_cancel)).setOnClickListener(vv->dialog.dismiss());

        // The transparent window background lets the custom layout's own shape show. Touches
        // outside are ignored, so only the two buttons close the dialog.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
    }

    private void onPayDialogError(Throwable t) {
        Log.e(logTag, "onShowPayDialog error: " + Log.getStackTraceString(t));
        SweetDialogUtils.onShowPayErrorDialog(MetroPointShowPayQRCodeActivity.this);
    }

    /**
     * Confirming a result found by polling refreshes the balance and requests new codes, because
     * the completed code has been used.
     */
    private void onPaySuccessDialogConfirmed(SweetAlertDialog paySuccessDialog, SweetAlertDialog sDialog) {
        paySuccessDialog.dismiss();
        refreshMemberBalance();
        resetQrcodeTimer();
        generateQrCodes();
    }

    /**
     * After a point payment from the scan dialog, only the balance is reloaded; the displayed
     * codes and countdown stay as they are.
     */
    private void onUsePointDialogConfirmed(SweetAlertDialog paySuccessDialog, SweetAlertDialog sDialog) {
        paySuccessDialog.dismiss();
        refreshMemberBalance();
    }

    private MetroPointParticipateActivityRes requestParticipateActivity(String rawContent) throws Exception {
        // Gson maps the scanned JSON onto ParticipateActivityQR, and only its ActivityID is sent.
        // Malformed JSON throws inside the Observable and reaches onParticipateActivityError.
        ParticipateActivityQR qRes = new Gson().fromJson(rawContent, ParticipateActivityQR.class);
        MetroPointParticipateActivityRes resObj = PinPointAPIUtils.participateActivity(this, qRes.getActivityID());
        return resObj;
    }

    private void showParticipateActivityResult(MetroPointParticipateActivityRes res) {
        // Only a response code equal to "0000", ignoring case, counts as success. A null code
        // would throw inside the subscriber, not take the warning path.
        if (res.getResponseCode().equalsIgnoreCase("0000")) {

            // The new balance is floored and shown as a whole number, so 123.7 is displayed as
            // "123".
            binding.tvMemberPoint.setText(Integer.toString((int) Math.floor(res.getMemberBalance())));
            showParticipateActivityDialog(true, res);
        } else {
            showParticipateActivityDialog(false, res);
        }
    }

    private void onParticipateActivityError(Throwable t) {
        ToastUtil.showShortToast(this, getString(R.string.error_handle_participate_activity));
        Log.e(logTag, "participateActivity error: " + Log.getStackTraceString(t));
    }

    private MetroPointQueryMemberBalanceRes queryMemberBalance() throws Exception {
        return PinPointAPIUtils.queryMemberBalance(this);
    }

    private void showMemberBalance(MetroPointQueryMemberBalanceRes res) {
        binding.tvMemberPoint.setText(StringUtils.floorFloat(res.getMemberBalance()));
    }

    private void onQueryMemberBalanceError(Throwable t) {
        ToastUtil.showShortToast(MetroPointShowPayQRCodeActivity.this, getString(R.string.error_handle_metro_point_query_balance));
        Log.e(logTag, "refreshMemberBalanceUI error: " + Log.getStackTraceString(t));
    }

    private Response requestUsePoint(MetroPointUsePointReq req) throws Exception {
        return PinPointAPIUtils.usePoint(this, req);
    }

    private void handleUsePointResponse(MetroPointUsePointReq req, MetroPointGetMerchantInfoRes merInfo, Response res) {
        // Success needs HTTP 200, a non-null body and a body response code of "0000". Any other
        // response goes to the shared error dialog together with the raw response.
        if (res.code() == 200 && res.body() != null && ((MetroPointUsePointRes) res.body()).getResponseCode().equalsIgnoreCase("0000")) {
            showUsePointSuccessDialog(req, merInfo);
        } else {
            DialogUtils.onShowErrorResultDialog(MetroPointShowPayQRCodeActivity.this, res, getString(R.string.error_handle_pay_error), true);
        }
    }

    private void onUsePointError(Throwable t) {
        Log.e(logTag, "usePoint error: " + Log.getStackTraceString(t));
        DialogUtils.onShowResultDialog(MetroPointShowPayQRCodeActivity.this, getString(R.string.error_handle_pay_error), "", true);
    }

    private void showParticipateActivityDialog(boolean isSuccess, MetroPointParticipateActivityRes res) {
        int sweetDialogType = isSuccess ? SweetAlertDialog.SUCCESS_TYPE : SweetAlertDialog.WARNING_TYPE;
        // A successful join shows the gained points floored into the formatted message. A failed
        // join shows the server's own message.
        String showMsg = isSuccess ? String.format(getString(R.string.metro_point_participate_activity_success_msg), (int) Math.floor(res.getGainPointAmount())) : res.getResponseMessage();
        SweetAlertDialog sDialog = new SweetAlertDialog(this, sweetDialogType);
        sDialog.setTitleText(res.getActivityName())
                .setContentText(showMsg)
                .setConfirmText("確定")
                .show();

        sDialog.setConfirmClickListener(sw -> sDialog.dismiss());
    }

    /**
     * Fresh references for each scan, so two payment flows never share merchant or pay-code state.
     */
    private void startPayDialogFlow(String rawContent) {
        AtomicReference<MetroPointGetMerchantInfoRes> merchantInfo = new AtomicReference<MetroPointGetMerchantInfoRes>();
        AtomicReference<MetroPointGenerateMemberPayCodeRes> payCodeRes = new AtomicReference<MetroPointGenerateMemberPayCodeRes>();
        Observable.fromCallable(() -> prepareMerchantAndBalance(merchantInfo, rawContent, payCodeRes))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> showPayDialog(merchantInfo, payCodeRes, res),
                        this::onPayDialogError);
    }

    /**
     * The three supported transaction types produce the same dialog and differ only in the label
     * before the point amount. Null time, POS or store fields are shown as empty text. An unknown
     * type, or a null response, is only logged and no dialog appears, though the confirm listener
     * is still attached.
     */
    private void showPaySuccessDialog(MetroPointGetMemberPayCodeInfoRes resObj) {
        SweetAlertDialog paySuccessDialog = new SweetAlertDialog(MetroPointShowPayQRCodeActivity.this, SweetAlertDialog.SUCCESS_TYPE);
        String titleText = "";
        String contentText = "";
        try {
            if (resObj != null) {
                // For example, a UsePoint result of 30.9 points shows the amount floored by
                // StringUtils.floorFloat, followed by the point unit string.
                if (MetroPointTransactionType.fromString(resObj.getTransactionType()) == MetroPointTransactionType.UsePoint) {
                    titleText = getString(R.string.transaction_complete) + "\n"
                            + getString(R.string.use_point)
                            + StringUtils.floorFloat(resObj.getPointAmount())
                            + getString(R.string.point_unit);
                    contentText = (resObj.getTransactionTime() != null ? resObj.getTransactionTime() : "") + "\n於"
                            + (resObj.getPosName() != null ? resObj.getPosName() : "") + " "
                            + (resObj.getStoreName() != null ? resObj.getStoreName() : "");

                    paySuccessDialog.setTitleText(titleText)
                            .setContentText(contentText)
                            .setConfirmText(getString(R.string.confirm))
                            .show();

                } else if (MetroPointTransactionType.fromString(resObj.getTransactionType()) == MetroPointTransactionType.GainPoint) {
                    titleText = getString(R.string.transaction_complete) + "\n"
                            + getString(R.string.gain_point)
                            + StringUtils.floorFloat(resObj.getPointAmount())
                            + getString(R.string.point_unit);
                    contentText = (resObj.getTransactionTime() != null ? resObj.getTransactionTime() : "") + "\n於"
                            + (resObj.getPosName() != null ? resObj.getPosName() : "") + " "
                            + (resObj.getStoreName() != null ? resObj.getStoreName() : "");

                    paySuccessDialog.setTitleText(titleText)
                            .setContentText(contentText)
                            .setConfirmText(getString(R.string.confirm))
                            .show();

                }
                // 退貨/點數折抵返還
                else if (MetroPointTransactionType.fromString(resObj.getTransactionType()) == MetroPointTransactionType.UsePointBack) {
                    titleText = getString(R.string.transaction_complete) + "\n"
                            + getString(R.string.use_point_back)
                            + StringUtils.floorFloat(resObj.getPointAmount())
                            + getString(R.string.point_unit);
                    contentText = (resObj.getTransactionTime() != null ? resObj.getTransactionTime() : "") + "\n於"
                            + (resObj.getPosName() != null ? resObj.getPosName() : "") + " "
                            + (resObj.getStoreName() != null ? resObj.getStoreName() : "");

                    paySuccessDialog.setTitleText(titleText)
                            .setContentText(contentText)
                            .setConfirmText(getString(R.string.confirm))
                            .show();
                } else {
                    Log.w(logTag, "not support this case for now!");
                }
            }
        } catch (Exception e) {
            Log.e(logTag, "onShowPaySuccessDialogByCPM error: " + Log.getStackTraceString(e));
        }

        // Attached after show(); this works because the listener is only read when the user
        // confirms.
        paySuccessDialog.setConfirmClickListener(sDialog -> onPaySuccessDialogConfirmed(paySuccessDialog, sDialog));
    }

    /**
     * Built entirely from the request that was sent and the merchant data, not from the server's
     * reply. The time shown is the one stamped when the request was built.
     */
    private void showUsePointSuccessDialog(MetroPointUsePointReq req, MetroPointGetMerchantInfoRes merInfo) {
        SweetAlertDialog paySuccessDialog = new SweetAlertDialog(MetroPointShowPayQRCodeActivity.this, SweetAlertDialog.SUCCESS_TYPE);

        String titleText = getString(R.string.transaction_complete)
                + "\n"
                + getString(R.string.use_point)
                + StringUtils.floorFloat(req.getPointAmount())
                + getString(R.string.point_unit);
        String contentText = req.getTransactionTime() + "\n於" +
                ((merInfo.getPosName() != null) ? merInfo.getPosName() : "") + " " + // null constraints
                ((merInfo.getStoreName() != null) ? merInfo.getStoreName() : "");

        paySuccessDialog.setTitleText(titleText)
                .setContentText(contentText)
                .setConfirmText(getString(R.string.confirm))
                .show();
        paySuccessDialog.setConfirmClickListener(sDialog -> onUsePointDialogConfirmed(paySuccessDialog, sDialog));
    }

    /**
     * Parsing the JSON and the network call both run on the I/O scheduler. The result or error is
     * handled on the main thread.
     */
    private void participateActivityFromQr(String rawContent){
        Observable.fromCallable(()->requestParticipateActivity(rawContent))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showParticipateActivityResult, this::onParticipateActivityError);
    }

    /**
     * Discards any running poll loop and its thread, then builds a new thread and handler. The
     * first status check runs 5000 ms after the new codes appear. quitSafely lets a poll that is
     * already running finish, but delayed posts are removed first.
     */
    private void restartRefreshHandler() {
        if (handler != null) {
            handler.removeCallbacks(getMemberPayCodeInfoTask);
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
            handler = new Handler(handlerThread.getLooper());
            handler.postDelayed(getMemberPayCodeInfoTask,5000);
        }
    }


    /**
     * Shared by onResume and both confirm handlers. Each call starts its own independent request.
     */
    private void refreshMemberBalance() {
        Observable.fromCallable(this::queryMemberBalance)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showMemberBalance, this::onQueryMemberBalanceError);
    }

    /**
     * Cancels and drops the countdown and restores the full 300000 ms, so the next startTimer
     * begins a fresh five-minute window.
     */
    private void resetQrcodeTimer() {
        if (qrcodeValidCountDownTimer != null) {
            qrcodeValidCountDownTimer.cancel();
            qrcodeValidCountDownTimer = null;
        }

        qrcodeValidTimeLeftInMillis = 300000L;
    }

    /**
     * Same teardown as the first half of restartRefreshHandler, without starting a new loop.
     * Called from onDestroy.
     */
    private void releaseRefreshHandler() {
        if (handler != null) {
            handler.removeCallbacks(getMemberPayCodeInfoTask);
            handler = null;
        }
        if (handlerThread != null) {
            handlerThread.quitSafely();
            handlerThread = null;
        }
    }

    /**
     * Sends the request on the I/O scheduler. Errors thrown by the network call reach
     * onUsePointError, while server-side failures are handled in handleUsePointResponse.
     */
    private void submitUsePoint(MetroPointUsePointReq usePointReq, MetroPointGetMerchantInfoRes merInfo) {
        Observable.fromCallable(() -> requestUsePoint(usePointReq))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> handleUsePointResponse(usePointReq, merInfo, res),
                        this::onUsePointError);
    }


    /**
     * Does nothing while a timer exists, so callers that need a fresh window must call
     * resetQrcodeTimer first. The countdown starts from qrcodeValidTimeLeftInMillis and ticks once
     * per second.
     */
    private void startTimer() {
        if (qrcodeValidCountDownTimer == null) {
            try {
                qrcodeValidCountDownTimer = new CountDownTimer(qrcodeValidTimeLeftInMillis, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Stores the remaining time, so resetQrcodeTimer is the only place that
                        // restores the full window.
                        qrcodeValidTimeLeftInMillis = millisUntilFinished;
                        updateCountDownText();
                    }

                    @Override
                    public void onFinish() {
                        // When the five minutes run out the whole screen closes, unless it is
                        // already closing.
                        if (!isFinishing()) {
                            ToastUtil.showShortToast(MetroPointShowPayQRCodeActivity.this, getString(R.string.metro_point_qrcode_timeout_please_enter_again));
                            finish();
                        }
                    }
                }.start();
            } catch (Exception e) {
                Log.e(logTag, "startTimer error: " + Log.getStackTraceString(e));
            }
        }
    }

    private void stopTimer() {
        if (qrcodeValidCountDownTimer != null) {
            qrcodeValidCountDownTimer.cancel();
            qrcodeValidCountDownTimer = null;
        }
    }

    /**
     * Shows the remaining time as mm:ss from whole seconds. For example, 125400 ms becomes 125 s,
     * which is 2 minutes and 5 seconds, shown as "02:05" after the refresh label.
     */
    private void updateCountDownText() {
        int minutes = (int) (qrcodeValidTimeLeftInMillis / 1000) / 60;
        int seconds = (int) (qrcodeValidTimeLeftInMillis / 1000) % 60;
        String timeLeftFormatted = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);

        binding.tvRefreshQrcode.setText(getString(R.string.metro_point_qrcode_btn_refresh) + timeLeftFormatted);
    }
}
