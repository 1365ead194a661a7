/*
 * Keeps every member, card, ledger entry and coupon use in memory only, unlike the service it
 * imitates. load seeds members and cards from stubs/server/data/members.txt, and nothing is
 * written back, so registrations, bindings, points and deletions last only while the process runs.
 * routes attaches each handler to its SOAP or JSON path, and the handlers share the static maps
 * declared below. SMS codes and confirmation mail are printed to standard output rather than
 * delivered. Ride histories and rewards are computed from the card id and the date instead of
 * being read from recorded fares.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import stubserver.StubServer.Req;
import stubserver.StubServer.Res;

/**
 * The stub server's one member store behind every member call: accounts (register, SMS verify, login,
 * password change and reset, profile, delete), smart cards with their rides and rewards, the metro-point
 * ledger (tokens, balance, transactions, merchants, pay codes, activities, PIN, one-time codes), coupons
 * and the Go! Map places, from stubs/server/data/members.txt and what the app sends.
 */
public class Members {
    static class Card {
        String sid, type, number = "", surface = "", physical = "", name, station;
        boolean marked, verified = true;
        int priority;
        String smsCode;
    }

    static class Tx {
        String id, type, name, time, merchant = "", merchantName = "", expire = "";
        double points;
    }

    static class Member {
        String uuid = UUID.randomUUID().toString().toUpperCase(), phone, password, name = "", birthday = "", sex = "", email = "";
        String referrer = "", inviteCode, smsCode, smsTime = "", fcmToken = "", pin = "";
        boolean verified, emailValid, reset;
        final List<Card> cards = new ArrayList<>();
        final List<Tx> ledger = new ArrayList<>();
        final Set<String> activities = new HashSet<>(), coupons = new HashSet<>();
    }

    static final Map<String, Member> byPhone = new LinkedHashMap<>();
    static final List<String[]> data = new ArrayList<>();
    static final Map<String, String> tokens = new HashMap<>(), lastSms = new HashMap<>();
    static final Map<String, String[]> payCodes = new HashMap<>(), shortMessages = new HashMap<>();
    static final Map<String, Integer> clicks = new HashMap<>();
    static final SecureRandom random = new SecureRandom();
    static int cardSeq = 100000, txSeq = 1;

    static void load(Path project) throws Exception {
        // members.txt is read once at startup into data; later changes to the file are not picked
        // up, and changes made through the routes are never saved to it.
        for (String l : Files.readAllLines(project.resolve("stubs/server/data/members.txt"), StandardCharsets.UTF_8))
            if (!l.startsWith("#") && !l.isBlank()) data.add(l.split("\\|", -1));
        for (String[] m : of("member")) {
            Member x = add(m[1], m[2]);
            x.name = m[3];
            x.birthday = m[4];
            x.sex = m[5];
            x.email = m[6];
            x.verified = x.emailValid = true;
            credit(x, "GainPoint", "加入會員", Double.parseDouble(m[7]), "");
        }
        for (String[] c : of("card")) {
            Card card = newCard(byPhone.get(c[1]), c[2], c[6]);
            card.number = c[3];
            card.surface = c[4];
            card.name = c[5];
            card.marked = c[7].equals("Y");
        }
    }

    static List<String[]> of(String kind) {
        List<String[]> l = new ArrayList<>();
        for (String[] r : data) if (r[0].equals(kind)) l.add(r);
        return l;
    }

    static String[] find(String kind, int field, String value) {
        for (String[] r : of(kind)) if (r[field].equalsIgnoreCase(value)) return r;
        return null;
    }

    static String now() {
        return Metro.now().format(Metro.STAMP);
    }

    static Member add(String phone, String password) {
        Member m = new Member();
        m.phone = phone;
        m.password = password;
        m.inviteCode = "M" + Integer.toString(Math.abs(m.uuid.hashCode()) % 1000000 + 1000000).substring(1);
        byPhone.put(phone, m);
        return m;
    }

    static Member byUuid(String uuid) {
        if (uuid == null) return null;
        for (Member m : byPhone.values()) if (m.uuid.equalsIgnoreCase(uuid.trim())) return m;
        return null;
    }

    /** The member these plain credentials belong to, or null. */
    static Member auth(String uuid, String password) {
        Member m = byUuid(uuid);
        return m != null && m.password.equals(password) ? m : null;
    }

