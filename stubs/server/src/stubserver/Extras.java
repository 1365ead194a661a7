/*
 * Answers the app's push-message, post, video, train-meeting, opinion and beacon requests. Its
 * data comes from pipe-split rows of extras.txt, picked by their first field through of(kind),
 * plus state kept in static collections while the server runs. load must fill data before any
 * handler registered by routes is called, since the handlers read their rows through of. The
 * pushmsg endpoints other than createphonetoken need a bearer token that auth issues for
 * TOKEN_SECONDS.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import stubserver.Members.Member;
import stubserver.StubServer.Req;
import stubserver.StubServer.Res;

/**
 * The stub server's push messages (token with expiry, per-member inbox and broadcasts, read flags,
 * announcements), video lists, meet-on-the-train rooms, passenger opinions and beacon events, from
 * stubs/server/data/extras.txt and what the app sends.
 */
public class Extras {
    static final List<String[]> data = new ArrayList<>();
    static final List<String[]> pushes = new ArrayList<>();
    static final Map<String, Long> tokens = new HashMap<>();
    static final Map<String, Set<String>> reads = new HashMap<>();
    static final Map<String, Map<String, Map<String, Object>>> rooms = new LinkedHashMap<>();
    static final Map<String, String> roomPoints = new HashMap<>();
    static final List<Map<String, Object>> opinions = new ArrayList<>();
    static final long TOKEN_SECONDS = 1800;

    static void load(Path project) throws Exception {
        for (String l : Files.readAllLines(project.resolve("stubs/server/data/extras.txt"), StandardCharsets.UTF_8))
            if (!l.startsWith("#") && !l.isBlank()) data.add(l.split("\\|", -1));
        pushes.addAll(of("push"));
    }

    static List<String[]> of(String kind) {
        List<String[]> l = new ArrayList<>();
        for (String[] r : data) if (r[0].equals(kind)) l.add(r);
        return l;
    }

    static void routes() {
        StubServer.route(Extras::auth, "pushmsg/auth/user");
        StubServer.route(Extras::push, "pushmsg/sysvars", "pushmsg/pushs", "pushmsg/posts", "pushmsg/apppushlist", "pushmsg/apppush",
                "pushmsg/apppostlist", "pushmsg/createphonetoken");
        StubServer.route(Extras::pushOrPost, "push-api.example|*");
        StubServer.route(Extras::sendPush, "__stub/push");
        StubServer.route(Extras::videos, "getytv2", "getyoutubevideos");
        StubServer.route(Extras::channelVideos, "youtube/v3/search", "ws.transit.example|appweb/search");
        StubServer.route(Extras::meet, "cartweightmeet/meetgeturl", "cartweightmeet/meetgetcarts", "cartweightmeet/meetsetcarts",
                "cartweightmeet/meetremovecarts", "cartweightmeet/meetsetmeetpoint", "cartweightmeet/meetgetmembercarts");
        StubServer.route(Extras::opinion, "passengeropinion", Metro.lastSegment(Keys.get("api_passengerOpinion")));
        StubServer.route(r -> Res.text(String.valueOf(opinions.size())), "__stub/opinions");
        StubServer.route(r -> Res.text(opinions.isEmpty() ? "" : Json.write(opinions.get(opinions.size() - 1))), "__stub/opinion");
        StubServer.route(Extras::beacon, "getbsbeaconeventsv3");
        StubServer.route(r -> {
            List<Object> l = new ArrayList<>();
            for (String[] b : of("beacon")) l.add(Json.obj("MAJOR", b[1], "MINOR", b[2], "SID", b[3], "PLACE", b[4]));
            return Res.text(Json.write(l));
        }, "beacon/getoffbeacondata.js");
        StubServer.route(r -> Res.text(String.valueOf(Math.abs(Json.write(of("beacon")).hashCode()))), "beacon/getoffbeaconversion.js");
        StubServer.route(r -> {
            Member m = Members.byUuid(Keys.decrypt(r.p("memberID"), "IV_Subscribe", "17"));
            return Json.obj("status", m != null, "data", Json.obj("unreadCount", m == null ? 0 : unread(m.phone)), "msg", "");
        }, "getsubscribeunreadcount");
    }

