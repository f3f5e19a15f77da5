/*
 * Concrete data binding for a rank list item that has no variables or expressions: it only
 * resolves views by id and tracks a dirty flag. The public constructor maps the root's view tree
 * into a nine-slot array. The private constructor casts the slots into the
 * ImItemMiraRexRankListBinding constructor, then tags the root and marks everything dirty so the
 * first rebind runs.
 */
package app.binding4;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.im.R;

public class MiraRexRankItemBinding extends ImItemMiraRexRankListBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each view id to its slot in the array that mapBindings builds; slot 0 is the root
    // itself, so these ids take slots 1 to 8.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layoutPlace, 1);
    sViewsWithIds.put(R.id.imgPlace, 2);
    sViewsWithIds.put(R.id.textPlace, 3);
    sViewsWithIds.put(R.id.imgAvatar, 4);
    sViewsWithIds.put(R.id.imgUserStatus, 5);
    sViewsWithIds.put(R.id.imgChat, 6);
    sViewsWithIds.put(R.id.tvName, 7);
    sViewsWithIds.put(R.id.viewClickMask, 8);
  }

  /**
   * Starts with all bits set; invalidateAll narrows it to bit 0, executeBindings clears it to 0,
   * and any nonzero value makes hasPendingBindings report true.
   */
  private long mDirtyFlags = -1L;

  public MiraRexRankItemBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 9 is the slot count: the root plus the eight ids registered in the static block.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private MiraRexRankItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.qmuiteam.qmui.widget.QMUIRadiusImageView2) bindings[4]
        , (com.norvarix.lib.library.component.view.IconTextView) bindings[6]
        , (android.widget.ImageView) bindings[2]
        , (android.view.View) bindings[5]
        , (android.widget.FrameLayout) bindings[1]
        , (ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[7]
        , (android.view.View) bindings[8]
        );
    // Clears the tag that mapBindings read from this view, then setRootTag stores this binding on
    // the root so it can be retrieved from the view later.
    this.cardLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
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
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

}
