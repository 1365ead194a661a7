/*
 * Queued by the outer run() right after the route binder. It shows a crowding notice only when the
 * route's first stop is one of the listed origin or loop-line stops. It writes the chosen text
 * into the outer TextMsg[0] and queues a dialog that reads that slot; for any other first stop it
 * shows nothing. Index or null failures while reading the shared lists turn into a fixed no-data
 * dialog.
 */
package tw.com.callanex.isf.TrtcTripMap2024.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

class OriginOrLoopNoticeRunnable implements Runnable {
    final FetchCrowdingRunnable outer;

    OriginOrLoopNoticeRunnable(FetchCrowdingRunnable Outer) {
        this.outer = Outer;
    }

    /**
     * showStartStationMessage and showLoopLineMessage build the same type-3 dialog from ss[0];
     * they differ only in which branch calls them.
     */
    private void showStartStationMessage(String[] ss) {
        new SweetAlertDialog(this.outer.activity, SweetAlertDialog.WARNING_TYPE).setTitleText("提示").setContentText(ss[0]).setConfirmText("確定").show();
    }

    private void showLoopLineMessage(String[] ss) {
        new SweetAlertDialog(this.outer.activity, SweetAlertDialog.WARNING_TYPE).setTitleText("提示").setContentText(ss[0]).setConfirmText("確定").show();
    }

    /**
     * Used when the shared lists cannot be read. The text is fixed and TextMsg is not touched.
     */
    private void showNoCrowdingData() {
        new SweetAlertDialog(this.outer.activity, SweetAlertDialog.WARNING_TYPE).setTitleText("提示").setContentText("目前暫無車廂擁擠度").setConfirmText("確定").show();
    }

    private void showNoCrowdingDataFallback() {
        new SweetAlertDialog(this.outer.activity, SweetAlertDialog.WARNING_TYPE).setTitleText("提示").setContentText("目前暫無車廂擁擠度").setConfirmText("確定").show();
    }

    @Override
    public void run() {
        try {
            // The contents of NowCartWeightInfo are not read here, and its first entry has no
            // length limit. A null list throws on size() and is caught by the NullPointerException
            // handler below.
            if ((this.outer.activity.NowCartWeightInfo.size() >= 0 || this.outer.activity.NowCartWeightInfo != null)) {
                //端點站為起站
                if (((String)this.outer.StationMasterStopId.get(0)).equals("g01") ||
                        ((String)this.outer.StationMasterStopId.get(0)).equals("g19") ||
                        ((String)this.outer.StationMasterStopId.get(0)).equals("bl23") ||
                        ((String)this.outer.StationMasterStopId.get(0)).equals("bl01") ||
                        ((String)this.outer.StationMasterStopId.get(0)).equals("r28") ||
                        ((String)this.outer.StationMasterStopId.get(0)).equals("r02") ||
                        ((String)this.outer.StationMasterStopId.get(0)).equals("o54") ||
                        ((String)this.outer.StationMasterStopId.get(0)).equals("o21") ||
                        ((String)this.outer.StationMasterStopId.get(0)).equals("o01") ||
                        ((String)this.outer.StationMasterStopId.get(0)).equals("br01"))
                {
                    // The slot is written before the dialog is queued, so the lambda reading
                    // TextMsg[0] sees this text.
                    this.outer.TextMsg[0] = "起站列車不提供車廂擁擠度";
                    if (!outer.activity.isFinishing()) {
                        this.outer.activity.runOnUiThread(() -> showStartStationMessage(this.outer.TextMsg));
                    }
                } else {
                    //環狀線車站
                    if (((String)this.outer.StationMasterStopId.get(0)).equals("y08") ||
                            ((String)this.outer.StationMasterStopId.get(0)).equals("y09") ||
                            ((String)this.outer.StationMasterStopId.get(0)).equals("y10") ||
                            ((String)this.outer.StationMasterStopId.get(0)).equals("y11") ||
                            ((String)this.outer.StationMasterStopId.get(0)).equals("y12") ||
                            ((String)this.outer.StationMasterStopId.get(0)).equals("y13") ||
                            ((String)this.outer.StationMasterStopId.get(0)).equals("y14") ||
                            ((String)this.outer.StationMasterStopId.get(0)).equals("y15") ||
                            ((String)this.outer.StationMasterStopId.get(0)).equals("y16") ||
                            ((String)this.outer.StationMasterStopId.get(0)).equals("y17") ||
                            ((String)this.outer.StationMasterStopId.get(0)).equals("y18") ||
                            ((String)this.outer.StationMasterStopId.get(0)).equals("y19") ||
                            ((String)this.outer.StationMasterStopId.get(0)).equals("y20")) {
                        this.outer.TextMsg[0] = "環狀線尚未提供車廂擁擠度";
                        // Every dialog post first checks isFinishing, so nothing is shown on an
                        // activity that is closing.
                        if (!outer.activity.isFinishing()) {
                            this.outer.activity.runOnUiThread(() -> showLoopLineMessage(this.outer.TextMsg));
                        }
                    }
                }
            }
        }catch(IndexOutOfBoundsException e){
            if (!outer.activity.isFinishing()) {
                this.outer.activity.runOnUiThread(() -> showNoCrowdingData());
            }

        }catch (NullPointerException e){
            if (!outer.activity.isFinishing()) {
                this.outer.activity.runOnUiThread(() -> showNoCrowdingDataFallback());
            }

        }

    }
}
