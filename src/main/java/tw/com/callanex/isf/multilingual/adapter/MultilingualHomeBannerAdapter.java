/*
 * Feeds a banner carousel in which each HomeBannerItem becomes one page showing the item's
 * drawable resource id. onCreateHolder builds a bare ImageView that fills the page, and onBindView
 * loads each item's image into that view with Glide, adding rounded corners.
 */
package tw.com.callanex.isf.multilingual.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import tw.com.callanex.isf.multilingual.entity.HomeBannerItem;

public class MultilingualHomeBannerAdapter extends BannerAdapter<HomeBannerItem, MultilingualHomeBannerAdapter.BannerViewHolder> {

    /**
     * Used as Glide's request context. The home fragment passes its activity here.
     */
    private Context context;

    public MultilingualHomeBannerAdapter(List<HomeBannerItem> mDatas, Context context) {
        super(mDatas);
        this.context = context;
    }

    @Override
    public void onBindView(BannerViewHolder holder, HomeBannerItem data, int position, int size) {
        // RoundedCorners(20) rounds the bitmap's corners with a 20-pixel radius. The position and
        // size arguments are not used.
        Glide.with(context)
                .load(data.getImgResourceId())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                .into(holder.image);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Built in code with no layout file. The holder keeps this ImageView as its only view, and
        // it fills the page in both directions.
        ImageView imageView = new ImageView(parent.getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        imageView.setLayoutParams(lp);
        return new BannerViewHolder(imageView);
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public BannerViewHolder(@NonNull ImageView view) {
            super(view);
            this.image = view;
        }
    }

}
