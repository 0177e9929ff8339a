package pt.ixvilix.cardscanner.listener;

import android.view.View;

/**
 * Listener for the two buttons on the scan recycleadapter.
 */

public interface RecyclerViewClickListener {

    /**
     * Both callbacks pass the tapped view and its adapter position.
     */
    void onClick(View view, int position);

    void onOptions(View view, int position);
}
