/*
 * Builds and fires Intents for in-app screens, other apps' launch activities, the bike-station
 * screen and browsable links. Each start method starts its target at once.
 * startActivityWithActionAndFinish also finishes the calling activity.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;

import tw.com.callanex.isf.ubike.UBikeActivity;

public class Navigator {
    
    private static final String logTag = "t";
    
    public static Intent getLaunchIntent(Context context, String appPackage) {
        PackageManager packageManager = context.getPackageManager();
        // Null comes back when the package is not installed or has no launcher activity, so
        // callers must check before starting it.
        return packageManager.getLaunchIntentForPackage(appPackage);
    }
    
    public static void startActivityByClass(Context context, Class activityClass) {
        Intent intent = new Intent();
        intent.setClass(context, activityClass);
        context.startActivity(intent);
    }
    
    public static void startActivityWithBundle(Context context, Class activityClass, Bundle bundle) {
        Intent intent = new Intent();
        // NEW_TASK lets a non-activity context start the screen, and CLEAR_TOP drops any
        // activities above an existing instance of it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(context, activityClass);
        if(bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
    
    /**
     * The context must be an Activity, since it is cast to one to finish it after the start.
     */
    public static void startActivityWithActionAndFinish(Context context, Class activityClass, String action) {
        Intent intent = new Intent(context, activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction(action);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    public static void startUBikeActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, UBikeActivity.class);
        // The bundle must not be null; a missing key yields a null extra rather than an error.
        intent.putExtra("stationId",   bundle.getString("stationId"));
        intent.putExtra("stationName", bundle.getString("stationName"));
        intent.putExtra("ubikeVersion",bundle.getString("ubikeVersion"));
        context.startActivity(intent);
    }
    
    public static void openBrowserLink(Context context, String linkIntent) {
        try {
            Intent intent = Intent.parseUri(linkIntent, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Any component or selector named in the parsed URI is cleared and the BROWSABLE
            // category is added, so only activities that accept browsable intents can handle the
            // link.
            intent.setComponent(null);
            intent.setSelector(null);

            // Activities are ContextThemeWrappers. Other contexts, such as the application
            // context, need NEW_TASK to start an activity, and setFlags replaces any flags the URI
            // carried.
            if(!(context instanceof ContextThemeWrapper)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }catch (Exception e) {
            // Parse errors and a missing handler are only logged, so the call fails with no sign
            // to the user.
            Log.e(logTag,"goToBrowserLink error: "+Log.getStackTraceString(e));
        }
    }

    public static void openUrl(Context context, String url) {
        openBrowserLink(context, url);
    }
}
