/*
 * Shows the display user id from UserUpDataInfoViewModel in titleText and gives subtitleText a
 * fixed background. The view model arrives under the infoViewModel variable id and raises bit 0x2.
 * A new value in its infoStateLiveData raises 0x1 through onFieldChange, and invalidateAll raises
 * 0x4. executeBindings re-reads the id on any of these bits. It repaints the background only on
 * 0x4, so the background is applied on the first pass and on later full rebinds only.
 */
package databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.user.R;

public class LayoutUserIdBinding extends UserLayoutUserIdBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only the copy view is found by id, at slot 3. Slots 0 to 2 hold the views passed by
        // position to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvCopy, 3);
    }
    // 0x1: live data changed, 0x2: view model set, 0x4: full rebind
    private long mDirtyFlags = -1L;

    public LayoutUserIdBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private LayoutUserIdBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved for the infoStateLiveData registration.
        super(bindingComponent, root, 1
                // views
                , (android.widget.LinearLayout) bindings[0]
                , (com.norvarix.lib.library.component.view.IconTextView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
        );
        this.container.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // The initial 0x4 makes the first pass set both the text and the background.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // The accepted id is infoViewModel, so setting the plain viewModel id on this layout
        // returns false.
        if (BR.BindingIds.infoViewModel == variableId) {
            setViewModel((com.norvarix.premlive.user.ui.viewModel.UserUpDataInfoViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable com.norvarix.premlive.user.ui.viewModel.UserUpDataInfoViewModel ViewModel) {
        // The view model is stored before 0x2 is raised, so the next pass reads this instance.
        // Null is accepted and leaves the shown id null.
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.BindingIds.infoViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the infoStateLiveData, the only registered field.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelLiveData((androidx.lifecycle.LiveData<com.norvarix.premlive.user.ui.viewModel.UserUpDataInfoViewModel.UserProfileUIState>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each link starts null. If any link from the view model through the LiveData, the state
        // and userInfo to displayUserId is null, the id stays null and that null is passed to
        // setText.
        androidx.lifecycle.LiveData<com.norvarix.premlive.user.ui.viewModel.UserUpDataInfoViewModel.UserProfileUIState> ViewModelInfoStateLiveData = null;
        com.norvarix.premlive.base.data.model.user.UserInfo viewModelInfoStateLiveDataValueUserInfo = null;
        com.norvarix.premlive.user.ui.viewModel.UserUpDataInfoViewModel.UserProfileUIState viewModelInfoStateLiveDataValue = null;
        com.norvarix.premlive.user.ui.viewModel.UserUpDataInfoViewModel viewModel = this.viewModel;
        java.lang.String viewModelInfoStateLiveDataValueUserInfoDisplayUserId = null;

        if ((dirtyFlags & 0x7L) != 0) {


            if (viewModel != null) {
                //         read viewModel.infoStateLiveData
                ViewModelInfoStateLiveData = viewModel.getInfoStateLiveData();
            }
            // Registering again at slot 0 on every pass keeps observation on the LiveData the view
            // model currently returns. Passing null drops the old observer.
            updateLiveDataRegistration(0, ViewModelInfoStateLiveData);


            if (ViewModelInfoStateLiveData != null) {
                //         read viewModel.infoStateLiveData.getValue()
                viewModelInfoStateLiveDataValue = ViewModelInfoStateLiveData.getValue();
            }
            if (viewModelInfoStateLiveDataValue != null) {
                //         read viewModel.infoStateLiveData.getValue().userInfo
                viewModelInfoStateLiveDataValueUserInfo = viewModelInfoStateLiveDataValue.getUserInfo();
            }
            if (viewModelInfoStateLiveDataValueUserInfo != null) {
                //         read viewModel.infoStateLiveData.getValue().userInfo.displayUserId
                viewModelInfoStateLiveDataValueUserInfoDisplayUserId = viewModelInfoStateLiveDataValueUserInfo.getDisplayUserId();
            }
        }
        // Example: setViewModel alone leaves the flags at 0x2. This block runs and updates the
        // text, while the 0x4 check below fails and the background stays as it was.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelInfoStateLiveDataValueUserInfoDisplayUserId);
        }
        // The background depends only on fixed resources, so it is tied to a full rebind alone.
        if ((dirtyFlags & 0x4L) != 0) {

            app.binding.BindingAdapters.setStateBackground(this.subtitleText, androidx.databinding.ViewDataBinding.getColorFromResource(subtitleText, R.color.primary10), null,
                    null, null, null, null, null, null, 4,
                    null, null, null, null);
        }
    }

    private boolean onChangeViewModelLiveData(androidx.lifecycle.LiveData<com.norvarix.premlive.user.ui.viewModel.UserUpDataInfoViewModel.UserProfileUIState> viewModelLiveData, int fieldId) {
        // The liveData property or the catch-all id marks the binding dirty. Any other id returns
        // false and schedules nothing.
        if (fieldId == BR.BindingIds.liveData || fieldId == BR.BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
