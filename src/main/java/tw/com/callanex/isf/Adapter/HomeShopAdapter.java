/*
 * Binds a carousel of shop items, each shown in one image layout with a picture, a title and a
 * subtitle. onBindView loads the picture with Glide and sets both texts. It also makes the picture
 * log l26 plus the item's id and open the item's link when tapped.
 */
package tw.com.callanex.isf.Adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

import app.util.LogSender;
import app.util.Navigator;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Entity.Model_Json;

/**
 * Banner的广告适配器
 */
public class HomeShopAdapter extends BannerAdapter<Model_Json.ShopBN, RecyclerView.ViewHolder> {

    private final Context context;

    public HomeShopAdapter(Context context, List<Model_Json.ShopBN> mDatas) {
        super(mDatas);
        new SparseArray<>();

        this.context = context;
    }

    @Override
    public int getItemViewType(int viewType) {
        // Every item uses type 0, so onCreateHolder needs no type check and always builds an
        // ImageHolder.
        return 0;
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, Model_Json.ShopBN data, int position, int size) {

        ImageHolder imageHolder = ((ImageHolder) holder);


        // getImgLink is passed to Glide as is. The default drawable shows while the image loads,
        // and corners are rounded with a 20-pixel radius.
        Glide.with(context)
                .load(data.getImgLink())
                .placeholder(R.drawable.defaultactivity)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                .into(imageHolder.image);
        // The listener is set on each bind and captures this item, so a recycled holder opens the
        // link of the item it now shows.
        imageHolder.image.setOnClickListener(v -> {
            LogSender.sendLog(context, "l26:" + data.getBNID());

            Navigator.openUrl(context,data.getLink());

        });//點圖片事件

        imageHolder.title.setText(data.getTitle());
        // The view held in price receives the subtitle text.
        imageHolder.price.setText(data.getSubTitle());
    }


    /**
     * 创建ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(BannerUtils.getView(parent, R.layout.banner_image));
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {

        protected AdViewHolder() {
            super(null);
        }
    }

    public class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;
        public TextView price;

        public ImageHolder(@NonNull View itemView) {
            super(itemView);
            // The banner_image layout must contain these three ids, or the fields stay null and
            // onBindView fails.
            image = itemView.findViewById(R.id.img_goods);
            title = itemView.findViewById(R.id.tv_goodsName);
            price = itemView.findViewById(R.id.tv_goodsPirce);
        }
    }

}
