/*
 * Feeds one page of service grid cells, each an icon loaded with Glide plus a label. getView
 * reuses recycled cells through the ViewHolder stored in the view's tag, and creates and tags a
 * holder only when convertView is null. The label comes from ServiceGridViewAdapterUtil, which
 * turns the item's name into display text for the activity.
 */
package tw.com.callanex.isf.multilingual.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

import java.util.List;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.MyFavoriteState;
import tw.com.callanex.isf.multilingual.util.ServiceGridViewAdapterUtil;
import tw.com.callanex.isf.myservice.entity.CustomLoopViewPagerGridViewItem;

public class MultilingualGridViewAdapter extends BaseAdapter {
    private static final String TAG = MultilingualGridViewAdapter.class.getSimpleName();
    private List<CustomLoopViewPagerGridViewItem> customLoopViewPagerGridViewItemList;
    private FragmentActivity activity;

    public MultilingualGridViewAdapter(FragmentActivity activity, List<CustomLoopViewPagerGridViewItem> items) {
        this.activity = activity;
        this.customLoopViewPagerGridViewItemList = items;
    }

    @Override
    public int getCount() {
        return customLoopViewPagerGridViewItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return customLoopViewPagerGridViewItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder1;
        // A new cell is inflated with attachToRoot false, so it keeps its XML layout parameters
        // while the grid adds it. Its child views are looked up once and cached in the tag for
        // later reuse.
        if (convertView == null) {
            viewHolder1 = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.loop_view_pager_multilingual_grid_item, parent, false);
            ViewHolder.setIv(viewHolder1, convertView.findViewById(R.id.iv_img));
            ViewHolder.setTv(viewHolder1, convertView.findViewById(R.id.tv_text));
            convertView.setTag(viewHolder1);
        } else {
            viewHolder1 = (ViewHolder) convertView.getTag();
        }
        CustomLoopViewPagerGridViewItem item = customLoopViewPagerGridViewItemList.get(position);
        // A null item leaves a recycled cell showing whatever icon and text it last displayed.
        if (item != null) {
            int imgResId = item.getIvResourceId();
            // Glide loads the drawable resource id into the cell's image view, using the context
            // from MyFavoriteState.getContext() rather than the adapter's activity.
            Glide.with(MyFavoriteState.getContext()).load(imgResId).into(ViewHolder.getIv(viewHolder1));
            ViewHolder.getTv(viewHolder1).setText(ServiceGridViewAdapterUtil.getServiceGridViewItemText(activity, item.getName()));
        }
        return convertView;
    }

    /**
     * Holds the two child views found once for each inflated cell. They are read and written
     * through static helpers that take the holder as an argument.
     */
    private class ViewHolder {
        private ImageView iv;
        private TextView tv;

        static ImageView getIv(ViewHolder viewHolder) {
            return viewHolder.iv;
        }

        static void setIv(ViewHolder viewHolder, ImageView iv) {
            viewHolder.iv = iv;
        }

        static TextView getTv(ViewHolder viewHolder) {
            return viewHolder.tv;
        }

        static void setTv(ViewHolder viewHolder, TextView tv) {
            viewHolder.tv = tv;
        }
    }
}
