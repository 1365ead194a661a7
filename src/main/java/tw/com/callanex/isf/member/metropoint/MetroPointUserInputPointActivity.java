/*
 * Lets a member spend points at a merchant in three network stages joined by a PIN check. On every
 * resume, refreshMemberPoint loads the merchant info for the UUID intent extra and the member's
 * balance on an IO thread, then bindPointInfo fills the screen and wires the discount button.
 * onDiscountClicked checks the typed amount against the balance and starts
 * MetroPointVerifyPinActivity with request code 1000. Only a RESULT_OK reply leads to
 * usePointAfterVerifyPin, which generates a pay code, re-reads the balance, builds the request in
 * buildUsePointRequest and sends it in submitUsePoint. The merchant info is carried across these
 * stages in atomicReferenceMetroPointGetMerchantInfoRes.
 */
package tw.com.callanex.isf.member.metropoint;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Response;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.ActivityMetroPointUserInputPointBinding;
import tw.com.callanex.isf.BaseAppCompatActivity;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointGenerateMemberPayCodeRes;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointGetMerchantInfoRes;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointQueryMemberBalanceRes;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointUsePointReq;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointUsePointRes;
import tw.com.callanex.isf.member.metropoint.utils.TimeUtils;
import tw.com.callanex.isf.util.ToastUtil;
import tw.com.callanex.isf.util.DialogUtils;
import tw.com.callanex.isf.util.PinPointAPIUtils;
import tw.com.callanex.isf.util.StringUtils;
import tw.com.callanex.isf.util.TrtcUtil;

public class MetroPointUserInputPointActivity extends BaseAppCompatActivity {
    private static final String logTag = MetroPointUserInputPointActivity.class.getSimpleName();

    private ActivityMetroPointUserInputPointBinding activityMetroPointUserInputPointBinding;
    /**
     * Written on an IO thread by fetchMemberBalance and read on the main thread by bindPointInfo
     * and buildUsePointRequest; the AtomicReference makes that write visible across threads. It
     * stays empty until the first refresh succeeds, and the discount listener is only set after
     * that.
     */
    private AtomicReference<MetroPointGetMerchantInfoRes> atomicReferenceMetroPointGetMerchantInfoRes = new AtomicReference<>();

