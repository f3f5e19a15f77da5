/*
 * Abstract base holding the action sheet's four text buttons, three divider views and the rose
 * FrameLayout as public final fields. A concrete binding passes them in through the protected
 * constructor, which first forwards the component, root and local field count to ViewDataBinding.
 */
package app.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class UserInfoMoreBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView blockButton;
    @NonNull
    public final android.view.View blockLine;
    @NonNull
    public final android.widget.TextView cancelButton;
    @NonNull
    public final android.widget.TextView followButton;
    @NonNull
    public final android.view.View followLine;
    @NonNull
    public final android.widget.FrameLayout givingRoseLayout;
    @NonNull
    public final android.widget.TextView reportButton;
    @NonNull
    public final android.view.View roseLine;
    /**
     * ActionSheetBinding fills these parameters from slots 5, 6, 8, 3, 4, 1, 7 and 2, in that
     * order.
     */
    protected UserInfoMoreBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView blockButton
        , android.view.View blockLine
        , android.widget.TextView cancelButton
        , android.widget.TextView followButton
        , android.view.View followLine
        , android.widget.FrameLayout givingRoseLayout
        , android.widget.TextView reportButton
        , android.view.View roseLine
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.blockButton = blockButton;
        this.blockLine = blockLine;
        this.cancelButton = cancelButton;
        this.followButton = followButton;
        this.followLine = followLine;
        this.givingRoseLayout = givingRoseLayout;
        this.reportButton = reportButton;
        this.roseLine = roseLine;
    }

}
