package com.samsung.android.video360;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's REST and GraphQL server for tests, on 127.0.0.1: answers what a test tells it to and records
 * every request. Start it in a static block and point the base URL settings at it before the app starts.
 */
public final class LocalApiServer {
    /** One request as the server received it. */
    public static final class Request {
        public final String method;
        public final String pathAndQuery;
        public final String body;

        Request(String method, String pathAndQuery, String body) {
            this.method = method;
            this.pathAndQuery = pathAndQuery;
            this.body = body;
        }
    }

    /**
     * Picks out the operationName from a GraphQL body. Only names made of word characters match.
     */
    private static final Pattern OPERATION = Pattern.compile("\"operationName\"\\s*:\\s*\"(\\w+)\"");

    private final HttpServer server;
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    public final List<Request> requests = new CopyOnWriteArrayList<>();

    private LocalApiServer() throws IOException {
        // Port 0 lets the system pick a free port. A backlog of 0 means the default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // One context takes every path. Routing happens in handle().
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server and points the app's base URL settings at it. */
    public static LocalApiServer startForApp() {
        try {
            LocalApiServer s = new LocalApiServer();
            System.setProperty(Video360Application.API_BASE_URL_SETTING, s.url());
            System.setProperty(Video360Application.EXT_BASE_URL_SETTING, s.url());
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        // Ends with a slash, so it serves as the base URL and as a prefix, as in url() + "v2.mp4".
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Answers "METHOD /path" (query left out) with a JSON body; an unknown request gets 404. */
    public LocalApiServer on(String methodAndPath, String json) {
        // A later answer for the same key replaces the earlier one.
        answers.put(methodAndPath, json);
        return this;
    }

    /** Answers the GraphQL operation of that name with a JSON body. */
    public LocalApiServer onGraphQL(String operationName, String json) {
        answers.put("graphql " + operationName, json);
        return this;
    }

    /** The requests whose path starts with the given prefix. */
    public List<Request> requestsTo(String pathPrefix) {
        // Returns a separate list, so clearing requests later does not change it.
        List<Request> found = new CopyOnWriteArrayList<>();
        for (Request r : requests) if (r.pathAndQuery.startsWith(pathPrefix)) found.add(r);
        return found;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String path = exchange.getRequestURI().getRawPath();
        String query = exchange.getRequestURI().getRawQuery();
        // Every request is recorded before it is answered, including ones that end up with a 404.
        requests.add(new Request(exchange.getRequestMethod(), query == null ? path : path + "?" + query, body));
        // The method and raw path, without the query, are tried first. The GraphQL operation is
        // used only when no REST answer exists, so an on() for the GraphQL path would shadow every
        // operation.
        String answer = answers.get(exchange.getRequestMethod() + " " + path);
        Matcher m = OPERATION.matcher(body);
        if (answer == null && m.find()) answer = answers.get("graphql " + m.group(1));
        byte[] bytes = (answer == null ? "{}" : answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        // An unanswered request gets 404 with a body of "{}". The length is the exact byte count.
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
