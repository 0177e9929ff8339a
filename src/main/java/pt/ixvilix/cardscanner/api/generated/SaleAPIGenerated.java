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

import pt.ixvilix.cardscanner.api.model.SaleModel;

/**
* Provides connectivity with the sale endpoints
*/
public abstract class SaleAPIGenerated extends NRApiBase {
    /**
     * The entry point of the sale endpoints
     */
    protected static final String API_BASE_URL = "https://cards-qa.example/";

    /**
     * To create multiple sales at once.
     */
    public static final String OPERATION_CREATE_ALL_SALES = "api/v1/providers/{providerFriendlyId}/sales/all";

    /**
     * To create a sale within a provider.
     */
    public static final String OPERATION_CREATE_SALE = "api/v1/providers/{providerFriendlyId}/sales";

    /**
     * To delete a sale. The entity version must be specified.
     */
    public static final String OPERATION_DELETE_SALE = "api/v1/providers/{providerFriendlyId}/sales/{friendlyId}/version/{entityVersion}";

    /**
     * To get all the sales available.
     */
    public static final String OPERATION_GET_ALL_SALES = "api/v1/providers/{providerFriendlyId}/sales";

    /**
     * To get all the sales available in the provider.
     */
    public static final String OPERATION_GET_SALES_FROM_PROVIDER = "api/v1/providers/{providerFriendlyId}/externalsales";

    /**
     * To get a specific sale.
     */
    public static final String OPERATION_GET_SALE_BY_FRIENDLY_IDS = "api/v1/providers/{providerFriendlyId}/sales/{friendlyId}";

    /**
     * To update all sales.
     */
    public static final String OPERATION_UPDATE_ALL_SALES = "api/v1/providers/{providerFriendlyId}/sales";

    /**
     * To update a sale.
     */
    public static final String OPERATION_UPDATE_SALE = "api/v1/providers/{providerFriendlyId}/sales/{friendlyId}";

    /**
     * To change a sale friendly ID from a value to another
     */
    public static final String OPERATION_UPDATE_SALE_FRIENDLY_ID = "api/v1/providers/{providerFriendlyId}/sales/{friendlyId}/friendlyidto/{newFriendlyId}/version/{entityVersion}";

    /**
     * Starts at API_BASE_URL, and setApiBaseUrl replaces it for this instance only. Operation
     * paths are appended with no separator, so a replacement URL must end with "/".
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
     * To get all the sales available.
     *
     * @param accessToken The access token.
     * @param providerFriendlyId The provider friendly id.
     * @param pageSize The number of elements that will be included in the results.
     * @param pageNumber The page of results to retrieve.
     * @param includeNull Whether to include null attributes in the serialized object or not.
     * @param deviceId The device id.
     */
    public APIResponseWrapper getAllSales(String accessToken, String providerFriendlyId, Integer pageSize, Integer pageNumber, Boolean includeNull, String deviceId) throws IOException, JSONException {
        // A null argument still sends its key with an empty value. For example, pageSize null and
        // pageNumber 2 gives "?pageSize=&pageNumber=2&includeNull=".
        String params = "?";
        params += "pageSize=" + (pageSize == null ? "" : Integer.toString(pageSize));
        params += "&pageNumber=" + (pageNumber == null ? "" : Integer.toString(pageNumber));
        params += "&includeNull=" + (includeNull == null ? "" : Boolean.toString(includeNull));

        // The placeholder is replaced verbatim, with no URL encoding. A null providerFriendlyId
        // makes String.replace throw NullPointerException.
        String url = getApiBaseUrl() + OPERATION_GET_ALL_SALES.replace("{providerFriendlyId}", providerFriendlyId) + params;

        List<NameValuePair> content = new ArrayList<>();
        content.add(new NameValuePair("Authorization", "Bearer " + accessToken));
        content.add(new NameValuePair("X_NextReality_DeviceID", deviceId));

        HttpHelper.HttpResponse response = httpHelper.get(url, content.toArray(new NameValuePair[content.size()]));
        // The body is read whatever the status code, so an error response is parsed the same way
        // as a success.
        String responseBody = StreamHelper.inputStreamToString(response.stream, "UTF-8");

        // A null or empty body returns null instead of throwing. A non-empty body that is not a
        // JSON object throws JSONException.
        APIResponseWrapper wrapper = StringHelper.isNullOrEmpty(responseBody) ? null : new APIResponseWrapper(new JSONObject(responseBody), new APIResponseParser() {
            @Override
            public Object fromJsonObject(JSONObject result) throws JSONException {
                return new SaleModel(result);
            }

            @Override
            public Object fromJsonArray(JSONArray result) throws JSONException {
                return SaleModel.fromJsonArray(result);
            }
        });

        return wrapper;
    }

