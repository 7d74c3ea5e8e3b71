// Stands in for the app's HTTP back end, which cannot be had: answers every method the client's WifiSDK calls
// (POST /sclient/?method=NAME, form field "phone" holding JSON, multipart parts img0..img8 / audio0), serves
// the uploaded files back by URL and the five web pages the app opens (agreement, report a topic, report a
// user, opinion, apply admin), keeping their form submissions. All state lives in Store; SMS codes are
// printed ("SMS code for PHONE: NNNN") and readable through Store.lastCode(phone).
// Start: HttpStub.main([port [chatPort]]) on 127.0.0.1 (default ports 18080 and 17001), with the chat server.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class HttpStub {
    private static HttpServer server;
    private static final Gson gson = new Gson();
    private static final Map<Integer, String> ERRORS = new HashMap<>();

    static {
        String[] e = {"100", "请先登录", "101", "没有wifi_bssid", "102", "没有这个圈子", "103", "没有这条信息",
                "105", "没有这个用户", "106", "POST的KEY不是phone", "108", "没有修改的内容",
                "110", "没有这个请求或json格式错误", "113", "不是圈子管理员也不是WIFI认领人", "115", "此WIFI已绑有圈子",
                "116", "没有上传文件", "117", "没有此登陆方式", "118", "第三方OPENID为空", "120", "已绑定其它帐号",
                "121", "主身份ID为空", "122", "仅绑定一个第三方帐号且密码为空，请先设置密码", "123", "不允许自己加自己好友",
                "124", "无对方申请好友信息", "201", "帐号或密码错误", "202", "不是手机号码格式", "203", "该手机已注册",
                "205", "手机验证码时间失效", "206", "手机验证码错误", "207", "圈子名字为空", "210", "密码为空",
                "211", "密码错误", "212", "内容不能为空", "213", "缺少必填信息", "214", "圈子ID为空", "221", "昵称不能为空",
                "224", "该手机还没注册", "301", "输入有非法字符", "401", "此wifi号不可修改", "402", "此wifi号已有"};
        for (int i = 0; i < e.length; i += 2) {
            ERRORS.put(Integer.parseInt(e[i]), e[i + 1]);
        }
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        ChatStub.start(args.length > 1 ? Integer.parseInt(args[1]) : 17001);
        System.out.println("HTTP back end replacement on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Starts the server unless it already runs in this class loader. */
    public static synchronized void start(int port) throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        Store.get().baseUrl = "http://127.0.0.1:" + port + "/";
        server.createContext("/", HttpStub::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** A decoded request: form fields and file parts (name -> {file name, content type, bytes}). */
    static class Form {
        final Map<String, String> fields = new LinkedHashMap<>();
        final Map<String, Object[]> files = new LinkedHashMap<>();
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host != null) {
                Store.get().baseUrl = "http://" + host + "/";
            }
            String path = ex.getRequestURI().getPath();
            if (path.equals("/sclient") || path.equals("/sclient/")) {
                api(ex);
            } else if (path.startsWith("/files/")) {
                file(ex, path.substring(7));
            } else {
                page(ex, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            ex.getResponseBody().write(body);
        }
    }

    private static Form readForm(HttpExchange ex) throws IOException {
        Form form = new Form();
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
                String name = attr(head, "name"), fileName = attr(head, "filename");
                if (name == null) {
                    continue;
                }
                byte[] data = content.getBytes(StandardCharsets.ISO_8859_1);
                if (fileName == null) {
                    form.fields.put(name, new String(data, StandardCharsets.UTF_8));
                } else {
                    String ct = null;
                    for (String line : head.split("\r\n")) {
                        if (line.toLowerCase().startsWith("content-type:")) {
                            ct = line.substring(13).trim();
                        }
                    }
                    form.files.put(name, new Object[]{fileName, ct, data});
                }
            }
        } else {
            for (String kv : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0) {
                    form.fields.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return form;
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- the API

    private static void api(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        String method = "";
        for (String kv : query == null ? new String[0] : query.split("&")) {
            if (kv.startsWith("method=")) {
                method = URLDecoder.decode(kv.substring(7), "UTF-8");
            }
        }
        Form form = readForm(ex);
        Map<String, Object> reply;
        int status = 200;
        String json = form.fields.get("phone");
        JsonObject req = null;
        try {
            req = json == null ? null : new JsonParser().parse(json).getAsJsonObject();
        } catch (RuntimeException e) {
            // answered with 110 below
        }
        if (json == null) {
            reply = err(106);
        } else if (req == null) {
            reply = err(110);
        } else {
            Store store = Store.get();
            synchronized (store) {
                reply = call(store, method, req, form);
            }
            if (method.equals("return_url") && (int) reply.get("error_code") != 0) {
                status = 400;
            }
        }
        send(ex, status, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    static Map<String, Object> err(int code) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("error_code", code);
        r.put("error_desc", code == 0 ? "ok" : ERRORS.getOrDefault(code, "error " + code));
        return r;
    }

    static Map<String, Object> err(int code, String desc) {
        Map<String, Object> r = err(code);
        r.put("error_desc", desc);
        return r;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject o, String key) {
        try {
            return (int) Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static String phone86(String phone) {
        return phone.matches("\\d{11}") ? "86" + phone : phone;
    }

    private static final java.util.Set<String> METHODS = new java.util.HashSet<>(Arrays.asList("get_personal_info",
            "mod_personal_message", "mod_personal_pass", "the_third_binding", "check_wifi_circle", "create_circle",
            "connect_circle", "circle_info0", "circle_info_list", "circle_collection", "search_sort_value",
            "select_topic_id", "select_topic_info", "my_topic_id", "my_topic_info", "publish_topic", "get_topic_praise",
            "topic_praise", "select_post", "publish_post", "select_comment", "delete_post", "get_honor_circle", "get_user_honor",
            "history_circle", "get_friends", "request_friend", "accept_friend", "delete_friend", "delete_friend_message",
            "get_system_message", "get_friend_message", "get_official_message", "delete_main_message", "get_chat_members", "return_url"));

    private static Map<String, Object> call(Store s, String method, JsonObject q, Form form) throws IOException {
        switch (method) {
            case "all_login":
                return allLogin(s, q);
            case "get_phone_code":
                if (!str(q, "phone").matches("86\\d{11}")) {
                    return err(202);
                }
                s.newCode(str(q, "phone"));
                return err(0);
            case "check_register_message":
                return register(s, q, form);
            case "forget_pass":
                return forgetPass(s, q);
            default:
        }
        if (!METHODS.contains(method)) {
            return err(110);
        }
        Store.User me = s.userBySsid(str(q, "ssid"));
        if (me == null) {
            return err(100);
        }
        switch (method) {
            case "get_personal_info": {
                Store.User u = s.user(num(q, "user_id"));
                return u == null ? err(105) : userJson(s, u, me);
            }
            case "mod_personal_message":
                return modMessage(s, me, q, form);
            case "mod_personal_pass":
                if (str(q, "update_pass").isEmpty() || me.passState == 1 && str(q, "pass").isEmpty()) {
                    return err(210);
                }
                if (me.passState == 1 && !Store.hash(str(q, "pass")).equals(me.pass)) {
                    return err(211);
                }
                me.pass = Store.hash(str(q, "update_pass"));
                me.passState = 1;
                return err(0);
            case "the_third_binding":
                return binding(s, me, q);
            case "check_wifi_circle":
                return checkWifi(s, me, q);
            case "create_circle":
                return createCircle(s, me, q, form);
            case "connect_circle":
                return connectCircle(s, me, q);
            case "circle_info0": {
                if (num(q, "circle_id") == 0) {
                    return err(214);
                }
                Store.Circle c = s.circle(num(q, "circle_id"));
                if (c == null) {
                    return err(102);
                }
                s.visit(s.history, me.id, c.id);
                return with(err(0), circleJson(s, c, me, 0));
            }
            case "circle_info_list": {
                List<Object> list = new ArrayList<>();
                for (JsonElement id : arr(q, "circle_id_list")) {
                    Store.Circle c = s.circle(id.getAsInt());
                    if (c != null) {
                        list.add(circleJson(s, c, me, 0));
                    }
                }
                return with(err(0), "circle_list", list);
            }
            case "circle_collection": {
                Store.Circle c = s.circle(num(q, "circle_id"));
                if (c == null) {
                    return err(102);
                }
                if (c.collectors.remove(me.id)) {
                    return err(1, "取消收藏");
                }
                c.collectors.add(me.id);
                s.addCircleMember(c.id, me.id);
                return err(0);
            }
            case "search_sort_value":
                return searchSort(s, q);
            case "history_circle":
                return historyCircle(s, me, q);
            case "get_honor_circle":
                return honorCircle(s, me, q);
            case "get_user_honor":
                return userHonor(s, q);
            case "get_chat_members":
                return chatMembers(s, q);
            case "select_topic_id":
                return topicIds(s, q);
            case "select_topic_info":
            case "my_topic_info": {
                List<Object> list = new ArrayList<>();
                for (JsonElement e : arr(q, method.equals("my_topic_info") ? "topic_set" : "topic_id")) {
                    Store.Topic t = s.topics.get(e.isJsonObject() ? num(e.getAsJsonObject(), "topic_id") : e.getAsInt());
                    if (t != null) {
                        list.add(topicJson(s, t, me));
                    }
                }
                return with(err(0), "content", list);
            }
            case "my_topic_id":
                return myTopicIds(s, q);
            case "publish_topic":
                return publishTopic(s, me, q, form);
            case "get_topic_praise":
                return praiseList(s, q);
            case "topic_praise":
                return praise(s, me, q);
            case "select_post":
                return posts(s, me, q);
            case "publish_post":
                return publishPost(s, me, q, form);
            case "select_comment":
                return comments(s, q);
            case "delete_post": {
                Store.Post p = s.posts.get(num(q, "post_id"));
                Store.Topic t = s.topics.get(num(q, "topic_id"));
                if (p == null || t == null || p.topicId != t.id) {
                    return err(103);
                }
                if (p.userId != me.id) {
                    return err(107);
                }
                t.posts.remove(p);
                s.posts.remove(p.id);
                t.updateId++;
                return err(0);
            }
            case "get_friends":
                return friends(s, me);
            case "request_friend":
                return requestFriend(s, me, q);
            case "accept_friend":
                return acceptFriend(s, me, q);
            case "delete_friend": {
                Store.User u = s.user(num(q, "user_id"));
                if (u == null) {
                    return err(105);
                }
                if (!s.areFriends(me.id, u.id)) {
                    return err(103);
                }
                s.setFriends(me.id, u.id, false);
                return err(0);
            }
            case "get_friend_message":
                return friendMessages(s, me);
            case "delete_friend_message": { // the requests between me and user_id leave my list
                int n = 0;
                for (Store.FriendRequest r : s.requests) {
                    if (r.from == me.id && r.to == num(q, "user_id") || r.to == me.id && r.from == num(q, "user_id")) {
                        n += s.friendMsgDeleted.add(me.id + ":" + r.id) ? 1 : 0;
                    }
                }
                return err(n == 0 ? 103 : 0);
            }
            case "get_system_message":
                return systemMessages(s, me);
            case "get_official_message":
                return officialMessages(s);
            case "delete_main_message": {
                int type = num(q, "note_type");
                if (type != Store.NOTE_OFFICIAL && type != Store.NOTE_SYSTEM && type != Store.NOTE_FRIEND) {
                    return err(103);
                }
                s.noteDelete(me.id, type);
                return err(0);
            }
            case "return_url":
                return returnUrl(s, me, q, form);
            default:
                return err(110);
        }
    }

    private static Map<String, Object> with(Map<String, Object> r, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            r.put((String) kv[i], kv[i + 1]);
        }
        return r;
    }

    private static Map<String, Object> with(Map<String, Object> r, Map<String, Object> more) {
        more.putAll(r);
        return more;
    }

    // ---------------------------------------------------------------- account

    private static Map<String, Object> allLogin(Store s, JsonObject q) {
        Store.User u = null;
        String ssid;
        switch (num(q, "login_mode")) {
            case 1: {
                String name = str(q, "login_name");
                for (Store.User x : s.users.values()) {
                    if (!name.isEmpty() && (name.equals(x.phone) || name.equals(x.wifiAccount))) {
                        u = x;
                    }
                }
                if (str(q, "pass").isEmpty()) {
                    return err(210);
                }
                if (u == null || u.passState == 0 || !Store.hash(str(q, "pass")).equals(u.pass)) {
                    return err(201);
                }
                ssid = s.newSession(u);
                break;
            }
            case 2: {
                int type = num(q, "login_type");
                String main = str(q, "main_id"), minor = str(q, "minor_id");
                if (type < 1 || type > 3) {
                    return err(117);
                }
                if (main.isEmpty()) {
                    return err(121);
                }
                if (minor.isEmpty()) {
                    return err(118);
                }
                for (Store.User x : s.users.values()) {
                    String[] ids = x.third.get(type);
                    if (ids != null && (ids[0].equals(main) || ids[1].equals(minor))) {
                        u = x;
                    }
                }
                if (u == null) {
                    u = s.newUser(str(q, "nick_name"));
                    u.head = str(q, "head_img");
                    u.sex = num(q, "sex");
                    u.third.put(type, new String[]{main, minor});
                }
                ssid = s.newSession(u);
                break;
            }
            case 3:
                ssid = str(q, "login_name");
                u = s.userBySsid(ssid);
                if (u == null || u.id != num(q, "user_id")) {
                    return err(100);
                }
                break;
            default:
                return err(117);
        }
        Map<String, Object> r = userJson(s, u, u);
        r.put("ssid", ssid);
        return r;
    }

    private static Map<String, Object> userJson(Store s, Store.User u, Store.User viewer) {
        int topics = 0, collected = 0, admin = 0, wifi = 0;
        for (Store.Topic t : s.topics.values()) {
            topics += t.userId == u.id ? 1 : 0;
        }
        for (Store.Circle c : s.circles.values()) {
            collected += c.collectors.contains(u.id) ? 1 : 0;
            admin += c.admins.contains(u.id) ? 1 : 0;
        }
        for (Store.Wifi w : s.wifis.values()) {
            wifi += w.circleId != 0 && w.authUser == u.id ? 1 : 0;
        }
        int honors = 0;
        for (int h : new int[]{1, 2, 5}) {
            honors += honorCircles(s, u, h).isEmpty() ? 0 : 1;
        }
        Map<String, Object> r = err(0);
        return with(r, "user_id", String.valueOf(u.id), "wifi_account", u.wifiAccount, "nick_name", u.nick,
                "head_img", s.headUrl(u), "introduce", u.introduce, "sex", u.sex, "address", u.address,
                "phone", u.phone, "email", u.email, "pass_state", u.passState, "qq_state", u.third.containsKey(1) ? 1 : 0,
                "weixin_state", u.third.containsKey(2) ? 1 : 0, "weibo_state", u.third.containsKey(3) ? 1 : 0,
                "is_birthday", u.isBirthday, "birthday", u.birthday, "register_time", u.registerTime,
                "login_time", u.loginTime, "state", 0, "personal_lab", u.personalLab, "publish_topic_num", topics,
                "collection_num", collected, "circle_collection_num", collected, "admin_circle_num", admin,
                "my_wifi_num", wifi, "honor_num", honors,
                "recently_circle_num", s.history.getOrDefault(u.id, new LinkedHashMap<>()).size(),
                "my_message_num", viewer == u ? s.unreadCount(u.id) : 0,
                "is_friend", viewer != u && s.areFriends(u.id, viewer.id) ? 1 : 0);
    }

    private static Map<String, Object> register(Store s, JsonObject q, Form form) throws IOException {
        String phone = str(q, "phone");
        if (!phone.matches("86\\d{11}")) {
            return err(202);
        }
        if (s.userByPhone(phone) != null) {
            return err(203);
        }
        if (str(q, "nick_name").trim().isEmpty()) {
            return err(221);
        }
        if (str(q, "pass").isEmpty()) {
            return err(210);
        }
        int code = s.checkCode(phone, str(q, "phone_code"));
        if (code != 0) {
            return err(code);
        }
        s.consumeCode(phone);
        Store.User u = s.newUser(str(q, "nick_name").trim());
        u.phone = phone;
        u.pass = Store.hash(str(q, "pass"));
        u.passState = 1;
        Store.Media head = upload(s, u, form, "img0", 0);
        u.head = head == null ? "" : head.path;
        return err(0);
    }

    private static Map<String, Object> forgetPass(Store s, JsonObject q) {
        Store.User me = s.userBySsid(str(q, "ssid"));
        String phone = str(q, "phone").isEmpty() && me != null ? me.phone : phone86(str(q, "phone"));
        if (!phone.matches("86\\d{11}")) {
            return err(202);
        }
        Store.User u = s.userByPhone(phone);
        if (u == null) {
            return err(224);
        }
        int code = s.checkCode(phone, str(q, "phone_code"));
        if (code != 0 || str(q, "act").equals("check")) {
            return err(code);
        }
        if (str(q, "newpass").isEmpty()) {
            return err(210);
        }
        s.consumeCode(phone);
        u.pass = Store.hash(str(q, "newpass"));
        u.passState = 1;
        return err(0);
    }

    private static Map<String, Object> modMessage(Store s, Store.User me, JsonObject q, Form form) throws IOException {
        boolean changed = false;
        if (q.has("wifi_account")) {
            String account = str(q, "wifi_account");
            if (!me.wifiAccount.startsWith("wifi")) {
                return err(401);
            }
            if (account.startsWith("wifi") || account.matches("\\d*")) {
                return err(301);
            }
            for (Store.User x : s.users.values()) {
                if (x != me && account.equals(x.wifiAccount)) {
                    return err(402);
                }
            }
            me.wifiAccount = account;
            changed = true;
        }
        if (q.has("nick_name")) {
            if (str(q, "nick_name").trim().isEmpty()) {
                return err(221);
            }
            me.nick = str(q, "nick_name").trim();
            changed = true;
        }
        if (q.has("sex") && (num(q, "sex") == 1 || num(q, "sex") == 2)) {
            me.sex = num(q, "sex");
            changed = true;
        }
        for (String key : new String[]{"introduce", "address", "personal_lab"}) {
            if (q.has(key)) {
                String v = str(q, key);
                if (key.equals("introduce")) {
                    me.introduce = v;
                } else if (key.equals("address")) {
                    me.address = v;
                } else {
                    me.personalLab = v;
                }
                changed = true;
            }
        }
        if (num(q, "is_birthday") == 1) {
            me.isBirthday = 1;
            me.birthday = q.get("birthday") == null ? 0 : q.get("birthday").getAsLong();
            changed = true;
        }
        if (form.files.containsKey("img0")) {
            me.head = upload(s, me, form, "img0", 0).path;
            changed = true;
        }
        return changed ? with(err(0), "head_img", s.headUrl(me)) : err(108);
    }

    private static Map<String, Object> binding(Store s, Store.User me, JsonObject q) {
        int action = num(q, "action"), type = num(q, "type");
        if (action != 1 && action != 2 || type < 1 || type > 4) {
            return err(117);
        }
        int methods = (me.passState == 1 ? 1 : 0) + (me.phone.isEmpty() ? 0 : 1) + me.third.size();
        if (action == 2) {
            boolean bound = type == 4 ? !me.phone.isEmpty() : me.third.containsKey(type);
            if (!bound) {
                return err(103);
            }
            if (methods <= 1) {
                return err(122);
            }
            if (type == 4) {
                me.phone = "";
            } else {
                me.third.remove(type);
            }
            return err(0);
        }
        if (type == 4) {
            String phone = str(q, "phone");
            if (!phone.matches("86\\d{11}")) {
                return err(202);
            }
            Store.User other = s.userByPhone(phone);
            if (other != null && other != me) {
                return err(120);
            }
            int code = s.checkCode(phone, str(q, "phone_code"));
            if (code != 0) {
                return err(code);
            }
            s.consumeCode(phone);
            me.phone = phone;
            return err(0);
        }
        String main = str(q, "mainid"), minor = str(q, "minorid");
        if (main.isEmpty()) {
            return err(121);
        }
        if (minor.isEmpty()) {
            return err(118);
        }
        for (Store.User x : s.users.values()) {
            String[] ids = x.third.get(type);
            if (x != me && ids != null && (ids[0].equals(main) || ids[1].equals(minor))) {
                return err(120);
            }
        }
        me.third.put(type, new String[]{main, minor});
        return err(0);
    }

    // ---------------------------------------------------------------- Wi-Fi and circles

    private static String bssid(JsonObject q) {
        return str(q, "wifi_bssid").trim().toLowerCase();
    }

    private static void footmark(Store s, Store.User u, Store.Circle c) {
        s.visit(s.footmarks, u.id, c.id);
        c.visitors.add(u.id);
        s.addCircleMember(c.id, u.id);
    }

    private static Map<String, Object> checkWifi(Store s, Store.User me, JsonObject q) {
        String bssid = bssid(q);
        if (bssid.isEmpty()) {
            return err(101);
        }
        Store.Wifi w = s.wifis.computeIfAbsent(bssid, k -> {
            Store.Wifi x = new Store.Wifi();
            x.bssid = k;
            return x;
        });
        w.name = str(q, "wifi_name").replaceAll("^\"|\"$", "");
        Store.Circle c = s.circle(w.circleId);
        if (c != null) {
            footmark(s, me, c);
        }
        return with(err(0), "circle_id", c == null ? 0 : c.id, "auth_user_id", w.authUser, "auth_time", w.authTime);
    }

    private static Map<String, Object> createCircle(Store s, Store.User me, JsonObject q, Form form) throws IOException {
        String bssid = bssid(q);
        if (bssid.isEmpty()) {
            return err(101);
        }
        if (str(q, "circle_name").trim().isEmpty()) {
            return err(207);
        }
        Store.Wifi w = s.wifis.get(bssid);
        if (w != null && s.circle(w.circleId) != null) {
            return err(115);
        }
        Store.Circle c = new Store.Circle();
        c.id = s.nextId();
        c.name = str(q, "circle_name").trim();
        c.desc = str(q, "circle_desc");
        if (num(q, "is_place") == 1) {
            c.address = str(q, "address");
            c.latitude = Double.parseDouble(str(q, "latitude"));
            c.longitude = Double.parseDouble(str(q, "longitude"));
        }
        c.creator = me.id;
        c.admins.add(me.id);
        c.createTime = Store.now();
        Store.Media logo = upload(s, me, form, "img0", 0), bg = upload(s, me, form, "img1", 0);
        c.logo = logo == null ? "" : logo.path;
        c.background = bg == null ? "" : bg.path;
        s.circles.put(c.id, c);
        bind(s, me, c, bssid, str(q, "wifi_name"));
        return with(err(0), circleJson(s, c, me, 0));
    }

    private static void bind(Store s, Store.User me, Store.Circle c, String bssid, String name) {
        Store.Wifi w = s.wifis.computeIfAbsent(bssid, k -> new Store.Wifi());
        w.bssid = bssid;
        if (!name.isEmpty()) {
            w.name = name.replaceAll("^\"|\"$", "");
        }
        w.circleId = c.id;
        w.authUser = me.id;
        w.authTime = Store.now();
        c.bindWifiNum++;
        c.updateId++;
        footmark(s, me, c);
    }

    private static Map<String, Object> connectCircle(Store s, Store.User me, JsonObject q) {
        String bssid = bssid(q);
        if (bssid.isEmpty()) {
            return err(101);
        }
        Store.Circle c = s.circle(num(q, "circle_id"));
        if (c == null) {
            return err(102);
        }
        if (!c.admins.contains(me.id) && !c.binders.contains(me.id)) {
            return err(113);
        }
        Store.Wifi w = s.wifis.get(bssid);
        if (w != null && s.circle(w.circleId) != null) {
            return err(115);
        }
        c.binders.add(me.id);
        bind(s, me, c, bssid, "");
        return err(0);
    }

    private static Map<String, Object> circleJson(Store s, Store.Circle c, Store.User viewer, long time) {
        int topics = 0;
        long lastTime = 0;
        String lastInfo = "";
        for (Store.Topic t : s.topics.values()) {
            if (t.circleId == c.id) {
                topics++;
                lastTime = t.time;
                lastInfo = t.text;
            }
        }
        Map<String, Object> r = new LinkedHashMap<>();
        return with(r, "circle_id", c.id, "circle_name", c.name, "circle_desc", c.desc, "create_time", c.createTime,
                "create_account_id", c.creator, "logo_url", s.url(c.logo), "background_url", s.url(c.background),
                "circle_type", "", "base_version_id", "", "is_place", c.latitude != 0 || c.longitude != 0 ? 1 : 0,
                "longitude", c.longitude, "latitude", c.latitude, "address", c.address, "topic_num", topics,
                "post_num", topics, "last_info", lastInfo, "last_time", lastTime, "update_id", c.updateId,
                "time", time, "enter_num", c.visitors.size(), "collection_num", c.collectors.size(),
                "is_collection", c.collectors.contains(viewer.id) ? "1" : "0", "member_num", c.members.size(),
                "authority", c.creator == viewer.id ? 1 : c.admins.contains(viewer.id) ? 2 : 0,
                "honor_time", 0, "bind_wifi_num", c.bindWifiNum);
    }

    private static Map<String, Object> searchSort(Store s, JsonObject q) {
        JsonArray r = arr(q, "long_lat_range");
        if (r.size() < 4) {
            return err(213);
        }
        double lng1 = Math.min(r.get(0).getAsDouble(), r.get(2).getAsDouble());
        double lng2 = Math.max(r.get(0).getAsDouble(), r.get(2).getAsDouble());
        double lat1 = Math.min(r.get(1).getAsDouble(), r.get(3).getAsDouble());
        double lat2 = Math.max(r.get(1).getAsDouble(), r.get(3).getAsDouble());
        List<Store.Circle> found = new ArrayList<>();
        for (Store.Circle c : s.circles.values()) {
            if ((c.longitude != 0 || c.latitude != 0) && c.longitude >= lng1 && c.longitude <= lng2
                    && c.latitude >= lat1 && c.latitude <= lat2) {
                found.add(c);
            }
        }
        found.sort((a, b) -> b.visitors.size() - a.visitors.size());
        List<Object> list = new ArrayList<>();
        for (Store.Circle c : found.subList(0, Math.min(50, found.size()))) {
            list.add(with(new LinkedHashMap<>(), "_id", c.id, "sort_value", (long) c.visitors.size(),
                    "long_lat", Arrays.asList(c.longitude, c.latitude)));
        }
        return with(err(0), "circle_list", list);
    }

    private static Map<String, Object> historyCircle(Store s, Store.User me, JsonObject q) {
        int type = num(q, "view_type");
        if (type != 1 && type != 2) {
            return err(110);
        }
        Store.User u = num(q, "user_id") == 0 ? me : s.user(num(q, "user_id"));
        if (u == null) {
            return err(105);
        }
        List<Map.Entry<Integer, Long>> visits = new ArrayList<>((type == 1 ? s.footmarks : s.history)
                .getOrDefault(u.id, new LinkedHashMap<>()).entrySet());
        Collections.reverse(visits);
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Integer, Long> v : visits.subList(0, Math.min(100, visits.size()))) {
            list.add(circleJson(s, s.circle(v.getKey()), me, v.getValue()));
        }
        return with(err(0), "circle_list", list, "is_end", 1, "user_time", Store.now(), "last_update_id", 0);
    }

    private static final String[] HONOR_NAMES = {"", "圈主", "小董事", "", "", "关注"};

    /** Circles of a user by honor: 1 created, 2 administered or bound to a Wi-Fi, 5 collected; newest first. */
    private static List<Store.Circle> honorCircles(Store s, Store.User u, int honor) {
        List<Store.Circle> list = new ArrayList<>();
        for (Store.Circle c : s.circles.values()) {
            if (honor == 1 && c.creator == u.id
                    || honor == 2 && c.creator != u.id && (c.admins.contains(u.id) || c.binders.contains(u.id))
                    || honor == 5 && c.collectors.contains(u.id)) {
                list.add(0, c);
            }
        }
        return list;
    }

    private static Map<String, Object> honorCircle(Store s, Store.User me, JsonObject q) {
        Store.User u = s.user(num(q, "user_id"));
        if (u == null) {
            return err(105);
        }
        List<Object> set = new ArrayList<>();
        for (JsonElement e : arr(q, "honor_set")) {
            int honor = num(e.getAsJsonObject(), "honor_id");
            List<Object> member = new ArrayList<>();
            for (Store.Circle c : honorCircles(s, u, honor)) {
                member.add(circleJson(s, c, me, 0));
            }
            if (!member.isEmpty()) {
                set.add(with(new LinkedHashMap<>(), "honor_id", honor, "circle_num", member.size(),
                        "honor_update_id", 0, "is_end", 1, "member", member));
            }
        }
        Map<String, Object> r = err(0);
        return set.isEmpty() ? r : with(r, "honor_set", set);
    }

    private static Map<String, Object> userHonor(Store s, JsonObject q) {
        Store.User u = s.user(num(q, "user_id"));
        if (u == null) {
            return err(105);
        }
        List<Object> set = new ArrayList<>();
        for (int honor : new int[]{1, 2, 5}) {
            int n = honorCircles(s, u, honor).size();
            if (n > 0) {
                set.add(with(new LinkedHashMap<>(), "honor_name", HONOR_NAMES[honor], "honor_id", honor,
                        "circle_num", n, "last_update_id", 0));
            }
        }
        return with(err(0), "honor_set", set, "is_update", 1, "is_end", 1, "last_update_id", 0);
    }

    private static Map<String, Object> chatMembers(Store s, JsonObject q) {
        Store.Circle c = s.circle(num(q, "group_id"));
        if (c == null) {
            return err(102);
        }
        List<Integer> ids = s.circleMembers(c.id);
        int max = num(q, "max_num") > 0 ? Math.min(num(q, "max_num"), ids.size()) : ids.size();
        List<Object> list = new ArrayList<>();
        for (int id : ids.subList(0, max)) {
            Store.User u = s.user(id);
            list.add(with(new LinkedHashMap<>(), "user_id", String.valueOf(id), "nick_name", u.nick, "head_img", s.headUrl(u)));
        }
        return with(err(0), "member_num", ids.size(), "member", list, "is_end", max == ids.size() ? 1 : 0);
    }

    // ---------------------------------------------------------------- topics, posts, comments, praise

    private static final int TOPIC_PAGE = 50;

    private static Map<String, Object> topicIds(Store s, JsonObject q) {
        Store.Circle c = s.circle(num(q, "circle_id"));
        if (c == null) {
            return err(102);
        }
        int cursor = num(q, "topic_version_id");
        List<Store.Topic> older = new ArrayList<>();
        for (Store.Topic t : s.topics.values()) {
            if (t.circleId == c.id && (cursor == 0 || t.id < cursor)) {
                older.add(0, t);
            }
        }
        List<Object> list = new ArrayList<>();
        int last = cursor;
        for (Store.Topic t : older.subList(0, Math.min(TOPIC_PAGE, older.size()))) {
            list.add(with(new LinkedHashMap<>(), "topic_id", t.id, "circle_id", t.circleId));
            last = t.id;
        }
        return with(err(0), "is_end", older.size() <= TOPIC_PAGE, "topic_update_id", last, "content", list);
    }

    private static Map<String, Object> myTopicIds(Store s, JsonObject q) {
        Store.User u = s.user(num(q, "user_id"));
        if (u == null) {
            return err(105);
        }
        List<Object> list = new ArrayList<>();
        int last = 0;
        for (Store.Topic t : s.topics.values()) {
            if (t.userId == u.id) {
                list.add(0, with(new LinkedHashMap<>(), "topic_id", t.id, "circle_id", t.circleId));
                last = last == 0 ? t.id : last;
            }
        }
        return with(err(0), "is_end", 1, "topic_update_id", last, "content", list);
    }

    private static Map<String, Object> contentJson(Store s, Store.Body b) {
        Map<String, Object> r = with(new LinkedHashMap<>(), "text", b.text);
        if (!b.imgs.isEmpty()) {
            List<Object> list = new ArrayList<>();
            for (Store.Media m : b.imgs) {
                list.add(imgJson(s, m));
            }
            r.put("img", list);
        }
        if (b.audio != null) {
            r.put("audio", Collections.singletonList(with(new LinkedHashMap<>(), "url", s.url(b.audio.path), "second", b.audio.second)));
        }
        return r;
    }

    private static Map<String, Object> imgJson(Store s, Store.Media m) {
        return with(new LinkedHashMap<>(), "origin_url", s.url(m.path), "thumb_url", s.url(m.path),
                "origin_width", m.width, "origin_height", m.height);
    }

    private static Map<String, Object> topicJson(Store s, Store.Topic t, Store.User viewer) {
        Store.User a = s.user(t.userId);
        return with(err(0), "topic_id", t.id, "user_id", t.userId, "circle_id", t.circleId, "praise", t.praisers.size(),
                "is_praise", t.praisers.containsKey(viewer.id) ? 1 : 0, "address", t.address,
                "all_comments_num", t.posts.size(), "head_img", s.headUrl(a), "nick_name", a == null ? "" : a.nick,
                "phone_model", t.phoneModel, "publish_time", t.time, "replay_time", t.replayTime, "update_id", t.updateId,
                "topic_content", contentJson(s, t));
    }

    /** Stores the file part "key" of the request, or returns null when there is none. */
    private static Store.Media upload(Store s, Store.User u, Form form, String key, int second) throws IOException {
        Object[] f = form.files.get(key);
        return f == null ? null : s.saveUpload(u.id, (String) f[0], (String) f[1], (byte[]) f[2], second);
    }

    /** Fills a new topic or post from the request: its id, author, text, phone model, pictures and voice clip. */
    private static <B extends Store.Body> B body(B b, Store s, Store.User me, JsonObject q, Form form) throws IOException {
        b.id = s.nextId();
        b.userId = me.id;
        b.text = str(q, "content");
        b.phoneModel = str(q, "phone_model");
        b.imgs = pictures(s, me, form);
        b.audio = upload(s, me, form, "audio0", num(q, "second"));
        return b;
    }

    /** The request's pictures (img0..img8). */
    private static List<Store.Media> pictures(Store s, Store.User u, Form form) throws IOException {
        List<Store.Media> list = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            Store.Media m = upload(s, u, form, "img" + i, 0);
            if (m != null) {
                list.add(m);
            }
        }
        return list;
    }

    private static Map<String, Object> publishTopic(Store s, Store.User me, JsonObject q, Form form) throws IOException {
        Store.Circle c = s.circle(num(q, "circle_id"));
        if (c == null) {
            return err(102);
        }
        if (str(q, "content").trim().isEmpty() && form.files.isEmpty()) {
            return err(212);
        }
        Store.Topic t = body(new Store.Topic(), s, me, q, form);
        t.circleId = c.id;
        t.address = num(q, "is_place") == 1 ? str(q, "address") : "";
        t.time = t.replayTime = Store.now();
        s.topics.put(t.id, t);
        c.updateId++;
        s.addCircleMember(c.id, me.id);
        return topicJson(s, t, me);
    }

    private static Map<String, Object> praiseList(Store s, JsonObject q) {
        Store.Topic t = s.topics.get(num(q, "topic_id"));
        if (t == null) {
            return err(103);
        }
        if (t.praisers.isEmpty()) {
            return err(1, "没有数据");
        }
        List<Object> list = new ArrayList<>();
        for (int id : t.praisers.keySet()) {
            list.add(0, with(new LinkedHashMap<>(), "user_id", id, "head_img", s.headUrl(s.user(id))));
        }
        return with(err(0), "praise_list", list, "is_end", 1, "praise_update_id", t.updateId);
    }

    private static Map<String, Object> praise(Store s, Store.User me, JsonObject q) {
        Store.Topic t = s.topics.get(num(q, "topic_id"));
        if (t == null) {
            return err(103);
        }
        t.updateId++;
        Map<String, Object> r;
        if (t.praisers.remove(me.id) != null) {
            r = err(1, "取消点赞");
        } else {
            t.praisers.put(me.id, Store.now());
            if (t.userId != me.id) {
                Store.SystemMsg m = systemMsg(s, t, me, "赞了你的话题");
                s.noteChanged(m.to, Store.NOTE_SYSTEM);
            }
            r = err(0);
        }
        return with(r, "praise_num", t.praisers.size(), "update_id", t.updateId, "topic_user_id", t.userId,
                "topic_content", contentJson(s, t),
                "user_time", Store.now(), "php_used_time", 0.0);
    }

    private static Store.SystemMsg systemMsg(Store s, Store.Topic t, Store.User actor, String action) {
        Store.SystemMsg m = s.addSystemMsg(t.userId, actor.id, action);
        m.circleId = t.circleId;
        m.topicId = t.id;
        m.sourContent = t.text;
        m.sourImg = t.imgs.isEmpty() ? null : t.imgs.get(0);
        return m;
    }

    private static Map<String, Object> postJson(Store s, Store.Post p) {
        Store.User a = s.user(p.userId);
        List<Object> comments = new ArrayList<>();
        for (Store.Comment c : p.comments.subList(0, Math.min(2, p.comments.size()))) {
            comments.add(commentJson(s, c));
        }
        Map<String, Object> r = with(new LinkedHashMap<>(), "post_id", p.id, "user_id", p.userId,
                "nick_name", a == null ? "" : a.nick, "head_img", s.headUrl(a), "publish_time", p.time,
                "address", p.address, "phone_model", p.phoneModel, "post_comments_num", p.comments.size(),
                "post_content", contentJson(s, p));
        return comments.isEmpty() ? r : with(r, "comment", comments);
    }

    private static Map<String, Object> commentJson(Store s, Store.Comment c) {
        Store.User a = s.user(c.userId), res = s.user(c.resUserId);
        return with(new LinkedHashMap<>(), "comment_id", c.id, "user_id", c.userId, "nick_name", a == null ? "" : a.nick,
                "head_img", s.headUrl(a), "publish_time", c.time, "phone_model", c.phoneModel,
                "res_user_id", c.resUserId, "res_nick_name", res == null ? "" : res.nick, "res_head_img", s.headUrl(res),
                "comment_content", with(new LinkedHashMap<>(), "text", c.text));
    }

    private static final int POST_PAGE = 20;

    private static Map<String, Object> posts(Store s, Store.User me, JsonObject q) {
        Store.Topic t = s.topics.get(num(q, "topic_id"));
        if (t == null) {
            return err(103);
        }
        int cursor = num(q, "post_id");
        List<Store.Post> later = new ArrayList<>();
        for (Store.Post p : t.posts) {
            if (p.id > cursor) {
                later.add(p);
            }
        }
        if (later.isEmpty()) {
            return err(1, "没有数据");
        }
        List<Object> list = new ArrayList<>();
        int last = cursor;
        for (Store.Post p : later.subList(0, Math.min(POST_PAGE, later.size()))) {
            list.add(postJson(s, p));
            last = p.id;
        }
        return with(err(0), "content", list, "is_end", later.size() <= POST_PAGE ? 1 : 0, "update_id", last,
                "circle_id", t.circleId, "topic_id", t.id, "all_comments_num", t.posts.size(), "user_time", Store.now());
    }

    private static Map<String, Object> publishPost(Store s, Store.User me, JsonObject q, Form form) throws IOException {
        if (s.circle(num(q, "circle_id")) == null) {
            return err(102);
        }
        Store.Topic t = s.topics.get(num(q, "topic_id"));
        if (t == null) {
            return err(103);
        }
        if (str(q, "content").trim().isEmpty() && form.files.isEmpty()) {
            return err(212);
        }
        Store.Post p = body(new Store.Post(), s, me, q, form);
        p.topicId = t.id;
        p.time = t.replayTime = Store.now();
        t.posts.add(p);
        t.updateId++;
        s.posts.put(p.id, p);
        if (t.userId != me.id) {
            Store.SystemMsg m = systemMsg(s, t, me, "回复了你的话题");
            m.postId = p.id;
            m.returnContent = p.text;
            s.noteChanged(m.to, Store.NOTE_SYSTEM);
        }
        return with(err(0), "content", Collections.singletonList(postJson(s, p)), "topic_id", t.id, "circle_id", t.circleId);
    }

    private static Map<String, Object> comments(Store s, JsonObject q) {
        Store.Post p = s.posts.get(num(q, "post_id"));
        if (p == null || p.topicId != num(q, "topic_id")) {
            return err(103);
        }
        List<Object> list = new ArrayList<>();
        for (Store.Comment c : p.comments) {
            list.add(commentJson(s, c));
        }
        return with(err(0), "content", list, "post_comments_num", p.comments.size(), "post_id", p.id, "topic_id", p.topicId);
    }

    // ---------------------------------------------------------------- friends and messages

    private static Map<String, Object> friends(Store s, Store.User me) {
        List<Object> list = new ArrayList<>();
        for (int id : s.friends(me.id)) {
            Store.User u = s.user(id);
            list.add(with(new LinkedHashMap<>(), "user_id", String.valueOf(id), "nick_name", u.nick,
                    "head_img", s.headUrl(u), "introduce", u.introduce));
        }
        return with(err(0), "friend_list", list, "list_update_id", 0, "is_update", 1);
    }

    private static Store.FriendRequest pending(Store s, int from, int to) {
        for (Store.FriendRequest r : s.requests) {
            if (r.from == from && r.to == to && !r.accepted) {
                return r;
            }
        }
        return null;
    }

    private static Map<String, Object> requestFriend(Store s, Store.User me, JsonObject q) {
        Store.User u = s.user(num(q, "user_id"));
        if (u == null) {
            return err(105);
        }
        if (u == me) {
            return err(123);
        }
        if (s.areFriends(me.id, u.id)) {
            return err(1, "已是好友");
        }
        Store.FriendRequest back = pending(s, u.id, me.id);
        if (back != null) {
            return accept(s, back);
        }
        Store.FriendRequest r = pending(s, me.id, u.id);
        if (r == null) {
            r = new Store.FriendRequest();
            r.from = me.id;
            r.to = u.id;
            s.requests.add(r);
        }
        r.id = s.nextId();
        r.content = str(q, "content");
        r.time = Store.now();
        s.addFriendEvent(u.id, me.id, "请求加你为好友");
        return err(0);
    }

    private static Map<String, Object> accept(Store s, Store.FriendRequest r) {
        r.accepted = true;
        r.id = s.nextId();
        r.time = Store.now();
        s.setFriends(r.from, r.to, true);
        s.addFriendEvent(r.from, r.to, "接受了你的好友请求");
        return err(0);
    }

    private static Map<String, Object> acceptFriend(Store s, Store.User me, JsonObject q) {
        Store.FriendRequest r = pending(s, num(q, "user_id"), me.id);
        return r == null ? err(124) : accept(s, r);
    }

    private static Map<String, Object> friendMessages(Store s, Store.User me) {
        List<Object> list = new ArrayList<>();
        int max = 0;
        List<Store.FriendRequest> sorted = new ArrayList<>(s.requests);
        sorted.sort((a, b) -> b.id - a.id);
        for (Store.FriendRequest r : sorted) {
            if ((r.to == me.id || r.from == me.id) && !s.friendMsgDeleted.contains(me.id + ":" + r.id)) {
                Store.User u = s.user(r.to == me.id ? r.from : r.to);
                int state = r.to == me.id ? (r.accepted ? 2 : 1) : (r.accepted ? 4 : 3);
                list.add(with(new LinkedHashMap<>(), "message_id", r.id, "user_id", String.valueOf(u.id),
                        "nick_name", u.nick, "head_img", s.headUrl(u), "state", state, "content", r.content, "time", r.time));
                max = Math.max(max, r.id);
            }
        }
        return with(err(0), "message_list", list, "max_message_id", max, "is_update", 1);
    }

    private static Map<String, Object> systemMessages(Store s, Store.User me) {
        List<Object> list = new ArrayList<>();
        int max = 0;
        for (Store.SystemMsg m : s.systemMsgs) {
            if (m.to == me.id) {
                Store.User a = s.user(m.actor);
                list.add(0, with(new LinkedHashMap<>(), "message_id", m.id, "user_id", String.valueOf(m.actor),
                        "nick_name", a.nick, "head_img", s.headUrl(a), "time", m.time, "action_desc", m.action,
                        "return_content", m.returnContent, "sour_content", m.sourContent,
                        "sour_img", m.sourImg == null ? "" : s.url(m.sourImg.path), "circle_id", m.circleId,
                        "topic_id", m.topicId, "post_id", m.postId));
                max = m.id;
            }
        }
        return with(err(0), "message_list", list, "max_message_id", max, "is_update", 1);
    }

    private static Map<String, Object> officialMessages(Store s) {
        List<Object> list = new ArrayList<>();
        int max = 0;
        for (Store.OfficialMsg m : s.officialMsgs) {
            list.add(0, with(new LinkedHashMap<>(), "message_id", m.id, "title", m.title, "content", m.content,
                    "url", m.url, "time", m.time));
            max = m.id;
        }
        return with(err(0), "message_list", list, "max_message_id", max, "is_update", 1);
    }

    private static Map<String, Object> returnUrl(Store s, Store.User me, JsonObject q, Form form) throws IOException {
        long start = System.nanoTime();
        Store.Media img = upload(s, me, form, "img0", 0);
        Store.Media audio = img != null ? null : upload(s, me, form, "audio0", num(q, "second"));
        Map<String, Object> url;
        if (img != null) {
            url = with(new LinkedHashMap<>(), "img", Collections.singletonList(imgJson(s, img)));
        } else if (audio != null) {
            url = with(new LinkedHashMap<>(), "audio", Collections.singletonList(
                    with(new LinkedHashMap<>(), "url", s.url(audio.path), "second", String.valueOf(audio.second))));
        } else {
            return err(116);
        }
        return with(err(0), "result", 1, "used_time", (System.nanoTime() - start) / 1e9, "end_time", Store.now(), "url", url);
    }

    // ---------------------------------------------------------------- uploaded files

    private static void file(HttpExchange ex, String name) throws IOException {
        Store.Media m;
        synchronized (Store.get()) {
            m = Store.get().media.get(URLDecoder.decode(name, "UTF-8"));
        }
        if (m == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] data = Files.readAllBytes(m.file.toPath());
        String range = ex.getRequestHeaders().getFirst("Range");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        java.util.regex.Matcher r = range == null ? null : java.util.regex.Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range);
        if (r != null && r.matches() && !(r.group(1).isEmpty() && r.group(2).isEmpty())) {
            int from, to;
            if (r.group(1).isEmpty()) {
                from = Math.max(0, data.length - Integer.parseInt(r.group(2)));
                to = data.length - 1;
            } else {
                from = Integer.parseInt(r.group(1));
                to = r.group(2).isEmpty() ? data.length - 1 : Math.min(data.length - 1, Integer.parseInt(r.group(2)));
            }
            if (from >= data.length || from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
                send(ex, 416, m.type, new byte[0]);
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
            send(ex, 206, m.type, Arrays.copyOfRange(data, from, to + 1));
        } else {
            send(ex, 200, m.type, data);
        }
    }

    // ---------------------------------------------------------------- web pages

    private static final String[][] PAGES = {
            {"/new_app/web/agreement.php", "agreement", "软件许可及服务协议"},
            {"/app_web/index.php/Home/Circle/circle_apply", "apply_admin", "申请成为圈子管理员"},
            {"/app_web/index.php/Home/Message/message_report_one", "report_topic", "举报话题"},
            {"/app_web/index.php/Home/account/account_report_one", "report_user", "举报用户"},
            {"/app_web/index.php/Home/Suggest/suggest_one", "opinion", "意见反馈"}};

    private static void page(HttpExchange ex, String path) throws IOException {
        String[] page = null;
        for (String[] p : PAGES) {
            if (path.equals(p[0]) || path.startsWith(p[0] + "/")) {
                page = p;
            }
        }
        if (page == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        // the rest of the path holds key/value pairs: /ssid/S/message_id/N/...
        Map<String, String> params = new LinkedHashMap<>();
        String[] parts = path.substring(page[0].length()).replaceAll("^/", "").split("/");
        for (int i = 0; i + 1 < parts.length; i += 2) {
            params.put(parts[i], URLDecoder.decode(parts[i + 1], "UTF-8"));
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + page[2] + "</title></head><body><h3>"
                + page[2] + "</h3>");
        if (page[1].equals("agreement")) {
            html.append("<p>使用本软件即表示您同意: 遵守法律法规, 不发布违法或侵犯他人权益的内容; ")
                    .append("您发布的话题、图片和语音由您负责; 我们只为提供服务而保存您的帐号信息。</p>");
        } else if (ex.getRequestMethod().equals("POST")) {
            Form form = readForm(ex);
            Store store = Store.get();
            synchronized (store) {
                Store.Submission sub = new Store.Submission();
                sub.kind = page[1];
                Store.User u = store.userBySsid(params.get("ssid"));
                sub.userId = u == null ? 0 : u.id;
                sub.fields.putAll(params);
                sub.fields.putAll(form.fields);
                sub.time = Store.now();
                store.submissions.add(sub);
            }
            html.append("<p>提交成功, 谢谢!</p>");
        } else {
            html.append("<form method=\"post\">");
            if (page[1].equals("apply_admin")) {
                html.append("<p>圈子ID <input name=\"circle_id\"></p>");
            }
            html.append("<p><textarea name=\"content\" rows=\"6\" style=\"width:100%\"></textarea></p>")
                    .append("<p><input type=\"submit\" value=\"提交\"></p></form>");
        }
        html.append("</body></html>");
        send(ex, 200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }
}
