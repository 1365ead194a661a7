package tw.com.callanex.isf;

import android.app.Activity;
import android.view.View;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.multilingual.activity.MultilingualConfigActivity;

/**
 * The README's start command (not part of the test run): starts the stub server, launches Welcome as
 * the launcher does, lets it route (on this fresh install through the language picker, where 中文 is
 * chosen) to Main_2021Activity, prints the texts the screen shows and saves a screenshot to
 * target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        Activity screen = AppDriver.startFromLauncher();
        System.out.println("Welcome routed to " + screen.getClass().getSimpleName());
        if (screen instanceof MultilingualConfigActivity) {
            screen.findViewById(R.id.rl_multilingual_tw).performClick();
            screen.findViewById(R.id.btn_submit_language).performClick();
            screen.findViewById(R.id.btn_user_guide_skip).performClick();
            screen = AppDriver.follow(screen);
            System.out.println("Language 中文 chosen; now on " + screen.getClass().getSimpleName());
        }
        AppDriver.idle(3000);
        View root = screen.getWindow().getDecorView();
        System.out.println("The screen shows: " + String.join(" | ", AppDriver.visibleTexts(root)));
        File png = AppDriver.screenshot(root, "target/start-screen.png");
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
