/*
 * Inflates the chat mate recommendation layout, or attaches to one already inflated, and exposes
 * its views as final fields. Both inflate overloads funnel into bind, which looks up each required
 * child by ID in a fixed order. It builds the object only after all eight are found; the first
 * missing ID aborts with an exception naming that resource. The root is held privately, returned
 * through getRoot, and must be a ConstraintLayout because bind casts it.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.norvarix.premlive.R;

public final class ChatMateRecommendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final QMUIRadiusImageView2 avatarImage;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final LinearLayout acceptLayout;

  @NonNull
  public final TextView acceptText;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView countDownText;

  @NonNull
  public final TextView userNameText;

  @NonNull
  public final VideoView videoView;

  private ChatMateRecommendBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull QMUIRadiusImageView2 avatarImage, @NonNull ImageView coverImage,
      @NonNull LinearLayout acceptLayout, @NonNull TextView acceptText,
      @NonNull TextView cancelText, @NonNull TextView countDownText,
      @NonNull TextView userNameText, @NonNull VideoView videoView) {
    this.rootLayout = rootLayout;
    this.avatarImage = avatarImage;
    this.coverImage = coverImage;
    this.acceptLayout = acceptLayout;
    this.acceptText = acceptText;
    this.cancelText = cancelText;
    this.countDownText = countDownText;
    this.userNameText = userNameText;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ChatMateRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMateRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view afterwards, so the returned root
    // is the inflated layout itself rather than the parent, which LayoutInflater returns when it
    // attaches. parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.app_activity_chat_mate_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMateRecommendBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still
    // holding the ID that was not found; for example, if imgCover is absent, id equals
    // R.id.imgCover when control leaves the block.
    missingId: {
      id = R.id.imgAvatar;
      QMUIRadiusImageView2 avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.imgCover;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.layoutAccept;
      LinearLayout acceptLayout = ViewBindings.findChildViewById(rootView, id);
      if (acceptLayout == null) {
        break missingId;
      }

      id = R.id.tvAccept;
      TextView acceptText = ViewBindings.findChildViewById(rootView, id);
      if (acceptText == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tvCountDown;
      TextView countDownText = ViewBindings.findChildViewById(rootView, id);
      if (countDownText == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView userNameText = ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new ChatMateRecommendBinding((ConstraintLayout) rootView, avatarImage, coverImage,
          acceptLayout, acceptText, cancelText, countDownText, userNameText, videoView);
    }
    // getResourceName turns the numeric ID into its resource name, so the message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
