/*
 * Lists travel items in a RecyclerView. Each row shows a title and an image loaded through Glide.
 * Tapping either the row container or the image logs an event and opens Inner4GoTrip with a WEBURL
 * extra. The URL depends on the item's source type and on a membership flag that is refreshed
 * into a field shared by every row at holder creation and at tap time. The image tap differs from the
 * container tap only in appending "&app=" to the URL.
 */
package tw.com.callanex.isf.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.GoDiscount.model.GetBusinessADDataBean;
import tw.com.callanex.isf.Inner4GoTrip;
import tw.com.callanex.isf.util.SingleHttpClient;
import tw.com.callanex.isf.util.TrtcUtil;

public class FunTripSubAdapter extends RecyclerView.Adapter<FunTripSubAdapter.ViewHolder> {

    Context context;
    private LayoutInflater mInflater;
    /**
     * Kept by reference as given; getItemCount and the click handlers read from it directly.
     */
    private List<GetBusinessADDataBean.DataBean.TravelFunItemsBean> mData;

    String String_AES;
    String strAESALL;
    boolean IsMember;
    // data is passed into the constructor
    public FunTripSubAdapter(Context context, List<GetBusinessADDataBean.DataBean.TravelFunItemsBean> data) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.discount_funtrip_item_layout, parent, false);
        // Membership is sampled when a holder is created and sampled again at tap time before
        // the flag is read.
        IsMember = TrtcUtil.isMember((Activity) context);
        return new ViewHolder(view);
    }

    // binds the data to the visible cells
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.myTextView.setText(mData.get(position).getTitle());

        // skipMemoryCache(true) bypasses the in-memory cache, and DiskCacheStrategy.RESOURCE keeps
        // only the decoded result on disk, so each bind reloads from disk or the network.
        Glide.with(context).load(mData.get(position).getImgurl()).placeholder(R.drawable.trtclogo).skipMemoryCache(true).diskCacheStrategy(
                DiskCacheStrategy.RESOURCE).into(holder.imageView);
        // position is captured at bind time; both listeners are replaced on every bind, so a tap
        // reads the item last bound to this holder.
        holder.constraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SingleHttpClient.sendLogv2(FunTripSubAdapter.this.context, "gyh_travelItem", null);
                Intent intent = new Intent();
                // Source type 1 picks the detail URL for members and the guest URL otherwise;
                // types 2 and 3 always use the detail URL. Any other type adds no WEBURL extra,
                // yet the activity is still started.
                if (mData.get(position).getSourceType() == 1) {
                    IsMember = TrtcUtil.isMember((Activity) context);
                    if (IsMember) {
                        intent.putExtra("WEBURL", mData.get(position).getDetailurl());
                    } else {
                        intent.putExtra("WEBURL", mData.get(position).getGuesturl());
                    }
                } else if (mData.get(position).getSourceType() == 2) {
                    intent.putExtra("WEBURL", mData.get(position).getDetailurl());
                } else if (mData.get(position).getSourceType() == 3) {
                    intent.putExtra("WEBURL", mData.get(position).getDetailurl());
                }
                // The context must be an Activity for this cast.
                intent.setClass((Activity) context, Inner4GoTrip.class);
                context.startActivity(intent);
            }
        });
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SingleHttpClient.sendLogv2(FunTripSubAdapter.this.context, "gyh_travelItem", null);
                Intent intent = new Intent();
                if (mData.get(position).getSourceType() == 1) {
                    IsMember = TrtcUtil.isMember((Activity) context);
                    if (IsMember) {
                        // The suffix is appended to whatever URL the item holds; for example, a
                        // detail URL ending in "?id=5" becomes "?id=5&app=".
                        intent.putExtra("WEBURL", mData.get(position).getDetailurl() + "&app=");
                    } else {
                        intent.putExtra("WEBURL", mData.get(position).getGuesturl() + "&app=");
                    }
                } else if (mData.get(position).getSourceType() == 2) {
                    intent.putExtra("WEBURL", mData.get(position).getDetailurl() + "&app=");
                } else if (mData.get(position).getSourceType() == 3) {
                    intent.putExtra("WEBURL", mData.get(position).getDetailurl() + "&app=");
                }
                intent.setClass((Activity) context, Inner4GoTrip.class);
                context.startActivity(intent);
            }
        });
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // mData must be non-null; an empty list shows no rows.
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public static class ViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout constraintLayout;
        TextView myTextView;
        ImageView imageView;

        /**
         * Looks up the container, title and image once per inflated row, so binding only updates
         * their content and listeners.
         */
        ViewHolder(View itemView) {
            super(itemView);
            constraintLayout = itemView.findViewById(R.id.cl_main);
            myTextView = itemView.findViewById(R.id.textView);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }

}
