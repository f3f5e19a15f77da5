/*
 * Concrete data binding for a half-screen dialog layout holding a web view and a status view under
 * a FrameLayout root. The public constructor asks mapBindings for three slots, with the root at 0
 * and the ids in viewsWithIds at 1 and 2. The private constructor then casts the slots, passes the
 * two views to WebBinding and tags the root. The layout has no variables, so a rebind only clears
 * dirtyFlags.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norvarix.lib.library.view.H5StatusView;
import com.norvarix.premlive.base.ui.web.BaseWebView;

public class DialogHalfScreenWebViewBinding extends WebBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    // The values are slot indexes in the array mapBindings returns and must match the casts in the
    // private constructor: webView at 1 and statusView at 2.
    viewsWithIds.put(com.norvarix.premlive.R.id.webView, 1);
    viewsWithIds.put(com.norvarix.premlive.R.id.statusView, 2);
  }

  /**
   * -1 sets every bit, so the binding reports pending work from construction until the first
   * executeBindings.
   */
  private long dirtyFlags = -1;

  @NonNull
  private final FrameLayout rootLayout;

  public DialogHalfScreenWebViewBinding(@Nullable DataBindingComponent component,
      @NonNull View root) {
    this(
        component,
        root,
        mapBindings(component, root, 3, includes, viewsWithIds));
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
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
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 1;
    }
    // The flag is set under the lock before the rebind is requested, so hasPendingBindings already
    // returns true when the rebind runs.
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variables are stored; every id is reported as handled and the value is dropped.
    return true;
  }

  private DialogHalfScreenWebViewBinding(@Nullable DataBindingComponent component, @NonNull View root,
      Object[] bindings) {
    // localFieldCount 0 means no observable fields are tracked, which is why onFieldChange always
    // returns false.
    super(component, root, 0,
        (H5StatusView) bindings[2],
        (BaseWebView) bindings[1]
    );
    rootLayout = (FrameLayout) bindings[0];
    // Clearing the tag that mapBindings used to find the root, then setting the root tag, attaches
    // this binding to the root view.
    rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

}
