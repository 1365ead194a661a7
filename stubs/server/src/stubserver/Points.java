package stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import stubserver.Members.Member;
import stubserver.Members.Tx;
import stubserver.StubServer.Req;
import stubserver.StubServer.Res;

/**
 * The stub server's metro-point service: the token grant, each member's point ledger (balance, expiry,
 * transactions), merchants and their QR codes, pay codes a shop charges, activities, PIN and one-time
 * codes; the Go! Map places; and the older point service's token and balance. All on Members' store.
 */
public class Points {
    static final String OK = "0000", CATEGORY = "捷運點數";

    static void routes() {
        StubServer.route(Points::token, "token/api/get_token");
        StubServer.route(Points::point, "point/memberownpointlist", "point/querymemberbalance", "point/querymembertransaction",
                "point/getmerchantinfo", "point/requesttransaction", "point/usepoint", "point/generatememberpaycode",
                "point/getmemberpaycodeinfo", "point/participateactivity", "point/showcertificateofappreciation",
                "point/sendshortmessage", "point/verifyshortmessage", "point/setpin", "point/verifypin");
        StubServer.route(Points::goMap, "appinfo/getcategoryinfo", "appinfo/getcategorystationamount", "appinfo/getcategorystationitem",
                "appinfo/getlocationdetail", "appinfo/search", "appinfo/clicklocationbutton");
        StubServer.route(Points::oauth, "oauth/token");
        StubServer.route(Points::itriBalance, "get_balance");
        StubServer.route(Points::itriUserInfo, "get_user_info");
        StubServer.route(Points::itriQrToken, "get_qrcode_token");
        StubServer.route(Points::itriRecords, "get_reward_record", "get_redeem_record");
        StubServer.route(Points::charge, "__stub/charge");
    }

    static Member bearer(Req r) {
        String h = r.header("Authorization");
        return Members.byUuid(Members.tokens.get(h.replaceFirst("(?i)^bearer\\s+", "").trim()));
    }

    static Object token(Req r) {
        String[] client = Members.of("client").get(0);
        Member m = Members.byPhone.get(r.p("username"));
        if (!r.header("Authorization").equals(Members.basic(client[1], client[2])) || !"password".equals(r.p("grant_type"))
                || m == null || !m.verified || !m.password.equals(r.p("password")))
            return new Res(401, "application/json", Json.write(Json.obj("error", "invalid_grant")));
        return grant(m);
    }

    static Object grant(Member m) {
        String access = Members.newId(32), refresh = Members.newId(32);
        Members.tokens.put(access, m.uuid);
        return Json.obj("token_type", "bearer", "access_token", access, "refresh_token", refresh, "expires_in", 3600);
    }

    static Map<String, Object> answer(String code, String message, Object... kv) {
        Map<String, Object> m = Json.obj(kv);
        Map<String, Object> out = Json.obj("ResponseCode", code, "ResponseMessage", message);
        out.putAll(m);
        return out;
    }

    static Map<String, Object> tx(Tx t, Member m) {
        return Json.obj("TransactionID", t.id, "TransactionName", t.name, "TransactionTime", t.time, "TransactionType", t.type, "TerminalNo", "",
                "RelativeTransactionID", "", "Status", 1, "PointAmount", t.points, "OrderAmount", t.points, "OrderName", t.name, "OrderItemCount", 1,
                "PointCategoryID", "", "PointCategoryName", CATEGORY, "PointID", "", "PointName", CATEGORY, "MemberID", m.uuid, "MemberPhone", m.phone,
                "MerchantID", t.merchant, "MerchantName", t.merchantName, "StoreID", "", "StoreName", "", "PosID", "", "PosName", "", "StockID", "",
                "MerchantAccountID", "", "OrderItems", List.of(), "ExpireTime", t.expire);
    }

    /** Points still held per expiry date: earned lots, oldest first, less what was used. */
    static List<Object> lots(Member m) {
        double used = 0;
        for (Tx t : m.ledger) if (t.type.equals("UsePoint")) used += t.points; else if (t.type.equals("UsePointBack")) used -= t.points;
        List<Object> l = new ArrayList<>();
        for (Tx t : m.ledger) {
            if (!t.type.equals("GainPoint")) continue;
            double left = Math.max(0, t.points - used);
            used = Math.max(0, used - t.points);
            if (left > 0) l.add(Json.obj("Amount", left, "ExpireTime", t.expire));
        }
        return l;
    }

