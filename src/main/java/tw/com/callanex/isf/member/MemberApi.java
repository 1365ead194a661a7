/*
 * Talks to the member backend over OkHttp. It obtains an OAuth access token with the password
 * grant and caches the token and its expiry in the TRTCMemberInfo shared preferences, then sends
 * it as a bearer token to fetch the member's point balance. getAccessToken serves the cached token
 * until its stored expiry passes and otherwise calls requestToken, which waits on a
 * ResponseFuture, so it blocks whichever thread calls it, including fetchBalance's caller.
 * fetchBalance enqueues its request and sums the returned balances on OkHttp's callback thread
 * before posting the text update to the UI thread. clearToken removes the cached token so the next
 * getAccessToken requests a new one.
 */
package tw.com.callanex.isf.member;

import static android.content.Context.MODE_PRIVATE;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import app.util.AppUtils2;
import app.util.LogSender;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Adapter.ObjectTypeAdapter;
import tw.com.callanex.isf.Entity.Model_Json;

import okhttp3.Credentials;
import okhttp3.FormBody;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MemberApi {

    /**
     * Logs on the calling thread but posts the toast to the UI thread, so it can be called from a
     * network callback thread.
     */
    public static void logAndToast(Activity activity, String tag, String message) {
        Log.d(tag, message);
        activity.runOnUiThread(() -> {
            showToast(activity, message);
        });
    }

    // Bridges the asynchronous callback to a blocking future.
    static class ResponseFuture extends CompletableFuture<Response> implements Callback {
        @Override
        public void onFailure(Call call, IOException e) {
            // A transport failure makes future.get() throw an ExecutionException wrapping this
            // IOException.
            super.completeExceptionally(e);
        }

        @Override
        public void onResponse(Call call, Response response) {
            // The response is handed over still open; the waiting caller must read and close it.
            super.complete(response);
        }
    }


    /**
     * Removes the cached token, level, credit and balance. MPToken_expires is left in place, but
     * getAccessToken treats an empty MPToken as missing and requests a fresh token anyway. Any
     * exception here is only logged.
     */
    public static void clearToken(Activity activity) {
        try {
            final String memberPreference = "TRTCMemberInfo";
            SharedPreferences sharedPreferences = activity.getApplicationContext().getSharedPreferences(memberPreference, MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove("MPToken");
            editor.remove("MPLevel");
            editor.remove("MPCredit");
            editor.remove("MPBalance");
            editor.apply();
        } catch (Exception e) {
            Log.e("Member_mpAPI-clear_token", e.getMessage());
        }

    }

    /**
     * Fetches the logged-in member's points and writes their sum into balanceIT. The token lookup
     * runs synchronously here and may make a blocking token request; only the balance call itself
     * is asynchronous. A non-200 reply, an err_msg other than success, or a null balance list
     * leaves the view unchanged.
     */
    public static void  fetchBalance(Activity activity, TextView balanceIT){
        try {
            final String url = activity.getString(R.string.ITRIAPI) + "/get_balance";
            RequestBody body = RequestBody.create("{ \"user_id\" : \"" + AppUtils2.getUuid(activity) + "\" }", MediaType.parse("application/json"));
            Call call = postWithBearer(url, body, getAccessToken(activity));
            call.enqueue(new Callback() {

                // Adds up point_amount over every balance entry, so entries of 30 and 20 show 50點
                // and an empty list shows 0點. It must run on the UI thread because it touches the
                // TextView.
                private static void updateBalanceView(Model_Json.MRPT_Points_Resp p, TextView balanceIT, Activity activity) {
                    int balance = 0;
                    if (p.getData().getBalances().size() > 0) {
                        for (Model_Json.MRPT_Points t : p.getData().getBalances()) {
                            balance += t.getPoint_amount();
                        }
                    }
                    balanceIT.setText(balance + "點");
                    LogSender.sendLog(activity, "ITRI2-" + balance);
                    Log.d("getBalance", balance + "點");
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Non-200 replies are only logged, and the response is closed so the
                    // connection is released.
                    if (response.code() != 200) {
                        Log.d("getBalance", "系統忙碌中(HTTP:" + response.code() + ")");
                        response.close();
                        return;
                    }
                    Model_Json.MRPT_Points_Resp p;
                    // body().string() reads the whole body and can be read only once, so parsing
                    // happens before the closes below.
                    p = new Gson().fromJson(response.body().string(), Model_Json.MRPT_Points_Resp.class);
                    response.body().close();
                    response.close();
                    // The backend signals success through err_msg, compared case-insensitively;
                    // any other value ends here without touching the view.
                    if (!p.getErr_msg().equalsIgnoreCase("success")) {
                        //TODO 記錄錯誤
                        p.getErr_code();
                        return;
                    }
                    if (p.getData().getBalances() == null) {
                        return;
                    }


                    // onResponse runs on an OkHttp worker thread, so the view update is posted to
                    // the UI thread.
                    activity.runOnUiThread(() -> {
                        updateBalanceView(p, balanceIT, activity);

                    });
                }
            });

        } catch (Exception e) {
            // Only exceptions thrown while building and enqueuing the request land here; failures
            // inside the callbacks do not.
            e.printStackTrace();
            logAndToast(activity, "getCouponUnGetCount", "系統忙碌中(999)");
        }

    }

    /**
     * Builds, but does not send, a JSON POST that carries the token in a bearer Authorization
     * header; the caller must enqueue or execute the returned Call. A new OkHttpClient is created
     * for each call, and an empty token yields a header of just "Bearer ".
     */
    public static Call postWithBearer(String url, RequestBody body, String accessToken) {
        OkHttpClient client = new OkHttpClient();
        String bearerAccessToken = "Bearer " + accessToken;
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Authorization", bearerAccessToken)
                .addHeader("Content-Type", "application/json")
                .post(body)
                .build();
        Call call = client.newCall(request);
        return call;
    }

    public static String getAccessToken(Activity activity) {

        // Logged-out users get an empty token without any network request.
        if (AppUtils2.isLoggedIn(activity) == false) {
            return "";
        }

        final String username = AppUtils2.getPhoneNumber(activity);
        final String password = AppUtils2.getPassword(activity);

        SharedPreferences sharedPreferences = activity.getApplicationContext().getSharedPreferences("TRTCMemberInfo", MODE_PRIVATE);
        String storedToken = sharedPreferences.getString("MPToken", "");
        // A missing expiry defaults to Long.MAX_VALUE, so a stored token with no expiry never
        // counts as expired.
        Long expiresIn = sharedPreferences.getLong("MPToken_expires", Long.MAX_VALUE);
        Date date = new Date();
        // Refreshes when no token is cached or when its stored expiry, in epoch milliseconds, has
        // passed.
        if (storedToken.equals("") || expiresIn < date.getTime()) {
            //request new Token
            return requestToken(activity, username, password);
        } else {
            return storedToken;
        }
    }

    /**
     * Requests a token with the OAuth password grant and authenticates the app itself with HTTP
     * Basic credentials taken from string resources. Returns an empty string on a non-200 reply or
     * on any exception before the token is parsed; on success it caches the token and its expiry.
     */
    private static String requestToken(Activity activity, String username, String password) {
        final String url = activity.getString(R.string.ITRIMeb) + "/oauth/token";
        String accessToken = "";
        RequestBody formBody = new FormBody.Builder()
                .add("grant_type", "password")
                .add("username", username)
                .add("password", password)
                .add("scope", "app")
                .build();

        try {
            String basicUserAndPWd = Credentials.basic(activity.getString(R.string.ITRIAPIAccount), activity.getString(R.string.ITRIAPIPW));

            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(url)
                    .addHeader("Authorization", basicUserAndPWd)
                    .addHeader("Content-Type", "application/x-www-form-urlencoded")
                    .post(formBody)
                    .build();
            ResponseFuture future = new ResponseFuture();
            client.newCall(request).enqueue(future);
            // Blocks until a callback completes the future; a network failure surfaces as an
            // ExecutionException, which the catch below handles.
            Response response = future.get();
            if (response.code() != 200) {
                Log.d("Member_mpAPI-get_token_error", Integer.toString(response.code()));
                response.close();
                return "";
            } else {
                String responseStr = response.body().string();
                response.close();

                Type type = new TypeToken<Map<String, Object>>() {
                }.getType();
                // The custom adapter is registered for Map<String, Object>, so it applies only to
                // map-typed values inside the token model.
                Gson gson = new GsonBuilder().registerTypeAdapter(type, new ObjectTypeAdapter()).create();
                Model_Json.MRPT_Token token = gson.fromJson(responseStr, Model_Json.MRPT_Token.class);
                accessToken = token.getAccess_token();
                //region 記錄憑證到Shared

                //記錄憑證與其失效日期
                Date date = new Date();
                SharedPreferences sharedPreferences = activity.getApplicationContext().getSharedPreferences("TRTCMemberInfo", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("MPToken", token.getAccess_token());
                long now = date.getTime();
                // Stores the expiry 10 seconds early. With expires_in 3600 and the current time T,
                // it saves T + 3,600,000 - 10,000 = T + 3,590,000 ms, so a token close to its end
                // is replaced rather than sent.
                editor.putLong("MPToken_expires", now + (token.getExpires_in() * 1000L) - 10000);
                editor.apply();


                //region Log動作
                Log.d("Member_mpAPI-get_token", "token received");
                Log.d("Member_mpAPI-get_token", Long.toString(token.getExpires_in()));
                Thread.sleep(500);
                //endregion

                //endregion
                return accessToken;
            }

        } catch (Exception e) {
            // If the token was already parsed when a later step throws, accessToken still holds it
            // and is returned below.
            e.printStackTrace();
        }
        return accessToken;
    }

    private static void showToast(Activity activity, String message) {
        final int duration = Toast.LENGTH_SHORT;
        Toast toast = Toast.makeText(activity, message, duration);
        toast.show();
    }

}
