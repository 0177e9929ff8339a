package pt.ixvilix.cardscanner.model;

/**
 * A deck: its id, its name and how many cards it holds.
 */
public class Deck {

    private int deckId;
    private String deckName;
    private int cardsQuantity;

    public Deck(int deckId, String deckName, int cardsQuantity) {
        this.deckId = deckId;
        this.deckName = deckName;
        this.cardsQuantity = cardsQuantity;
    }

    public int getDeckId() {
        return deckId;
    }

    public String getDeckName() {
        return deckName;
    }

    public int getCardsQuantity() {
        return cardsQuantity;
    }
}
