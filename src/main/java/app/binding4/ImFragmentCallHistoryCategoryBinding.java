/*
 * Stores the category page's list and its empty-state binding so the page can reach both directly.
 * Because emptyLayout is a binding rather than a view, its FrameLayout is reached through
 * emptyLayout.emptyView or its root, not through a field here.
 */
package app.binding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.layout.EmptyTipsBinding;

/**
 * Base for one call-history category page: the list and the included empty-state layout.
 */
public abstract class ImFragmentCallHistoryCategoryBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final EmptyTipsBinding emptyLayout;

    protected ImFragmentCallHistoryCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView, EmptyTipsBinding emptyLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.emptyLayout = emptyLayout;
    }
}
