/*
 * Turns raw touch events on a RecyclerView into item callbacks by passing intercepted events
 * through a GestureDetector. When the detector reports a completed tap, onInterceptTouchEvent
 * hands the row under the touch point to onItemTap and consumes the event. A long press is
 * detected inside the detector and reported to onItemLongPress. The object must be registered with
 * addOnItemTouchListener for either path to run.
 */
package tw.com.callanex.isf.youtube.helper;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

/**
 *
 *用於處理RecyclerView的item的點擊和長按事件
 * 支援點擊和長按回調方法
 *
 */

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private final ItemClickCallback listener;
    /**
     * Built once in the constructor and shared by the long-press handler and
     * onInterceptTouchEvent.
     */
    GestureDetector gestureDetector;

    //RecyclerItemClickListener構造函數，需要context，recyclerview和ItemClickCallback
    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, ItemClickCallback listener) {
        this.listener = listener;

        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapUp(MotionEvent motionEvent) {
                // Returning true makes gestureDetector.onTouchEvent return true for the ACTION_UP
                // that ends a tap, which onInterceptTouchEvent treats as a tap.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // findChildViewUnder returns null over empty space, and then nothing is reported.
                // getChildAdapterPosition can give RecyclerView.NO_POSITION (-1) for a child with
                // no known position, and that value is passed on unchanged.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());

                if(child != null && RecyclerItemClickListener.this.listener != null) {
                    RecyclerItemClickListener.this.listener.onItemLongPress(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    /**定義接口回調方法，以允許客戶端提供自定義的onItemTap和onItemLongPress方法*/
    public interface ItemClickCallback extends AdapterView.OnItemClickListener {
        /**
         * The interface extends AdapterView.OnItemClickListener, so implementers must also supply
         * onItemClick.
         */
        void onItemTap(View view, int position);

        void onItemLongPress(View view, int position);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

        View childView = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
        // Order matters: the detector sees an event only after a child is found and a listener
        // exists, so events that land in empty space never reach it.
        if (childView != null && listener != null && gestureDetector.onTouchEvent(motionEvent)) {
            listener.onItemTap(childView, recyclerView.getChildAdapterPosition(childView));
            // Returning true claims the stream: RecyclerView sends later events to onTouchEvent
            // below, and the children receive ACTION_CANCEL.
            return true;
        }
        return false;
    }

    /**
     * Nothing to do, since a tap is reported at interception time.
     */
    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

    }

    /**
     * No state depends on disallow requests, so nothing is reset.
     */
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
