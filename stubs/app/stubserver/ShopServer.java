/*
 * Stand-in for the shop server the app talks to (its "openAPIUrl"/"wapUrl" site): a small HTTP
 * server on 127.0.0.1 built on the JDK's com.sun.net.httpserver. It answers the paths the app's
 * tasks call, in the JSON shapes of the app's own entity classes, from its data file
 * (shop-data.json) and the state it keeps in memory. Each group of paths is a *Paths class that
 * registers its routes here (installPaths).
 */
package app.stubserver;

import com.google.gson.GsonBuilder;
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
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class ShopServer {
    /** The system property the app reads instead of R.string.query_site_url (QuerySiteTask). */
    public static final String SITE_URL_PROPERTY = "shop.query_site_url";

    /** One path's work: returns the reply (a String or byte[] is sent as it is, null is a 404, anything else JSON). */
    public interface Route {
        Object handle(Call call) throws Exception;
    }

    private final HttpServer http;
    /** path -> its work (package-wide, so one group can reuse another's answer). */
    final Map<String, Route> routes = new ConcurrentHashMap<>();
    public final ShopData data;
    public final PaymentGateway gateway;
    /** The account group: its users' coupons and points, which checkout prices orders with. */
    AccountPaths accounts;
    /** The returns group: its requests, which the order counts count. */
    RmaPaths rmas;
    /** The checkout group: its members' address books, which the site's member pages show. */
    CheckoutPaths checkout;

    private ShopServer(int port, PaymentGateway gateway) throws IOException {
        this.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.data = ShopData.load();
        this.gateway = gateway;
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "shop-server");
            t.setDaemon(true);
            return t;
        }));
        installPaths();
    }

    private void installPaths() {
        new StartPaths(this).install();
        new ContentPaths(this).install();
        new LoginPaths(this).install();
        new SplashPaths(this).install();
        new CartPaths(this).install();
        new OrderPaths(this).install();
        (checkout = new CheckoutPaths(this)).install();
        new MessagePaths(this).install();
        (accounts = new AccountPaths(this)).install();
        new MinePaths(this).install();
        (rmas = new RmaPaths(this)).install();
        new ProductPaths(this).install();
        new SearchPaths(this).install();
        new CommentPaths(this).install();
        new WebPaths(this).install();
        gateway.install(this);
    }

    /** Starts the server on 127.0.0.1:port (0 for any free port) with the unpaid gateway. */
    public static ShopServer start(int port) throws IOException {
        return start(port, new PaymentGateway());
    }

    public static ShopServer start(int port, PaymentGateway gateway) throws IOException {
        ShopServer server = new ShopServer(port, gateway);
        server.http.start();
        return server;
    }

    /** Points the app at this server: sets the property QuerySiteTask reads. */
    public ShopServer useInApp() {
        System.setProperty(SITE_URL_PROPERTY, querySiteUrl());
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public String querySiteUrl() {
        return baseUrl() + "/querySite";
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** Runs the server alone: port from the first argument or -Dshop.server.port (default 8090). */
    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("shop.server.port", "8090"));
        ShopServer server = start(port);
        System.out.println("shop server: " + server.querySiteUrl());
    }

    private void serve(HttpExchange exchange) throws IOException {
        Call call = new Call(this, exchange);
        int status = 200;
        Object reply;
        String path = exchange.getRequestURI().getPath();
        // a folder's route (such as "/img/") answers the paths below it
        Route route = routes.getOrDefault(path, routes.get(path.substring(0, path.indexOf('/', 1) + 1)));
        try {
            reply = route == null ? null : route.handle(call);
        } catch (Exception e) {
            status = 500;
            reply = Call.fail("500", String.valueOf(e));
        }
        if (reply == null) { // no route, or a folder's route without that file
            status = 404;
            reply = Call.fail("404", "no such path: " + call.path);
        }
        if (status != 200) {
            System.out.println("[shop server] " + status + " " + call.path);
        }
        byte[] body;
        if (reply instanceof byte[]) {
            body = (byte[]) reply;
        } else if (reply instanceof String) {
            body = ((String) reply).getBytes(StandardCharsets.UTF_8);
        } else {
            body = new GsonBuilder().disableHtmlEscaping().create().toJson(reply).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        }
        exchange.getResponseHeaders().putIfAbsent("Content-Type", List.of("text/plain;charset=UTF-8"));
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** One request: its parameters (query, form or JSON body), cookies, and the reply's headers. */
    public static final class Call {
        public final ShopServer server;
        public final HttpExchange exchange;
        public final String method;
        public final String path;
        public final String body;
        /** The body as JSON when it is a JSON object, else null. */
        public final JsonObject json;
        private final Map<String, List<String>> params = new LinkedHashMap<>();
        private final Map<String, String> cookies = new LinkedHashMap<>();

        Call(ShopServer server, HttpExchange exchange) throws IOException {
            this.server = server;
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            parseQuery(exchange.getRequestURI().getRawQuery());
            this.body = read(exchange.getRequestBody());
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            JsonObject parsed = null;
            if (body.trim().startsWith("{")) {
                JsonElement element = JsonParser.parseString(body);
                parsed = element.isJsonObject() ? element.getAsJsonObject() : null;
                if (parsed != null) {
                    for (Map.Entry<String, JsonElement> e : parsed.entrySet()) {
                        JsonElement v = e.getValue();
                        add(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                }
            } else if (type.contains("x-www-form-urlencoded")) {
                parseQuery(body);
            }
            this.json = parsed;
            List<String> cookieHeaders = exchange.getRequestHeaders().get("Cookie");
            if (cookieHeaders != null) {
                for (String header : cookieHeaders) {
                    for (String pair : header.split(";")) {
                        int eq = pair.indexOf('=');
                        if (eq > 0) {
                            cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                        }
                    }
                }
            }
        }

        private static String read(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }

        private void parseQuery(String query) {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                add(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        private void add(String key, String value) {
            params.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }

        public String param(String name) {
            List<String> values = params.get(name);
            return values == null ? null : values.get(0);
        }

        public String param(String name, String fallback) {
            String value = param(name);
            return value == null || value.isEmpty() ? fallback : value;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name, String.valueOf(fallback)).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        public List<String> params(String name) {
            return params.getOrDefault(name, List.of());
        }

        /** A parameter that holds a JSON array of strings, such as systemConfigKeys=["a","b"]. */
        public List<String> listParam(String name) {
            List<String> list = new ArrayList<>();
            for (String value : params(name)) {
                String v = value.trim();
                if (v.startsWith("[")) {
                    for (JsonElement e : JsonParser.parseString(v).getAsJsonArray()) {
                        list.add(e.getAsString());
                    }
                } else if (!v.isEmpty()) {
                    for (String part : v.split(",")) {
                        list.add(part.trim());
                    }
                }
            }
            return list;
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public String cookie(String name) {
            return cookies.get(name);
        }

        public void setCookie(String name, String value) {
            cookies.put(name, value);
            exchange.getResponseHeaders().add("Set-Cookie", name + "=" + value + "; Path=/");
        }

        /** The signed-in user: the uid the euid cookie's session stands for, else null. */
        public String userId() {
            String euid = cookie("euid");
            return euid == null ? null : server.data.sessions.get(euid);
        }

        /** Whose cart this request works on: the user's when signed in, else the cartId cookie's (made on first use). */
        public String cartKey() {
            String uid = userId();
            if (uid != null) {
                return "uid:" + uid;
            }
            String cartId = cookie("cartId");
            if (cartId == null || cartId.isEmpty()) {
                cartId = UUID.randomUUID().toString().replace("-", "");
                setCookie("cartId", cartId);
            }
            return "cart:" + cartId;
        }

        /** Whether the request carries a token that /csrftoken.js handed out (header CsrfToken). */
        public boolean csrfValid() {
            String token = header("CsrfToken");
            return token != null && server.data.csrfTokens.contains(token.trim());
        }

        /** The server's own address, as the app reaches it. */
        public String base() {
            return server.baseUrl();
        }

        public void contentType(String type) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }

        /** A BaseHttpResp that succeeded, with the reply class's own fields after it. */
        public static Map<String, Object> ok(Object... fields) {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("success", true);
            map.put("code", "0");
            map.put("resultCode", "0");
            map.put("msg", "");
            map.put("info", "success");
            return with(map, fields);
        }

        /** A BaseHttpResp that failed with the given code and message. */
        public static Map<String, Object> fail(String code, String msg) {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("success", false);
            map.put("code", code);
            map.put("resultCode", code);
            map.put("msg", msg);
            map.put("info", msg);
            return map;
        }

        /** A JSON object of the given name/value pairs. */
        public static Map<String, Object> obj(Object... fields) {
            return with(new LinkedHashMap<>(), fields);
        }

        private static Map<String, Object> with(Map<String, Object> map, Object... fields) {
            for (int i = 0; i + 1 < fields.length; i += 2) {
                map.put((String) fields[i], fields[i + 1]);
            }
            return map;
        }
    }
}
