/*
 * Binds a web view and a status view into WebPageBinding3 for a full-page layout whose
 * LinearLayout root this class keeps privately. Construction maps the views by id, clears the
 * root's binding tag and calls invalidateAll, yet executeBindings applies nothing, so a rebind
 * only resets the dirty flags.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvarix.premlive.R;

public class FullActivityWebViewBinding extends WebPageBinding3 {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.webView, 1);
    sViewsWithIds.put(R.id.statusView, 2);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout rootLayout;

  private long dirtyFlags = -1;
  public FullActivityWebViewBinding(
      @Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
      // The array holds three slots: the root at 0 and the web and status views at the indices set
      // in the id table.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private FullActivityWebViewBinding(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
      super(bindingComponent, root, 0
      , (com.norvarix.lib.library.view.H5StatusView) bindings[2]
      , (com.norvarix.premlive.base.ui.web.BaseWebView) bindings[1]
    );
      this.rootLayout = (android.widget.LinearLayout) bindings[0];
      // Clearing the tag frees the root's view tag once mapBindings has used it.
      this.rootLayout.setTag(null);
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
        // It reads under the same lock that invalidateAll and executeBindings write under, so it
        // sees their latest value.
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
    // Nothing is bound here; only the pending flags are cleared.
    synchronized(this) {
      dirtyFlags = 0;
    }
  }
}
