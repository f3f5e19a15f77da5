/*
 * Abstract base that holds fourteen views of one data-bound layout, among them a fixed-width title
 * text, an icon, an SVGA animation view, two linear layouts and several texts. A subclass finds
 * these views in its inflated tree and passes them to the constructor. The constructor first gives
 * ViewDataBinding the component, root and observed-field count and then stores each view in a
 * public final field, so callers reach the views directly without lookups.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.opensource.svgaplayer.SVGAImageView;
import com.norvarix.premlive.base.view.wedgit.FixWidthTextView;

public abstract class ProfileBinding3 extends ViewDataBinding {
  
  protected ProfileBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      FixWidthTextView titleText, TextView subtitleText, TextView countText, TextView priceText,
      ImageView iconImage, ConstraintLayout contentLayout, LinearLayout actionLayout,
      TextView actionText, LinearLayout footerLayout, TextView footerText,
      SVGAImageView animationView, TextView hintText, TextView tipText, TextView noteText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.countText = countText;
    this.priceText = priceText;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.actionLayout = actionLayout;
    this.actionText = actionText;
    this.footerLayout = footerLayout;
    this.footerText = footerText;
    this.animationView = animationView;
    this.hintText = hintText;
    this.tipText = tipText;
    this.noteText = noteText;
  }

  @NonNull
  public final FixWidthTextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final SVGAImageView animationView;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView noteText;

  
}
