/*
 * Wraps a token request and two tournament endpoints. collectTokenApi asks AuthenticationApi for
 * an access token from user and client credentials and turns every failure into an empty string.
 * The two request methods take a bearer token. One POSTs a deck for a tournament player key and
 * the other GETs that player's info. Both build URLs from the base URL, wrap a non-empty body in
 * an APIResponseWrapper with a parser for the matching model, and copy the status code and ETag
 * onto it.
 */
package pt.ixvilix.cardscanner.api;

import com.ixravia.appbase.api.APIResponseParser;
import com.ixravia.appbase.api.APIResponseWrapper;
import com.ixravia.appbase.api.AuthenticationApi;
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

import pt.ixvilix.cardscanner.api.generated.TournamentAPIGenerated;
import pt.ixvilix.cardscanner.api.model.TournamentDeckModel;
import pt.ixvilix.cardscanner.api.model.TournamentPlayerInfoModel;

public class TournamentAPI extends TournamentAPIGenerated {

    /**
     * Created with each TournamentAPI instance and used only by collectTokenApi.
     */
    private AuthenticationApi authenticationApi = new AuthenticationApi();

    /**
     * Sets the base URL that both request methods prefix directly to their "api/v1/..." paths.
     */
    public void setApiUrl(String url) {
        this.setApiBaseUrl(url);
    }


    /**
     * Collects a token from the api.
     *
     * @return the access token, or an empty string if none was obtained
     */
    public String collectTokenApi(String username, String password, String clientId, String clientSecret) {
        // Starts empty so that every path that yields no token returns an empty string rather than
        // null.
        String accessToken = "";

        try {
            // IOException and JSONException from this request are caught below, so this method
            // never throws them to its caller.
            APIResponseWrapper responseWrapper = authenticationApi.getAccessToken(username, password, clientId, clientSecret);

            // Only a 200 with non-null data sets the token, cast to String; a 401 or any other
            // code leaves it empty.
            if (responseWrapper.getHttpCode() == 200) {
                //Verifies OK from 200
                if (responseWrapper.getData() != null)
                    accessToken = (String) responseWrapper.getData();
            } else if (responseWrapper.getHttpCode() == 401) {
                //Verifies UNAUTORIZED from 401
            } else {
                //Verifies Other HTTP Code
                switch (responseWrapper.getHttpCode()) {
                    default:
                        break;
                }
            }
        } catch (IOException | JSONException ex) {
            // The error is printed to standard output and swallowed, so callers see it only as the
            // empty result.
            System.out.println("Error getting token from api: " + ex);
        }

        return accessToken;
    }

    /**
     * POSTs the deck model as JSON to the deck path for the player key and adds the device id as a
     * second header. Example: key "p42" and includeNull true give base +
     * "api/v1/tournamentdeck/p42?includeNull=true".
     */
    @Override
    public APIResponseWrapper persistDeckByPlayerKey(TournamentDeckModel tournamentDeckModel, String accessToken, String tournamentPlayerKey, Boolean includeNull, String X_NextReality_DeviceID) throws IOException, JSONException {
        //API Response
        APIResponseWrapper result = new APIResponseWrapper();

        //API Call
        String url = getApiBaseUrl();
        String params = "";

        // params starts empty, so "?" is always added before includeNull.
        params += (params == "") ? "?" : "";

        //Add URL params
        params += "includeNull=" + (includeNull == null ? "" : Boolean.toString(includeNull));

        String method = "api/v1/tournamentdeck/{tournamentPlayerKey}";
        // A null tournamentPlayerKey makes replace throw NullPointerException.
        method = method.replace("{tournamentPlayerKey}", tournamentPlayerKey);
        url += method;
        url += params;

        //Creates body
        String body = null;
        // A null tournamentDeckModel fails here, before any request is sent.
        body = tournamentDeckModel.toJson().toString();

        //Headers
        List<NameValuePair> headers = new ArrayList<NameValuePair>();
        headers.add(new NameValuePair("Authorization", "Bearer " + accessToken));
        // This request method sends X_NextReality_DeviceID as a header alongside the bearer token.
        headers.add(new NameValuePair("X_NextReality_DeviceID", X_NextReality_DeviceID));
        NameValuePair[] headersArray = new NameValuePair[headers.size()];
        headersArray = headers.toArray(headersArray);

        HttpHelper.HttpResponse response = httpHelper.post(url, body, headersArray);

        // The body is read as UTF-8 before it is parsed.
        String jsonString = StreamHelper.inputStreamToString(response.stream, "UTF-8");

        // An empty body keeps the default wrapper with no data; otherwise the top-level JSON must
        // be an object, or JSONException is thrown.
        if (!StringHelper.isNullOrEmpty(jsonString)) {
            result = new APIResponseWrapper(
                    new JSONObject(jsonString),
                    new APIResponseParser() {
                        @Override
                        public Object fromJsonObject(JSONObject obj) throws JSONException {
                            return new TournamentDeckModel(obj);
                        }

                        @Override
                        public Object fromJsonArray(JSONArray array) throws JSONException {
                            return TournamentDeckModel.fromJsonArray(array);
                        }
                    });
        }
        // The status code and ETag are copied whether or not the body was parsed.
        result.setHttpCode(response.code);
        result.setEtag(response.etag);
        return result;
    }

    /**
     * GETs the player info for a tournament player key and parses it into
     * TournamentPlayerInfoModel. Example: key "p42" with includeNull null gives
     * "api/v1/tournamentplayerinfo/p42?includeNull=".
     */
    @Override
    public APIResponseWrapper getTournamentPlayerInfo(String accessToken, String tournamentPlayerKey, Boolean includeNull, String X_NextReality_DeviceID) throws IOException, JSONException {
        //API Response
        APIResponseWrapper result = new APIResponseWrapper();

        //API Call
        String url = getApiBaseUrl();

        String method = "api/v1/tournamentplayerinfo/{tournamentPlayerKey}";
        // A null tournamentPlayerKey makes replace throw NullPointerException before any request
        // is sent.
        method = method.replace("{tournamentPlayerKey}", tournamentPlayerKey);
        url += method;
        url += "?includeNull=" + (includeNull == null ? "" : Boolean.toString(includeNull));

        //Headers
        List<NameValuePair> headers = new ArrayList<NameValuePair>();
        headers.add(new NameValuePair("Authorization", "Bearer " + accessToken));
        NameValuePair[] headersArray = new NameValuePair[headers.size()];
        headersArray = headers.toArray(headersArray);

        HttpHelper.HttpResponse response = httpHelper.get(url, headersArray);

        // Uses the helper's single-argument overload with no charset given, unlike the UTF-8 read
        // in persistDeckByPlayerKey.
        String jsonString = StreamHelper.inputStreamToString(response.stream);

        if (!StringHelper.isNullOrEmpty(jsonString)) {
            result = new APIResponseWrapper(
                    new JSONObject(jsonString),
                    new APIResponseParser() {
                        @Override
                        public Object fromJsonObject(JSONObject obj) throws JSONException {
                            return new TournamentPlayerInfoModel(obj);
                        }

                        @Override
                        public Object fromJsonArray(JSONArray array) throws JSONException {
                            return TournamentPlayerInfoModel.fromJsonArray(array);
                        }
                    });
        }
        result.setHttpCode(response.code);
        result.setEtag(response.etag);
        return result;
    }
}
