/*
 * ScrollView that reports each change of its scroll offset to one optional ScrollViewListener,
 * passing itself with the new and old horizontal and vertical offsets. It has the two constructors
 * that take attributes from layout XML.
 */
package tw.com.callanex.isf.member;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import tw.com.callanex.isf.member.ScrollViewListener;

public class ScrollViewExt extends ScrollView {

    /**
     * With no listener set, scrolling behaves like a plain ScrollView, and each call to
     * setScrollListener replaces the previous listener.
     */
    private ScrollViewListener scrollListener = null;

    public ScrollViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewExt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollListener(ScrollViewListener scrollListener){
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener is called after super updates the scroll state, and only when one has been
        // set.
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
