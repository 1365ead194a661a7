/*
 * Shows coupon entries as pages of a banner carousel. The banner base class holds the list and
 * calls onCreateHolder and then onBindView for each page, and every page uses the same coupon
 * layout. Binding fills the title, an end-date line and the description. It then loads the coupon
 * picture through Glide with rounded corners, or shows the logo drawable when the picture URL is
 * empty. Holders whose view type equals the ad type are left unbound.
 */
package tw.com.callanex.isf.Adapter;

import android.content.Context;
import android.net.Uri;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.GoDiscount.model.GetBusinessADDataBean;

public class BusinessCouponBannerAdapter extends BannerAdapter<GetBusinessADDataBean.DataBean.CouponsBean, RecyclerView.ViewHolder> {

    private final String ADMOB_AD_UNIT_ID;
    private final int TRTC_BANNER = 0;

    private final int BANNER_AD_VIEW_TYPE = 2;
    private final SparseArray<RecyclerView.ViewHolder> mVHMap = new SparseArray<>();
    private final Context context;

    /**
     * The list goes straight to the banner base class, which keeps it and passes each item with
     * its position to onBindView.
     */
    public BusinessCouponBannerAdapter(Context context, List<GetBusinessADDataBean.DataBean.CouponsBean> DataList) {
        // 设置数据，也可以调用banner提供的方法,或者自己添加数据
        super(DataList);
        this.context = context;
        this.ADMOB_AD_UNIT_ID = context.getResources().getString(R.string.banner_HomeMarquee_unit_id);
    }

    public SparseArray<RecyclerView.ViewHolder> getVHMap() {
        return mVHMap;
    }

    /**
     * Every view type gets the same coupon layout wrapped in a BannerViewHolder, so the cast in
     * onBindView holds for any holder made here.
     */
    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // 一言以蔽之：输入一个paraent进去，输出一ViewHolder
        return new BannerViewHolder(BannerUtils.getView(parent, R.layout.item_coupon_sub_detail));
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, GetBusinessADDataBean.DataBean.CouponsBean data, int position, int size) {
        // Ad-typed holders get no coupon content; returning before the cast leaves their views
        // untouched.
        if (holder.getItemViewType() == BANNER_AD_VIEW_TYPE) {
            return;
        }

        BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
        ImageView iv_coupon_img = bannerViewHolder.iv_coupon_img;
        TextView tv_title = bannerViewHolder.tv_title;
        TextView tv_date = bannerViewHolder.tv_date;
        TextView tv_info = bannerViewHolder.tv_info;

        data.getCouponID();
        String couponName = data.getCouponName();
        String couponDes = data.getCouponDes();
        data.getCouponPicURL();
        String endTime = data.getEndTime();

        tv_title.setText(couponName);
        // The end time is shown as returned, after a fixed label, with no date parsing or
        // formatting.
        tv_date.setText("使用期限:" + endTime);
        tv_info.setText(couponDes);

        // getCouponPicURL must not return null, since equals is called on it; an empty string
        // selects the logo fallback instead of a network load.
        if (!data.getCouponPicURL().equals("")) {
            Uri uri = Uri.parse(data.getCouponPicURL());
            RequestOptions option = RequestOptions
                    .bitmapTransform(new RoundedCorners(20));
            // The logo shows while Glide loads, and RoundedCorners(20) rounds the corners with a
            // 20-pixel radius.
            Glide.with(context).load(uri).placeholder(R.drawable.trtclogo).apply(option).into(iv_coupon_img);

        } else {
            iv_coupon_img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.trtclogo));
            // The scale type is only changed on this branch, so a recycled view keeps FIT_CENTER
            // if it is later bound to a coupon that has a picture.
            iv_coupon_img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        iv_coupon_img.setOnClickListener(view ->
        {

        });
    }


    /**
     * Looks up the coupon layout's image and text views once per inflated page, so binding only
     * has to set their content.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_coupon_img;
        ImageView iv_get_coupon;
        TextView tv_title;
        TextView tv_date;
        TextView tv_info;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_coupon_img = itemView.findViewById(R.id.iv_coupon_img);
            iv_get_coupon = itemView.findViewById(R.id.iv_get_coupon);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_info = itemView.findViewById(R.id.tv_info);
        }
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {

        protected AdViewHolder() {
            super(null);
        }


    }
}
