package databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the edit-my-info screen's views and its viewModel. A subclass supplies setViewModel and
 * the bind pass.
 */
public abstract class UserFragmentEditMyInfoBinding extends ViewDataBinding {

    /**
     * Null until setViewModel runs. getViewModel returns it as is.
     */
    @androidx.databinding.Bindable
    protected com.norvarix.premlive.user.ui.viewModel.UserUpDataInfoViewModel viewModel;
    @androidx.annotation.NonNull
    public final com.google.android.material.imageview.ShapeableImageView avatarImage;
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    /**
     * This is an included layout's binding, not a View. LayoutUserIdBinding is one such
     * UserLayoutUserIdBinding.
     */
    @androidx.annotation.NonNull
    public final UserLayoutUserIdBinding headerBinding;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout containerLayout;
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @androidx.annotation.NonNull
    public final com.norvarix.premlive.base.view.setting.SettingItemView settingItem1;
    @androidx.annotation.NonNull
    public final com.norvarix.premlive.base.view.setting.SettingItemView settingItem2;
    @androidx.annotation.NonNull
    public final com.norvarix.premlive.base.view.setting.SettingItemView settingItem3;
    @androidx.annotation.NonNull
    public final com.norvarix.premlive.base.view.setting.SettingItemView settingItem4;
    @androidx.annotation.NonNull
    public final com.norvarix.premlive.base.view.setting.SettingItemView settingItem5;
    @androidx.annotation.NonNull
    public final com.garrilix.titlebar.SuperTitleBar titleBar;
    @androidx.annotation.NonNull
    public final android.widget.TextView textView1;
    @androidx.annotation.NonNull
    public final android.widget.TextView textView2;
    @androidx.annotation.NonNull
    public final android.widget.TextView textView3;
    @androidx.annotation.NonNull
    public final android.widget.TextView textView4;
    @androidx.annotation.Nullable
    public com.norvarix.premlive.user.ui.viewModel.UserUpDataInfoViewModel getViewModel() {
        return viewModel;
    }

    /**
     * The argument order must match the subclass's call exactly. Every view reference is assigned
     * once and is final.
     */
    protected UserFragmentEditMyInfoBinding(Object bindingComponent, View root, int localFieldCount, com.google.android.material.imageview.ShapeableImageView avatarImage, androidx.constraintlayout.widget.ConstraintLayout contentLayout, UserLayoutUserIdBinding headerBinding, android.widget.LinearLayout containerLayout, androidx.recyclerview.widget.RecyclerView recyclerView, com.norvarix.premlive.base.view.setting.SettingItemView settingItem1, com.norvarix.premlive.base.view.setting.SettingItemView settingItem2, com.norvarix.premlive.base.view.setting.SettingItemView settingItem3, com.norvarix.premlive.base.view.setting.SettingItemView settingItem4, com.norvarix.premlive.base.view.setting.SettingItemView settingItem5, com.garrilix.titlebar.SuperTitleBar titleBar, android.widget.TextView textView1, android.widget.TextView textView2, android.widget.TextView textView3, android.widget.TextView textView4) {
        super(bindingComponent, root, localFieldCount);
        this.avatarImage = avatarImage;
        this.contentLayout = contentLayout;
        this.headerBinding = headerBinding;
        this.containerLayout = containerLayout;
        this.recyclerView = recyclerView;
        this.settingItem1 = settingItem1;
        this.settingItem2 = settingItem2;
        this.settingItem3 = settingItem3;
        this.settingItem4 = settingItem4;
        this.settingItem5 = settingItem5;
        this.titleBar = titleBar;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
    }
    /**
     * The implementation is expected to store the model, mark the binding dirty and request a
     * rebind, as the other setViewModel overrides here do.
     */
    public abstract void setViewModel(@androidx.annotation.Nullable com.norvarix.premlive.user.ui.viewModel.UserUpDataInfoViewModel ViewModel);
    @androidx.databinding.Bindable
    protected com.norvarix.premlive.user.ui.setting.terms.edit.TermsEditViewModel termsEdit;


}
