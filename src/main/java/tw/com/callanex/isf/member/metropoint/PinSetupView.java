/*
 * Draws a six-slot PIN entry as dots over a hidden numeric text field and asks for a new PIN
 * twice. The text watcher stores the first six-digit entry and switches isConfirmationMode on. The
 * second six-digit entry is compared against the first and reported to the listener, and then the
 * view returns itself to the first-entry state whatever the outcome.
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

public class PinSetupView extends AppCompatEditText {
    private static final String TAG = PinSetupView.class.getSimpleName();
    private int backgroundPasswordWidth = 30;
    private int passwordLength = 6;
    private int backgroundPasswordColor = 0xFFC3C3C3;
    private int passwordWidth = 30;
    private int passwordColor = 0xFF575757;
    private Paint backgroundPaint;
    private Paint passwordPaint;
    private int textLength;
    private String firstPassword;
    private boolean isConfirmationMode = false;
    private OnPasswordConfirmationListener confirmationListener;

    public PinSetupView(Context context) {
        super(context);
        initView(context, null);
    }

    public PinSetupView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public interface OnPasswordConfirmationListener {
        void onFirstPasswordEntered();

        void onPasswordConfirmed(String firstPassword);

        void onPasswordMismatch();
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
        // A transparent background and text, with cursor, selection and long press off, leave only
        // onDraw's dots on screen.
        setBackgroundResource(android.R.color.transparent);
        setTextColor(android.graphics.Color.TRANSPARENT);
        setLongClickable(false);
        setTextIsSelectable(false);
        setCursorVisible(false);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(passwordLength)});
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

                // The length filter stops input at six, so this check runs once per round; the
                // empty text set by resetPassword re-enters the watcher with length 0 and is
                // ignored.
                if (textLength == 6) {
                    if (!isConfirmationMode) {
                        // First entry: it is kept in firstPassword, and the field is cleared so
                        // the same view takes the confirmation.
                        firstPassword = s.toString();
                        if (confirmationListener != null) {
                            confirmationListener.onFirstPasswordEntered();
                        }
                        isConfirmationMode = true;
                        resetPassword();

                    } else {
                        if (s.toString().equals(firstPassword)) {
                            if (confirmationListener != null) {
                                confirmationListener.onPasswordConfirmed(firstPassword);
                            }
                        } else {
                            if (confirmationListener != null) {
                                confirmationListener.onPasswordMismatch();
                            }
                        }
                        // Runs after the listener call, so onPasswordConfirmed receives the stored
                        // password before it is nulled. Both a match and a mismatch send the view
                        // back to first-entry mode, so after a mismatch the user starts over with
                        // two fresh entries.
                        resetPasswordConfirmation();
                    }
                }
            }
        });

    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Six equal slots span the width, and half a slot is the centring offset: with width 480,
        // gap is 80 and dots of radius 30 sit at x = 40, 120, … 440.
        int gap = width / passwordLength;
        float circleRadius = gap / 2;
        float locationY = height / 2;
        for (int i = 0; i < passwordLength; i++) {
            canvas.drawCircle(width * i / passwordLength + circleRadius, locationY, backgroundPasswordWidth, backgroundPaint);
        }

        // Dark dots cover the first textLength grey ones at the same positions.
        if (textLength > 0) {
            for (int i = 0; i < textLength; i++) {
                canvas.drawCircle(width * i / passwordLength + circleRadius, locationY, passwordWidth, passwordPaint);
            }
        }
    }

    public void resetPassword(){
        setText("");
        textLength = 0;
        invalidate();
    }

    /**
     * Full reset: forgets the first entry as well as the digits, putting the view back at the
     * first of its two rounds.
     */
    public void resetPasswordConfirmation(){
        firstPassword = null;
        isConfirmationMode = false;
        resetPassword();
    }

    public void setOnPasswordConfirmationListener(OnPasswordConfirmationListener listener) {
        this.confirmationListener = listener;
    }
}
