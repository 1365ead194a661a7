package app.util2;

import android.app.Activity;

import dialog.MessageDialog;

import tw.com.callanex.is.android05.R;

/**
 * These dialogs show one error message with a single button, and confirming only dismisses the
 * dialog.
 */
public final class ErrorDialogs {
    private static void dismissPayError(MessageDialog messageDialog, MessageDialog dialog) {
        messageDialog.dismiss();
    }

    private static void dismissScanError(MessageDialog messageDialog, MessageDialog dialog) {
        messageDialog.dismiss();
    }

    public static void showPayErrorDialog(Activity activity){
        MessageDialog messageDialog = new MessageDialog(activity, 3);
        messageDialog.setMessage(activity.getString(R.string.error_handle_pay_error))
                .setConfirmText(activity.getString(R.string.confirm))
                .show();
        // The listener is attached after show() and closes the captured messageDialog, not the
        // callback argument.
        messageDialog.setOnConfirmListener(dialog -> dismissPayError(messageDialog, dialog));
    }

    public static void showScanErrorDialog(Activity activity){
        MessageDialog messageDialog = new MessageDialog(activity, 3);
        messageDialog.setMessage(activity.getString(R.string.error_handle_scan_qrcode))
                .setConfirmText(activity.getString(R.string.confirm))
                .show();
        messageDialog.setOnConfirmListener(dialog -> dismissScanError(messageDialog, dialog));
    }
}
