/*
 * A GridView that also calls a registered callback when a finger lifts on a spot that no item
 * covers. The touch still goes on to the grid's own handling afterwards, so item clicks and
 * scrolling work as before.
 */
package tw.com.callanex.isf.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * A grid that also reports taps that land on no item.
 */
public class TouchyGridView extends GridView {

    public interface OnClickCallback {
        void onClick();
    }

    private OnClickCallback onClickCallback;

    public TouchyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnClickCallback(OnClickCallback callback) {
        onClickCallback = callback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // pointToPosition returns INVALID_POSITION for gaps between cells or for empty space below
        // the last row. Without a callback the check is skipped.
        if (event.getAction() == MotionEvent.ACTION_UP && onClickCallback != null
                && pointToPosition((int) event.getX(), (int) event.getY()) == INVALID_POSITION) {
            onClickCallback.onClick();
        }
        return super.onTouchEvent(event);
    }
}
