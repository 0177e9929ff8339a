/*
 * Card extended with deck data: how many copies are in the deck, a numeric deck type, and a flag
 * marking the card that stands for the deck itself. Each full constructor sets quantity plus only
 * one of the other two fields, and the other keeps its default of 0 or false.
 */
package pt.ixvilix.cardscanner.model;

import android.os.Parcel;

public class CardDeck extends Card {
    /**
     * quantity of the card in the deck
     */
    private int quantity;
    /**
     * deckType
     */
    private int deckType;

    /**
     * Whether this card represents the deck
     */
    private boolean deckRepresentation;

    public CardDeck() {
    }

    public CardDeck(int id, String name, String cardEdition, int quantity, boolean deckRepresentation) {
        super(id, name, cardEdition);
        this.quantity = quantity;
        this.deckRepresentation = deckRepresentation;
    }

    public CardDeck(int id, String name, String cardEdition, int quantity, int deckType) {
        super(id, name, cardEdition);
        this.quantity = quantity;
        this.deckType = deckType;
    }

    /**
     * Restores the Card fields from the parcel but takes quantity from the argument, so deckType
     * and deckRepresentation stay at their defaults.
     */
    public CardDeck(Parcel in, int quantity) {
        super(in);
        this.quantity = quantity;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getDeckType() {
        return deckType;
    }

    public void setDeckType(int deckType) {
        this.deckType = deckType;
    }

    public boolean isDeckRepresentation() {
        return deckRepresentation;
    }

    public void setDeckRepresentation(boolean deckRepresentation) {
        this.deckRepresentation = deckRepresentation;
    }
}
