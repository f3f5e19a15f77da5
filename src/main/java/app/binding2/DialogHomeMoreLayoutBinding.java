/*
 * Concrete data binding for a dialog layout with two text views, report and cancel, under a
 * LinearLayoutCompat root. mapBindings fills three slots: root at 0, report at 1 and cancel at 2.
 * The private constructor casts the two text slots for TextPairBinding and tags the root. With no
 * variables, the only state is dirtyFlags, which invalidateAll sets and executeBindings clears.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DialogHomeMoreLayoutBinding extends TextPairBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    // The slot numbers must agree with the casts in the private constructor and with the size 3
    // passed to mapBindings.
    viewsWithIds.put(com.norvarix.premlive.R.id.report, 1);
    viewsWithIds.put(com.norvarix.premlive.R.id.cancel, 2);
  }

  /**
   * Starts as -1 (all bits set), so hasPendingBindings is true until the first executeBindings.
   */
  private long dirtyFlags = -1;

  @NonNull
  private final LinearLayoutCompat rootLayout;

  public DialogHomeMoreLayoutBinding(@Nullable DataBindingComponent component,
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
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Any variable id is accepted and ignored, since the layout declares nothing to bind.
    return true;
  }

  private DialogHomeMoreLayoutBinding(@Nullable DataBindingComponent component, @NonNull View root,
      Object[] bindings) {
    // TextPairBinding receives cancel from slot 2 first and report from slot 1 second, the reverse
    // of slot order.
    super(component, root, 0,
        (TextView) bindings[2],
        (TextView) bindings[1]
    );
    rootLayout = (LinearLayoutCompat) bindings[0];
    rootLayout.setTag(null);
    setRootTag(root);
    // Called last, after the root is tagged, so a rebind is scheduled for the fully built binding.
    invalidateAll();
  }

}
