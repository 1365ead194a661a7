/*
 * Lets callers turn off page swiping. When paging is disabled, both touch hooks return false
 * without reaching ViewPager, so touches go to children and parents.
 */
package com.norbetra.mzplussdk.view;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ImageViewPager extends ViewPager {
    private boolean pagingEnabled = true;

    public ImageViewPager(Context context) {
        super(context);
    }

    public ImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Any exception from ViewPager's touch handling is printed and the event counts as not
        // handled.
        try {
            return pagingEnabled && super.onInterceptTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return pagingEnabled && super.onTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public final void setPagingEnabled(boolean b) {
        pagingEnabled = b;
    }
}
