/*
 * Declares the abstract binding type for a dialog with three TextView buttons (top, middle,
 * bottom) separated by two divider views. It keeps final references that a concrete subclass
 * supplies once through the protected constructor.
 */
package app.binding4;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImDialogConversationMoreBinding extends ViewDataBinding {

    @NonNull
    public final TextView bottomButton;

    @NonNull
    public final TextView middleButton;

    @NonNull
    public final View divider;

    @NonNull
    public final View divider2;

    @NonNull
    public final TextView topButton;

    /**
     * The parent argument order, bottom, middle, divider, divider2, top, differs from screen
     * order, so a subclass must pass views in this exact sequence.
     */
    protected ImDialogConversationMoreBinding(Object bindingComponent, View root, int localFieldCount
        , TextView bottomButton
        , TextView middleButton
        , View divider
        , View divider2
        , TextView topButton
        ) {
        super(bindingComponent, root, localFieldCount);
        this.bottomButton = bottomButton;
        this.middleButton = middleButton;
        this.divider = divider;
        this.divider2 = divider2;
        this.topButton = topButton;
    }

}
