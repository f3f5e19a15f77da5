/*
 * Abstract holder for the screen's three views. UserFragmentContentYouSeeBindingImpl finds them by
 * id and passes them in the order switch, tip, title bar, after the component, root and field
 * count go to ViewDataBinding.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.garrilix.titlebar.SuperTitleBar;
import com.norvarix.premlive.base.view.setting.SettingItemView;

/**
 * Base for user_fragment_content_you_see: the title bar, the content switch and its tip.
 */
public abstract class UserFragmentContentYouSeeBinding extends ViewDataBinding {

    @NonNull
    public final SettingItemView switchItem;

    @NonNull
    public final TextView tipText;

    @NonNull
    public final SuperTitleBar titleBar;

    protected UserFragmentContentYouSeeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SettingItemView switchItem, TextView tipText, SuperTitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.switchItem = switchItem;
        this.tipText = tipText;
        this.titleBar = titleBar;
    }
}
