/*
 * Data binding for a card dialog whose root ConstraintLayout holds a video container, a texture
 * view, a text column with expiry and number texts, and a confirm button. mapBindings fills seven
 * slots: slot 0 is the root, slot 1 the video container found by its binding tag, and slots 2 to 6
 * views found by id. The constructor passes slots 1 to 6 to the superclass. The only binding work
 * is clipping the video container's corners, which runs after invalidateAll sets the single dirty
 * bit.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.BindingAdapters;

public class DialogRemainExperienceCardBinding extends RemainExperienceCardBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // This layout has no included layouts.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.norvarix.premlive.R.id.videoView, 2);
    sViewsWithIds.put(com.norvarix.premlive.R.id.layoutText, 3);
    sViewsWithIds.put(com.norvarix.premlive.R.id.tvExpires, 4);
    sViewsWithIds.put(com.norvarix.premlive.R.id.tvNumber, 5);
    sViewsWithIds.put(com.norvarix.premlive.R.id.layoutConfirm, 6);
  }
  @NonNull
  private final ConstraintLayout rootLayout;

  public DialogRemainExperienceCardBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private DialogRemainExperienceCardBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero observed local fields, so onFieldChange is never given work.
    super(bindingComponent, root, 0
        , (com.norvarix.premlive.base.view.wedgit.LightWipeButton) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (com.norvarix.lib.library.view.ScaleTextureView) bindings[2]
        );
    // Clears the binding tag on the video container once mapping has used it, as is done for the
    // root.
    this.layoutVideo.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only bit 0x1 is used; it triggers the corner clipping in executeBindings.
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
    // Flags are copied and cleared together under the lock, so a concurrent invalidateAll is
    // either seen in this pass or left for the next.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x1L) != 0) {
      // Applies the corner clipping with both 16.0F values. It runs only when bit 0x1 is set, so
      // once per invalidateAll.
      BindingAdapters.setClipCorners(this.layoutVideo, null, 16.0F, 16.0F, null, null);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
