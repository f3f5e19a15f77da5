/*
 * Wraps a follow-button layout whose root is a LinearLayout holding one required IconTextView;
 * bind checks for that child and returns the binding, and getRoot returns that same root.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.norvarix.lib.library.component.view.IconTextView;
import com.norvarix.premlive.user.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FollowButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout followLayout;

  @NonNull
  public final IconTextView iconFollow;

  private FollowButtonBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout followLayout,
      @NonNull IconTextView iconFollow) {
    this.rootView = rootView;
    this.followLayout = followLayout;
    this.iconFollow = iconFollow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowButtonBinding bind(@NonNull View rootView) {
    // followLayout is the root view itself, so followLayout and getRoot refer to the same
    // LinearLayout; a root of any other type fails here with ClassCastException, before any
    // lookup.
    LinearLayout followLayout = (LinearLayout) rootView;

    int id;
    missingId: {
      // The search covers only views below rootView, so iconFollow must be a descendant and not
      // the root itself.
      id = R.id.iconFollow;
      IconTextView iconFollow = ViewBindings.findChildViewById(rootView, id);
      if (iconFollow == null) {
        break missingId;
      }

      return new FollowButtonBinding((LinearLayout) rootView, followLayout, iconFollow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
