/*
 * Fetches upcoming public tournaments through ApiCall, so the request runs off the main thread and
 * the result or error text reaches the listener on the main thread. The query adds a location
 * filter only when a full position and a positive distance are given. The response must wrap the
 * tournaments in a "data" array, and each element becomes a PublicTournamentModel.
 */
package pt.ixvilix.cardscanner.business.manager;

import com.ixravia.appbase.entity.NameValuePair;
import com.ixravia.appbase.helper.HttpHelper;
import com.ixravia.appbase.helper.StreamHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import pt.ixvilix.cardscanner.Constants;
import pt.ixvilix.cardscanner.R;
import pt.ixvilix.cardscanner.listener.TournamentListener;
import pt.ixvilix.cardscanner.model.PublicTournamentModel;

/**
 * Upcoming public tournaments from the cards API, optionally within a distance (metres) of a
 * position. Results come on the main thread as an ArrayList of PublicTournamentModel.
 */
public class PublicTournamentManager {

    /**
     * Relative path appended to the cards API base URL, which must end with a slash.
     */
    private static final String OPERATION = "api/v1/publictournaments";

    public void getPublicTournaments(final String latitude, final String longitude, final int distance, TournamentListener listener) {
        ApiCall.run(listener, () -> {
            List<NameValuePair> query = new ArrayList<>();
            // All three parts are needed for the filter. Distance 0 or a missing coordinate sends
            // no filter at all, so the server returns its unfiltered list.
            if (latitude != null && longitude != null && distance > 0) {
                query.add(new NameValuePair("latitude", latitude));
                query.add(new NameValuePair("longitude", longitude));
                query.add(new NameValuePair("distance", String.valueOf(distance)));
            }
            HttpHelper.HttpResponse response = HttpHelper.getInstance().get(ApiCall.setting(R.string.cards_api_url) + OPERATION, query);
            String body = StreamHelper.inputStreamToString(response.stream, "UTF-8");
            // Any status except 200 reports GENERAL_ERROR, whatever the body says.
            if (response.code != 200) {
                throw new ApiCall.ApiError(Constants.GENERAL_ERROR);
            }
            // A body without a "data" array throws JSONException, which ApiCall reports as
            // JSON_ERROR.
            JSONArray data = new JSONObject(body).getJSONArray("data");
            ArrayList<PublicTournamentModel> tournaments = new ArrayList<>();
            for (int i = 0; i < data.length(); i++) {
                tournaments.add(new PublicTournamentModel(data.getJSONObject(i)));
            }
            return tournaments;
        });
    }
}
