/*
 * Stand-in for every server the app talks to, on this machine (127.0.0.1, port 8765 as the
 * overlay stubs/res/values/strings.xml sets): the file host (latest.json with ETag / 304 and
 * the zips), card images, price history, the cards API (public tournaments, tournament player
 * info and decks, the MTG4All sales), the links and billing APIs (account links, sales credits,
 * coupons: the Sales part), the token endpoint and a plain sign-in server. Its content comes from
 * stubs/cards.json and is built at start; what is posted is kept in memory.
 */
package pt.ixvilix.cardscanner.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInServer {

    public static final int PORT = 8765;
    public static final String[] STORES = {"tcgplayer", "mkm", "mtg4all", "mint"};

    private static StandInServer running;

    private final HttpServer server;
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> etags = new HashMap<>();
    /** Each request as "METHOD path If-None-Match", in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** While true, connections are dropped unanswered, as when the phone is offline. */
    public volatile boolean unreachable;
    /** The MTG4All store's sales, links, credits and coupons. */
    public final Sales sales = new Sales();
    /** Decks posted to tournaments, by player key. */
    public final Map<String, JSONObject> tournamentDecks = new ConcurrentHashMap<>();

    private StandInServer() throws IOException {
        build();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server, once per process, with the files built from the card list. */
    public static synchronized StandInServer start() throws IOException {
        if (running == null) {
            running = new StandInServer();
        }
        running.unreachable = false;
        running.requests.clear();
        running.tournamentDecks.clear();
        running.sales.clear();
        return running;
    }

    private void build() throws IOException {
        File dir = Files.createTempDirectory("standin").toFile();
        byte[] data = FileHost.cardsDatabase(dir);
        byte[] prices = FileHost.pricesDatabase(dir);
        byte[] bigar = Bigar.build(Cards.all());
        for (String store : STORES) {
            publish("/files/" + store + "/files/", "cards-" + store + "-1.zip",
                    FileHost.zip(new String[]{"data.sqlite", "bigar.bigar"}, new byte[][]{data, bigar}));
            publish("/files/" + store + "/prices/", "prices-" + store + "-1.zip",
                    FileHost.zip(new String[]{"prices.sqlite"}, new byte[][]{prices}));
            for (JSONObject card : Cards.all()) {
                files.put("/images/" + store + "/" + card.optInt("id") + ".jpg", FileHost.image(card));
                try {
                    files.put("/graphs/" + store + "/" + card.optInt("id") + ".json",
                            FileHost.history(card).getBytes(StandardCharsets.UTF_8));
                } catch (org.json.JSONException e) {
                    throw new IOException(e);
                }
            }
        }
    }

    private void publish(String folder, String name, byte[] zip) {
        files.put(folder + name, zip);
        String latest = "{\"lastFileUploaded\": \"" + name + "\", \"fileUploadedLength\": " + zip.length + "}";
        files.put(folder + "latest.json", latest.getBytes(StandardCharsets.UTF_8));
        etags.put(folder + "latest.json", "\"" + name + "\"");
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (unreachable) {
            exchange.close();
            return;
        }
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        String ifNoneMatch = exchange.getRequestHeaders().getFirst("If-None-Match");
        requests.add(method + " " + path + (ifNoneMatch == null ? "" : " " + ifNoneMatch));
        byte[] body = read(exchange.getRequestBody());
        try {
            if (files.containsKey(path) && "GET".equals(method)) {
                String etag = etags.get(path);
                if (etag != null) {
                    exchange.getResponseHeaders().add("ETag", etag);
                    if (etag.equals(ifNoneMatch)) {
                        send(exchange, 304, null);
                        return;
                    }
                }
                send(exchange, 200, files.get(path));
            } else if ((path.startsWith("/cards/api/v1/providers/") || path.startsWith("/links/") || path.startsWith("/billing/"))
                    && user(exchange) == null) {
                send(exchange, 401, error("Unauthorized"));
            } else if (path.startsWith("/cards/api/v1/providers/")) {
                answer(exchange, sales.sales(user(exchange), method, path.substring("/cards/".length()), body));
            } else if (path.startsWith("/links/")) {
                answer(exchange, sales.links(user(exchange), method, path.substring("/links/".length()), body));
            } else if (path.startsWith("/billing/")) {
                answer(exchange, sales.billing(method, path.substring("/billing/".length()), query(exchange)));
            } else if (path.startsWith("/cards/")) {
                cardsApi(exchange, method, path.substring("/cards/".length()), query(exchange), body);
            } else if (path.startsWith("/identity/")) {
                identity(exchange, path.substring("/identity/".length()), query(exchange), form(body));
            } else {
                send(exchange, 404, null);
            }
        } catch (org.json.JSONException e) {
            send(exchange, 400, error("Malformed JSON"));
        }
    }

    private void cardsApi(HttpExchange exchange, String method, String path, Map<String, String> query, byte[] body)
            throws IOException, org.json.JSONException {
        Matcher match;
        if (path.equals("api/v1/publictournaments") && "GET".equals(method)) {
            send(exchange, 200, envelope(Tournaments.list(query)));
        } else if ((match = Pattern.compile("api/v1/tournamentplayerinfo/([^/]+)").matcher(path)).matches()) {
            if (!authorized(exchange)) {
                send(exchange, 401, error("Unauthorized"));
                return;
            }
            JSONObject info = Tournaments.playerInfo(match.group(1));
            send(exchange, info == null ? 404 : 200, info == null ? error("Unknown player key") : envelope(info));
        } else if ((match = Pattern.compile("api/v1/tournamentdeck/([^/]+)").matcher(path)).matches() && "POST".equals(method)) {
            if (!authorized(exchange)) {
                send(exchange, 401, error("Unauthorized"));
                return;
            }
            if (Tournaments.playerInfo(match.group(1)) == null) {
                send(exchange, 404, error("Unknown player key"));
                return;
            }
            JSONObject deck = new JSONObject(new String(body, StandardCharsets.UTF_8));
            tournamentDecks.put(match.group(1), deck);
            send(exchange, 200, envelope(deck));
        } else {
            send(exchange, 404, error("No such operation"));
        }
    }

    /** The request's bearer token, or "" when it has none. */
    private static String token(HttpExchange exchange) {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        return authorization == null ? "" : authorization.replaceFirst("^Bearer ", "");
    }

    /** The signed-in user of the request's token, or null. */
    private static String user(HttpExchange exchange) {
        return Identity.userOf(token(exchange));
    }

    private void answer(HttpExchange exchange, Sales.Answer answer) throws IOException {
        send(exchange, answer.code, answer.body);
    }

    private boolean authorized(HttpExchange exchange) {
        return Identity.isValidToken(token(exchange));
    }

    private void identity(HttpExchange exchange, String path, Map<String, String> query, Map<String, String> form)
            throws IOException, org.json.JSONException {
        if (path.equals("connect/token")) {
            JSONObject token = Identity.token(form);
            send(exchange, token == null ? 400 : 200, token == null
                    ? new JSONObject().put("error", "invalid_grant").toString().getBytes(StandardCharsets.UTF_8)
                    : token.toString().getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("connect/authorize")) {
            String redirect = Identity.authorize(query);
            if (redirect == null) {
                send(exchange, 400, error("invalid_request"));
                return;
            }
            exchange.getResponseHeaders().add("Location", redirect);
            send(exchange, 302, null);
        } else {
            send(exchange, 404, null);
        }
    }

    static byte[] envelope(Object data) throws org.json.JSONException {
        return new JSONObject().put("data", data).toString().getBytes(StandardCharsets.UTF_8);
    }

    static byte[] error(String message) {
        try {
            return new JSONObject().put("message", message).toString().getBytes(StandardCharsets.UTF_8);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> query(HttpExchange exchange) {
        return form(exchange.getRequestURI().getRawQuery() == null ? new byte[0]
                : exchange.getRequestURI().getRawQuery().getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> form(byte[] body) {
        Map<String, String> values = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    values.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return values;
    }

    private static byte[] read(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        if (body == null || code == 304) {
            exchange.sendResponseHeaders(code, -1);
        } else {
            exchange.getResponseHeaders().add("Content-Type", body.length > 0 && body[0] == '{' ? "application/json" : "application/octet-stream");
            exchange.sendResponseHeaders(code, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
