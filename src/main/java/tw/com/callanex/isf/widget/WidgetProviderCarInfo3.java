/*
 * Home-screen widget provider whose four shortcut buttons open screens of the app. onUpdate and
 * onAppWidgetOptionsChanged both rebuild a widget through updateWidgetViews, which wires every
 * button to a broadcast aimed back at this same provider. When a button is tapped, onReceive
 * matches the broadcast's action and puts that action into a bundle under WIDGET_TO_APP. It then
 * starts Main_2024Activity or Welcome, depending on Welcome.isInitialized(). The custom action
 * strings are the contract between the button wiring, the switch in onReceive and the screen that
 * reads WIDGET_TO_APP.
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
public class WidgetProviderCarInfo3 extends AppWidgetProvider {
    /**
     * Builds a fresh RemoteViews for one widget instance and replaces that widget's whole layout.
     * It keeps no state, so calling it again for the same id just rewires the same four buttons.
     */
    private void updateWidgetViews(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_icon_car_info_3_layout);
        Intent i;
        PendingIntent pi;

            //列車路網
            i = new Intent(context, WidgetProviderCarInfo3.class);
            // onReceive switches only on this action string, so it must match a case label
            // exactly, including case.
            i.setAction("TRAINMAP_WIDGET_ACTION");
            // The widget id travels with the tap, but onReceive never reads it.
            i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            // Storing the intent's own URI form as its data makes each intent differ by action and
            // widget id. Intent.filterEquals then treats them as distinct. Example: widgets 7 and
            // 9 both use request code 0 for this button, and only the data URI, which contains 7
            // or 9, keeps their PendingIntents apart.
            i.setData(Uri.parse(i.toUri(Intent.URI_INTENT_SCHEME)));
            // Request codes 0 to 3 give each button its own PendingIntent. Apps targeting Android
            // 12 or later must state a mutability flag, and FLAG_IMMUTABLE fits because nothing
            // fills in this intent later.
            pi = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(R.id.icon_train_map_icon_bt, pi);

            //車站服務資訊(搭車時間、票價查詢)
            i = new Intent(context, WidgetProviderCarInfo3.class);
            i.setAction("SERVICE_TIME_TICKET_WIDGET_ACTION");
            i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            i.setData(Uri.parse(i.toUri(Intent.URI_INTENT_SCHEME)));
            // Request code 1 keeps this button separate from the train-map one. Case order in
            // onReceive does not follow button order, which is fine because dispatch goes by
            // action.
            pi = PendingIntent.getBroadcast(context, 1, i, PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(R.id.icon_fareinquiry_triptime_icon_bt, pi);

            //月台資訊
            i = new Intent(context, WidgetProviderCarInfo3.class);
            i.setAction("DYNAMIC20_INFO_WIDGET_ACTION");
            i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            i.setData(Uri.parse(i.toUri(Intent.URI_INTENT_SCHEME)));
            pi = PendingIntent.getBroadcast(context, 2, i, PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(R.id.icon_dynamic20_icon_bt, pi);

            //車站異常通知
            i = new Intent(context, WidgetProviderCarInfo3.class);
            i.setAction("STNOTIFICATION_WIDGET_ACTION");
            i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            i.setData(Uri.parse(i.toUri(Intent.URI_INTENT_SCHEME)));
            pi = PendingIntent.getBroadcast(context, 3, i, PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(R.id.icon_alert_icon_bt, pi);

            // Pushes the finished views to the widget host; the click wiring only takes effect
            // once this call is made.
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }


    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        // A resize or other options change rebuilds only the affected widget and reattaches all
        // four click intents.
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

        // The base class handles the framework's own widget broadcasts and routes them to
        // onUpdate, onEnabled and the like. Those actions match no case below, so they start
        // nothing here.
        super.onReceive(context, intent);

        // Example: tapping the fare button on widget 7 delivers SERVICE_TIME_TICKET_WIDGET_ACTION.
        // The last case runs, and the opened screen receives WIDGET_TO_APP set to that same
        // string.
        switch (intent.getAction()) {
            case "TRAINMAP_WIDGET_ACTION":
                    Bundle bundle_TRAINMAP_WIDGET_ACTION = new Bundle();
                    // The extra's value repeats the action name, so the receiving activity can
                    // tell which button was pressed.
                    bundle_TRAINMAP_WIDGET_ACTION.putString("WIDGET_TO_APP", "TRAINMAP_WIDGET_ACTION");

                    // If Welcome has initialized, the app is treated as running and
                    // Main_2024Activity opens directly. Otherwise Welcome starts, carrying the
                    // same bundle.
                    if (Welcome.isInitialized()) // App running
                    {
                        Intent mainService = new Intent(context, Main_2024Activity.class);
                        mainService.putExtras(bundle_TRAINMAP_WIDGET_ACTION);
                        // NEW_TASK is required because a broadcast receiver's context is not an
                        // activity. CLEAR_TOP removes activities above an existing instance of the
                        // target in its task, so that instance comes forward.
                        mainService.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(mainService);
                    }else // App didn't run yet
                    {
                        Intent mainService = new Intent(context, Welcome.class);
                        mainService.putExtras(bundle_TRAINMAP_WIDGET_ACTION);
                        mainService.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(mainService);
                    }

                    bundle_TRAINMAP_WIDGET_ACTION.clear();
                    break;
            // Same launch logic as the train-map case; only the WIDGET_TO_APP value differs.
            case "DYNAMIC20_INFO_WIDGET_ACTION":
                Bundle bundle_DYNAMIC20_INFO_WIDGET_ACTION = new Bundle();
                bundle_DYNAMIC20_INFO_WIDGET_ACTION.putString("WIDGET_TO_APP", "DYNAMIC20_INFO_WIDGET_ACTION");

                if (Welcome.isInitialized()) // App running
                {
                    Intent mainService = new Intent(context, Main_2024Activity.class);
                    mainService.putExtras(bundle_DYNAMIC20_INFO_WIDGET_ACTION);
                    mainService.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(mainService);
                }else // App didn't run yet
                {
                    Intent mainService = new Intent(context, Welcome.class);
                    mainService.putExtras(bundle_DYNAMIC20_INFO_WIDGET_ACTION);
                    mainService.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(mainService);
                }

                bundle_DYNAMIC20_INFO_WIDGET_ACTION.clear();
                break;
            case "STNOTIFICATION_WIDGET_ACTION":
                Bundle bundle_STNOTIFICATION_WIDGET_ACTION = new Bundle();
                bundle_STNOTIFICATION_WIDGET_ACTION.putString("WIDGET_TO_APP", "STNOTIFICATION_WIDGET_ACTION");

                if (Welcome.isInitialized()) // App running
                {
                    Intent mainService = new Intent(context, Main_2024Activity.class);
                    mainService.putExtras(bundle_STNOTIFICATION_WIDGET_ACTION);
                    mainService.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(mainService);
                }else // App didn't run yet
                {
                    Intent mainService = new Intent(context, Welcome.class);
                    mainService.putExtras(bundle_STNOTIFICATION_WIDGET_ACTION);
                    mainService.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(mainService);
                }

                bundle_STNOTIFICATION_WIDGET_ACTION.clear();
                break;
            case "SERVICE_TIME_TICKET_WIDGET_ACTION":
                Bundle bundle_SERVICE_TIME_TICKET_WIDGET_ACTION = new Bundle();
                bundle_SERVICE_TIME_TICKET_WIDGET_ACTION.putString("WIDGET_TO_APP", "SERVICE_TIME_TICKET_WIDGET_ACTION");

                if (Welcome.isInitialized()) // App running
                {
                    Intent mainService = new Intent(context, Main_2024Activity.class);
                    mainService.putExtras(bundle_SERVICE_TIME_TICKET_WIDGET_ACTION);
                    mainService.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(mainService);
                }else // App didn't run yet
                {
                    Intent mainService = new Intent(context, Welcome.class);
                    mainService.putExtras(bundle_SERVICE_TIME_TICKET_WIDGET_ACTION);
                    mainService.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(mainService);
                }

                bundle_SERVICE_TIME_TICKET_WIDGET_ACTION.clear();
                break;
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            updateWidgetViews(context, appWidgetManager, appWidgetId);
        }
    }
}
