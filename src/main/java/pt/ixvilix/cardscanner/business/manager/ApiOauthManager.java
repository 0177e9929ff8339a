package pt.ixvilix.cardscanner.business.manager;

import com.google.firebase.iid.FirebaseInstanceId;

import pt.ixvilix.cardscanner.R;
import pt.ixvilix.cardscanner.api.UserProviderLinkDataAPI;
import pt.ixvilix.cardscanner.api.model.UserProviderLinkDataModel;
import pt.ixvilix.cardscanner.listener.TournamentListener;

/**
 * The link between the signed-in user and the MTG4All account, through the links API.
 * Results come on the main thread as a UserProviderLinkDataModel.
 */
public class ApiOauthManager {

    private UserProviderLinkDataAPI api() {
        UserProviderLinkDataAPI api = new UserProviderLinkDataAPI();
        api.setApiUrl(ApiCall.setting(R.string.links_api_url));
        return api;
    }

    /**
     * Links the account whose connection code the user typed or scanned.
     */
    public void createUserProviderLinkData(final String token, final String userKey, TournamentListener listener) {
        ApiCall.run(listener, () -> {
            UserProviderLinkDataModel link = new UserProviderLinkDataModel();
            link.setUserKey(userKey);
            link.setProviderFriendlyId(ApiCall.setting(R.string.mtg4all_provider_id));
            return ApiCall.data(api().create(token, link, false, FirebaseInstanceId.getInstance().getToken()));
        });
    }

    /**
     * The user's existing link, if any (the server answers an error when there is none).
     */
    public void verifyUserProviderLinkData(final String token, TournamentListener listener) {
        ApiCall.run(listener, () -> ApiCall.data(api().verifyUserProviderLinkData(token,
                ApiCall.setting(R.string.mtg4all_provider_id), false, FirebaseInstanceId.getInstance().getToken())));
    }
}
