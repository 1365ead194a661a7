/*
 * Shows a list of GetYTV2.DataBean.VideosBean records in rows inflated from adapter_youtube_video.
 * MyViewHolder caches the title, date and cover views, and onBindViewHolder fills them from the
 * bean at that position. Covers load through Picasso's shared instance, so the Context argument is
 * not stored.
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

import java.util.List;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.youtube.model.GetYTV2;

public class AdapterfromWSListVideo extends RecyclerView.Adapter<AdapterfromWSListVideo.MyViewHolder> {
    private List<GetYTV2.DataBean.VideosBean> items;

    public AdapterfromWSListVideo(List<GetYTV2.DataBean.VideosBean> items, Context context) {
        this.items = items;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemList = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_youtube_video, parent, false);
        return new MyViewHolder(itemList);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.titleView.setText(items.get(position).getTitle());
        // Shows the first 16 characters of publishTime, the date plus hour and minute when the
        // text is shaped yyyy-MM-ddTHH:mm:ss; null or shorter text throws.
        holder.dateView.setText(items.get(position).getPublishTime().substring(0,16));
        // 封面圖片
        String url = items.get(position).getyTImg();
        // Picasso replaces any earlier request on this view when a new load starts, so a reused
        // row does not get the previous item's cover.
        if (url != null && !url.isEmpty()) {
            Picasso
                    .get()
                    .load(url)
                    .into(holder.coverView);
        } else {
            // Cancelling first stops a load begun for an earlier item from filling this reused
            // view later; the drawable is then cleared explicitly.
            Picasso.get().cancelRequest(holder.coverView);
            holder.coverView.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        // One row per VideosBean.
        return items.size();
    }

    /**
     * Views are looked up once per inflated row; a missing id leaves its field null and binding
     * throws.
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
