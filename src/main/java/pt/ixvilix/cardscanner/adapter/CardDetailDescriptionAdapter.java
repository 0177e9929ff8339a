/*
 * Shows a list of CardInfo entries as title and description rows, with each description rendered
 * from HTML by Html.fromHtml and read by position on every bind.
 */
package pt.ixvilix.cardscanner.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import pt.ixvilix.cardscanner.R;
import pt.ixvilix.cardscanner.model.CardInfo;

public class CardDetailDescriptionAdapter extends RecyclerView.Adapter {

    private ArrayList<CardInfo> cardsDescription;

    public CardDetailDescriptionAdapter(ArrayList<CardInfo> cardsDescription) {
        this.cardsDescription = cardsDescription;
    }

    /**
     * Swaps the list reference without calling notifyDataSetChanged, so rows show the new list
     * only after the caller triggers a refresh.
     */
    public void updateDataSet(ArrayList<CardInfo> cards) {
        cardsDescription = cards;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because the RecyclerView attaches the row itself.
        return new HolderCeld(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_description_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HolderCeld holderCeld = (HolderCeld) holder;
        CardInfo cardInfo = cardsDescription.get(position);
        // A null content leaves the description blank rather than the text of an earlier bind.
        try {
            holderCeld.tvInfoTitle.setText(cardInfo.getFieldName());
            holderCeld.tvInfoDescription.setText(Html.fromHtml(cardInfo.getContent()));
        } catch (NullPointerException ignored) {
            holderCeld.tvInfoDescription.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so the list passed in must not be null or counting rows
        // throws.
        return cardsDescription.size();
    }

    class HolderCeld extends RecyclerView.ViewHolder {

        TextView tvInfoTitle;
        TextView tvInfoDescription;

        public HolderCeld(View itemView) {
            super(itemView);
            // Both views are looked up once per holder, so binds avoid repeated findViewById
            // calls.
            tvInfoTitle = itemView.findViewById(R.id.info_title);
            tvInfoDescription = itemView.findViewById(R.id.info_description);
        }
    }
}
