/*
 * Shows a toast built from the app's layout_toast view, in long or short duration. Both methods
 * post their work with runOnUiThread, so they can be called from background threads, and they do
 * nothing when the activity is null.
 */
package tw.com.callanex.isf.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import tw.com.callanex.is.android05.R;

public class ToastUtil {
    public static void showLongToast(Activity activity, String message) {
        if (activity != null) {
            activity.runOnUiThread(() -> {
                // The view is inflated without a parent because a toast window has none, which is
                // why the lint warning is suppressed. The Toast itself is created on the
                // application context.
                @SuppressLint("InflateParams") View toastView = activity.getLayoutInflater().inflate(R.layout.layout_toast, null);
                TextView tvMessage = toastView.findViewById(R.id.tv_msg);
                tvMessage.setText(message);

                Toast toast = new Toast(activity.getApplicationContext());
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(toastView);
                toast.show();
            });
        }
    }

    public static void showShortToast(Activity activity, String message) {
        if (activity != null) {
            activity.runOnUiThread(() -> {
                @SuppressLint("InflateParams") View toastView = activity.getLayoutInflater().inflate(R.layout.layout_toast, null);
                TextView tvMessage = toastView.findViewById(R.id.tv_msg);
                tvMessage.setText(message);

                Toast toast = new Toast(activity.getApplicationContext());
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(toastView);
                toast.show();
            });
        }
    }
}
