/*
 * Abstract data-binding base for a second avatar row layout. It holds an avatar image, name, age
 * and info texts, a badge image, and two icon buttons named actionButton and secondButton.
 * Subclasses resolve these views and hand them to the protected constructor in the fixed argument
 * order below, and each is copied into a public final field. Swapping two arguments of the same
 * type still compiles but binds the wrong view.
 */
package app.binding4;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AvatarInfoBinding extends ViewDataBinding {
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUIRadiusImageView2 avatarImage;

    @NonNull
    public final com.norvarix.lib.library.component.view.IconTextView actionButton;

    @NonNull
    public final com.norvarix.lib.library.component.view.IconTextView secondButton;

    @NonNull
    public final android.widget.TextView nameText;

    @NonNull
    public final android.widget.ImageView badgeImage;

    @NonNull
    public final android.widget.TextView ageText;

    @NonNull
    public final android.widget.TextView infoText;

    protected AvatarInfoBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount,
                                com.qmuiteam.qmui.widget.QMUIRadiusImageView2 avatarImage, com.norvarix.lib.library.component.view.IconTextView actionButton, com.norvarix.lib.library.component.view.IconTextView secondButton, android.widget.TextView nameText, android.widget.ImageView badgeImage, android.widget.TextView ageText, android.widget.TextView infoText
                              ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.actionButton = actionButton;
        this.secondButton = secondButton;
        this.nameText = nameText;
        this.badgeImage = badgeImage;
        this.ageText= ageText;
        this.infoText = infoText;
    }
}
