/*
 * A layout listener that calls TrtcUtil_k.applyStatusBarColor on the activity at its first layout
 * change, then removes itself from the decor view so it runs only once.
 */
package tw.com.callanex.isf.util

import android.app.Activity
import android.view.View

class StatusBarColorLayoutListener(private val activity: Activity): View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        TrtcUtil_k.setStatusBarBackground(activity)

        activity.window.decorView.removeOnLayoutChangeListener(this)
    }
}
