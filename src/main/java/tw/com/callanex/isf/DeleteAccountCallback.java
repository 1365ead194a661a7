/*
 * Handles the HTTP reply to an account-deletion request made from Main_2021Activity. onResponse
 * runs off the main thread, parses the body into a WS_Response with Gson and hands it to the UI
 * thread. There a dialog shows the server message. Confirming the dialog does one of two things:
 * when status is true it wipes local login data and relaunches the app, otherwise it toasts the
 * message. Network failures end in a retry toast.
 */
package tw.com.callanex.isf;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.webkit.CookieManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.Map;

import app.util.AppUtils2;
import app.util.IosDialog;

import tw.com.callanex.isf.Adapter.ObjectTypeAdapter;
import tw.com.callanex.isf.Entity.WS_Response;
import tw.com.callanex.isf.member.MemberApi;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class DeleteAccountCallback implements Callback {
    final Main_2021Activity activity;

    DeleteAccountCallback(Main_2021Activity activity) {
        this.activity = activity;
    }

    private void showDeleteConfirmDialog(WS_Response result) {
        // The IosDialog is built only to borrow its context for the builder.
        new IosDialog.Builder(new IosDialog(activity).getContext())
            .setTitle("帳號刪除")
            .setMessage(result.msg)
            .setPositiveButton("確定", (dialogInterface, which) -> onDeleteConfirmed(result, dialogInterface, which))
            .create()
            .show();
    }

    private void onDeleteConfirmed(WS_Response result, DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        try {
            if (result.status) {

                // Cookies are removed and flushed to storage, then the saved uuid, phone and
                // password are overwritten with empty strings and the token is cleared, all before
                // the relaunch.
                CookieManager.getInstance().removeAllCookies(null);
                CookieManager.getInstance().flush();

                AppUtils2.saveUuid(activity, "");
                AppUtils2.savePhone(activity, "");
                AppUtils2.savePassword(activity, "");
                MemberApi.clearToken(activity);

                // 重开APP(启动并刷新页面)
                Intent intent = activity.getBaseContext().getPackageManager()
                        .getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
                // getLaunchIntentForPackage can return null; the resulting NullPointerException
                // would land in the catch below and show the retry toast.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            } else {
                Toast.makeText(activity, result.msg, Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            Log.e("刪除會員信", e.toString());
            Toast.makeText(activity, "請稍後再重試!", Toast.LENGTH_SHORT).show();
        } //end try catch
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        e.printStackTrace();
        activity.runOnUiThread(() -> Toast.makeText(activity, "請稍後再重試!", Toast.LENGTH_SHORT).show());
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        // isSuccessful covers 200 to 299; any other code is closed and dropped with no message to
        // the user.
        if (!response.isSuccessful()) {
            response.close();
            return;
        }
        // Reached only for 2xx codes other than 200, which are logged and closed.
        if (response.code() != 200) { //有異常時
            Log.d("Main", "系統忙碌中(HTTP:" + response.code() + ")");
            response.close();
        } else {
            var responseBody = response.body();
            // string() reads the whole body and closes it, so this path needs no explicit close.
            var responseString = responseBody.string();

            var gson = new GsonBuilder();
            var result = gson.registerTypeAdapter(
                new com.google.gson.reflect.TypeToken<Map<String, Object>>(){}.getType(),
                new ObjectTypeAdapter()
            ).create().fromJson(responseString, WS_Response.class);

            Log.d("Main", "+++ " + "系統忙碌中(HTTP:" + response.code() + ")");
            activity.runOnUiThread(() -> showDeleteConfirmDialog(result));
        }
    }
}
