package tw.com.callanex.isf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.StubServer;
import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.multilingual.activity.MultilingualConfigActivity;

@RunWith(RobolectricTestRunner.class)
public class WelcomeStartTest {
    static Intent next(Activity a) throws Exception {
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(a).getNextStartedActivity();
            if (next == null) Thread.sleep(50);
        }
        return next;
    }
    static void texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append(" | ");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
    }
    @Test
    public void firstRunPicksLanguageThenMain() throws Exception {
        StubServer.ensureRunning();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Welcome welcome = Robolectric.buildActivity(Welcome.class, launch).setup().get();
        Intent n = next(welcome);
        System.out.println("NEXT=" + n + " db=" + new java.io.File("/data/data/tw.com.callanex.is.android05/trtc_db").exists());
        MultilingualConfigActivity cfg = Robolectric.buildActivity(MultilingualConfigActivity.class, n).setup().get();
        cfg.findViewById(R.id.rl_multilingual_tw).performClick();
        cfg.findViewById(R.id.btn_submit_language).performClick();
        cfg.findViewById(R.id.btn_user_guide_skip).performClick();
        n = next(cfg);
        System.out.println("NEXT2=" + n);
        Activity main = Robolectric.buildActivity(Main_2021Activity.class, n).setup().get();
        for (int i = 0; i < 40; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
        StringBuilder sb = new StringBuilder(); texts(main.getWindow().getDecorView(), sb);
        System.out.println("TEXTS=" + sb);
    }
}
