/*
 * Home-screen widget provider with four icon buttons, each of which sends a broadcast back to this
 * same class; onReceive then turns the broadcast's action into a launch of the app. Buttons are
 * bound in two places: updateWidgetById binds them for one widget id when the system asks for an
 * update or the widget's options change, and refreshWidget rebinds them for every instance of the
 * provider on each broadcast received. The started activity gets the action string under the
 * WIDGET_TO_APP extra, and is Main_2021Activity when Welcome reports it is initialized, otherwise
 * Welcome.
 */
package tw.com.callanex.isf.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RemoteViews;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Main_2021Activity;
import tw.com.callanex.isf.Welcome;

public class WidgetProviderMemberInfo extends AppWidgetProvider {

    /**
     * Written only by updateWidgetById, holding the views built for the widget id of the latest
     * call; each call replaces it before use.
     */
    RemoteViews remoteViews;

    /**
     * Rebuilds the four button bindings and pushes them to every placed instance of this provider
     * at once, through the ComponentName overload of updateAppWidget. Unlike updateWidgetById,
     * these intents carry no widget id, so one set of four PendingIntents serves all instances.
     */
    private void refreshWidget(Context context) {
        SharedPreferences shareData = context.getSharedPreferences("SetBadge", Context.MODE_PRIVATE);
        String lv = shareData.getString("LV", "0");
        boolean hasMessage = shareData.getBoolean("1280", false);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.widget_icon_member_info_layout);

        Intent couponIntent = new Intent(context, WidgetProviderMemberInfo.class);
        couponIntent.setAction("COUPON_WIDGET_ACTION");
        // Putting the intent's own URI form into its data makes intents differ whenever action,
        // component or extras differ, because PendingIntent matching compares data and action but
        // ignores extras; together with request codes 0 to 3, this keeps the four button
        // PendingIntents apart.
        couponIntent.setData(Uri.parse(couponIntent.toUri(Intent.URI_INTENT_SCHEME)));
        view.setOnClickPendingIntent(R.id.icon_coupon_icon_bt, PendingIntent.getBroadcast(context, 0, couponIntent, PendingIntent.FLAG_IMMUTABLE));

        Intent lostPropertyIntent = new Intent(context, WidgetProviderMemberInfo.class);
        lostPropertyIntent.setAction("LOSTPROPERTY_WIDGET_ACTION");
        lostPropertyIntent.setData(Uri.parse(lostPropertyIntent.toUri(Intent.URI_INTENT_SCHEME)));
        view.setOnClickPendingIntent(R.id.icon_daily_lottery_icon_bt, PendingIntent.getBroadcast(context, 1, lostPropertyIntent, PendingIntent.FLAG_IMMUTABLE));

        Intent myCardIntent = new Intent(context, WidgetProviderMemberInfo.class);
        myCardIntent.setAction("MYCARD_WIDGET_ACTION");
        myCardIntent.setData(Uri.parse(myCardIntent.toUri(Intent.URI_INTENT_SCHEME)));
        view.setOnClickPendingIntent(R.id.icon_my_card_icon_bt, PendingIntent.getBroadcast(context, 2, myCardIntent, PendingIntent.FLAG_IMMUTABLE));

        Intent metroShopIntent = new Intent(context, WidgetProviderMemberInfo.class);
        metroShopIntent.setAction("METROSHOP_WIDGET_ACTION");
        metroShopIntent.setData(Uri.parse(metroShopIntent.toUri(Intent.URI_INTENT_SCHEME)));
        view.setOnClickPendingIntent(R.id.icon_metroshop_icon_bt, PendingIntent.getBroadcast(context, 3, metroShopIntent, PendingIntent.FLAG_IMMUTABLE));

