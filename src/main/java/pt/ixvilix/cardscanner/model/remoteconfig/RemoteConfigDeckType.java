package pt.ixvilix.cardscanner.model.remoteconfig;

/**
 * A deck type from remote config "deck_types": its id, the most cards it takes and its name.
 */
public class RemoteConfigDeckType {

    private int id;
    private int maxQuantity;
    private String deckName;

    public RemoteConfigDeckType(int id, int maxQuantity, String deckName) {
        this.id = id;
        this.maxQuantity = maxQuantity;
        this.deckName = deckName;
    }

    public int getId() {
        return id;
    }

    public int getMaxQuantity() {
        return maxQuantity;
    }

    public String getDeckName() {
        return deckName;
    }
}
