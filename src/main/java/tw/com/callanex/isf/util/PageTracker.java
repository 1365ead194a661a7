package tw.com.callanex.isf.util;

import app.util.LogSender;

import tw.com.callanex.isf.MyFavoriteState;

/**
 * Records that a page was opened, by its code, through the app's usage log.
 */
public class PageTracker {

    public static void track(String page) {
        LogSender.sendLog(MyFavoriteState.getContext(), page);
    }

    public static void trackPage(String page) {
        track(page);
    }
}
