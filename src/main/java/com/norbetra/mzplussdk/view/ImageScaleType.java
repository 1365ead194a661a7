package com.norbetra.mzplussdk.view;

/**
 * How MultiImageView fits its images; FIT_XY to FIT_END carry the index 1 to 4 that toScaleToFit
 * maps to Matrix.ScaleToFit FILL, START, CENTER and END.
 */
public enum ImageScaleType {
    MATRIX(0), FIT_XY(1), FIT_START(2), FIT_CENTER(3), FIT_END(4), CENTER(5), CENTER_CROP(6), CENTER_INSIDE(7);

    final int index;

    ImageScaleType(int index) {
        this.index = index;
    }
}
