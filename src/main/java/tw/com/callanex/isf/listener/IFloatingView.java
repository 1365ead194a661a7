package tw.com.callanex.isf.listener;

import androidx.annotation.DrawableRes;

import tw.com.callanex.isf.util.FloatView;
import tw.com.callanex.isf.util.FloatingManage;

public interface IFloatingView {
    /**
     * 增加浮动view
     * @return 连续调用 editor
     */
    FloatingManage add();
    /**
     * 移除浮动view
     * @return 连续调用 editor
     */
    FloatingManage remove();
    /**
     * 显示或隐藏 悬浮窗
     * @return 连续调用 editor
     */
    FloatingManage visibility();


    /**
     * 设置成吐司View
     * @param toast 吐司
     * @return 连续调用 editor
     */
    FloatingManage toast(String toast);
    /**
     * 设置icon图
     * @param id 图片id
     * @return 连续调用 editor
     */
    FloatingManage icon(@DrawableRes int id);

    /**
     * 讲句柄传出  由使用方进行设置值
     * 比如 监听view的点击事件 等功能
     * @return FloatView 实例
     */
    FloatView getView();
}
