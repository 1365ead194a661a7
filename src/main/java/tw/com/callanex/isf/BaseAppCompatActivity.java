/*
 * Base activity that logs lifecycle callbacks under the subclass's simple name, turns off
 * transition animations on open and finish, and paints the status bar white.
 */
package tw.com.callanex.isf;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.util.TrtcUtil_k;

public class BaseAppCompatActivity extends AppCompatActivity {
    /**
     * Subclasses may override this to change the tag used by every lifecycle log.
     */
    protected String getLogTag() {
        return this.getClass().getSimpleName();
    }

    public void finish() {
        super.finish();
        Log.d(this.getLogTag(), "finish");
        // Called after super.finish so the closing transition is replaced with none.
        overridePendingTransition(0, 0);
    }

    protected void init() {
        Log.d(this.getLogTag(), "init");
        overridePendingTransition(0, 0);
        TrtcUtil_k.Companion.setStatusBarBG2024(this, R.color.white);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(this.getLogTag(), "onCreate");
        // init runs after super.onCreate, so a subclass that overrides init must call super.init
        // to keep the white status bar and the unanimated opening.
        this.init();
    }

    protected void onDestroy() {
        super.onDestroy();
        Log.d(this.getLogTag(), "onDestroy");
    }

    protected void onPause() {
        super.onPause();
        Log.d(this.getLogTag(), "onPause");
    }

    protected void onResume() {
        super.onResume();
        Log.d(this.getLogTag(), "onResume");
    }
}
