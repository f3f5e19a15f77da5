/*
 * Binds a layout made of an included title bar and a frame container, and treats the title's
 * binding as a child. The public constructor maps three slots using the include table. The private
 * constructor registers the included binding as contained, clears the root tag and requests a
 * rebind. The included binding is invalidated, polled and executed from this binding's own calls.
 */
package app.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.norvarix.premlive.base.R;

/**
 * Binding of base_dialog_common_scroll_select: a frame container under an included dialog title
 * bar. It has no variables of its own; rebinds and the lifecycle owner are passed on to the title.
 */
public class FrameBaseBindingImpl extends FrameBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // Three slots: the root at 0, the included title at 1 and frameContainer at 2.
        includes = new ViewDataBinding.IncludedLayouts(3);
        // The title include sits directly in the root at slot 0 and takes slot 1.
        includes.setIncludes(0
            , new String[] {"base_layout_dialog_title"}
            , new int[] {1}
            , new int[] {R.layout.base_layout_dialog_title});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.frameContainer, 2);
    }

    @NonNull
    private final LinearLayout rootLayout;

    private long dirtyFlags = -1;

    public FrameBaseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    private FrameBaseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the included title binding at id 0.
        super(bindingComponent, root, 1, (FrameLayout) bindings[2], (TitleBarBinding) bindings[1]);
        // Registers this binding as the container of the included one before any rebind runs.
        setContainedBinding(this.includedBinding);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        // The included binding is invalidated too, so a full rebind here also marks the title
        // dirty.
        includedBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work when only the title has any; for example, own flags of 0 with a
        // dirty included binding still return true.
        return includedBinding.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the included binding, after the superclass has stored it.
        includedBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        // Runs the included binding's pending work after clearing this binding's flag.
        executeBindingsOn(includedBinding);
    }
}
