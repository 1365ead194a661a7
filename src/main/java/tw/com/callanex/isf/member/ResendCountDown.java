/*
 * Counts down on a button, showing the seconds left each tick, then enables the button again.
 */
package tw.com.callanex.isf.member;

import android.os.CountDownTimer;
import android.widget.Button;

class ResendCountDown extends CountDownTimer {
    final Button button;

    ResendCountDown(ForgetPW forgetPW, long millsUntilFinished, long countDownInterval, Button btnSubmit) {
        super(millsUntilFinished, countDownInterval);
        this.button = btnSubmit;
    }
    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText("確認");
    }

    @Override
    public void onTick(long millsUntilFinished) {
        // Integer division drops the fraction, so 59400 ms shows "確認(59)".
        button.setText("確認("+millsUntilFinished/1000+")");
    }
}
