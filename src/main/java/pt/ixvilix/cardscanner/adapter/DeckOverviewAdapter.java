/*
 * Lists decks with their name and card count, and forwards taps to a RecyclerViewClickListener. A
 * tap on the row calls onClick, while a tap on the options button or a long press anywhere on the
 * row calls onOptions. removeItem and addItem change the held list and announce single changes so
 * the RecyclerView can animate them.
 */
package pt.ixvilix.cardscanner.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import pt.ixvilix.cardscanner.R;
import pt.ixvilix.cardscanner.listener.RecyclerViewClickListener;
import pt.ixvilix.cardscanner.model.Deck;

public class DeckOverviewAdapter extends RecyclerView.Adapter {

    private RecyclerViewClickListener mListener;
    private ArrayList<Deck> decks = new ArrayList<>();

    public DeckOverviewAdapter(RecyclerViewClickListener listener) {
        mListener = listener;
    }

    /**
     * Keeps the given list itself rather than a copy, so removeItem and addItem change the
     * caller's list too.
     */
    public void updateDataSet(ArrayList<Deck> decks) {
        this.decks = decks;
        notifyDataSetChanged();
    }

    /**
     * Removes the entry before notifying so the RecyclerView sees the shorter list. An
     * out-of-range position throws from ArrayList.remove.
     */
    public void removeItem(int position) {
        decks.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * The deck is appended at the end of the list, and the given position is used only for the
     * notification.
     */
    public void addItem(Deck deck, int position) {
        decks.add(deck);
        notifyItemInserted(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new HolderCeld(LayoutInflater.from(parent.getContext()).inflate(R.layout.deck_overview_layout, parent, false), mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HolderCeld holderCeld = (HolderCeld) holder;
        Deck deck = decks.get(position);
        holderCeld.deckOverViewTitle.setText(deck.getDeckName());
        // The count is shown as a plain decimal number.
        holderCeld.deckOverViewQuantity.setText(String.valueOf(deck.getCardsQuantity()));
    }

    @Override
    public int getItemCount() {
        return decks.size();
    }


    class HolderCeld extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        private TextView deckOverViewQuantity;
        private ImageView ivCoverDeck;
        private TextView deckOverViewTitle;
        private ImageButton btnOptions;

        private RecyclerViewClickListener mListener;

        public HolderCeld(View itemView, RecyclerViewClickListener clickListener) {
            super(itemView);

            mListener = clickListener;
            deckOverViewQuantity = itemView.findViewById(R.id.deck_overview_quantity);
            deckOverViewTitle = itemView.findViewById(R.id.deck_overview_title);
            btnOptions = itemView.findViewById(R.id.buttonOptions);

            // The row and the options button share one click handler, and onClick tells them apart
            // by comparing the view with btnOptions.
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            btnOptions.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // NO_POSITION means the row is being removed or is not yet laid out, so the tap is
            // dropped.
            if (mListener != null && position != RecyclerView.NO_POSITION) {
                if (view == btnOptions)
                    mListener.onOptions(view, getAdapterPosition());
                else
                    mListener.onClick(view, getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View view) {
            int position = getAdapterPosition();
            if (mListener != null && position != RecyclerView.NO_POSITION)
                mListener.onOptions(view, getAdapterPosition());
            // The long press is consumed, so no click follows it.
            return true;
        }
    }

}
