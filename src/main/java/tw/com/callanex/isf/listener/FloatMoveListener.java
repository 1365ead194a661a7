package tw.com.callanex.isf.listener;

import tw.com.callanex.isf.util.FloatRootView;
import tw.com.callanex.isf.util.FloatingManage;

/**
 * Description:  移动接口回调
 *      当view移动时 可以做的操作
 */
public interface FloatMoveListener {
    /**
     * 每次移动时回调一次
     * @param view floatRootView
     */
    void onMove(FloatRootView view);

    /**
     * 显示或隐藏 悬浮窗
     * @return 连续调用 editor
     */
    FloatingManage visibility(Boolean isDismiss);

}
