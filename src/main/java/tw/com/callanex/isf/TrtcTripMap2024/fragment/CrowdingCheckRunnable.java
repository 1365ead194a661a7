/*
 * Checks the owner fragment's car-crowding and line lists on whatever thread runs it. If that
 * check throws an index or null error, it posts a warning dialog to the UI thread saying no
 * crowding data is available.
 */
package tw.com.callanex.isf.TrtcTripMap2024.fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

class CrowdingCheckRunnable implements Runnable {
    final CrowdingCheckOwner owner;
    CrowdingCheckRunnable(CrowdingCheckOwner owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            if (owner.fragment.NowCartWeightInfo.size() >= 0 || owner.fragment.NowCartWeightInfo != null) {
                for (int i = 0; i < owner.fragment.AllTranLineListUseForTotalST.size(); i++) {
                    if (owner.fragment.AllTranLineListUseForTotalST.get(i).contains("OT")) {
                    }
                }
            }
        } catch (IndexOutOfBoundsException e) {
            // Both handlers skip the dialog once the activity is finishing, so no dialog is opened
            // for a closing screen.
            if (!owner.fragment.getActivity().isFinishing()) {
                // Dialog creation touches views, so it is posted with runOnUiThread and not built
                // on the calling thread.
                owner.fragment.getActivity().runOnUiThread(() -> showCrowdingUnavailableDialog());
            }
        } catch (NullPointerException e) {
            if (!owner.fragment.getActivity().isFinishing()) {
                owner.fragment.getActivity().runOnUiThread(() -> showCrowdingUnavailableAlert());
            }

        }
    }

    /**
     * Displays an alert indicating that crowding information is currently unavailable.
     */
    private void showCrowdingUnavailableDialog(){
        // Warning-style dialog with a fixed title, message and confirm label, all hard-coded.
        new SweetAlertDialog(owner.fragment.getContext(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText("提示")
                .setContentText("目前暫無車廂擁擠度")
                .setConfirmText("確定")
                .show();
    }

    /**
     * Displays an alert indicating that crowding information is currently unavailable.
     */
    private void showCrowdingUnavailableAlert(){
        // Same style and text as showCrowdingUnavailableDialog; it is reached from the null-error
        // handler.
        new SweetAlertDialog(owner.fragment.getContext(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText("提示")
                .setContentText("目前暫無車廂擁擠度").setConfirmText("確定")
                .show();
    }
}