    /**
     * To get all the sales available in the provider.
     *
     * @param accessToken The access token.
     * @param providerFriendlyId The provider friendly id.
     * @param includeNull Whether to include null attributes in the serialized object or not.
     * @param deviceId The device id.
     * @param pageSize Not sent with the request.
     * @param pageNumber Not sent with the request.
     */
    public APIResponseWrapper getSalesFromProvider(String accessToken, String providerFriendlyId, Boolean includeNull, String deviceId, Integer pageSize, Integer pageNumber) throws IOException, JSONException {
        // Only includeNull is sent. pageSize and pageNumber are accepted but have no effect on the
        // request.
        String params = "?";
        params += "includeNull=" + (includeNull == null ? "" : Boolean.toString(includeNull));

        String url = getApiBaseUrl() + OPERATION_GET_SALES_FROM_PROVIDER.replace("{providerFriendlyId}", providerFriendlyId) + params;

        List<NameValuePair> content = new ArrayList<>();
        content.add(new NameValuePair("Authorization", "Bearer " + accessToken));
        content.add(new NameValuePair("X_NextReality_DeviceID", deviceId));

        HttpHelper.HttpResponse response = httpHelper.get(url, content.toArray(new NameValuePair[content.size()]));
        String responseBody = StreamHelper.inputStreamToString(response.stream, "UTF-8");

        APIResponseWrapper wrapper = StringHelper.isNullOrEmpty(responseBody) ? null : new APIResponseWrapper(new JSONObject(responseBody), new APIResponseParser() {
            @Override
            public Object fromJsonObject(JSONObject result) throws JSONException {
                return new SaleModel(result);
            }

            @Override
            public Object fromJsonArray(JSONArray result) throws JSONException {
                return SaleModel.fromJsonArray(result);
            }
        });

        return wrapper;
    }

    /**
     * To create a sale within a provider.
     *
     * @param accessToken The access token.
     * @param payload The DTO required to perform this operation.
     * @param providerFriendlyId The provider friendly id.
     * @param includeNull Whether to include null attributes in the serialized object or not.
     * @param deviceId The device id.
     */
    public APIResponseWrapper createSale(String accessToken, SaleModel payload, String providerFriendlyId, Boolean includeNull, String deviceId) throws IOException, JSONException {
        String params = "?";
        params += "includeNull=" + (includeNull == null ? "" : Boolean.toString(includeNull));

        String url = getApiBaseUrl() + OPERATION_CREATE_SALE.replace("{providerFriendlyId}", providerFriendlyId) + params;
        // payload must not be null. It is serialized before any request is made, so a
        // serialization failure sends nothing.
        String pbm = payload.toJson().toString();

        List<NameValuePair> content = new ArrayList<>();
        content.add(new NameValuePair("Authorization", "Bearer " + accessToken));
        content.add(new NameValuePair("X_NextReality_DeviceID", deviceId));

        HttpHelper.HttpResponse response = httpHelper.post(url, pbm, content.toArray(new NameValuePair[content.size()]));
        String responseBody = StreamHelper.inputStreamToString(response.stream, "UTF-8");

        APIResponseWrapper wrapper = StringHelper.isNullOrEmpty(responseBody) ? null : new APIResponseWrapper(new JSONObject(responseBody), new APIResponseParser() {
            @Override
            public Object fromJsonObject(JSONObject result) throws JSONException {
                return new SaleModel(result);
            }

            @Override
            public Object fromJsonArray(JSONArray result) throws JSONException {
                return SaleModel.fromJsonArray(result);
            }
        });

        return wrapper;
    }

    /**
     * To update a sale.
     *
     * @param accessToken The access token.
     * @param providerFriendlyId The provider friendly id.
     * @param friendlyId The sale friendly id.
     * @param payload The DTO required to perform this operation.
     */
    public APIResponseWrapper updateSale(String accessToken, String providerFriendlyId, String friendlyId, SaleModel payload) throws IOException, JSONException {
        // No query parameters and no device id header are sent here, so the URL ends with an empty
        // "?".
        String url = getApiBaseUrl() + OPERATION_UPDATE_SALE.replace("{providerFriendlyId}", providerFriendlyId).replace("{friendlyId}", friendlyId) + "?";
        String pbm = payload.toJson().toString();

        List<NameValuePair> content = new ArrayList<>();
        content.add(new NameValuePair("Authorization", "Bearer " + accessToken));

        HttpHelper.HttpResponse response = httpHelper.put(url, pbm, content.toArray(new NameValuePair[content.size()]));
        String responseBody = StreamHelper.inputStreamToString(response.stream, "UTF-8");

        APIResponseWrapper wrapper = StringHelper.isNullOrEmpty(responseBody) ? null : new APIResponseWrapper(new JSONObject(responseBody), new APIResponseParser() {
            @Override
            public Object fromJsonObject(JSONObject result) throws JSONException {
                return new SaleModel(result);
            }

            @Override
            public Object fromJsonArray(JSONArray result) throws JSONException {
                return SaleModel.fromJsonArray(result);
            }
        });

        // The status is recorded only when a body came back. An empty body returns null, and its
        // status cannot be seen by the caller.
        if (wrapper != null) {
            wrapper.setHttpCode(response.code);
        }

        return wrapper;
    }

    /**
     * To delete a sale. The entity version must be specified.
     *
     * @param accessToken The access token.
     * @param providerFriendlyId The provider friendly id.
     * @param friendlyId The sale friendly id.
     * @param entityVersion The entity version.
     */
    public boolean deleteSale(String accessToken, String providerFriendlyId, String friendlyId, String entityVersion) throws IOException, JSONException {
        // All three values go into the path verbatim. A null value throws NullPointerException
        // before any request is sent.
        String url = getApiBaseUrl() + OPERATION_DELETE_SALE.replace("{providerFriendlyId}", providerFriendlyId).replace("{friendlyId}", friendlyId).replace("{entityVersion}", entityVersion) + "?";

        List<NameValuePair> content = new ArrayList<>();
        content.add(new NameValuePair("Authorization", "Bearer " + accessToken));

        HttpHelper.HttpResponse response = httpHelper.delete(url, content.toArray(new NameValuePair[content.size()]));
        InputStream responseBody = response.stream;

        // Only HTTP 204 counts as success. A 200 or any other status returns false, and the
        // response body is never read.
        return response.code == HttpURLConnection.HTTP_NO_CONTENT;
    }

}
