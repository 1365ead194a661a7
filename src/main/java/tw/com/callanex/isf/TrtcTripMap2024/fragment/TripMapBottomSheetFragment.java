/*
 * A bottom sheet over the trip map. TripMapActivity does not hide it with a fragment transaction
 * as it does its other fragments: it tells the sheet through onFragmentHide to hide its dialog
 * when another page is put over the map, and to show it again when that page is popped.
 */
package tw.com.callanex.isf.TrtcTripMap2024.fragment;

import android.app.Dialog;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class TripMapBottomSheetFragment extends BottomSheetDialogFragment {

    public void onFragmentHide(boolean hide) {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        if (hide) {
            dialog.hide();
        } else {
            dialog.show();
        }
    }
}
