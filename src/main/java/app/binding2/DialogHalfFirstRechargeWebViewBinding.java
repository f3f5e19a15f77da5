/*
 * Binds a half-height web dialog layout with a back control, filling a five-slot array with one
 * mapBindings pass. The private constructor casts the slots to the back frame, the content frame,
 * the status view, the back icon text and the web view, and invalidateAll then schedules a first
 * rebind. The layout binds no variables and watches no observable fields, so each rebind only
 * snapshots and clears the dirty flag.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.R;

public class DialogHalfFirstRechargeWebViewBinding extends WebViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Ids take slots 1 to 4; slot 0 is the root, found through its layout tag rather than
        // through an id.
        sViewsWithIds.put(R.id.webView, 1);
        sViewsWithIds.put(R.id.statusView, 2);
        sViewsWithIds.put(R.id.flBack, 3);
        sViewsWithIds.put(R.id.tvBack, 4);
    }
    // Binding Impls
    private long dirtyFlags = -1L;
    public DialogHalfFirstRechargeWebViewBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogHalfFirstRechargeWebViewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments run 3, 0, 2, 4, 1 rather than in slot order, so each cast must stay in its
        // position to land in the matching parent field.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[0]
            , (com.norvarix.lib.library.view.H5StatusView) bindings[2]
            , (com.norvarix.lib.library.component.view.IconTextView) bindings[4]
            , (com.norvarix.premlive.base.ui.web.BaseWebView) bindings[1]
            );
        this.frameContent.setTag(null);
        setRootTag(root);
        // Starting with bit 0x1 dirty makes the first frame run executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

}
