/*
 * Base binding for an edit-profile screen. It keeps the screen's views as final public fields,
 * including one SettingItemView per editable item and the binding of an included user-id layout.
 * It declares two bindable variables. One is a UserUpDataInfoViewModel, set through the abstract
 * setViewModel and read back through getViewModel. The other is a TermsEditViewModel. Subclasses
 * supply every view by position and do the actual binding.
 */
package databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class UserFragmentEditMyInfoBinding extends ViewDataBinding {

    /**
     * Protected, so only subclasses assign it, normally from setViewModel.
     */
    @androidx.databinding.Bindable
    protected com.norvarix.premlive.user.ui.viewModel.UserUpDataInfoViewModel viewModel;
    @androidx.annotation.NonNull
    public final com.google.android.material.imageview.ShapeableImageView ivAvatar;
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clChatMate;
    /**
     * This is an included layout's binding, not a View. LayoutUserIdBinding is one such
     * UserLayoutUserIdBinding.
     */
    @androidx.annotation.NonNull
    public final UserLayoutUserIdBinding userIdBinding;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout containerLayout;
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @androidx.annotation.NonNull
    public final com.norvarix.premlive.base.view.setting.SettingItemView itemSignature;
    @androidx.annotation.NonNull
    public final com.norvarix.premlive.base.view.setting.SettingItemView itemBirthday;
    @androidx.annotation.NonNull
    public final com.norvarix.premlive.base.view.setting.SettingItemView itemRegion;
    @androidx.annotation.NonNull
    public final com.norvarix.premlive.base.view.setting.SettingItemView itemNickname;
    @androidx.annotation.NonNull
    public final com.norvarix.premlive.base.view.setting.SettingItemView itemHobby;
    @androidx.annotation.NonNull
    public final com.garrilix.titlebar.SuperTitleBar titleBar;
    @androidx.annotation.NonNull
    public final android.widget.TextView textView1;
    @androidx.annotation.NonNull
    public final android.widget.TextView tvNickname;
    @androidx.annotation.NonNull
    public final android.widget.TextView textView3;
    @androidx.annotation.NonNull
    public final android.widget.TextView textView4;
    /**
     * Returns the last view model stored, which is null until one is set.
     */
    @androidx.annotation.Nullable
    public com.norvarix.premlive.user.ui.viewModel.UserUpDataInfoViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Fifteen views follow localFieldCount and are matched to fields by position. Swapping two of
     * the same type, such as the SettingItemView items, still compiles but binds the wrong views.
     */
    protected UserFragmentEditMyInfoBinding(Object bindingComponent, View root, int localFieldCount, com.google.android.material.imageview.ShapeableImageView ivAvatar, androidx.constraintlayout.widget.ConstraintLayout clChatMate, UserLayoutUserIdBinding userIdBinding, android.widget.LinearLayout containerLayout, androidx.recyclerview.widget.RecyclerView recyclerView, com.norvarix.premlive.base.view.setting.SettingItemView itemSignature, com.norvarix.premlive.base.view.setting.SettingItemView itemBirthday, com.norvarix.premlive.base.view.setting.SettingItemView itemRegion, com.norvarix.premlive.base.view.setting.SettingItemView itemNickname, com.norvarix.premlive.base.view.setting.SettingItemView itemHobby, com.garrilix.titlebar.SuperTitleBar titleBar, android.widget.TextView textView1, android.widget.TextView tvNickname, android.widget.TextView textView3, android.widget.TextView textView4) {
        super(bindingComponent, root, localFieldCount);
        this.ivAvatar = ivAvatar;
        this.clChatMate = clChatMate;
        this.userIdBinding = userIdBinding;
        this.containerLayout = containerLayout;
        this.recyclerView = recyclerView;
        this.itemSignature = itemSignature;
        this.itemBirthday = itemBirthday;
        this.itemRegion = itemRegion;
        this.itemNickname = itemNickname;
        this.itemHobby = itemHobby;
        this.titleBar = titleBar;
        this.textView1 = textView1;
        this.tvNickname = tvNickname;
        this.textView3 = textView3;
        this.textView4 = textView4;
    }
    /**
     * Storing the value and scheduling a rebind are left to the subclass.
     */
    public abstract void setViewModel(@androidx.annotation.Nullable com.norvarix.premlive.user.ui.viewModel.UserUpDataInfoViewModel ViewModel);
    /**
     * A second bindable variable of another view model type. This class gives it no accessor.
     */
    @androidx.databinding.Bindable
    protected com.norvarix.premlive.user.ui.setting.terms.edit.TermsEditViewModel terms;


}
