/*
 * An image view with gestures that, once a listener is set, lets the listener draw on the canvas
 * after the image itself.
 */
package tw.com.callanex.isf.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.polites.android.GestureImageView;

import tw.com.callanex.isf.ticket.OnDrawListener;

@SuppressLint("WrongCall")
public class MyGestureImageView extends GestureImageView {
	
	OnDrawListener drawListener = null;

	public MyGestureImageView(Context context) {
		super(context);
	}
	
	public void setOnDrawListener(OnDrawListener dl) {
		drawListener = dl;
	}
	
	@Override
	public void onDraw(Canvas c) {
		super.onDraw(c);
		
		if (drawListener != null) {
	        // A new identity matrix is made on every draw, so the listener gets no transform from
	        // the gesture state.
	        Matrix aMatrix = new Matrix();
			
			drawListener.onDraw(c, aMatrix);
		}
	}
}
