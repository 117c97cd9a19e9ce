package app.mvp;

/**
 * What a bottom tab asks of its animation controller: start the refresh animation, go back to
 * the tab state, and whether the refresh icon shows. T is bounded by TabAnimRes, but no method
 * here uses it.
 */
public interface ViewCallback<T extends TabAnimRes> {
    void startRefresh();
    void stopRefresh();
    void setShowRefresh(boolean showRefresh);
}
