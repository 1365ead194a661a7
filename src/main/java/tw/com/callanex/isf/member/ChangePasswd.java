/*
 * Runs the change-password screen: it checks the new password locally, sends the old and new
 * passwords with the device uuid through a WebServiceTask, and handles the reply on a Handler
 * built in onCreate. The Handler must exist before the commit button is pressed, because it is
 * passed to the task. pendingNewPassword is written just before the request starts and read when
 * the reply arrives. A reply with STATUS OK stores the new password and leads back to the main
 * screen; any other status shows the server's DESC text.
 */
package tw.com.callanex.isf.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;

import app.util.AppUtils2;
import app.util.LogSender;
import app.util.MetroUi;
import app.service.WebServiceTask;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Main_2021Activity;

public class ChangePasswd extends  Activity implements View.OnClickListener {
	private TextInputLayout oldPasswordLayout;
	private TextInputLayout newPasswordLayout;
	private TextInputLayout retypePasswordLayout;
	private Button commitButton;
	Handler handler;
	/**
	 * Set just before the request starts, so the reply saves the password that was actually sent,
	 * even if the field changes while the request is running.
	 */
	private String pendingNewPassword;
	
	private void openForgetPassword(View v){
    	Intent intent = new Intent(this, ForgetPW.class);
    	startActivity(intent);
    }

	@Override
	public void onClick(View v) {
		if(v==null){
			Toast.makeText(this, "程式說明....",
					Toast.LENGTH_SHORT).show();
			return;
		}
		
		if (v == commitButton) {
			String oldPassword = oldPasswordLayout.getEditText().getText().toString();
			String newPassword = newPasswordLayout.getEditText().getText().toString();
			String retypePassword = retypePasswordLayout.getEditText().getText().toString();
			String alertStr = "";
			// Checks run in order, and only the first failing rule's message is shown.
			if(isInvalidPassword(newPassword)) {
				alertStr = "密碼需有英文字母和數字，不可包含特殊字元";
			}
			else if(newPassword.length()<6) {
				alertStr = "密碼長度不可小於6";
			}
			else if(!newPassword.equals(retypePassword)) {
				alertStr = "新密碼兩次輸入不相同";
			}
			
			if(!alertStr.equals("")) {
				SweetAlertDialog msnD = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
				msnD.setTitleText("驗證錯誤")
					.setContentText(alertStr)
					.setConfirmText("確定");
				msnD.setConfirmClickListener(SweetAlertDialog::dismiss);
				msnD.show();
				return;
			}
		
			if (retypePassword.equals(newPassword)) {
				try {
					// The Handler puts the normal button text back when any message arrives.
					commitButton.setText("設定密碼中");
					
					String uuid = AppUtils2.getUuid(this);
					HashMap<String, String> received = new HashMap<String, String>();
					received.put("uuid", uuid);
					received.put("oldPassword", oldPassword);
					received.put("newPassword", newPassword);
					// Request code 2 must match the msg.what test in the Handler, or the reply is
					// ignored.
					pendingNewPassword = newPassword;
					

					WebServiceTask websvc = new WebServiceTask(this, handler, 2, received);
					websvc.start();
				} catch (Exception e) {
					Log.e("login error", "login error" + e.toString());
				}
			} else {
				SweetAlertDialog msnD = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
				msnD.setTitleText("修改密碼失敗")
					.setContentText("您輸入的密碼不同，請重新輸入")
					.setConfirmText("確定");
				msnD.setConfirmClickListener(SweetAlertDialog::dismiss);
				msnD.show();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changepassword);
		MetroUi.Companion.setupStatusBar(this);
		MetroUi.Companion.setupToolbar(this, "修改密碼"
				, false, "back", false);

		TextView forgetPW = (TextView)findViewById(R.id.tv_forgetPW);
		forgetPW.setOnClickListener(v->{
			openForgetPassword(v);
		});
		
		commitButton = (Button) findViewById(R.id.commit);
		commitButton.setOnClickListener(this);

		oldPasswordLayout = (TextInputLayout) this.findViewById(R.id.oldpassword);
		newPasswordLayout = (TextInputLayout) this.findViewById(R.id.newpassword);
		retypePasswordLayout = (TextInputLayout) this.findViewById(R.id.retrypassword);

		// Built without a Looper argument, so it is tied to the thread running onCreate, which is
		// the UI thread; that lets it touch views directly.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				commitButton.setText("修改密碼");
				// The new password is the one that was sent with the request, not read from the
				// field again.
				String newPassword = pendingNewPassword;
				
				if (msg.what == 2) {
					String output = msg.getData().getString("output");
					HashMap<String, String> serverOutput = AppUtils2.parseResponse(output);
					// Success is decided only by STATUS equal to "OK". Any other value shows the
					// server's DESC text in an error dialog and keeps the screen open.
					if (serverOutput.get("STATUS").equals("OK")) {
						// The password is saved here right away, and goHomeAndFinish saves the
						// same value again when the dialog is confirmed.
						AppUtils2.savePassword(ChangePasswd.this, newPassword);

						SweetAlertDialog msnD = new SweetAlertDialog(ChangePasswd.this, SweetAlertDialog.SUCCESS_TYPE);
						msnD.setTitleText("修改密碼")
						.setContentText("您已成功修改密碼！");
						msnD.setConfirmClickListener(dialog->{ goHomeAndFinish(dialog);});
						msnD.show();

					} else {
						String alertStr = serverOutput.get("DESC");
						SweetAlertDialog msnD = new SweetAlertDialog(ChangePasswd.this, SweetAlertDialog.ERROR_TYPE);
						msnD.setTitleText("修改密碼失敗")
							.setContentText(alertStr)
							.setConfirmText("確定");
						msnD.setConfirmClickListener(SweetAlertDialog::dismiss);
						msnD.show();
						
					}
				}
				super.handleMessage(msg);
			}

			private void goHomeAndFinish(SweetAlertDialog msnD) {
				AppUtils2.savePassword(ChangePasswd.this, pendingNewPassword);
				Intent intent = new Intent(ChangePasswd.this, Main_2021Activity.class);
				// CLEAR_TOP brings an existing Main_2021Activity to the front and closes the
				// activities above it, and the "ToHome" action lets that activity tell this
				// arrival apart. finish() then removes this screen.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setAction("ToHome");
				startActivity(intent);
				msnD.dismiss();
				finish();
			}
		};

		LogSender.sendLog(getApplicationContext(),"M2");


	}

	private boolean isInvalidPassword(String newPassword) {
		// Accepts 6 to 20 ASCII letters or digits that are neither all digits nor all letters. For
		// example, "abc123" passes, while "123456", "abcdef" and "abc_12" fail.
		String password_pattern = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$";
		return !newPassword.matches(password_pattern);
	}
}
