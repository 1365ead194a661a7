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
    public static final int calculateColor(@ColorInt int i, float f) {
        // An f of 0 gives alpha 255, 0.5 gives 127 and 1 gives 0; the input color's own alpha is
        // discarded.
        int i3 = (int) (255.0f - (((float) 255) * f));
        return Color.argb(i3, (i >> 16) & 255, (i >> 8) & 255, i & 255);
    }

    public static final boolean hasMaximumSdk(int i) {
        return Build.VERSION.SDK_INT <= i;
    }

    public static final boolean hasMinimumSdk(int i) {
        return Build.VERSION.SDK_INT >= i;
    }
}
