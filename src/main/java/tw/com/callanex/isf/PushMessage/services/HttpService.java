/*
 * Static helpers that call a push-message web service over HTTP and return its replies as JSON
 * objects, arrays or raw strings. getToken posts AES-encrypted credentials and stores the returned
 * access token in the private SharedPreferences file "trtcgoPM_perf" under "token". Every other
 * method reads that token and sends it as a Bearer header. When a call gets HTTP 401, it runs
 * getToken and then, in most methods, calls itself once more so the request goes out with the new
 * token. All calls use OkHttp's blocking execute(), so callers must run them off Android's main
 * thread. Most methods catch every exception and return null or an empty string instead of
 * throwing.
 */
package tw.com.callanex.isf.PushMessage.services;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.Objects;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.MyFavoriteState;
import tw.com.callanex.isf.util.SecurePrefsHelper;
import tw.com.callanex.isf.util.TrtcUtil;

/**
 * web service 共用工具方法
 */
public class HttpService {

  /* Helpers */
  public static String getToken(Context context) throws IOException {
    // Fetches a new access token. Seconds since the epoch are added to the password so each login
    // body differs; for example, 1234567890123 ms divided by 1000 gives "1234567890", which
    // becomes the text after "||".
    String tokenTimeStamp = Long.toString(System.currentTimeMillis() / 1000L);
    String userpassword = "YOUR_PASSWORD||"+tokenTimeStamp;
    // The user id and the password string are both encrypted with the same IV and key resource
    // pair, read through MyFavoriteState's context rather than the context parameter.
    String serviceAdmin = TrtcUtil.getStr_AES("YOUR_ADMIN_USER", MyFavoriteState.getContext().getString(R.string.IV_Member_Center), MyFavoriteState.getContext().getString(R.string.METROKEY)+"13");
    userpassword = TrtcUtil.getStr_AES(userpassword, MyFavoriteState.getContext().getString(R.string.IV_Member_Center),MyFavoriteState.getContext().getString(R.string.METROKEY)+"13");
    // The encrypted values go into the JSON by plain string formatting; nothing else escapes them.
    String datafmt = "{\"USER_ID\":\"%s\",\"PASSWORD\":\"%s\"}";
    String datastr = String.format(datafmt, serviceAdmin, userpassword);
    MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    RequestBody body = RequestBody.create(JSON, datastr);
    String token_url = "https://push-api.example/pushmsg/auth/user";
    Request request = new Request.Builder()
        .url(token_url)
        .post(body)
        .build();
    // A fresh client with default settings is built for each call; no client or connection pool is
    // shared between methods.
    OkHttpClient client = new OkHttpClient();
    String access_token = "";
    try {
      Response response = client.newCall(request).execute();
      // Only 200 reads the body. Any other status is logged twice and leaves access_token as "".
      if(response.code() == 200) {
        String responseStr = response.body().string();
        JSONObject jsonObject;
        try {
          jsonObject = new JSONObject(responseStr);
          access_token = jsonObject.getString("ACCESS_TOKEN");
          String expired_in = jsonObject.getString("EXPIRED_IN");
          // The token and its EXPIRED_IN value are stored here. Every other method reads "token"
          // from this same file, so this write is what a retry after a 401 depends on. apply()
          // writes asynchronously but updates the in-memory preferences right away, so the retry
          // sees the new value.
          SharedPreferences trtcgoPM_perf = context.getSharedPreferences("trtcgoPM_perf" , Context.MODE_PRIVATE);
          SharedPreferences.Editor editor = trtcgoPM_perf.edit();
          editor.putString("token", access_token);
          editor.putString("tokentimeOut",expired_in);
          editor.apply();
        } catch(JSONException e) {
          e.printStackTrace();
          // A malformed body or a missing key gives "", even if ACCESS_TOKEN was already read
          // before the failure.
          access_token = "";
        }
      } else {
        Log.e("getToken","Error HttpStatus: "+response.message());
        Log.e("error","Error HttpStatus: "+response.message());
        response.close();
      }
    }catch (Exception ex){
      Log.e("getToken", "Token request failed", ex);
    }
    // Returns "" on a non-200 reply, a parse failure or any exception. A non-empty result means
    // the token was also saved.
    return access_token;
  }

