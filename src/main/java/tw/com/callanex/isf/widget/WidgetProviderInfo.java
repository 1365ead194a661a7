/*
 * Provides a second four-button widget, with its own layout, that opens the app at the train map,
 * dynamic U info, station notice and map features. Each button carries a broadcast PendingIntent
 * targeting this provider. The system's update and resize callbacks rebuild those bindings through
 * updateWidgetViews. When a button is tapped, onReceive turns the action into an activity launch:
 * Main_2024Activity when Welcome reports it is visible, Welcome otherwise. The same action string
 * travels as the WIDGET_TO_APP extra. Button actions and the case labels in onReceive are kept in
 * step by hand.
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

public class WidgetProviderInfo extends AppWidgetProvider {
    /**
     * Creates a new RemoteViews per call and keeps it local, then replaces the widget's whole
     * layout with it for the single id passed in.
     */
    private void updateWidgetViews(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_icon_info_layout);

        //通知路網圖
        Intent TrainMapWidgetIntent = new Intent(context, WidgetProviderInfo.class);
        TrainMapWidgetIntent.setAction("TRAINMAP_WIDGET_ACTION");
        TrainMapWidgetIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // The intent's own URI, which includes the appWidgetId extra, becomes its data. This keeps
        // PendingIntents for different widget instances apart, since matching compares data and
        // ignores extras.
        TrainMapWidgetIntent.setData(Uri.parse(TrainMapWidgetIntent.toUri(Intent.URI_INTENT_SCHEME)));
        // Codes 0 to 3 match the four buttons in order. FLAG_IMMUTABLE keeps the sender from
        // filling in or altering the intent when the button fires.
        PendingIntent TrainMapWidgetPendingIntent = PendingIntent.getBroadcast(context, 0, TrainMapWidgetIntent, PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.icon_train_map_icon_bt, TrainMapWidgetPendingIntent);


        //通知動U資訊
        Intent DynamicUInfoWidgetIntent = new Intent(context, WidgetProviderInfo.class);
        DynamicUInfoWidgetIntent.setAction("DYNAMIC_U_INFO_WIDGET_ACTION");
        DynamicUInfoWidgetIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        DynamicUInfoWidgetIntent.setData(Uri.parse(DynamicUInfoWidgetIntent.toUri(Intent.URI_INTENT_SCHEME)));
        PendingIntent DynamicUInfoWidgetPendingIntent = PendingIntent.getBroadcast(context, 1, DynamicUInfoWidgetIntent, PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.icon_dynamic_u_icon_bt, DynamicUInfoWidgetPendingIntent);


        //通知車站通知
        Intent STNotificationWidgetIntent = new Intent(context, WidgetProviderInfo.class);
        STNotificationWidgetIntent.setAction("STNOTIFICATION_WIDGET_ACTION");
        STNotificationWidgetIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        STNotificationWidgetIntent.setData(Uri.parse(STNotificationWidgetIntent.toUri(Intent.URI_INTENT_SCHEME)));
        PendingIntent STNotificationWidgetPendingIntent = PendingIntent.getBroadcast(context, 2, STNotificationWidgetIntent, PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.icon_alert_icon_bt, STNotificationWidgetPendingIntent);

        //通知gomap
        Intent GoMapWidgetIntent = new Intent(context, WidgetProviderInfo.class);
        GoMapWidgetIntent.setAction("GOMAP_WIDGET_ACTION");
        GoMapWidgetIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        GoMapWidgetIntent.setData(Uri.parse(GoMapWidgetIntent.toUri(Intent.URI_INTENT_SCHEME)));
        PendingIntent GoMapWidgetPendingIntent = PendingIntent.getBroadcast(context, 3, GoMapWidgetIntent, PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.icon_gomap_icon_bt, GoMapWidgetPendingIntent);


        // Nothing set above is visible on the home screen until this pushes the layout, with its
        // click bindings, to the widget.
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    /**
     * Fires when the host changes this widget's size or options. The buttons are rebound so the
     * fresh layout still carries working taps.
     */
    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        updateWidgetViews(context, appWidgetManager, appWidgetId);
    }

    /**
     * Only the base behaviour runs here; this provider keeps no state to create on first placement
     * or release on last removal.
     */
    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    /**
     * Each id is refreshed independently with the same four bindings; an empty array does nothing.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            updateWidgetViews(context, appWidgetManager, appWidgetId);
        }
    }


    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Must run before the switch so that system widget broadcasts reach onUpdate and the other
        // callbacks. Those actions then fall through every case below without effect.
        super.onReceive(context, intent);
        final Intent launchIntent;
        // Every case repeats the same steps with only the action name changed. A new button needs
        // its own case here, or its taps are ignored.
        switch (intent.getAction()) {

            case "TRAINMAP_WIDGET_ACTION":
                final Bundle bundleTrainMap = new Bundle();
                bundleTrainMap.putString("WIDGET_TO_APP", "TRAINMAP_WIDGET_ACTION");
                //判斷兩種情況 1.App有打開(走true) 2.App只有在背景運行(走false)
                if (Welcome.isInitialized()) {
                    launchIntent = new Intent(context, Main_2024Activity.class);
                } else {
                    launchIntent = new Intent(context, Welcome.class);
                }
                launchIntent.putExtras(bundleTrainMap);
                // A receiver has no activity task of its own, so NEW_TASK is needed to start an
                // activity. CLEAR_TOP drops any activities above an existing instance of the
                // target.
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launchIntent);
                // The extras were already copied into launchIntent by putExtras, so clearing this
                // bundle cannot affect the launched activity.
                bundleTrainMap.clear();
                break;

            case "DYNAMIC_U_INFO_WIDGET_ACTION":
                final Bundle bundleDynamicU = new Bundle();
                bundleDynamicU.putString("WIDGET_TO_APP", "DYNAMIC_U_INFO_WIDGET_ACTION");
                //判斷兩種情況 1.App有打開(走true) 2.App只有在背景運行(走false)
                if (Welcome.isInitialized()) {
                    launchIntent = new Intent(context, Main_2024Activity.class);
                } else {
                    launchIntent = new Intent(context, Welcome.class);
                }
                launchIntent.putExtras(bundleDynamicU);
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launchIntent);
                bundleDynamicU.clear();
                break;

            case "STNOTIFICATION_WIDGET_ACTION":
                final Bundle bundleSTInfoWidget = new Bundle();
                bundleSTInfoWidget.putString("WIDGET_TO_APP", "STNOTIFICATION_WIDGET_ACTION");
                //判斷兩種情況 1.App有打開(走true) 2.App只有在背景運行(走false)
                if (Welcome.isInitialized()) {
                    launchIntent = new Intent(context, Main_2024Activity.class);
                } else {
                    launchIntent = new Intent(context, Welcome.class);
                }
                launchIntent.putExtras(bundleSTInfoWidget);
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launchIntent);
                bundleSTInfoWidget.clear();
                break;

            case "GOMAP_WIDGET_ACTION":
                final Bundle bundleGoMap = new Bundle();
                bundleGoMap.putString("WIDGET_TO_APP", "GOMAP_WIDGET_ACTION");
                //判斷兩種情況 1.App有打開(走true) 2.App只有在背景運行(走false)
                if (Welcome.isInitialized()) {
                    launchIntent = new Intent(context, Main_2024Activity.class);
                } else {
                    launchIntent = new Intent(context, Welcome.class);
                }
                launchIntent.putExtras(bundleGoMap);
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launchIntent);
                bundleGoMap.clear();
                break;
        }
    }

}
