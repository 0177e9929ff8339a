package pt.ixvilix.cardscanner.listener;

import android.support.design.widget.AppBarLayout;

/**
 * Listener to Track AppBarLayout State Changes and
 * notify the Observer of the changes.
 */

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    /**
     * IDLE covers every offset strictly between fully expanded and fully collapsed, and it is also
     * the starting state.
     */
    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Starts as IDLE, so a first offset in the middle range fires no onStateChanged. Only a first
     * offset at either end does.
     */
    private State mCurrentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // The offset i is zero when expanded and grows negative as the bar collapses, which is why
        // Math.abs is applied below.
        int scrollRange = appBarLayout.getTotalScrollRange();
        int appBarCollapsedPercentage = getAppBarCollapsedPercentage(i, scrollRange);
        // onVerticalScroll runs on every offset change and always before any onStateChanged for
        // the same change.
        onVerticalScroll(appBarCollapsedPercentage);

        if (i == 0) {
            // onStateChanged fires only on a transition, never when the state repeats across
            // offset updates.
            if (mCurrentState != State.EXPANDED)
                onStateChanged(appBarLayout, State.EXPANDED, appBarCollapsedPercentage);
            mCurrentState = State.EXPANDED;
        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
            if (mCurrentState != State.COLLAPSED)
                onStateChanged(appBarLayout, State.COLLAPSED, appBarCollapsedPercentage);
            mCurrentState = State.COLLAPSED;
        } else {
            if (mCurrentState != State.IDLE)
                onStateChanged(appBarLayout, State.IDLE, appBarCollapsedPercentage);
            mCurrentState = State.IDLE;
        }
    }

    /**
     * Helper to get the collapse percentage
     * @param offset the offset
     * @param scrollRange the range
     * @return collapse percentage
     */
    private int getAppBarCollapsedPercentage(int offset, int scrollRange) {
        // Integer division truncates the result. An offset of -150 with a range of 300 gives 50,
        // and 299 of 300 gives 99, not 100. A bar with no range to scroll is fully expanded.
        return scrollRange == 0 ? 0 : (Math.abs(offset) * 100 / scrollRange);
    }

    /**
     * Notifies observer when the AppBarLayout changed state
     * @param appBarLayout the layout whose state changed
     * @param state the new state
     * @param appBarCollapsedPercentage current collapse percentage
     */
    public abstract void onStateChanged(AppBarLayout appBarLayout, State state, int appBarCollapsedPercentage);

    /**
     * Notifies observer about the AppBarLayout height percentage
     *
     * @param appBarCollapsedPercentage current collapse percentage
     */
    public abstract void onVerticalScroll(int appBarCollapsedPercentage);

}
