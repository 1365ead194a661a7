/*
 * Wraps a PagedAdapter in a PagerAdapter that, when looping, reports the page count times
 * loopRounds and folds each position back to a real page with modulo. setPagedAdapter builds that
 * wrapper and starts in the middle round.
 */
package tw.com.callanex.isf.myservice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A pager over the pages of a PagedAdapter. With looping on (the default) and more than one page,
 * swiping past the last page comes back to the first, and back from the first to the last.
 */
public class CustomLoopViewPager extends ViewPager {
    /**
     * These are rounds of repeated pages; the wrap is finite, so about 500 rounds of swiping in
     * one direction reach an end.
     */
    private static final int loopRounds = 1000;
    private boolean loopEnabled = true;

    public CustomLoopViewPager(Context context) {
        super(context);
    }

    public CustomLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes effect only at the next setPagedAdapter call, since the wrapper copies the flag when
     * it is built.
     */
    public void setLoopEnabled(boolean loopEnabled) {
        this.loopEnabled = loopEnabled;
    }

    /**
     * Example: 3 pages with looping give 3000 positions; starting at 1500 shows page 0, and one
     * swipe back reaches 1499, which shows page 2.
     */
    public <VH extends PagedAdapter.PageViewHolder> void setPagedAdapter(PagedAdapter<VH> pages) {
        PageAdapter<VH> adapter = new PageAdapter<>(pages, loopEnabled);
        setAdapter(adapter);
        int count = pages.getItemCount();
        if (adapter.count() > count) {
            // Start in the middle round so both directions have pages to go to.
            setCurrentItem(count * (loopRounds / 2), false);
        }
    }

    private static class PageAdapter<VH extends PagedAdapter.PageViewHolder> extends PagerAdapter {
        private final PagedAdapter<VH> pages;
        private final boolean loop;

        PageAdapter(PagedAdapter<VH> pages, boolean loop) {
            this.pages = pages;
            this.loop = loop;
        }

        /**
         * One page, zero pages or looping off give the plain count, so no wrap happens then.
         */
        int count() {
            int count = pages.getItemCount();
            return loop && count > 1 ? count * loopRounds : count;
        }

        @Override
        public int getCount() {
            return count();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A new holder is made for each instantiated position and bound to the real page
            // index.
            VH holder = pages.onCreateViewHolder(container);
            pages.onBindViewHolder(holder, position % pages.getItemCount());
            container.addView(holder.itemView);
            return holder;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            VH holder = (VH) object;
            container.removeView(holder.itemView);
            pages.onViewRecycled(holder);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == ((PagedAdapter.PageViewHolder) object).itemView;
        }
    }
}
