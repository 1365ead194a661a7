package stubserver;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import stubserver.Members.Member;
import stubserver.Metro.Line;
import stubserver.Metro.Service;
import stubserver.Metro.Station;
import stubserver.StubServer.Req;
import stubserver.StubServer.Res;

/**
 * The stub server's pages that the app shows in its web views, beside the member pages of Members: the
 * GoTrip offers, the operation alert page, travel-pass offers, live train status, line crowding, the
 * member terms, the passenger opinion notes, the exit guides and coupons 2.0, computed from the request,
 * the metro's train model at its clock and stubs/server/data (offers and passes in places.txt, the terms
 * in terms.txt, the notes in opinion.txt); and the pictures the data names for banners, shops, ads, the small
 * bubble, videos, beacon events, Go! Map places and categories and posts, placeholders from data/pictures: the
 * categories' icons a small square, every other picture a wide one, these taking three colours in turn in the
 * order the data names them.
 */
public class Pages {
    static final List<String> terms = new ArrayList<>(), opinionNotes = new ArrayList<>();
    static final String[] LOADS = {"", "舒適", "尚可", "擁擠", "非常擁擠"};
    /** The kinds of icon each Go! Map category names (Points.goMap). */
    static final String[] ICONS = {"default.png", "blue.png", "selected.png", "default.svg", "blue.svg", "btn.svg", "btn_selected.svg"};
    static final Map<String, String> pictures = new LinkedHashMap<>();   // address -> placeholder file
    static Path data;

    static void load(Path project) throws Exception {
        data = project.resolve("stubs/server/data");
        lines("terms.txt", terms);
        lines("opinion.txt", opinionNotes);
        for (String[] c : Members.of("category"))
            for (String kind : ICONS) pictures.put(Points.icon(c, kind), kind.endsWith(".svg") ? "icon.svg" : "icon.png");
        List<String> wide = new ArrayList<>();
        for (String[] b : Places.of("banner")) wide.addAll(List.of(b[5], b[6]));
        for (String[] s : Places.of("shop")) wide.add(s[5]);
        for (String[] a : Places.of("ad")) wide.add(a[4]);
        for (String[] b : Places.of("bubble")) wide.add(b[4]);
        for (String[] v : Extras.of("video")) wide.add(v[5]);
        for (String[] e : Extras.of("event")) wide.addAll(List.of(e[9], e[10]));
        for (String[] p : Members.of("place")) wide.add(p[7]);
        for (String[] p : Extras.of("post")) wide.add(Extras.picture(p));
        int n = 0;
        for (String url : wide) if (!url.isEmpty() && pictures.putIfAbsent(url, "picture" + (n % 3 + 1) + ".png") == null) n++;
    }

    static void lines(String file, List<String> into) throws Exception {
        for (String l : Files.readAllLines(data.resolve(file), StandardCharsets.UTF_8))
            if (!l.startsWith("#") && !l.isBlank()) into.add(l);
    }

    /** A page of a text file's lines: the first its title, each further one a paragraph. */
    static Object textPage(List<String> lines) {
        StringBuilder b = new StringBuilder();
        for (String t : lines.subList(1, lines.size())) b.append("<p>").append(Res.esc(t)).append("</p>");
        return Members.html(lines.get(0), b.toString());
    }

    static void routes() {
        StubServer.route(Pages::goTrip, "travelfunv2/goodlist.aspx");
        StubServer.route(Pages::alerts, "appweb/levelone.html");
        StubServer.route(Pages::travelPass, "travelpass/default.aspx");
        StubServer.route(Pages::liveStatus, "metrocornerapp", "metrocornerapp/v2");
        StubServer.route(Pages::crowding, "routemapmobile");
        StubServer.route(r -> textPage(terms), "memberterms.html");
        StubServer.route(r -> textPage(opinionNotes), "custsuggest/passengeropinion.html");
        StubServer.route(Pages::exits, "web.metro.taipei|*", "web.transit.example|*");
        pictures.forEach((url, file) -> {
            URI u = URI.create(url);
            StubServer.route(r -> new Res(200, file.endsWith(".svg") ? "image/svg+xml" : "image/png", Files.readAllBytes(data.resolve("pictures/" + file))),
                    u.getHost() + "|" + u.getPath().substring(1));
        });
        StubServer.route(Pages::couponLogin, "coupon20/memberlogin.aspx");
        StubServer.route(Pages::couponHome, "coupon20/home.aspx");
    }

