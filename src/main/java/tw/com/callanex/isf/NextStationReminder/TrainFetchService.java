/*
 * Runs as a foreground service that polls a train-timetable endpoint on a single-thread scheduler
 * and turns each reply into a next-station broadcast and notification. Activities drive it through
 * the static start, updateJson and stop helpers, which send intents that onStartCommand copies
 * into the volatile url, requestJson and tsMillis fields. onCreate queues runFetchCycle at once,
 * and each cycle queues the next; a cycle calls fetch, which calls doRequest. The OkHttp callback
 * from doRequest then does one of three things: parses the body, queues a retry through
 * scheduleRetry on the same executor, or sends an error broadcast. The stopped flag and the
 * executor shutdown in onDestroy end both the cycle chain and any pending retries.
 */
package tw.com.callanex.isf.NextStationReminder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.NextStationReminder.activity.NextStationReminderMain;
import tw.com.callanex.isf.ticket.Station;
import tw.com.callanex.isf.util.SingleHttpClient;

/**
 * 依照提供的網址與請求內文(JSON)，每 BASE_INTERVAL_SEC 秒呼叫一次列車時刻 API。
 * - 排程發生例外時，下次間隔倍增（上限 MAX_BACKOFF_SEC）
 * - 支援重試：最多 MAX_RETRY 次，指數退避
 * - 取得下一站時廣播 ACTION_SYNC_RESULT 並更新「下一站提醒」通知
 * - 失敗時廣播 ACTION_SYNC_RESULT（ok=false）
 * <p>
 * 對外控制：
 * - start(context, url, json, tsMillis, trainNumber)
 * - updateJson(context, json)
 * - stop(context)
 */
public class TrainFetchService extends Service {
    /**
     * Normal gap between cycles, in seconds; runFetchCycle uses it again after every cycle in
     * which fetch does not throw.
     */
    private static final long BASE_INTERVAL_SEC = 30;
    /**
     * Caps the doubled delay in runFetchCycle: from 30 it goes 60, 120, 240, then 480 is cut to
     * 300 and stays there.
     */
    private static final long MAX_BACKOFF_SEC = 300;   // 最長 5 分鐘
    private static final MediaType MEDIA_JSON = MediaType.parse("application/json; charset=utf-8");
    // === Actions & Extras ===
    public static final String ACTION_START = "com.example.app.TRAIN_FETCH_START";
    /**
     * onStartCommand answers this with stopSelf and START_NOT_STICKY, and onDestroy then shuts the
     * executor down.
     */
    public static final String ACTION_STOP = "com.example.app.TRAIN_FETCH_STOP";
    /**
     * Handled in the same branch as ACTION_START, so either action can replace the URL, JSON body
     * and timestamp.
     */
    public static final String ACTION_UPDATE_JSON = "com.example.app.TRAIN_FETCH_UPDATE_JSON";

    /**
     * Extras read by onStartCommand; a null URL or JSON extra leaves the current value in place.
     */
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_JSON = "extra_json";
    public static final String EXTRA_TS_MS = "extra_ts_ms";
    /**
     * Put on the start intent by start; the response handler takes the train number from the
     * static TrainNumber field instead.
     */
    public static final String EXTRA_TRAIN_NUMBER = "extra_trainNumber";
    /**
     * Static and shared by the whole process, and empty until start assigns it; the success path
     * saves it with '/' turned into '-'.
     */
    public static String TrainNumber = "";
    // === Broadcast (App <-> UI 通訊) ===

    public static final String ACTION_SYNC_RESULT  = "SYNC_RESULT";

    public static final String ACTION_UPDATE_NOTIFICATION_END = "tw.com.callanex.is.android05.ACTION_UPDATE_NOTIFICATION_END";
    public static final String ACTION_SYNC_RESULT_LOCAL = "tw.com.callanex.is.android05.SYNC_RESULT.LOCAL";
    // === Notifications ===
    private static final String CHANNEL_ID = "train_fetch_channel";
    private static final int NOTIF_ID = 1002;
    /**
     * One client for all requests, with a 10 s connect and 15 s read timeout; a stalled call ends
     * in onFailure with a SocketTimeoutException, which isRetryable treats as retryable.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();
    /**
     * Process-wide counter that starts at 2000; each service instance takes the next value as its
     * notificationId, so a re-created service gets a new id.
     */
    private static final AtomicInteger EVENT_ID_GEN = new AtomicInteger(2000);
    /**
     * Opened in onCreate under the name REMINDER; a segment response stores key Reminder as
     * upper-cased line label, ':::' and train number, e.g. label bl with train 1/23 gives
     * 'BL:::1-23'.
     */
    SharedPreferences Reminder_SP;
    SharedPreferences.Editor ReminderEd_SP;

