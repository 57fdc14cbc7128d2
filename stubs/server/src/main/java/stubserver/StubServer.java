/*
 * Stand-in for the app's back end, which can't be had here: the common API (settings.json, application
 * settings, recipes search, packs, units, marketing foods, notebooks, comments and ratings, news, legal
 * texts, after-sales page, FAQ and manuals, appliance and kitchenware catalogue, dynamic links, usage
 * events and tag hits) and two sign-in services (the DCP account service and the RCU sign-in, see
 * Accounts). A small HTTP server (the JDK's com.sun.net.httpserver) bound to 127.0.0.1, serving the data
 * files of stubs/server/data; what the app writes is kept in memory while it runs.
 * Run: StubServer [port] (none: the port of the app's environment URL; 0: a free one). Tests: StubServer.shared() or start(0).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class StubServer {
    static final Gson GSON = new Gson();
    private static final int DEFAULT_PORT = 47811;
    private static StubServer sShared;

    final Path data;
    private final HttpServer http;
    private final int port;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, AtomicInteger> counts = new ConcurrentHashMap<>();
    final RecipeSearch recipes;
    final Accounts accounts;
    private final Map<String, List<JsonObject>> comments = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Float>> ratings = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Notebook>> notebooks = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1000);

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : configuredPort());
        System.out.println("Back-end stand-in listening on " + server.baseUrl());
    }

    /** The one server of this JVM, on the port of the app's environment URL (domain.json), started on first call. */
    public static synchronized StubServer shared() {
        if (sShared == null) {
            int port = 0;
            try {
                port = configuredPort();
                sShared = start(port);
            } catch (BindException e) {
                // already running: started by another Robolectric sandbox (each loads this class anew) or another run
                sShared = new StubServer(port);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return sShared;
    }

    /** A new server on 127.0.0.1:port (0: a free port). */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port, Path.of(System.getProperty("stubserver.data", "stubs/server/data")));
    }

    /** The port of the environment URL in src/main/assets/domain.json that points at this machine. */
    static int configuredPort() throws IOException {
        Path domain = Path.of("src/main/assets/domain.json");
        if (Files.exists(domain)) {
            JsonObject environments = JsonParser.parseString(Files.readString(domain)).getAsJsonObject().getAsJsonObject("environments");
            for (Map.Entry<String, JsonElement> environment : environments.entrySet()) {
                URI uri = URI.create(environment.getValue().getAsString());
                if ("127.0.0.1".equals(uri.getHost()) || "localhost".equals(uri.getHost())) {
                    return uri.getPort();
                }
            }
        }
        return DEFAULT_PORT;
    }

    private StubServer(int port, Path data) throws IOException {
        this.data = data;
        recipes = new RecipeSearch(this);
        accounts = new Accounts(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stub-server");
            thread.setDaemon(true);
            return thread;
        }));
        http.createContext("/", this::serve);
        this.port = http.getAddress().getPort();
        routes();
        recipes.routes();
        accounts.routes();
        http.start();
    }

    /** A handle on the server already listening on this port. */
    private StubServer(int port) {
        this.port = port;
        data = null;
        http = null;
        recipes = null;
        accounts = null;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    /** Tests: every DCP token issued so far is now refused as expired (403, errorCode 1011); refreshToken still takes it. */
    public void expireTokens() {
        control("POST", "stub/expire");
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    /** How many requests of a kind were accepted: "events" (usage events), "tags" (tag hits), "US_en" (asking that market and language). */
    public int count(String kind) {
        return JsonParser.parseString(control("GET", "stub/count/" + kind)).getAsJsonObject().get("count").getAsInt();
    }

    /** Asks the listening server itself, which may live in another class loader. */
    private String control(String method, String path) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl() + path).openConnection();
            connection.setRequestMethod(method);
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void routes() {
        route("GET", "/stub/count/(\\w+)", r -> {
            JsonObject count = new JsonObject();
            count.addProperty("count", counts.containsKey(r.group(1)) ? counts.get(r.group(1)).get() : 0);
            return count;
        });
        route("POST", "/stub/expire", r -> {
            accounts.expireTokens();
            return new JsonObject();
        });
        route("GET", "/assets/[^/]+/app/database/android/[^/]+/settings.json", r -> file("settings.json"));
        route("GET", "/common-api/v2/applicationSettings", r -> {
            JsonObject settings = file("applicationSettings.json").getAsJsonObject();
            settings.getAsJsonObject("rcu").addProperty("baseUrl", r.base);
            return settings;
        });
        route("GET", "/common-api/v2/sync/marketingFoods/0/?", r -> file("marketingFoods.json"));
        route("GET", "/common-api/v2/sync/units/0/?", r -> file("units.json"));
        route("GET", "/common-api/v2/sync/news/([^/]+)/?", r -> sync(r, "news.json", "lang", "market"));
        route("GET", "/common-api/[^/]+/sync/legals/0/?", r -> sync(r, "legals.json", "lang", "market", "types"));
        route("GET", "/common-api/[^/]+/sync/sav/[^/]+/?", r -> sync(r, "sav.json", "lang", "market"));
        route("GET", "/common-api/[^/]+/sync/contents/0/?", r -> sync(r, "contents.json", "lang", "market", "type"));
        route("GET", "/common-api/[^/]+/sync/libraries/0/?", r -> sync(r, "libraries.json", "lang", "market", "type"));
        route("GET", "/common-api/v2/sync/appliances/0/?", r -> sync(r, "appliances.json", "lang", "market"));
        route("GET", "/common-api/v2/sync/kitchenwares/0/?", r -> {
            // the appliance group and type asked: one compatibility of the market's availability has both
            JsonObject root = sync(r, "kitchenwares.json", "lang", "market", "isSelectable");
            JsonArray kept = new JsonArray();
            for (JsonElement kitchenware : root.getAsJsonArray("objects")) {
                boolean offered = false;
                for (JsonElement availability : kitchenware.getAsJsonObject().getAsJsonArray("availabilities")) {
                    for (JsonElement compatibility : availability.getAsJsonObject().getAsJsonArray("compatibilities")) {
                        offered |= asked(r, "market", availability) && asked(r, "applianceGroup", compatibility) && asked(r, "type", compatibility);
                    }
                }
                if (offered) {
                    kept.add(kitchenware);
                }
            }
            root.add("objects", kept);
            root.getAsJsonObject("meta").addProperty("total_count", kept.size());
            return root;
        });
        route("GET", "/common-api/dynamicLinks/([^/]+)/([^/]+)", r -> {
            JsonObject link = new JsonObject();
            link.addProperty("link", r.base + r.group(1) + "/" + r.group(2) + "?market=" + r.q("market") + "&lang=" + r.q("lang"));
            JsonArray links = new JsonArray();
            links.add(link);
            return links;
        });
        route("GET", "/media/([^/]+)/.*", r -> image(r.group(1)));
        route("GET", "/binaries/(.+)", r -> Files.readAllBytes(data.resolve("binaries").resolve(r.group(1))));
        route("POST", "/common-api/events/?", r -> counted("events", r.body.isJsonArray() ? r.body.getAsJsonArray().size() : 1));
        route("(GET|POST)", "/tags/?.*", r -> counted("tags", 1));
        route("GET", "/debug/.*", r -> new JsonObject());
        route("GET", "/(shop|about|create|manuals/.+)", r -> {
            Res page = new Res(200, "<html><body><h1>" + r.group(1) + "</h1></body></html>");
            page.type = "text/html; charset=utf-8";
            return page;
        });

        route("GET", "/common-api/comments/recipes/([^/]+)", r -> {
            // a status asked: only those; private notes: only the caller's own
            List<JsonObject> list = new ArrayList<>();
            String status = r.q("status");
            for (JsonObject comment : comments.getOrDefault(RecipeSearch.bareId(r.group(1)), List.of())) {
                boolean mine = comment.get("ownerId").getAsString().equals(String.valueOf(accounts.accountId(r)));
                if ((status == null || status.equals(comment.get("status").getAsString())) && (mine || !"PRIVATE".equals(comment.get("status").getAsString()))) {
                    list.add(comment);
                }
            }
            return page(list, r.qi("page", 0), r.qi("size", 20));
        });
        route("POST", "/common-api/comments/recipes/([^/]+)", r -> {
            String owner = accounts.signedInId(r);
            String recipeId = RecipeSearch.bareId(r.group(1));
            JsonObject comment = r.obj();
            String id = String.valueOf(ids.incrementAndGet());
            comment.addProperty("id", id);
            JsonObject identifier = new JsonObject();
            identifier.addProperty("functionalId", id);
            identifier.addProperty("sourceSystem", "PRO");
            comment.add("identifier", identifier);
            JsonObject creator = new JsonObject();
            creator.addProperty("nickname", accounts.nickname(r));
            comment.add("creator", creator);
            comment.addProperty("ownerId", owner);
            comment.addProperty("creationDate", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
            comment.addProperty("recipeId", recipeId);
            if ("PENDING".equals(comment.get("status").getAsString())) {
                // moderation passes at once
                comment.addProperty("status", "PUBLISHED");
            }
            comments.computeIfAbsent(recipeId, k -> new ArrayList<>()).add(0, comment);
            recipes.community(recipeId, "comments", published(recipeId));
            return comment;
        });
        route("PUT", "/common-api/comments/([^/]+)", r -> {
            JsonObject comment = ownComment(r);
            comment.add("content", r.obj().get("content"));
            comment.add("status", r.obj().get("status"));
            recipes.community(comment.get("recipeId").getAsString(), "comments", published(comment.get("recipeId").getAsString()));
            return comment;
        });
        route("DELETE", "/common-api/comments/([^/]+)", r -> {
            JsonObject comment = ownComment(r);
            String recipeId = comment.get("recipeId").getAsString();
            comments.get(recipeId).remove(comment);
            recipes.community(recipeId, "comments", published(recipeId));
            return new JsonObject();
        });
        route("GET", "/common-api/ratings/recipes/([^/]+)", r -> {
            JsonObject rating = new JsonObject();
            rating.addProperty("rating", ratings.getOrDefault(RecipeSearch.bareId(r.group(1)), Map.of()).getOrDefault(accounts.signedInId(r), 0f));
            return rating;
        });
        route("POST", "/common-api/ratings/recipes/([^/]+)", r -> {
            String recipeId = RecipeSearch.bareId(r.group(1));
            Map<String, Float> byUser = ratings.computeIfAbsent(recipeId, k -> new ConcurrentHashMap<>());
            byUser.put(accounts.signedInId(r), r.obj().get("rating").getAsFloat());
            float sum = 0;
            for (float rating : byUser.values()) {
                sum += rating;
            }
            recipes.community(recipeId, "raters", byUser.size());
            recipes.community(recipeId, "rating", sum / byUser.size());
            return r.body;
        });

        route("GET", "/common-api/v2/collections", r -> {
            JsonArray list = new JsonArray();
            for (Notebook notebook : notebooks(r).values()) {
                list.add(notebook.toJson(r));
            }
            return list;
        });
        route("POST", "/common-api/v2/collections", r -> {
            Notebook notebook = new Notebook(String.valueOf(ids.incrementAndGet()), r.body.getAsJsonObject().get("name").getAsString());
            JsonElement initial = r.body.getAsJsonObject().get("recipes");
            if (initial != null && initial.isJsonArray()) {
                initial.getAsJsonArray().forEach(e -> notebook.add(e.getAsJsonObject().get("topRecipeId").getAsString()));
            }
            notebooks(r).put(notebook.id, notebook);
            return null;
        });
        route("POST", "/common-api/v2/collections/PRO/([^/]+)/recipes", r -> {
            Notebook notebook = notebooks(r).get(r.group(1));
            if (notebook == null) {
                return Res.error(404, "1404", "Unknown collection");
            }
            notebook.add(r.body.getAsJsonObject().get("topRecipeId").getAsString());
            return null;
        });
        route("DELETE", "/common-api/v2/collections/PRO/([^/]+)/recipes", r -> {
            Notebook notebook = notebooks(r).get(r.group(1));
            if (notebook == null) {
                return Res.error(404, "1404", "Unknown collection");
            }
            r.body.getAsJsonObject().getAsJsonArray("topRecipeIds").forEach(e -> notebook.recipes.remove(RecipeSearch.bareId(e.getAsString())));
            return null;
        });
        route("DELETE", "/common-api/v2/collections/PRO/([^/]+)", r ->
                notebooks(r).remove(r.group(1)) == null ? Res.error(404, "1404", "Unknown collection") : null);
        route("PATCH", "/common-api/v2/collections/PRO/([^/]+)", r -> {
            Notebook notebook = notebooks(r).get(r.group(1));
            if (notebook == null) {
                return Res.error(404, "1404", "Unknown collection");
            }
            notebook.name = r.body.getAsJsonObject().get("name").getAsString();
            return null;
        });
        route("POST", "/common-api/v2/collections/PRO/([^/]+)/recipes/search", r -> {
            Notebook notebook = notebooks(r).get(r.group(1));
            if (notebook == null) {
                return Res.error(404, "1404", "Unknown collection");
            }
            return recipes.search(r, notebook.recipes);
        });
        route("GET", "/common-api/v2/collections/recipes/check", r -> {
            boolean in = false;
            for (Notebook notebook : notebooks(r).values()) {
                in |= notebook.recipes.contains(RecipeSearch.bareId(r.q("topRecipeId")));
            }
            JsonObject check = new JsonObject();
            check.addProperty("value", in);
            return check;
        });
    }

    private Map<String, Notebook> notebooks(Req r) {
        return notebooks.computeIfAbsent(accounts.signedInId(r), k -> new LinkedHashMap<>());
    }

    private int published(String recipeId) {
        return (int) comments.get(recipeId).stream().filter(c -> "PUBLISHED".equals(c.get("status").getAsString())).count();
    }

    /** The comment of the path, when the caller wrote it. */
    private JsonObject ownComment(Req r) {
        for (List<JsonObject> list : comments.values()) {
            for (JsonObject comment : list) {
                if (comment.get("id").getAsString().equals(r.group(1))) {
                    if (!comment.get("ownerId").getAsString().equals(accounts.signedInId(r))) {
                        throw new Refused(Res.error(403, "1009", "Not your comment"));
                    }
                    return comment;
                }
            }
        }
        throw new Refused(Res.error(404, "1404", "Unknown comment"));
    }

    private JsonObject counted(String kind, int n) {
        counts.computeIfAbsent(kind, k -> new AtomicInteger()).addAndGet(n);
        return new JsonObject();
    }

    /** A page of a list: {"page":{size,number,totalPages,totalElements},"content":[...]}. */
    static JsonObject page(List<? extends JsonElement> list, int number, int size) {
        JsonObject result = new JsonObject();
        JsonObject page = new JsonObject();
        page.addProperty("size", size);
        page.addProperty("number", number);
        page.addProperty("totalPages", size == 0 ? 0 : (list.size() + size - 1) / size);
        page.addProperty("totalElements", list.size());
        result.add("page", page);
        JsonArray content = new JsonArray();
        for (int i = number * size; i < Math.min(list.size(), (number + 1) * size); i++) {
            content.add(list.get(i));
        }
        result.add("content", content);
        return result;
    }

    /**
     * A sync answer from a data file {"objects":[...], ...}: the objects whose fields named like the given query
     * parameters hold the asked value (a comma list in the query matches any of its values), with meta counts.
     */
    private JsonObject sync(Req r, String file, String... params) throws IOException {
        JsonObject root = file(file).getAsJsonObject();
        JsonArray kept = new JsonArray();
        for (JsonElement element : root.getAsJsonArray("objects")) {
            boolean keep = true;
            for (String param : params) {
                String asked = r.q(param);
                JsonElement own = element.getAsJsonObject().get(param.equals("types") ? "type" : param);
                if (asked != null && !asked.isEmpty() && own != null && own.isJsonPrimitive()) {
                    keep &= List.of(asked.split(",")).contains(own.getAsString());
                }
            }
            if (keep) {
                kept.add(element);
            }
        }
        root.add("objects", kept);
        JsonObject meta = root.has("meta") ? root.getAsJsonObject("meta") : new JsonObject();
        meta.addProperty("total_count", kept.size());
        meta.addProperty("latest", Instant.now().getEpochSecond());
        root.add("meta", meta);
        if (!root.has("deleted")) {
            root.add("deleted", new JsonArray());
        }
        return root;
    }

    /** Whether the item's field holds the value the query asks, if it asks one. */
    private static boolean asked(Req r, String param, JsonElement item) {
        String value = r.q(param);
        return value == null || value.isEmpty() || value.equals(item.getAsJsonObject().get(param).getAsString());
    }

    /** A data file, parsed afresh (its "$BASE/" becomes this server's address when served). */
    JsonElement file(String name) throws IOException {
        return JsonParser.parseString(Files.readString(data.resolve(name)));
    }

    /** A plain solid picture of the asked size ("540x960", else 64x64), colour from the size. */
    private static byte[] image(String size) throws IOException {
        Matcher m = Pattern.compile("(\\d+)x(\\d+)").matcher(size);
        int w = m.matches() ? Integer.parseInt(m.group(1)) : 64;
        int h = m.matches() ? Integer.parseInt(m.group(2)) : 64;
        BufferedImage picture = new BufferedImage(Math.min(w, 2000), Math.min(h, 2000), BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(0xE0, 0x90, 0x40).getRGB();
        for (int y = 0; y < picture.getHeight(); y++) {
            for (int x = 0; x < picture.getWidth(); x++) {
                picture.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", out);
        return out.toByteArray();
    }

    void route(String method, String path, Handler handler) {
        routes.add(new Route(Pattern.compile(method), Pattern.compile(path), handler));
    }

    private void serve(HttpExchange exchange) throws IOException {
        Object result;
        try {
            Req r = new Req(exchange);
            if (r.q("market") != null && r.q("lang") != null) {
                counted(r.q("market") + "_" + r.q("lang"), 1);
            }
            result = Res.error(404, "1404", "No such endpoint: " + r.method + " " + r.path);
            synchronized (this) {
                // one request at a time on the stored data
                for (Route route : routes) {
                    Matcher m = route.path.matcher(r.path);
                    if (route.method.matcher(r.method).matches() && m.matches()) {
                        r.match = m;
                        result = route.handler.handle(r);
                        break;
                    }
                }
            }
        } catch (Refused e) {
            result = e.res;
        } catch (Exception e) {
            e.printStackTrace();
            result = Res.error(500, "1500", String.valueOf(e));
        }
        Res res = result instanceof Res ? (Res) result : new Res(200, result);
        byte[] bytes;
        if (res.body instanceof byte[]) {
            bytes = (byte[]) res.body;
            exchange.getResponseHeaders().set("Content-Type", res.type != null ? res.type : bytes.length > 3 && bytes[1] == 'P' ? "image/png" : "application/octet-stream");
        } else {
            String host = exchange.getRequestHeaders().getFirst("Host");
            String text = res.body == null ? "" : res.body instanceof String ? (String) res.body
                    : GSON.toJson(res.body instanceof JsonElement ? (JsonElement) res.body : GSON.toJsonTree(res.body));
            bytes = text.replace("$BASE/", "http://" + (host != null ? host : "127.0.0.1") + "/").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", res.type != null ? res.type : "application/json; charset=utf-8");
        }
        res.headers.forEach((k, v) -> exchange.getResponseHeaders().set(k, v));
        exchange.sendResponseHeaders(res.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    private record Route(Pattern method, Pattern path, Handler handler) {
    }

    /** Ends a request with this answer. */
    static final class Refused extends RuntimeException {
        final Res res;

        Refused(Res res) {
            this.res = res;
        }
    }

    /** A request: method, path, query, JSON body (JsonNull when none), headers, and the base URL it reached. */
    static final class Req {
        final String method;
        final String path;
        final Map<String, String> query = new LinkedHashMap<>();
        final String text;
        final JsonElement body;
        final String base;
        final HttpExchange exchange;
        Matcher match;

        Req(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            URI uri = exchange.getRequestURI();
            path = uri.getRawPath();
            if (uri.getRawQuery() != null) {
                for (String pair : uri.getRawQuery().split("&")) {
                    int eq = pair.indexOf('=');
                    String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                    String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                    // a market is named "GS_US" by the app's settings and "US" in the data
                    query.merge(key, key.equals("market") ? value.replaceFirst("^GS_", "") : value, (a, b) -> a + "," + b);
                }
            }
            text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonElement parsed;
            try {
                parsed = text.isBlank() ? JsonNull.INSTANCE : JsonParser.parseString(text);
            } catch (RuntimeException e) {
                parsed = new JsonPrimitive(text);
            }
            body = parsed;
            String host = exchange.getRequestHeaders().getFirst("Host");
            base = "http://" + (host != null ? host : "127.0.0.1") + "/";
        }

        String group(int i) {
            return URLDecoder.decode(match.group(i), StandardCharsets.UTF_8);
        }

        String q(String key) {
            return query.get(key);
        }

        int qi(String key, int fallback) {
            String value = query.get(key);
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        JsonObject obj() {
            return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }
    }

    /** A response other than a plain 200 with a JSON body. */
    static final class Res {
        final int status;
        final Object body;
        String type;
        final Map<String, String> headers = new LinkedHashMap<>();

        Res(int status, Object body) {
            this.status = status;
            this.body = body;
        }

        /** The DCP error form: {httpStatusCode, errorType, severity, errorCode, message}. */
        static Res error(int status, String code, String message) {
            JsonObject error = new JsonObject();
            error.addProperty("httpStatusCode", status);
            error.addProperty("errorType", status == 404 ? "NOT_FOUND" : status == 409 ? "CONFLICT" : status >= 500 ? "TECHNICAL" : "FUNCTIONAL");
            error.addProperty("severity", "ERROR");
            error.addProperty("errorCode", code);
            error.addProperty("message", message);
            return new Res(status, error);
        }

        /** A broken business rule: 400 with its "businessRuleViolationCode". */
        static Res rule(String code, String message) {
            Res res = error(400, "", message);
            ((JsonObject) res.body).remove("errorCode");
            ((JsonObject) res.body).addProperty("businessRuleViolationCode", code);
            return res;
        }

        static Res redirect(String location) {
            Res res = new Res(302, null);
            res.headers.put("Location", location);
            return res;
        }
    }

    /** A user's recipe collection. */
    private final class Notebook {
        final String id;
        String name;
        final String creationDate = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
        final List<String> recipes = new ArrayList<>();

        Notebook(String id, String name) {
            this.id = id;
            this.name = name;
        }

        void add(String topRecipeId) {
            String id = RecipeSearch.bareId(topRecipeId);
            if (!recipes.contains(id)) {
                recipes.add(0, id);
            }
        }

        JsonObject toJson(Req r) throws IOException {
            JsonObject json = new JsonObject();
            JsonObject identifier = new JsonObject();
            identifier.addProperty("functionalId", id);
            identifier.addProperty("sourceSystem", "PRO");
            json.add("identifier", identifier);
            json.addProperty("name", name);
            json.addProperty("type", "USER");
            json.addProperty("numberOfRecipes", recipes.size());
            json.addProperty("creationDate", creationDate);
            json.addProperty("numberOfRecipesByDomainMarket", StubServer.this.recipes.matching(r, recipes));
            json.addProperty("hasRequestedRecipe", r.q("topRecipeId") != null && recipes.contains(RecipeSearch.bareId(r.q("topRecipeId"))));
            json.add("resourceMedias", StubServer.this.recipes.covers(recipes));
            return json;
        }
    }
}
