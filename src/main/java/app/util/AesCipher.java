/*
 * Converts strings to and from Base64-wrapped AES/CBC/PKCS5Padding ciphertext. The key and IV are
 * built from fixed string literals encoded as UTF-8. Both directions use the same key and IV, so
 * encryptString output round-trips through decryptString. The public methods never throw: on any
 * failure they return their input unchanged.
 */
package app.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    private static final String CipherMode = "AES/CBC/PKCS5Padding";

    /**
     * Returns null on any failure, such as invalid Base64, bad padding or a ciphertext length that
     * is not a multiple of the 16-byte block.
     */
    private static byte[] decryptBytes(String encrypted) {
        try {
            byte[] bytes = "1234567890abcdef".getBytes("UTF-8");
            SecretKeySpec secretKeySpec = new SecretKeySpec("AES_KEY_PLACEHOLDER_000000000000".getBytes("UTF-8"), "AES");
            Cipher cipher = Cipher.getInstance(CipherMode);
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(bytes));
            return cipher.doFinal(Base64.decode(encrypted.getBytes("UTF-8"), Base64.DEFAULT));
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] encryptBytes(String plainText) {
        try {
            byte[] bytes = "1234567890abcdef".getBytes("UTF-8");
            SecretKeySpec secretKeySpec = new SecretKeySpec("AES_KEY_PLACEHOLDER_000000000000".getBytes("UTF-8"), "AES");
            Cipher cipher = Cipher.getInstance(CipherMode);
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(bytes));
            return cipher.doFinal(plainText.getBytes("UTF-8"));
        } catch (Exception e) {
            return null;
        }
    }

    public static String decryptString(String encrypted) {
        try {
            // A null from decryptBytes makes new String throw NullPointerException, and the catch
            // then returns the encrypted text as given.
            return new String(decryptBytes(encrypted), "UTF-8");
        } catch (Exception e) {
            return encrypted;
        }
    }

    public static String encryptString(String plainText) {
        try {
            // With Base64.DEFAULT the encoded text is line-wrapped and ends with a newline.
            return Base64.encodeToString(encryptBytes(plainText), Base64.DEFAULT);
        } catch (Exception e) {
            return plainText;
        }
    }
}
