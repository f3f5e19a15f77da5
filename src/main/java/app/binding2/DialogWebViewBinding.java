/*
 * Declares the public view fields and fills them itself. mapBindings collects the root and the
 * four ids into an array, and the private constructor assigns each slot to its field. The dirty
 * flag only records whether a bind pass is pending.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norvarix.lib.library.component.view.IconTextView;
import com.norvarix.lib.library.view.H5StatusView;
import com.norvarix.premlive.R;
import com.norvarix.premlive.base.ui.web.BaseWebView;

/**
 * Binds the centred web dialog layout: web view, status view and the close button with its icon.
 * It declares no variables, so executeBindings only clears the dirty flag.
 */
public class DialogWebViewBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root frame; the ids take slots 1 to 4.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.webView, 1);
    sViewsWithIds.put(R.id.statusView, 2);
    sViewsWithIds.put(R.id.closeLayout, 3);
    sViewsWithIds.put(R.id.closeIcon, 4);
  }

  @NonNull
  public final BaseWebView webView;

  @NonNull
  public final H5StatusView statusView;

  @NonNull
  public final FrameLayout closeLayout;

  @NonNull
  public final IconTextView closeIcon;

  @NonNull
  private final FrameLayout rootLayout;

  /**
   * Starts at -1 (every bit set), is narrowed to 0x1 by the constructor's invalidateAll, and drops
   * to 0 after executeBindings.
   */
  private long dirtyFlags = -1L;

  public DialogWebViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 is one more than the highest slot, 4, so every mapped view has a place in the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private DialogWebViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields: the layout observes nothing.
    super(bindingComponent, root, 0);
    this.webView = (BaseWebView) bindings[1];
    this.statusView = (H5StatusView) bindings[2];
    this.closeLayout = (FrameLayout) bindings[3];
    this.closeIcon = (IconTextView) bindings[4];
    this.rootLayout = (FrameLayout) bindings[0];
    // Clears the root's layout tag once mapping is done; setRootTag then stores this binding on
    // the root for DataBindingUtil.getBinding.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Read under the same lock the writers use, so a flag set on another thread is seen.
      return dirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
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
  }
}
