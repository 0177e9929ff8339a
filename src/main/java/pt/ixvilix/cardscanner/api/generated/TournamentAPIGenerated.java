package pt.ixvilix.cardscanner.api.generated;

import com.ixravia.appbase.api.APIResponseParser;
import com.ixravia.appbase.api.APIResponseWrapper;
import com.ixravia.appbase.base.NRApiBase;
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

import pt.ixvilix.cardscanner.api.model.TournamentDeckModel;
import pt.ixvilix.cardscanner.api.model.TournamentPlayerInfoModel;

/**
* Provides connectivity with the tournament endpoints
*/
public abstract class TournamentAPIGenerated extends NRApiBase {
    /**
     * The entry point of the tournament endpoints
     */
    protected static final String API_BASE_URL = "https://cards-qa.example/";

    /**
     * Persist a deck for a specific player
     */
    public static final String OPERATION_PERSIST_DECK_BY_PLAYER_KEY = "api/v1/tournamentdeck/{tournamentPlayerKey}";

    /**
     * Get a TournamentPlayerInfo by associated player key
     */
    public static final String OPERATION_GET_TOURNAMENT_PLAYER_INFO = "api/v1/tournamentplayerinfo/{tournamentPlayerKey}";

    /**
     * Starts at API_BASE_URL, which is the same host as the sale endpoints. setApiBaseUrl
     * overrides it for this instance only. A replacement must end with "/".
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
     * Get a TournamentPlayerInfo by associated player key
     *
     * @param accessToken The access token.
     * @param tournamentPlayerKey The tournament player key.
     * @param includeNull Not sent with the request.
     * @param deviceId Not sent with the request.
     */
    public APIResponseWrapper getTournamentPlayerInfo(String accessToken, String tournamentPlayerKey, Boolean includeNull, String deviceId) throws IOException, JSONException {
        // Unlike the other operations, no "?" or query string is appended. includeNull and
        // deviceId are ignored, and the key is inserted without URL encoding.
        String url = getApiBaseUrl() + OPERATION_GET_TOURNAMENT_PLAYER_INFO.replace("{tournamentPlayerKey}", tournamentPlayerKey);

        List<NameValuePair> content = new ArrayList<>();
        content.add(new NameValuePair("Authorization", "Bearer " + accessToken));

        HttpHelper.HttpResponse response = httpHelper.get(url, content.toArray(new NameValuePair[content.size()]));
        String responseBody = StreamHelper.inputStreamToString(response.stream, "UTF-8");

        // A null or empty body returns null. Unlike updateSale, the HTTP status is never attached
        // to the wrapper.
        APIResponseWrapper wrapper = StringHelper.isNullOrEmpty(responseBody) ? null : new APIResponseWrapper(new JSONObject(responseBody), new APIResponseParser() {
            @Override
            public Object fromJsonObject(JSONObject result) throws JSONException {
                return new TournamentPlayerInfoModel(result);
            }

            @Override
            public Object fromJsonArray(JSONArray result) throws JSONException {
                return TournamentPlayerInfoModel.fromJsonArray(result);
            }
        });

        return wrapper;
    }

    /**
     * Persist a deck for a specific player
     *
     * @param payload The DTO required to perform this operation.
     * @param accessToken The access token.
     * @param tournamentPlayerKey The tournament player key.
     * @param includeNull Whether to include null attributes in the serialized object or not.
     * @param deviceId The device id.
     */
    public APIResponseWrapper persistDeckByPlayerKey(TournamentDeckModel payload, String accessToken, String tournamentPlayerKey, Boolean includeNull, String deviceId) throws IOException, JSONException {
        String params = "?";
        // A null includeNull still sends "includeNull=" with an empty value.
        params += "includeNull=" + (includeNull == null ? "" : Boolean.toString(includeNull));

        String url = getApiBaseUrl() + OPERATION_PERSIST_DECK_BY_PLAYER_KEY.replace("{tournamentPlayerKey}", tournamentPlayerKey) + params;
        // payload must not be null. It is serialized before the request, so a JSONException here
        // means nothing was posted.
        String pbm = payload.toJson().toString();

        List<NameValuePair> content = new ArrayList<>();
        content.add(new NameValuePair("Authorization", "Bearer " + accessToken));
        content.add(new NameValuePair("X_NextReality_DeviceID", deviceId));

        HttpHelper.HttpResponse response = httpHelper.post(url, pbm, content.toArray(new NameValuePair[content.size()]));
        // The body is parsed whatever the status, so an error JSON object comes back wrapped like
        // a success.
        String responseBody = StreamHelper.inputStreamToString(response.stream, "UTF-8");

        APIResponseWrapper wrapper = StringHelper.isNullOrEmpty(responseBody) ? null : new APIResponseWrapper(new JSONObject(responseBody), new APIResponseParser() {
            @Override
            public Object fromJsonObject(JSONObject result) throws JSONException {
                return new TournamentDeckModel(result);
            }

            @Override
            public Object fromJsonArray(JSONArray result) throws JSONException {
                return TournamentDeckModel.fromJsonArray(result);
            }
        });

        return wrapper;
    }

}
