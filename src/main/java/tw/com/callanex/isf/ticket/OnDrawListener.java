package tw.com.callanex.isf.ticket;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * 自定義繪圖事件接口
 */
public interface OnDrawListener {
    /**
     * 繪圖事件
     *
     * @param canvas 畫布對象
     * @param matrix 圖片變化矩陣
     */
    void onDraw(Canvas canvas, Matrix matrix);
}