    private void usePointAfterVerifyPin() {
        Log.d(logTag, "usePointAfterVerifyPin");

        // fromCallable emits a single value, so the balance response is the emitted item and the
        // pay-code response reaches buildUsePointRequest through this reference.
        AtomicReference<MetroPointGenerateMemberPayCodeRes> atomicReferenceMetroPointGenerateMemberPayCodeRes = new AtomicReference();

        // The UUID extra is only checked for presence here, because fetchMemberBalance already
        // used it to load the merchant info; without it, only a try-later dialog is shown.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("UUID") != null) {
            String uuid = getIntent().getExtras().getString("UUID");
            // Re-reads the amount that onDiscountClicked validated. onActivityResult runs before
            // onResume re-enables the field, so the text is still the checked value.
            Float pointValue = Float.valueOf(activityMetroPointUserInputPointBinding.etMyMetroPoint.getText().toString());

            Observable.fromCallable(() -> {
                        return generatePayCodeAndQueryBalance(atomicReferenceMetroPointGenerateMemberPayCodeRes);
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(metroPointQueryMemberBalanceRes ->
                            buildUsePointRequest(atomicReferenceMetroPointGenerateMemberPayCodeRes, pointValue, metroPointQueryMemberBalanceRes), this::showPayError);
        } else {
            DialogUtils.onShowResultDialog(this, getString(R.string.error_try_later), "", true);
        }
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Runs on an IO thread from refreshMemberPoint. Merchant info is fetched and stored first, and
     * a response with no merchant accounts aborts before the balance query; this keeps
     * buildUsePointRequest's findFirst().get() from meeting an empty list. The balance is returned
     * as the StringUtils.floorFloat string, which bindPointInfo displays and onDiscountClicked
     * parses back into a Float.
     */
    private String fetchMemberBalance() throws Exception {
        String uuid = getIntent().getExtras().getString("UUID");

        atomicReferenceMetroPointGetMerchantInfoRes.set(PinPointAPIUtils.getMerchantInfo(this, uuid));
        final List<MetroPointGetMerchantInfoRes.MerchantAccount> merchantAccounts = atomicReferenceMetroPointGetMerchantInfoRes.get().getMerchantAccounts();
        if (merchantAccounts == null || merchantAccounts.size() == 0)
            throw new Exception("merchant info without merchantAccount");

        MetroPointQueryMemberBalanceRes metroPointQueryMemberBalanceRes = PinPointAPIUtils.queryMemberBalance(this);
        return StringUtils.floorFloat(metroPointQueryMemberBalanceRes.getMemberBalance());
    }

    private void onDiscountClicked(String memberBalance, View view) {
        // The field is disabled while the amount is checked. It stays disabled while the PIN
        // screen is open, and onResume enables it again on return.
        activityMetroPointUserInputPointBinding.etMyMetroPoint.setEnabled(false);

        Float pointValue;
        try {
            pointValue = Float.valueOf(activityMetroPointUserInputPointBinding.etMyMetroPoint.getText().toString());
        } catch (NumberFormatException e) {
            // empty or malformed input is treated as an invalid amount
            pointValue = 0F;
        }
        // The check passes only when 0 < amount <= balance and the balance is positive. With a
        // balance of 120, an entry of 50 goes on to PIN entry. An entry of 150, 0 or an empty
        // field (parsed as 0) shows the input-error toast and re-enables the field.
        if (pointValue <= Float.valueOf(memberBalance) && pointValue > 0 && Float.valueOf(memberBalance) > 0) {
            activityMetroPointUserInputPointBinding.etMyMetroPoint.setEnabled(false);

            // memberBalance, pointValue sudah divalidasi, bisa mengarah ke MetroPointVerifyPinActivity.
            Intent intent = new Intent();
            intent.setClass(this, MetroPointVerifyPinActivity.class);
            // 1000 is the request code onActivityResult waits for; the intent carries no extras,
            // so the PIN screen does not apply its white-background option.
            startActivityForResult(intent, 1000);
        } else {
            activityMetroPointUserInputPointBinding.etMyMetroPoint.setEnabled(true);
            ToastUtil.showShortToast(this, getString(R.string.error_handle_input_discount));
        }
    }

    private void bindPointInfo(AlertDialog dialog, String memberBalance) {
        // Runs on the main thread after fetchMemberBalance succeeds and closes the progress dialog
        // opened by refreshMemberPoint. Each call replaces the discount listener so that it uses
        // the newly loaded balance string.
        DialogUtils.hideProgress(dialog);

        // set UI Detail
        activityMetroPointUserInputPointBinding.tvPhoneNumber.setText(TrtcUtil.getMemberPhonenumber(MetroPointUserInputPointActivity.this));
        MetroPointGetMerchantInfoRes metroPointGetMerchantInfoRes = atomicReferenceMetroPointGetMerchantInfoRes.get();
        activityMetroPointUserInputPointBinding.tvMerchantInfoStoreName.setText(metroPointGetMerchantInfoRes.getStoreName() != null ? metroPointGetMerchantInfoRes.getStoreName() : "");
        activityMetroPointUserInputPointBinding.tvMerchantInfoPosName.setText(metroPointGetMerchantInfoRes.getPosName() != null ? metroPointGetMerchantInfoRes.getPosName() : "");
        activityMetroPointUserInputPointBinding.tvMyMetroPoint.setText(memberBalance);

        activityMetroPointUserInputPointBinding.tvDiscountPoint.setOnClickListener(view -> onDiscountClicked(memberBalance, view));
    }

    private Response usePoint(MetroPointUsePointReq metroPointUsePointReq) throws Exception {
        // Returns the raw Retrofit Response so that handleUseResult can check both the HTTP code
        // and the body.
        return PinPointAPIUtils.usePoint(this, metroPointUsePointReq);
    }

    private void handleUseResult(
            MetroPointUsePointReq metroPointUsePointReq,
            MetroPointGetMerchantInfoRes metroPointGetMerchantInfoRes,
            Response response
    ) {
        // Success needs HTTP 200, a body, and a response code of 0000 in any letter case; anything
        // else goes to the error dialog along with the response. The success dialog shows the
        // floored amount, the transaction time and the merchant's names, with a missing name shown
        // as empty.
        if (response.code() == 200 &&
                response.body() != null &&
                ((MetroPointUsePointRes) response.body()).getResponseCode().equalsIgnoreCase("0000")) {
            DialogUtils.onShowResultDialog(this,
                    getString(R.string.transaction_complete) + "\n" + getString(R.string.use_point) + StringUtils.floorFloat(metroPointUsePointReq.getPointAmount()) + getString(R.string.point_unit),
                    metroPointUsePointReq.getTransactionTime() + "\n於" + (metroPointGetMerchantInfoRes.getPosName() != null ? metroPointGetMerchantInfoRes.getPosName() : "") + " " + (metroPointGetMerchantInfoRes.getStoreName() != null ? metroPointGetMerchantInfoRes.getStoreName() : ""),
                    true);
        } else {
            DialogUtils.onShowErrorResultDialog(this, response, getString(R.string.error_handle_pay_error), true);
        }
    }

    private MetroPointQueryMemberBalanceRes generatePayCodeAndQueryBalance(
            AtomicReference<MetroPointGenerateMemberPayCodeRes> atomicReferenceMetroPointGenerateMemberPayCodeRes) throws Exception {
        // The pay code is requested before the balance. If that request throws, the balance query
        // is skipped and the exception reaches showPayError.
        atomicReferenceMetroPointGenerateMemberPayCodeRes.set(PinPointAPIUtils.generateMemberPayCode(MetroPointUserInputPointActivity.this));
        return PinPointAPIUtils.queryMemberBalance(MetroPointUserInputPointActivity.this);
    }

    private void buildUsePointRequest(
            AtomicReference<MetroPointGenerateMemberPayCodeRes> atomicReferenceMetroPointGenerateMemberPayCodeRes,
            Float pointValue,
            MetroPointQueryMemberBalanceRes metroPointQueryMemberBalanceRes) {

        MetroPointUsePointReq metroPointUsePointReq = new MetroPointUsePointReq();

        final MetroPointGetMerchantInfoRes metroPointGetMerchantInfoRes = atomicReferenceMetroPointGetMerchantInfoRes.get();
        final MetroPointGenerateMemberPayCodeRes metroPointGenerateMemberPayCodeRes = atomicReferenceMetroPointGenerateMemberPayCodeRes.get();
        // The first merchant account supplies both the merchant account ID and the point category;
        // fetchMemberBalance has already rejected an empty account list.
        final MetroPointGetMerchantInfoRes.MerchantAccount merchantAccount = metroPointGetMerchantInfoRes.getMerchantAccounts().stream().findFirst().get();

        // The member ID comes from the balance response fetched just after PIN verification.
        metroPointUsePointReq.setMemberID(metroPointQueryMemberBalanceRes.getMemberID());
        metroPointUsePointReq.setMerchantID(metroPointGetMerchantInfoRes.getMerchantID());
        metroPointUsePointReq.setStoreID(metroPointGetMerchantInfoRes.getStoreID());
        metroPointUsePointReq.setPosID(metroPointGetMerchantInfoRes.getPosID());
        metroPointUsePointReq.setMerchantAccountID(merchantAccount.getMerchantAccountID());
        metroPointUsePointReq.setTransactionID(metroPointGenerateMemberPayCodeRes.getTransactionID());
        // The current time is stamped when the request is built, and the same string appears in
        // the success dialog.
        metroPointUsePointReq.setTransactionTime(TimeUtils.getCurrentYYYYMMDD2());
        metroPointUsePointReq.setPointCategoryID(merchantAccount.getPointCategoryID());
        metroPointUsePointReq.setPointAmount(pointValue);
        // The store name becomes the order name, which MetroPointUseRecordFragment shows as each
        // record's title.
        metroPointUsePointReq.setOrderName(metroPointGetMerchantInfoRes.getStoreName());

        submitUsePoint(metroPointUsePointReq, metroPointGetMerchantInfoRes);
    }

    /* UI Section */

    private void showPayError(Throwable throwable) {
        // Covers failures in pay-code generation, the balance re-query and the use-point call
        // made in submitUsePoint.
        Log.e(logTag, "onShowPayDialog error: " + Log.getStackTraceString(throwable));
        DialogUtils.onShowResultDialog(MetroPointUserInputPointActivity.this, getString(R.string.error_handle_pay_error), "", true);
    }

    private void refreshMemberPoint() {
        // bindPointInfo closes this dialog on success; the error path closes it and shows a
        // try-later dialog.
        AlertDialog dialog = DialogUtils.showProgress(this);

        Observable.fromCallable(() -> {
            return fetchMemberBalance();
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(memberBalance -> bindPointInfo(dialog, memberBalance),
                    throwable -> {
                        Log.e(logTag, "refreshMemberPoint error: " + Log.getStackTraceString(throwable));
                        DialogUtils.hideProgress(dialog);
                        DialogUtils.onShowResultDialog(this, getString(R.string.error_try_later), "", true);
                    });
    }

    private void submitUsePoint(MetroPointUsePointReq metroPointUsePointReq, MetroPointGetMerchantInfoRes metroPointGetMerchantInfoRes) {
        // Sends the request on an IO thread, then passes the response to handleUseResult on the
        // main thread together with the request and merchant info that the result dialog needs.
        Observable.fromCallable(() -> {
                    return usePoint(metroPointUsePointReq);
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> handleUseResult(metroPointUsePointReq, metroPointGetMerchantInfoRes, res), this::showPayError);
    }

    @Override
    protected void init() {
        super.init();

        activityMetroPointUserInputPointBinding = ActivityMetroPointUserInputPointBinding.inflate(getLayoutInflater());
        setContentView(activityMetroPointUserInputPointBinding.getRoot());
        activityMetroPointUserInputPointBinding.titlebar.tvTitle.setText(getString(R.string.metro_point_discount));
        activityMetroPointUserInputPointBinding.titlebar.ivBack.setOnClickListener(view -> onBackClicked(view));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(logTag, "requestCode: " + requestCode + " ,resultCode: " + resultCode);
        // 1000 matches the code used in onDiscountClicked. Backing out of the PIN screen returns
        // RESULT_CANCELED, so no points are used.
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                usePointAfterVerifyPin();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // init creates the binding that onResume uses, so it must run here, before the first
        // onResume.
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and again on return from the PIN screen, so the field is
        // re-enabled and the balance is reloaded each time.
        activityMetroPointUserInputPointBinding.etMyMetroPoint.setEnabled(true);
        refreshMemberPoint();
    }
}
