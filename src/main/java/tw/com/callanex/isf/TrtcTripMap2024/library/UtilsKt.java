/*
 * Static helpers that fade a color by a fraction and compare the device's API level against an
 * inclusive bound.
 */
package tw.com.callanex.isf.TrtcTripMap2024.library;

import android.graphics.Color;
import android.os.Build;

import androidx.annotation.ColorInt;

public final class UtilsKt {
    @ColorInt
    public static final int calculateColor(@ColorInt int color, float alpha) {
        // An alpha of 0 gives 255, 0.5 gives 127 and 1 gives 0; the input color's own alpha is
        // discarded.
        int alphaByte = (int) (255.0f - (((float) 255) * alpha));
        return Color.argb(alphaByte, (color >> 16) & 255, (color >> 8) & 255, color & 255);
    }

    public static final boolean hasMaximumSdk(int sdk) {
        return Build.VERSION.SDK_INT <= sdk;
    }

    public static final boolean hasMinimumSdk(int sdk) {
        return Build.VERSION.SDK_INT >= sdk;
    }
}
