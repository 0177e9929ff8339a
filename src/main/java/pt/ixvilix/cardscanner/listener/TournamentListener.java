package pt.ixvilix.cardscanner.listener;

/**
 * Listener to use when data for tournaments is finished
 */

public interface TournamentListener<T> {

    void onFinished(T data);

    /**
     * The error is typed T, the same type as the data in onFinished.
     */
    void onError(T errorMsg);
}
