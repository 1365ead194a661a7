/*
 * Runs a four-button widget whose taps open the app rather than any URL directly. refreshWidget
 * binds each button to a broadcast back to this provider, tagged with an action string and the
 * widget id. onReceive launches Main_2021Activity, or Welcome when it is not initialized, and
 * hands over only the action name under WIDGET_TO_APP. None of its four action strings is used by
 * the other providers in this package.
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
* Widget主頁_連結網頁
* */
public class WidgetProviderLinktoWeb extends AppWidgetProvider {
    /**
     * Rebuilding after a resize keeps the four click bindings attached, since the host replaces
     * the layout with the new RemoteViews.
     */
    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        refreshWidget(context, appWidgetManager, appWidgetId);
    }

    /**
     * Request codes 0 to 3 are distinct within this layout, and the explicit provider class keeps
     * them apart from the same codes used by the other widgets. The actions set here must match
     * the case labels in onReceive for a tap to open anything.
     */
    private void refreshWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_icon_linkweb_info_layout);

        Intent BtResortIntent = new Intent(context, WidgetProviderLinktoWeb.class);
        BtResortIntent.setAction("BTRESORT_WIDGET_ACTION");
        BtResortIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // PendingIntent matching ignores extras but compares data, so encoding the intent into its
        // data URI keeps a PendingIntent per widget id. Without it, a second placed copy would
        // reuse the first copy's PendingIntent and its id.
        BtResortIntent.setData(Uri.parse(BtResortIntent.toUri(Intent.URI_INTENT_SCHEME)));
        // FLAG_IMMUTABLE prevents the host from modifying the intent, and current Android versions
        // require the mutability to be stated.
        PendingIntent BtResortPending = PendingIntent.getBroadcast(context, 0, BtResortIntent, PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.icon_btresort_icon_bt, BtResortPending);

        Intent ECouponIntent = new Intent(context, WidgetProviderLinktoWeb.class);
        ECouponIntent.setAction("ECOUPON_WIDGET_ACTION");
        ECouponIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        ECouponIntent.setData(Uri.parse(ECouponIntent.toUri(Intent.URI_INTENT_SCHEME)));
        PendingIntent ECouponPending = PendingIntent.getBroadcast(context, 1, ECouponIntent, PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.icon_ecoupon_icon_bt, ECouponPending);

        Intent GondolaIntent = new Intent(context, WidgetProviderLinktoWeb.class);
        GondolaIntent.setAction("GONDOLA_WIDGET_ACTION");
        GondolaIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        GondolaIntent.setData(Uri.parse(GondolaIntent.toUri(Intent.URI_INTENT_SCHEME)));
        PendingIntent GondolaPending = PendingIntent.getBroadcast(context, 2, GondolaIntent, PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.icon_gondola_icon_bt, GondolaPending);

        Intent TcapIntent = new Intent(context, WidgetProviderLinktoWeb.class);
        TcapIntent.setAction("TCAPONEDAY_WIDGET_ACTION");
        TcapIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        TcapIntent.setData(Uri.parse(TcapIntent.toUri(Intent.URI_INTENT_SCHEME)));
        PendingIntent TcapPending = PendingIntent.getBroadcast(context, 3, TcapIntent, PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.icon_tcap_oneday_icon_bt, TcapPending);

        // The views only reach the home screen once this call hands them to the host for this id.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    /**
     * Both instance-lifecycle hooks only defer to the base class.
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
     * Framework widget broadcasts are routed by super.onReceive and then match no case here; only
     * the four button actions launch the app.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        switch (intent.getAction()) {
            case "BTRESORT_WIDGET_ACTION":
                Bundle BT_Resort_Data = new Bundle();
                BT_Resort_Data.putString("WIDGET_TO_APP", "BTRESORT_WIDGET_ACTION");
                Intent appBtResortIntent;
                // Welcome.isInitialized picks the entry activity; when it returns false Welcome
                // opens first with the same extra.
                if(Welcome.isInitialized()){
                    appBtResortIntent = new Intent(context,Main_2021Activity.class);
                }else{
                    appBtResortIntent = new Intent(context,Welcome.class);
                }
                appBtResortIntent.putExtras(BT_Resort_Data);
                // NEW_TASK is mandatory when starting an activity from a receiver context;
                // CLEAR_TOP finishes activities above an existing instance of the target.
                appBtResortIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(appBtResortIntent);
                // Clearing the bundle after putExtras does not alter the launched intent, which
                // already holds its own copy of the mapping.
                BT_Resort_Data.clear();
                break;

            case "ECOUPON_WIDGET_ACTION":
                Bundle ECoupon_Data = new Bundle();
                ECoupon_Data.putString("WIDGET_TO_APP", "ECOUPON_WIDGET_ACTION");
                Intent appECouponIntent;
                if(Welcome.isInitialized()){
                    appECouponIntent = new Intent(context,Main_2021Activity.class);
                }else{
                    appECouponIntent = new Intent(context,Welcome.class);
                }
                appECouponIntent.putExtras(ECoupon_Data);
                appECouponIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(appECouponIntent);
                ECoupon_Data.clear();
                break;
            case "GONDOLA_WIDGET_ACTION":
                Bundle GondolaData = new Bundle();
                GondolaData.putString("WIDGET_TO_APP", "GONDOLA_WIDGET_ACTION");
                Intent appGondolaIntent;
                if(Welcome.isInitialized()){
                    appGondolaIntent = new Intent(context,Main_2021Activity.class);
                }else{
                    appGondolaIntent = new Intent(context,Welcome.class);
                }
                appGondolaIntent.putExtras(GondolaData);
                appGondolaIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(appGondolaIntent);
                GondolaData.clear();
                break;
            case "TCAPONEDAY_WIDGET_ACTION":
                Bundle TcaponedayData = new Bundle();
                TcaponedayData.putString("WIDGET_TO_APP", "TCAPONEDAY_WIDGET_ACTION");
                Intent appTcapIntent;
                if(Welcome.isInitialized()){
                    appTcapIntent = new Intent(context,Main_2021Activity.class);
                }else{
                    appTcapIntent = new Intent(context,Welcome.class);
                }
                appTcapIntent.putExtras(TcaponedayData);
                appTcapIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(appTcapIntent);
                TcaponedayData.clear();
                break;
        }
    }

    /**
     * Refreshes each id passed in; an empty array leaves every widget as it was.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            refreshWidget(context, appWidgetManager, appWidgetId);
        }
    }
}
