/*
 * Paints a TextView's text with a two-colour linear gradient whose colours come from color
 * resources.
 */
package tw.com.callanex.isf.util;

import android.app.Activity;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.Log;
import android.widget.TextView;

import tw.com.callanex.is.android05.R;

public final class TextViewUtils {
    private static final String TAG = TextViewUtils.class.getSimpleName();

    public static void setTextGradient2024(
        TextView textView,
        Activity activity
    ) {
        try {
            // The size comes from the current text, so call this after the text is set. The
            // gradient runs from the top-left to (text width, text size), and CLAMP keeps the end
            // colours beyond that point.
            float width = textView.getPaint().measureText(textView.getText().toString());
            float height = textView.getPaint().getTextSize();
            Shader textShader = new LinearGradient(
                0, 0, width, height,
                activity.getColor(R.color.common_007AB0), activity.getColor(R.color.common_40AF36),
                Shader.TileMode.CLAMP
            );
            textView.getPaint().setShader(textShader);
            // invalidate triggers a redraw so the new shader shows at once.
            textView.invalidate();
        } catch (Exception e) {
            Log.d(TAG, "setTextGradient error: " + Log.getStackTraceString(e));
        }
    }
}
