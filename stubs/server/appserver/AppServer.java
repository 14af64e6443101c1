// Stand-in for the app's server (not to be had here), on this machine: GraphQL at /graphql (Graph), the REST
// endpoints of Video360RestService, Video360RestV2Service and CommentsRestService that the app's jobs call, and the
// calls of the server library (com.samsung.msca.samsungvr.sdk: sign-in, user by session, video upload), all over
// one in-memory store (Store) loaded from stubs/server/store.json, and the files behind its links (uploaded profile
// pictures, one-colour placeholder pictures, blank downloads). Sign-in is a plain stand-in: a session is given
// for any account token that reaches it; e-mail and password are refused. The licence endpoint always refuses.
package appserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import static appserver.Store.list;
import static appserver.Store.map;

@SuppressWarnings("unchecked")
public final class AppServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    /** The profile pictures EditMyProfileActivity uploads, by purpose, and the thumbnail that shows each. */
    private static final Map<String, String> PICTURES = Map.of("profile", "userProfileLight", "background", "profileBg1440x420");

    private final HttpServer server;
    private final Store store;
    private final Graph graph;

    private AppServer(Path folder) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        store = new Store(folder.resolve("store.json"));
        graph = new Graph(store, folder.resolve("appserver/schema.graphqls"), url());
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (RuntimeException e) {
                send(exchange, 500, Map.of("status", 500, "error", String.valueOf(e)));
            }
        });
        server.start();
    }

    /** Starts the server on 127.0.0.1, on a free port, with the store of stubs/server (under the project folder). */
    public static AppServer start() {
        try {
            return new AppServer(Path.of(System.getProperty("basedir", "."), "stubs", "server"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** For tests only: that user buys the video (billing is not rebuilt; nothing else adds a purchase). */
    public void addPurchase(String userId, String videoId, double price) {
        synchronized (store) {
            store.addPurchase(userId, videoId, price);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> form = type != null && type.startsWith("application/x-www-form-urlencoded") ? form(body) : Map.of();
        String session = session(exchange.getRequestHeaders().getFirst("Cookie"));
        synchronized (store) {
            Map<String, Object> me = store.userOfSession(session);
            Matcher m;
            if (method.equals("POST") && path.equals("/graphql")) {
                Map<String, Object> request = GSON.fromJson(utf8(body), Map.class);
                send(exchange, 200, graph.execute((String) request.get("query"), (String) request.get("operationName"),
                        (Map<String, Object>) request.get("variables"), me));
            } else if (method.equals("GET") && path.equals("/ccheck")) {
                Map<String, Object> check = new LinkedHashMap<>((Map<String, Object>) store.root.get("clientCheck"));
                String region = exchange.getRequestHeaders().getFirst("X-360-Region");
                check.put("region", region != null ? region : "US");
                send(exchange, 200, check);
            } else if (method.equals("POST") && path.equals("/analytics/android")) {
                send(exchange, 200, Map.of());
            } else if (path.equals("/user/authenticate")) {
                signIn(exchange, method, utf8(body), session);
            } else if ((m = match("/user/([^/]+)/video", path)) != null && method.equals("POST")) {
                createVideo(exchange, me, m.group(1), GSON.fromJson(utf8(body), Map.class));
            } else if ((m = match("/user/([^/]+)/video/([^/]+)/content", path)) != null && method.equals("PUT")) {
                Map<String, Object> video = store.video(m.group(2));
                if (me == null || !me.get("id").equals(m.group(1)) || video == null || !me.get("id").equals(video.get("author"))) {
                    send(exchange, 401, Map.of("status", 401));
                } else {
                    // the content is kept only as its length: the whole file came, or the upload failed
                    boolean whole = body.length() == Store.number(video.get("length"));
                    video.put("transcodingStatus", new LinkedHashMap<>(Map.of("message", whole ? "Completed" : "Failed", "uploaded", whole)));
                    send(exchange, whole ? 200 : 400, Map.of("status", whole ? 0 : 400));
                }
            } else if (method.equals("GET") && (m = match("/(assets/v1|img|download)/(.+)", path)) != null) {
                file(exchange, m.group(1), m.group(2));
            } else if (me == null && !(method.equals("GET") && path.startsWith("/comments/v1/"))
                    && !path.equals("/license/v1") && !path.equals("/device/v1/register")) {
                send(exchange, 401, Map.of("status", 401, "error", "not signed in"));
            } else {
                rest(exchange, method, path, query, form, utf8(body), me);
            }
        }
    }

    /** The REST endpoints that read or change the store; me is null only where signing in is not needed. */
    private void rest(HttpExchange exchange, String method, String path, Map<String, String> query, Map<String, String> form,
            String body, Map<String, Object> me) throws IOException {
        Matcher m;
        if (path.equals("/list/follow") && method.equals("POST")) {
            toggle(list(me, "following"), form.get("action"), form.get("item"), store.users.containsKey(form.get("item")));
            send(exchange, 200, Map.of());
        } else if (path.equals("/list/follow") && method.equals("GET")) {
            send(exchange, 200, Map.of("items", list(me, "following")));
        } else if (path.equals("/list/followcat") && method.equals("POST")) {
            toggle(list(me, "followingCategories"), form.get("action"), form.get("item"), store.categories.containsKey(form.get("item")));
            send(exchange, 200, Map.of());
        } else if (path.equals("/list/reaction") && method.equals("POST") && store.video(form.get("item")) != null) {
            if ("add".equals(form.get("action"))) map(me, "reactions").put(form.get("item"), form.get("data"));
            else map(me, "reactions").remove(form.get("item"));
            send(exchange, 200, Map.of());
        } else if (path.equals("/list/flag") && method.equals("POST")) {
            String videoId = (String) GSON.fromJson(body, Map.class).get("item");
            if (store.video(videoId) != null && !list(me, "flagged").contains(videoId)) list(me, "flagged").add(videoId);
            send(exchange, store.video(videoId) != null ? 200 : 404, Map.of());
        } else if (path.equals("/api/playlist/v1/alias/bookmarks") && method.equals("PUT")) {
            bookmarks(list(me, "bookmarks"), form);
            send(exchange, 200, Map.of("items", list(me, "bookmarks")));
        } else if (path.equals("/user/v1/configs") && method.equals("GET")) {
            Map<String, Object> configs = new LinkedHashMap<>();
            for (String key : new String[] {"notifications_all", "notifications_broadcast", "notifications_followings"}) {
                configs.put(key, Boolean.TRUE.equals(map(me, "configs").get(key)));
            }
            send(exchange, 200, Map.of("configs", configs));
        } else if (path.equals("/user/v1/config") && method.equals("POST")) {
            if ("agreements".equals(query.get("config"))) {
                me.put("agreements", GSON.fromJson(body, Map.class));
            } else if ("notifications_broadcast".equals(query.get("config"))) {
                map(me, "configs").put("notifications_broadcast", GSON.fromJson(body, Map.class).get("notifications_agreed"));
            } else {
                map(me, "configs").put(form.get("config"), Boolean.parseBoolean(form.get("value")));
            }
            send(exchange, 200, Map.of());
        } else if (path.equals("/device/v1/register") && method.equals("POST")) {
            map(store.root, "devices").put(form.get("device"), new LinkedHashMap<>(form));
            send(exchange, 200, Map.of());
        } else if (path.equals("/auth/reg") && method.equals("PUT")) {
            if (form.containsKey("user_name")) me.put("name", form.get("user_name"));
            if (form.containsKey("description")) me.put("description", form.get("description"));
            send(exchange, 200, Map.of());
        } else if (path.equals("/assets/v1/upload") && method.equals("POST") && PICTURES.containsKey(form.get("purpose"))) {
            map(me, "pictures").put(form.get("purpose"), form.get("data"));
            map(me, "thumbnails").put(PICTURES.get(form.get("purpose")),
                    "assets/v1/" + me.get("id") + "/" + form.get("purpose") + "/" + store.newId("p"));
            send(exchange, 200, Map.of());
        } else if ((m = match("/assets/v1/remove/([^/]+)", path)) != null && method.equals("DELETE") && PICTURES.containsKey(m.group(1))) {
            map(me, "pictures").remove(m.group(1));
            map(me, "thumbnails").remove(PICTURES.get(m.group(1)));
            send(exchange, 200, Map.of());
        } else if (path.equals("/auth/autocode") && method.equals("GET")) {
            send(exchange, 200, Map.of("code", UUID.randomUUID().toString(), "status", 0));
        } else if (path.equals("/license/v1")) {
            send(exchange, 403, Map.of("status", 403, "error", "no licence is issued here"));
        } else if ((m = match("/transcoding_status/([^/]+)", path)) != null) {
            Map<String, Object> video = store.video(m.group(1));
            if (video == null) {
                send(exchange, 404, Map.of());
            } else {
                Map<String, Object> status = map(video, "transcodingStatus");
                String state = Boolean.TRUE.equals(status.get("uploaded")) ? String.valueOf(status.get("message")) : "Waiting for upload";
                send(exchange, 200, Map.of("statuses", Map.of("web", state, "hls", state, "high", state), "message", state,
                        "details", state));
            }
        } else if ((m = match("/videos/([^/]+)", path)) != null && (method.equals("PUT") || method.equals("DELETE"))) {
            Map<String, Object> video = store.video(m.group(1));
            if (video == null || !me.get("id").equals(video.get("author"))) {
                send(exchange, video == null ? 404 : 403, Map.of());
                return;
            }
            if (method.equals("DELETE")) {
                video.put("deleted", true);
            } else {
                editVideo(video, form);
            }
            send(exchange, 200, Map.of());
        } else if ((m = match("/api/media-service/v1/([^/]+)", path)) != null && method.equals("DELETE")) {
            Map<String, Object> medium = store.media.get(m.group(1));
            boolean mine = medium != null && me.get("id").equals(medium.get("author"));
            if (mine) store.media.remove(m.group(1));
            send(exchange, medium == null ? 404 : mine ? 200 : 403, Map.of());
        } else if (path.startsWith("/comments/v1/")) {
            comments(exchange, method, path, query, form, me);
        } else {
            send(exchange, 404, Map.of("status", 404));
        }
    }

    private void comments(HttpExchange exchange, String method, String path, Map<String, String> query, Map<String, String> form,
            Map<String, Object> me) throws IOException {
        Matcher m;
        if ((m = match("/comments/v1/video/([^/]+)", path)) != null && method.equals("POST")) {
            String parent = form.get("parentCommentId");
            if (store.video(m.group(1)) == null || (parent != null && store.comments.get(parent) == null)) {
                send(exchange, 404, Map.of());
                return;
            }
            Map<String, Object> comment = new LinkedHashMap<>();
            comment.put("__type", "Comment");
            comment.put("id", store.newId("c"));
            comment.put("video", m.group(1));
            comment.put("parent", parent);
            comment.put("author", me.get("id"));
            comment.put("text", form.get("text"));
            comment.put("createdAt", Store.now(Store.COMMENT_DATE));
            comment.put("votes", new LinkedHashMap<>());
            comment.put("reports", new java.util.ArrayList<>());
            store.comments.put((String) comment.get("id"), comment);
            send(exchange, 200, commentItem(comment, me));
            return;
        }
        if ((m = match("/comments/v1/vote/([^/]+)", path)) != null && method.equals("POST")) {
            Map<String, Object> comment = store.comments.get(m.group(1));
            if (comment == null) {
                send(exchange, 404, Map.of());
                return;
            }
            String what = query.get("what");
            Object id = me.get("id");
            if ("up".equals(what) || "down".equals(what)) map(comment, "votes").put((String) id, what);
            if ("undoUp".equals(what) || "undoDown".equals(what)) map(comment, "votes").remove(id);
            if ("report".equals(what) && !list(comment, "reports").contains(id)) list(comment, "reports").add(id);
            if ("undoReport".equals(what)) list(comment, "reports").remove(id);
            send(exchange, 200, votes(comment, me));
            return;
        }
        m = match("/comments/v1/([^/]+)", path);
        Map<String, Object> comment = m == null ? null : store.comments.get(m.group(1));
        if (comment == null || Boolean.TRUE.equals(comment.get("deleted"))) {
            send(exchange, 404, Map.of());
        } else if (method.equals("GET")) {
            Map<String, Object> item = commentItem(comment, me);
            item.put("replies", store.commentsOf((String) comment.get("video"), (String) comment.get("id")).stream()
                    .map(reply -> commentItem(reply, me)).collect(Collectors.toList()));
            send(exchange, 200, item);
        } else if (!me.get("id").equals(comment.get("author"))) {
            send(exchange, 403, Map.of());
        } else if (method.equals("PUT")) {
            comment.put("text", form.get("text"));
            comment.put("updatedAt", Store.now(Store.COMMENT_DATE));
            send(exchange, 200, commentItem(comment, me));
        } else if (method.equals("DELETE")) {
            comment.put("deleted", true);
            comment.put("deletedAt", Store.now(Store.COMMENT_DATE));
            send(exchange, 200, Map.of());
        } else {
            send(exchange, 404, Map.of());
        }
    }

    /** The files behind the store's links: users' pictures, one-colour placeholder pictures, downloadable videos. */
    private void file(HttpExchange exchange, String kind, String name) throws IOException {
        Matcher m;
        if (kind.equals("img") && (m = match("(\\d+)x(\\d+)/([0-9a-f]{6})\\.png", name)) != null) {
            BufferedImage image = new BufferedImage(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), BufferedImage.TYPE_INT_RGB);
            Arrays.fill(((DataBufferInt) image.getRaster().getDataBuffer()).getData(), Integer.parseInt(m.group(3), 16));
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            sendBytes(exchange, 200, png.toByteArray(), "image/png");
        } else if (kind.equals("assets/v1") && (m = match("([^/]+)/([^/]+)/[^/]+", name)) != null && store.users.containsKey(m.group(1))
                && map(store.users.get(m.group(1)), "pictures").get(m.group(2)) != null) {
            String data = (String) map(store.users.get(m.group(1)), "pictures").get(m.group(2));
            sendBytes(exchange, 200, Base64.getDecoder().decode(data), "application/octet-stream");
        } else if (kind.equals("download") && (m = match("([^/]+)\\.mp4", name)) != null && store.video(m.group(1)) != null
                && Boolean.TRUE.equals(store.video(m.group(1)).get("isDownloadable"))) {
            // the stand-in keeps no video content: the file is as long as the store says, and blank
            sendBytes(exchange, 200, new byte[Store.number(map(store.video(m.group(1)), "downloadableVideo").get("fileSize"))], "video/mp4");
        } else {
            send(exchange, 404, Map.of("status", 404));
        }
    }

    /** A comment in the REST form (CommentItem / UserCommentItem). */
    private Map<String, Object> commentItem(Map<String, Object> comment, Map<String, Object> me) {
        Map<String, Object> item = new LinkedHashMap<>();
        for (String key : new String[] {"id", "createdAt", "updatedAt", "deletedAt", "text"}) item.put(key, comment.get(key));
        item.put("parentCommentId", comment.get("parent"));
        item.put("replyCount", store.commentsOf((String) comment.get("video"), (String) comment.get("id")).size());
        Map<String, Object> author = store.users.get((String) comment.get("author"));
        item.put("author", Map.of("id", author.get("id"), "name", author.get("name"), "version", 1));
        item.put("isRestricted", !list(comment, "reports").isEmpty());
        item.put("isDeleted", Boolean.TRUE.equals(comment.get("deleted")));
        item.put("isVisible", !Boolean.TRUE.equals(comment.get("deleted")));
        item.put("votes", votes(comment, me));
        item.put("version", 1);
        return item;
    }

    private Map<String, Object> votes(Map<String, Object> comment, Map<String, Object> me) {
        Object mine = me == null ? null : map(comment, "votes").get(me.get("id"));
        Map<String, Object> votes = new LinkedHashMap<>();
        votes.put("up", store.count(comment, "up"));
        votes.put("down", store.count(comment, "down"));
        votes.put("flagged", list(comment, "reports").size());
        votes.put("reported", me != null && list(comment, "reports").contains(me.get("id")));
        votes.put("votedUp", "up".equals(mine));
        votes.put("votedDown", "down".equals(mine));
        return votes;
    }

    /** POST user/authenticate signs in with an account token; GET with a session cookie names its user. */
    private void signIn(HttpExchange exchange, String method, String body, String session) throws IOException {
        String sessionId = session;
        if (method.equals("POST")) {
            Map<String, Object> request = GSON.fromJson(body, Map.class);
            String token = (String) request.get("samsung_sso_token");
            sessionId = "SamsungSSO".equals(request.get("auth_type")) && token != null && !token.isEmpty()
                    ? store.signInWithAccountToken(token) : null;
        }
        Map<String, Object> user = store.userOfSession(sessionId);
        if (user == null) {
            send(exchange, 401, Map.of("status", method.equals("POST") ? 6 : 5));  // login failed / unknown user
            return;
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("user_id", user.get("id"));
        answer.put("session_token", sessionId);
        answer.put("name", user.get("name"));
        answer.put("email", user.get("email"));
        send(exchange, 200, answer);
    }

    /** The server library's create-video call: the video is the uploader's, waiting for its content. */
    private void createVideo(HttpExchange exchange, Map<String, Object> me, String userId, Map<String, Object> request) throws IOException {
        if (me == null || !me.get("id").equals(userId)) {
            send(exchange, 401, Map.of("status", 401));
            return;
        }
        Map<String, Object> video = new LinkedHashMap<>();
        video.put("__type", "Video");
        video.put("id", store.newId("v"));
        video.put("name", request.get("title"));
        video.put("description", request.get("description"));
        video.put("permission", request.get("permission"));
        video.put("stereoscopicType", request.getOrDefault("stereoscopic_type", "none"));
        video.put("tags", request.get("tags"));
        video.put("categories", request.get("categories"));
        video.put("author", userId);
        video.put("length", request.get("length"));
        video.put("published", true);
        video.put("platform", List.of("Android", "Web"));
        video.put("defaultDate", Store.now());
        Map<String, Object> location = (Map<String, Object>) request.get("location");
        if (location != null) {
            video.put("location", Map.of("latitude", String.valueOf(location.get("latitude")),
                    "longitude", String.valueOf(location.get("longitude")), "elevation", String.valueOf(location.get("altitude"))));
        }
        video.put("transcodingStatus", new LinkedHashMap<>(Map.of("message", "Processing", "uploaded", false)));
        store.videos.put((String) video.get("id"), video);
        send(exchange, 200, Map.of("video_id", video.get("id")));
    }

    private static void editVideo(Map<String, Object> video, Map<String, String> form) {
        if (form.get("title") != null) video.put("name", form.get("title"));
        if (form.get("description") != null) video.put("description", form.get("description"));
        if (form.get("permission") != null) video.put("permission", form.get("permission"));
        if (form.get("tags") != null) video.put("tags", split(form.get("tags")));
        if (form.get("categories") != null) video.put("categories", split(form.get("categories")));
        if (form.get("geodata") != null) {
            Map<String, Object> geo = GSON.fromJson(form.get("geodata"), Map.class);
            video.put("location", geo == null || geo.isEmpty() ? null
                    : Map.of("latitude", String.valueOf(geo.get("latitude")), "longitude", String.valueOf(geo.get("longitude"))));
        }
    }

    private static List<Object> split(String commaList) {
        return Arrays.stream(commaList.split(",")).map(String::trim).filter(s -> !s.isEmpty()).collect(Collectors.toList());
    }

    private static void toggle(List<Object> ids, String action, String id, boolean exists) {
        if ("add".equals(action) && exists && !ids.contains(id)) ids.add(id);
        if ("remove".equals(action)) ids.remove(id);
    }

    /** Watch-later edits: add at a position, append, delete by id or by position. */
    private void bookmarks(List<Object> ids, Map<String, String> form) {
        String add = form.get("add-item");
        if (add != null && store.video(add) != null && !ids.contains(add)) {
            int at = form.get("add-item-pos") == null ? 0 : Integer.parseInt(form.get("add-item-pos"));
            ids.add(Math.max(0, Math.min(ids.size(), at)), add);
        }
        String append = form.get("append-item");
        if (append != null && store.video(append) != null && !ids.contains(append)) ids.add(append);
        if (form.get("del-item") != null) ids.remove(form.get("del-item"));
        if (form.get("del-item-pos") != null) {
            int at = Integer.parseInt(form.get("del-item-pos"));
            if (at >= 0 && at < ids.size()) ids.remove(at);
        }
    }

    private static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    private static String session(String cookie) {
        if (cookie == null) return null;
        for (String part : cookie.split(";")) {
            String[] nameValue = part.trim().split("=", 2);
            if (nameValue.length == 2 && nameValue[0].equals("session_id")) return nameValue[1];
        }
        return null;
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) return fields;
        for (String pair : encoded.split("&")) {
            String[] nameValue = pair.split("=", 2);
            fields.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                    nameValue.length < 2 ? "" : URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
        }
        return fields;
    }

    private static String utf8(String latin1) {
        return new String(latin1.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int code, Object json) throws IOException {
        sendBytes(exchange, code, GSON.toJson(plain(json)).getBytes(StandardCharsets.UTF_8), "application/json");
    }

    /** Plain maps and lists: Gson can't build adapters for the JDK's private list classes on Java 17. */
    private static Object plain(Object value) {
        if (value instanceof Map) {
            Map<Object, Object> copy = new LinkedHashMap<>();
            ((Map<Object, Object>) value).forEach((k, v) -> copy.put(k, plain(v)));
            return copy;
        }
        if (value instanceof java.util.Collection) {
            return ((java.util.Collection<Object>) value).stream().map(AppServer::plain).collect(Collectors.toCollection(java.util.ArrayList::new));
        }
        return value;
    }

    private static void sendBytes(HttpExchange exchange, int code, byte[] bytes, String type) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
