/*
 * Lets a member change their password using three fields: old, new and retyped. All three feed one
 * shared TextWatcher, which activates the confirm image only when every field holds non-blank
 * text. Pressing confirm runs the checks in the order old, new, retyped, and stops at the first
 * failure with a prompt dialog. If all checks pass, the change request is built from the fields
 * and the stored UUID and sent on an IO thread. The result is handled on the main thread, and on
 * success the locally stored password is replaced.
 */
package tw.com.callanex.isf.member;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.ActivityModifyMemberMimaBinding;
import tw.com.callanex.isf.BaseAppCompatActivity;
import tw.com.callanex.isf.member.entity.RequestChangePasswordReq;
import tw.com.callanex.isf.member.entity.RequestChangePasswordRes;
import tw.com.callanex.isf.util.DialogUtils;
import tw.com.callanex.isf.util.MobileAppMetroServiceAPIUtils;
import tw.com.callanex.isf.util.StringUtils;
import tw.com.callanex.isf.util.TrtcUtil;

public class ModifyMemberMimaActivity2024 extends BaseAppCompatActivity {

    //region 變數
    private static final String TAG = ModifyMemberMimaActivity2024.class.getSimpleName();
    private ActivityModifyMemberMimaBinding activityModifyMemberMimaBinding;
    /**
     * One watcher instance is shared by all three fields, so an edit in any of them re-evaluates
     * the confirm button.
     */
    private FillMemberTextWatcher fillMemberTextWatcher = new FillMemberTextWatcher();
    //endregion

    //region 輸入驗證
    private boolean validateInput() {
        // The && operators short-circuit, so only the first failing check shows its dialog; for
        // example, a wrong old password never reaches the new-password checks.
        return validateOldPassword() && validateNewPassword() && validateRetypedPassword();
    }

    private boolean validateOldPassword() {
        if (StringUtils.isEmpty(activityModifyMemberMimaBinding.etOldMima.getText().toString().trim())) {
            DialogUtils.onShowResultDialog(this, getString(R.string.prompt), getString(R.string.please_enter_old_mima), false);
            return false;
        }
        // The old password is checked on the device against the value stored through TrtcUtil, not
        // by the server. The typed text is trimmed first, so surrounding spaces are ignored. After
        // a successful change this stored value becomes the new password (see
        // handleChangePasswordResponse).
        if (!TrtcUtil.getMemberPassword(this).equals(activityModifyMemberMimaBinding.etOldMima.getText().toString().trim())) {
            DialogUtils.onShowResultDialog(this, getString(R.string.prompt), getString(R.string.old_mima_incorrect), false);
            return false;
        }
        return true;
    }

    /**
     * Rejects blank input first, then applies the StringUtils format check; either failure shows a
     * prompt and returns false.
     */
    private boolean validateNewPassword() {
        if (StringUtils.isEmpty(activityModifyMemberMimaBinding.etNewMima.getText().toString().trim())) {
            DialogUtils.onShowResultDialog(this, getString(R.string.prompt), getString(R.string.please_enter_new_mima), false);
            return false;
        }
        if (StringUtils.isMimaValid(activityModifyMemberMimaBinding.etNewMima.getText().toString().trim())) {
            DialogUtils.onShowResultDialog(this, getString(R.string.prompt), getString(R.string.new_mima_format_incorrect), false);
            return false;
        }
        return true;
    }

    private boolean validateRetypedPassword() {
        if (StringUtils.isEmpty(activityModifyMemberMimaBinding.etRetypeNewMima.getText().toString().trim())) {
            DialogUtils.onShowResultDialog(this, getString(R.string.prompt), getString(R.string.please_retype_new_mima), false);
            return false;
        }
        // Compares the trimmed new and retyped values, so "abc1 " and "abc1" count as a match.
        if (! activityModifyMemberMimaBinding.etNewMima.getText().toString().trim().equals(activityModifyMemberMimaBinding.etRetypeNewMima.getText().toString().trim())) {
            DialogUtils.onShowResultDialog(this, getString(R.string.prompt), getString(R.string.retype_mima_incorrect), false);
            return false;
        }
        return true;
    }
    //endregion

    //region 事件處理
    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Reachable only after updateConfirmButton has attached this listener, which happens only when
     * none of the three fields is blank.
     */
    private void onConfirmClicked(View view) {
        if (!validateInput()) {
            return;
        }
        submitChangePassword();
    }
    //endregion

