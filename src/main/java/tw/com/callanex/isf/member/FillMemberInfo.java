/*
 * Collects sign-up data (phone, password twice, birthday and sex) and passes it to
 * ShowMemberAgreement after the user confirms the phone number. The phone field shows a masked
 * copy, so the real digits are rebuilt keystroke by keystroke in phoneNumber by PhoneTextWatcher.
 * PasswordTextWatcher keeps its own copy in password, and that copy is what is forwarded. Values
 * passed in the launching intent can prefill the phone and password fields. The add-user button
 * runs the local checks, then shows a confirmation dialog whose confirm button opens the agreement
 * screen.
 */
package tw.com.callanex.isf.member;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util.LogSender;
import app.util.MetroUi;

import tw.com.callanex.is.android05.R;

public class FillMemberInfo extends Activity {
	private TextInputLayout phoneLayout;
	private TextInputLayout passwordLayout;
	private TextInputLayout birthdayLayout;
	/**
	 * The unmasked phone digits, rebuilt from each edit, because the field itself only holds the
	 * masked form.
	 */
	private String phoneNumber = "";
	/**
	 * Copy of the password kept by PasswordTextWatcher; goToAgreement sends this value rather than
	 * the field text.
	 */
	private String password = "";
	private RadioButton maleButton;
	private RadioButton femaleButton;
	private RadioButton noneButton;
	public TextInputEditText birthdayEdit;
	private TextInputEditText phoneEdit;
	private TextInputEditText passwordEdit;
	private TextInputLayout retypePasswordLayout;
	private TextInputEditText retypePasswordEdit;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		setContentView(R.layout.fillmember);




		TextView tv_header = findViewById(R.id.tv_header);
		ImageView iv_back = findViewById(R.id.iv_back);
		ImageView iv_home = findViewById(R.id.iv_home);

		MetroUi.Companion.setupHeader(this,iv_back, iv_home, "加入會員", tv_header, null, null, null, true);
		MetroUi.Companion.setupStatusBar(this);

		Bundle bun = getIntent().getExtras();
		String phoneN = null;
		String passwd = null;
		if (bun != null) {
			phoneN = (String) bun.getCharSequence("phonenumber");
			passwd = (String) bun.getCharSequence("password");
		}

		birthdayLayout = (TextInputLayout) findViewById(R.id.birthday);
		phoneLayout = (TextInputLayout) findViewById(R.id.etphonenumber);
		phoneEdit = (TextInputEditText) findViewById(R.id.etphonenumberET);
		passwordLayout = (TextInputLayout) findViewById(R.id.etpasswd1);
		passwordEdit = (TextInputEditText) findViewById(R.id.etpasswd1ET);
		retypePasswordLayout = (TextInputLayout) findViewById(R.id.etpasswd2);
		retypePasswordEdit = (TextInputEditText) findViewById(R.id.etpasswd2ET);
		birthdayEdit =  findViewById(R.id.tb_birthday);
		maleButton = (RadioButton) findViewById(R.id.male);
		femaleButton = (RadioButton) findViewById(R.id.female);
		noneButton = (RadioButton) findViewById(R.id.none);

		// Watchers are attached before the prefill below, so setText on a prefilled field runs
		// them and fills phoneNumber and password.
		phoneEdit.addTextChangedListener(new PhoneTextWatcher());
		passwordEdit.addTextChangedListener(new PasswordTextWatcher());
		retypePasswordEdit.addTextChangedListener(new RetypePasswordTextWatcher());

