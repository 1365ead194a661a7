/*
 * Simulates a city metro's station, train and weather services. Stations are loaded from a TSV
 * file, and lines, services, fares and weather rules from text files. Each request is then
 * answered with values computed from the clock, a fixed timetable rule and string hashes, not from
 * live train or weather data, so countdowns, car loads, train positions and weather are synthetic.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import stubserver.StubServer.Req;
import stubserver.StubServer.Res;

/**
 * The stub server's metro: stations (src/main/db/stations.tsv), the line graph they imply, the timetable
 * rule of stubs/server/data/lines.txt, and the station and trip services computed from them: next
 * trains with countdowns, car crowding, timetable and route searches, first and last trains, the train
 * a reminder follows, station weather.
 */
public class Metro {
    static final ZoneId ZONE = ZoneId.of("Asia/Taipei");
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static class Station {
        String id, zh, en;
        double lat, lng;
        final Map<String, String> codeOfLine = new LinkedHashMap<>();
    }

    static class Line {
        String code, colour, name;
        int hop, cars;
        final Map<String, String> prev = new HashMap<>();
        final List<Service> services = new ArrayList<>();
    }

    static class Service {
        int idx;
        Line line;
        List<String> path;
        int first, last;
        final List<int[]> bands = new ArrayList<>();
        final List<List<Integer>> deps = List.of(new ArrayList<>(), new ArrayList<>());

        List<String> dirPath(int dir) {
            List<String> p = new ArrayList<>(path);
            if (dir == 1) Collections.reverse(p);
            return p;
        }

        int headway(int t) {
            int h = t / 3600;
            for (int[] b : bands) if (h >= b[0] && h < b[1]) return b[2] * 60;
            return 600;
        }

        /** Seconds from the start of direction dir to its p-th station, by the station database's rule (DbBuild): each hop 40 s
         *  plus the distance at 11 m/s, the sum in whole minutes. */
        int at(int dir, int p) {
            List<String> path = dirPath(dir);
            int sec = 0;
            for (int k = 1; k <= p; k++) {
                Station a = byCode.get(path.get(k - 1)), b = byCode.get(path.get(k));
                double r = Math.PI / 180, h = Math.pow(Math.sin((b.lat - a.lat) * r / 2), 2)
                        + Math.cos(a.lat * r) * Math.cos(b.lat * r) * Math.pow(Math.sin((b.lng - a.lng) * r / 2), 2);
                sec += (int) Math.round(40 + 2 * 6371000 * Math.asin(Math.sqrt(h)) / 11);
            }
            return (sec + 59) / 60 * 60;
        }
    }

    static final Map<String, Station> stations = new LinkedHashMap<>();
    static final Map<String, Station> byCode = new HashMap<>();
    static final Map<String, Line> lines = new LinkedHashMap<>();
    static final List<Service> services = new ArrayList<>();
    static final List<String[]> walks = new ArrayList<>();
    static int transferWalk = 180;
    static double[] fare = {20, 5, 5, 3, 65};
    static double discount = 0.8;
    static double[] months = new double[12];
    static double swing = 3;
    static final List<String[]> kinds = new ArrayList<>();

