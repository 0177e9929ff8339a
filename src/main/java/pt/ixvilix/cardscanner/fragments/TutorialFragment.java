/*
 * Shows the tutorial layout under a toolbar titled how_it_works. The toolbar's navigation icon
 * triggers the activity's back press. The fragment also hides the activity's bottom navigation bar
 * when its view is created, and never shows it again itself.
 */
package pt.ixvilix.cardscanner.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import pt.ixvilix.cardscanner.R;

public class TutorialFragment extends Fragment {

    private Toolbar toolbar;

    public static TutorialFragment newInstance() {
        TutorialFragment fragment = new TutorialFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_tutorial, container, false);

        setupViews(view);
        init();
        return view;
    }

    private void setupViews(View view) {
        toolbar = view.findViewById(R.id.toolbar);
    }

    private void init() {
        configToolbar();

        // The bar belongs to the activity, so it stays hidden after leaving this screen until
        // other code makes it visible.
        BottomNavigationViewEx bottomNav = getActivity().findViewById(R.id.navigation);
        bottomNav.setVisibility(View.GONE);
    }

    private void configToolbar() {
        toolbar.setTitle(R.string.how_it_works);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }
}