    /** The member of credentials the app encrypted with IV resource iv and key METROKEY+suffix. */
    static Member authAes(String uuid, String password, String iv, String suffix) {
        return auth(Keys.decrypt(uuid, iv, suffix), Keys.decrypt(password, iv, suffix));
    }

    /** Sends (writes to the log) a new six-digit code to a phone and returns it. */
    static String sms(String phone, String what) {
        // The code is printed to standard output and kept in lastSms, which the __stub/sms route
        // returns; no message is sent to the phone, unlike the service this imitates. The same
        // holds for the new password that resetPassword issues.
        String code = String.format("%06d", random.nextInt(1000000));
        lastSms.put(phone, code);
        System.out.println("SMS to " + phone + " (" + what + "): " + code);
        return code;
    }

    static Card newCard(Member m, String type, String station) {
        Card c = new Card();
        c.sid = String.valueOf(++cardSeq);
        c.type = type;
        c.station = station == null || Metro.station(station) == null ? "051" : station;
        c.priority = m.cards.size() + 1;
        c.name = typeName(type);
        m.cards.add(c);
        return c;
    }

    static String typeName(String type) {
        String[] t = find("cardtype", 1, type);
        return t == null ? "電子票證" : t[2];
    }

    static Card card(Member m, String sid) {
        if (m != null) for (Card c : m.cards) if (c.sid.equals(sid)) return c;
        return null;
    }

    static double balance(Member m) {
        double b = 0;
        for (Tx t : m.ledger) b += t.type.startsWith("Gain") || t.type.equals("UsePointBack") ? t.points : -t.points;
        return b;
    }

    static Tx credit(Member m, String type, String name, double points, String merchant) {
        Tx t = new Tx();
        t.id = String.format("T%08d", txSeq++);
        t.type = type;
        t.name = name;
        t.time = now();
        t.points = points;
        t.merchant = merchant;
        String[] mer = find("merchant", 3, merchant);
        t.merchantName = mer == null ? "" : mer[4];
        if (type.equals("GainPoint")) t.expire = LocalDate.now(Metro.ZONE).plusYears(1).withMonth(12).withDayOfMonth(31) + " 23:59:59";
        m.ledger.add(t);
        return t;
    }