    // === Scheduling / Retry ===
    private ScheduledExecutorService executor;
    /**
     * Set only in onDestroy; runFetchCycle, doRequest and scheduleRetry check it so that no new
     * cycle, request or retry starts afterwards.
     */
    private volatile boolean stopped = false;
    // === Request Params ===
    private volatile String url;
    /**
     * Written on the main thread by onStartCommand and read on the executor thread by fetch;
     * volatile makes a new value visible to the next cycle.
     */
    private volatile String requestJson;
    /**
     * Stays null until an intent carries a positive timestamp; while null, fetch takes the current
     * time on each cycle, and after that the same value goes into every request header.
     */
    private volatile Long tsMillis;
    /**
     * Used by both the foreground sync notification and the next-station notification, so the
     * second replaces the first in place.
     */
    int notificationId = EVENT_ID_GEN.getAndIncrement();
    /**
     * Builds the ongoing notification passed to startForeground; tapping it opens
     * NextStationReminderMain. On API 26+ it must name CHANNEL_ID, so createNotificationChannel
     * has to run first.
     */
    private Notification buildSyncNotification(String text) {
        Intent openApp = new Intent(this, NextStationReminderMain.class);
        PendingIntent contentPi = PendingIntent.getActivity(
                this, 0, openApp,
                PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder b = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                ? new Notification.Builder(this, CHANNEL_ID)
                : new Notification.Builder(this);
        return b
                .setContentTitle("資料同步中")
                .setContentText(text)
                .setSmallIcon(android.R.drawable.stat_notify_sync)
                .setContentIntent(contentPi)                      // 點通知時開到指定 Activity
                .setOngoing(true)                                  // 前景通知常駐
                .build();
    }
        /**
         * Registers the low-importance channel; it runs in onCreate before startForeground because
         * both notifications on API 26+ are posted to CHANNEL_ID.
         */
        private void createNotificationChannel() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel ch = new NotificationChannel(
                        CHANNEL_ID, "資料同步", NotificationManager.IMPORTANCE_LOW);
                ch.setDescription("後台資料同步");
                NotificationManager nm = getSystemService(NotificationManager.class);
                if (nm != null) nm.createNotificationChannel(ch);
            }
        }

        /**
         * Keeps a missing station name from being printed as "null" in the notification text.
         */
        private static String nullToEmpty(String s) { return s == null ? "" : s; }

        // === Broadcast Helpers ===
        private void sendSuccessBroadcast(String stationID,String stationLabel,String direction, Boolean status) {
            // Sends within the app only, through LocalBroadcastManager, with ok=true, the next
            // station id, the raw segment label, the direction and the send time.
            Intent i = new Intent(ACTION_SYNC_RESULT);
            i.putExtra("ok", true);

            i.putExtra("status", status);
            i.putExtra("stationID", stationID);
            i.putExtra("stationLabel", stationLabel);
            i.putExtra("direction", direction);
            i.putExtra("ts", System.currentTimeMillis());
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(i);
        }

        /**
         * The failure counterpart: code is the HTTP status, -1 for network failures or -3 for
         * unexpected exceptions; raw is added only when it is non-null.
         */
        private void sendErrorBroadcast(String message, int code, String raw) {
            Intent i = new Intent(ACTION_SYNC_RESULT);
            i.putExtra("ok", false);
            i.putExtra("message", message);
            i.putExtra("code", code);
            if (raw != null) i.putExtra("raw", raw);
            i.putExtra("ts", System.currentTimeMillis());
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(i);
        }

        // === Scheduling with Backoff ===
        private void runFetchCycle(long backoffSec) {
            // Returning here without calling scheduleNext ends the chain of cycles for good.
            if (stopped) return;
            // Doubling happens only when fetch throws synchronously, because the request itself
            // completes later on OkHttp's threads. Any cycle that does not throw resets the gap to
            // 30 s.
            long nextDelaySec = BASE_INTERVAL_SEC;
            try {
                // 執行一次抓取（含重試）
                fetch();
            } catch (Throwable t) {
                nextDelaySec = Math.min(backoffSec * 2, MAX_BACKOFF_SEC);
            }
            // The same value is passed as both delay and backoff, so the next failure doubles from
            // the delay just used.
            scheduleNext(nextDelaySec, nextDelaySec);
        }

        /**
         * Attempts count up from 1; once attempt reaches MAX_RETRY, the callbacks send an error
         * broadcast instead of queuing another retry.
         */
        private void retryFetch(int attempt, String theUrl, String theJson, long tsForHeader) {
            doRequest(attempt + 1, theUrl, theJson, tsForHeader);
        }

        private void doRequest(int attempt, String theUrl, String theJson, long tsForHeader) {
            // Drops a retry that fires after stop, or any call made before the executor exists.
            if (stopped || executor == null || executor.isShutdown()) return;

            // The header value is a string resource followed by the decimal timestamp, encoded as
            // UTF-8 and Base64 without line breaks; all retries in a cycle reuse the same
            // timestamp.
            String plain = getString(R.string.TrainTimeTable_key) + tsForHeader;
            String auth = Base64.encodeToString(plain.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);

            // theJson is never null here, because fetch substitutes "{}".
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), theJson);
            Request req = new Request.Builder()
                    .addHeader("KHD8YU", auth)
                    .url(theUrl)
                    .post(body)
                    .build();

            // enqueue returns at once and the callbacks run on OkHttp threads, so outcomes are
            // reported through broadcasts or retries and never as exceptions thrown to
            // runFetchCycle.
            CLIENT.newCall(req).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (stopped) return;
                    // Only timeouts, refused connections, unknown hosts and TLS errors are
                    // retried; any other IOException goes straight to an error with code -1.
                    if (attempt < MAX_RETRY && isRetryable(-1, e)) {
                        scheduleRetry(attempt, theUrl, theJson, tsForHeader, "onFailure: " + e.getClass().getSimpleName());
                    } else {
                        sendErrorBroadcast("Network error: " + e.getMessage(), -1, null);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (stopped) { response.close(); return; }
                    // Holds a copy of up to 64 KB of the body for error broadcasts; peekBody
                    // leaves the real body unread, so rb.string() can still consume it below.
                    String raw = null;
                    try {
                        // 預覽 raw（最多 64KB）
                        try { raw = response.peekBody(64 * 1024).string(); }
                        catch (Exception ignore) {SingleHttpClient.sendLogv2(TrainFetchService.this,"fun_nextsta",null) ;}

                        // try-with-resources closes the body on every path, including the early
                        // return after a parse failure.
                        try (ResponseBody rb = response.body()) {
                            if (response.isSuccessful() && rb != null) {
                                String bodyStr = rb.string();
                                tw.com.callanex.isf.NextStationReminder.ResponseGetTimebyTrainNumberData parsed;
                                try {
                                    // A malformed body ends the attempt without a retry and logs
                                    // fun_nextstaERROR; Gson returns null for an empty body, which
                                    // falls to the else branch below.
                                    parsed = new Gson().fromJson(
                                            bodyStr,tw.com.callanex.isf.NextStationReminder.ResponseGetTimebyTrainNumberData.class);
                                } catch (Exception pe) {
                                    // 200 但 body 格式不對 → 不重試
                                    sendErrorBroadcast("JSON parse error",200, bodyStr);
                                    SingleHttpClient.sendLogv2(TrainFetchService.this,"fun_nextstaERROR",null) ;
                                    return;
                                }

                                // 業務狀態正確才處理，否則視情況重試
                                if (parsed != null && parsed.isStatus() && parsed.getData() != null) {
                                    String lineLabel = parsed.getData().getLineLabel();
                                    String lineName = parsed.getData().getLineName();
                                    String destName = parsed.getData().getDestName();
                                    String direction = parsed.getData().getDirection();
                                    String currentStationName = parsed.getData().getStationLabel();

                                    // Only a label containing '-' is treated as the segment
                                    // between two stations; a single station name gives no
                                    // broadcast and no notification.
                                    if(currentStationName!=null && currentStationName.contains("-")){
                                        String[] cS = currentStationName.split("-");
                                        // The reminder is saved before the part count is checked,
                                        // so even a label that splits into three parts updates the
                                        // preferences.
                                        CurrentCarNL = TrainNumber.replace('/', '-');
                                        CurrentLine = lineLabel.toUpperCase();
                                        ReminderEd_SP = Reminder_SP.edit();
                                        ReminderEd_SP.putString("Reminder",CurrentLine+":::"+CurrentCarNL);
                                        ReminderEd_SP.apply();


                                        // isUp is true when direction is "down", ignoring case and
                                        // spaces. For br, bl and g, isUp takes the first part and
                                        // otherwise the second; every other line takes the
                                        // opposite end. Example: line g, label "A-B", direction
                                        // down gives A's id, while line r with the same input
                                        // gives B's id.
                                        if(cS.length==2){
                                            // 這裡推斷行進方向 才可以判斷下一站

                                            boolean isUp = direction != null && "down".equalsIgnoreCase(direction.trim());
                                            // 依路線決定取區間的哪一端作為下一站
                                            String nS = lineLabel.toLowerCase().equals("br")?
                                                    (isUp?findStationId(cS[0]):findStationId(cS[1])):lineLabel.toLowerCase().equals("bl")?
                                                    (isUp?findStationId(cS[0]):findStationId(cS[1])):lineLabel.toLowerCase().equals("g")?
                                                    (isUp?findStationId(cS[0]):findStationId(cS[1])):
                                                    (isUp?findStationId(cS[1]):findStationId(cS[0]));
                                            // nS is null when findStationId finds no exact name
                                            // match, and it is broadcast as it stands.
                                            sendSuccessBroadcast(nS,currentStationName,direction, true);
                                            postNextStationNotification(lineLabel, lineName, destName, direction, currentStationName, nS);
                                        }
                                    }else{
                                        // The looked-up id is thrown away, so this path sends
                                        // nothing.
                                        if(currentStationName!=null){
                                            findStationId(currentStationName);
                                        }
                                    }
                                } else {
                                    // The server's own message is preferred, with a generic
                                    // Chinese text used when there is none.
                                    String msg = (parsed != null && parsed.getMsg() != null)
                                            ? parsed.getMsg() : "資料錯誤，請稍候重試";
                                    // bizRetryable always returns false, so a false business
                                    // status is broadcast right away with the HTTP code and the
                                    // body.
                                    if (attempt < MAX_RETRY && bizRetryable(parsed)) {
                                        scheduleRetry(attempt, theUrl, theJson, tsForHeader, "biz status false");
                                    } else {
                                        sendErrorBroadcast(msg, response.code(), bodyStr);
                                    }
                                }
                            } else {
                                // Non-2xx reply, or a 2xx reply without a body.
                                int code = response.code();
                                String httpErr = "HTTP " + code;
                                // 5xx, 429 and 408 are retried; a 503 is retried after 1 s on
                                // attempt 1 and after 2 s on attempt 2, and on attempt 3 it is
                                // reported with the peeked body.
                                if (attempt < MAX_RETRY && isRetryable(code, null)) {
                                    scheduleRetry(attempt, theUrl, theJson, tsForHeader, httpErr);
                                } else {
                                    SingleHttpClient.sendLogv2(TrainFetchService.this,"fun_nextsta","code:" +code) ;
                                    sendErrorBroadcast("資料錯誤，請稍候重試", code, raw);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while handling the reply is retried whatever its type,
                        // still limited by MAX_RETRY, and is reported with code -3 at the end.
                        if (attempt < MAX_RETRY) {
                            scheduleRetry(attempt, theUrl, theJson, tsForHeader, "exception: " + e.getClass().getSimpleName());
                        } else {

                            sendErrorBroadcast("Unhandled error: " + e.getMessage(), -3, raw);
                        }
                    }
                }
            });
        }

        /**
         * Reads each volatile field once, so an onStartCommand running at the same time cannot
         * change the URL or payload partway through a request. Until a start intent has supplied a
         * URL, each cycle only logs and returns.
         */
        private void fetch() {
            final String targetUrl = url;
            final String payload = requestJson;
            final long ts = (tsMillis != null) ? tsMillis : System.currentTimeMillis();

            if (targetUrl == null || targetUrl.isEmpty()) {
                Log.w("TrainFetchService","URL is empty; skip");
                return;
            }
            doRequest(1, targetUrl, payload != null ? payload : "{}", ts);
        }
        /**
         * Returns without scheduling once shutdownNow has run; the executor must already exist,
         * which onCreate ensures by creating it before the first call.
         */
        private void scheduleNext(long delaySec, long backoffSec) {
            if (executor.isShutdown()) return;
            executor.schedule(() -> {
                runFetchCycle(backoffSec);
            }, delaySec, TimeUnit.SECONDS);
        }
    // === Retry / Decision ===
    private static final int MAX_RETRY = 3;
    /**
     * Retry n waits 2^(n-1) times this value, so 1 s after attempt 1 and 2 s after attempt 2; with
     * MAX_RETRY 3 a cycle sends at most three requests.
     */
    private static final long RETRY_BASE_DELAY_MS = 1_000;
    // === Notification ===
    private static String directionText(String direction) {
        // Maps "up" and "down" in any case and with surrounding spaces; any other value comes back
        // unchanged, and null comes back as an empty string.
        if(direction==null) return "";
        String normalized = direction.trim().toLowerCase();
        if(normalized.equals("up")){
            return "上行";
        }else if(normalized.equals("down")){
            return "下行";
        }else{
            return direction;
        }
    }
    /**
     * Both are set from each segment response just before the reminder is saved.
     */
    String CurrentCarNL,CurrentLine;
    private void postNextStationNotification(String lineLabel, String lineName, String destName, String direction, String stationLabel, String nextStationLabel) {

        String dirText = directionText(direction) ;
        // The chosen id is looked up in Station to get the display name shown after the Chinese
        // "arriving" prefix.
        String contentText = "即將抵達 "+ nullToEmpty(tw.com.callanex.isf.ticket.Station.getStationbyID(nextStationLabel).name) ;

        Intent openApp = new Intent(this, NextStationReminderMain.class);
        PendingIntent contentPi = PendingIntent.getActivity(
                this, 0, openApp,
                PendingIntent.FLAG_IMMUTABLE);


        Uri soundUri = Uri.parse( "android.resource://" + getPackageName() + "/" + R.raw.train_reminder_sound1);

        PendingIntent stopPi = PendingIntent.getService(
                this, 1,
                new Intent(this, TrainFetchService.class).setAction(ACTION_STOP),
                PendingIntent.FLAG_IMMUTABLE);

        Notification.Builder b;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) b = new Notification.Builder(this, CHANNEL_ID);
        else b = new Notification.Builder(this);

        // The expanded view keeps the same title and has an empty body text.
        Notification.BigTextStyle bts = new Notification.BigTextStyle()
                .setBigContentTitle("下一站提醒啟動")
                .bigText("");

        Notification.Builder builder =
                b.setContentTitle("下一站提醒啟動")
                        .setContentText(contentText)
                        .setSmallIcon(R.drawable.notification_small_icon)
                        .setOngoing(true)
                        .setStyle(bts)
                        .setContentIntent(contentPi)
                       ;

        Notification n = builder.build();
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Reusing notificationId replaces the "syncing" foreground notification in place instead
        // of adding a second one.
        if (nm != null) nm.notify(notificationId, n);
    }

        // === Service lifecycle ===
        @Nullable @Override public IBinder onBind(Intent intent) { return null; }

        /**
         * The order matters: the channel must exist before startForeground posts to it, and the
         * executor must exist before scheduleNext uses it.
         */
        @Override public void onCreate() {
            super.onCreate();

            createNotificationChannel();

            // 立即顯示「資料同步中」前景通知
            startForeground(
                    notificationId,
                    buildSyncNotification("下一站提醒 啟動中")
            );
            executor = Executors.newSingleThreadScheduledExecutor();
            // The first cycle runs with zero delay and a starting backoff of 30 s.
            scheduleNext(0, BASE_INTERVAL_SEC); // 立即跑一次
            Reminder_SP=getSharedPreferences("REMINDER", MODE_PRIVATE);
        }

        /**
         * shutdownNow drops queued cycles and retries, and the stopped flag makes any later
         * doRequest or scheduleRetry return early.
         */
        @Override public void onDestroy() {
            stopped = true;
            if (executor != null) executor.shutdownNow();
            super.onDestroy();
        }

        /**
         * A start or update intent only changes parameters, because polling already began in
         * onCreate. A timestamp of 0 or less is ignored, and a null intent, as on a sticky
         * restart, changes nothing.
         */
        @Override public int onStartCommand(Intent intent, int flags, int startId) {
            if (intent != null) {
                String action = intent.getAction();
                if (ACTION_STOP.equals(action)) {
                    stopSelf();
                    return START_NOT_STICKY;
                }
                if (ACTION_START.equals(action) || ACTION_UPDATE_JSON.equals(action)) {
                    String newUrl = intent.getStringExtra(EXTRA_URL);
                    String newJson = intent.getStringExtra(EXTRA_JSON);
                    // hasExtra tells an absent timestamp apart from the 0 default of getLongExtra.
                    Long ts = intent.hasExtra(EXTRA_TS_MS) ? intent.getLongExtra(EXTRA_TS_MS, 0L) : null;
                    if (newUrl != null) url = newUrl;
                    if (newJson != null) requestJson = newJson;
                    if (ts != null && ts > 0) tsMillis = ts;
                }
            }
            return START_STICKY;
        }





        // === Public helpers for Activity ===
        public static void start(Context ctx,
                                 String url,
                                 String jsonBody,
                                 @Nullable Long tsMillis,
                                 String TrainNumber) {
            // On API 26+, startForegroundService requires the service to call startForeground soon
            // after; onCreate does this.
            Intent i = new Intent(ctx, TrainFetchService.class)
                    .setAction(ACTION_START)
                    .putExtra(EXTRA_URL, url)
                    .putExtra(EXTRA_JSON, jsonBody);
            i.putExtra(EXTRA_TRAIN_NUMBER, TrainNumber);
            if (tsMillis != null) i.putExtra(EXTRA_TS_MS, tsMillis);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ctx.startForegroundService(i);
            } else {
                ctx.startService(i);
            }
            // Assigned after the intent is sent and read later, when a response arrives; a later
            // start with another number replaces it for a service that is already running.
            TrainFetchService.TrainNumber = TrainNumber ;
        }

        /**
         * Changes only requestJson and leaves the URL and timestamp as they are.
         */
        public static void updateJson(Context ctx, String jsonBody) {
            Intent i = new Intent(ctx, TrainFetchService.class)
                    .setAction(ACTION_UPDATE_JSON)
                    .putExtra(EXTRA_JSON, jsonBody);
            ctx.startService(i);
        }

        /**
         * Goes through onStartCommand, which calls stopSelf.
         */
        public static void stop(Context ctx) {
            Intent i = new Intent(ctx, TrainFetchService.class).setAction(ACTION_STOP);
            ctx.startService(i);
        }

    /**
     * Returns false for every response, so business-level failures are never retried.
     */
    private boolean bizRetryable(ResponseGetTimebyTrainNumberData parsed) {

        return false;
    }

    /**
     * With a throwable, only its type decides and code is ignored; without one, 5xx, 429 and 408
     * retry, so 404 gives false and 502 gives true.
     */
    private boolean isRetryable(int code, Throwable t) {
        if (t != null) {
            return (t instanceof SocketTimeoutException)
                    || (t instanceof ConnectException)
                    || (t instanceof UnknownHostException)
                    || (t instanceof SSLException);
        }
        if (code >= 500) return true;
        if (code == 429 || code == 408) return true;
        return false;
    }
        private void scheduleRetry(int attempt, String theUrl, String theJson, long tsForHeader, String reason) {
            if (stopped || executor == null || executor.isShutdown()) return;
            // Example: attempt 1 gives 2^0 × 1000 = 1000 ms and attempt 2 gives 2000 ms; the retry
            // then runs on the executor with attempt + 1.
            long delayMs = (long) (Math.pow(2, (attempt - 1)) * RETRY_BASE_DELAY_MS);
            executor.schedule(() -> retryFetch(attempt, theUrl, theJson, tsForHeader),
                    delayMs, TimeUnit.MILLISECONDS);
        }

    /**
     * Each array entry is "id,name": the id is the text before the first comma and the name is the
     * rest, trimmed. Only an exact name match counts, duplicate names keep the last id, and no
     * match gives null.
     */
    private String findStationId(String stationName) {
        String[] data = getResources().getStringArray(R.array.station_id_lineIdv4);
        Map<String,String> result = new HashMap<String,String>();

        for(int i=0;i<data.length;i++){
            String stationNumber = data[i].substring(0,data[i].indexOf(","));
            String station = data[i].replace(stationNumber+",","").trim();
            if(stationName.equals(station)){
                result.put(station,stationNumber);
            }
        }
        return result.get(stationName);
    }
}
