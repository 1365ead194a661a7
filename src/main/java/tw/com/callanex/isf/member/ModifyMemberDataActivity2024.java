/*
 * Lets a logged-in member view and edit their profile: nickname, birthday, gender and email, with
 * the password shown masked and the phone field locked. Every server call follows one pattern: a
 * request builder runs on the io scheduler using the UUID and password stored through TrtcUtil,
 * and a handler on the main thread updates the binding or shows a dialog. onResume reloads the
 * profile each time the screen returns, and init wires the views and listeners. The email text
 * watcher, the loaded data and the ivCheckModify click handler share three flags that decide
 * whether a click changes the email or sends a verification mail.
 */
package tw.com.callanex.isf.member;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.DatePicker;

import cn.pedant.SweetAlert.SweetAlertDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.ActivityModifyMemberDataBinding;
import tw.com.callanex.isf.BaseAppCompatActivity;
import tw.com.callanex.isf.member.entity.GetMebDataReq;
import tw.com.callanex.isf.member.entity.GetMebDataRes;
import tw.com.callanex.isf.member.entity.ResponsMemberRes;
import tw.com.callanex.isf.member.enumeration.AddMemberGenderEnum;
import tw.com.callanex.isf.util.DialogUtils;
import tw.com.callanex.isf.util.IntentUtil;
import tw.com.callanex.isf.util.MobileAppMetroServiceAPIUtils;
import tw.com.callanex.isf.util.SPUtils;
import tw.com.callanex.isf.util.StringUtils;
import tw.com.callanex.isf.util.TrtcUtil;

/**
 * Screen for editing member data; the binding is created in init, so every method that touches a
 * view relies on init having run first.
 */
public class ModifyMemberDataActivity2024 extends BaseAppCompatActivity {
    private static final String logTag = ModifyMemberDataActivity2024.class.getSimpleName();
    private ActivityModifyMemberDataBinding activityModifyMemberDataBinding;
    /**
     * One watcher instance is shared by the nickname, phone and password views, so an edit in any
     * of them re-checks the same nickname and birthday condition.
     */
    private FillMemberTextWatcher fillMemberTextWatcher = new FillMemberTextWatcher();
    private EmailTextWatcher emailTextWatcher = new EmailTextWatcher();

    /**
     * Set to true only when the loaded profile reports a verified email, and reset to false after
     * a successful email change; while it is true, showMebData no longer touches the email icons
     * on later reloads.
     */
    Boolean sendEmail = false;
    /**
     * Chooses the branch of the ivCheckModify click: true sends a verification mail for the
     * current address, false validates the field and submits it as a new email.
     */
    Boolean needSendEmail = false;
    /**
     * Picks the verify icon when the unchanged stored email is clicked again: enabled if verified,
     * otherwise disabled, and a verification mail is sent.
     */
    Boolean verifyEmail = false;

    /**
     * Starts at the current date and keeps the last date picked, so the birthday picker reopens on
     * the previous choice rather than on today.
     */
    private Calendar calendar = Calendar.getInstance();

    private Disposable mebDataDisposable;

    /**
     * The birthday text and checked gender button as the last loaded profile filled them; the
     * confirm handler compares the form with these to tell a birthday or gender change.
     */
    private String loadedBirthday;
    private int loadedGenderId;

    /**
     * Fetches the profile off the main thread and fills the form on the main thread; an error is
     * only logged, so the form keeps whatever it showed before.
     */
    private void loadMebData() {
        mebDataDisposable = Observable.fromCallable(() -> fetchMebData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        res -> showMebData(res),
                        e -> Log.e(logTag, "getMebData error: " + Log.getStackTraceString(e))
                );
    }

