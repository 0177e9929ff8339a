/*
 * Shows the public tournament list and lets the user narrow it to a distance around the device.
 * onViewCreated looks up the views, then init registers with the shared location helper, builds
 * the list and asks the manager for the unfiltered list. Every result comes back to
 * tournamentListener, which fills the adapter or shows the error panel. Choosing a distance in the
 * bottom sheet asks again with the stored coordinates, hides the filter button and shows a label.
 * Tapping the label clears the filter and loads the unfiltered list again.
 */
package pt.ixvilix.cardscanner.fragments;

import android.Manifest;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v13.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.ixravia.maps.library.helper.LocationHelper;
import com.ixravia.maps.library.listener.LocationHelperListener;

import java.util.ArrayList;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import pt.ixvilix.cardscanner.Constants;
import pt.ixvilix.cardscanner.R;
import pt.ixvilix.cardscanner.adapter.PublicTournamentAdapter;
import pt.ixvilix.cardscanner.adapter.SimpleTextAdapter;
import pt.ixvilix.cardscanner.business.manager.PublicTournamentManager;
import pt.ixvilix.cardscanner.listener.StringListener;
import pt.ixvilix.cardscanner.listener.TournamentListener;

/**
 * Implements LocationHelperListener so that the shared helper can report its connection to this
 * screen, where onConnected stores the device coordinates.
 */
public class PublicTournamentsFragment extends Fragment implements LocationHelperListener {

    /**
     * Created in init and used by every load: the first load, the filter reset, the snackbar retry
     * and the distance filter.
     */
    PublicTournamentManager publicTournamentManager;

    /**
     * One shared helper instance; onStart and onStop forward the lifecycle to it, init registers
     * this screen and onDestroyView unregisters it.
     */
    private LocationHelper locationHelper = LocationHelper.getInstance();

    private RecyclerView rvPublicTournaments;
    private FloatingActionButton filterFab;
    private PublicTournamentAdapter mAdapter;
    private MaterialProgressBar progressBar;
    private BottomNavigationViewEx bottomNavigationViewEx;
    private TextView tvFilterMessage, tvEventsErrorMessage;

    /**
     * Kept as strings for the filtered request and written only by onConnected, so they stay null
     * until a location has been read.
     */
    private String userLatitude, userLongitude;

    public static PublicTournamentsFragment newInstance() {
        return new PublicTournamentsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_public_tournaments, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupViews must run first, because init uses bottomNavigationViewEx and, through
        // configRecyclerView, rvPublicTournaments.
        setupViews();
        init();
    }

    @Override
    public void onStart() {
        super.onStart();
        locationHelper.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        locationHelper.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The shared location helper lets go of this screen, unless a newer one has replaced it.
        if (locationHelper.getLocationHelperListener() == this) {
            locationHelper.addOnLocationHelperListener(null);
        }
    }

    private void setupViews() {
        // The bottom navigation belongs to the activity's layout, so it is looked up on the
        // activity rather than on this fragment's view.
        bottomNavigationViewEx = getActivity().findViewById(R.id.navigation);
        tvFilterMessage = getView().findViewById(R.id.tv_filter);
        tvFilterMessage.setOnClickListener(filterListener);
        filterFab = getView().findViewById(R.id.fab_filter);
        filterFab.setOnClickListener(v -> {
            showBottomSheetDialog();
        });
        rvPublicTournaments = getView().findViewById(R.id.rv_public_tournaments);
        progressBar = getView().findViewById(R.id.progress_bar);
        tvEventsErrorMessage = getView().findViewById(R.id.events_error_message);
    }

    private void init() {
        bottomNavigationViewEx.getMenu().findItem(R.id.navigation_tournaments).setChecked(true);
        publicTournamentManager = new PublicTournamentManager();
        locationHelper.addOnLocationHelperListener(this);
        // The fragment's arguments are passed to the helper's setup, after this screen has been
        // registered as its listener.
        locationHelper.setup(getActivity(), this.getArguments());
        // The adapter must exist before the first request, because its callback calls
        // mAdapter.updateDataSet.
        configRecyclerView();
        // Null coordinates with a distance of 0 make the unfiltered request, and the filter reset
        // and the retry action send the same values.
        publicTournamentManager.getPublicTournaments(null, null, 0, tournamentListener);
    }


    private void configRecyclerView() {
        LinearLayoutManager llm = new LinearLayoutManager(getActivity().getApplicationContext(),
                LinearLayoutManager.VERTICAL, false);
        rvPublicTournaments.setLayoutManager(llm);
        mAdapter = new PublicTournamentAdapter(getActivity());
        rvPublicTournaments.setAdapter(mAdapter);
    }

