/*
 * Shows one PublicTournamentModel passed in the fragment's arguments as a Parcelable, so the
 * tournament survives recreation along with the fragment. Build it with newInstance, because
 * onCreateView reads the argument without a null check. The start date is shown with its 'T'
 * separator replaced by a space.
 */
package pt.ixvilix.cardscanner.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Locale;

import pt.ixvilix.cardscanner.R;
import pt.ixvilix.cardscanner.model.PublicTournamentModel;

/**
 * One public tournament: name, date, format, venue, address and, when known, distance.
 */
public class PublicTournamentDetail extends Fragment {

    /**
     * Bundle key shared by newInstance and onCreateView.
     */
    private static final String TOURNAMENT = "tournament";

    public static PublicTournamentDetail newInstance(PublicTournamentModel tournament) {
        Bundle arguments = new Bundle();
        arguments.putParcelable(TOURNAMENT, tournament);
        PublicTournamentDetail fragment = new PublicTournamentDetail();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_public_tournament_detail, container, false);
        PublicTournamentModel tournament = getArguments().getParcelable(TOURNAMENT);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(tournament.getName());
        toolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());
        ((TextView) view.findViewById(R.id.tv_tournament_detail_date)).setText(tournament.getStartDate().replace('T', ' '));
        ((TextView) view.findViewById(R.id.tv_tournament_detail_format)).setText(tournament.getGameFormat());
        ((TextView) view.findViewById(R.id.tv_tournament_detail_venue)).setText(tournament.getVenue());
        ((TextView) view.findViewById(R.id.tv_tournament_detail_address)).setText(tournament.getAddress());
        // A negative distance, which the model gives as -1 when none was sent, leaves the field
        // with its layout text. Metres are shown as kilometres with one decimal, so 12345 gives
        // "12.3 km", and Locale.US keeps the dot as the decimal separator.
        if (tournament.getDistance() >= 0) {
            ((TextView) view.findViewById(R.id.tv_tournament_detail_distance))
                    .setText(String.format(Locale.US, "%.1f km", tournament.getDistance() / 1000));
        }
        return view;
    }
}