    static void load(Path project) throws Exception {
        Path file = project.resolve("src/main/db/stations.tsv");
        List<String> tsv = Files.exists(file) ? Files.readAllLines(file, StandardCharsets.UTF_8) : List.of("id\tcodes\tlines\tprev\tname_zh\tname_en\tlat\tlng");
        if (!Files.exists(file)) System.out.println("no station list at " + file);
        List<String> head = List.of(tsv.get(0).split("\t"));
        Map<String, String[]> prevs = new HashMap<>();
        for (String row : tsv.subList(1, tsv.size())) {
            if (row.isBlank()) continue;
            String[] c = row.split("\t", -1);
            Station s = new Station();
            s.id = c[head.indexOf("id")];
            s.zh = c[head.indexOf("name_zh")];
            s.en = c[head.indexOf("name_en")];
            s.lat = Double.parseDouble(c[head.indexOf("lat")]);
            s.lng = Double.parseDouble(c[head.indexOf("lng")]);
            String[] codes = c[head.indexOf("codes")].trim().split("\\s+"), ls = c[head.indexOf("lines")].trim().split("\\s+");
            String[] pv = c[head.indexOf("prev")].trim().split("\\s+");
            for (int i = 0; i < codes.length; i++) {
                if (codes[i].isEmpty()) continue;
                s.codeOfLine.put(ls[i], codes[i]);
                byCode.put(codes[i], s);
                prevs.put(codes[i], new String[] {ls[i], i < pv.length ? pv[i] : "-"});
            }
            stations.put(s.id, s);
        }
        for (String l : Files.readAllLines(project.resolve("stubs/server/data/lines.txt"), StandardCharsets.UTF_8)) {
            String[] w = l.trim().split("\\s+");
            if (l.startsWith("#") || l.isBlank()) continue;
            switch (w[0]) {
                case "line": {
                    Line line = new Line();
                    line.code = w[1];
                    line.colour = w[2];
                    line.name = w[3];
                    line.hop = Integer.parseInt(w[4]);
                    line.cars = Integer.parseInt(w[5]);
                    lines.put(line.code, line);
                    break;
                }
                case "service": {
                    Service s = new Service();
                    s.idx = services.size();
                    s.line = lines.get(w[1]);
                    s.first = clock(w[4]);
                    s.last = clock(w[5]);
                    for (int i = 6; i < w.length; i++) {
                        String[] b = w[i].split("[-:]");
                        s.bands.add(new int[] {Integer.parseInt(b[0]), Integer.parseInt(b[1]), Integer.parseInt(b[2])});
                    }
                    s.line.services.add(s);
                    services.add(s);
                    s.path = List.of(w[2], w[3]); // resolved once the line's graph is known
                    break;
                }
                case "transfer": transferWalk = Integer.parseInt(w[1]) * 60; break;
                case "walk": walks.add(new String[] {w[1], w[2], String.valueOf(Integer.parseInt(w[3]) * 60)}); break;
                case "fare": for (int i = 0; i < 5; i++) fare[i] = Double.parseDouble(w[i + 1]); break;
                case "discount": discount = Double.parseDouble(w[1]); break;
                default:
            }
        }
        prevs.forEach((code, lp) -> {
            Line line = lines.get(lp[0]);
            if (line != null && !lp[1].equals("-")) line.prev.put(code, lp[1]);
        });
        for (Service s : services) {
            s.path = linePath(s.line, s.path.get(0), s.path.get(1));
            for (int dir = 0; dir < 2; dir++)
                for (int t = s.first; t <= s.last; t += s.headway(t)) s.deps.get(dir).add(t);
        }
        for (String l : Files.readAllLines(project.resolve("stubs/server/data/weather.txt"), StandardCharsets.UTF_8)) {
            String[] w = l.trim().split("\\s+");
            if (w[0].equals("months")) for (int i = 0; i < 12; i++) months[i] = Double.parseDouble(w[i + 1]);
            if (w[0].equals("swing")) swing = Double.parseDouble(w[1]);
            if (w[0].equals("kind")) kinds.add(w);
        }
    }

    /** "HH:mm" as seconds of the service day (times before 04:00 belong to the day before). */
    static int clock(String hm) {
        String[] p = hm.split(":");
        int t = Integer.parseInt(p[0]) * 3600 + Integer.parseInt(p[1]) * 60;
        return t < 4 * 3600 ? t + 86400 : t;
    }

    static String hm(int t) {
        t = ((t % 86400) + 86400) % 86400;
        return String.format("%02d:%02d", t / 3600, t / 60 % 60);
    }

    /** Seconds the metro's clock runs ahead of the real one: /__stub/clock?at=HH:mm sets it, /__stub/clock clears it. */
    static long shift;

    static ZonedDateTime now() {
        return ZonedDateTime.now(ZONE).plusSeconds(shift);
    }

    static int serviceSeconds(ZonedDateTime z) {
        int t = z.getHour() * 3600 + z.getMinute() * 60 + z.getSecond();
        return t < 4 * 3600 ? t + 86400 : t;
    }

    /** The stations of a line from code a to code b, along the line's tree of prev links. */
    static List<String> linePath(Line line, String a, String b) {
        List<String> up = new ArrayList<>(), down = new ArrayList<>();
        for (String c = a; c != null; c = line.prev.get(c)) up.add(c);
        for (String c = b; c != null; c = line.prev.get(c)) {
            int i = up.indexOf(c);
            if (i >= 0) {
                List<String> p = new ArrayList<>(up.subList(0, i + 1));
                Collections.reverse(down);
                p.addAll(down);
                return p;
            }
            down.add(c);
        }
        return List.of();
    }