    /**
     * Runs on the io scheduler and blocks there until the API returns; it uses the UUID and
     * password that TrtcUtil stored for the member.
     */
    private GetMebDataRes fetchMebData() throws Exception {
        GetMebDataReq req = new GetMebDataReq();

        req.setUUID(TrtcUtil.getMemberUUID(this));
        req.setPassWord(TrtcUtil.getMemberPassword(this));

        return MobileAppMetroServiceAPIUtils.getMebData(req);
    }
    /**
     * Copies the fetched profile into the form and sets field locks and email icons from the
     * server flags; a missing response or a false status leaves the form untouched.
     */
    private void showMebData(GetMebDataRes res) {
        if (res== null || !res.isStatus()){
            return;
        }

        if(res.getData().getName() != null){
            activityModifyMemberDataBinding.etNickName.setText(res.getData().getName());
        }
        if(res.getData().getPHONENUMBER() != null){
            activityModifyMemberDataBinding.etPhone.setText(res.getData().getPHONENUMBER());
        }

        if (res.getData().getEmail() !=null){
            activityModifyMemberDataBinding.etEmail.setText(res.getData().getEmail());
        }

        String star = new String();
        StringBuilder builder = new StringBuilder();
        // Mask the stored password: one star per character, no plain text shown
        String password = "";
        // Example: a stored password of length 6 gives position 6, so the range below is empty and
        // six stars follow; a password of 0 or 1 characters leaves both at their defaults and the
        // field is set to empty text.
        int position = 0;
        if (TrtcUtil.getMemberPassword(this).length() > 1) {
            password = TrtcUtil.getMemberPassword(this);
            position = TrtcUtil.getMemberPassword(this).length();
        }
        // The end index is length minus position, which is zero whenever position was set, so no
        // character of the password is appended.
        builder.append(password, 0, password.length() - position);

        for (int i = 0; i < position; i++) {
            builder.append('*');
        }

        activityModifyMemberDataBinding.tvMima.setText(builder);
        activityModifyMemberDataBinding.etBirthday.setText(res.getData().getBIRTHDAY());

        // The two literals select rbMale and rbFemale; any other SEX value from the server selects
        // rbOther.
        switch (res.getData().getSEX()) {
            case "男":
                activityModifyMemberDataBinding.rbMale.toggle();
                break;
            case "女":
                activityModifyMemberDataBinding.rbFemale.toggle();
                break;
            default:
                activityModifyMemberDataBinding.rbOther.toggle();
                break;
        }
        loadedBirthday = activityModifyMemberDataBinding.etBirthday.getText().toString();
        loadedGenderId = activityModifyMemberDataBinding.rgGender.getCheckedRadioButtonId();
        // When the server sets the reset flag, birthday and gender are locked: the lock icon
        // shows, the radio buttons stop accepting clicks and no picker listener is attached to the
        // birthday field.
        if (res.getData().isIsReset()){
            activityModifyMemberDataBinding.ivBirthdayEtLock.setVisibility(View.VISIBLE);
            activityModifyMemberDataBinding.ivBirthdayBg.setVisibility(View.GONE);
            activityModifyMemberDataBinding.rbMale.setClickable(false);
            activityModifyMemberDataBinding.rbFemale.setClickable(false);
            activityModifyMemberDataBinding.rbOther.setClickable(false);
            activityModifyMemberDataBinding.etBirthday.setClickable(false);
        }else{
            // Otherwise the server message is shown and birthday and gender stay editable, with
            // the birthday field opening the date picker.
            DialogUtils.onShowResultDialog(this, getString(R.string.prompt),
                    res.getMsg(),false);
            activityModifyMemberDataBinding.rbMale.setClickable(true);
            activityModifyMemberDataBinding.rbFemale.setClickable(true);
            activityModifyMemberDataBinding.rbOther.setClickable(true);
            activityModifyMemberDataBinding.etBirthday.setClickable(true);
            activityModifyMemberDataBinding.etBirthday.setOnClickListener(v->onBirthdayClicked(v));
        }
        // Runs only while sendEmail is false, so once a verified email has been seen, reloads in
        // onResume keep the icons as they are.
        if (!sendEmail){
            activityModifyMemberDataBinding.ivCheckEmail.setVisibility(View.VISIBLE);
            // A verified email shows the enabled verify icon and a disabled, non-clickable
            // ivCheckModify, and sets the flags to mark it as verified.
            if (res.getData().isIsEmailValid()){
                activityModifyMemberDataBinding.ivCheckEmail.setImageResource(R.drawable.icon_verify_enable_v2);
                activityModifyMemberDataBinding.ivCheckModify.setImageResource(R.drawable.icon_modify_confirm_disabled_v2);
                sendEmail=true;
                verifyEmail=true;
                needSendEmail=false;
                activityModifyMemberDataBinding.ivCheckModify.setClickable(false);
            }else{
                // An unverified email shows the send-verify icon and leaves ivCheckModify
                // clickable with needSendEmail true, so a click sends a verification mail.
                activityModifyMemberDataBinding.ivCheckEmail.setImageResource(R.drawable.icon_verify_disable_v2);
                activityModifyMemberDataBinding.ivCheckModify.setImageResource(R.drawable.icon_send_verify);
                sendEmail = false;
                needSendEmail =true;
                activityModifyMemberDataBinding.ivCheckModify.setClickable(true);
            }
        }
        // Stores the loaded email and name locally; the email text watcher and both click handlers
        // compare the form against these stored values.
        TrtcUtil.setMemberEmail(this, res.getData().getEmail());
        TrtcUtil.setMemberNickName(this, res.getData().getName());
    }

