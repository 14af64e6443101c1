// Stand-in for the app's server (not to be had here): its in-memory store, loaded from stubs/server/store.json
// at start, with the rules that REST, GraphQL and the server library's calls share, so a change made by one shows
// in the next read of another.
package appserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

@SuppressWarnings("unchecked")
final class Store {
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS");
    /** Comments' dates, in the form the app parses them (Comment.getTimeInMillis). */
    static final DateTimeFormatter COMMENT_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

    final Map<String, Object> root;
    final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> videos = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> media = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> categories = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> apps = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> playlists = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> comments = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> accounts = new HashMap<>();
    private int nextId;

    Store(Path file) throws IOException {
        try (Reader in = Files.newBufferedReader(file)) {
            root = new Gson().fromJson(in, Map.class);
        }
        load("users", "User", users);
        load("videos", "Video", videos);
        load("media", "Media", media);
        load("categories", "Category", categories);
        load("apps", "App", apps);
        load("playlists", "Playlist", playlists);
        load("comments", "Comment", comments);
        for (Map<String, Object> user : users.values()) {
            for (String key : new String[] {"following", "followingCategories", "bookmarks", "purchases", "flagged"}) {
                user.putIfAbsent(key, new ArrayList<>());
            }
            user.putIfAbsent("reactions", new LinkedHashMap<>());
            user.putIfAbsent("configs", new LinkedHashMap<>());
        }
        for (Map<String, Object> video : videos.values()) {
            video.putIfAbsent("permission", "Public");
            video.putIfAbsent("published", true);
            video.putIfAbsent("platform", List.of("Android", "Web"));
            video.putIfAbsent("transcodingStatus", new LinkedHashMap<>(Map.of("message", "Completed", "uploaded", true)));
        }
        for (Map<String, Object> comment : comments.values()) {
            comment.putIfAbsent("votes", new LinkedHashMap<>());
            comment.putIfAbsent("reports", new ArrayList<>());
        }
    }

    private void load(String key, String type, Map<String, Map<String, Object>> into) {
        for (Object o : (List<Object>) root.getOrDefault(key, List.of())) {
            Map<String, Object> item = (Map<String, Object>) o;
            item.put("__type", type);
            into.put((String) item.get("id"), item);
        }
    }

    static String now() {
        return now(DATE);
    }

    static String now(DateTimeFormatter format) {
        return LocalDateTime.now(ZoneOffset.UTC).format(format);
    }

    String newId(String prefix) {
        return prefix + (++nextId) + "-" + UUID.randomUUID().toString().substring(0, 8);
    }

    static List<Object> list(Map<String, Object> item, String key) {
        return (List<Object>) item.computeIfAbsent(key, k -> new ArrayList<>());
    }

    static Map<String, Object> map(Map<String, Object> item, String key) {
        return (Map<String, Object>) item.computeIfAbsent(key, k -> new LinkedHashMap<>());
    }

    static int number(Object value) {
        return value == null ? 0 : ((Number) value).intValue();
    }

    /** One page of a list, as {totalCount, nodes}; no perPage means the rest of the list. */
    static Map<String, Object> page(List<?> all, Integer offset, Integer perPage) {
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("totalCount", all.size());
        page.put("nodes", slice(all, offset, perPage));
        return page;
    }

    static <T> List<T> slice(List<T> all, Integer offset, Integer perPage) {
        int from = Math.min(all.size(), Math.max(0, offset == null ? 0 : offset));
        int to = perPage == null ? all.size() : Math.min(all.size(), from + Math.max(0, perPage));
        return new ArrayList<>(all.subList(from, to));
    }

    // ---- sessions: given only for an account token that reaches the server

    Map<String, Object> userOfSession(String sessionId) {
        String userId = sessionId == null ? null : sessions.get(sessionId);
        return userId == null ? null : users.get(userId);
    }

    /** The account of this token (made on its first sign-in) and a new session for it. */
    String signInWithAccountToken(String token) {
        String userId = accounts.computeIfAbsent(token, t -> {
            Map<String, Object> user = new LinkedHashMap<>();
            String id = newId("member");
            user.put("__type", "User");
            user.put("id", id);
            user.put("name", "Member " + nextId);
            user.put("email", id + "@example.com");
            for (String key : new String[] {"following", "followingCategories", "bookmarks", "purchases", "flagged"}) {
                user.put(key, new ArrayList<>());
            }
            user.put("reactions", new LinkedHashMap<>());
            user.put("configs", new LinkedHashMap<>());
            users.put(id, user);
            return id;
        });
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(session, userId);
        return session;
    }

