/*
 * Collects the registration form, checks it and then opens the member agreement screen. One shared
 * text watcher reruns the invite-code hint logic whenever any field changes. Invite codes of 4 or
 * 8 characters are checked against the metro service on a background thread, and the result is
 * stored in checkVerifyInviteState. On submit, non-empty fields are packed into a Bundle and
 * validateForm runs its checks in a fixed order. The first failing check shows a dialog and stops;
 * only a fully valid form forwards the Bundle.
 */
package tw.com.callanex.isf.member;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.WindowCompat;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.ActivityFillMemberInfo2024Binding;
import tw.com.callanex.isf.BaseAppCompatActivity;
import tw.com.callanex.isf.member.entity.VerifyInviteCodeDataReq;
import tw.com.callanex.isf.member.entity.VerifyInviteCodeRes;
import tw.com.callanex.isf.member.enumeration.AddMemberGenderEnum;
import tw.com.callanex.isf.util.DialogUtils;
import tw.com.callanex.isf.util.IntentUtil;
import tw.com.callanex.isf.util.MobileAppMetroServiceAPIUtils;
import tw.com.callanex.isf.util.StringUtils;
import tw.com.callanex.isf.util.TrtcUtil_k;

public class FillMemberInfoActivity2024 extends BaseAppCompatActivity {
    private static final String logTag = FillMemberInfoActivity2024.class.getSimpleName();
    private ActivityFillMemberInfo2024Binding activityFillMemberInfo2024Binding;
    /**
     * The same Calendar instance seeds the date picker and receives the chosen date, so reopening
     * the picker starts at the last chosen birthday; until then it holds the current date.
     */
    private Calendar calendar = Calendar.getInstance(); // 用於儲存選取的日期
    private FillMemberTextWatcher fillMemberTextWatcher = new FillMemberTextWatcher();
    /**
     * This shared flag is written in three places: updateInviteFriendsHint sets it false for a
     * wrong length and true for an empty field, and onVerifyInviteResult sets it to the server's
     * answer. onAddMemberClicked and validateForm read it, so a stale value lasts until one of
     * those writers runs again.
     */
    Boolean checkVerifyInviteState = false;
    private final CompositeDisposable inviteCheckDisposables = new CompositeDisposable();
    /**
     * A single instance is attached to all seven form fields. Any edit therefore calls
     * updateInviteFriendsHint, which does nothing unless the invite field has focus.
     */
    public class FillMemberTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // nothing
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // nothing
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.d(logTag, "afterTextChanged: "+s.toString());
            updateInviteFriendsHint();  // Refresh the invite hint whenever the text changes
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(logTag, "onResume");
        // 監聽 titlebar 高度改變後重新調整 NestedScrollView 高度
        adjustScrollViewHeight();
    }

    @Override
    public void init() {
        Log.d(logTag, "init");

        //Set statusBar bgColor
        TrtcUtil_k.Companion.setStatusBarBG2024(this, R.color.white);
        activityFillMemberInfo2024Binding = ActivityFillMemberInfo2024Binding.inflate(getLayoutInflater());
        // 設置 titlebar 的高度和狀態列高度一樣高，一同加到 scrollView 中
        int statusBarHeight = getStatusBarHeight()+50;//此處+50是為了把標題置中
        activityFillMemberInfo2024Binding.titlebar.setPadding(
                activityFillMemberInfo2024Binding.titlebar.getPaddingLeft(),
                statusBarHeight,
                activityFillMemberInfo2024Binding.titlebar.getPaddingRight(),
                activityFillMemberInfo2024Binding.titlebar.getPaddingBottom()
        );
        activityFillMemberInfo2024Binding.tvTitle.setText(R.string.add_member);  // Set the text

        // Back simply finishes the activity, and nothing typed into the form is kept.
        activityFillMemberInfo2024Binding.ivBack.setOnClickListener(v -> onBackClicked(v));

        //ForBindEditText
        activityFillMemberInfo2024Binding.etNickName.addTextChangedListener(fillMemberTextWatcher);
        activityFillMemberInfo2024Binding.etPhone.addTextChangedListener(fillMemberTextWatcher);
        activityFillMemberInfo2024Binding.etMima.addTextChangedListener(fillMemberTextWatcher);
        activityFillMemberInfo2024Binding.etRetypeMima.addTextChangedListener(fillMemberTextWatcher);
        activityFillMemberInfo2024Binding.etBirthday.addTextChangedListener(fillMemberTextWatcher);
        activityFillMemberInfo2024Binding.etEmail.addTextChangedListener(fillMemberTextWatcher);
        activityFillMemberInfo2024Binding.etInvitefriends.addTextChangedListener(fillMemberTextWatcher);

        //Set button enable
        activityFillMemberInfo2024Binding.ivAddMember.setImageResource(R.drawable.icon_add_member_enable);

        // 綁定性別選取事件
        activityFillMemberInfo2024Binding.rgGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 當選擇其他後，將滾動條移動到最下方
                activityFillMemberInfo2024Binding.nsvFillMemberInfo.fullScroll(View.FOCUS_DOWN);
            }
        });

        activityFillMemberInfo2024Binding.rgGender.setOnCheckedChangeListener((group, checkedId) -> onGenderChanged(group, checkedId));

        // 綁定生日選取事件
        activityFillMemberInfo2024Binding.etBirthday.setOnClickListener(v -> onBirthdayClicked(v));

        // The listeners are attached before setContentView. This works because the binding views
        // already exist after inflate.
        setContentView(activityFillMemberInfo2024Binding.getRoot());

        activityFillMemberInfo2024Binding.etInvitefriends.setOnEditorActionListener((v, actionId, event) -> onInviteEditorAction(v, actionId, event));

        // 取得目前焦點
        EditText currentEditText = null;
        View focusedView = getCurrentFocus();
        if (focusedView instanceof EditText) {
            currentEditText = (EditText) focusedView;
            Toast.makeText(this, "目前焦點在: " + currentEditText.getId(), Toast.LENGTH_SHORT).show();
        }
        EditText finalCurrentEditText = currentEditText;

        // onLayoutTouch returns false, so hiding the keyboard does not stop the touch from
        // reaching other handlers.
        activityFillMemberInfo2024Binding.llLogin.setOnTouchListener((v, event) -> onLayoutTouch(finalCurrentEditText, v, event));
        // 設置註冊按鈕點擊監聽器
        activityFillMemberInfo2024Binding.ivAddMember.setOnClickListener(v -> onAddMemberClicked(v));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(logTag, "onCreate");

        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
        init();
    }

    @Override
    public void onDestroy() {
        inviteCheckDisposables.dispose();
        super.onDestroy();
        Log.d(logTag, "onDestroy");
    }

    private boolean onLayoutTouch(EditText currentEditText, View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 隱藏鍵盤
            hideKeyboard(v);
            // 清除焦點
            if(currentEditText != null){
                currentEditText.clearFocus();
            }
        }

        return false;
    }

    /**
     * Only non-empty name, phone, password and birthday values get Bundle keys. Email is always
     * put, even when empty, and the retyped password is never forwarded.
     */
    private void onAddMemberClicked(View v) {
        // 將輸入資料打包到 bundle
        Bundle bundle = new Bundle();
        if (!activityFillMemberInfo2024Binding.etNickName.getText().toString().isEmpty())
            bundle.putString("name", activityFillMemberInfo2024Binding.etNickName.getText().toString());
        if (!activityFillMemberInfo2024Binding.etPhone.getText().toString().isEmpty())
            bundle.putString("phone", activityFillMemberInfo2024Binding.etPhone.getText().toString());
        if (!activityFillMemberInfo2024Binding.etMima.getText().toString().isEmpty())
            bundle.putString("mima", activityFillMemberInfo2024Binding.etMima.getText().toString());
        if (!activityFillMemberInfo2024Binding.etBirthday.getText().toString().isEmpty())
            bundle.putString("birthday", activityFillMemberInfo2024Binding.etBirthday.getText().toString());


        // 如果格式是正確的就上 key data 否則不處理
        if(checkVerifyInviteState) {
            bundle.putString("invitefriends", activityFillMemberInfo2024Binding.etInvitefriends.getText().toString());
        } else if (activityFillMemberInfo2024Binding.etInvitefriends.getText().length() > 0) {
            DialogUtils.onShowResultDialog(this, getString(R.string.prompt), getString(R.string.invitefriends_format_incorrect),false );
        }
        // 取得性別選項的值
        switch (activityFillMemberInfo2024Binding.rgGender.getCheckedRadioButtonId()) {
            case R.id.rb_male:
                bundle.putString("gender", AddMemberGenderEnum.MALE.getGender()); // 男
                break;
            case R.id.rb_female:
                bundle.putString("gender", AddMemberGenderEnum.FEMALE.getGender()); // 女
                break;
            case R.id.rb_other:
                bundle.putString("gender", AddMemberGenderEnum.OTHER.getGender()); // 其他
                break;
        }
        bundle.putString("email", activityFillMemberInfo2024Binding.etEmail.getText().toString());

        //check data，只有合法時才通知，非法時，user可以在原畫面查看，程式不用透過Bundle傳給後面被叫起來的Activity自己判斷，故加此if
        if(validateForm()) {
            bundle.putBoolean("isShowAccept", true);
            IntentUtil.goAppInnerPage(this, ShowMemberAgreementActivity2024.class, bundle);
        }
    }

    /**
     * The month comes from DatePicker zero-based, which matches Calendar.MONTH, so no offset is
     * needed. For example, year 1990, month 4, day 7 becomes "1990-05-07".
     */
    private void onBirthdaySet(DatePicker view, int year, int month, int dayOfMonth) {
        // 設定選取的日期
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        // 格式化日期並顯示在 TextView
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.TAIWAN);
        activityFillMemberInfo2024Binding.etBirthday.setText(dateFormat.format(calendar.getTime()));
    }

    /**
     * The method acts only while the invite field has focus. For example, "AB12" (4 characters)
     * clears the hint and starts a server check. "AB1" shows the length hint and sets the flag
     * false. An empty field sets the flag true and hides the hint, so leaving the code blank is
     * accepted.
     */
    private void updateInviteFriendsHint() {
        if (activityFillMemberInfo2024Binding.etInvitefriends.hasFocus()) {
            // 如果 EditText 有焦點，隱藏下方提示文字
            activityFillMemberInfo2024Binding.tvInvitefriendsHint.setVisibility(View.GONE);

            // 檢查輸入字串是否為4碼或8碼
            if (activityFillMemberInfo2024Binding.etInvitefriends.getText().length() == 4 || (activityFillMemberInfo2024Binding.etInvitefriends.getText().length() == 8)) {
                // 邀請者格式正確
                activityFillMemberInfo2024Binding.tvInvitefriendsHint.setVisibility(View.VISIBLE);
                activityFillMemberInfo2024Binding.tvInvitefriendsHint.setText("");
                verifyInviteCode(activityFillMemberInfo2024Binding.etInvitefriends.getText().toString());
            } else {
                // 邀請者格式不正確
                activityFillMemberInfo2024Binding.tvInvitefriendsHint.setVisibility(View.VISIBLE);
                activityFillMemberInfo2024Binding.tvInvitefriendsHint.setText("請輸入4碼或8碼");
                checkVerifyInviteState = false;

                if (activityFillMemberInfo2024Binding.etInvitefriends.getText().length() == 0) {
                    checkVerifyInviteState = true;
                    activityFillMemberInfo2024Binding.tvInvitefriendsHint.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * The checks run in screen order and stop at the first failure, so each tap shows at most one
     * dialog.
     */
    private boolean validateForm() {
        if (!checkNickname()) {
            return false;
        }
        if (!checkPhone()) {
            return false;
        }
        if (!checkPassword()) {
            return false;
        }
        if (!checkRetypePassword()) {
            return false;
        }
        if (!checkBirthday()) {
            return false;
        }
        if (!checkEmail()) {
            return false;
        }
        // 有填邀請碼時，需通過驗證
        if (activityFillMemberInfo2024Binding.etInvitefriends.getText().length() != 0) {
            if (!checkVerifyInviteState) {
                return false;
            }
        }
        return true;
    }

    /**
     * IME_NULL is included so a hardware Enter key is handled like the keyboard's done or go
     * action.
     */
    private boolean onInviteEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_NULL) {
            if(!activityFillMemberInfo2024Binding.etInvitefriends.getText().toString().trim().isEmpty()) {
                // 清除焦點
                v.clearFocus();
                // 鍵盤收起
                hideKeyboard(v);
            } else {
                //空字用Enter不處理
            }
            // The event is consumed even when the field is blank, so Enter on an empty field
            // leaves focus and the keyboard in place.
            return true;  // 返回 true 表示消耗該事件
        }
        return false;  // 返回 false 表示事件未消耗
    }

    private boolean checkNickname() {
        // The nickname must be 1 to 10 characters inclusive, counted as Java chars after no
        // trimming.
        if (activityFillMemberInfo2024Binding.etNickName.getText().toString().length() < 1 || activityFillMemberInfo2024Binding.etNickName.getText().toString().length() > 10) {
            DialogUtils.onShowResultDialog(this, getString(R.string.prompt), getString(R.string.nickname_format_incorrect),false );
            return false;
        }
        return true;
    }

    private boolean checkPhone() {
        if (StringUtils.isEmpty(activityFillMemberInfo2024Binding.etPhone.getText().toString())) {
            DialogUtils.onShowResultDialog(this, getString(R.string.prompt), getString(R.string.please_enter_phone_number),false );
            return false;
        }
        // Only the length is checked here: exactly 10 characters, whatever they are.
        if( activityFillMemberInfo2024Binding.etPhone.getText().toString().length() != 10 ) {
            DialogUtils.onShowResultDialog(this, getString(R.string.prompt), getString(R.string.phone_format_incorrect),false );
            return false;
        }
        return true;
    }

    private boolean checkPassword() {
        if (StringUtils.isEmpty(activityFillMemberInfo2024Binding.etMima.getText().toString())) {
            DialogUtils.onShowResultDialog(this, getString(R.string.prompt), getString(R.string.please_enter_mima),false );
            return false;
        }
        if (StringUtils.isMimaValid(activityFillMemberInfo2024Binding.etMima.getText().toString())) {
            DialogUtils.onShowResultDialog(this, getString(R.string.prompt), getString(R.string.mima_format_incorrect),false );
            return false;
        }
        return true;
    }

    private boolean checkRetypePassword() {
        if (StringUtils.isEmpty(activityFillMemberInfo2024Binding.etRetypeMima.getText().toString())) {
            DialogUtils.onShowResultDialog(this, getString(R.string.prompt), getString(R.string.please_enter_retypemima),false );
            return false;
        }
        // The comparison is exact and case-sensitive with no trimming, so a trailing space in
        // either field fails the match.
        if (!activityFillMemberInfo2024Binding.etMima.getText().toString().equals(activityFillMemberInfo2024Binding.etRetypeMima.getText().toString())) {
            DialogUtils.onShowResultDialog(this, getString(R.string.prompt), getString(R.string.retype_mima_incorrect),false );
            return false;
        }
        return true;
    }

    private boolean checkBirthday() {
        // Only emptiness is checked, because the value can only come from the picker's formatted
        // date or from typing into the field.
        if (StringUtils.isEmpty(activityFillMemberInfo2024Binding.etBirthday.getText().toString())) {
            DialogUtils.onShowResultDialog(this, getString(R.string.prompt), getString(R.string.please_enter_birthday),false );
            return false;
        }
        return true;
    }

    /**
     * Email is optional, so an empty string passes. A non-empty value must match the platform
     * email pattern and be at most 200 characters, and both failures show the same message.
     */
    private boolean checkEmail() {
        String strEmail = activityFillMemberInfo2024Binding.etEmail.getText().toString();
        if (!StringUtils.isEmpty(strEmail)) {
            if (!Patterns.EMAIL_ADDRESS.matcher(strEmail).matches()) {
                DialogUtils.onShowResultDialog(this, getString(R.string.prompt), getString(R.string.email_format_incorrect),false );
                return false;
            }
            if (strEmail.length() > 200) {
                DialogUtils.onShowResultDialog(this, getString(R.string.prompt), getString(R.string.email_format_incorrect),false );
                return false;
            }
        }
        return true;
    }



    /**
     * The request is built and sent on an io thread, and the result is delivered on the main
     * thread so it can touch views. Every qualifying edit starts its own request, and a result is
     * applied only if the field still holds the code it checked.
     */
    private boolean verifyInviteCode(String inviteCode) {
        //To recode is the InviteCode is valid
        Boolean checkStatus[] = {false};

        // To verify does the Invitation exsist
        inviteCheckDisposables.add(Observable.fromCallable(() -> {
                    VerifyInviteCodeDataReq verifyInviteCodeDataReq = new VerifyInviteCodeDataReq();
                    verifyInviteCodeDataReq.setInviteCode(inviteCode);
                    return MobileAppMetroServiceAPIUtils.checkVerifyInviteCode(verifyInviteCodeDataReq);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (inviteCode.equals(activityFillMemberInfo2024Binding.etInvitefriends.getText().toString())) {
                        onVerifyInviteResult(checkStatus, response);
                    }
                }, throwable -> {
                    onVerifyInviteError(throwable);
                }));
        return checkStatus[0];
    }

    private void onVerifyInviteResult(Boolean[] checkStatus, VerifyInviteCodeRes response) {
        // The server's validity sets both the shared form flag and the local array slot in one
        // assignment.
        checkVerifyInviteState = checkStatus[0] = response.isValid();
        response.getInviteCode();
        response.getInviteCodeType();

        // While the field has focus, the hint stays visible from updateInviteFriendsHint, so the
        // valid or invalid text shows below the field.
        if (checkStatus[0]) {
            activityFillMemberInfo2024Binding.tvInvitefriendsHint.setText("有效 ");
        } else {
            activityFillMemberInfo2024Binding.tvInvitefriendsHint.setText("無效 ");
        }
    }

    /**
     * On failure the flag is left as it was and the user gets a system-busy dialog; the stack
     * trace is only logged.
     */
    private void onVerifyInviteError(Throwable throwable) {
        Log.e(logTag, "memberLogin error: " + Log.getStackTraceString(throwable));
        DialogUtils.onShowResultDialog(this, getString(R.string.system_busy), "",false);
    }

    // 攔截點擊事件，清除焦點並隱藏鍵盤
    private void hideKeyboard(View view) {
        // The keyboard is hidden through the given view's window token, so any view in this window
        // works as the argument.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // 監聽 titlebar 高度改變後重新調整 NestedScrollView 高度
    private void adjustScrollViewHeight() {
        activityFillMemberInfo2024Binding.titlebar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 移除監聽，避免重複監聽回調
                activityFillMemberInfo2024Binding.titlebar.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // 計算新的高度
                ViewGroup.LayoutParams params = activityFillMemberInfo2024Binding.nsvFillMemberInfo.getLayoutParams();
                int titlebarHeight = activityFillMemberInfo2024Binding.titlebar.getHeight();

                // 獲取螢幕的高度
                int screenHeight = getResources().getDisplayMetrics().heightPixels;
                // The scroll view fills the screen below the title bar. For example, a 2340 px
                // screen with a 200 px title bar gives a height of 2140 px.
                params.height = screenHeight - titlebarHeight;
                Log.d(logTag, "onGlobalLayout,nsvFillMemberInfo height: " + params.height);
                activityFillMemberInfo2024Binding.nsvFillMemberInfo.setLayoutParams(params);
            }
        });
    }

    private int getStatusBarHeight() {
        int result = 0;
        // The platform dimension is looked up by name, and an id of 0 means it was not found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        } else {
            // 如果未找到返回預設高度，例如 24dp
            result = (int) (24 * getResources().getDisplayMetrics().density);
        }
        return result;
    }

    private void onBackClicked(View v) {
        finish();
    }

    /**
     * Changing the gender scrolls to the bottom and reruns the invite hint logic, which only acts
     * if the invite field still has focus.
     */
    private void onGenderChanged(RadioGroup group, int checkedId) {
        // 滾動到底部
        activityFillMemberInfo2024Binding.nsvFillMemberInfo.fullScroll(View.FOCUS_DOWN);

        updateInviteFriendsHint();
    }

    private void onBirthdayClicked(View v) {
        showBirthdayPicker();
    }

    /**
     * The dialog uses the Holo light theme and opens on the date held in calendar. Its callback is
     * onBirthdaySet, which updates both calendar and the birthday field.
     */
    private void showBirthdayPicker() {
        // 創建生日選取對話框
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                AlertDialog.THEME_HOLO_LIGHT,
                (view, year, month, dayOfMonth) -> onBirthdaySet(view, year, month, dayOfMonth),
                calendar.get(Calendar.YEAR), // 年
                calendar.get(Calendar.MONTH), // 月
                calendar.get(Calendar.DAY_OF_MONTH)); // 日
        datePickerDialog.show();
    }
}
