package pt.ixvilix.cardscanner.api.generated;

import com.ixravia.appbase.api.APIResponseParser;
import com.ixravia.appbase.api.APIResponseWrapper;
import com.ixravia.appbase.base.NRApiBase;
import com.ixravia.appbase.entity.NameValuePair;
import com.ixravia.appbase.helper.HttpHelper;
import com.ixravia.appbase.helper.StreamHelper;
import com.ixravia.appbase.helper.StringHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pt.ixvilix.cardscanner.api.model.UserProviderLinkDataModel;

/**
* Provides connectivity with the user provider link data endpoints
*/
public abstract class UserProviderLinkDataAPIGenerated extends NRApiBase {
    /**
     * The entry point of the user provider link data endpoints
     */
    protected static final String API_BASE_URL = "https://links-test.example/";

    /**
     * To request the creation of a new user provider link data.
     */
    public static final String OPERATION_CREATE = "api/v1/userProviderLinks";

    /**
     * To request the deletion of a user provider link data.
     */
    public static final String OPERATION_DELETE = "api/v1/userProviderLinks/{friendlyId}/version/{entityVersion}";

    /**
     * To retrieve the user provider link data of a provider.
     */
    public static final String OPERATION_GET_USER_PROVIDER_LINK_DATA = "api/v1/userProviderLinks/provider/{providerFriendlyId}";

    /**
     * To check if the user already has a UserProviderLinkData with a specific provider.
     */
    public static final String OPERATION_VERIFY_USER_PROVIDER_LINK_DATA = "api/v1/userProviderLinks/provider/{providerFriendlyId}/userData";

    /**
     * This base URL points to a different host from the sale and tournament endpoints, so
     * overriding one class does not move the others.
     */
    private String apiUrl = API_BASE_URL;

    @Override
    protected String getApiBaseUrl() {
        return apiUrl;
    }

    @Override
    protected void setApiBaseUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    /**
     * To request the creation of a new user provider link data.
     *
     * @param accessToken The access token.
     * @param payload The DTO required to perform this operation.
     * @param includeNull Not sent with the request.
     * @param deviceId Not sent with the request.
     */
    public APIResponseWrapper create(String accessToken, UserProviderLinkDataModel payload, Boolean includeNull, String deviceId) throws IOException, JSONException {
        // includeNull and deviceId are not sent. Neither a query string nor the device id header
        // is added.
        String url = getApiBaseUrl() + OPERATION_CREATE + "?";
        String pbm = payload.toJson().toString();

        List<NameValuePair> content = new ArrayList<>();
        content.add(new NameValuePair("Authorization", "Bearer " + accessToken));

        HttpHelper.HttpResponse response = httpHelper.post(url, pbm, content.toArray(new NameValuePair[content.size()]));
        String responseBody = StreamHelper.inputStreamToString(response.stream, "UTF-8");

        APIResponseWrapper wrapper = StringHelper.isNullOrEmpty(responseBody) ? null : new APIResponseWrapper(new JSONObject(responseBody), new APIResponseParser() {
            @Override
            public Object fromJsonObject(JSONObject result) throws JSONException {
                return new UserProviderLinkDataModel(result);
            }

            @Override
            public Object fromJsonArray(JSONArray result) throws JSONException {
                return UserProviderLinkDataModel.fromJsonArray(result);
            }
        });

        // The status is attached so that callers can tell outcomes apart when a body exists. An
        // empty body returns null with no status at all.
        if (wrapper != null) {
            wrapper.setHttpCode(response.code);
        }

        return wrapper;
    }

    /**
     * To request the deletion of a user provider link data.
     *
     * @param accessToken The access token.
     * @param friendlyId The entity friendly ID.
     * @param entityVersion The entity version.
     */
    public boolean delete(String accessToken, String friendlyId, String entityVersion) throws IOException, JSONException {
        // The link is addressed only by friendlyId and entityVersion, with no provider in the
        // path. Both are inserted verbatim.
        String url = getApiBaseUrl() + OPERATION_DELETE.replace("{friendlyId}", friendlyId).replace("{entityVersion}", entityVersion) + "?";

        List<NameValuePair> content = new ArrayList<>();
        content.add(new NameValuePair("Authorization", "Bearer " + accessToken));

        HttpHelper.HttpResponse response = httpHelper.delete(url, content.toArray(new NameValuePair[content.size()]));
        InputStream responseBody = response.stream;

        // True only for HTTP 204. Any other status, including 200, returns false.
        return response.code == HttpURLConnection.HTTP_NO_CONTENT;
    }

    /**
     * To check if the user already has a UserProviderLinkData with a specific provider.
     *
     * @param accessToken The access token.
     * @param providerFriendlyId The provider friendly id.
     * @param includeNull Not sent with the request.
     * @param deviceId Not sent with the request.
     */
    public APIResponseWrapper verifyUserProviderLinkData(String accessToken, String providerFriendlyId, Boolean includeNull, String deviceId) throws IOException, JSONException {
        // The GET sends no query parameters and no device id header. includeNull and deviceId are
        // ignored.
        String url = getApiBaseUrl() + OPERATION_VERIFY_USER_PROVIDER_LINK_DATA.replace("{providerFriendlyId}", providerFriendlyId) + "?";

        List<NameValuePair> content = new ArrayList<>();
        content.add(new NameValuePair("Authorization", "Bearer " + accessToken));

        HttpHelper.HttpResponse response = httpHelper.get(url, content.toArray(new NameValuePair[content.size()]));
        String responseBody = StreamHelper.inputStreamToString(response.stream, "UTF-8");

        // A null or empty body returns null, so a null result does not say whether a link exists.
        APIResponseWrapper wrapper = StringHelper.isNullOrEmpty(responseBody) ? null : new APIResponseWrapper(new JSONObject(responseBody), new APIResponseParser() {
            @Override
            public Object fromJsonObject(JSONObject result) throws JSONException {
                return new UserProviderLinkDataModel(result);
            }

            @Override
            public Object fromJsonArray(JSONArray result) throws JSONException {
                return UserProviderLinkDataModel.fromJsonArray(result);
            }
        });

        // The status is recorded only when a body is present. It lets callers read the outcome of
        // the check alongside the parsed model.
        if (wrapper != null) {
            wrapper.setHttpCode(response.code);
        }

        return wrapper;
    }

}
