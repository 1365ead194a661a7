/*
 * Sends fire-and-forget usage logs to a remote server, each on a new thread, because OkHttp's
 * execute() is synchronous and Android forbids network calls on the main thread. Both methods
 * first pick an identifier: the stored member UUID decrypted with AESUtil or, when that comes back
 * empty, "D-" followed by the id from the application object. sendLog puts the id and message in a
 * GET query string, while sendLogv2 posts them as JSON. Failures are only logged, and nothing is
 * returned to the caller.
 */
package tw.com.callanex.isf.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

import tw.com.callanex.isf.MyFavoriteState;

public class SingleHttpClient {
    private static final String TAG = SingleHttpClient.class.getSimpleName();

    public static void sendLog(Context context, String msg) {
        try{
            // The cast requires the application object to be MyFavoriteState; otherwise the outer
            // catch takes the ClassCastException and no log is sent.
            String idfv = "D-" + ((MyFavoriteState) context.getApplicationContext()).getIdInfo();

            SharedPreferences sharedPreferences = context.getSharedPreferences("TRTCMemberInfo",Context.MODE_PRIVATE);
            String uuid = sharedPreferences.getString("TRTCMEMBERUUID43123", "");
            uuid = AESUtil.GetStrDecryptAES(uuid).trim();
            if(uuid == null || uuid.equals("")){uuid = idfv;}

            // The lambda can only capture effectively final locals, and uuid is reassigned above,
            // so it is copied here.
            String finalUUID = uuid;
            String finalMsg = URLEncoder.encode(msg, "UTF-8");
            Runnable runnable = () -> {
                // msg is appended URL-encoded after a comma; for example, id "D-1" and msg "open"
                // give log=D-1,open.
                String trtcAddLog ="https://mobileapp.railco.example/log/logdetail.aspx?log="+ finalUUID +","+finalMsg;

                OkHttpClient client = new OkHttpClient();

                Request request = new Request.Builder()
                        .url(trtcAddLog)
                        .build();

                try {
                    client.newCall(request).execute().close();

                    return;
                } catch (IOException e) {

                    e.printStackTrace();
                }

            };
            new Thread(runnable).start();
        } catch (Exception e) {
            Log.e(TAG, "sendLog error: " + Log.getStackTraceString(e));
        }
    }

    public static void sendLogv2(Context context, String path,String data){
        try{
            String idfv = "D-" + ((MyFavoriteState) context.getApplicationContext()).getIdInfo();

            SharedPreferences sharedPreferences = context.getSharedPreferences("TRTCMemberInfo",Context.MODE_PRIVATE);
            String uuid = sharedPreferences.getString("TRTCMEMBERUUID43123", "");
            uuid = AESUtil.GetStrDecryptAES(uuid).trim();
            if(uuid == null || uuid.equals("")){uuid = idfv;}

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", "YOUR_LOG_API_CODE");
            jsonObject.put("uuid", uuid);
            jsonObject.put("path", path);
            jsonObject.put("data",data);
            jsonObject.put("system","A");

            // The JSON and body are built on the calling thread, so any error there reaches the
            // outer catch before a thread is started.
            RequestBody body = RequestBody.create(jsonObject.toString(),
                    MediaType.parse("application/json"));

            Runnable runnable = () -> {
                String trtcAddLog ="https://mobileapp.railco.example/AppIntraCore/api/Click/SendLog";

                OkHttpClient client = new OkHttpClient();

                Request request = new Request.Builder()
                        .addHeader("Content-Type","application/json")
                        .url(trtcAddLog)
                        .method("POST", body)
                        .build();

                try {
                    client.newCall(request).execute().close();


                } catch (IOException e) {

                    e.printStackTrace();
                }

            };
            new Thread(runnable).start();
        } catch (Exception e) {
            Log.e(TAG, "sendLog error: " + Log.getStackTraceString(e));
        }
    }
}
