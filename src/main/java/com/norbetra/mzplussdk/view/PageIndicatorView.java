/*
 * Draws a centred row of dots, one per page, with the current page's dot in solid white and the
 * others in translucent white, each over a slightly larger dark circle. setPageCount and
 * setCurrentPage hold the page state. onMeasure sizes the row from the density-scaled radius and
 * spacing, and onDraw centres the row in the drawing rectangle.
 */
package com.norbetra.mzplussdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

/**
 * 页码指示器
 */
public class PageIndicatorView extends View {

    private String tag = "PageIndicatorView";

    private Paint dotPaint;
    private Rect drawRect;

    private int currentPage = 0;
    private int pageCount = 3;

    //半径
    private int dotRadius = 10;
    /**
     * Gap between adjacent dots; this value and the radius above are replaced in initView with
     * density-scaled ones.
     */
    private int dotSpacing = 12;

    /**
     * Raw pixels added on each side, but only when the width is measured from content.
     */
    private int edgePadding = 10;

    public PageIndicatorView(Context context) {
        super(context);
        initView();
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PageIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        drawRect = new Rect();

        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);


        DisplayMetrics dm = getResources().getDisplayMetrics();
        //dot半径和间距需要根据屏幕的密度进行调整
        dotRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, dm);
        dotSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, dm);
    }

    /**
     * Clamps the current page into the new range: page 4 with a count of 3 becomes page 2. A count
     * of 0 leaves page -1.
     */
    public final void setPageCount(int count) {
        pageCount = count;
        //重新设置count，需要矫正当前页
        if (currentPage >= pageCount) {
            currentPage = pageCount - 1;
        }
    }

    public final void setCurrentPage(int currentPage) {
        // Out-of-range pages are ignored, and an unchanged page does not redraw.
        if (currentPage < 0 || currentPage >= pageCount) {
            //检测数据的合法性
            return;
        }
        if (this.currentPage != currentPage) {
            this.currentPage = currentPage;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        // At density 2 the radius is 8 and the spacing 16, so three dots need 48 + 32 + 1 + 20 =
        // 101 pixels plus padding.
        int width;
        if (widthSpecMode == MeasureSpec.EXACTLY) {
            //和父窗口要求一样大
            width = widthSpecSize;
        } else {
            //计算本窗口需要的大小，控件宽度为圆点总数 排版需要间隔空间 边缘留有padding 以及Stroke 画笔
            //需要的宽度 = 圆点直径*圆点个数 + 圆点间隔*(圆点个数-1) + 边缘padding*2 + paint的stroke 1PX
            width = dotRadius * 2 * pageCount + dotSpacing * (pageCount - 1) + 1 + edgePadding * 2 +
                    getPaddingLeft() + getPaddingRight();
            if (widthSpecMode == MeasureSpec.AT_MOST) {
                //不超过父窗口给定的范围
                width = Math.min(width, widthSpecSize);
            }
        }
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int height;
        if (heightSpecMode == MeasureSpec.EXACTLY) {
            //和父窗口要求一样大
            height = heightSpecSize;
        } else {
            // One dot diameter plus the 1 pixel that the downward shift in onDraw needs.
            height = dotRadius * 2 + getPaddingTop() + getPaddingBottom() + 1;
            if (heightSpecMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSpecSize);
            }
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        getDrawingRect(drawRect);
        //从可以绘制的矩形中精确定位中心位置我们的 中心dot
        int left = (drawRect.width() - (dotRadius * 2 * pageCount + dotSpacing * (pageCount - 1))) / 2;
        int top = (drawRect.height() - dotRadius * 2) / 2;

        int cx = left;
        int cy = top;
        for (int i = 0; i < pageCount; i++) {
            // The dark circle has a radius 1 pixel larger at the same centre and forms an outline
            // around each dot.
            dotPaint.setColor(Color.parseColor("#55000000"));
            canvas.drawCircle(
                    cx + dotRadius,
                    cy + dotRadius + 1,
                    dotRadius + 1, dotPaint);

            //画中心
            if (i == currentPage) {
                dotPaint.setColor(Color.WHITE);  //当前页
            } else {
                dotPaint.setColor(Color.parseColor("#99FFFFFF"));   //另一页
            }
            canvas.drawCircle(
                    cx + dotRadius,
                    cy + dotRadius + 1,
                    dotRadius, dotPaint);

            // Step one diameter plus one gap to the next dot's left edge.
            cx += dotRadius * 2 + dotSpacing;
        }
    }
}
