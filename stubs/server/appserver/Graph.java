// Stand-in for the app's GraphQL server (not to be had here): graphql-java over schema.graphqls, with data fetchers
// that answer from the store and the query's arguments (ids select, search filters, paging, the signed-in user).
package appserver;

import static appserver.Store.byDateDesc;
import static appserver.Store.byNumberDesc;
import static appserver.Store.list;
import static appserver.Store.map;
import static appserver.Store.matches;
import static appserver.Store.number;
import static appserver.Store.page;
import static appserver.Store.slice;

import graphql.ExecutionInput;
import graphql.GraphQL;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.SchemaParser;
import graphql.schema.idl.TypeRuntimeWiring;

import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@SuppressWarnings("unchecked")
final class Graph {
    private final Store store;
    private final String baseUrl;
    private final GraphQL graphQL;

    Graph(Store store, Path schema, String baseUrl) {
        this.store = store;
        this.baseUrl = baseUrl;
        RuntimeWiring wiring = RuntimeWiring.newRuntimeWiring()
                .type(TypeRuntimeWiring.newTypeWiring("Item").typeResolver(env ->
                        env.getSchema().getObjectType((String) ((Map<String, Object>) env.getObject()).get("__type"))))
                .type("Query", t -> t
                        .dataFetcher("playlist", env -> store.playlist(env.getArgument("id"), me(env)))
                        .dataFetcher("category", env -> store.categories.get((String) env.getArgument("id")))
                        .dataFetcher("categories", env -> new ArrayList<>(store.categories.values()))
                        .dataFetcher("user", env -> store.users.get((String) env.getArgument("id")))
                        .dataFetcher("video", env -> store.video(env.getArgument("id")))
                        .dataFetcher("medium", env -> store.media.get((String) env.getArgument("id")))
                        .dataFetcher("me", env -> new HashMap<>())
                        .dataFetcher("topBanner", env -> store.byIds(store.apps, (List<Object>) store.root.get("topBanner")))
                        .dataFetcher("cmsPage", env -> {
                            Object page = ((Map<String, Object>) store.root.get("cmsPages")).get(env.getArgument("alias"));
                            return page == null ? null : Map.of("rendered", page);
                        })
                        .dataFetcher("relatedTag", env -> relatedTag(env.getArgument("name")))
                        .dataFetcher("searchAll", this::searchAll)
                        .dataFetcher("searchUsers", this::searchUsers))
                .type("Playlist", t -> t
                        .dataFetcher("items", env -> page(store.items(src(env)), env.getArgument("offset"), env.getArgument("perPage"))))
                .type("Video", t -> t
                        .dataFetcher("author", env -> store.users.get((String) src(env).get("author")))
                        .dataFetcher("errorCodeV2", env -> list(src(env), "platform").contains("Android") ? "0" : "2")
                        .dataFetcher("errorString", env -> list(src(env), "platform").contains("Android") ? null : "Not available on Android")
                        .dataFetcher("commentCount", env -> (int) store.comments.values().stream()
                                .filter(c -> src(env).get("id").equals(c.get("video")) && !Boolean.TRUE.equals(c.get("deleted"))).count())
                        .dataFetcher("duration", env -> number(src(env).get("duration")))
                        .dataFetcher("isPremiumContentPaid", env -> me(env) != null && list(me(env), "purchases").stream()
                                .anyMatch(p -> src(env).get("id").equals(((Map<String, Object>) p).get("video"))))
                        .dataFetcher("isStreamable", env -> "Completed".equals(map(src(env), "transcodingStatus").get("message")))
                        .dataFetcher("reaction", this::reaction)
                        .dataFetcher("videoHlsUrl", env -> baseUrl + "cdn/" + src(env).get("id") + "/master_list.m3u8")
                        .dataFetcher("trailer", env -> store.video((String) src(env).get("trailer")))
                        .dataFetcher("feature", env -> store.video((String) src(env).get("feature")))
                        .dataFetcher("categories", env -> store.byIds(store.categories, list(src(env), "categories")))
                        .dataFetcher("tags", env -> list(src(env), "tags").stream().map(n -> Map.of("name", n)).collect(Collectors.toList()))
                        .dataFetcher("wasReported", env -> me(env) != null && list(me(env), "flagged").contains(src(env).get("id")))
                        .dataFetcher("comments", env -> Map.of("nodes", store.commentsOf((String) src(env).get("id"), null)))
                        .dataFetcher("recommendedVideos", this::recommended))
                .type("Comment", t -> t
                        .dataFetcher("author", env -> store.users.get((String) src(env).get("author")))
                        .dataFetcher("replies", env -> Map.of("nodes", store.commentsOf((String) src(env).get("video"), (String) src(env).get("id"))))
                        .dataFetcher("replyCount", env -> store.commentsOf((String) src(env).get("video"), (String) src(env).get("id")).size())
                        .dataFetcher("votesUp", env -> store.count(src(env), "up"))
                        .dataFetcher("votesDown", env -> store.count(src(env), "down"))
                        .dataFetcher("votedUp", env -> me(env) != null && "up".equals(map(src(env), "votes").get(me(env).get("id"))))
                        .dataFetcher("votedDown", env -> me(env) != null && "down".equals(map(src(env), "votes").get(me(env).get("id"))))
                        .dataFetcher("abuseReported", env -> me(env) != null && list(src(env), "reports").contains(me(env).get("id")))
                        .dataFetcher("isRestricted", env -> !list(src(env), "reports").isEmpty()))
                .type("Media", t -> t
                        .dataFetcher("author", env -> store.users.get((String) src(env).get("author")))
                        .dataFetcher("duration", env -> number(src(env).get("duration")))
                        .dataFetcher("url", env -> baseUrl + "media/" + src(env).get("id") + "/" + src(env).get("format")))
                .type("Category", t -> t
                        .dataFetcher("followersCount", env -> (int) store.users.values().stream()
                                .filter(u -> list(u, "followingCategories").contains(src(env).get("id"))).count())
                        .dataFetcher("iAmFollowing", env -> me(env) != null && list(me(env), "followingCategories").contains(src(env).get("id")))
                        .dataFetcher("videos", env -> {
                            List<Map<String, Object>> found = store.listedVideos(v -> list(v, "categories").contains(src(env).get("id")));
                            return page(sorted(found, env.getArgument("orderBy")), env.getArgument("offset"), env.getArgument("perPage"));
                        }))
                .type("User", t -> t
                        .dataFetcher("followersCount", env -> store.followersOf((String) src(env).get("id")).size())
                        .dataFetcher("followingUserCount", env -> list(src(env), "following").size())
                        .dataFetcher("iAmFollowing", env -> me(env) != null && list(me(env), "following").contains(src(env).get("id")))
                        .dataFetcher("videos", env -> {
                            List<Map<String, Object>> found = store.listedVideos(v -> src(env).get("id").equals(v.get("author")));
                            boolean popular = Integer.valueOf(1).equals(env.getArgument("representation"));
                            return page(sorted(found, popular ? "popular" : "date"), env.getArgument("offset"), env.getArgument("perPage"));
                        })
                        .dataFetcher("media", env -> page(mediaOf(src(env)), env.getArgument("offset"), env.getArgument("perPage"))))
                .type("Me", t -> t
                        .dataFetcher("authenticated", env -> me(env) != null)
                        .dataFetcher("user", env -> me(env))
                        .dataFetcher("followers", env -> me(env) == null ? null
                                : slice(store.followersOf((String) me(env).get("id")), env.getArgument("offset"), env.getArgument("perPage")))
                        .dataFetcher("followingUsers", env -> me(env) == null ? null
                                : slice(store.byIds(store.users, list(me(env), "following")), env.getArgument("offset"), env.getArgument("perPage")))
                        .dataFetcher("followingCategories", env -> me(env) == null ? null : slice(
                                store.byIds(store.categories, list(me(env), "followingCategories")), env.getArgument("offset"), env.getArgument("perPage")))
                        .dataFetcher("followingCategoriesCount", env -> me(env) == null ? null : list(me(env), "followingCategories").size())
                        .dataFetcher("followingNotifications", env -> me(env) == null ? null
                                : Boolean.TRUE.equals(map(me(env), "configs").get("notifications_followings")))
                        .dataFetcher("videos", env -> me(env) == null ? null : page(store.videos.values().stream()
                                .filter(v -> me(env).get("id").equals(v.get("author")) && !Boolean.TRUE.equals(v.get("deleted")))
                                .sorted(byDateDesc("defaultDate")).collect(Collectors.toList()), env.getArgument("offset"), env.getArgument("perPage")))
                        .dataFetcher("media", env -> me(env) == null ? null : page(mediaOf(me(env)), env.getArgument("offset"), env.getArgument("perPage")))
                        .dataFetcher("purchases", env -> me(env) == null ? null
                                : page(list(me(env), "purchases"), env.getArgument("offset"), env.getArgument("perPage")))
                        .dataFetcher("agreements", env -> me(env) == null ? null : me(env).get("agreements"))
                        .dataFetcher("broadcastNotifications", env -> me(env) == null ? null
                                : Map.of("notifications_agreed", Boolean.TRUE.equals(map(me(env), "configs").get("notifications_broadcast")))))
                .type("Thumbnails", t -> t.defaultDataFetcher(env -> link(src(env).get(env.getField().getName()))))
                .type("DownloadableVideo", t -> t.dataFetcher("url", env -> link(src(env).get("url"))))
                .type("StreamVariant", t -> t.dataFetcher("url", env -> link(src(env).get("url"))))
                .type("Purchase", t -> t
                        .dataFetcher("video", env -> store.video((String) src(env).get("video"))))
                .build();
        graphQL = GraphQL.newGraphQL(new SchemaGenerator().makeExecutableSchema(new SchemaParser().parse(schema.toFile()), wiring)).build();
    }

