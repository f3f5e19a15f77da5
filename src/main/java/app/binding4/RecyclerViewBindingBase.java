/*
 * Exposes one RecyclerView as a public final field for layouts whose only bound child is a list; a
 * subclass locates the view and the protected constructor stores it unchanged.
 */
package app.binding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerViewBindingBase extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerList;

    protected RecyclerViewBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerList = recyclerList;
    }
}
