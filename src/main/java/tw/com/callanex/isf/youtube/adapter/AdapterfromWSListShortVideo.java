/*
 * Adapts a list of GetYTV2.DataBean.ShortsBean records into rows built from
 * adapter_youtube_short_video. onCreateViewHolder inflates a row, and MyViewHolder caches its
 * card, title, date and cover views. onBindViewHolder copies the title, cuts the publish time to
 * sixteen characters, sets the card background and loads YTImg through Glide using the stored
 * Context.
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

import java.util.List;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.youtube.model.GetYTV2;

public class AdapterfromWSListShortVideo extends RecyclerView.Adapter<AdapterfromWSListShortVideo.MyViewHolder> {
    private List<GetYTV2.DataBean.ShortsBean> items;
    /**
     * Used only for Glide.with.
     */
    private Context context;
    public AdapterfromWSListShortVideo(List<GetYTV2.DataBean.ShortsBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemList = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_youtube_short_video, parent, false);
        return new MyViewHolder(itemList);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.titleView.setText(items.get(position).getTitle());
        // substring(0,16) keeps characters 0 to 15: for text shaped yyyy-MM-ddTHH:mm:ss that is
        // the date, the T, hour and minute, dropping :ss. A null publishTime, or one shorter than
        // 16 characters, throws.
        holder.dateView.setText(items.get(position).getPublishTime().substring(0,16));
        // Set on each bind so a reused card keeps the same background.
        holder.cardView.setBackgroundResource(R.drawable.bg_youtube);
        // 封面圖片
        String url = items.get(position).getyTImg();
        // Only a non-empty URL starts a load; otherwise clear cancels any pending request and
        // empties the view, so a reused row shows no old cover.
        if (url != null && !url.isEmpty()) {
            Glide.with(context)
                    .load(url)
                    .into(holder.coverView);
        } else {
            Glide.with(context).clear(holder.coverView);
        }
    }

    @Override
    public int getItemCount() {
        // One row per ShortsBean.
        return items.size();
    }

    /**
     * Caches the child views once per row; a missing id leaves its field null and binding throws.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        TextView titleView;
        TextView dateView;
        ImageView coverView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.card_announcement);
            titleView = itemView.findViewById(R.id.textViewTitulo);
            dateView = itemView.findViewById(R.id.textViewDate);
            coverView = itemView.findViewById(R.id.ImageViewCapa);
        }
    }
}
