/*
 * Serves a fixed list of prebuilt guide pages to a ViewPager. It adds a page's view to the
 * container when the page is needed and removes it when the page is dropped.
 */
package tw.com.callanex.isf.Adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class UserGuidePagerAdapter extends PagerAdapter {
    /**
     * Only the size of this list is used, and it sets the page count, so pages must hold at least
     * that many views.
     */
    private List<Integer> pageIds;
    private ArrayList<View> pages;

    public UserGuidePagerAdapter(ArrayList<View> pages, List<Integer> pageIds) {
        this.pages = pages;
        this.pageIds = pageIds;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }

    @Override
    public int getCount() {
        return pageIds.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        container.addView(pages.get(position));
        // The view itself serves as the page key, which lets isViewFromObject match by identity.
        return pages.get(position);
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {

        return view == object;
    }

}
