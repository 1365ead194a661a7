/*
 * Draws a six-slot PIN entry as a row of dots over a hidden numeric text field, and runs a PIN
 * change in three rounds of six digits: the current PIN, the new PIN, then the new PIN again. Each
 * time the text reaches six characters, the text watcher reads the flags isOriginPinVerified and
 * isFirstPinEntered to choose which listener callback to fire. The host answers the current-PIN
 * check by calling setOriginPinVerified and a reset method. It answers a completed or mismatched
 * new PIN by calling resetAll or resetAllForMismatchCase.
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

public class PinChangeView extends AppCompatEditText {
    private static final String TAG = PinChangeView.class.getSimpleName();
    private int backgroundPinWidth = 30;
    private int originPinLength = 6;
    private int backgroundPinColor = 0xFFC3C3C3;
    private int pinWidth = 30;
    private int pinColor = 0xFF575757;
    private Paint backgroundPaint;
    private Paint passwordPaint;
    private int textLength;
    private String firstPin;
    private boolean isFirstPinEntered = false;
    private boolean isOriginPinVerified = false;
    private OnPinSetupStateListener onPinSetupStateListener;
    public PinChangeView(Context context) {
        super(context);
        initView(context, null);
    }

    public PinChangeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public interface OnPinSetupStateListener {
        void onOriginPinCheck(String inputPin);
        void onFirstPinEntered();
        void onPinSetupComplete(String firstPin);
        void onPinMismatch();
    }

    private void initView(Context context, @Nullable AttributeSet attrs) {
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(backgroundPinColor);
        backgroundPaint.setStrokeWidth(backgroundPinWidth);
        passwordPaint = new Paint();
        passwordPaint.setAntiAlias(true);
        passwordPaint.setColor(pinColor);
        passwordPaint.setStrokeWidth(pinWidth);
        // A transparent background and text, with no cursor, selection or long press, leave only
        // the dots from onDraw visible, so typed digits never show and cannot be copied.
        setBackgroundResource(android.R.color.transparent);
        setTextColor(android.graphics.Color.TRANSPARENT);
        setLongClickable(false);
        setTextIsSelectable(false);
        setCursorVisible(false);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(originPinLength)});
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);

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

                // Fires only at exactly six characters, which the length filter also keeps as the
                // maximum; the empty text written by a reset re-enters here with length 0 and does
                // nothing.
                if (textLength == 6) {
                    if (isOriginPinVerified) {

                        if (!isFirstPinEntered) {
                            // Second round: the new PIN is kept and the field is cleared so the
                            // same view takes the confirmation round.
                            firstPin = s.toString();
                            if(onPinSetupStateListener != null){
                                onPinSetupStateListener.onFirstPinEntered();
                            }
                            isFirstPinEntered = true;
                            resetPinChangeView();
                        } else {
                            // Third round: compares against the stored PIN; neither outcome clears
                            // the field or the flags, which is left to the host through resetAll
                            // or resetAllForMismatchCase.
                            if(s.toString().equals(firstPin)){
                                if(onPinSetupStateListener != null){
                                    onPinSetupStateListener.onPinSetupComplete(firstPin);
                                }
                            }else{
                                if(onPinSetupStateListener != null){
                                    onPinSetupStateListener.onPinMismatch();
                                }
                            }
                        }

                    } else {
                        // First round: the view cannot check the current PIN itself, so it hands
                        // the digits to the listener and stays in this round until
                        // setOriginPinVerified(true) is called.
                        if(onPinSetupStateListener != null){
                            onPinSetupStateListener.onOriginPinCheck(s.toString());
                        }
                    }
                }
            }
        });

    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Splits the width into six equal slots, and circleRadius is half a slot, used as the
        // offset that centres a dot in its slot. With width 600, gap is 100 and the offset is 50,
        // so dots of radius 30 are centred at x = 50, 150, … 550.
        int gap = width / originPinLength;
        float circleRadius = gap / 2;
        float locationY = height / 2;
        for (int i = 0; i < originPinLength; i++) {
            canvas.drawCircle(width * i / originPinLength + circleRadius, locationY, backgroundPinWidth, backgroundPaint);
        }

        if (textLength > 0) {
            for (int i = 0; i < textLength; i++) {
                canvas.drawCircle(width * i / originPinLength + circleRadius, locationY, pinWidth, passwordPaint);
            }
        }
    }

    public void resetAll(){
        firstPin = null;
        isFirstPinEntered = false;
        isOriginPinVerified = false;
        resetPinChangeView();
    }

    /**
     * Clears the new PIN but keeps the current PIN marked as verified, so after a mismatch the
     * user repeats only the new PIN and its confirmation.
     */
    public void resetAllForMismatchCase(){
        firstPin = null;
        isFirstPinEntered = false;
        isOriginPinVerified = true;
        resetPinChangeView();
    }

    public void resetPinChangeView(){
        setText("");
        textLength = 0;
        invalidate();
    }

    public void setOnPinSetupStateListener(OnPinSetupStateListener listener) {
        this.onPinSetupStateListener = listener;
    }

    public void setOriginPinVerified(boolean originPinVerified) {
        isOriginPinVerified = originPinVerified;
    }

    public boolean isOriginPinVerified(){
        return isOriginPinVerified;
    }
}
