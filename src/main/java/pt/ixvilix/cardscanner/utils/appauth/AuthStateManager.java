/*
 * Keeps one AuthState per process behind a singleton, loads it lazily from its own preferences on
 * the first read, and writes it back on every replace. Both update methods take the current state,
 * apply the AppAuth response to it in place, and save it through replace. Every public method
 * synchronizes on the single instance, so a read-update-save sequence cannot interleave with
 * another.
 */
package pt.ixvilix.cardscanner.utils.appauth;

import android.content.Context;
import android.content.SharedPreferences;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.TokenResponse;

import org.json.JSONException;

/**
 * The signed-in user's AuthState, kept as JSON in its own shared preferences so that it
 * survives restarts.
 */
public class AuthStateManager {

    private static final String STORE_NAME = "AuthState";
    private static final String KEY_STATE = "state";

    private static AuthStateManager instance;

    private final SharedPreferences prefs;
    private AuthState current;

    private AuthStateManager(Context context) {
        // The application context is used so the singleton never holds on to the context it was
        // first given.
        prefs = context.getApplicationContext().getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized AuthStateManager getInstance(Context context) {
        if (instance == null) {
            instance = new AuthStateManager(context);
        }
        return instance;
    }

    public synchronized AuthState getCurrent() {
        if (current == null) {
            String json = prefs.getString(KEY_STATE, null);
            try {
                // If the JSON is missing or cannot be parsed, the result is an empty AuthState
                // that exists only in memory until replace saves something.
                current = json == null ? new AuthState() : AuthState.jsonDeserialize(json);
            } catch (JSONException e) {
                current = new AuthState();
            }
        }
        return current;
    }

    public synchronized AuthState replace(AuthState state) {
        current = state;
        // apply() updates the preferences in memory at once and writes to disk asynchronously;
        // state must not be null because it is serialized here.
        prefs.edit().putString(KEY_STATE, state.jsonSerializeString()).apply();
        return state;
    }

    public synchronized AuthState updateAfterAuthorization(AuthorizationResponse response, AuthorizationException ex) {
        AuthState state = getCurrent();
        // This changes the cached object in place, so any caller still holding the result of
        // getCurrent sees the update too.
        state.update(response, ex);
        return replace(state);
    }

    public synchronized AuthState updateAfterTokenResponse(TokenResponse response, AuthorizationException ex) {
        AuthState state = getCurrent();
        state.update(response, ex);
        return replace(state);
    }
}