    /** Runs one request of the app's Apollo client for the user of the session (or none). */
    Map<String, Object> execute(String query, String operationName, Map<String, Object> variables, Map<String, Object> me) {
        Map<String, Object> context = new HashMap<>();
        if (me != null) context.put("me", me);
        return graphQL.execute(ExecutionInput.newExecutionInput().query(query).operationName(operationName)
                .variables(variables == null ? Map.of() : variables).graphQLContext(context).build()).toSpecification();
    }

    private static Map<String, Object> src(DataFetchingEnvironment env) {
        return env.getSource();
    }

    /** The store keeps links to the files this server serves relative to it. */
    private Object link(Object path) {
        return path == null || String.valueOf(path).contains("://") ? path : baseUrl + path;
    }

    private static Map<String, Object> me(DataFetchingEnvironment env) {
        return env.getGraphQlContext().get("me");
    }

    private List<Map<String, Object>> mediaOf(Map<String, Object> user) {
        return store.media.values().stream().filter(m -> user.get("id").equals(m.get("author"))).collect(Collectors.toList());
    }

    private Object reaction(DataFetchingEnvironment env) {
        Object id = src(env).get("id");
        Map<String, Object> reaction = new HashMap<>();
        int like = number(src(env).get("like"));
        int dislike = number(src(env).get("dislike"));
        for (Map<String, Object> user : store.users.values()) {
            Object mine = map(user, "reactions").get(id);
            if ("like".equals(mine)) like++;
            if ("dislike".equals(mine)) dislike++;
        }
        reaction.put("like", like);
        reaction.put("dislike", dislike);
        reaction.put("mine", me(env) == null ? null : map(me(env), "reactions").get(id));
        return reaction;
    }

