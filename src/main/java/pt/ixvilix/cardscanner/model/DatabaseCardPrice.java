/*
 * A mutable holder filled through its setters. Every value is kept as display text, so nothing
 * here parses or formats numbers, and any field not set stays null.
 */
package pt.ixvilix.cardscanner.model;

/**
 * The prices of one printing type of a card in the store in use, as shown text.
 */
public class DatabaseCardPrice {

    /**
     * The printing type these prices belong to.
     */
    private String type;
    private String price1;
    private String price2;
    private String price3;
    private String rarity;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPrice1() {
        return price1;
    }

    public void setPrice1(String price1) {
        this.price1 = price1;
    }

    public String getPrice2() {
        return price2;
    }

    public void setPrice2(String price2) {
        this.price2 = price2;
    }

    public String getPrice3() {
        return price3;
    }

    public void setPrice3(String price3) {
        this.price3 = price3;
    }

    public String getRarity() {
        return rarity;
    }

    public void setRarity(String rarity) {
        this.rarity = rarity;
    }
}
