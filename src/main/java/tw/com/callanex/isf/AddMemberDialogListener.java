package tw.com.callanex.isf;

import dialog.MessageDialog;

import app.util.Navigator;

import tw.com.callanex.isf.member.AddMember;

/**
 * Confirm handler for the sign-up prompt on Main_2021Activity. It closes the dialog it was built
 * with, then opens the sign-up screen.
 */
class AddMemberDialogListener implements MessageDialog.MessageDialogListener {
    final Main_2021Activity activity;
    final MessageDialog dialog;
    AddMemberDialogListener(Main_2021Activity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm(MessageDialog messageDialog) {
        dialog.dismiss();
        Navigator.startActivityByClass(activity, AddMember.class);
    }
}
