/*
 * Decides on the UI thread which carriage-congestion notice to show for the planned trip and shows
 * it in a dialog. It reads the activity's NowCartWeightInfo, which the response handler stores
 * before posting this runnable. It writes the chosen text into the handler's shared textMsg array,
 * and the dialog then reads that array. The text depends on the route's first stop id. A missing
 * element or a null value is caught and turned into the generic notice.
 */
package tw.com.callanex.isf.TrtcTripMap2024.activity;

import android.app.Activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;

class TripPlanActivity_mulit_route_2025$3$2 implements Runnable {
    final TripPlanActivity_mulit_route_2025$3 owner;
    final ArrayList stationMasterStopId;

    TripPlanActivity_mulit_route_2025$3$2(TripPlanActivity_mulit_route_2025$3 owner, ArrayList stationMasterStopId) {
        this.owner = owner;
        this.stationMasterStopId = stationMasterStopId;
    }

    /**
     * Shows element 0 of the given array, which is the shared textMsg filled in run().
     */
    private void showMessageDialog(String[] strArr) {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this.owner.activity, SweetAlertDialog.WARNING_TYPE);
        sweetAlertDialog.setTitleText("提示").setContentText(strArr[0]).setConfirmText("確定").show();
    }

    /**
     * Fallback used when NowCartWeightInfo or the stop list has no element at index 0.
     */
    private void showNoCongestionDialogForMissingIndex() {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this.owner.activity, SweetAlertDialog.WARNING_TYPE);
        sweetAlertDialog.setTitleText("提示").setContentText("目前暫無車廂擁擠度").setConfirmText("確定").show();
    }

    /**
     * Fallback for a null list, element or stop id; it shows the same text as the index fallback.
     */
    private void showNoCongestionDialogForNull() {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this.owner.activity, SweetAlertDialog.WARNING_TYPE);
        sweetAlertDialog.setTitleText("提示").setContentText("目前暫無車廂擁擠度").setConfirmText("確定").show();
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            // A notice is considered only when the first congestion entry's text is at most 198
            // characters. A longer entry skips every branch, and no dialog appears. Failures while
            // reading the list go to the catches below.
            if ((this.owner.activity.NowCartWeightInfo.size() >= 0 || this.owner.activity.NowCartWeightInfo != null)
                    && this.owner.activity.NowCartWeightInfo.get(0).toString().length() <= 198) {
                // Reset to the default text on every run, so text left from an earlier run is
                // overwritten. The checks below replace it only for the listed first-stop ids, and
                // any other id keeps this default.
                this.owner.textMsg[0] = "目前暫無車廂擁擠度";
                // Trains starting at a terminal station get their own notice
                if (!((String) this.stationMasterStopId.get(0)).equals("g01")
                        && !((String) this.stationMasterStopId.get(0)).equals("g19")
                        && !((String) this.stationMasterStopId.get(0)).equals("bl23")
                        && !((String) this.stationMasterStopId.get(0)).equals("bl01")
                        && !((String) this.stationMasterStopId.get(0)).equals("r28")
                        && !((String) this.stationMasterStopId.get(0)).equals("r02")
                        && !((String) this.stationMasterStopId.get(0)).equals("o54")
                        && !((String) this.stationMasterStopId.get(0)).equals("o21")
                        && !((String) this.stationMasterStopId.get(0)).equals("o01")
                        && !((String) this.stationMasterStopId.get(0)).equals("br01")) {
                    // Circular line stations
                    if (((String) this.stationMasterStopId.get(0)).equals("y08")
                            || ((String) this.stationMasterStopId.get(0)).equals("y09")
                            || ((String) this.stationMasterStopId.get(0)).equals("y10")
                            || ((String) this.stationMasterStopId.get(0)).equals("y11")
                            || ((String) this.stationMasterStopId.get(0)).equals("y12")
                            || ((String) this.stationMasterStopId.get(0)).equals("y13")
                            || ((String) this.stationMasterStopId.get(0)).equals("y14")
                            || ((String) this.stationMasterStopId.get(0)).equals("y15")
                            || ((String) this.stationMasterStopId.get(0)).equals("y16")
                            || ((String) this.stationMasterStopId.get(0)).equals("y17")
                            || ((String) this.stationMasterStopId.get(0)).equals("y18")
                            || ((String) this.stationMasterStopId.get(0)).equals("y19")
                            || ((String) this.stationMasterStopId.get(0)).equals("y20")) {
                        this.owner.textMsg[0] = "環狀線尚未提供車廂擁擠度";
                    }
                } else {
                    this.owner.textMsg[0] = "起站列車不提供車廂擁擠度";
                }
                // No dialog is shown once the activity is finishing. The early return then ends
                // run().
                if (!this.owner.activity.isFinishing()) {
                    Activity activity = this.owner.activity;
                    String[] messages = this.owner.textMsg;
                    // messages is the same array as textMsg, so the dialog shows whatever index 0
                    // holds when the lambda runs. This runnable is already running on the UI
                    // thread, so Activity.runOnUiThread executes the lambda at once.
                    activity.runOnUiThread(() -> showMessageDialog(messages));
                    return;
                }
            }
        } catch (IndexOutOfBoundsException e) {
            // Raised when NowCartWeightInfo or stationMasterStopId has no element 0. The user
            // still gets the generic notice.
            if (!this.owner.activity.isFinishing()) {
                this.owner.activity.runOnUiThread(() -> showNoCongestionDialogForMissingIndex());
            }
        } catch (NullPointerException e) {
            // Raised when NowCartWeightInfo, its first element or the first stop id is null.
            if (!this.owner.activity.isFinishing()) {
                this.owner.activity.runOnUiThread(() -> showNoCongestionDialogForNull());
            }
        }
    }
}
