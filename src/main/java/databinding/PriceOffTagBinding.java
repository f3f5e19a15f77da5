/*
 * Wraps the discount badge layout. inflate builds it detached, adds it to the parent when asked
 * and passes it to bind, which finds the one text view and throws if it is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvarix.premlive.R;

/**
 * View binding for price_off_tag, the discount badge of PriceOffTag.
 */
public final class PriceOffTagBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvPriceOff;

  private PriceOffTagBinding(@NonNull FrameLayout rootView, @NonNull TextView tvPriceOff) {
    this.rootView = rootView;
    this.tvPriceOff = tvPriceOff;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PriceOffTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the parent for layout params but never attaches here; attaching, when asked, is done by
    // the addView below.
    View root = inflater.inflate(R.layout.price_off_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PriceOffTagBinding bind(@NonNull View rootView) {
    // There is only one required view, so the missing-view check is inline rather than in a
    // helper; the message names the id by its resource name.
    int id = R.id.tvPriceOff;
    TextView tvPriceOff = ViewBindings.findChildViewById(rootView, id);
    if (tvPriceOff == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the layout's top view to be a FrameLayout.
    return new PriceOffTagBinding((FrameLayout) rootView, tvPriceOff);
  }
}
