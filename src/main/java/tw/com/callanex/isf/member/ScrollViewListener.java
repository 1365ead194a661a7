/*
 * Callback that receives a ScrollViewExt's new and old scroll offsets.
 */
package tw.com.callanex.isf.member;

public interface ScrollViewListener {
    void onScrollChanged(ScrollViewExt scrollViewExt, int x, int y,
                         int oldx, int oldy);
}