    /** Other listed videos, those sharing more tags and categories first. */
    private Object recommended(DataFetchingEnvironment env) {
        Map<String, Object> video = src(env);
        List<Map<String, Object>> others = store.listedVideos(v -> v != video);
        others.sort(byNumberDesc(v -> shared(list(v, "tags"), list(video, "tags")) + shared(list(v, "categories"), list(video, "categories"))));
        Integer count = env.getArgument("count");
        return slice(others, 0, count);
    }

    private static int shared(List<Object> a, List<Object> b) {
        return (int) a.stream().filter(b::contains).count();
    }

    /** Tags seen on the same videos as this one, most often first. */
    private Object relatedTag(String name) {
        Map<Object, Integer> counts = new LinkedHashMap<>();
        for (Map<String, Object> video : store.listedVideos(v -> list(v, "tags").stream().anyMatch(t -> ((String) t).equalsIgnoreCase(name)))) {
            for (Object tag : list(video, "tags")) {
                if (!((String) tag).equalsIgnoreCase(name)) counts.merge(tag, 1, Integer::sum);
            }
        }
        List<Map<String, Object>> related = counts.entrySet().stream().sorted(Map.Entry.<Object, Integer>comparingByValue().reversed())
                .map(e -> Map.of("name", e.getKey())).collect(Collectors.toList());
        return Map.of("name", name, "related", related);
    }

