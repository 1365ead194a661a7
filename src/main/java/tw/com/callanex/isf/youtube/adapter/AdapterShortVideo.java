/*
 * Binds a list of Item objects into rows inflated from adapter_youtube_short_video. RecyclerView
 * calls onCreateViewHolder to inflate a row and cache its three views in MyViewHolder. It then
 * calls onBindViewHolder to fill those views for a position: the title as given, the publish
 * timestamp reparsed and reformatted, and the high thumbnail loaded through Picasso. The list is
 * stored by reference, not copied.
 */
package tw.com.callanex.isf.youtube.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;


import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.youtube.model.Item;

public class AdapterShortVideo extends RecyclerView.Adapter<AdapterShortVideo.MyViewHolder> {
    /**
     * Both getItemCount and onBindViewHolder read this list, so every position RecyclerView passes
     * must be a valid index into it.
     */
    private List<Item> items;
    public AdapterShortVideo(List<Item> items, Context context) {
        this.items = items;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // so the layout's own layout params apply.
        View itemList = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_youtube_short_video, parent, false);
        return new MyViewHolder(itemList);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Holders are reused between positions, so each bind must overwrite every view it uses.
        Item itemResult = items.get(position);
        holder.titleView.setText(itemResult.snippet.title);
        // 時間顯示
        try{
            SimpleDateFormat dateSource = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            dateSource.setTimeZone(TimeZone.getTimeZone("UTC+8"));
            // The text must end in seconds followed directly by a literal Z. Any other shape, or a
            // null publishedAt, throws, and the date line is left as it was.
            Date date= dateSource.parse(itemResult.snippet.publishedAt);
            // The same formatter is reused for output: the new pattern drops the seconds, and the
            // zone becomes the device default, so the parsed instant prints as local date, hour
            // and minute.
            dateSource.applyPattern("yyyy-MM-dd HH:mm");
            dateSource.setTimeZone(TimeZone.getDefault());
            holder.dateView.setText("發佈日期 " + dateSource.format(date));
        }catch (Exception e){
        }
        // 封面圖片
        String url = itemResult.snippet.thumbnails.high.url;
        // Only a null or empty url reaches the else branch.
        if (url != null && !url.isEmpty()) {
            Picasso
                    .get()
                    .load(url)
                    .into(holder.coverView);
        } else {
            // The reused holder may still have a load pending from an earlier item, so it is
            // cancelled before clearing; otherwise that older cover could arrive later and fill
            // this row.
            Picasso.get().cancelRequest(holder.coverView);
            holder.coverView.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        // Row count is the current list size, read each time RecyclerView asks.
        return items.size();
    }

    /**
     * Looks up the child views once per inflated row. An id missing from the layout leaves its
     * field null, and binding then throws.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView dateView;
        ImageView coverView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.textViewTitulo);
            dateView = itemView.findViewById(R.id.textViewDate);
            coverView = itemView.findViewById(R.id.ImageViewCapa);
        }
    }
}