    /** For tests only: a purchase of the video by that user. */
    void addPurchase(String userId, String videoId, double price) {
        list(users.get(userId), "purchases").add(new LinkedHashMap<>(Map.of("video", videoId, "pricePaid", price, "purchaseDate", now())));
    }

    // ---- reads shared by GraphQL and REST

    Map<String, Object> video(String id) {
        Map<String, Object> video = videos.get(id);
        return video == null || Boolean.TRUE.equals(video.get("deleted")) ? null : video;
    }

    /** What others may see: published public videos that are not deleted, nor a trailer (shown only with its feature). */
    boolean isListed(Map<String, Object> video) {
        return video != null && !Boolean.TRUE.equals(video.get("deleted")) && Boolean.TRUE.equals(video.get("published"))
                && "Public".equals(video.get("permission")) && video.get("feature") == null;
    }

    List<Map<String, Object>> listedVideos(Predicate<Map<String, Object>> filter) {
        return videos.values().stream().filter(v -> isListed(v) && filter.test(v)).collect(Collectors.toList());
    }

    /** A playlist's items in order; "bookmarks" is the signed-in user's watch-later list. */
    List<Map<String, Object>> items(Map<String, Object> playlist) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Object ref : (List<Object>) playlist.get("items")) {
            String[] typeAndId = ((String) ref).split(":", 2);
            Map<String, Object> item = null;
            switch (typeAndId[0]) {
                case "Video": item = isListed(videos.get(typeAndId[1])) ? videos.get(typeAndId[1]) : null; break;
                case "Media": item = media.get(typeAndId[1]); break;
                case "App": item = apps.get(typeAndId[1]); break;
                case "Category": item = categories.get(typeAndId[1]); break;
                case "User": item = users.get(typeAndId[1]); break;
                case "Playlist": item = playlists.get(typeAndId[1]); break;
                default: break;
            }
            if (item != null) found.add(item);
        }
        return found;
    }

    Map<String, Object> playlist(String id, Map<String, Object> me) {
        if (!"bookmarks".equals(id)) return playlists.get(id);
        if (me == null) return null;
        Map<String, Object> bookmarks = new LinkedHashMap<>();
        bookmarks.put("__type", "Playlist");
        bookmarks.put("id", "bookmarks");
        bookmarks.put("name", "Watch later");
        bookmarks.put("purpose", "bookmarks");
        bookmarks.put("items", list(me, "bookmarks").stream().map(v -> "Video:" + v).collect(Collectors.toList()));
        return bookmarks;
    }

    List<Map<String, Object>> followersOf(String userId) {
        return users.values().stream().filter(u -> list(u, "following").contains(userId)).collect(Collectors.toList());
    }

    List<Map<String, Object>> byIds(Map<String, Map<String, Object>> from, Collection<Object> ids) {
        return ids.stream().map(from::get).filter(x -> x != null).collect(Collectors.toList());
    }

    List<Map<String, Object>> commentsOf(String videoId, String parentId) {
        return comments.values().stream().filter(c -> videoId.equals(c.get("video")) && !Boolean.TRUE.equals(c.get("deleted"))
                && java.util.Objects.equals(parentId, c.get("parent"))).collect(Collectors.toList());
    }

    int count(Map<String, Object> comment, String vote) {
        return (int) map(comment, "votes").values().stream().filter(vote::equals).count();
    }

    static boolean matches(String text, String query) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT).trim());
    }

    /** Sorts by a number, largest first, keeping the store's order among equals. */
    static Comparator<Map<String, Object>> byNumberDesc(java.util.function.ToIntFunction<Map<String, Object>> key) {
        return Comparator.comparingInt(key).reversed();
    }

    static Comparator<Map<String, Object>> byDateDesc(String field) {
        return Comparator.comparing((Map<String, Object> m) -> String.valueOf(m.getOrDefault(field, ""))).reversed();
    }
}
