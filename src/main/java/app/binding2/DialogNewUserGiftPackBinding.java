/*
 * Binds a dialog layout of six tracked views: the root frame and an inner ConstraintLayout stay
 * here and the rest go to the superclass. The single rebind pass, run after invalidateAll, paints
 * state backgrounds on the container and on secondText. No variables or observable fields exist,
 * so these colors are applied only when the whole binding is invalidated.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.R;

public class DialogNewUserGiftPackBinding extends PlaylistBinding {
  private static final ViewDataBinding.IncludedLayouts includes;

  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final FrameLayout rootFrame;

  @NonNull
  private final ConstraintLayout container;

  // Invalidate flag for dirty checking
  private long dirtyFlags = -1;

  public DialogNewUserGiftPackBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Six slots: 0 to 2 are tag-mapped, 3 to 5 come from the id table below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, sViewsWithIds));
  }

  private DialogNewUserGiftPackBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The superclass receives slots 5, 4, 2 and 3 in that order; slots 0 and 1 are kept in the
    // fields above.
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        );
    this.rootFrame = (android.widget.FrameLayout) bindings[0];
    this.rootFrame.setTag(null);
    this.container = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
    this.container.setTag(null);
    // Slot 2 is tag-mapped but held by the superclass, so its tag is cleared here alongside slots
    // 0 and 1.
    this.secondText.setTag(null);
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
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }



  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }

    if ((dirtyFlags & 0x1L) != 0) {

        // Both calls share one shape and differ only in the color resource, resolved through each
        // view's own context, and the numeric argument, 12 for the container and 40 for
        // secondText.
        app.binding.BindingAdapters.setStateBackground(this.container, getColorFromResource(this.container, R.color.rankDark800), null, null, null, null, null, null, null, 12, null, null, null, null);
        app.binding.BindingAdapters.setStateBackground(this.secondText, getColorFromResource(this.secondText, R.color.primary600), null, null, null, null, null, null, null, 40, null, null, null, null);
    }
  }
  static {
        includes = null;
        // tvTitle, tvContent and recyclerView are found by id and fill slots 3, 4 and 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.norvarix.premlive.R.id.tvTitle, 3);
        sViewsWithIds.put(com.norvarix.premlive.R.id.tvContent, 4);
        sViewsWithIds.put(com.norvarix.premlive.R.id.recyclerView, 5);
  }
}
