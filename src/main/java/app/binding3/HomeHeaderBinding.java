/*
 * Abstract data-binding holder that gives typed, non-null access to the views of a header layout:
 * three constraint sections, three plain separator views, four images, four Lottie animation
 * views, an action area, four status and name texts and an icon text view. It declares no bindable
 * variables and no rebind logic, so whoever holds the binding sets all content and visibility
 * directly. The constructor forwards the binding component, root and local field count to
 * ViewDataBinding, then stores each view in declaration order.
 */
package app.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class HomeHeaderBinding extends ViewDataBinding {

    @NonNull public final androidx.constraintlayout.widget.ConstraintLayout headerLayout;
    @NonNull public final androidx.constraintlayout.widget.ConstraintLayout bodyLayout;
    @NonNull public final androidx.constraintlayout.widget.ConstraintLayout footerLayout;
    /**
     * Typed only as View, so callers can change its visibility or layout but not any
     * widget-specific state.
     */
    @NonNull public final android.view.View divider;
    @NonNull public final android.widget.ImageView avatarImage;
    @NonNull public final android.widget.ImageView badgeImage;
    @NonNull public final android.widget.ImageView arrowImage;
    @NonNull public final android.widget.ImageView closeImage;
    /**
     * The loading, success, fail and idle animation views are separate; nothing here decides which
     * one shows or plays, so the code that holds the binding must switch between them.
     */
    @NonNull public final com.airbnb.lottie.LottieAnimationView loadingAnim;
    @NonNull public final com.airbnb.lottie.LottieAnimationView successAnim;
    @NonNull public final com.airbnb.lottie.LottieAnimationView failAnim;
    @NonNull public final com.airbnb.lottie.LottieAnimationView idleAnim;
    @NonNull public final androidx.constraintlayout.widget.ConstraintLayout actionLayout;
    @NonNull public final android.widget.TextView actionText;
    @NonNull public final android.view.View separator;
    @NonNull public final android.view.View separatorBottom;
    @NonNull public final android.widget.TextView nameText;
    @NonNull public final android.widget.TextView timeText;
    @NonNull public final android.widget.TextView countText;
    @NonNull public final android.widget.TextView statusText;
    @NonNull public final com.norvarix.lib.library.component.view.IconTextView iconText;

    /**
     * The parameter order must match the order in which a subclass passes views from its mapped
     * bindings array. Swapping two views of the same type still compiles but binds the wrong view
     * to each field.
     */
    protected HomeHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout headerLayout
        , androidx.constraintlayout.widget.ConstraintLayout bodyLayout
        , androidx.constraintlayout.widget.ConstraintLayout footerLayout
        , android.view.View divider
        , android.widget.ImageView avatarImage
        , android.widget.ImageView badgeImage
        , android.widget.ImageView arrowImage
        , android.widget.ImageView closeImage
        , com.airbnb.lottie.LottieAnimationView loadingAnim
        , com.airbnb.lottie.LottieAnimationView successAnim
        , com.airbnb.lottie.LottieAnimationView failAnim
        , com.airbnb.lottie.LottieAnimationView idleAnim
        , androidx.constraintlayout.widget.ConstraintLayout actionLayout
        , android.widget.TextView actionText
        , android.view.View separator
        , android.view.View separatorBottom
        , android.widget.TextView nameText
        , android.widget.TextView timeText
        , android.widget.TextView countText
        , android.widget.TextView statusText
        , com.norvarix.lib.library.component.view.IconTextView iconText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Each field is final and assigned once here, so a binding always refers to the same view
        // objects for its whole life.
        this.headerLayout = headerLayout;
        this.bodyLayout = bodyLayout;
        this.footerLayout = footerLayout;
        this.divider = divider;
        this.avatarImage = avatarImage;
        this.badgeImage = badgeImage;
        this.arrowImage = arrowImage;
        this.closeImage = closeImage;
        this.loadingAnim = loadingAnim;
        this.successAnim = successAnim;
        this.failAnim = failAnim;
        this.idleAnim = idleAnim;
        this.actionLayout = actionLayout;
        this.actionText = actionText;
        this.separator = separator;
        this.separatorBottom = separatorBottom;
        this.nameText = nameText;
        this.timeText = timeText;
        this.countText = countText;
        this.statusText = statusText;
        this.iconText = iconText;
    }

}
