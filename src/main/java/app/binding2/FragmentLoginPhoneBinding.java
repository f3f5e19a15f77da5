/*
 * Binds a login layout with a phone input to a LoginViewModel and a VerifyPageListener.
 * setViewModel sets bit 0x1 and invalidateAll sets bit 0x4; executeBindings formats the view
 * model's selected region into titleText when either bit is set, and paints the input backgrounds
 * only on a 0x4 pass. The listener is stored but sets no bit and executeBindings never reads it.
 * Flags are read and written only under the binding's lock.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.R;

public class FragmentLoginPhoneBinding extends LoginPhoneBinding {
  private static final ViewDataBinding.IncludedLayouts includes;

  private static final SparseIntArray sViewsWithIds;

  // Invalidate flag for dirty checking
  private long dirtyFlags = -1;

  public FragmentLoginPhoneBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 17 slots: 0 to 3 are tag-mapped, 4 to 16 come from the id table below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, includes, sViewsWithIds));
  }

  private FragmentLoginPhoneBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each slot is cast to the widget type the layout uses and passed in the superclass's
    // parameter order, not slot order.
    super(bindingComponent, root, 0
        , (com.norvarix.lib.library.component.view.IconTextView) bindings[5]
        , (com.norvarix.lib.library.component.layout.LoginPressButtonLayout) bindings[16]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
        , (android.widget.FrameLayout) bindings[15]
        , (android.widget.FrameLayout) bindings[7]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (com.norvarix.lib.library.component.view.IconTextView) bindings[11]
        , (android.widget.ImageView) bindings[10]
        , (com.norvarix.premlive.base.view.wedgit.MonitorEditText) bindings[3]
        , (androidx.core.widget.NestedScrollView) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[9]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (com.norvarix.lib.library.component.view.IconTextView) bindings[13]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[12]
        );
    // These four superclass fields are the tag-mapped views; their mapping tags are cleared.
    this.footerContainer.setTag(null);
    this.titleText.setTag(null);
    this.phoneInput.setTag(null);
    this.agreementLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns 0x4 outright, dropping a pending 0x1, which loses nothing since every 0x1 block
        // also runs on 0x4.
        dirtyFlags = 0x4L;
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

  // Variable ids: 5 is the view model, 4 the listener
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Ids other than 5 and 4 return false so callers can tell the variable was not taken; a value
    // of the wrong type throws ClassCastException in the cast.
    boolean variableSet = true;
    if (5 == variableId) {
      setViewModel((com.norvarix.premlive.modelFactory.LoginViewModel) variable);
    }
    else if (4 == variableId) {
      setListenerOn((app.listener.VerifyPageListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.norvarix.premlive.modelFactory.LoginViewModel ViewModel) {
    // Field first, then the dirty bit under the lock, so any pass that sees the bit also sees the
    // new view model.
    this.viewModel = ViewModel;
    synchronized(this) {
        dirtyFlags |= 0x1L;
    }
    // Notifies observers of this binding that property 5 changed, then schedules the pass that
    // rewrites titleText.
    notifyPropertyChanged(5);
    super.requestRebind();
  }
  @Override
  public void setListenerOn(@Nullable app.listener.VerifyPageListener ObListener) {
    // Only stored: no dirty bit is set and no rebind is requested.
    this.listener = ObListener;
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
    // Read the field once so the whole pass uses a single view model even if setViewModel runs
    // meanwhile.
    com.norvarix.premlive.modelFactory.LoginViewModel viewModel = this.viewModel;
    java.lang.String viewModelGetRegionSelectedRegionCodeFormatted = null;
    com.norvarix.premlive.base.data.model.user.RegionCode viewModelGetSelectedRegion = null;

    // 0x5 is 0x1 or 0x4. Example: setViewModel after the first pass leaves 0x1, so 0x1 & 0x5 is
    // nonzero and the title is recomputed, while 0x1 & 0x4 is zero and the backgrounds are
    // skipped.
    if ((dirtyFlags & 0x5L) != 0) {

            // With a null view model both locals stay null and titleText is given null.
            if (viewModel != null) {
                viewModelGetSelectedRegion = viewModel.getSelectedRegion();
            }

            if (viewModel != null) {
                // The region is passed to formatRegion exactly as fetched, even when it is null.
                viewModelGetRegionSelectedRegionCodeFormatted = viewModel.formatRegion(viewModelGetSelectedRegion);
            }
    }
    if ((dirtyFlags & 0x4L) != 0) {

        // Both views get the same color resource and numeric argument 55.
        app.binding.BindingAdapters.setStateBackground(this.footerContainer, getColorFromResource(this.footerContainer, R.color.common_edit_text_bg), null, null, null, null, null, null, null, 55, null, null, null, null);
        app.binding.BindingAdapters.setStateBackground(this.phoneInput, getColorFromResource(this.phoneInput, R.color.common_edit_text_bg), null, null, null, null, null, null, null, 55, null, null, null, null);
    }
    if ((dirtyFlags & 0x5L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelGetRegionSelectedRegionCodeFormatted);
    }
  }
  static {
        includes = null;
        sViewsWithIds = new SparseIntArray();
        // Id slots start after the tag-mapped 0 to 3; toolbar fills slot 4, which the constructor
        // casts to ConstraintLayout.
        sViewsWithIds.put(com.norvarix.premlive.R.id.toolbar, 4);
        sViewsWithIds.put(com.norvarix.premlive.R.id.back, 5);
        sViewsWithIds.put(com.norvarix.premlive.R.id.nslContent, 6);
        sViewsWithIds.put(com.norvarix.premlive.R.id.flContent, 7);
        sViewsWithIds.put(com.norvarix.premlive.R.id.clContent, 8);
        sViewsWithIds.put(com.norvarix.premlive.R.id.title_verify, 9);
        sViewsWithIds.put(com.norvarix.premlive.R.id.login_national_flag, 10);
        sViewsWithIds.put(com.norvarix.premlive.R.id.login_flay_more, 11);
        sViewsWithIds.put(com.norvarix.premlive.R.id.tvHint, 12);
        sViewsWithIds.put(com.norvarix.premlive.R.id.tvDelete, 13);
        sViewsWithIds.put(com.norvarix.premlive.R.id.tv_error_tip, 14);
        sViewsWithIds.put(com.norvarix.premlive.R.id.flBottom, 15);
        sViewsWithIds.put(com.norvarix.premlive.R.id.btNext, 16);
  }
}
