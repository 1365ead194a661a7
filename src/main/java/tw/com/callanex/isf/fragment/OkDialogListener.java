package tw.com.callanex.isf.fragment;

import dialog.MessageDialog;

/**
 * Confirm only dismisses the dialog and takes no further action.
 */
class OkDialogListener implements MessageDialog.MessageDialogListener {
    @Override
    public void onConfirm(MessageDialog messageDialog) {
        messageDialog.dismissDialog();
    }
}
