/*
 * Groups small typed getters and setters over Android SharedPreferences, one nested class per
 * feature, where each pair uses the same file name and key so the getter returns what the setter
 * wrote. The first three groups wrap every access in try/catch, log failures and fall back to a
 * default. They save with commit(), which writes synchronously and reports success. MemberSetting
 * lets exceptions propagate and saves with apply(), which returns at once and writes in the
 * background. Only the access token goes through EncryptedSharedPreferences, whose master key
 * lives in the Android Keystore.
 */
package tw.com.callanex.isf.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.gomap.enumeration.GoMapRouteTypeEnum;

public final class SPUtils {
    private static final String TAG = SPUtils.class.getSimpleName();

    public static final class GoMapSetting {
        public static String getGoMapRouteType(Activity activity) {
            try {
                SharedPreferences sharedPreferences = activity.getSharedPreferences("gomap", Context.MODE_PRIVATE);
                // The default is the enum constant's name, so a route type that was never set
                // reads back as that name.
                String routeType = sharedPreferences.getString("route_type", GoMapRouteTypeEnum.TAIPEI_METRO.name());
                Log.d(TAG, "getGoMapRouteType: " + routeType);
                return routeType;
            } catch (Exception e) {
                Log.d(TAG, "getGoMapRouteType error: " + Log.getStackTraceString(e));
                return activity.getString(R.string.taipei_metro);
            }
        }

        public static void setGoMapRouteType(Activity activity, String routeTypeStr) {
            try {
                SharedPreferences.Editor editor = activity.getSharedPreferences("gomap", Context.MODE_PRIVATE).edit();
                editor.putString("route_type", routeTypeStr);
                // commit() blocks until the write finishes and returns false on failure, but the
                // result is only logged, so the caller never learns that a save failed.
                boolean isSuccess = editor.commit();
                Log.d(TAG, "setGoMapRouteType , isSuccess: " + isSuccess);
            } catch (Exception e) {
                Log.d(TAG, "setGoMapRouteType error: " + Log.getStackTraceString(e));
            }
        }
    }

    public static final class MetroCouponMallSetting {
        /**
         * An absent value or any exception reads as false, so the page counts as unread until
         * setPermissionPageRead(true) has been committed.
         */
        public static boolean isPermissionPageRead(Activity activity) {
            try {
                SharedPreferences sharedPreferences = activity.getSharedPreferences("metroCouponMall", Context.MODE_PRIVATE);
                boolean isPermissionPageRead = sharedPreferences.getBoolean("permission_page_read", false);
                return isPermissionPageRead;
            } catch (Exception e) {
                Log.d(TAG, "isPermissionPageRead error: " + Log.getStackTraceString(e));
                return false;
            }
        }

        public static void setPermissionPageRead(Activity activity, boolean value) {
            try {
                SharedPreferences.Editor editor = activity.getSharedPreferences("metroCouponMall", Context.MODE_PRIVATE).edit();
                editor.putBoolean("permission_page_read", value);
                boolean isSuccess = editor.commit();
                Log.d(TAG, "setPermissionPageRead , isSuccess: " + isSuccess);
            } catch (Exception e) {
                Log.d(TAG, "setPermissionPageRead error: " + Log.getStackTraceString(e));
            }
        }
    }

    public static final class MetroPointSetting {

