/*
 * Click listener for SweetAlert dialogs whose only action is to dismiss the dialog it is attached
 * to.
 */
package tw.com.callanex.isf.fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

class OkDialogListener implements SweetAlertDialog.OnSweetClickListener {
    @Override
    public void onClick(SweetAlertDialog messageDialog) {
        messageDialog.dismiss();
    }
}
