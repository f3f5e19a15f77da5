/*
 * Base binding for a layout with a confirm button, a divider, a RecyclerView, and left and right
 * text views, which it keeps as final public fields. It declares no variables, so all binding work
 * is left to subclasses.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentTagBinding extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final TextView btnConfirm;

    @androidx.annotation.NonNull
    public final View divider;


    @androidx.annotation.NonNull
    public final RecyclerView recyclerView;

    @androidx.annotation.NonNull
    public final TextView leftText;

    @androidx.annotation.NonNull
    public final TextView rightText;

    /**
     * Views are taken by position, so a subclass must pass them in this order. localFieldCount
     * goes straight to the superclass.
     */
    protected FragmentTagBinding(Object bindingComponent, View root, int localFieldCount, TextView btnConfirm, View divider, RecyclerView recyclerView, TextView leftText, TextView rightText) {
        super(bindingComponent, root, localFieldCount);
        this.btnConfirm = btnConfirm;
        this.divider = divider;
        this.recyclerView = recyclerView;
        this.leftText = leftText;
        this.rightText = rightText;
    }

}
