/*
 * Drives one fresh install through the launcher. The first start must land on the language picker;
 * there Chinese is chosen and the guide is skipped. Main_2021Activity must then open on its home
 * tab showing 首頁. A second launcher start, with the choice now stored, must go straight to the
 * main screen.
 */
package tw.com.callanex.isf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.fragment.TabLayoutHomeFragment;
import tw.com.callanex.isf.multilingual.activity.MultilingualConfigActivity;

/** The start: a first run goes through the language picker to the main screen's home tab; a later start goes straight there. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeStartTest {
    @Test
    public void firstRunPicksLanguageThenLaterStartsOpenMain() {
        Activity picker = AppDriver.startFromLauncher();
        assertTrue(picker instanceof MultilingualConfigActivity);
        picker.findViewById(R.id.rl_multilingual_tw).performClick();
        picker.findViewById(R.id.btn_submit_language).performClick();
        picker.findViewById(R.id.btn_user_guide_skip).performClick();

        Activity main = AppDriver.follow(picker);
        assertTrue(main instanceof Main_2021Activity);
        assertEquals("ToMain", main.getIntent().getAction());
        assertEquals(2, Main_2021Activity.viewPager.getCurrentItem());
        // The result of waitUntil is not asserted; the 首頁 text check below is what fails if the
        // home fragment never resumes within 5 s.
        AppDriver.waitUntil(() -> ((Main_2021Activity) main).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof TabLayoutHomeFragment && f.isResumed()), 5000);
        assertTrue(AppDriver.visibleTexts(main.getWindow().getDecorView()).contains("首頁"));

        assertTrue(AppDriver.startFromLauncher() instanceof Main_2021Activity);
    }
}