        appWidgetManager.updateAppWidget(new ComponentName(context, WidgetProviderMemberInfo.class), view);
    }

    // 觸發小工具畫面更新，並預設會帶入系統預設的「小工具ID（appWidgetId）」
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // An empty id array updates nothing; each id gets its own RemoteViews from
        // updateWidgetById.
        for (int appWidgetId: appWidgetIds) {
            updateWidgetById(context, appWidgetManager, appWidgetId);
        }
    }

    //第一次放置
    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    // 小工具按鈕點擊事件監聽
    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class dispatches the standard widget broadcasts, such as update, enabled,
        // disabled and options changed, to the callbacks in this class, so it must run before the
        // custom actions are handled.
        super.onReceive(context, intent);

        // Runs for every broadcast, system ones included, so each button press also rebinds the
        // buttons on all instances before any activity is started.
        refreshWidget(context);
        String action = intent.getAction();
        Bundle bundle;
        // String switch compared with equals: BADGE_WIDGET_ACTION and the four button actions each
        // start the app, and any other action, such as the system widget broadcasts already
        // handled by super, falls to default and does nothing more.
        switch (action) {
            case "BADGE_WIDGET_ACTION":
                bundle = new Bundle();
                bundle.putString("WIDGET_TO_APP", "BADGE_WIDGET_ACTION");
                // Target chosen by Welcome.isInitialized(): Main_2021Activity when true, otherwise
                // the Welcome activity; every case below repeats this choice.
                Intent appBadgeIntent;
                //判斷程式是否開啟
                if(Welcome.isInitialized()) {
                    appBadgeIntent = new Intent(context, Main_2021Activity.class);
                } else {
                    appBadgeIntent = new Intent(context, Welcome.class);
                }
                appBadgeIntent.putExtras(bundle);
                // NEW_TASK is required because the context here is the receiver's, not an
                // activity, and starting an activity from a non-activity context needs it;
                // CLEAR_TOP finishes any activities above an existing instance of the target in
                // that task, so that instance comes to the front.
                appBadgeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(appBadgeIntent);
                bundle.clear();
                break;
            case "COUPON_WIDGET_ACTION":
                bundle = new Bundle();
                // The action is forwarded unchanged, so a coupon tap, for example, starts the app
                // with WIDGET_TO_APP = COUPON_WIDGET_ACTION.
                bundle.putString("WIDGET_TO_APP", "COUPON_WIDGET_ACTION");
                Intent appCouponIntent;
                //判斷程式是否開啟
                if(Welcome.isInitialized()) {
                    appCouponIntent = new Intent(context, Main_2021Activity.class);
                } else {
                    appCouponIntent = new Intent(context, Welcome.class);
                }
                appCouponIntent.putExtras(bundle);
                appCouponIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(appCouponIntent);
                bundle.clear();
                break;
            case "LOSTPROPERTY_WIDGET_ACTION":
                bundle = new Bundle();
                bundle.putString("WIDGET_TO_APP", "LOSTPROPERTY_WIDGET_ACTION");
                Intent appLostPropertyIntent;
                //判斷程式是否開啟
                if(Welcome.isInitialized()) {
                    appLostPropertyIntent = new Intent(context, Main_2021Activity.class);
                } else {
                    appLostPropertyIntent = new Intent(context, Welcome.class);
                }
                appLostPropertyIntent.putExtras(bundle);
                appLostPropertyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(appLostPropertyIntent);
                bundle.clear();
                break;
            case "MYCARD_WIDGET_ACTION":
                bundle = new Bundle();
                bundle.putString("WIDGET_TO_APP", "MYCARD_WIDGET_ACTION");
                Intent appMyCardIntent;
                //判斷程式是否開啟
                if(Welcome.isInitialized()) {
                    appMyCardIntent = new Intent(context, Main_2021Activity.class);
                } else {
                    appMyCardIntent = new Intent(context, Welcome.class);
                }
                appMyCardIntent.putExtras(bundle);
                appMyCardIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(appMyCardIntent);
                bundle.clear();
                break;
            case "METROSHOP_WIDGET_ACTION":
                bundle = new Bundle();
                bundle.putString("WIDGET_TO_APP", "METROSHOP_WIDGET_ACTION");
                Intent appMetroShopIntent;
                //判斷程式是否開啟
                if(Welcome.isInitialized()) {
                    appMetroShopIntent = new Intent(context, Main_2021Activity.class);
                } else {
                    appMetroShopIntent = new Intent(context, Welcome.class);
                }
                appMetroShopIntent.putExtras(bundle);
                appMetroShopIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(appMetroShopIntent);
                bundle.clear();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }

    /**
     * Binds the four buttons for a single widget id and pushes them to only that instance. The id
     * is put into each intent before its URI is taken for setData, so the data differs per id, and
     * two instances get separate PendingIntents even though the request codes 0 to 3 repeat. With
     * FLAG_IMMUTABLE and no update flag, a matching PendingIntent that already exists would be
     * reused as it is.
     */
    private void updateWidgetById(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_icon_member_info_layout);

        Intent couponIntent = new Intent(context, WidgetProviderMemberInfo.class);
        couponIntent.setAction("COUPON_WIDGET_ACTION");
        couponIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        couponIntent.setData(Uri.parse(couponIntent.toUri(Intent.URI_INTENT_SCHEME)));
        PendingIntent couponPending = PendingIntent.getBroadcast(context, 0, couponIntent, PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.icon_coupon_icon_bt, couponPending);

        Intent lostPropertyIntent = new Intent(context, WidgetProviderMemberInfo.class);
        lostPropertyIntent.setAction("LOSTPROPERTY_WIDGET_ACTION");
        lostPropertyIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        lostPropertyIntent.setData(Uri.parse(lostPropertyIntent.toUri(Intent.URI_INTENT_SCHEME)));
        PendingIntent lostPropertyPending = PendingIntent.getBroadcast(context, 1, lostPropertyIntent, PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.icon_daily_lottery_icon_bt, lostPropertyPending);

        Intent myCardIntent = new Intent(context, WidgetProviderMemberInfo.class);
        myCardIntent.setAction("MYCARD_WIDGET_ACTION");
        myCardIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        myCardIntent.setData(Uri.parse(myCardIntent.toUri(Intent.URI_INTENT_SCHEME)));
        PendingIntent myCardPending = PendingIntent.getBroadcast(context, 2, myCardIntent, PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.icon_my_card_icon_bt, myCardPending);

        Intent metroShopIntent = new Intent(context, WidgetProviderMemberInfo.class);
        metroShopIntent.setAction("METROSHOP_WIDGET_ACTION");
        metroShopIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        metroShopIntent.setData(Uri.parse(metroShopIntent.toUri(Intent.URI_INTENT_SCHEME)));
        PendingIntent metroShopPending = PendingIntent.getBroadcast(context, 3, metroShopIntent, PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.icon_metroshop_icon_bt, metroShopPending);

        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        // Rebuilds this instance's views from the same layout, whatever the new options are.
        updateWidgetById(context, appWidgetManager, appWidgetId);
    }

}
