package tw.com.callanex.isf.listener;

import tw.com.callanex.isf.util.FloatRootView;

/**
 * Description: view 点击 接口回调
 *  用户点击悬浮窗 需要做的回调处理
 */
public interface FloatClickListener {
    /**
     * 点击某一个view的一次回调
     * @param view 点击的View
     */
    void onClick(FloatRootView view);
}
