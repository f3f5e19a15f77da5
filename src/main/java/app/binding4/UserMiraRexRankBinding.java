/*
 * View binding for a rank screen layout with a container, this-week and last-week texts, and an
 * online-only check row. inflate builds the layout and hands the root to bind. bind looks up each
 * required child by id and either returns a binding holding them all or throws, naming the first
 * id it could not find. getRoot returns the LinearLayout root.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvarix.premlive.im.R;

public final class UserMiraRexRankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout containerView;

  @NonNull
  public final ImageView onlineCheckImage;

  @NonNull
  public final ConstraintLayout checkLayout;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final TextView lastWeekText;

  @NonNull
  public final TextView onlyOnlineText;

  @NonNull
  public final TextView thisWeekText;

  private UserMiraRexRankBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout containerView,
      @NonNull ImageView onlineCheckImage, @NonNull ConstraintLayout checkLayout,
      @NonNull ConstraintLayout topLayout, @NonNull TextView lastWeekText,
      @NonNull TextView onlyOnlineText, @NonNull TextView thisWeekText) {
    this.rootView = rootView;
    this.containerView = containerView;
    this.onlineCheckImage = onlineCheckImage;
    this.checkLayout = checkLayout;
    this.topLayout = topLayout;
    this.lastWeekText = lastWeekText;
    this.onlyOnlineText = onlyOnlineText;
    this.thisWeekText = thisWeekText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserMiraRexRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with attach set to false lets the parent supply layout params,
    // while attaching is left to the explicit addView below. When attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.im_fragment_top_fans_rank_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserMiraRexRankBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup break straight to the error path. id is assigned
    // before each lookup, so after a break it still holds the id that was not found.
    missingId: {
      id = R.id.container;
      FrameLayout containerView = ViewBindings.findChildViewById(rootView, id);
      if (containerView == null) {
        break missingId;
      }

      id = R.id.imgOnlineCheck;
      ImageView onlineCheckImage = ViewBindings.findChildViewById(rootView, id);
      if (onlineCheckImage == null) {
        break missingId;
      }

      id = R.id.layoutCheck;
      ConstraintLayout checkLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkLayout == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tvLastWeek;
      TextView lastWeekText = ViewBindings.findChildViewById(rootView, id);
      if (lastWeekText == null) {
        break missingId;
      }

      id = R.id.tvOnlyOnline;
      TextView onlyOnlineText = ViewBindings.findChildViewById(rootView, id);
      if (onlyOnlineText == null) {
        break missingId;
      }

      id = R.id.tvThisWeek;
      TextView thisWeekText = ViewBindings.findChildViewById(rootView, id);
      if (thisWeekText == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; any other root type throws ClassCastException here rather
      // than the missing-view error.
      return new UserMiraRexRankBinding((LinearLayout) rootView, containerView, onlineCheckImage,
          checkLayout, topLayout, lastWeekText, onlyOnlineText, thisWeekText);
    }
    // Converts the numeric id into its resource name so the message names the missing view. For
    // example, a layout lacking tvOnlyOnline passes the first five lookups and then reports that
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
