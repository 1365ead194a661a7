/*
 * Builds a dialog from a fixed layout. Builder stores a title, a message, optional custom content
 * and up to two button labels with their listeners. create() inflates the layout, fills it and
 * returns the dialog without showing it. Buttons without a label are hidden, and message text
 * takes precedence over custom content.
 */
package app.util;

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

public class IosDialog extends Dialog {
    public IosDialog(Context context, int theme) {
        super(context, theme);
    }

    public IosDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        /**
         * Shown in the content area only when message is null.
         */
        private View contentView;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText,
                                         final DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText,
                                         final DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeListener = listener;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Forwards the click with BUTTON_POSITIVE as the button id. Nothing here dismisses the
         * dialog, so the listener must do so if the dialog should close.
         */
        private void onPositiveClick(IosDialog dialog, View view){
            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }

        /**
         * Works like the positive handler, but passes BUTTON_NEGATIVE.
         */
        private void onNegativeClick(IosDialog dialog, View view){
            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        }

        /**
         * The fields are read only here, so setters must be called first; later setter calls do
         * not change a dialog already created. Each call inflates a new layout and returns a new
         * dialog.
         */
        public IosDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 指定自訂 Theme
            final IosDialog dialog = new IosDialog(context, R.style.customDialog);
            // Inflated without a parent, so the dialog supplies the layout parameters.
            View layout = inflater.inflate(R.layout.iosdialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            ((TextView) layout.findViewById(androidx.media.R.id.title)).setText(title);
            // 設定 "Yes" Button
            if (positiveButtonText != null) {
                ((Button) layout.findViewById(R.id.positiveButton))
                        .setText(positiveButtonText);
                // A labelled button without a listener is still shown, but clicking it does
                // nothing.
                if (positiveListener != null) {
                    ((Button) layout.findViewById(R.id.positiveButton))
                            .setOnClickListener(view -> onPositiveClick(dialog, view));
                }
            } else {
                // 若無按鈕，則隱藏
                layout.findViewById(R.id.positiveButton).setVisibility(
                        View.GONE);
            }
            // 設定 "No" Button
            if (negativeButtonText != null) {
                ((Button) layout.findViewById(R.id.negativeButton))
                        .setText(negativeButtonText);

                if (negativeListener != null) {
                    ((Button) layout.findViewById(R.id.negativeButton))
                            .setOnClickListener(view -> onNegativeClick(dialog, view));
                }
            } else {
                // 若無按鈕，則隱藏
                layout.findViewById(R.id.negativeButton).setVisibility(
                        View.GONE);
            }
            // 判斷是否有 Message，
            // 如果有，設定 Message 文字，
            // 如果無則加入內容
            if (message != null) {
                ((TextView) layout.findViewById(R.id.message)).setText(message);
            } else if (contentView != null) {
                // 如果有內容，就清空內容區塊，
                // 加入自訂的元件
                ((LinearLayout) layout.findViewById(R.id.content))
                        .removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.content)).addView(
                        contentView, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // The caller still has to call show() on the returned dialog.
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
