/*
 * A card as a Parcelable value, so it can travel in bundles and intents. The fields are written
 * and read in the same order: id, name, edition. The no-argument constructor leaves the id at 0
 * and both strings null.
 */
package pt.ixvilix.cardscanner.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A card: its id (the scan id and image name), its name and the expansion it is printed in.
 */
public class Card implements Parcelable {

    private int cardId;
    private String cardName;
    private String cardEdition;

    public Card() {
    }

    public Card(int cardId, String cardName, String cardEdition) {
        this.cardId = cardId;
        this.cardName = cardName;
        this.cardEdition = cardEdition;
    }

    /**
     * Must read in writeToParcel's order; changing one side alone would misread every field after
     * the change.
     */
    protected Card(Parcel in) {
        cardId = in.readInt();
        cardName = in.readString();
        cardEdition = in.readString();
    }

    public static final Creator<Card> CREATOR = new Creator<Card>() {
        @Override
        public Card createFromParcel(Parcel in) {
            return new Card(in);
        }

        @Override
        public Card[] newArray(int size) {
            return new Card[size];
        }
    };

    public int getCardId() {
        return cardId;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardEdition() {
        return cardEdition;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cardId);
        dest.writeString(cardName);
        dest.writeString(cardEdition);
    }
}
