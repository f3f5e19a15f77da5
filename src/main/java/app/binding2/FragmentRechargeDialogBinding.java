/*
 * Binds a layout with six mapped slots into PhotoCardBinding: an image, a text, a constraint
 * container, a nested binding built from the mainLayout view, the frame root and a plain view. On
 * the first rebind, or after invalidateAll, executeBindings rounds the content layout's corners
 * with two 16.0 arguments and gives it a state background from a colour resource. The layout has
 * no variables or observable fields, so a single dirty bit is all the state it tracks.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.BindingAdapters;

import com.norvarix.premlive.R;

public class FragmentRechargeDialogBinding extends PhotoCardBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.mainLayout, 2);
    sViewsWithIds.put(R.id.walletTop, 3);
    sViewsWithIds.put(R.id.chatMateIv, 4);
    sViewsWithIds.put(R.id.chatMateTv, 5);
  }

  private long dirtyFlags = -1;
  public FragmentRechargeDialogBinding(
      @Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
      // 6 is the bindings array size; slots 0 and 1 come from binding tags, and slots 2 to 5 come
      // from the id table above.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private FragmentRechargeDialogBinding(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
      // Slot 2 is wrapped with RecyclerDialogBinding.bind; if mapBindings found no view there, the
      // superclass receives null instead.
      super(bindingComponent, root, 0
      , (com.qmuiteam.qmui.widget.QMUIRadiusImageView2) bindings[4]
      , (android.widget.TextView) bindings[5]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
      , (bindings[2] != null) ? app.binding2.RecyclerDialogBinding.bind((android.view.View) bindings[2]) : null
      , (android.widget.FrameLayout) bindings[0]
      , (android.view.View) bindings[3]
    );
      // The two tagged views have their binding tags cleared once mapping is done.
      this.contentLayout.setTag(null);
      this.badgeFrame.setTag(null);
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
      // The flags are taken and cleared under the lock, so an invalidateAll that arrives during
      // the apply is kept for the next pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    if ((dirtyFlags & 0x1L) != 0) {
        BindingAdapters.setClipCorners(this.contentLayout, null, 16.0F, 16.0F, null, null);
        BindingAdapters.setStateBackground(this.contentLayout, getColorFromResource(contentLayout, R.color.rankWhite970), null, null, null, null, null
            , null, null, null, null
            , null, null
            , null);
    }
  }
}
