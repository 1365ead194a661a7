/*
 * Dismisses a SweetAlertDialog when its confirm button is tapped; the constructor argument is
 * ignored.
 */
package tw.com.callanex.isf.fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

class DialogDismissListener implements SweetAlertDialog.OnSweetClickListener {
    DialogDismissListener(BusInfoCallback callback) {
    }

    @Override
    public void onClick(SweetAlertDialog messageDialog) {
        messageDialog.dismiss();
    }
}
