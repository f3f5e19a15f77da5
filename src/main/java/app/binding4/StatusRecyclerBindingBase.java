/*
 * Exposes one StatusRecyclerView as a public final field. The protected constructor stores it
 * unchanged from the view a subclass passes in, along with the ViewDataBinding arguments.
 */
package app.binding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.base.view.recyclerview.StatusRecyclerView;

public abstract class StatusRecyclerBindingBase extends ViewDataBinding {

    @NonNull
    public final StatusRecyclerView statusRecyclerList;

    protected StatusRecyclerBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , StatusRecyclerView statusRecyclerList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.statusRecyclerList = statusRecyclerList;
    }
}