    static void routes() {
        StubServer.route(Members::login, "soap:requestlogin");
        StubServer.route(Members::addMeb, "soap:addmeb");
        StubServer.route(Members::verifySms, "soap:requestverifysms");
        StubServer.route(Members::resendSms, "soap:requestresendsmscode");
        StubServer.route(Members::resetPassword, "soap:requestresetpassword");
        StubServer.route(Members::changePassword, "soap:requestchangepassword");
        StubServer.route(r -> {
            Member m = byUuid(r.p("UUID"));
            if (m != null) m.fcmToken = r.p("Token");
            return Res.result(r.soapOp, m != null, m != null ? "OK" : "查無會員");
        }, "soap:addfcm_androiduser");
        StubServer.route(Members::regCard, "soap:regcard", "soap:regcardbynfc", "soap:regcardbysurfaceid");
        StubServer.route(Members::queryUserRegCard, "soap:queryuserregcard");
        StubServer.route(Members::cardSms, "soap:requestresetbscardservicesmscode");
        StubServer.route(Members::cardVerify, "soap:requestverifybscardservicesmscode");
        StubServer.route(Members::deleteCard, "soap:deleteuserregcard");
        StubServer.route(Members::renameCard, "soap:updateuserregcard");
        StubServer.route(Members::registMeb, "registmeb");
        StubServer.route(Members::mebData, "getmebdata");
        StubServer.route(Members::updateMebData, "updatemebdata", "resetmebemail", "sentvalidmebemail");
        StubServer.route(r -> {
            Member owner = null;
            for (Member m : byPhone.values()) if (m.inviteCode.equalsIgnoreCase(r.p("InviteCode"))) owner = m;
            return Json.obj("IsValid", owner != null, "InviteCode", r.p("InviteCode"), "InviteCodeType", owner != null ? "member" : "");
        }, "requestverifycode");
        StubServer.route(r -> {
            Member m = auth(new StringBuilder(r.p("UUID")).reverse().toString(), new StringBuilder(r.p("PW")).reverse().toString());
            if (m == null)
                for (Member x : byPhone.values())
                    if (x.uuid.replace("-", "").equalsIgnoreCase(new StringBuilder(r.p("UUID")).reverse().toString())
                            && x.password.equals(new StringBuilder(r.p("PW")).reverse().toString())) m = x;
            return Json.obj("status", m != null, "data", m != null ? "Y" : "N", "msg", "");
        }, "checkisclosedbeta");
        StubServer.route(Members::deleteMember, "deletemember", Metro.lastSegment(Keys.get("api_member_delete")));
        StubServer.route(Members::queryCardsV2, "queryuserregcardv2");
        StubServer.route(Members::priority, "updateusercardpriority");
        StubServer.route(Members::reward, "getcardrewarddata");
        StubServer.route(Members::rides, "getcardtransdetail");
        StubServer.route(r -> {
            Member m = byUuid(r.p("UUID"));
            return Json.obj("status", m != null, "data", m == null ? 0 : Integer.parseInt(level(m)[2]), "msg", "");
        }, "getmeblv");
        StubServer.route(r -> {
            Member m = auth(r.p("UUID"), r.p("PassWord"));
            return Json.obj("status", m != null, "data", m == null ? null : Json.obj("lvName", level(m)[3], "Is1280", false), "msg", m == null ? "查無會員" : "");
        }, Metro.lastSegment(Keys.get("api_member_badge")));
        StubServer.route(Members::couponQR, "membercouponqr");
        StubServer.route(Members::missionPage, "memberlottery/mission.aspx");
        StubServer.route(Members::cardRewardPage, "trtcmember/tickerreward.aspx");
        StubServer.route(Members::couponPage, Metro.lastSegment(Keys.get("link_coupon_all")), Metro.lastSegment(Keys.get("link_coupon_member")),
                Metro.lastSegment(Keys.get("link_coupon_guest")));
        Points.routes();
        // The two __stub/ routes have no counterpart in the imitated service. A test uses them to
        // read the last code "sent" to a phone and a member's uuid, password, card count and
        // balance.
        StubServer.route(r -> lastSms.getOrDefault(r.p("phone"), ""), "__stub/sms");
        StubServer.route(r -> {
            Member m = byPhone.get(r.p("phone"));
            return m == null ? "" : Json.write(Json.obj("uuid", m.uuid, "verified", m.verified, "password", m.password,
                    "cards", m.cards.size(), "points", balance(m), "fcmToken", m.fcmToken));
        }, "__stub/member");
    }

    static String[] level(Member m) {
        double earned = 0;
        for (Tx t : m.ledger) if (t.type.equals("GainPoint")) earned += t.points;
        String[] best = null;
        for (String[] l : of("level")) if (earned >= Double.parseDouble(l[1])) best = l;
        return best == null ? new String[] {"level", "0", "1", ""} : best;
    }

    // ---- accounts (SOAP on Member.asmx and the mobile service) ----

    static Object login(Req r) {
        Member m = byPhone.get(r.p("phonenumber"));
        if (m == null) return Res.result(r.soapOp, false, "此手機號碼尚未註冊", "UUID", "");
        if (!m.password.equals(r.p("password"))) return Res.result(r.soapOp, false, "帳號或密碼錯誤", "UUID", "");
        if (!m.verified) return Res.result(r.soapOp, false, "帳號尚未驗證", "UUID", "");
        return Res.result(r.soapOp, true, "登入成功", "UUID", m.uuid);
    }

    /** Registers an unverified member (or updates one not yet verified) and sends the SMS code. */
    static String register(String phone, String password, String name, String birthday, String sex, String email, String referrer) {
        if (!phone.matches("09\\d{8}")) return "手機號碼格式錯誤";
        if (password.length() < 6) return "密碼長度不足";
        Member m = byPhone.get(phone);
        if (m != null && m.verified) return "此手機號碼已註冊";
        if (m == null) m = add(phone, password);
        m.password = password;
        m.name = name;
        m.birthday = birthday;
        m.sex = sex;
        m.email = email;
        m.referrer = referrer;
        m.smsCode = sms(phone, "register");
        m.smsTime = now();
        return null;
    }

    static Object addMeb(Req r) {
        String error = register(r.p("ph"), r.p("pa"), "", r.p("y") + "/" + r.p("m") + "/" + r.p("d"), r.p("s"), "", r.p("vc"));
        return Res.result(r.soapOp, error == null, error == null ? "註冊成功，請輸入簡訊驗證碼" : error);
    }

