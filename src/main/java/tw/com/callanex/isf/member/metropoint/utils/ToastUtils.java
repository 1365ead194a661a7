/*
 * Static helpers that show a short or long Toast, posting it through runOnUiThread so they can be
 * called from any thread. A null activity shows nothing.
 */
package tw.com.callanex.isf.member.metropoint.utils;

import android.app.Activity;
import android.widget.Toast;

public class ToastUtils {
    public static void showShortToast(Activity activity, String text) {
        if (activity != null) {
            activity.runOnUiThread(() -> Toast.makeText(activity, text, Toast.LENGTH_SHORT).show());
        }
    }

    public static void showLongToast(Activity activity, String text) {
        if (activity != null) {
            activity.runOnUiThread(() -> Toast.makeText(activity, text, Toast.LENGTH_LONG).show());
        }
    }
}
