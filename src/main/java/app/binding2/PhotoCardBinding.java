/*
 * Holds typed view references for a photo card: an image, a name label, a content layout, a badge
 * frame, a divider and a nested RecyclerDialogBinding. The constructor forwards to the superclass
 * and stores each reference.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

public abstract class PhotoCardBinding extends ViewDataBinding {

  @NonNull
  public final QMUIRadiusImageView2 photoImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * A binding for an included layout, so its views are reached through this object rather than as
   * direct fields here.
   */
  @NonNull
  public final RecyclerDialogBinding bottomBar;

  @NonNull
  public final FrameLayout badgeFrame;

  @NonNull
  public final View dividerView;

  protected PhotoCardBinding(Object bindingComponent, View root, int localFieldCount,
      QMUIRadiusImageView2 photoImage, TextView nameText, ConstraintLayout contentLayout,
      RecyclerDialogBinding bottomBar, FrameLayout badgeFrame, View dividerView) {
    super(bindingComponent, root, localFieldCount);
    this.photoImage = photoImage;
    this.nameText = nameText;
    this.contentLayout = contentLayout;
    this.bottomBar = bottomBar;
    this.badgeFrame = badgeFrame;
    this.dividerView = dividerView;
  }
}
