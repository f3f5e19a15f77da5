/*
 * View binding for a merge layout with a cancel button, two SVGA animation views and two texts.
 * inflate adds the layout's children straight into the given parent and then binds from it. bind
 * checks the five views in order and fails with a NullPointerException that names the first absent
 * one.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.norvarix.premlive.base.R;
import com.opensource.svgaplayer.SVGAImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the base_view_random_matching merge layout, whose views are added straight into the
 * given parent; the parent is the root.
 */
public final class WebViewDialogBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final SVGAImageView lightSvgaView;

  @NonNull
  public final SVGAImageView matchingSvgaView;

  @NonNull
  public final TextView matchingTip;

  @NonNull
  public final TextView matchingTitle;

  private WebViewDialogBinding(@NonNull View rootView, @NonNull TextView cancelButton,
      @NonNull SVGAImageView lightSvgaView, @NonNull SVGAImageView matchingSvgaView,
      @NonNull TextView matchingTip, @NonNull TextView matchingTitle) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.lightSvgaView = lightSvgaView;
    this.matchingSvgaView = matchingSvgaView;
    this.matchingTip = matchingTip;
    this.matchingTitle = matchingTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Passing parent as root attaches the merged children to it, which a merge layout requires.
    // Each call adds a further set of children.
    inflater.inflate(R.layout.base_view_random_matching, parent);
    return bind(parent);
  }

  @NonNull
  public static WebViewDialogBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.cancelButton;
      // findChildViewById searches the subtrees of rootView's children, not rootView itself. A
      // view of another class fails the cast with a ClassCastException.
      TextView cancelButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.lightSvgaView;
      SVGAImageView lightSvgaView = (SVGAImageView) ViewBindings.findChildViewById(rootView, id);
      if (lightSvgaView == null) {
        break missingId;
      }

      id = R.id.matchingSvgaView;
      SVGAImageView matchingSvgaView = (SVGAImageView) ViewBindings.findChildViewById(rootView, id);
      if (matchingSvgaView == null) {
        break missingId;
      }

      id = R.id.matchingTip;
      TextView matchingTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (matchingTip == null) {
        break missingId;
      }

      id = R.id.matchingTitle;
      TextView matchingTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (matchingTitle == null) {
        break missingId;
      }

      // Reached only when all five views were found.
      return new WebViewDialogBinding(rootView, cancelButton, lightSvgaView, matchingSvgaView,
          matchingTip, matchingTitle);
    }
    // getResourceName gives the package:type/entry form, so the message names the exact missing
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
