/*
 * RecyclerView adapter that creates a data-binding view holder per view type through an ItemBinder
 * and binds items by position. The item list is held by reference: the constructor and setItems
 * store the given list, while refreshData and replaceItems copy entries into the current list.
 * Each path ends with notifyDataSetChanged, so the view rebinds everything. getItems lazily
 * creates an empty list, so the count is zero when no items were set.
 */
package recycler.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import binder.ItemBinder;
import binder.ItemViewTypeProvider;
import viewholder.BindingViewHolder;

public class UrlListAdapter<T> extends RecyclerView.Adapter<BindingViewHolder<T>> {
    protected List<T> items;
    private ItemBinder bindingFactory;
    private boolean isRecyclable = true;

    private T getItem(int position) {
        return getItems().get(position);
    }

    @Override
    public int getItemCount() {
        return getItems() != null ? getItems().size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // When the binder also implements ItemViewTypeProvider, it picks the type for each
        // position; otherwise the default type from RecyclerView.Adapter, 0, is used.
        if (bindingFactory instanceof ItemViewTypeProvider) {
            return ((ItemViewTypeProvider) bindingFactory).getItemViewType(position);
        }
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public BindingViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Needs a bindingFactory; the no-argument constructor leaves it null.
        ViewDataBinding binding = bindingFactory.createBinding(parent, viewType);
        BindingViewHolder<T> holder = new BindingViewHolder<>(binding.getRoot());
        // Applies the adapter-wide recyclable flag to each new holder.
        holder.setIsRecyclable(isRecyclable);
        holder.setBinding(binding, bindingFactory);
        return holder;
    }

    public void refreshData(List<T> data) {
        // Passes true so that null or empty data is ignored and the shown items stay.
        replaceItems(data, true);
    }

    @Override
    public void onBindViewHolder(BindingViewHolder<T> holder, int position) {
        holder.bind(getItem(position), position);
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder<T> holder, int position, @NonNull List<Object> payloads) {
        // Payloads are ignored: partial updates do the same full bind as the two-argument
        // overload.
        holder.bind(getItem(position), position);
    }

    public void setItems(List<T> newData) {
        items = newData;
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    public void replaceItems(List<T> newItems, boolean enableEmptyRefresh) {
        // If the caller passes the list already held, clearing it first would also empty the
        // source, so only a refresh is sent.
        if (newItems == getItems()) {
            notifyDataSetChanged();
            return;
        }
        // When the flag is false, an empty list clears the shown items.
        if (enableEmptyRefresh && (newItems == null || newItems.isEmpty())) {
            return;
        }
        if (getItems().size() > 0) {
            getItems().clear();
        }
        // Elements are copied into the held list, so later changes to newItems don't affect the
        // adapter.
        getItems().addAll(newItems);
        notifyDataSetChanged();
    }

    public UrlListAdapter() {
    }

    public UrlListAdapter(ItemBinder<T> bindingFactory) {
        this.bindingFactory = bindingFactory;
    }

    public UrlListAdapter(ItemBinder<T> bindingFactory, List<T> items) {
        this.items = items;
        this.bindingFactory = bindingFactory;
    }
}
