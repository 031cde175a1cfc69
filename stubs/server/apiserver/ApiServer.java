// Stand-in for the app's HTTP API server (not available here): every ApiService endpoint under /interface/, over an in-memory store.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.hyphenate.chat.ChatServer;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.norteto.store.RequestSigner;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The app's API server: accounts with SMS codes and signed tokens, topics, talks, comments, news, board,
 * choices, chat room history (the chat service's record of each room), uploads. Choices, seed users and seed
 * topics with their chat history come from seed.json. Requests are handled one at a time on the server's
 * dispatcher thread.
 */
public class ApiServer {

    private static final int PAGE = 10;
    /** The SMS gateway's stand-in: the last code sent to each mobile number. */
    private static final Map<String, String> SMS_CODES = new ConcurrentHashMap<>();
    /** A 1x1 PNG served for the seed pictures. */
    private static final byte[] PLACEHOLDER = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    private final Map<String, Integer> seq = new HashMap<>();
    private HttpServer http;

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Topic> topics = new LinkedHashMap<>();
    private final Map<String, Talk> talks = new LinkedHashMap<>();
    private final Map<String, Comment> comments = new LinkedHashMap<>();
    private final List<Bbs> bbs = new ArrayList<>();
    private final Map<String, JsonObject> choices = new LinkedHashMap<>();
    /** Praising users per choice section, keyed "section:choiceId". */
    private final Map<String, Set<String>> choicePraises = new HashMap<>();
    private final Map<String, Integer> choiceBrowses = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final List<String[]> reports = new ArrayList<>();
    private final List<Map<String, String>> feedbacks = new ArrayList<>();

    static class User {
        String id, nickname, headpic = "", sex = "0", mobile, passwd, hx_username, hx_password, openid, mix;
        Map<String, Integer> setting = new LinkedHashMap<>();
    }

    static class Topic {
        String id, topic_title, topic_description, topic_image, user_id, chatroom_id;
        long createtime;
    }

    static class Talk {
        String id, topic_id, user_id, talk_title, talk_content;
        List<String> pics;
        long createtime;
        boolean top;
        int browse;
    }

    static class Comment {
        String id, talk_id, user_id, content, reply_to;
        long createtime;
        Map<String, Long> praises = new LinkedHashMap<>();
    }

    static class Bbs {
        String id, topic_id, user_id, message;
        long createtime;
    }

    /** A failure answered as {response: 0, message}. */
    static class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    /** A request's form fields and multipart files. */
    static class Req {
        final Map<String, List<String>> form = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();

        String s(String key) {
            List<String> v = form.get(key);
            return v == null ? null : v.get(0);
        }

        int i(String key) {
            try {
                return Integer.parseInt(s(key));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    // ---- lifecycle and the public accessors for tests ----

    public static ApiServer start(int port) {
        try {
            ApiServer server = new ApiServer();
            server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.http.createContext("/interface/", server::handle);
            server.routes();
            server.seed();
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/interface/";
    }

    /** The last SMS code sent to this mobile number, or null. */
    public static String smsCode(String mobile) {
        return SMS_CODES.get(mobile);
    }

    /** Adds a choice dated days ago with the sections of the seed's first choice (the seed holds only a few). */
    public void addChoice(String copywriter, int daysAgo) {
        JsonObject c = choices.get("1").deepCopy();
        c.addProperty("id", choices.size() + 1);
        c.addProperty("choiceness_copywriter", copywriter);
        c.addProperty("createtime", now() - daysAgo * 86400L);
        choices.put(c.get("id").getAsString(), c);
    }

    public static void main(String[] args) {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.baseUrl());
    }

    // ---- HTTP, forms, multipart, JSON ----

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/interface/".length());
        byte[] out;
        String type = "application/json; charset=utf-8";
        int status = 200;
        if (uploads.containsKey(path)) {
            out = uploads.get(path);
            type = "image/png";
        } else if (path.startsWith("seed/")) {
            out = PLACEHOLDER;
            type = "image/png";
        } else if (routes.containsKey(path)) {
            Object result;
            try {
                result = routes.get(path).apply(parse(ex));
            } catch (Fail f) {
                result = m("response", 0, "message", f.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                result = m("response", 0, "message", "服务器错误: " + e);
            }
            out = gson.toJson(result).getBytes(StandardCharsets.UTF_8);
        } else {
            status = 404;
            out = "{\"response\":0,\"message\":\"not found\"}".getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req req = new Req();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
        }
        String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        // Latin-1 keeps one char per byte, so file contents survive the round trip through String.
        String body = new String(buf.toByteArray(), StandardCharsets.ISO_8859_1);
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        if (contentType.startsWith("multipart/") && boundary.find()) {
            for (String part : body.split(Pattern.quote("--" + boundary.group(1)))) {
                int h = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("; name=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
                if (!name.find()) {
                    continue;
                }
                String content = part.substring(h + 4, part.length() - 2);
                Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, h));
                if (fileName.find()) {
                    req.files.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
                    req.fileNames.put(name.group(1), fileName.group(1));
                } else {
                    add(req, name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        } else {
            String query = ex.getRequestURI().getRawQuery();
            String form = new String(buf.toByteArray(), StandardCharsets.UTF_8) + (query == null ? "" : "&" + query);
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    add(req, decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        }
        return req;
    }

    private static void add(Req req, String key, String value) {
        req.form.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    private static Map<String, Object> ok(String message, Object... kv) {
        Map<String, Object> map = m("response", 1, "message", message);
        map.putAll(m(kv));
        return map;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** Past the last page the app is told there is no more, as its Failed handlers expect. */
    private static void endOfPages(Req r, List<?>... pages) {
        for (List<?> each : pages) {
            if (!each.isEmpty()) {
                return;
            }
        }
        if (r.i("page") > 0) {
            throw new Fail("没有更多了");
        }
    }

    private static <T> List<T> page(List<T> all, int page) {
        int from = Math.max(page, 0) * PAGE;
        return from >= all.size() ? Collections.<T>emptyList() : all.subList(from, Math.min(from + PAGE, all.size()));
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private String id(String kind) {
        return String.valueOf(seq.merge(kind, 1, Integer::sum));
    }

    private String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < n) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    /** A relative picture path of the seed becomes a URL on this server. */
    private String url(String path) {
        return empty(path) || path.startsWith("http") ? path : baseUrl() + path;
    }

    // ---- accounts and tokens ----

    /** The user of user_id whose token is the signature of the mix handed out at the last login. */
    private User auth(Req r) {
        User u = users.get(r.s("user_id"));
        if (u == null) {
            throw new Fail("请先登录");
        }
        if (u.mix == null || !RequestSigner.sign(u.mix).equals(r.s("token"))) {
            throw new Fail("登录已失效，请重新登录");
        }
        return u;
    }

    private User optionalAuth(Req r) {
        try {
            return auth(r);
        } catch (Fail f) {
            return null;
        }
    }

    /** The item of that id, or a failure with the message. */
    private static <T> T get(Map<String, T> items, String id, String missing) {
        T item = items.get(id);
        if (item == null) {
            throw new Fail(missing);
        }
        return item;
    }

    /** A new user with that chat name (null: everytime_u and the user's id), registered with the chat service. */
    private User newUser(String hxUsername) {
        User u = new User();
        u.id = id("user");
        u.nickname = "每当用户" + u.id;
        u.hx_username = hxUsername != null ? hxUsername : "everytime_u" + u.id;
        // The chat password handed out is the chat name.
        u.hx_password = u.hx_username;
        // The backend registers each user with the chat service (here its in-process stand-in).
        try {
            com.hyphenate.chat.EMClient.getInstance().createAccount(u.hx_username, u.hx_password);
        } catch (com.hyphenate.exceptions.HyphenateException e) {
            throw new IllegalStateException(e);
        }
        u.setting.put("chat", 1);
        u.setting.put("praise", 1);
        u.setting.put("reply", 1);
        u.setting.put("sound", 1);
        u.setting.put("vibration", 0);
        users.put(u.id, u);
        return u;
    }

    /**
     * A new mix for each login. RequestSigner.sign reads a start index from the digit at 28 and an end
     * index from the number at 30, and signs the part between them.
     */
    private Map<String, Object> loginResult(User u, boolean isNew) {
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder mix = new StringBuilder();
        while (mix.length() < 28) {
            mix.append(chars.charAt(random.nextInt(chars.length())));
        }
        int start = random.nextInt(10);
        mix.append(start).append(chars.charAt(random.nextInt(26))).append(start + 8 + random.nextInt(10));
        u.mix = mix.toString();
        return ok("登录成功", "mix", u.mix, "user_type", isNew ? "new" : "old", "user", m(
                "id", u.id, "hx_username", u.hx_username, "hx_password", u.hx_password, "nickname", u.nickname,
                "headpic", u.headpic, "mobile", u.mobile, "sex", u.sex, "setting", u.setting));
    }

    private void checkCode(String mobile, String code) {
        if (empty(code) || !code.equals(SMS_CODES.get(mobile))) {
            throw new Fail("验证码错误");
        }
        SMS_CODES.remove(mobile);
    }

    private User byMobile(String mobile) {
        for (User u : users.values()) {
            if (mobile != null && mobile.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    private Object sendCode(Req r) {
        String mobile = r.s("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new Fail("手机号码格式不正确");
        }
        SMS_CODES.put(mobile, randomDigits(6));
        return ok("验证码已发送");
    }

    private Object login(Req r) {
        int type = r.i("login_type");
        if (type == 0) {
            String mobile = r.s("mobile");
            checkCode(mobile, r.s("verifycode"));
            User u = byMobile(mobile);
            boolean isNew = u == null;
            if (isNew) {
                u = newUser(null);
                u.mobile = mobile;
            }
            return loginResult(u, isNew);
        }
        if (type < 1 || type > 3 || empty(r.s("openid"))) {
            throw new Fail("登录参数错误");
        }
        String openid = type + ":" + r.s("openid");
        for (User u : users.values()) {
            if (openid.equals(u.openid)) {
                return loginResult(u, false);
            }
        }
        User u = newUser(null);
        u.openid = openid;
        if (!empty(r.s("nickname"))) {
            u.nickname = r.s("nickname");
        }
        u.headpic = empty(r.s("third_head")) ? "" : r.s("third_head");
        u.sex = "m".equals(r.s("gender")) ? "1" : "f".equals(r.s("gender")) ? "2" : "0";
        return loginResult(u, true);
    }

    private Object loginByMobile(Req r) {
        User u = byMobile(r.s("mobile"));
        if (u == null || u.passwd == null || !u.passwd.equals(r.s("passwd"))) {
            throw new Fail("手机号或密码错误");
        }
        return loginResult(u, false);
    }

    /** nv 1 resets the password with an SMS code; nv 0 changes it, checking the old one. */
    private Object changePassword(Req r) {
        if (empty(r.s("newpasswd"))) {
            throw new Fail("密码不能为空");
        }
        User u;
        if (r.i("nv") == 1) {
            u = byMobile(r.s("mobile"));
            if (u == null) {
                throw new Fail("该手机号尚未注册");
            }
            checkCode(r.s("mobile"), r.s("verifycode"));
        } else {
            u = auth(r);
            if (u.passwd != null && !u.passwd.equals(r.s("oldpasswd"))) {
                throw new Fail("原密码错误");
            }
        }
        u.passwd = r.s("newpasswd");
        return ok("密码修改成功");
    }

    /** The app always sends passwd; the hash of an empty password leaves the password as it is. */
    private Object setUserInfo(Req r) {
        User u = auth(r);
        if (!empty(r.s("nickname"))) {
            u.nickname = r.s("nickname");
        }
        if (!empty(r.s("headpic"))) {
            u.headpic = r.s("headpic");
        }
        u.sex = String.valueOf(r.i("sex"));
        String passwd = r.s("passwd");
        if (!empty(passwd) && !passwd.equals(RequestSigner.doubleMd5(""))) {
            u.passwd = passwd;
        }
        return ok("保存成功");
    }

    private Object setting(Req r) {
        User u = auth(r);
        if (!u.setting.containsKey(r.s("option"))) {
            throw new Fail("未知的设置项");
        }
        u.setting.put(r.s("option"), r.i("setting"));
        return ok("设置成功");
    }

    /** A profile by user_id or hx_username, with one page of the user's talks and hosted topics. */
    private Object userInfo(Req r) {
        User u = null;
        for (User each : users.values()) {
            if (each.id.equals(r.s("user_id")) || each.hx_username.equals(r.s("hx_username"))) {
                u = each;
            }
        }
        if (u == null) {
            throw new Fail("用户不存在");
        }
        final String uid = u.id;
        List<Talk> userTalks = sorted(talks.values().stream().filter(t -> t.user_id.equals(uid)), t -> t.createtime);
        List<Topic> hosted = sorted(topics.values().stream().filter(t -> t.user_id.equals(uid)), t -> t.createtime);
        int praises = 0;
        for (Comment c : comments.values()) {
            praises += c.user_id.equals(uid) ? c.praises.size() : 0;
        }
        List<Object> talkList = new ArrayList<>();
        for (Talk t : page(userTalks, r.i("page"))) {
            talkList.add(m("talk_id", t.id, "talk_title", t.talk_title, "talk_content", t.talk_content,
                    "topic_title", topics.get(t.topic_id).topic_title));
        }
        List<Object> topicList = new ArrayList<>();
        for (Topic t : page(hosted, r.i("page"))) {
            topicList.add(m("topic_id", t.id, "topic_title", t.topic_title, "topic_image", t.topic_image));
        }
        endOfPages(r, talkList, topicList);
        return ok("获取成功", "result", m("nextpage", r.i("page") + 1,
                "userinfo", m("id", u.id, "nickname", u.nickname, "headpic", u.headpic, "sex", u.sex,
                        "hx_username", u.hx_username, "praise_num", praises, "talk_num", userTalks.size(),
                        "topic_num", hosted.size()),
                "talk_list", talkList, "topic_list", topicList));
    }

    private Object infoByEasemobId(Req r) {
        for (User u : users.values()) {
            if (u.hx_username.equals(r.s("hx_username"))) {
                return ok("获取成功", "data", m("headpic", u.headpic, "hx_nickname", u.nickname));
            }
        }
        throw new Fail("用户不存在");
    }

    private Object report(Req r) {
        User u = auth(r);
        get(users, r.s("reported_user_id"), "用户不存在");
        reports.add(new String[]{u.id, r.s("reported_user_id")});
        return ok("举报成功，我们会尽快处理");
    }

    /** The feedback service's own shape: error 0 when accepted. */
    private Object feedback(Req r) {
        if (empty(r.s("content"))) {
            return m("error", 1, "errmsg", "反馈内容不能为空");
        }
        Map<String, String> entry = new LinkedHashMap<>();
        for (String key : new String[]{"content", "device", "system", "app_ver", "connect_detail"}) {
            entry.put(key, r.s(key));
        }
        feedbacks.add(entry);
        return m("error", 0, "errmsg", "感谢你的反馈");
    }

    /** Keeps the uploaded file and serves it back at data.file.ori. */
    private Object uploadImage(Req r) {
        byte[] file = r.files.get("file");
        if (file == null || file.length == 0) {
            throw new Fail("没有收到图片");
        }
        String name = r.fileNames.get("file");
        String path = "upload/" + id("upload") + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".png");
        uploads.put(path, file);
        return ok("上传成功", "data", m("file", m("ori", baseUrl() + path)));
    }

    // ---- topics, talks, comments, news, board ----

    /** Sorted by the key, highest first; ties keep the later-created item first. */
    private static <T> List<T> sorted(Stream<T> items, Function<T, Long> newestFirst) {
        List<T> list = items.collect(Collectors.toList());
        Collections.reverse(list);
        list.sort(Comparator.comparing(newestFirst).reversed());
        return list;
    }

    /** Topics newest first; a topic created today is open for chat (status "3"). */
    private Object todayTopic(Req r) {
        List<Object> list = new ArrayList<>();
        for (Topic t : page(sorted(topics.values().stream(), t -> t.createtime), r.i("page"))) {
            boolean today = LocalDate.now().equals(Instant.ofEpochSecond(t.createtime).atZone(ZoneId.systemDefault()).toLocalDate());
            Set<String> joined = new HashSet<>();
            int talkCount = 0;
            for (Talk talk : talks.values()) {
                if (talk.topic_id.equals(t.id)) {
                    talkCount++;
                    joined.add(talk.user_id);
                }
            }
            int bbsCount = 0;
            for (Bbs b : bbs) {
                if (b.topic_id.equals(t.id)) {
                    bbsCount++;
                    joined.add(b.user_id);
                }
            }
            User host = users.get(t.user_id);
            int chats = ChatServer.roomMessages(t.chatroom_id).size();
            list.add(m("id", t.id, "topic_title", t.topic_title, "topic_description", t.topic_description,
                    "topic_image", t.topic_image, "status", today ? "3" : "2", "createtime", String.valueOf(t.createtime),
                    "join_nums", String.valueOf(joined.size()), "chat_nums", String.valueOf(today ? chats : bbsCount),
                    "talk_nums", String.valueOf(talkCount), "topic_nums", String.valueOf(bbsCount),
                    "user_id", host.id, "user_nickname", host.nickname, "user_headpic", host.headpic,
                    "chatroom_id", t.chatroom_id));
        }
        endOfPages(r, list);
        return ok("获取成功", "nextpage", r.i("page") + 1, "result", m("topicinfo", list));
    }

    private Object createTopic(Req r) {
        User u = auth(r);
        String title = r.s("topic_title");
        if (empty(title)) {
            throw new Fail("话题不能为空");
        }
        Topic t = new Topic();
        t.id = id("topic");
        t.topic_title = title;
        t.topic_description = "";
        t.topic_image = baseUrl() + "seed/topic.png";
        t.user_id = u.id;
        t.chatroom_id = String.valueOf(3000000000000L + Integer.parseInt(id("chatroom")));
        t.createtime = now();
        topics.put(t.id, t);
        return ok("话题创建成功", "topic_id", t.id);
    }

    private Object publishTalk(Req r) {
        User u = auth(r);
        get(topics, r.s("topic_id"), "话题不存在");
        if (empty(r.s("talk_title")) || empty(r.s("talk_content"))) {
            throw new Fail("标题和内容不能为空");
        }
        Talk t = new Talk();
        t.id = id("talk");
        t.topic_id = r.s("topic_id");
        t.user_id = u.id;
        t.talk_title = r.s("talk_title");
        t.talk_content = r.s("talk_content");
        t.pics = new ArrayList<>();
        for (String pic : r.form.getOrDefault("talk_pic", Collections.<String>emptyList())) {
            if (!empty(pic)) {
                t.pics.add(pic);
            }
        }
        t.createtime = now();
        talks.put(t.id, t);
        return ok("发表成功");
    }

    /** A topic's talks, pinned first, then newest first. */
    private Object talkList(Req r) {
        Topic topic = get(topics, r.s("topic_id"), "话题不存在");
        String uid = String.valueOf(r.s("user_id"));
        List<Talk> list = sorted(talks.values().stream().filter(t -> t.topic_id.equals(topic.id)),
                t -> (t.top ? 1L << 40 : 0) + t.createtime);
        List<Object> out = new ArrayList<>();
        for (Talk t : page(list, r.i("page"))) {
            User author = users.get(t.user_id);
            int commentCount = 0;
            for (Comment c : comments.values()) {
                commentCount += c.talk_id.equals(t.id) ? 1 : 0;
            }
            out.add(m("talk_id", t.id, "talk_title", t.talk_title, "talk_content_txt", t.talk_content,
                    "is_top", t.top ? "1" : "0", "is_delete", uid.equals(t.user_id) ? 1 : 0,
                    "top_enable", uid.equals(topic.user_id) ? 1 : 0, "comment_nums", String.valueOf(commentCount),
                    "browse_nums", String.valueOf(t.browse),
                    "userinfo", m("nickname", author.nickname, "headpic", author.headpic)));
        }
        endOfPages(r, out);
        return ok("获取成功", "talkinfo", out);
    }

    private Object topTalk(Req r) {
        User u = auth(r);
        Talk t = get(talks, r.s("talk_id"), "讲述不存在");
        if (!topics.get(t.topic_id).user_id.equals(u.id)) {
            throw new Fail("只有主持人可以置顶");
        }
        t.top = "1".equals(r.s("top"));
        return ok(t.top ? "置顶成功" : "已取消置顶");
    }

    private Object deleteTalk(Req r) {
        User u = auth(r);
        Talk t = get(talks, r.s("talk_id"), "讲述不存在");
        if (!t.user_id.equals(u.id)) {
            throw new Fail("只能删除自己的讲述");
        }
        talks.remove(t.id);
        comments.values().removeIf(c -> c.talk_id.equals(t.id));
        return ok("删除成功");
    }

    /** Counts a browse, then answers the talk (content as HTML with its pictures) and its comments. */
    private Object talkDetail(Req r) {
        Talk t = get(talks, r.s("talk_id"), "讲述不存在");
        t.browse++;
        User author = users.get(t.user_id);
        StringBuilder html = new StringBuilder(t.talk_content.replace("&", "&amp;").replace("<", "&lt;")
                .replace(">", "&gt;").replace("\n", "<br>"));
        for (String pic : t.pics) {
            html.append("<br><img src=\"").append(pic).append("\">");
        }
        List<Object> list = new ArrayList<>();
        for (Comment c : sorted(comments.values().stream().filter(c -> c.talk_id.equals(t.id)), c -> c.createtime)) {
            list.add(commentJson(c, r.s("user_id")));
        }
        return ok("获取成功", "result", m("talkinfo", m("createtime", t.createtime, "user_id", t.user_id,
                "talk_title", t.talk_title, "user_nickname", author.nickname, "user_headpic", author.headpic,
                "talk_content", html.toString(), "talk_browsenums", t.browse), "commentinfo", list));
    }

    private Map<String, Object> commentJson(Comment c, String viewer) {
        User author = users.get(c.user_id);
        Comment replied = c.reply_to == null ? null : comments.get(c.reply_to);
        return m("id", c.id, "user_id", c.user_id, "user_nickname", author.nickname, "user_headpic", author.headpic,
                "comment_content", c.content, "createtime", String.valueOf(c.createtime),
                "comment_praise", String.valueOf(c.praises.size()), "is_delete", c.user_id.equals(viewer) ? 1 : 0,
                "is_praise", c.praises.containsKey(viewer) ? 1 : 0,
                "replyedcommentinfo", replied == null ? null : m("comment_content", replied.content));
    }

    private Object addComment(Req r, String replyTo) {
        User u = auth(r);
        get(talks, r.s("talk_id"), "讲述不存在");
        if (empty(r.s("comment_content"))) {
            throw new Fail("评论不能为空");
        }
        Comment c = new Comment();
        c.id = id("comment");
        c.talk_id = r.s("talk_id");
        c.user_id = u.id;
        c.content = r.s("comment_content");
        c.reply_to = replyTo;
        c.createtime = now();
        comments.put(c.id, c);
        return ok(replyTo == null ? "评论成功" : "回复成功", "commentinfo", commentJson(c, u.id));
    }

    private Object talkComment(Req r) {
        return addComment(r, null);
    }

    private Object replyComment(Req r) {
        return addComment(r, get(comments, r.s("comment_id"), "评论不存在").id);
    }

    private Object deleteComment(Req r) {
        User u = auth(r);
        Comment c = get(comments, r.s("comment_id"), "评论不存在");
        if (!c.user_id.equals(u.id)) {
            throw new Fail("只能删除自己的评论");
        }
        comments.remove(c.id);
        return ok("删除成功");
    }

    private Object praiseComment(Req r) {
        User u = auth(r);
        Comment c = get(comments, r.s("comment_id"), "评论不存在");
        if (c.praises.containsKey(u.id)) {
            throw new Fail("已经赞过了");
        }
        c.praises.put(u.id, now());
        return ok("点赞成功");
    }

    /** Replies to the user's comments, newest first. */
    private Object replyList(Req r) {
        String uid = String.valueOf(r.s("user_id"));
        List<Object> list = new ArrayList<>();
        for (Comment c : sorted(comments.values().stream(), c -> c.createtime)) {
            Comment replied = c.reply_to == null ? null : comments.get(c.reply_to);
            if (replied != null && replied.user_id.equals(uid)) {
                User from = users.get(c.user_id);
                list.add(m("id", c.id, "user_nickname", from.nickname, "user_headpic", from.headpic,
                        "comment_content", c.content, "create_time", String.valueOf(c.createtime)));
            }
        }
        return ok("获取成功", "result", m("replyinfo", list));
    }

    /** Praises of the user's comments, newest first; each id is "commentId_praiserId". */
    private Object praiseList(Req r) {
        String uid = String.valueOf(r.s("user_id"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Comment c : comments.values()) {
            if (c.user_id.equals(uid)) {
                for (Map.Entry<String, Long> p : c.praises.entrySet()) {
                    User from = users.get(p.getKey());
                    list.add(m("id", c.id + "_" + from.id, "user_nickname", from.nickname, "user_headpic", from.headpic,
                            "comment_content", c.content, "create_time", String.valueOf(p.getValue())));
                }
            }
        }
        list.sort(Comparator.comparing((Map<String, Object> p) -> Long.parseLong((String) p.get("create_time"))).reversed());
        return ok("获取成功", "result", m("listinfo", list));
    }

    private Object publishBbs(Req r) {
        User u = auth(r);
        get(topics, r.s("topic_id"), "话题不存在");
        if (empty(r.s("message"))) {
            throw new Fail("留言不能为空～");
        }
        Bbs b = new Bbs();
        b.id = id("bbs");
        b.topic_id = r.s("topic_id");
        b.user_id = u.id;
        b.message = r.s("message");
        b.createtime = now();
        bbs.add(b);
        return ok("留言成功");
    }

    /** The latest messages before last_id ("0": the newest), oldest first. */
    private Object bbsList(Req r) {
        get(topics, r.s("topic_id"), "话题不存在");
        int lastId = r.i("last_id");
        List<Object> list = new ArrayList<>();
        for (Bbs b : bbs) {
            if (b.topic_id.equals(r.s("topic_id")) && (lastId == 0 || Integer.parseInt(b.id) < lastId)) {
                User u = users.get(b.user_id);
                list.add(m("id", b.id, "user_id", b.user_id, "user_nickname", u.nickname, "user_headpic", u.headpic,
                        "message", b.message, "createtime", String.valueOf(b.createtime)));
            }
        }
        if (list.isEmpty()) {
            throw new Fail("没有更多留言了");
        }
        return ok("获取成功", "bbs_list", list.subList(Math.max(0, list.size() - PAGE), list.size()));
    }

    // ---- choices (seeded) and chat room history ----

    private Object choicenessList(Req r) {
        List<JsonObject> all = new ArrayList<>(choices.values());
        all.sort(Comparator.comparing((JsonObject c) -> c.get("createtime").getAsLong()).reversed());
        List<Object> list = new ArrayList<>();
        for (JsonObject c : page(all, r.i("page"))) {
            list.add(m("id", c.get("id").getAsString(), "createtime", c.get("createtime").getAsString(),
                    "choiceness_copywriter", c.get("choiceness_copywriter").getAsString()));
        }
        endOfPages(r, list);
        return ok("获取成功", "nextpage", r.i("page") + 1, "result", m("choicenessinfo", list));
    }

    /** One choice (the latest for an empty id) in three sections, with counts and the asker's praises. */
    private Object choicenessDetail(Req r) {
        String id = r.s("choiceness_id");
        JsonObject c = choices.get(id);
        if (empty(id)) {
            for (JsonObject each : choices.values()) {
                c = c == null || each.get("createtime").getAsLong() > c.get("createtime").getAsLong() ? each : c;
            }
        }
        if (c == null) {
            throw new Fail("精选不存在");
        }
        id = c.get("id").getAsString();
        User u = optionalAuth(r);
        JsonObject result = new JsonObject();
        result.addProperty("choiceness_id", c.get("id").getAsInt());
        String[][] sections = {{"yesterday_choiceness", "ysd", "ysdchoice_"}, {"choiceness_yulu", "yulu", "yulu_"},
                {"choiceness_talk", "talk", "choice_"}};
        for (String[] s : sections) {
            JsonObject section = c.getAsJsonObject(s[0]).deepCopy();
            Set<String> praised = choicePraises.getOrDefault(s[1] + ":" + id, Collections.<String>emptySet());
            section.addProperty(s[2] + "praisenums", String.valueOf(praised.size()));
            section.addProperty("is_praise", u != null && praised.contains(u.id) ? 1 : 0);
            if (!s[1].equals("ysd")) {
                section.addProperty(s[2] + "browsenums", String.valueOf(choiceBrowses.merge(s[1] + ":" + id, 1, Integer::sum)));
            }
            result.add(s[0], section);
        }
        return ok("获取成功", "result", result);
    }

    private Object praiseChoice(Req r, String section, String idField) {
        User u = auth(r);
        if (!choices.containsKey(r.s(idField))) {
            throw new Fail("精选不存在");
        }
        if (!choicePraises.computeIfAbsent(section + ":" + r.s(idField), k -> new HashSet<>()).add(u.id)) {
            throw new Fail("已经赞过了");
        }
        return ok("点赞成功");
    }

    /** Up to pc messages before msg_id (the newest ones when msg_id is not in the history), oldest first. */
    private Object chatroomHistory(Req r) {
        List<EMMessage> all = ChatServer.roomMessages(r.s("chatroom_id"));
        int end = all.size();
        for (int i = 0; i < all.size(); i++) {
            end = all.get(i).getMsgId().equals(r.s("msg_id")) ? i : end;
        }
        int count = r.i("pc") > 0 ? r.i("pc") : 20;
        List<Object> list = new ArrayList<>();
        for (EMMessage message : all.subList(Math.max(0, end - count), end)) {
            Object body = m("type", "txt", "msg", message.getBody().toString());
            if (message.getBody() instanceof EMImageMessageBody) {
                EMImageMessageBody image = (EMImageMessageBody) message.getBody();
                body = m("type", "img", "url", image.getRemoteUrl() != null ? image.getRemoteUrl() : image.getLocalUrl(),
                        "filename", image.getFileName(), "secret", image.getSecret());
            } else if (message.getBody() instanceof EMVoiceMessageBody) {
                body = m("type", "audio");
            }
            list.add(m("msg_id", message.getMsgId(), "from", message.getFrom(), "to", message.getTo(),
                    "timestamp", String.valueOf(message.getMsgTime()), "payload", m("bodies", Collections.singletonList(body))));
        }
        return ok("获取成功", "list", list);
    }

    // ---- routes and seed ----

    private void routes() {
        routes.put("verifycode/send", this::sendCode);
        routes.put("user/login", this::login);
        routes.put("user/loginByMobile", this::loginByMobile);
        routes.put("user/chpasswd", this::changePassword);
        routes.put("user/setuserinfo", this::setUserInfo);
        routes.put("user/setting", this::setting);
        routes.put("User/userinfo", this::userInfo);
        routes.put("user/getInfoByEasemobId", this::infoByEasemobId);
        routes.put("Report/report", this::report);
        routes.put("feedback/add", this::feedback);
        routes.put("image/up", this::uploadImage);
        routes.put("Topic/todaytopic", this::todayTopic);
        routes.put("Topic/create_topic", this::createTopic);
        routes.put("Talk/publish_talk", this::publishTalk);
        routes.put("Talk/talk_list", this::talkList);
        routes.put("Talk/top_talk", this::topTalk);
        routes.put("Talk/delete_talk", this::deleteTalk);
        routes.put("Talk/talk_detail", this::talkDetail);
        routes.put("Comment/talk_comment", this::talkComment);
        routes.put("Comment/reply_comment", this::replyComment);
        routes.put("Comment/delete_comment", this::deleteComment);
        routes.put("Comment/praise_comment", this::praiseComment);
        routes.put("Message/reply_list", this::replyList);
        routes.put("Message/praise_list", this::praiseList);
        routes.put("Bbs/publish_bbs", this::publishBbs);
        routes.put("Bbs/bbs_list", this::bbsList);
        routes.put("choiceness/choiceness_list", this::choicenessList);
        routes.put("choiceness/choiceness_detail", this::choicenessDetail);
        routes.put("Choiceness/praise_ysdchoice", r -> praiseChoice(r, "ysd", "ysd_choice_id"));
        routes.put("Choiceness/praise_yulu", r -> praiseChoice(r, "yulu", "yulu_id"));
        routes.put("Choiceness/praise_choice_talk", r -> praiseChoice(r, "talk", "choice_talk_id"));
        routes.put("chatroom/history", this::chatroomHistory);
    }

    /**
     * Loads seed.json: users (ids from 1, registered with the chat service under their chat names), topics (ids
     * from 1, dated days_ago, with their chat room's history dated minutes_ago, sent to the chat service's room)
     * and choices (dated days_ago). Relative picture paths become URLs here.
     */
    private void seed() {
        JsonObject seed = new JsonParser().parse(new InputStreamReader(
                ApiServer.class.getResourceAsStream("/apiserver/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = newUser(o.get("hx_username").getAsString());
            u.nickname = o.get("nickname").getAsString();
            u.headpic = url(o.get("headpic").getAsString());
            u.sex = o.get("sex").getAsString();
        }
        long nowMs = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("topics")) {
            JsonObject o = e.getAsJsonObject();
            Topic t = new Topic();
            t.id = id("topic");
            t.topic_title = o.get("topic_title").getAsString();
            t.topic_description = o.get("topic_description").getAsString();
            t.topic_image = url(o.get("topic_image").getAsString());
            t.user_id = o.get("user_id").getAsString();
            t.chatroom_id = o.get("chatroom_id").getAsString();
            t.createtime = now() - o.get("days_ago").getAsLong() * 86400;
            topics.put(t.id, t);
            ChatServer.createChatRoom(t.chatroom_id, t.topic_title);
            for (JsonElement m : o.getAsJsonArray("history")) {
                JsonObject msg = m.getAsJsonObject();
                JsonObject body = msg.getAsJsonObject("body");
                EMMessage message;
                if (body.has("url")) {
                    String url = url(body.get("url").getAsString());
                    message = EMMessage.createImageSendMessage(url, false, t.chatroom_id);
                    EMImageMessageBody image = (EMImageMessageBody) message.getBody();
                    image.setRemoteUrl(url);
                    image.setFileName(body.get("filename").getAsString());
                    image.setSecret(body.get("secret").getAsString());
                } else {
                    message = EMMessage.createTxtSendMessage(body.get("msg").getAsString(), t.chatroom_id);
                }
                message.setFrom(msg.get("from").getAsString());
                message.setChatType(EMMessage.ChatType.ChatRoom);
                message.setMsgTime(nowMs - msg.get("minutes_ago").getAsLong() * 60000);
                ChatServer.send(message);
            }
        }
        for (JsonElement e : seed.getAsJsonArray("choices")) {
            JsonObject c = e.getAsJsonObject();
            c.addProperty("createtime", now() - c.get("days_ago").getAsLong() * 86400);
            for (Map.Entry<String, JsonElement> section : c.entrySet()) {
                if (section.getValue().isJsonObject()) {
                    for (Map.Entry<String, JsonElement> field : section.getValue().getAsJsonObject().entrySet()) {
                        if (field.getKey().endsWith("_pic")) {
                            field.setValue(new JsonPrimitive(url(field.getValue().getAsString())));
                        }
                    }
                }
            }
            choices.put(c.get("id").getAsString(), c);
        }
    }
}
