/*
 * Gathers host names into a sorted set, drops any with a leading or trailing dot or no dot (except
 * localhost), and rewrites the hosts file on every run. The key files are rebuilt only when the
 * SAN string differs from san.txt or a file is missing. Keytool generates, exports, then imports,
 * because the trust store takes the exported certificate; san.txt is written last, so a failed run
 * rebuilds next time.
 */
package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Build step of the stub server (run by the pom): collects every host the app names in its code
 * (src/main/java, stubs/android) and string resources (src/main/res/values*), writes a hosts file that
 * maps each to 127.0.0.1 (for -Djdk.net.hosts.file) and, when that list changed, makes the server's key
 * pair and certificate (every host in its SAN list) and a trust store holding the certificate, with keytool.
 * Usage: Setup <project dir> <output dir>
 */
public class Setup {
    public static final String PASSWORD = "stubpass";
    static final Pattern URL = Pattern.compile("https?://([A-Za-z0-9.-]+)");
    static final Pattern JAVA_HOST = Pattern.compile("\"([a-z0-9-]+(?:\\.[a-z0-9-]+)*\\.(?:example|com|tw|taipei|org|net|link))\"");
    static final Pattern RES_HOST = Pattern.compile(">\\s*([a-z0-9-]+(?:\\.[a-z0-9-]+)*\\.[a-z]{2,})\\s*<");

    public static void main(String[] args) throws Exception {
        Path project = Path.of(args[0]), out = Path.of(args[1]);
        Files.createDirectories(out);
        TreeSet<String> hosts = new TreeSet<>(List.of("localhost"));
        scan(project.resolve("src/main/java"), hosts, URL, JAVA_HOST);
        scan(project.resolve("stubs/android"), hosts, URL, JAVA_HOST);
        try (Stream<Path> dirs = Files.list(project.resolve("src/main/res"))) {
            for (Path d : (Iterable<Path>) dirs.filter(p -> p.getFileName().toString().startsWith("values"))::iterator)
                scan(d, hosts, URL, RES_HOST);
        } catch (IOException noRes) {
        }
        hosts.removeIf(h -> h.startsWith(".") || h.endsWith(".") || !h.contains(".") && !h.equals("localhost"));
        StringBuilder file = new StringBuilder(), san = new StringBuilder();
        for (String h : hosts) {
            file.append("127.0.0.1 ").append(h).append('\n');
            san.append(san.length() == 0 ? "" : ",").append("dns:").append(h);
        }
        san.append(",ip:127.0.0.1");
        Files.writeString(out.resolve("hosts"), file);
        Path sanFile = out.resolve("san.txt"), keys = out.resolve("server.p12"), trust = out.resolve("truststore.p12");
        if (Files.exists(keys) && Files.exists(trust) && Files.exists(sanFile) && Files.readString(sanFile).equals(san.toString()))
            return;
        Files.deleteIfExists(keys);
        Files.deleteIfExists(trust);
        String keytool = System.getProperty("java.home") + "/bin/keytool";
        run(keytool, "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=stub server", "-ext", "SAN=" + san, "-keystore", keys.toString(),
                "-storetype", "PKCS12", "-storepass", PASSWORD, "-keypass", PASSWORD);
        Path cer = out.resolve("server.cer");
        run(keytool, "-exportcert", "-rfc", "-alias", "stub", "-keystore", keys.toString(), "-storepass", PASSWORD, "-file", cer.toString());
        run(keytool, "-importcert", "-noprompt", "-alias", "stub", "-file", cer.toString(), "-keystore", trust.toString(),
                "-storetype", "PKCS12", "-storepass", PASSWORD);
        Files.writeString(sanFile, san);
        System.out.println("stub server: " + hosts.size() + " hosts, certificate and trust store in " + out);
    }

    static void scan(Path dir, TreeSet<String> hosts, Pattern... patterns) throws IOException {
        if (!Files.isDirectory(dir)) return;
        List<Path> files = new ArrayList<>();
        try (Stream<Path> s = Files.walk(dir)) {
            s.filter(p -> p.toString().matches(".*\\.(java|kt|xml)")).forEach(files::add);
        }
        for (Path f : files) {
            String text = new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
            for (Pattern p : patterns) {
                Matcher m = p.matcher(text);
                while (m.find()) hosts.add(m.group(1).toLowerCase());
            }
        }
    }

    static void run(String... cmd) throws IOException, InterruptedException {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.INHERIT).start();
        if (p.waitFor() != 0) throw new IOException("failed: " + String.join(" ", cmd));
    }
}
