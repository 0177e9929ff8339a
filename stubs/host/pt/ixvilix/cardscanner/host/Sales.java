/*
 * Part of the stand-in server: the MTG4All store's side of sales. The links API ties a signed-in
 * user to an MTG4All account by its connection code, the cards API keeps each user's sales (each
 * new one spends a sales credit), and the billing API their sales credits and the coupons that add
 * to them once.
 */
package pt.ixvilix.cardscanner.host;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps, in memory, account links, sales credits, coupon redemptions and per-user sales, and
 * answers requests routed by HTTP method and path with an Answer that carries a status code and an
 * enveloped body. A balance starts at 3 the first time it is read, and each posted sale by a
 * linked user takes one away. A coupon can be redeemed once in total, and that redemption adds its
 * value to every linked username. PUT increments a sale's version, and DELETE needs an eight-part
 * path. clear() resets the instance maps, but the static connection codes and coupons stay.
 */
public final class Sales {

    /** MTG4All connection code -> username in MTG4All. */
    static final Map<String, String> CODES = new ConcurrentHashMap<>();
    /** Coupon code -> credits it adds. */
    static final Map<String, Integer> COUPONS = new ConcurrentHashMap<>();
    static final int STARTING_CREDITS = 3;

    static {
        CODES.put("MTG4ALL-4242", "ana_cards");
        COUPONS.put("WELCOME5", 5);
    }

    /** Signed-in user -> MTG4All username. */
    public final Map<String, String> links = new ConcurrentHashMap<>();
    /** MTG4All username -> sales credits. */
    public final Map<String, Integer> credits = new ConcurrentHashMap<>();
    /** Signed-in user -> sales, by friendly id. */
    public final Map<String, Map<String, JSONObject>> sales = new ConcurrentHashMap<>();
    private final Map<String, Boolean> redeemed = new ConcurrentHashMap<>();

    void clear() {
        links.clear();
        credits.clear();
        sales.clear();
        redeemed.clear();
    }

    /** A response: status code and JSON body (null for none). */
    static final class Answer {
        final int code;
        final byte[] body;

        Answer(int code, byte[] body) {
            this.code = code;
            this.body = body;
        }
    }

    private static Answer ok(Object data) throws org.json.JSONException {
        return new Answer(200, StandInServer.envelope(data));
    }

    private static Answer fail(int code, String message) {
        return new Answer(code, StandInServer.error(message));
    }

    Answer links(String user, String method, String path, byte[] body) throws org.json.JSONException {
        if ("POST".equals(method) && path.equals("api/v1/userProviderLinks")) {
            JSONObject request = new JSONObject(new String(body, java.nio.charset.StandardCharsets.UTF_8));
            String username = CODES.get(request.optString("userKey"));
            if (username == null) {
                return fail(404, "Unknown connection code");
            }
            links.put(user, username);
            return ok(link(username));
        }
        if ("GET".equals(method) && path.matches("api/v1/userProviderLinks/provider/[^/]+/userData")) {
            String username = links.get(user);
            return username == null ? fail(404, "No MTG4All account connected") : ok(link(username));
        }
        return fail(404, "No such operation");
    }

    private static JSONObject link(String username) throws org.json.JSONException {
        return new JSONObject().put("providerFriendlyId", "mtg4all").put("usernameInProvider", username)
                .put("userKey", username).put("id", 1).put("friendlyId", "link-" + username).put("version", "1");
    }

    Answer billing(String method, String path, Map<String, String> query) throws org.json.JSONException {
        if ("GET".equals(method) && path.equals("api/v1/salescredits")) {
            String username = query.get("username");
            JSONArray list = new JSONArray();
            if (links.containsValue(username)) {
                list.put(new JSONObject().put("username", username).put("balance", balance(username))
                        .put("fK_Provider_Id", 1).put("id", 1).put("friendlyId", "credits-" + username).put("version", "1"));
            }
            return ok(list);
        }
        java.util.regex.Matcher coupon = java.util.regex.Pattern.compile("api/v1/coupons/([^/]+)/redeem").matcher(path);
        if ("POST".equals(method) && coupon.matches()) {
            String code = coupon.group(1);
            Integer value = COUPONS.get(code);
            if (value == null) {
                return fail(404, "Unknown coupon");
            }
            if (redeemed.putIfAbsent(code, true) != null) {
                return fail(400, "Coupon already redeemed");
            }
            for (String username : links.values()) {
                credits.put(username, balance(username) + value);
            }
            return ok(new JSONObject().put("couponCode", code).put("credits", value).put("redeemed", true)
                    .put("fK_Provider_Id", 1).put("id", 1).put("activeStatus", 1).put("friendlyId", code).put("version", "1"));
        }
        return fail(404, "No such operation");
    }

    private int balance(String username) {
        return credits.computeIfAbsent(username, u -> STARTING_CREDITS);
    }

    Answer sales(String user, String method, String path, byte[] body) throws org.json.JSONException {
        Map<String, JSONObject> mine = sales.computeIfAbsent(user, u -> new ConcurrentHashMap<>());
        String[] parts = path.split("/");
        // api / v1 / providers / {p} / sales|externalsales [/ {friendlyId} [/ version / {v}]]
        if (parts.length < 5 || !"providers".equals(parts[2])) {
            return fail(404, "No such operation");
        }
        String username = links.get(user);
        if ("externalsales".equals(parts[4])) {
            return username == null ? fail(403, "not subscribed") : ok(new JSONArray());
        }
        if (!"sales".equals(parts[4])) {
            return fail(404, "No such operation");
        }
        if (parts.length == 5 && "GET".equals(method)) {
            List<JSONObject> list = new ArrayList<>(mine.values());
            return ok(new JSONArray(list));
        }
        if (parts.length == 5 && "POST".equals(method)) {
            JSONObject sale = new JSONObject(new String(body, java.nio.charset.StandardCharsets.UTF_8));
            String friendlyId = "sale-" + UUID.randomUUID().toString().substring(0, 8);
            sale.put("friendlyId", friendlyId).put("version", "1").put("status", 0);
            mine.put(friendlyId, sale);
            // each accepted sale spends one of the linked account's sales credits
            if (username != null) {
                credits.put(username, balance(username) - 1);
            }
            return ok(sale);
        }
        if (parts.length == 6 && "PUT".equals(method)) {
            JSONObject old = mine.get(parts[5]);
            if (old == null) {
                return fail(404, "No such sale");
            }
            JSONObject sale = new JSONObject(new String(body, java.nio.charset.StandardCharsets.UTF_8));
            sale.put("friendlyId", parts[5]).put("version", String.valueOf(Integer.parseInt(old.optString("version", "1")) + 1));
            mine.put(parts[5], sale);
            return ok(sale);
        }
        if (parts.length == 8 && "DELETE".equals(method)) {
            return mine.remove(parts[5]) == null ? fail(404, "No such sale") : new Answer(204, null);
        }
        return fail(404, "No such operation");
    }
}
