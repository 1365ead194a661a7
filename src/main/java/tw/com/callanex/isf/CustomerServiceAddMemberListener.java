/*
 * Confirm handler for the login prompt in CustomerService: it dismisses the dialog given at
 * construction, ignoring the one passed to onClick, then opens the AddMember screen.
 */
package tw.com.callanex.isf;

import cn.pedant.SweetAlert.SweetAlertDialog;

import app.util.Navigator;

import tw.com.callanex.isf.member.AddMember;

class CustomerServiceAddMemberListener implements SweetAlertDialog.OnSweetClickListener {
    final CustomerService service;
    final SweetAlertDialog dialog;
    CustomerServiceAddMemberListener(CustomerService service, SweetAlertDialog dialog) {
        this.service = service;
        this.dialog = dialog;
    }

    @Override
    public void onClick(SweetAlertDialog messageDialog) {
        dialog.dismiss();
        Navigator.startActivityByClass(service, AddMember.class);
    }
}
