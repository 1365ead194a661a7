package tw.com.callanex.isf.TrtcTripMap2024.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The bottom sheet's container in the super_bottom_sheet_dialog layouts: a FrameLayout that they
 * inflate by this name.
 */
public class CornerRadiusFrameLayout extends FrameLayout {
    public CornerRadiusFrameLayout(Context context) {
        super(context);
    }

    public CornerRadiusFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
