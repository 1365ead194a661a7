package com.norbetra.mzplussdk.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Scales the drawable uniformly from the top-left corner by the larger of the two ratios, so it
 * fills the view and the rest is cropped. Example: a 200x200 image in a 1000x500 view gives sx 5,
 * sy 2.5 and scale 5, so it draws 1000x1000 and the bottom half is cropped.
 */
public class ImageViewScaleTypeTopCrop extends ImageView {
    public ImageViewScaleTypeTopCrop(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    public ImageViewScaleTypeTopCrop(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    @Override
    public void setImageDrawable(Drawable d) {
        super.setImageDrawable(d);
        // Recomputes the matrix for the current measured size, since setFrame otherwise runs only
        // at layout.
        setFrame(getLeft(), getTop(), getLeft() + getMeasuredWidth(), getTop() + getMeasuredHeight());
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        float scale;
        float dx = 0;
        float dy = 0;
        float fL = r - l;
        float fH = b - t;
        if (getDrawable() != null) {
            Matrix m = getImageMatrix();
            float sx = fL / getDrawable().getIntrinsicWidth();
            float sy = fH / getDrawable().getIntrinsicHeight();

            if (sy > sx) {
                scale = sy;
            } else {
                scale = sx;
            }

            m.setScale(scale, scale, dx, dy);

            setImageMatrix(m);
        }
        return super.setFrame(l, t, r, b);
    }
}
