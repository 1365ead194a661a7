package tw.com.callanex.isf.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 提供scroll 上下滑動開/關 功能
 */

public class LockableScrollView extends ScrollView
{

	/** is scrolling enabled 是否允許滑動 */
	private boolean scrollEnabled = true ;

	public LockableScrollView ( Context context , AttributeSet attrs )
	{
		super ( context , attrs ) ;
	}

	@Override
	public boolean onInterceptTouchEvent ( MotionEvent ev )
	{
		// While disabled, never intercept, so children keep the whole touch stream.
		if ( ! scrollEnabled )
			return false ; // disable scrolling
		return super.onInterceptTouchEvent ( ev ) ;
	}

	@Override
	public boolean onTouchEvent ( MotionEvent ev )
	{
		// While disabled, the down is refused and the view does not start a scroll gesture.
		if ( ev.getAction ( ) == MotionEvent.ACTION_DOWN )
		{
			// if we can scroll pass the event to the superclass
			if ( scrollEnabled )
				return super.onTouchEvent ( ev ) ;
			return scrollEnabled ;
		}

		return super.onTouchEvent ( ev ) ;
	}
}
