/*
 * Binds the new-user experience card layout. inflate builds the view tree and hands its root to
 * bind, which looks up the callback row, the dismiss text and the video texture view by id and
 * wraps them with the FrameLayout root. The lookups run in a fixed order, and the first missing
 * view stops the search; its resource name goes into a NullPointerException. The only state is the
 * final fields, set once in the private constructor.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvarix.lib.library.view.ScaleTextureView;
import com.norvarix.premlive.R;

/**
 * View binding for app_dialog_new_user_experience_card. Every listed child is required.
 */
public final class NewUserExperienceCardBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout callbackView;

  @NonNull
  public final TextView dismissView;

  @NonNull
  public final ScaleTextureView videoView;

  private NewUserExperienceCardBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout callbackView, @NonNull TextView dismissView,
      @NonNull ScaleTextureView videoView) {
    this.rootView = rootView;
    this.callbackView = callbackView;
    this.dismissView = dismissView;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent layout parameters and is not attached.
   */
  @NonNull
  public static NewUserExperienceCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewUserExperienceCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attach is false, so the parent supplies only layout parameters and
    // the call returns the inflated root; attaching is done by hand below so bind always receives
    // that root rather than the parent.
    View root = inflater.inflate(R.layout.app_dialog_new_user_experience_card, parent, false);
    // A true flag needs a non-null parent, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewUserExperienceCardBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the missing view; for example, if
    // dismissView is absent, id still equals R.id.dismissView when the exception message is built.
    int id;
    missingId: {
      id = R.id.callbackView;
      LinearLayout callbackView = ViewBindings.findChildViewById(rootView, id);
      if (callbackView == null) {
        break missingId;
      }

      id = R.id.dismissView;
      TextView dismissView = ViewBindings.findChildViewById(rootView, id);
      if (dismissView == null) {
        break missingId;
      }

      id = R.id.videoView;
      ScaleTextureView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new NewUserExperienceCardBinding((FrameLayout) rootView, callbackView, dismissView,
          videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
