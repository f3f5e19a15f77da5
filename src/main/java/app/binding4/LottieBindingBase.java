/*
 * Stores the tip's three views as final fields, set once by the subclass constructor;
 * ImNotificationTipItemBindingImpl passes them from its slots 1 to 3.
 */
package app.binding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Base binding of the notification tip (im_notification_tip_item): a close icon, an enable button
 * and the tip's Lottie animation.
 */
public abstract class LottieBindingBase extends ViewDataBinding {
    @NonNull
    public final View closeIcon;
    @NonNull
    public final View enableButton;
    @NonNull
    public final LottieAnimationView tipAnimation;

    /**
     * closeIcon and enableButton are both plain View, so passing them in the wrong order compiles
     * and swaps the two fields.
     */
    protected LottieBindingBase(Object bindingComponent, View root, int localFieldCount
        , View closeIcon
        , View enableButton
        , LottieAnimationView tipAnimation
        ) {
        super(bindingComponent, root, localFieldCount);
        this.closeIcon = closeIcon;
        this.enableButton = enableButton;
        this.tipAnimation = tipAnimation;
    }
}
