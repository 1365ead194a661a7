package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stand-in for the metro's web services that the app calls (stubs/server; not the real services).
 * One process listens on 127.0.0.1 ports 80 and 443 for every host the app names (the JVM that runs the
 * app maps those hosts here with -Djdk.net.hosts.file and trusts this server's certificate), dispatches
 * by Host header and path (case-insensitive; SOAP by the first element of soap:Body) and computes its
 * answers from the request and its data: the station list src/main/db/stations.tsv, the keys in
 * src/main/res/values/strings.xml and its own files under stubs/server/data.
 * Usage: StubServer [project dir, default .] [key dir, default target/stub-server]
 * Admin paths on any host, for tests and people running the app: /__stub/ping (the project it serves),
 * /__stub/sms?phone=... (the last code sent to a phone), /__stub/member?phone=..., /__stub/charge?code=...&points=...
 * (a shop charging a pay code), /__stub/push?to=...&title=...&content=... (send a push), /__stub/opinions (count), /__stub/opinion (the last one),
 * /__stub/clock?at=HH:mm (the metro's trains run as at that time of day; without at, as now),
 * /__stub/marquee?text=...&alert=true|false (an announcement in force from now on; without text, those sent are withdrawn).
 */
public class StubServer {
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    static final Map<String, Handler> routes = new HashMap<>();
    static Path project;

    /** Registers a handler: key is a path suffix ("getbus", "auth/user"), "soap:op", optionally prefixed by "host|". */
    public static void route(Handler h, String... keys) {
        for (String k : keys) routes.put(k.toLowerCase(Locale.ROOT), h);
    }

    public static void main(String[] args) throws Exception {
        project = Path.of(args.length > 0 ? args[0] : ".").toAbsolutePath().normalize();
        Path keys = args.length > 1 ? Path.of(args[1]) : project.resolve("target/stub-server");
        Keys.load(project);
        Metro.load(project);
        Places.load(project);
        Members.load(project);
        Extras.load(project);
        Pages.load(project);
        Metro.routes();
        Places.routes();
        Members.routes();
        Extras.routes();
        Pages.routes();
        route(r -> Res.text(project.toString()), "__stub/ping");
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 100);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 100);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keys.resolve("server.p12"))) {
            ks.load(in, Setup.PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, Setup.PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer s : new HttpServer[] {http, https}) {
            s.createContext("/", StubServer::exchange);
            s.setExecutor(Executors.newCachedThreadPool());
            s.start();
        }
        System.out.println("stub server listening on 127.0.0.1:80 and :443, project " + project);
    }

    static void exchange(HttpExchange ex) throws IOException {
        Req r = new Req(ex);
        Res res;
        try {
            Handler h = find(r);
            Object out;
            synchronized (StubServer.class) {
                out = h == null ? null : h.handle(r);
            }
            res = out == null ? Res.status(404, "no such service") : out instanceof Res ? (Res) out
                    : out instanceof String ? Res.text((String) out) : Res.json(out);
        } catch (Exception e) {
            e.printStackTrace(System.out);
            res = Res.status(500, String.valueOf(e));
        }
        System.out.println(r.method + " " + r.host + r.path + (r.soapOp != null ? " [" + r.soapOp + "]" : "") + " -> " + res.code);
        res.headers.forEach((k, v) -> ex.getResponseHeaders().add(k, v));
        ex.getResponseHeaders().set("Content-Type", res.type);
        ex.sendResponseHeaders(res.code, res.body.length == 0 ? -1 : res.body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(res.body);
        }
    }

    static Handler find(Req r) {
        Handler h;
        if (r.soapOp != null) {
            String op = r.soapOp.toLowerCase(Locale.ROOT);
            if ((h = routes.get(r.host + "|soap:" + op)) != null || (h = routes.get("soap:" + op)) != null) return h;
        }
        String[] seg = r.lpath.replaceAll("^/+|/+$", "").split("/+");
        for (int k = 0; k < seg.length; k++) {
            String suffix = String.join("/", java.util.Arrays.copyOfRange(seg, k, seg.length));
            if ((h = routes.get(r.host + "|" + suffix)) != null || (h = routes.get(suffix)) != null) return h;
        }
        return routes.get(r.host + "|*");
    }

    /** One request: host, path, parameters from query, form, JSON body or SOAP body. */
    public static class Req {
        public final String method, host, path, lpath, body;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public Object json;
        public String soapOp;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            String h = ex.getRequestHeaders().getFirst("Host");
            host = (h == null ? "" : h.replaceAll(":\\d+$", "")).toLowerCase(Locale.ROOT);
            path = ex.getRequestURI().getRawPath();
            lpath = URLDecoder.decode(path, StandardCharsets.UTF_8).toLowerCase(Locale.ROOT);
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(Locale.ROOT), v.get(0)));
            body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            form(ex.getRequestURI().getRawQuery());
            String type = headers.getOrDefault("content-type", "");
            String t = body.trim();
            if (t.startsWith("{") || t.startsWith("[")) {
                json = Json.parse(t);
                if (json instanceof Map) ((Map<?, ?>) json).forEach((k, v) -> {
                    if (v != null && !(v instanceof Map) && !(v instanceof List)) params.put((String) k, Json.write(v).replaceAll("^\"|\"$", ""));
                });
            } else if (t.startsWith("<")) soap(t);
            else if (type.contains("form") || t.contains("=")) form(t);
        }

        void form(String q) {
            if (q == null || q.isEmpty()) return;
            for (String kv : q.split("&")) {
                int e = kv.indexOf('=');
                String k = URLDecoder.decode(e < 0 ? kv : kv.substring(0, e), StandardCharsets.UTF_8);
                params.put(k, e < 0 ? "" : URLDecoder.decode(kv.substring(e + 1), StandardCharsets.UTF_8));
            }
        }

        void soap(String xml) {
            try {
                Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
                Element body = child(root, "Body");
                Element op = body == null ? null : first(body);
                if (op == null) return;
                soapOp = local(op);
                for (Node n = op.getFirstChild(); n != null; n = n.getNextSibling())
                    if (n instanceof Element) params.put(local(n), n.getTextContent());
            } catch (Exception e) {
                System.out.println("unreadable XML body: " + e);
            }
        }

        static Element child(Element e, String local) {
            for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
                if (n instanceof Element && local(n).equals(local)) return (Element) n;
            return null;
        }

        static Element first(Element e) {
            for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
                if (n instanceof Element) return (Element) n;
            return null;
        }

        static String local(Node n) {
            String name = n.getNodeName();
            return name.substring(name.indexOf(':') + 1);
        }

        /** A parameter by name; the name's case is ignored when no exact match. */
        public String p(String name) {
            String v = params.get(name);
            if (v != null) return v;
            for (Map.Entry<String, String> e : params.entrySet())
                if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
            return "";
        }

        @SuppressWarnings("unchecked")
        public Map<String, Object> jsonMap() {
            return json instanceof Map ? (Map<String, Object>) json : new LinkedHashMap<>();
        }

        public String header(String name) {
            return headers.getOrDefault(name.toLowerCase(Locale.ROOT), "");
        }
    }

    /** A response: status, content type, body. */
    public static class Res {
        public final int code;
        public final String type;
        public final byte[] body;
        public final Map<String, String> headers = new LinkedHashMap<>();

        public Res(int code, String type, String body) {
            this(code, type, body.getBytes(StandardCharsets.UTF_8));
        }

        public Res(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        public static Res json(Object o) {
            return new Res(200, "application/json; charset=utf-8", Json.write(o));
        }

        public static Res text(String s) {
            return new Res(200, "text/plain; charset=utf-8", s);
        }

        public static Res status(int code, String s) {
            return new Res(code, "text/plain; charset=utf-8", s);
        }

        /** A SOAP 1.1 response of op whose result holds the given XML (a root element with rows). */
        public static Res soap(String op, String resultXml) {
            return new Res(200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                    + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
                    + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
                    + "<soap:Body><" + op + "Response xmlns=\"http://tempuri.org/\"><" + op + "Result>" + resultXml
                    + "</" + op + "Result></" + op + "Response></soap:Body></soap:Envelope>");
        }

        /** &lt;root attrs&gt;rows&lt;/root&gt; with the namespace reset, as the services embed it. */
        public static String root(String attrs, List<String> rows) {
            return "<root xmlns=\"\"" + attrs + ">" + String.join("", rows) + "</root>";
        }

        /** An element with attributes from alternating names and values. */
        public static String el(String name, Object... kv) {
            StringBuilder b = new StringBuilder("<").append(name);
            for (int k = 0; k + 1 < kv.length; k += 2)
                b.append(' ').append(kv[k]).append("=\"").append(esc(String.valueOf(kv[k + 1]))).append('"');
            return b.append("/>").toString();
        }

        public static String esc(String s) {
            return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
        }

        /** RESULT row of the member services: STATUS, DESC and further attributes. */
        public static Res result(String op, boolean ok, String desc, Object... more) {
            List<Object> kv = new ArrayList<>(List.of("STATUS", ok ? "OK" : "FAIL", "DESC", desc));
            kv.addAll(List.of(more));
            return soap(op, root("", List.of(el("RESULT", kv.toArray()))));
        }
    }
}
