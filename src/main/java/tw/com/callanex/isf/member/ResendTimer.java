/*
 * Drives the resend button of a VerifySMSMemberInfo screen during a countdown, showing the whole
 * seconds left on each tick and re-enabling the button when time runs out.
 */
package tw.com.callanex.isf.member;

import android.os.CountDownTimer;

class ResendTimer extends CountDownTimer {
    final VerifySMSMemberInfo owner;
    ResendTimer(VerifySMSMemberInfo activity, long totalTime, long interval) {
        super(totalTime, interval);
        owner = activity;
    }
    @Override
    public void onFinish() {
        owner.resend.setEnabled(true);
        owner.resend.setText("重送");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        owner.resend.setText("重送(" + millisUntilFinished / 1000 + ")");
    }
}
