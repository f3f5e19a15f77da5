/*
 * Colors one text view inside a FrameLayout by whether the photo view model's canAddPhotoLiveData
 * holds true. Setting a view model raises bit 0x2, a LiveData change raises 0x1 through
 * onFieldChange, and invalidateAll raises 0x4. Each of these schedules executeBindings. That pass
 * re-reads the view model and registers its LiveData as local field 0. It then applies a text
 * color and a background chosen from the boolean.
 */
package databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.user.R;

public class LayoutPhotoHeaderBinding extends PhotoHeaderBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views are found by id. mapBindings fills a two-slot array with the frame at 0 and
     * textView at 1.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @androidx.annotation.NonNull
    private final com.norvarix.lib.library.component.view.IconTextView textView;
    // 0x1: live data changed, 0x2: view model set, 0x4: full rebind
    private long mDirtyFlags = -1L;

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
        // Only the viewModel id is accepted. Any other id returns false, telling the caller the
        // variable does not belong to this layout.
        if (BR.BindingIds.viewModel == variableId) {
            setViewModel((com.norvarix.premlive.user.ui.viewModel.UserPhotoViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable com.norvarix.premlive.user.ui.viewModel.UserPhotoViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Lets observers of this binding's bindable viewModel property see the change.
        notifyPropertyChanged(BR.BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelLiveData((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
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
        // The flag defaults to false, which is the value used when the view model or its LiveData
        // is null.
        boolean BooleanviewModelCanAddPhotoLiveData = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelCanAddPhotoLiveData = null;
        com.norvarix.premlive.user.ui.viewModel.UserPhotoViewModel viewModel = this.viewModel;
        int viewModelCanAddPhotoLiveDataViewTextColor8 = 0;
        int viewModelCanAddPhotoLiveDataViewBackgroundColor10ViewBackgroundColor9 = 0;

        if ((dirtyFlags & 0x7L) != 0) {


            if (viewModel != null) {
                //         read viewModel.canAddPhotoLiveData
                viewModelCanAddPhotoLiveData = viewModel.getCanAddPhotoLiveData();
            }
            // Registering the current LiveData, or null, at slot 0 keeps the observer on whatever
            // the view model now returns. Passing null drops the earlier registration.
            updateLiveDataRegistration(0, viewModelCanAddPhotoLiveData);


            if (viewModelCanAddPhotoLiveData != null) {
                //         read viewModel.canAddPhotoLiveData.getValue()
                BooleanviewModelCanAddPhotoLiveData = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCanAddPhotoLiveData.getValue());
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (BooleanviewModelCanAddPhotoLiveData) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                }
            }


            // Example: true gives primary600 text on a primary10 background. False or null gives
            // base_color_6D2550 text on a base_color_1E1523 background.
            viewModelCanAddPhotoLiveDataViewTextColor8 = androidx.databinding.ViewDataBinding.getColorFromResource(textView, BooleanviewModelCanAddPhotoLiveData ? R.color.primary600 : R.color.base_color_6D2550);
            viewModelCanAddPhotoLiveDataViewBackgroundColor10ViewBackgroundColor9 = androidx.databinding.ViewDataBinding.getColorFromResource(textView, BooleanviewModelCanAddPhotoLiveData ? R.color.primary10 : R.color.base_color_1E1523);
        }
        // Both values are written whenever any of the three bits was set, including a bare
        // LiveData change.
        if ((dirtyFlags & 0x7L) != 0) {

            this.textView.setTextColor(viewModelCanAddPhotoLiveDataViewTextColor8);
            app.binding.BindingAdapters.setStateBackground(this.textView, viewModelCanAddPhotoLiveDataViewBackgroundColor10ViewBackgroundColor9, null, null, null, null, null, null,
                    null, 12, null, null, null, null);
        }
    }

    public LayoutPhotoHeaderBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private LayoutPhotoHeaderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved for the canAddPhotoLiveData registration.
        super(bindingComponent, root, 1
                // views
                , (android.widget.FrameLayout) bindings[0]
        );
        this.frameLayout.setTag(null);
        this.textView = (com.norvarix.lib.library.component.view.IconTextView) bindings[1];
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onChangeViewModelLiveData(androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLiveData, int fieldId) {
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
