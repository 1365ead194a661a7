/*
 * Draws an on/off slide switch from three bitmaps and lets the user drag its thumb. onTouch
 * records the finger's x in thumbX, sets dragging and, on release or cancel, decides checked from
 * which half of the background the thumb is in, then calls invalidate. onDraw reads those same
 * fields to choose a background and the thumb's x. setCheck sets the state from code and raises
 * checkRequested, which the next draw uses once to place the thumb at the right.
 */
package tw.com.callanex.isf.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import tw.com.callanex.is.android05.R;

//繼承 View 類別並實作 OnTouch接聽器 的 SlipButton 類別
public class SlipButton extends View implements View.OnTouchListener {
	private boolean checked = false;// 開關狀態
	private boolean dragging = false;// 是否正在移動開關
	private boolean listenerEnabled = false;// 事件接聽器是否啟用
	private Bitmap closedBitmap;// 關閉開關的背景圖
	private Bitmap openBitmap;// 開啟開關的背景圖
	private Bitmap thumbBitmap; // 游標按鈕圖
	/**
	 * downX is recorded on touch down; thumbX is treated as the thumb's centre in view pixels,
	 * since onDraw subtracts half the thumb width while dragging.
	 */
	private float downX, thumbX; // thumb的位置
	/**
	 * Only the left edges are read: 0 for off and background width minus thumb width for on.
	 */
	private Rect leftBounds, rightBounds; // 開關最左方與最右方的範圍
	/**
	 * Set by setCheck and cleared by the next onDraw that sees it.
	 */
	private boolean checkRequested; // 是否要求設定開關

	// 建構子
	public SlipButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}// 建構子

	// 建構子
	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}// 建構子

	// 建構子
	public SlipButton(Context context) {
		super(context);
		initViews();
	}// 建構子

	// 初始化View方法
	private void initViews() {
		// 輸入圖片資源
		closedBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.switchclose);
		openBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.switchopen);
		thumbBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.split_1);
		// 範圍
		leftBounds = new Rect(0, 0, thumbBitmap.getWidth(),
				thumbBitmap.getHeight());
		// With a 100 px background and a 40 px thumb, rightBounds.left is 60, the thumb's
		// rightmost resting x.
		rightBounds = new Rect(openBitmap.getWidth() - thumbBitmap.getWidth(),
				0, openBitmap.getWidth(), thumbBitmap.getHeight());
		// 設定touch接聽器
		setOnTouchListener(this);
	}// 初始化View方法

	// 複寫 onDraw 方法
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 使用 Matrix 來移動圖片
		Matrix matrix = new Matrix();
		// The 15 px downward shift matches the y of 15 used for the thumb, so the thumb sits on
		// the background.
		matrix.preTranslate(0, 15);
		Paint paint = new Paint();
		// 畫開關背景
		if (thumbX < closedBitmap.getWidth() / 2) {
			thumbBitmap.getWidth();
			canvas.drawBitmap(openBitmap, matrix, paint);

		} else {
			float delta = closedBitmap.getWidth() - thumbBitmap.getWidth();
			canvas.drawBitmap(closedBitmap, matrix, paint);
		}
		// 游標移動圖動畫
		float slideTo;
		// While dragging, the thumb is centred on the finger: thumbX 50 with a 40 px thumb gives
		// slideTo 30.
		if (dragging) {// 是否正在移動游標
			if (thumbX >= closedBitmap.getWidth()) {
				// 設定開關開的畫面
				slideTo = (float) (closedBitmap.getWidth() - thumbBitmap
						.getWidth() / 2);
			} else if (thumbX < 0) {
				// 設定開關關的畫面
				slideTo = 0;
			} else {
				slideTo = thumbX - thumbBitmap.getWidth() / 2;
			}
		} else { // 沒在移動游標
			// 根據checked狀態來決定要顯示最左方或最右方的情況
			if (checked) {
				// At rest and checked, the closed bitmap is drawn over the background chosen
				// above.
				slideTo = rightBounds.left;
				// 畫開關關的背景
				canvas.drawBitmap(closedBitmap, matrix, paint);
			} else {
				slideTo = leftBounds.left;
			}
		}
		// The request forces the right position for one frame and is then cleared, after which
		// checked keeps it there; slideTo is finally clamped to 0 through background minus thumb
		// width, e.g. 0 to 60.
		if (checkRequested) {// 如果要求檢查開關，則顯示開著的畫面
			// 畫開關關的背景
			canvas.drawBitmap(closedBitmap, matrix, paint);
			slideTo = rightBounds.left;
			checkRequested = !checkRequested;
		}
		// 設定游標移動方法
		if (slideTo < 0)
			slideTo = 0f;
		else if (slideTo > (closedBitmap.getWidth() - thumbBitmap.getWidth()))
			slideTo = closedBitmap.getWidth() - thumbBitmap.getWidth();

		// 畫開關中間游標
		canvas.drawBitmap(thumbBitmap, slideTo, 15, paint);
	}// end of onDraw()

	// 複寫OnTouch方法
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A down event outside the background returns false without redrawing; every other event
		// returns true after invalidate.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 如果游標在開關的背景範圍之外，則離開不執行
			if (event.getX() > closedBitmap.getWidth()
					|| event.getY() > closedBitmap.getHeight())
				return false;
			// 設定為移動中
			dragging = true;
			// 紀錄目前游標所在
			downX = event.getX();
			thumbX = downX;
			break;
		case MotionEvent.ACTION_UP:
			// 設定為非移動中
			dragging = false;
			// 根據游標移動的位置來決定開關狀態
			if (event.getX() >= (closedBitmap.getWidth() / 2)) {
				// The release x alone decides: with a 100 px background, releasing at 55 (at least
				// 50) sets checked.
				thumbX = closedBitmap.getWidth() - thumbBitmap.getWidth() / 2;// 開開的
				checked = true;
			} else {
				// dragging is now false, so onDraw places the thumb from checked, not from this
				// thumbX.
				thumbX -= thumbBitmap.getWidth() / 2;// 關關的
				checked = false;
			}
			break;
		// A cancel has no reliable release point, so the last thumbX from a move decides instead
		// of the event's x.
		case MotionEvent.ACTION_CANCEL:
			// 設定為非移動狀態
			dragging = false;
			// 取得目前開關狀態
			boolean lastChecked = checked;
			// 根據游標移動的位置來設定開關狀態與延標位置
			if (thumbX >= (closedBitmap.getWidth() / 2)) {
				thumbX = closedBitmap.getWidth() - thumbBitmap.getWidth() / 2;// 開開的
				checked = true;
			} else {
				thumbX -= thumbBitmap.getWidth() / 2;// 關關的
				checked = false;
			}
			// 如果開關狀態改變，且listenerEnabled開，則觸發監接器事件
			if (listenerEnabled) {
				if (lastChecked != checked) {
					// 內建的 listener沒有實作
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// 當游標移動時則設定游標目前的位置
			thumbX = event.getX();
			break;
		default:
			break;

		}

		this.invalidate();// 離開前重繪Button

		return true;
	}// end of onTouch

	/**
	 * thumbX is set to the matching end so a later draw while dragging starts from there;
	 * setCheck(false) leaves checkRequested false, so the thumb rests at leftBounds.
	 */
	public void setCheck(boolean check) {
		checkRequested = check;
		checked = check;
		thumbX = check ? closedBitmap.getWidth() - thumbBitmap.getWidth() / 2 : 0;
		invalidate();
	}
}// end of class
