/*
 * Stand-in for com.polites.android.GestureImageView, a zoomable ImageView library that no
 * registry serves. Own code written from the app's calls, with only the members they use.
 * The image is drawn at getScale() around a centre point (getImageX, getImageY, in view pixels),
 * as the app's tap and marker arithmetic assumes. A touch listener set with setOnTouchListener
 * sees each event first; when it returns false, one finger pans and two fingers zoom between the
 * minimum and maximum scale.
 */
package com.polites.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

public class GestureImageView extends ImageView {

    private float scale = 1f;
    private float startingScale = -1f;
    private float minScale = 0.1f;
    private float maxScale = 5f;
    private float centerX, centerY;
    private float startX, startY;
    private boolean hasStartingPosition;
    private boolean laidOut;

    private float lastX, lastY, lastDistance;
    private boolean tap;

    public GestureImageView(Context context) {
        super(context);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getImageWidth() {
        Drawable d = getDrawable();
        return d == null ? 0 : d.getIntrinsicWidth();
    }

    public int getImageHeight() {
        Drawable d = getDrawable();
        return d == null ? 0 : d.getIntrinsicHeight();
    }

    public int getScaledWidth() {
        return Math.round(getImageWidth() * scale);
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
        invalidate();
    }

    /** The x of the image centre, in view pixels. */
    public float getImageX() {
        return centerX;
    }

    /** The y of the image centre, in view pixels. */
    public float getImageY() {
        return centerY;
    }

    /** Used at the first layout; once laid out, it applies at once. */
    public void setStartingScale(float scale) {
        startingScale = scale;
        if (laidOut) this.scale = scale;
    }

    /** The image centre, in view pixels: used at the first layout; once laid out, it applies at once. */
    public void setStartingPosition(float x, float y) {
        startX = x;
        startY = y;
        hasStartingPosition = true;
        if (laidOut) {
            centerX = x;
            centerY = y;
        }
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    /** Without a starting scale the image fits the view; without a starting position it is centred. */
    private void layoutImage() {
        if (laidOut || getDrawable() == null || getWidth() == 0 || getImageWidth() <= 0 || getImageHeight() <= 0) return;
        scale = startingScale > 0 ? startingScale
                : Math.min((float) getWidth() / getImageWidth(), (float) getHeight() / getImageHeight());
        centerX = hasStartingPosition ? startX : getWidth() / 2f;
        centerY = hasStartingPosition ? startY : getHeight() / 2f;
        laidOut = true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        layoutImage();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        layoutImage();
        Drawable d = getDrawable();
        if (d == null) return;
        canvas.save();
        canvas.translate(centerX - getImageWidth() * scale / 2f, centerY - getImageHeight() * scale / 2f);
        canvas.scale(scale, scale);
        d.setBounds(0, 0, getImageWidth(), getImageHeight());
        d.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                tap = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastDistance = distance(event);
                tap = false;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                lastDistance = 0;
                // The finger that stays down moves on from its own position.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(stays);
                lastY = event.getY(stays);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float distance = distance(event);
                    if (lastDistance > 0) zoom(scale * distance / lastDistance,
                            (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    lastDistance = distance;
                } else {
                    float dx = event.getX() - lastX, dy = event.getY() - lastY;
                    if (tap && Math.hypot(dx, dy) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) break;
                    tap = false;
                    centerX += dx;
                    centerY += dy;
                    lastX = event.getX();
                    lastY = event.getY();
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (tap) performClick();
                break;
        }
        return true;
    }

    /** The point between the fingers stays where it is on the image. */
    private void zoom(float newScale, float focusX, float focusY) {
        newScale = Math.max(minScale, Math.min(maxScale, newScale));
        centerX = focusX + (centerX - focusX) * newScale / scale;
        centerY = focusY + (centerY - focusY) * newScale / scale;
        scale = newScale;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
