/*
 * Plain mutable holder for a card record's ids, name, number, expansion and website.
 */
package pt.ixvilix.cardscanner.model;

public class DatabaseCard {
    public int id;
    public int externalId;

    /**
     * Database card detail
     */
    public String name;
    public String number;
    public String expansion;

    public String website;
}
