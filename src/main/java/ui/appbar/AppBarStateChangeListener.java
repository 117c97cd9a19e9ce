package ui.appbar;

import com.google.android.material.appbar.AppBarLayout;

/**
 * monitor {@link AppBarLayout} scrolling state
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    /**
     * expand status
     */
    public static final int EXPANDED = 0;

    /**
     * collapse status
     */
    public static final int COLLAPSED = 1;

    /**
     * In the exit or enter state
     */
    public static final int IDLE = 2;

    /**
     * Starts as IDLE, so a first offset of 0 reports EXPANDED, while a first offset partway
     * through scrolling reports nothing.
     */
    private int state = IDLE;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // The offset is 0 when fully expanded and grows negative as the bar collapses. Listeners
        // hear only transitions, never repeats of the same state.
        if (offset == 0) {
            if (state != EXPANDED) {
                onStateChanged(appBarLayout, EXPANDED);
            }
            state = EXPANDED;
        } else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
            if (state != COLLAPSED) {
                onStateChanged(appBarLayout, COLLAPSED);
            }
            state = COLLAPSED;
        } else {
            if (state != IDLE) {
                onStateChanged(appBarLayout, IDLE);
            }
            state = IDLE;
        }
    }

    /**
     * Enter the collapsed state, or expand the state
     *
     * @param state        Current location status
     */
    public abstract void onStateChanged(AppBarLayout appBarLayout, int state);

}
