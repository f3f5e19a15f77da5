/*
 * Stands in for the app's IM server (the IM client's message relay), which can't be had here: part of
 * the backend stand-in. It keeps every message sent, holds each user's undelivered messages until
 * their client's long-poll fetches them, and turns the server's signals for a user (Backend.relay) into
 * IM messages: call invite/cancel as "one:callevent" commands (event types in lower case, as the app sends them), in-call signals as chat room messages
 * of the call room. Paths in PATHS.md ("IM relay").
 */
package backend;

import backend.Backend.Fail;
import backend.Backend.Room;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Serves the IM routes that register puts in the open map, naming the caller through me, which
 * resolves the im-token header via b.imTokens and fails with 40101 when it is unknown. A chat send
 * is priced by charge before store keeps it in sent and deliver queues a copy in the recipient's
 * inbox, marked offline when the recipient has no entry in connections. receive drains that inbox
 * in a loop until something arrives or the wait runs out. Backend.relay signals reach the same
 * inbox through the public send. The inbox, connections and the wait/notifyAll handshake all use b
 * as their monitor, so waiting on b needs the caller to hold it. A client must connect before
 * receiving, since a token that is not the newest one in connections gets 40102.
 */
final class ImRelay implements Backend.Relay {

    private final Backend b;
    /** Every message sent, oldest first. */
    final List<Map<String, Object>> sent = new ArrayList<>();
    private final Map<String, List<Map<String, Object>>> inbox = new HashMap<>();
    /** login -> the IM token of its newest connection; an older connection is told it was kicked. */
    private final Map<String, String> connections = new HashMap<>();

    ImRelay(Backend b) {
        this.b = b;
    }

    void register(Map<String, Routes.Handler> open) {
        open.put("POST im/api/connect", r -> {
            String login = me(r);
            connections.put(login, r.headers.getFirst("im-token"));
            return Routes.m("login", login);
        });
        open.put("POST im/api/disconnect", r -> {
            String login = me(r);
            synchronized (b) {
                // Its waiting long-poll ends without taking messages: they stay for the next connection.
                if (r.headers.getFirst("im-token").equals(connections.get(login))) connections.remove(login);
                b.notifyAll();
            }
            return null;
        });
        open.put("POST im/api/message/send", r -> send(me(r), r));
        open.put("GET im/api/message/receive", r -> receive(me(r), r));
        open.put("POST test/im/systemNotice", r -> systemNotice(r));
    }

    /** The caller, from the IM token its client connected with. */
    private String me(Routes.Req r) {
        String token = r.headers.getFirst("im-token");
        String login = token == null ? null : b.imTokens.get(token);
        if (login == null) throw new Fail(40101, "IM token invalid");
        return login;
    }

    private Object send(String from, Routes.Req r) {
        String to = r.s("targetId"), type = r.s("conversationType") == null ? "PRIVATE" : r.s("conversationType");
        if (r.s("objectName") == null) throw new Fail(40001, "objectName is required");
        if (!type.equals("PRIVATE") || !b.users.containsKey(to)) throw new Fail(40404, "no such user: " + to);
        charge(from, to, r.s("objectName"));
        Map<String, Object> msg = message(from, from, "PRIVATE", r.s("objectName"), r.s("content"));
        msg.put("user", r.obj().get("user"));
        msg.put("mediaUrl", r.s("mediaUrl"));
        msg.put("pushContent", r.s("pushContent"));
        return store(to, msg);
    }

    /** Test only: one of the base config's system accounts (guild or host-center notices) sends a text notice to a user. */
    private Object systemNotice(Routes.Req r) {
        String from = r.s("from"), to = r.s("to");
        JsonObject cfg = b.config.get("baseConfig").getAsJsonObject();
        if (from == null || !(from.equals(cfg.get("guildSystemName").getAsString()) || from.equals(cfg.get("chatMateCenterSystemName").getAsString())))
            throw new Fail(40001, "no such system account: " + from);
        if (!b.users.containsKey(to)) throw new Fail(40404, "no such user: " + to);
        JsonObject text = new JsonObject();
        text.addProperty("content", r.s("text"));
        Map<String, Object> msg = message(from, from, "SYSTEM", "RC:TxtMsg", text.toString());
        return store(to, msg);
    }

    /** The chat message types of chat/base-config's msgTypes, by the IM object names the app sends them as. */
    private static final Map<String, String> MSG_TYPES = Map.of("RC:TxtMsg", "TEXT", "chat:textContent", "TEXT",
            "chat:image", "IMAGE", "chat:imageContent", "IMAGE", "chat:voice", "VOICE", "chat:customVoice", "VOICE");

