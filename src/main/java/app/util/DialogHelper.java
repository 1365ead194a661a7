/*
 * Shows a dialog with a title, a message and one negative button that dismisses it. Nothing is
 * shown if the context, title or message is null.
 */
package app.util;

import android.content.Context;
import android.content.DialogInterface;

public class DialogHelper {
    private static void dismissDialog(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    public static void showMessageDialog(Context context, String title, String message) {
        if (context == null || title == null || message == null) {
            return;
        }
        // The builder takes its context from this IosDialog instance, not directly from the
        // argument.
        IosDialog iosDialog = new IosDialog(context);
        (new IosDialog.Builder(iosDialog.getContext())).setTitle(title).setMessage(message).setNegativeButton("關閉", (dialog, which) -> {
            dismissDialog(dialog, which);
        }).create().show();
    }
}
