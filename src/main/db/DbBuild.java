/*
 * Builds the station database trtc_db from schema.sql and stations.tsv and zips it, as the one
 * entry "trtc_db", into the raw resource trtc_db_zip that DatabaseHelper and DBManager unzip.
 * The build runs it (pom.xml, before AarPrep) with the SQLite JDBC driver on the class path:
 *   java -cp sqlite-jdbc.jar DbBuild.java <stations.tsv> <schema.sql> <work dir> <out zip>
 * Rows are derived, not typed: the line graph comes from each code's "prev" column, travel times
 * from the distance between stations, fares from the distance rule, first and last trains from
 * the terminals' timetable rule, and routes are the quickest path through the graph. The terminals' park-and-ride
 * lots, their spaces and fees, are the stub server's (stubs/server/data/places.txt), whose parking service counts
 * their free spaces.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.sql.*;
import java.util.*;
import java.util.zip.*;

public class DbBuild {
    static final int VERSION = 404;                  // DBManager's check; DatabaseHelper wants 375 or more
    static final int TRANSFER_SECONDS = 180, HEADWAY_MINUTES = 6;
    static final int FIRST_TRAIN = 6 * 60, LAST_TRAIN = 24 * 60;   // minutes, departures from each terminal
    // line letter -> number and name as the route texts give them (RouteGridStationShortAdapter, TrtcUtil_k.parseLine)
    static final Map<String, String[]> LINES = Map.of(
            "BR", new String[]{"1號", "文湖線"}, "R", new String[]{"2號", "淡水信義線"},
            "G", new String[]{"3號", "松山新店線"}, "O", new String[]{"4號", "中和新蘆線"},
            "BL", new String[]{"5號", "板南線"}, "Y", new String[]{"6號", "環狀線"});
    // stations joined by a walk outside the gates, and the walk in seconds (TabLayoutMapFragment2021: 11 and 9 minutes)
    static final String[][] WALKS = {{"082", "209", "660"}, {"083", "210", "540"}};
    // station ids in New Taipei (the rest are in Taipei City): the metro's geography
    static final Set<String> NEW_TAIPEI = new HashSet<>();
    // parking|station id|name|address|phone|fee|hours|cars|motorcycles|..., the first lot of each station
    static final Map<String, String[]> LOTS = new HashMap<>();

    record Stn(String id, String[] codes, String[] lines, String[] prev, String zh, String en, double lat, double lng) {}
    /** A service: the codes one train runs through, in order, on line letter line; branch shuttles have branch set. */
    record Svc(int no, String line, List<String> codes, boolean branch) {}
    record Node(String code, int svc) {}

    static final Map<String, Stn> byId = new LinkedHashMap<>();
    static final Map<String, Stn> byCode = new HashMap<>();
    static final List<Svc> services = new ArrayList<>();

    public static void main(String[] a) throws Exception {
        readStations(Paths.get(a[0]));
        for (String l : Files.readAllLines(Paths.get(a[0]).toAbsolutePath().resolveSibling("../../../stubs/server/data/places.txt"), StandardCharsets.UTF_8))
            if (l.startsWith("parking|")) LOTS.putIfAbsent(l.split("\\|")[1], l.split("\\|"));
        buildServices();
        Path work = Files.createDirectories(Paths.get(a[2]));
        Path db = work.resolve("trtc_db");
        Files.deleteIfExists(db);
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + db)) {
            try (Statement s = c.createStatement()) {
                for (String sql : Files.readString(Paths.get(a[1])).replaceAll("(?m)--.*$", "").split(";"))
                    if (!sql.isBlank()) s.execute(sql);
            }
            c.setAutoCommit(false);
            fill(c);
            c.commit();
        }
        Path out = Paths.get(a[3]);
        Files.createDirectories(out.getParent());
        try (ZipOutputStream z = new ZipOutputStream(Files.newOutputStream(out))) {
            ZipEntry e = new ZipEntry("trtc_db");
            e.setTime(0);
            z.putNextEntry(e);
            Files.copy(db, z);
            z.closeEntry();
        }
    }

    static void readStations(Path tsv) throws IOException {
        List<String> rows = Files.readAllLines(tsv, StandardCharsets.UTF_8);
        List<String> head = Arrays.asList(rows.get(0).split("\t"));
        for (String row : rows.subList(1, rows.size())) {
            String[] f = row.split("\t", -1);
            if (f[head.indexOf("lines")].equals("gondola")) continue;   // the cable car has no fares or trains here
            Stn s = new Stn(f[head.indexOf("id")], f[head.indexOf("codes")].split(" "), f[head.indexOf("lines")].split(" "),
                    f[head.indexOf("prev")].split(" "), f[head.indexOf("name_zh")], f[head.indexOf("name_en")],
                    Double.parseDouble(f[head.indexOf("lat")]), Double.parseDouble(f[head.indexOf("lng")]));
            byId.put(s.id, s);
            for (String code : s.codes) byCode.put(code, s);
        }
    }

    static String prevOf(String code) {
        Stn s = byCode.get(code);
        return s.prev[Arrays.asList(s.codes).indexOf(code)];
    }

    static String lineOf(String code) {
        Stn s = byCode.get(code);
        return s.lines[Arrays.asList(s.codes).indexOf(code)];
    }

    /** Every path from a line's start to one of its ends is a service; a code with a letter suffix is a shuttle from its base. */
    static void buildServices() {
        Map<String, List<String>> next = new TreeMap<>();
        List<String> roots = new ArrayList<>();
        for (String code : new TreeSet<>(byCode.keySet())) {
            String p = prevOf(code);
            if (code.matches(".*\\d[A-Z]$")) {
                services.add(new Svc(services.size(), lineOf(code), List.of(p, code), true));
            } else if (p.equals("-")) {
                roots.add(code);
            } else {
                next.computeIfAbsent(p, k -> new ArrayList<>()).add(code);
            }
        }
        for (String root : roots) walk(new ArrayList<>(List.of(root)), next);
    }

    static void walk(List<String> path, Map<String, List<String>> next) {
        List<String> n = next.getOrDefault(path.get(path.size() - 1), List.of());
        if (n.isEmpty()) services.add(new Svc(services.size(), lineOf(path.get(0)), List.copyOf(path), false));
        for (String code : n) {
            List<String> p = new ArrayList<>(path);
            p.add(code);
            walk(p, next);
        }
    }

    static double metres(Stn a, Stn b) {
        double r = Math.PI / 180, dLat = (b.lat - a.lat) * r, dLng = (b.lng - a.lng) * r;
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(a.lat * r) * Math.cos(b.lat * r) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** Seconds between neighbouring stations: a stop and start, then about 40 km/h. */
    static int hop(String codeA, String codeB) {
        return (int) Math.round(40 + metres(byCode.get(codeA), byCode.get(codeB)) / 11);
    }

    static String lineName(Svc v) {
        if (v.branch) return byCode.get(v.codes.get(1)).zh + "支線";
        return LINES.get(v.line)[1];
    }

    /** Minutes from the service's first code to index i, and from its last code back to i. */
    static int[] offsets(Svc v, boolean reverse) {
        int[] m = new int[v.codes.size()];
        int sec = 0;
        for (int k = 1; k < m.length; k++) {
            int i = reverse ? m.length - 1 - k : k, j = reverse ? i + 1 : i - 1;
            sec += hop(v.codes.get(j), v.codes.get(i));
            m[i] = (sec + 59) / 60;
        }
        return m;
    }

    static String hhmm(int minutes) {
        minutes = ((minutes % 1440) + 1440) % 1440;
        return String.format("%02d:%02d", minutes / 60, minutes % 60);
    }

    // ---- the quickest route between every two stations -------------------------------------------------------

    record Step(Node node, Node from, int cost, boolean walk) {}

    static Map<Node, Step> dijkstra(String startId) {
        Map<Node, Step> best = new HashMap<>();
        PriorityQueue<Step> q = new PriorityQueue<>(Comparator.comparingInt(Step::cost));
        for (Svc v : services)
            for (String code : v.codes)
                if (byCode.get(code).id.equals(startId)) q.add(new Step(new Node(code, v.no), null, 0, false));
        while (!q.isEmpty()) {
            Step s = q.poll();
            if (best.containsKey(s.node)) continue;
            best.put(s.node, s);
            Svc v = services.get(s.node.svc);
            int i = v.codes.indexOf(s.node.code);
            for (int j : new int[]{i - 1, i + 1})
                if (j >= 0 && j < v.codes.size())
                    q.add(new Step(new Node(v.codes.get(j), v.no), s.node, s.cost + hop(s.node.code, v.codes.get(j)), false));
            String id = byCode.get(s.node.code).id;
            for (Svc w : services)
                for (String code : w.codes)
                    if (w.no != v.no && byCode.get(code).id.equals(id))
                        q.add(new Step(new Node(code, w.no), s.node, s.cost + TRANSFER_SECONDS, false));
            for (String[] walk : WALKS)
                for (int k = 0; k < 2; k++)
                    if (walk[k].equals(id))
                        for (Svc w : services)
                            for (String code : w.codes)
                                if (byCode.get(code).id.equals(walk[1 - k]))
                                    q.add(new Step(new Node(code, w.no), s.node, s.cost + Integer.parseInt(walk[2]), true));
        }
        return best;
    }

    /** One ride (svc >= 0) or walk (svc < 0) of a route: from station id a to station id b. */
    record Leg(int svc, String fromCode, String toCode, int seconds) {}

    static List<Leg> legs(Map<Node, Step> best, Node end) {
        LinkedList<Step> steps = new LinkedList<>();
        for (Step s = best.get(end); s != null; s = s.from == null ? null : best.get(s.from)) steps.addFirst(s);
        List<Leg> legs = new ArrayList<>();
        Step first = steps.getFirst();
        for (int k = 1; k < steps.size(); k++) {
            Step s = steps.get(k), p = steps.get(k - 1);
            if (s.node.svc == p.node.svc && !s.walk) continue;      // still on the same train
            if (first != p) legs.add(new Leg(first.node.svc, first.node.code, p.node.code, p.cost - first.cost));
            if (s.walk) legs.add(new Leg(-1, p.node.code, s.node.code, s.cost - p.cost));
            first = s;
        }
        Step last = steps.getLast();
        if (first != last) legs.add(new Leg(first.node.svc, first.node.code, last.node.code, last.cost - first.cost));
        return legs;
    }

    static String toward(Svc v, String from, String to) {
        boolean up = v.codes.indexOf(to) > v.codes.indexOf(from);
        return byCode.get(up ? v.codes.get(v.codes.size() - 1) : v.codes.get(0)).zh;
    }

    /** "boarding name,line (toward)" as RouteGridStationShortAdapter and TrtcUtil.getRouteStations read it. */
    static String describe(Leg g, Leg next) {
        String name = byCode.get(g.fromCode).zh;
        if (g.svc < 0) {
            String line = next == null ? lineOf(g.toCode) : services.get(next.svc).line;
            return name + "," + LINES.get(line)[0] + LINES.get(line)[1] + "（站外轉乘）";
        }
        Svc v = services.get(g.svc);
        if (v.branch) return (g.fromCode.equals(v.codes.get(0)) ? name : "") + "," + lineName(v);
        return name + "," + LINES.get(v.line)[0] + LINES.get(v.line)[1] + "（往" + toward(v, g.fromCode, g.toCode) + "）";
    }

    /** Minutes past midnight of the last departure of service v from code toward to. */
    static int lastDeparture(Svc v, String from, String to) {
        boolean up = v.codes.indexOf(to) > v.codes.indexOf(from);
        return LAST_TRAIN + offsets(v, !up)[v.codes.indexOf(from)];
    }

    static int fare(double km) {
        return km <= 5 ? 20 : Math.min(65, 20 + 5 * (int) Math.ceil((km - 5) / 3));
    }

    // ---- the tables -----------------------------------------------------------------------------------------------

    static void fill(Connection c) throws SQLException {
        for (String id : new String[]{"032", "033", "034", "035", "036", "045", "046", "047", "048", "069", "070", "071",
                "121", "122", "123", "124", "125", "126", "127", "174", "175", "176", "177", "178", "179", "180"})
            NEW_TAIPEI.add(id);
        for (Stn s : byId.values()) if (s.id.compareTo("076") >= 0 && s.id.compareTo("084") <= 0 || s.id.compareTo("200") > 0) NEW_TAIPEI.add(s.id);

        insert(c, "VersionControl", VERSION);
        Set<String> terminals = new TreeSet<>();
        for (Svc v : services)
            if (!v.branch) {
                terminals.add(byCode.get(v.codes.get(0)).id);
                terminals.add(byCode.get(v.codes.get(v.codes.size() - 1)).id);
            }
        int bid = 1001, exitSn = 1;
        for (Stn s : byId.values()) {
            boolean transfer = s.codes.length > 1;
            for (String code : s.codes) {
                insert(c, "STATION_ID_MAPPING", s.id, s.id, code, s.zh, s.en);
                insert(c, "BEACON", bid++, code, lineOf(code));
            }
            String city = NEW_TAIPEI.contains(s.id) ? "新北市" : "臺北市";
            insert(c, "StationInfo", s.id, s.id, s.zh, String.valueOf(s.lat), String.valueOf(s.lng), city + s.zh + "站",
                    "近出口1", "付費區內", transfer ? "付費區內" : null, "付費區內男女廁", "自行車可於出口1進出", "付費區內",
                    "", "", "", 0, 0, 0);
            // the stub server's exit guide pages (stubs/server Pages.exits) list each station's exits by this same rule
            int exits = 2 * s.codes.length + 1;
            for (int k = 1; k <= exits; k++) {
                double angle = 2 * Math.PI * k / exits;
                String dir = new String[]{"東", "北", "西", "南"}[(int) Math.round(angle / (Math.PI / 2)) % 4];
                String on = k == 1 ? "1" : "0", odd = k % 2 == 1 ? "1" : "0";
                insert(c, "ExitInfo", exitSn++, s.id, String.valueOf(k),
                        String.format("%.6f", s.lat + 0.0008 * Math.sin(angle)), String.format("%.6f", s.lng + 0.0009 * Math.cos(angle)),
                        s.zh + "站出口" + k + "，往" + dir + "側街道", on, "", on, odd, "0", "0", "0", "0", "0", "0", String.valueOf(k),
                        on, odd, "0", "0", "0", "0", odd);
            }
            insert(c, "PAO", s.id, "詢問處", s.zh + "站詢問處，近出口1", "");
            insert(c, "StationStopTime", s.id, 20);
            String[] lot = terminals.contains(s.id) ? LOTS.get(s.id) : null;
            if (lot != null) {
                insert(c, "ParkPrice", s.id, "小汽車", "月租", "每月3000元", Integer.parseInt(lot[7]));
                insert(c, "ParkPrice", s.id, "小汽車", "轉乘臨停", lot[5] + "<br>當日轉乘捷運享優惠", Integer.parseInt(lot[7]));
                insert(c, "ParkPrice", s.id, "機車", "轉乘臨停", "每次20元", Integer.parseInt(lot[8]));
                insert(c, "StationParkLocation", s.id, "汽車停車場", s.lat + 0.0010, s.lng + 0.0010);
                insert(c, "StationParkLocation", s.id, "機車停車區", s.lat - 0.0008, s.lng + 0.0006);
                insert(c, "StationParkLocation", s.id, "自行車停車區", s.lat + 0.0006, s.lng - 0.0008);
            }
        }
        // the code lists these four as rail and high-speed rail transfers (ST_info4)
        for (String[] r : new String[][]{{"051", "Y", "Y"}, {"082", "Y", "Y"}, {"097", "Y", "Y"}, {"111", "Y", "N"}})
            insert(c, "interchange", (Object[]) r);

        // trains along every service, both ways; where two services share a stretch toward one
        // terminal (the O trunk), both list their trains, as the stub server runs them, and the first its cars
        Set<String> done = new HashSet<>();
        for (Svc v : services)
            for (boolean up : new boolean[]{true, false}) {
                String dest = byCode.get(up ? v.codes.get(v.codes.size() - 1) : v.codes.get(0)).id;
                int[] off = offsets(v, !up);
                int cars = v.line.equals("BR") || v.line.equals("Y") ? 4 : v.branch ? 3 : 6;
                for (int i = 0; i < v.codes.size(); i++) {
                    String code = v.codes.get(i);
                    Stn s = byCode.get(code);
                    if (s.id.equals(dest)) continue;
                    for (int t = 0; t < 3; t++)
                        for (String type : new String[]{"N", "H"}) {
                            insert(c, "stationfirst", s.id, dest, hhmm(FIRST_TRAIN + off[i] + t * HEADWAY_MINUTES), type, lineName(v));
                            insert(c, "stationlast", s.id, dest, hhmm(LAST_TRAIN + off[i] - t * HEADWAY_MINUTES), type, lineName(v));
                        }
                    if (!done.add(s.id + ">" + dest + lineName(v))) continue;
                    // TabLayout_Car_Info draws a button only for names it has an icon for: at 010 it tells the Bannan line's
                    // 南港展覽館 by the tag (板南線), which it strips; the shuttles' ends are 終點站(新北投) from 北投 and 終點站 at 小碧潭;
                    // toward the O line's two ends, the stretch both services run is one direction, 迴龍/蘆洲
                    boolean trunk = up && v.line.equals("O") && services.stream().filter(w -> w.line.equals("O") && !w.branch).allMatch(w -> w.codes.contains(code));
                    String label = v.line.equals("BL") && dest.equals("031") && Integer.parseInt(s.id) <= 31 ? byId.get(dest).zh + "(板南線)"
                            : dest.equals("065") ? "終點站(新北投)" : s.id.equals("032") ? "終點站" : trunk ? "迴龍/蘆洲" : byId.get(dest).zh;
                    insert(c, "Destination", s.id, s.zh, byId.get(dest).zh);
                    if (!done.add(s.id + ">" + label)) continue;
                    for (int car = 1; car <= cars; car++) {
                        Object[] row = new Object[24];
                        Arrays.fill(row, "");
                        row[0] = s.id;
                        row[1] = car;
                        int exits = 2 * s.codes.length + 1;
                        for (int k = 1; k <= Math.min(10, exits); k++) row[1 + k] = (k - 1) % cars + 1 == car ? "2" : "";
                        row[12] = car == (cars + 1) / 2 ? "3" : "";
                        for (String other : s.lines) {
                            if (other.equals(v.line)) continue;
                            row[12 + Integer.parseInt(LINES.get(other)[0].substring(0, 1))] = car == cars / 2 + 1 ? "2" : "";
                        }
                        if (s.id.equals("035") && !v.branch) row[19] = car == 1 ? "1" : "";
                        if (s.id.equals("064") && !v.branch) row[20] = car == cars ? "4" : "";
                        row[21] = Integer.parseInt(s.id) % 2 == 0 ? "L" : "R";
                        row[22] = label;
                        row[23] = "";
                        insert(c, "CartInfo", row);
                    }
                }
            }

        // routes, fares and times between every two stations
        Map<String, String> transferRows = new LinkedHashMap<>();
        Map<String, Integer> transferLatest = new HashMap<>();
        for (String from : byId.keySet()) {
            Map<Node, Step> best = dijkstra(from);
            for (String to : byId.keySet()) {
                if (to.equals(from)) continue;
                Node end = null;
                for (Map.Entry<Node, Step> e : best.entrySet())
                    if (byCode.get(e.getKey().code).id.equals(to) && (end == null || e.getValue().cost < best.get(end).cost))
                        end = e.getKey();
                List<Leg> legs = legs(best, end);
                StringBuilder path = new StringBuilder(), trans = new StringBuilder(from), desc = new StringBuilder();
                double km = 0;
                List<String> ids = new ArrayList<>(List.of(from));
                for (int k = 0; k < legs.size(); k++) {
                    Leg g = legs.get(k);
                    if (k > 0) {
                        desc.append("=> ");
                        trans.append("-").append(byCode.get(g.fromCode).id);
                    }
                    desc.append(describe(g, k + 1 < legs.size() ? legs.get(k + 1) : null));
                    if (g.svc < 0) {
                        ids.add(byCode.get(g.toCode).id);
                        continue;
                    }
                    Svc v = services.get(g.svc);
                    int i = v.codes.indexOf(g.fromCode), j = v.codes.indexOf(g.toCode), d = j > i ? 1 : -1;
                    for (int n = i + d; n != j + d; n += d) {
                        km += metres(byCode.get(v.codes.get(n - d)), byCode.get(v.codes.get(n))) / 1000;
                        String id = byCode.get(v.codes.get(n)).id;
                        if (!ids.get(ids.size() - 1).equals(id)) ids.add(id);
                    }
                }
                trans.append("-").append(to);
                for (String id : ids) path.append(id).append("-");
                int seconds = best.get(end).cost, price = fare(km);
                insert(c, "routeprice", from, to, price, price, Math.round(price * 0.4f), seconds, "Y", "Y",
                        desc.toString(), path.toString(), trans.toString());
                insert(c, "Route", from, to, path.toString(), "Y", "Y", 1);
                if (legs.size() > 1) {
                    // latest departure from the start that still makes each later train
                    int latest = Integer.MAX_VALUE;
                    for (int k = legs.size() - 1; k >= 0; k--) {
                        Leg g = legs.get(k);
                        int gap = k + 1 < legs.size() && legs.get(k + 1).svc >= 0 && g.svc >= 0 ? TRANSFER_SECONDS : 0;
                        int bound = latest == Integer.MAX_VALUE ? Integer.MAX_VALUE : latest - (g.seconds + gap + 59) / 60;
                        latest = g.svc < 0 ? bound : Math.min(bound, lastDeparture(services.get(g.svc), g.fromCode, g.toCode));
                    }
                    String times = hhmm(latest - 2 * HEADWAY_MINUTES) + "," + hhmm(latest - HEADWAY_MINUTES) + "," + hhmm(latest);
                    insert(c, "LastTransferTime", from, to, times, times);
                    StringBuilder names = new StringBuilder();
                    for (int k = 1; k < legs.size(); k++)
                        if (legs.get(k).svc >= 0) names.append(names.length() > 0 ? "," : "").append(byCode.get(legs.get(k).fromCode).zh.replaceFirst("站?$", "站"));
                    Leg lastLeg = legs.get(legs.get(legs.size() - 1).svc < 0 ? legs.size() - 2 : legs.size() - 1);
                    String key = from + "\t" + lineName(services.get(lastLeg.svc)) + "（往" + toward(services.get(lastLeg.svc), lastLeg.fromCode, lastLeg.toCode) + "）\t" + names;
                    Integer old = transferLatest.get(key);
                    if (old == null || latest < old) {
                        transferRows.put(key, times);
                        transferLatest.put(key, latest);
                    }
                }
            }
        }
        for (Map.Entry<String, String> e : transferRows.entrySet()) {
            String[] k = e.getKey().split("\t", -1);
            insert(c, "stationtransfer", k[0], k[1], k[2], e.getValue(), e.getValue());
        }
    }

    static final Map<String, PreparedStatement> statements = new HashMap<>();

    static void insert(Connection c, String table, Object... values) throws SQLException {
        PreparedStatement p = statements.get(table);
        if (p == null) {
            p = c.prepareStatement("INSERT INTO " + table + " VALUES (" + "?,".repeat(values.length - 1) + "?)");
            statements.put(table, p);
        }
        for (int i = 0; i < values.length; i++) p.setObject(i + 1, values[i]);
        p.executeUpdate();
    }
}
