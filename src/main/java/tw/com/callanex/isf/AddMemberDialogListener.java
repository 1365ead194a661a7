/*
 * Confirm handler for a SweetAlert dialog shown from Main_2021Activity: it closes its dialog, then
 * opens the AddMember screen.
 */
package tw.com.callanex.isf;

import cn.pedant.SweetAlert.SweetAlertDialog;

import app.util.Navigator;

import tw.com.callanex.isf.member.AddMember;

class AddMemberDialogListener implements SweetAlertDialog.OnSweetClickListener {
    final Main_2021Activity activity;
    /**
     * Set once at construction; onClick ignores the dialog argument it receives and dismisses this
     * one.
     */
    final SweetAlertDialog dialog;
    AddMemberDialogListener(Main_2021Activity activity, SweetAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(SweetAlertDialog messageDialog) {
        dialog.dismiss();
        Navigator.startActivityByClass(activity, AddMember.class);
    }
}
