/*
 * Part of the stand-in server: a plain sign-in server. The token endpoint grants the
 * tournament client's password grant, authorization codes it issued and refresh tokens; the
 * authorize endpoint signs the user in at once and redirects back with a code.
 */
package pt.ixvilix.cardscanner.host;

import org.json.JSONObject;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class Identity {

    static final String TOURNAMENT_CLIENT = "cardscanner.tournaments";
    static final String TOURNAMENT_USER = "cardscanner";
    static final String TOURNAMENT_PASSWORD = "cardscanner-password";

    /** The user everyone who signs in here is. */
    static final String USER = "ana@example";

    private static final Map<String, String> USERS = new ConcurrentHashMap<>();
    private static final Set<String> TOKENS = ConcurrentHashMap.newKeySet();
    private static final Set<String> CODES = ConcurrentHashMap.newKeySet();
    private static final Set<String> REFRESH_TOKENS = ConcurrentHashMap.newKeySet();

    private Identity() {
    }

    static boolean isValidToken(String token) {
        return TOKENS.contains(token);
    }

    /** The signed-in user a token belongs to, or null (the tournament client is no user). */
    static String userOf(String token) {
        return USERS.get(token);
    }

    static JSONObject token(Map<String, String> form) throws org.json.JSONException {
        String grant = form.get("grant_type");
        boolean granted = false;
        boolean user = !"password".equals(grant);
        if ("password".equals(grant)) {
            granted = TOURNAMENT_CLIENT.equals(form.get("client_id")) && TOURNAMENT_USER.equals(form.get("username"))
                    && TOURNAMENT_PASSWORD.equals(form.get("password"));
        } else if ("authorization_code".equals(grant)) {
            granted = CODES.remove(form.get("code"));
        } else if ("refresh_token".equals(grant)) {
            granted = REFRESH_TOKENS.contains(form.get("refresh_token"));
        }
        if (!granted) {
            return null;
        }
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        TOKENS.add(access);
        if (user) {
            USERS.put(access, USER);
        }
        REFRESH_TOKENS.add(refresh);
        return new JSONObject().put("access_token", access).put("token_type", "Bearer")
                .put("expires_in", 3600).put("refresh_token", refresh);
    }

    /** The redirect back to the app with a new code and the request's state. */
    static String authorize(Map<String, String> query) {
        String redirect = query.get("redirect_uri");
        if (redirect == null || !"code".equals(query.get("response_type"))) {
            return null;
        }
        String code = UUID.randomUUID().toString();
        CODES.add(code);
        return redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code
                + (query.containsKey("state") ? "&state=" + query.get("state") : "");
    }
}