		// A phone value of 3 characters or fewer, or a password of 1 character or fewer, is not
		// prefilled.
		if (phoneN != null && phoneN.length() > 3) {
			phoneLayout.getEditText().setText(phoneN);
		}
		if (passwd != null && passwd.length() > 1) {
			passwordLayout.getEditText().setText(passwd);
		}
		birthdayEdit.setOnTouchListener((view, event) -> onBirthdayTouch(view, event));
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date now = new Date();
		String strDate = formatter.format(now);
		// The hint shows today's date as an example of the yyyy-MM-dd format that onDateSet
		// writes.
		birthdayLayout.setHint(strDate);
		Button addUserBtn = (Button) findViewById(R.id.adduser);
		addUserBtn.setOnClickListener(v->{
			onAddUserClick(v);
		});
		LogSender.sendLog(this.getApplicationContext(),"TRTCMEMBERPHONENUMBER43123");
	}

	private boolean onBirthdayTouch(View v,MotionEvent event) {
		// Opens the picker only on the first touch-down, so a single tap does not open several
		// dialogs.
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
			birthdayLayout.setFocusable(true);
			birthdayLayout.requestFocus();
			showDatePicker();
		}
		// Returning false leaves the touch unconsumed, so the field's normal touch handling still
		// runs.
		return false;
	}

	class PasswordTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (s.toString().trim().equals(passwordLayout.getEditText().getText())) {
				return;
			}
			// Mirrors the edit into the copy: first remove the `before` replaced characters at
			// start, then insert the `count` new ones. For example, with "abc", typing "d" at
			// start 3 (before 0, count 1) gives "abcd".
			if (before > 0) {
				password = password.substring(0, start) + password.substring(start + before);
			}
			if (count > 0) {
				CharSequence tempStr = s.subSequence(start, start + count);
				StringBuilder temp = new StringBuilder(password);
				temp.insert(start, tempStr);
				password = temp.toString();
			}
			// Above 16 characters the field is reset to the copy's first 16. That setText fires
			// this watcher again as a whole-text replacement from position 0, which rebuilds the
			// copy to those 16 characters.
			if (passwordLayout.getEditText().getText().length() > 16) {
				passwordLayout.getEditText().setText(password.substring(0, 16));
				passwordLayout.getEditText().setSelection(password.substring(0, 16).length());
			}

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}

	class PhoneTextWatcher implements TextWatcher {

		private String lastText = "";

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

			// setText below fires this method again with the masked text. Because that text equals
			// lastText, the early return stops the loop.
			if (s.toString().trim().equals(lastText.trim())) {
				return;
			}
			// The edit positions are the same in the masked text and in the raw digits, so
			// removing and inserting at start keeps phoneNumber in line with what was typed.
			if (before > 0) {
				phoneNumber = phoneNumber.substring(0, start) + phoneNumber.substring(start + before);
			}
			if (count > 0) {
				CharSequence tempStr = s.subSequence(start, start + count);
				StringBuilder temp = new StringBuilder(phoneNumber);
				temp.insert(start, tempStr);
				phoneNumber = temp.toString();
			}

			lastText = maskPhone(phoneNumber);
			String formatString = phoneEdit.getText().toString().trim();
			// Puts the masked form in the field and moves the cursor to the end, so typing always
			// goes on at the end.
			phoneEdit.setText(lastText);
			phoneEdit.setSelection(lastText.length());
			// Caps both the raw and the masked text at 10 characters, the length of a mobile
			// number in the format checked later.
			if (phoneEdit.getText().length() > 10) {
				phoneNumber = phoneNumber.substring(0, 10);
				lastText = lastText.substring(0, 10);
				phoneEdit.setText(lastText);
				phoneEdit.setSelection(lastText.length());
			}
		}

		/**
		 * Hides characters 4 to 6. For example, "0912345678" becomes "0912***678", and a
		 * 5-character "09123" becomes "0912*".
		 */
		private String maskPhone(final String phone) {
			char[] array = new String(phone).toCharArray();
			for (int i = 0; i < array.length; i++) {
				if (i >= 4 && i <= 6) {
					array[i] = '*';
				}
			}
			return new String(array);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start,
				int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}

	class RetypePasswordTextWatcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		String lastText = "";
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Same scheme as PasswordTextWatcher, but the copy lives in lastText and is used only
			// to cut the field back to 16 characters.
			if (s.toString().trim().equals(retypePasswordLayout.getEditText().getText())) {
				return;
			}
			if (before > 0) {
				lastText = lastText.substring(0, start) + lastText.substring(start + before);
			}
			if (count > 0) {
				CharSequence tempStr = s.subSequence(start, start + count);
				StringBuilder temp = new StringBuilder(lastText);
				temp.insert(start, tempStr);
				lastText = temp.toString();
			}
			if (retypePasswordLayout.getEditText().getText().length() > 16) {
				retypePasswordLayout.getEditText().setText(lastText.substring(0, 16));
				retypePasswordLayout.getEditText().setSelection(lastText.substring(0, 16).length());
			}
		}
		@Override
		public void afterTextChanged(Editable s) {
		}
	}

	DatePickerDialog.OnDateSetListener dateSetListener =
			new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int month,
							  int day) {

			String monthS, dayS;
			// DatePicker months start at 0, so 1 is added. Month and day are then padded to two
			// digits; for example, year 1990, month 2 and day 5 give "1990-03-05".
			month += 1;
			if (month > 9)
				monthS = Integer.toString(month);
			else
				monthS = "0" + month;

			if (day > 9)
				dayS = Integer.toString(day);
			else
				dayS = "0" + day;

			birthdayEdit.setText(year+"-"+monthS+"-"+dayS);
		}
	};

	public void showDatePicker() {
		// The picker opens on today's date.
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog dialog = new DatePickerDialog(this,
				  DatePickerDialog.THEME_HOLO_LIGHT,
				  dateSetListener,
				  year, month, day);
		dialog.show();
	}

	private String getSexValue() {
		// Returns an empty string when no button is checked, which onAddUserClick treats as no sex
		// chosen.
		String sex = "";
		if (maleButton.isChecked() || femaleButton.isChecked() || noneButton.isChecked()) {
			if (maleButton.isChecked()) {
				sex = "男";
			} else if (femaleButton.isChecked()) {
				sex = "女";
			} else {
				sex = "無";
			}
		}
		return sex;
	}

	private boolean isInvalidPassword(String newPassword) {
		String password_pattern = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$";
		return !newPassword.matches(password_pattern);
	}

	private boolean isSamePassword(String newPassword, String retypePassword) {
		return newPassword.equals(retypePassword);
	}

	/**
	 * 點擊加入會員按鈕
	 */
	private void onAddUserClick(View v) {
		String alertStr = "";
		// The else-if checks stop at the first failure: matching passwords, password rule, sex,
		// phone field length, then birthday.
		boolean isSamePassword = isSamePassword(passwordLayout.getEditText().getText().toString(), retypePasswordLayout.getEditText().getText().toString());
		if(!isSamePassword) {
			alertStr = "密碼不相同,請確認!";
		} else if(isInvalidPassword(passwordLayout.getEditText().getText().toString())) {
			alertStr = "密碼過短或不符合英文大小寫及數字規則!";
		} else if(getSexValue().length()==0) {
			alertStr = "您未選擇性別!";
		} else if(phoneLayout.getEditText().getText().length()<9) {
			alertStr = "請輸入行動電話號碼!";
		} else if(birthdayEdit.getEditableText().toString().equals("")) {
			alertStr = "請輸入出生年月日!";
		}

		// This check runs after the chain and on the raw digits, so a badly formatted number
		// replaces any earlier message. It needs "09" followed by exactly 8 more digits, 10 in
		// total.
		Pattern p2 = Pattern.compile("[0][9][0-9]{2}[0-9]{3}[0-9]{3}");
		Matcher m2 = p2.matcher(phoneNumber);
		if (!m2.matches()) {
			alertStr = "行動電話格式錯誤!";
		}
		if(alertStr.length()>0) {
			SweetAlertDialog msnD = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
			msnD.setTitleText("請確認輸入資料")
					.setContentText(alertStr)
					.setConfirmText("確定");
			msnD.setConfirmClickListener(SweetAlertDialog::dismiss);
			// Showing a dialog on an activity that is finishing can throw, so it is skipped then.
			if(!isFinishing()) {
				msnD.show();
			}
		} else {
			SweetAlertDialog msnD = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
			msnD.setTitleText("請確認您的電話號碼")
					.setContentText(phoneNumber)
					.setConfirmText("確定");
			// Confirming opens the agreement screen; cancelling only closes the dialog, and the
			// form stays as it is.
			msnD.setConfirmClickListener(msnD2-> goToAgreement(msnD2));
			msnD.setCancelText("取消");
			msnD.setCancelClickListener(msnD2-> dismissDialog(msnD2));
			if(!isFinishing()) {
				msnD.show();
			}
		}
	}

	private static void dismissDialog(SweetAlertDialog dialog) {
		dialog.dismiss();
	}

	private void goToAgreement(SweetAlertDialog dialog) {
		Intent intent = new Intent();
		intent.setClass(this, ShowMemberAgreement.class);
		intent.putExtra("phonenumber", phoneNumber);
		intent.putExtra("password", password);
		String bString = birthdayLayout.getEditText().getText().toString();
		// The birthday is sent with slashes, so "1990-03-05" becomes "1990/03/05".
		intent.putExtra("birthday", bString.replace("-", "/"));
		intent.putExtra("sex", getSexValue());
		dialog.dismiss();
		startActivity(intent);
	}
}