  private interface TokenRetry<T> {
    T call() throws IOException;
  }

  private static final ThreadLocal<Boolean> tokenRetrying = new ThreadLocal<>();

  /** Refreshes the token and runs the call again, at most once per request on this thread. */
  private static <T> T retryWithNewToken(Context context, TokenRetry<T> call) throws IOException {
    if (Boolean.TRUE.equals(tokenRetrying.get()) || getToken(context).isEmpty()) {
      return null;
    }
    tokenRetrying.set(Boolean.TRUE);
    try {
      return call.call();
    } finally {
      tokenRetrying.remove();
    }
  }

   /**
    * Asks getSysVars for all system variables (the query map is empty) and looks for the record
    * whose VAR_KEY is "FCM:BroadcastTopicName". Errors are logged, not thrown.
    */
   public static void subscribeTopic(Context context, String firebaseToken) throws IOException {
    SharedPreferences trtcgoPM_perf = context.getSharedPreferences("trtcgoPM_perf" , Context.MODE_PRIVATE);
    String access_token = trtcgoPM_perf.getString("token","");
    Map<String, Object> queryMap = new HashMap<>();
    JSONArray jsonArray = new JSONArray();
    try {
      // getSysVars returns null on failure, which the check below handles before the loop starts.
      jsonArray = HttpService.getSysVars(context, queryMap);
      if (jsonArray!=null && jsonArray.length()>0) {
        for (JSONObject record : Helper.jsonToList(jsonArray)) {
           // Helper.jsonToList turns the array into JSONObjects. record.get throws if a record has
           // no VAR_KEY; the catch below logs that case.
           if(record.get("VAR_KEY").equals("FCM:BroadcastTopicName")){
             record.get("VAR_VALUE").toString();
           }
        }
      }
    } catch (Exception e) {
        Log.e("Error subscribeTopic: ", e.getMessage());
    }
   }

