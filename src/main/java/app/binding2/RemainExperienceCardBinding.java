/*
 * Abstract base binding for a card layout with a confirm button, a video container, a scaling
 * texture view, and a text column with expiry and number texts. A subclass such as
 * DialogRemainExperienceCardBinding supplies the six views and binds their values.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.norvarix.lib.library.view.ScaleTextureView;
import com.norvarix.premlive.base.view.wedgit.LightWipeButton;

public abstract class RemainExperienceCardBinding extends ViewDataBinding {
  @NonNull
  public final LightWipeButton confirmButton;

  @NonNull
  public final ConstraintLayout layoutVideo;

  @NonNull
  public final LinearLayoutCompat layoutText;

  @NonNull
  public final TextView tvExpires;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final ScaleTextureView videoView;

  protected RemainExperienceCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LightWipeButton confirmButton, ConstraintLayout layoutVideo,
      LinearLayoutCompat layoutText, TextView tvExpires, TextView tvNumber,
      ScaleTextureView videoView) {
    // The views are stored as given; layoutVideo is the view whose corners the dialog subclass
    // clips in executeBindings.
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.layoutVideo = layoutVideo;
    this.layoutText = layoutText;
    this.tvExpires = tvExpires;
    this.tvNumber = tvNumber;
    this.videoView = videoView;
  }
}
