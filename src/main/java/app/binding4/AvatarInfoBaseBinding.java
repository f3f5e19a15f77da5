/*
 * Abstract data-binding base that holds seven non-null view references for an avatar row: an
 * avatar image, name and age texts, status and badge images, and chat and follow icon buttons. A
 * concrete subclass finds the views in its layout and passes them to the protected constructor.
 * The constructor only stores them in public final fields for callers to read. No binding
 * variables or expressions live here.
 */
package app.binding4;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AvatarInfoBaseBinding extends ViewDataBinding {
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUIRadiusImageView2 avatarImage;

    @NonNull
    public final com.norvarix.lib.library.component.view.IconTextView chatButton;

    @NonNull
    public final android.widget.ImageView statusImage;

    @NonNull
    public final android.widget.TextView nameText;

    @NonNull
    public final com.norvarix.lib.library.component.view.IconTextView followButton;

    @NonNull
    public final android.widget.TextView ageText;

    @NonNull
    public final android.widget.ImageView badgeImage;

    protected AvatarInfoBaseBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount,
                                com.qmuiteam.qmui.widget.QMUIRadiusImageView2 avatarImage,
                                com.norvarix.lib.library.component.view.IconTextView chatButton,
                                android.widget.ImageView statusImage,
                                android.widget.TextView nameText,
                                com.norvarix.lib.library.component.view.IconTextView followButton,
                                android.widget.TextView ageText,
                                android.widget.ImageView badgeImage
    ) {
        // The super call must come first; _localFieldCount is passed through unchanged and sets
        // how many observable fields the ViewDataBinding base tracks for this binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.chatButton = chatButton;
        this.statusImage = statusImage;
        this.nameText = nameText;
        this.followButton = followButton;
        this.ageText= ageText;
        this.badgeImage = badgeImage;
    }
}
