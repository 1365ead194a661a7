package tw.com.callanex.isf.CollectStamps.TwentyFourVersion;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The 2024 stamp scanner's layout names the viewfinder in this package; it is the 2025 one.
 */
public class CustomViewfinderView extends tw.com.callanex.isf.CollectStamps.TwentyFiveVersion.CustomViewfinderView {
    public CustomViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