    static Object registMeb(Req r) {
        String error = register(r.p("PHONENUMBER"), r.p("PASSWORD"), r.p("Name"), r.p("BIRTHDAY"), r.p("SEX"), r.p("Email"), r.p("ReferrerCode"));
        return Json.obj("status", error == null, "msg", error == null ? "註冊成功，請輸入簡訊驗證碼" : error);
    }

    static Object verifySms(Req r) {
        Member m = byPhone.get(r.p("phonenumber"));
        if (m == null || m.smsCode == null || !m.smsCode.equals(r.p("smsCode").trim()))
            return Res.result(r.soapOp, false, "驗證碼錯誤", "UUID", "");
        m.verified = true;
        m.smsCode = null;
        Member referrer = null;
        for (Member x : byPhone.values()) if (x != m && x.inviteCode.equalsIgnoreCase(m.referrer)) referrer = x;
        if (referrer != null) credit(referrer, "GainPoint", "邀請好友", 50, "");
        return Res.result(r.soapOp, true, "驗證成功", "UUID", m.uuid);
    }

    static Object resendSms(Req r) {
        Member m = byPhone.get(r.p("phonenumber"));
        if (m == null || !m.password.equals(r.p("password"))) return Res.result(r.soapOp, false, "帳號或密碼錯誤");
        if (m.verified) return Res.result(r.soapOp, false, "帳號已驗證");
        m.smsCode = sms(m.phone, "register");
        m.smsTime = now();
        return Res.result(r.soapOp, true, "驗證碼已重新發送");
    }

    /** A new password, sent by SMS; the member is asked to change it after logging in with it. */
    static Object resetPassword(Req r) {
        Member m = byPhone.get(r.p("phoneNumber"));
        if (m == null || !m.verified) return Res.result(r.soapOp, false, "此手機號碼尚未註冊");
        m.password = sms(m.phone, "new password");
        m.reset = true;
        return Res.result(r.soapOp, true, "新密碼已以簡訊發送", "UUID", m.uuid);
    }

    static Object changePassword(Req r) {
        Member m = auth(r.p("UUID"), r.p("oldPassword"));
        if (m == null) return Res.result(r.soapOp, false, "舊密碼錯誤");
        if (r.p("newPassword").length() < 6) return Res.result(r.soapOp, false, "密碼長度不足");
        m.password = r.p("newPassword");
        m.reset = false;
        return Res.result(r.soapOp, true, "密碼變更成功");
    }

    static Map<String, Object> profile(Member m) {
        return Json.obj("PHONENUMBER", m.phone, "Name", m.name, "BIRTHDAY", m.birthday, "SEX", m.sex, "IsReset", m.reset, "Email", m.email,
                "IsEmailValid", m.emailValid, "MyInviteCode", m.inviteCode, "ReferrerCode", m.referrer, "SMSVerifyTime", m.smsTime,
                "MyInviteCodeMessage", "邀請好友加入會員，雙方各得點數！我的邀請碼：" + m.inviteCode);
    }

    static Object mebData(Req r) {
        Member m = auth(r.p("UUID"), r.p("PassWord"));
        return Json.obj("status", m != null, "data", m == null ? null : profile(m), "msg", m == null ? "帳號或密碼錯誤" : "");
    }

    /** updateMebData, ResetMebEmail and sentValidMebEmail: what the request carries is stored. */
    static Object updateMebData(Req r) {
        Member m = auth(r.p("UUID"), r.p("PassWord"));
        if (m == null) return Json.obj("status", false, "data", "", "msg", "帳號或密碼錯誤");
        if (r.lpath.endsWith("updatemebdata")) {
            m.name = r.p("Name");
            m.birthday = r.p("BIRTHDAY");
            m.sex = r.p("SEX");
        } else if (r.lpath.endsWith("resetmebemail")) {
            m.email = r.p("Email");
            m.emailValid = false;
        } else {
            // No mail is sent here, and the address counts as confirmed as soon as the request
            // arrives, without the member acting on any message.
            System.out.println("mail to " + m.email + ": confirmation sent");
            m.emailValid = true;
        }
        return Json.obj("status", true, "data", "", "msg", "更新成功");
    }

