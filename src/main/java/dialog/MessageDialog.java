package dialog;

import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * The app's alert dialog, a SweetAlertDialog whose second constructor argument is the alert type
 * (SweetAlertDialog.ERROR_TYPE 1, SUCCESS_TYPE 2, WARNING_TYPE 3, PROGRESS_TYPE 5). The setters
 * return the dialog so calls can be chained, and the listeners get it as a MessageDialog. The
 * other setter names the screens use map onto the same title, message and button setters.
 */
public class MessageDialog extends SweetAlertDialog {

    /** A button listener that is handed the dialog whose button was clicked. */
    public interface OnClickListener extends OnSweetClickListener {
        void onClick(MessageDialog dialog);

        @Override
        default void onClick(SweetAlertDialog dialog) {
            onClick((MessageDialog) dialog);
        }
    }

    /** A listener written as a class: it overrides onClick or onConfirm, whichever it needs. */
    public interface MessageDialogListener extends OnClickListener {
        @Override
        default void onClick(MessageDialog dialog) {
            onConfirm(dialog);
        }

        default void onConfirm(MessageDialog dialog) {
        }
    }

    public MessageDialog(Context context) {
        super(context);
    }

    public MessageDialog(Context context, int alertType) {
        super(context, alertType);
    }

    @Override
    public MessageDialog setTitleText(String text) {
        super.setTitleText(text);
        return this;
    }

    @Override
    public MessageDialog setContentText(String text) {
        super.setContentText(text);
        return this;
    }

    @Override
    public MessageDialog setConfirmText(String text) {
        super.setConfirmText(text);
        return this;
    }

    @Override
    public MessageDialog setCancelText(String text) {
        super.setCancelText(text);
        return this;
    }

    public MessageDialog setConfirmClickListener(OnClickListener listener) {
        super.setConfirmClickListener(listener);
        return this;
    }

    public MessageDialog setCancelClickListener(OnClickListener listener) {
        super.setCancelClickListener(listener);
        return this;
    }

    public MessageDialog setCancelButton(String text, OnClickListener listener) {
        super.setCancelButton(text, listener);
        return this;
    }

    public MessageDialog setTitle(String text) {
        return setTitleText(text);
    }

    public MessageDialog title(String text) {
        return setTitleText(text);
    }

    public MessageDialog setMessage(String text) {
        return setContentText(text);
    }

    public MessageDialog setMessageText(String text) {
        return setContentText(text);
    }

    public MessageDialog message(String text) {
        return setContentText(text);
    }

    public MessageDialog setButtonText(String text) {
        return setConfirmText(text);
    }

    public MessageDialog setPositiveText(String text) {
        return setConfirmText(text);
    }

    public MessageDialog setPositiveButton(String text) {
        return setConfirmText(text);
    }

    public MessageDialog confirmText(String text) {
        return setConfirmText(text);
    }

    public MessageDialog setNegativeText(String text) {
        return setCancelText(text);
    }

    public MessageDialog cancelText(String text) {
        return setCancelText(text);
    }

    public MessageDialog setListener(OnClickListener listener) {
        return setConfirmClickListener(listener);
    }

    public MessageDialog setConfirmListener(OnClickListener listener) {
        return setConfirmClickListener(listener);
    }

    public MessageDialog setOnConfirm(OnClickListener listener) {
        return setConfirmClickListener(listener);
    }

    public MessageDialog onConfirm(OnClickListener listener) {
        return setConfirmClickListener(listener);
    }

    public MessageDialog setOnConfirmListener(OnClickListener listener) {
        return setConfirmClickListener(listener);
    }

    public MessageDialog setButtonListener(OnClickListener listener) {
        return setConfirmClickListener(listener);
    }

    public MessageDialog setOnButtonClick(OnClickListener listener) {
        return setConfirmClickListener(listener);
    }

    public MessageDialog setPositiveListener(OnClickListener listener) {
        return setConfirmClickListener(listener);
    }

    public MessageDialog setPositiveAction(OnClickListener listener) {
        return setConfirmClickListener(listener);
    }

    public MessageDialog setOnPositiveClick(OnClickListener listener) {
        return setConfirmClickListener(listener);
    }

    public MessageDialog setNegativeListener(OnClickListener listener) {
        return setCancelClickListener(listener);
    }

    public MessageDialog setNegativeAction(OnClickListener listener) {
        return setCancelClickListener(listener);
    }

    public void close() {
        dismiss();
    }

    public void closeDialog() {
        dismiss();
    }

    public void dismissDialog() {
        dismiss();
    }
}
