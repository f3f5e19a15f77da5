/*
 * Declares the abstract binding type for a two-tab screen: a ViewPager, two GradientTextView tabs
 * with left and right labels, an overlay view, a root ConstraintLayout and an included toolbar
 * binding. A concrete subclass supplies every reference once through the protected constructor,
 * and each is then held in a final field.
 */
package app.binding4;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.norvarix.premlive.base.view.wedgit.GradientTextView;

public abstract class MainBaseBinding extends ViewDataBinding {

    @NonNull
    public final View overlayView;

    @NonNull
    public final ViewPager viewPager;

    @NonNull
    public final GradientTextView tabOne;

    /**
     * This is a nested binding object, not a view, so callers reach the toolbar's views through
     * it.
     */
    @NonNull
    public final LottieBindingBase toolbarInclude;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final GradientTextView tabTwo;

    @NonNull
    public final TextView labelLeft;

    @NonNull
    public final TextView labelRight;

    /**
     * The arguments are assigned to fields in declaration order. A subclass that swaps two views
     * of the same type, such as tabOne and tabTwo, would still compile but wire the wrong view.
     */
    protected MainBaseBinding(Object bindingComponent, View root, int localFieldCount
        , View overlayView
        , ViewPager viewPager
        , GradientTextView tabOne
        , LottieBindingBase toolbarInclude
        , ConstraintLayout rootLayout
        , GradientTextView tabTwo
        , TextView labelLeft
        , TextView labelRight
        ) {
        super(bindingComponent, root, localFieldCount);
        this.overlayView = overlayView;
        this.viewPager = viewPager;
        this.tabOne = tabOne;
        this.toolbarInclude = toolbarInclude;
        this.rootLayout = rootLayout;
        this.tabTwo = tabTwo;
        this.labelLeft = labelLeft;
        this.labelRight = labelRight;
    }

}
