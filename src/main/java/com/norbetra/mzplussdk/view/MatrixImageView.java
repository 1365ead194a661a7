/*
 * Draws an array of drawables as a grid of tiles inside one view, filled row by row with a fixed
 * number of columns. resizeFromDrawable sums the tiles' intrinsic sizes into imageWidth and
 * imageHeight and requests layout. onMeasure turns that size and the padding into the measured
 * size and, for the fit-center type with bounds enabled, builds imageMatrix and one matrix per
 * tile. onDraw then concatenates those matrices on the canvas before drawing each tile, so a size
 * pass and a measure pass must run before drawing shows the tiles. View drawable state is pushed
 * down to the tiles and can be replaced or extended by extraDrawableStates.
 */
package com.norbetra.mzplussdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class MatrixImageView extends View {

    /**
     * Width of the whole tiled image in pixels, from resizeFromDrawable; onMeasure sets it to -1
     * when there are no drawables.
     */
    private int imageWidth;
    /**
     * Height of the whole tiled image, the sum of the first tile's intrinsic height in each row.
     */
    private int imageHeight;

    /**
     * Per-tile matrices built in onMeasure and concatenated one after another in onDraw, so each
     * entry is relative to the previous tile's transform.
     */
    private Matrix[] drawableMatrices;

    /**
     * Gates the bounds and matrix setup at the end of onMeasure; while false no tile bounds or
     * matrices are built there.
     */
    private boolean boundsEnabled = true;
    private boolean adjustViewBounds = false;
    /**
     * Caps on the measured size, applied only on the adjustViewBounds path through
     * resolveAdjustedSize.
     */
    private int maxWidth = Integer.MAX_VALUE;
    private int maxHeight = Integer.MAX_VALUE;

    /**
     * Tiles in row-major order; tile i starts a new row when i is a multiple of columns.
     */
    private Drawable[] drawables = null;
    private java.util.ArrayList items = new java.util.ArrayList();
    /**
     * When non-null, replaces the view's drawable state, or is appended to it when
     * mergeExtraStates is true.
     */
    private int[] extraDrawableStates = null;
    private boolean mergeExtraStates = false;
    /**
     * Tiles per row; used as a divisor in every row test, so it must be at least 1.
     */
    private int columns = 1;
    private int rows = 1;
    private int gap = 0;
    /**
     * Either null, meaning no whole-image transform, or the same object as baseMatrix, so any set
     * call on it rewrites baseMatrix too.
     */
    private Matrix imageMatrix = null;
    private Matrix tempMatrix = null;
    private Matrix inverseMatrix = null;
    private android.graphics.RectF drawableRect = new android.graphics.RectF();
    private android.graphics.RectF viewRect = new android.graphics.RectF();

    private boolean alignBaseline = false;
    /**
     * Reused storage for the whole-image transform; it stays identity until onMeasure writes a fit
     * into it.
     */
    private Matrix baseMatrix = new Matrix();

    private final static ScaleType scaleTypes[] = new ScaleType[] {
            ScaleType.MATRIX,
            ScaleType.FIT_XY,
            ScaleType.FIT_START,
            ScaleType.FIT_CENTER,
            ScaleType.FIT_END,
            ScaleType.CENTER,
            ScaleType.CENTER_CROP,
            ScaleType.CENTER_INSIDE
    };

    /**
     * Indexed in onMeasure by scaleType.value minus one to pick the fit passed to setRectToRect.
     */
    private final static Matrix.ScaleToFit scaleToFits[] = new Matrix.ScaleToFit[] {
        Matrix.ScaleToFit.FILL,
        Matrix.ScaleToFit.START,
        Matrix.ScaleToFit.CENTER,
        Matrix.ScaleToFit.END
    };

    private ScaleType scaleType = ScaleType.FIT_CENTER;
    /**
     * When true, onDraw clips to the padded content area on its padded drawing path.
     */
    private boolean clipEnabled;

    /**
     * <p>Constructor for inflation.</p>
     *
     * @param context application's context
     * @param attrs attributes of the XML tag that is inflating the view
     */
    public MatrixImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * <p>Constructor for inflation.</p>
     *
     * @param context application's context
     * @param attrs attributes of the XML tag that is inflating the view
     * @param defStyle style to apply to this view. If 0, no style will be applied (beyond what is included in the theme).
     *                 This may either be an attribute resource, whose value will be retrieved from the current theme,
     *                 or an explicit style resource
     */
    public MatrixImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        alignBaseline = false;
        adjustViewBounds = false;
        maxWidth = Integer.MAX_VALUE;
        maxHeight = Integer.MAX_VALUE;
        clipEnabled = false;
    }

    /**
     * A drawable counts as this view's own if it is the same object as any tile, so tile
     * invalidations are accepted; anything else falls back to the View check.
     */
    @Override
    protected boolean verifyDrawable(Drawable who) {
        boolean verified = false;
        for (int i = 0; (drawables != null) && (i < drawables.length); i++) {
            verified = (verified || (who == drawables[i]));
        }
        if (verified) {
            return verified;
        }
        else {
            return super.verifyDrawable(who);
        }
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        super.invalidateDrawable(drawable);
    }

    /**
     * Changing selection is what makes this class recompute the tiled size, which then triggers a
     * new layout pass.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        resizeFromDrawable();
    }

    /**
     * Walks the tiles row by row: a row start adds that tile's height and resets the running
     * width, and each tile adds its width. With 2 columns and four 10x20 tiles, the walk gives w
     * 10, 20, then reset to 10, 20, and h 20 then 40, so the image is 20x40. The width kept is
     * that of the last row walked.
     */
    private void resizeFromDrawable() {
        android.util.Log.d("TileView", "resizeFromDrawable");
        int w = 0;
        int h = 0;
        for (int i = 0; (drawables != null) && (i < drawables.length); i++) {
            if ((i % columns) == 0) {
                h += drawables[i].getIntrinsicHeight();
                w = 0;
            }
            w = Math.max((drawables[i].getIntrinsicWidth() + w), w);
        }
        imageWidth = w;
        imageHeight = h;
        requestLayout();
    }

    /**
     * With no extra states the View default is used; without merging the extra array is returned
     * as is; with merging, room for the extra entries is reserved through extraSpace so
     * mergeDrawableStates can append them to the base state.
     */
    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        if (extraDrawableStates == null) {
            return super.onCreateDrawableState(extraSpace);
        }
        else if (!mergeExtraStates) {
            return extraDrawableStates;
        }
        else {
            final int[] drawableState = super.onCreateDrawableState(extraSpace + extraDrawableStates.length);
            return mergeDrawableStates(drawableState, extraDrawableStates);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w;
        int h;
        int pleft = getPaddingLeft();
        int pright = getPaddingRight();
        int ptop = getPaddingTop();
        int pbottom = getPaddingBottom();
        boolean optimizeMeasure = false;
        boolean optimizeMeasureWidth = false;
        boolean optimizeMeasureHeight = false;
        float desiredAspect = 0.0f;
        // No tiles measures as an empty content area; the -1 sizes mark that no tile size is
        // known.
        if (drawables == null) {
            imageHeight = imageWidth = -1;
            w = h = 0;
        }
        else {
            w = imageWidth;
            h = imageHeight;
            // A size of zero or less is treated as 1 so the aspect ratio below never divides by
            // zero.
            if (w <= 0) w = 1;
            if (h <= 0) h = 1;
            // Only dimensions not fixed by the parent may be adjusted to keep the image's aspect
            // ratio.
            if (adjustViewBounds) {
                int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
                int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
                optimizeMeasureWidth = widthMode != View.MeasureSpec.EXACTLY;
                optimizeMeasureHeight = heightMode != View.MeasureSpec.EXACTLY;
                desiredAspect = (float)w / (float)h;
                optimizeMeasure = true;
            }
        }
        int resizeWidth = 0;
        int resizeHeight = 0;
        // Example with no padding: a 100x50 image, aspect 2, with width AT_MOST 80 and height
        // AT_MOST 400 gives 80x50. The width fix 50*2=100 is over 80, so the height becomes
        // 80/2=40 and the result is 80x40.
        if (optimizeMeasure && (optimizeMeasureWidth || optimizeMeasureHeight)) {
            resizeWidth = resolveAdjustedSize(w + pleft + pright, maxWidth, widthMeasureSpec);
            resizeHeight = resolveAdjustedSize(h + ptop + pbottom, maxHeight, heightMeasureSpec);
            if (desiredAspect != 0.0f) {
                float actualAspect = ((float)(resizeWidth - pleft - pright)) / ((float)(resizeHeight - ptop - pbottom));
                // The tolerance skips the adjustment when the aspect already matches up to
                // rounding.
                if (Math.abs(actualAspect - desiredAspect) > 1.0E-7) {
                    int newWidth = resizeWidth;
                    boolean done = false;
                    if (optimizeMeasureWidth) {
                        int adjustedWidth = (int)((resizeHeight - ptop - pbottom) * desiredAspect) + pleft + pright;
                        // A width that keeps the ratio is only taken if it does not grow past the
                        // resolved width; otherwise the height is shrunk instead.
                        if (adjustedWidth <= resizeWidth) {
                            newWidth = adjustedWidth;
                            done = true;
                        }
                    }
                    if (!done && optimizeMeasureHeight) {
                        int newHeight = (int)((resizeWidth - pleft - pright) / desiredAspect) + ptop + pbottom;
                        if (newHeight <= resizeHeight) {
                            resizeHeight = newHeight;
                        }
                    }
                    resizeWidth = newWidth;
                }
            }
        }
        else {
            // Without adjustment, the content plus padding is raised to the suggested minimum and
            // then reconciled with the parent's spec.
            resizeWidth = Math.max(w + pleft + pright, getSuggestedMinimumWidth());
            resizeHeight = Math.max(h + ptop + pbottom, getSuggestedMinimumHeight());
            resizeWidth = resolveSize(resizeWidth, widthMeasureSpec);
            resizeHeight = resolveSize(resizeHeight, heightMeasureSpec);
        }
        setMeasuredDimension(resizeWidth, resizeHeight);
        if (scaleType == ScaleType.FIT_CENTER) {
            if ((drawables != null) && boundsEnabled) {
                w = imageWidth;
                h = imageHeight;
                // These hold the content size just measured, as set by setMeasuredDimension above.
                pright = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
                ptop = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
                // True when the content area already equals the image size in each dimension, or
                // that size is unknown, so no transform is needed.
                boolean fittedXY = ((w < 0) || (pright == w)) && ((h < 0) || (ptop == h));
                if ((w <= 0) || (h <= 0) || (ScaleType.FIT_XY == scaleType)) {
                    if ((drawables != null) && (w > 0) && (h > 0)) {
                        desiredAspect = pright / w;
                        float actualAspect = ptop / h;
                        for (int i = 0; (drawables != null) && (i < drawables.length); i++) {
                            drawables[i].setBounds(0, 0, (int) (drawables[i].getIntrinsicWidth()*desiredAspect), (int) (drawables[i].getIntrinsicHeight()*actualAspect));
                        }
                    }
                    imageMatrix = null;
                }
                else {
                    // Tiles draw at their natural size; all scaling and placement come from the
                    // matrices, not the bounds.
                    if (drawables != null) {
                        for (int i = 0; (drawables != null) && (i < drawables.length); i++) {
                            drawables[i].setBounds(0,
                                                   0,
                                                   drawables[i].getIntrinsicWidth(),
                                                   drawables[i].getIntrinsicHeight());
                        }
                    }

                    if (ScaleType.MATRIX == scaleType) {
                        if (baseMatrix.isIdentity()) {
                            imageMatrix = null;
                        }
                        else {
                            imageMatrix = baseMatrix;
                            float matrixValues[] = new float[9];
                            imageMatrix.getValues(matrixValues);
                            drawableMatrices = new Matrix[drawables.length];
                            int r = 0;
                            int c = 0;
                            for (int i = 0; (drawables != null) && (i < drawables.length); i++) {
                                drawableMatrices[i] = new Matrix();
                                drawableMatrices[i].set(imageMatrix);
                                drawableMatrices[i].setTranslate(matrixValues[2] + (c * matrixValues[0]),
                                                                 matrixValues[5] + (r * matrixValues[4]));
                                if ((i % columns) == 0) {
                                    r += drawables[i].getIntrinsicHeight();
                                    c = 0;
                                }
                                c += drawables[i].getIntrinsicWidth();
                            }
                        }
                    }
                    else {
                        if (fittedXY) {
                            imageMatrix = null;
                        }
                        else {
                            if (ScaleType.CENTER == scaleType) {
                                imageMatrix = baseMatrix;
                                imageMatrix.setTranslate((float)(pright - w) * 0.5f, (float)(ptop - h) * 0.5f);
                            }
                            else if (ScaleType.CENTER_CROP == scaleType) {
                                imageMatrix = baseMatrix;
                                float scale;
                                float dx = 0, dy = 0;
                                if ((w * ptop) > (pright * h)) {
                                    scale = (float)ptop / (float)h;
                                    dx = (pright - (w * scale)) * 0.5f;
                                }
                                else {
                                    scale = (float)pright / (float)w;
                                    dy = (ptop - (h * scale)) * 0.5f;
                                }
                                imageMatrix.setScale(scale, scale);
                                imageMatrix.postTranslate(dx, dy);
                            }
                            else if (ScaleType.CENTER_INSIDE == scaleType) {
                                imageMatrix = baseMatrix;
                                float scale;
                                float dx;
                                float dy;
                                if ((w <= pright) && (h <= ptop)) {
                                    scale = 1.0f;
                                }
                                else {
                                    scale = Math.min((float)pright / (float)w, (float)ptop / (float)h);
                                }
                                dx = (pright - (w * scale)) * 0.5f;
                                dy = (ptop - (h * scale)) * 0.5f;
                                imageMatrix.setScale(scale, scale);

                                android.util.Log.d("TileView", "scale=" + scale);
                                imageMatrix.postTranslate(dx, dy);

                                android.util.Log.d("TileView", "Translate dx=" + dx + ", dy=" + dy);

                                if (drawables != null) {
                                    android.util.Log.d("TileView", "configureBounds ScaleType.CENTER_INSIDE");

                                    float matrixValues[] = new float[9];
                                    imageMatrix.getValues(matrixValues);
                                    drawableMatrices = new Matrix[drawables.length];
                                    int r = 0;
                                    int c = 0;
                                    for (int i = 0; (drawables != null) && (i < drawables.length); i++) {
                                        drawableMatrices[i] = new Matrix();
                                        drawableMatrices[i].set(imageMatrix);
                                        drawableMatrices[i].setScale(matrixValues[0], matrixValues[4]);
                                        drawableMatrices[i].setTranslate(matrixValues[2] + (c * matrixValues[0]),
                                                                         matrixValues[5] + (r * matrixValues[4]));
                                        if ((i % columns) == 0) {
                                            r += drawables[i].getIntrinsicHeight();
                                            c = 0;
                                        }
                                        c += drawables[i].getIntrinsicWidth();
                                    }
                                }

                            }
                            else {
                                // The whole tiled image rect is mapped into the content rect, so
                                // one scale and offset apply to the grid as a whole.
                                drawableRect.set(0.0f, 0.0f, w, h);
                                viewRect.set(0.0f, 0.0f, pright, ptop);
                                imageMatrix = baseMatrix;
                                imageMatrix.setRectToRect(drawableRect, viewRect, scaleToFits[scaleType.value - 1]);
                                if (drawables != null) {
                                    android.util.Log.d("TileView", "configureBounds ScaleType.OTHER");

                                    float matrixValues[] = new float[9];
                                    imageMatrix.getValues(matrixValues);
                                    drawableMatrices = new Matrix[drawables.length];
                                    int r = 0;
                                    int c = 0;
                                    int w2 = 0;
                                    // setTranslate replaces the copied values, so each tile matrix
                                    // is a pure translation applied after imageMatrix. With 2
                                    // columns of 10x20 tiles the steps are (0,0), (10,0),
                                    // (-10,20), (10,0), which add up to tile corners (0,0),
                                    // (10,0), (0,20) and (10,20).
                                    for (int i = 0; (drawables != null) && (i < drawables.length); i++) {
                                        drawableMatrices[i] = new Matrix();
                                        drawableMatrices[i].set(imageMatrix);
                                        drawableMatrices[i].setTranslate(c, r);
                                        android.util.Log.d("TileView", "i=" + i + ", Translate dx=" + (matrixValues[2] + (c * matrixValues[0])) + ", dy=" + (matrixValues[5] + (r * matrixValues[4])));
                                        // Offsets are relative to the previous tile; a row end steps back to the row start
                                        c = drawables[i].getIntrinsicWidth();
                                        w2 += drawables[i].getIntrinsicWidth();
                                        // The last tile of a row steps down by its own height and
                                        // back left by the widths of the other tiles in that row.
                                        if (((i + 1) % columns) == 0) {
                                            r = drawables[i].getIntrinsicHeight();
                                            c = -(w2 - drawables[i].getIntrinsicWidth());
                                            w2 = 0;
                                        }
                                        else {
                                            r = 0;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies the cap and the parent's spec to one dimension. For example, desired 120 with max
     * 100 under UNSPECIFIED gives 100, and desired 120 under AT_MOST 90 gives 90; any other mode
     * keeps the desired size.
     */
    private static int resolveAdjustedSize(int desiredSize, int maxSize, int measureSpec) {
        android.util.Log.d("TileView", "resolveAdjustedSize");
        int result = desiredSize;
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize =  View.MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case View.MeasureSpec.UNSPECIFIED:
                // Parent says we can be as big as we want. Just don't be larger than max size we can display.
                result = Math.min(desiredSize, maxSize);
                break;
            case View.MeasureSpec.AT_MOST:
                // Parent gives an upper bound. Take the smallest of desired, offered and max size.
                result = Math.min(Math.min(desiredSize, specSize), maxSize);
                break;
            case View.MeasureSpec.EXACTLY:
                // Parent says we have to be this size.
                result = specSize;
                break;
        }
        return result;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        // Null and stateless tiles are skipped; each stateful tile gets the view's current state,
        // including any extra states from onCreateDrawableState.
        for (int i = 0; (drawables != null) && (i < drawables.length); i++) {
            if (drawables[i] != null && drawables[i].isStateful()) {
                drawables[i].setState(getDrawableState());
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Until resizeFromDrawable runs, the sizes are still 0 and nothing is drawn; the -1 set by
        // onMeasure does not stop drawing here.
        if ((imageWidth == 0) || (imageHeight == 0)) {
            return;
        }
        // This path applies no padding translation. Each concat builds on the previous tile's
        // transform, and the canvas is restored afterwards.
        if ((imageMatrix == null) && (getPaddingTop() == 0) && (getPaddingLeft() == 0)) {
            if (drawables != null) {
                int saveCount = canvas.getSaveCount();
                canvas.save();
                // The loop stops at the shorter of the two arrays, so tiles without a matrix are
                // not drawn.
                for (int i = 0; (drawables != null) && (drawableMatrices != null) && (i < drawables.length) && (i < drawableMatrices.length); i++) {
                    canvas.concat(drawableMatrices[i]);
                    drawables[i].draw(canvas);
                }
                canvas.restoreToCount(saveCount);
            }
        }
        else {
            int saveCount = canvas.getSaveCount();
            canvas.save();
            // The clip covers the view's content area in scrolled coordinates, that is, the view
            // size minus padding, shifted by the scroll offset.
            if (clipEnabled) {
                int sx = getScrollX();
                int sy = getScrollY();
                canvas.clipRect(sx + getPaddingLeft(), sy + getPaddingTop(), (sx + getRight()) - getLeft() - getPaddingRight(), (sy + getBottom()) - getTop() - getPaddingBottom());
            }
            // Padding is applied first, then the whole-image transform, then the cumulative tile
            // offsets, so the offsets are in unscaled image pixels.
            canvas.translate(getPaddingLeft(), getPaddingTop());
            if (imageMatrix != null) {
                canvas.concat(imageMatrix);
            }
            if (drawables != null) {
                // This loop needs drawableMatrices to hold an entry for every tile, as the measure
                // pass builds it.
                for (int i = 0; (drawables != null) && (i < drawables.length); i++) {
                    canvas.concat(drawableMatrices[i]);
                    drawables[i].draw(canvas);
                }
            }
            canvas.restoreToCount(saveCount);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getBaseline() {
        // When baseline alignment is on, the baseline is the bottom edge of the view; -1 tells
        // layouts this view has no baseline.
        return alignBaseline ? getHeight() : -1;
    }


}
