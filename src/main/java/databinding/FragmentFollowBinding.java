/*
 * Binds the follow-list layout, whose only view is a RecyclerView, through either inflate or bind.
 * The one-argument inflate passes a null parent and does not attach. Both inflate paths end in
 * bind, which checks for null, casts the root and stores it in both fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.norvarix.premlive.user.R;

import androidx.viewbinding.ViewBinding;

/**
 * The layout's root is itself the RecyclerView, so both fields hold the same view.
 */
public final class FragmentFollowBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentFollowBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFollowBinding inflate(@NonNull LayoutInflater inflater) {
    // The same as inflating with no parent: the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that root stays the inflated view; attaching here would return the
    // parent instead. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.user_fragment_follow_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFollowBinding bind(@NonNull View rootView) {
    // An explicit check is needed because casting null would succeed and leave both fields null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a RecyclerView.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new FragmentFollowBinding((RecyclerView) rootView, recyclerView);
  }
}
