/*
 * Sizes a VideoView to the largest box that keeps the video's aspect ratio within the size the
 * view last had. The wrapped prepared listener stores the video size and requests a layout, and
 * onMeasure then sets the measured size itself. Before that, or while either video dimension is
 * zero, the normal VideoView measurement applies.
 */
package com.norbetra.mzplussdk.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.VideoView;

/**
 * Sizes itself to the largest box that keeps the video's aspect ratio inside its current bounds.
 * Until both video dimensions are positive it measures like a plain VideoView. They are taken
 * from the player when it is prepared.
 */
public class AspectRatioVideoView extends VideoView {
    private int videoWidth = 0;
    private int videoHeight = 0;

    public AspectRatioVideoView(Context context) {
        this(context, null);
    }

    public AspectRatioVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioVideoView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnPreparedListener(final MediaPlayer.OnPreparedListener listener) {
        // The caller's listener is wrapped so the size is stored and a layout requested before it
        // runs. A null listener still installs the wrapper.
        super.setOnPreparedListener(mp -> {
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            requestLayout();
            if (listener != null) {
                listener.onPrepared(mp);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (videoWidth > 0 && videoHeight > 0) {
            int vWidth;
            int vHeight;
            // Both ratios come from the current getWidth and getHeight, not the measure specs, and
            // the larger ratio sets the scale. Example: 1920x1080 in a 1000x1000 view gives 1.08
            // and 1.92, so the else branch yields 1000x563. If either view side is still 0, a
            // ratio is infinite and both results are 0.
            float scaleRatioHorizontal = (float) videoHeight / (float) getHeight();
            float scaleRatioVertical = (float) videoWidth / (float) getWidth();

            if (scaleRatioHorizontal > scaleRatioVertical) {
                vHeight = (int) Math.ceil((float) videoHeight / scaleRatioHorizontal);
                vWidth = (int) Math.ceil((float) videoWidth / scaleRatioHorizontal);
            } else {
                vHeight = (int) Math.ceil((float) videoHeight / scaleRatioVertical);
                vWidth = (int) Math.ceil((float) videoWidth / scaleRatioVertical);
            }
            Log.i("MZPlus", "videoview onMeasure: width=" + vWidth + ", height=" + vHeight);
            setMeasuredDimension(vWidth, vHeight);

        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