    /** The exit guide of a station (exitwebpage/{station id}/app): its exits as the station database has them, by DbBuild's
     *  ExitInfo rule (two exits a line and one more, spread round the station, each toward the side its angle points to). */
    static Object exits(Req r) {
        Matcher m = Pattern.compile("^/exitwebpage/([^/]+)/").matcher(r.lpath);
        if (!m.find()) return null;
        Station s = Metro.stations.get(m.group(1));
        if (s == null || s.codeOfLine.isEmpty()) return Members.html("出口資訊", "<p>查無此車站</p>");
        int exits = 2 * s.codeOfLine.size() + 1;
        StringBuilder b = new StringBuilder("<ul>");
        for (int k = 1; k <= exits; k++) {
            String dir = new String[] {"東", "北", "西", "南"}[(int) Math.round(2 * Math.PI * k / exits / (Math.PI / 2)) % 4];
            b.append("<li>").append(k).append("號出口：").append(Res.esc(s.zh + "站出口" + k + "，往" + dir + "側街道")).append("</li>");
        }
        return Members.html("出口資訊：" + Res.esc(s.zh), b.append("</ul>").toString());
    }

    /** The GoTrip offers (旅遊趣): app is "nnnn||phone||password||time" (AES, GoTrip key); a member also gets the members' offers. */
    static Object goTrip(Req r) {
        String[] app = String.valueOf(Keys.decryptKey(r.p("app"), "AES_IV_GOTrip", Keys.get("AES_KEY_GOTrip"))).split("\\|\\|");
        Member m = app.length > 2 ? Members.byPhone.get(app[1]) : null;
        if (m != null && !m.password.equals(app[2])) m = null;
        StringBuilder b = new StringBuilder(m == null ? "" : "<p>" + Res.esc(m.name) + "，會員另享專屬優惠。</p>").append("<ul>");
        for (String[] o : Places.of("gotrip"))
            if (m != null || o[4].equals("all")) b.append("<li>").append(Res.esc(o[2])).append("：").append(Res.esc(o[3])).append("</li>");
        return Members.html("旅遊趣", b.append("</ul>").toString());
    }

    /** The operation alert page: the announcements in force, as the marquee sends them; those that open this page first. */
    static Object alerts(Req r) {
        StringBuilder alert = new StringBuilder(), other = new StringBuilder();
        for (String[] m : Places.inForce())
            (m[3].equals("true") ? alert : other).append("<li>").append(Res.esc(m[4])).append("</li>");
        return Members.html("營運資訊", "<ul>" + alert + other + "</ul>");
    }

    /** The offer of the travel pass whose serial is SN. */
    static Object travelPass(Req r) {
        for (String[] p : Places.of("pass"))
            if (p[1].equalsIgnoreCase(r.p("SN").trim()))
                return Members.html("旅遊票優惠", "<p>票券序號：" + Res.esc(p[1]) + "</p><p>" + Res.esc(p[2]) + "：" + Res.esc(p[3]) + "</p>");
        return Members.html("旅遊票優惠", "<p>查無此票券</p>");
    }

    /** The lines asked for: line=code, or every line. */
    static List<Line> lines(Req r) {
        List<Line> l = new ArrayList<>();
        for (Line line : Metro.lines.values()) if (r.p("line").isEmpty() || line.code.equalsIgnoreCase(r.p("line"))) l.add(line);
        return l;
    }

