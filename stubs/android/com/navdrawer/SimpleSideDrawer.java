/*
 * Stand-in for com.navdrawer.SimpleSideDrawer, a side-drawer library that no registry serves.
 * The app (an older main screen) creates it for its activity and makes one call right after,
 * a() (a shortened member name); its drawer button toggles it. It gives the drawer no layout to
 * show, so the stand-in shows none and leaves the activity's content as it is.
 */
package com.navdrawer;

import android.app.Activity;

public class SimpleSideDrawer {

    public SimpleSideDrawer(Activity activity) {
    }

    public void a() {
    }

    public void toggleLeftDrawer() {
    }
}