    /** Deletes the member; the app encrypts the credentials with one of two key sets, the main screen's AES_*_Member_Delete or IV_Member_Delete. */
    static Object deleteMember(Req r) {
        String key = Keys.get("AES_KEY_Member_Delete");
        Member m = authAes(r.p("UUID"), r.p("PassWord"), "IV_Member_Delete", "11");
        if (m == null) m = auth(Keys.decryptKey(r.p("UUID"), "AES_IV_Member_Delete", key), Keys.decryptKey(r.p("PassWord"), "AES_IV_Member_Delete", key));
        if (m != null) byPhone.remove(m.phone);
        return Json.obj("status", m != null, "msg", m != null ? "會員已刪除" : "帳號或密碼錯誤");
    }

    // ---- smart cards ----

    /** A card call's RESULT; the card screens take a refusal as STATUS ERROR. */
    static Res cardResult(String op, boolean ok, String desc, Object... more) {
        return ok ? Res.result(op, true, desc, more) : Res.soap(op, Res.root("", List.of(Res.el("RESULT", "STATUS", "ERROR", "DESC", desc))));
    }

    /**
     * Binds a card to the member: by the QR of a station's card reader (regCard, bound at once), or by
     * the card's NFC id or printed surface id, which wait for the SMS code sent to the member's phone.
     */
    static Object regCard(Req r) {
        Member m = auth(r.p("UUID"), r.p("password"));
        if (m == null) return cardResult(r.soapOp, false, "帳號或密碼錯誤");
        String op = r.soapOp.toLowerCase(), type = r.p("usercardType").isEmpty() ? "2" : r.p("usercardType");
        String key = op.equals("regcard") ? r.p("encryptCardNumber") : op.equals("regcardbynfc") ? r.p("usercardPhysicalId") : r.p("usercardSurfaceId");
        if (key.isBlank()) return cardResult(r.soapOp, false, "卡號錯誤");
        for (Member x : byPhone.values())
            for (Card c : x.cards)
                if (key.equals(c.number) || key.equals(c.physical) || key.equals(c.surface))
                    return cardResult(r.soapOp, false, x == m ? "此卡片已綁定" : "此卡片已被其他會員綁定");
        Card c = newCard(m, type, null);
        if (op.equals("regcard")) c.number = key;
        else {
            if (op.equals("regcardbynfc")) c.physical = key;
            else c.surface = key;
            c.verified = false;
            c.smsCode = sms(m.phone, "card " + c.sid);
        }
        if (c.surface.isEmpty()) c.surface = String.format("%010d", Math.abs((long) key.hashCode()) % 10000000000L);
        if (!r.p("usercardName").isBlank()) c.name = r.p("usercardName");
        return Res.result(r.soapOp, true, "卡片綁定成功", "CARDSID", c.sid, "CARDTYPENAME", typeName(c.type), "CARDNAME", c.name);
    }

    static Object queryUserRegCard(Req r) {
        Member m = auth(r.p("UUID"), r.p("password"));
        List<String> rows = new ArrayList<>();
        rows.add(Res.el("RESULT", "STATUS", m != null ? "OK" : "FAIL", "DESC", m != null ? "" : "帳號或密碼錯誤"));
        if (m != null)
            for (Card c : m.cards)
                rows.add(Res.el("Detail", "CARDSID", c.sid, "CARDTYPE", c.type, "CARDTYPENAME", typeName(c.type), "CARDNAME", c.name,
                        "CARDSURFACEID", c.surface, "ISMARK", c.marked ? "Y" : "N"));
        return Res.soap(r.soapOp, Res.root("", rows));
    }

    static Member ownerOf(String sid) {
        for (Member m : byPhone.values()) if (card(m, sid) != null) return m;
        return null;
    }

    static Object cardSms(Req r) {
        Member m = ownerOf(r.p("cardSid"));
        if (m == null || !m.phone.equals(r.p("phoneNumber"))) return cardResult(r.soapOp, false, "卡片或手機號碼錯誤");
        Card c = card(m, r.p("cardSid"));
        c.smsCode = sms(m.phone, "card " + c.sid);
        c.verified = false;
        return Res.result(r.soapOp, true, "驗證碼已發送");
    }

    static Object cardVerify(Req r) {
        Member m = ownerOf(r.p("cardSid"));
        Card c = card(m, r.p("cardSid"));
        if (c == null || c.smsCode == null || !c.smsCode.equals(r.p("smsCode").trim())) return cardResult(r.soapOp, false, "驗證碼錯誤");
        c.verified = true;
        c.smsCode = null;
        return Res.result(r.soapOp, true, "驗證成功");
    }

