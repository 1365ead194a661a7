package tw.com.callanex.isf;

import dialog.MessageDialog;

import app.util.Navigator;

import tw.com.callanex.isf.member.AddMember;

/**
 * Confirm handler for the login-required dialog. It closes the dialog it was built with, then
 * opens the sign-up screen over CustomerService.
 */
class CustomerServiceAddMemberListener implements MessageDialog.MessageDialogListener {
    final CustomerService service;
    final MessageDialog dialog;
    CustomerServiceAddMemberListener(CustomerService service, MessageDialog dialog) {
        this.service = service;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm(MessageDialog messageDialog) {
        dialog.dismiss();
        Navigator.startActivityByClass(service, AddMember.class);
    }
}
