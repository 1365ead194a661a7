/*
 * Handles SYNC_RESULT broadcasts in several steps. It drops any broadcast whose reqId is not newer
 * than the last one handled. It re-sends the extras under a local action for on-screen updates.
 * When the "ok" extra is false or absent, it asks TrainFetchService to show its end notification,
 * and then it briefly holds a partial wake lock. lastReqId is static, so all receiver instances in
 * the process share it, and it starts at -1 in each new process.
 */
package tw.com.callanex.isf.NextStationReminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * CoreSyncReceiver，統一處理 TrainFetchService(Core) 主動廣播回來的 SYNC_RESULT。
 * - 防重複（已處理過或較舊的 reqId 不再處理）
 * - 轉送 LocalBroadcast 給前台 Activity/畫面更新
 * - 若同步失敗，請 TrainFetchService 顯示結束通知
 * - 短暫拿一次 WakeLock
 */

public class CoreSyncReceiver extends BroadcastReceiver {
    private static final String TAG = "CoreSyncReceiver";

    // 防重複：同一個 reqId 只處理一次
    private static long lastReqId = -1;

    // WakeLock 預設時間
    private static final long WAKE_LOCK_TIMEOUT_MS = 2500;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!isSyncResult(intent)) return;

        long reqId = intent.getLongExtra("reqId", -1);
        if (isDuplicate(reqId)) {
            Log.d(TAG, "Dropping duplicate request: " + reqId);
            return;
        }
        // A missing reqId (-1) is not stored, so it never lowers the floor: after 5 then -1, a
        // reqId of 3 is still dropped.
        if (reqId != -1) lastReqId = reqId;

        forwardToLocalBroadcast(context, intent);       // 前景（Activity/畫面）立即更新
        showEndNotificationOnFailure(context, intent);   // 同步失敗時顯示結束通知
        acquireWakeLock(context);
    }

    private boolean isSyncResult(Intent intent) {
        return intent != null && "SYNC_RESULT".equals(intent.getAction());
    }

    private boolean isDuplicate(long reqId) {
        // Example: with lastReqId 7, reqId 7 or 5 is dropped and 8 is handled; -1 is never treated
        // as a duplicate.
        return reqId != -1 && reqId <= lastReqId;
    }

    private void forwardToLocalBroadcast(Context context, Intent srcIntent) {
        Intent localIntent = new Intent("tw.com.callanex.is.android05.SYNC_RESULT.LOCAL");
        // Extras are copied as they are, so listeners of the local action read the same keys, such
        // as reqId and ok.
        if (srcIntent.getExtras() != null) {
            localIntent.putExtras(srcIntent.getExtras());
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(localIntent);
        Log.d(TAG, "Forwarded to LocalBroadcast: reqId=" + srcIntent.getLongExtra("reqId", -1));
    }

    private void showEndNotificationOnFailure(Context context, Intent srcIntent) {
        // A missing "ok" extra reads as false, so it is treated as a failure.
        boolean ok = srcIntent.getBooleanExtra("ok", false);
        if (!ok) {
            Log.i(TAG, "Sync failed, requesting service to show end notification");
            Intent i = new Intent(context, TrainFetchService.class)
                    .setAction("tw.com.callanex.is.android05.ACTION_UPDATE_NOTIFICATION_END");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // A service started this way must call startForeground soon after starting, under
                // the platform's foreground-service rules.
                context.startForegroundService(i);
            } else {
                context.startService(i);
            }
        }
    }

    private void acquireWakeLock(Context context) {
        try {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (pm != null) {
                // Nothing releases this lock explicitly; the timeout given to acquire frees it
                // after 2500 ms, and each broadcast takes a new one.
                PowerManager.WakeLock wl = pm.newWakeLock(
                        PowerManager.PARTIAL_WAKE_LOCK, "NextStationReminder:SyncWakeLock");
                wl.acquire(WAKE_LOCK_TIMEOUT_MS);
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to acquire wake lock", e);
        }
    }
}
