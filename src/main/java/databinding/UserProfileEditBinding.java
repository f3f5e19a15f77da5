/*
 * Binds the profile-edit screen to a UserUpDataInfoViewModel. It observes the view model's
 * info-state LiveData and pushes the user's avatar, nickname, signature, birthday, tags and
 * preferred language into the header and setting rows. mapBindings fills seventeen slots. An
 * included user-ID layout is kept as a child binding that receives the same view model and is
 * rebound in the same pass. Setters and change callbacks only set bits in mDirtyFlags and request
 * a rebind. executeBindings reads and clears those bits, then updates only the groups of views
 * whose mask matches.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.user.R;
import com.norvarix.premlive.user.ui.setting.terms.edit.TermsEditViewModel;
import com.norvarix.premlive.user.ui.viewModel.UserUpDataInfoViewModel;

import databinding.BR;

public class UserProfileEditBinding extends UserFragmentEditMyInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are seventeen slots, 0 through 16. The user-ID include is nested in slot 1, the
        // secondary ConstraintLayout, and fills slot 10. Slots 11 to 16 are views located only by
        // ID.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(1
            , new String[] {"user_layout_user_id"}
            , new int[] {10}
            , new int[] {R.layout.user_layout_user_id});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titlebar, 11);
        sViewsWithIds.put(R.id.tvPreview, 12);
        sViewsWithIds.put(R.id.tvPhotos, 13);
        sViewsWithIds.put(R.id.rvPhotos, 14);
        sViewsWithIds.put(R.id.tvAbout, 15);
        sViewsWithIds.put(R.id.llBottom, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mainLayout;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout secondaryLayout;

    public UserProfileEditBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private UserProfileEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are tracked: 0 is the included user-ID binding and 1 is the info-state
        // LiveData registered in executeBindings.
        super(bindingComponent, root, 2
            , (com.google.android.material.imageview.ShapeableImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (UserLayoutUserIdBinding) bindings[10]
            , (android.widget.LinearLayout) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (com.norvarix.premlive.base.view.setting.SettingItemView) bindings[9]
            , (com.norvarix.premlive.base.view.setting.SettingItemView) bindings[6]
            , (com.norvarix.premlive.base.view.setting.SettingItemView) bindings[7]
            , (com.norvarix.premlive.base.view.setting.SettingItemView) bindings[5]
            , (com.norvarix.premlive.base.view.setting.SettingItemView) bindings[8]
            , (com.garrilix.titlebar.SuperTitleBar) bindings[11]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            );
        // Clears the tags by which mapBindings located each bound view.
        this.ivAvatar.setTag(null);
        this.clChatMate.setTag(null);
        // Makes this binding the container of the user-ID binding, so that binding's rebinds run
        // through this binding's pass.
        setContainedBinding(this.userIdBinding);
        this.mainLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mainLayout.setTag(null);
        this.secondaryLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.secondaryLayout.setTag(null);
        this.itemSignature.setTag(null);
        this.itemBirthday.setTag(null);
        this.itemRegion.setTag(null);
        this.itemNickname.setTag(null);
        this.itemHobby.setTag(null);
        this.tvNickname.setTag(null);
        setRootTag(root);
        // Sets the full-invalidation bit, so the first pass updates every view, including the
        // fixed backgrounds.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-invalidation bit. It falls inside all three masks in
                // executeBindings (0x1a, 0x18 and 0x10), so every section runs.
                mDirtyFlags = 0x10L;
        }
        userIdBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included user-ID layout also counts as pending here.
        if (userIdBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false, so a caller can tell that the variable does not belong to this
        // layout.
        if (BR.terms == variableId) {
            setTerms((TermsEditViewModel) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((UserUpDataInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTerms(@Nullable TermsEditViewModel Terms) {
        // The value is only stored: executeBindings never reads terms, so no dirty bit is set and
        // no rebind is requested.
        this.terms = Terms;
    }
    @Override
    public void setViewModel(@Nullable UserUpDataInfoViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 matches masks 0x1a and 0x18 but not 0x10. A new view model therefore has its
            // state re-read and is handed to the user-ID binding, but the backgrounds are not
            // redone.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the included user-ID binding and field 1 is the LiveData. Each handler
        // returns true only when it marked this binding dirty.
        switch (localFieldId) {
            case 0 :
                return onUserIdBindingChanged((UserLayoutUserIdBinding) object, fieldId);
            case 1 :
                return onLiveDataChanged((androidx.lifecycle.LiveData<com.norvarix.premlive.user.ui.viewModel.UserUpDataInfoViewModel.UserProfileUIState>) object, fieldId);
        }
        return false;
    }
    private boolean onUserIdBindingChanged(UserLayoutUserIdBinding UserIdBinding, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                    // Bit 0x1 is in none of the masks. The child's own pending work is run by
                    // executeBindingsOn at the end of every pass.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onLiveDataChanged(androidx.lifecycle.LiveData<com.norvarix.premlive.user.ui.viewModel.UserUpDataInfoViewModel.UserProfileUIState> LiveData, int fieldId) {
        // A new LiveData value arrives as BR.all and sets 0x2, which only the 0x1a mask covers.
        // Text and images refresh, but the child binding and the backgrounds are left as they are.
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // LiveData in the included layout is observed only with a lifecycle owner, so forwarding
        // keeps both layouts on the same owner.
        userIdBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // All outputs default to null or false. Those defaults are what the views receive when the
        // view model, its LiveData, the state or the user info is null.
        java.lang.String viewModelInfoStateUserInfoGetNickname = null;
        java.lang.String viewModelInfoStateUserInfoIsChatMateItemSignatureRightText = null;
        com.norvarix.premlive.base.data.model.user.UserInfo viewModelInfoStateUserInfo = null;
        java.lang.String viewModelInfoStateUserInfoGetImageUrl = null;
        java.lang.String viewModelInfoStateHobby = null;
        java.lang.String viewModelInfoStateUserInfoGetSignatureItemBirthdayRightText = null;
        java.lang.String viewModelInfoStateRegionItemRegionRightText = null;
        androidx.lifecycle.LiveData<UserUpDataInfoViewModel.UserProfileUIState> viewModelInfo = null;
        boolean viewModelInfoStateUserInfoIsChatMate1 = false;
        UserUpDataInfoViewModel.UserProfileUIState viewModelInfoState = null;

        synchronized(this) {
            // Reading and clearing under the lock keeps flags that another thread sets during this
            // pass for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserUpDataInfoViewModel viewModel = this.viewModel;
        // Mask 0x1a covers 0x2 (a new LiveData value), 0x8 (a new view model) and 0x10 (full
        // invalidation).
        if ((dirtyFlags & 0x1aL) != 0) {
            // read viewModel

                if (viewModel != null) {
                    // read viewModel.info
                    viewModelInfo = viewModel.getInfoStateLiveData();
                }
            // Registers the LiveData as local field 1, replacing any earlier one. With no view
            // model, null is passed and the old observer is dropped.
            updateLiveDataRegistration(1, viewModelInfo);


            // The value can still be null before the LiveData has emitted, which leaves every
            // derived value at its default.
            if (viewModelInfo != null) {
                // read viewModel.info.value
                viewModelInfoState = viewModelInfo.getValue();
            }


            if (viewModelInfoState != null) {
                // read viewModel.info.value.userInfo
                viewModelInfoStateUserInfo = viewModelInfoState.getUserInfo();
                // read viewModel.info.value.tags
                viewModelInfoStateHobby = viewModelInfoState.getTags();
                // read viewModel.info.value.preferredLanguage (the row opens the preferred-language picker)
                viewModelInfoStateRegionItemRegionRightText = viewModelInfoState.getPreferredLanguage();
            }


            if (viewModelInfoStateUserInfo != null) {
                // read viewModel.info.value.userInfo.nickname
                viewModelInfoStateUserInfoGetNickname = viewModelInfoStateUserInfo.getNickname();
                // read viewModel.info.value.userInfo.chatMate
                viewModelInfoStateUserInfoIsChatMate1 = viewModelInfoStateUserInfo.isChatMate();
                // read viewModel.info.value.userInfo.signature
                viewModelInfoStateUserInfoIsChatMateItemSignatureRightText = viewModelInfoStateUserInfo.getSignature();
                // read viewModel.info.value.userInfo.birthdayYMD
                viewModelInfoStateUserInfoGetSignatureItemBirthdayRightText = viewModelInfoStateUserInfo.getBirthdayYMD();
                // read viewModel.info.value.userInfo.imageUrl
                viewModelInfoStateUserInfoGetImageUrl = viewModelInfoStateUserInfo.getImageUrl();
            }
        }
        // For example, a LiveData emission gives dirtyFlags 0x2. Since 0x2 & 0x1a is nonzero, all
        // eight views here are written. Since 0x2 & 0x18 and 0x2 & 0x10 are both zero, the later
        // sections are skipped.
        if ((dirtyFlags & 0x1aL) != 0) {

            app.binding.BindingAdapters.setImageUrl(this.ivAvatar, viewModelInfoStateUserInfoGetImageUrl);
            // The chat-mate block receives isChatMate, and false when there is no user info.
            app.binding.BindingAdapters.setViewVisible(this.clChatMate, viewModelInfoStateUserInfoIsChatMate1);
            app.binding.BindingAdapters.setRightText(this.itemSignature, viewModelInfoStateUserInfoIsChatMateItemSignatureRightText);
            app.binding.BindingAdapters.setRightText(this.itemBirthday, viewModelInfoStateUserInfoGetSignatureItemBirthdayRightText);
            app.binding.BindingAdapters.setRightText(this.itemRegion, viewModelInfoStateRegionItemRegionRightText);
            app.binding.BindingAdapters.setRightText(this.itemNickname, viewModelInfoStateUserInfoGetNickname);
            app.binding.BindingAdapters.setRightText(this.itemHobby, viewModelInfoStateHobby);
            // The nickname feeds both the nickname row and the header text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNickname, viewModelInfoStateUserInfoGetNickname);
        }
        // The child binding needs only the view model object. It is refreshed on a new view model
        // or a full invalidation, but not when the LiveData emits.
        if ((dirtyFlags & 0x18L) != 0) {

            this.userIdBinding.setViewModel(viewModel);
        }
        // The backgrounds depend only on colour resources, so they are set once per full
        // invalidation.
        if ((dirtyFlags & 0x10L) != 0) {

            app.binding.BindingAdapters.setStateBackground(this.itemSignature, getColorFromResource(this.itemSignature, R.color.lightLight10), null, null, getColorFromResource(this.itemSignature, R.color.lightLight20), null, null, null, null, null, null, 0x10, null, 0x10);
            app.binding.BindingAdapters.setStateBackground(this.itemBirthday, getColorFromResource(this.itemBirthday, R.color.lightLight10), null, null, getColorFromResource(this.itemBirthday, R.color.lightLight20), null, null, null, null, null, null, null, null, null);
            app.binding.BindingAdapters.setStateBackground(this.itemRegion, getColorFromResource(this.itemRegion, R.color.lightLight10), null, null, getColorFromResource(this.itemRegion, R.color.lightLight20), null, null, null, null, null, null, null, null, null);
            app.binding.BindingAdapters.setStateBackground(this.itemNickname, getColorFromResource(this.itemNickname, R.color.lightLight10), null, null, getColorFromResource(this.itemNickname, R.color.lightLight20), null, null, null, null, null, 0x10, null, 0x10, null);
            app.binding.BindingAdapters.setStateBackground(this.itemHobby, getColorFromResource(this.itemHobby, R.color.lightLight10), null, null, getColorFromResource(this.itemHobby, R.color.lightLight20), null, null, null, null, null, null, null, null, null);
        }
        // Always runs the included binding's pending work, and this is how a change flagged only
        // as 0x1 gets applied.
        executeBindingsOn(userIdBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userIdBinding
        flag 1 (0x2L): viewModel.info
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
