/*
 * Backs one page of the home service grid with a list of service items: getView reuses a recycled
 * cell or inflates myservice_grid_item, then loads the item's icon resource through Glide into
 * iv_img and sets its title in tv_text.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import app.entity.ServiceItem;

import tw.com.callanex.is.android05.R;

/**
 * One page of the home service grid: each cell shows a service's icon and title.
 */
public class ServiceItemAdapter extends BaseAdapter {
    /**
     * Held as given, so changes the caller makes to the list show on the next redraw.
     */
    private final List<ServiceItem> items;

    public ServiceItemAdapter(List<ServiceItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row id is the position, not ServiceItem's item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell already holds both views, so only new cells are inflated.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.myservice_grid_item, parent, false);
        ServiceItem item = items.get(position);
        Glide.with(parent.getContext()).load(item.getImageResId()).into((ImageView) view.findViewById(R.id.iv_img));
        ((TextView) view.findViewById(R.id.tv_text)).setText(item.getTitle());
        return view;
    }
}
