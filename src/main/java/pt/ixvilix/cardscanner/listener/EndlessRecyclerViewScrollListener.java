/*
 * Tracks the adapter's item count across scroll events. After each onLoadMore it stays in the
 * loading state until the count grows. It asks again once the furthest visible position comes
 * within five items per span of the end. A shrinking count is taken as a reload and restarts
 * paging at page zero.
 */
package pt.ixvilix.cardscanner.listener;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Asks for the next page when the staggered grid is scrolled near its end.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    private static final int VISIBLE_THRESHOLD = 5;

    private final StaggeredGridLayoutManager layoutManager;
    private int currentPage = 0;
    private int previousTotalItemCount = 0;
    /**
     * Starts true, so the first request comes only after the first items have arrived.
     */
    private boolean loading = true;

    public EndlessRecyclerViewScrollListener(StaggeredGridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItemPosition = 0;
        // Each span reports its own last visible position, and the largest one is used.
        for (int position : layoutManager.findLastVisibleItemPositions(null)) {
            lastVisibleItemPosition = Math.max(lastVisibleItemPosition, position);
        }
        if (totalItemCount < previousTotalItemCount) {
            // the list was reloaded from the start
            currentPage = 0;
            previousTotalItemCount = totalItemCount;
            // An emptied list stays in the loading state, so nothing is requested until items
            // arrive again.
            loading = totalItemCount == 0;
        }
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }
        // Example: with 2 spans the threshold is 10. With 40 items, a last visible position of 31
        // loads the next page (31 + 10 > 40), but 30 does not.
        int threshold = VISIBLE_THRESHOLD * layoutManager.getSpanCount();
        if (!loading && lastVisibleItemPosition + threshold > totalItemCount) {
            currentPage++;
            onLoadMore(currentPage, totalItemCount, view);
            loading = true;
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}
