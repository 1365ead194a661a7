/*
 * Chooses which crowd-information notice to show after a trip plan loads and displays it as a
 * dialog on the UI thread. It reads the cart weights the callback stored on the activity and the
 * route's first stop id. It writes the chosen text into the callback's shared one-element status
 * array. It falls back to a fixed no-crowd-data dialog when the weights are missing or empty.
 */
package tw.com.callanex.isf.tripplanmap;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;

class ShowWarningRunnable implements Runnable{
    final TimetableCallback callback;
    final ArrayList<String> allNextStations;
    ShowWarningRunnable(TimetableCallback callback, ArrayList<String> allNextStations) {
        this.callback = callback;
        this.allNextStations = allNextStations;
    }
    private void showStatus(String[] stationName) {
        new SweetAlertDialog(callback.activity,3)
                .setTitleText("提示").setContentText(stationName[0]).setConfirmText("確定").show();
    }
    private void showNoCrowdInfo() {
        new SweetAlertDialog(callback.activity, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("提示").setContentText("目前暫無車廂擁擠度").setConfirmText("確定").show();
    }

    private void showNoCrowdInfoOnNull() {
        new SweetAlertDialog(callback.activity, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("提示").setContentText("目前暫無車廂擁擠度").setConfirmText("確定").show();
    }

    @Override
    public void run() {
        TripPlanActivity activity = callback.activity;
        try {
            // When cartWeights is null the size call throws NullPointerException, and an empty
            // list makes get(0) below throw IndexOutOfBoundsException; both are caught at the end
            // and shown as the no-crowd-data dialog.
            if(activity.cartWeights.size() >= 0 || activity.cartWeights != null) {
                // The notice is only shown when the first weight entry's string form is at most
                // 198 characters; a longer entry produces no dialog at all.
                if((activity.cartWeights.get(0).toString()).length() <= 198){
                    String[] statusMessage = callback.statusMessage;
                    // Default text; the two checks below may replace it based on the route's first
                    // stop id, and their code sets do not overlap, so at most one applies.
                    statusMessage[0] = "目前暫無車廂擁擠度";
                    if(allNextStations.get(0).equals("g01") ||
                            allNextStations.get(0).equals("g19") ||
                            allNextStations.get(0).equals("bl23") ||
                            allNextStations.get(0).equals("bl01") ||
                            allNextStations.get(0).equals("r28") ||
                            allNextStations.get(0).equals("r02") ||
                            allNextStations.get(0).equals("o54") ||
                            allNextStations.get(0).equals("o21") ||
                            allNextStations.get(0).equals("o01") ||
                            allNextStations.get(0).equals("br01") ){
                        statusMessage[0] = "起站列車不提供車廂擁擠度";
                    }
                    if(allNextStations.get(0).equals("y08") ||
                            allNextStations.get(0).equals("y09") ||
                            allNextStations.get(0).equals("y10") ||
                            allNextStations.get(0).equals("y11") ||
                            allNextStations.get(0).equals("y12") ||
                            allNextStations.get(0).equals("y13") ||
                            allNextStations.get(0).equals("y14") ||
                            allNextStations.get(0).equals("y15") ||
                            allNextStations.get(0).equals("y16") ||
                            allNextStations.get(0).equals("y17") ||
                            allNextStations.get(0).equals("y18") ||
                            allNextStations.get(0).equals("y19") ||
                            allNextStations.get(0).equals("y20") ) {
                        statusMessage[0] = "環狀線尚未提供車廂擁擠度";
                    }
                    if(!activity.isFinishing()) {
                        // The lambda reads statusMessage[0] when it runs, so the text chosen above
                        // is what appears.
                        activity.runOnUiThread(() -> showStatus(statusMessage));
                    }
                }
            }



        }catch (IndexOutOfBoundsException io){
            if(!activity.isFinishing()) { activity.runOnUiThread(this::showNoCrowdInfo);}
        }catch (NullPointerException io){
            if(!activity.isFinishing()) {activity.runOnUiThread(this::showNoCrowdInfoOnNull);
            }
        }
    }
}
