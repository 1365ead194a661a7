/*
 * Gives a TextView a thin rounded outline in its text color, set through setBorderColor.
 */
package com.norbetra.mzplussdk.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class BorderTextView extends TextView {

    public BorderTextView(Context context) {
        super(context);
    }

    public BorderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BorderTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void setBorderColor(int color) {
        // The background is rebuilt only when the color differs from the current text color. Since
        // the text color is then set to it, repeating a color keeps the existing border, and a
        // first call with the default text color adds none.
        if (color != getCurrentTextColor()) {
            // The stroke is 0.5dp and the corners 3dp, using the system density. The stroke is
            // truncated to whole pixels, so it is 0px at density 1 and 1px at density 3.
            double d = (double) 0.5f * Resources.getSystem().getDisplayMetrics().density;
            int i = (int) (3f * Resources.getSystem().getDisplayMetrics().density);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.TRANSPARENT);
            drawable.setCornerRadius(i);
            drawable.setStroke((int) d, color);
            setBackground(drawable);
        }
        setTextColor(color);
    }
}
