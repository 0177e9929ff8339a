/*
 * Shows the username saved at sign-in and handles sign-out. Sign-out gives the shared
 * AuthStateManager an empty AuthState and clears the saved username and the connected flag. It
 * then removes this fragment before opening the sign-in screen.
 */
package pt.ixvilix.cardscanner.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixravia.appbase.helper.PreferencesHelper;

import net.openid.appauth.AuthState;

import pt.ixvilix.cardscanner.R;
import pt.ixvilix.cardscanner.navigation.Navigator;
import pt.ixvilix.cardscanner.utils.appauth.AuthStateManager;

/**
 * The signed-in user's MTG4All account and sign-out.
 */
public class ProfileFragment extends Fragment {

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());
        TextView user = view.findViewById(R.id.tv_profile_user);
        // Shows empty text when no username was saved.
        user.setText(PreferencesHelper.getPreferences(getActivity(), "mtg4all_user", ""));
        view.findViewById(R.id.btn_logout).setOnClickListener(v -> signOut());
        return view;
    }

    /**
     * Forgets the tokens and the MTG4All link, and goes back to the sign-in screen.
     */
    private void signOut() {
        // An empty AuthState holds no tokens, so it is not authorized and CameraActivity's sales
        // tab routes to sign-in again.
        AuthStateManager.getInstance(getActivity()).replace(new AuthState());
        PreferencesHelper.setPreferences(getActivity(), "mtg4all_user", (String) null);
        PreferencesHelper.setPreferences(getActivity(), "mtg4allconnected", false);
        // Removed before navigating, so the profile is no longer in the container under the
        // sign-in screen.
        getFragmentManager().beginTransaction().remove(this).commit();
        Navigator.navigateToSalesLogin(getActivity());
    }
}
