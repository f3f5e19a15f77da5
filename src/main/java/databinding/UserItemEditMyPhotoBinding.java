/*
 * Holds the ten views of one cell in the edit-my-photo grid as final fields and declares no
 * variables. Whatever fills the cell therefore sets text, images and visibility on these views
 * directly. The two Group fields are ConstraintLayout helpers: setting visibility on a Group
 * applies it to every view the group references, so one call shows or hides a whole set of views.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.norvarix.lib.library.component.view.IconTextView;

/**
 * Base for user_item_edit_my_photo: the add button, the photo and video groups, the photo itself,
 * its number and the video duration.
 */
public abstract class UserItemEditMyPhotoBinding extends ViewDataBinding {

    @NonNull
    public final IconTextView addPhoto;

    @NonNull
    public final Group groupOne;

    @NonNull
    public final Group groupTwo;

    @NonNull
    public final IconTextView iconDuration;

    @NonNull
    public final ImageView iconVideo;

    @NonNull
    public final ImageView thumbImage;

    @NonNull
    public final ShapeableImageView avatarView;

    @NonNull
    public final IconTextView clearIcon;

    @NonNull
    public final TextView titleText2;

    @NonNull
    public final TextView subtitleText;

    /**
     * The parameter order is the contract by position with the subclass that casts each mapped
     * view, so a layout change must update both.
     */
    protected UserItemEditMyPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , IconTextView addPhoto, Group groupOne, Group groupTwo, IconTextView iconDuration
        , ImageView iconVideo, ImageView thumbImage, ShapeableImageView avatarView
        , IconTextView clearIcon, TextView titleText2, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addPhoto = addPhoto;
        this.groupOne = groupOne;
        this.groupTwo = groupTwo;
        this.iconDuration = iconDuration;
        this.iconVideo = iconVideo;
        this.thumbImage = thumbImage;
        this.avatarView = avatarView;
        this.clearIcon = clearIcon;
        this.titleText2 = titleText2;
        this.subtitleText = subtitleText;
    }
}
