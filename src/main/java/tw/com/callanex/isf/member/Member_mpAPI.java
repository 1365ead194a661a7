/*
 * Talks to the member points service over HTTP: it gets an OAuth2 password-grant token and caches
 * it, then posts JSON bodies holding the member UUID to endpoints for deleting the user, user
 * info, balance, credit, level and card list, plus a coupon count and a badge lookup. The blocking
 * helpers enqueue OkHttp calls but wait on a CallbackFuture, so they hold the calling thread until
 * a response arrives. The TextView variants enqueue the call and post results back through
 * runOnUiThread. Most methods share the "TRTCMemberInfo" SharedPreferences file, which holds the
 * token, its expiry, and the last known balance, credit, level and coupon count; these are
 * returned when a request throws.
 */
package tw.com.callanex.isf.member;

import android.app.Activity;
import android.content.Context;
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
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Credentials;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Adapter.ObjectTypeAdapter;
import tw.com.callanex.isf.Entity.Model_Json;
import tw.com.callanex.isf.MyFavoriteState;
import tw.com.callanex.isf.util.SingleHttpClient;
import tw.com.callanex.isf.util.TrtcUtil;

/**
 * Nearly every method is static and reads member data from TrtcUtil on each call, so one instance
 * is not needed to use the API.
 */
public class Member_mpAPI {

    /**
     * The constructor fills these from TrtcUtil, trimmed; the static methods below do not read
     * these instance fields.
     */
    String szPhone = "";
    String szUUID = "";
    String szPassword = "";

    int code=0;
    String ret = "";
    String Access_token = "";
    Call call;


    public Member_mpAPI(Activity activity) {
        szUUID = TrtcUtil.getMemberUUID(activity).trim();
        szPassword = TrtcUtil.getMemberPassword(activity).trim();
        szPhone = TrtcUtil.getMemberPhonenumber(activity).trim();
    }

