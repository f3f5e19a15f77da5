/*
 * Binds the login screen layout: the constructor gathers its views into a slot array, passes most
 * of them to the superclass and keeps three itself. Each rebind pass sets the text of three icon
 * views from string resources, chosen by whether the locale is right-to-left. No variables or
 * observable fields feed the binding, so a pass follows only invalidateAll, which the constructor
 * calls. invalidateAll, hasPendingBindings and executeBindings share dirtyFlags and touch it only
 * under the binding's own lock.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norvarix.lib.library.component.view.IconTextView;
import com.norvarix.premlive.R;
import com.norvarix.premlive.base.utils.UiUtils;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class ActivityLoginBinding extends ProfileBinding {
  /**
   * Null, so mapBindings maps no included layouts.
   */
  private static final ViewDataBinding.IncludedLayouts includes;

  /**
   * Views looked up by id rather than by binding tag; each id maps to its slot in the bindings
   * array, filled in the static block.
   */
  private static final SparseIntArray sViewsWithIds;

  /**
   * Slot 0, the layout root; it is not among the views handed to the superclass.
   */
  @NonNull
  private final ConstraintLayout container;

  /**
   * Slot 2; always gets the same icon text as iconBack.
   */
  @NonNull
  private final IconTextView localizedIconPrimary;

  /**
   * Slot 3; gets the opposite icon resource to the other two in either text direction.
   */
  @NonNull
  private final IconTextView localizedIconSecondary;

  // Invalidate flag for dirty checking
  private long dirtyFlags = -1;

  /**
   * Builds a 21-slot array (indexes 0 to 20) from the inflated root and hands it to the private
   * constructor.
   */
  public ActivityLoginBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 21, includes, sViewsWithIds));
  }

  private ActivityLoginBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each slot is cast to the widget type the layout uses, so a view of another type there throws
    // ClassCastException during construction; slots 0, 2 and 3 stay in this class.
    super(bindingComponent, root, 0
        , (com.norvarix.lib.library.component.view.IconTextView) bindings[1]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.TextView) bindings[5]
        , (com.norvarix.lib.library.component.view.IconTextView) bindings[10]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[14]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.LinearLayout) bindings[15]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (android.widget.LinearLayout) bindings[18]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[17]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
        , (android.widget.TextView) bindings[20]
        , (android.widget.TextView) bindings[19]
        );
    // Clears the mapping tags on the tag-mapped views, slot 1 here (a superclass field) and slots
    // 0, 2 and 3 below.
    this.iconBack.setTag(null);
    this.container = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.container.setTag(null);
    this.localizedIconPrimary = (com.norvarix.lib.library.component.view.IconTextView) bindings[2];
    this.localizedIconPrimary.setTag(null);
    this.localizedIconSecondary = (com.norvarix.lib.library.component.view.IconTextView) bindings[3];
    this.localizedIconSecondary.setTag(null);
    // Marks the root as belonging to this binding before the first pass is scheduled.
    setRootTag(root);
    // Sets bit 0x1 so the first pass writes all three icon texts.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs; 0x1 is the only bit executeBindings acts on.
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any nonzero value counts, including the initial -1 held before the constructor's
        // invalidateAll.
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Accepts every id without storing anything; no binding expression reads a variable.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so this never asks for a rebind.
    return false;
  }



  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Copy and clear under the lock, then touch views outside it; an invalidateAll arriving
        // mid-pass sets the bit again and gets its own pass.
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }

    if ((dirtyFlags & 0x1L) != 0) {
      if (UiUtils.isRtlLocale()) {
            dirtyFlags |= 0x4L | 0x10L | 0x40L;
      }
      else {
            dirtyFlags |= 0x2L | 0x8L | 0x20L;
      }
    }
    // Example: in a right-to-left locale iconBack and localizedIconPrimary get icon_e901 and
    // localizedIconSecondary gets icon_e900; in a left-to-right locale each gets the other
    // resource.
    if ((dirtyFlags & 0x1L) != 0) {
      // Icon glyphs are swapped for right-to-left locales
      TextViewBindingAdapter.setText(this.iconBack, UiUtils.isRtlLocale() ? iconBack.getResources().getString(R.string.icon_e901) : iconBack.getResources().getString(R.string.icon_e900));
      TextViewBindingAdapter.setText(this.localizedIconPrimary, UiUtils.isRtlLocale() ? localizedIconPrimary.getResources().getString(R.string.icon_e901) : localizedIconPrimary.getResources().getString(R.string.icon_e900));
      TextViewBindingAdapter.setText(this.localizedIconSecondary, UiUtils.isRtlLocale() ? localizedIconSecondary.getResources().getString(R.string.icon_e900) : localizedIconSecondary.getResources().getString(R.string.icon_e901));
    }
  }
  static {
        includes = null;
        sViewsWithIds = new SparseIntArray();
        // Id slots continue after the tag-mapped slots 0 to 3; layoutTitle fills slot 4, which the
        // constructor casts to ConstraintLayout.
        sViewsWithIds.put(com.norvarix.premlive.R.id.layoutTitle, 4);
        sViewsWithIds.put(com.norvarix.premlive.R.id.helper, 5);
        sViewsWithIds.put(com.norvarix.premlive.R.id.tip1, 6);
        sViewsWithIds.put(com.norvarix.premlive.R.id.login_error, 7);
        sViewsWithIds.put(com.norvarix.premlive.R.id.cl_login_main, 8);
        sViewsWithIds.put(com.norvarix.premlive.R.id.tvGuestLogin, 9);
        sViewsWithIds.put(com.norvarix.premlive.R.id.iconGuest, 10);
        sViewsWithIds.put(com.norvarix.premlive.R.id.layoutOtherLogin, 11);
        sViewsWithIds.put(com.norvarix.premlive.R.id.layoutGoogleLogin, 12);
        sViewsWithIds.put(com.norvarix.premlive.R.id.layoutFacebookLogin, 13);
        sViewsWithIds.put(com.norvarix.premlive.R.id.layoutMobileLogin, 14);
        sViewsWithIds.put(com.norvarix.premlive.R.id.layoutSwitchLogin, 15);
        sViewsWithIds.put(com.norvarix.premlive.R.id.otherLoginTv, 16);
        sViewsWithIds.put(com.norvarix.premlive.R.id.tip2, 17);
        sViewsWithIds.put(com.norvarix.premlive.R.id.llPrivacyPolicy, 18);
        sViewsWithIds.put(com.norvarix.premlive.R.id.tvTermsOfUse, 19);
        sViewsWithIds.put(com.norvarix.premlive.R.id.tvPrivacyPolicy, 20);
  }
}
