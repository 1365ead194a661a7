/*
 * Draws either one drawable or a pair of page drawables side by side, sized and placed by an
 * ImageScaleType in the manner of a platform ImageView. Setting a bitmap or a pair attaches the
 * drawables to this view, records the content size in imageWidth and imageHeight (a pair counts as
 * twice the wider page), runs updateMatrix and requests layout. updateMatrix turns that size, the
 * padded view area and the scale type into drawable bounds, drawMatrix and, for pairs, leftMatrix
 * and rightMatrix. onSizeChanged, setScaleType and setImageMatrix rerun it, and so does onMeasure
 * for FIT_CENTER. onDraw either paints at the bounds directly or applies padding and those
 * matrices and paints in 128-pixel clipped tiles.
 */
package com.norbetra.mzplussdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import java.util.ArrayList;

public class MultiImageView extends View {

    /**
     * MODE_DEFAULT has no initializer, so it is 0; it only seeds currentMode.
     */
    public static int MODE_ONE = 1;
    public static int MODE_TWO = 2;
    public static int MODE_THREE = 3;
    public static int MODE_FOUR = 4;
    public static int MODE_DEFAULT;

    private final Handler handler = new Handler();

    /**
     * When false, updateMatrix returns early unless a full page pair is set.
     */
    private boolean autoBounds = true;

    /**
     * When true, onMeasure may change any dimension the parent does not fix exactly to match the
     * content's aspect ratio.
     */
    private boolean keepAspectRatio = false;

    /**
     * Upper limits applied by resolveDimension, and only on the aspect-ratio path of onMeasure.
     */
    private int maxWidth = Integer.MAX_VALUE;

    private int maxHeight = Integer.MAX_VALUE;

    private ImageScaleType scaleType;

    /**
     * Single-image content; while set, its callback is this view.
     */
    private Drawable primaryDrawable = null;

    /**
     * The two pages of a pair; every use checks that both are non-null, so a single page is never
     * drawn.
     */
    private Drawable leftDrawable = null;
    private Drawable rightDrawable = null;
    /**
     * drawableList is not read anywhere in this class.
     */
    private ArrayList drawableList = new ArrayList();

    /**
     * Used by onCreateDrawableState: extraStates replace the view's own states, or are appended to
     * them when mergeStates is true.
     */
    private int[] extraStates = null;
    private boolean mergeStates = false;

    /**
     * The same object is returned by getImageMatrix, and updateMatrix writes the CENTER, crop,
     * inside and fit transforms into it, so a caller's view of it changes on each update.
     */
    private Matrix imageMatrix;

    private Drawable[] pageDrawables;

    /**
     * Content size in pixels; onMeasure sets both to -1 when no drawable is present, and onDraw
     * draws nothing while either is 0.
     */
    private int imageWidth;

    private int imageHeight;

    /**
     * Applied to every drawable as it is attached.
     */
    private int drawableLevel = 0;

    /**
     * Null means draw without a transform; otherwise it is usually the imageMatrix object itself.
     */
    private Matrix drawMatrix = null;
    /**
     * onDraw concatenates leftMatrix and then rightMatrix, so the right page is drawn under both,
     * after drawMatrix.
     */
    private Matrix leftMatrix = null;
    private Matrix rightMatrix = null;


    /**
     * Reused scratch rectangles: updateMatrix uses them for setRectToRect and onDraw uses srcRect
     * as the tile clip.
     */
    private RectF srcRect = new RectF();
    private RectF dstRect = new RectF();

    private boolean hasBaseline = false;

    private boolean layoutPending = false;

    private boolean drawPending = false;

    /**
     * When true, the transformed drawing path of onDraw clips to the padded, scrolled content
     * area.
     */
    private boolean clipToBounds;


    public MultiImageView(Context context) {
        super(context);

        init();
    }



    /**
     * The two-argument constructor also ends here, so both reset the field defaults after init.
     */
    public MultiImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();


        hasBaseline = false;
        keepAspectRatio = false;
        maxWidth = Integer.MAX_VALUE;
        maxHeight = Integer.MAX_VALUE;

