package tw.com.callanex.isf.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import tw.com.callanex.is.android05.R;

/**
 * Loads a picture from the web into an image view, cached by Glide; the stub picture shows when
 * the load fails.
 */
public class ImageLoader {

    private final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public void displayImage(String url, ImageView imageView) {
        Glide.with(context).load(url).error(R.drawable.stub).into(imageView);
    }
}
