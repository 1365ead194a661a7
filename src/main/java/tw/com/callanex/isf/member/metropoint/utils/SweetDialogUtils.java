/*
 * Static helpers that each show a warning-style SweetAlertDialog with a fixed error message and a
 * confirm button: one for a payment error and one for a failed QR code scan.
 */
package tw.com.callanex.isf.member.metropoint.utils;

import android.app.Activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import tw.com.callanex.is.android05.R;

public final class SweetDialogUtils {
    public static void onShowPayErrorDialog(Activity activity) {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
        sweetAlertDialog.setContentText(activity.getString(R.string.error_handle_pay_error))
                .setConfirmText(activity.getString(R.string.confirm)).show();
        // The confirm listener is attached after show(). Pressing confirm dismisses the dialog
        // through the captured outer reference rather than through the callback's argument.
        sweetAlertDialog.setConfirmClickListener(sweetAlertDialog1 -> {
            sweetAlertDialog.dismiss();
        });
    }

    public static void onShowScanQRCodeFailDialog(Activity activity) {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
        sweetAlertDialog.setContentText(activity.getString(R.string.error_handle_scan_qrcode))
                .setConfirmText(activity.getString(R.string.confirm)).show();
        sweetAlertDialog.setConfirmClickListener(sweetAlertDialog1 -> {
            sweetAlertDialog.dismiss();
        });
    }
}
