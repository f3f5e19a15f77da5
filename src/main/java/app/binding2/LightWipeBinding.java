/*
 * Holds typed references to a layout with a light wipe button, its container, a button row, an
 * SVGA animation view and two labels. The constructor forwards the binding component, root and
 * field count to the superclass and stores each view. A concrete subclass handles variables and
 * rebinding.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.opensource.svgaplayer.SVGAImageView;
import com.norvarix.premlive.base.view.wedgit.LightWipeButton;

public abstract class LightWipeBinding extends ViewDataBinding {

  @NonNull
  public final LightWipeButton wipeButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayoutCompat buttonRow;

  /**
   * Kept as the library's SVGAImageView type, so its animation-playing methods are available
   * without a cast.
   */
  @NonNull
  public final SVGAImageView svgaImage;

  @NonNull
  public final TextView primaryLabel;

  @NonNull
  public final TextView secondaryLabel;

  protected LightWipeBinding(Object bindingComponent, View root, int localFieldCount,
      LightWipeButton wipeButton, ConstraintLayout container, LinearLayoutCompat buttonRow,
      SVGAImageView svgaImage, TextView primaryLabel, TextView secondaryLabel) {
    super(bindingComponent, root, localFieldCount);
    this.wipeButton = wipeButton;
    this.container = container;
    this.buttonRow = buttonRow;
    this.svgaImage = svgaImage;
    this.primaryLabel = primaryLabel;
    this.secondaryLabel = secondaryLabel;
  }
}
