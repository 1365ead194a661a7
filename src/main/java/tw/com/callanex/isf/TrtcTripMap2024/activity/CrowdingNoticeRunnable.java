/*
 * Decides which car-crowding notice fits the route's first stop and posts it as a dialog on the
 * activity's UI thread. run() reads the activity's NowCartWeightInfo and the first entry of
 * StationMasterStopId, and writes the chosen text into TextMsg[0]. showMessage reads that same
 * slot later, when the dialog is built. If reading the lists fails with an index or null error, a
 * fixed no-data dialog is shown instead and the error does not propagate.
 */
package tw.com.callanex.isf.TrtcTripMap2024.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;

class CrowdingNoticeRunnable implements Runnable {
    TripPlanActivity_mulit_route_2025 activity;
    /**
     * Only slot 0 is used. run() writes it and the queued showMessage reads it on the UI thread,
     * so the dialog shows whatever the slot holds when that call actually runs.
     */
    String[] TextMsg;
    ArrayList StationMasterStopId;

    /**
     * Builds a dialog of type 3 whose body text is ss[0]; the title and confirm label are fixed.
     */
    private void showMessage(String[] ss) {
        new SweetAlertDialog(this.activity, SweetAlertDialog.WARNING_TYPE).setTitleText("提示").setContentText(ss[0]).setConfirmText("確定").show();
    }

    private void showNoCrowdingData() {
        new SweetAlertDialog(this.activity, SweetAlertDialog.WARNING_TYPE).setTitleText("提示").setContentText("目前暫無車廂擁擠度").setConfirmText("確定").show();
    }

    private void showNoCrowdingDataFallback() {
        new SweetAlertDialog(this.activity, SweetAlertDialog.WARNING_TYPE).setTitleText("提示").setContentText("目前暫無車廂擁擠度").setConfirmText("確定").show();
    }

    @Override
    public void run() {
        try {
            // The notice is shown only when the first entry's string form is at most 198
            // characters. An empty list makes get(0) throw and reaches the
            // IndexOutOfBoundsException handler. A null list throws on size() and reaches the
            // NullPointerException handler.
            if ((activity.NowCartWeightInfo.size() >= 0 || activity.NowCartWeightInfo != null) && activity.NowCartWeightInfo.get(0).toString().length() <= 198) {
                // This is the default text. It stays when the first stop is in neither list below:
                // "g01" replaces it with the origin text, "y10" with the loop-line text, and "r10"
                // keeps it.
                this.TextMsg[0] = "目前暫無車廂擁擠度";
                //端點站為起站
                if (((String)StationMasterStopId.get(0)).equals("g01") ||
                    ((String)StationMasterStopId.get(0)).equals("g19") ||
                    ((String)StationMasterStopId.get(0)).equals("bl23") ||
                    ((String)StationMasterStopId.get(0)).equals("bl01") ||
                        ((String)StationMasterStopId.get(0)).equals("r28") ||
                        ((String)StationMasterStopId.get(0)).equals("r02") ||
                        ((String)StationMasterStopId.get(0)).equals("o54") ||
                        ((String)StationMasterStopId.get(0)).equals("o21") ||
                        ((String)StationMasterStopId.get(0)).equals("o01") ||
                        ((String)StationMasterStopId.get(0)).equals("br01")) {
                    this.TextMsg[0] = "起站列車不提供車廂擁擠度";
                } else {
                    //環狀線車站
                    if (((String)StationMasterStopId.get(0)).equals("y08") ||
                            ((String)StationMasterStopId.get(0)).equals("y09") ||
                            ((String)StationMasterStopId.get(0)).equals("y10") ||
                            ((String)StationMasterStopId.get(0)).equals("y11") ||
                            ((String)StationMasterStopId.get(0)).equals("y12") ||
                            ((String)StationMasterStopId.get(0)).equals("y13") ||
                            ((String)StationMasterStopId.get(0)).equals("y14") ||
                            ((String)StationMasterStopId.get(0)).equals("y15") ||
                            ((String)StationMasterStopId.get(0)).equals("y16") ||
                            ((String)StationMasterStopId.get(0)).equals("y17") ||
                            ((String)StationMasterStopId.get(0)).equals("y18") ||
                            ((String)StationMasterStopId.get(0)).equals("y19") ||
                            ((String)StationMasterStopId.get(0)).equals("y20")) {
                        this.TextMsg[0] = "環狀線尚未提供車廂擁擠度";
                    }
                }
                // Skipped while the activity is finishing, so no dialog is attached to a window
                // that is closing.
                if (!this.activity.isFinishing()) {
                    this.activity.runOnUiThread(() -> showMessage(this.TextMsg));
                }
            }
        }catch(IndexOutOfBoundsException e){
            if (!this.activity.isFinishing()) {
                this.activity.runOnUiThread(() -> showNoCrowdingData());
            }

        }catch (NullPointerException e){
            if (!this.activity.isFinishing()) {
                this.activity.runOnUiThread(() -> showNoCrowdingDataFallback());
            }

        }

    }
}