    /** A station by id, line code or Chinese name (with or without 站). */
    static Station station(String key) {
        key = key == null ? "" : key.trim();
        Station s = stations.get(key);
        if (s == null) s = byCode.get(key.toUpperCase());
        if (s == null)
            for (Station x : stations.values())
                if (x.zh.equals(key) || (x.zh + "站").equals(key) || x.zh.equals(key.replaceAll("站$", ""))) return x;
        return s;
    }

    static String nameWithStation(Station s) {
        return s.zh.endsWith("站") ? s.zh : s.zh + "站";
    }

    /** A train: service, direction, departure index; its trip number encodes the three. */
    static String tripNo(Service s, int dir, int k) {
        return String.format("%02d%d%03d", s.idx, dir, k);
    }

    static int[] trip(String no) {
        try {
            int idx = Integer.parseInt(no.substring(0, 2)), dir = no.charAt(2) - '0', k = Integer.parseInt(no.substring(3, 6));
            if (idx < services.size() && dir >= 0 && dir < 2 && k < services.get(idx).deps.get(dir).size()) return new int[] {idx, dir, k};
        } catch (RuntimeException e) {
        }
        int h = Math.abs(no.hashCode());
        Service s = services.get(h % services.size());
        return new int[] {s.idx, h / 7 % 2, h / 13 % s.deps.get(0).size()};
    }

    static void routes() {
        StubServer.route(Metro::nextTrains, "getnexttrain", "getnexttrain1", "getnexttrain2", "soap:getnexttrain1", "soap:getnexttrain2",
                lastSegment(Keys.get("op_GetNextTrain")));
        StubServer.route(r -> {
            // The clock route exists only in this stub. It shifts every later now() reading by the
            // gap between the requested time and the real service-day time, so that
            // timetable-dependent answers can be tested at any hour.
            shift = r.p("at").isEmpty() ? 0 : clock(r.p("at")) - serviceSeconds(ZonedDateTime.now(ZONE));
            return Res.text(hm(serviceSeconds(now())));
        }, "__stub/clock");
        StubServer.route(Metro::crowding, "soap:getcartdetailbycartno", "soap:getcartdetailbytripid");
        StubServer.route(Metro::trainTimeTable, "traintimetable", lastSegment(Keys.get("TrainTimeTable")));
        StubServer.route(Metro::multiRoute, "multiroute", lastSegment(Keys.get("MultiRoute")));
        StubServer.route(Metro::firstAndLast, "stationfirstandlast", lastSegment(Keys.get("StationFirstandLast")));
        StubServer.route(Metro::trainByNumber, "gettimebytrainnumber", lastSegment(Keys.get("GettimebyTrainnumber")));
        StubServer.route(Metro::weather, "stationweather", "getstationweather", lastSegment(Keys.get("api_station_weather")));
    }

    static String lastSegment(String url) {
        String p = url.replaceAll("\\?.*", "").replaceAll("/+$", "");
        return p.isEmpty() ? "-" : p.substring(p.lastIndexOf('/') + 1);
    }

    // ---- next trains (GetNextTrain, also the older SOAP GetNextTrain1/2) ----

