package pt.ixvilix.cardscanner.listener;

/**
 * Listener for the RecycleADapter in the decks page
 */

public interface RecyclerViewDeckCardsClickListener {

    /**
     * Every callback receives the adapter position of the card row.
     */
    void onDelete(int position);

    void onAdd(int position);

    void onRemove(int position);

    void onClick(int position);
}