    static Object deleteCard(Req r) {
        Member m = auth(r.p("UUID"), r.p("password"));
        Card c = card(m, r.p("cardSid"));
        if (c == null) return Res.result(r.soapOp, false, "查無此卡片");
        if (c.marked) return Res.result(r.soapOp, false, "此卡片無法解除綁定");
        m.cards.remove(c);
        return Res.result(r.soapOp, true, "卡片已解除綁定");
    }

    static Object renameCard(Req r) {
        Card c = card(auth(r.p("UUID"), r.p("password")), r.p("cardSid"));
        if (c == null) return Res.result(r.soapOp, false, "查無此卡片");
        c.name = r.p("cardNameNew");
        return Res.result(r.soapOp, true, "卡片名稱已更新");
    }

    static Object queryCardsV2(Req r) {
        Member m = authAes(r.p("UUID"), r.p("PW"), "IV_SmartCard", "07");
        if (m == null && "".equals(Keys.decrypt(r.p("UUID"), "IV_SmartCard", "07")) || r.p("UUID").isEmpty())
            return Json.obj("status", false, "data", null, "msg", "UUID為空值");
        if (m == null) return Json.obj("status", false, "data", null, "msg", "帳號或密碼錯誤");
        List<Object> l = new ArrayList<>();
        List<Card> cards = new ArrayList<>(m.cards);
        cards.removeIf(c -> !c.verified);
        cards.sort((a, b) -> a.priority - b.priority);
        for (Card c : cards)
            l.add(Json.obj("CardSid", c.sid, "CardType", c.type, "CardField", c.type.equals("2") ? "1" : "0", "CardTypeName", typeName(c.type),
                    "CardName", c.name, "CardStationSID", c.station,
                    "CardSurfaceID", Keys.encryptLike(r.p("UUID"), c.surface, "IV_SmartCard", "07"), "IsMark", c.marked));
        return Json.obj("status", true, "data", l, "msg", "");
    }

    @SuppressWarnings("unchecked")
    static Object priority(Req r) {
        Member m = auth(r.p("UUID"), r.p("PW"));
        if (m == null) return Json.obj("status", false, "data", null, "msg", "帳號或密碼錯誤");
        Object sids = r.jsonMap().get("cardSids");
        List<Object> order = sids instanceof List ? (List<Object>) sids : List.of();
        List<Object> l = new ArrayList<>();
        for (int i = 0; i < order.size(); i++) {
            Card c = card(m, Json.write(order.get(i)).replace("\"", ""));
            if (c == null) continue;
            c.priority = i + 1;
            l.add(Json.obj("CardSid", c.sid, "CardType", c.type, "CardName", c.name, "Priority", c.priority));
        }
        return Json.obj("status", true, "data", l, "msg", "");
    }

    /** The rides of a card in a month: two a working day between its home station and one other, fares over the line graph. */
    static List<Map<String, Object>> ridesOf(Card c, LocalDate month) {
        // The rides are invented rather than taken from recorded card transactions. Two trips are
        // made on each weekday between the card's station and a second station picked from a hash
        // of the card id. Days where the hash of sid plus date falls on 0 mod 7 are skipped. Days
        // after today are left out, and so is today's evening trip before 18:00.
        List<Map<String, Object>> l = new ArrayList<>();
        Metro.Station home = Metro.station(c.station);
        List<Metro.Station> all = new ArrayList<>(Metro.stations.values());
        all.removeIf(s -> s.codeOfLine.keySet().stream().noneMatch(Metro.lines::containsKey));
        if (home == null || all.size() < 2) return l;
        Metro.Station work = all.get(Math.floorMod((c.sid + "work").hashCode(), all.size()));
        if (work == home) work = all.get((all.indexOf(home) + 1) % all.size());
        List<Metro.Leg> legs = Metro.search(home, work, "min-traveltime");
        int fare = legs == null ? 20 : Metro.money(legs);
        LocalDate today = LocalDate.now(Metro.ZONE);
        for (LocalDate d = month.withDayOfMonth(1); d.getMonth() == month.getMonth() && !d.isAfter(today); d = d.plusDays(1)) {
            if (d.getDayOfWeek().getValue() > 5 || Math.floorMod((c.sid + d).hashCode(), 7) == 0) continue;
            l.add(Json.obj("TransTime", d + " 08:1" + Math.floorMod((c.sid + d).hashCode(), 10) + ":00", "StartST", home.zh, "EndST", work.zh,
                    "Memo", "", "Price", fare, "ESG", fare * 0.01, "CarbonEmissions", (float) (fare * 0.0315)));
            if (d.equals(today) && Metro.now().getHour() < 18) continue;
            l.add(Json.obj("TransTime", d + " 18:2" + Math.floorMod((c.sid + d + "pm").hashCode(), 10) + ":00", "StartST", work.zh, "EndST", home.zh,
                    "Memo", "", "Price", fare, "ESG", fare * 0.01, "CarbonEmissions", (float) (fare * 0.0315)));
        }
        return l;
    }

