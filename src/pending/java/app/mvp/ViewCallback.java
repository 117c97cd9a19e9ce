package app.mvp;

/**
 * State callbacks for a loading view. T is bounded by TabAnimRes, but no method here uses it.
 */
public interface ViewCallback<T extends TabAnimRes> {
    void showContent();
    void showError();
    void setLoading(boolean isRefresh);
}
