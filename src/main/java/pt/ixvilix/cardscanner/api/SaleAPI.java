/*
 * Sends sale requests to a REST service: it creates a sale by POST and lists a provider's sales or
 * external sales by GET. Each method takes the same steps. It builds the URL from the base URL and
 * a provider path plus a query string, adds a bearer Authorization header, sends through
 * httpHelper and reads the whole body. It then wraps a non-empty body in an APIResponseWrapper
 * whose parser builds SaleModel objects. The HTTP status is set on the wrapper in every case, so
 * callers should check it before reading data.
 */
package pt.ixvilix.cardscanner.api;

import com.ixravia.appbase.api.APIResponseParser;
import com.ixravia.appbase.api.APIResponseWrapper;
import com.ixravia.appbase.entity.NameValuePair;
import com.ixravia.appbase.helper.HttpHelper;
import com.ixravia.appbase.helper.StreamHelper;
import com.ixravia.appbase.helper.StringHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pt.ixvilix.cardscanner.api.generated.SaleAPIGenerated;
import pt.ixvilix.cardscanner.api.model.SaleModel;

/**
 * The three overrides repeat one pattern, so a change to URL building, headers or parsing usually
 * has to be made in each of them.
 */
public class SaleAPI extends SaleAPIGenerated {
    /**
     * Every request URL is this base URL followed directly by a path starting "api/v1/", so the
     * value passed here needs its trailing slash.
     */
    public void setApiUrl(String url) {
        this.setApiBaseUrl(url);
    }

    /**
     * POSTs the sale model as JSON to the provider's sales path, with includeNull as the only
     * query parameter. Example: providerFriendlyId "shop1" and includeNull false give base +
     * "api/v1/providers/shop1/sales?includeNull=false". IOException and JSONException propagate to
     * the caller.
     */
    @Override
    public APIResponseWrapper createSale(String accessToken, SaleModel saleModel, String providerFriendlyId, Boolean includeNull, String X_NextReality_DeviceID) throws IOException, JSONException {
        //API Call
        String url = getApiBaseUrl();
        String params = "";

        // params is still empty here, so the query always opens with "?"; a null includeNull still
        // emits "includeNull=" with an empty value.
        params += (params == "") ? "?" : "";

        //Add URL params
        params += "includeNull=" + (includeNull == null ? "" : Boolean.toString(includeNull));

        String method = "api/v1/providers/{providerFriendlyId}/sales";
        // A null providerFriendlyId makes String.replace throw NullPointerException.
        method = method.replace("{providerFriendlyId}", providerFriendlyId);
        url += method;
        url += params;

        //Creates body
        String body = null;
        // saleModel must be non-null, since its toJson output becomes the request body.
        body = saleModel.toJson().toString();

        //Headers
        List<NameValuePair> headers = new ArrayList<NameValuePair>();
        // Only the bearer token is sent as a header; string concatenation turns a null token into
        // the text "Bearer null".
        headers.add(new NameValuePair("Authorization", "Bearer " + accessToken));
        NameValuePair[] headersArray = new NameValuePair[headers.size()];
        // toArray fills the pre-sized array because httpHelper takes its headers as an array.
        headersArray = headers.toArray(headersArray);

        HttpHelper.HttpResponse response = httpHelper.post(url, body, headersArray);

        // The whole response body is read as UTF-8 before any parsing starts.
        String jsonString = StreamHelper.inputStreamToString(response.stream, "UTF-8");
        // Default used for an empty body: it carries only the HTTP code set below and no parsed
        // data.
        APIResponseWrapper result = new APIResponseWrapper();
        // A non-empty body must be a JSON object at its top level, or the JSONObject constructor
        // throws JSONException; the parser builds a SaleModel from an object and passes arrays to
        // SaleModel.fromJsonArray.
        if (!StringHelper.isNullOrEmpty(jsonString)) {
            result = new APIResponseWrapper(
                    new JSONObject(jsonString),
                    new APIResponseParser() {
                        @Override
                        public Object fromJsonObject(JSONObject obj) throws JSONException {
                            return new SaleModel(obj);
                        }

                        @Override
                        public Object fromJsonArray(JSONArray array) throws JSONException {
                            return SaleModel.fromJsonArray(array);
                        }
                    });
        }
        // The status is recorded on both branches, so an error status still reaches the caller
        // when the body was empty.
        result.setHttpCode(response.code);
        return result;
    }

