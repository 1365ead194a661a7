package tw.com.callanex.isf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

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
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
