/*
 * A floating bubble view showing a cover image with a close icon; tapping the icon records in
 * shared preferences that the bubble was dismissed and hides it.
 */
package tw.com.callanex.isf.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import tw.com.callanex.is.android05.R;

public class FloatView extends FloatRootView{

    private ImageView ivCover;
    ImageView  iv_clean;
    RelativeLayout rl_cover;
    SharedPreferences SmallBubbleShow ;
    SharedPreferences.Editor Ed_SP;

    public FloatView(@NonNull Context context) {
        super(context, null);
        // Inflates view_floating into this view itself, so the child lookups below run on that
        // layout.
        View.inflate(context, R.layout.view_floating, this);
        ivCover = findViewById(R.id.iv_cover_n);
        iv_clean = findViewById(R.id.iv_clean);
        rl_cover = findViewById(R.id.rl_cover);

        iv_clean.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writing "SmallBubble" as "true" into the "SMALLBUBBLEBANNER" preferences
                // persists the dismissal beyond this view.
                SmallBubbleShow  = context.getSharedPreferences("SMALLBUBBLEBANNER", Context.MODE_PRIVATE);
                Ed_SP = SmallBubbleShow.edit();
                Ed_SP.putString("SmallBubble","true");
                Ed_SP.apply();

                SmallBubbleShow.getString("SmallBubble","");
                // The cover and the close icon are hidden while the view itself stays attached.
                rl_cover.setVisibility(GONE);
                iv_clean.setVisibility(GONE);
            }
        });

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The parent class handles the event first; returning true consumes every event so this
        // view keeps receiving the rest of each gesture.
        super.onTouchEvent(event);
        if (event != null) {
            event.getAction();
        }

        return true;
    }

    public void setIconImage(String coverImgUrl) {

        // Shows the app logo until the image loads, then the cover with corners rounded by 20
        // pixels.
        Glide.with(this).load(coverImgUrl)
                .placeholder(R.drawable.trtclogo)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                .into(ivCover);

    }

}
