/*
 * Splits a flat list of service items into pages of six and shows each page as a three-column
 * GridView, one page per position of the RecycleAdapter. getCount reports the page count, and
 * onBindViewHolder cuts out the items for its position and hands them to a fresh
 * MultilingualGridViewAdapter. Tapping a cell runs the service action for that item's name and
 * then disables the locale-switch view if the activity has one. setGridViewItemList replaces the
 * backing list without notifying anything, so the new page count only shows on the next count or
 * bind.
 */
package tw.com.callanex.isf.multilingual.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.multilingual.util.ServiceGridViewAdapterUtil;
import tw.com.callanex.isf.myservice.RecycleAdapter;
import tw.com.callanex.isf.myservice.entity.CustomLoopViewPagerGridViewItem;

public class MultilingualServiceGridViewRecycleAdapter extends RecycleAdapter<MultilingualServiceGridViewRecycleAdapter.RecycleViewHolder> {
    private static final String TAG = MultilingualServiceGridViewRecycleAdapter.class.getSimpleName();
    public static final int SERVICE_GRID_PER_PAGE_ITEM_COUNT = 6;
    public static final int SERVICE_GRID_COLUMN = 3;

    private List<CustomLoopViewPagerGridViewItem> serviceGridViewItemList;
    private Activity activity;

    public MultilingualServiceGridViewRecycleAdapter(Activity activity, List<CustomLoopViewPagerGridViewItem> serviceGridViewItemList) {
        this.activity = activity;
        this.serviceGridViewItemList = serviceGridViewItemList;
    }

    /**
     * This is ceiling division by six. For example, 0 items give 0 pages, 12 items give 2, and 13
     * items give 12/6 + 1 = 3.
     */
    private int getPageCount() {
        int pageCount = 0;
        if (serviceGridViewItemList.size() == 0) {
            pageCount = 0;
        } else if (serviceGridViewItemList.size() % SERVICE_GRID_PER_PAGE_ITEM_COUNT == 0) {
            pageCount = serviceGridViewItemList.size() / SERVICE_GRID_PER_PAGE_ITEM_COUNT;
        } else {
            pageCount = serviceGridViewItemList.size() / SERVICE_GRID_PER_PAGE_ITEM_COUNT + 1;
        }
        return pageCount;
    }

    @Override
    protected void onBindViewHolder(MultilingualServiceGridViewRecycleAdapter.RecycleViewHolder holder, int position) {
        Log.d(TAG, "onBindViewHolder position: " + position);
        int startIndex = 0;
        int endIndex = 0;
        List<CustomLoopViewPagerGridViewItem> items = new ArrayList<>();
        // The last page may be partial and runs to the end of the list. With 13 items, position 2
        // covers items 12 to 13 and position 1 covers items 6 to 12. With exactly 12 items, the
        // last page computes 6 to 12, the same as a full page.
        if (position + 1 == getPageCount()) {
            startIndex = (position + 1) * SERVICE_GRID_PER_PAGE_ITEM_COUNT - SERVICE_GRID_PER_PAGE_ITEM_COUNT;
            endIndex = serviceGridViewItemList.size();
        } else {
            endIndex = (position + 1) * SERVICE_GRID_PER_PAGE_ITEM_COUNT;
            startIndex = endIndex - SERVICE_GRID_PER_PAGE_ITEM_COUNT;
        }
        for (int i = startIndex; i < endIndex; i++) {
            items.add(serviceGridViewItemList.get(i));
        }

        // The constructor accepts any Activity, but binding casts it to FragmentActivity, so any
        // other kind of activity throws ClassCastException here.
        MultilingualGridViewAdapter multilingualGridViewAdapter = new MultilingualGridViewAdapter((FragmentActivity) activity, items);
        RecycleViewHolder.getGridView(holder).setNumColumns(SERVICE_GRID_COLUMN);
        RecycleViewHolder.getGridView(holder).setAdapter(multilingualGridViewAdapter);

        // The listener captures this bind's slice, so position1 indexes into the page's items and
        // not the full list.
        RecycleViewHolder.getGridView(holder).setOnItemClickListener((parent, view, position1, id) -> {
            ServiceGridViewAdapterUtil.setServiceGridViewItemClick((FragmentActivity) activity, items.get(position1).getName());
            if (activity.findViewById(R.id.ll_multilingual_switch_locale) != null) {
                activity.findViewById(R.id.ll_multilingual_switch_locale).setClickable(false);
                activity.findViewById(R.id.ll_multilingual_switch_locale).setEnabled(false);
            }
        });
    }

    @Override
    protected MultilingualServiceGridViewRecycleAdapter.RecycleViewHolder onCreateViewHolder(ViewGroup parent) {
        // Each holder's view is a bare GridView created in code. Its column count and adapter are
        // set on every bind, not here.
        GridView gridView = new GridView(parent.getContext());
        RecycleViewHolder viewHolder = new RecycleViewHolder(gridView);
        return viewHolder;
    }

    @Override
    protected void onRecycleViewHolder(RecycleViewHolder holder) {
    }

    @Override
    protected int getCount() {
        return getPageCount();
    }

    public void setGridViewItemList(List<CustomLoopViewPagerGridViewItem> serviceGridViewItemList) {
        this.serviceGridViewItemList = serviceGridViewItemList;
    }

    public class RecycleViewHolder extends RecycleAdapter.ViewHolder {

        private GridView gridView;


        protected RecycleViewHolder(View itemView) {
            super(itemView);
            gridView = (GridView) itemView;
        }

        static GridView getGridView(RecycleViewHolder recycleViewHolder) {
            return recycleViewHolder.gridView;
        }
    }
}
