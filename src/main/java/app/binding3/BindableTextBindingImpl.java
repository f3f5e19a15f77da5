/*
 * Maps the title layout's views into BindableTextBinding and writes the stored title into the
 * label during a rebind. setText stores the string and sets bit 0x1, invalidateAll sets 0x2, and
 * both request a rebind. executeBindings takes and clears the flags under the lock and writes the
 * label when either bit is set.
 */
package app.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.norvarix.premlive.base.R;

/**
 * Binding of base_include_layout_title: the title given to setText is shown in the label on the
 * next rebind.
 */
public class BindableTextBindingImpl extends BindableTextBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Slot 0 is the root LinearLayout, which is found by its layout tag.
        viewsWithIds.put(R.id.container, 1);
        viewsWithIds.put(R.id.label, 2);
        viewsWithIds.put(R.id.icon, 3);
    }

    // 0x1: title changed, 0x2: full rebind
    private long dirtyFlags = -1;

    public BindableTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills four slots, one for each of the three entries above plus the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private BindableTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[0], (ConstraintLayout) bindings[1],
                (TextView) bindings[2], (ImageView) bindings[3]);
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setText(@Nullable String title) {
        // A null title is stored as is and passed to the label on the next rebind.
        this.title = title;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x2 rather than ORing it, which drops a pending 0x1; the 0x3 mask in
            // executeBindings still writes the title, so the update is not lost.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id without storing the value; the title arrives through setText
        // instead.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        // Mask 0x3 covers both bits: after setText alone the flags are 0x1, after invalidateAll
        // they are 0x2, and the starting -1 also passes, so the label is set on the first rebind.
        if ((flags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.label, title);
        }
    }
}
