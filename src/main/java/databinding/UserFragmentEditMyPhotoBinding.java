/*
 * Abstract holder for the photo editing screen's list and title bar. A subclass finds both views,
 * and this constructor stores them after passing the component, root and field count to
 * ViewDataBinding.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.titlebar.SuperTitleBar;

/**
 * Base for user_fragment_edit_my_photo: the title bar and the photo list.
 */
public abstract class UserFragmentEditMyPhotoBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SuperTitleBar titleBar;

    protected UserFragmentEditMyPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView, SuperTitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.titleBar = titleBar;
    }
}
