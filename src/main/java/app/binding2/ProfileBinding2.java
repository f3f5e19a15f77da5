/*
 * Abstract base binding for a layout with header and content ConstraintLayouts, a buttons row,
 * back and close icons, an animation view, a spacer and six text views. A concrete subclass
 * resolves the thirteen views and passes them to the constructor, which stores each one in a
 * public final field. The class keeps no dirty state of its own, so rebinding is left to the
 * subclass.
 */
package app.binding2;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.opensource.svgaplayer.SVGAImageView;

public abstract class ProfileBinding2 extends ViewDataBinding {
  @NonNull
  public final Space spacer;

  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayoutCompat buttonsLayout;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final SVGAImageView svgaView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView actionText;

  /**
   * Six TextView parameters in a row are told apart only by position, so subclasses must keep this
   * exact order. Passing them out of order compiles but shows text in the wrong view.
   */
  protected ProfileBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      Space spacer, AppCompatImageView backIcon, AppCompatImageView closeIcon,
      ConstraintLayout contentLayout, LinearLayoutCompat buttonsLayout,
      ConstraintLayout headerLayout, SVGAImageView svgaView, TextView titleText,
      TextView subtitleText, TextView priceText, TextView countText, TextView timeText,
      TextView actionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.spacer = spacer;
    this.backIcon = backIcon;
    this.closeIcon = closeIcon;
    this.contentLayout = contentLayout;
    this.buttonsLayout = buttonsLayout;
    this.headerLayout = headerLayout;
    this.svgaView = svgaView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.countText = countText;
    this.timeText = timeText;
    this.actionText = actionText;
  }
}
