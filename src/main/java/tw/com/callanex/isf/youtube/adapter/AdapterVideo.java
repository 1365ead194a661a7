/*
 * Fills rows inflated from adapter_youtube_video, one Item per row. onCreateViewHolder inflates a
 * row and MyViewHolder caches its card, title, date and cover views. onBindViewHolder then writes
 * the title, a fixed card background, the reformatted publish time and a Glide-loaded high
 * thumbnail. The Context given to the constructor is kept and passed to every Glide.with call.
 */
package tw.com.callanex.isf.youtube.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;


import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.youtube.model.Item;

public class AdapterVideo extends RecyclerView.Adapter<AdapterVideo.MyViewHolder> {
    private List<Item> items;
    /**
     * Used only for Glide.with in onBindViewHolder.
     */
    private Context context;
    public AdapterVideo(List<Item> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent supplies layout params, but attachToRoot is false since RecyclerView adds the
        // row itself.
        View itemList = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_youtube_video, parent, false);
        return new MyViewHolder(itemList);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Item itemResult = items.get(position);
        holder.titleView.setText(itemResult.snippet.title);
        // The background is set on each bind, so every reused card ends up with the same drawable.
        holder.cardView.setBackgroundResource(R.drawable.bg_youtube);
        // 時間顯示
        try{
            // A fresh formatter is built per bind and shared by parsing and output; the input
            // pattern needs the literal characters T and Z around the time part.
            SimpleDateFormat dateSource = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            dateSource.setTimeZone(TimeZone.getTimeZone("UTC+8"));
            // Input must match seconds followed directly by a literal Z. Otherwise it throws, and
            // the date text is not set.
            Date date= dateSource.parse(itemResult.snippet.publishedAt);
            // After parsing, the seconds are dropped and the zone becomes the device default, so
            // the same instant prints as local date, hour and minute.
            dateSource.applyPattern("yyyy-MM-dd HH:mm");
            dateSource.setTimeZone(TimeZone.getDefault());
            holder.dateView.setText("發佈日期 " + dateSource.format(date));
        }catch (Exception e){
        }
        // 封面圖片
        String url = itemResult.snippet.thumbnails.high.url;
        // A null or empty URL clears the cover, but a null snippet.thumbnails.high throws before
        // this check.
        if (url != null && !url.isEmpty()) {
            // Glide cancels an earlier request on this view when a new one starts, so a recycled
            // holder does not end up with the previous item's cover.
            Glide.with(context)
                    .load(url)
                    .into(holder.coverView);
        } else {
            // clear cancels a pending load and removes the current image, so a row without a URL
            // shows no leftover cover.
            Glide.with(context).clear(holder.coverView);
        }
    }

    @Override
    public int getItemCount() {
        // One row per Item in the list.
        return items.size();
    }

    /**
     * Views are found once per inflated row; a missing id leaves its field null and the next bind
     * throws.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView dateView;
        ImageView coverView;
        CardView cardView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.card_announcement);
            titleView = itemView.findViewById(R.id.textViewTitulo);
            dateView = itemView.findViewById(R.id.textViewDate);
            coverView = itemView.findViewById(R.id.ImageViewCapa);
        }
    }
}
