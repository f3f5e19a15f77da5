/*
 * Abstract data-binding holder for a layout with a linear root, a constraint container, a label
 * and an icon. It also carries bindable title, subtitle and visibility values, which a concrete
 * subclass turns into view updates. The constructor passes the binding component, root view and
 * local field count to ViewDataBinding, then stores each view reference.
 */
package app.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class BindableTextBinding extends ViewDataBinding {

    @Bindable protected String title;
    @Bindable protected String subtitle;

    /**
     * Boxed, so it stays null until a value is bound.
     */
    @Bindable protected Boolean visible;

    @NonNull public final android.widget.LinearLayout root;
    @NonNull public final androidx.constraintlayout.widget.ConstraintLayout container;
    @NonNull public final android.widget.TextView label;
    @NonNull public final android.widget.ImageView icon;

    protected BindableTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout root
        , androidx.constraintlayout.widget.ConstraintLayout container
        , android.widget.TextView label
        , android.widget.ImageView icon
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.container = container;
        this.label = label;
        this.icon = icon;
    }

    /**
     * Abstract, so each concrete binding decides how a title, which may be null, reaches the
     * views.
     */
    public abstract void setText(@Nullable String title);
}
