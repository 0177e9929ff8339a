package pt.ixvilix.cardscanner.business.manager;

import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;
import com.ixravia.appbase.api.AuthenticationApi;

import pt.ixvilix.cardscanner.Constants;
import pt.ixvilix.cardscanner.R;
import pt.ixvilix.cardscanner.api.TournamentAPI;
import pt.ixvilix.cardscanner.api.model.TournamentDeckModel;
import pt.ixvilix.cardscanner.api.model.TournamentPlayerInfoModel;
import pt.ixvilix.cardscanner.listener.TournamentListener;

/**
 * Tournament export: the app's own token (password grant of the tournament client), then the
 * player's information for a player key, and the deck sent to that player's tournament.
 * Results come on the main thread.
 */
public class TournamentManager {

    private static TournamentManager instance;

    private Context context;

    public static synchronized TournamentManager getInstance() {
        if (instance == null) {
            instance = new TournamentManager();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    private TournamentAPI api() {
        TournamentAPI api = new TournamentAPI();
        api.setApiUrl(context.getString(R.string.cards_api_url));
        return api;
    }

    private String token(TournamentAPI api) throws ApiCall.ApiError {
        AuthenticationApi.setTokenUrl(context.getString(R.string.token_url));
        String token = api.collectTokenApi(context.getString(R.string.tournament_username),
                context.getString(R.string.tournament_password), context.getString(R.string.tournament_client_id),
                context.getString(R.string.tournament_client_secret));
        if (token.isEmpty()) {
            throw new ApiCall.ApiError(Constants.AUTHENTICATION_ERROR_MESSAGE);
        }
        return token;
    }

    /**
     * The player's information as HTML (the player info's computed text).
     */
    public void getTokenAndPlayerInfo(TournamentListener listener, final String playerKey) {
        ApiCall.run(listener, () -> {
            TournamentAPI api = api();
            Object data = ApiCall.data(api.getTournamentPlayerInfo(token(api), playerKey, false, FirebaseInstanceId.getInstance().getToken()));
            if (!(data instanceof TournamentPlayerInfoModel)) {
                throw new ApiCall.ApiError(Constants.GENERAL_ERROR);
            }
            return ((TournamentPlayerInfoModel) data).getComputedInfo();
        });
    }

    /**
     * Sends the deck to the tournament of the player key; the stored deck on success.
     */
    public void persistDeckByPlayerKey(final TournamentDeckModel deck, TournamentListener listener, final String playerKey) {
        ApiCall.run(listener, () -> {
            TournamentAPI api = api();
            return ApiCall.data(api.persistDeckByPlayerKey(deck, token(api), playerKey, false, FirebaseInstanceId.getInstance().getToken()));
        });
    }
}
