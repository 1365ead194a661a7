package stubs;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Test support for the stub server (stubs/server): {@link #ensureRunning()} starts it once per JVM as a
 * child process (log in target/stub-server.log), waits until ports 80 and 443 answer and stops it at JVM
 * exit; {@link #state(String, String...)} reads the server's state through its admin path, e.g. the SMS
 * code it issued: {@code state("sms", "phone", "0912345678")}.
 */
public final class StubServer {
    private static Process process;

    private StubServer() {
    }

    public static synchronized void ensureRunning() {
        if (process != null && process.isAlive()) return;
        Path project = Path.of(System.getProperty("user.dir"));
        try {
            if (answers() && state("ping").equals(project.toString())) return;
            String classes = System.getProperty("stub.server.classes", project.resolve("target/stub-server-classes").toString());
            File log = project.resolve("target/stub-server.log").toFile();
            process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                    "-cp", classes, "stubserver.StubServer", project.toString())
                    .redirectErrorStream(true).redirectOutput(log).start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            for (int i = 0; i < 200 && !answers(); i++) {
                if (!process.isAlive()) break;
                Thread.sleep(100);
            }
            if (!process.isAlive() || !answers())
                throw new IllegalStateException("stub server did not start: " + Files.readString(log.toPath()));
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean answers() {
        for (int port : new int[] {80, 443}) {
            try (Socket s = new Socket()) {
                s.connect(new InetSocketAddress("127.0.0.1", port), 500);
            } catch (IOException e) {
                return false;
            }
        }
        return true;
    }

    /** GET /__stub/{name}?{key}={value}... on the server (plain http, no host lookup); the body as text. */
    public static String state(String name, String... keyValues) throws IOException {
        StringBuilder q = new StringBuilder();
        for (int i = 0; i + 1 < keyValues.length; i += 2)
            q.append(i == 0 ? "?" : "&").append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], StandardCharsets.UTF_8));
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1/__stub/" + name + q).openConnection(Proxy.NO_PROXY);
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
