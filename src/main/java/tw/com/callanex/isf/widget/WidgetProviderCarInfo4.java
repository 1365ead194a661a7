/*
 * Home-screen widget provider with four shortcut buttons that open screens of the app.
 * updateWidgetViews wires each button to a broadcast sent back to this class, tagged with a custom
 * action and the widget id. onReceive turns that broadcast into a launch of Main_2024Activity when
 * Welcome.isInitialized() is true, and of Welcome otherwise. Either way, the action name
 * travels under WIDGET_TO_APP. Each button depends on three things staying in step: the layout
 * button id, the action string and the case label.
 */
package tw.com.callanex.isf.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RemoteViews;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Main_2024Activity;
import tw.com.callanex.isf.Welcome;

/**
 * Implementation of App Widget functionality.
 */
public class WidgetProviderCarInfo4 extends AppWidgetProvider {
    /**
     * Rebuilds the whole RemoteViews for one widget id from scratch, so every call replaces all
     * earlier click wiring for that widget.
     */
    private void updateWidgetViews(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_icon_car_info_4_layout);
        Intent i;
        PendingIntent pi;

        //通勤通學
        i = new Intent(context, WidgetProviderCarInfo4.class);
        // The action string is the only key onReceive dispatches on.
        i.setAction("TRAINPLAN_WIDGET_ACTION");
        i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // Using the intent's own URI as its data keeps the intents of different widget ids
        // distinct under Intent.filterEquals, even though they share request codes 0 to 3.
        // Example: the commute button on widgets 4 and 5 both use code 0, and only the data URI
        // separates them.
        i.setData(Uri.parse(i.toUri(Intent.URI_INTENT_SCHEME)));
        // FLAG_IMMUTABLE satisfies the mutability requirement for apps targeting Android 12 or
        // later. The intent is never filled in when it fires.
        pi = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.icon_train_plan_icon_bt, pi);

        //全站動態資訊
        i = new Intent(context, WidgetProviderCarInfo4.class);
        // This action mixes upper and lower case, and the case label in onReceive must spell it
        // identically or the tap does nothing.
        i.setAction("All_DYNAMIC_WIDGET_ACTION");
        i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        i.setData(Uri.parse(i.toUri(Intent.URI_INTENT_SCHEME)));
        pi = PendingIntent.getBroadcast(context, 1, i, PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.icon_all_dynamic2_icon_bt, pi);

        //行控資訊
        i = new Intent(context, WidgetProviderCarInfo4.class);
        i.setAction("CARMEET_WIDGET_ACTION");
        i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        i.setData(Uri.parse(i.toUri(Intent.URI_INTENT_SCHEME)));
        pi = PendingIntent.getBroadcast(context, 2, i, PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.icon_tran_meet_icon_bt, pi);

        //我的大捷運卡
        i = new Intent(context, WidgetProviderCarInfo4.class);
        i.setAction("MYCARD_WIDGET_ACTION");
        i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        i.setData(Uri.parse(i.toUri(Intent.URI_INTENT_SCHEME)));
        pi = PendingIntent.getBroadcast(context, 3, i, PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.icon_my_card_icon_bt, pi);


        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        // Options changes such as a resize rebuild only the affected widget, with all four click
        // intents.
        updateWidgetViews(context, appWidgetManager, appWidgetId);

    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // The base class routes the framework's widget broadcasts to onUpdate and the other
        // callbacks. Those actions reach no case below, so they launch nothing.
        super.onReceive(context, intent);

        // Example: tapping the card button delivers MYCARD_WIDGET_ACTION. The last case then
        // starts the app with WIDGET_TO_APP set to MYCARD_WIDGET_ACTION.
        switch (intent.getAction()) {
            case "TRAINPLAN_WIDGET_ACTION":
                Bundle bundle_TRAINPLAN_WIDGET_ACTION = new Bundle();
                // The screen that opens reads this value to decide which feature to show.
                bundle_TRAINPLAN_WIDGET_ACTION.putString("WIDGET_TO_APP", "TRAINPLAN_WIDGET_ACTION");

                // A visible Welcome is taken to mean the app is already running, so
                // Main_2024Activity opens directly. Otherwise the app starts through Welcome with
                // the same bundle.
                if (Welcome.isInitialized()) // App running
                {
                    Intent mainService = new Intent(context, Main_2024Activity.class);
                    mainService.putExtras(bundle_TRAINPLAN_WIDGET_ACTION);
                    // A receiver context needs NEW_TASK to start an activity. CLEAR_TOP brings an
                    // existing instance of the target forward and drops the activities above it.
                    mainService.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(mainService);
                }else // App didn't run yet
                {
                    Intent mainService = new Intent(context, Welcome.class);
                    mainService.putExtras(bundle_TRAINPLAN_WIDGET_ACTION);
                    mainService.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(mainService);
                }

                bundle_TRAINPLAN_WIDGET_ACTION.clear();
                break;
            // Same launch logic as the commute case; only the WIDGET_TO_APP value differs.
            case "All_DYNAMIC_WIDGET_ACTION":
                Bundle bundle_All_DYNAMIC_WIDGET_ACTION = new Bundle();
                bundle_All_DYNAMIC_WIDGET_ACTION.putString("WIDGET_TO_APP", "All_DYNAMIC_WIDGET_ACTION");

                if (Welcome.isInitialized()) // App running
                {
                    Intent mainService = new Intent(context, Main_2024Activity.class);
                    mainService.putExtras(bundle_All_DYNAMIC_WIDGET_ACTION);
                    mainService.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(mainService);
                }else // App didn't run yet
                {
                    Intent mainService = new Intent(context, Welcome.class);
                    mainService.putExtras(bundle_All_DYNAMIC_WIDGET_ACTION);
                    mainService.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(mainService);
                }

                bundle_All_DYNAMIC_WIDGET_ACTION.clear();
                break;
            case "CARMEET_WIDGET_ACTION":
                Bundle bundle_CARMEET_WIDGET_ACTION = new Bundle();
                bundle_CARMEET_WIDGET_ACTION.putString("WIDGET_TO_APP", "CARMEET_WIDGET_ACTION");

                if (Welcome.isInitialized()) // App running
                {
                    Intent mainService = new Intent(context, Main_2024Activity.class);
                    mainService.putExtras(bundle_CARMEET_WIDGET_ACTION);
                    mainService.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(mainService);
                }else // App didn't run yet
                {
                    Intent mainService = new Intent(context, Welcome.class);
                    mainService.putExtras(bundle_CARMEET_WIDGET_ACTION);
                    mainService.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(mainService);
                }

                bundle_CARMEET_WIDGET_ACTION.clear();
                break;
            case "MYCARD_WIDGET_ACTION":
                Bundle bundle_MYCARD_WIDGET_ACTION = new Bundle();
                bundle_MYCARD_WIDGET_ACTION.putString("WIDGET_TO_APP", "MYCARD_WIDGET_ACTION");

                if (Welcome.isInitialized()) // App running
                {
                    Intent mainService = new Intent(context, Main_2024Activity.class);
                    mainService.putExtras(bundle_MYCARD_WIDGET_ACTION);
                    mainService.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(mainService);
                }else // App didn't run yet
                {
                    Intent mainService = new Intent(context, Welcome.class);
                    mainService.putExtras(bundle_MYCARD_WIDGET_ACTION);
                    mainService.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(mainService);
                }

                bundle_MYCARD_WIDGET_ACTION.clear();
                break;
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            // Each id in the array is rebuilt independently, and an empty array updates nothing.
            updateWidgetViews(context, appWidgetManager, appWidgetId);
        }
    }
}
