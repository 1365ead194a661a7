package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;

import app.route.DrawCallback;

import com.polites.android.GestureImageView;

@SuppressLint("WrongCall")
public class MapImageView extends GestureImageView {
    
    DrawCallback drawCallback=null;
    
    
    public MapImageView(Context context) {
        super(context);
    }
    
    
    /**
     * 設定繪製回呼，於每次 onDraw 時呼叫
     * @param drawCallback DrawCallback
     */
    public void setDrawCallback(DrawCallback drawCallback) {
        this.drawCallback = drawCallback;
    }

    public void setOnDrawListener(DrawCallback drawCallback) {
        setDrawCallback(drawCallback);
    }
    
    /**
     * The callback draws after super, so its output lands on top of the image. It receives a new
     * identity Matrix on every frame.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawCallback != null) {
            Matrix mImageMatrix = new Matrix();
            drawCallback.draw(canvas, mImageMatrix);
        }
    }
    
}
