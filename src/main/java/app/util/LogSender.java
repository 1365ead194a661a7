/*
 * Sends a log line to a remote endpoint as an HTTP GET, tagged with an account. The account is the
 * stored member id when it decrypts to a non-empty value, otherwise "D-" plus the device id. Each
 * call starts a new thread because the OkHttp execute call blocks.
 */
package app.util;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.net.URLEncoder;

import tw.com.callanex.isf.MyFavoriteState;

public class LogSender {
    private static final String tag = "f0";

    private static void postLog(String account, String log) {
        try {
            // Only the log text is URL-encoded. The account is appended as is, followed by a
            // comma.
            String url = "https://mobileapp.transit.example/log/logdetail.aspx?log=" + account + "," + URLEncoder.encode(log, "UTF-8");
            // try-with-resources closes the response; the status and body are ignored.
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void sendLog(Context context, String log) {
        try {
            String deviceAccount = "D-" + ((MyFavoriteState) context.getApplicationContext()).getIdInfo();
            // The stored value is decrypted and then trimmed. If decryption fails, decryptString
            // returns the stored text itself.
            String memberUuid = AesCipher.decryptString(context.getSharedPreferences("TRTCMemberInfo", Context.MODE_PRIVATE).getString("TRTCMEMBERUUID43123", "")).trim();
            // Falls back to the device id when no member id is stored.
            String account = memberUuid != null && !memberUuid.equals("") ? memberUuid : deviceAccount;
            new Thread(() -> {
                postLog(account, log);
            }).start();
        } catch (Exception e) {
            // Covers failures such as the application context not being a MyFavoriteState. The
            // error is logged and nothing is sent.
            Log.e(tag, "sendLog error: " + Log.getStackTraceString(e));
        }
    }
}