        /**
         * Opens the encrypted "metropoint" file on every call and reads "access_token". It returns
         * the empty string both when no token is stored and when key creation, opening or
         * decryption fails, so callers cannot tell those cases apart.
         */
        public static String getAccessToken(Activity activity) {
            try {
                // getOrCreate returns the alias of an AES-256-GCM key in the Android Keystore and
                // creates the key on first use. The setter uses the same spec, so both sides reach
                // the same key.
                String masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
                // Key names are encrypted with AES256-SIV, which is deterministic so a lookup by
                // name still works, and values with AES256-GCM. These schemes must match the ones
                // used when the file was written, or reading fails.
                SharedPreferences sharedPreferences = EncryptedSharedPreferences.create("metropoint", masterKeyAlias, activity, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
                String accessToken = sharedPreferences.getString("access_token", "");
                return accessToken;
            } catch (Exception e) {
                Log.d(TAG, "getAccessToken error: " + Log.getStackTraceString(e));
                return "";
            }
        }

        public static void setAccessToken(Activity activity, String value) {
            try {
                String masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
                SharedPreferences.Editor editor = EncryptedSharedPreferences.create("metropoint", masterKeyAlias, activity, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM).edit();
                editor.putString("access_token", value);
                boolean isSuccess = editor.commit();
                Log.d(TAG, "setAccessToken , isSuccess: " + isSuccess);
            } catch (Exception e) {
                Log.d(TAG, "setAccessToken error: " + Log.getStackTraceString(e));
            }
        }

        public static boolean isFirstTimeSetupPin(Activity activity) {
            try {
                SharedPreferences sharedPreferences = activity.getSharedPreferences("metropoint", Context.MODE_PRIVATE);
                // The default is true, and the catch also returns true, so the first-time PIN flow
                // keeps running until setFirstTimeSetupPin(false) has been committed.
                boolean isFirstTime = sharedPreferences.getBoolean("first_time_setup_pin", true);
                return isFirstTime;
            } catch (Exception e) {
                Log.d(TAG, "isFirstTimeSetupPin error: " + Log.getStackTraceString(e));
                return true;
            }
        }

        public static void setFirstTimeSetupPin(Activity activity, boolean value) {
            try {
                SharedPreferences.Editor editor = activity.getSharedPreferences("metropoint", Context.MODE_PRIVATE).edit();
                editor.putBoolean("first_time_setup_pin", value);
                boolean isSuccess = editor.commit();
                Log.d(TAG, "setFirstTimeSetupPin , isSuccess: " + isSuccess);
            } catch (Exception e) {
                Log.d(TAG, "setFirstTimeSetupPin error: " + Log.getStackTraceString(e));
            }
        }
    }

    /**
     * These methods take any Context and do not catch exceptions, so a failure reaches the caller.
     * They save with apply(), which updates the in-memory values at once and writes to disk later.
     */
    public static final class MemberSetting {

        // 取得最後查詢會員資料的時間
        public static String getLastQueryMebDataTime(Context context) {
            // The stored value is System.currentTimeMillis() as a decimal string, written by
            // setLastQueryMebDataTime. The empty string means never set or cleared, so check for
            // it before parsing.
            return context.getSharedPreferences("mebData",
                    Context.MODE_PRIVATE).getString("last_query_meb_data",
                    "");
        }

        public static void setLastQueryMebDataTime(Context context) {
            context.getSharedPreferences("mebData", Context.MODE_PRIVATE).edit()
                    .putString("last_query_meb_data",
                            String.valueOf(System.currentTimeMillis())).apply();
        }

        /**
         * Writes an empty string rather than removing the key, and that reads back the same as the
         * getter's default.
         */
        public static void clearLastQueryMebDataTime(Context context) {
            context.getSharedPreferences("mebData", Context.MODE_PRIVATE).edit()
                    .putString("last_query_meb_data", "").apply();
        }

        /**
         * The notification and marquee flags share the "SetupItem" file, and both read as true
         * until they are set.
         */
        public static void setReceiveNotification(Context context, boolean on) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("SetupItem",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("receive_notification", on).apply();
        }

        public static void setShowMarquee(Context context, boolean on) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("SetupItem",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // This key literal must stay identical to the one in isShowMarquee, or the flag always
            // reads its default of true.
            editor.putBoolean("顯示跑馬燈資訊", on).apply();
        }

        public static boolean isReceiveNotification(Context context) {
            return context.getSharedPreferences("SetupItem",
                    Context.MODE_PRIVATE).getBoolean("receive_notification", true);
        }

        public static boolean isShowMarquee(Context context) {
            return context.getSharedPreferences("SetupItem",
                    Context.MODE_PRIVATE).getBoolean("顯示跑馬燈資訊", true);
        }
    }
}