    static Object point(Req r) {
        Member m = bearer(r);
        if (m == null) return new Res(401, "application/json", Json.write(Json.obj("ResponseCode", "401", "ResponseMessage", "token invalid")));
        String op = r.lpath.substring(r.lpath.lastIndexOf('/') + 1);
        String category = r.p("PointCategoryID");
        switch (op) {
            case "memberownpointlist":
                return answer(OK, "", "MemberID", m.uuid, "PointCategoryID", category, "MemberBalance", Members.balance(m), "MemberOwnPointList", lots(m));
            case "querymemberbalance":
                return answer(OK, "", "MemberID", m.uuid, "PointCategoryID", category, "PointCategoryName", CATEGORY,
                        "MemberBalance", Members.balance(m), "MemberPhone", m.phone);
            case "querymembertransaction": {
                List<Object> l = new ArrayList<>();
                for (int i = m.ledger.size() - 1; i >= 0; i--) l.add(tx(m.ledger.get(i), m));
                return answer(OK, "", "MemberTransactions", l);
            }
            case "getmerchantinfo": {
                String[] mer = Members.find("merchant", 1, r.p("UUID"));
                if (mer == null) return answer("2001", "查無此商店", "UUID", r.p("UUID"));
                return answer(OK, "", "UUID", r.p("UUID"), "Type", Integer.parseInt(mer[2]), "MerchantID", mer[3], "MerchantName", mer[4],
                        "StoreID", mer[5], "StoreName", mer[6], "PosID", mer[7], "PosName", mer[8],
                        "MerchantAccounts", List.of(Json.obj("MerchantAccountID", mer[9], "PointCategoryID", category, "MerchantID", mer[3],
                                "StoreID", mer[5], "PosID", mer[7], "Status", 1, "StartTime", "2024-01-01 00:00:00", "EndTime", "2030-12-31 23:59:59")));
            }
            case "requesttransaction":
                return Members.find("merchant", 3, r.p("MerchantID")) == null ? answer("2001", "查無此商店")
                        : answer(OK, "", "TransactionID", "R" + Members.newId(12));
            case "usepoint": {
                double amount = number(r.p("PointAmount"));
                String[] mer = Members.find("merchant", 3, r.p("MerchantID"));
                if (mer == null) return answer("2001", "查無此商店");
                if (amount <= 0 || amount > Members.balance(m)) return answer("3001", "點數不足");
                Tx t = Members.credit(m, "UsePoint", r.p("OrderName").isEmpty() ? mer[4] : r.p("OrderName"), amount, mer[3]);
                return answer(OK, "", "TransactionID", t.id, "MemberBalance", Members.balance(m));
            }
            case "generatememberpaycode": {
                String code = Members.newId(16), id = "P" + Members.newId(12);
                Members.payCodes.put(code, new String[] {m.uuid, id, "", ""});
                return answer(OK, "", "MemberID", m.uuid, "MemberPayCode", code, "TransactionID", id);
            }
            case "getmemberpaycodeinfo": {
                String[] p = Members.payCodes.get(r.p("MemberPayCode"));
                if (p == null || !p[0].equals(m.uuid)) return answer("2002", "查無此付款碼");
                boolean paid = !p[2].isEmpty();
                return answer(OK, "", "MemberID", m.uuid, "MemberPayCode", r.p("MemberPayCode"), "MemberPayCodeStatus", paid ? 1 : 0,
                        "TransactionID", p[1], "TransactionStatus", paid ? 1 : 0, "TransactionType", paid ? "UsePoint" : "",
                        "PointAmount", paid ? number(p[2]) : 0, "MerchantName", p[3], "MemberBalance", Members.balance(m));
            }
            case "participateactivity": {
                String[] a = Members.find("activity", 1, r.p("ActivityID"));
                LocalDate today = LocalDate.now(Metro.ZONE);
                if (a == null || today.isBefore(LocalDate.parse(a[4])) || today.isAfter(LocalDate.parse(a[5]))) return answer("4002", "查無此活動");
                if (!m.activities.add(a[1])) return answer("4001", "您已參加過此活動");
                Members.credit(m, "GainPoint", a[2], Double.parseDouble(a[3]), "");
                return answer(OK, "", "MemberID", m.uuid, "ActivityID", a[1], "ActivityName", a[2], "PointCategoryID", category,
                        "PointCategoryName", CATEGORY, "PointID", "", "PointName", CATEGORY, "GainPointAmount", Double.parseDouble(a[3]),
                        "MemberBalance", Members.balance(m));
            }
            case "showcertificateofappreciation": {
                boolean donated = false;
                for (Tx t : m.ledger) {
                    String[] mer = Members.find("merchant", 3, t.merchant);
                    donated |= t.type.equals("UsePoint") && mer != null && mer[2].equals("2");
                }
                return answer(OK, "", "Show", donated);
            }
            case "sendshortmessage": {
                if (!m.password.equals(r.p("Password"))) return answer("1001", "密碼錯誤");
                String id = "S" + Members.newId(10);
                Members.shortMessages.put(id, new String[] {m.uuid, Members.sms(m.phone, "point service")});
                return answer(OK, "", "ShortMessageID", id, "Message", "驗證碼已發送");
            }
            case "verifyshortmessage": {
                String[] s = Members.shortMessages.get(r.p("ShortMessageID"));
                if (s == null || !s[0].equals(m.uuid) || !s[1].equals(r.p("ShortMessageCaptcha"))) return answer("1002", "驗證碼錯誤");
                Members.shortMessages.remove(r.p("ShortMessageID"));
                return answer(OK, "");
            }
            case "setpin":
                if (!m.password.equals(r.p("Password")) || !r.p("Pin").matches("\\d{6}")) return answer("1003", "密碼錯誤或交易密碼格式錯誤");
                m.pin = r.p("Pin");
                return answer(OK, "");
            case "verifypin":
                return m.pin.isEmpty() ? answer("1004", "尚未設定交易密碼") : m.pin.equals(r.p("Pin")) ? answer(OK, "") : answer("1005", "交易密碼錯誤");
            default:
                return null;
        }
    }