    static Object nextTrains(Req r) {
        Station st = station(r.p("stnid"));
        ZonedDateTime z = now();
        int now = serviceSeconds(z);
        if (st == null) return Json.obj("status", false, "data", null, "msg", "查無此車站");
        List<Map<String, Object>> details = new ArrayList<>();
        for (Service s : services) {
            String code = st.codeOfLine.get(s.line.code);
            if (code == null) continue;
            for (int dir = 0; dir < 2; dir++) {
                List<String> path = s.dirPath(dir);
                int p = path.indexOf(code);
                if (p < 0 || p == path.size() - 1) continue;
                Station dest = byCode.get(path.get(path.size() - 1));
                List<Integer> deps = s.deps.get(dir);
                int k = 0, off = s.at(dir, p);
                while (k < deps.size() && deps.get(k) + off < now - 10) k++;
                Map<String, Object> d = Json.obj("flag", "", "priority", String.valueOf(details.size() + 1),
                        "platform", s.line.code + (dir + 1), "stnid", code, "tripno", "", "destination", nameWithStation(dest),
                        "countdown", "59:50*", "updatetime", z.format(STAMP), "nowtime", z.format(STAMP), "diffsec", "0", "TID", "", "PVID", "");
                if (k < deps.size()) {
                    int secs = Math.max(0, deps.get(k) + off - now);
                    d.put("countdown", String.format("%02d:%02d", secs / 60, secs % 60));
                    d.put("tripno", tripNo(s, dir, k));
                    d.put("TID", tripNo(s, dir, k));
                    d.put("PVID", String.valueOf(101 + 2 * ((k + s.idx * 7) % 60)));
                } else if (s != s.line.services.get(0)) continue;
                details.add(d);
            }
        }
        details.sort((a, b) -> ((String) a.get("countdown")).compareTo((String) b.get("countdown")));
        Map<String, Object> data = Json.obj("station", st.id, "stationname", nameWithStation(st), "noservice", "",
                "ErrStatement", "", "Details", details, "xmlns", "");
        if (r.soapOp != null) {
            List<String> rows = new ArrayList<>();
            for (Map<String, Object> d : details)
                rows.add(Res.el("Detail", "stnid", d.get("stnid"), "destination", d.get("destination"), "countdown", d.get("countdown"),
                        "diffsec", "0", "platform", d.get("platform"), "flag", ""));
            return Res.soap(r.soapOp, Res.root(" stationname=\"" + Res.esc(nameWithStation(st)) + "\"", rows));
        }
        return Json.obj("status", true, "data", data, "msg", "");
    }

    // ---- car crowding of one train (GetCartDetailbyCartNo for the brown line, GetCartDetailbyTripID) ----

    static Object crowding(Req r) {
        String[] loads = loads(r.soapOp.equalsIgnoreCase("GetCartDetailbyCartNo") ? r.p("CN2") : r.p("strCW"));
        List<Object> kv = new ArrayList<>(List.of("StationID", loads[0]));
        for (int car = 1; car < loads.length; car++) {
            kv.add("Cart" + car + "L");
            kv.add(loads[car]);
        }
        kv.add("updateTime");
        kv.add(now().format(STAMP));
        return Res.soap(r.soapOp, Res.root("", List.of(Res.el("Detail", kv.toArray()))));
    }

    /** Where a train (trip number) is heading now and its cars' loads, 1 (seats free) to 4 (full): {station code, car 1, car 2 ...}. */
    static String[] loads(String no) {
        int[] t = trip(no);
        Service s = services.get(t[0]);
        List<String> path = s.dirPath(t[1]);
        int now = serviceSeconds(now()), dep = s.deps.get(t[1]).get(t[2]);
        int p = Math.max(0, Math.min(path.size() - 1, (now - dep) / s.line.hop + 1));
        int hour = now / 3600 % 24;
        int peak = hour >= 7 && hour < 9 || hour >= 17 && hour < 20 ? 2 : hour >= 22 || hour < 7 ? 0 : 1;
        double middle = 1 - Math.abs(2.0 * p / Math.max(1, path.size() - 1) - 1);
        String[] loads = new String[s.line.cars + 1];
        loads[0] = path.get(p);
        for (int car = 1; car <= s.line.cars; car++) {
            int noise = Math.abs((no + car).hashCode()) % 3 - 1;
            int level = 1 + peak + (int) Math.round(middle) + (noise > 0 && car % 2 == 0 ? 1 : noise < 0 ? -1 : 0);
            loads[car] = String.valueOf(Math.max(1, Math.min(4, level)));
        }
        return loads;
    }

    // ---- signed trip services ----

    /** The request carries KHD8YU = Base64(key + ts) and CheckCode = Base64(ids + ts + "metro"), ts within 10 minutes. */
    static boolean signed(Req r, String ids) {
        String ts = r.p("Timestamp");
        try {
            if (Math.abs(System.currentTimeMillis() / 1000 - Long.parseLong(ts)) > 600) return false;
        } catch (NumberFormatException e) {
            return false;
        }
        Base64.Encoder b = Base64.getEncoder();
        return r.header("KHD8YU").replaceAll("\\s", "").equals(b.encodeToString((Keys.get("TrainTimeTable_key") + ts).getBytes(StandardCharsets.UTF_8)))
                && r.p("CheckCode").replaceAll("\\s", "").equals(b.encodeToString((ids + ts + "metro").getBytes(StandardCharsets.UTF_8)));
    }

    static final Res BAD_SIGNATURE = Res.status(400, "bad signature");