        clipToBounds = false;

    }

    public MultiImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        imageMatrix = new Matrix();
        scaleType = ImageScaleType.FIT_CENTER;
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return primaryDrawable == who || super.verifyDrawable(who);
    }

    @Override
    public void invalidateDrawable(Drawable who) {

        // Primary and page drawables request redraws through their callback to this view; any
        // other drawable goes to the superclass.
        if (who == primaryDrawable || who == leftDrawable || who == rightDrawable) {
            invalidate();
        } else {
            super.invalidateDrawable(who);
        }
    }

    public final Drawable getPrimaryDrawable() {
        return primaryDrawable;
    }

    /**
     * Replacing the same instance is a no-op. Clearing the old callback and unscheduling it stops
     * the old drawable from invalidating or animating this view. Passing null leaves the size and
     * matrices as they were; the layout request then lets onMeasure mark the size -1 if no pages
     * remain either.
     */
    public final void setPrimaryDrawable(Drawable drawable) {
        if (primaryDrawable != drawable) {
            if (primaryDrawable != null) {
                primaryDrawable.setCallback(null);
                unscheduleDrawable(primaryDrawable);
            }

            primaryDrawable = drawable;

            if (drawable != null) {
                drawable.setCallback(this);
                if (drawable.isStateful()) {
                    drawable.setState(getDrawableState());
                }
                drawable.setLevel(drawableLevel);
                imageWidth = drawable.getIntrinsicWidth();
                imageHeight = drawable.getIntrinsicHeight();
                updateMatrix();
            }

            requestLayout();
            invalidate();
        }
    }

    public final void setBitmap(Bitmap paramBitmap) {
        dualPage = false;
        pageDrawables = null;
        // The view's resources give the BitmapDrawable its target density.
        setPrimaryDrawable(new BitmapDrawable(getResources(), paramBitmap));
    }

    /**
     * Attaches both pages as setPrimaryDrawable does for one. The content size is twice the wider
     * page by the taller one: pages 600x900 and 640x880 give 1280x900, and updateMatrix later
     * bounds each page to half of that width, 640.
     */
    public final void setBitmaps(Bitmap leftBitmap, Bitmap rightBitmap) {
        Drawable localDrawable = new BitmapDrawable(getResources(), leftBitmap);
        Drawable rightDrawable = new BitmapDrawable(getResources(), rightBitmap);

        if (this.leftDrawable == localDrawable || this.rightDrawable == rightDrawable) {
            return;
        }

        if (this.leftDrawable != null) {
            this.leftDrawable.setCallback(null);
            unscheduleDrawable(this.leftDrawable);
        }
        if (this.rightDrawable != null) {
            this.rightDrawable.setCallback(null);
            unscheduleDrawable(this.rightDrawable);
        }

        this.leftDrawable = localDrawable;
        this.rightDrawable = rightDrawable;

        localDrawable.setCallback(this);

        if (localDrawable.isStateful()) {
            localDrawable.setState(getDrawableState());
        }
        localDrawable.setLevel(drawableLevel);


        rightDrawable.setCallback(this);

        if (rightDrawable.isStateful()) {
            rightDrawable.setState(getDrawableState());
        }
        rightDrawable.setLevel(drawableLevel);


        imageWidth = Math.max(localDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicWidth()) * 2;
        imageHeight = Math.max(localDrawable.getIntrinsicHeight(), rightDrawable.getIntrinsicHeight());
        updateMatrix();

        requestLayout();
        invalidate();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        Drawable localDrawable = this.primaryDrawable;
        Drawable leftDrawable = this.leftDrawable;
        Drawable rightDrawable = this.rightDrawable;

        // A negative intrinsic size means the drawable has none, so the stored value is kept;
        // layout is requested only when a size really changed.
        if (localDrawable != null) {
            int i = localDrawable.getIntrinsicWidth();
            if (i < 0) {
                i = this.imageWidth;
            }
            int j = localDrawable.getIntrinsicHeight();
            if (j < 0) {
                j = this.imageHeight;
            }
            if ((i != this.imageWidth) || (j != this.imageHeight)) {
                this.imageWidth = i;
                this.imageHeight = j;
                requestLayout();
            }
        }

        if (leftDrawable != null && rightDrawable != null) {
            // Like setBitmaps, this doubles the wider page. Pages 600 and 640 give 1280 here, and
            // when a primary drawable is also set this result wins because it runs last.
            int i = Math.max(leftDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicWidth()) * 2;
            if (i < 0) {
                i = imageWidth;
            }
            int j = Math.max(leftDrawable.getIntrinsicHeight(), rightDrawable.getIntrinsicHeight());
            if (j < 0) {
                j = imageHeight;
            }
            if (i != imageWidth || j != imageHeight) {
                imageWidth = i;
                imageHeight = j;
                requestLayout();
            }
        }
    }

    /**
     * Null is rejected before any state changes.
     */
    public final void setScaleType(ImageScaleType scaleType) {
        if (scaleType == null) {
            throw new NullPointerException();
        }

        if (this.scaleType != scaleType) {
            this.scaleType = scaleType;

            // CENTER turns off the drawing cache; every other type turns it back on.
            setWillNotCacheDrawing(this.scaleType == ImageScaleType.CENTER);
            updateMatrix();

            requestLayout();
            invalidate();
        }
    }

    public final Matrix getImageMatrix() {
        return imageMatrix;
    }


    /**
     * An identity matrix is treated as null, and Matrix.set(null) resets imageMatrix to identity.
     * The update runs only when the effective value changes: null while the current matrix is not
     * identity, or a non-identity matrix that differs from the current one.
     */
    public final void setImageMatrix(Matrix paramMatrix) {
        if ((paramMatrix != null) && (paramMatrix.isIdentity())) {
            paramMatrix = null;
        }
        if (((paramMatrix == null) && (!this.imageMatrix.isIdentity()))
                || ((paramMatrix != null) && (!this.imageMatrix.equals(paramMatrix)))) {
            this.imageMatrix.set(paramMatrix);
            updateMatrix();
            invalidate();
        }
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        if (this.extraStates == null) {
            return super.onCreateDrawableState(extraSpace);
        }

        if (!this.mergeStates) {
            return this.extraStates;
        }

        // Room for the extra states is reserved in the superclass array before they are merged in.
        return mergeDrawableStates(super.onCreateDrawableState(extraSpace + this.extraStates.length), this.extraStates);
    }

    private static final ImageScaleType[] SCALE_TYPES =
            {ImageScaleType.MATRIX, ImageScaleType.FIT_XY, ImageScaleType.FIT_START, ImageScaleType.FIT_CENTER,
                    ImageScaleType.FIT_END, ImageScaleType.CENTER, ImageScaleType.CENTER_CROP, ImageScaleType.CENTER_INSIDE};

    /**
     * Entry i serves the ImageScaleType whose index is i + 1, so toScaleToFit only works for
     * indexes 1 to 4.
     */
    private static final Matrix.ScaleToFit[] SCALE_TO_FIT_MODES = {
            Matrix.ScaleToFit.FILL,
            Matrix.ScaleToFit.START,
            Matrix.ScaleToFit.CENTER,
            Matrix.ScaleToFit.END
    };

    private static Matrix.ScaleToFit toScaleToFit(ImageScaleType scaleType) {
        return SCALE_TO_FIT_MODES[scaleType.index - 1];
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int w;
        int h;

		/*
         * Desired aspect ratio of the view's contents (not including padding)
		 */
        float desiredAspect = 0.0f;

        boolean resizeWidth = false;
        boolean resizeHeight = false;

        // With no drawable the content is 0x0, so the size comes from padding and the suggested
        // minimum.
        if (primaryDrawable == null && leftDrawable == null && rightDrawable == null) {
            imageWidth = -1;
            imageHeight = -1;
            w = h = 0;
        } else {
            w = this.imageWidth;
            h = this.imageHeight;

            // Zero or negative sizes become 1 so the aspect ratio below never divides by zero.
            if (w <= 0) {
                w = 1;
            }
            if (h <= 0) {
                h = 1;
            }

            // We are supposed to adjust view bounds to match the aspect
            // ratio of our drawable. See if that is possible.
            if (keepAspectRatio) {
                // These hold measure modes, not sizes: a dimension may be resized only if the
                // parent did not fix it exactly.
                int widthSize = MeasureSpec.getMode(widthMeasureSpec);
                if (widthSize != MeasureSpec.EXACTLY) {
                    resizeWidth = true;
                }

                int heightSize = MeasureSpec.getMode(heightMeasureSpec);
                if (heightSize != MeasureSpec.EXACTLY) {
                    resizeHeight = true;
                }

                desiredAspect = (float) w / (float) h;
            }
        }

        int pleft = getPaddingLeft();
        int pright = getPaddingRight();
        int ptop = getPaddingTop();
        int pbottom = getPaddingBottom();

        int widthSize = 0;
        int heightSize = 0;

        // Example: content 1280x900 (aspect 1.422), no padding, width AT_MOST 1080, height AT_MOST
        // 1920. resolveDimension gives 1080x900, an aspect of 1.2. Widening to 1280 would exceed
        // 1080 and is refused; the height becomes 1080 / 1.422 = 759 ≤ 900, so the result is
        // 1080x759.
        if (resizeWidth || resizeHeight) {
			/*
			 * If we get here, it means we want to resize to match the
			 * drawables aspect ratio, and we have the freedom to change at
			 * least one dimension.
			 */

            // Get the max possible width given our constraints
            widthSize = resolveDimension(pleft + w + pright, maxWidth, widthMeasureSpec);

            // Get the max possible height given our constraints
            heightSize = resolveDimension(ptop + h + pbottom, maxHeight, heightMeasureSpec);

            if (desiredAspect != 0.0f) {
                // See what our actual aspect ratio is
                float actualAspect = (float) (widthSize - pleft - pright) /
                        (heightSize - ptop - pbottom);

                // The small tolerance avoids resizing over float rounding.
                if (Math.abs(actualAspect - desiredAspect) > 0.0000001) {

                    boolean done = false;

                    // Try adjusting width to be proportional to height
                    if (resizeWidth) {
                        int newWidth = (int) (desiredAspect * (heightSize - ptop - pbottom)) + pleft + pright;
                        // A proportional size is taken only if it fits inside the limit just
                        // resolved; otherwise the other dimension is tried.
                        if (newWidth <= widthSize) {
                            widthSize = newWidth;
                            done = true;
                        }
                    }

                    // Try adjusting height to be proportional to width
                    if (!done && resizeHeight) {
                        int newHeight = (int) ((widthSize - pleft - pright) / desiredAspect) + ptop + pbottom;
                        if (newHeight <= heightSize) {
                            heightSize = newHeight;
                        }
                    }
                }
            }
        } else {
            /* No resizing: measure from the content size plus padding,
            respecting the suggested minimum size.
            */
            widthSize = w + pleft + pright;
            heightSize = h + ptop + pbottom;

            widthSize = Math.max(widthSize, getSuggestedMinimumWidth());
            heightSize = Math.max(heightSize, getSuggestedMinimumHeight());

            widthSize = resolveSize(widthSize, widthMeasureSpec);
            heightSize = resolveSize(heightSize, heightMeasureSpec);

        }

        setMeasuredDimension(widthSize, heightSize);

        // getWidth() still holds the size from the previous layout at this point. onSizeChanged
        // recomputes the matrix for every scale type once the new size is known.
        if (scaleType == ImageScaleType.FIT_CENTER) {
            // Mandatory for scaleType==ScaleType.FIT_CENTER because in this
            // case the dimension of the matrix depends on
            // the view's size
            updateMatrix();
        }
    }

    /**
     * Unlike resolveSize, this also caps by max. EXACTLY returns the parent's size even above max.
     * Size 1280 with AT_MOST 1080 and max unbounded gives 1080.
     */
    private static int resolveDimension(int size, int max, int measureSpec) {
        int result;
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (MeasureSpec.getMode(measureSpec)) {
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(Math.min(size, specSize), max);
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                result = Math.min(size, max);
        }
        return result;
    }

    /**
     * The real content area is known only here, so every scale type recomputes its matrix.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    /**
     * Left page untransformed, right page shifted by one page width; nothing changes unless both
     * pages exist.
     */
    private void setPageMatrices(float pageWidth) {
        if (leftDrawable != null && rightDrawable != null) {
            leftMatrix = new Matrix();
            rightMatrix = new Matrix();
            rightMatrix.setTranslate(pageWidth, 0);
        }
    }

    private void updateMatrix() {
        // Work is needed only for a primary drawable with autoBounds on, or for a full page pair.
        if (((primaryDrawable == null) || (!this.autoBounds)) && ((this.leftDrawable == null) || (this.rightDrawable == null))) {
            return;
        }

        final int originWidth = this.imageWidth;
        final int originHeight = this.imageHeight;

        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();

        // True only when the content area equals the image size exactly; a negative image
        // dimension counts as matching.
        boolean fits = (originWidth < 0 || contentWidth == originWidth)

                && (originHeight < 0 || contentHeight == originHeight);

        // With an unknown size or FIT_XY, the primary drawable is stretched to the content area
        // with no matrix, and each page to half of it.
        if (originWidth <= 0 || originHeight <= 0 || ImageScaleType.FIT_XY == scaleType) {

            if (primaryDrawable != null) {
                primaryDrawable.setBounds(0, 0, contentWidth, contentHeight);
            }
            if (leftDrawable != null && rightDrawable != null) {
                leftDrawable.setBounds(0, 0, contentWidth / 2, contentHeight);
                rightDrawable.setBounds(0, 0, contentWidth / 2, contentHeight);
            }
            // Integer division: a 1081-pixel area gives each page 540 and shifts the right page by
            // 540.
            setPageMatrices(contentWidth / 2);

            drawMatrix = null;

            return;
        }

        // Otherwise drawables are bounded at the image's own size and drawMatrix scales them; a
        // 1280-wide pair gives each page 640.
        if (primaryDrawable != null) {
            primaryDrawable.setBounds(0, 0, originWidth, originHeight);
        }

        if (this.leftDrawable != null && this.rightDrawable != null) {
            this.leftDrawable.setBounds(0, 0, originWidth / 2, originHeight);
            rightDrawable.setBounds(0, 0, originWidth / 2, originHeight);
        }

        if (ImageScaleType.MATRIX == scaleType) {
            // An identity matrix draws without a transform.
            if (imageMatrix.isIdentity()) {
                drawMatrix = null;
            } else {
                drawMatrix = imageMatrix;
                if (this.leftDrawable != null && this.rightDrawable != null) {
                    float[] retval = new float[9];
                    drawMatrix.getValues(retval);

                    leftMatrix = new Matrix();
                    leftMatrix.reset();

                    rightMatrix = new Matrix();
                    rightMatrix.set(drawMatrix);
                    // The right page starts where the left page ends, in the space already scaled
                    // by drawMatrix.
                    rightMatrix.setTranslate(originWidth / 2f, 0);

                }
            }
        } else if (fits) {

            drawMatrix = null;
        } else if (ImageScaleType.CENTER == scaleType) {

            // Centres without scaling: a 1280x900 image in a 1080x1920 area shifts by -100 and
            // 510, cropping the sides.
            drawMatrix = imageMatrix;
            drawMatrix.setTranslate(
                    (contentWidth - originWidth) * 0.5f,
                    (contentHeight - originHeight) * 0.5f);
            setPageMatrices(originWidth / 2f);
        } else if (ImageScaleType.CENTER_CROP == scaleType) {

            drawMatrix = imageMatrix;

            float scale;
            float dx = 0, dy = 0;

            // Compares aspect ratios by cross-multiplying, which avoids division. For 1280x900 in
            // 1080x1920, 2457600 > 972000, so the image is the wider one: scale = 1920 / 900 =
            // 2.133 and dx = (1080 - 2730.7) / 2 = -825.3, filling the height and cropping both
            // sides.
            if (originWidth * contentHeight > contentWidth * originHeight) {
                scale = (float) contentHeight / (float) originHeight;
                dx = (contentWidth - originWidth * scale) * 0.5f;
            } else {
                scale = (float) contentWidth / (float) originWidth;
                dy = (contentHeight - originHeight * scale) * 0.5f;
            }

            drawMatrix.setScale(scale, scale);
            drawMatrix.postTranslate(dx, dy);
            setPageMatrices(originWidth / 2f);
        } else if (ImageScaleType.CENTER_INSIDE == scaleType) {

            drawMatrix = imageMatrix;
            float scale;
            float dx;
            float dy;

            // Never scales up. For 1280x900 in 1080x1920, scale = min(0.844, 2.133) = 0.844, dx =
            // 0 and dy = (1920 - 759.4) / 2 = 580.3.
            if (originWidth <= contentWidth && originHeight <= contentHeight) {
                scale = 1.0f;
            } else {
                scale = Math.min((float) contentWidth / (float) originWidth,
                        (float) contentHeight / (float) originHeight);
            }

            dx = (contentWidth - originWidth * scale) * 0.5f;
            dy = (contentHeight - originHeight * scale) * 0.5f;

            drawMatrix.setScale(scale, scale);
            drawMatrix.postTranslate(dx, dy);

            if (this.leftDrawable != null && this.rightDrawable != null) {
                float[] retval = new float[9];
                drawMatrix.getValues(retval);

                // Each setScale or setTranslate replaces the whole matrix, so only the last call
                // counts: leftMatrix ends as identity and rightMatrix as a shift of half the image
                // width, both applied after drawMatrix.
                leftMatrix = new Matrix();
                leftMatrix.setValues(retval);
                leftMatrix.setScale(retval[Matrix.MSCALE_X], retval[Matrix.MSCALE_Y]);
                leftMatrix.setTranslate(0, 0);

                rightMatrix = new Matrix();
                rightMatrix.set(drawMatrix);
                rightMatrix.setScale(retval[Matrix.MSCALE_X], retval[Matrix.MSCALE_Y]);
                rightMatrix.setTranslate(originWidth / 2f, 0);
            }
        } else {
            // The remaining FIT types map the whole image onto the content area with the matching
            // ScaleToFit mode.
            srcRect.set(0, 0, originWidth, originHeight);
            dstRect.set(0, 0, contentWidth, contentHeight);

            drawMatrix = imageMatrix;
            drawMatrix.setRectToRect(srcRect, dstRect, toScaleToFit(scaleType));

            float[] retval = new float[9];
            drawMatrix.getValues(retval);

            // Top gravity: shift the content up to the top edge
            if (Gravity.TOP == gravity) {
                // This cancels the vertical offset that setRectToRect added. FIT_CENTER with
                // 1280x900 in 1080x1920 has ty = 580.3, which becomes 0.
                drawMatrix.postTranslate(0, -retval[Matrix.MTRANS_Y]);
            }

            // leftMatrix ends as identity and rightMatrix as a pure shift by half the image
            // width. Both act in the space already scaled by drawMatrix.
            if (this.leftDrawable != null && this.rightDrawable != null) {
                leftMatrix = new Matrix();
                leftMatrix.setValues(retval);
                leftMatrix.setTranslate(0, 0);

                rightMatrix = new Matrix();
                rightMatrix.setValues(retval);
                rightMatrix.setTranslate(originWidth / 2f, 0);
            }
        }
    }

    @Override
    protected void drawableStateChanged() {
        // Pushes the new state to the primary drawable; pages receive state only when they are
        // attached.
        super.drawableStateChanged();

        Drawable drawable = primaryDrawable;
        if (drawable != null && drawable.isStateful()) {
            drawable.setState(getDrawableState());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A size of -1, from onMeasure with no drawables, does not stop drawing here.
        if (imageWidth == 0 || imageHeight == 0) {
            // nothing to draw (empty bounds)
            return;
        }

        // Fast path: without a matrix and with no top or left padding, drawables paint at their
        // own bounds, the right page shifted by the left page's width. Right and bottom padding do
        // not move the origin.
        if ((drawMatrix == null)
                && (getPaddingTop() == 0)
                && (getPaddingLeft() == 0)) {

            if (primaryDrawable != null) {
                primaryDrawable.draw(canvas);

            }

            if (this.leftDrawable != null && this.rightDrawable != null) {
                this.leftDrawable.draw(canvas);
                // The save and restore keep the right page's shift out of later drawing.
                canvas.save();
                canvas.translate(this.leftDrawable.getBounds().width(), 0);
                this.rightDrawable.draw(canvas);
                canvas.restore();
            }
        } else {

            // restoreToCount unwinds the clip and every transform below in one step, whatever was
            // saved in between.
            int saveCount = canvas.getSaveCount();
            canvas.save();

            if (this.clipToBounds) {
                int scrollX = getScrollX();
                int scrollY = getScrollY();
                // The clip is in scrolled coordinates, so it follows the visible padded area.
                canvas.clipRect(scrollX + getPaddingLeft(), scrollY
                                + getPaddingTop(),
                        scrollX + getRight() - getLeft() - getPaddingRight(), scrollY
                                + getBottom() - getTop() - getPaddingBottom()
                );
            }

            // Padding is applied first, so drawMatrix acts in content coordinates with the origin
            // at the padded corner.
            canvas.translate(getPaddingLeft(), getPaddingTop());

            if (drawMatrix != null) {
                canvas.concat(drawMatrix);
            }

            // Drawables are drawn in 128x128 clipped tiles
            final int clipW = 128;
            final int clipH = 128;
            if (primaryDrawable != null) {
                // Tiles follow the intrinsic size, so a drawable without one paints nothing here.
                // A 300x200 image gives x 0, 128, 256 and y 0, 128: six tiles.
                for (int x = 0; x < primaryDrawable.getIntrinsicWidth(); x += clipW) {
                    for (int y = 0; y < primaryDrawable.getIntrinsicHeight(); y += clipH) {
                        canvas.save();
                        srcRect.left = x;
                        srcRect.top = y;
                        srcRect.right = x + clipW;
                        srcRect.bottom = y + clipH;
                        canvas.clipRect(srcRect);
                        primaryDrawable.draw(canvas);
                        canvas.restore();
                    }
                }

            }

            if (this.leftDrawable != null && this.rightDrawable != null) {

                // These concats are not inside a save, so rightMatrix is applied on top of
                // leftMatrix; only restoreToCount below removes them.
                canvas.concat(leftMatrix);
                for (int x = 0; x < leftDrawable.getIntrinsicWidth(); x += clipW) {
                    for (int y = 0; y < leftDrawable.getIntrinsicHeight(); y += clipH) {
                        canvas.save();
                        srcRect.left = x;
                        srcRect.top = y;
                        srcRect.right = x + clipW;
                        srcRect.bottom = y + clipH;
                        canvas.clipRect(srcRect);
                        leftDrawable.draw(canvas);
                        canvas.restore();
                    }
                }

                canvas.concat(rightMatrix);
                for (int x = 0; x < rightDrawable.getIntrinsicWidth(); x += clipW) {
                    for (int y = 0; y < rightDrawable.getIntrinsicHeight(); y += clipH) {
                        canvas.save();
                        srcRect.left = x;
                        srcRect.top = y;
                        srcRect.right = x + clipW;
                        srcRect.bottom = y + clipH;
                        canvas.clipRect(srcRect);
                        rightDrawable.draw(canvas);
                        canvas.restore();
                    }
                }
            }

            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    public int getBaseline() {
        // Reports the bottom edge as the baseline when enabled; -1 means there is no baseline.
        return hasBaseline ? getHeight() : -1;
    }

    public final Rect getImageBounds() {
        // Returns a new Rect each time; it reads -1x-1 once onMeasure has found no drawable.
        return new Rect(0, 0, imageWidth, imageHeight);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * dualPage and pageDrawables are cleared by setBitmap; gravity is read by updateMatrix for the
     * FIT types.
     */
    public boolean dualPage = false;
    public int currentMode = MODE_DEFAULT;
    private int paddingHint = 0;
    private boolean enabled = true;
    private int gravity = Gravity.TOP;

    /**
     * Does not rerun updateMatrix, so the change takes effect on the next matrix update.
     */
    public final void resetGravity() {
        gravity = Gravity.TOP;
    }
}
