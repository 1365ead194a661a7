package stubserver;

import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The app's string resources (src/main/res/values/*.xml), read at run time: the one source of the AES
 * keys and IVs, the signing key and the URL values the server shares with the app. Re-read when changed.
 */
public final class Keys {
    private static final Map<String, String> strings = new HashMap<>();
    private static Path dir;
    private static long stamp = -1;

    static void load(Path project) {
        dir = project.resolve("src/main/res/values");
        reload();
    }

    private static synchronized void reload() {
        long s = 0;
        try (DirectoryStream<Path> files = Files.newDirectoryStream(dir, "*.xml")) {
            for (Path f : files) s += Files.getLastModifiedTime(f).toMillis() + f.toString().hashCode();
            if (s == stamp) return;
            stamp = s;
            strings.clear();
        } catch (Exception e) {
            return;
        }
        try (DirectoryStream<Path> files = Files.newDirectoryStream(dir, "*.xml")) {
            for (Path f : files) {
                NodeList l = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f.toFile()).getElementsByTagName("string");
                for (int k = 0; k < l.getLength(); k++) {
                    Element e = (Element) l.item(k);
                    strings.put(e.getAttribute("name"), e.getTextContent().replaceAll("\\\\(['\"@?])", "$1").trim());
                }
            }
        } catch (Exception e) {
            System.out.println("string resources unreadable: " + e);
        }
    }

    /** The value of string resource name, or "" when the app has none. */
    public static String get(String name) {
        reload();
        return strings.getOrDefault(name, "");
    }

    /** AES/CBC/PKCS5 of value with IV resource iv and key METROKEY+suffix, URL-safe Base64 as the app sends it. */
    public static String encrypt(String value, String iv, String suffix) {
        String b64 = encryptStd(value, iv, get("METROKEY") + suffix);
        return b64.replace('+', '-').replace('/', '_');
    }

    /** AES/CBC/PKCS5 with the IV resource and the given key, standard Base64 (for values the app decrypts). */
    public static String encryptStd(String value, String iv, String key) {
        try {
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, iv, key).doFinal(value.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Decrypts a field the app encrypted with IV resource iv and key METROKEY+suffix (the newer line), or
     * with the current line's pair for the same use (IV AES_iv, key AES_KEY_...); null when neither gives text.
     */
    public static String decrypt(String b64, String iv, String suffix) {
        String[] pair = pairOf(b64, iv, suffix);
        return pair == null ? null : decryptKey(b64, pair[0], pair[1]);
    }

    /** The IV resource name and key that decrypt b64 to text, of the two pairs decrypt tries; null when none. */
    static String[] pairOf(String b64, String iv, String suffix) {
        for (String[] pair : new String[][] {{iv, get("METROKEY") + suffix}, {"AES_" + iv, get("AES_KEY_" + iv.substring(3))}}) {
            String text = decryptKey(b64, pair[0], pair[1]);
            if (text != null && text.chars().noneMatch(c -> c < 0x20 || c == 0xFFFD)) return pair;
        }
        return null;
    }

    /** value encrypted (standard Base64) with the pair that decrypts the request field asked, for the app to decrypt. */
    public static String encryptLike(String asked, String value, String iv, String suffix) {
        String[] pair = pairOf(asked, iv, suffix);
        return pair == null ? "" : encryptStd(value, pair[0], pair[1]);
    }

    public static String decryptKey(String b64, String iv, String key) {
        try {
            byte[] data = Base64.getDecoder().decode(b64.trim().replace('-', '+').replace('_', '/'));
            return new String(cipher(Cipher.DECRYPT_MODE, iv, key).doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher cipher(int mode, String iv, String key) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(get(iv).getBytes(StandardCharsets.UTF_8)));
        return c;
    }
}
