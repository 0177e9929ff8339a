package pt.ixvilix.cardscanner.listener;

/**
 * Interface that is used in editing enums on cards
 */

public interface EnumsListener {

    /**
     * Called with a filter and the value chosen for it.
     */
    void onClick(String filter, String value);
}