    // ---- push messages ----

    static Object auth(Req r) {
        String[] admin = of("admin").get(0);
        String user = Keys.decrypt(r.p("USER_ID"), "IV_Member_Center", "13"), pw = Keys.decrypt(r.p("PASSWORD"), "IV_Member_Center", "13");
        long now = System.currentTimeMillis() / 1000;
        boolean ok = admin[1].equals(user) && pw != null && pw.startsWith(admin[2] + "||");
        try {
            ok &= ok && Math.abs(now - Long.parseLong(pw.substring(admin[2].length() + 2))) < 600;
        } catch (NumberFormatException e) {
            ok = false;
        }
        if (!ok) return new Res(401, "application/json", Json.write(Json.obj("message", "invalid user")));
        String token = Members.newId(40);
        tokens.put(token, now + TOKEN_SECONDS);
        return Json.obj("ACCESS_TOKEN", token, "EXPIRED_IN", String.valueOf(TOKEN_SECONDS));
    }

    static boolean bearer(Req r) {
        Long until = tokens.get(r.header("Authorization").replaceFirst("(?i)^bearer\\s+", "").trim());
        return until != null && until > System.currentTimeMillis() / 1000;
    }

    /** Who reads: the member a decrypted id (with or without its dashes: NotificationManager2 sends it without) or phone names,
     *  else the id itself (a device). */
    static String reader(String id) {
        Member m = Members.byPhone.get(id);
        for (Member x : Members.byPhone.values()) if (id != null && x.uuid.replace("-", "").equalsIgnoreCase(id.replace("-", ""))) m = x;
        return m != null ? m.phone : id;
    }

    static boolean visible(String[] p, String reader) {
        return (p[2].equals("broadcast") || p[2].equals(reader)) && p[7].compareTo(Members.now()) <= 0;
    }

    static int unread(String reader) {
        int n = 0;
        for (String[] p : pushes) if (visible(p, reader) && !reads.getOrDefault(p[1], Set.of()).contains(reader)) n++;
        return n;
    }

    static Map<String, Object> pushJson(String[] p, String reader) {
        Map<String, Object> m = Json.obj("PUSH_ID", Integer.parseInt(p[1]), "TITLE", p[3], "CONTENT", p[4], "CTA_LABEL", p[5], "CTA_BEHAVIOR", p[6],
                "SCHEDULED_START", p[7].replace(' ', 'T'));
        if (reader != null) m.put("ISREAD", reads.getOrDefault(p[1], Set.of()).contains(reader));
        return m;
    }