    /** One leg of a journey: a line and its stations (codes), or a walk between two stations. */
    static class Leg {
        Line line;
        List<String> codes = new ArrayList<>();
        boolean outside;
        Service service;
        int dir, k, board, alight, walk;
    }

    static class Node {
        final String station, line;
        final double cost;
        final int secs, walk, transfers;
        final Node from;

        Node(String station, String line, double cost, int secs, int walk, int transfers, Node from) {
            this.station = station;
            this.line = line;
            this.cost = cost;
            this.secs = secs;
            this.walk = walk;
            this.transfers = transfers;
            this.from = from;
        }
    }

    static int meanWait(Line l) {
        return l.services.get(0).headway(12 * 3600) / 2;
    }

    /** Shortest route over the line graph; kind: min-traveltime, min-transfer, min-walkingtime, min-traveltimewithissplwalk. */
    static List<Leg> search(Station from, Station to, String kind) {
        boolean outside = kind.equals("min-traveltimewithissplwalk");
        double transferWeight = kind.equals("min-transfer") ? 10000 : 0, walkWeight = kind.equals("min-walkingtime") ? 100 : 0;
        PriorityQueue<Node> queue = new PriorityQueue<>((a, b) -> Double.compare(a.cost, b.cost));
        Map<String, Double> best = new HashMap<>();
        for (String l : from.codeOfLine.keySet())
            if (lines.containsKey(l)) queue.add(new Node(from.id, l, meanWait(lines.get(l)), meanWait(lines.get(l)), 0, 0, null));
        while (!queue.isEmpty()) {
            Node n = queue.poll();
            String key = n.station + "|" + n.line;
            if (best.containsKey(key)) continue;
            best.put(key, n.cost);
            if (n.station.equals(to.id)) return legs(n);
            Station s = stations.get(n.station);
            Line line = lines.get(n.line);
            String code = s.codeOfLine.get(n.line);
            List<String> next = new ArrayList<>();
            if (line.prev.containsKey(code)) next.add(line.prev.get(code));
            line.prev.forEach((c, p) -> { if (p.equals(code)) next.add(c); });
            for (String c : next)
                queue.add(new Node(byCode.get(c).id, n.line, n.cost + line.hop, n.secs + line.hop, n.walk, n.transfers, n));
            for (String l : s.codeOfLine.keySet()) {
                if (l.equals(n.line) || !lines.containsKey(l)) continue;
                int w = meanWait(lines.get(l));
                queue.add(new Node(s.id, l, n.cost + transferWalk + w + transferWeight + walkWeight * transferWalk,
                        n.secs + transferWalk + w, n.walk + transferWalk, n.transfers + 1, n));
            }
            for (String[] wk : walks) {
                if (!outside || !(wk[0].equals(s.id) || wk[1].equals(s.id))) continue;
                Station o = stations.get(wk[0].equals(s.id) ? wk[1] : wk[0]);
                int secs = Integer.parseInt(wk[2]);
                for (String l : o.codeOfLine.keySet()) {
                    if (!lines.containsKey(l)) continue;
                    int w = meanWait(lines.get(l));
                    queue.add(new Node(o.id, l, n.cost + secs + w + transferWeight + walkWeight * secs, n.secs + secs + w,
                            n.walk + secs, n.transfers + 1, n));
                }
            }
        }
        return null;
    }

    static List<Leg> legs(Node end) {
        List<Node> nodes = new ArrayList<>();
        for (Node n = end; n != null; n = n.from) nodes.add(0, n);
        List<Leg> legs = new ArrayList<>();
        Leg leg = null;
        for (Node n : nodes) {
            if (leg == null || !leg.line.code.equals(n.line)) {
                if (leg != null && leg.codes.size() < 2) legs.remove(leg);
                Leg prev = leg;
                leg = new Leg();
                leg.line = lines.get(n.line);
                leg.outside = prev != null && !prev.codes.isEmpty() && !byCode.get(prev.codes.get(prev.codes.size() - 1)).id.equals(n.station);
                legs.add(leg);
            }
            leg.codes.add(stations.get(n.station).codeOfLine.get(n.line));
        }
        if (leg != null && leg.codes.size() < 2) legs.remove(leg);
        return legs;
    }

