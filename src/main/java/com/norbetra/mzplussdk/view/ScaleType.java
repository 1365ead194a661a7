package com.norbetra.mzplussdk.view;

/**
 * How MatrixImageView places its tiles; FIT_XY to FIT_END carry the value 1 to 4 that indexes its
 * Matrix.ScaleToFit table (FILL, START, CENTER, END).
 */
public enum ScaleType {
    MATRIX(0), FIT_XY(1), FIT_START(2), FIT_CENTER(3), FIT_END(4), CENTER(5), CENTER_CROP(6), CENTER_INSIDE(7);

    final int value;

    ScaleType(int value) {
        this.value = value;
    }
}
