/*
 * Binds one row of a blocked-user list: an avatar and a name text filled from BasicUserInfo, plus
 * a more icon and a click area found by id. setUserInfo stores the user, sets dirty bit 0x1,
 * notifies observers of BR.userInfo and requests a rebind, while invalidateAll sets bit 0x2.
 * executeBindings clears the flags under the lock and, when either bit is set, copies the head
 * image URL and nickname into the views.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.user.R;

import binding.BR;
import app.binding.BindingAdapters;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemBlockedListBinding extends UserItemBlockedListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * itvMore and clickMore are found by id into slots 3 and 4; slots 0 to 2 hold the root, the
   * avatar and the name text.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.itvMore, 3);
    sViewsWithIds.put(R.id.clickMore, 4);
  }

  private long mDirtyFlags = -1L;
  @NonNull
  private final ConstraintLayout mboundView0;
  public ItemBlockedListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Reading the field once makes the whole pass use one user reference, even if setUserInfo runs
    // meanwhile.
    com.norvarix.premlive.base.data.model.user.BasicUserInfo userInfo = mUserInfo;
    java.lang.String userInfoHeadImageUrl = null;
    com.norvarix.premlive.base.data.model.ImageBean userInfoHeadImage = null;
    java.lang.String userInfoNickname = null;

      // Either bit triggers the same work, whether it was set by a new user (0x1) or by a full
      // invalidate (0x2).
      if ((dirtyFlags & 0x3L) != 0) {



                if (userInfo != null) {
                  // read userInfo.headImage
                  userInfoHeadImage = userInfo.getHeadImage();
                  // read userInfo.nickname
                  userInfoNickname = userInfo.getNickname();
                }


                // A null at any step leaves the values null: a null user sends null to both
                // adapters, and a user without a head image sends a null URL to setImageUrl.
                if (userInfoHeadImage != null) {
                  // read userInfo.headImage.url
                  userInfoHeadImageUrl = userInfoHeadImage.getUrl();
                }
      }
      if ((dirtyFlags & 0x3L) != 0) {
          BindingAdapters.setImageUrl(this.avatarImage, userInfoHeadImageUrl);
          TextViewBindingAdapter.setText(this.nameText, userInfoNickname);
      }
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
    // Returns false for any id other than BR.userInfo, so callers can tell the variable does not
    // belong to this layout.
    boolean variableSet = true;
    if (BR.userInfo == variableId) {
      setUserInfo((com.norvarix.premlive.base.data.model.user.BasicUserInfo) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setUserInfo(@Nullable com.norvarix.premlive.base.data.model.user.BasicUserInfo UserInfo) {
    this.mUserInfo = UserInfo;
    synchronized(this) {
      // The bit is set under the same lock that executeBindings uses to read and reset the flags,
      // so it cannot be lost between that read and the reset.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.userInfo);
    super.requestRebind();
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the flags rather than ORing them; 0x2 alone is enough because executeBindings
        // treats 0x1 and 0x2 alike.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }
  private ItemBlockedListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots 3 and 4 come from sViewsWithIds; these casts fail if the views at those ids change
    // type in the layout.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[4]
        , (com.norvarix.lib.library.component.view.IconTextView) bindings[3]
        , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    this.avatarImage.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.nameText.setTag(null);
    // setRootTag lets the binding be found from its root view; invalidateAll then schedules the
    // first pass.
    setRootTag(root);
    invalidateAll();
  }
  /**
   * The local field count passed up is 0, so no observable field is registered and this never
   * reports a change.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
