/*
 * Stands in for the app's REST backend: the endpoints of the backend stand-in (Backend.java), each
 * working from its inputs on the in-memory state. Paths come from the app's Retrofit interfaces and,
 * for calls without a path in the code, from PATHS.md.
 */
package backend;

import backend.Backend.Fail;
import backend.Backend.Order;
import backend.Backend.Room;
import backend.Backend.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * Turns each request into a call on one handler: handle looks up "METHOD path" first in open, then
 * in authed, where the Authorization token must resolve through b.tokens to r.me or the call fails
 * with 401. The constructor fills both maps by feature group and lets ImRelay add its open IM
 * routes. Every handler works on the shared in-memory state held by b, and errors leave as Fail
 * with the code the app sees. chargeDueRooms is public to the package so something outside the
 * request path can drive the per-minute billing. match waits on b's monitor, so it relies on
 * running while that monitor is held, and it wakes on notifyAll calls made on b.
 */
final class Routes {

    /** One request: the JSON body and query, and the caller once its token is checked. */
    static final class Req {
        final String method, path;
        final Map<String, String> query;
        final JsonElement body;
        final Headers headers;
        User me;

        Req(String method, String path, Map<String, String> query, JsonElement body, Headers headers) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.headers = headers;
        }

        String q(String k) {
            return query.get(k);
        }

        int qi(String k, int def) {
            String v = query.get(k);
            return v == null || v.isEmpty() ? def : Integer.parseInt(v);
        }

        JsonObject obj() {
            return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }

        String s(String k) {
            JsonElement e = obj().get(k);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        List<String> strings() {
            List<String> out = new ArrayList<>();
            if (body != null && body.isJsonArray()) body.getAsJsonArray().forEach(e -> out.add(e.getAsString()));
            return out;
        }
    }

    interface Handler {
        Object handle(Req r);
    }

    private final Backend b;
    private final Map<String, Handler> open = new HashMap<>(), authed = new HashMap<>();
    private final Random random = new Random();

    Routes(Backend b) {
        this.b = b;
        accounts();
        people();
        discovery();
        wallet();
        calls();
        misc();
        b.im.register(open);
    }

    Object handle(Req r) {
        String key = r.method + " " + r.path;
        Handler h = open.get(key);
        if (h == null) {
            h = authed.get(key);
            if (h == null) throw new Fail(404, "no such endpoint: " + key);
            r.me = caller(r.headers.getFirst("Authorization"));
        }
        return h.handle(r);
    }

    private void get(String path, Handler h) {
        authed.put("GET " + path, h);
    }

