/*
 * Binds a profile layout to a UserUpDataInfoViewModel set through setUserInfo, and drives an
 * included user-id layout with the same view model. It observes two LiveData from the view model,
 * the info state and the country info, under local ids 0 and 1, and the included binding under id
 * 2; each change sets its own bit in mDirtyFlags through onFieldChange. executeBindings snapshots
 * the bits, derives texts, colors, icons and visibility from the state's user and the region, and
 * writes only the view groups whose bits are set. Fixed darkDark3 backgrounds are applied only
 * after invalidateAll, and every pass ends by executing the included binding.
 */
package databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.norvarix.premlive.base.data.model.user.BasicUserInfo;
import com.norvarix.premlive.base.data.model.user.ChatMateInfo;
import com.norvarix.premlive.base.data.model.user.OptionBean;
import com.norvarix.premlive.base.data.model.user.RegionInfo;
import com.norvarix.premlive.base.data.model.user.UserInfo;
import com.norvarix.premlive.user.R;
import com.norvarix.premlive.user.ui.viewModel.UserUpDataInfoViewModel;

public class FragmentUserDetailInfoBinding extends UserInfoEditBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 37 slots match the mapBindings size. The include sits inside the view at index 2,
        // and its binding lands at index 25.
        sIncludes = new ViewDataBinding.IncludedLayouts(37);
        sIncludes.setIncludes(2
            , new String[] {"user_layout_user_id"}
            , new int[] {25}
            , new int[] {R.layout.user_layout_user_id});
        sViewsWithIds = new android.util.SparseIntArray();
        // Indices 26 to 36 are views found by id. Indices 0 to 25 are views tagged in the layout,
        // plus the include.
        sViewsWithIds.put(R.id.infoPhotoListView, 26);
        sViewsWithIds.put(R.id.scrollView, 27);
        sViewsWithIds.put(R.id.layoutUserType, 28);
        sViewsWithIds.put(R.id.infoFlow, 29);
        sViewsWithIds.put(R.id.viewCall, 30);
        sViewsWithIds.put(R.id.layoutCall, 31);
        sViewsWithIds.put(R.id.itvCall, 32);
        sViewsWithIds.put(R.id.tvVideoCall, 33);
        sViewsWithIds.put(R.id.layoutCoin, 34);
        sViewsWithIds.put(R.id.imgCoin, 35);
        sViewsWithIds.put(R.id.shareIcon2, 36);
    }
    /**
     * Bound from slot 24, which the parent also receives as a LinearLayout; it stays null when
     * that slot is empty.
     */
    @Nullable
    private final FollowButtonBinding mfollowButton;
    /**
     * The Group at slot 20, whose visibility follows the same isOtherUser value as itvOnline.
     */
    @NonNull
    private final androidx.constraintlayout.widget.Group mboundView1;

    public FragmentUserDetailInfoBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The private constructor only casts slots, so a layout whose view types change at these
        // indices fails at the casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private FragmentUserDetailInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable local fields: ids 0 and 1 for the two LiveData and 2
        // for the included binding, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[35]
            , (androidx.constraintlayout.helper.widget.Flow) bindings[29]
            , (com.norvarix.premlive.user.ui.widget.InfoPhotoListView) bindings[26]
            , (com.norvarix.lib.library.component.view.IconTextView) bindings[32]
            , (com.norvarix.lib.library.component.view.IconTextView) bindings[23]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.FrameLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.view.View) bindings[3]
            , (UserLayoutUserIdBinding) bindings[25]
            , (android.widget.FrameLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (android.widget.ScrollView) bindings[27]
            , (com.garrilix.titlebar.SuperTitleBar) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (com.norvarix.lib.library.component.view.IconTextView) bindings[10]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[33]
            , (android.widget.ImageView) bindings[5]
            , (android.view.View) bindings[30]
            , (com.norvarix.premlive.base.view.wedgit.ARTextView) bindings[4]
            , (android.widget.LinearLayout) bindings[24]
            , (com.norvarix.lib.library.component.view.IconTextView) bindings[36]
            );
        // Tags that located these views during mapBindings are cleared once the fields hold them.
        this.itvOnline.setTag(null);
        this.ivRegionFlag.setTag(null);
        this.layoutBasicInfo.setTag(null);
        this.layoutFrame.setTag(null);
        this.layoutUserId.setTag(null);
        this.viewBackground.setTag(null);
        // Makes this binding the container of the included one, so rebind requests from the child
        // go through this binding.
        setContainedBinding(this.includedUserId);
        this.layoutRegion.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.Group) bindings[20];
        this.mboundView1.setTag(null);
        // The follow button gets its own binding on the view in slot 24 when that view exists.
        this.mfollowButton = (bindings[24] != null) ? FollowButtonBinding.bind((android.view.View) bindings[24]) : null;
        this.layoutRoot.setTag(null);
        this.recyclerView.setTag(null);
        this.titleBar.setTag(null);
        this.tvAge.setTag(null);
        this.tvSignature.setTag(null);
        this.tvSignatureTitle.setTag(null);
        this.tvCost.setTag(null);
        this.tvRegion.setTag(null);
        this.tvFans.setTag(null);
        this.itvGender.setTag(null);
        this.tvLanguage.setTag(null);
        this.tvCostUnit.setTag(null);
        this.tvNickname.setTag(null);
        this.tvHobbyTitle.setTag(null);
        this.ivOfficialAuth.setTag(null);
        this.tvLevel.setTag(null);
        setRootTag(root);
        // With no view model yet, the first pass shows the not-man choice (pink600 and icon_e918),
        // cost "0" and the title-bar icon, and passes false to every setViewVisible call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is set only here; every mask in executeBindings contains it, so an
                // invalidate recomputes every group.
                mDirtyFlags = 0x10L;
        }
        // The included binding keeps its own dirty bits and must be invalidated separately.
        includedUserId.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts too, since executeBindings runs it at the
        // end of every pass.
        if (includedUserId.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.BindingIds.userInfo == variableId) {
            setUserInfo((com.norvarix.premlive.user.ui.viewModel.UserUpDataInfoViewModel) variable);
        }
        else {
            // Any other variable id returns false, telling the caller it was not accepted.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setUserInfo(@Nullable com.norvarix.premlive.user.ui.viewModel.UserUpDataInfoViewModel UserInfo) {
        this.mUserInfo = UserInfo;
        synchronized(this) {
            // Bit 0x8 is in the 0x19, 0x1a and 0x18 masks, so a new view model rereads both
            // LiveData and rebinds the included layout, while the fixed backgrounds (0x10) are
            // left alone.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.BindingIds.userInfo);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child needs the owner as well, or its own LiveData would not be observed.
        includedUserId.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the updateLiveDataRegistration calls (0 and 1) and the contained binding
        // (2); any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeUserInfo((androidx.lifecycle.LiveData<com.norvarix.premlive.user.ui.viewModel.UserUpDataInfoViewModel.UserProfileUIState>) object, fieldId);
            case 1 :
                return onChangeRegionInfo((androidx.lifecycle.LiveData<com.norvarix.premlive.base.data.model.user.RegionInfo>) object, fieldId);
            case 2 :
                return onChangeIncludedUserId((UserLayoutUserIdBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUserInfo(androidx.lifecycle.LiveData<com.norvarix.premlive.user.ui.viewModel.UserUpDataInfoViewModel.UserProfileUIState> UserInfoInfoState, int fieldId) {
        // Only a whole-object change is handled; returning true makes the caller request a rebind,
        // and 0x1 marks the info-state group dirty.
        if (fieldId == BR.BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRegionInfo(androidx.lifecycle.LiveData<com.norvarix.premlive.base.data.model.user.RegionInfo> UserInfoRegionInfo, int fieldId) {
        if (fieldId == BR.BindingIds._all) {
            synchronized(this) {
                    // 0x2 marks only the region group, so a country change leaves the info-state
                    // views untouched.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludedUserId(UserLayoutUserIdBinding IncludedUserId, int fieldId) {
        if (fieldId == BR.BindingIds._all) {
            synchronized(this) {
                    // Bit 0x4 is in no mask of executeBindings; the child is executed at the end
                    // of every pass anyway.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Take and clear the bits under the lock; a change arriving during this pass sets new
            // bits and triggers another pass instead of being dropped.
            mDirtyFlags = 0;
        }
        // Read once, so the whole pass uses one view model even if setUserInfo runs meanwhile.
        UserUpDataInfoViewModel userInfo = this.mUserInfo;
        // Defaults for a missing view model, state or user: false, null and 0 reach the views
        // unchanged.
        boolean infoStateOnline = false;
        boolean infoStateHasHobby = false;
        boolean infoStateShowCity = false;
        boolean infoStateAgeVisible = false;
        boolean userOfficialAuth = false;
        String genderIconText = null;
        String languageName = null;
        String costText = null;
        String infoStateBio = null;
        String regionImgFileUrl = null;
        String regionName = null;
        int genderColor = 0;
        String userNickname = null;
        Drawable infoStateLevelDrawable = null;
        String userSignature = null;
        String userFansString = null;
        Drawable titleBarIcon = null;
        String costUnitDisplayName = null;
        String userRealAge = null;

        // 0x1b covers the two LiveData bits (0x1, 0x2), setUserInfo (0x8) and invalidateAll
        // (0x10); a change with only 0x4 skips this block.
        if ((dirtyFlags & 0x1bL) != 0) {
            // 0x19 is the info-state group: its own LiveData bit, a new view model or an
            // invalidate; a region-only change (0x2) skips it.
            if ((dirtyFlags & 0x19L) != 0) {
                LiveData<UserUpDataInfoViewModel.UserProfileUIState> userInfoInfoState = null;
                if (userInfo != null) {
                    // read userInfo.infoStateLiveData
                    userInfoInfoState = userInfo.getInfoStateLiveData();
                }
                // Registration runs on every pass of this group, so a swapped view model moves the
                // slot-0 observer to its new LiveData; a null argument leaves slot 0 with no
                // source.
                updateLiveDataRegistration(0, userInfoInfoState);

                UserUpDataInfoViewModel.UserProfileUIState infoState = null;
                if (userInfoInfoState != null) {
                    // read userInfo.infoState.value
                    infoState = userInfoInfoState.getValue();
                }
                boolean infoStateVip = false;
                UserInfo infoStateUser = null;
                // The locals hold the getters as follows: infoStateOnline takes isOtherUser,
                // infoStateShowCity takes hasPreferredLanguage, infoStateAgeVisible takes
                // hasSignature and infoStateVip takes isSelf.
                if (infoState != null) {
                    infoStateOnline = infoState.isOtherUser();
                    infoStateHasHobby = infoState.hasTags();
                    infoStateVip = infoState.isSelf();
                    infoStateUser = infoState.getUserInfo();
                    infoStateShowCity = infoState.hasPreferredLanguage();
                    infoStateAgeVisible = infoState.hasSignature();
                    infoStateLevelDrawable = infoState.statusIcon();
                    infoStateBio = infoState.statusText();
                }
                if ((dirtyFlags & 0x19L) != 0) {
                    if(infoStateVip) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                // the "more" icon is only shown when the state is not vip
                titleBarIcon = infoStateVip ? null : androidx.core.content.ContextCompat.getDrawable(titleBar.getContext(), R.drawable.user_ic_info_more);

                // Every user-derived value stays null or false when the state has no user; for
                // example userIsMan false selects pink600 and icon_e918 below.
                BasicUserInfo basicInfo = null;
                ChatMateInfo chatMateInfo = null;
                boolean userIsMan = false;
                BasicUserInfo nicknameBasicInfo = null;
                // getBasicInfo is read twice, once for the language option and once for the
                // nickname.
                if (infoStateUser != null) {
                    basicInfo = infoStateUser.getBasicInfo();
                    chatMateInfo = infoStateUser.getChatMateInfo();
                    userIsMan = infoStateUser.isMan();
                    userFansString = infoStateUser.getFansString();
                    nicknameBasicInfo = infoStateUser.getBasicInfo();
                    userRealAge = infoStateUser.getRealAge();
                    userOfficialAuth = infoStateUser.isOfficialAuth();
                    userSignature = infoStateUser.getSignature();
                }
                if ((dirtyFlags & 0x19L) != 0) {
                    if(userIsMan) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x200L;
                    }
                }

                OptionBean preferredLanguageOption = null;
                if (basicInfo != null) {
                    // read userInfo.basicInfo.preferredLanguageOption
                    preferredLanguageOption = basicInfo.getPreferredLanguageOption();
                }
                // Kept boxed so a null cost reaches safeUnbox, which turns it into 0, so tvCost
                // shows "0" instead of failing.
                Integer chatMateInfoCost = null;
                if (chatMateInfo != null) {
                    // read userInfo.chatMateInfo.cost
                    chatMateInfoCost = chatMateInfo.getCost();
                    // read userInfo.chatMateInfo.costUnitDisplayName
                    costUnitDisplayName = chatMateInfo.getCostUnitDisplayName();
                }

                // read userInfo.isMan ? @string/icon_e919 : @string/icon_e918
                genderIconText = userIsMan ? itvGender.getResources().getString(R.string.icon_e919) : itvGender.getResources().getString(R.string.icon_e918);

                // read userInfo.isMan ? @color/blue600 : @color/pink600
                genderColor = getColorFromResource(itvGender, userIsMan ? R.color.blue600 : R.color.pink600);
                // Without basic info the nickname stays null and tvNickname receives null.
                if (nicknameBasicInfo != null) {
                    // read userInfo.basicInfo.nickname
                    userNickname = nicknameBasicInfo.getNickname();
                }
                // read userInfo.basicInfo.preferredLanguageOption.name
                languageName = preferredLanguageOption != null ? preferredLanguageOption.getName() : null;
                // read String.valueOf(safeUnbox(cost))
                costText = java.lang.String.valueOf(androidx.databinding.ViewDataBinding.safeUnbox(chatMateInfoCost));
            }
            // 0x1a is the region group: the region LiveData bit, a new view model or an
            // invalidate; an info-state change (0x1) skips it, so the flag image is not reloaded
            // then.
            if ((dirtyFlags & 0x1aL) != 0) {
                LiveData<RegionInfo> userInfoRegionInfo = null;
                if (userInfo != null) {
                    // read userInfo.countryInfoLiveData
                    userInfoRegionInfo = userInfo.getCountryInfoLiveData();
                }
                // Slot 1 is re-registered on each pass of this group, matching case 1 in
                // onFieldChange.
                updateLiveDataRegistration(1, userInfoRegionInfo);

                RegionInfo regionInfo = null;
                if (userInfoRegionInfo != null) {
                    // read userInfo.regionInfo.value
                    regionInfo = userInfoRegionInfo.getValue();
                }
                // Name and flag URL stay null without a region and are passed on as null.
                if (regionInfo != null) {
                    regionName = regionInfo.getName();
                    regionImgFileUrl = regionInfo.getImgFileUrl();
                }
            }
        }

        // Every view in this group is rewritten on each pass, with the defaults when data is
        // missing, so old values never remain.
        if ((dirtyFlags & 0x19L) != 0) {
            // itvOnline and the Group both follow isOtherUser.
            app.binding.BindingAdapters.setViewVisible(this.itvOnline, infoStateOnline);
            app.binding.BindingAdapters.setViewVisible(this.mboundView1, infoStateOnline);
            app.binding.BindingAdapters.setViewVisible(this.recyclerView, infoStateHasHobby);
            app.binding.BindingAdapters.setTitleBarIcon(this.titleBar, titleBarIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAge, userRealAge);
            // tvSignature and its title share the hasSignature visibility.
            app.binding.BindingAdapters.setViewVisible(this.tvSignature, infoStateAgeVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSignature, userSignature);
            app.binding.BindingAdapters.setViewVisible(this.tvSignatureTitle, infoStateAgeVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCost, costText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFans, userFansString);
            // Color and icon text come from the same isMan choice: blue600 with icon_e919 for
            // true, pink600 with icon_e918 otherwise.
            this.itvGender.setTextColor(genderColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itvGender, genderIconText);
            app.binding.BindingAdapters.setViewVisible(this.tvLanguage, infoStateShowCity);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLanguage, languageName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCostUnit, costUnitDisplayName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNickname, userNickname);
            app.binding.BindingAdapters.setViewVisible(this.tvHobbyTitle, infoStateHasHobby);
            app.binding.BindingAdapters.setViewVisible(this.ivOfficialAuth, userOfficialAuth);
            // The status icon goes in the start position of tvLevel; a null icon removes any
            // previous one.
            this.tvLevel.setCompoundDrawablesRelativeWithIntrinsicBounds(infoStateLevelDrawable, null, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLevel, infoStateBio);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // The URL goes to setImageUrl even when null.
            app.binding.BindingAdapters.setImageUrl(this.ivRegionFlag, regionImgFileUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRegion, regionName);
        }
        // These colors depend on no data, so only the 0x10 bit from invalidateAll repaints them.
        if ((dirtyFlags & 0x10L) != 0) {
            // Only the color comes from resources; the numeric arguments pass unchanged, 26 for
            // four views and 5 for viewBackground.
            app.binding.BindingAdapters.setStateBackground(this.layoutBasicInfo, getColorFromResource(this.layoutBasicInfo, R.color.darkDark3),
                    null, null, null, null, null, null, null, 26, null, null, null, null);
            app.binding.BindingAdapters.setStateBackground(this.viewBackground, getColorFromResource(this.viewBackground, R.color.darkDark3),
                    null, null, null, null, null, null, null, 5, null, null, null, null);
            app.binding.BindingAdapters.setStateBackground(this.layoutRegion, getColorFromResource(this.layoutRegion, R.color.darkDark3),
                    null, null, null, null, null, null, null, 26, null, null, null, null);
            app.binding.BindingAdapters.setStateBackground(this.tvFans, getColorFromResource(this.tvFans, R.color.darkDark3),
                    null, null, null, null, null, null, null, 26, null, null, null, null);
            app.binding.BindingAdapters.setStateBackground(this.tvLanguage, getColorFromResource(this.tvLanguage, R.color.darkDark3),
                    null, null, null, null, null, null, null, 26, null, null, null, null);
        }
        // 0x18 is a new view model or an invalidate; either hands the current view model, possibly
        // null, to the child.
        if ((dirtyFlags & 0x18L) != 0) {
            includedUserId.setViewModel(userInfo);
        }
        // The child runs last, after the parent's views, even when no parent bit was set in this
        // pass.
        executeBindingsOn(includedUserId);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userInfo.infoState
        flag 1 (0x2L): userInfo.regionInfo
        flag 2 (0x4L): includedUserId
        flag 3 (0x8L): userInfo
        flag 4 (0x10L): null
        flag 5 (0x20L): userInfo.isMan false
        flag 6 (0x40L): userInfo.isMan true
        flag 7 (0x80L): userInfo.infoState.value.vip false
        flag 8 (0x100L): userInfo.infoState.value.vip true
        flag 9 (0x200L): userInfo.isMan false
        flag 10 (0x400L): userInfo.isMan true
    flag mapping end*/
}
