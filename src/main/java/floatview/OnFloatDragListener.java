package floatview;

import tw.com.callanex.isf.util.FloatRootView;

/** Told when a drag of the floating view starts. */
public interface OnFloatDragListener {
    void onFloatDrag(FloatRootView view);
}