    static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A shop's point of sale charging a member's pay code: /__stub/charge?code=...&points=...&merchant=M001 */
    static Object charge(Req r) {
        String[] p = Members.payCodes.get(r.p("code"));
        Member m = p == null ? null : Members.byUuid(p[0]);
        String[] mer = Members.find("merchant", 3, r.p("merchant").isEmpty() ? "M001" : r.p("merchant"));
        double amount = number(r.p("points"));
        if (m == null || !p[2].isEmpty() || mer == null) return Res.status(404, "no such pay code or merchant");
        if (amount <= 0 || amount > Members.balance(m)) return Res.status(409, "not enough points");
        Members.credit(m, "UsePoint", mer[4], amount, mer[3]);
        p[2] = String.valueOf(amount);
        p[3] = mer[4];
        return Res.text("charged " + amount);
    }

    static boolean current(String[] c) {
        LocalDate today = LocalDate.now(Metro.ZONE);
        return !today.isBefore(LocalDate.parse(c[5])) && !today.isAfter(LocalDate.parse(c[6]));
    }

    static Object goMap(Req r) {
        String op = r.lpath.substring(r.lpath.lastIndexOf('/') + 1);
        List<Object> l = new ArrayList<>();
        switch (op) {
            case "getcategoryinfo":
                for (String[] c : Members.of("category"))
                    if (current(c))
                        l.add(Json.obj("CategoryID", c[1], "CategoryName", c[2], "RootCategoryID", c[3], "RootCategoryName", c[3], "Sort", c[4],
                                "UpTime", c[5] + " 00:00:00", "DownTime", c[6] + " 23:59:59", "PNGDefalut", icon(c, "default.png"),
                                "PNGBlue", icon(c, "blue.png"), "PNGSelected", icon(c, "selected.png"), "SVGDefault", icon(c, "default.svg"),
                                "SVGBlue", icon(c, "blue.svg"), "SVGBtnDefault", icon(c, "btn.svg"), "SVGBtnSelected", icon(c, "btn_selected.svg")));
                return l;
            case "getcategorystationamount": {
                Map<String, Object> counts = new java.util.LinkedHashMap<>();
                for (String[] p : Members.of("place"))
                    if (r.p("CategoryID").isEmpty() || r.p("CategoryID").equals(p[2])) counts.merge(p[2] + "|" + p[3], 1, (a, b) -> (Integer) a + 1);
                counts.forEach((k, n) -> l.add(Json.obj("CategoryID", k.split("\\|")[0], "StationID", k.split("\\|")[1], "Amount", n)));
                return l;
            }
            case "getcategorystationitem":
                for (String[] p : Members.of("place"))
                    if ((r.p("CategoryID").isEmpty() || r.p("CategoryID").equals(p[2])) && (r.p("StationID").isEmpty() || r.p("StationID").equals(p[3])))
                        l.add(Json.obj("CategoryID", p[2], "StationID", p[3], "LocationID", p[1], "Name", p[4],
                                "Amount", String.valueOf(Members.clicks.getOrDefault(p[1], 0))));
                return l;
            case "getlocationdetail": {
                String[] p = Members.find("place", 1, r.p("LocationID"));
                if (p == null) return Json.obj();
                // a locker answers as one object without venue and button; other places as a list of one
                if (p[2].equals("3")) return Json.obj("LocationID", p[1], "Name", p[4], "Info", p[6], "ImgURL", p[7]);
                return List.of(Json.obj("LocationID", p[1], "Name", p[4], "Venue", p[5], "Info", p[6], "ImgURL", p[7],
                        "BtnAction", p[8].isEmpty() ? null : p[8], "BtnShow", p[9].isEmpty() ? null : p[9],
                        "URL", p[10], "URL2", p[11], "StartTime", "2024-01-01 00:00:00", "EndTime", "2030-12-31 23:59:59"));
            }
            case "search":
                for (String[] p : Members.of("place"))
                    if (!r.p("Input").isBlank() && (p[4].contains(r.p("Input")) || p[5].contains(r.p("Input"))))
                        l.add(Json.obj("CategoryID", p[2], "LocationID", p[1], "Name", p[4]));
                return l;
            default: // clicklocationbutton
                Members.clicks.merge(r.p("LocationID"), 1, Integer::sum);
                return Json.obj("status", true, "clicks", Members.clicks.get(r.p("LocationID")));
        }
    }

