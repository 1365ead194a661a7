package floatview;

import tw.com.callanex.isf.util.FloatRootView;

/** Told when the floating view is tapped without being dragged. */
public interface OnFloatClickListener {
    void onFloatClick(FloatRootView view);
}
