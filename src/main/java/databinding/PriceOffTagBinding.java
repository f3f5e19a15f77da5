package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norvarix.premlive.base.R;

/**
 * Binding for the discount tag of PriceOffTag, whose root is the percent text itself.
 */
public final class PriceOffTagBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvPriceOff;

  private PriceOffTagBinding(@NonNull TextView rootView, @NonNull TextView tvPriceOff) {
    this.rootView = rootView;
    this.tvPriceOff = tvPriceOff;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PriceOffTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.price_off_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PriceOffTagBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    TextView tvPriceOff = (TextView) rootView;
    return new PriceOffTagBinding(tvPriceOff, tvPriceOff);
  }
}