    /**
     * Clears the distance filter. It hides the error panel and the label, brings back the filter
     * button and reloads without coordinates, and the hidden label lets onConnected store
     * coordinates again.
     */
    private final View.OnClickListener filterListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getView().findViewById(R.id.ll_sales_error).setVisibility(View.GONE);
            tvFilterMessage.setVisibility(View.GONE);
            filterFab.show();
            publicTournamentManager.getPublicTournaments(null, null, 0, tournamentListener);
        }
    };

    private final TournamentListener tournamentListener = new TournamentListener() {

        @Override
        public void onFinished(Object o) {

            // All view changes are posted with runOnUiThread, so this callback may arrive on any
            // thread. Nothing is shown once the user has left the screen.
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(() -> {
                progressBar.setVisibility(View.GONE);
                // Raw cast: the result must be an ArrayList, or a ClassCastException is thrown on
                // the UI thread.
                ArrayList events = (ArrayList) o;
                // The error panel is shown for an empty list and hidden otherwise. The adapter
                // receives the list either way, which replaces the rows from an earlier load.
                if (events.isEmpty()) {
                    getView().findViewById(R.id.ll_sales_error).setVisibility(View.VISIBLE);
                    tvEventsErrorMessage.setText(R.string.no_events);
                } else {
                    getView().findViewById(R.id.ll_sales_error).setVisibility(View.GONE);
                }
                mAdapter.updateDataSet(events);
            });

        }

        @Override
        public void onError(Object error) {
            if (getActivity() == null) {
                return;
            }
            // Only the general and network error codes get a snackbar with a retry action; any
            // other error only hides the progress bar and shows the error panel.
            if (error.toString().equals(Constants.GENERAL_ERROR)) {
                showSnackBar(getString(R.string.error_general));
            } else if (error.toString().equals(Constants.NETWORK_ERROR)) {
                showSnackBar(getString(R.string.no_network_available_title));
            }
            getActivity().runOnUiThread(() -> {
                progressBar.setVisibility(View.GONE);
                getView().findViewById(R.id.ll_sales_error).setVisibility(View.VISIBLE);
            });
        }
    };

    /**
     * Device location API
     */

    @Override
    public void onInitialized(Bundle bundle) {

    }

    @Override
    public void onConnected() {
        // Coordinates are read only when the location permission is not denied and no distance
        // filter is showing. If the helper has no location yet, getLocation() returns null, the
        // NullPointerException is caught and a snackbar reports it.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_DENIED
                && tvFilterMessage.getVisibility() == View.GONE) {
            try {
                filterFab.show();
                userLongitude = String.valueOf(locationHelper.getLocation().getLongitude());
                userLatitude = String.valueOf(locationHelper.getLocation().getLatitude());
            } catch (NullPointerException e) {
                showSnackBar(getString(R.string.error_obtaining_position));
            }
        }
    }


    @Override
    public void onDisconnected() {

    }

    @Override
    public void onConnectionFailed() {

    }

    @Override
    public void onLocationSuspended(int reason) {

    }

    @Override
    public void onLocationChanged(Location location) {

    }


    /**
     * Helping methods
     */


    private void showSnackBar(String errorMessage) {
        // The snackbar is attached to a view in the activity's layout. Its retry action hides the
        // error panel and repeats the unfiltered request, whatever the last request was.
        Snackbar snackbar = Snackbar.make(getActivity().findViewById(R.id.tournaments_overview_layout), errorMessage, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(Color.parseColor("#1a1a1a"));
        snackbar.setAction(getString(R.string.rationale_retry), view -> {
            getView().findViewById(R.id.ll_sales_error).setVisibility(View.GONE);
            publicTournamentManager.getPublicTournaments(null, null, 0, tournamentListener);
        });
        snackbar.show();
    }

    private void showBottomSheetDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        // Runs when a distance row is tapped: the dialog is dismissed first, then the filtered
        // list is requested.
        StringListener listener = item -> {
            dialog.dismiss();
            // Each item must end in exactly " km" with an integer before it. For example, "50 km"
            // (length 5) minus 3 gives "50". Any other shape makes parseInt throw
            // NumberFormatException.
            // Strip the " km" suffix and convert to meters
            String distance = item.substring(0, item.length() - 3);
            // The kilometres are turned into metres: "5 km" gives "5", and 5 * 1000 sends a
            // distance of 5000.
            publicTournamentManager.getPublicTournaments(userLatitude, userLongitude, Integer.parseInt(distance) * 1000, tournamentListener);
            // While the filter is on, the label shows the chosen text in place of the button, and
            // tapping the label runs filterListener.
            filterFab.hide();
            tvFilterMessage.setText(item);
            tvFilterMessage.setVisibility(View.VISIBLE);
        };
        // Rows appear in this order; each must keep the "<integer> km" form that the listener
        // parses.
        ArrayList<String> items = new ArrayList<>();
        items.add("1 km");
        items.add("5 km");
        items.add("10 km");
        items.add("50 km");
        items.add("100 km");
        items.add("200 km");

        // The sheet is inflated without a parent because the dialog supplies its own container
        // through setContentView.
        View bottomSheetView = getActivity().getLayoutInflater().inflate(R.layout.change_set_bottom_sheet, null);
        TextView headerView = bottomSheetView.findViewById(R.id.bottomsheet_header);
        headerView.setVisibility(View.VISIBLE);
        headerView.setText(R.string.filter_distance);
        RecyclerView recyclerView = bottomSheetView.findViewById(R.id.rv_sale_bottomsheet);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        SimpleTextAdapter adapter = new SimpleTextAdapter(items, listener);
        recyclerView.setAdapter(adapter);
        dialog.setContentView(bottomSheetView);
        dialog.show();
    }
}
