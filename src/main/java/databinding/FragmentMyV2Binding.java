/*
 * Binds the user profile page across 39 view slots, one of which (slot 10) holds an included
 * user-id layout. Every change is recorded as a dirty bit that executeBindings reads. setGoldNumbs
 * and setUserInfo set bits 0x10 and 0x20 and request a rebind. LiveData changes arrive through
 * onFieldChange as bits 0x1, 0x2 or 0x4, and invalidateAll sets 0x40. executeBindings copies and
 * clears the bits, tests mask 0x51 for the gold text and 0x64 for the profile views, re-registers
 * LiveData observers while reading values, and finally rebinds the included layout.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.BindingAdapters;

import com.norvarix.premlive.user.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import binding.BR;

public class FragmentMyV2Binding extends UserMyFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Declares one include: the child at slot 1 holds the user_layout_user_id layout, whose
        // binding is placed at slot 10.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(39);
        sIncludes.setIncludes(1, 
            new String[] {"user_layout_user_id"},
            new int[] {10},
            new int[] {R.layout.user_layout_user_id});
        // Slots 11 to 38 are found by id. The unlisted slots 0 to 9 are found through binding
        // tags, except slot 10, which is the include.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.swipeRefreshLayout, 11);
        sViewsWithIds.put(R.id.titlebar, 12);
        sViewsWithIds.put(R.id.actionBarrier, 13);
        sViewsWithIds.put(R.id.layoutFollow, 14);
        sViewsWithIds.put(R.id.layoutFollowing, 15);
        sViewsWithIds.put(R.id.layoutDivider, 16);
        sViewsWithIds.put(R.id.layoutFollower, 17);
        sViewsWithIds.put(R.id.actionTopBarrier, 18);
        sViewsWithIds.put(R.id.layoutFreeCard, 19);
        sViewsWithIds.put(R.id.freeCardIcon, 20);
        sViewsWithIds.put(R.id.freeCardText, 21);
        sViewsWithIds.put(R.id.freeCardExpireDay, 22);
        sViewsWithIds.put(R.id.layoutGetCoins, 23);
        sViewsWithIds.put(R.id.ivGetCoins, 24);
        sViewsWithIds.put(R.id.svgaFirstCharge, 25);
        sViewsWithIds.put(R.id.tvGetCoins, 26);
        sViewsWithIds.put(R.id.layoutSignIn, 27);
        sViewsWithIds.put(R.id.signInIcon, 28);
        sViewsWithIds.put(R.id.signInRedDot, 29);
        sViewsWithIds.put(R.id.signInText, 30);
        sViewsWithIds.put(R.id.tvSignInDesc, 31);
        sViewsWithIds.put(R.id.layoutRecords, 32);
        sViewsWithIds.put(R.id.iconRecords, 33);
        sViewsWithIds.put(R.id.recordText, 34);
        sViewsWithIds.put(R.id.layoutSetting, 35);
        sViewsWithIds.put(R.id.iconSetting, 36);
        sViewsWithIds.put(R.id.ivSettingRed, 37);
        sViewsWithIds.put(R.id.settingText, 38);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootFrame;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout contentLayout2;
    @NonNull
    private final android.widget.TextView followNumText;
    @NonNull
    private final android.widget.TextView fansNumText;

    public FragmentMyV2Binding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 39 sizes the bindings array for slots 0 through 38.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    private FragmentMyV2Binding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable local fields, ids 0 to 2 in onFieldChange.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.Barrier) bindings[13]
            , (com.norvarix.lib.library.component.view.IconTextView) bindings[5]
            , (androidx.constraintlayout.widget.Barrier) bindings[18]
            , (android.widget.TextView) bindings[22]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (com.norvarix.lib.library.component.view.IconTextView) bindings[33]
            , (com.norvarix.lib.library.component.view.IconTextView) bindings[36]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[2]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[37]
            , (android.view.View) bindings[16]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[32]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (UserLayoutUserIdBinding) bindings[10]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[38]
            , (android.widget.ImageView) bindings[28]
            , (android.view.View) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[25]
            , (com.norvarix.lib.library.refreshlayout.NewRefreshLayout) bindings[11]
            , (com.garrilix.titlebar.SuperTitleBar) bindings[12]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[3]
            );
        this.iconTextTop.setTag(null);
        this.avatarShape.setTag(null);
        // Registers the included binding as contained in this one.
        setContainedBinding(this.userIdLayout);
        // Slots 0, 1, 6 and 7 are kept in private fields. followNumText and fansNumText later
        // receive the follow and fan counts.
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.contentLayout2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.contentLayout2.setTag(null);
        this.followNumText = (android.widget.TextView) bindings[6];
        this.followNumText.setTag(null);
        this.fansNumText = (android.widget.TextView) bindings[7];
        this.fansNumText.setTag(null);
        this.fansText.setTag(null);
        this.likesText.setTag(null);
        this.signText.setTag(null);
        this.verifyBadge.setTag(null);
        // Associates the root view with this binding so the binding can be looked up from it.
        setRootTag(root);
        // Replaces the all-ones initial value with 0x40 and schedules the first full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 falls in masks 0x51, 0x64 and 0x60, so the next pass recomputes every bound
                // value.
                mDirtyFlags = 0x40L;
        }
        // The included binding keeps its own flags, so it has to be invalidated separately.
        userIdLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout also counts as pending here.
        if (userIdLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each recognised variable id is routed to its setter. Any other id changes nothing and
        // makes the method return false.
        if (BR.backPackCount == variableId) {
            setBackPackCount((com.norvarix.premlive.base.viewModel.userModel.UserBackPackCountModel) variable);
        }
        else if (BR.goldNumbs == variableId) {
            setGoldNumbs((com.norvarix.premlive.base.viewModel.userModel.GoldNumbsViewModel) variable);
        }
        else if (BR.userInfo == variableId) {
            setUserInfo((com.norvarix.premlive.user.ui.viewModel.UserUpDataInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBackPackCount(@Nullable com.norvarix.premlive.base.viewModel.userModel.UserBackPackCountModel BackPackCount) {
        this.mBackPackCount = BackPackCount;
    }

    @Override
    public void setGoldNumbs(@Nullable com.norvarix.premlive.base.viewModel.userModel.GoldNumbsViewModel GoldNumbs) {
        this.mGoldNumbs = GoldNumbs;
        synchronized(this) {
                // Bit 0x10 falls only in mask 0x51, so the next pass refreshes just the gold text.
                mDirtyFlags |= 0x10L;
        }
        // Notifies listeners observing this binding's goldNumbs property.
        notifyPropertyChanged(BR.goldNumbs);
        // Schedules executeBindings. Several setter calls made before it runs are merged into one
        // pass, because their flags are OR'd together.
        super.requestRebind();
    }

    @Override
    public void setUserInfo(@Nullable com.norvarix.premlive.user.ui.viewModel.UserUpDataInfoViewModel UserInfo) {
        this.mUserInfo = UserInfo;
        synchronized(this) {
                // Bit 0x20 falls in masks 0x64 and 0x60, so both the profile views and the
                // included layout's view model are refreshed. Since 0x20 & 0x51 is 0, the gold
                // text is skipped.
                mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.userInfo);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field ids match the slots passed to updateLiveDataRegistration in
        // executeBindings. A true return tells the caller to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onGoldNumChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                // Field 1 is handled as the included binding and records bit 0x2.
                return onBackPackCountChanged((UserLayoutUserIdBinding) object, fieldId);
            case 2 :
                return onUserInfoChanged((androidx.lifecycle.LiveData<com.norvarix.premlive.user.ui.viewModel.UserUpDataInfoViewModel.UserProfileUIState>) object, fieldId);
        }
        return false;
    }
    private boolean onGoldNumChanged(androidx.lifecycle.LiveData<java.lang.String> GoldNumbs, int fieldId) {
        // Only the whole-value notification BR._all marks the value dirty; any other field id is
        // ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x1 lies in mask 0x51, so a new gold value reaches fansText on the next
                    // pass.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onBackPackCountChanged(UserLayoutUserIdBinding BackPackCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onUserInfoChanged(androidx.lifecycle.LiveData<com.norvarix.premlive.user.ui.viewModel.UserUpDataInfoViewModel.UserProfileUIState> UserInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x4 lies in mask 0x64 but not in 0x60, so a new UI state refreshes the
                    // profile views without setting the included layout's view model again.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding needs the same owner to observe its own LiveData.
        userIdLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // A change recorded while this pass runs sets fresh bits after the clear, so it
            // triggers another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Snapshots of the current models. Every derived value starts as null or false, which is
        // what the views receive when any link in a chain is null.
        com.norvarix.premlive.base.viewModel.userModel.GoldNumbsViewModel goldNumbs = mGoldNumbs;
        java.lang.String goldNumbsGoldNumbsGetValue = null;
        com.norvarix.premlive.user.ui.viewModel.UserUpDataInfoViewModel userInfo = mUserInfo;
        java.lang.String userInfoFollowNum = null;
        java.lang.String userInfoNickname = null;
        androidx.lifecycle.LiveData<java.lang.String> goldNumbs1 = null;
        boolean userInfoIsVisitorInverseVisitor = false;
        java.lang.String userInfoFansNum = null;
        androidx.lifecycle.LiveData<com.norvarix.premlive.user.ui.viewModel.UserUpDataInfoViewModel.UserProfileUIState> userInfoInfoLiveData = null;
        java.lang.String userInfoImageUrl = null;
        com.norvarix.premlive.user.ui.viewModel.UserUpDataInfoViewModel.UserProfileUIState userInfoInfoLiveDataGetValue = null;
        boolean userInfoOfficialAuth = false;
        boolean userInfoIsVisitor = false;
        com.norvarix.premlive.base.data.model.user.UserInfo userInfoInfoLiveDataGetValueUserInfo = null;

        // 0x51 covers invalidateAll (0x40), setGoldNumbs (0x10) and a change of the gold LiveData
        // (0x1).
        if ((dirtyFlags & 0x51L) != 0) {



                if (goldNumbs != null) {
                    // read goldNumbs.goldNumbs
                    goldNumbs1 = goldNumbs.getGoldNumbs();
                }
                // Points field 0 at the current LiveData so later changes reach onGoldNumChanged;
                // a null LiveData leaves nothing observed.
                updateLiveDataRegistration(0, goldNumbs1);


                if (goldNumbs1 != null) {
                    // read goldNumbs.goldNumbs.getValue()
                    goldNumbsGoldNumbsGetValue = goldNumbs1.getValue();
                }
        }
        // 0x64 covers invalidateAll (0x40), setUserInfo (0x20) and a change of the UI-state
        // LiveData (0x4).
        if ((dirtyFlags & 0x64L) != 0) {



                if (userInfo != null) {
                    // read userInfo.infoStateLiveData
                    userInfoInfoLiveData = userInfo.getInfoStateLiveData();
                }
                // Points field 2 at the current UI-state LiveData, replacing any earlier one, so a
                // new state calls onUserInfoChanged.
                updateLiveDataRegistration(2, userInfoInfoLiveData);


                if (userInfoInfoLiveData != null) {
                    // read userInfo.infoLiveData.getValue()
                    userInfoInfoLiveDataGetValue = userInfoInfoLiveData.getValue();
                }


                // Each link of the chain is null-checked. A missing model, state or user info
                // leaves the counts, nickname and image URL null and both flags false.
                if (userInfoInfoLiveDataGetValue != null) {
                    // read userInfo.infoLiveData.getValue().userInfo
                    userInfoInfoLiveDataGetValueUserInfo = userInfoInfoLiveDataGetValue.getUserInfo();
                }


                if (userInfoInfoLiveDataGetValueUserInfo != null) {
                    // read userInfo.infoLiveData.getValue().userInfo.fansNum
                    userInfoFansNum = userInfoInfoLiveDataGetValueUserInfo.getFansNum();
                    // read userInfo.infoLiveData.getValue().userInfo.officialAuth
                    userInfoOfficialAuth = userInfoInfoLiveDataGetValueUserInfo.isOfficialAuth();
                    // read userInfo.infoLiveData.getValue().userInfo.visitor
                    userInfoIsVisitor = userInfoInfoLiveDataGetValueUserInfo.isVisitor();
                    // read userInfo.infoLiveData.getValue().userInfo.nickname
                    userInfoNickname = userInfoInfoLiveDataGetValueUserInfo.getNickname();
                    // read userInfo.infoLiveData.getValue().userInfo.followNum
                    userInfoFollowNum = userInfoInfoLiveDataGetValueUserInfo.getFollowNum();
                    // read userInfo.infoLiveData.getValue().userInfo.imageUrl
                    userInfoImageUrl = userInfoInfoLiveDataGetValueUserInfo.getImageUrl();
                }


                // read !userInfo.infoLiveData.getValue().userInfo.visitor
                userInfoIsVisitorInverseVisitor = !userInfoIsVisitor;
        }
        // Views are written only after every value is computed. For example, with no user info the
        // inverted visitor flag is true, so iconTextTop is shown while signText and verifyBadge
        // are hidden.
        if ((dirtyFlags & 0x64L) != 0) {

            BindingAdapters.setViewVisible(this.iconTextTop, userInfoIsVisitorInverseVisitor);
            BindingAdapters.setImageUrl(this.avatarShape, userInfoImageUrl);
            TextViewBindingAdapter.setText(this.followNumText, userInfoFollowNum);
            TextViewBindingAdapter.setText(this.fansNumText, userInfoFansNum);
            // likesText receives the nickname.
            this.likesText.setText(userInfoNickname);
            BindingAdapters.setViewVisible(this.signText, userInfoIsVisitor);
            BindingAdapters.setViewVisible(this.verifyBadge, userInfoOfficialAuth);
        }
        // 0x60 excludes the LiveData bit 0x4, so the included layout gets its view model only on
        // invalidateAll or setUserInfo.
        if ((dirtyFlags & 0x60L) != 0) {

                this.userIdLayout.setViewModel(userInfo);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            // fansText shows the gold LiveData's current value, or null when there is no model or
            // no value.
            this.fansText.setText(goldNumbsGoldNumbsGetValue);
        }
        // Runs the included layout's pending bindings in the same pass, after this layout's own
        // views are set.
        executeBindingsOn(userIdLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
