/*
 * Concrete data binding for a dialog layout with a back image and a web view under a FrameLayout
 * root. mapBindings fills three slots: root at 0, toolbar_back at 1 and webView at 2. The private
 * constructor casts the two child slots for ImageWebBinding and tags the root. Rebinding only
 * resets dirtyFlags because the layout has no variables or observed fields.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.base.ui.web.BaseWebView;

public class DialogMin580WebViewBinding extends ImageWebBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    // toolbar_back goes to slot 1 and is cast to ImageView; webView goes to slot 2 and is cast to
    // BaseWebView. Changing a number here requires the matching cast below to change too.
    viewsWithIds.put(com.norvarix.premlive.R.id.toolbar_back, 1);
    viewsWithIds.put(com.norvarix.premlive.R.id.webView, 2);
  }

  /**
   * -1 marks everything dirty at construction; executeBindings sets it back to 0.
   */
  private long dirtyFlags = -1;

  @NonNull
  private final FrameLayout rootLayout;

  public DialogMin580WebViewBinding(@Nullable DataBindingComponent component,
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
    // 1 is enough to make hasPendingBindings true because it only tests for nonzero.
    synchronized (this) {
      dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Every id is reported as handled and no value is kept.
    return true;
  }

  private DialogMin580WebViewBinding(@Nullable DataBindingComponent component, @NonNull View root,
      Object[] bindings) {
    // localFieldCount 0: no observable fields, matching onFieldChange returning false.
    super(
        component,
        root,
        0,
        (ImageView) bindings[1],
        (BaseWebView) bindings[2]
    );
    rootLayout = (FrameLayout) bindings[0];
    // The root tag used by mapBindings is cleared before setRootTag links this binding to the root
    // view.
    rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

}
