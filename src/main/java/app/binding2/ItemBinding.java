/*
 * Abstract base for an item layout binding that holds eight views as public final fields: two
 * shapeable image views, an icon text view, a badge image, a container and three text views.
 * Subclasses supply the views and the local field count, and the constructor passes the binding
 * component, root and count to ViewDataBinding before storing each view unchanged.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.norvarix.lib.library.component.view.IconTextView;
import com.norvarix.premlive.base.view.wedgit.ARTextView;

public abstract class ItemBinding extends ViewDataBinding {

    @NonNull
    public final ShapeableImageView imageAvatar;
    @NonNull
    public final IconTextView iconText;
    @NonNull
    public final ImageView imageBadge;
    @NonNull
    public final ShapeableImageView imageCover;
    @NonNull
    public final LinearLayout layoutContainer;
    @NonNull
    public final TextView textTitle;
    @NonNull
    public final ARTextView textLabel;
    @NonNull
    public final TextView textSubtitle;

    protected ItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ShapeableImageView imageAvatar
        , IconTextView iconText
        , ImageView imageBadge
        , ShapeableImageView imageCover
        , LinearLayout layoutContainer
        , TextView textTitle
        , ARTextView textLabel
        , TextView textSubtitle
    ) {
        // The superclass call must come first; each view field is then assigned exactly once.
        super(_bindingComponent, _root, _localFieldCount);
        this.imageAvatar = imageAvatar;
        this.iconText = iconText;
        this.imageBadge = imageBadge;
        this.imageCover = imageCover;
        this.layoutContainer = layoutContainer;
        this.textTitle = textTitle;
        this.textLabel = textLabel;
        this.textSubtitle = textSubtitle;
    }
}