    /** Live train status: each station of the line asked for (or of every line) with its next two trains each way. */
    static Object liveStatus(Req r) {
        int now = Metro.serviceSeconds(Metro.now());
        StringBuilder b = new StringBuilder("<p>").append(Metro.hm(now)).append(" 更新</p>");
        for (Line line : lines(r)) {
            b.append("<h2>").append(Res.esc(line.name)).append("</h2><ul>");
            Set<String> codes = new LinkedHashSet<>();
            for (Service s : line.services) codes.addAll(s.path);
            for (String code : codes) {
                b.append("<li>").append(code).append(" ").append(Res.esc(Metro.byCode.get(code).zh));
                for (Service s : line.services)
                    for (int dir = 0; dir < 2; dir++) {
                        List<String> path = s.dirPath(dir);
                        int p = path.indexOf(code);
                        if (p < 0 || p == path.size() - 1) continue;
                        List<String> times = new ArrayList<>();
                        int at = s.at(dir, p);
                        for (int dep : s.deps.get(dir))
                            if (dep + at >= now && times.size() < 2) times.add(Metro.hm(dep + at));
                        b.append("　往").append(Res.esc(Metro.byCode.get(path.get(path.size() - 1)).zh)).append(" ")
                                .append(times.isEmpty() ? "末班車已過" : String.join("、", times));
                    }
                b.append("</li>");
            }
            b.append("</ul>");
        }
        return Members.html("列車動態資訊", b.toString());
    }

    /** Line crowding: each train running now, the station it heads to and its cars' loads. */
    static Object crowding(Req r) {
        int now = Metro.serviceSeconds(Metro.now());
        StringBuilder b = new StringBuilder("<p>").append(Metro.hm(now)).append(" 更新</p>");
        for (Line line : lines(r)) {
            b.append("<h2>").append(Res.esc(line.name)).append("</h2><ul>");
            int running = 0;
            for (Service s : line.services)
                for (int dir = 0; dir < 2; dir++)
                    for (int k = 0; k < s.deps.get(dir).size(); k++) {
                        int dep = s.deps.get(dir).get(k);
                        if (dep > now || dep + (s.path.size() - 1) * line.hop <= now) continue;
                        List<String> path = s.dirPath(dir);
                        String[] loads = Metro.loads(Metro.tripNo(s, dir, k));
                        b.append("<li>往").append(Res.esc(Metro.byCode.get(path.get(path.size() - 1)).zh)).append("，將到")
                                .append(Res.esc(Metro.byCode.get(loads[0]).zh)).append("：");
                        for (int car = 1; car < loads.length; car++)
                            b.append(car > 1 ? "、" : "").append(car).append("車").append(LOADS[Integer.parseInt(loads[car])]);
                        b.append("</li>");
                        running++;
                    }
            b.append(running == 0 ? "<li>目前無列車行駛</li>" : "").append("</ul>");
        }
        return Members.html("路線擁擠度", b.toString());
    }

    /** The member a coupons 2.0 request names: S1, the member id encrypted with the Coupon20 key. */
    static Member couponMember(Req r) {
        return Members.byUuid(Keys.decrypt(r.p("S1"), "IV_Coupon20", "12"));
    }

    /** Coupons 2.0 sign-in (the app posts S1 and S2 as JSON): hands the member on to the coupons home, which the app waits for. */
    static Object couponLogin(Req r) {
        if (couponMember(r) == null) return Members.html("優惠券2.0", "<p>此為會員專屬，請先登入會員。</p>");
        return Members.html("優惠券2.0", "<form method=\"post\" action=\"Home.aspx\"><input type=\"hidden\" name=\"S1\" value=\""
                + Res.esc(r.p("S1")) + "\"></form><script>document.forms[0].submit();</script>");
    }

    /** The coupons 2.0 home: the coupons of the member S1 names. */
    static Object couponHome(Req r) {
        Member m = couponMember(r);
        return m == null ? Members.html("優惠券2.0", "<p>此為會員專屬，請先登入會員。</p>") : Members.couponList("優惠券2.0", m, "member");
    }
}
