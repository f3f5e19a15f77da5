/*
 * Wraps the RecyclerView root of layout_video_chat_container. The layout has no id-bound children,
 * so bind only checks the root for null and casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.norvarix.premlive.video.R;

public final class VideoChatContainerBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  private VideoChatContainerBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoChatContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the returned view is the RecyclerView itself, which bind needs for
    // its cast.
    View root = inflater.inflate(R.layout.layout_video_chat_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoChatContainerBinding bind(@NonNull View rootView) {
    // This is the only check here; a non-null view that is not a RecyclerView fails at the cast
    // with a ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new VideoChatContainerBinding((RecyclerView) rootView);
  }
}
