package stubserver;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import stubserver.Metro.Station;
import stubserver.StubServer.Req;
import stubserver.StubServer.Res;

/**
 * The stub server's station facilities (buses, lockers, parking, bikes) and home-page content (banners,
 * marquee, shop banners, ads, the small bubble, partner links, the update check), from
 * stubs/server/data/places.txt, plus the log sinks and the time service.
 */
public class Places {
    static final List<String[]> records = new ArrayList<>();
    static int logs;

    static void load(Path project) throws Exception {
        for (String l : Files.readAllLines(project.resolve("stubs/server/data/places.txt"), StandardCharsets.UTF_8))
            if (!l.startsWith("#") && !l.isBlank()) records.add(l.split("\\|", -1));
    }

    static List<String[]> of(String kind) {
        List<String[]> l = new ArrayList<>();
        for (String[] r : records) if (r[0].equals(kind)) l.add(r);
        return l;
    }

    static List<String[]> at(String kind, Station s) {
        List<String[]> l = new ArrayList<>();
        if (s != null) for (String[] r : of(kind)) if (r[1].equals(s.id)) l.add(r);
        return l;
    }

    /** Share of a capacity free now: lower at rush hours, different per place. */
    static int free(int capacity, String place) {
        ZonedDateTime z = Metro.now();
        double hour = z.getHour() + z.getMinute() / 60.0;
        double busy = 0.45 + 0.35 * Math.exp(-Math.pow(hour - 8.5, 2)) + 0.35 * Math.exp(-Math.pow(hour - 18, 2) / 2);
        double jitter = Math.floorMod((place + z.getHour() + ":" + z.getMinute() / 15).hashCode(), 21) / 100.0 - 0.1;
        return (int) Math.max(0, Math.min(capacity, Math.round(capacity * (1 - busy - jitter))));
    }

    static void routes() {
        StubServer.route(Places::bus, "getbus");
        StubServer.route(Places::closet, "soap:getcloset");
        StubServer.route(Places::parking, "soap:getrestparking");
        StubServer.route(Places::queryParking, "queryparking.asp");
        StubServer.route(Places::bikes, "getubikev2");
        StubServer.route(r -> {
            List<Object> l = new ArrayList<>();
            for (String[] w : of("wj")) l.add(Json.obj("GroupName", w[1], "SubGroupName", w[2], "ItemName", w[3], "ItemValue", w[4]));
            return l;
        }, "getwj");
        StubServer.route(Places::banners, "getbanner");
        StubServer.route(Places::marquee, "getmarqueev2");
        StubServer.route(r -> {
            records.removeIf(m -> m[0].equals("marquee") && m.length > 5);
            if (!r.p("text").isEmpty()) records.add(new String[] {"marquee", "-", "-", r.p("alert"), r.p("text"), "sent"});
            return "OK";
        }, "__stub/marquee");
        StubServer.route(r -> {
            List<Object> l = new ArrayList<>();
            for (String[] w : of("shop"))
                l.add(Json.obj("BNID", w[1], "Title", w[2], "SubTitle", w[3], "cDESC", w[4], "ImgLink", w[5], "Link", w[6]));
            return Json.obj("status", true, "data", l, "msg", "");
        }, "getmetroshopbn");
        StubServer.route(r -> {
            List<Object> l = new ArrayList<>();
            for (String[] w : of("ad"))
                if (w[7].equals("Y"))
                    l.add(Json.obj("ADID", Integer.parseInt(w[1]), "AD_Title", w[2], "AD_Type", Integer.parseInt(w[3]), "AD_PicUrl", w[4],
                            "AD_Btn_Text", w[5], "IsExternal", w[6], "IsValid", w[7], "AD_Url", w[8]));
            return Json.obj("status", true, "data", l, "msg", "");
        }, "getinterstitialad");
        StubServer.route(Places::bubble, "getsad", Metro.lastSegment(Keys.get("link_GetSAD")));
        StubServer.route(Places::update, "isappneedupdate");
        StubServer.route(r -> {
            // The public worldtimeapi.org answer for a zone carries more fields than this one,
            // such as abbreviation, day_of_week, day_of_year, dst and utc_datetime. This stub
            // sends only timezone, datetime, unixtime and utc_offset. It takes them from
            // Metro.now() and fixes the zone and offset to Taipei's.
            ZonedDateTime z = Metro.now();
            return Json.obj("timezone", "Asia/Taipei", "datetime", z.toOffsetDateTime().toString(), "unixtime", z.toEpochSecond(), "utc_offset", "+08:00");
        }, "worldtimeapi.org|api/timezone/asia/taipei");
        StubServer.route(r -> {
            logs++;
            System.out.println("log " + logs + ": " + (r.json != null ? r.body : r.p("log")));
            return r.json != null ? Json.obj("status", true, "msg", "") : "OK";
        }, "logdetail.aspx", "click/sendlog");
    }

