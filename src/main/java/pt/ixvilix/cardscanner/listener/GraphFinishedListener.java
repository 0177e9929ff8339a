package pt.ixvilix.cardscanner.listener;

import java.util.ArrayList;

import pt.ixvilix.cardscanner.model.GraphData;

/**
 * Listener to use when data for graphs is finished
 */

public interface GraphFinishedListener {
    /**
     * onFinished receives the graph data list. onError carries no detail.
     */
    void onFinished(ArrayList<GraphData> graphData);
    void onError();
}
