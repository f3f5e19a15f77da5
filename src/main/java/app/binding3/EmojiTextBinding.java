/*
 * Concrete binding for a layout whose root is a ConstraintLayout holding an emoji TextView. It has
 * no variables and no observed fields, so its binding pass only clears the dirty flag.
 * Construction maps the views into a two-slot array, tags the root and marks everything dirty,
 * which schedules one empty rebind.
 */
package app.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.base.R;

public class EmojiTextBinding extends EmojiTextBaseBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  @Nullable
  private static final SparseIntArray SPARSE_INTS = new SparseIntArray();

  // view ids bound by position in the bindings array
  static {
    // Slot 1 receives the emojiText view, and slot 0 holds the root, which the private constructor
    // casts to ConstraintLayout.
    SPARSE_INTS.put(R.id.emojiText, 1);
  }

  // long
  private long dirtyFlags = -1;
  public EmojiTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDES, SPARSE_INTS));
  }
  private EmojiTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[1], (ConstraintLayout) bindings[0]);
    // setters
    this.container.setTag(null);
    // setRoot
    setRootTag(root);
    // dirty flag
    invalidateAll();
  }
  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0L;
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Any nonzero value, including the starting -1, reports pending work until executeBindings
      // resets it to zero.
      if (dirtyFlags != 0L) {
        return true;
      }
    }
    return false;
  }
  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returning false means no field change ever triggers a rebind, since nothing is observed.
    return false;
  }
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }
}
