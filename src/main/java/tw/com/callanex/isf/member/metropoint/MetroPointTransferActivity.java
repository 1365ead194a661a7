/*
 * Lets the member type an amount of metro points to transfer to one of three partner point
 * programs, chosen by an intent extra from the caller. init inflates the layout, attaches the
 * amount text watcher, sets labels and the Send handler for the transfer type, then loads the
 * balance in the background. Each edit re-runs refreshSendState, which enables or disables Send
 * from the typed text and the cached balance. Send opens MetroPointVerifyPinActivity with a
 * request code tied to the transfer type. On RESULT_OK, onActivityResult hands the typed amount
 * and the partner identifier back to this activity's caller and finishes. The transfer itself is
 * not performed here.
 */
package tw.com.callanex.isf.member.metropoint;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.ParseException;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.ActivityMetroPointTransferBinding;
import tw.com.callanex.isf.BaseAppCompatActivity;
import tw.com.callanex.isf.member.metropoint.entity.MemberOwnPointListRes;
import tw.com.callanex.isf.member.metropoint.enumeration.MetroPointTransferPointType;
import tw.com.callanex.isf.member.metropoint.utils.TimeUtils;
import tw.com.callanex.isf.util.PinPointAPIUtils;
import tw.com.callanex.isf.util.StringUtils;
import tw.com.callanex.isf.util.TextViewUtils;
import tw.com.callanex.isf.util.ToastUtil;

