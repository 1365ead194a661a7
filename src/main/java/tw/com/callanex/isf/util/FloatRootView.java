/*
 * A FrameLayout that the user drags with a finger and that glides to the nearer side edge when
 * released. A touch down records where the view and the finger start, refreshes the screen bounds,
 * stops any running glide and tells the drag listener. Each move places the view at its start
 * position plus the finger's offset, clamped to the screen. On release SnapAnimator moves the view
 * toward the edge on the main-thread Handler, and a release within touch slop of the down point is
 * also reported to the click listener.
 */
package tw.com.callanex.isf.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import apputil.ScreenUtils;
import tw.com.callanex.isf.listener.FloatClickListener;
import floatview.OnFloatDragListener;

/**
 * Description: 所有需要浮窗的View的父容器
 */

public class FloatRootView extends FrameLayout {
    // 手指移动时的屏幕坐标
    private float lastRawX;
    private float lastRawY;

    // 点击事件监听器
    private FloatClickListener clickListener;
    // 拖拽事件监听器
    private OnFloatDragListener dragListener;

    // 触摸按下时的旧坐标
    private float touchStartRawX;
    private float touchStartRawY;

    // 拖动开始时的旧坐标
    private float viewStartX;
    private float viewStartY;
    /**
     * screenWidth is the largest X the view may take (screen width minus view width), screenHeight
     * the full screen height; both are refreshed on every touch down.
     */
    private int screenWidth,screenHeight;
    // 动画时长
    private static final long ANIMATE_DURATION = 400;

    // 按下时的坐标
    private float downRawX;
    private float downRawY;
    // 吸附动画
    protected SnapAnimator snapAnimator;
    /**
     * Used by dpToPx for display density and by isClick for the touch slop.
     */
    private Context context;

