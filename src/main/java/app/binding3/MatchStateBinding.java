/*
 * Holds typed references to the views of a match-state item: a call button, a photo with border
 * and mask layers, a badge, an icon and the root layout. A concrete subclass finds the views and
 * passes them to the constructor, which stores each one as a final field.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.norvarix.lib.library.component.view.IconTextView;

public abstract class MatchStateBinding extends ViewDataBinding {

    @NonNull
    public final IconTextView callButton;
    @NonNull
    public final ShapeableImageView photo;
    @NonNull
    public final ShapeableImageView photoBorder;
    @NonNull
    public final ShapeableImageView photoMask;
    @NonNull
    public final ImageView badge;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView icon;

    /**
     * Parameters are matched only by position and type. The three ShapeableImageView parameters
     * arrive as photo, border, mask, and swapping two would compile but bind the wrong layer.
     */
    protected MatchStateBinding(Object _bindingComponent, View _root, int _localFieldCount, IconTextView callButton, ShapeableImageView photo, ShapeableImageView photoBorder, ShapeableImageView photoMask, ImageView badge, ConstraintLayout rootLayout, ImageView icon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.callButton = callButton;
        this.photo = photo;
        this.photoBorder = photoBorder;
        this.photoMask = photoMask;
        this.badge = badge;
        this.rootLayout = rootLayout;
        this.icon = icon;
    }

}
