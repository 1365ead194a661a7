/*
 * Feeds one page of the home tab's service grid: each cell shows the service's icon and name.
 */
package tw.com.callanex.isf.myservice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import tw.com.callanex.is.android05.databinding.MyserviceGridItem2024Binding;
import tw.com.callanex.isf.myservice.entity.CustomLoopViewPagerGridViewItem;

/**
 * Keeps the caller's list itself, not a copy.
 */
public class GridViewAdapter2024 extends BaseAdapter {
    private final List<CustomLoopViewPagerGridViewItem> items;

    public GridViewAdapter2024(List<CustomLoopViewPagerGridViewItem> items) {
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
        // The position doubles as the id, so ids do not stay fixed when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyserviceGridItem2024Binding binding;
        // Inflates a cell binding only when the grid offers no recycled view, and keeps that
        // binding in the view's tag.
        if (convertView == null) {
            binding = MyserviceGridItem2024Binding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            // A recycled view brings its binding back through the tag, so the cell's views need no
            // fresh lookup.
            binding = (MyserviceGridItem2024Binding) convertView.getTag();
        }
        // Every cell is rebound in full, because a recycled view still shows its previous icon and
        // name.
        CustomLoopViewPagerGridViewItem item = items.get(position);
        binding.ivImg.setImageResource(item.getIvResourceId());
        binding.tvText.setText(item.getName());
        return convertView;
    }
}