    public FloatRootView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        // 创建吸附动画管理器
        snapAnimator = new SnapAnimator();
        // 设置可以点击(按下/松开回调)
        setClickable(true);
        // 记录屏幕边界
        updateScreenBounds();
    }

    /**
     * 更新屏幕边界信息
     */
    protected void updateScreenBounds() {
        // The view's width is 0 when this runs from init, so only the values set on a later touch
        // down hold the real limit: a 1080-pixel-wide screen and a 180-pixel view give screenWidth
        // 900.
        screenWidth = ScreenUtils.getScreenWidth(getContext())-getWidth();
        screenHeight = ScreenUtils.getScreenHeight(getContext());

    }


    /**
     * 触屏事件处理
     *
     * @param event MotionEvent
     * @return boolean
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 防止传入null引发的空指针
        if (event == null)
            return false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录旧坐标
                recordTouchDown(event);
                // Bounds are measured again here, after layout, so drag clamping and edge snapping
                // use the view's current width.
                updateScreenBounds();
                // 停止吸附动画
                snapAnimator.cancelSnap();
                // 回调接口
                notifyDragStart();

                // 记录按下的原始坐标
                this.downRawX =  event.getRawX();
                this.downRawY = event.getRawY();

                //手指保持按下的坐标等于按下时的坐标
                this.lastRawX = this.downRawX;
                // Starting lastRaw at the down point means a tap with no MOVE events measures zero
                // distance and counts as a click.
                this.lastRawY = this.downRawY;

                break;

            case MotionEvent.ACTION_MOVE:

                //手指移动时的屏幕坐标
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();

                //更新悬浮窗控件布局
                dragTo( event);
                break;

            // The glide to the edge starts first; the click check then compares the down point
            // with the last MOVE point.
            case MotionEvent.ACTION_UP:
                // 开启吸附动画
                snapToEdge();
                // 检测是否是点击事件
                if (isClick())
                    fireClick();
                break;

        }
        // Returning false from a touch down means a plain FloatRootView receives no MOVE or UP for
        // that gesture; SmallBubbleView returns true after calling this, which keeps the gesture
        // coming.
        return false;
    }

    /**
     * 将当前View附加到边缘
     */
    public void snapToEdge() {
        // 目标位置x: 在左侧时为16dp, 在右侧时为screenWidth减16dp
        float targetX;
        // With screenWidth 900, an X of 400 is below 450, so the view goes to the left edge at
        // 16dp; an X of 500 sends it to 900 minus 16dp.
        if (isOnLeftSide()) {
            targetX = dpToPx(16);
        } else {
            targetX = screenWidth - dpToPx(16);
        }

        // Only X changes; the glide keeps the current Y.
        snapAnimator.startSnap(targetX, getY());
    }
    /**
     * 记录触摸按下时的坐标
     *
     * @param event MotionEvent
     */
    private void recordTouchDown(MotionEvent event) {
        //记录手指按下的时候悬浮窗的View在屏幕的左上角坐标
        viewStartX = getX();
        viewStartY = getY();

        //手指按下的屏幕坐标
        touchStartRawX = event.getRawX();
        touchStartRawY = event.getRawY();
    }

    /**
     * 拖动开始时回调
     */
    private void notifyDragStart() {
        // Runs on every touch down, taps included, before it is known whether the gesture will be
        // a drag.
        if (dragListener != null) {
            dragListener.onFloatDrag(this);
        }
    }

    private int dpToPx(float dp) {
        // densityDpi / 160 is the scale factor; at 480 dpi, 16dp gives 3 * 16 + 0.5 = 48.5,
        // truncated to 48 pixels.
        float density = context.getResources().getDisplayMetrics().densityDpi;//densityDpi=densrity*160
        float scale = density / 160;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 判断是否是点击事件
     *
     * @return boolean 当按下与最后位置的距离都不超过touch slop时为点击
     */
    private boolean isClick() {
        int slop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Both axes must stay within the system touch slop; moving past it on either axis turns
        // the gesture into a drag only.
        return Math.abs(downRawX - lastRawX) <= slop &&
                Math.abs(downRawY - lastRawY) <= slop;
    }

    /**
     * 移动到哪里
     *
     * @param x changeX
     * @param y changeY
     */
    private void moveBy(float x, float y) {
        // Moves relative to the current position, so SnapAnimator can step the view by a fraction
        // of the remaining distance.
        setX(getX() + x);
        setY(getY() + y);
    }

    /**
     * 拖动到指定位置, 超出屏幕范围时限制在边界内
     *
     * @param event MotionEvent
     */
    private void dragTo(MotionEvent event) {
        // 计算新的坐标 = 旧的坐标 + 手指坐标 - 按下时的坐标
        float x = viewStartX + event.getRawX() - touchStartRawX;
        // Example: the view starts at X 100 and the finger goes from 500 to 650, giving 250;
        // results below 0 become 0 and results above screenWidth become screenWidth.
        if (x <= 0) {
            x = 0;
        }
        //设置X轴方向屏幕可活动的范围
        setX(x > screenWidth ? screenWidth : x);
        float y = viewStartY + event.getRawY() - touchStartRawY;
        // The top limit is 50 raw pixels, while the bottom limit keeps the view's bottom 50dp
        // above the screen height.
        if (y <= 50) {
            y = 50;
        }
        //设置y轴方向屏幕可活动的范围
        setY(y > screenHeight - getHeight() - dpToPx(50) ? (screenHeight - getHeight() - dpToPx(50)) : y);
    }


    /**
     * 触发点击事件
     */
    protected void fireClick() {
        if (clickListener != null) {
            clickListener.onClick(this);
        }
    }

    /**
     * 返回是否在屏幕左侧
     *
     * @return boolean
     */
    protected boolean isOnLeftSide() {
        float x = getX();

        // screenWidth / 2 is integer division, so an odd width rounds the midpoint down.
        return x < (screenWidth / 2);
    }

    /**
     * @param clickListener 点击事件监听器
     */
    public void setClickListener(FloatClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * @param dragListener 拖拽事件监听器
     */
    public void setDragListener(OnFloatDragListener dragListener) {
        this.dragListener = dragListener;
    }
    /**
     * Runs itself again through the main-looper Handler, one step at a time, until 400 ms have
     * passed since startSnap.
     */
    protected class SnapAnimator implements Runnable {
        // 目标位置
        private float targetX, targetY;
        // 开始移动时的时间
        private long startTime;
        // Android消息传递机器
        private Handler handler = new Handler(Looper.getMainLooper());

        /**
         * 取消吸附动画
         */
        private void cancelSnap() {
            // Drops any pending step so a new drag is not moved by an old glide.
            handler.removeCallbacks(this);
        }

        /**
         * 移动到指定位置
         *
         * @param targetX 要移动的x坐标
         * @param targetY 要移动的y坐标
         */
        void startSnap(float targetX, float targetY) {
            this.targetX = targetX;
            this.targetY = targetY;

            this.startTime = System.currentTimeMillis();
            // The first step runs on the next main-thread message, not inside this call.
            handler.post(this);
        }

        @Override
        public void run() {
            // Stops when the view is no longer attached, so no further steps are posted.
            if (getRootView() == null || getRootView().getParent() == null)
                return;

            // 计算动画进度, 比例为当前时间与开始时间之间的插值与动画间隔的比例
            float progress = Math.min(1, (System.currentTimeMillis() - startTime) / (float) ANIMATE_DURATION);
            // Each step covers the elapsed fraction of what is left: at 200 ms progress is 0.5, so
            // from X 400 toward 48 the view moves -176; at progress 1 it lands on the target.
            float changeX = (targetX - getX()) * progress;
            float changeY = (targetY - getY()) * progress;

            // 移动到
            moveBy(changeX, changeY);

            // 当移动进度小于1时进行下一次移动
            if (progress < 1)
                handler.post(this);
        }
    }

}
