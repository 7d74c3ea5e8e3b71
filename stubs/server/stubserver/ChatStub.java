// Stands in for the chat server of the app's long connection (longconn.BackService's socket), which cannot be
// had: frames of [length][cmdID][cmdCode][JSON], each int 4 bytes low byte first (as utils.ByteUtil), length
// counting cmdID, cmdCode and the JSON. It logs a connection in with the HTTP session (Store's ssid), keeps every
// user's message-list rows of one-to-one and circle chats (unread counts, previews) and the chat histories, and
// answers the client's requests and pushes messages to their peers from that state. Users, sessions, friendships
// and circles (with their members) come from the HTTP replacement's Store; the other message-list rows (official,
// system, friend) too, whose changes it pushes as they happen.
// Start: ChatStub.start(port) on 127.0.0.1 (the app's setting wifizone.chat.port, default 17001).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ChatStub {
    /** Request codes (the client's ESendCode) and reply/push codes (its ERecvCode). */
    static final int LOGIN = 1, HEARTBEAT = 2, CHAT_INFO = 3, CHAT_RECORD = 4, USER_CHAT_INFO = 5, USER_CHAT_RECORD = 6,
            ENTER_GROUP = 8, QUIT_GROUP = 9, MAIN_RECORD = 11, MAIN_SET_READ = 12, MAIN_DELETE = 13, CHAT_CLEAR = 14,
            CHAT_UNDISTURBED = 15, USER_CHAT_CLEAR = 16, USER_CHAT_UNDISTURBED = 17, USER_CHAT_STATE = 19;
    static final int R_RESULT = 1026, R_USER_CHAT = 1027, R_USER_CHAT_RECORD = 1028, R_GROUP_CHAT = 1029,
            R_GROUP_CHAT_RECORD = 1030, R_MAIN_RECORD = 1035, R_MAIN_MESSAGE = 1036, R_GROUP_CONFIG = 1038,
            R_USER_CONFIG = 1039;
    static final int NOTE_USER_CHAT = 3, NOTE_CIRCLE_CHAT = 4;
    /** Records per history reply. */
    static final int PAGE = 20;
    private static final int MAX_FRAME = 1024 * 1024;

    /** A stored chat message; group 0 for a one-to-one message from "from" to "to". */
    static class Message {
        int talkId, group, from, to;
        long time;
        JsonObject content;

        String key() {
            return group != 0 ? "g:" + group : "u:" + Math.min(from, to) + "|" + Math.max(from, to);
        }
    }

    /** One client connection; user is 0 until its Login is accepted. */
    static class Conn {
        final Socket socket;
        int user;

        Conn(Socket socket) {
            this.socket = socket;
        }

        synchronized void write(byte[] frame) {
            try {
                OutputStream os = socket.getOutputStream();
                os.write(frame);
                os.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    private static final Gson gson = new Gson();
    private static ServerSocket server;
    private static Thread accept;
    private static ExecutorService pushes;

    // State, guarded by the Store's lock (Store.get()).
    private static final Map<Integer, Conn> online = new HashMap<>();
    private static final List<Message> messages = new ArrayList<>();
    /** user -> "type:id" -> the user's message-list row of a chat */
    private static final Map<Integer, LinkedHashMap<String, Store.Note>> rows = new HashMap<>();
    /** "user|conversation key" -> talk id up to which the user cleared the records */
    private static final Map<String, Integer> cleared = new HashMap<>();
    /** "user|g:G" or "user|u:PEER" -> 1 when muted */
    private static final Map<String, Integer> undisturbed = new HashMap<>();
    private static int listVersion;

    /** Starts the server unless it already runs in this class loader. */
    public static synchronized void start(int port) throws IOException {
        if (server != null) {
            return;
        }
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        pushes = Executors.newSingleThreadExecutor();
        Store.get().setNoteListener((userId, note) -> {
            Conn c = online.get(userId);
            if (c != null) {
                byte[] frame = frame(0, R_MAIN_MESSAGE, note);
                pushes.execute(() -> c.write(frame));
            }
        });
        ServerSocket ss = server;
        accept = new Thread(() -> {
            while (!ss.isClosed()) {
                try {
                    Socket s = ss.accept();
                    s.setTcpNoDelay(true);
                    Conn c = new Conn(s);
                    Thread t = new Thread(() -> serve(c), "chat-conn");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }, "chat-accept");
        accept.setDaemon(true);
        accept.start();
    }

    /** Stops accepting and closes the logged-in connections, as a server going down does; the port is free on return. */
    public static synchronized void stop() {
        if (server == null) {
            return;
        }
        Store.get().setNoteListener(null);
        try {
            server.close();
            accept.join(); // the socket is released once its accept call has ended
        } catch (IOException | InterruptedException ignored) {
            // closing anyway
        }
        server = null;
        pushes.shutdown();
        synchronized (Store.get()) {
            for (Conn c : online.values()) {
                c.close();
            }
            online.clear();
        }
    }

    static byte[] frame(int cmdId, int cmdCode, Object body) {
        byte[] json = body == null ? new byte[0] : gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        return ByteBuffer.allocate(12 + json.length).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(8 + json.length).putInt(cmdId).putInt(cmdCode).put(json).array();
    }

    private static void serve(Conn c) {
        try {
            DataInputStream in = new DataInputStream(c.socket.getInputStream());
            byte[] head = new byte[12];
            while (true) {
                in.readFully(head);
                ByteBuffer b = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
                int length = b.getInt(), cmdId = b.getInt(), cmdCode = b.getInt();
                if (length < 8 || length > MAX_FRAME) {
                    break; // the framing is lost
                }
                byte[] body = new byte[length - 8];
                in.readFully(body);
                String json = new String(body, StandardCharsets.UTF_8).trim();
                List<Object[]> out = new ArrayList<>();
                synchronized (Store.get()) {
                    Object reply = handle(c, cmdCode, parse(json), out);
                    if (cmdId > 0 && reply != null) {
                        out.add(0, new Object[]{c, frame(cmdId, replyCode(cmdCode), reply)});
                    }
                }
                for (Object[] o : out) {
                    ((Conn) o[0]).write((byte[]) o[1]);
                }
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            c.close();
            synchronized (Store.get()) {
                if (online.get(c.user) == c) {
                    online.remove(c.user);
                }
            }
        }
    }

    private static JsonObject parse(String json) {
        try {
            JsonElement e = new JsonParser().parse(json.isEmpty() ? "{}" : json);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static int replyCode(int cmdCode) {
        switch (cmdCode) {
            case CHAT_RECORD:
                return R_GROUP_CHAT_RECORD;
            case USER_CHAT_RECORD:
                return R_USER_CHAT_RECORD;
            case MAIN_RECORD:
                return R_MAIN_RECORD;
            case ENTER_GROUP:
                return R_GROUP_CONFIG;
            case USER_CHAT_STATE:
                return R_USER_CONFIG;
            default:
                return R_RESULT;
        }
    }

    private static Map<String, Object> result(int errorCode) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("error_code", errorCode);
        m.put("retry_code", 0);
        m.put("error_msg", errorCode == 0 ? "OK" : "ERROR");
        m.put("server_time", Store.now());
        return m;
    }

    private static String str(JsonObject q, String key) {
        JsonElement e = q.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    private static int num(JsonObject q, String key) {
        try {
            return Integer.parseInt(str(q, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int id(String userId) {
        try {
            return Integer.parseInt(userId.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The reply body of a request (null: none), with the pushes it causes added to out. Store lock held. */
    private static Object handle(Conn c, int code, JsonObject q, List<Object[]> out) {
        Store s = Store.get();
        if (code == HEARTBEAT) {
            return null;
        }
        if (code == LOGIN) {
            Store.User u = s.userBySsid(str(q, "ssid"));
            if (u == null || u.id != id(str(q, "account_id"))) {
                return result(100);
            }
            c.user = u.id;
            online.put(u.id, c);
            return result(0);
        }
        int me = c.user;
        if (me == 0 || online.get(me) != c) {
            Map<String, Object> r = result(100);
            r.put("content", new ArrayList<>());
            return r;
        }
        switch (code) {
            case MAIN_RECORD: {
                List<Store.Note> list = new ArrayList<>(s.notes(me));
                list.addAll(userRows(me).values());
                list.sort((a, b) -> a.time != b.time ? b.time - a.time : b.update_id - a.update_id);
                Map<String, Object> r = result(0);
                r.put("update_id", listVersion);
                r.put("content", list);
                return r;
            }
            case MAIN_SET_READ: {
                int type = num(q, "note_type");
                Store.Note row = userRows(me).get(type + ":" + num(q, "note_id"));
                if (row != null) {
                    row.no_read_num = num(q, "unread_num");
                    listVersion++;
                } else if (type != NOTE_USER_CHAT && type != NOTE_CIRCLE_CHAT) {
                    s.noteRead(me, type);
                }
                return result(0);
            }
            case MAIN_DELETE: {
                int type = num(q, "note_type");
                if (type == NOTE_USER_CHAT || type == NOTE_CIRCLE_CHAT) {
                    userRows(me).remove(type + ":" + num(q, "note_id"));
                    listVersion++;
                } else {
                    s.noteDelete(me, type);
                }
                return result(0);
            }
            case USER_CHAT_INFO:
                return userChat(me, q, out);
            case CHAT_INFO:
                return groupChat(me, q, out);
            case USER_CHAT_RECORD: {
                int peer = id(str(q, "user_id"));
                Message k = new Message();
                k.from = me;
                k.to = peer;
                List<Object> list = new ArrayList<>();
                int last = num(q, "talk_id");
                for (Message m : page(me, k.key(), num(q, "talk_id"))) {
                    Map<String, Object> r = record(m);
                    r.put("group_id", 0);
                    r.put("undisturbed", 0);
                    list.add(r);
                    last = m.talkId;
                }
                Map<String, Object> r = result(0);
                r.put("user_id", String.valueOf(peer));
                r.put("last_talk_id", last);
                r.put("talk_content", list);
                return r;
            }
            case CHAT_RECORD: {
                int group = num(q, "group_id");
                List<Message> page = page(me, "g:" + group, num(q, "talk_id"));
                List<Object> list = new ArrayList<>();
                for (Message m : page) {
                    Map<String, Object> r = record(m);
                    Store.User u = s.user(m.from);
                    r.put("group_id", group);
                    r.put("name", u == null ? String.valueOf(m.from) : u.nick);
                    r.put("head", s.headUrl(u));
                    list.add(r);
                }
                Map<String, Object> r = result(0);
                r.put("group_id", group);
                r.put("last_talk_id", page.isEmpty() ? num(q, "talk_id") : page.get(page.size() - 1).talkId);
                r.put("next_talk_id", page.isEmpty() ? 0 : page.get(0).talkId);
                r.put("talk_content", list);
                return r;
            }
            case ENTER_GROUP: {
                int group = num(q, "group_id");
                Map<String, Object> r = result(s.circle(group) == null ? 102 : 0);
                s.addCircleMember(group, me);
                r.put("undisturbed", undisturbed.getOrDefault(me + "|g:" + group, 0));
                return r;
            }
            case QUIT_GROUP: {
                int group = num(q, "group_id");
                if (s.circle(group) == null) {
                    return result(102);
                }
                s.removeCircleMember(group, me);
                userRows(me).remove(NOTE_CIRCLE_CHAT + ":" + group);
                listVersion++;
                return result(0);
            }
            case CHAT_CLEAR:
                return clear(me, "g:" + num(q, "group_id"), num(q, "talk_id"));
            case USER_CHAT_CLEAR: {
                Message k = new Message();
                k.from = me;
                k.to = id(str(q, "user_id"));
                return clear(me, k.key(), num(q, "talk_id"));
            }
            case CHAT_UNDISTURBED:
                undisturbed.put(me + "|g:" + num(q, "group_id"), num(q, "undisturbed"));
                return result(0);
            case USER_CHAT_UNDISTURBED:
                undisturbed.put(me + "|u:" + id(str(q, "user_id")), num(q, "undisturbed"));
                return result(0);
            case USER_CHAT_STATE: {
                Map<String, Object> r = result(0);
                r.put("undisturbed", undisturbed.getOrDefault(me + "|u:" + id(str(q, "user_id")), 0));
                return r;
            }
            default:
                return result(110);
        }
    }

    /** One-to-one message: stored, both rows updated, pushed to the peer; refused between non-friends. */
    private static Object userChat(int me, JsonObject q, List<Object[]> out) {
        Store s = Store.get();
        Store.User from = s.user(me), to = s.user(str(q, "user_id"));
        Map<String, Object> r;
        int talkId = s.nextId();
        if (to == null) {
            r = result(105);
        } else if (!s.areFriends(me, to.id) || !q.has("content") || !q.get("content").isJsonObject()) {
            r = result(1);
        } else {
            Message m = store(talkId, 0, me, to.id, q.getAsJsonObject("content"));
            String preview = preview(m.content);
            row(me, NOTE_USER_CHAT, to.id, to.nick, s.headUrl(to), preview, m, false);
            row(to.id, NOTE_USER_CHAT, me, from.nick, s.headUrl(from), preview, m, true);
            push(to.id, R_USER_CHAT, chatData(m, from, undisturbed.getOrDefault(to.id + "|u:" + me, 0)), out);
            r = result(0);
            r.put("append_id", talkId); // a refused message is not stored and has none
        }
        return r;
    }

    /** Circle message: stored, the sender joins the circle's chat, the other members get a row update and a push. */
    private static Object groupChat(int me, JsonObject q, List<Object[]> out) {
        Store s = Store.get();
        Store.Circle circle = s.circle(num(q, "group_id"));
        Map<String, Object> r;
        int talkId = s.nextId();
        if (circle == null) {
            r = result(102);
        } else if (!q.has("msg") || !q.get("msg").isJsonObject()) {
            r = result(110);
        } else {
            s.addCircleMember(circle.id, me);
            Message m = store(talkId, circle.id, me, 0, q.getAsJsonObject("msg"));
            Store.User from = s.user(me);
            String preview = from.nick + ":" + preview(m.content);
            for (int member : s.circleMembers(circle.id)) {
                row(member, NOTE_CIRCLE_CHAT, circle.id, circle.name, s.url(circle.logo), preview, m, member != me);
                if (member != me) {
                    push(member, R_GROUP_CHAT, chatData(m, from,
                            undisturbed.getOrDefault(member + "|g:" + circle.id, 0)), out);
                }
            }
            r = result(0);
            r.put("append_id", talkId); // a refused message is not stored and has none
        }
        return r;
    }

    private static Message store(int talkId, int group, int from, int to, JsonObject content) {
        Message m = new Message();
        m.talkId = talkId;
        m.group = group;
        m.from = from;
        m.to = to;
        m.time = Store.now();
        m.content = content;
        messages.add(m);
        return m;
    }

    private static LinkedHashMap<String, Store.Note> userRows(int user) {
        return rows.computeIfAbsent(user, k -> new LinkedHashMap<>());
    }

    private static void row(int user, int type, int id, String title, String head, String preview, Message m,
                            boolean unread) {
        Store.Note n = userRows(user).computeIfAbsent(type + ":" + id, k -> new Store.Note());
        n.note_type = type;
        n.note_id = id;
        n.title = title;
        n.head_img = head;
        n.content = preview;
        n.time = (int) m.time;
        n.update_id = m.talkId;
        n.no_read_num += unread ? 1 : 0;
        listVersion++;
    }

    private static String preview(JsonObject content) {
        int type = num(content, "type");
        return type == 1 ? "[图片]" : type == 2 ? "[语音]" : str(content, "info");
    }

    private static Map<String, Object> chatData(Message m, Store.User from, int undisturbedFlag) {
        Map<String, Object> d = record(m);
        d.put("group_id", m.group);
        d.put("name", from.nick);
        d.put("head", Store.get().headUrl(from));
        d.put("undisturbed", undisturbedFlag);
        return d;
    }

    private static Map<String, Object> record(Message m) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("talk_id", m.talkId);
        r.put("user_id", String.valueOf(m.from));
        r.put("talk_time", m.time);
        r.put("content", m.content);
        return r;
    }

    private static void push(int user, int code, Object body, List<Object[]> out) {
        Conn c = online.get(user);
        if (c != null) {
            out.add(new Object[]{c, frame(0, code, body)});
        }
    }

    /** Messages of a conversation after talk id "after" and the user's clear mark, ascending; newest page for 0. */
    private static List<Message> page(int me, String key, int after) {
        int from = Math.max(after, cleared.getOrDefault(me + "|" + key, 0));
        List<Message> list = new ArrayList<>();
        for (Message m : messages) {
            if (m.talkId > from && m.key().equals(key)) {
                list.add(m);
            }
        }
        if (list.size() <= PAGE) {
            return list;
        }
        return after == 0 ? list.subList(list.size() - PAGE, list.size()) : list.subList(0, PAGE);
    }

    /** Clears a conversation for the user up to talk id "upTo", or everything so far for 0. */
    private static Object clear(int me, String key, int upTo) {
        int mark = upTo;
        if (mark == 0) {
            for (Message m : messages) {
                if (m.key().equals(key)) {
                    mark = m.talkId;
                }
            }
        }
        cleared.merge(me + "|" + key, mark, Math::max);
        return result(0);
    }
}
