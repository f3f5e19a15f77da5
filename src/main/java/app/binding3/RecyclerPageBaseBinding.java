/*
 * Holds the back button and the RecyclerView of a list page. A subclass finds both views and
 * passes them to the constructor, which stores them as final fields.
 */
package app.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norvarix.lib.library.component.view.IconTextView;

public abstract class RecyclerPageBaseBinding extends ViewDataBinding {

    @NonNull
    public final IconTextView backButton;
    @NonNull
    public final RecyclerView list;

    /**
     * backButton comes before list, and both are required non-null.
     */
    protected RecyclerPageBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, IconTextView backButton, RecyclerView list) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.list = list;
    }

}
