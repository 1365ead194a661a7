/*
 * Reads and writes one access token in an encrypted shared-preferences file, opening that file
 * again on every call with a master key that is created on first use. Both methods build the store
 * with the same file name, key alias and encryption schemes, so a token saved by setAccessToken
 * can be read back by getAccessToken only while these settings stay the same. Exceptions are
 * logged and not thrown to the caller.
 */
package app.util2;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

public final class AccessTokenStore {

    private static final String TAG = "c";

    public static String getAccessToken(Activity activity) {
        // Stays empty if opening or reading the store throws, so callers get "" both when no token
        // is stored and when an error occurs.
        String token = "";
        try {
            String masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
            SharedPreferences pref = EncryptedSharedPreferences.create(
                    "metropoint",
                    masterKeyAlias,
                    activity,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            );
            token = pref.getString("access_token", "");
            // Logs only whether a token exists, never its value.
            Log.d(TAG, "getAccessToken: " + (token != null && !token.isEmpty() ? "<present>" : "<empty>"));
        }catch (Exception e) {
            Log.d(TAG, "getAccessToken error: " + Log.getStackTraceString(e));
        }
        return token;
    }

    public static void setAccessToken(Activity activity, String access_token) {
        try {
            String masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
            SharedPreferences pref = EncryptedSharedPreferences.create(
                    "metropoint",
                    masterKeyAlias,
                    activity,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            );
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("access_token", access_token);
            // commit writes synchronously and reports success, but the result is only logged and
            // is not returned to the caller.
            boolean isSuccess = editor.commit();
            Log.d(TAG, "setAccessToken , isSuccess: " + isSuccess);

        }catch (Exception e) {
            Log.d(TAG, "setRememberAccountSafely error: " + Log.getStackTraceString(e));
        }
    }
}
