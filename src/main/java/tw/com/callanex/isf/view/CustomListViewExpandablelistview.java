/*
 * Expandable list view that ignores the height its parent offers and always measures itself
 * against a very large AT_MOST bound, so it reports the full height of its rows rather than a
 * scrolling window.
 */
package tw.com.callanex.isf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class CustomListViewExpandablelistview extends ExpandableListView {

    public CustomListViewExpandablelistview(Context context) {
        super(context);
    }
    public CustomListViewExpandablelistview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public CustomListViewExpandablelistview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is 536870911, which fits in the 30 size bits of a MeasureSpec, so
        // the two mode bits stay intact and getSize returns that number unchanged.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(Integer.MAX_VALUE >> 2), MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
