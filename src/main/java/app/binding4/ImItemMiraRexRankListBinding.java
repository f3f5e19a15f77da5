/*
 * Declares the views of a rank list item as public final fields, set once by the protected
 * constructor from the views a concrete ViewDataBinding subclass passes in. It adds no lookup or
 * binding logic itself, so the subclass decides which inflated view fills each field.
 */
package app.binding4;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.norvarix.lib.library.component.view.IconTextView;

public abstract class ImItemMiraRexRankListBinding extends ViewDataBinding {

    @NonNull
    public final QMUIRadiusImageView2 avatarImage;
    @NonNull
    public final IconTextView iconText;
    @NonNull
    public final ImageView statusImage;
    @NonNull
    public final View dividerView;
    @NonNull
    public final FrameLayout contentLayout;
    @NonNull
    public final ConstraintLayout cardLayout;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView descText;
    @NonNull
    public final View bottomView;

    /**
     * Parameters come in the same order as the fields are declared, and each is stored unchanged;
     * ViewDataBinding sizes its observed-field tracking from _localFieldCount.
     */
    protected ImItemMiraRexRankListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , QMUIRadiusImageView2 avatarImage, IconTextView iconText, ImageView statusImage, View dividerView
        , FrameLayout contentLayout, ConstraintLayout cardLayout, TextView nameText, TextView descText
        , View bottomView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.iconText = iconText;
        this.statusImage = statusImage;
        this.dividerView = dividerView;
        this.contentLayout = contentLayout;
        this.cardLayout = cardLayout;
        this.nameText = nameText;
        this.descText = descText;
        this.bottomView = bottomView;
    }
}