    private void post(String path, Handler h) {
        authed.put("POST " + path, h);
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) out.put((String) kv[i], kv[i + 1]);
        return out;
    }

    private JsonElement cfg(String key) {
        return b.config.get(key);
    }

    private long cfgLong(String key) {
        return b.config.get(key).getAsLong();
    }

    private String newId(String prefix) {
        return prefix + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    }

    // ---- accounts -------------------------------------------------------------------------------

    /** The Authorization header carries "token_type access_token" (or the bare token). */
    private User caller(String header) {
        String token = header == null ? null : header.substring(header.lastIndexOf(' ') + 1);
        String login = token == null ? null : b.tokens.get(token);
        User u = login == null ? null : b.users.get(login);
        if (u == null) throw new Fail(401, "token invalid or expired");
        return u;
    }

    private User byToken(String header) {
        try {
            return header == null || header.isEmpty() ? null : caller(header);
        } catch (Fail f) {
            return null;
        }
    }

    private User newUser(String accountType) {
        User u = new User();
        u.login = String.valueOf(++b.seq);
        u.displayId = u.login;
        u.accountType = accountType;
        u.nickname = "User" + u.login;
        u.registerTimestamp = System.currentTimeMillis();
        u.needInitInfo = true;
        b.users.put(u.login, u);
        return u;
    }

    private void checkCode(String countryCode, String phone, String code, String type) {
        String[] issued = b.smsCodes.get(countryCode + "|" + phone);
        if (issued == null || !issued[0].equals(code) || (type != null && !type.equals(issued[1]))) {
            throw new Fail(40011, "verification code is wrong or expired");
        }
    }

    private void accounts() {
        open.put("POST auth/login", r -> {
            String type = r.s("authType"), account = r.s("account");
            if (type == null || account == null || account.isEmpty()) throw new Fail(40001, "account and authType are required");
            // Binding a guest: the app names the guest by its login id (Login.login).
            User bindTo = "true".equals(r.s("isVisitor")) && r.s("login") != null ? b.users.get(r.s("login")) : null;
            User u;
            switch (type) {
                case "VISITOR":
                    // A device id logs in whoever uses that device, seeded users included.
                    u = b.users.values().stream().filter(x -> account.equals(x.deviceId)).findFirst().orElse(null);
                    break;
                case "GOOGLE":
                case "FACEBOOK":
                    // The sign-in stand-in's id token can't be verified here; it only has to be present.
                    if (r.s("password") == null || r.s("password").isEmpty()) throw new Fail(40002, "id token missing");
                    u = b.users.values().stream().filter(x -> account.equals(x.socials.get(type))).findFirst().orElse(null);
                    break;
                case "SMS_CODE":
                case "ASYNC_SMS_CODE":
                    checkCode(r.s("countryCode"), account, r.s("password"), null);
                    b.smsCodes.remove(r.s("countryCode") + "|" + account);
                    u = b.users.values().stream().filter(x -> account.equals(x.phone)).findFirst().orElse(null);
                    break;
                default:
                    throw new Fail(40003, "unknown authType " + type);
            }
            if (u != null && u.banCode != 0) throw new Fail(u.banCode, "account banned");
            boolean first = u == null && bindTo == null;
            if (u == null) {
                u = bindTo != null ? bindTo : newUser(type.equals("VISITOR") ? "VISITOR" : "USER");
                if (type.equals("VISITOR")) u.deviceId = account;
                else if (type.endsWith("SMS_CODE")) { u.phone = account; u.countryCode = r.s("countryCode"); }
                else u.socials.put(type, account);
                if (!type.equals("VISITOR") && "VISITOR".equals(u.accountType)) u.accountType = "USER";
            }
            String token = UUID.randomUUID().toString();
            b.tokens.put(token, u.login);
            u.lastEvent = "LOGIN";
            Backend.log("login " + type + " " + account + " -> user " + u.login);
            return m("access_token", token, "token_type", "bearer", "refresh_token", UUID.randomUUID().toString(),
                    "expires_in", 30L * 24 * 3600, "first", first);
        });
        open.put("POST services/uaa/api/user/getVerifyCodeToken", r -> {
            String phone = r.s("phone");
            if (phone == null || phone.isEmpty()) throw new Fail(40001, "phone is required");
            b.codeTokenPhones.add(phone);
            // The app decrypts this token with its built-in public key; this server has no matching
            // private key, so it answers the empty token, which the app passes on unchanged.
            return "";
        });
        open.put("POST services/uaa/api/user/getVerifyCodeNew", r -> {
            String phone = r.s("phone");
            if (phone == null || !b.codeTokenPhones.contains(phone)) throw new Fail(40011, "request a code token first");
            String code = String.format("%06d", random.nextInt(1_000_000));
            b.smsCodes.put(r.s("countryCode") + "|" + phone, new String[]{code, r.s("type")});
            Backend.log("SMS to +" + r.s("countryCode") + " " + phone + ": your " + r.s("type") + " code is " + code);
            return null;
        });
        open.put("GET services/uaa/api/user/checkVerifyCode", r -> {
            checkCode(r.q("countryCode"), r.q("phoneNo"), r.q("code"), r.q("type"));
            return null;
        });
        post("services/uaa/api/user-bind-socials", r -> {
            String phone = r.s("account");
            checkCode(r.s("countryCode"), phone, r.s("password"), null);
            if (b.users.values().stream().anyMatch(x -> phone.equals(x.phone) && x != r.me)) {
                throw new Fail(40012, "phone already bound to another account");
            }
            b.smsCodes.remove(r.s("countryCode") + "|" + phone);
            r.me.phone = phone;
            r.me.countryCode = r.s("countryCode");
            if ("VISITOR".equals(r.me.accountType)) r.me.accountType = "USER";
            return null;
        });
        post("services/uaa/api/user/logout", r -> {
            b.tokens.values().removeIf(r.me.login::equals);
            r.me.lastEvent = "LOGOUT";
            return null;
        });
        post("services/uaa/api/user/destructionUser", r -> {
            b.tokens.values().removeIf(r.me.login::equals);
            b.users.remove(r.me.login);
            b.users.values().forEach(x -> { x.follows.remove(r.me.login); x.blocks.remove(r.me.login); });
            return null;
        });
    }

    // ---- users ----------------------------------------------------------------------------------

    User user(String login) {
        User u = login == null ? null : b.users.get(login);
        if (u == null) throw new Fail(40004, "user not found: " + login);
        return u;
    }

    private Room activeRoom(String login) {
        return b.rooms.values().stream().filter(x -> (x.state.equals("INVITING") || x.state.equals("CONNECTED"))
                && (login.equals(x.inviter) || login.equals(x.target))).findFirst().orElse(null);
    }

    String status(User u) {
        if (activeRoom(u.login) != null) return "BUSY";
        boolean away = "LOGOUT".equals(u.lastEvent) || "OFF_LINE".equals(u.lastEvent);
        boolean recent = System.currentTimeMillis() - u.lastSeen < cfgLong("offlineAfterMillis");
        return u.online || (recent && !away) ? "ON_LINE" : "OFF_LINE";
    }

    private Object option(String type, String id) {
        for (JsonElement e : cfg("options").getAsJsonObject().getAsJsonArray(type)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e;
        }
        return null;
    }

    Map<String, Object> basic(User u, boolean self) {
        long likeNum = b.users.values().stream().filter(x -> x.likes.contains(u.login)).count();
        long fans = b.users.values().stream().filter(x -> x.follows.contains(u.login)).count();
        String st = status(u);
        return m("login", u.login, "displayId", u.displayId, "countryName", u.countryName, "countryCode", u.countryCode,
                "nickname", u.nickname, "phone", self ? u.phone : null, "gender", u.gender,
                "birthdayTimestamp", u.birthdayTimestamp, "registerTimestamp", u.registerTimestamp,
                "needInitInfo", u.needInitInfo, "followsNum", u.follows.size(), "fansNum", fans,
                "visitorNum", u.visitors.size(), "likeNum", likeNum, "isChatMate", u.isChatMate,
                "guildMaster", u.guildMaster, "signature", u.signature, "accountType", u.accountType,
                "recharged", u.recharged, "regionCode", u.countryCode, "headImage", u.headImage, "photoList", u.photos.isEmpty() ? null : u.photos,
                "userStatus", st, "status", st, "language", u.language,
                "occupationOption", option("OCCUPATION", u.occupationOptionId),
                "educationalLevelOption", option("EDUCATIONAL_LEVEL", u.educationalLevelOptionId),
                "preferredLanguageOption", option("PREFERRED_LANGUAGE", u.preferredLanguageOptionId),
                "tagOptionList", u.tagOptionIds.stream().map(id -> option("TAG", id)).collect(Collectors.toList()));
    }

    Map<String, Object> userInfo(User u, User viewer) {
        boolean self = u == viewer;
        return m("basicInfo", basic(u, self),
                "chatMateInfo", u.isChatMate ? m("cost", u.cost, "costUnitDisplayName", u.costUnitDisplayName,
                        "enabledMatch", u.enabledMatch, "level", u.level, "robot", u.robot, "videoList", u.videoList) : null,
                "relation", self ? null : m("edFollowFlag", viewer.follows.contains(u.login),
                        "byFollowFlag", u.follows.contains(viewer.login), "edBlackFlag", viewer.blocks.contains(u.login),
                        "byBlackFlag", u.blocks.contains(viewer.login),
                        "friendFlag", viewer.follows.contains(u.login) && u.follows.contains(viewer.login),
                        "edLikeFlag", viewer.likes.contains(u.login), "alias", null),
                "setting", self ? m("doNotDisturbCall", u.doNotDisturbCall) : null,
                "qualificationInfo", qualification(u), "source", 0);
    }

    private Map<String, Object> qualification(User u) {
        return m("isChatMate", u.isChatMate, "enableApply", u.enableApply, "guildMaster", u.guildMaster);
    }

    /** Pages a list the way ResponseResult reads it: pageNo from 1. */
    static Map<String, Object> page(List<?> all, int pageNo, int pageSize, String lastId) {
        int from = Math.min(all.size(), Math.max(0, (Math.max(pageNo, 1) - 1) * pageSize));
        int to = Math.min(all.size(), from + pageSize);
        boolean more = to < all.size();
        return m("lastId", lastId, "total", all.size(), "nextPage", more ? pageNo + 1 : 0, "hasNextPage", more,
                "list", all.subList(from, to));
    }

    private Map<String, Object> followEntry(User viewer, User o) {
        return m("login", o.login, "headImage", o.headImage, "userStatus", status(o), "nickname", o.nickname,
                "signature", o.signature, "countryCode", o.countryCode, "preferredLanguage", o.language,
                "edFollowFlag", viewer.follows.contains(o.login), "isChatMate", o.isChatMate);
    }

    private void toggle(Set<String> set, Req r, String what) {
        User target = user(r.s("targetLogin"));
        if (target == r.me) throw new Fail(40005, "can't " + what + " yourself");
        String type = r.s("type");
        if ("1".equals(type)) set.add(target.login);
        else if ("2".equals(type)) set.remove(target.login);
        else throw new Fail(40006, "type must be 1 or 2");
    }

    private void people() {
        get("services/uaa/api/user-info/myBasicInfo", r -> userInfo(r.me, r.me));
        get("services/uaa/api/user-info/otherBasicInfo", r -> {
            User o = user(r.q("targetLogin"));
            if (o != r.me) o.visitors.add(r.me.login);
            return userInfo(o, r.me);
        });
        post("services/uaa/api/user-info/getOtherUserInfoByLoginList", r -> r.strings().stream()
                .filter(b.users::containsKey).map(l -> userInfo(b.users.get(l), r.me)).collect(Collectors.toList()));
        post("services/uaa/api/user-info/update", r -> {
            JsonObject o = r.obj();
            if (r.s("nickname") != null) r.me.nickname = r.s("nickname");
            if (o.has("headImage") && o.get("headImage").isJsonObject()) r.me.headImage = o.getAsJsonObject("headImage");
            if (r.s("gender") != null) r.me.gender = Integer.parseInt(r.s("gender"));
            if (r.s("signature") != null) r.me.signature = r.s("signature");
            if (r.s("birthdayTimestamp") != null) r.me.birthdayTimestamp = Long.parseLong(r.s("birthdayTimestamp"));
            if (r.s("occupationOptionId") != null) r.me.occupationOptionId = r.s("occupationOptionId");
            if (r.s("educationalLevelOptionId") != null) r.me.educationalLevelOptionId = r.s("educationalLevelOptionId");
            if (r.s("preferredLanguageOptionId") != null) r.me.preferredLanguageOptionId = r.s("preferredLanguageOptionId");
            if (o.has("tagOptionIds") && o.get("tagOptionIds").isJsonArray()) {
                r.me.tagOptionIds.clear();
                o.getAsJsonArray("tagOptionIds").forEach(e -> r.me.tagOptionIds.add(e.getAsString()));
            }
            return userInfo(r.me, r.me);
        });
        post("services/uaa/api/user-info/fillBaseInfo", r -> {
            if (r.s("nickname") == null || r.s("gender") == null || r.s("birthdayTimestamp") == null) {
                throw new Fail(40007, "nickname, gender and birthday are required");
            }
            r.me.nickname = r.s("nickname");
            r.me.gender = Integer.parseInt(r.s("gender"));
            r.me.birthdayTimestamp = Long.parseLong(r.s("birthdayTimestamp"));
            r.me.needInitInfo = false;
            return userInfo(r.me, r.me);
        });
        get("services/uaa/api/user-option/list", r -> {
            JsonArray list = cfg("options").getAsJsonObject().getAsJsonArray(r.q("type"));
            if (list == null) throw new Fail(40008, "unknown option type " + r.q("type"));
            return list;
        });
        get("services/uaa/api/chatMateCenter/getQualification", r -> qualification(user(r.q("login"))));
        post("services/uaa/api/user-setting/update", r -> {
            r.me.doNotDisturbCall = Boolean.parseBoolean(r.s("doNotDisturbCall"));
            return null;
        });
        post("services/uaa/api/user-photo/save", r -> {
            List<JsonObject> saved = new ArrayList<>();
            for (JsonElement e : r.body.getAsJsonArray()) {
                JsonObject p = new JsonObject();
                p.addProperty("id", newId("p"));
                p.add("image", e);
                p.addProperty("sort", String.valueOf(r.me.photos.size() + 1));
                p.addProperty("login", r.me.login);
                p.addProperty("callShow", false);
                r.me.photos.add(p);
                saved.add(p);
            }
            return m("violation", null, "photo", saved);
        });
        post("services/uaa/api/user-photo/del", r -> {
            List<String> ids = r.strings();
            r.me.photos.removeIf(p -> ids.contains(p.get("id").getAsString()));
            return null;
        });
        post("services/uaa/api/user-photo/sort", r -> {
            List<String> ids = r.strings();
            r.me.photos.sort(Comparator.comparingInt(p -> {
                int i = ids.indexOf(p.get("id").getAsString());
                return i < 0 ? Integer.MAX_VALUE : i;
            }));
            for (int i = 0; i < r.me.photos.size(); i++) r.me.photos.get(i).addProperty("sort", String.valueOf(i + 1));
            return null;
        });
        post("services/uaa/api/user-photo/callShowSetting", r -> {
            String id = r.s("userPhotoId");
            if (r.me.photos.stream().noneMatch(p -> p.get("id").getAsString().equals(id))) throw new Fail(40009, "no such photo");
            r.me.photos.forEach(p -> p.addProperty("callShow", p.get("id").getAsString().equals(id)));
            return null;
        });
        get("services/uaa/api/user-info/headImage", r -> user(r.q("login")).headImage);
        post("services/uaa/api/user/followUser", r -> { toggle(r.me.follows, r, "follow"); return null; });
        post("services/uaa/api/user/pullBlack", r -> { toggle(r.me.blocks, r, "block"); return null; });
        post("services/uaa/api/user/likeUser", r -> { toggle(r.me.likes, r, "like"); return null; });
        get("services/uaa/api/followList", r -> page(r.me.follows.stream().filter(b.users::containsKey)
                .map(l -> followEntry(r.me, b.users.get(l))).collect(Collectors.toList()),
                r.qi("pageNo", 1), r.qi("pageSize", 20), null));
        get("services/uaa/api/fansList", r -> page(b.users.values().stream().filter(x -> x.follows.contains(r.me.login))
                .map(x -> followEntry(r.me, x)).collect(Collectors.toList()), r.qi("pageNo", 1), r.qi("pageSize", 20), null));
        get("services/uaa/api/user/blackList", r -> {
            List<String> all = new ArrayList<>(r.me.blocks);
            int from = r.q("lastId") == null || r.q("lastId").isEmpty() ? 0 : all.indexOf(r.q("lastId")) + 1;
            int to = Math.min(all.size(), from + r.qi("pageSize", 20));
            List<Object> list = all.subList(from, to).stream().filter(b.users::containsKey)
                    .map(l -> basic(b.users.get(l), false)).collect(Collectors.toList());
            return m("lastId", to > from ? all.get(to - 1) : null, "total", all.size(), "nextPage", 0,
                    "hasNextPage", to < all.size(), "list", list);
        });
        get("services/uaa/api/user/reportOption/list", r -> cfg("reportOptions"));
        post("services/uaa/api/user/reportUser", r -> {
            User target = user(r.s("targetLogin"));
            boolean known = false;
            for (JsonElement e : cfg("reportOptions").getAsJsonArray()) {
                known |= e.getAsJsonObject().get("type").getAsString().equals(r.s("type"));
            }
            if (!known) throw new Fail(40013, "unknown report type " + r.s("type"));
            b.reports.add(m("from", r.me.login, "target", target.login, "type", r.s("type"), "description", r.s("description")));
            Backend.log("report by " + r.me.login + " on " + target.login + ": " + r.s("type"));
            return null;
        });
        get("services/uaa/api/pay-function-config/addList", r -> { user(r.q("login")).payFunctions.add(r.q("type")); return null; });
        get("services/uaa/api/pay-function-config/removeList", r -> { user(r.q("login")).payFunctions.remove(r.q("type")); return null; });
    }

    // ---- discovery ------------------------------------------------------------------------------

    private boolean visibleTo(User viewer, User o) {
        return o != viewer && !viewer.blocks.contains(o.login) && !o.blocks.contains(viewer.login);
    }

    Map<String, Object> homeBean(User o) {
        return m("commonUserInfo", basic(o, false), "callInfo", m("cost", o.cost, "costUnitDisplayName", o.costUnitDisplayName),
                "chatMateSimpleInfo", m("level", o.level, "robot", o.robot));
    }

    /** Chat mates the viewer may see, online ones first. */
    private List<User> chatMatesFor(User viewer) {
        List<User> list = b.users.values().stream().filter(o -> o.isChatMate && visibleTo(viewer, o)).collect(Collectors.toList());
        list.sort(Comparator.comparing(o -> !"ON_LINE".equals(status(o))));
        return list;
    }

    private Map<String, Object> punishInfo(User u) {
        JsonObject p = cfg("punish").getAsJsonObject();
        long now = System.currentTimeMillis();
        boolean on = u.punishEnd > now;
        int minutes = p.get("punishMinute").getAsInt();
        return m("startTimeStamp", on ? u.punishEnd - minutes * 60_000L : -1L, "endTimeStamp", on ? u.punishEnd : -1L,
                "punishMinute", minutes, "thresholdCount", p.get("thresholdCount").getAsInt(), "currentTimeStamp", now);
    }

    private void discovery() {
        get("services/uaa/api/home/callList", r -> {
            // No page number: each call gives the next page, and a short page starts the feed over.
            List<User> all = chatMatesFor(r.me);
            int size = r.qi("pageSize", 20), from = Math.min(b.feedCursor.getOrDefault(r.me.login, 0), all.size());
            int to = Math.min(all.size(), from + size);
            b.feedCursor.put(r.me.login, to - from < size ? 0 : to);
            return all.subList(from, to).stream().map(this::homeBean).collect(Collectors.toList());
        });
        get("services/uaa/api/explore/list", r -> {
            String filter = r.q("filterType");
            return chatMatesFor(r.me).stream().filter(o -> !r.me.seen.contains(o.login))
                    .filter(o -> filter == null || filter.equals(String.valueOf(o.gender)))
                    .limit(r.qi("pageSize", 20)).map(this::homeBean).collect(Collectors.toList());
        });
        post("services/uaa/api/explore/click", r -> { r.me.seen.add(user(r.s("targetLogin")).login); return null; });
        post("services/uaa/api/userStatus/exposure", r -> {
            JsonArray logins = r.obj().getAsJsonArray("beExposedLogins");
            b.logs.add(m("type", "EXPOSURE", "login", r.me.login, "logins", logins));
            return null;
        });
        get("services/uaa/api/chatMate/setting/get", r -> {
            JsonObject c = cfg("randomMatch").getAsJsonObject().deepCopy();
            c.addProperty("isChatMate", r.me.isChatMate);
            c.add("punishInfo", Backend.GSON.toJsonTree(punishInfo(r.me)));
            return c;
        });
        post("services/uaa/api/signIn/config", r -> signInModel(r.me));
        post("services/uaa/api/signIn/dailySignIn", r -> {
            String today = LocalDate.now().toString(), yesterday = LocalDate.now().minusDays(1).toString();
            if (today.equals(r.me.lastSignInDate)) throw new Fail(40060, "already signed in today");
            JsonArray days = cfg("signIn").getAsJsonObject().getAsJsonArray("days");
            boolean firstRound = r.me.lastSignInDate == null || r.me.signInDays < days.size();
            r.me.signInDays = yesterday.equals(r.me.lastSignInDate) && r.me.signInDays < days.size() ? r.me.signInDays + 1 : 1;
            r.me.lastSignInDate = today;
            JsonObject reward = days.get(r.me.signInDays - 1).getAsJsonObject();
            grant(r.me, reward.get("rewardType").getAsString(), reward.get("number").getAsInt());
            JsonObject s = cfg("signIn").getAsJsonObject();
            return m("reward", dayReward(r.me.signInDays, reward, firstRound), "id", "signIn", "login", r.me.login,
                    "signInStartStatus", true, "signInStartDate", s.get("startDate").getAsString(),
                    "signInEndDate", s.get("endDate").getAsString(), "rewardLimit", false);
        });
        get("services/uaa/api/backPack/getCardConfigAndUserCount", r -> cardConfig(r.me));
        post("services/uaa/api/backPack/giveCardForNew", r -> {
            if (!r.me.cardsGiven) {
                JsonObject c = cfg("cards").getAsJsonObject();
                r.me.cardsGiven = true;
                grant(r.me, "VIDEO_CALL_EXPERIENCE_CARD", c.get("videoCardCount").getAsInt());
                grant(r.me, "INFORMATION_SEND_FREE_CARD", c.get("informationCount").getAsInt());
            }
            return cardConfig(r.me);
        });
        get("services/uaa/api/backPack/getCountAndExpireTime", r -> m("secondCategory", r.q("secondCategory"),
                "number", cards(r.me, r.q("secondCategory")), "expireTime", r.me.cardExpire.getOrDefault(r.q("secondCategory"), 0L)));
        get("services/uaa/api/backPack/count", r -> (long) cards(r.me, r.q("secondCategory")));
        post("services/uaa/api/backPack/useCard", r -> {
            String kind = r.q("secondCategory");
            if (cards(r.me, kind) > 0) r.me.cards.merge(kind, -1, Integer::sum);
            return cards(r.me, kind);
        });
        post("services/uaa/api/videoCardPush/updateClick", r -> {
            b.logs.add(m("type", "CARD_PUSH_CLICK", "login", r.me.login, "pushRemark", r.s("pushRemark"),
                    "userClickToApp", r.s("userClickToApp")));
            return null;
        });
        post("services/imrtc/api/room/match/request", r -> match(r));
        post("services/imrtc/api/room/match/cancel", r -> {
            String trace = r.s("traceId");
            b.cancelledMatches.add(r.me.login + "|" + trace);
            b.rooms.values().stream().filter(x -> r.me.login.equals(x.inviter) && trace != null && trace.equals(x.traceId)
                    && x.state.equals("INVITING")).forEach(x -> x.state = "CANCELLED");
            return null;
        });
    }

    private int cards(User u, String kind) {
        long expire = u.cardExpire.getOrDefault(kind, Long.MAX_VALUE);
        return expire < System.currentTimeMillis() ? 0 : u.cards.getOrDefault(kind, 0);
    }

    /** Coins, diamonds or backpack cards (a card kind is its secondCategory). */
    private void grant(User u, String kind, int number) {
        if (kind.equals("GOLD")) u.gold += number;
        else if (kind.equals("DIAMOND")) u.diamond += number;
        else {
            u.cards.merge(kind, number, Integer::sum);
            u.cardExpire.put(kind, System.currentTimeMillis() + cfgLong("cardValidMillis"));
        }
    }

    private Map<String, Object> cardConfig(User u) {
        JsonObject c = cfg("cards").getAsJsonObject();
        return m("videoCardCount", c.get("videoCardCount").getAsInt(), "informationCount", c.get("informationCount").getAsInt(),
                "userVideoCardCount", cards(u, "VIDEO_CALL_EXPERIENCE_CARD"),
                "userInformationCount", cards(u, "INFORMATION_SEND_FREE_CARD"),
                "userVideoCardExpireTimeMillis", u.cardExpire.getOrDefault("VIDEO_CALL_EXPERIENCE_CARD", 0L));
    }

    private Map<String, Object> dayReward(int day, JsonObject reward, boolean firstRound) {
        Map<String, Object> single = m("login", "", "rewardType", reward.get("rewardType").getAsString(),
                "name", reward.get("name").getAsString(), "number", reward.get("number").getAsInt(),
                "url", reward.get("url").getAsString(), "specialIcon", null, "level", null);
        String[] names = {"ONE", "TWO", "THREE", "FOUR", "FIVE", "SIX", "SEVEN"};
        return m("id", "day" + day, "firstRound", firstRound, "signInDayType", "DAY_" + names[day - 1], "sort", day,
                "rewardList", Collections.singletonList(single));
    }

    private Map<String, Object> signInModel(User u) {
        JsonObject s = cfg("signIn").getAsJsonObject();
        JsonArray days = s.getAsJsonArray("days");
        String today = LocalDate.now().toString(), yesterday = LocalDate.now().minusDays(1).toString();
        boolean signed = today.equals(u.lastSignInDate);
        int streak = signed || yesterday.equals(u.lastSignInDate) ? u.signInDays : 0;
        if (!signed && streak >= days.size()) streak = 0;
        List<Object> rewards = new ArrayList<>();
        List<Boolean> marks = new ArrayList<>();
        for (int i = 0; i < days.size(); i++) {
            rewards.add(dayReward(i + 1, days.get(i).getAsJsonObject(), true));
            marks.add(i < streak);
        }
        return m("name", s.get("name").getAsString(), "newUser", LocalDate.now().toEpochDay() * 86_400_000L <= u.registerTimestamp,
                "riskControl", false, "signIn", signed, "signInActivityRewardList", rewards, "id", "signIn", "login", u.login,
                "signInStartStatus", true, "signInStartDate", s.get("startDate").getAsString(),
                "signInEndDate", s.get("endDate").getAsString(), "lastSignInDate", u.lastSignInDate == null ? "" : u.lastSignInDate,
                "signInContinueDays", streak, "signInList", marks, "signInPush", !signed, "abTestResult", true);
    }

    // ---- wallet ---------------------------------------------------------------------------------

    private JsonObject product(String productId) {
        for (JsonElement e : cfg("products").getAsJsonArray()) {
            if (e.getAsJsonObject().get("productId").getAsString().equals(productId)) return e.getAsJsonObject();
        }
        throw new Fail(60004, "unknown product " + productId);
    }

    private long balance(User u, String currencyType) {
        return "DIAMOND".equals(currencyType) ? u.diamond : u.gold;
    }

    private Object createOrder(Req r, String defaultChannel) {
        JsonObject p = product(r.s("productId"));
        Order o = r.s("orderNo") == null ? null : b.orders.get(r.s("orderNo"));
        if (o == null || !o.login.equals(r.me.login)) {
            o = new Order();
            o.orderNo = newId("O");
            o.login = r.me.login;
            o.created = System.currentTimeMillis();
            b.orders.put(o.orderNo, o);
        }
        o.productId = p.get("productId").getAsString();
        o.goldNum = p.get("goldNum").getAsLong() + p.get("reward").getAsLong();
        o.amount = p.get("amount").getAsLong();
        o.displayAmount = p.get("displayAmount").getAsString();
        o.payChannel = r.s("payChannel") == null || r.s("payChannel").isEmpty() ? defaultChannel : r.s("payChannel");
        r.me.lastPayChannel = o.payChannel;
        boolean google = o.payChannel.equals("GOOGLE");
        return m("orderNo", o.orderNo, "payUrl", google ? "" : b.base + "pay/checkout?orderNo=" + o.orderNo,
                "actionUrl", "", "isSub", String.valueOf(r.s("subPayChannel") != null && !r.s("subPayChannel").isEmpty()));
    }

    private void credit(Order o) {
        User u = user(o.login);
        o.status = "SUCCESS";
        u.gold += o.goldNum;
        u.recharged = true;
        Backend.log("order " + o.orderNo + " paid: " + o.goldNum + " coins to " + u.login + ", balance " + u.gold);
    }

    private void wallet() {
        get("services/wallet/api/pay/getShopV2", r -> {
            String scene = r.q("scene");
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : cfg("products").getAsJsonArray()) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                String pScene = p.remove("scene").getAsString();
                // A time-limited offer (scene LT_RECHARGE) joins the shop while the user's offer runs.
                boolean offer = pScene.equals("LT_RECHARGE") && scene.equals("RECHARGE_SHOP") && r.me.offerEnd > System.currentTimeMillis();
                if (!pScene.equals(scene) && !offer) continue;
                p.addProperty("isDefaultProduct", list.isEmpty());
                list.add(p);
            }
            boolean firstPack = !r.me.recharged;
            return m("rechargeList", list, "balance", balance(r.me, r.q("currencyType")),
                    "hasFirstRechargeGiftPack", firstPack, "sytJumpType", r.me.payJumpType != null ? r.me.payJumpType : cfg("payJumpType").getAsString(),
                    "channel", r.me.payJumpChannel != null ? r.me.payJumpChannel : "");
        });
        get("services/wallet/api/currency/get", r -> balance(r.me, r.q("currencyType")));
        get("services/wallet/api/wallet/getUserAssets", r -> m("goldBalance", r.me.gold, "diamondBalance", r.me.diamond,
                "backPackHadItem", r.me.cards.values().stream().anyMatch(n -> n > 0)));
        get("services/wallet/api/pay/getProductChannelList", r -> {
            product(r.q("productId"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : cfg("payChannels").getAsJsonArray()) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                c.addProperty("isDefault", list.isEmpty());
                c.addProperty("isLastUsed", c.get("key").getAsString().equals(r.me.lastPayChannel));
                list.add(c);
            }
            return list;
        });
        post("services/wallet/api/pay/createOrder", r -> createOrder(r, "GOOGLE"));
        // The H5 route: the channel is picked on the H5 pay page, so the order gets that page's payUrl.
        post("services/wallet/api/pay/createOrderPre", r -> createOrder(r, "H5"));
        post("services/wallet/api/pay/handleOrder", r -> {
            if (r.me.handleOrderFailures > 0) {
                r.me.handleOrderFailures--;
                throw new Fail(50001, "wallet service unavailable");
            }
            Order o = b.orders.get(r.s("orderNo"));
            if (o == null || !o.login.equals(r.me.login)) throw new Fail(60001, "order not found");
            if (!o.productId.equals(r.s("productId"))) throw new Fail(60002, "product does not match the order");
            // Only a purchase the billing stand-in reported paid (test/pay/markPaid) is credited.
            if (o.paidToken == null || !o.paidToken.equals(r.s("receipt"))) throw new Fail(60003, "purchase not paid");
            if (!o.status.equals("SUCCESS")) credit(o);
            return m("rechargedSuccessCount", b.orders.values().stream()
                    .filter(x -> x.login.equals(r.me.login) && x.status.equals("SUCCESS")).count());
        });
        get("services/wallet/api/pay/queryOrder", r -> {
            Order o = b.orders.get(r.q("orderId"));
            if (o == null || !o.login.equals(r.me.login)) throw new Fail(60001, "order not found");
            return m("orderId", o.orderNo, "icon", "", "payStatus", o.status, "goldNum", String.valueOf(o.goldNum));
        });
        get("services/wallet/api/pay/pageOrder", r -> {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            List<Object> list = b.orders.values().stream().filter(o -> o.login.equals(r.me.login))
                    .sorted(Comparator.comparingLong((Order o) -> o.created).reversed())
                    .map(o -> m("orderNo", o.orderNo, "timeStr", f.format(new Date(o.created)), "payStatus", o.status,
                            "displayAmount", o.displayAmount, "displayAmountFormat", "US$" + o.displayAmount, "goldNum", o.goldNum))
                    .collect(Collectors.toList());
            return page(list, r.qi("pageNo", 1), r.qi("pageSize", 20), null);
        });
        open.put("GET pay/checkout", r -> {
            Order o = b.orders.get(r.q("orderNo"));
            if (o == null) throw new Fail(60001, "order not found");
            return m("orderNo", o.orderNo, "payStatus", o.status, "displayAmount", o.displayAmount);
        });
        // Test-only: what the billing stand-in reports when a test makes a purchase succeed.
        // Test only: bans a user (by login id or device id); the next login answers banCode.
        open.put("POST test/user/ban", r -> {
            String who = r.s("login");
            User u = b.users.containsKey(who) ? b.users.get(who)
                    : b.users.values().stream().filter(x -> who != null && who.equals(x.deviceId)).findFirst().orElse(null);
            if (u == null) throw new Fail(40004, "user not found: " + who);
            u.banCode = Integer.parseInt(r.s("banCode"));
            return null;
        });
        // Test only: the last code sent to a phone, as the SMS the log prints would show it.
        open.put("GET test/sms", r -> {
            String[] issued = b.smsCodes.get(r.q("countryCode") + "|" + r.q("phone"));
            if (issued == null) throw new Fail(40011, "no code sent to that phone");
            return issued[0];
        });
        // Test only: the next `times` handleOrder calls of login fail, as when the wallet service is down.
        open.put("POST test/pay/failHandleOrder", r -> {
            user(r.s("login")).handleOrderFailures = Integer.parseInt(r.s("times"));
            return null;
        });
        // Test only: login gets a time-limited recharge offer ending `millis` from now.
        open.put("POST test/pay/timeLimitOffer", r -> {
            User u = user(r.s("login"));
            u.offerStart = System.currentTimeMillis();
            u.offerEnd = u.offerStart + Long.parseLong(r.s("millis"));
            return null;
        });
        // Test only: login checked in on the last `days` days, up to yesterday.
        open.put("POST test/user/signInDays", r -> {
            User u = user(r.s("login"));
            u.signInDays = Integer.parseInt(r.s("days"));
            u.lastSignInDate = LocalDate.now().minusDays(1).toString();
            return null;
        });
        // Test only: the pay route the server assigns to login (sytJumpType and its channel), as for an ad-attributed user.
        open.put("POST test/pay/jumpType", r -> {
            User u = user(r.s("login"));
            u.payJumpType = r.s("type");
            u.payJumpChannel = r.s("channel");
            return null;
        });
        open.put("POST test/pay/markPaid", r -> {
            Order o = b.orders.get(r.s("orderNo"));
            if (o == null) throw new Fail(60001, "order not found");
            if (o.payChannel.equals("GOOGLE")) {
                if (r.s("purchaseToken") == null) throw new Fail(60005, "purchaseToken is required");
                o.paidToken = r.s("purchaseToken");
            } else if (!o.status.equals("SUCCESS")) {
                credit(o);
            }
            return m("orderNo", o.orderNo, "payStatus", o.status);
        });
    }

    // ---- calls ----------------------------------------------------------------------------------

    private Room room(Req r) {
        Room room = b.rooms.get(r.s("roomId") != null ? r.s("roomId") : r.q("roomId"));
        if (room == null || !(r.me.login.equals(room.inviter) || r.me.login.equals(room.target))) {
            throw new Fail(50010, "no such call room");
        }
        return room;
    }

    private Map<String, Object> account(User u, User viewer) {
        return m("accountType", u.accountType, "login", u.login, "nickname", u.nickname, "gender", u.gender,
                "headImage", u.headImage, "chatMate", u.isChatMate ? m("login", u.login, "cost", u.cost, "level", u.level,
                        "diamond", diamondFor(u.cost), "costUnit", "MINUTE", "costUnitDisplayName", u.costUnitDisplayName,
                        "countryCode", u.countryCode) : null,
                "countryCode", u.countryCode, "followMark", viewer.follows.contains(u.login),
                "likeMark", viewer.likes.contains(u.login),
                "likeNum", b.users.values().stream().filter(x -> x.likes.contains(u.login)).count());
    }

    private int diamondFor(int cost) {
        return (int) (cost * cfgLong("diamondPercent") / 100);
    }

    private Map<String, Object> auth(Room room, User viewer, boolean ignoreRtm) {
        long expire = System.currentTimeMillis() + 24 * 3600_000L;
        // Plain text, no real token format: the video engine stand-in reads the room and expiry from it.
        String token = newId("rtc") + ";room=" + room.id + ";expires=" + expire;
        room.rtcTokens.put(viewer.login, token);
        return m("rtcAuthConfig", m("rtcToken", token, "rtcTokenExpire", expire), "rtcProvider", "ZEGO",
                "rtmAuthConfig", ignoreRtm ? null : m("rtmToken", newId("rtm"), "rtmTokenExpire", String.valueOf(expire)),
                "rtmProvider", "ZEGO");
    }

    Map<String, Object> callContent(Room room, User viewer) {
        User inviter = user(room.inviter), target = user(room.target);
        User payee = room.payee == null ? null : b.users.get(room.payee);
        User charger = room.charger == null ? null : b.users.get(room.charger);
        return m("roomId", room.id, "inviteLogin", room.inviter, "targetLogin", room.target,
                "balance", charger == null ? 0 : charger.gold, "nextPayTime", room.nextPayTime,
                "chargingLogin", room.charger == null ? "" : room.charger, "callScene", room.scene, "cost", room.cost,
                "diamond", room.diamond, "lastDiamond", room.diamond, "lastCost", room.cost, "costUnit", "MINUTE",
                "costUnitDisplayName", payee == null ? "" : payee.costUnitDisplayName, "robot", payee != null && payee.robot,
                "userAccountInfo", account(inviter, viewer), "targetUserAccountInfo", account(target, viewer),
                "authenticationConfig", auth(room, viewer, false),
                "userCalculateBillingFirstTime", room.freeCard ? cfgLong("freeCardMillis") : 0L, "matchToPrivateSwitch", false);
    }

    /** Opens a room; the side that is not a chat mate pays the chat mate's price (50101 if it can't). */
    private Room openRoom(User me, User target, String scene, int matchCost) {
        if (target == me) throw new Fail(50011, "can't call yourself");
        if (!visibleTo(me, target)) throw new Fail(50012, "this user can't be called");
        if (activeRoom(me.login) != null || activeRoom(target.login) != null) throw new Fail(50001, "the user is busy");
        if (target.doNotDisturbCall) throw new Fail(50013, "the user does not take calls now");
        Room room = new Room();
        room.id = newId("R");
        room.inviter = me.login;
        room.target = target.login;
        room.scene = scene;
        room.created = System.currentTimeMillis();
        User payee = target.isChatMate ? target : me.isChatMate ? me : null;
        if (payee != null) {
            room.payee = payee.login;
            room.charger = payee == target ? me.login : target.login;
            room.cost = scene.equals("MATCH") || matchCost > 0 ? matchCost : payee.cost;
            room.diamond = diamondFor(room.cost);
        }
        if (room.charger != null && room.charger.equals(me.login)) {
            room.freeCard = scene.equals("FREE_CARD") && cards(me, "VIDEO_CALL_EXPERIENCE_CARD") > 0;
            if (scene.equals("FREE_CARD") && !room.freeCard) throw new Fail(50101, "no free call card left");
            if (!room.freeCard && me.gold < room.cost) throw new Fail(50101, "not enough coins");
        }
        b.rooms.put(room.id, room);
        // The callee's ringing screen shows who calls (user) and the price (chatMate).
        Map<String, Object> invite = callContent(room, target);
        invite.put("user", m("login", me.login, "nickname", me.nickname, "avatar", me.headImage == null ? null : me.headImage.get("url").getAsString()));
        invite.put("chatMate", m("cost", room.cost, "diamond", room.diamond, "costUnit", "MINUTE",
                "costUnitDisplayName", payee == null ? "" : payee.costUnitDisplayName));
        Backend.relay.send(target.login, "invite", invite);
        return room;
    }

    private Object match(Req r) {
        JsonObject c = cfg("randomMatch").getAsJsonObject();
        int cost = c.get("randomMatchCost").getAsInt();
        String trace = r.me.login + "|" + r.s("traceId");
        b.cancelledMatches.remove(trace);
        // A video card covers the match (FREE_CARD) while the caller holds one.
        String scene = !r.me.isChatMate && cards(r.me, "VIDEO_CALL_EXPERIENCE_CARD") > 0 ? "FREE_CARD" : "MATCH";
        if (!r.me.isChatMate && scene.equals("MATCH") && r.me.gold < cost) throw new Fail(50101, "not enough coins");
        long deadline = System.currentTimeMillis() + cfgLong("matchWaitMillis");
        while (true) {
            List<User> free = b.users.values().stream().filter(o -> o.isChatMate && o.enabledMatch && visibleTo(r.me, o)
                    && "ON_LINE".equals(status(o)) && !o.doNotDisturbCall && o.punishEnd < System.currentTimeMillis())
                    .collect(Collectors.toList());
            if (!free.isEmpty()) {
                Room room = openRoom(r.me, free.get(random.nextInt(free.size())), scene, cost);
                room.traceId = r.s("traceId");
                return callContent(room, r.me);
            }
            long left = deadline - System.currentTimeMillis();
            if (b.cancelledMatches.remove(trace)) throw new Fail(50015, "match cancelled");
            if (left <= 0) throw new Fail(50014, "no match found, try again later");
            try {
                b.wait(left);
            } catch (InterruptedException e) {
                throw new Fail(50014, "no match found");
            }
        }
    }

    /** Both sides joined: the first minute is paid now (or covered by a free card). */
    private void connect(Room room) {
        room.state = "CONNECTED";
        room.start = System.currentTimeMillis();
        if (room.charger == null) return;
        if (room.freeCard) {
            user(room.charger).cards.merge("VIDEO_CALL_EXPERIENCE_CARD", -1, Integer::sum);
            room.nextPayTime = room.start + cfgLong("freeCardMillis");
        } else {
            room.nextPayTime = room.start;
            chargeDueRooms(room.start);
        }
    }

    /** Per-minute charging, run every second: charge each due room, or end it when the payer can't pay. */
    void chargeDueRooms(long now) {
        for (Room room : b.rooms.values()) {
            if (!room.state.equals("CONNECTED") || room.charger == null || room.nextPayTime > now) continue;
            User charger = b.users.get(room.charger), payee = b.users.get(room.payee);
            if (charger == null || payee == null || charger.gold < room.cost) {
                endRoom(room, "NO_BALANCE");
                continue;
            }
            charger.gold -= room.cost;
            payee.diamond += room.diamond;
            room.charged += room.cost;
            room.earned += room.diamond;
            b.spend.add(new Backend.Spend(payee.login, charger.login, room.cost));
            room.nextPayTime += cfgLong("billingPeriodMillis");
            Backend.relay.send(charger.login, "balanceUpdate", m("balance", charger.gold, "nextPayTime", room.nextPayTime));
        }
    }

    private void endRoom(Room room, String reason) {
        if (room.state.equals("CONNECTED")) room.end = System.currentTimeMillis();
        room.state = "ENDED";
        Backend.log("room " + room.id + " ended: " + reason);
        Backend.relay.send(room.inviter, "roomEnded", m("roomId", room.id, "reason", reason));
        Backend.relay.send(room.target, "roomEnded", m("roomId", room.id, "reason", reason));
    }

    private void calls() {
        post("services/imrtc/api/room/call/invite", r -> {
            String scene = r.s("callScene") == null ? "VIDEO_CALL" : r.s("callScene");
            return callContent(openRoom(r.me, user(r.s("login")), scene, 0), r.me);
        });
        post("services/imrtc/api/room/call/updateInviteStatus", r -> { room(r).inviteStatus = r.s("status"); return null; });
        post("services/imrtc/api/room/call/join", r -> {
            Room room = room(r);
            if (!room.state.equals("INVITING") && !room.state.equals("CONNECTED")) throw new Fail(50016, "the call is over");
            room.joined.add(r.me.login);
            if (room.state.equals("INVITING") && room.joined.size() == 2) connect(room);
            if (room.state.equals("ENDED")) throw new Fail(50101, "not enough coins");
            return callContent(room, r.me);
        });
        post("services/imrtc/api/room/call/confirm", r -> {
            Room room = room(r);
            room.confirmed = true;
            if (r.me.login.equals(room.charger) && room.state.equals("CONNECTED"))
                Backend.relay.send(r.me.login, "nextPayTime", m("roomId", room.id, "balance", r.me.gold, "nextPayTime", room.nextPayTime));
            return null;
        });
        post("services/imrtc/api/room/call/cancel", r -> {
            Room room = room(r);
            if (!r.me.login.equals(room.inviter) || !room.state.equals("INVITING")) throw new Fail(50018, "the call can't be cancelled");
            room.state = "CANCELLED";
            Backend.relay.send(room.target, "cancel", m("roomId", room.id));
            return callContent(room, r.me);
        });
        post("services/imrtc/api/room/call/preReject", r -> {
            Room room = room(r);
            if (!r.me.login.equals(room.target) || !room.state.equals("INVITING")) throw new Fail(50019, "the call can't be refused");
            room.state = "REJECTED";
            Object popUp = null;
            if (r.me.isChatMate) {
                JsonObject p = cfg("punish").getAsJsonObject();
                if (++r.me.rejects >= p.get("thresholdCount").getAsInt()) {
                    r.me.rejects = 0;
                    r.me.punishEnd = System.currentTimeMillis() + p.get("punishMinute").getAsLong() * 60_000L;
                    popUp = m("title", p.get("title").getAsString(), "content", p.get("content").getAsString());
                }
            }
            return m("popUpInfo", popUp, "punishInfo", punishInfo(r.me));
        });
        post("services/imrtc/api/room/call/exit", r -> {
            Room room = room(r);
            if (!room.state.equals("ENDED")) endRoom(room, "EXIT by " + r.me.login);
            long duration = room.start == 0 ? 0 : room.end - room.start;
            return m("callDuration", duration, "calculateAmount", r.me.login.equals(room.charger) ? room.charged : room.earned);
        });
        post("services/imrtc/api/room/call/publicChat", r -> {
            Room room = room(r);
            if (!room.state.equals("CONNECTED")) throw new Fail(50016, "the call is over");
            Map<String, Object> msg = m("roomId", room.id, "from", r.me.login, "type", r.s("type"), "content", r.s("content"));
            room.chat.add(msg);
            Backend.relay.send(r.me.login.equals(room.inviter) ? room.target : room.inviter, "publicChat", msg);
            return null;
        });
        post("services/imrtc/api/room/call/reported", r -> {
            b.logs.add(m("type", "ROOM_EVENT", "roomId", room(r).id, "login", r.me.login, "event", r.s("type"), "msg", r.s("msg")));
            return null;
        });
        get("services/imrtc/api/rtc/generateToken", r -> auth(room(r), r.me, Boolean.parseBoolean(r.q("ignoreRtm"))));
        post("services/uaa/api/gift/send", r -> {
            User target = user(r.s("targetLogin"));
            if (!visibleTo(r.me, target)) throw new Fail(50012, "this user can't get gifts from you");
            int cost = (int) cfgLong("giftCost");
            if (r.me.gold < cost) throw new Fail(50101, "not enough coins");
            r.me.gold -= cost;
            target.diamond += diamondFor(cost);
            b.spend.add(new Backend.Spend(target.login, r.me.login, cost));
            Room room = activeRoom(r.me.login);
            return m("roomId", room != null && target.login.equals(room.inviter.equals(r.me.login) ? room.target : room.inviter)
                    ? room.id : "", "targetLogin", target.login, "currentLogin", r.me.login, "balance", r.me.gold);
        });
    }

    // ---- config, presence, logs, IM token, top fans ---------------------------------------------

    /** Users who spent coins on u from `from` (inclusive) to `to` (exclusive), most coins first. */
    private List<Map.Entry<String, Long>> topFans(User u, long from, long to) {
        return b.spend.stream().filter(x -> x.payee.equals(u.login) && x.time >= from && x.time < to && b.users.containsKey(x.payer))
                .collect(Collectors.groupingBy(x -> x.payer, Collectors.summingLong(x -> x.coins))).entrySet().stream()
                .sorted(Map.Entry.<String, Long>comparingByValue().reversed()).collect(Collectors.toList());
    }

    /** Start of the week (Monday 00:00 UTC) `weeksBack` weeks before the current one. */
    private static long weekStart(int weeksBack) {
        return LocalDate.now(ZoneOffset.UTC).with(DayOfWeek.MONDAY).minusWeeks(weeksBack).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
    }

    private void misc() {
        open.put("GET services/uaa/api/base-config/get", r -> {
            JsonObject c = cfg("baseConfig").getAsJsonObject().deepCopy();
            User u = byToken(r.headers.getFirst("Authorization"));
            if (u != null) c.addProperty("isGoonie", u.payFunctions.contains("LOGIN_BLACKLIST"));
            if (u != null && u.buyingUser) c.addProperty("isBuyingUser", true);
            if (u != null && u.offerEnd > 0) {
                c.addProperty("ltRechargeDiscountTime", u.offerEnd);
                c.addProperty("ltRechargeDiscountCountdown", (u.offerEnd - u.offerStart) / 1000);
            }
            c.add("experienceCardVideoList", Backend.GSON.toJsonTree(List.of(b.base + "files/" + Backend.EXPERIENCE_VIDEO)));
            return c;
        });
        get("services/imrtc/api/chat/base-config", r -> cfg("chatBaseConfig"));
        get("services/uaa/api/base-config/rechargeRefreshConfig", r -> {
            JsonObject c = cfg("rechargeRefreshConfig").getAsJsonObject().deepCopy();
            // The chat and voice locks apply to users who have never recharged.
            c.addProperty("imChatLock", c.get("imChatLock").getAsBoolean() && !r.me.recharged);
            c.addProperty("imAudioLock", c.get("imAudioLock").getAsBoolean() && !r.me.recharged);
            return c;
        });
        get("services/uaa/api/userStatus/getUserStatusRefreshConfig", r -> cfgLong("statusRefreshMillis"));
        open.put("GET services/uaa/api/app-versions/versionCheck", r -> {
            JsonObject v = cfg("version").getAsJsonObject();
            String have = r.headers.getFirst("app-version");
            String type = have == null ? "NONE" : compareVersions(have, v.get("minVersion").getAsString()) < 0 ? "FORCE"
                    : compareVersions(have, v.get("latestVersion").getAsString()) < 0 ? "POPUP" : "NONE";
            return m("upgrade", !type.equals("NONE"), "version", v.get("latestVersion").getAsString(), "updateType", type,
                    "explainDetail", v.get("explainDetail").getAsString(), "downloadUrl", v.get("downloadUrl").getAsString());
        });
        // Test only: the server marks a user as a buying (paid-acquisition) user and tells their app.
        open.put("POST test/user/buyingUser", r -> {
            User u = user(r.s("login"));
            u.buyingUser = true;
            Backend.relay.send(u.login, "cmd:changeBuyUser", m("login", u.login));
            return null;
        });
        // Test only: a server command message (objectName cmd:..., content as given) to one user, e.g. a host's upgrade notice.
        open.put("POST test/im/command", r -> {
            if (r.s("objectName") == null || !r.s("objectName").startsWith("cmd:")) throw new Fail(40001, "not a command: " + r.s("objectName"));
            Backend.relay.send(user(r.s("to")).login, r.s("objectName"), r.obj().has("content") ? r.obj().get("content") : new JsonObject());
            return null;
        });
        // Test only: a server signal of the user's call room (optionType as the backend sends it, e.g. balanceUpdate; data as given).
        open.put("POST test/im/signal", r -> {
            Backend.relay.send(user(r.s("to")).login, r.s("optionType"), r.obj().get("data"));
            return null;
        });
        // Test only: sets the chat lock of users who never recharged; answers the previous value.
        open.put("POST test/chatLock", r -> {
            JsonObject c = cfg("rechargeRefreshConfig").getAsJsonObject();
            boolean was = c.get("imChatLock").getAsBoolean();
            c.addProperty("imChatLock", Boolean.parseBoolean(r.s("imChatLock")));
            return was;
        });
        // Test only: publishes a latest version (and optionally a minimum); answers the previous ones so a test can restore them.
        open.put("POST test/version", r -> {
            JsonObject v = cfg("version").getAsJsonObject();
            Object was = m("latestVersion", v.get("latestVersion").getAsString(), "minVersion", v.get("minVersion").getAsString());
            if (r.s("latestVersion") != null) v.addProperty("latestVersion", r.s("latestVersion"));
            if (r.s("minVersion") != null) v.addProperty("minVersion", r.s("minVersion"));
            return was;
        });
        post("services/uaa/api/userStatus/heartbeat", r -> {
            r.me.lastSeen = System.currentTimeMillis();
            if ("OFF_LINE".equals(r.me.lastEvent)) r.me.lastEvent = "ON_LINE";
            return null;
        });
        post("services/uaa/api/userStatus/reportEvent", r -> {
            String type = r.s("userEventType");
            r.me.lastSeen = System.currentTimeMillis();
            if (type.equals("ON_LINE") || type.equals("OFF_LINE") || type.equals("LOGOUT")) r.me.lastEvent = type;
            b.logs.add(m("type", "USER_EVENT", "login", r.me.login, "event", type, "time", r.s("time")));
            // A user who recharged, checked in or stayed a while without a call is recommended the first chat mate they may see.
            if (!r.me.isChatMate && List.of("PAY_NOT_CALL", "SIGN_IN_SCENE", "MINUTE_NOT_CALL").contains(type))
                chatMatesFor(r.me).stream().findFirst().ifPresent(o -> Backend.relay.send(r.me.login, "cmd:paidConversionV2",
                        m("type", type, "chatMateInfo", m("login", o.login, "nickname", o.nickname, "headImage", o.headImage))));
            return null;
        });
        post("services/uaa/api/userStatus/getUserStatusBatch", r -> {
            List<Object> out = new ArrayList<>();
            r.obj().getAsJsonArray("logins").forEach(e -> {
                User u = b.users.get(e.getAsString());
                if (u != null) out.add(m("login", u.login, "userStatus", status(u)));
            });
            return out;
        });
        post("services/uaa/api/userStatus/reportPaidConversion", r -> {
            b.logs.add(m("type", "PAID_CONVERSION", "login", r.me.login, "chatMateLogin", user(r.s("chatMateLogin")).login,
                    "userEventType", r.s("userEventType")));
            return null;
        });
        post("services/uaa/api/log/reported", r -> {
            b.logs.add(m("type", r.s("type"), "login", r.me.login, "content", r.s("content")));
            Backend.log("log " + r.s("type") + " from " + r.me.login + ": " + r.s("content"));
            return null;
        });
        post("services/uaa/api/thirdPartiesInfo/updateUserInfoExtra", r -> { r.me.attribution = r.obj(); return null; });
        post("services/uaa/api/thirdPartiesInfo/update", r -> { r.me.identifiers = r.obj(); return null; });
        // Google's translate/v2 form (source, target, format, q...); the stand-in marks each text as translated.
        open.put("POST language/translate/v2", r -> {
            String target = r.s("target");
            if (target == null || target.isEmpty()) throw new Fail(400, "target is required");
            JsonElement q = r.obj().get("q");
            List<Object> out = new ArrayList<>();
            if (q != null) (q.isJsonArray() ? q.getAsJsonArray() : List.of(q)).forEach(e ->
                    out.add(m("translatedText", "[" + target + "] " + e.getAsString(), "detectedSourceLanguage", "und")));
            return m("translations", out);
        });
        post("im/api/refresh/offline-token", r -> { r.me.pushToken = r.obj(); return null; });
        // Test-only: the push tokens a user uploaded, as the push service would use them.
        open.put("GET test/push/token", r -> user(r.q("login")).pushToken);
        open.put("GET test/identifiers", r -> user(r.q("login")).identifiers);
        // Test-only: the log types a user reported (log/reported), as the log store keeps them.
        open.put("GET test/logs", r -> b.logs.stream().filter(x -> r.q("login").equals(((Map<?, ?>) x).get("login")))
                .map(x -> ((Map<?, ?>) x).get("type")).collect(Collectors.toList()));
        // Test-only: the reports filed on a user, as the moderators would see them.
        open.put("GET test/reports", r -> b.reports.stream()
                .filter(x -> r.q("target").equals(((Map<?, ?>) x).get("target"))).collect(Collectors.toList()));
        post("im/api/token", r -> {
            if (!r.me.login.equals(r.s("login"))) throw new Fail(40014, "an IM token is only issued for yourself");
            String token = newId("im");
            b.imTokens.put(token, r.me.login);
            return token;
        });
        // The app sends this week / last week as `isCache` and the online-only filter as `refresh`.
        get("services/uaa/api/topFan/list", r -> {
            boolean thisWeek = Boolean.parseBoolean(r.q("isCache")), onlineOnly = Boolean.parseBoolean(r.q("refresh"));
            List<Map.Entry<String, Long>> fans = thisWeek ? topFans(r.me, weekStart(0), Long.MAX_VALUE) : topFans(r.me, weekStart(1), weekStart(0));
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < fans.size(); i++) {
                User f = b.users.get(fans.get(i).getKey());
                if (!onlineOnly || "ON_LINE".equals(status(f)))
                    list.add(m("login", f.login, "headImage", f.headImage, "userStatus", status(f), "nickname", f.nickname, "sort", i + 1));
            }
            Map<String, Object> p = page(list, r.qi("page", 1), r.qi("size", 20), null);
            return m("hasNextPage", p.get("hasNextPage"), "list", p.get("list"), "total", list.size());
        });
        get("services/uaa/api/topFan/onlineCount", r -> (int) topFans(r.me, weekStart(0), Long.MAX_VALUE).stream()
                .filter(e -> "ON_LINE".equals(status(b.users.get(e.getKey())))).count());
        get("services/uaa/api/topFan/pinTopEnabled", r -> topFans(r.me, 0, Long.MAX_VALUE).stream().anyMatch(e -> e.getKey().equals(r.q("login"))));
        get("services/uaa/api/configuration/getS3STS", r -> {
            // An S3 session grant covers the bucket: the S3 client picks its own keys (OssUploader: chat/image/..., chat/voice/...).
            Map<String, Object> grant = sts(r.me, "u/" + r.me.login + "/" + newId("f"));
            b.uploadTokens.put((String) grant.get("securityToken"), "");
            return grant;
        });
        get("configure/getSTS", r -> sts(r.me, r.q("objectName")));
        post("services/uaa/api/audit/auditVideoAsync", r -> audit(r.s("scene"), r.s("videoUrl")));
        get("services/uaa/api/audit/getVideoAuditResult", r -> {
            String[] a = b.audits.get(r.q("taskId"));
            if (a == null) throw new Fail(40015, "no such audit task");
            return m("taskId", r.q("taskId"), "result", Integer.parseInt(a[1]));
        });
        post("services/uaa/api/audit/auditVideoAsyncBatch", r -> {
            List<Object> out = new ArrayList<>();
            for (JsonElement e : r.body.getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                Map<String, Object> t = audit(o.has("scene") ? o.get("scene").getAsString() : null, o.get("videoUrl").getAsString());
                out.add(m("videoUrl", t.get("videoUrl"), "taskId", t.get("taskId"), "result", Integer.parseInt(b.audits.get((String) t.get("taskId"))[1])));
            }
            return out;
        });
        post("services/uaa/api/audit/getVideoAuditResultBatch", r -> {
            List<Object> out = new ArrayList<>();
            r.obj().getAsJsonArray("taskIdList").forEach(e -> {
                String[] a = b.audits.get(e.getAsString());
                if (a != null) out.add(m("result", Integer.parseInt(a[1]), "taskId", e.getAsString()));
            });
            return out;
        });
    }

    /** An upload grant: the file goes to PUT files/{objectName} with the securityToken in x-security-token. */
    private Map<String, Object> sts(User me, String objectName) {
        if (objectName == null || objectName.isEmpty()) throw new Fail(40016, "objectName is required");
        String token = newId("sts");
        b.uploadTokens.put(token, objectName);
        long expire = System.currentTimeMillis() + 3600_000L;
        return m("accessKeyId", me.login, "accessKeySecret", newId("k"), "securityToken", token, "bucketName", "files",
                "endpoint", b.base, "objectName", objectName, "cdnDomain", b.base + "files",
                "imageDomain", b.base + "files/", "aLiYunHost", b.base + "files", "expireAt", expire,
                "tokenExpireTime", expire, "url", b.base + "files/" + objectName, "ossUrl", b.base + "files/" + objectName);
    }

    /** A video passes (0) when it is a file uploaded to this server, and fails (2) otherwise. */
    private Map<String, Object> audit(String scene, String videoUrl) {
        String prefix = b.base + "files/";
        boolean stored = videoUrl != null && videoUrl.startsWith(prefix) && b.files.containsKey(videoUrl.substring(prefix.length()));
        String taskId = newId("t");
        b.audits.put(taskId, new String[]{videoUrl, stored ? "0" : "2"});
        return m("taskId", taskId, "scene", scene, "videoUrl", videoUrl);
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }
}
