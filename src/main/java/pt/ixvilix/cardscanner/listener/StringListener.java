package pt.ixvilix.cardscanner.listener;

/**
 * A single callback that hands one String to the observer.
 */
public interface StringListener {
    /**
     * Pass a data to a listener
     *
     * @param data data to pass
     */
    void onClick(String data);
}
