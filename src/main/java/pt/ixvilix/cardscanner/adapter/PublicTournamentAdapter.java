/*
 * Shows public tournaments as a RecyclerView list, one row per model with its name, game format
 * and the start day and month, and opens the detail screen for a tapped row. updateDataSet swaps
 * the whole list, and both binding and clicks read it by position. Start dates arrive as text and
 * are parsed with a fixed pattern before being reformatted for display.
 */
package pt.ixvilix.cardscanner.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import pt.ixvilix.cardscanner.R;
import pt.ixvilix.cardscanner.model.PublicTournamentModel;
import pt.ixvilix.cardscanner.navigation.Navigator;

public class PublicTournamentAdapter extends RecyclerView.Adapter{

    /**
     * Starts empty, so getItemCount returns zero until updateDataSet supplies data.
     */
    private ArrayList<PublicTournamentModel> tournamentModels = new ArrayList<>();
    /**
     * Kept so that a tapped row can open the detail screen.
     */
    private Activity activity;
    private DateFormat dateFormatter;

    public PublicTournamentAdapter(Activity activity){
        this.activity = activity;
        // The pattern has no zone field, so the time is read in the device's default time zone.
        // Text that does not start in this shape throws ParseException, which onBindViewHolder
        // handles.
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    }

    /**
     * Keeps the given list itself rather than a copy, then redraws every row.
     */
    public void updateDataSet(ArrayList<PublicTournamentModel> tournamentModels){
        this.tournamentModels = tournamentModels;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HolderCeld(LayoutInflater.from(parent.getContext()).inflate(R.layout.public_tournament_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        HolderCeld holderCeld = (HolderCeld) holder;
        PublicTournamentModel tournamentModel = tournamentModels.get(position);

        // If the start date does not parse, the day and month are left blank.
        holderCeld.name.setText(tournamentModel.getName());
        holderCeld.format.setText(tournamentModel.getGameFormat());
        try {
            Date date = dateFormatter.parse(tournamentModel.getStartDate());
            // "dd" gives the two-digit day of the month and "MMM" the short month name in the
            // device locale.
            holderCeld.day.setText(android.text.format.DateFormat.format("dd", date));
            holderCeld.month.setText(android.text.format.DateFormat.format("MMM", date));
        } catch (ParseException ignored) {
            holderCeld.day.setText("");
            holderCeld.month.setText("");
        }


    }

    @Override
    public int getItemCount() {
        return tournamentModels.size();
    }

    class HolderCeld extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView day;
        private TextView month;
        private TextView name;
        private TextView format;
        private LinearLayout linearLayout;

        public HolderCeld(View itemView) {
            super(itemView);

            day = itemView.findViewById(R.id.tv_tournament_day);
            month = itemView.findViewById(R.id.tv_tournament_month);
            name = itemView.findViewById(R.id.tv_tournament_name);
            format = itemView.findViewById(R.id.tv_tournament_format);
            linearLayout = itemView.findViewById(R.id.ll_public_tournament);

            // Taps are taken on the inner layout rather than on the whole item view.
            linearLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time, so the model sent to the detail screen matches the
            // row's current place in the list.
            Navigator.navigateToPublicTournamentDetail(activity, tournamentModels.get(getAdapterPosition()));
        }
    }
}
