package tw.com.callanex.isf.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds the newer home screen's floating banner (a FloatView) on the activity's content view, at
 * the bottom right, 16dp from the right and 50dp from the bottom; it can be dragged and snaps to
 * an edge. The home screen shows it only while a banner picture is set.
 */
public class FloatingManage {
    private final Activity activity;
    private final FrameLayout container;
    private FloatView floatView;

    public FloatingManage(Activity activity) {
        this.activity = activity;
        this.container = activity.getWindow().getDecorView().findViewById(android.R.id.content);
    }

    /**
     * Adds the floating view once; later calls keep the one already added.
     */
    public FloatingManage add() {
        if (floatView == null) {
            floatView = new FloatView(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.END | Gravity.BOTTOM;
            float density = activity.getResources().getDisplayMetrics().density;
            params.setMargins(0, 0, (int) (16 * density + 0.5f), (int) (50 * density + 0.5f));
            floatView.setLayoutParams(params);
            container.addView(floatView);
        }
        return this;
    }

    /**
     * Shows the floating view when isVisible is true and hides it otherwise.
     */
    public FloatingManage visibility(Boolean isVisible) {
        if (floatView != null) {
            floatView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public FloatView getView() {
        return floatView;
    }
}
