/*
 * Shows adapter items in one scrolling row. Only the children that cover the width exist, and
 * views removed at either edge are reused as convert views. onLayout moves the children by the gap
 * between leftEdge, where they are laid out, and scrollX, the requested offset. It then trims,
 * refills both sides and records scrollX as the new leftEdge. A Scroller supplies scrollX during
 * flings and smooth scrolls, and while it runs each layout posts a ScrollRunnable. The
 * setSelection methods and fillFromEnd rebuild the children directly, and their worked sums assume
 * every item has the same width.
 */
package com.norbetra.mzplussdk.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

public class HorizontalListView extends AdapterView {
    public boolean enabled = true;
    /**
     * When set, dispatchTouchEvent and onTouchEvent consume every event without passing it to
     * children, the gesture detector or touchListener.
     */
    public boolean touchBlocked = false;
    AdapterView.OnItemSelectedListener itemSelectedListener;
    AdapterView.OnItemClickListener itemClickListener;
    AdapterView.OnItemLongClickListener itemLongClickListener;
    /**
     * Read by onLayout, which rebuilds the children and then clears it.
     */
    boolean dataChanged = false;
    protected ListAdapter adapter;
    /**
     * Scroll offset for which the current children are positioned. After each layout it equals
     * scrollX.
     */
    protected int leftEdge;
    /**
     * Requested scroll offset. onLayout clamps it to the range 0 to maxScrollX.
     */
    protected int scrollX;
    protected Scroller scroller;
    /**
     * Adapter position just left of the first child, so the first visible position is leftIndex +
     * 1. It is -1 when item 0 is shown.
     */
    int leftIndex = -1;
    /**
     * Position of the next item to append, one past the last child.
     */
    private int rightIndex = 0;
    /**
     * Stays at MAX_VALUE until the last item has been added, so scrolling right is unbounded until
     * then.
     */
    private int maxScrollX = Integer.MAX_VALUE;
    /**
     * Left x of the first child. It is zero or negative while that child is partly off the left
     * edge.
     */
    private int displayOffset = 0;
    @SuppressWarnings("rawtypes")
    private Queue recycler = new LinkedList();
    private GestureDetector gestureDetector;
    private AbsListView.OnScrollListener scrollListener;
    /**
     * 0 measures children at most the list width. Otherwise width is height times this ratio, set
     * exactly.
     */
    private float heightRatio = 0;
    private int touchSlop = 0;
    private boolean flingEnabled = false;
    /**
     * Checked only by flingHorizontally.
     */
    private boolean scrollEnabled = true;
    /**
     * 1 makes relayout and data changes fill from the last item.
     */
    private int layoutMode = 0;
    /**
     * Set when a fling starts. onLayout clears it once the scroller finishes, after reporting
     * onScroll once.
     */
    private boolean flinging = false;
    private boolean selectionLocked = false;
    /**
     * Position to centre when the list height changes. It has no effect below 0 or while
     * selectionLocked is true.
     */
    private int pendingSelection = -1;
    private DataSetObserver dataObserver = new DataSetObserverImpl(HorizontalListView.this);
    private GestureDetector.OnGestureListener gestureListener = new GestureListenerImpl(
            HorizontalListView.this);
    /**
     * 25dp in pixels. Centring corrections larger than this are applied a quarter at a time.
     */
    private float snapThreshold = 0;
    private TouchEventListener touchListener;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        resetState();
        snapThreshold = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                25,
                getContext().getResources().getDisplayMetrics());
    }

    /**
     * A new Scroller and GestureDetector are made each time, so any running fling is dropped.
     * Children and the recycler are untouched, so callers remove views themselves.
     */
    private synchronized void resetState() {
        leftIndex = -1;
        rightIndex = 0;
        displayOffset = 0;
        leftEdge = 0;
        scrollX = 0;
        maxScrollX = Integer.MAX_VALUE;
        scroller = new Scroller(getContext());
        gestureDetector = new GestureDetector(getContext(), gestureListener);
    }

    @Override
    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        itemSelectedListener = listener;
    }

    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    public final void setTouchEventListener(TouchEventListener listener) {
        touchListener = listener;
    }

    /**
     * The old adapter's observer is unregistered so its changes no longer reach this list. A null
     * adapter leaves the list empty.
     */
    public final void setListAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (this.adapter != null) {
            this.adapter.registerDataSetObserver(dataObserver);
        }
        relayout();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        setListAdapter((ListAdapter) adapter);
    }

    /**
     * Outside fill mode 1, the next onLayout fills from item 0, because leftIndex is -1 and
     * rightIndex 0 after the reset.
     */
    final synchronized void relayout() {
        resetState();
        removeAllViewsInLayout();
        if (adapter != null && layoutMode == 1) {
            fillFromEnd();
        }
        requestLayout();
    }

    // Fills the list from the last item backwards so that the end is visible.
    private void fillFromEnd() {
        // Example: 10 items 200 wide in a 500px list adds positions 9, 8 and 7. leftIndex ends at
        // 6, displayOffset at -100, and leftEdge at 7 * 200 + 100 = 1500.
        rightIndex = adapter.getCount();
        // displayOffset starts at the list width and loses each added width, ending as the first
        // child's left x. With width 0 nothing is added and the state is reset below.
        leftIndex = adapter.getCount() - 1;
        displayOffset = getWidth();
        int widthRemaining = getWidth();
        int childWidth = 0;
        while (widthRemaining > 0 && leftIndex >= 0) {
            View child = adapter.getView(leftIndex, (View) recycler.poll(), this);
            addAndMeasureChild(child, 0);
            childWidth = child.getMeasuredWidth();
            widthRemaining -= childWidth;
            leftIndex--;
            displayOffset -= child.getMeasuredWidth();
        }
        positionChildren(0);
        leftEdge = (leftIndex + 1) * childWidth - displayOffset;
        scrollX = leftEdge;
        // The last item ends at the right edge here, so this offset is also the largest scroll.
        maxScrollX = leftEdge;
        scroller.setFinalX(scrollX);
        // If the items did not cover the width, or no item was added, this partial layout is
        // dropped and onLayout fills from the start.
        if (displayOffset > 0 || getChildCount() == 0) {
            resetState();
            removeAllViewsInLayout();
        }
    }

    /**
     * Scrolls to position times the first child's width, for example 3 * 200 = 600, animated by
     * onLayout through the scroller. Nothing happens with no children.
     */
    @Override
    public void setSelection(int position) {
        if (getChildCount() > 0) {
            smoothScrollTo(position * getChildAt(0).getWidth());
        }
    }

    public final void setSelectionFromLeft(int position) {
        resetState();
        removeAllViewsInLayout();
        // Places the item at x 0 and appends until the width is covered, so widthRemaining holds
        // the total width added. Requires a non-null adapter.
        leftIndex = position - 1;
        rightIndex = position;
        displayOffset = 0;
        int widthRemaining = 0;
        while (widthRemaining < getWidth() && rightIndex < adapter.getCount()) {
            View child = adapter.getView(rightIndex, (View) recycler.poll(), this);
            addAndMeasureChild(child, -1);
            widthRemaining += child.getMeasuredWidth();
            rightIndex++;
        }
        positionChildren(0);
        // Assumes uniform child width. maxScrollX is only known once the last item was laid out.
        int childWidth = getChildCount() > 0 ? getChildAt(0).getMeasuredWidth() : 0;
        // Example: position 4, items 200 wide, list 500 adds 4, 5 and 6, giving leftEdge 4 * 200 =
        // 800. With 7 items maxScrollX is 800 + 600 - 500 = 900.
        leftEdge = (leftIndex + 1) * childWidth - displayOffset;
        scrollX = leftEdge;
        if (rightIndex == adapter.getCount()) {
            maxScrollX = leftEdge + widthRemaining - getWidth();
        }
        // With fewer items than fill the width, the end offset is negative and scrolling is held
        // at 0.
        if (maxScrollX < 0) {
            maxScrollX = 0;
        }
        scroller.setFinalX(scrollX);
    }

    // Lays out the given item in the middle, then fills to the right and to the left of it.
    public final void setSelectionCentered(int position) {
        resetState();
        removeAllViewsInLayout();
        leftIndex = position - 1;
        rightIndex = position;
        displayOffset = 0;
        int centeredViewWidth = 0;
        if (rightIndex < adapter.getCount()) {
            View child = adapter.getView(rightIndex, (View) recycler.poll(), this);
            addAndMeasureChild(child, -1);
            centeredViewWidth = child.getMeasuredWidth();
            rightIndex++;
        }
        int widthRemaining = getWidth() - centeredViewWidth;
        // Half the free space is counted first, since the centred item starts that far from the
        // left.
        int totalWidth = centeredViewWidth + widthRemaining / 2;
        while (totalWidth < getWidth() && rightIndex < adapter.getCount()) {
            View child = adapter.getView(rightIndex, (View) recycler.poll(), this);
            addAndMeasureChild(child, -1);
            totalWidth += child.getMeasuredWidth();
            rightIndex++;
        }
        widthRemaining = (getWidth() - centeredViewWidth) / 2;
        // Example: list 500, item 200 leaves 150 to fill on the left, so one 200 item gives -50.
        // The centred item then spans 150 to 350.
        while (widthRemaining > 0 && leftIndex >= 0 && leftIndex < adapter.getCount()) {
            View child = adapter.getView(leftIndex, (View) recycler.poll(), this);
            addAndMeasureChild(child, 0);
            widthRemaining -= child.getMeasuredWidth();
            leftIndex--;
        }
        displayOffset = widthRemaining;
        // Near the start there may be too few items on the left, so the row stays at x 0 and the
        // item is not centred.
        if (displayOffset > 0) {
            displayOffset = 0;
        }
        positionChildren(0);
        leftEdge = (leftIndex + 1) * centeredViewWidth - displayOffset;
        scrollX = leftEdge;
        if (rightIndex == adapter.getCount()) {
            maxScrollX = leftEdge + totalWidth - getWidth();
        }
        if (maxScrollX < 0) {
            maxScrollX = 0;
        }
        scroller.setFinalX(scrollX);
    }

    public final void disableScroll() {
        scrollEnabled = false;
    }

    public final void enableScroll() {
        scrollEnabled = true;
    }

    /**
     * x is in list coordinates and both edges are inclusive, so a shared edge maps to the left
     * child. Returns -1 if no child covers x.
     */
    public final int getPositionAtX(int x) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x <= child.getRight()) {
                return leftIndex + i + 1;
            }
        }
        return -1;
    }

    public final View getLeftChild() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public int getFirstVisiblePosition() {
        return leftIndex + 1;
    }

    /**
     * Takes effect at the next relayout or data change.
     */
    public final void setFillMode(int i) {
        layoutMode = i;
    }

    /**
     * index 0 prepends and -1 appends. Missing layout params default to match parent both ways.
     */
    private void addAndMeasureChild(View child, int index) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(-1, -1);
        }
        addViewInLayout(child, index, params, true);
        if (heightRatio == 0) {
            child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
        } else {
            // Example: height 300 and ratio 0.75 give an exact width of 225, capped at the list's
            // measured width.
            int width = (int) (((float) getHeight()) * heightRatio);
            if (width > getMeasuredWidth()) {
                width = getMeasuredWidth();
            }
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
        }
        Log.i("MZPlus", "addAndMeasureChild width=" + child.getMeasuredWidth() + ", height=" + child.getMeasuredHeight());
    }

    @Override
    protected synchronized void onLayout(boolean hasChanged, int left, int top, int right,
            int bottom) {
        super.onLayout(hasChanged, left, top, right, bottom);
        // With no adapter or zero height, nothing is laid out.
        if (adapter == null || getHeight() == 0) {
            return;
        }
        if (dataChanged) {
            Log.i("MZPlus", "onLayout data changed");
            int oldLeftEdge = leftEdge;
            resetState();
            removeAllViewsInLayout();
            // The refill restarts from item 0, and keeping the old offset as scrollX shifts those
            // children left to the same place. In fill mode 1, fillFromEnd replaces it with the
            // end offset.
            scrollX = oldLeftEdge;
            if (layoutMode == 1) {
                fillFromEnd();
            }
            dataChanged = false;
        }
        // The list height changed: re-measure the children and keep the scroll position.
        if (getChildCount() > 0 && getChildAt(0).getHeight() != getHeight()) {
            // Keeps the distance of a scroll in progress so it survives the new leftEdge.
            int adjustOffset = leftEdge - scrollX;
            int childCount = getChildCount();
            int newLeftEdge;
            if (childCount <= 0 || scroller.computeScrollOffset()) {
                newLeftEdge = 0;
            } else {
                // Scale is new height over the children's old height. The row's left moves by half
                // its growth, so it grows about its centre: 600 wide, 200 to 300 high gives a move
                // of 150.
                float scale = ((float) getHeight()) / ((float) getChildAt(0).getMeasuredHeight());
                int left2 = getChildAt(0).getLeft();
                float width = (float) (getChildAt(childCount - 1).getRight() - left2);
                float target = width * scale;
                displayOffset -= (int) ((target - width) / 2.0f);
                int maxWidth =
                        (int) (((float) getHeight()) * heightRatio) > getWidth() ? getWidth()
                                : (int) (((float) getHeight()) * heightRatio);
                int last = displayOffset;
                View child2 = null;
                int i = 0;
                while (i < childCount) {
                    child2 = getChildAt(i);
                    // When heightRatio is 0, children are measured exactly to the list width,
                    // unlike the AT_MOST spec in addAndMeasureChild.
                    child2.measure(MeasureSpec.makeMeasureSpec(heightRatio == 0 ? getWidth() : maxWidth, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
                    int i2 = child2.getMeasuredWidth();
                    child2.layout(last, 0, last + i2, child2.getMeasuredHeight());
                    last += i2 + child2.getPaddingRight();
                    i++;
                }
                trimViews(0);
                newLeftEdge = ((leftIndex + 1) * child2.getMeasuredWidth()) - displayOffset;
            }
            leftEdge = newLeftEdge;
            if (adapter != null && getChildCount() > 0) {
                // Assumes uniform widths: item count times the first child's width, minus the list
                // width.
                maxScrollX = (adapter.getCount() * getChildAt(0).getWidth()) - getWidth();
            }
            // Move the pending selection towards the center of the list.
            if (!selectionLocked && pendingSelection >= 0 && pendingSelection < adapter.getCount()) {
                // Index of the child showing pendingSelection, or out of range when it is off
                // screen.
                int selectionIndex = pendingSelection - leftIndex - 1;
                if (selectionIndex >= 0 && selectionIndex < getChildCount()) {
                    View selectedView = getChildAt(pendingSelection - leftIndex - 1);
                    // Distance from the child's centre to the list centre, positive when the child
                    // is left of centre. Example: list 1000, child at 100 and 200 wide gives 300.
                    int target = (getMeasuredWidth() / 2) - (selectedView.getLeft() + (selectedView.getMeasuredWidth() / 2));
                    if (Math.abs(target) > snapThreshold) {
                        target /= 4;
                    }
                    adjustOffset = target;
                }
            }
            // leftEdge minus scrollX equals target, so the children move right by target.
            scrollX = leftEdge - adjustOffset;
        }
        // During a fling or smooth scroll, the scroller supplies the offset for this frame.
        if (scroller.computeScrollOffset()) {
            scrollX = scroller.getCurrX();
        }
        // Reaching either bound ends the animation, so no further frames are posted.
        if (scrollX <= 0) {
            scrollX = 0;
            scroller.forceFinished(true);
        }
        if (scrollX >= maxScrollX) {
            scrollX = maxScrollX;
            scroller.forceFinished(true);
        }
        // Positive delta moves the children right, toward the start of the list.
        int delta = leftEdge - scrollX;
        // Trimming first lets the fill loops below reuse the recycled views.
        trimViews(delta);
        View child = getChildAt(getChildCount() - 1);
        int totalWidth = 0;
        if (child != null) {
            totalWidth = child.getRight();
        }
        while (totalWidth + delta < getWidth() && rightIndex < adapter.getCount()) {
            child = adapter.getView(rightIndex, (View) recycler.poll(), this);
            addAndMeasureChild(child, -1);
            totalWidth += child.getMeasuredWidth();
            // The end is known once the last item is added: its right edge, in leftEdge terms,
            // minus the list width.
            if (rightIndex == adapter.getCount() - 1) {
                maxScrollX = (leftEdge + totalWidth) - getWidth();
            }
            if (maxScrollX < 0) {
                maxScrollX = 0;
            }
            rightIndex++;
        }
        child = getChildAt(0);
        int firstLeft = 0;
        if (child != null) {
            firstLeft = child.getLeft();
        }
        // Each prepended item moves displayOffset back, so positioning starts further left.
        while (firstLeft + delta > 0 && leftIndex >= 0) {
            child = adapter.getView(leftIndex, (View) recycler.poll(), this);
            addAndMeasureChild(child, 0);
            firstLeft -= child.getMeasuredWidth();
            leftIndex--;
            displayOffset -= child.getMeasuredWidth();
        }
        // The shift is applied here by adding delta to displayOffset.
        positionChildren(delta);
        leftEdge = scrollX;
        // Another frame is needed while the scroller is still running.
        if (!scroller.isFinished()) {
            post(new ScrollRunnable(HorizontalListView.this));
        } else if (flinging) {
            // Reported once when a fling ends, with a null view.
            if (scrollListener != null) {
                scrollListener.onScroll(null, leftIndex + 1, getChildCount(), adapter.getCount());
            }
            flinging = false;
        }
    }

    // Recycles children that have scrolled out of view on either side.
    private void trimViews(int adjustOffset) {
        View child;
        // Removes children whose right edge is at or left of 0 after the shift. Each width is
        // added to displayOffset so the remaining children keep their x.
        for (child = getChildAt(0); child != null && child.getRight() + adjustOffset <= 0; child = getChildAt(
                0)) {
            displayOffset += child.getMeasuredWidth();
            recycler.offer(child);
            removeViewInLayout(child);
            leftIndex++;
        }
        // Removes children starting at or past the right edge after the shift. displayOffset is
        // unchanged, since the left side does not move.
        while (true) {
            View viewToRemove = getChildAt(getChildCount() - 1);
            if (viewToRemove == null || viewToRemove.getLeft() + adjustOffset < getWidth()) {
                return;
            }
            recycler.offer(viewToRemove);
            removeViewInLayout(viewToRemove);
            rightIndex--;
        }
    }

    /**
     * The offset is kept in displayOffset for later layouts. With no children it is not applied.
     */
    private void positionChildren(int adjustOffset) {
        if (getChildCount() <= 0) {
            return;
        }
        displayOffset += adjustOffset;
        int left = displayOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            child.layout(left, 0, left + width, child.getMeasuredHeight());
            // Each child's right padding is added as a gap before the next child.
            left += width + child.getPaddingRight();
        }
    }

    private synchronized void smoothScrollTo(int targetScrollX) {
        // Starts from the current scrollX. The layout request lets onLayout read each frame from
        // the scroller.
        scroller.startScroll(scrollX, 0, targetScrollX - scrollX, 0);
        requestLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchBlocked) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener listener) {
        super.setOnTouchListener(listener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (touchBlocked) {
            return true;
        }
        // Children see the event first, then the gesture detector always sees it. touchListener
        // only observes and does not change the result.
        boolean handled = super.dispatchTouchEvent(event);
        handled |= gestureDetector.onTouchEvent(event);
        if (touchListener != null) {
            touchListener.onTouchEvent(this, event);
        }
        return handled;
    }

    protected final boolean flingHorizontally(float xvel, float yvel) {
        synchronized (this) {
            // Only mostly horizontal flings start, and only while scrolling is enabled. The
            // velocity is negated because a rightward swipe lowers the offset, bounded by 0 and
            // maxScrollX.
            if (this.scrollEnabled && Math.abs(xvel) > Math.abs(yvel)) {
                this.scroller.fling(scrollX, 0, (int) (-xvel), 0, 0, maxScrollX, 0, 0);
                this.flinging = true;
            }
        }
        requestLayout();
        return true;
    }

    protected final boolean stopFling() {
        // The next onLayout no longer reads the scroller, so the list stops at its current offset.
        scroller.forceFinished(true);
        return true;
    }

    public final void setHeightRatio(float ratio) {
        // Affects only children measured after this call.
        heightRatio = ratio;
    }

    public final void setSelectionLocked(boolean b) {
        selectionLocked = b;
    }

    public final void setPendingSelection(int position) {
        pendingSelection = position;
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }
}
