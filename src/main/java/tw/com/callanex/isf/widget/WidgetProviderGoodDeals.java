/*
 * Builds a home-screen widget with four buttons, each of which opens the app at a chosen feature.
 * updateWidgetViews inflates the layout and binds each button to a broadcast PendingIntent aimed
 * back at this same provider. onUpdate and onAppWidgetOptionsChanged call it for each widget id. A
 * tap returns as a broadcast to onReceive, which matches the action, starts Main_2024Activity or
 * Welcome depending on Welcome.isInitialized(), and passes the action name in the
 * WIDGET_TO_APP extra. The action strings set on the buttons must equal the case labels in
 * onReceive, or the tap is silently dropped.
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

public class WidgetProviderGoodDeals extends AppWidgetProvider {
    /**
     * Overwritten on every updateWidgetViews call, so it holds only the layout last pushed, for
     * whichever widget id was handled last.
     */
    RemoteViews views;


    /**
     * Builds fresh RemoteViews for one widget id, wires all four buttons, then pushes the whole
     * layout, replacing what that widget showed before.
     */
    private void updateWidgetViews(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        views = new RemoteViews(context.getPackageName(), R.layout.widget_icon_good_deals_layout);

        //通知2024優惠劵
        Intent Coupon2024WidgetIntent = new Intent(context, WidgetProviderGoodDeals.class);
        Coupon2024WidgetIntent.setAction("COUPON_2024_WIDGET_ACTION");
        Coupon2024WidgetIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // Setting the intent's own URI as its data makes it distinct per widget id, because the
        // URI carries the appWidgetId extra. PendingIntent matching ignores extras but compares
        // data, so without this two widget instances would share one PendingIntent per request
        // code.
        Coupon2024WidgetIntent.setData(Uri.parse(Coupon2024WidgetIntent.toUri(Intent.URI_INTENT_SCHEME)));
        // Request codes 0 to 3 give one code per button. Without FLAG_UPDATE_CURRENT, an already
        // existing matching PendingIntent keeps the extras it was first created with.
        PendingIntent Coupon2024WidgetPendingIntent = PendingIntent.getBroadcast(context, 0, Coupon2024WidgetIntent, PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.icon_coupon_v2024_icon_bt, Coupon2024WidgetPendingIntent);

        //通知找折扣
        Intent GoDiscountWidgetIntent = new Intent(context, WidgetProviderGoodDeals.class);
        GoDiscountWidgetIntent.setAction("GO_DISCOUNT_WIDGET_ACTION");
        GoDiscountWidgetIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        GoDiscountWidgetIntent.setData(Uri.parse(GoDiscountWidgetIntent.toUri(Intent.URI_INTENT_SCHEME)));
        PendingIntent GoDiscountWidgetPendingIntent = PendingIntent.getBroadcast(context, 1, GoDiscountWidgetIntent, PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.icon_go_discount_icon_bt, GoDiscountWidgetPendingIntent);


        //通知找旅遊
        Intent GoTripWidgetIntent = new Intent(context, WidgetProviderGoodDeals.class);
        GoTripWidgetIntent.setAction("GO_TRIP_WIDGET_ACTION");
        GoTripWidgetIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        GoTripWidgetIntent.setData(Uri.parse(GoTripWidgetIntent.toUri(Intent.URI_INTENT_SCHEME)));
        PendingIntent GoTripWidgetPendingIntent = PendingIntent.getBroadcast(context, 2, GoTripWidgetIntent, PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.icon_go_trip_icon_bt, GoTripWidgetPendingIntent);

        //通知點數地圖
        Intent PointsMapWidgetIntent = new Intent(context, WidgetProviderGoodDeals.class);
        PointsMapWidgetIntent.setAction("POINTS_MAP_WIDGET_ACTION");
        PointsMapWidgetIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        PointsMapWidgetIntent.setData(Uri.parse(PointsMapWidgetIntent.toUri(Intent.URI_INTENT_SCHEME)));
        PendingIntent PointsMapWidgetPendingIntent = PendingIntent.getBroadcast(context, 3, PointsMapWidgetIntent, PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.icon_points_map_icon_bt, PointsMapWidgetPendingIntent);

        // The setOnClickPendingIntent calls above only record bindings in the RemoteViews; they
        // reach the home screen only through this call.
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    /**
     * Rebinds the buttons when the host reports new options, such as after the user resizes the
     * widget.
     */
    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        updateWidgetViews(context, appWidgetManager, appWidgetId);
    }

    /**
     * Both lifecycle hooks only defer to the base class; no shared state is set up or torn down
     * when the first widget is added or the last is removed.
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
     * Receives every id of this provider that needs refreshing; an empty array changes nothing.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            updateWidgetViews(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // The base call has to run first because it routes system widget broadcasts to onUpdate
        // and the other callbacks. Those actions then match no case below and leave the switch
        // untouched.
        super.onReceive(context, intent);
        final Intent launchIntent;
        switch (intent.getAction()) {

            case "COUPON_2024_WIDGET_ACTION":
                final Bundle bundleCoupon2024WidgetAction = new Bundle();
                bundleCoupon2024WidgetAction.putString("WIDGET_TO_APP", "COUPON_2024_WIDGET_ACTION");
                //判斷兩種情況 1.App有打開(走true) 2.App只有在背景運行(走false)
                if (Welcome.isInitialized()) {
                    launchIntent = new Intent(context, Main_2024Activity.class);
                } else {
                    launchIntent = new Intent(context, Welcome.class);
                }
                launchIntent.putExtras(bundleCoupon2024WidgetAction);
                // NEW_TASK is required because a receiver context has no activity task to launch
                // into. CLEAR_TOP removes activities stacked above an existing instance of the
                // target.
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launchIntent);
                // putExtras copied the entries into launchIntent, so clearing the local bundle
                // after the start does not change what the activity receives.
                bundleCoupon2024WidgetAction.clear();
                break;

            case "GO_DISCOUNT_WIDGET_ACTION":
                final Bundle bundleGetDiscount = new Bundle();
                bundleGetDiscount.putString("WIDGET_TO_APP", "GO_DISCOUNT_WIDGET_ACTION");
                //判斷兩種情況 1.App有打開(走true) 2.App只有在背景運行(走false)
                if (Welcome.isInitialized()) {
                    launchIntent = new Intent(context, Main_2024Activity.class);
                } else {
                    launchIntent = new Intent(context, Welcome.class);
                }
                launchIntent.putExtras(bundleGetDiscount);
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launchIntent);
                bundleGetDiscount.clear();
                break;

            case "GO_TRIP_WIDGET_ACTION":
                final Bundle bundleGoticket = new Bundle();
                bundleGoticket.putString("WIDGET_TO_APP", "GO_TRIP_WIDGET_ACTION");
                //判斷兩種情況 1.App有打開(走true) 2.App只有在背景運行(走false)
                if (Welcome.isInitialized()) {
                    launchIntent = new Intent(context, Main_2024Activity.class);
                } else {
                    launchIntent = new Intent(context, Welcome.class);
                }
                launchIntent.putExtras(bundleGoticket);
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launchIntent);
                bundleGoticket.clear();
                break;
            case "POINTS_MAP_WIDGET_ACTION":
                final Bundle bundlePointsMapWidget = new Bundle();
                bundlePointsMapWidget.putString("WIDGET_TO_APP", "POINTS_MAP_WIDGET_ACTION");
                //判斷兩種情況 1.App有打開(走true) 2.App只有在背景運行(走false)
                if (Welcome.isInitialized()) {
                    launchIntent = new Intent(context, Main_2024Activity.class);
                } else {
                    launchIntent = new Intent(context, Welcome.class);
                }
                launchIntent.putExtras(bundlePointsMapWidget);
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launchIntent);
                bundlePointsMapWidget.clear();
                break;
        }
    }

}
