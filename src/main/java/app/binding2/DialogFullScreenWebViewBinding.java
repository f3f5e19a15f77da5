/*
 * Binds a layout made of a frame root, a web view and a status view, handing the latter two to
 * WebPageBinding3 and keeping the frame itself. The public constructor lets mapBindings collect
 * the views into an array, and the private one wires them and calls invalidateAll. executeBindings
 * later consumes the single dirty bit to give the frame a state background from a colour resource.
 * With no variables or observable fields, only invalidateAll schedules that pass again.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.BindingAdapters;

import com.norvarix.premlive.R;

public class DialogFullScreenWebViewBinding extends WebPageBinding3 {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Each id is mapped to a fixed slot of the bindings array; slot 0 is the root, which is found
    // by its layout tag rather than by id.
    sViewsWithIds.put(R.id.webView, 1);
    sViewsWithIds.put(R.id.statusView, 2);
  }
  // views
  @NonNull
  private final android.widget.FrameLayout rootLayout;

  /**
   * Starting at -1 makes hasPendingBindings report true even before the constructor's
   * invalidateAll runs.
   */
  private long dirtyFlags = -1;
  public DialogFullScreenWebViewBinding(
      @Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
      // 3 is the array size: the root plus the two id-mapped views.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private DialogFullScreenWebViewBinding(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
      super(bindingComponent, root, 0
      , (com.norvarix.lib.library.view.H5StatusView) bindings[2]
      , (com.norvarix.premlive.base.ui.web.BaseWebView) bindings[1]
    );
      this.rootLayout = (android.widget.FrameLayout) bindings[0];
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
      // Copying and clearing under the lock means an invalidateAll that arrives during the apply
      // keeps its bit set for the next pass instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    if ((dirtyFlags & 0x1L) != 0) {
        BindingAdapters.setStateBackground(this.rootLayout, getColorFromResource(rootLayout, R.color.rankDark1000), null, null, null, null, null
            , null, null, null
            , 15, null
            , 15, null);
    }
  }
}