    static Object bus(Req r) {
        List<Object> l = new ArrayList<>();
        boolean back = r.p("type").equals("2");
        for (String[] b : at("bus", Metro.station(r.p("stnid"))))
            l.add(Json.obj("nearby", b[2], "rid", b[3], "bus", b[4] + "-" + (back ? b[6] : b[5]), "buseng", b[7]));
        return l;
    }

    static Object closet(Req r) {
        List<String> rows = new ArrayList<>();
        for (String[] c : at("closet", Metro.station(r.p("stnid"))))
            rows.add(Res.el("Detail", "ClosetDescription", c[2], "SmallAmount", free(Integer.parseInt(c[3]), c[2] + "s"), "SmallGrid", c[3],
                    "BigAmount", free(Integer.parseInt(c[4]), c[2] + "b"), "BigGrid", c[4]));
        return Res.soap(r.soapOp, Res.root("", rows));
    }

    /** TWD97 TM2 (central meridian 121°E) easting and northing of a point, near enough for a map pin. */
    static long[] tw97(double lat, double lng) {
        double k0 = 0.9999, a = 6378137, e2 = 0.00669438002290, phi = Math.toRadians(lat), dl = Math.toRadians(lng - 121);
        double n = a / Math.sqrt(1 - e2 * Math.sin(phi) * Math.sin(phi)), t = Math.tan(phi) * Math.tan(phi);
        double c = e2 / (1 - e2) * Math.cos(phi) * Math.cos(phi), aa = dl * Math.cos(phi);
        double m = a * ((1 - e2 / 4 - 3 * e2 * e2 / 64) * phi - (3 * e2 / 8 + 3 * e2 * e2 / 32) * Math.sin(2 * phi) + 15 * e2 * e2 / 256 * Math.sin(4 * phi));
        double x = 250000 + k0 * n * (aa + (1 - t + c) * Math.pow(aa, 3) / 6);
        double y = k0 * (m + n * Math.tan(phi) * (aa * aa / 2 + (5 - t + 9 * c) * Math.pow(aa, 4) / 24));
        return new long[] {Math.round(x), Math.round(y)};
    }

    static Object parking(Req r) {
        Station s = Metro.station(r.p("stnid"));
        List<String> rows = new ArrayList<>();
        for (String[] p : at("parking", s)) {
            long[] xy = tw97(Double.parseDouble(p[9]), Double.parseDouble(p[10]));
            // as the station screens read them: AVAILABLECAR the lot's car spaces, TOTALCAR the free ones
            rows.add(Res.el("Detail", "NAME", p[2], "ADDRESS", p[3], "TEL", p[4], "PAYEX", p[5], "SERVICETIME", p[6], "AVAILABLECAR", p[7],
                    "TOTALCAR", free(Integer.parseInt(p[7]), p[2]), "TOTALMOTOR", p[8], "TW97X", xy[0], "TW97Y", xy[1], "TYPE", p[11]));
        }
        return Res.soap(r.soapOp, Res.root(" station=\"" + (s == null ? "" : Res.esc(s.zh)) + "\"", rows));
    }