    /**
     * A user's chat message to a chat mate (unless they follow each other) costs chatConfig.user.msgCostCoins after
     * the sender's role's msgFreeNum free ones; without the coins it is refused with 50101 and not delivered.
     */
    private void charge(String from, String to, String objectName) {
        Backend.User me = b.users.get(from), target = b.users.get(to);
        JsonObject chat = b.config.getAsJsonObject("chatBaseConfig").getAsJsonObject("chatConfig");
        String kind = MSG_TYPES.get(objectName);
        if (me.isChatMate || !target.isChatMate || kind == null || !chat.get("msgTypes").toString().contains(kind)
                || me.follows.contains(to) && target.follows.contains(from)) return;
        JsonObject role = chat.getAsJsonObject("user");
        long cost = role.get("msgCostCoins").getAsLong();
        long free = role.has("msgFreeNum") ? role.get("msgFreeNum").getAsLong() : 0;
        long before = sent.stream().filter(m -> from.equals(m.get("senderUserId")) && to.equals(m.get("to"))
                && MSG_TYPES.containsKey(m.get("objectName"))).count();
        if (before < free || cost == 0) return;
        if (me.gold < cost) throw new Fail(50101, "not enough coins to chat");
        me.gold -= cost;
        b.spend.add(new Backend.Spend(to, from, cost));
    }

    /** Long-poll: answers the messages waiting for the caller, waiting up to ?wait ms for one. */
    private Object receive(String login, Routes.Req r) {
        long deadline = System.currentTimeMillis() + Math.min(r.qi("wait", 0), 30000);
        while (true) {
            if (!r.headers.getFirst("im-token").equals(connections.get(login))) throw new Fail(40102, "kicked by another client");
            List<Map<String, Object>> waiting = inbox.remove(login);
            long left = deadline - System.currentTimeMillis();
            if (waiting != null || left <= 0) return waiting == null ? new ArrayList<>() : waiting;
            try {
                b.wait(left);
            } catch (InterruptedException e) {
                return new ArrayList<>();
            }
        }
    }

    private Map<String, Object> message(String sender, String targetId, String type, String objectName, String content) {
        return Routes.m("uId", UUID.randomUUID().toString(), "senderUserId", sender, "targetId", targetId,
                "conversationType", type, "objectName", objectName, "content", content, "sentTime", System.currentTimeMillis());
    }

    /** Keeps a chat message as sent to `to` and delivers it; answers its id and time as the send call does. */
    private Object store(String to, Map<String, Object> msg) {
        msg.put("to", to);
        sent.add(msg);
        deliver(to, msg);
        return Routes.m("uId", msg.get("uId"), "sentTime", msg.get("sentTime"));
    }

    private void deliver(String to, Map<String, Object> msg) {
        synchronized (b) {
            Map<String, Object> copy = new HashMap<>(msg);
            copy.put("offline", !connections.containsKey(to));
            inbox.computeIfAbsent(to, k -> new ArrayList<>()).add(copy);
            b.notifyAll();
        }
    }

    /** A server signal for one user, sent as an IM message from the other side of its call room. */
    @Override
    public void send(String to, String type, Object data) {
        synchronized (b) {
            JsonObject body = Backend.GSON.toJsonTree(data).getAsJsonObject();
            if (type.startsWith("cmd:")) {
                // A server command to one user (not a call signal), from the system account.
                deliver(to, message("100000", "100000", "PRIVATE", type, body.toString()));
                return;
            }
            Room room = room(to, body);
            String other = room == null ? "" : to.equals(room.inviter) ? room.target : room.inviter;
            if (type.equals("invite") || type.equals("cancel")) {
                body.addProperty("eventType", type);
                deliver(to, message(other, other, "PRIVATE", "one:callevent", body.toString()));
                return;
            }
            String option = type.equals("publicChat") ? "publicMessage" : type.equals("roomEnded") ? "userLeaveRoom" : type;
            JsonObject signal = new JsonObject();
            signal.addProperty("optionType", option);
            signal.add("data", body);
            signal.addProperty("msgId", UUID.randomUUID().toString());
            signal.addProperty("channelName", room == null ? "" : room.id);
            signal.addProperty("timestamp", System.currentTimeMillis());
            String sender = body.has("from") ? body.get("from").getAsString() : other;
            deliver(to, message(sender, room == null ? "" : room.id, "CHATROOM", "chatroom:rtm", signal.toString()));
        }
    }

    /** The call room a signal is about: its roomId, else the connected room the user is in. */
    private Room room(String login, JsonObject body) {
        JsonElement id = body.get("roomId");
        if (id != null) return b.rooms.get(id.getAsString());
        for (Room room : b.rooms.values()) {
            if (room.state.equals("CONNECTED") && (login.equals(room.inviter) || login.equals(room.target))) return room;
        }
        return null;
    }
}
