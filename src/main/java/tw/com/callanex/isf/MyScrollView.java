/*
 * A horizontal scroll view that records whether the finger has been lifted. touchReleased becomes
 * false on ACTION_DOWN and true on ACTION_UP, both while intercepting and while handling touches,
 * and each event then goes on to the standard handling. The remaining overrides pass straight
 * through.
 */
package tw.com.callanex.isf;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.HorizontalScrollView;

import tw.com.callanex.isf.member.ScrollViewListener;

public class MyScrollView extends HorizontalScrollView {

    private boolean dragging = false;  
    private boolean touchReleased = false;
    private ScrollViewListener scrollListener = null;     
    
    public MyScrollView(Context context) {  
        super(context);  
    }  
    
    public MyScrollView(Context context, AttributeSet attrs) {  
        super(context, attrs);  
	    final ViewConfiguration configuration = ViewConfiguration.get(context);
	    // Only this two-argument constructor, the one used when inflating from a layout, reads the
	    // touch slop; the other constructors leave touchSlop at 0.
	    touchSlop = configuration.getScaledTouchSlop();
    } 
    
    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle);  
    } 
    
    private int touchSlop;

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollListener = scrollViewListener;
    }
    
    @Override
    public void fling(int velocityX) {  
        super.fling(velocityX);  
    }
    
    @Override  
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only the first finger's down and the final up change the flag; move and extra-pointer
        // events leave it unchanged.
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
        	touchReleased = false;
            break;
        case MotionEvent.ACTION_UP:
        	touchReleased = true;   
            break;    
        }    
        return super.onInterceptTouchEvent(ev);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
        	touchReleased = true;  
        } else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
	    	touchReleased =false;
		}
        return super.onTouchEvent(ev);
    }
    
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {     
	    super.onScrollChanged( l, t, oldl, oldt);
	}
    
}
