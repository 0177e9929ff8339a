/*
 * Runs the sales sign-in with AppAuth. signIn builds a code-flow request from Configuration and
 * opens it with startActivityForResult. onActivityResult stores the browser's result in the shared
 * AuthStateManager and exchanges the code for tokens. checkLink then uses the access token to ask
 * ApiOauthManager whether a provider account is linked. The AuthorizationService made in
 * onCreateView is disposed in onDestroy.
 */
package pt.ixvilix.cardscanner.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.ixravia.appbase.helper.PreferencesHelper;

import net.openid.appauth.AppAuthConfiguration;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.ClientSecretPost;
import net.openid.appauth.ResponseTypeValues;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;
import pt.ixvilix.cardscanner.R;
import pt.ixvilix.cardscanner.api.model.UserProviderLinkDataModel;
import pt.ixvilix.cardscanner.business.manager.ApiOauthManager;
import pt.ixvilix.cardscanner.listener.TournamentListener;
import pt.ixvilix.cardscanner.navigation.Navigator;
import pt.ixvilix.cardscanner.utils.appauth.AuthStateManager;
import pt.ixvilix.cardscanner.utils.appauth.Configuration;

/**
 * Sign-in for the sales tab: the authorization-code flow in the browser, the code exchanged for
 * tokens, then the MTG4All link checked: linked users go to their sales, others to connect.
 */
public class LoginFragment extends Fragment {

    /**
     * Request code that ties the browser's result back to this fragment in onActivityResult.
     */
    private static final int RC_AUTH = 100;

    private AuthorizationService authService;
    private AuthStateManager stateManager;
    private MaterialProgressBar progressBar;
    private Button btnLogin;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        progressBar = view.findViewById(R.id.progress_login);
        btnLogin = view.findViewById(R.id.btn_login);
        stateManager = AuthStateManager.getInstance(getActivity());
        // The connection builder from Configuration is used for the HTTP calls this service makes,
        // the token exchange included.
        authService = new AuthorizationService(getActivity(), new AppAuthConfiguration.Builder()
                .setConnectionBuilder(Configuration.getInstance(getActivity()).getConnectionBuilder()).build());
        btnLogin.setOnClickListener(v -> signIn());
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The service is created for each view, so it is released together with the fragment.
        authService.dispose();
    }

    private void signIn() {
        Configuration configuration = Configuration.getInstance(getActivity());
        AuthorizationRequest request = new AuthorizationRequest.Builder(configuration.getServiceConfiguration(),
                configuration.getClientId(), ResponseTypeValues.CODE, configuration.getRedirectUri())
                .setScope(configuration.getScope())
                .build();
        showProgress(true);
        // Progress is shown before leaving for the browser. Only failed() clears it; on success
        // the user is navigated away instead.
        startActivityForResult(authService.getAuthorizationRequestIntent(request), RC_AUTH);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != RC_AUTH) {
            return;
        }
        // With no result intent, both the response and the exception are null.
        AuthorizationResponse response = data == null ? null : AuthorizationResponse.fromIntent(data);
        AuthorizationException ex = data == null ? null : AuthorizationException.fromIntent(data);
        // The state records whatever came back, errors included, before anything is decided. A
        // null response, with or without an exception, ends in failed().
        stateManager.updateAfterAuthorization(response, ex);
        if (response == null) {
            failed();
            return;
        }
        // ClientSecretPost sends the client secret in the request body. The callback runs when the
        // exchange ends, with either a token response or an exception.
        authService.performTokenRequest(response.createTokenExchangeRequest(),
                new ClientSecretPost(getString(R.string.auth_client_secret)), (tokenResponse, tokenEx) -> {
                    // Recorded first, so the shared state holds the tokens before the link check,
                    // whatever its outcome.
                    stateManager.updateAfterTokenResponse(tokenResponse, tokenEx);
                    if (tokenResponse == null) {
                        failed();
                    } else {
                        checkLink(tokenResponse.accessToken);
                    }
                });
    }

    private void checkLink(String accessToken) {
        new ApiOauthManager().verifyUserProviderLinkData(accessToken, new TournamentListener() {
            @Override
            public void onFinished(Object data) {
                // The answer may arrive after the user has left; without an activity there is
                // nothing to save preferences into or navigate from.
                if (getActivity() == null) {
                    return;
                }
                // The data is cast to the link model. The username is saved for the profile
                // screen, and the connected flag for CameraActivity's sales tab.
                UserProviderLinkDataModel link = (UserProviderLinkDataModel) data;
                PreferencesHelper.setPreferences(getActivity(), "mtg4all_user", link.getUsernameInProvider());
                PreferencesHelper.setPreferences(getActivity(), "mtg4allconnected", true);
                Navigator.navigateToSales(getActivity());
            }

            @Override
            public void onError(Object error) {
                // Any error, not only a missing link, sends the user to connect a provider.
                if (getActivity() != null) {
                    Navigator.navigateToConnectWithProvider(getActivity());
                }
            }
        });
    }

    private void failed() {
        // Skipped once detached, since both the toast and the views need the attached activity.
        if (getActivity() != null) {
            showProgress(false);
            Toast.makeText(getActivity(), R.string.error_general, Toast.LENGTH_LONG).show();
        }
    }

    private void showProgress(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        // The button is disabled while a request runs, so a second tap cannot start another
        // sign-in.
        btnLogin.setEnabled(!show);
    }
}
