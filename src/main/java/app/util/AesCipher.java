package app.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    private static final String CipherMode = "AES/CBC/PKCS5Padding";

    private static byte[] decryptBytes(String str) {
        try {
            byte[] bytes = "1234567890abcdef".getBytes("UTF-8");
            SecretKeySpec secretKeySpec = new SecretKeySpec("AES_KEY_PLACEHOLDER_000000000000".getBytes("UTF-8"), "AES");
            Cipher cipher = Cipher.getInstance(CipherMode);
            cipher.init(2, secretKeySpec, new IvParameterSpec(bytes));
            return cipher.doFinal(Base64.decode(str.getBytes("UTF-8"), 0));
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] encryptBytes(String str) {
        try {
            byte[] bytes = "1234567890abcdef".getBytes("UTF-8");
            SecretKeySpec secretKeySpec = new SecretKeySpec("AES_KEY_PLACEHOLDER_000000000000".getBytes("UTF-8"), "AES");
            Cipher cipher = Cipher.getInstance(CipherMode);
            cipher.init(1, secretKeySpec, new IvParameterSpec(bytes));
            return cipher.doFinal(str.getBytes("UTF-8"));
        } catch (Exception e) {
            return null;
        }
    }

    public static String decryptString(String str) {
        try {
            return new String(decryptBytes(str), "UTF-8");
        } catch (Exception e) {
            return str;
        }
    }

    public static String encryptString(String str) {
        try {
            return Base64.encodeToString(encryptBytes(str), 0);
        } catch (Exception e) {
            return str;
        }
    }
}
