/*
 * Builds a centred, content-sized dialog for sharing car information, choosing one of three
 * layouts by a type string. Builder collects button labels, click listeners and a message or a
 * content view through chained setters. create reads all of them at once, so setters called after
 * create do not change that dialog. "edit" and "finish" select their own layouts, and any other
 * type uses the default layout, where "分享車站" also shows a remark field whose text is copied into
 * ps_string. A nested TextWatcher base class reports whether each edit shortened the text.
 */
package tw.com.callanex.isf.meetonthetrain;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Entity.meetontrain.MeetCarts;
import tw.com.callanex.isf.util.ZanyEditText;

public class ShareCarInfoAlertDialog extends Dialog {
	public ShareCarInfoAlertDialog(Context context) {
		super(context);
	}

	public ShareCarInfoAlertDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	public void setStateListenner(statenListener lis) {
	}

	public interface statenListener {
		void clode();
	}

	// 實作文字輸入監聽器
	public static abstract class TextWatcherExtended implements TextWatcher { 
		private int lastLength;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			lastLength = s.length();
		}

		@Override
		public void afterTextChanged(Editable s) {
			afterTextChanged(s, lastLength > s.length());
		}

		public abstract void afterTextChanged(Editable s, boolean isBackSpace);
	}

	/**
	 * Holds the settings for one dialog; each create call inflates a fresh layout and stores it
	 * and its buttons in these fields, replacing those from any earlier call.
	 */
	public static class Builder {
		private Context context;
		private String message;
		private String type;
		public String url;
		private TextView Masssge;
		public MeetCarts response_meetCartsURL = new MeetCarts();

		private String title;
		private String positiveButtonText;
		private String negativeButtonText;
		private View contentView;
		private View view_bar;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;
		private EditText et_ps;
		private statenListener mStatenListener;

		/**
		 * Last remark text of at most 20 characters; it stays null until the remark field is
		 * edited.
		 */
		public String ps_string;
		public ZanyEditText car_number, car_door;
		private Button negativeButton;
		private Button positiveButton;
		private ImageView image_hint;
		public Dialog mCarDoorHintDialog;
		private String OuterURL, STID;
		private View layout;

		/**
		 * The mi argument is stored as url, which create only writes to the log for the "finish"
		 * type.
		 */
		public Builder(Context context, String type, String mi,
				@NonNull String meetCartsURL, @NonNull String StationID) {
			this.context = context;
			this.type = type;
			this.url = mi;
			this.OuterURL = meetCartsURL;
			this.STID = StationID;
		}

		public ShareCarInfoAlertDialog create() {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// instantiate the dialog with the custom Theme

			final ShareCarInfoAlertDialog dialog = new ShareCarInfoAlertDialog(
					context, R.style.shareCarInfoAlertDialogFrame);

			// type must be non-null, since equals is called on it.
			if (type.equals("edit")) {
				layout = inflater.inflate(
						R.layout.share_car_info_comfort_edit_dialog, null);

			} else if (type.equals("finish")) {
				layout = inflater.inflate(
						R.layout.share_car_info_comfort_clean_dialog, null);

			} else // 分享車站
			{
				// Default layout for every type other than "edit" and "finish".
				layout = inflater.inflate(R.layout.share_car_info_comfort_dialog, null);

				if (type.equals("分享車站")) {
					et_ps = (EditText) layout.findViewById(R.id.et_ps);
					et_ps.setVisibility(View.VISIBLE);

					et_ps.addTextChangedListener(new ShareCarInfoDialog.TextWatcherExtended() {
						public void afterTextChanged(
								android.text.Editable arg0, boolean b) {

							// Once the text passes 20 characters, ps_string keeps the last value
							// that fit: typing a 21st character leaves it at the 20-character
							// text, and deleting back to 20 updates it again.
							if (et_ps.getText().length() <= 20)
								ps_string = et_ps.getText().toString();
						}

						public void beforeTextChanged(CharSequence s,
								int start, int count, int after) {
						}

						public void onTextChanged(CharSequence s, int start,
								int before, int count) {
						}

					});

				} else {
					et_ps = (EditText) layout.findViewById(R.id.et_ps);
					et_ps.setVisibility(View.GONE);
				}

			}

			// Labels set here may be null; the blocks below hide any button whose label is null.
			positiveButton = (Button) layout.findViewById(R.id.positivebt);
			positiveButton.setText(positiveButtonText);

			negativeButton = (Button) layout.findViewById(R.id.negativebt);
			negativeButton.setText(negativeButtonText);

			// set the dialog size to wrap its content
			Window window = dialog.getWindow();
			// Width and height follow the content, and the window is centred.
			WindowManager.LayoutParams params = window.getAttributes();
			params.width = WindowManager.LayoutParams.WRAP_CONTENT;
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(params);

			window.setGravity(Gravity.CENTER);

			// set the dialog content
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			if (type.equals("finish")) {

				Log.e("tag",
						"+++ doUpdateVisitedHistory ShowShareSTPointDialog finish " + url);
				// These fixed labels are replaced below when a label was given, and the button is
				// hidden when none was; a non-null message also replaces the text set here.
				positiveButton.setText("推出");
				negativeButton.setText("取消");

				Masssge = (TextView) layout.findViewById(R.id.confort_text);
				Masssge.setTextColor(Color.rgb(0, 0, 0));
				Masssge.setText("點選[退出]，即結束此次分享");

			}

			else if (type.equals("分享車站")) {
			}

			if (positiveButtonText != null) {

				positiveButton.setText(positiveButtonText);
				if (positiveButtonClickListener != null) {
					// The click only forwards the dialog and BUTTON_POSITIVE to the listener;
					// nothing here dismisses the dialog, so the listener must do it.
					positiveButton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							positiveButtonClickListener.onClick(dialog,
									DialogInterface.BUTTON_POSITIVE);
						}
					});
				}
			}

			else {
				positiveButton.setVisibility(View.GONE);
			}

			if (negativeButtonText != null) {
				negativeButton.setText(negativeButtonText);

				if (negativeButtonClickListener != null) {
					negativeButton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							negativeButtonClickListener.onClick(dialog,
									DialogInterface.BUTTON_NEGATIVE);
						}
					});
				}

			} else {
				negativeButton.setVisibility(View.GONE);
			}
			// A message takes precedence: the content view is placed only when no message was set,
			// and it replaces everything already inside R.id.content.
			if (message != null) {
				Masssge = (TextView) layout.findViewById(R.id.confort_text);
				Masssge.setTextColor(Color.rgb(0, 0, 0));
				Masssge.setText(message);
			}

			// set the content view
			else if (contentView != null) {

				((LinearLayout) layout.findViewById(R.id.content))
						.removeAllViews();
				((LinearLayout) layout.findViewById(R.id.content)).addView(
						contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
			}

			dialog.setContentView(layout);
			return dialog;
		}

		/**
		 * Every setter returns this so calls can be chained before create.
		 */
		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * getText returns a CharSequence, and the cast only succeeds for a plain string resource,
		 * since styled text is not a String; the other resource-id setters follow the same rule.
		 */
		public Builder setMessage(int message) {
			this.message = (String) context.getText(message);
			return this;
		}

		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setNegativeButton(int negativeButtonText,
				DialogInterface.OnClickListener listener) {
			this.negativeButtonText = (String) context
					.getText(negativeButtonText);
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * A null label makes create hide the negative button.
		 */
		public Builder setNegativeButton(String negativeButtonText,
				DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		public Builder setPositiveButton(int positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.positiveButtonText = (String) context
					.getText(positiveButtonText);

			this.positiveButtonClickListener = listener;

			return this;
		}

		public Builder setPositiveButton(String positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}
	}
}
