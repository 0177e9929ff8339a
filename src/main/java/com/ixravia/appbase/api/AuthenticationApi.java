/*
 * Builds a form-encoded password-grant body, posts it to the token URL through the shared
 * HttpHelper, and reads the whole reply with StreamHelper, which also closes the stream. Only a
 * 200 with a non-empty body is parsed; any other reply gives an empty wrapper that carries just
 * the status code.
 */
package com.ixravia.appbase.api;

import com.ixravia.appbase.entity.NameValuePair;
import com.ixravia.appbase.helper.HttpHelper;
import com.ixravia.appbase.helper.StreamHelper;
import com.ixravia.appbase.helper.StringHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLEncoder;

/**
 * Obtains an access token by the OAuth 2 password grant from the token endpoint. On a 200
 * the wrapper's data is the access token.
 */
public class AuthenticationApi {

    /**
     * Static, so setTokenUrl changes the endpoint for every instance and for all later calls.
     */
    private static String tokenUrl = "https://identity.example/connect/token";

    private HttpHelper httpHelper = HttpHelper.getInstance();

    public static void setTokenUrl(String url) {
        tokenUrl = url;
    }

    /**
     * Each value is URL-encoded, so "a b&c" is sent as "a+b%26c" and cannot break the form into
     * extra fields.
     */
    public APIResponseWrapper getAccessToken(String username, String password, String clientId, String clientSecret) throws IOException, JSONException {
        String body = "grant_type=password"
                + "&username=" + encode(username)
                + "&password=" + encode(password)
                + "&client_id=" + encode(clientId)
                + "&client_secret=" + encode(clientSecret);

        HttpHelper.HttpResponse response = httpHelper.post(tokenUrl, body,
                new NameValuePair("Content-Type", "application/x-www-form-urlencoded"));

        APIResponseWrapper result = new APIResponseWrapper();
        // The body is read whatever the code, so the stream is consumed and closed on error
        // replies too.
        String jsonString = StreamHelper.inputStreamToString(response.stream, "UTF-8");
        if (response.code == 200 && !StringHelper.isNullOrEmpty(jsonString)) {
            // A body that is not a JSON object makes new JSONObject throw to the caller, as does
            // an object without "access_token".
            result = new APIResponseWrapper(new JSONObject(jsonString), new APIResponseParser() {
                @Override
                public Object fromJsonObject(JSONObject obj) throws JSONException {
                    return obj.getString("access_token");
                }

                @Override
                public Object fromJsonArray(JSONArray array) throws JSONException {
                    throw new JSONException("A token response is an object");
                }
            });
        }
        // Set after parsing because the parsing constructor leaves the code at 0.
        result.setHttpCode(response.code);
        return result;
    }

    /**
     * Null becomes "", so the field is still sent, with an empty value.
     */
    private static String encode(String value) throws IOException {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }
}
