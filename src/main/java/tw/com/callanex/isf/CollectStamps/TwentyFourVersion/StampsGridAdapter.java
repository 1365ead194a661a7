/*
 * Supplies grid cells for a stamp album from three parallel lists of text, date and image URL, all
 * indexed by position. getView reuses or inflates the cell layout, fills the two text views, has
 * Glide load the image with a placeholder, and starts a background RxJava task that opens the same
 * image URL. The list sizes, not this adapter, decide how many cells appear.
 */
package tw.com.callanex.isf.CollectStamps.TwentyFourVersion;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import tw.com.callanex.is.android05.R;

public class StampsGridAdapter extends BaseAdapter {
    private Context context;
    private final ArrayList<String> text;
    private final ArrayList<String> date;
    private final ArrayList<String> imageId;

    private String type;
    public StampsGridAdapter(Context context,
                             ArrayList<String> text,
                             ArrayList<String> date,
                             ArrayList<String> imageId,
                             String type) {
        this.context = context;
        this.text = text;
        this.date = date;
        this.imageId = imageId;
        this.type = type;
    }
    /**
     * Leaves context and type unset, while getView needs context for inflation and for Glide, so
     * only the first constructor supplies what getView needs.
     */
    public StampsGridAdapter(ArrayList<String> text,
                             ArrayList<String> date,
                             ArrayList<String> imageId) {
        this.text = text;
        this.date = date;
        this.imageId = imageId;
    }
    /**
     * The count comes from text alone, so date and imageId must hold at least as many entries, or
     * getView throws IndexOutOfBoundsException.
     */
    @Override
    public int getCount() {
        return text.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    /**
     * Opens the URL content on the calling thread, so it is run on the io scheduler. A malformed
     * URL or a read failure is rethrown as a RuntimeException. It always returns false.
     */
    private Boolean probeImage(int position){
        URL url;
        try {
            url = new URL(imageId.get(position));
        } catch (MalformedURLException e) {
            throw new RuntimeException(e);
        }

        InputStream input;

        try {
            input = (InputStream) url.getContent();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        //read the input stream and create a drawable
        Drawable d = Drawable.createFromStream(input, null);
        try {
            input.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return false;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled cell when one is offered. Otherwise it inflates with a null parent, so
        // the layout's root parameters are not applied.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.activity_collect_stamps_grid_view_item, null);

        }
        TextView ta = (TextView) convertView.findViewById(R.id.grid_text);
        TextView tb = (TextView) convertView.findViewById(R.id.grid_date);
        ImageView gi = (ImageView) convertView.findViewById(R.id.grid_image);
        View vl = convertView.findViewById(R.id.view_line);
        tb.setText(date.get(position));
        ta.setText(text.get(position));

        // Skipping the memory cache makes each bind read from the disk cache or the network.
        // RESOURCE keeps only the decoded and transformed image on disk.
        Glide.with(context).load(imageId.get(position))
                .placeholder(R.drawable.seal_album_df_icon)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(gi);

            // A new subscription is made on every getView call and never disposed. Both handlers
            // are empty, so the result and any exception are discarded.
            Observable.fromCallable(() -> probeImage(position))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                    }, throwable -> {});




        return convertView;
    }
}
