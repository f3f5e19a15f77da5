/*
 * Wraps either of two pull-to-refresh widgets behind one API, choosing by the parent's runtime
 * type. Each method branches on which field is set. The constructor must be given one of the two
 * kinds.
 */
package refresh;

import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Drives a screen's pull-to-refresh layout (a SwipeRefreshLayout such as CustomSwipeRefreshLayout, or
 * a SmartRefreshLayout such as NewRefreshLayout) for the list helpers: enables it, passes pulls to a listener and shows or stops the spinner.
 */
public class RefreshLayout {

    private final SwipeRefreshLayout swipeLayout;
    private final SmartRefreshLayout smartLayout;

    public RefreshLayout(ViewGroup parent) {
        // Exactly one field ends up non-null. A parent of neither type fails the cast below with a
        // ClassCastException.
        this.smartLayout = parent instanceof SmartRefreshLayout ? (SmartRefreshLayout) parent : null;
        this.swipeLayout = smartLayout == null ? (SwipeRefreshLayout) parent : null;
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
        if (smartLayout != null) {
            smartLayout.setEnableRefresh(true);
        } else {
            swipeLayout.setEnabled(true);
        }
        setRefreshing(false);
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        if (smartLayout != null) {
            // SmartRefreshLayout's listener receives the layout, which is dropped here. This lets
            // callers pass one SwipeRefreshLayout listener for both kinds.
            smartLayout.setOnRefreshListener(layout -> listener.onRefresh());
        } else {
            swipeLayout.setOnRefreshListener(listener);
        }
    }

    public void setRefreshing(boolean refreshing) {
        if (smartLayout == null) {
            swipeLayout.setRefreshing(refreshing);
        } else if (refreshing) {
            // SwipeRefreshLayout.setRefreshing(true) only shows the spinner; autoRefresh, by
            // contrast, plays the pull animation.
            smartLayout.autoRefresh();
        } else {
            smartLayout.finishRefresh();
        }
    }

    public boolean isRefreshing() {
        return smartLayout != null ? smartLayout.isRefreshing() : swipeLayout.isRefreshing();
    }
}