    /** Times the legs from the given service second: the first train of a service of each leg's line that runs the leg. */
    static void time(List<Leg> legs, int start) {
        int t = start;
        for (Leg leg : legs) {
            if (leg != legs.get(0)) {
                leg.walk = leg.outside ? walkSeconds(legs.get(legs.indexOf(leg) - 1), leg) : transferWalk;
                t += leg.walk;
            }
            int bestArrival = Integer.MAX_VALUE;
            for (int day = 0; day < 2 && bestArrival == Integer.MAX_VALUE; day++)
                for (Service s : leg.line.services)
                    for (int dir = 0; dir < 2; dir++) {
                        List<String> path = s.dirPath(dir);
                        int a = path.indexOf(leg.codes.get(0)), b = path.indexOf(leg.codes.get(leg.codes.size() - 1));
                        if (a < 0 || b <= a) continue;
                        int from = s.at(dir, a), ride = s.at(dir, b) - from;
                        List<Integer> deps = s.deps.get(dir);
                        for (int k = 0; k < deps.size(); k++) {
                            int board = deps.get(k) + day * 86400 + from;
                            if (board < t) continue;
                            if (board + ride < bestArrival) {
                                bestArrival = board + ride;
                                leg.service = s;
                                leg.dir = dir;
                                leg.k = k;
                                leg.board = board;
                                leg.alight = bestArrival;
                            }
                            break;
                        }
                    }
            t = leg.alight;
        }
    }

    static int walkSeconds(Leg a, Leg b) {
        String x = byCode.get(a.codes.get(a.codes.size() - 1)).id, y = byCode.get(b.codes.get(0)).id;
        for (String[] w : walks) if (w[0].equals(x) && w[1].equals(y) || w[0].equals(y) && w[1].equals(x)) return Integer.parseInt(w[2]);
        return transferWalk;
    }

    static String destination(Leg leg) {
        List<String> p = leg.service.dirPath(leg.dir);
        return byCode.get(p.get(p.size() - 1)).zh;
    }

    static int money(List<Leg> legs) {
        double km = 0;
        for (Leg leg : legs)
            for (int i = 1; i < leg.codes.size(); i++) {
                Station a = byCode.get(leg.codes.get(i - 1)), b = byCode.get(leg.codes.get(i));
                double dy = (a.lat - b.lat) * 111.2, dx = (a.lng - b.lng) * 111.2 * Math.cos(Math.toRadians(a.lat));
                km += Math.sqrt(dx * dx + dy * dy) * 1.2;
            }
        double f = fare[0] + Math.max(0, Math.ceil((km - fare[1]) / fare[3])) * fare[2];
        return (int) Math.min(fare[4], f);
    }

    static String interval(Line l) {
        Service s = l.services.get(0);
        return "尖峰約" + s.headway(8 * 3600) / 60 + "分鐘、離峰約" + s.headway(12 * 3600) / 60 + "分鐘一班";
    }

