/*
 * Builds a styled two-button dialog from the iosdialog layout through a fluent Builder. Callers
 * set the title, the message or a custom view, and button texts with their listeners, then call
 * create, which applies all of them at once. A button whose text is null is hidden. A listener is
 * wired only when its button text is also set. A message takes precedence over a custom content
 * view.
 */
package tw.com.callanex.isf.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.com.callanex.is.android05.R;

public class CustomDialog extends Dialog
{

	public CustomDialog(Context context) {
		super(context);
	}

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private String title;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;
		private Context context;
		private View contentView;
		public Builder(Context context) {
			this.context = context;
		}
		
		/**
		 * The clicked view is ignored; the listener gets this dialog and BUTTON_POSITIVE. The
		 * dialog is not dismissed here, so closing it is left to the listener.
		 */
		private void onPositiveClick(CustomDialog dialog, View view){
			this.positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
		}
		private void onNegativeClick(CustomDialog dialog, View view){
			this.negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
		}

		/**
		 * Each call inflates a fresh layout and dialog, so one Builder can produce several
		 * independent dialogs.
		 */
		public CustomDialog create() {
			 LayoutInflater inflater = (LayoutInflater) this.context
				        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			 
			 CustomDialog dialog = new CustomDialog(this.context, R.style.customDialog);
			 View layout = inflater.inflate(R.layout.iosdialog, null, false);
			 // The layout is added here and set again by setContentView at the end. The title
			 // TextView receives null text when no title was set.
			 dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			 ((TextView)layout.findViewById(R.id.title)).setText(title);
			 if (positiveButtonText != null) {
			 ((Button)layout.findViewById(R.id.positiveButton)).setText(positiveButtonText);
			 // Text without a listener leaves the button visible but without a click handler.
			 if (positiveButtonClickListener != null) {
			 ((Button)layout.findViewById(R.id.positiveButton))
			 .setOnClickListener(view-> onPositiveClick(dialog, view));
			 }
			 } else {
			 	layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
			 }
			 if (negativeButtonText != null) {
			 ((Button)layout.findViewById(R.id.negativeButton)).setText(negativeButtonText);
			 if (negativeButtonClickListener != null) 
			 	((Button)layout.findViewById(R.id.negativeButton))
			 	.setOnClickListener(view -> onNegativeClick(dialog, view));
			 } else {
				 layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
			 }
			 // When a message is set, contentView is ignored entirely; the content container is
			 // only cleared when contentView is used.
			 if (message != null) {
			 	((TextView)layout.findViewById(R.id.message)).setText(message);
			 } else if (contentView != null) {
			 	((LinearLayout)layout.findViewById(R.id.content)).removeAllViews();
			 	((LinearLayout)layout.findViewById(R.id.content)).addView(contentView, new
			 	ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			 }
			 dialog.setContentView(layout);
			 return dialog;
		}

		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}
		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}
		/**
		 * The (String) cast requires the resource to resolve to a plain String, since getText can
		 * return a styled CharSequence.
		 */
		public Builder setNegativeButton(int negativeButtonText,
		 DialogInterface.OnClickListener listener) {
		 this.negativeButtonText = (String) this.context
		 .getText(negativeButtonText);
		 this.negativeButtonClickListener = listener;
		 return this;
		 }
		 public Builder setPositiveButton(int positiveButtonText,
		 DialogInterface.OnClickListener listener) {
		 this.positiveButtonText = (String) this.context
		 .getText(positiveButtonText);
		 this.positiveButtonClickListener = listener;
		 return this;
		 }
		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}
		public Builder setMessage(int message) {
			 this.message = (String) this.context.getText(message);
			 return this;
		}
		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}
		/**
		 * Passing null text hides the button in create even if a listener is given.
		 */
		public Builder setNegativeButton(String negativeButtonText,
		 DialogInterface.OnClickListener listener) {
		 this.negativeButtonText = negativeButtonText;
		 this.negativeButtonClickListener = listener;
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
