/*
 * Starts activities for moving around the app, for the member-only coupon page, for bike-station
 * pages and for external deep links. Most helpers build an explicit Intent for a target class. The
 * WithAction and MainPage variants also set an action and then finish the calling activity.
 */
package tw.com.callanex.isf.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;

import tw.com.callanex.isf.Inner4OuterLink;
import tw.com.callanex.isf.MyFavoriteState;
import tw.com.callanex.isf.member.AddMemberActivity2024;
import tw.com.callanex.isf.ubike.UBikeActivity2024;

public class IntentUtil {
    private static final String TAG = IntentUtil.class.getSimpleName();

    public static Intent getLaunchAppIntent(Context context, String app) {
        return context.getPackageManager().getLaunchIntentForPackage(app);
    }

    public static void goAppCouponActivity(Activity mActivity) {
        try {
            // The coupon event is logged first, then membership decides between opening
            // Inner4OuterLink with Type and from extras or showing the member-only prompt that
            // leads to AddMemberActivity2024. Any exception, including one from the log call, is
            // caught and logged.
            SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "acct_coupon", null);
            if (TrtcUtil.isMember(mActivity)) {
                Bundle bundle = new Bundle();
                bundle.putString("Type", "更多優惠券");
                bundle.putString("from", "account");
                goAppInnerPage(mActivity, Inner4OuterLink.class, bundle);
            } else {
                TrtcUtil.showMemberExclusive(mActivity, "此為會員專屬，請先加入/登入會員後再點選活動，謝謝。", AddMemberActivity2024.class);
            }
        } catch (Exception e) {
            Log.e(TAG, "goAppCouponActivity error: " + Log.getStackTraceString(e));
        }
    }

    public static void goAppInnerPage(Context context, Class<?> tClass, Bundle bundle) {
        Intent intent = new Intent();
        // CLEAR_TOP brings an existing instance of the target forward and removes the activities
        // above it. NEW_TASK lets a context that is not an Activity start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(context, tClass);
        if(bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static void goAppInnerPage(Context context, Class<?> targetClass) {
        Intent targetIntent = new Intent();
        targetIntent.setClass(context, targetClass);
        context.startActivity(targetIntent);
    }

    public static void goAppInnerPageWithAction(Context context, Class<?> targetClass, String action){
        Intent targetIntent = new Intent(context, targetClass);
        targetIntent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        targetIntent.setAction(action);
        // startActivity runs before the cast, so a context that is not an Activity still launches
        // the target and then throws ClassCastException.
        context.startActivity(targetIntent);
        ((Activity) context).finish();
    }

    public static void goAppMainPage(Context context, Class<?> targetClass, String action, Bundle b){
        Intent targetIntent = new Intent(context, targetClass);
        targetIntent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        targetIntent.setAction(action);
        if(b != null)    targetIntent.putExtras(b);
        // Same order as goAppInnerPageWithAction: the target starts before the cast, so the
        // context must be an Activity for the finish to succeed.
        context.startActivity(targetIntent);
        ((Activity) context).finish();
    }

    public static void goAppMainPage(Context context, Class<?> targetClass, String action) {
        Intent targetIntent = new Intent(context, targetClass);
        targetIntent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        targetIntent.setAction(action);
        context.startActivity(targetIntent);
        ((Activity) context).finish();
    }

    public static void goAppUBikeActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, UBikeActivity2024.class);
        // bundle must not be null; any of these keys missing from it is passed on as a null extra.
        intent.putExtra("stationId", bundle.getString("stationId"));
        intent.putExtra("stationName", bundle.getString("stationName"));
        intent.putExtra("ubikeVersion", bundle.getString("ubikeVersion"));
        context.startActivity(intent);
    }

    public static void goToBrowserLink(Context context, String deepLink){
        try {
            // URI_INTENT_SCHEME turns intent: URIs into a full Intent whose component and selector
            // could name any activity. Clearing both and adding BROWSABLE means only activities
            // that accept browsable links can handle it.
            Intent intent = Intent.parseUri(deepLink, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            if(!(context instanceof ContextThemeWrapper)){
                // Activities are ContextThemeWrapper subclasses; other contexts need NEW_TASK.
                // setFlags replaces any flags parsed from the URI.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }catch (Exception e){
            // Parse errors, and ActivityNotFoundException when no handler matches, end here.
            Log.e(TAG, "goToBrowserLink error: " + Log.getStackTraceString(e));
        }
    }
}
