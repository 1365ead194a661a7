/*
 * Small Android helpers: one builds an ARGB color with an inverted alpha, and two compare the
 * running SDK level against a bound.
 */
package tw.com.callanex.isf.NextStationReminder.library;

import android.graphics.Color;
import android.os.Build;

import androidx.annotation.ColorInt;

public final class UtilsKt {
    @ColorInt
    public static final int calculateColor(@ColorInt int color, float alpha) {
        // alpha works as transparency, not opacity: 0 gives 255 (opaque), 1 gives 0, and 0.25
        // gives 255 - 63.75 = 191.25, truncated to 191.
        return Color.argb((int)(255.0F - 255.0F * alpha), Color.red(color), Color.green(color), Color.blue(color));
    }

    public static final boolean hasMaximumSdk(final int sdk) {
        return (Build.VERSION.SDK_INT <= sdk);
    }

    public static final boolean hasMinimumSdk(int sdk) {
        return (Build.VERSION.SDK_INT >= sdk);
    }

}