    static int sum(List<Map<String, Object>> rides) {
        int s = 0;
        for (Map<String, Object> r : rides) s += (Integer) r.get("Price");
        return s;
    }

    static int percent(int count) {
        int p = 0;
        for (String[] t : of("reward")) if (count >= Integer.parseInt(t[1])) p = Integer.parseInt(t[2]);
        return p;
    }

    /** The member a page's code names: four digits, the id without dashes, four digits (then "||" and the password when given). */
    static Member byPageCode(String code, String password) {
        String id = code.length() > 8 ? code.substring(4, code.length() - 4) : "";
        for (Member m : byPhone.values())
            if (m.uuid.replace("-", "").equalsIgnoreCase(id) && (password == null || m.password.equals(password))) return m;
        return null;
    }

    /** A card's frequent-rider offer this month: rides so far, the share of fares given back, and what one more ride reaches. */
    static String offer(Card c) {
        List<Map<String, Object>> rides = ridesOf(c, LocalDate.now(Metro.ZONE));
        int p = percent(rides.size());
        return Res.esc(c.name) + "：本月搭乘 " + rides.size() + " 次，累計 " + sum(rides) + " 元，回饋 " + p + "%（" + sum(rides) * p / 100 + " 元）"
                + (percent(rides.size() + 1) > p ? "，再搭 1 次回饋 " + percent(rides.size() + 1) + "%" : "");
    }

