/*
 * A draggable bubble showing a cover image with a close button. Closing stores a flag in
 * preferences and hides the cover and the button, but the bubble view itself stays on screen.
 * Every touch runs FloatRootView's drag and click handling and is then consumed.
 */
package tw.com.callanex.isf.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import tw.com.callanex.is.android05.R;

public class SmallBubbleView extends FloatRootView {


    /**
     * Package-visible so SmallBubbleManager.setBubbleVisible can show and hide it together with
     * the bubble.
     */
    ImageView cleanButton;
    RelativeLayout coverLayout;
    private ImageView coverImage;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    public SmallBubbleView(@NonNull Context context) {
        super(context,null);
        // Inflates the layout into this view, so the findViewById calls below find children inside
        // the bubble.
        FrameLayout.inflate(context, R.layout.view_floating, this);
        coverImage = findViewById(R.id.iv_cover_n);
        cleanButton = findViewById(R.id.iv_clean);
        coverLayout = findViewById(R.id.rl_cover);

        cleanButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dismissal stores "true" under SmallBubble in the SMALLBUBBLEBANNER preferences.
                prefs = context.getSharedPreferences("SMALLBUBBLEBANNER", Context.MODE_PRIVATE);
                prefsEditor = prefs.edit();
                prefsEditor.putString("SmallBubble","true");
                prefsEditor.apply();
                String str = prefs.getString("SmallBubble","");


                // Only the cover area and the close button are hidden; the bubble stays attached
                // and can still be dragged and clicked.
                coverLayout.setVisibility(GONE);
                cleanButton.setVisibility(GONE);
            }
        });
    }

    /**
     * 用Glide将loadUrl的网络图片加载到封面
     * @param loadUrl String
     */
    public void loadCover( String loadUrl ) {
        // Glide is bound to this view, loads the image from the URL and puts it into the cover
        // ImageView.
        Glide.with ( this ).load ( loadUrl ).into ( coverImage ) ;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The drag, snap and click handling runs first; returning true claims the whole gesture so
        // MOVE and UP keep arriving after DOWN.
        super.onTouchEvent(event);
        if (event != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                    break;

            }
        }
        return true;
    }
}