    private List<Map<String, Object>> sorted(List<Map<String, Object>> items, Object order) {
        List<Map<String, Object>> sorted = new ArrayList<>(items);
        if ("date".equals(order)) sorted.sort(byDateDesc("defaultDate"));
        if ("popular".equals(order)) sorted.sort(byNumberDesc(v -> number(v.get("viewCountTotal"))));
        return sorted;
    }

    /** Videos whose title or tag matches, 3D objects and playlists by name, categories by name; then filters, order, page. */
    private Object searchAll(DataFetchingEnvironment env) {
        String query = env.getArgument("query");
        String filters = env.getArgument("filters");
        List<Map<String, Object>> found = new ArrayList<>(store.listedVideos(v -> (matches((String) v.get("name"), query)
                || list(v, "tags").stream().anyMatch(t -> matches((String) t, query))) && passes(v, filters)));
        if (filters == null) {
            found.addAll(store.media.values().stream().filter(m -> matches((String) m.get("name"), query)).collect(Collectors.toList()));
            found.addAll(store.playlists.values().stream().filter(p -> p.get("purpose") == null && matches((String) p.get("name"), query))
                    .collect(Collectors.toList()));
            found.addAll(store.categories.values().stream().filter(c -> matches((String) c.get("name"), query)).collect(Collectors.toList()));
        }
        return page(sorted(found, env.getArgument("orderBy")), env.getArgument("offset"), env.getArgument("first"));
    }

    /** The search screen's filters: 4k_res, live, before_1d / 1w / 1m / 1y (published within that time). */
    private static boolean passes(Map<String, Object> video, String filters) {
        if (filters == null) return true;
        for (String filter : filters.split(",")) {
            Map<String, Object> file = (Map<String, Object>) video.get("downloadableVideo");
            if (filter.equals("4k_res") && (file == null || number(file.get("resolutionHorizontal")) < 3840)) return false;
            if (filter.equals("live") && !Boolean.TRUE.equals(video.get("isLiveStream"))) return false;
            if (filter.startsWith("before_")) {
                LocalDateTime now = LocalDateTime.now(java.time.ZoneOffset.UTC);
                LocalDateTime since = filter.endsWith("1d") ? now.minusDays(1) : filter.endsWith("1w") ? now.minusWeeks(1)
                        : filter.endsWith("1m") ? now.minusMonths(1) : now.minusYears(1);
                if (LocalDateTime.parse((String) video.get("defaultDate"), Store.DATE).isBefore(since)) return false;
            }
        }
        return true;
    }

    private Object searchUsers(DataFetchingEnvironment env) {
        String query = env.getArgument("query");
        List<Map<String, Object>> found = store.users.values().stream().filter(u -> matches((String) u.get("name"), query))
                .collect(Collectors.toList());
        Object order = env.getArgument("orderBy");
        if ("follows".equals(order)) found.sort(byNumberDesc(u -> store.followersOf((String) u.get("id")).size()));
        if ("videos".equals(order)) {
            found.sort(byNumberDesc(u -> store.listedVideos(v -> u.get("id").equals(v.get("author"))).size()));
        }
        return page(found, env.getArgument("offset"), env.getArgument("first"));
    }
}
