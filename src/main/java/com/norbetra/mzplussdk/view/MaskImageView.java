/*
 * Tints the drawn image with a colour from the palette field, blended in OVERLAY mode over the
 * whole canvas. Setting a bitmap drawable passes its bitmap to android.support.v7.d.d with a
 * PaletteListener for this view.
 */
package com.norbetra.mzplussdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MaskImageView extends ImageView {
    android.support.v7.d.d palette;
    private boolean paletteReady = false;

    public MaskImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A TransitionDrawable contributes its second layer. Any other drawable that is not a
     * BitmapDrawable produces no palette and clears the overlay.
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A null drawable clears palette, so no tint is drawn.
        if (drawable != null) {
            Drawable source = drawable instanceof TransitionDrawable ? ((TransitionDrawable) drawable).getDrawable(
                    1) : drawable;
            if (source instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) source;
                android.support.v7.d.d.a(bitmapDrawable.getBitmap()).a(new PaletteListener(this));
            } else {
                palette = null;
            }
        } else {
            palette = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (palette != null) {
            // The mask keeps the colour's RGB and ANDs its alpha with 0xcc, so an opaque colour is
            // drawn at alpha 204 of 255. The tint is drawn after the image.
            canvas.drawColor(0xccffffff & palette.a(), PorterDuff.Mode.OVERLAY);
        }
    }
}
