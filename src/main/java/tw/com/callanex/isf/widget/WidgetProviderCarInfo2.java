/*
 * Runs another four-button widget whose taps are routed into the app. refreshWidget builds the
 * layout for one widget id and binds each button to a broadcast back to this provider, tagged with
 * its action and the widget id. onReceive maps the action to a launch of Main_2021Activity, or of
 * Welcome when it reports it is not initialized, and passes the action name as WIDGET_TO_APP.
 * DYNAMIC_INFO_WIDGET_ACTION and STNOTIFICATION_WIDGET_ACTION repeat strings from WidgetProvider,
 * so the app receives identical values for them from either widget.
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
import tw.com.callanex.isf.Main_2021Activity;
import tw.com.callanex.isf.Welcome;

/*
* Widget主頁_觀車資訊_2
* */
public class WidgetProviderCarInfo2 extends AppWidgetProvider {
    /**
     * Options change on resize; rebuilding the full RemoteViews keeps every button wired after the
     * host lays the widget out again.
     */
    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        refreshWidget(context, appWidgetManager, appWidgetId);
    }

    /**
     * Request codes 0 to 3 separate the four buttons within this layout. The same codes in other
     * providers do not collide, because the explicit target class is part of intent matching. Each
     * action string here needs a matching case in onReceive.
     */
    private void refreshWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_icon_car_info_2_layout);

        Intent carSystemIntent = new Intent(context, WidgetProviderCarInfo2.class);
        carSystemIntent.setAction("TRAINMAP20_WIDGET_ACTION");
        carSystemIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // Putting the intent's own URI form into its data makes the PendingIntent unique per
        // widget id. Extras do not count when PendingIntents are matched, so without it two placed
        // copies of this widget would share one PendingIntent carrying whichever id was registered
        // first.
        carSystemIntent.setData(Uri.parse(carSystemIntent.toUri(Intent.URI_INTENT_SCHEME)));
        // FLAG_IMMUTABLE keeps the host from altering the intent; newer Android releases reject
        // PendingIntents created without a mutability flag.
        PendingIntent carSystemPending = PendingIntent.getBroadcast(context, 0, carSystemIntent, PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.icon_train_map20_icon_bt, carSystemPending);

        Intent DynamicInfoIntent = new Intent(context, WidgetProviderCarInfo2.class);
        DynamicInfoIntent.setAction("DYNAMIC_INFO_WIDGET_ACTION");
        DynamicInfoIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        DynamicInfoIntent.setData(Uri.parse(DynamicInfoIntent.toUri(Intent.URI_INTENT_SCHEME)));
        PendingIntent DynamicInfoPending = PendingIntent.getBroadcast(context, 1, DynamicInfoIntent, PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.icon_dynamic_info_icon_bt, DynamicInfoPending);

        Intent StationNotificationIntent = new Intent(context, WidgetProviderCarInfo2.class);
        StationNotificationIntent.setAction("STNOTIFICATION_WIDGET_ACTION");
        StationNotificationIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        StationNotificationIntent.setData(Uri.parse(StationNotificationIntent.toUri(Intent.URI_INTENT_SCHEME)));
        PendingIntent StationNotificationPending = PendingIntent.getBroadcast(context, 2, StationNotificationIntent, PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.icon_station_notification_service_icon_bt, StationNotificationPending);

        Intent AllDynamicIntent = new Intent(context, WidgetProviderCarInfo2.class);
        AllDynamicIntent.setAction("ALL_DYNAMIC_WIDGET_ACTION");
        AllDynamicIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        AllDynamicIntent.setData(Uri.parse(AllDynamicIntent.toUri(Intent.URI_INTENT_SCHEME)));
        PendingIntent AllDynamicPending = PendingIntent.getBroadcast(context, 3, AllDynamicIntent, PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.icon_all_dynamic_icon_bt, AllDynamicPending);

        // The host shows these bindings only after this call, and only for this id.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    /**
     * No per-provider setup or teardown happens here; both hooks only call the base class.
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
     * super.onReceive dispatches the standard widget broadcasts to onUpdate and the other
     * callbacks. Those actions then fall through the switch without matching any case.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        switch (intent.getAction()) {
            case "TRAINMAP20_WIDGET_ACTION":
                Bundle TrainMapData = new Bundle();
                TrainMapData.putString("WIDGET_TO_APP", "TRAINMAP20_WIDGET_ACTION");
                Intent appTrainMapIntent;
                // When Welcome.isInitialized returns false, Welcome is opened instead of the main
                // screen, and the extra is attached either way.
                if(Welcome.isInitialized()){
                    appTrainMapIntent = new Intent(context,Main_2021Activity.class);
                }else{
                    appTrainMapIntent = new Intent(context,Welcome.class);
                }
                appTrainMapIntent.putExtras(TrainMapData);
                // Starting an activity from a receiver context needs NEW_TASK; CLEAR_TOP removes
                // activities above an existing instance of the target.
                appTrainMapIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(appTrainMapIntent);
                // The intent keeps its own copy of the extras once putExtras returns, so clearing
                // this bundle does not affect the started activity.
                TrainMapData.clear();
                break;

            case "DYNAMIC_INFO_WIDGET_ACTION":
                Bundle DynamicInfoData = new Bundle();
                DynamicInfoData.putString("WIDGET_TO_APP", "DYNAMIC_INFO_WIDGET_ACTION");
                Intent appDynamicInfoIntent;
                if(Welcome.isInitialized()){
                    appDynamicInfoIntent = new Intent(context,Main_2021Activity.class);
                }else{
                    appDynamicInfoIntent = new Intent(context,Welcome.class);
                }
                appDynamicInfoIntent.putExtras(DynamicInfoData);
                appDynamicInfoIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(appDynamicInfoIntent);
                DynamicInfoData.clear();
                break;
            case "STNOTIFICATION_WIDGET_ACTION":
                Bundle StationNotificationData = new Bundle();
                StationNotificationData.putString("WIDGET_TO_APP", "STNOTIFICATION_WIDGET_ACTION");
                Intent appStationNotificationIntent;
                if(Welcome.isInitialized()){
                    appStationNotificationIntent = new Intent(context,Main_2021Activity.class);
                }else{
                    appStationNotificationIntent = new Intent(context,Welcome.class);
                }
                appStationNotificationIntent.putExtras(StationNotificationData);
                appStationNotificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(appStationNotificationIntent);
                StationNotificationData.clear();
                break;
            case "ALL_DYNAMIC_WIDGET_ACTION":
                Bundle AllDynamicData = new Bundle();
                AllDynamicData.putString("WIDGET_TO_APP", "ALL_DYNAMIC_WIDGET_ACTION");
                Intent appAllDynamicIntent;
                if(Welcome.isInitialized()){
                    appAllDynamicIntent = new Intent(context,Main_2021Activity.class);
                }else{
                    appAllDynamicIntent = new Intent(context,Welcome.class);
                }
                appAllDynamicIntent.putExtras(AllDynamicData);
                appAllDynamicIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(appAllDynamicIntent);
                AllDynamicData.clear();
                break;
        }
    }

    /**
     * Rebuilds every listed instance; an empty id array does nothing.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            refreshWidget(context, appWidgetManager, appWidgetId);
        }
    }
}
