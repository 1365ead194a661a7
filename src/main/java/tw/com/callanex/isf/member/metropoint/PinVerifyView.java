/*
 * Draws a six-slot PIN entry as dots over a hidden numeric text field and tells a listener when
 * six digits have been typed. Unlike the setup and change views, it keeps no rounds. The callback
 * carries no value, so the host reads the digits from the field itself, and the view never clears
 * them, leaving that to the host.
 */
package tw.com.callanex.isf.member.metropoint;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

public class PinVerifyView extends AppCompatEditText {
    private static final String TAG = PinVerifyView.class.getSimpleName();
    private int backgroundPasswordWidth = 30;
    private int originPasswordLength = 6;
    private int backgroundPasswordColor = 0xFFC3C3C3;
    private int passwordWidth = 30;
    private int passwordColor = 0xFF575757;
    private Paint backgroundPaint;
    private Paint passwordPaint;
    private int textLength;
    private OnPasswordEnteredListener onPasswordEnteredListener;

    public PinVerifyView(Context context) {
        super(context);
        initView(context, null);
    }

    public PinVerifyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public interface OnPasswordEnteredListener {
        void onPasswordEntered();
    }

    private void initView(Context context, @Nullable AttributeSet attrs) {
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(backgroundPasswordColor);
        backgroundPaint.setStrokeWidth(backgroundPasswordWidth);
        passwordPaint = new Paint();
        passwordPaint.setAntiAlias(true);
        passwordPaint.setColor(passwordColor);
        passwordPaint.setStrokeWidth(passwordWidth);
        // With background and text transparent and cursor, selection and long press disabled, only
        // the dots drawn in onDraw are seen.
        setBackgroundResource(android.R.color.transparent);
        setTextColor(android.graphics.Color.TRANSPARENT);
        setLongClickable(false);
        setTextIsSelectable(false);
        setCursorVisible(false);
        // Limits input to six characters, which also means nothing more can be typed after the
        // callback until the host clears the text.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(originPasswordLength)});
        setInputType( InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);

        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                textLength = s.length();
                Log.d(TAG, "afterTextChanged: textLength: " + textLength);
                invalidate();

                // Fires on every change that leaves exactly six characters, such as typing the
                // sixth digit; deleting a digit and retyping it fires again.
                if (textLength == 6) {
                    if (onPasswordEnteredListener!=null) {
                        onPasswordEnteredListener.onPasswordEntered();
                    }
                }
            }
        });

    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Slot width is a sixth of the view, and half of it centres each dot. With width 300, the
        // slots are 50 wide and dots of radius 30 are centred at x = 25, 75, … 275.
        int gap = width / originPasswordLength;
        float circleRadius = gap / 2;
        float locationY = height / 2;
        for (int i = 0; i < originPasswordLength; i++) {
            canvas.drawCircle(width * i / originPasswordLength + circleRadius, locationY, backgroundPasswordWidth, backgroundPaint);
        }

        // Darker dots overlay the grey ones for each typed digit, left to right.
        if (textLength > 0) {
            for (int i = 0; i < textLength; i++) {
                canvas.drawCircle(width * i / originPasswordLength + circleRadius, locationY, passwordWidth, passwordPaint);
            }
        }
    }

    public void setOnPasswordEnteredListener(OnPasswordEnteredListener onPasswordEnteredListener) {
        this.onPasswordEnteredListener = onPasswordEnteredListener;
    }
}