public class MetroPointTransferActivity extends BaseAppCompatActivity {
    /**
     * Only afterTextChanged acts. It runs refreshSendState after every single edit, including each
     * typed or deleted character.
     */
    public class TransferPointTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.d(logTag, "afterTextChanged: " + s.toString());
            // 更新送出狀態
            refreshSendState();
        }
    }

    private static final String logTag = "MetroPointTransferActivity";

    private ActivityMetroPointTransferBinding activityMetroPointTransferBinding;

    /**
     * Created when the activity object is constructed. As an inner class it reads the outer
     * binding and memberOwnPointListRes each time it fires.
     */
    private TransferPointTextWatcher transferPointTextWatcher = new TransferPointTextWatcher();

    /**
     * Stays null until loadMemberPoint's response arrives, and also after a failed load.
     * refreshSendState treats null as "cannot send".
     */
    private MemberOwnPointListRes memberOwnPointListRes = null;

    private Disposable memberPointDisposable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected void onDestroy() {
        if (memberPointDisposable != null) {
            memberPointDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void init() {
        super.init();

        activityMetroPointTransferBinding = ActivityMetroPointTransferBinding.inflate(getLayoutInflater());
        setContentView(activityMetroPointTransferBinding.getRoot());

        activityMetroPointTransferBinding.titlebar.ivBack.setOnClickListener(this::onBackClicked);
        activityMetroPointTransferBinding.titlebar.tvTitle.setText(R.string.metro_point_transfer);

        // The watcher is attached before the balance load starts. Edits made before the response
        // keep Send disabled, because memberOwnPointListRes is still null.
        activityMetroPointTransferBinding.etTransferAmount.addTextChangedListener(transferPointTextWatcher);

        setupTransferType();

        loadMemberPoint();
    }

    private void setupTransferType() {
        // Send starts disabled. Only showMemberPoint or refreshSendState enable it later.
        activityMetroPointTransferBinding.tvSend.setEnabled(false);

        // The caller must put an enum constant name under the key equal to
        // MetroPointTransferPointType's simple class name. valueOf throws IllegalArgumentException
        // for any other name and NullPointerException when the extra is missing.
        String transferTypeName = getIntent().getStringExtra(MetroPointTransferPointType.class.getSimpleName());
        MetroPointTransferPointType metroPointTransferPointType = MetroPointTransferPointType.valueOf(transferTypeName);
        switch (metroPointTransferPointType) {
            case TreePoint:
                // The label is set only when the phone number extra is present, and the number is
                // shown through StringUtils.maskPhoneNumber. The same extra key is read again in
                // onActivityResult.
                String treePointPhoneNumber = getIntent().getStringExtra("TreePointPhoneNumber");
                if (treePointPhoneNumber != null) {
                    activityMetroPointTransferBinding.tvTransferPointType.setText(
                            String.format(getString(R.string.transfer_tree_point), StringUtils.maskPhoneNumber(treePointPhoneNumber))
                    );
                }
                activityMetroPointTransferBinding.tvTransferMetroPointNote.setText(R.string.transfer_tree_point_note);
                activityMetroPointTransferBinding.tvSend.setOnClickListener(this::verifyTreePoint);
                break;
            case FamilyMartPoint:
                // Unlike the phone number, the barcode is inserted into the label unmasked.
                String familyMartMemberBarcode = getIntent().getStringExtra("FamilyMartMemberBarcode");
                if (familyMartMemberBarcode != null) {
                    activityMetroPointTransferBinding.tvTransferPointType.setText(
                            String.format(getString(R.string.transfer_familymart_point), familyMartMemberBarcode)
                    );
                }
                activityMetroPointTransferBinding.tvTransferMetroPointNote.setText(R.string.transfer_familymart_point_note);
                activityMetroPointTransferBinding.tvSend.setOnClickListener(this::verifyFamilyMartPoint);
                break;
            case EasyWalletPoint:
                String easyWalletAccountNo = getIntent().getStringExtra("EasyWalletAccountNo");
                if (easyWalletAccountNo != null) {
                    activityMetroPointTransferBinding.tvTransferPointType.setText(
                            String.format(getString(R.string.transfer_easywallet_point), easyWalletAccountNo)
                    );
                }
                activityMetroPointTransferBinding.tvTransferMetroPointNote.setText(R.string.transfer_easywallet_point_note);
                activityMetroPointTransferBinding.tvSend.setOnClickListener(this::verifyEasyWalletPoint);
                break;
        }
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * The PIN screen gets no extras. The request code alone (1001, 1000 or 999) tells
     * onActivityResult which identifier extra to forward.
     */
    private void verifyTreePoint(View view) {
        Intent intent = new Intent();
        intent.setClass(this, MetroPointVerifyPinActivity.class);
        startActivityForResult(intent, 1001);
    }

    private void verifyFamilyMartPoint(View view) {
        Intent intent = new Intent();
        intent.setClass(this, MetroPointVerifyPinActivity.class);
        startActivityForResult(intent, 1000);
    }

    private void verifyEasyWalletPoint(View view) {
        Intent intent = new Intent();
        intent.setClass(this, MetroPointVerifyPinActivity.class);
        startActivityForResult(intent, 999);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(logTag, "onActivityResult requestCode: " + requestCode + " resultCode: " + resultCode + " intent: " + data);

        // ConvertPointAmount carries the raw text of the amount field, unparsed. The partner
        // identifier is copied from this activity's own launch intent under the same key. A
        // cancelled PIN check, or any other request code, does nothing and leaves the screen open.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent();

            String carryPoint = activityMetroPointTransferBinding.etTransferAmount.getText().toString();
            intent.putExtra("ConvertPointAmount", carryPoint);
            intent.putExtra("TreePointPhoneNumber", getIntent().getStringExtra("TreePointPhoneNumber"));

            setResult(Activity.RESULT_OK, intent);
            finish();
        } else if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent();

            String carryPoint = activityMetroPointTransferBinding.etTransferAmount.getText().toString();
            intent.putExtra("ConvertPointAmount", carryPoint);
            intent.putExtra("FamilyMartMemberBarcode", getIntent().getStringExtra("FamilyMartMemberBarcode"));

            setResult(Activity.RESULT_OK, intent);
            finish();
        } else if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent();

            String carryPoint = activityMetroPointTransferBinding.etTransferAmount.getText().toString();
            intent.putExtra("ConvertPointAmount", carryPoint);
            intent.putExtra("EasyWalletAccountNo", getIntent().getStringExtra("EasyWalletAccountNo"));

            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    private MemberOwnPointListRes fetchMemberOwnPointList() throws Exception {
        return PinPointAPIUtils.memberOwnPointList(this);
    }

    /**
     * Caches the response first, so refreshSendState can use it on the next edit. Here a zero
     * floored balance disables Send; otherwise refreshSendState decides from the typed amount.
     */
    private void showMemberPoint(MemberOwnPointListRes memberOwnPointListRes) throws ParseException {
        this.memberOwnPointListRes = memberOwnPointListRes;

        // 當期點為0 不能傳送
        if (StringUtils.floorFloatToInt(memberOwnPointListRes.getMemberBalance()) == 0) {
            activityMetroPointTransferBinding.tvSend.setEnabled(false);
        } else {
            refreshSendState();
        }

        // 顯示可用點數
        activityMetroPointTransferBinding.layoutMetroPointTransferMyPoint.tvMetroPoint.setText(StringUtils.floorFloat(memberOwnPointListRes.getMemberBalance()));
        TextViewUtils.setTextGradient2024(activityMetroPointTransferBinding.layoutMetroPointTransferMyPoint.tvMetroPoint, this);

        // 顯示下一個到期日
        if (memberOwnPointListRes.getMemberOwnPointList() != null && memberOwnPointListRes.getMemberOwnPointList().stream().findFirst().isPresent()) {
            // As in the record fragment, the first list entry is taken as the next expiry, in the
            // order the response delivered it.
            MemberOwnPointListRes.MemberOwnPoint memberOwnPoint = memberOwnPointListRes.getMemberOwnPointList().stream().findFirst().get();
            activityMetroPointTransferBinding.layoutMetroPointTransferMyPoint.tvMetroPointExpired.setText(
                    String.format(
                            getString(R.string.metro_point_expired),
                            StringUtils.floorFloat(memberOwnPoint.getAmount()),
                            TimeUtils.reformatToYYYYMMDD(memberOwnPoint.getExpireTime()))
            );
        } else {
            activityMetroPointTransferBinding.layoutMetroPointTransferMyPoint.tvMetroPointExpired.setText(getString(R.string.you_have_not_point));
        }
    }

    /**
     * After a failed load memberOwnPointListRes stays null, so later edits keep Send disabled.
     */
    private void showRefreshError(Throwable throwable) {
        ToastUtil.showShortToast(this, getString(R.string.error_try_later));
        Log.e(logTag, "refreshMemberPointAndExpired error: " + Log.getStackTraceString(throwable));
    }

    /**
     * Same io-thread fetch and main-thread delivery as the record fragment. An exception thrown in
     * showMemberPoint reaches showRefreshError, but only after memberOwnPointListRes has already
     * been assigned.
     */
    private void loadMemberPoint() {
        memberPointDisposable = Observable.fromCallable(() -> {
            // 呼叫API取得會員持有點數與到期日, 發生異常時直接讓訂閱鏈噴發異常
            return fetchMemberOwnPointList();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        memberOwnPointListRes -> {
                            // 顯示持有點數與到期時間
                            showMemberPoint(memberOwnPointListRes);
                        },
                        throwable -> {
                            // 顯示錯誤
                            showRefreshError(throwable);
                        }
                );
    }

    /**
     * Checks run in this order: empty text or no balance, then the parse, then a zero amount, then
     * a zero balance. The first failing check disables Send and chooses the hint. For example,
     * typing "0" with a zero balance shows the larger_than_0 hint, not the no-metro-point hint,
     * because the amount is checked first. Typing "5" with a nonzero floored balance enables Send
     * with the green text and gradient background.
     */
    private void refreshSendState() {
        if (activityMetroPointTransferBinding.etTransferAmount.getText().length() == 0 || memberOwnPointListRes == null) {
            // 沒輸入, 不能送出, 不顯示提示訊息
            activityMetroPointTransferBinding.tvSend.setEnabled(false);
            activityMetroPointTransferBinding.tvSend.setTextColor(getColor(R.color.white));
            activityMetroPointTransferBinding.tvSend.setBackgroundResource(R.drawable.bg_disabled_1);
            activityMetroPointTransferBinding.tvTransferHint.setVisibility(View.INVISIBLE);
            return;
        }

        try {
            // Text that is not an int, such as "1.5" or "3000000000", throws here and lands in the
            // catch. There Send is disabled and the hint is hidden. "00" parses to 0 and takes the
            // zero-amount branch.
            int transferringPoint = Integer.parseInt(activityMetroPointTransferBinding.etTransferAmount.getText().toString());
            int currentPoint = StringUtils.floorFloatToInt(memberOwnPointListRes.getMemberBalance());

            // 輸入轉點為0, 不能送出
            if (transferringPoint == 0) {
                activityMetroPointTransferBinding.tvSend.setEnabled(false);
                activityMetroPointTransferBinding.tvSend.setTextColor(getColor(R.color.white));
                activityMetroPointTransferBinding.tvSend.setBackgroundResource(R.drawable.bg_disabled_1);

                activityMetroPointTransferBinding.tvTransferHint.setText(R.string.transfer_metro_point_larger_than_0);
                activityMetroPointTransferBinding.tvTransferHint.setVisibility(View.VISIBLE);
                return;
            }

            // Uses StringUtils.floorFloatToInt, the same function showMemberPoint uses to enable
            // Send, so both places agree on what a zero balance is.
            if (currentPoint == 0) {
                activityMetroPointTransferBinding.tvSend.setEnabled(false);
                activityMetroPointTransferBinding.tvSend.setTextColor(getColor(R.color.white));
                activityMetroPointTransferBinding.tvSend.setBackgroundResource(R.drawable.bg_disabled_1);

                activityMetroPointTransferBinding.tvTransferHint.setText(R.string.you_have_no_metro_point);
                activityMetroPointTransferBinding.tvTransferHint.setVisibility(View.VISIBLE);
                return;
            }

            // 可以送出
            activityMetroPointTransferBinding.tvSend.setEnabled(true);
            activityMetroPointTransferBinding.tvSend.setTextColor(getColor(R.color.common_009C77));
            activityMetroPointTransferBinding.tvSend.setBackgroundResource(R.drawable.bg_gradient_stroke);
            activityMetroPointTransferBinding.tvTransferHint.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            Log.w(logTag, "refreshUIByTextChanged error: " + Log.getStackTraceString(e));

            // 不能送出
            activityMetroPointTransferBinding.tvSend.setEnabled(false);
            activityMetroPointTransferBinding.tvSend.setTextColor(getColor(R.color.white));
            activityMetroPointTransferBinding.tvSend.setBackgroundResource(R.drawable.bg_disabled_1);
            activityMetroPointTransferBinding.tvTransferHint.setVisibility(View.INVISIBLE);
        }
    }
}
