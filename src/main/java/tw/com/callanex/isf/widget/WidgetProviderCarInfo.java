/*
 * Runs a four-button widget in its own layout. refreshWidget binds each button to a broadcast
 * aimed back at this provider, tagged with an action string and the widget id. onReceive turns the
 * tapped action into a launch of Main_2021Activity, or of Welcome when it is not yet initialized,
 * with the action name under WIDGET_TO_APP. TRAINMAP_WIDGET_ACTION and TRAINTIME_WIDGET_ACTION are
 * the same strings WidgetProvider uses, so the app sees the same WIDGET_TO_APP value whichever of
 * the two widgets was tapped. The broadcasts themselves stay separate because each one names its
 * own provider class.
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
* Widget主頁_觀車資訊
* */
public class WidgetProviderCarInfo extends AppWidgetProvider {
    /**
     * Rebuilding on an options change keeps the click bindings in place after a resize, since the
     * whole layout is replaced.
     */
    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        refreshWidget(context, appWidgetManager, appWidgetId);
    }

    /**
     * Request codes 0 to 3 are unique within this layout. The same numbers in the other providers
     * do not clash, because the target component differs. The action strings set here must match
     * the case labels in onReceive.
     */
    private void refreshWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_icon_car_info_layout);

        Intent carSystemMapIntent = new Intent(context, WidgetProviderCarInfo.class);
        carSystemMapIntent.setAction("TRAINMAP_WIDGET_ACTION");
        carSystemMapIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // Encoding the intent into its data URI makes each widget instance's PendingIntent
        // distinct. Extras are ignored when the system matches PendingIntents, so without this a
        // second instance would reuse the first instance's PendingIntent and its widget id.
        carSystemMapIntent.setData(Uri.parse(carSystemMapIntent.toUri(Intent.URI_INTENT_SCHEME)));
        PendingIntent gmc100Pending = PendingIntent.getBroadcast(context, 0, carSystemMapIntent, PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.icon_train_map_icon_bt, gmc100Pending);

        Intent setServiceTimeIntent = new Intent(context, WidgetProviderCarInfo.class);
        setServiceTimeIntent.setAction("SETSERVICE_TIME_WIDGET_ACTION");
        setServiceTimeIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        setServiceTimeIntent.setData(Uri.parse(setServiceTimeIntent.toUri(Intent.URI_INTENT_SCHEME)));
        PendingIntent setServiceTimePending = PendingIntent.getBroadcast(context, 1, setServiceTimeIntent, PendingIntent.FLAG_IMMUTABLE);
        // The layout id icon_triptime_icon_bt is the button that fires
        // SETSERVICE_TIME_WIDGET_ACTION.
        remoteViews.setOnClickPendingIntent(R.id.icon_triptime_icon_bt, setServiceTimePending);

        Intent fareInquiryIntent = new Intent(context, WidgetProviderCarInfo.class);
        fareInquiryIntent.setAction("FAREINQUIRY_WIDGET_ACTION");
        fareInquiryIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        fareInquiryIntent.setData(Uri.parse(fareInquiryIntent.toUri(Intent.URI_INTENT_SCHEME)));
        PendingIntent fareInquiryPending = PendingIntent.getBroadcast(context, 2, fareInquiryIntent, PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.icon_fareinquiry_icon_bt, fareInquiryPending);

        Intent GmServiceTimeIntent = new Intent(context, WidgetProviderCarInfo.class);
        GmServiceTimeIntent.setAction("TRAINTIME_WIDGET_ACTION");
        GmServiceTimeIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        GmServiceTimeIntent.setData(Uri.parse(GmServiceTimeIntent.toUri(Intent.URI_INTENT_SCHEME)));
        PendingIntent trainTimePending = PendingIntent.getBroadcast(context, 3, GmServiceTimeIntent, PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.icon_train_time_icon_bt, trainTimePending);

        // Sends the finished views to the host for this one id; nothing changes on screen before
        // this call.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    /**
     * The hooks for the first and last placed instance only defer to the base class.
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
     * super.onReceive handles the framework's broadcasts, which then match no case in the switch.
     * Only the four button actions start an activity.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        switch (intent.getAction()) {
            case "TRAINMAP_WIDGET_ACTION":
                Bundle TrainMapData = new Bundle();
                TrainMapData.putString("WIDGET_TO_APP", "TRAINMAP_WIDGET_ACTION");
                Intent appTrainMapIntent;
                // If Welcome is not initialized, it is started instead of the main screen and
                // receives the same WIDGET_TO_APP extra.
                if(Welcome.isInitialized()){
                    appTrainMapIntent = new Intent(context,Main_2021Activity.class);
                }else{
                    appTrainMapIntent = new Intent(context,Welcome.class);
                }
                appTrainMapIntent.putExtras(TrainMapData);
                // NEW_TASK is needed to start an activity from a receiver's context; CLEAR_TOP
                // finishes any activities stacked above an existing instance of the target.
                appTrainMapIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(appTrainMapIntent);
                // After putExtras the intent holds its own copy of the extras, so clearing the
                // bundle has no effect on the launch.
                TrainMapData.clear();
                break;

            case "SETSERVICE_TIME_WIDGET_ACTION":
                Bundle InstantServiceTimeData = new Bundle();
                InstantServiceTimeData.putString("WIDGET_TO_APP", "SETSERVICE_TIME_WIDGET_ACTION");
                Intent appInstantServiceTimeIntent;
                if(Welcome.isInitialized()){
                    appInstantServiceTimeIntent = new Intent(context,Main_2021Activity.class);
                }else{
                    appInstantServiceTimeIntent = new Intent(context,Welcome.class);
                }
                appInstantServiceTimeIntent.putExtras(InstantServiceTimeData);
                appInstantServiceTimeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(appInstantServiceTimeIntent);
                InstantServiceTimeData.clear();
                break;
            case "FAREINQUIRY_WIDGET_ACTION":
                Bundle FareInquiryData = new Bundle();
                FareInquiryData.putString("WIDGET_TO_APP", "FAREINQUIRY_WIDGET_ACTION");
                Intent appFareInquiryIntent;
                if(Welcome.isInitialized()){
                    appFareInquiryIntent = new Intent(context,Main_2021Activity.class);
                }else{
                    appFareInquiryIntent = new Intent(context,Welcome.class);
                }
                appFareInquiryIntent.putExtras(FareInquiryData);
                appFareInquiryIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(appFareInquiryIntent);
                FareInquiryData.clear();
                break;
            case "TRAINTIME_WIDGET_ACTION":
                Bundle ServiceTimeData = new Bundle();
                ServiceTimeData.putString("WIDGET_TO_APP", "TRAINTIME_WIDGET_ACTION");
                Intent appTrainTimeIntent;
                if(Welcome.isInitialized()){
                    appTrainTimeIntent = new Intent(context,Main_2021Activity.class);
                }else{
                    appTrainTimeIntent = new Intent(context,Welcome.class);
                }
                appTrainTimeIntent.putExtras(ServiceTimeData);
                appTrainTimeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(appTrainTimeIntent);
                ServiceTimeData.clear();
                break;
        }
    }

    /**
     * Each id in the array is refreshed independently; an empty array does nothing.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            refreshWidget(context, appWidgetManager, appWidgetId);
        }
    }
}
