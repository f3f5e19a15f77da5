/*
 * Extends the URL list adapter so that lists given to the constructor, refreshData or setItems are
 * also copied into a private list. Null or empty input leaves that copy as it was.
 */
package recycler.adapter;

import java.util.ArrayList;
import java.util.List;

import binder.ItemBinder;

// Keeps its own copy of the last non-empty data set next to the adapter's items.
public class SnapshotListAdapter<T> extends UrlListAdapter<T> {
    private List<T> itemsCopy = new ArrayList<>();

    public SnapshotListAdapter(ItemBinder bindingFactory, List<T> items) {
        super(bindingFactory, items);
        if (items != null) {
            itemsCopy.addAll(items);
        }
    }

    @Override
    public void refreshData(List<T> data) {
        super.refreshData(data);
        // Null or empty data leaves the copy unchanged, matching the parent, which passes true to
        // replaceItems and so ignores empty input.
        if (data != null && !data.isEmpty()) {
            if (getItemsCopy().size() > 0) {
                getItemsCopy().clear();
            }
            getItemsCopy().addAll(data);
        }
    }

    @Override
    public void setItems(List<T> newItems) {
        // The copy holds its own elements, so later changes to newItems don't reach it.
        if (newItems != null && newItems.size() > 0) {
            itemsCopy.clear();
            itemsCopy.addAll(newItems);
        }
        super.setItems(newItems);
    }

    /**
     * Recreates the list if the field is null.
     */
    public List<T> getItemsCopy() {
        if (itemsCopy == null) {
            itemsCopy = new ArrayList<>();
        }
        return itemsCopy;
    }
}
