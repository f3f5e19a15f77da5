/*
 * Adds nothing to ChattingActivityBinding: its constructor passes the component and root straight
 * up, so all mapping and binding steps are those of the superclass.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for im_activity_system, which has the same container as im_activity_chatting.
 */
public class SystemActivityBinding extends ChattingActivityBinding {

    public SystemActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