    static Object push(Req r) {
        String op = r.lpath.substring(r.lpath.lastIndexOf('/') + 1);
        if (op.equals("createphonetoken")) {
            Member m = Members.byPhone.get(r.p("phone"));
            if (m != null) m.fcmToken = r.p("token");
            return Json.obj("status", m != null, "msg", "");
        }
        if (!bearer(r)) return new Res(401, "application/json", Json.write(Json.obj("message", "token expired")));
        List<Object> l = new ArrayList<>();
        switch (op) {
            case "sysvars":
                for (String[] v : of("sysvar")) l.add(Json.obj("VAR_KEY", v[1], "VAR_VALUE", v[2]));
                return l;
            case "pushs": {
                String target = r.p("CastingTarget");
                int size = Math.max(1, (int) Points.number(r.p("Page_Size"))), page = Math.max(1, (int) Points.number(r.p("Page_Number")));
                List<String[]> hits = new ArrayList<>();
                for (String[] p : pushes)
                    if (p[2].equals(target) && p[7].compareTo(Members.now()) <= 0 && p[7].compareTo(r.p("PeriodStart")) >= 0) hits.add(0, p);
                for (String[] p : hits.subList(Math.min(hits.size(), (page - 1) * size), Math.min(hits.size(), page * size)))
                    l.add(Json.obj("PUSH_ID", Integer.parseInt(p[1]), "TITLE", p[3], "CONTENT", p[4], "CTA_LABEL", p[5], "CTA_BEHAVIOR", p[6],
                            "SCHEDULED_START", p[7], "CASTING_TARGET", p[2]));
                return l;
            }
            case "posts":
                for (String[] p : posts()) l.add(post(p));
                return l;
            case "apppushlist": {
                String who = reader(Keys.decrypt(r.p("UUID"), "IV_Member_Center", "13"));
                if (Keys.decrypt(r.p("PASSWORD"), "IV_Member_Center", "13") == null) return Json.obj("status", false, "data", l, "msg", "驗證失敗");
                for (int i = pushes.size() - 1; i >= 0; i--) if (visible(pushes.get(i), who)) l.add(pushJson(pushes.get(i), who));
                return Json.obj("status", true, "data", l, "msg", "");
            }
            case "apppush": {
                String who = reader(Keys.decrypt(r.p("UUID"), "IV_Member_Center", "13"));
                for (String[] p : pushes)
                    if (p[1].equals(r.p("PUSH_ID")) && visible(p, who) || p[1].equals(r.p("PUSH_ID")) && p[2].equals("broadcast")) {
                        reads.computeIfAbsent(p[1], k -> new HashSet<>()).add(who);
                        return Json.obj("status", true, "data", pushJson(p, null), "msg", "");
                    }
                return Json.obj("status", false, "data", null, "msg", "查無此訊息");
            }
            default: { // apppostlist
                List<Object> straight = new ArrayList<>(), horizontal = new ArrayList<>();
                for (String[] p : posts())
                    (p[2].equals("Straight") ? straight : horizontal).add(Json.obj("ORDER_INDEX", Integer.parseInt(p[3]), "POST_TYPE", p[4],
                            "POST_ID", Integer.parseInt(p[1]), "TITLE", p[5], "SUBTITLE", p[6], "CONTENT", p[7], "CALL_TO_URL", p[8],
                            "IS_SCHEDULED", true, "FILE_INDEX", picture(p), "VIDEO_ID", p[10], "SCHEDULED_START", p[11] + "T00:00:00",
                            "SCHEDULED_END", p[12] + "T23:59:59"));
                return Json.obj("_status", true, "status", true, "data", Json.obj("Straight", straight, "Horizontal", horizontal), "msg", "");
            }
        }
    }

    static List<String[]> posts() {
        List<String[]> l = new ArrayList<>();
        String today = LocalDate.now(Metro.ZONE).toString();
        for (String[] p : of("post")) if (p[11].compareTo(today) <= 0 && p[12].compareTo(today) >= 0) l.add(p);
        l.sort((a, b) -> Integer.parseInt(a[3]) - Integer.parseInt(b[3]));
        return l;
    }

    /** Where the stub serves a post's picture, as PostActivity fetches its file index; empty where it has none. */
    static String picture(String[] post) {
        return post[9].isEmpty() ? "" : "https://ticket-api.transit.example/msg" + post[9];
    }

    static Map<String, Object> post(String[] p) {
        List<Object> attachments = new ArrayList<>();
        if (!p[9].isEmpty()) attachments.add(Json.obj("TYPE", "ATTACH_IMG", "FILE_INDEX", p[9], "VIDEO_ID", ""));
        if (!p[10].isEmpty()) attachments.add(Json.obj("TYPE", "ATTACH_VID", "FILE_INDEX", "", "VIDEO_ID", p[10]));
        return Json.obj("POST_ID", Integer.parseInt(p[1]), "TITLE", p[5], "CONTENT", p[7], "DATE_CREATED", p[11] + "T00:00:00", "POST_TYPE", p[4],
                "STATUS", "active", "CALL_TO_URL", p[8], "ATTACHMENT", attachments);
    }

    /** GET pushmsg/push/{id} and pushmsg/post/{id}. */
    static Object pushOrPost(Req r) {
        String[] seg = r.lpath.split("/");
        if (seg.length < 3 || !seg[seg.length - 3].equals("pushmsg")) return null;
        if (!bearer(r)) return new Res(401, "application/json", Json.write(Json.obj("message", "token expired")));
        String id = seg[seg.length - 1];
        if (seg[seg.length - 2].equals("push"))
            for (String[] p : pushes) if (p[1].equals(id)) return pushJson(p, null);
        if (seg[seg.length - 2].equals("post"))
            for (String[] p : posts()) if (p[1].equals(id)) return post(p);
        return Res.status(404, "not found");
    }

