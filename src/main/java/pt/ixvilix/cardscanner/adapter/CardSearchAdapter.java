/*
 * Binds DatabaseCard entries to rows that show the name and, when enabled, the expansion, and
 * reports taps through CallbackEventCard. Taps are debounced by one timestamp shared by every row,
 * so a second tap anywhere in the list within 300 ms of the last accepted one is dropped. setCards
 * replaces the list and clearCards empties it in place, and both refresh all rows.
 */
package pt.ixvilix.cardscanner.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import pt.ixvilix.cardscanner.R;
import pt.ixvilix.cardscanner.model.DatabaseCard;

/**
 * Lists search or history cards. showExpansion decides both whether the edition line appears and
 * which callback a tap fires.
 */
public class CardSearchAdapter extends RecyclerView.Adapter {

    /**
     * Minimum gap in milliseconds between accepted taps. A tap 300 ms or less after the last
     * accepted one is ignored.
     */
    private static final long CLICK_TIME_INTERVAL = 300;
    private Context context;
    private ArrayList<DatabaseCard> cards;
    private CallbackEventCard callbackEventCard;
    private boolean showExpansion;
    /**
     * Starts at construction time, so taps in the first 300 ms after the adapter is built are also
     * ignored.
     */
    private long mLastClickTime = System.currentTimeMillis();

    public CardSearchAdapter(Context context, ArrayList<DatabaseCard> cards, CallbackEventCard callbackEventCard, boolean showExpansion) {
        this.context = context;
        this.cards = cards;
        this.callbackEventCard = callbackEventCard;
        this.showExpansion = showExpansion;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HolderCeld(LayoutInflater.from(context).inflate(R.layout.card_history_row, parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            HolderCeld holderCeld = (HolderCeld) holder;
            final DatabaseCard card = cards.get(position);
            holderCeld.tvCardName.setText(card.name);

            // showExpansion is fixed at construction, so the edition line is either shown on every
            // row or keeps the layout's own visibility.
            if (showExpansion) {
                holderCeld.tvCardEdition.setVisibility(View.VISIBLE);
                holderCeld.tvCardEdition.setText(card.expansion);
            }
            holderCeld.lvCardHistory.setOnClickListener(view -> {
                long currentClickTime = System.currentTimeMillis();
                // Example: the last accepted tap was at 1000 ms. A tap at 1250 gives 250, which is
                // not above 300, so it is dropped. A tap at 1301 passes and becomes the new
                // reference.
                if (currentClickTime - mLastClickTime > CLICK_TIME_INTERVAL) {
                    mLastClickTime = currentClickTime;
                    if (!showExpansion) {
                        callbackEventCard.clickCard(card.id);
                    } else {
                        callbackEventCard.clickCardHistory(card.name, card.expansion);
                    }
                }
            });
        } catch (IndexOutOfBoundsException exception) {
            // If the list shrank before this bind, the row is left as it was instead of crashing.
            System.out.println("teste" + exception.getMessage());
        }

    }

    @Override
    public int getItemCount() {
        if (cards == null) {
            return 0;
        }

        return cards.size();
    }

    class HolderCeld extends RecyclerView.ViewHolder {

        TextView tvCardName;
        TextView tvCardEdition;
        LinearLayout lvCardHistory;

        public HolderCeld(View itemView) {
            super(itemView);
            tvCardName = itemView.findViewById(R.id.card_name);
            tvCardEdition = itemView.findViewById(R.id.card_edition);
            lvCardHistory = itemView.findViewById(R.id.lv_card_history_row);
        }

    }


    public interface CallbackEventCard {
        void clickCard(int idCard);

        void clickCardHistory(String cardName, String edition);
    }

    public void setCards(ArrayList<DatabaseCard> cards) {
        this.cards = cards;
        notifyDataSetChanged();
    }

    /**
     * Empties the same list object that was passed in, so the caller's list is cleared too. It
     * throws if the list is null.
     */
    public void clearCards() {
        cards.clear();
        notifyDataSetChanged();
    }

}