  /**
   * GETs the sysvars endpoint. Each map entry becomes a query parameter through its toString(), so
   * a null value throws before any request is sent. Returns the parsed array, or null on error.
   */
  public static JSONArray getSysVars(Context context, Map<String, Object> queryMap) throws IOException {
    HttpUrl.Builder urlBuilder = HttpUrl.parse("https://push-api.example/pushmsg/sysvars").newBuilder();
    // Add key value set into url
    for (Map.Entry<String, Object> entry : queryMap.entrySet()) {
      urlBuilder.addQueryParameter(entry.getKey(), entry.getValue().toString());
    }
    String apiUrl = urlBuilder.build().toString();
    SharedPreferences trtcgoPM_perf = context.getSharedPreferences("trtcgoPM_perf" , Context.MODE_PRIVATE);
    // An empty stored token is still sent, as "Bearer ". The server is expected to answer 401,
    // which triggers a token refresh and a retry.
    String access_token = trtcgoPM_perf.getString("token","");
    Request request = new Request.Builder()
        .url(apiUrl)
        .addHeader("Authorization", "Bearer "+access_token)
        .build();

    OkHttpClient client = new OkHttpClient();
    JSONArray jsonArray = null;

    try {
      Response response = client.newCall(request).execute();
      if(response.code() == 200) {
        String responseStr = response.body().string();
        try {
          jsonArray = new JSONArray(responseStr);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      } else if(response.code() == 401){
        // The new token is not passed along. The retry, made at most once, picks it up from
        // preferences instead.
        jsonArray = retryWithNewToken(context, () -> HttpService.getSysVars(context, queryMap));
      }
      response.close();
    }catch (Exception ex){
    }
    return jsonArray;
  }

  /**
   * GETs a single push by id. For example, id 42 builds ".../pushmsg/push/42", and the map entries
   * are added as query parameters. Returns the parsed object, or null on error or on any status
   * other than 200 and 401.
   */
  public static JSONObject getPush(Context context, Integer id, Map<String, Object> queryMap) throws IOException {
    HttpUrl.Builder urlBuilder = HttpUrl.parse("https://push-api.example/pushmsg"+String.format("/push/%d", id)).newBuilder();
    JSONObject result = null;
    for (Map.Entry<String, Object> entry : queryMap.entrySet()) {
      urlBuilder.addQueryParameter(entry.getKey(), entry.getValue().toString());
    }

    String apiUrl = urlBuilder.build().toString();

    //add Token
    SharedPreferences trtcgoPM_perf = context.getSharedPreferences("trtcgoPM_perf" , Context.MODE_PRIVATE);
    String access_token = trtcgoPM_perf.getString("token","");
    Request request = new Request.Builder()
        .url(apiUrl)
        .addHeader("Authorization", "Bearer "+access_token)
        .build();

    OkHttpClient client = new OkHttpClient();
    try{
      Response response = client.newCall(request).execute();
      if(response.code() == 200) {
        String responseStr = response.body().string();
        try {
          JSONObject jsonObject = new JSONObject(responseStr);
          result = jsonObject;
        } catch (JSONException e) {
          e.printStackTrace();
        }
      } else if(response.code() == 401){
        // Retries once after refreshing the token, the same way getSysVars does.
        result = retryWithNewToken(context, () -> HttpService.getPush(context, id, queryMap));
      }
      response.close();
    }catch (Exception ex){
    }
    return result;
  }
  /**
   * Works like getPush for ".../post/{id}", but has no outer try. IOException from execute() and
   * runtime errors such as those from body() reach the caller instead of turning into null. A bad
   * JSON body still returns null.
   */
  public static JSONObject getPost(Context context, int id, Map<String, Object> queryMap) throws IOException {
    HttpUrl.Builder urlBuilder = HttpUrl.parse("https://push-api.example/pushmsg"+String.format("/post/%d", id)).newBuilder();
    JSONObject result = null;
    for (Map.Entry<String, Object> entry : queryMap.entrySet()) {
      urlBuilder.addQueryParameter(entry.getKey(), entry.getValue().toString());
    }

    String apiUrl = urlBuilder.build().toString();

    //add Token
    SharedPreferences trtcgoPM_perf = context.getSharedPreferences("trtcgoPM_perf" , Context.MODE_PRIVATE);
    String access_token = trtcgoPM_perf.getString("token","");
    Request request = new Request.Builder()
        .url(apiUrl)
        .addHeader("Authorization", "Bearer "+access_token)
        .build();

    OkHttpClient client = new OkHttpClient();
    Response response = client.newCall(request).execute();
    if(response.code() == 200) {
      String responseStr = response.body().string();
      try {
        JSONObject jsonObject = new JSONObject(responseStr);
        result = jsonObject;
      } catch (JSONException e) {
        e.printStackTrace();
      }
    } else if(response.code() == 401){
      // A failure inside this recursive retry also propagates to the caller, because there is no
      // catch around it.
      result = retryWithNewToken(context, () -> HttpService.getPost(context, id, queryMap));
    }
    response.close();
    return result;
  }

  /**
   * Fetches one page of pushes aimed at the phone number saved in secure preferences. Pages hold
   * 30 items; with pagenumber 2 and periodtime "T", the URL ends with
   * "CastingTarget=<phone>&Page_Size=30&Page_Number=2&PeriodStart=T".
   */
  public static JSONArray getPushs(Context context, Map<String, Object> queryMap, int pagenumber, String periodtime) throws IOException {
    HttpUrl.Builder urlBuilder = HttpUrl.parse("https://push-api.example/pushmsg/pushs").newBuilder();
    for (Map.Entry<String, Object> entry : queryMap.entrySet()) {
        urlBuilder.addQueryParameter(entry.getKey(), entry.getValue().toString());
    }

    //add Token
    SharedPreferences trtcgoPM_perf = context.getSharedPreferences("trtcgoPM_perf" , Context.MODE_PRIVATE);
    String access_token = trtcgoPM_perf.getString("token","");
    // If no phone number is stored, CastingTarget is sent as an empty value.
    urlBuilder.addQueryParameter("CastingTarget", SecurePrefsHelper.getSecureData(context, "fkPhoneNumber", ""));
    urlBuilder.addQueryParameter("Page_Size", "30");
    urlBuilder.addQueryParameter("Page_Number", Integer.toString(pagenumber));
    // PeriodStart is left out only when periodtime equals "".
    if (!Objects.equals(periodtime, "")) {
      urlBuilder.addQueryParameter("PeriodStart", periodtime);
    }
    String apiUrl = urlBuilder.build().toString();
    Request request = new Request.Builder()
      .url(apiUrl)
      .addHeader("Authorization", "Bearer "+access_token)
      .build();

    // This is the only method that sets timeouts: 10 seconds each for connecting and reading. All
    // the others use OkHttp's defaults.
    OkHttpClient client = new OkHttpClient.Builder()
      .connectTimeout(10, TimeUnit.SECONDS)
      .readTimeout(10, TimeUnit.SECONDS)
      .build();

    JSONArray jsonArray = null;
    try{
      Response response = client.newCall(request).execute();
      if(response.code() == 200) {
          // A 200 reply with no body returns null instead of throwing.
          if(response.body() != null) {
            String responseStr = response.body().string();
            try {
              jsonArray = new JSONArray(responseStr);
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
      } else if(response.code() == 401){
          // Retries once with the same page and period after refreshing the token.
          jsonArray = retryWithNewToken(context, () -> HttpService.getPushs(context, queryMap, pagenumber, periodtime));
      }
      response.close();
    }catch (Exception ex){
    }
    return jsonArray;
  }

  /**
   * The same paging as getPushs, but CastingTarget is the fixed value "broadcast" instead of the
   * stored phone number, and the client uses default timeouts.
   */
  public static JSONArray getPushsBroadCast(Context context, Map<String, Object> queryMap, int pagenumber, String periodtime) throws IOException {
    HttpUrl.Builder urlBuilder = HttpUrl.parse("https://push-api.example/pushmsg/pushs").newBuilder();
    for (Map.Entry<String, Object> entry : queryMap.entrySet()) {
      urlBuilder.addQueryParameter(entry.getKey(), entry.getValue().toString());
    }

    //add Token
    SharedPreferences trtcgoPM_perf = context.getSharedPreferences("trtcgoPM_perf" , Context.MODE_PRIVATE);
    String access_token = trtcgoPM_perf.getString("token","");
    // If the caller's map already has a CastingTarget key, the URL carries both values, because
    // addQueryParameter appends rather than replaces.
    urlBuilder.addQueryParameter("CastingTarget", "broadcast");
    urlBuilder.addQueryParameter("Page_Size", "30");
    urlBuilder.addQueryParameter("Page_Number", Integer.toString(pagenumber));
    if (!Objects.equals(periodtime, "")) {
      urlBuilder.addQueryParameter("PeriodStart", periodtime);
    }
    String apiUrl = urlBuilder.build().toString();
    Request request = new Request.Builder()
      .url(apiUrl)
      .addHeader("Authorization", "Bearer "+access_token)
      .build();

    OkHttpClient client = new OkHttpClient();
    JSONArray jsonArray = null;
    try{
      Response response = client.newCall(request).execute();
      if(response.code() == 200) {
        if(response.body() != null) {
          String responseStr = response.body().string();
          try {
            jsonArray = new JSONArray(responseStr);
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      } else if(response.code() == 401){
        jsonArray = retryWithNewToken(context, () -> HttpService.getPushsBroadCast(context, queryMap, pagenumber, periodtime));
      }
      response.close();
    }catch (Exception ex){
    }
    return jsonArray;
  }
  /**
   * GETs the posts list. The map's values decide how query parameters are built, and the result is
   * the parsed array, or null on error.
   */
  public static JSONArray getPosts(Context context, Map<String, Object> queryMap) throws IOException {
    HttpUrl.Builder urlBuilder = HttpUrl.parse("https://push-api.example/pushmsg/posts").newBuilder();

    // Add key value set into url
    for (Map.Entry<String, Object> entry : queryMap.entrySet()) {
      // A JSONArray value turns into one parameter per element, all with the same name. For
      // example, "type" with ["a","b"] gives "type=a&type=b". Any other value is sent once through
      // toString().
      if (entry.getValue() instanceof JSONArray) {
        JSONArray value = (JSONArray) entry.getValue();
        for (int i = 0; i < value.length(); i++) {
          urlBuilder.addQueryParameter(entry.getKey(), value.optString(i).toString());
        }
      } else {
        urlBuilder.addQueryParameter(entry.getKey(), entry.getValue().toString());
      }
    }
    String apiUrl = urlBuilder.build().toString();

    //add Token
    SharedPreferences trtcgoPM_perf = context.getSharedPreferences("trtcgoPM_perf" , Context.MODE_PRIVATE);
    String access_token = trtcgoPM_perf.getString("token","");
    Request request = new Request.Builder()
        .url(apiUrl)
        .addHeader("Authorization", "Bearer "+access_token)
        .build();

    OkHttpClient client = new OkHttpClient();
    JSONArray jsonArray = null;
    try{
      Response response = client.newCall(request).execute();
      if(response.code() == 200) {
        String responseStr = response.body().string();
        try {
          jsonArray = new JSONArray(responseStr);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      } else if(response.code() == 401){
          jsonArray = retryWithNewToken(context, () -> HttpService.getPosts(context, queryMap));
      }
      response.close();
    }catch (Exception ex){
    }
    return jsonArray;
  }

    /**
     * POSTs encrypted UUID and PASSWORD to APPPushList and returns the raw body on 200. queryMap
     * is not used in the request; it is only passed along on a retry.
     */
    public static String getPostsPushList(String uuid, String password, Context context, @NonNull Map<String, Object> queryMap) throws IOException {
    String aesUuid = TrtcUtil.getStr_AES(uuid, MyFavoriteState.getContext().getString(R.string.IV_Member_Center), MyFavoriteState.getContext().getString(R.string.METROKEY) + "13");
    String aesPassword = TrtcUtil.getStr_AES(password, MyFavoriteState.getContext().getString(R.string.IV_Member_Center), MyFavoriteState.getContext().getString(R.string.METROKEY) + "13");
    // The body carries only the two encrypted fields. The stored token goes in the header.
    String datafmt = "{\"UUID\":\"%s\",\"PASSWORD\":\"%s\"}";
    String datastr = String.format(datafmt, aesUuid, aesPassword);
    MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    RequestBody body = RequestBody.create(JSON, datastr);

    SharedPreferences trtcgoPM_perf = context.getSharedPreferences("trtcgoPM_perf" , Context.MODE_PRIVATE);
    String access_token = trtcgoPM_perf.getString("token","");

    Request request = new Request.Builder()
        .url("https://push-api.example/pushmsg/APPPushList")
        .addHeader("Authorization", "Bearer "+access_token)
        .post(body)
        .build();

    OkHttpClient client = new OkHttpClient();
    String resultJsonStr = null;
    try {
      Response response = client.newCall(request).execute();
      if(response.code() == 200) {
          resultJsonStr = response.body().string();
      } else if(response.code() == 401){
          resultJsonStr = retryWithNewToken(context, () -> HttpService.getPostsPushList(uuid, password,context, queryMap));
      }
      response.close();
    }
    catch (Exception ex){}
    return resultJsonStr;
  }

  /**
   * 依據 pushId 與 uuid、password，回傳 APPPush 的結果
   * @param uuid
   * @param pushId
   * @param context
   * @return
   * @throws IOException
   */
  public static String APPPostByPushID(String uuid, String password, String pushId, Context context) throws IOException {
    // As in getPostsPushList, both credentials are encrypted before the JSON body is built. Here
    // pushId is added to the body as plain text.
    String aesUuid = TrtcUtil.getStr_AES(uuid, MyFavoriteState.getContext().getString(R.string.IV_Member_Center), MyFavoriteState.getContext().getString(R.string.METROKEY) + "13");
    String aesPassword = TrtcUtil.getStr_AES(password, MyFavoriteState.getContext().getString(R.string.IV_Member_Center), MyFavoriteState.getContext().getString(R.string.METROKEY)+"13");
    // PUSH_ID is quoted, so the id is always sent as a JSON string.
    String datafmt = "{\"UUID\":\"%s\",\"PASSWORD\":\"%s\",\"PUSH_ID\":\"%s\"}";
    String datastr = String.format(datafmt, aesUuid, aesPassword, pushId);
    MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    RequestBody body = RequestBody.create(JSON, datastr);

    SharedPreferences trtcgoPM_perf = context.getSharedPreferences("trtcgoPM_perf" , Context.MODE_PRIVATE);
    String access_token = trtcgoPM_perf.getString("token","");

    Request request = new Request.Builder()
        .url("https://push-api.example/pushmsg/APPPush")
        .addHeader("Authorization", "Bearer "+access_token)
        .post(body)
        .build();

    OkHttpClient client = new OkHttpClient();
    String resultJsonStr = null;
    try {
      Response response = client.newCall(request).execute();
      if(response.code() == 200) {
          resultJsonStr = response.body().string();
      } else if(response.code() == 401){
          resultJsonStr = retryWithNewToken(context, () -> HttpService.APPPostByPushID(uuid, password, pushId, context));
      }
      response.close();
    }
    catch (Exception ex){}
    return resultJsonStr;
  }

  /**
   * 回傳 APPPostList 的結果；401 時只更新 token，回傳 null
   * @param context
   * @return
   * @throws IOException
   */
  public static String APPPostList(Context context) throws IOException {
    // A builder is used even though no query parameters are added. The URL stays the bare
    // endpoint.
    HttpUrl.Builder urlBuilder = HttpUrl.parse("https://push-api.example/pushmsg/APPPostList").newBuilder();
    String apiUrl = urlBuilder.build().toString();

    //add Token
    SharedPreferences trtcgoPM_perf = context.getSharedPreferences("trtcgoPM_perf" , Context.MODE_PRIVATE);
    String access_token = trtcgoPM_perf.getString("token","");
    Request request = new Request.Builder()
        .url(apiUrl)
        .addHeader("Authorization", "Bearer "+access_token)
        .build();

    OkHttpClient client = new OkHttpClient();
    String resultJsonStr = null;
    try {
      Response response = client.newCall(request).execute();
      if(response.code() == 200) {
        resultJsonStr = response.body().string();
      } else if(response.code() == 401){
        // Refreshes the token without retrying, so the caller has to call again to get data.
        getToken(context);
      }
      response.close();
    }
    catch (Exception ex){ }
    return resultJsonStr;
  }

  /**
   * 註冊手機token
   * @param context
   * @param device_token
   * @throws IOException
   */
  public static void createPhoneToken(Context context, String device_token) throws IOException {
    // Registers the device token together with the stored phone number. The method returns
    // nothing, and failures are swallowed.
    SharedPreferences trtcgoPM_perf = context.getSharedPreferences("trtcgoPM_perf" , Context.MODE_PRIVATE);

    // The phone number comes from SecurePrefsHelper, but the access token comes from the plain
    // preferences file.
    String phone_number = SecurePrefsHelper.getSecureData(context, "fkPhoneNumber", "");
    String access_token = trtcgoPM_perf.getString("token","");

    try {
            // Both values are formatted straight into the JSON. If no phone number is stored,
            // "phone" is sent as "".
            String datafmt = "{\"phone\":\"%s\",\"token\":\"%s\"}";
            String datastr = String.format(datafmt, phone_number, device_token);
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(JSON, datastr);
            Request request = new Request.Builder()
                .url("https://push-api.example/pushmsg/CreatePhoneToken")
                .addHeader("Authorization", "Bearer "+access_token)
                .post(body)
                .build();
            OkHttpClient client = new OkHttpClient();
            Response response = client.newCall(request).execute();
            response.close();
            // Only 401 is acted on: the token is refreshed and the registration is sent again
            // through recursion, at most once. Any other status, including errors, is ignored.
            if (response.code() == 401) {
                retryWithNewToken(context, () -> {
                    HttpService.createPhoneToken(context, device_token);
                    return null;
                });
            }
    } catch(Exception ex) {
    }
  }
}
