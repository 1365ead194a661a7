/*
 * Feeds a grid widget with the same shop entries, one cell per entry, showing title, subtitle and
 * a Glide-loaded image that opens the entry's link in a browser when tapped. Cells are recycled
 * through convertView, and every field is bound again on each call.
 */
package tw.com.callanex.isf.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.GoDiscount.model.GetBusinessADDataBean;
import tw.com.callanex.isf.util.IntentUtil;

public class GoDiscountShopGridAdapter extends BaseAdapter {
    private Context context;
    private List<GetBusinessADDataBean.DataBean.MetrShopsBean> mData;
    public GoDiscountShopGridAdapter(Context context, List<GetBusinessADDataBean.DataBean.MetrShopsBean> mData) {
        this.context = context;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        // Rows cannot be fetched through getItem or getItemId; callers read mData directly by
        // position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell still holds the previous entry's text, image and listener, so everything
        // below is set again whether or not inflation ran.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.go_discount_shop_grid_view_item, null);
        }
        TextView title = convertView.findViewById(R.id.grid_text);
        TextView subTitle = convertView.findViewById(R.id.grid_date);
        ImageView imageView = convertView.findViewById(R.id.grid_image);

        title.setText(mData.get(position).getTitle());
        subTitle.setText(mData.get(position).getSubTitle());

        Glide.with(context).load(mData.get(position).getImgLink())
                .placeholder(R.drawable.trtclogo)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);


        // The listener captures this call's position, replacing the one left by the previous use
        // of the cell.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.goToBrowserLink(context, mData.get(position).getLink());
            }
        });
        return convertView;
    }
}
