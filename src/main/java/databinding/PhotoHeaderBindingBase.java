/*
 * Base for a photo header binding. It exposes the root FrameLayout and declares the
 * UserPhotoViewModel variable, leaving storing a new view model and scheduling a rebind to the
 * subclass's setViewModel.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.user.ui.viewModel.UserPhotoViewModel;

public abstract class PhotoHeaderBindingBase extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final FrameLayout frameLayout;


    protected PhotoHeaderBindingBase(Object bindingComponent, View root, int localFieldCount, FrameLayout frameLayout) {
        super(bindingComponent, root, localFieldCount);
        this.frameLayout = frameLayout;
    }
    public abstract void setViewModel(@androidx.annotation.Nullable com.norvarix.premlive.user.ui.viewModel.UserPhotoViewModel ViewModel);

    /**
     * Written by a subclass in setViewModel and read in its binding pass.
     */
    @androidx.databinding.Bindable
    protected UserPhotoViewModel viewModel;


}