    /** The stops of a timed journey, in travel order, as TrainTimeTable and MultiRoute list them. */
    static List<Map<String, Object>> stops(List<Leg> legs, boolean multi) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = 0; i < legs.size(); i++) {
            Leg leg = legs.get(i);
            String dest = destination(leg);
            int a = leg.service.dirPath(leg.dir).indexOf(leg.codes.get(0));
            for (int j = 0; j < leg.codes.size(); j++) {
                int at = leg.board + leg.service.at(leg.dir, a + j) - leg.service.at(leg.dir, a);
                boolean transfer = i > 0 && j == 0;
                int transferTime = transfer && leg.outside ? leg.walk : 0;
                int travel = j == 0 ? leg.alight - leg.board : at - leg.board;
                Station s = byCode.get(leg.codes.get(j));
                Map<String, Object> row = Json.obj("isTransfer", transfer, "isTransferOutside", transfer && leg.outside, "transferTime", transferTime);
                if (multi) {
                    row.put("travelTime", travel);
                    row.put("walkTime", transfer ? leg.walk : 0);
                    row.put("btIntervalDesc", 0);
                } else row.put("brIntervalDesc", leg.line.code.equals("BR") ? interval(leg.line) : "");
                row.put("tripId", tripNo(leg.service, leg.dir, leg.k));
                row.put("arrivalTime", hm(at));
                row.put("departureTime", hm(at));
                if (multi) {
                    row.put("departureTimeSource", hm(at));
                    row.put("estimatedTime", hm(at));
                } else row.put("travelTime", String.valueOf(travel));
                row.put("stopId", leg.codes.get(j));
                row.put("stnCname", s.zh);
                row.put("line", leg.line.colour);
                row.put(multi ? "destName" : "destname", dest);
                if (multi) row.put("exit", "");
                rows.add(row);
            }
        }
        return rows;
    }

    static Object trainTimeTable(Req r) {
        if (!signed(r, r.p("EntryStation") + r.p("ExitStation"))) return BAD_SIGNATURE;
        Station a = station(r.p("EntryStation")), b = station(r.p("ExitStation"));
        List<Leg> legs = a == null || b == null || a == b ? null : search(a, b, "min-traveltime");
        if (legs == null) return Json.obj("status", false, "data", List.of(), "msg", "查無路線");
        time(legs, serviceSeconds(now()));
        return Json.obj("status", true, "data", stops(legs, false), "msg", "");
    }

    static Object multiRoute(Req r) {
        if (!signed(r, r.p("EntryStation") + r.p("ExitStation"))) return BAD_SIGNATURE;
        Station a = station(r.p("EntryStation")), b = station(r.p("ExitStation"));
        List<Object> kinds = new ArrayList<>();
        int now = serviceSeconds(now());
        for (String kind : List.of("min-traveltime", "min-transfer", "min-walkingtime", "min-traveltimewithissplwalk")) {
            List<Leg> legs = a == null || b == null || a == b ? null : search(a, b, kind);
            if (legs == null) {
                kinds.add(Json.obj("field", kind, "status", false, "message", "查無路線", "data", null));
                continue;
            }
            time(legs, now);
            Leg first = legs.get(0), last = legs.get(legs.size() - 1);
            List<Integer> deps = first.service.deps.get(first.dir);
            int offset = first.service.at(first.dir, first.service.dirPath(first.dir).indexOf(first.codes.get(0)));
            List<String> summary = new ArrayList<>(), hops = new ArrayList<>();
            int walk = 0, passed = 0;
            for (Leg leg : legs) {
                summary.add(leg.line.code);
                walk += leg == first ? 0 : leg.walk;
                passed += leg.codes.size() - 1;
                for (int i = 1; i < leg.codes.size(); i++)
                    hops.add(byCode.get(leg.codes.get(i - 1)).id + "-" + byCode.get(leg.codes.get(i)).id);
            }
            int money = money(legs);
            Map<String, Object> data = Json.obj("passStns", String.valueOf(passed), "transferCount", legs.size() - 1,
                    "totalTravelTime", (last.alight - now + 59) / 60, "totalTravelTimeSource", (last.alight - first.board + 59) / 60,
                    "totalWalkTime", (walk + 59) / 60, "money", money, "discountMoney", (int) Math.round(money * discount),
                    "firstTrainTime", hm(deps.get(0) + offset), "lastTrainTime", hm(deps.get(deps.size() - 1) + offset),
                    "stationTrainTime", hm(first.board), "summaryPath", String.join("-", summary), "goThroughStations", String.join("-", hops),
                    "goThroughRouteLine", String.join("-", summary), "errorList", List.of(), "routeDetails", stops(legs, true));
            kinds.add(Json.obj("field", kind, "status", true, "message", "", "data", data));
        }
        return Json.obj("status", true, "msg", "", "data", List.of(Json.obj("operationStatus", "", "status", true, "msg", "", "data", kinds)));
    }

    static Object firstAndLast(Req r) {
        if (!signed(r, r.p("StationID"))) return BAD_SIGNATURE;
        Station st = station(r.p("StationID"));
        Map<String, Map<String, Object>> byDirection = new LinkedHashMap<>();
        if (st != null)
            for (Service s : services) {
                String code = st.codeOfLine.get(s.line.code);
                for (int dir = 0; code != null && dir < 2; dir++) {
                    List<String> path = s.dirPath(dir);
                    int p = path.indexOf(code);
                    if (p < 0 || p == path.size() - 1) continue;
                    List<Integer> deps = s.deps.get(dir);
                    String dest = byCode.get(path.get(path.size() - 1)).id, first = hm(deps.get(0) + s.at(dir, p));
                    String last = hm(deps.get(deps.size() - 1) + s.at(dir, p));
                    if (byDirection.containsKey(s.line.code + dest)) continue;
                    // TimetableUrl uses a host under the reserved example domain, so the returned
                    // link never resolves to a real timetable file.
                    byDirection.put(s.line.code + dest, Json.obj("FirstTime", first, "LastTime", last, "Line", s.line.name,
                            "DestinationSID", dest, "TimetableUrl", "https://timetable.example/img/ALL/TTPDF/" + st.id + ".pdf"));
                }
            }
        List<Object> data = new ArrayList<>(byDirection.values());
        return Json.obj("status", st != null, "msg", st == null ? "查無此車站" : "", "data", data);
    }

    /** The train a set of cars (TrainNumber "a/b") runs as now on a line: its station, or the two it is between. */
    static Object trainByNumber(Req r) {
        if (!signed(r, r.p("LineLabel") + r.p("TrainNumber"))) return BAD_SIGNATURE;
        Line line = lines.get(r.p("LineLabel").toUpperCase());
        int now = serviceSeconds(now());
        List<int[]> running = new ArrayList<>();
        if (line != null)
            for (Service s : line.services)
                for (int dir = 0; dir < 2; dir++)
                    for (int k = 0; k < s.deps.get(dir).size(); k++) {
                        int dep = s.deps.get(dir).get(k);
                        if (dep <= now && dep + (s.path.size() - 1) * line.hop > now) running.add(new int[] {s.idx, dir, k});
                    }
        if (running.isEmpty()) return Json.obj("status", false, "msg", "查無此列車", "data", null);
        int set;
        try {
            set = Integer.parseInt(r.p("TrainNumber").split("/")[0].replaceAll("\\D", ""));
        } catch (RuntimeException e) {
            set = Math.abs(r.p("TrainNumber").hashCode());
        }
        int[] t = running.get(set % running.size());
        Service s = services.get(t[0]);
        List<String> path = s.dirPath(t[1]);
        int run = now - s.deps.get(t[1]).get(t[2]), p = run / line.hop, into = run % line.hop;
        boolean at = into < 30;
        String here = path.get(p), next = path.get(Math.min(p + 1, path.size() - 1));
        boolean down = s.line.prev.containsKey(next) && s.line.prev.get(next).equals(here);
        String label = at ? here : down ? here + "-" + next : next + "-" + here;
        Station dest = byCode.get(path.get(path.size() - 1));
        Map<String, Object> data = Json.obj("lineLabel", line.code, "lineName", line.name, "destName", dest.zh,
                "direction", down ? "down" : "up", "stationLabel", label, "trainNumber", r.p("TrainNumber"),
                "arrivalTime", hm(now - into), "departureTime", hm(now - into + 30), "isLastStation", p + 1 >= path.size() - 1,
                "distanceToNext", at ? 1000 : 1000 * (line.hop - into) / line.hop, "timeToNext", line.hop - into);
        return Json.obj("status", true, "msg", "", "data", data);
    }

    // ---- weather per station ----

    static Object weather(Req r) {
        ZonedDateTime z = now();
        ZonedDateTime written = z.withMinute(z.getMinute() / 10 * 10).withSecond(0);
        boolean night = z.getHour() >= 18 || z.getHour() < 6;
        double day = months[z.getMonthValue() - 1] - swing * Math.cos((z.getHour() - 14) * Math.PI / 12);
        int total = 0;
        for (String[] k : kinds) total += Integer.parseInt(k[5]);
        List<Object> data = new ArrayList<>();
        for (Station s : stations.values()) {
            if (s.codeOfLine.keySet().stream().noneMatch(lines::containsKey)) continue;
            String district = Math.round(s.lat * 20) + ":" + Math.round(s.lng * 20);
            int pick = Math.floorMod((z.toLocalDate() + "|" + z.getHour() / 3 + "|" + district).hashCode(), Math.max(1, total));
            String[] kind = kinds.get(0);
            for (String[] k : kinds) {
                pick -= Integer.parseInt(k[5]);
                if (pick < 0) { kind = k; break; }
            }
            double temp = day - (Integer.parseInt(kind[4]) > 50 ? 2 : 0) - (s.lat - 25.03) * 10;
            String img = (night ? (kind[3].equals("foggy") ? "nigjt_" : "night_") : "day_") + kind[3];
            data.add(Json.obj("outputTemp", String.valueOf(Math.round(temp)), "sid", s.id, "weathercode", kind[1], "weather", kind[2],
                    "writedatetime", written.format(STAMP), "pop6h", kind[4], "img", img));
        }
        return Json.obj("status", true, "msg", "", "data", data);
    }
}
