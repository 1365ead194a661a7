package tw.com.callanex.isf.fragment;

import dialog.MessageDialog;

/**
 * The callback argument is ignored. Confirming only closes the dialog.
 */
class DialogDismissListener implements MessageDialog.MessageDialogListener {
    DialogDismissListener(BusInfoCallback callback) {
    }

    @Override
    public void onClick(MessageDialog messageDialog) {
        messageDialog.close();
    }
}