    /**
     * GETs one page of the provider's sales, always filtered by wantedStatus ProviderError,
     * Executing and Pending. Example: pageSize 20, pageNumber 2 and includeNull true build
     * "?pageSize=20&pageNumber=2&includeNull=true&wantedStatus=ProviderError,Executing,Pending".
     */
    @Override
    public APIResponseWrapper getAllSales(String accessToken, String providerFriendlyId, Integer pageSize, Integer pageNumber, Boolean includeNull, String X_NextReality_DeviceID) throws IOException, JSONException {
        //API Call
        String url = getApiBaseUrl();
        String params = "";

        params += (params == "") ? "?" : "";

        //Add URL params
        params += (pageSize == null ? "" : "pageSize=" + Integer.toString(pageSize));
        // Every later parameter starts with "&", so with pageSize null the query reads
        // "?&pageNumber=...".
        params += (pageNumber == null ? "" : "&pageNumber=" + Integer.toString(pageNumber));
        params += "&includeNull=" + (includeNull == null ? "" : Boolean.toString(includeNull));
        // The status filter is fixed here; callers cannot change it through the method's
        // arguments.
        params += "&wantedStatus=ProviderError,Executing,Pending";

        String method = "api/v1/providers/{providerFriendlyId}/sales";
        method = method.replace("{providerFriendlyId}", providerFriendlyId);
        url += method;
        url += params;

        //Headers
        List<NameValuePair> headers = new ArrayList<NameValuePair>();
        headers.add(new NameValuePair("Authorization", "Bearer " + accessToken));
        NameValuePair[] headersArray = new NameValuePair[headers.size()];
        headersArray = headers.toArray(headersArray);

        // The GET sends no body; only the URL and the Authorization header go out.
        HttpHelper.HttpResponse response = httpHelper.get(url, headersArray);

        String jsonString = StreamHelper.inputStreamToString(response.stream, "UTF-8");
        // Handling of an empty body and parsing into SaleModel match createSale.
        APIResponseWrapper result = new APIResponseWrapper();
        if (!StringHelper.isNullOrEmpty(jsonString)) {
            result = new APIResponseWrapper(
                    new JSONObject(jsonString),
                    new APIResponseParser() {
                        @Override
                        public Object fromJsonObject(JSONObject obj) throws JSONException {
                            return new SaleModel(obj);
                        }

                        @Override
                        public Object fromJsonArray(JSONArray array) throws JSONException {
                            return SaleModel.fromJsonArray(array);
                        }
                    });
        }
        result.setHttpCode(response.code);
        return result;
    }

    /**
     * GETs a page from the provider's externalsales path and sends only the paging parameters.
     * Example: pageSize 10 and pageNumber 1 give "?pageSize=10&pageNumber=1"; with both null, only
     * "?" is appended.
     */
    @Override
    public APIResponseWrapper getSalesFromProvider(String accessToken, String providerFriendlyId, Boolean includeNull, String X_NextReality_DeviceID, Integer pageSize, Integer pageNumber) throws IOException, JSONException {
        //API Call
        String url = getApiBaseUrl();
        String params = "";

        params += (params == "") ? "?" : "";

        //Add URL params
        params += (pageSize == null ? "" : "pageSize=" + Integer.toString(pageSize));
        params += (pageNumber == null ? "" : "&pageNumber=" + Integer.toString(pageNumber));

        String method = "api/v1/providers/{providerFriendlyId}/externalsales";
        // A null providerFriendlyId makes replace throw NullPointerException before any request is
        // sent.
        method = method.replace("{providerFriendlyId}", providerFriendlyId);
        url += method;
        url += params;

        //Headers
        List<NameValuePair> headers = new ArrayList<>();
        headers.add(new NameValuePair("Authorization", "Bearer " + accessToken));
        NameValuePair[] headersArray = new NameValuePair[headers.size()];
        headersArray = headers.toArray(headersArray);

        HttpHelper.HttpResponse response = httpHelper.get(url, headersArray);

        String jsonString = StreamHelper.inputStreamToString(response.stream, "UTF-8");
        APIResponseWrapper result = new APIResponseWrapper();
        if (!StringHelper.isNullOrEmpty(jsonString)) {
            result = new APIResponseWrapper(
                    new JSONObject(jsonString),
                    new APIResponseParser() {
                        @Override
                        public Object fromJsonObject(JSONObject obj) throws JSONException {
                            return new SaleModel(obj);
                        }

                        @Override
                        public Object fromJsonArray(JSONArray array) throws JSONException {
                            return SaleModel.fromJsonArray(array);
                        }
                    });
        }
        // The status code is copied whether or not the body was parsed.
        result.setHttpCode(response.code);
        return result;
    }
}
