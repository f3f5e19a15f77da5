/*
 * Binds a layout whose root LinearLayout holds an included title layout, a web view and a status
 * view. The static tables tell mapBindings how to fill a four-slot array: slot 0 is the root, slot
 * 1 the included title binding, slot 2 the web view and slot 3 the status view. The private
 * constructor passes slots 1 to 3 to the superclass and keeps slot 0. One dirty-flag word, guarded
 * by this object's lock, records pending work. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each forward to the title binding, so both rebind
 * together.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class ActivityWebViewBinding extends WebPageBinding2 {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Four slots in all. The include entry at index 0 means the title layout is found inside the
    // root (slot 0) and its binding is stored in slot 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(0
        , new String[] {"base_include_layout_title"}
        , new int[] {1}
        , new int[] {com.norvarix.premlive.R.layout.base_include_layout_title});
    sViewsWithIds = new SparseIntArray();
    // Views found by resource id go into slots 2 and 3, which the constructor casts to the web
    // view and the status view.
    sViewsWithIds.put(com.norvarix.premlive.R.id.webView, 2);
    sViewsWithIds.put(com.norvarix.premlive.R.id.statusView, 3);
  }
  @NonNull
  private final LinearLayout rootLayout;

  public ActivityWebViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ActivityWebViewBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 1 is the count of observed local fields: the title binding is tracked as field 0, which
    // onFieldChange depends on.
    super(bindingComponent, root, 1
        , (app.binding3.BindableTextBinding) bindings[1]
        , (com.norvarix.lib.library.view.H5StatusView) bindings[3]
        , (com.norvarix.premlive.base.ui.web.BaseWebView) bindings[2]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Registers the included binding as a child so that its pending changes run together with this
    // one.
    setContainedBinding(titleBar);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 marks a full rebind; bit 0x1 is set separately by onChangeTitleBar.
        mDirtyFlags = 0x2L;
    }
    titleBar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the included title counts as pending work here too.
    if (titleBar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for any id without storing the value.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded so that the included title observes the same lifecycle owner.
    titleBar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeTitleBar((app.binding3.BindableTextBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeTitleBar(app.binding3.BindableTextBinding TitleBar, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Flags are cleared under the lock before the work runs, so a change that arrives during the
      // pass sets new flags and schedules another pass.
      mDirtyFlags = 0;
    }
    // Nothing is bound on this layout itself; the pass only runs the title binding's pending
    // updates.
    executeBindingsOn(titleBar);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