    //get_token
    private static String get_token(Activity activity, String szPhone, String szPW) {
        // Stays empty when the status is not 200 or anything throws, so callers always get ""
        // instead of null.
        String token = "";//token
        String surl = activity.getString(R.string.ITRIMeb) + "/oauth/token";

        // Resource-owner password grant: the member's phone number is the username and the member
        // password is the password, with scope "app".
        RequestBody formBody = new FormBody.Builder()
                .add("grant_type", "password")
                .add("username", szPhone)
                .add("password", szPW)
                .add("scope", "app")
                .build();
        try {
            // The API account credentials go in a Basic Authorization header, separate from the
            // member credentials sent in the form body.
            String authString = Credentials.basic(activity.getString(R.string.ITRIAPIAccount),
                    activity.getString(R.string.ITRIAPIPW));
            OkHttpClient okHttpClient = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(surl)
                    .addHeader("Authorization", authString)
                    .addHeader("Content-Type", "application/x-www-form-urlencoded")
                    .post(formBody)
                    .build();

            // enqueue plus get() makes the call blocking: get() waits until onResponse or
            // onFailure completes the future, and a network failure comes back as an exception
            // caught below.
            CallbackFuture future = new CallbackFuture();
            okHttpClient.newCall(request).enqueue(future);
            Response response = future.get();

            if (response.code() == 200){
                String responseStr = response.body().string();
                response.close();
                // The adapter is registered only for the exact type Map<String, Object>, so it
                // applies only where Gson deserializes that type while reading the token model.
                Type type = new TypeToken<Map<String, Object>>(){}.getType();
                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.registerTypeAdapter(type, new ObjectTypeAdapter());
                Gson gson = gsonBuilder.create();

                Model_Json.MRPT_Token Oauth2Token = gson.fromJson(responseStr, Model_Json.MRPT_Token.class);
                token = Oauth2Token.getAccess_token();

                //設定Token到期時間，以10秒為緩衝時間。
                Date date = new Date();
                SharedPreferences sp = activity.getApplicationContext()
                        .getSharedPreferences("TRTCMemberInfo", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("MPToken", Oauth2Token.getAccess_token());
                // Expiry is stored in epoch milliseconds: now + expires_in * 1000 − 10 s. For
                // example, expires_in 3600 fetched at time T stores T + 3,590,000. The 1000L
                // literal keeps the product in long arithmetic.
                editor.putLong("MPToken_expires", date.getTime() + Oauth2Token.getExpires_in() * 1000L - 10000L);
                // apply() writes to disk asynchronously, but the in-memory preferences change at
                // once, so the next public get_token call sees the new token.
                editor.apply();

                Log.d("Member_mpAPI-get_token", token);
                Log.d("Member_mpAPI-get_token", Long.toString(Oauth2Token.getExpires_in()));
                // After a successful fetch this holds the caller another 500 ms before the token
                // is returned.
                Thread.sleep(500);
            }else{
                Log.d("Member_mpAPI-get_token_error", Integer.toString(response.code()));
                response.close();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return token;
    }

    //取得token  shared preference
    public static String get_token(Activity activity){
        // Non-members get "" with no network call. The request helpers then still send a "Bearer "
        // header with the empty token.
        if (!TrtcUtil.isMember(activity)){
            return "";
        }
        String szPhone = TrtcUtil.getMemberPhonenumber(activity);
        String szPW = TrtcUtil.getMemberPassword(activity);
        SharedPreferences sharedPreferences = activity.getApplicationContext()
                .getSharedPreferences("TRTCMemberInfo", Context.MODE_PRIVATE);
        String token = sharedPreferences.getString("MPToken", "");
        // The default Long.MAX_VALUE means that a stored token with no expiry entry never counts
        // as expired. An empty token still forces a fetch through the check below.
        long token_expires_in = sharedPreferences.getLong("MPToken_expires", Long.MAX_VALUE);

        Date date = new Date();
        // Refreshes when no token is cached or its buffered expiry has passed. For example, an
        // expiry of T+3,590,000 checked at T+3,600,000 triggers a new password-grant request on
        // this thread.
        if (token.equals("") || token_expires_in < date.getTime()) {
            token = get_token(activity, szPhone, szPW);
        }
        return token;
    }

    //清除Token
    public static void clear_token(Activity activity){
        try {

            // Removes the token and the cached level, credit and balance. MPToken_expires and
            // CouponUnGetCount stay, but the emptied token alone is enough to force a refetch.
            SharedPreferences sp = activity.getApplicationContext().getSharedPreferences("TRTCMemberInfo", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.remove("MPToken");
            editor.remove("MPLevel");
            editor.remove("MPCredit");
            editor.remove("MPBalance");
            editor.apply();
        }catch (Exception error){
            Log.e("Member_mpAPI-clear_token",error.getMessage());
        }
    }

    /**
     * Adapts OkHttp's Callback to a CompletableFuture. onResponse completes normally for every
     * HTTP status, so callers must check response.code() themselves.
     */
    static class CallbackFuture extends CompletableFuture<Response> implements Callback {
        @Override
        public void onFailure(Call call, IOException e) {
            super.completeExceptionally(e);
        }
        @Override
        public void onResponse(Call call, Response response) {
            super.complete(response);
        }
    }

    //DeleteMeb
    public static Model_Json.MRTP_Resp DeleteMeb(Activity activity){
        // Returns the parsed reply on HTTP 200 and null otherwise. A null response from
        // get_response throws inside the try and also ends in null.
        Model_Json.MRTP_Resp mrpt_resp;
        String surl = activity.getString(R.string.ITRIAPI) + "/delete_user";
        String userID = TrtcUtil.getMemberUUID(activity).trim();
        RequestBody body = RequestBody.create(
                "{ \"user_id\" : \"" + userID + "\" }"
                ,MediaType.parse("application/json"));

        try{
            // get_token(activity) runs first and may itself make a blocking token request before
            // this call is sent.
            Response response = get_response(surl,body,get_token(activity));
            if (response.code() == 200) {
                String responseStr = response.body().string();
                mrpt_resp = new Gson().fromJson(responseStr,Model_Json.MRTP_Resp.class);

                return mrpt_resp;
            }else{
                return null;
            }
        }catch (Exception error){
            error.printStackTrace();
            return null;
        }
    }

    //get_user_info
    public static Model_Json.MRTP_UserInfo get_user_info(Activity activity){

        // Stays null for non-200 replies, so callers cannot tell an HTTP error from a missing
        // user.
        Model_Json.MRTP_UserInfo mrpt_userinfo = null;
        String userID = TrtcUtil.getMemberUUID(activity).trim();
        String surl = activity.getString(R.string.ITRIAPI) + "/get_user_info";
        MediaType JSON = MediaType.parse("application/json");
        RequestBody body = RequestBody.create("{ \"user_id\" : \"" + userID + "\" }", JSON);
        try {
            Response response = get_response(surl, body, get_token(activity));
            if (response.code() == 200) {
                Gson gson = new Gson();
                String responseStr = response.body().string();
                Model_Json.MRTP_Resp mrtp_resp = gson.fromJson(responseStr, Model_Json.MRTP_Resp.class);
                // The reply is parsed twice: first into the MRTP_Resp envelope, then the string
                // form of its data field is parsed again as MRTP_UserInfo.
                mrpt_userinfo = gson.fromJson(mrtp_resp.getData().toString(), Model_Json.MRTP_UserInfo.class);
            }
            return mrpt_userinfo;
        }catch (Exception error){
            error.printStackTrace();
            return null;
        }
    }

    //update_user_info
    public static Model_Json.MRTP_UserInfo update_user_info(Activity activity){
        Model_Json.MRTP_UserInfo mrpt_userinfo = null;
        String userID = TrtcUtil.getMemberUUID(activity).trim();
        String phonenumber = TrtcUtil.getMemberPhonenumber(activity).trim();
        String surl = activity.getString(R.string.ITRIAPI) + "/update_user_info";
        MediaType JSON = MediaType.parse("application/json");
        // Sends the trimmed phone number as the "name" field together with the user ID. The
        // updated record is parsed from the reply the same way as in get_user_info.
        RequestBody body = RequestBody.create("{" +
                "\"user_id\": \"" + userID + "\", \"name\" : \"" + phonenumber + "\"" +
                "}"
                ,JSON);
        try{
            Response response = get_response(surl,body,get_token(activity));
            if (response.code() == 200) {
                Gson gson = new Gson();
                String responseStr = response.body().string();
                Model_Json.MRTP_Resp mrtp_resp = gson.fromJson(responseStr,Model_Json.MRTP_Resp.class);
                mrpt_userinfo = gson.fromJson(mrtp_resp.getData().toString(),Model_Json.MRTP_UserInfo.class);
            }
            return mrpt_userinfo;
        }catch (Exception error){
            error.printStackTrace();
            return null;
        }
    }

    //get_response
    public static Response get_response(String surl,RequestBody body,String Access_token){
        // Returns null when building or running the request throws. Callers call response.code()
        // inside their own try, so that null ends in their catch branch.
        Response response;
        try {
            // An empty token is only logged; the request is still sent with the header "Bearer ".
            if (Access_token.equals(""))
                Log.d("Member_mpAPI-Access_token", "Access_token is empty!");

            // A new OkHttpClient is built for every request.
            OkHttpClient client = new OkHttpClient();

            String authHeader = "Bearer " + Access_token;

            Request request = new Request.Builder()
                    .url(surl)
                    .addHeader("Authorization", authHeader)
                    .addHeader("Content-Type", "application/json")
                    .post(body)
                    .build();

            // The same blocking pattern as the token request: get() holds this thread until
            // OkHttp's background thread completes the future.
            CallbackFuture future = new CallbackFuture();
            client.newCall(request).enqueue(future);

            response = future.get();
            return response;

        }catch (Exception error){
            error.printStackTrace();
        }
        return null;
    }

    //get_balance
    public static Integer get_balance(Activity activity){
        // The result is the sum of point_amount over all balance entries, and stays 0 when the
        // list is null. For example, entries of 120 and 30 give 150, which is also cached as
        // MPBalance.
        Integer iAmount = 0;
        String surl = activity.getString(R.string.ITRIAPI) + "/get_balance";
        RequestBody body = RequestBody.create("{ \"user_id\" : \"" +
                TrtcUtil.getMemberUUID(activity) + "\" }"
                ,MediaType.parse("application/json"));
        try{
            Response response = get_response(surl,body,get_token(activity));
            if (response.code() == 200) {
                String responseStr = response.body().string();
                Model_Json.MRPT_Points_Resp mrtp_points_resp = new Gson().fromJson(responseStr,Model_Json.MRPT_Points_Resp.class);

                if (mrtp_points_resp.getData().getBalances() != null) {
                    for (Model_Json.MRPT_Points mrtp_points : mrtp_points_resp.getData().getBalances()){
                        iAmount += mrtp_points.getPoint_amount();
                    }
                }

                SharedPreferences sp = activity.getApplicationContext()
                        .getSharedPreferences("TRTCMemberInfo", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt("MPBalance", iAmount);
                // commit() writes synchronously, so the cached value is on disk before the method
                // returns.
                editor.commit();
                return iAmount;
            }else{
                // A non-200 status returns the marker −9991 and leaves the cached balance
                // unchanged.
                return -9991;
            }
        }catch (Exception error){
            error.printStackTrace();
            // Only exceptions, including a null response after a network failure, fall back to the
            // last cached balance. If none was ever stored, the result is −1.
            SharedPreferences sharedPreferences = activity.getApplicationContext()
                    .getSharedPreferences("TRTCMemberInfo", Context.MODE_PRIVATE);

            // the balance is stored as an int above
            return sharedPreferences.getInt("MPBalance", -1);
        }
    }

    //get_level
    public static int get_level(Activity activity){
        // The level comes from a fresh get_user_info call. When that returns null (non-200 or
        // failure), the cached MPLevel is returned, or −1 if nothing was cached.
        SharedPreferences sharedPreferences = activity.getApplicationContext()
                .getSharedPreferences("TRTCMemberInfo", Context.MODE_PRIVATE);
        try{
            Model_Json.MRTP_UserInfo mrpt_userinfo = get_user_info(activity);
            if (mrpt_userinfo != null){
                SharedPreferences sp = activity.getApplicationContext()
                        .getSharedPreferences("TRTCMemberInfo", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt("MPLevel", mrpt_userinfo.getLevel());
                editor.apply();

                return mrpt_userinfo.getLevel();
            }
            return sharedPreferences.getInt("MPLevel",-1);
        }catch (Exception error){
            error.printStackTrace();
            return sharedPreferences.getInt("MPLevel",-1);
        }
    }

    //get_card_list
    public static List<Model_Json.Card_List> get_card_list(Activity activity){
        // Returns the card list from the reply on HTTP 200. Any other status, or any exception,
        // returns null.
        String uuid = TrtcUtil.getMemberUUID(activity).trim();
        String surl = activity.getString(R.string.ITRIAPI) + "/get_card_list";

        RequestBody body = RequestBody.create(
                "{ \"user_id\" : \"" + uuid + "\" }"
                ,MediaType.parse("application/json"));
        try {
            Response response = get_response(surl,body,get_token(activity));
            if(response.code() == 200) {
                String responseStr = response.body().string();
                Gson gson = new Gson();
                Model_Json.MRTP_Get_Card_List mrtp_get_card_list = gson.fromJson(responseStr, Model_Json.MRTP_Get_Card_List.class);
                return mrtp_get_card_list.getData();
            }
        }catch (Exception error) {
            error.printStackTrace();
        }
        return null;
    }

    //get_credit
    public static Integer get_credit(Activity activity){
        // Mirrors get_balance: the value is fetched and cached on 200, −9991 is returned on
        // another status, and the cached value is used only when something throws.
        String uuid = TrtcUtil.getMemberUUID(activity).trim();
        String surl = activity.getString(R.string.ITRIAPI) + "/get_credit";
        RequestBody body = RequestBody.create(
                "{ \"user_id\" : \"" + uuid + "\" }"
                ,MediaType.parse("application/json"));
        try {
            Response response = get_response(surl,body,get_token(activity));

            if (response.code() == 200) {
                String responseStr = response.body().string();
                Model_Json.MRTP_Credit_Resp mrtp_credit_resp = new Gson().fromJson(responseStr,Model_Json.MRTP_Credit_Resp.class);
                Model_Json.MRTP_Credit mrtp_credit = mrtp_credit_resp.getData();

                SharedPreferences sp = activity.getApplicationContext()
                        .getSharedPreferences("TRTCMemberInfo", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                // The credit is cached as a decimal string, unlike the balance, which is cached as
                // an int.
                editor.putString("MPCredit", Double.toString(mrtp_credit.getCredit()));
                editor.commit();

                return mrtp_credit.getCredit();

            }else{
                return -9991;
            }
        }catch (Exception error) {
            error.printStackTrace();
            SharedPreferences sharedPreferences = activity.getApplicationContext()
                    .getSharedPreferences("TRTCMemberInfo", Context.MODE_PRIVATE);
            // the credit is stored in decimal form (e.g. "12.0")
            return (int) Double.parseDouble(sharedPreferences.getString("MPCredit","-1"));
        }
    }

    /**
     * Logs on the calling thread and posts the Toast to the UI thread, so it can be called from
     * OkHttp callback threads.
     */
    public static void ShowMsg(Activity activity, String szAct, String Msg){
        Log.d(szAct, Msg);
        activity.runOnUiThread(() -> Toast.makeText(activity, Msg, Toast.LENGTH_SHORT).show());
    }

    //getBalance
    public static void getBalance(Activity activity, TextView balance_amount) {
        try{
            // Only the call itself is asynchronous: get_token can still make a blocking token
            // request on the calling thread before the call is enqueued.
            String token = Member_mpAPI.get_token(activity);
            String url = activity.getString(R.string.ITRIAPI) + "/get_balance";
            RequestBody body = RequestBody.create("{ \"user_id\" : " + "\"" +
                    TrtcUtil.getMemberUUID(activity) + "\" }",MediaType.parse("application/json"));
            Call call = Member_mpAPI.getCallByOKHttp(url, body, token);
            // These callbacks run on an OkHttp background thread. onFailure only prints the stack
            // trace, so the TextView keeps its previous text.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.code() == 200) {
                        String states= null;

                        Gson gson = new Gson();
                        Model_Json.MRPT_Points_Resp mrtp_points_resp = gson.fromJson(response.body().string(), Model_Json.MRPT_Points_Resp.class);

                        // string() has already read the whole body, so it is safe to close the
                        // body and the response before they are used on the UI thread.
                        response.body().close();
                        response.close();

                        states = mrtp_points_resp.getErr_msg();

                        // The TextView is updated only when err_msg equals "success", ignoring
                        // case, and the balance list is not null.
                        if (states.equalsIgnoreCase("success")) {
                            if (mrtp_points_resp.getData().getBalances() != null) {
                                activity.runOnUiThread(() -> {
                                    int iAmount = 0;
                                    // An empty list shows "0點". Entries of 120 and 30 would show
                                    // "150點".
                                    if (mrtp_points_resp.getData().getBalances().size()>0) {
                                        for (Model_Json.MRPT_Points mrtp_points : mrtp_points_resp.getData().getBalances()) {
                                            iAmount += mrtp_points.getPoint_amount();
                                        }
                                    }
                                    balance_amount.setText(iAmount + "點");
                                    // The summed amount is also sent through
                                    // SingleHttpClient.sendLog with the prefix "ITRI2-".
                                    SingleHttpClient.sendLog(activity, "ITRI2-" + iAmount);
                                    Log.d("getBalance",iAmount + "點");
                                });
                            }
                        }else{
                            mrtp_points_resp.getErr_code();
                        }
                    }else{
                        // HTTP errors are only logged here; no toast appears on this path.
                        Log.d("getBalance","系統忙碌中(HTTP:" + response.code() + ")");
                        response.close();
                    }
                }
            });
        }catch (Exception error){
            error.printStackTrace();
            // Only errors thrown before the call is enqueued reach this catch and show a busy
            // toast. The log tag is the same one used in the other methods.
            ShowMsg(activity,"getCouponUnGetCount","系統忙碌中(999)");
        }
    }

    //getCredit
    public static void getCredit(Activity activity, TextView credit_amount) {
        try{
            String token = Member_mpAPI.get_token(activity);
            String url = activity.getString(R.string.ITRIAPI) + "/get_credit";
            RequestBody body = RequestBody.create("{ \"user_id\" : " + "\"" +
                    TrtcUtil.getMemberUUID(activity) + "\" }",MediaType.parse("application/json"));
            // getCallByOKHttp returns an un-enqueued Call with the Bearer token already in its
            // header.
            Call call = Member_mpAPI.getCallByOKHttp(url, body, token);

            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.code() == 200) {
                        Gson gson = new Gson();
                        // The data object is taken before err_msg is checked, and the response is
                        // closed right after parsing.
                        Model_Json.MRTP_Credit_Resp mrtp_credit_resp = gson.fromJson(response.body().string(), Model_Json.MRTP_Credit_Resp.class);
                        Model_Json.MRTP_Credit mrtp_credit = mrtp_credit_resp.getData();

                        response.body().close();
                        response.close();

                        String states = mrtp_credit_resp.getErr_msg();

                        if (states.equalsIgnoreCase("success")) {
                            // On success the credit is shown with the suffix "元". sendLog
                            // concatenates the MRTP_Credit object itself, so its string form is
                            // what gets sent.
                            activity.runOnUiThread(() -> {
                                credit_amount.setText(mrtp_credit.getCredit() + "元");
                                SingleHttpClient.sendLog(activity,"ITRI1-" + mrtp_credit);
                            });
                            Log.d("getCredit",mrtp_credit.getCredit() + "元");

                        }else{
                            Log.d("getCredit","系統忙碌中(" + mrtp_credit_resp.getErr_code() + ")");
                        }
                    }else{
                        Log.d("getCredit","系統忙碌中(HTTP:" + response.code() + ")");
                    }
                }
            });
        }catch (Exception error){
            error.printStackTrace();
            ShowMsg(activity,"getCouponUnGetCount","系統忙碌中(999)");
        }
    }

    //getCouponUnGetCount
    public static void getCouponUnGetCount(Activity activity, TextView couponcount) {
        try{

            // The coupon service uses no bearer token. The member UUID is encrypted by
            // TrtcUtil.getAESUuid with an IV and a key read from string resources, and "01" is
            // appended to the key resource.
            String url = "https://coupon-service.example/couponapi/api/getCouponUnGetCount";
            RequestBody body = RequestBody.create("{ \"UUID\" : \"" + TrtcUtil.getAESUuid(activity,
                    MyFavoriteState.getContext().getString(R.string.IV_Coupon),
                    MyFavoriteState.getContext().getString(R.string.METROKEY) + "01")
              + "\",  \"couponstatus\":\"all\" }",MediaType.parse("application/json"));
            // get_Call_Coupon returns null if building the request throws. In that case enqueue
            // throws here, and the catch below shows the busy toast.
            Call call = get_Call_Coupon(url, body);

            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.code() == 200) {
                        Gson gson = new Gson();
                        String responseString = response.body().string();
                        Model_Json.CouponUnGetCount couponUnGetCount = gson.fromJson(responseString, Model_Json.CouponUnGetCount.class);

                        response.body().close();
                        response.close();

                        // The reply's status flag, not the HTTP code alone, decides whether the
                        // count is shown as 未領取數(n)>.
                        if (couponUnGetCount.getStatus()) {
                            activity.runOnUiThread(() -> {
                                couponcount.setText("未領取數(" + couponUnGetCount.getData() + ")>");
                            });
                            Log.d("getCouponUnGetCount","未領取數(" + couponUnGetCount.getData() + ")>");

                        }else{
                            Log.d("getCouponUnGetCount","系統忙碌中(" + couponUnGetCount.getMsg() + ")");
                        }
                    }else{
                        Log.d("getCouponUnGetCount","系統忙碌中(HTTP:" + response.code() + ")");
                    }
                }
            });

        }catch (Exception error){
            error.printStackTrace();
            ShowMsg(activity,"getCouponUnGetCount","系統忙碌中(999)");
        }
    }

    //取得未領取優惠券數
    public static Integer getCouponUnGetCoun(Activity activity){
        // A blocking version of getCouponUnGetCount. Results: the count when the status is true,
        // −1 when it is false, −9991 for a non-200 reply, and the cached count or −1 when anything
        // throws.
        String url = "https://coupon-service.example/couponapi/api/getCouponUnGetCount";
        String iv = MyFavoriteState.getContext().getString(R.string.IV_Coupon);
        String key = MyFavoriteState.getContext().getString(R.string.METROKEY) + "01";
        RequestBody body = RequestBody.create("{ \"UUID\" : \"" +
                TrtcUtil.getAESUuid(activity, iv, key) + "\",  " +
                "\"couponstatus\":\"all\" }",MediaType.parse("application/json"));
        try{
            Response response = get_response_Coupon(url,body);

            if (response.code() == 200) {

                String responseStr = response.body().string();

                Model_Json.CouponUnGetCount mrtp_coupon =  new Gson().fromJson(responseStr,Model_Json.CouponUnGetCount.class);

                if (mrtp_coupon.getStatus()) {
                    SharedPreferences sp = activity.getApplicationContext()
                            .getSharedPreferences("TRTCMemberInfo", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    // The count is cached as a string and parsed back with Integer.parseInt in the
                    // fallback branches below.
                    editor.putString("CouponUnGetCount", Integer.toString(mrtp_coupon.getData()));
                    editor.commit();
                    return mrtp_coupon.getData();
                }else{
                    return -1;
                }
            }else{
                return -9991;
            }
        }catch (Exception error){
            error.printStackTrace();
            SharedPreferences sharedPreferences = activity.getApplicationContext()
                    .getSharedPreferences("TRTCMemberInfo", Context.MODE_PRIVATE);
            return Integer.parseInt(sharedPreferences.getString("CouponUnGetCount","-1"));
        }catch (Throwable error){
            error.printStackTrace();
            SharedPreferences sharedPreferences = activity.getApplicationContext()
                    .getSharedPreferences("TRTCMemberInfo", Context.MODE_PRIVATE);
            return Integer.parseInt(sharedPreferences.getString("CouponUnGetCount","-1"));
        }
    }

    /**
     * The same blocking pattern as get_response, but with no Authorization header. It likewise
     * returns null on failure.
     */
    public static Response get_response_Coupon(String surl,RequestBody body){
        Response response;
        try {
            OkHttpClient client = new OkHttpClient();

            Request request = new Request.Builder()
                    .url(surl)
                    .addHeader("Content-Type", "application/json")
                    .post(body)
                    .build();

            CallbackFuture future = new CallbackFuture();
            client.newCall(request).enqueue(future);

            response = future.get();
            return response;

        }catch (Exception error){
            error.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the Call without running it. The caller decides whether to enqueue or execute it.
     * Returns null only when building the request throws.
     */
    public static Call get_Call_Coupon(String surl, RequestBody body){
        try {
            OkHttpClient okHttpClient = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(surl)
                    .addHeader("Content-Type", "application/json")
                    .post(body)
                    .build();
            return okHttpClient.newCall(request);
        }catch (Exception error){
            error.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike the coupon helper, this has no try, so a bad URL or body makes the exception
     * propagate to the caller's catch.
     */
    public static Call getCallByOKHttp(String url, RequestBody body, String token){
        OkHttpClient okHttpClient = new OkHttpClient();

        String authHeader = "Bearer " + token;

        Request request = new Request.Builder()
                .url(url)
                .addHeader("Authorization", authHeader)
                .addHeader("Content-Type", "application/json")
                .post(body)
                .build();

        Call call = okHttpClient.newCall(request);
        return call;
    }

    //get_member_badge
    public static void get_member_badge(Activity activity) throws IOException {
        // The UUID is trimmed but the password is sent as TrtcUtil returns it.
        String uuid = TrtcUtil.getMemberUUID(activity).trim();
        String password = TrtcUtil.getMemberPassword(activity);
        String surl = activity.getString(R.string.api_member_badge);
        Response response;

        RequestBody body = RequestBody.create(
                "{ \"UUID\" : \"" + uuid + "\" " +
                     ", \"PassWord\" : \"" + password + "\"}"
                ,MediaType.parse("application/json"));

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(surl)
                .addHeader("Content-Type", "application/json")
                .post(body)
                .build();

        // execute() runs synchronously on the calling thread, and the IOException it may throw
        // propagates through the throws clause.
        response = client.newCall(request).execute();

        if (response.code() == 200) {
            String responseStr = response.body().string();
            response.close();
            Gson gson = new Gson();
            Model_Json.Member_Brage member_brage = gson.fromJson(responseStr, Model_Json.Member_Brage.class);
            try {
                // Badge data goes to a separate "SetBadge" preferences file: the level name under
                // "LV" and a boolean flag under the key "1280". A parse failure inside this block
                // is only logged.
                SharedPreferences sp = activity.getApplicationContext()
                        .getSharedPreferences("SetBadge", Context.MODE_PRIVATE);

                SharedPreferences.Editor editor = sp.edit();
                editor.putString("LV",member_brage.getData().getLvName());
                editor.putBoolean("1280", member_brage.getData().getIs1280());
                editor.apply();

            }catch (Exception error){
                Log.d("get_member_badge","error " + error.getMessage());
            }
        }else{
            // A non-200 status is only logged and leaves the stored badge values unchanged.
            Log.d("get_member_badge",Integer.toString(response.code()));
        }
    }
}
