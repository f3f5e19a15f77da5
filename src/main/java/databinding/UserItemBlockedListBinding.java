/*
 * Exposes the four views of one blocked-user row as final fields. It holds the row's
 * BasicUserInfo, which a subclass sets through setUserInfo and which getUserInfo reads back.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.norvarix.lib.library.component.view.IconTextView;
import com.norvarix.premlive.base.data.model.user.BasicUserInfo;

/**
 * Base for user_item_blocked_list: one blocked user's avatar, nickname and more button.
 */
public abstract class UserItemBlockedListBinding extends ViewDataBinding {

    @NonNull
    public final View clickMore;

    @NonNull
    public final IconTextView itvMore;

    @NonNull
    public final ShapeableImageView avatarImage;

    @NonNull
    public final TextView nameText;

    @Nullable
    protected BasicUserInfo mUserInfo;

    /**
     * Views are taken in the order clickMore, itvMore, avatarImage, nameText, which must match the
     * subclass's call by position.
     */
    protected UserItemBlockedListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View clickMore, IconTextView itvMore, ShapeableImageView avatarImage, TextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clickMore = clickMore;
        this.itvMore = itvMore;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
    }

    public abstract void setUserInfo(@Nullable BasicUserInfo userInfo);

    @Nullable
    public BasicUserInfo getUserInfo() {
        return mUserInfo;
    }
}
