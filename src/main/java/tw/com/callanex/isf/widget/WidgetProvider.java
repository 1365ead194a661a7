/*
 * Runs a home-screen widget with seven buttons that each open a section of the app. When the
 * framework asks for an update or reports a resize, refreshWidget builds the layout again and
 * binds every button to a broadcast PendingIntent. Each broadcast is aimed back at this same
 * provider and carries a custom action string and the widget id. A tap comes back through
 * onReceive, which starts Main_2021Activity, or Welcome when Welcome does not report itself
 * initialized, and passes the action name under the WIDGET_TO_APP extra. The class has no fields,
 * so nothing is kept between calls and every refresh starts from an empty RemoteViews.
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
* Widget主頁
* */
public class WidgetProvider extends AppWidgetProvider {
    /**
     * Called when the widget is resized or its options change. The layout is replaced as a whole
     * rather than adjusted, so the new views carry the same click bindings as before.
     */
    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        refreshWidget(context, appWidgetManager, appWidgetId);
    }

    /**
     * Builds a fresh RemoteViews for one widget instance and gives each button its own broadcast,
     * using request codes 0 to 6. The action strings set here must match the case labels in
     * onReceive; otherwise a tap is still delivered but starts nothing.
     */
    private void refreshWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_icon_layout);
        //TRAINMAP_WIDGET_ACTION: 轉乘路線導覽
        Intent Gmc100Intent = new Intent(context, WidgetProvider.class);
        Gmc100Intent.setAction("TRAINMAP_WIDGET_ACTION");
        Gmc100Intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // Encoding the whole intent, extras included, into its data URI makes the intent differ
        // for each widget id, because PendingIntent matching compares action and data but not
        // extras. For example, widgets 7 and 9 both use request code 0 for this action. Without
        // this line, the lookup for widget 9 would return widget 7's existing PendingIntent, which
        // still carries id 7.
        Gmc100Intent.setData(Uri.parse(Gmc100Intent.toUri(Intent.URI_INTENT_SCHEME)));
        // FLAG_IMMUTABLE stops the widget host from filling in or changing the intent, and recent
        // Android versions require a mutability flag to be stated explicitly.
        PendingIntent gmc100Pending = PendingIntent.getBroadcast(context, 0, Gmc100Intent, PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.icon_train_map_icon_bt, gmc100Pending);

        //DYNAMIC_INFO_WIDGET_ACTION: 動態資訊
        Intent TrafficDynamicIntent = new Intent(context, WidgetProvider.class);
        TrafficDynamicIntent.setAction("DYNAMIC_INFO_WIDGET_ACTION");
        TrafficDynamicIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        TrafficDynamicIntent.setData(Uri.parse(TrafficDynamicIntent.toUri(Intent.URI_INTENT_SCHEME)));
        PendingIntent trafficDynamicPending = PendingIntent.getBroadcast(context, 1, TrafficDynamicIntent, PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.icon_dynamic_icon_bt, trafficDynamicPending);

        //TRAINTIME_WIDGET_ACTION: 首末班車時刻
        Intent GmServiceTimeIntent = new Intent(context, WidgetProvider.class);
        GmServiceTimeIntent.setAction("TRAINTIME_WIDGET_ACTION");
        GmServiceTimeIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        GmServiceTimeIntent.setData(Uri.parse(GmServiceTimeIntent.toUri(Intent.URI_INTENT_SCHEME)));
        PendingIntent trainTimePending = PendingIntent.getBroadcast(context, 2, GmServiceTimeIntent, PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.icon_train_time_icon_bt, trainTimePending);

        //STNOTIFICATION_WIDGET_ACTION: 車站異常/故障通知
        Intent StationNotificationIntent = new Intent(context, WidgetProvider.class);
        StationNotificationIntent.setAction("STNOTIFICATION_WIDGET_ACTION");
        StationNotificationIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        StationNotificationIntent.setData(Uri.parse(StationNotificationIntent.toUri(Intent.URI_INTENT_SCHEME)));
        PendingIntent StationNotificationPending = PendingIntent.getBroadcast(context, 3, StationNotificationIntent, PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.icon_station_notification_service_icon_bt, StationNotificationPending);

        //COUPON_WIDGET_ACTION: 當日優惠券
        Intent DailyCouponIntent = new Intent(context, WidgetProvider.class);
        DailyCouponIntent.setAction("COUPON_WIDGET_ACTION");
        DailyCouponIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        DailyCouponIntent.setData(Uri.parse(DailyCouponIntent.toUri(Intent.URI_INTENT_SCHEME)));
        PendingIntent DailyCouponPending = PendingIntent.getBroadcast(context, 4, DailyCouponIntent, PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.icon_coupon_icon_bt, DailyCouponPending);

        //DAILYLOTTERY_WIDGET_ACTION: 會員好康
        Intent LobbyIntent = new Intent(context, WidgetProvider.class);
        LobbyIntent.setAction("DAILYLOTTERY_WIDGET_ACTION");
        LobbyIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        LobbyIntent.setData(Uri.parse(LobbyIntent.toUri(Intent.URI_INTENT_SCHEME)));
        PendingIntent LobbyPending = PendingIntent.getBroadcast(context, 5, LobbyIntent, PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.icon_daily_lottery_icon_bt, LobbyPending);

        //MYCARD_WIDGET_ACTION: 票卡動態
        Intent MycardIntent = new Intent(context, WidgetProvider.class);
        MycardIntent.setAction("MYCARD_WIDGET_ACTION");
        MycardIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        MycardIntent.setData(Uri.parse(MycardIntent.toUri(Intent.URI_INTENT_SCHEME)));
        PendingIntent MycardPending = PendingIntent.getBroadcast(context, 6, MycardIntent, PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.icon_my_card_icon_bt, MycardPending);

        // Nothing changes on the home screen until this call, which sends the views built above to
        // the host for this one id.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    /**
     * onDisabled and onEnabled add nothing beyond the base class, so no setup or cleanup is tied
     * to the first or last placed instance.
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
     * super.onReceive routes the framework's own widget broadcasts, such as update and
     * options-changed, to the callbacks in this class. Those actions match no case below and end
     * here; only the custom actions bound in refreshWidget start an activity.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        switch (intent.getAction()) {
            case "TRAINMAP_WIDGET_ACTION":
                Bundle TrainMapData = new Bundle();
                TrainMapData.putString("WIDGET_TO_APP", "TRAINMAP_WIDGET_ACTION");
                Intent appTrainMapIntent;
                // The entry point depends on Welcome.isInitialized: when it is true the main
                // screen opens directly, otherwise Welcome is started with the same WIDGET_TO_APP
                // extra.
                if(Welcome.isInitialized()){
                    appTrainMapIntent = new Intent(context,Main_2021Activity.class);
                }else{
                    appTrainMapIntent = new Intent(context,Welcome.class);
                }
                appTrainMapIntent.putExtras(TrainMapData);
                // A broadcast receiver's context has no activity task, so startActivity from here
                // needs NEW_TASK. CLEAR_TOP finishes any activities stacked above an existing
                // instance of the target.
                appTrainMapIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(appTrainMapIntent);
                // putExtras has already copied the mappings into the intent, so clearing the local
                // bundle does not change what was launched.
                TrainMapData.clear();
                break;
            case "MYCARD_WIDGET_ACTION":
                Bundle MycardData = new Bundle();
                MycardData.putString("WIDGET_TO_APP", "MYCARD_WIDGET_ACTION");
                Intent appMyCardIntent;
                if(Welcome.isInitialized()){
                    appMyCardIntent = new Intent(context,Main_2021Activity.class);
                }else{
                    appMyCardIntent = new Intent(context,Welcome.class);
                }
                appMyCardIntent.putExtras(MycardData);
                appMyCardIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(appMyCardIntent);
                MycardData.clear();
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
            case "COUPON_WIDGET_ACTION":
                Bundle DailyCouponData = new Bundle();
                DailyCouponData.putString("WIDGET_TO_APP", "COUPON_WIDGET_ACTION");
                Intent appCouponIntent;
                if(Welcome.isInitialized()){
                    appCouponIntent = new Intent(context,Main_2021Activity.class);
                }else{
                    appCouponIntent = new Intent(context,Welcome.class);
                }
                appCouponIntent.putExtras(DailyCouponData);
                appCouponIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(appCouponIntent);
                DailyCouponData.clear();
                break;
            // These three actions share one branch. The extra value is read back from
            // intent.getAction(), so the app receives exactly the string that was set on the
            // tapped button's intent.
            case "DYNAMIC_INFO_WIDGET_ACTION":
            case "STNOTIFICATION_WIDGET_ACTION":
            case "DAILYLOTTERY_WIDGET_ACTION":
                Bundle WidgetData = new Bundle();
                WidgetData.putString("WIDGET_TO_APP", intent.getAction());
                Intent appWidgetIntent;
                if(Welcome.isInitialized()){
                    appWidgetIntent = new Intent(context,Main_2021Activity.class);
                }else{
                    appWidgetIntent = new Intent(context,Welcome.class);
                }
                appWidgetIntent.putExtras(WidgetData);
                appWidgetIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(appWidgetIntent);
                WidgetData.clear();
                break;
        }
    }

    /**
     * Refreshes each placed instance in turn; an empty id array does nothing.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            refreshWidget(context, appWidgetManager, appWidgetId);
        }
    }
}
