package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;

import tw.com.callanex.isf.ticket.OnDrawListener;

import com.polites.android.GestureImageView;

@SuppressLint("WrongCall")
public class MapImageView extends GestureImageView {
    
    OnDrawListener drawCallback=null;
    
    
    public MapImageView(Context context) {
        super(context);
    }
    
    
    /**
     * 設定繪製回呼，於每次 onDraw 時呼叫
     * @param drawCallback DrawCallback
     */
    public void setOnDrawListener(OnDrawListener drawCallback) {
        this.drawCallback = drawCallback;
    }
    
    /**
     * The callback draws after super, so its output lands on top of the image. It receives a new
     * Matrix holding the current image transform on every frame.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawCallback != null) {
            Matrix mImageMatrix = new Matrix();
            mImageMatrix.setTranslate(-getImageWidth() / 2f, -getImageHeight() / 2f);
            mImageMatrix.postScale(getScale(), getScale());
            mImageMatrix.postTranslate(getImageX(), getImageY());
            drawCallback.onDraw(canvas, mImageMatrix);
        }
    }
    
}