    /** Free spaces of the station's park-and-ride lot (its first, whose spaces the station database has) as text: cars (kind 1,
     *  as getrestparking counts them) or motorcycles (kind 2); 0 where it has none. */
    static Object queryParking(Req r) {
        boolean motor = r.p("kind").equals("2");
        for (String[] p : at("parking", Metro.station(r.p("stationid"))))
            return String.valueOf(free(Integer.parseInt(motor ? p[8] : p[7]), motor ? p[2] + motor : p[2]));
        return "0";
    }

    static Object bikes(Req r) {
        Station s = Metro.station(r.p("stnid"));
        List<Object> l = new ArrayList<>();
        String now = Metro.now().format(Metro.STAMP);
        for (String[] b : at("bike", s)) {
            int tot = Integer.parseInt(b[5]), sbi = free(tot, b[2]);
            double lat = Double.parseDouble(b[6]), lng = Double.parseDouble(b[7]);
            double dy = (lat - s.lat) * 111200, dx = (lng - s.lng) * 111200 * Math.cos(Math.toRadians(lat));
            l.add(Json.obj("stid", s.id, "stname", s.zh, "sno", b[2], "sna", b[3], "snaen", b[4], "tot", tot, "sbi", sbi, "bemp", tot - sbi,
                    "lat", lat, "lng", lng, "kind", b[8], "type", b[8].equals("ubike2") ? 2 : 1, "nearby", Math.round(Math.hypot(dx, dy)),
                    "mrt_flag", "Y", "updatetime", now));
        }
        return l;
    }

    static Object banners(Req r) {
        List<Object> l = new ArrayList<>();
        for (String[] b : of("banner"))
            l.add(Json.obj("ID", b[1], "Title", b[2], "TYPE", b[3], "cDESC", b[4], "imgLink1", b[5], "imgLink2", b[6], "TYPE_Task", b[7]));
        return Json.obj("status", true, "data", l, "msg", "");
    }

    /** The marquee records in force today. */
    static List<String[]> inForce() {
        LocalDate today = Metro.now().toLocalDate();
        List<String[]> l = new ArrayList<>();
        for (String[] m : of("marquee"))
            if ((m[1].equals("-") || !today.isBefore(LocalDate.parse(m[1]))) && (m[2].equals("-") || !today.isAfter(LocalDate.parse(m[2])))) l.add(m);
        return l;
    }

    /** The marquee texts in force today, joined, and whether one of them opens the detail page: "text::true|false". */
    static Object marquee(Req r) {
        List<String> texts = new ArrayList<>();
        boolean open = false;
        for (String[] m : inForce()) {
            texts.add(m[4]);
            open |= m[3].equals("true");
        }
        return Res.json(String.join("　", texts) + "::" + open);
    }

    static Object bubble(Req r) {
        List<String[]> b = of("bubble");
        if (b.isEmpty()) return Json.obj("status", false, "data", null, "msg", "");
        String[] w = b.get(Metro.now().getDayOfYear() % b.size());
        return Json.obj("status", true, "data", Json.obj("SAD_ID", Integer.parseInt(w[1]), "SAD_Title", w[2], "SAD_Type", Integer.parseInt(w[3]),
                "SAD_Pic", w[4], "SAD_Url", w[5]), "msg", "");
    }

    /** "Y" when the version sent is older than the platform's latest, else "N". */
    static Object update(Req r) {
        String sent = !r.p("version").isEmpty() ? r.p("version") : !r.p("AppVer").isEmpty() ? r.p("AppVer") : r.p("ver");
        for (String[] u : of("update"))
            if (u[1].equalsIgnoreCase(r.p("type"))) return !sent.isEmpty() && older(sent, u[2]) ? "Y" : "N";
        return "N";
    }

    static boolean older(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0, q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) return p < q;
        }
        return false;
    }
}
