package app.route;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * Draws over a map image after the image itself is drawn.
 */
public interface DrawCallback {
    void draw(Canvas canvas, Matrix matrix);
}