    //region 網路請求
    private RequestChangePasswordRes requestChangePassword() throws Exception {
        // Runs on the IO thread from submitChangePassword. It builds the nested request body and
        // calls the API synchronously; any exception it throws reaches handleChangePasswordError.
        // The old password is sent as typed; the new password is sent trimmed, as validated.
        RequestChangePasswordReq requestChangePasswordReq = new RequestChangePasswordReq();

        RequestChangePasswordReq.RequestBody11 requestBody11 = new RequestChangePasswordReq.RequestBody11();
        RequestChangePasswordReq.RequestBody11.RequestChangePassword requestChangePassword = new RequestChangePasswordReq.RequestBody11.RequestChangePassword();
        requestChangePassword.setOldPassword(activityModifyMemberMimaBinding.etOldMima.getText().toString());
        requestChangePassword.setNewPassword(activityModifyMemberMimaBinding.etNewMima.getText().toString().trim());
        // The UUID that identifies the account comes from local storage, not from the form.
        requestChangePassword.setUUID(TrtcUtil.getMemberUUID(this));
        requestBody11.setRequestChangePassword(requestChangePassword);

        requestChangePasswordReq.setRequestBody11(requestBody11);
        return MobileAppMetroServiceAPIUtils.requestChangePassword(requestChangePasswordReq);
    }

    private void handleChangePasswordResponse(RequestChangePasswordRes requestChangePasswordRes) {
        // STATUS and DESC are read from the same nested result object; DESC is the text shown to
        // the user when the status is not OK.
        String STATUS = requestChangePasswordRes.getResponseBody11().getRequestChangePasswordResponse()
                .getRequestChangePasswordResult().getRoot().getResult().getSTATUS();
        String DESC = requestChangePasswordRes.getResponseBody11().getRequestChangePasswordResponse()
                .getRequestChangePasswordResult().getRoot().getResult().getDESC();

        // The comparison ignores case, so "ok" or "Ok" also counts as success.
        if (STATUS.equalsIgnoreCase("OK")) {
            // Storing the new password keeps validateOldPassword matching the changed password on
            // the next attempt.
            TrtcUtil.setMemberPassword(this, activityModifyMemberMimaBinding.etNewMima.getText().toString().trim());
            DialogUtils.onShowResultDialog(this, null, getString(R.string.modify_completed), true);
        } else {
            DialogUtils.onShowResultDialog(this, getString(R.string.prompt), DESC, false);
        }
    }

    private void handleChangePasswordError(Throwable throwable) {
        // The full stack trace goes to the log, while the user sees only the generic busy message.
        Log.e(TAG, "requestChangePassword error: " + Log.getStackTraceString(throwable));
        DialogUtils.onShowResultDialog(this, getString(R.string.prompt), getString(R.string.system_busy), false);
    }
    //endregion

    //region UI 更新
    private void updateConfirmButton() {
        // Checks only trimmed emptiness; format and matching are left to validateInput when
        // confirm is tapped.
        if (!activityModifyMemberMimaBinding.etOldMima.getText().toString().trim().isEmpty() &&
            !activityModifyMemberMimaBinding.etNewMima.getText().toString().trim().isEmpty() &&
            !activityModifyMemberMimaBinding.etRetypeNewMima.getText().toString().trim().isEmpty()) {
            activityModifyMemberMimaBinding.ivModifyConfirm.setImageResource(R.drawable.icon_modify_confirm_enable);
            // Attaching the listener here and clearing it in the else branch is what actually
            // enables or disables the button; the image only reflects that state.
            activityModifyMemberMimaBinding.ivModifyConfirm.setOnClickListener(this::onConfirmClicked);
        } else {
            activityModifyMemberMimaBinding.ivModifyConfirm.setImageResource(R.drawable.icon_modify_confirm_disable);
            activityModifyMemberMimaBinding.ivModifyConfirm.setOnClickListener(null);
        }
    }
    //endregion

    /**
     * 提交密碼變更
     */
    private void submitChangePassword() {
        // fromCallable runs requestChangePassword off the main thread, and observeOn moves both
        // callbacks back to the main thread, where dialogs and view reads are allowed.
        Observable
            .fromCallable(this::requestChangePassword)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                this::handleChangePasswordResponse,
                this::handleChangePasswordError
            );
    }

    //region 生命周期
    @Override
    protected void init() {
        super.init();

        // The binding is created here, so every method that reads activityModifyMemberMimaBinding
        // requires init to have run first.
        activityModifyMemberMimaBinding = ActivityModifyMemberMimaBinding.inflate(getLayoutInflater());
        activityModifyMemberMimaBinding.tvTitle.setText(R.string.modify_member_mima);
        activityModifyMemberMimaBinding.ivBack.setOnClickListener(this::onBackClicked);
        // updateConfirmButton is not called here, so this class gives the confirm image no
        // listener until the first edit in one of the fields.
        activityModifyMemberMimaBinding.etOldMima.addTextChangedListener(fillMemberTextWatcher);
        activityModifyMemberMimaBinding.etNewMima.addTextChangedListener(fillMemberTextWatcher);
        activityModifyMemberMimaBinding.etRetypeNewMima.addTextChangedListener(fillMemberTextWatcher);
        setContentView(activityModifyMemberMimaBinding.getRoot());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
    }
    //endregion

    //region 內部類別
    public class FillMemberTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // 不記錄輸入內容，避免密碼寫入日誌
            Log.d(TAG, "afterTextChanged");
            // Runs after every edit in any of the three fields.
            updateConfirmButton();
        }
    }
    //endregion
}
