/*
 * Shows warning dialogs for a payment error and for a QR-code scan error, each with a localized
 * message and a confirm button. Each dialog is shown first and then gets a confirm listener. The
 * listener dismisses the dialog instance it captured, not the dialog argument that the library
 * passes in.
 */
package app.util2;

import android.app.Activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import tw.com.callanex.is.android05.R;

public final class ErrorDialogs {
    /**
     * Closes the payment-error dialog that the confirm listener captured.
     */
    private static void dismissPayError(SweetAlertDialog messageDialog, SweetAlertDialog dialog) {
        messageDialog.dismiss();
    }

    /**
     * Closes the scan-error dialog that the confirm listener captured.
     */
    private static void dismissScanError(SweetAlertDialog messageDialog, SweetAlertDialog dialog) {
        messageDialog.dismiss();
    }

    public static void showPayErrorDialog(Activity activity){
        SweetAlertDialog messageDialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
        messageDialog.setContentText(activity.getString(R.string.error_handle_pay_error))
                .setConfirmText(activity.getString(R.string.confirm))
                .show();
        messageDialog.setConfirmClickListener(dialog -> dismissPayError(messageDialog, dialog));
    }

    public static void showScanErrorDialog(Activity activity){
        SweetAlertDialog messageDialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
        messageDialog.setContentText(activity.getString(R.string.error_handle_scan_qrcode))
                .setConfirmText(activity.getString(R.string.confirm))
                .show();
        messageDialog.setConfirmClickListener(dialog -> dismissScanError(messageDialog, dialog));
    }
}
