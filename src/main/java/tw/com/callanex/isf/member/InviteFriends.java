/*
 * Loads the signed-in user's profile for the invite-friends screen. It posts the device UUID as
 * JSON to the get_user_info endpoint with a bearer token, and the call runs asynchronously through
 * OkHttp. The callback parses the reply with Gson into an MRTP_Resp. A non-"success" err_msg shows
 * a busy toast carrying err_code, and otherwise the reply goes to onUserInfoLoaded. The callbacks
 * run on an OkHttp worker thread, so every Toast and UI hand-off is posted through runOnUiThread.
 */
package tw.com.callanex.isf.member;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import app.util.AppUtils2;
import app.util.MetroUi;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Adapter.ObjectTypeAdapter;
import tw.com.callanex.isf.Entity.Model_Json;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class InviteFriends extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_metro_invitefriends);
        MetroUi.MetroUtils metroUtils = MetroUi.Companion;
        metroUtils.setupStatusBar(this);

        metroUtils.setupToolbar(this, "邀請新朋友加入會員", false, "account",false);

        try {
            // The UUID is trimmed so stray whitespace does not end up inside the JSON string
            // value.
            String user_id=AppUtils2.getUuid(this).trim();
            String url = getString(R.string.ITRIAPI) +"/get_user_info";
            // The body is built by concatenation, so a user_id of abc gives the body { "user_id" :
            // "abc" }.
            String json = "{ \"user_id\" : \"" + user_id+"\" }";
            RequestBody body = RequestBody.create(json, MediaType.parse("application/json"));

            // MemberApi builds the Call with the stored access token, and enqueue returns at once,
            // so onCreate finishes before any reply arrives.
            Call call_setupData = MemberApi.postWithBearer(url, body, MemberApi.getAccessToken(this));
            call_setupData.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                    // onFailure covers transport errors such as no connection or a timeout. The
                    // toast must be posted to the UI thread because this runs on OkHttp's thread.
                    runOnUiThread(()->showBusyToast());
                }


                private void showBusyToast() {
                    Toast.makeText(InviteFriends.this, "系統忙碌中(900)", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        // isSuccessful accepts any 2xx code, so a reply such as 204 reaches this
                        // branch and is only logged.
                        if (response.code() != 200) {
                            Log.d("InviteFriends", "系統忙碌中(HTTP:" + response.code() + ")");
                        } else {
                            // The body can be read only once, so it is kept as a String for the
                            // two parses below.
                            String data = response.body().string();
                            // ObjectTypeAdapter is registered for Map<String, Object>, so nested
                            // objects inside the reply are converted by that adapter instead of
                            // Gson's default.
                            Type objectMapType = new TypeToken<Map<String, Object>>(){}.getType();
                            Gson gson1 = new GsonBuilder()
                                    .registerTypeAdapter(objectMapType, new ObjectTypeAdapter())
                                    .create();
                            Model_Json.MRTP_Resp resp = gson1.fromJson(data, Model_Json.MRTP_Resp.class);
                            // data is turned back into a string with toString and parsed a second
                            // time into MRTP_UserInfo, and this is null when the reply has no
                            // data.
                            Model_Json.MRTP_UserInfo userInfo = resp.getData() == null ? null : gson1.fromJson(resp.getData().toString(), Model_Json.MRTP_UserInfo.class);

                            // The comparison ignores case, so both "success" and "SUCCESS" count
                            // as success, and any other text shows err_code in the toast.
                            if (!resp.getErr_msg().equalsIgnoreCase("success")) {
                                runOnUiThread(() -> Toast.makeText(InviteFriends.this, "系統忙碌中(" + resp.getErr_code() + ")", Toast.LENGTH_SHORT).show());
                            } else {
                                runOnUiThread(() -> onUserInfoLoaded(resp));
                            }
                        }
                    }
                    // Closing releases the connection for both 2xx and non-2xx replies.
                    response.close();
                }

                // The method is static and gets only the parsed reply, so it cannot touch the
                // activity's views.
                private static void onUserInfoLoaded(Model_Json.MRTP_Resp resp) {
                  var  data=resp.getData();
                }
            });


        }catch (Exception e){
            // Only exceptions thrown while the request is built or enqueued land here, because
            // errors inside the callback happen later on another thread.
            e.printStackTrace();
            Toast.makeText(this, "系統忙碌中(999)", Toast.LENGTH_SHORT).show();
        }




    }

}