    /** A push sent while the server runs: /__stub/push?to=<phone or broadcast>&title=...&content=...&link=... */
    static Object sendPush(Req r) {
        String id = String.valueOf(pushes.stream().mapToInt(p -> Integer.parseInt(p[1])).max().orElse(0) + 1);
        pushes.add(new String[] {"push", id, r.p("to").isEmpty() ? "broadcast" : r.p("to"), r.p("title"), r.p("content"), "查看", r.p("link"), Members.now()});
        return Res.text(id);
    }

    // ---- videos ----

    static Object videos(Req r) {
        List<Object> videos = new ArrayList<>(), shorts = new ArrayList<>();
        for (String[] v : of("video"))
            (v[7].equals("Y") ? shorts : videos).add(Json.obj("YTID", Integer.parseInt(v[1]), "VideoID", v[2], "Title", v[3], "Description", v[4],
                    "YTImg", v[5], "PublishTime", v[6].replace(' ', 'T'), "IsShort", v[7].equals("Y")));
        return Json.obj("status", true, "data", Json.obj("Videos", videos, "Shorts", shorts), "msg", "");
    }

    /** The channel's videos, newest first, in the shape of a video search answer. */
    static Object channelVideos(Req r) {
        if (!r.p("key").equals(Keys.get("google_api_key")))   // the real service refuses a key it did not issue
            return new Res(400, "application/json", Json.write(Json.obj("error", Json.obj("code", 400, "message", "API key not valid. Please pass a valid API key.",
                    "status", "INVALID_ARGUMENT"))));
        List<String[]> vs = new ArrayList<>(of("video"));
        // Results are always sorted newest first, and the q and order parameters are never read;
        // the YouTube search API orders by relevance unless order is given.
        vs.sort((a, b) -> b[6].compareTo(a[6]));
        // Without maxResults this stub returns up to 50 items, where the YouTube search API
        // defaults to 5; a value above 50 is not refused here, though the API accepts only 0 to
        // 50.
        int max = r.p("maxResults").isEmpty() ? 50 : (int) Points.number(r.p("maxResults"));
        List<Object> items = new ArrayList<>();
        // All results come in one answer with no nextPageToken, so pageToken has no effect, and
        // every item is a video whatever the type parameter says. Thumbnails carry only a high
        // entry and channelTitle is empty, where the YouTube API also sends default and medium
        // thumbnails and the channel's name.
        for (String[] v : vs.subList(0, Math.min(max, vs.size())))
            items.add(Json.obj("id", Json.obj("kind", "youtube#video", "videoId", v[2]), "snippet", Json.obj("publishedAt", v[6].replace(' ', 'T') + "Z",
                    "channelId", r.p("channelId"), "title", v[3], "description", v[4], "thumbnails", Json.obj("high", Json.obj("url", v[5])),
                    "channelTitle", "", "liveBroadcastContent", "none")));
        return Json.obj("regionCode", "TW", "pageInfo", Json.obj("totalResults", String.valueOf(vs.size()), "resultsPage", String.valueOf(items.size())),
                "items", items);
    }

    // ---- meet on the train: rooms keyed by a code, each member's car and door, the meet point ----

    static Map<String, Object> entry(String room, Map<String, Object> e) {
        Map<String, Object> out = new LinkedHashMap<>(e);
        out.put("url", room);
        out.put("point", roomPoints.getOrDefault(room, ""));
        return out;
    }