    static String icon(String[] category, String kind) {
        return "https://images.example/appresource/gomap/" + category[1] + "_" + kind;
    }

    /** The older point service's password grant: form grant_type, username (phone), password, with its Basic client. */
    static Object oauth(Req r) {
        Member m = Members.byPhone.get(r.p("username"));
        boolean client = r.header("Authorization").equals(Members.basic(Keys.get("ITRIAPIAccount"), Keys.get("ITRIAPIPW")))
                || !Keys.get("ITRIAuth").isEmpty() && r.header("Authorization").equals(Keys.get("ITRIAuth"));
        if (!client || m == null || !m.verified || !m.password.equals(r.p("password")))
            return new Res(401, "application/json", Json.write(Json.obj("error", "invalid_grant", "error_description", "帳號或密碼錯誤")));
        return grant(m);
    }

    static Object itriBalance(Req r) {
        Member m = bearer(r);
        if (m == null) return new Res(401, "application/json", Json.write(Json.obj("err_code", "401", "err_msg", "token invalid")));
        List<Object> balances = new ArrayList<>();
        for (Object o : lots(m)) {
            Map<?, ?> lot = (Map<?, ?>) o;
            balances.add(Json.obj("point_id", "1", "point_name", CATEGORY, "point_amount", ((Double) lot.get("Amount")).intValue(),
                    "expire_date", String.valueOf(lot.get("ExpireTime")).substring(0, 10)));
        }
        return Json.obj("err_code", "0", "err_msg", "success", "data", Json.obj("level", Members.level(m)[2], "balances", balances));
    }

    /**
     * The member's profile. The app reads data back from its map text ({key=value, ...}), so only
     * fields with a value are sent, the birthday with dashes.
     */
    static Object itriUserInfo(Req r) {
        Member m = bearer(r);
        if (m == null) return new Res(401, "application/json", Json.write(Json.obj("err_code", "401", "err_msg", "token invalid")));
        Map<String, Object> data = Json.obj("user_id", m.uuid, "phone", m.phone, "name", m.name, "email", m.email,
                "birthday", m.birthday.replace('/', '-'), "gender", m.sex, "invite_code", m.inviteCode, "referrer", m.referrer,
                "level", Integer.parseInt(Members.level(m)[2]));
        data.values().removeIf(v -> v instanceof String && ((String) v).isBlank());
        return Json.obj("err_code", 0, "err_msg", "success", "data", data);
    }

    /** A one-time code of the member, shown as a QR for a shop to charge (see /__stub/charge). */
    static Object itriQrToken(Req r) {
        Member m = bearer(r);
        if (m == null || !m.phone.equals(r.p("MemberPhone")) || !m.password.equals(r.p("MemberPW")))
            return Json.obj("result", "false", "error", "401", "token", null);
        String code = Members.newId(16);
        Members.payCodes.put(code, new String[] {m.uuid, "P" + Members.newId(12), "", ""});
        return Json.obj("result", "true", "error", "", "token", code);
    }

    /** Points earned (get_reward_record) or used (get_redeem_record) between start_date and end_date (yyyy-MM-dd). */
    static Object itriRecords(Req r) {
        Member m = bearer(r);
        if (m == null) return new Res(401, "application/json", Json.write(Json.obj("err_code", "401", "err_msg", "token invalid")));
        boolean earned = r.lpath.endsWith("get_reward_record");
        List<Object> l = new ArrayList<>();
        for (int i = m.ledger.size() - 1; i >= 0; i--) {
            Tx t = m.ledger.get(i);
            String day = t.time.substring(0, 10);
            if (t.type.startsWith(earned ? "Gain" : "Use") && day.compareTo(r.p("start_date")) >= 0 && day.compareTo(r.p("end_date")) <= 0)
                l.add(Json.obj("tran_id", t.id, "tran_type", t.type, "bu_name", t.merchantName, "transaction_time", t.time,
                        "points", Json.obj("point_id", "1", "point_name", t.name, "point_amount", (int) t.points)));
        }
        return Json.obj("err_code", 0, "err_msg", "success", "data", l);
    }
}
