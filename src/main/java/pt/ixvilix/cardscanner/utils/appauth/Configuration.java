/*
 * Reads the sign-in settings from resources once, on the first getInstance call, and hands them to
 * AppAuth as a service configuration and a connection builder. The values are never reread during
 * the process, so changed resources take effect only in a new process.
 */
package pt.ixvilix.cardscanner.utils.appauth;

import android.content.Context;
import android.net.Uri;

import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.connectivity.ConnectionBuilder;
import net.openid.appauth.connectivity.DefaultConnectionBuilder;

import java.net.HttpURLConnection;
import java.net.URL;

import pt.ixvilix.cardscanner.R;

/**
 * The sign-in settings (resources): the client, its redirect URI and scope, and the sign-in
 * server's endpoints. HTTPS is required unless the settings say otherwise.
 */
public class Configuration {

    private static Configuration instance;

    private final String clientId;
    private final Uri redirectUri;
    private final String scope;
    private final Uri authEndpoint;
    private final Uri tokenEndpoint;
    private final boolean httpsRequired;

    private Configuration(Context context) {
        clientId = context.getString(R.string.auth_client_id);
        redirectUri = Uri.parse(context.getString(R.string.auth_redirect_uri));
        scope = context.getString(R.string.auth_scope);
        authEndpoint = Uri.parse(context.getString(R.string.auth_authorization_endpoint));
        tokenEndpoint = Uri.parse(context.getString(R.string.auth_token_endpoint));
        httpsRequired = context.getResources().getBoolean(R.bool.auth_https_required);
    }

    public static synchronized Configuration getInstance(Context context) {
        if (instance == null) {
            // Built from the application context, so the singleton never keeps an activity alive.
            instance = new Configuration(context.getApplicationContext());
        }
        return instance;
    }

    public String getClientId() {
        return clientId;
    }

    public Uri getRedirectUri() {
        return redirectUri;
    }

    public String getScope() {
        return scope;
    }

    public AuthorizationServiceConfiguration getServiceConfiguration() {
        // Builds a new object on every call from the two configured endpoints; no discovery
        // document is fetched.
        return new AuthorizationServiceConfiguration(authEndpoint, tokenEndpoint);
    }

    public ConnectionBuilder getConnectionBuilder() {
        if (httpsRequired) {
            // This is AppAuth's default builder, which refuses URIs that are not HTTPS.
            return DefaultConnectionBuilder.INSTANCE;
        }
        // This opens whatever scheme the URI has, plain http included; the cast holds for http and
        // https URLs, and any other scheme fails with ClassCastException.
        return uri -> (HttpURLConnection) new URL(uri.toString()).openConnection();
    }
}
