package refresh;

import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Drives a screen's pull-to-refresh layout (a SwipeRefreshLayout such as CustomSwipeRefreshLayout)
 * for the list helpers: enables it, passes pulls to a listener and shows or stops the spinner.
 */
public class RefreshLayout {

    private final SwipeRefreshLayout swipeLayout;

    public RefreshLayout(ViewGroup parent) {
        this.swipeLayout = (SwipeRefreshLayout) parent;
    }

    /**
     * With init true the layout is made ready at once, as {@link #init()} does.
     */
    public RefreshLayout(ViewGroup parent, boolean init) {
        this(parent);
        if (init) {
            init();
        }
    }

    /** Enables pulling and clears any spinner left showing. */
    public void init() {
        swipeLayout.setEnabled(true);
        swipeLayout.setRefreshing(false);
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeLayout.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        swipeLayout.setRefreshing(refreshing);
    }

    public boolean isRefreshing() {
        return swipeLayout.isRefreshing();
    }
}
