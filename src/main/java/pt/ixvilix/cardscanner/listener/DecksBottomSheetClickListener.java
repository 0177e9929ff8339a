package pt.ixvilix.cardscanner.listener;

/**
 * Methods that will be called dependable of what weas pressed on the bottom sheet for decks
 */

public interface DecksBottomSheetClickListener {
    /**
     * Called after the deck rename has been saved to the database.
     */
    void onDone();
    /**
     * Called with the deck's list position after it was deleted from the database.
     */
    void onRemove(int position);
}
