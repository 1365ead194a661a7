/*
 * Reads and writes string values in an encrypted preferences file, opening the file afresh on
 * every call. The master key is created by MasterKeys in the Android keystore on first use and
 * reused afterwards.
 */
package tw.com.callanex.isf.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

/**
 * Values kept in the encrypted preferences file "secure_prefs" (same scheme as SPUtils'
 * MetroPointSetting). Reads give the default when nothing is stored or the file can't be opened.
 */
public final class SecurePrefsHelper {
    private static final String TAG = SecurePrefsHelper.class.getSimpleName();

    private static SharedPreferences open(Context context) throws Exception {
        String masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
        // Keys are encrypted deterministically with AES-SIV, so the same key name finds its entry
        // again; values are encrypted with AES-GCM.
        return EncryptedSharedPreferences.create("secure_prefs", masterKeyAlias, context,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
    }

    public static String getSecureData(Context context, String key, String defaultValue) {
        try {
            return open(context).getString(key, defaultValue);
        } catch (Exception e) {
            Log.d(TAG, "getSecureData error: " + Log.getStackTraceString(e));
            return defaultValue;
        }
    }

    public static void saveSecureData(Context context, String key, String value) {
        try {
            // apply writes to disk asynchronously. A failure to open the file is only logged, so
            // the caller cannot tell that the value was not saved.
            open(context).edit().putString(key, value).apply();
        } catch (Exception e) {
            Log.d(TAG, "saveSecureData error: " + Log.getStackTraceString(e));
        }
    }
}
