/*
 * A horizontal scroll view that fills its single child group from an adapter and scrolls a chosen
 * item to the middle of the screen. setAdapter must run after the layout gives the view that
 * child. setCenter then restores the previous item's look, marks the new item and records its
 * index for the next call.
 */
package tw.com.callanex.isf.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class CenterLockHorizontalScrollview extends HorizontalScrollView {

	int selectedIndex = 0;
	Context context;

	public CenterLockHorizontalScrollview(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setSmoothScrollingEnabled(true);
	}

	/**
	 * Without a child, the exception is thrown and caught at once, so the call only prints a stack
	 * trace; a null adapter does nothing. Otherwise every item view is rebuilt from the adapter,
	 * and none are reused.
	 */
	public void setAdapter(Context context, Adapter mAdapter) {
		try {
			if (getChildCount() == 0)
				throw new NoChildViewException((byte) 0);
			if (getChildCount() == 0 || mAdapter == null)
				return;
				

			ViewGroup parent = (ViewGroup) getChildAt(0);
			parent.removeAllViews();
			for (int i = 0; i < mAdapter.getCount(); i++) {
				parent.addView(mAdapter.getView(i, null, parent));
			}
		} catch (NoChildViewException e) {
			e.printStackTrace();
		}
	}

	// must call this method when data is ready and resource objects are
	// guaranteed to exist
	public void setCenter(int index) {
		ViewGroup parent = (ViewGroup) getChildAt(0);

		// selectedIndex starts at 0, so the first call resets item 0. Both indexes must lie within
		// the child group.
		View selectedView = parent.getChildAt(selectedIndex);
		selectedView.setBackgroundColor(Color.parseColor("#64CBD8"));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(5, 5, 5, 5);
		selectedView.setLayoutParams(params);

		View centerView = parent.getChildAt(index);
		centerView.setBackgroundColor(Color.RED);

		int mDisplayWidth = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getWidth();
		// Scrolls so the item's middle meets the screen's middle: left 600 and width 200 on a
		// 1080-wide display give 600 - 540 + 100 = 160.
		int x = (centerView.getLeft() - (mDisplayWidth / 2)
				+ (centerView.getWidth() / 2));
		smoothScrollTo(x, 0);

		selectedIndex = index;
	}

	/** setAdapter was called before the view got the group that holds the items. */
	static class NoChildViewException extends Exception {
		NoChildViewException(byte unused) {
			super("The scroll view has no child to hold the items");
		}
	}
}
