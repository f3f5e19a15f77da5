/*
 * Binds a button layout whose root is a RoundConstraintLayout holding a call icon, a scan image
 * and a call label. inflate builds the layout unattached, adds it to the parent only when asked,
 * then hands the view to bind. bind looks up each child by ID and either returns a binding or
 * throws with the name of the first ID it could not find. The root view serves as both getRoot and
 * the public root field.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvarix.lib.library.component.view.IconTextView;
import com.norvarix.premlive.base.R;
import com.norvarix.premlive.base.view.wedgit.RoundConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LightWipeBinding implements ViewBinding {
  @NonNull
  private final RoundConstraintLayout rootView;

  @NonNull
  public final IconTextView imgCall;

  @NonNull
  public final ImageView imgScan;

  @NonNull
  public final RoundConstraintLayout root;

  @NonNull
  public final TextView tvCall;

  private LightWipeBinding(@NonNull RoundConstraintLayout rootView, @NonNull IconTextView imgCall,
      @NonNull ImageView imgScan, @NonNull RoundConstraintLayout root, @NonNull TextView tvCall) {
    this.rootView = rootView;
    this.imgCall = imgCall;
    this.imgScan = imgScan;
    this.root = root;
    this.tvCall = tvCall;
  }

  @Override
  @NonNull
  public RoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LightWipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the returned view the layout root, not the parent;
    // the attach happens just below.
    View root = inflater.inflate(R.layout.base_light_wipe_button, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LightWipeBinding bind(@NonNull View rootView) {
    int id;
    // On each failed lookup the labeled block is exited with id still holding the missing ID,
    // which the error message then uses.
    missingId: {
      id = R.id.imgCall;
      IconTextView imgCall = (IconTextView) ViewBindings.findChildViewById(rootView, id);
      if (imgCall == null) {
        break missingId;
      }

      id = R.id.imgScan;
      ImageView imgScan = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgScan == null) {
        break missingId;
      }

      // The root is not looked up. rootView itself is cast, so a view of another type fails with
      // ClassCastException instead of the missing-ID error.
      RoundConstraintLayout root = (RoundConstraintLayout) rootView;

      id = R.id.tvCall;
      TextView tvCall = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCall == null) {
        break missingId;
      }

      return new LightWipeBinding((RoundConstraintLayout) rootView, imgCall, imgScan, root, tvCall);
    }
    // If imgScan is absent, id is R.id.imgScan and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