    /**
     * Closes the screen without saving; unsubmitted edits are dropped.
     */
    private void onBackClicked(View v) {
        finish();

    }
    /**
     * Only changes the verify icon to its disabled image when the email field has text; no request
     * is made here.
     */
    private void onCheckEmailClicked(View v) {

        int editTextLength = activityModifyMemberDataBinding.etEmail.getText().length();

        if (editTextLength>0){
            activityModifyMemberDataBinding.ivCheckEmail.setImageResource(R.drawable.icon_verify_disable_v2);

        }
    }
    /**
     * Attached to the birthday field only when showMebData finds the profile unlocked.
     */
    private void onBirthdayClicked(View v) {
        showBirthdayPicker();
    }
    /**
     * Validates the field and, if it passes, sends the new email to the server; the given email is
     * also what gets stored locally on success.
     */
    private void resetEmail(String email) {

        if (!isEmailValid()) {
            DialogUtils.onShowResultDialog(ModifyMemberDataActivity2024.this, getString(R.string.prompt),
                    getString(R.string.email_format_incorrect), false);
        } else {
            Observable.fromCallable(() -> requestResetMebEmail(email))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            res -> handleResetEmailResult(email, res),
                            e -> Log.e(logTag, "resetMebEmail error: " + Log.getStackTraceString(e))
                    );
        }
    }

    /**
     * Reads the email field itself, not any argument, and shows its own error dialog when it
     * fails; an empty field counts as valid and returns true.
     */
    private boolean isEmailValid() {
        String email = activityModifyMemberDataBinding.etEmail.getText().toString();
        if (!StringUtils.isEmpty(email)) {
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                DialogUtils.onShowResultDialog(ModifyMemberDataActivity2024.this, getString(R.string.prompt),
                        getString(R.string.email_format_incorrect), false);
                return false;
            } else if (email.length() > 200) {
                DialogUtils.onShowResultDialog(ModifyMemberDataActivity2024.this, getString(R.string.prompt),
                        getString(R.string.email_format_incorrect), false);
                return false;
            }
        }
        return true;
    }

    /**
     * The request carries the member's UUID and password together with the new email.
     */
    private ResponsMemberRes requestResetMebEmail(String email) throws Exception {
        GetMebDataRes.GetMebDataResEmailData data = new GetMebDataRes.GetMebDataResEmailData();
        data.setUUID(TrtcUtil.getMemberUUID(this));
        data.setPassWord(TrtcUtil.getMemberPassword(this));
        data.setEmail(email);

        return MobileAppMetroServiceAPIUtils.ResetMebEmail(data);
    }

    /**
     * A successful change updates local state and asks the member whether to verify the new
     * address; a failure shows the server message in an error dialog.
     */
    private void handleResetEmailResult(String email, ResponsMemberRes res) {
        if (res == null)
            return;

        // Both flags are cleared because the new address has not been verified yet, and the local
        // email is updated so the text watcher now sees the field as unchanged.
        if (res.isStatus()) {
            activityModifyMemberDataBinding.ivEmailDelete.setVisibility(View.GONE);
            activityModifyMemberDataBinding.ivCheckEmail.setVisibility(View.VISIBLE);
            sendEmail=false;
            verifyEmail=false;
            TrtcUtil.setMemberEmail(this, email);
            SweetAlertDialog dialog = new SweetAlertDialog(ModifyMemberDataActivity2024.this, SweetAlertDialog.SUCCESS_TYPE);
            dialog.setTitleText("您已更新電子信箱");
            dialog.setContentText("是否要進行電子信箱驗證");
            dialog.setConfirmText("確定");
            dialog.setCancelText("取消");
            // This call runs after the earlier setContentText, so the dialog body ends up as the
            // server message followed by a newline.
            dialog.setContentText(res.getMsg() + "\n ");
            dialog.setConfirmClickListener(sDialog -> onConfirmSendEmail(sDialog));
            dialog.setCancelClickListener(sDialog -> onCancelSendEmail(sDialog));
            dialog.show();
        } else {
            // On failure the server message becomes the title and the local email is left as it
            // was.
            SweetAlertDialog dialog = new SweetAlertDialog(ModifyMemberDataActivity2024.this, SweetAlertDialog.ERROR_TYPE);
            dialog.setTitleText(res.getMsg() + "\n ");
            dialog.setConfirmText("確定");
            dialog.setConfirmClickListener(sweetAlertDialog -> {
                sweetAlertDialog.dismissWithAnimation();
            });
            dialog.show();
        }
    }

    /**
     * Confirming sets needSendEmail and sends the verification mail at once.
     */
    private void onConfirmSendEmail(SweetAlertDialog sDialog) {
        activityModifyMemberDataBinding.ivCheckModify.setImageResource(R.drawable.icon_send_verify);
        needSendEmail = true;
        sDialog.dismissWithAnimation();
        activityModifyMemberDataBinding.ivCheckEmail.setVisibility(View.VISIBLE);
        sendValidEmail();

    }

    /**
     * Cancelling sends nothing but still sets needSendEmail and the send-verify icon, so the next
     * ivCheckModify click sends the mail.
     */
    private void onCancelSendEmail(SweetAlertDialog sDialog) {
        sDialog.dismissWithAnimation();
        activityModifyMemberDataBinding.ivCheckModify.setImageResource(R.drawable.icon_send_verify);
        needSendEmail = true;
        activityModifyMemberDataBinding.ivCheckEmail.setVisibility(View.VISIBLE);

    }

    /**
     * Checks the field format before requesting a verification mail for the account; the request
     * itself carries only UUID and password, not the address in the field.
     */
    private void sendValidEmail() {
        if (!isEmailValid()) {
            // isEmailValid has already shown the format dialog.
        } else {
            Observable.fromCallable(() -> requestValidMebEmail())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            res -> showSendEmailResult(res),
                            e -> Log.e(logTag, "sentValidMebEmail error: " + Log.getStackTraceString(e))
                    );
        }
    }

    /**
     * The server decides which address gets the mail from the member's UUID and password.
     */
    private ResponsMemberRes requestValidMebEmail() throws Exception {
        GetMebDataReq req = new GetMebDataReq();

        req.setUUID(TrtcUtil.getMemberUUID(this));
        req.setPassWord(TrtcUtil.getMemberPassword(this));

        return MobileAppMetroServiceAPIUtils.SentValidMebEmail(req);
    }

    /**
     * Shows the server message whatever the status; a null response shows nothing.
     */
    private void showSendEmailResult(ResponsMemberRes res) {
        if(res==null)
            return;

        DialogUtils.onShowResultDialog(this, getString(R.string.prompt),
                res.getMsg(),false);
    }

    /**
     * Opens the picker on the date held in calendar; the chosen date is handled in onDateSet.
     */
    private void showBirthdayPicker() {
        final DatePickerDialog.OnDateSetListener onDateSetListener = this::onDateSet;
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                AlertDialog.THEME_HOLO_LIGHT, onDateSetListener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );

        datePickerDialog.show();
    }

    /**
     * DatePicker months are zero-based like Calendar.MONTH, so they are stored unchanged. Example:
     * picking 5 March 1990 gives month 2, and the field shows 1990-03-05.
     */
    private void onDateSet(DatePicker view, int year, int month, int day) {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        // The yyyy-MM-dd text is what the confirm handler later sends as the birthday.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.TAIWAN);
        activityModifyMemberDataBinding.etBirthday.setText(dateFormat.format(calendar.getTime()));
    }

    /**
     * Sends the form bundle to the server off the main thread; errors are logged and an error
     * dialog is shown.
     */
    private void updateMebData(Bundle bundle) {
        Observable.fromCallable(() -> requestUpdateMebData(bundle))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        res -> handleUpdateResult(res),
                        e -> {
                            Log.e(logTag, "updateMebData error: " + Log.getStackTraceString(e));
                            SweetAlertDialog dialog = new SweetAlertDialog(ModifyMemberDataActivity2024.this, SweetAlertDialog.ERROR_TYPE);
                            dialog.setTitleText("修改資料失敗");
                            dialog.setConfirmText("確定");
                            dialog.setConfirmClickListener(sweetAlertDialog -> {
                                sweetAlertDialog.dismissWithAnimation();
                            });
                            dialog.show();
                        }
                );
    }

    /**
     * Reads the keys name, birthday and gender that the confirm handler put in the bundle; a
     * missing gender key gives null, which is passed on as SEX.
     */
    private ResponsMemberRes requestUpdateMebData(Bundle bundle) throws Exception {
        GetMebDataRes.GetMebDataResFullData data = new GetMebDataRes.GetMebDataResFullData();

        data.setUUID(TrtcUtil.getMemberUUID(this));
        data.setPassWord(TrtcUtil.getMemberPassword(this));

        data.setName(bundle.getString("name"));
        data.setBIRTHDAY(bundle.getString("birthday"));
        data.setSEX(bundle.getString("gender"));

        ResponsMemberRes res = MobileAppMetroServiceAPIUtils.updateMebData(data);

        // The nickname is stored locally only after the server accepts the update.
        if (res != null && res.isStatus() && !TrtcUtil.getMemberNickName(this).toString().equals(
                bundle.getString("name"))) {
            TrtcUtil.setMemberNickName(this, bundle.getString("name"));
        }

        return res;
    }

    /**
     * Shows a success or failure dialog with the server message.
     */
    private void handleUpdateResult(ResponsMemberRes res) {
        // Runs before the null check, so the stored last query time is cleared after every
        // completed update, including a null response.
        SPUtils.MemberSetting.clearLastQueryMebDataTime(this);

        if (res == null)
            return;

        if (res.isStatus()) {
            activityModifyMemberDataBinding.ivNickNameDelete.setVisibility(View.GONE);

            SweetAlertDialog dialog = new SweetAlertDialog(ModifyMemberDataActivity2024.this, SweetAlertDialog.SUCCESS_TYPE);
            dialog.setTitleText("修改資料");
            dialog.setContentText(res.getMsg());
            dialog.setConfirmClickListener(sweetAlertDialog -> {
                sweetAlertDialog.dismissWithAnimation();
            });

            dialog.show();
        } else {
            SweetAlertDialog dialog = new SweetAlertDialog(ModifyMemberDataActivity2024.this, SweetAlertDialog.ERROR_TYPE);
            dialog.setTitleText("修改資料失敗");
            dialog.setContentText(res.getMsg());
            dialog.setConfirmText("確定");
            dialog.setConfirmClickListener(sweetAlertDialog -> {
                sweetAlertDialog.dismissWithAnimation();
            });

            dialog.show();
        }
    }

    /**
     * Toggles the nickname delete icon and can enable the confirm icon; it is attached to the
     * nickname, phone and password views in init.
     */
    public class FillMemberTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The check reads etNickName and etBirthday, not the view whose text changed; both
            // must be non-blank after trimming.
            if (!activityModifyMemberDataBinding.etNickName.getText().toString().trim().isEmpty() &&
                    !activityModifyMemberDataBinding.etBirthday.getText().toString().trim().isEmpty()
            ) {
                activityModifyMemberDataBinding.ivConfirmModifyMemberInfo.setImageResource(
                        R.drawable.icon_modify_confirm_enable_v2
                );

                activityModifyMemberDataBinding.ivNickNameDelete.setVisibility(View.VISIBLE);
            } else {
                // This branch hides the delete icon and shows the confirm icon as disabled.
                activityModifyMemberDataBinding.ivNickNameDelete.setVisibility(View.GONE);
                activityModifyMemberDataBinding.ivConfirmModifyMemberInfo.setImageResource(
                        R.drawable.icon_modify_confirm_disabled_v2
                );
            }
        }
    }

    /**
     * After each email edit, compares the field with the stored email and sets needSendEmail, so
     * the next ivCheckModify click either changes the email or sends a verification mail.
     */
    public class EmailTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The field text is trimmed before comparing, so trailing spaces alone do not count as
            // a change.
            if (!TrtcUtil.getMemberEmail(ModifyMemberDataActivity2024.this).
                    equals(
                            activityModifyMemberDataBinding.etEmail.getText().toString().trim())) {
                activityModifyMemberDataBinding.ivCheckModify.setImageResource(R.drawable.icon_modify_confirm_enable_v2);
                activityModifyMemberDataBinding.ivEmailDelete.setVisibility(View.VISIBLE);
                activityModifyMemberDataBinding.ivCheckEmail.setVisibility(View.INVISIBLE);
                activityModifyMemberDataBinding.ivCheckModify.setClickable(true);
                // A changed address means the next ivCheckModify click takes the change path
                // instead of the verification path.
                needSendEmail=false;
            } else

            {
                activityModifyMemberDataBinding.ivCheckModify.setImageResource(R.drawable.icon_send_verify);
                activityModifyMemberDataBinding.ivEmailDelete.setVisibility(View.GONE);
                activityModifyMemberDataBinding.ivCheckEmail.setVisibility(View.INVISIBLE);
                activityModifyMemberDataBinding.ivCheckModify.setClickable(true);
                // Typing back the stored address switches the button to sending a verification
                // mail again.
                needSendEmail = true;
                // If the stored email was already verified, the button shows the disabled image
                // but stays clickable.
                if(sendEmail){
                    activityModifyMemberDataBinding.ivCheckModify.setImageResource(R.drawable.icon_modify_confirm_disabled_v2);
                }
            }
        }
    }

    /**
     * Base class hook that builds the binding, sets the content view and attaches every listener;
     * no data is loaded here, because onResume does that.
     */
    @Override
    protected void init() {
        super.init();

        // The binding must exist before any listener below can reference its views.
        activityModifyMemberDataBinding = ActivityModifyMemberDataBinding.inflate(getLayoutInflater());
        activityModifyMemberDataBinding.tvTitle.setText(R.string.modify_member_data);
        // The phone field always shows its lock icon; no code here makes the phone editable.
        activityModifyMemberDataBinding.ivPhoneEtLock.setVisibility(View.VISIBLE);
        activityModifyMemberDataBinding.ivBack.setOnClickListener(v -> onBackClicked(v));
        // Listeners are added before showMebData fills the fields, so loading the profile also
        // runs the watchers once per field.
        activityModifyMemberDataBinding.etNickName.addTextChangedListener(fillMemberTextWatcher);
        activityModifyMemberDataBinding.etPhone.addTextChangedListener(fillMemberTextWatcher);
        activityModifyMemberDataBinding.tvMima.addTextChangedListener(fillMemberTextWatcher);
        activityModifyMemberDataBinding.etEmail.addTextChangedListener(emailTextWatcher);

        activityModifyMemberDataBinding.ivNickNameBg.setVisibility(View.VISIBLE);
        activityModifyMemberDataBinding.ivBirthdayBg.setVisibility(View.VISIBLE);
        activityModifyMemberDataBinding.ivEmailBg.setVisibility(View.VISIBLE);
        // Delete icons start hidden and appear only once the watchers see content or a change.
        activityModifyMemberDataBinding.ivNickNameDelete.setVisibility(View.GONE);
        activityModifyMemberDataBinding.ivEmailDelete.setVisibility(View.GONE);
        activityModifyMemberDataBinding.ivBirthdayEtLock.setVisibility(View.GONE);

        // Opens the password change screen; when it returns, onResume reloads the profile and the
        // masked password.
        activityModifyMemberDataBinding.ibModifyMima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.goAppInnerPage(ModifyMemberDataActivity2024.this,
                        ModifyMemberMimaActivity2024.class);
            }
        });
        activityModifyMemberDataBinding.ivNickNameDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityModifyMemberDataBinding.etNickName.setText("");
                activityModifyMemberDataBinding.ivNickNameDelete.setVisibility(View.GONE);
            }
        });

        activityModifyMemberDataBinding.ivEmailDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityModifyMemberDataBinding.etEmail.setText("");
                activityModifyMemberDataBinding.ivEmailDelete.setVisibility(View.GONE);
            }
        });
        // ivCheckEmail only switches its icon to disabled; verification is sent from
        // ivCheckModify.
        activityModifyMemberDataBinding.ivCheckEmail.setOnClickListener(v -> onCheckEmailClicked(v));
        setContentView(activityModifyMemberDataBinding.getRoot());

        // One button does two jobs, chosen by needSendEmail: send a verification mail for the
        // current address, or submit a changed address.
        activityModifyMemberDataBinding.ivCheckModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Verification path: the stored email, trimmed, is compared with the untrimmed
                // field text.
                if (needSendEmail) {
                    // Same address: a verified one only shows the enabled icon; an unverified one
                    // sends the mail. A different address also sends the mail, for the account's
                    // address on the server.
                    if (TrtcUtil.getMemberEmail(ModifyMemberDataActivity2024.this).toString().trim().equals(activityModifyMemberDataBinding.etEmail.getText().toString())) {
                        activityModifyMemberDataBinding.ivCheckEmail.setVisibility(View.VISIBLE);
                        if (verifyEmail) {
                            activityModifyMemberDataBinding.ivCheckEmail.setImageResource(R.drawable.icon_verify_enable_v2);
                        } else {

                            activityModifyMemberDataBinding.ivCheckEmail.setImageResource(R.drawable.icon_verify_disable_v2);
                            sendValidEmail();
                        }
                    } else {
                        activityModifyMemberDataBinding.ivCheckEmail.setImageResource(R.drawable.icon_verify_disable_v2);
                        sendValidEmail();
                    }
                } else {

                    // Change path: the field text is placed in a bundle under the key email and
                    // checked against the pattern after trimming.
                    Bundle bundle = new Bundle();
                    bundle.putString("email", activityModifyMemberDataBinding.etEmail.getText().toString());

                    String s = activityModifyMemberDataBinding.etEmail.getText().toString();
                    // Unlike isEmailValid, an empty field fails here, because the pattern does not
                    // match empty text.
                    boolean b = Patterns.EMAIL_ADDRESS.matcher(s.trim()).matches();

                    if (!b) {
                        SweetAlertDialog dialog = new SweetAlertDialog(ModifyMemberDataActivity2024.this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("信箱格式錯誤，請重新填寫");
                        dialog.setConfirmText("確定");
                        dialog.setConfirmClickListener(sDialog -> {
                            sDialog.dismissWithAnimation();
                        });
                        dialog.show();
                    } else {
                        // With no verified email seen yet, an address equal to the stored one only
                        // shows the enabled icons and sends no request.
                        if (!sendEmail) {
                            if (TrtcUtil.getMemberEmail(ModifyMemberDataActivity2024.this).toString().trim().equals(bundle.getString("email"))) {
                                activityModifyMemberDataBinding.ivCheckEmail.setImageResource(R.drawable.icon_verify_enable_v2);
                                activityModifyMemberDataBinding.ivCheckModify.setImageResource(R.drawable.icon_modify_confirm_disabled_v2);
                            } else {
                                activityModifyMemberDataBinding.ivCheckEmail.setImageResource(R.drawable.icon_verify_disable_v2);
                                resetEmail(bundle.getString("email").trim().toString());
                            }
                        } else {
                            // Once a verified email was seen, the address is always submitted,
                            // even when it equals the stored one.
                            resetEmail(bundle.getString("email").trim().toString());
                            activityModifyMemberDataBinding.ivCheckEmail.setImageResource(R.drawable.icon_verify_disable_v2);
                        }
                    }
                }
            }
        });

        // Builds the bundle for updateMebData from the gender buttons, birthday and nickname; a
        // request is sent only for a nickname of at most 10 characters, and only when the
        // nickname, birthday or gender differs from the loaded profile.
        activityModifyMemberDataBinding.ivConfirmModifyMemberInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The selected radio button maps to the enum's gender string; with none selected
                // the bundle has no gender key.
                switch (activityModifyMemberDataBinding.rgGender.getCheckedRadioButtonId()) {
                    case R.id.rb_male:
                        bundle.putString("gender", AddMemberGenderEnum.MALE.getGender());
                        break;
                    case R.id.rb_female:
                        bundle.putString("gender", AddMemberGenderEnum.FEMALE.getGender());
                        break;
                    case R.id.rb_other:
                        bundle.putString("gender", AddMemberGenderEnum.OTHER.getGender());
                        break;
                    default:
                        break;

                }
                bundle.putString("birthday", activityModifyMemberDataBinding.etBirthday.getText().toString());
                // Length counts chars of the field. Example: a nickname of 10 characters passes,
                // 11 shows the length error dialog and nothing is sent.
                if (activityModifyMemberDataBinding.etNickName.getText().length() > 0 &&
                        activityModifyMemberDataBinding.etNickName.getText().length() <= 10) {
                    bundle.putString("name", activityModifyMemberDataBinding.etNickName.getText().toString());
                    // With nickname, birthday and gender all unchanged nothing is sent; the
                    // same-name dialog shows and the confirm icon greys.
                    if (!TrtcUtil.getMemberNickName(ModifyMemberDataActivity2024.this).toString().equals(
                            activityModifyMemberDataBinding.etNickName.getText().toString())
                            || !activityModifyMemberDataBinding.etBirthday.getText().toString().equals(loadedBirthday)
                            || activityModifyMemberDataBinding.rgGender.getCheckedRadioButtonId() != loadedGenderId
                    ) {

                        // The new nickname is stored locally only once the server accepts it.
                        updateMebData(bundle);

                    } else {
                        activityModifyMemberDataBinding.ivConfirmModifyMemberInfo.setImageResource(
                                R.drawable.icon_modify_confirm_disabled_v2
                        );

                        SweetAlertDialog dialog = new SweetAlertDialog(ModifyMemberDataActivity2024.this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("提示");
                        dialog.setContentText("暱稱與先前一致");
                        dialog.setConfirmText("確定");
                        dialog.setConfirmClickListener(sweetAlertDialog -> {
                            sweetAlertDialog.dismissWithAnimation();
                        });
                        dialog.show();
                    }
                } else {
                    // Too long a nickname only shows the rule dialog; stored data and form are
                    // left as they are.
                    SweetAlertDialog dialog = new SweetAlertDialog(ModifyMemberDataActivity2024.this, SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText("暱稱長度不不可大於10個字");
                    dialog.setContentText("長度為1~10個字且不可包含特殊字元");
                    dialog.setConfirmText("確定");
                    dialog.setConfirmClickListener(sweetAlertDialog -> {
                        sweetAlertDialog.dismissWithAnimation();
                    });

                    dialog.show();
                }
            }

        });


    }

    /**
     * Only logs; setup lives in init.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(logTag, "onCreate");
    }

    /**
     * Reloads the profile on every resume, so changes made on other screens, such as a new
     * password, show up when returning.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d(logTag, "onResume");

        loadMebData();
    }

    @Override
    public void onPause() {
        if (mebDataDisposable != null) {
            mebDataDisposable.dispose();
        }
        super.onPause();
    }
}
