/* Stands in for the IM client (RongCloud IMLib), which can't be had here: written from the app's calls; messages go through the backend stand-in (stubs/backend, PATHS.md). */
package io.rong.imlib;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.IRongCoreListener.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.listener.OnReceiveMessageWrapperListener;
import io.rong.imlib.model.BlockedMessageInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.InitOption;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.ReceivedProfile;
import io.rong.imlib.model.UserInfo;
import io.rong.message.MediaMessageContent;
import io.rong.message.TextMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The IM client: connects to the backend stand-in with the IM token (POST im/api/connect), sends
 * through im/api/message/send and long-polls im/api/message/receive on a thread of its own, handing
 * what arrives to the receive listeners on the main thread. Conversations, history and drafts are
 * kept in memory per logged-in user. Server address: the app's API base URL, set with setServerUrl
 * (default -Dbackend.url, else http://127.0.0.1:8085/).
 */
public final class RongCoreClient {

    private static final RongCoreClient INSTANCE = new RongCoreClient();
    private static volatile String serverUrl = System.getProperty("backend.url", "http://127.0.0.1:8085/");
    private static final Map<String, Class<? extends MessageContent>> TYPES = new HashMap<>();
    private static final List<OnReceiveMessageWrapperListener> receiveListeners = new CopyOnWriteArrayList<>();
    private static final List<IRongCoreListener.ConnectionStatusListener> statusListeners = new CopyOnWriteArrayList<>();
    private static final Map<String, Store> stores = new HashMap<>();
    private static final ExecutorService io = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "im-client");
        t.setDaemon(true);
        return t;
    });
    private static int nextMessageId = 1;

    private volatile ConnectionStatus status = ConnectionStatus.UNCONNECTED;
    private volatile String token, login;
    private volatile int session;
    private IRongCoreListener.MessageBlockListener blockListener;
    private final Set<String> chatRooms = new HashSet<>();

    static {
        TYPES.put("RC:TxtMsg", TextMessage.class);
    }

    /** One user's conversations, their messages (oldest first) and drafts. */
    private static final class Store {
        final Map<String, Conversation> conversations = new LinkedHashMap<>();
        final Map<String, List<Message>> history = new HashMap<>();
        final Map<String, String> drafts = new HashMap<>();
    }

    private RongCoreClient() {
    }

    public static RongCoreClient getInstance() {
        return INSTANCE;
    }

    /** Where the backend stand-in is: the app's API base URL. */
    public static void setServerUrl(String url) {
        serverUrl = url.endsWith("/") ? url : url + "/";
    }

    /**
     * The app key and options are ignored here, whereas RongCloud's init sets up the SDK with that
     * key; connect in this stub does not depend on it.
     */
    public static void init(Context context, String appKey, InitOption option) {
    }

    public static void registerMessageType(List<Class<? extends MessageContent>> types) {
        for (Class<? extends MessageContent> c : types) {
            MessageTag tag = c.getAnnotation(MessageTag.class);
            if (tag != null) TYPES.put(tag.value(), c);
        }
    }

    public static void addOnReceiveMessageListener(OnReceiveMessageWrapperListener l) {
        if (!receiveListeners.contains(l)) receiveListeners.add(l);
    }

    public static void removeOnReceiveMessageListener(OnReceiveMessageWrapperListener l) {
        receiveListeners.remove(l);
    }

    public static void addConnectionStatusListener(IRongCoreListener.ConnectionStatusListener l) {
        if (!statusListeners.contains(l)) statusListeners.add(l);
    }

    public static void removeConnectionStatusListener(IRongCoreListener.ConnectionStatusListener l) {
        statusListeners.remove(l);
    }

    public static void connect(String token, IRongCoreCallback.ConnectCallback cb) {
        INSTANCE.doConnect(token, cb);
    }

    public ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public void setMessageBlockListener(IRongCoreListener.MessageBlockListener l) {
        blockListener = l;
    }

    private void doConnect(String imToken, IRongCoreCallback.ConnectCallback cb) {
        if (status == ConnectionStatus.CONNECTED || status == ConnectionStatus.CONNECTING) {
            main(() -> cb.onError(IRongCoreEnum.ConnectionErrorCode.RC_CONNECTION_EXIST));
            return;
        }
        setStatus(ConnectionStatus.CONNECTING);
        io.execute(() -> {
            try {
                JSONObject answer = call("POST", "im/api/connect", imToken, new JSONObject());
                if (answer.optInt("status") != 200) {
                    setStatus(ConnectionStatus.TOKEN_INCORRECT);
                    main(() -> cb.onError(IRongCoreEnum.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT));
                    return;
                }
                String me = answer.getJSONObject("data").getString("login");
                int mine;
                synchronized (RongCoreClient.class) {
                    token = imToken;
                    login = me;
                    stores.computeIfAbsent(me, k -> new Store());
                    mine = ++session;
                }
                setStatus(ConnectionStatus.CONNECTED);
                main(() -> {
                    cb.onDatabaseOpened(IRongCoreEnum.DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
                    cb.onSuccess(me);
                });
                Thread poller = new Thread(() -> poll(mine), "im-receive");
                poller.setDaemon(true);
                poller.start();
            } catch (IOException | JSONException e) {
                setStatus(ConnectionStatus.NETWORK_UNAVAILABLE);
                main(() -> cb.onError(IRongCoreEnum.ConnectionErrorCode.RC_NET_UNAVAILABLE));
            }
        });
    }

    /** Ends the session: the server drops this connection (messages for the user wait for the next connect), the receive loop stops and nothing more is sent until the next connect. */
    public void logout() {
        String was = token;
        if (was != null) io.execute(() -> {
            try {
                call("POST", "im/api/disconnect", was, new JSONObject());
            } catch (IOException | JSONException ignored) {
            }
        });
        synchronized (RongCoreClient.class) {
            session++;
            login = null;
            token = null;
            chatRooms.clear();
        }
        setStatus(ConnectionStatus.SIGN_OUT);
    }

    private void setStatus(ConnectionStatus s) {
        if (status == s) return;
        status = s;
        for (IRongCoreListener.ConnectionStatusListener l : statusListeners) main(() -> l.onChanged(s));
    }

    private boolean current(int mine) {
        return session == mine;
    }

    /** The receive loop: long-polls the server and hands each message to the listeners; after a lost connection it asks without waiting, so it is back at once. */
    private void poll(int mine) {
        boolean lost = false;
        while (current(mine)) {
            try {
                JSONObject answer = call("GET", "im/api/message/receive?wait=" + (lost ? 0 : 20000), token, null);
                lost = false;
                if (!current(mine)) return;
                if (answer.optInt("status") != 200) {
                    synchronized (RongCoreClient.class) {
                        if (current(mine)) session++;
                    }
                    setStatus(answer.optInt("status") == 40102 ? ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT : ConnectionStatus.TOKEN_INCORRECT);
                    return;
                }
                setStatus(ConnectionStatus.CONNECTED);
                JSONArray list = answer.optJSONArray("data");
                for (int i = 0; list != null && i < list.length(); i++) {
                    Message m = received(list.getJSONObject(i));
                    if (m == null) continue;
                    ReceivedProfile profile = new ReceivedProfile(list.length() - 1 - i, list.getJSONObject(i).optBoolean("offline"));
                    main(() -> {
                        for (OnReceiveMessageWrapperListener l : receiveListeners) l.onReceivedMessage(m, profile);
                    });
                }
            } catch (IOException | JSONException e) {
                if (!current(mine)) return;
                setStatus(ConnectionStatus.NETWORK_UNAVAILABLE);
                lost = true;
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ie) {
                    return;
                }
            }
        }
    }

    /** Reads one delivered message; chat room messages only count while the room is joined. */
    private Message received(JSONObject o) throws JSONException {
        Conversation.ConversationType type = Conversation.ConversationType.valueOf(o.optString("conversationType", "PRIVATE"));
        String target = o.getString("targetId");
        if (type == Conversation.ConversationType.CHATROOM && !chatRooms.contains(target)) return null;
        MessageContent content = decode(o.getString("objectName"), o.optString("content"));
        if (content == null) return null;
        JSONObject u = o.optJSONObject("user");
        if (u != null) {
            UserInfo info = new UserInfo(u.optString("userId"), u.optString("name"), u.has("portraitUri") ? Uri.parse(u.optString("portraitUri")) : null);
            info.setExtra(u.optString("extra", null));
            content.setUserInfo(info);
        }
        if (content instanceof MediaMessageContent && o.has("mediaUrl")) {
            ((MediaMessageContent) content).setMediaUrl(Uri.parse(o.getString("mediaUrl")));
        }
        Message m = Message.obtain(target, type, content);
        m.setObjectName(o.getString("objectName"));
        m.setSenderUserId(o.getString("senderUserId"));
        m.setUId(o.getString("uId"));
        m.setSentTime(o.getLong("sentTime"));
        m.setMessageDirection(Message.MessageDirection.RECEIVE);
        m.setSentStatus(Message.SentStatus.SENT);
        keep(m);
        return m;
    }

    private static MessageContent decode(String objectName, String body) {
        Class<? extends MessageContent> c = TYPES.get(objectName);
        if (c == null) return null;
        try {
            return c.getConstructor(byte[].class).newInstance((Object) body.getBytes(StandardCharsets.UTF_8));
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private static int flag(Message m) {
        MessageTag tag = m.getContent() == null ? null : m.getContent().getClass().getAnnotation(MessageTag.class);
        return tag == null ? MessageTag.NONE : tag.flag();
    }

    private Store store() {
        String me = login;
        return me == null ? null : stores.get(me);
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + "/" + targetId;
    }

    /** Stores a message that its tag says is kept, giving it an id and updating its conversation. */
    private void keep(Message m) {
        if ((flag(m) & MessageTag.ISPERSISTED) == 0) return;
        synchronized (RongCoreClient.class) {
            Store s = store();
            if (s == null) return;
            m.setMessageId(nextMessageId++);
            String k = key(m.getConversationType(), m.getTargetId());
            s.history.computeIfAbsent(k, x -> new ArrayList<>()).add(m);
            s.conversations.computeIfAbsent(k, x -> new Conversation(m.getConversationType(), m.getTargetId()));
            refresh(s, k);
        }
    }

    /** Latest message, unread count (received, counted, not yet read) and draft of one conversation. */
    private static void refresh(Store s, String k) {
        Conversation c = s.conversations.get(k);
        if (c == null) return;
        c.setDraft(s.drafts.get(k));
        List<Message> list = s.history.getOrDefault(k, new ArrayList<>());
        int unread = 0;
        for (Message m : list) {
            if (m.getMessageDirection() == Message.MessageDirection.RECEIVE && m.getReadTime() == 0
                    && (flag(m) & MessageTag.ISCOUNTED) == MessageTag.ISCOUNTED) unread++;
        }
        c.setUnreadMessageCount(unread);
        c.setLatestMessage(list.isEmpty() ? null : list.get(list.size() - 1));
    }

    private Message find(long messageId) {
        Store s = store();
        if (s == null) return null;
        for (List<Message> list : s.history.values()) {
            for (Message m : list) if (m.getMessageId() == messageId) return m;
        }
        return null;
    }

    /** Joins (or leaves) a chat room; answers whether the room set changed. For RongChatRoomClient. */
    public boolean joinChatRoom(String roomId, boolean join) {
        synchronized (RongCoreClient.class) {
            return join ? chatRooms.add(roomId) : chatRooms.remove(roomId);
        }
    }

    // ---- sending ---------------------------------------------------------------------------------

    public void sendMessage(Message message, String pushContent, String pushData, IRongCoreCallback.ISendMessageCallback cb) {
        if (!prepare(message)) {
            main(() -> cb.onError(message, IRongCoreEnum.CoreErrorCode.RC_NET_CHANNEL_INVALID));
            return;
        }
        main(() -> cb.onAttached(message));
        post(message, pushContent, pushData, error -> {
            if (error == null) cb.onSuccess(message);
            else cb.onError(message, error);
        });
    }

    /** Media: the app uploads the file on onAttached and answers the uploader with the file's URL. */
    public void sendMediaMessage(Message message, String pushContent, String pushData,
                                 IRongCoreCallback.ISendMediaMessageCallbackWithUploader cb) {
        if (!prepare(message)) {
            if (cb != null) main(() -> cb.onError(message, IRongCoreEnum.CoreErrorCode.RC_NET_CHANNEL_INVALID));
            return;
        }
        if (cb == null) {
            post(message, pushContent, pushData, error -> { });
            return;
        }
        main(() -> cb.onAttached(message, new IRongCoreCallback.MediaMessageUploader() {
            @Override
            public void success(Uri uploadedUri) {
                if (message.getContent() instanceof MediaMessageContent) {
                    ((MediaMessageContent) message.getContent()).setMediaUrl(uploadedUri);
                }
                post(message, pushContent, pushData, error -> {
                    if (error == null) cb.onSuccess(message);
                    else cb.onError(message, error);
                });
            }

            @Override
            public void error() {
                message.setSentStatus(Message.SentStatus.FAILED);
                main(() -> cb.onError(message, IRongCoreEnum.CoreErrorCode.RC_NET_CHANNEL_INVALID));
            }
        }));
    }

    /** Marks a message as being sent by the current user and stores it; false when not connected. */
    private boolean prepare(Message message) {
        message.setSentStatus(Message.SentStatus.SENDING);
        if (status != ConnectionStatus.CONNECTED || login == null) {
            message.setSentStatus(Message.SentStatus.FAILED);
            return false;
        }
        message.setSenderUserId(login);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSentTime(System.currentTimeMillis());
        if (message.getMessageId() == 0) keep(message);
        return true;
    }

    private interface Done {
        void done(IRongCoreEnum.CoreErrorCode error);
    }

    private void post(Message message, String pushContent, String pushData, Done done) {
        String imToken = token;
        io.execute(() -> {
            IRongCoreEnum.CoreErrorCode error = null;
            try {
                JSONObject body = new JSONObject()
                        .put("targetId", message.getTargetId())
                        .put("conversationType", message.getConversationType().name())
                        .put("objectName", message.getObjectName())
                        .put("content", new String(message.getContent().encode(), StandardCharsets.UTF_8))
                        .put("pushContent", pushContent)
                        .put("pushData", pushData);
                if (message.getContent() instanceof MediaMessageContent) {
                    Uri url = ((MediaMessageContent) message.getContent()).getMediaUrl();
                    body.put("mediaUrl", url == null ? null : url.toString());
                }
                UserInfo u = message.getContent().getUserInfo();
                if (u != null) {
                    body.put("user", new JSONObject().put("userId", u.getUserId()).put("name", u.getName())
                            .put("portraitUri", u.getPortraitUri() == null ? null : u.getPortraitUri().toString())
                            .put("extra", u.getExtra()));
                }
                JSONObject answer = call("POST", "im/api/message/send", imToken, body);
                if (answer.optInt("status") == 200) {
                    JSONObject data = answer.getJSONObject("data");
                    message.setUId(data.getString("uId"));
                    message.setSentTime(data.getLong("sentTime"));
                    message.setSentStatus(Message.SentStatus.SENT);
                } else {
                    error = IRongCoreEnum.CoreErrorCode.RC_MSG_BLOCKED;
                    IRongCoreListener.MessageBlockListener l = blockListener;
                    BlockedMessageInfo info = new BlockedMessageInfo(message.getTargetId(), message.getUId(),
                            new JSONObject().put("code", answer.optInt("status")).put("msg", answer.optString("title")).toString());
                    if (l != null) main(() -> l.onMessageBlock(info));
                }
            } catch (IOException | JSONException e) {
                error = IRongCoreEnum.CoreErrorCode.RC_NET_CHANNEL_INVALID;
            }
            if (error != null) message.setSentStatus(Message.SentStatus.FAILED);
            IRongCoreEnum.CoreErrorCode result = error;
            main(() -> done.done(result));
        });
    }

    /** A message written locally (tips): stored as sent by the current user, never sent. */
    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus,
                                      MessageContent content, long sentTime, IRongCoreCallback.ResultCallback<Message> cb) {
        if (login == null) {
            cb.onError(IRongCoreEnum.CoreErrorCode.RC_NET_CHANNEL_INVALID);
            return;
        }
        Message m = Message.obtain(targetId, type, content);
        m.setSenderUserId(login);
        m.setSentStatus(sentStatus);
        m.setSentTime(sentTime);
        keep(m);
        cb.onSuccess(m);
    }

    // ---- conversations and history -----------------------------------------------------------------

    public void getConversationListByPage(IRongCoreCallback.ResultCallback<List<Conversation>> cb, long timestamp, int count,
                                          Conversation.ConversationType... types) {
        List<Conversation> out = new ArrayList<>();
        synchronized (RongCoreClient.class) {
            Store s = store();
            if (s != null) {
                List<Conversation.ConversationType> wanted = Arrays.asList(types);
                for (Conversation c : s.conversations.values()) {
                    if (wanted.contains(c.getConversationType()) && (timestamp <= 0 || c.getSentTime() < timestamp)) out.add(c);
                }
            }
        }
        out.sort((a, b) -> a.isTop() != b.isTop() ? (a.isTop() ? -1 : 1) : Long.compare(b.getSentTime(), a.getSentTime()));
        cb.onSuccess(out.size() > count ? new ArrayList<>(out.subList(0, count)) : out);
    }

    public void getConversation(Conversation.ConversationType type, String targetId, IRongCoreCallback.ResultCallback<Conversation> cb) {
        Store s = store();
        cb.onSuccess(s == null ? null : s.conversations.get(key(type, targetId)));
    }

    /** Takes the conversation off the list; its messages stay, and a new message brings it back. */
    public void removeConversation(Conversation.ConversationType type, String targetId, IRongCoreCallback.ResultCallback<Boolean> cb) {
        Store s = store();
        cb.onSuccess(s != null && s.conversations.remove(key(type, targetId)) != null);
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop, boolean needCreate,
                                     IRongCoreCallback.ResultCallback<Boolean> cb) {
        Store s = store();
        if (s == null) {
            cb.onError(IRongCoreEnum.CoreErrorCode.RC_NET_CHANNEL_INVALID);
            return;
        }
        Conversation c;
        synchronized (RongCoreClient.class) {
            String k = key(type, targetId);
            c = needCreate ? s.conversations.computeIfAbsent(k, x -> new Conversation(type, targetId)) : s.conversations.get(k);
            if (c != null) c.setTop(isTop);
        }
        cb.onSuccess(c != null);
    }

    /** Newest first: up to count messages older than oldestMessageId (-1 or 0: from the newest). */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   IRongCoreCallback.ResultCallback<List<Message>> cb) {
        List<Message> out = new ArrayList<>();
        synchronized (RongCoreClient.class) {
            Store s = store();
            List<Message> list = s == null ? null : s.history.get(key(type, targetId));
            for (int i = list == null ? -1 : list.size() - 1; i >= 0 && out.size() < count; i--) {
                if (oldestMessageId <= 0 || list.get(i).getMessageId() < oldestMessageId) out.add(list.get(i));
            }
        }
        cb.onSuccess(out);
    }

    public void deleteMessages(int[] messageIds, IRongCoreCallback.ResultCallback<Boolean> cb) {
        boolean any = false;
        synchronized (RongCoreClient.class) {
            Store s = store();
            for (Map.Entry<String, List<Message>> e : s == null ? new HashMap<String, List<Message>>().entrySet() : s.history.entrySet()) {
                for (int id : messageIds) {
                    if (e.getValue().removeIf(m -> m.getMessageId() == id)) {
                        any = true;
                        refresh(s, e.getKey());
                    }
                }
            }
        }
        cb.onSuccess(any);
    }

    /** Marks a message read at the given time; a received one then no longer counts as unread. */
    public void setMessageReadTime(long messageId, long time, IRongCoreCallback.OperationCallback cb) {
        synchronized (RongCoreClient.class) {
            Message m = find(messageId);
            if (m == null) {
                cb.onError(IRongCoreEnum.CoreErrorCode.BIZ_SAVE_MESSAGE_ERROR);
                return;
            }
            m.setReadTime(time);
            refresh(store(), key(m.getConversationType(), m.getTargetId()));
        }
        cb.onSuccess();
    }

    public void setMessageReceivedStatus(int messageId, Message.ReceivedStatus status, IRongCoreCallback.ResultCallback<Boolean> cb) {
        Message m = find(messageId);
        if (m != null) m.setReceivedStatus(status);
        if (cb != null) cb.onSuccess(m != null);
    }

    public void setMessageExtra(int messageId, String extra, IRongCoreCallback.ResultCallback<Boolean> cb) {
        Message m = find(messageId);
        if (m != null) m.setExtra(extra);
        cb.onSuccess(m != null);
    }

    public void saveTextMessageDraft(Conversation.ConversationType type, String targetId, String content,
                                     IRongCoreCallback.ResultCallback<Boolean> cb) {
        Store s = store();
        if (s != null) synchronized (RongCoreClient.class) {
            s.drafts.put(key(type, targetId), content);
            refresh(s, key(type, targetId));
        }
        cb.onSuccess(s != null);
    }

    public void getTextMessageDraft(Conversation.ConversationType type, String targetId, IRongCoreCallback.ResultCallback<String> cb) {
        Store s = store();
        cb.onSuccess(s == null ? null : s.drafts.get(key(type, targetId)));
    }

    public void clearTextMessageDraft(Conversation.ConversationType type, String targetId, IRongCoreCallback.ResultCallback<Boolean> cb) {
        Store s = store();
        boolean had;
        synchronized (RongCoreClient.class) {
            had = s != null && s.drafts.remove(key(type, targetId)) != null;
            if (had) refresh(s, key(type, targetId));
        }
        cb.onSuccess(had);
    }

    // ---- plumbing ----------------------------------------------------------------------------------

    static void main(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** One call to the backend stand-in with the IM token; answers its envelope {status, data, title}. */
    static JSONObject call(String method, String path, String imToken, JSONObject body) throws IOException, JSONException {
        HttpURLConnection c = (HttpURLConnection) new URL(serverUrl + path).openConnection();
        c.setRequestMethod(method);
        c.setConnectTimeout(5000);
        c.setReadTimeout(30000);
        if (imToken != null) c.setRequestProperty("im-token", imToken);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            byte[] raw = in.readAllBytes();
            return new JSONObject(new String(raw, StandardCharsets.UTF_8));
        } finally {
            c.disconnect();
        }
    }
}
