// Stands in for the state of the app's HTTP back end (its database and upload storage), which cannot be had:
// users, sessions, SMS codes, Wi-Fi bindings, circles, topics, friends, messages, uploads and web-form
// submissions. The HTTP replacement (HttpStub) and the chat replacement (ChatStub) share one instance, Store.get().
// Every public method locks the store; code that reads several fields of the objects below should hold the
// lock too: synchronized (store) { ... }.
package stubserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Store {
    public static class User {
        public int id;
        public String phone = "", pass = "", nick = "", head = "", introduce = "", address = "", wifiAccount,
                personalLab = "", email = "";
        public int passState, sex, isBirthday;
        public long birthday, registerTime, loginTime;
        /** third-party bindings: type (1 QQ, 2 WeiXin, 3 WeiBo) -> {main_id, minor_id} */
        public final Map<Integer, String[]> third = new HashMap<>();
    }

    public static class Circle {
        public int id, creator, bindWifiNum, updateId;
        public String name = "", desc = "", logo = "", background = "", address = "";
        public long createTime;
        public double longitude, latitude;
        public final Set<Integer> admins = new LinkedHashSet<>(), collectors = new LinkedHashSet<>(),
                visitors = new LinkedHashSet<>(), binders = new LinkedHashSet<>();
        /** member user id -> last activity (s); newest last */
        public final LinkedHashMap<Integer, Long> members = new LinkedHashMap<>();
    }

    public static class Wifi {
        public String bssid, name = "";
        public int circleId, authUser;
        public long authTime;
    }

    /** An uploaded file; path is relative to the public base URL ("files/NAME"). */
    public static class Media {
        public int id, owner, width, height, second;
        public String path, name, type;
        public long size;
        public File file;
    }

    /** What a topic and a post both are: a user's text with pictures and a voice clip. */
    public static class Body {
        public int id, userId;
        public String text = "", address = "", phoneModel = "";
        public List<Media> imgs = new ArrayList<>();
        public Media audio;
        public long time;
    }

    public static class Topic extends Body {
        public int circleId, updateId;
        public long replayTime;
        /** praiser -> time; newest last */
        public final LinkedHashMap<Integer, Long> praisers = new LinkedHashMap<>();
        public final List<Post> posts = new ArrayList<>();
    }

    public static class Post extends Body {
        public int topicId;
        public final List<Comment> comments = new ArrayList<>();
    }

    public static class Comment {
        public int id, userId, resUserId;
        public String text = "", phoneModel = "";
        public long time;
    }

    /** A system message (note type 2) for user "to", caused by "actor". */
    public static class SystemMsg {
        public int id, to, actor, circleId, topicId, postId;
        public String action = "", returnContent = "", sourContent = "";
        public Media sourImg;
        public long time;
    }

    public static class FriendRequest {
        public int id, from, to;
        public String content = "";
        public long time;
        public boolean accepted;
    }

    /** Something shown under the friend note (type 5) of user "to". */
    public static class FriendEvent {
        public int id, to, actor;
        public String text;
        public long time;
    }

    public static class OfficialMsg {
        public int id;
        public String title = "", content = "", url = "";
        public long time;
    }

    public static class Submission {
        public String kind;
        public int userId;
        public Map<String, String> fields = new LinkedHashMap<>();
        public long time;
    }

    /** A row of a user's message centre, in the JSON shape of the client's MsgModel. */
    public static class Note {
        public int note_type, note_id, no_read_num, time, update_id;
        public String head_img = "", title = "", content = "";
    }

    public interface NoteListener {
        /** Called with the store locked when a note of a user changes: hand it off, do not block. */
        void noteChanged(int userId, Note note);
    }

    public static final int NOTE_OFFICIAL = 1, NOTE_SYSTEM = 2, NOTE_FRIEND = 5;

    private static Store sStore;

    public static synchronized Store get() {
        if (sStore == null) {
            sStore = new Store();
        }
        return sStore;
    }

    public final Map<Integer, User> users = new LinkedHashMap<>();
    public final Map<String, Integer> sessions = new HashMap<>();
    public final Map<String, String[]> codes = new HashMap<>(); // phone -> {code, expiry (s)}
    public final Map<String, Wifi> wifis = new HashMap<>();
    public final Map<Integer, Circle> circles = new LinkedHashMap<>();
    public final Map<Integer, Topic> topics = new LinkedHashMap<>();
    public final Map<Integer, Post> posts = new HashMap<>();
    public final Map<String, Media> media = new HashMap<>(); // file name -> upload
    public final Set<String> friendships = new LinkedHashSet<>(); // "a:b", a < b
    public final List<FriendRequest> requests = new ArrayList<>();
    public final Set<String> friendMsgDeleted = new LinkedHashSet<>(); // "user:request id": deleted from that user's list
    public final List<FriendEvent> friendEvents = new ArrayList<>();
    public final List<SystemMsg> systemMsgs = new ArrayList<>();
    public final List<OfficialMsg> officialMsgs = new ArrayList<>();
    public final List<Submission> submissions = new ArrayList<>();
    /** user -> circle -> time, newest last: footmarks (visited through Wi-Fi) and browsing history */
    public final Map<Integer, LinkedHashMap<Integer, Long>> footmarks = new HashMap<>(), history = new HashMap<>();
    /** "user:noteType" -> last message id read / deleted */
    private final Map<String, Integer> noteRead = new HashMap<>(), noteDeleted = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final File uploadDir;
    private int nextId = 1;
    private NoteListener noteListener;
    /** Public base URL of the HTTP replacement, ending in "/": absolute media URLs start with it. */
    public volatile String baseUrl = "http://127.0.0.1:18080/";

    public Store() {
        try {
            uploadDir = Files.createTempDirectory("wifizone-uploads").toFile();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    public synchronized int nextId() {
        return nextId++;
    }

    public synchronized void setNoteListener(NoteListener listener) {
        noteListener = listener;
    }

    // ---- users and sessions

    public synchronized User user(int id) {
        return users.get(id);
    }

    public synchronized User user(String id) {
        try {
            return users.get(Integer.parseInt(id.trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    public synchronized User userBySsid(String ssid) {
        Integer id = ssid == null ? null : sessions.get(ssid);
        return id == null ? null : users.get(id);
    }

    public synchronized User userByPhone(String phone) {
        for (User u : users.values()) {
            if (!phone.isEmpty() && phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User newUser(String nick) {
        User u = new User();
        u.id = nextId();
        u.nick = nick;
        u.wifiAccount = "wifi" + (100000 + u.id);
        u.registerTime = now();
        users.put(u.id, u);
        return u;
    }

    public synchronized String newSession(User u) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder ssid = new StringBuilder();
        for (byte x : b) {
            ssid.append(String.format("%02x", x));
        }
        sessions.put(ssid.toString(), u.id);
        u.loginTime = now();
        return ssid.toString();
    }

    public static String hash(String pass) {
        try {
            StringBuilder s = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(pass.getBytes(StandardCharsets.UTF_8))) {
                s.append(String.format("%02x", x));
            }
            return s.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The absolute URL of a stored relative path; external URLs pass unchanged. */
    public String url(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) {
            return path == null ? "" : path;
        }
        return baseUrl + path;
    }

    public String headUrl(User u) {
        return u == null ? "" : url(u.head);
    }

    // ---- SMS codes: printed by the server instead of texted

    public synchronized String newCode(String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone, new String[]{code, String.valueOf(now() + 600)});
        System.out.println("SMS code for " + phone + ": " + code);
        return code;
    }

    /** The last code issued for a phone (what the SMS would have said), or null. */
    public synchronized String lastCode(String phone) {
        String[] c = codes.get(phone);
        return c == null ? null : c[0];
    }

    /** 0 when the code is right, 206 when wrong or never issued, 205 when expired. */
    public synchronized int checkCode(String phone, String code) {
        String[] c = codes.get(phone);
        if (c == null || !c[0].equals(code)) {
            return 206;
        }
        return Long.parseLong(c[1]) < now() ? 205 : 0;
    }

    public synchronized void consumeCode(String phone) {
        codes.remove(phone);
    }

    // ---- circles, members, friends

    public synchronized Circle circle(int id) {
        return circles.get(id);
    }

    /** Member ids of a circle, most recently active first. */
    public synchronized List<Integer> circleMembers(int circleId) {
        List<Integer> list = new ArrayList<>();
        Circle c = circles.get(circleId);
        if (c != null) {
            list.addAll(c.members.keySet());
            java.util.Collections.reverse(list);
        }
        return list;
    }

    public synchronized void addCircleMember(int circleId, int userId) {
        Circle c = circles.get(circleId);
        if (c != null) {
            c.members.remove(userId);
            c.members.put(userId, now());
        }
    }

    public synchronized void removeCircleMember(int circleId, int userId) {
        Circle c = circles.get(circleId);
        if (c != null) {
            c.members.remove(userId);
        }
    }

    private static String pair(int a, int b) {
        return Math.min(a, b) + ":" + Math.max(a, b);
    }

    public synchronized boolean areFriends(int a, int b) {
        return friendships.contains(pair(a, b));
    }

    public synchronized void setFriends(int a, int b, boolean friends) {
        if (friends) {
            friendships.add(pair(a, b));
        } else {
            friendships.remove(pair(a, b));
        }
    }

    /** Friend ids of a user, oldest friendship first. */
    public synchronized List<Integer> friends(int userId) {
        List<Integer> list = new ArrayList<>();
        for (String p : friendships) {
            String[] ab = p.split(":");
            int a = Integer.parseInt(ab[0]), b = Integer.parseInt(ab[1]);
            if (a == userId) {
                list.add(b);
            } else if (b == userId) {
                list.add(a);
            }
        }
        return list;
    }

    public synchronized void visit(Map<Integer, LinkedHashMap<Integer, Long>> list, int userId, int circleId) {
        LinkedHashMap<Integer, Long> m = list.computeIfAbsent(userId, k -> new LinkedHashMap<>());
        m.remove(circleId);
        m.put(circleId, now());
    }

    // ---- uploads

    public synchronized Media saveUpload(int owner, String name, String type, byte[] data, int second) throws IOException {
        Media m = new Media();
        m.id = nextId();
        m.owner = owner;
        m.name = m.id + "-" + (name == null ? "file" : name.replaceAll("[^A-Za-z0-9._-]", "_"));
        m.type = type == null ? "application/octet-stream" : type;
        m.size = data.length;
        m.second = second;
        m.file = new File(uploadDir, m.name);
        Files.write(m.file.toPath(), data);
        m.path = "files/" + m.name;
        try {
            java.awt.image.BufferedImage img = javax.imageio.ImageIO.read(m.file);
            if (img != null) {
                m.width = img.getWidth();
                m.height = img.getHeight();
            }
        } catch (IOException | RuntimeException ignored) {
            // not an image
        }
        media.put(m.name, m);
        return m;
    }

    // ---- messages and the message centre

    public synchronized SystemMsg addSystemMsg(int to, int actor, String action) {
        SystemMsg m = new SystemMsg();
        m.id = nextId();
        m.to = to;
        m.actor = actor;
        m.action = action;
        m.time = now();
        systemMsgs.add(m);
        return m;
    }

    public synchronized void addFriendEvent(int to, int actor, String text) {
        FriendEvent e = new FriendEvent();
        e.id = nextId();
        e.to = to;
        e.actor = actor;
        e.text = text;
        e.time = now();
        friendEvents.add(e);
        noteChanged(to, NOTE_FRIEND);
    }

    /** Tells the listener (the chat server) about a changed note. */
    public synchronized void noteChanged(int userId, int type) {
        Note n = note(userId, type);
        if (n != null && noteListener != null) {
            noteListener.noteChanged(userId, n);
        }
    }

    /** The user's notes of types official, system and friend (null-free, newest first). */
    public synchronized List<Note> notes(int userId) {
        List<Note> list = new ArrayList<>();
        for (int type : new int[]{NOTE_OFFICIAL, NOTE_SYSTEM, NOTE_FRIEND}) {
            Note n = note(userId, type);
            if (n != null) {
                list.add(n);
            }
        }
        list.sort((a, b) -> b.time - a.time);
        return list;
    }

    /** A note from the messages of its type, or null when there are none or it was deleted since. */
    public synchronized Note note(int userId, int type) {
        int read = noteRead.getOrDefault(userId + ":" + type, 0);
        int unread = 0, lastId = 0, actor = 0;
        long time = 0;
        String text = "";
        if (type == NOTE_OFFICIAL) {
            for (OfficialMsg m : officialMsgs) {
                lastId = m.id;
                time = m.time;
                text = m.title;
                unread += m.id > read ? 1 : 0;
            }
        } else if (type == NOTE_SYSTEM) {
            for (SystemMsg m : systemMsgs) {
                if (m.to == userId) {
                    lastId = m.id;
                    time = m.time;
                    actor = m.actor;
                    text = m.action;
                    unread += m.id > read ? 1 : 0;
                }
            }
        } else if (type == NOTE_FRIEND) {
            for (FriendEvent e : friendEvents) {
                if (e.to == userId) {
                    lastId = e.id;
                    time = e.time;
                    actor = e.actor;
                    text = e.text;
                    unread += e.id > read ? 1 : 0;
                }
            }
        }
        if (lastId == 0 || noteDeleted.getOrDefault(userId + ":" + type, 0) >= lastId) {
            return null;
        }
        Note n = new Note();
        n.note_type = type;
        n.no_read_num = unread;
        n.time = (int) time;
        n.update_id = lastId;
        n.title = type == NOTE_OFFICIAL ? "官方消息" : type == NOTE_SYSTEM ? "系统消息" : "好友消息";
        User a = users.get(actor);
        n.content = a == null ? text : a.nick + text;
        n.head_img = headUrl(a);
        return n;
    }

    private int lastNoteId(int userId, int type) {
        Note n = note(userId, type);
        return n == null ? noteDeleted.getOrDefault(userId + ":" + type, 0) : n.update_id;
    }

    /** Marks a note read (e.g. by the chat server's "set read"). */
    public synchronized void noteRead(int userId, int type) {
        noteRead.put(userId + ":" + type, lastNoteId(userId, type));
    }

    /** Hides a note until a new message of its type arrives; its messages count as read. */
    public synchronized void noteDelete(int userId, int type) {
        int last = lastNoteId(userId, type);
        noteRead.put(userId + ":" + type, last);
        noteDeleted.put(userId + ":" + type, last);
    }

    public synchronized int unreadCount(int userId) {
        int n = 0;
        for (Note note : notes(userId)) {
            n += note.no_read_num;
        }
        return n;
    }
}
