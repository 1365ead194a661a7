/*
 * Shows a titled message dialog with a single negative button that dismisses it.
 */
package tw.com.callanex.isf.util;

import android.content.Context;

public class AlertDialogManager {
    public static void showDescriptionDialog(Context context, String title, String message) {
        // If any argument is null, no dialog is shown and no error is raised.
        if (context != null && title != null && message != null) {
            CustomDialog customDialog = new CustomDialog(context);
            new CustomDialog.Builder(customDialog.getContext())
                    .setTitle(title)
                    .setMessage(message)
                    .setNegativeButton("關閉", (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                    })
                    .create()
                    .show();
        }
    }
}
