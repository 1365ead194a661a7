/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, using a key and IV
 * written into the methods, and exchanges the ciphertext as Base64 text. The two public string
 * methods return their input unchanged when anything fails. The three-field cipher method instead
 * returns null on failure and prepends a fresh random IV to its output.
 */
package tw.com.callanex.isf.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {

    /**
     * Expects Base64 text as made by GetStrEncryptAES. When decryptBytes returns null on bad
     * input, new String throws and the catch returns the input unchanged, so the result may be the
     * original text rather than plaintext.
     */
    public static String GetStrDecryptAES(String json) {
        try {
            return new String(decryptBytes(json), "UTF-8");
        } catch (Exception e) {
            return json;
        }
    }

    public static String GetStrEncryptAES(String json) {
        try {
            byte[] bytesjsonEnc = encryptBytes(json);
            // Base64.DEFAULT wraps lines and ends with a newline. decryptBytes decodes with the
            // same flag, which accepts those breaks.
            String jsonEnc = Base64.encodeToString(bytesjsonEnc, Base64.DEFAULT);

            return jsonEnc;
        } catch (Exception e) {
            return json;
        }
    }

    private static byte[] decryptBytes(String jsonEnc) {
        // 解密用字串 (the member store's key, the same as app.util.AesCipher's: both lines keep one store)
        String key = "AES_KEY_PLACEHOLDER_000000000000";
        // AES needs a 16-byte IV and a 16, 24 or 32-byte key. Strings whose UTF-8 lengths differ
        // from these make init throw, and the method then returns null.
        String vi = "1234567890abcdef";

        try {
            byte[] bytesjsonEnc = jsonEnc.getBytes("UTF-8");
            byte[] iv = vi.getBytes("UTF-8");
            byte[] keyBytes = key.getBytes("UTF-8");

            // Decodes the Base64 first. The decoded bytes must be a multiple of 16 with valid
            // padding; otherwise doFinal throws and null is returned.
            byte[] decodenData = Base64.decode(bytesjsonEnc, Base64.DEFAULT);

            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            SecretKeySpec aesKey = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, aesKey, ivSpec);
            byte[] datas = cipher.doFinal(decodenData);

            return datas;
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] encryptBytes(String jsonOri) {
        // 加密用字串
        String key = "AES_KEY_PLACEHOLDER_000000000000";
        String vi = "1234567890abcdef";

        try {
            byte[] bytesOri = jsonOri.getBytes("UTF-8");
            byte[] iv = vi.getBytes("UTF-8");
            byte[] keyBytes = key.getBytes("UTF-8");

            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            SecretKeySpec aesKey = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, aesKey, ivSpec);
            byte[] datas = cipher.doFinal(bytesOri);

            return datas;
        } catch (Exception e) {
            return null;
        }
    }

    private static String randomString(int length) {
        String characters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        // Each character is one of 62 ASCII letters and digits, so 16 characters give exactly 16
        // UTF-8 bytes, the IV size AES requires.
        Random rnd = new SecureRandom();
        StringBuilder randStr = new StringBuilder();
        for (int i = 0; i < length; ++i) {
            randStr.append(characters.charAt(rnd.nextInt(characters.length())));
        }
        return randStr.toString();
    }

    /**
     * Output is the 16-character IV followed by unwrapped Base64 ciphertext of
     * orderId|agentId|code. For example, "A1", "7" and "X" join to 6 bytes, pad to one 16-byte
     * block and encode to 24 Base64 characters, giving 40 characters in all.
     */
    public static String cipherForEdenred(String orderId, String agentId, String code){
        String key = "YOUR_EDENRED_KEY";
        String joint = orderId + "|" + agentId + "|" + code;

        try {
            String randoms = randomString(16);

            byte[] randomBytes = randoms.getBytes(StandardCharsets.UTF_8);
            IvParameterSpec ivSpec = new IvParameterSpec(randomBytes);
            SecretKeySpec aesKey = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, aesKey, ivSpec);
            byte[] jointCiper = cipher.doFinal(joint.getBytes(StandardCharsets.UTF_8));

            // NO_WRAP keeps the result on one line, so the first 16 characters are the IV and the
            // rest is Base64 ciphertext.
            randoms += Base64.encodeToString(jointCiper,Base64.NO_WRAP);
            return randoms;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
