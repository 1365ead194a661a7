/*
 * Shows a short toast through the activity's UI thread, so callers on any thread can use it; a
 * null activity is ignored.
 */
package app.util;

import android.app.Activity;
import android.widget.Toast;

public class ToastUtil {

    private static void showToast(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToastOnUiThread(final Activity activity, final String message) {
        if (activity != null) {
            activity.runOnUiThread(() -> showToast(activity, message));
        }
    }
}
