/*
 * Binds a layout with a title, a content text, a divider and two end labels. mapBindings fills
 * seven slots: viewIds places tvTitle, content and centerLine at slots 4 to 6, and slots 0 to 3
 * come from tagged views, which the constructor then untags. When bit 0 of the flag is set,
 * executeBindings styles both end labels and clips the content layout's corners.
 */
package app.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.base.R;

public class TitleContentBinding extends TextBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();

    // Maps view ids to their slot in the bindings array
    static {
        // Slots 1 to 3 have no entry here; mapBindings finds those views by their binding tags
        // instead.
        viewIds.put(R.id.tvTitle, 4);
        viewIds.put(R.id.content, 5);
        viewIds.put(R.id.centerLine, 6);
    }

    // Bit 0 is set while a rebind is pending
    private long dirtyFlags = -1L;

    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

    public TitleContentBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewIds));
    }

    private TitleContentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings
    ) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[2]
                , (android.view.View) bindings[6]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
        );
        // Only the views mapped by tag (slots 0 to 3) have their tags cleared.
        this.startText.setTag(null);
        this.endText.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);
        setRootTag(root);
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and resets the flag under the lock so that a concurrent invalidateAll is not
            // lost; the view work below runs outside the lock.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Bit 0 is set after invalidateAll (0x1) and also in the initial -1, so the first rebind
        // applies the styling; with flags at 0, nothing is redrawn.
        if ((dirtyFlags & 0x1L) != 0) {
            // Both labels take the lightLight10 colour, resolved through each label's own context;
            // the two calls differ only in which argument receives 12.
            app.binding.BindingAdapters.setStateBackground(this.startText, null, null, null, getColorFromResource(this.startText, R.color.lightLight10), null, null, null, null, null, null, 12, null, null);
            app.binding.BindingAdapters.setStateBackground(this.endText, null, null, null, getColorFromResource(this.endText, R.color.lightLight10), null, null, null, null, null, null, null, null, 12);
            app.binding.BindingAdapters.setClipCorners(this.contentLayout, 12.0f, null, null, null, null);
        }
    }
}
