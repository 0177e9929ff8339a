/*
 * Shows the about screen. It inflates the layout, sets a toolbar whose back arrow hands off to the
 * activity's back handling, hides the activity's bottom navigation and opens a web page when
 * either logo is tapped. The context stored in onAttach is the one onClick passes to IntentHelper.
 */
package pt.ixvilix.cardscanner.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.ixravia.appbase.helper.IntentHelper;

import pt.ixvilix.cardscanner.R;

public class AboutFragment extends Fragment implements View.OnClickListener {

    private Context mContext;

    private Toolbar toolbar;
    private ImageView ivBigArLogo;
    private ImageView ivAppLogo;

    public AboutFragment() {

    }

    public static AboutFragment newInstance(){
        return new AboutFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_about, container, false);

        setupViews(view);
        init();

        return view;
    }

    private void setupViews(View view) {
        toolbar = view.findViewById(R.id.include_toolbar);
        ivAppLogo = view.findViewById(R.id.iv_app_logo);
        ivBigArLogo = view.findViewById(R.id.iv_bigar_logo);
    }

    private void init() {
        configToolbar();

        ivAppLogo.setOnClickListener(this);
        ivBigArLogo.setOnClickListener(this);

        // The host activity must contain a view with id navigation; this fragment hides it and
        // never shows it again.
        BottomNavigationViewEx bottomNavigationView = getActivity().findViewById(R.id.navigation);
        bottomNavigationView.setVisibility(View.GONE);
    }

    private void configToolbar() {
        toolbar.setTitle(R.string.title_about);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Taps are told apart by view id. The studio logo opens a fixed address and the app logo
        // opens the one in app_url, with no_browser_installed passed along in both cases.
        if(v.getId() == ivBigArLogo.getId()){
            IntentHelper.openUrl(mContext, "http://studio.example/", R.string.no_browser_installed);
        }else if (v.getId() == ivAppLogo.getId()){
            IntentHelper.openUrl(mContext, getString(R.string.app_url), R.string.no_browser_installed);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }
}
