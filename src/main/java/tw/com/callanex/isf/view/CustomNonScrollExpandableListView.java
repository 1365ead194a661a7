/*
 * Expandable list view sized to its whole content. Each measure pass uses an effectively unbounded
 * AT_MOST height. The resulting height is then stored in the view's own layout params, so a
 * scrolling parent sees the list at full height instead of a scrollable window.
 */
package tw.com.callanex.isf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class CustomNonScrollExpandableListView extends ExpandableListView {

    public CustomNonScrollExpandableListView(Context context) {
        super(context);
    }

    public CustomNonScrollExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNonScrollExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomNonScrollExpandableListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 相當於測量絕對的最大的高度值 做為Expandable list view的高度
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Writing the measured height into the layout params makes later layout passes by the
        // parent request exactly this height. The params must already have been set by the parent
        // layout before the first measure.
        android.view.ViewGroup.LayoutParams params = getLayoutParams();
        params.height = getMeasuredHeight();

    }
}