    static Res html(String title, String body) {
        return new Res(200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>");
    }

    /** The member rewards page (會員好康): the member's level and each card's frequent-rider offer; U=code||password. */
    static Object missionPage(Req r) {
        String[] u = r.p("U").split("\\|\\|", 2);
        Member m = byPageCode(u[0], u.length > 1 ? u[1] : "");
        if (m == null) return html("會員好康", "<p>此為會員專屬，請先登入會員。</p>");
        StringBuilder b = new StringBuilder("<p>會員等級：").append(level(m)[3]).append("</p><ul>");
        for (Card c : m.cards) if (c.verified) b.append("<li>").append(offer(c)).append("</li>");
        return html("會員好康", b.append("</ul>").toString());
    }

    /** The frequent-rider offer of one card, shown under the card on the member's card screen. */
    static Object cardRewardPage(Req r) {
        Member m = byPageCode(r.p("UUID"), r.p("password"));
        Card c = card(m, r.p("cardsid"));
        return c == null ? html("常客優惠", "<p>查無此卡片</p>") : html("常客優惠", "<p>" + offer(c) + "</p>");
    }

    static Object reward(Req r) {
        Member m = auth(r.p("UUID"), r.p("PW"));
        Card c = m == null ? null : r.p("cardSid").isEmpty() && !m.cards.isEmpty() ? m.cards.get(0) : card(m, r.p("cardSid"));
        if (c == null) return Json.obj("status", false, "data", null, "msg", "查無此卡片");
        LocalDate month = LocalDate.now(Metro.ZONE);
        List<Map<String, Object>> now = ridesOf(c, month), last = ridesOf(c, month.minusMonths(1));
        int amount = sum(now), lastAmount = sum(last);
        return Json.obj("status", true, "msg", "", "data", Json.obj("IsMaintain", false, "CardProfile", "一般", "ProfileExpiryDate", "",
                "Unclaimed", Json.obj("YM", month.minusMonths(1).toString().substring(0, 7).replace("-", ""), "Money", lastAmount * percent(last.size()) / 100,
                        "DeadLine", month.plusMonths(1).withDayOfMonth(1).minusDays(1).toString()),
                "Current", Json.obj("mrtAmt", amount, "mrtCnt", now.size(), "RewardAmt", amount * percent(now.size()) / 100, "ESG", amount * 0.01,
                        "RewardPercent", percent(now.size()), "NewRewardPercent", percent(now.size() + 1),
                        "CarbonReduction", String.format("%.2f", amount * 0.0315))));
    }

    static Object rides(Req r) {
        Card c = card(auth(r.p("UUID"), r.p("PW")), r.p("cardSid"));
        if (c == null) return Json.obj("status", false, "data", null, "msg", "查無此卡片");
        LocalDate month = LocalDate.now(Metro.ZONE);
        List<Map<String, Object>> now = ridesOf(c, month), last = ridesOf(c, month.minusMonths(1));
        List<Object> history = new ArrayList<>();
        for (int i = 1; i <= 6; i++) {
            List<Map<String, Object>> rides = ridesOf(c, month.minusMonths(i));
            int amount = sum(rides), p = percent(rides.size());
            history.add(Json.obj("ReceiveTime", month.minusMonths(i - 1).withDayOfMonth(5) + " 00:00:00",
                    "accumulateMonth", month.minusMonths(i).toString().substring(0, 7), "RewardAmount", amount * p / 100, "RewardPercent", p + "%",
                    "accumulateCount", rides.size(), "accumulateAmount", String.valueOf(amount), "accumulateData", rides.size() + "次/" + amount + "元"));
        }
        return Json.obj("status", true, "msg", "", "data", Json.obj("Current", now, "CurrentAccumulationMoney", String.valueOf(sum(now)),
                "CurrentAccumulationCarbonEmissions", String.format("%.2f", sum(now) * 0.0315), "Last", last,
                "LastAccumulationMoney", String.valueOf(sum(last)), "LastAccumulationCarbonEmission", String.format("%.2f", sum(last) * 0.0315),
                "History", history));
    }

    // ---- coupons ----

    /** Redeems a coupon by the shop's QR, once per member and coupon. */
    static Object couponQR(Req r) {
        Member m = byUuid(Keys.decrypt(r.p("UUID"), "IV_Coupon", "01"));
        String[] coupon = find("coupon", 1, r.p("couponid"));
        if (m == null) return Json.obj("status", false, "data", List.of(), "msg", "查無會員");
        if (coupon == null) return Json.obj("status", false, "data", List.of(), "msg", "查無此優惠券");
        if (!coupon[4].equals(r.p("QR"))) return Json.obj("status", false, "data", List.of(), "msg", "QR Code 與店家不符");
        if (!m.coupons.add(coupon[1])) return Json.obj("status", false, "data", List.of(), "msg", "此優惠券已使用");
        return Json.obj("status", true, "data", List.of(Json.obj("couponid", coupon[1], "PCID", r.p("PCID"), "usedtime", now())), "msg", "兌換成功");
    }

    /**
     * The coupon list page the app shows in its web view. The app posts couponstatus=<AES member id>|all
     * (every coupon) or |member (the members' coupons); a guest gets the coupons for all. Each coupon not
     * yet used carries a button that hands it to the app's bridge (Android.postMessage) to redeem.
     */
    static Object couponPage(Req r) {
        String[] status = r.p("couponstatus").split("\\|");
        Member m = byUuid(Keys.decrypt(status[0], "IV_Coupon", "01"));
        return couponList("優惠券", m, m == null ? "guest" : status.length > 1 ? status[1] : "all");
    }

    /** A coupon list page: list guest (the coupons for all), member (the members' coupons) or all; each not used with its redeem button. */
    static Res couponList(String title, Member m, String list) {
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><ul>");
        for (String[] c : of("coupon")) {
            if (list.equals("guest") && !c[5].equals("all") || list.equals("member") && !c[5].equals("member")) continue;
            boolean used = m != null && m.coupons.contains(c[1]);
            b.append("<li data-couponid=\"").append(c[1]).append("\">").append(Res.esc(c[2])).append("：").append(Res.esc(c[3]));
            if (used) b.append("（已使用）");
            else if (m != null)
                b.append(" <button onclick='Android.postMessage(JSON.stringify({couponid:\"").append(c[1]).append("\",PCID:\"P").append(c[1])
                        .append("\"}))'>兌換</button>");
            b.append("</li>");
        }
        return new Res(200, "text/html; charset=utf-8", b.append("</ul></body></html>").toString());
    }

    static String newId(int digits) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < digits; i++) b.append(random.nextInt(10));
        return b.toString();
    }

    static String basic(String user, String password) {
        return "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
    }
}
