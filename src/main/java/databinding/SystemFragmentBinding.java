/*
 * Reuses OfficialChatFragmentBinding whole, so the layout must provide the tv_back and messageList
 * ids, which fill slots 1 and 2, and a LinearLayout root.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for im_fragment_system, which has the same back button and list as
 * im_fragment_official_chat.
 */
public class SystemFragmentBinding extends OfficialChatFragmentBinding {

    public SystemFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
