/*
 * Shows the logged-in member's profile in read-only text fields, fetched once when the view is
 * created. A bearer token is kept in the TRTCMemberInfo preferences under MPToken, with an expiry
 * time in MPToken_expires. getMpToken reuses the stored token until it is empty or expired, and
 * otherwise asks the OAuth endpoint for a new one using the saved phone number and password.
 * requestWithToken then posts the stored user id to get_user_info, and showUserInfo copies a
 * successful reply into the fields. Both network steps wait for their reply on the calling thread,
 * so onCreateView does not return until they finish or fail.
 */
package tw.com.callanex.isf.member;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.Date;
import java.util.Map;

import app.util.AppUtils2;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Entity.Model_Json;
import tw.com.callanex.isf.Adapter.ObjectTypeAdapter;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Credentials;
import okhttp3.FormBody;
import okhttp3.MediaType;

public class Tab_MemberData_Fragment extends Fragment {
    private TextInputEditText phoneNumber;
    private TextInputEditText name;
    private TextInputEditText email;
    private TextInputEditText address;
    private TextInputEditText birthday;
    private TextInputEditText invite_code;
    private Button btn_Save;
    private TextInputEditText gender;

    /**
     * Sends a JSON POST with a Bearer header and waits for the reply. An empty token is only
     * logged and is still sent as "Bearer ". Any exception, including one from waiting, is printed
     * and null is returned. The caller must close any response that is returned.
     */
    public static Response requestWithToken(String url, RequestBody body, String access_token) {
        try {
            if (access_token.equals("")) {
                Log.d("Member_mpAPI-Access_token", "Access_token is empty!");
            }

            //make request
            OkHttpClient client = new OkHttpClient();
            String authorization = "Bearer " + access_token;
            Request request = new Request.Builder()
                    .url(url)
                    .addHeader("Authorization", authorization)
                    .addHeader("Content-Type", "application/json")
                    .post(body)
                    .build();
            // responseFuture is the enqueued call's callback, and its get() supplies the Response
            // returned here, so this thread waits for it.
            MemberApi.ResponseFuture responseFuture = new MemberApi.ResponseFuture();
            client.newCall(request).enqueue(responseFuture);
            Response mpResponse = responseFuture.get();

            return mpResponse;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns "" when the member is not logged in. Otherwise the stored token is used unless it is
     * empty or its expiry time has passed. A stored token with no saved expiry defaults to
     * Long.MAX_VALUE and is never treated as expired.
     */
    public static String getMpToken(Activity activity){
        String mp_access_token = "";

        if (!AppUtils2.isLoggedIn(activity)) {
            return mp_access_token;
        }

        String account = AppUtils2.getPhoneNumber(activity);
        String password = AppUtils2.getPassword(activity);

        SharedPreferences sharedPref = activity.getApplicationContext().getSharedPreferences("TRTCMemberInfo", Activity.MODE_PRIVATE);
        mp_access_token = sharedPref.getString("MPToken", "");
        long mptoken_expires_in = sharedPref.getLong("MPToken_expires", Long.MAX_VALUE);

        Date date = new Date();
        // Example: an expiry of 1,000,000 with the current time at 1,000,001 triggers a refresh. A
        // failed refresh returns "", which callers pass on as the token.
        if (mp_access_token.equals("") || mptoken_expires_in < date.getTime()) {
            mp_access_token = requestMpToken(activity, account, password);
        }

        return  mp_access_token;
    }

    /**
     * Password-grant token request using the member's phone number and password. The Authorization
     * value comes from Credentials.basic with the two API strings. On a non-200 reply or any exception it
     * returns "" and stores nothing.
     */
    private static String requestMpToken(Activity activity, String account, String password){
        String ITRIAPIAccount = activity.getString(R.string.ITRIAPIAccount);
        String ITRIAPIPW = activity.getString(R.string.ITRIAPIPW);
        String url = activity.getString(R.string.ITRIMeb)+"/oauth/token";
        FormBody formBody = new FormBody.Builder()
                .add("grant_type","password")
                .add("username", account)
                .add("password", password)
                .add("scope","app")
                .build();

        String mp_access_token = "";
        try {
            //make request
            Response mpResponse;
            String authorization = Credentials.basic(ITRIAPIAccount, ITRIAPIPW);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(url)
                    .addHeader("Authorization", authorization)
                    .addHeader("Content-Type", "application/x-www-form-urlencoded")
                    .post(formBody)
                    .build();
            MemberApi.ResponseFuture responseFuture = new MemberApi.ResponseFuture();
            client.newCall(request).enqueue(responseFuture);
            mpResponse = responseFuture.get();

            // Only a 200 reply is parsed and stored, and the response is closed on both branches
            // once it has been read.
            if (mpResponse.code() == 200) {
                //parse data
                String data = mpResponse.body().string();
                mpResponse.close();

                // The registered adapter applies only to values declared as Map<String, Object>.
                Gson gson = new GsonBuilder()
                        .registerTypeAdapter(
                                new TypeToken<Map<String, Object>>() {
                                }.getType(),
                                new ObjectTypeAdapter()
                        )
                        .create();
                Model_Json.MRPT_Token respBody = gson.fromJson(data, Model_Json.MRPT_Token.class);

                mp_access_token = respBody.getAccess_token();
                Date date = new Date();
                SharedPreferences sharedPref = activity.getApplicationContext().getSharedPreferences("TRTCMemberInfo", Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString("MPToken", respBody.getAccess_token());
                // The expiry is saved in epoch milliseconds, 10 seconds early. Example: expires_in
                // 3600 at time T stores T + 3,600,000 - 10,000 = T + 3,590,000.
                editor.putLong("MPToken_expires", date.getTime() + respBody.getExpires_in() * 1000 -
                        10000);

                // apply updates the in-memory preferences at once and writes them to disk in the
                // background, so the next getMpToken call already sees the new token.
                editor.apply();

                Log.d("Member_mpAPI-get_token", "access token received");
                Log.d("Member_mpAPI-get_token", Long.toString(respBody.getExpires_in()));

                Thread.sleep(500);
            } else {
                //fail
                Log.d("Member_mpAPI-get_token_error", Integer.toString(mpResponse.code()));
                mpResponse.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mp_access_token;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        View view = inflater.inflate(R.layout.fragment_tab_member_data, container, false);

        phoneNumber = view.findViewById(R.id.tb_Phonenumber);
        name = view.findViewById(R.id.tb_Name);
        email = view.findViewById(R.id.tb_Email);
        address = view.findViewById(R.id.tb_Address);
        birthday = view.findViewById(R.id.tb_Birthday);
        gender = view.findViewById(R.id.tb_Gender);
        invite_code = view.findViewById(R.id.tb_InviteCode);
        btn_Save = view.findViewById((R.id.btn_Save));

        btn_Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Read with AppUtils2.getUuid and trimmed. VerifySMSMemberInfo stores a UUID with saveUuid
        // after each OK reply.
        String user_id = AppUtils2.getUuid(getActivity()).trim();
        String URL_SendUserInfo = getActivity().getString(R.string.ITRIAPI)+"/get_user_info";
        MediaType JSON = MediaType.get("application/json");
        // Produces {"user_id" : "<id>"} by string concatenation.
        String bodyString = "{ \"user_id\" : \""+user_id+"\" }";
        RequestBody body = RequestBody.create(bodyString, JSON);

        try {
            Response mpResponse = requestWithToken(URL_SendUserInfo, body, getMpToken(getActivity()));

            // Only a 200 reply fills the fields. Another status, a null response or any
            // exception still returns the inflated view.
            if (mpResponse.code() == 200) {
                //parse data
                String data = mpResponse.body().string();
                mpResponse.close();

                //GSON
                Gson gson = new Gson();
                Model_Json.MRTP_Resp resp = gson.fromJson(data, Model_Json.MRTP_Resp.class);
                // The data field is turned back into a string and parsed a second time as the user
                // info.
                Model_Json.MRTP_UserInfo respBody = gson.fromJson(resp.getData().toString(), Model_Json.MRTP_UserInfo.class);
                // Only an exact "Success" err_msg fills the fields. Otherwise a toast shows
                // err_code; for example, code 12 becomes 系統忙碌中(12).
                if (resp.getErr_msg().equals("Success")) {
                    // The views were bound earlier in this method, so showUserInfo can set them
                    // now. runOnUiThread runs the task at once when it is called on the main
                    // thread.
                    getActivity().runOnUiThread(()-> {
                        showUserInfo(respBody);
                    });
                } else {
                    String message = "系統忙碌中(" + resp.getErr_code() + ")";
                    Toast.makeText(getActivity(),
                            message,
                            Toast.LENGTH_SHORT).show();
                }

                return view;
            }
            // Non-200 replies reach this line and are closed without filling any field.
            mpResponse.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
    /**
     * Copies the seven profile values from the reply into their text fields.
     */
    private void showUserInfo(Model_Json.MRTP_UserInfo respBody) {

        name.setText(respBody.getName());
        phoneNumber.setText(respBody.getPhone());
        email.setText(respBody.getEmail());
        address.setText(respBody.getAddress());
        birthday.setText(respBody.getBirthday());
        gender.setText(respBody.getGender());
        invite_code.setText(respBody.getInvite_code());
    }

}
