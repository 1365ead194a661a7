/*
 * Draws a thin horizontal line in a single colour between adjacent RecyclerView items, inset from
 * both sides. The colour and side inset are fixed at construction, and onDrawOver paints the lines
 * on top of the item views after they are drawn.
 */
package tw.com.callanex.isf.member;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.util.BannerUtils;

public class RecycleViewDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable mDivider;
    private final int mPadding;
    private final int mDividerHeight;


    public RecycleViewDividerItemDecoration(Context context, int resId, int padding) {
        mDivider = new ColorDrawable(context.getColor(resId));
        // padding is given in dp; for example, 16 dp at a density of 3 gives a 48 px inset on each
        // side.
        mPadding = BannerUtils.dp2px(padding);
        mDividerHeight = BannerUtils.dp2px(1f);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        outRect.set(0, 0, 0, mDividerHeight);
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft() + mPadding;
        int right = parent.getWidth() - parent.getPaddingRight() - mPadding;
        int childCount = parent.getChildCount();
        // Stops at childCount - 1, so no line is drawn under the last visible child; only
        // currently attached children are visited.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line's top sits at the child's bottom plus its bottom margin. With a width of
            // 1080, no parent padding and a 48 px inset, it spans x from 48 to 1032.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDividerHeight;
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
    }
}