    static List<Object> roomOf(String room) {
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> e : rooms.getOrDefault(room, Map.of()).values()) l.add(entry(room, e));
        return l;
    }

    static String roomOfMember(String uuid) {
        for (Map.Entry<String, Map<String, Map<String, Object>>> e : rooms.entrySet())
            if (e.getValue().containsKey(uuid)) return e.getKey();
        return null;
    }

    /**
     * The train a car runs in, from the fleet rows: {lead set/trailing set, set|car|door|destination station id|line} or null for
     * no such car or door. A high-capacity car is numbered car (1-3) + set, its door a side letter + 1-4; a medium-capacity car set
     * + car (A, B), its door X or Y + a number. A train runs an odd set and the next; by its pair it heads to one end of its line's
     * main service or the other, its lower set leading towards the first end.
     */
    static String[] train(String car, String door) {
        boolean medium = car.matches("\\d{3}[AB]");
        if (!medium && !car.matches("[1-3]\\d{3}") || !door.matches(medium ? "[XY]\\d" : "[A-Z][1-4]")) return null;
        int set = Integer.parseInt(medium ? car.substring(0, 3) : car.substring(1));
        for (String[] f : of("fleet")) {
            Metro.Line line = Metro.lines.get(f[2]);
            if (line == null || (line.cars == 4) != medium || set < Integer.parseInt(f[3]) || set > Integer.parseInt(f[4])) continue;
            int odd = set % 2 == 1 ? set : set - 1, dir = (odd / 2) % 2;
            List<String> path = line.services.get(0).dirPath(dir);
            String lead = String.format("%03d", dir == 0 ? odd : odd + 1), trail = String.format("%03d", dir == 0 ? odd + 1 : odd);
            return new String[] {lead + "/" + trail, String.format("%03d", set) + "|" + (medium ? car.substring(3) : car.substring(0, 1)) + "|"
                    + door + "|" + Metro.byCode.get(path.get(path.size() - 1)).id + "|" + f[1]};
        }
        return null;
    }

    static Object meet(Req r) {
        String op = r.lpath.substring(r.lpath.lastIndexOf('/') + 1), uuid = r.p("uuid"), room = r.p("url").replace("/", "").trim();
        if (uuid.isEmpty()) return List.of();
        Member m = Members.byUuid(uuid);
        String nickname = !r.p("nickname").isEmpty() ? r.p("nickname") : m != null && !m.name.isEmpty() ? m.name : "乘客" + uuid.substring(0, Math.min(4, uuid.length()));
        switch (op) {
            case "meetgeturl": { // the member's own share; an empty url when none
                room = roomOfMember(uuid);
                if (room == null) return List.of(Json.obj("url", "", "uuid", uuid, "nickname", nickname, "ishost", false));
                return List.of(entry(room, rooms.get(room).get(uuid)));
            }
            case "meetgetcarts":
                if (room.isEmpty()) {
                    room = roomOfMember(uuid);
                    return room == null ? List.of() : List.of(entry(room, rooms.get(room).get(uuid)));
                }
                return roomOf(room);
            case "meetsetcarts": { // sets the member's car; an empty url opens a new room with the member as its host
                String[] train = train(r.p("cartnm").trim().toUpperCase(), r.p("cartdr").trim().toUpperCase());
                if (train == null) return List.of();
                if (room.isEmpty()) room = roomOfMember(uuid);
                if (room == null) {
                    room = Members.newId(8);
                    rooms.put(room, new LinkedHashMap<>());
                }
                Map<String, Map<String, Object>> members = rooms.get(room);
                if (members == null) return List.of();
                Map<String, Object> e = members.computeIfAbsent(uuid, k -> Json.obj("uuid", uuid, "ishost", members.isEmpty(),
                        "orderid", String.valueOf(members.size()), "isvalid", 1, "pointDetail", ""));
                e.put("cartnm", train[0]);
                e.put("cartdr", r.p("cartdr").trim().toUpperCase());
                e.put("nickname", nickname);
                e.put("msg", r.p("msg"));
                e.put("nmcartdoor", train[1]);
                return roomOf(room);
            }
            case "meetremovecarts": {
                Map<String, Map<String, Object>> members = rooms.get(room);
                if (members == null) return List.of();
                Map<String, Object> gone = members.remove(uuid);
                if (gone != null && Boolean.TRUE.equals(gone.get("ishost")) || members.isEmpty()) {
                    rooms.remove(room);
                    roomPoints.remove(room);
                    return List.of();
                }
                return roomOf(room);
            }
            case "meetsetmeetpoint": {
                Map<String, Map<String, Object>> members = rooms.get(room);
                if (members == null || !members.containsKey(uuid)) return List.of();
                roomPoints.put(room, r.p("point"));
                for (Map<String, Object> e : members.values()) e.put("pointDetail", r.p("pointDetail"));
                return roomOf(room);
            }
            default: { // meetgetmembercarts
                Map<String, Map<String, Object>> members = rooms.get(room);
                return members == null || !members.containsKey(uuid) ? List.of() : List.of(entry(room, members.get(uuid)));
            }
        }
    }

    // ---- passenger opinion ----

    /** Stores a signed opinion form (KHD8YU = Base64(key + timestamp)); a bad signature, missing fields or a bad photo give 400. */
    static Object opinion(Req r) {
        String header;
        try {
            header = new String(Base64.getDecoder().decode(r.header("KHD8YU").replaceAll("\\s", "")), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return Res.status(400, "bad signature");
        }
        String key = Keys.get("TrainTimeTable_key");
        long now = System.currentTimeMillis() / 1000;
        try {
            if (!header.startsWith(key) || Math.abs(now - Long.parseLong(header.substring(key.length()))) > 600) return Res.status(400, "bad signature");
        } catch (NumberFormatException e) {
            return Res.status(400, "bad signature");
        }
        if (r.p("col_Reason").isBlank() || r.p("col_Name").isBlank()) return Res.status(400, "missing fields");
        Map<String, Object> form = new LinkedHashMap<>(r.jsonMap());
        if (!r.p("col_File").isEmpty()) {
            try {
                form.put("col_File", Base64.getMimeDecoder().decode(r.p("col_File")).length + " bytes");
            } catch (IllegalArgumentException e) {
                return Res.status(400, "bad photo");
            }
        }
        form.put("received", Members.now());
        opinions.add(form);
        System.out.println("opinion " + opinions.size() + ": " + Json.write(form));
        return Json.obj("status", true, "msg", "已收到您的意見", "data", String.valueOf(opinions.size()));
    }

    // ---- beacon events ----

    /** The events of the station whose beacon is heard loudest. */
    @SuppressWarnings("unchecked")
    static Object beacon(Req r) {
        Object list = r.jsonMap().get("beacons");
        String[] best = null;
        double power = -Double.MAX_VALUE;
        if (list instanceof List)
            for (Object o : (List<Object>) list) {
                Map<String, Object> b = (Map<String, Object>) o;
                String major = Json.write(b.get("MAJOR")).replace("\"", ""), minor = Json.write(b.get("MINOR")).replace("\"", "");
                double p = b.get("POWER") instanceof Number ? ((Number) b.get("POWER")).doubleValue() : Points.number(String.valueOf(b.get("POWER")));
                for (String[] k : of("beacon"))
                    if (k[1].equals(major) && k[2].equals(minor) && p > power) {
                        best = k;
                        power = p;
                    }
            }
        if (best == null) return Json.obj("d", Json.obj("bsEvent", null, "exitEvent", null, "sn", ""));
        String today = LocalDate.now(Metro.ZONE).toString();
        Map<String, Object> bs = null, exit = null;
        for (String[] e : of("event")) {
            if (!e[3].equals(best[3]) || e[5].compareTo(today) > 0 || e[6].compareTo(today) < 0) continue;
            Map<String, Object> ev = Json.obj("eventID", Integer.parseInt(e[1]), "eventPeriod", Integer.parseInt(e[4]),
                    "enableDate", e[5].replace('-', '/') + " 00:00:00", "disabelDate", e[6].replace('-', '/') + " 23:59:59", "eventTitle", e[7],
                    "eventContent", e[8], "eventImg1", e[9], "eventImg2", e[10], "eventType", Integer.parseInt(e[11]), "eventLink", e[12],
                    "beaconGroupID", best[1]);
            if (e[2].equals("bs")) bs = ev;
            else {
                ev.put("stationID", e[3]);
                exit = ev;
            }
        }
        return Json.obj("d", Json.obj("bsEvent", bs, "exitEvent", exit, "sn", best[3] + String.format("%03d", Integer.parseInt(best[2]))));
    }
}
