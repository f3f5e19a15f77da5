/*
 * Finds the popup's views by id under a FrameLayout root and holds them in final fields. inflate
 * always builds the layout detached, adds it to the parent itself only when attachToParent is
 * true, and then calls bind. bind looks up each required id in turn and throws through missingId
 * at the first one not found. A returned binding therefore never holds a null view. Callers reach
 * views through the public fields and the root through getRoot.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvarix.lib.library.view.ScaleTextureView;
import com.norvarix.premlive.base.R;
import com.norvarix.premlive.base.pay.view.PriceOffTag;

/**
 * View binding for payment_retain, the PaymentRetainDialogFragment popup: the rounded container
 * with the looping video, the close and return buttons and the discounted recharge offer.
 */
public final class PaymentRetainBinding implements ViewBinding {

  /**
   * Reached only through getRoot, and typed as FrameLayout because bind casts the given root to
   * that.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout dialogContainer;

  @NonNull
  public final ScaleTextureView videoTexture;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView returnTv;

  @NonNull
  public final LinearLayout discountRechargeRoot;

  @NonNull
  public final ImageView rechargeIcon;

  @NonNull
  public final TextView goldNumText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final PriceOffTag priceOffTv;

  private PaymentRetainBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout dialogContainer,
      @NonNull ScaleTextureView videoTexture,
      @NonNull ImageView closeButton,
      @NonNull TextView returnTv,
      @NonNull LinearLayout discountRechargeRoot,
      @NonNull ImageView rechargeIcon,
      @NonNull TextView goldNumText,
      @NonNull TextView priceText,
      @NonNull PriceOffTag priceOffTv) {
    this.rootView = rootView;
    this.dialogContainer = dialogContainer;
    this.videoTexture = videoTexture;
    this.closeButton = closeButton;
    this.returnTv = returnTv;
    this.discountRechargeRoot = discountRechargeRoot;
    this.rechargeIcon = rechargeIcon;
    this.goldNumText = goldNumText;
    this.priceText = priceText;
    this.priceOffTv = priceOffTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentRetainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentRetainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view below lets the parent supply layout params while this
    // method decides on attaching.
    View root = inflater.inflate(R.layout.payment_retain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentRetainBinding bind(@NonNull View rootView) {
    // One id variable is reused for every lookup, so a failed lookup reports the id being checked
    // at that moment.
    int id;
    id = R.id.dialogContainer;
    // Returns null when no child under the root has this id.
    ConstraintLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
    if (dialogContainer == null) {
      // missingId always throws, so control never goes on with a null view.
      missingId(rootView, id);
    }

    id = R.id.videoTexture;
    ScaleTextureView videoTexture = ViewBindings.findChildViewById(rootView, id);
    if (videoTexture == null) {
      missingId(rootView, id);
    }

    id = R.id.closeButton;
    ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
    if (closeButton == null) {
      missingId(rootView, id);
    }

    id = R.id.returnTv;
    TextView returnTv = ViewBindings.findChildViewById(rootView, id);
    if (returnTv == null) {
      missingId(rootView, id);
    }

    id = R.id.discountRechargeRoot;
    LinearLayout discountRechargeRoot = ViewBindings.findChildViewById(rootView, id);
    if (discountRechargeRoot == null) {
      missingId(rootView, id);
    }

    id = R.id.rechargeIcon;
    ImageView rechargeIcon = ViewBindings.findChildViewById(rootView, id);
    if (rechargeIcon == null) {
      missingId(rootView, id);
    }

    id = R.id.goldNumText;
    TextView goldNumText = ViewBindings.findChildViewById(rootView, id);
    if (goldNumText == null) {
      missingId(rootView, id);
    }

    id = R.id.priceText;
    TextView priceText = ViewBindings.findChildViewById(rootView, id);
    if (priceText == null) {
      missingId(rootView, id);
    }

    id = R.id.priceOffTv;
    PriceOffTag priceOffTv = ViewBindings.findChildViewById(rootView, id);
    if (priceOffTv == null) {
      missingId(rootView, id);
    }

    // Casts the root to FrameLayout; a root of any other type throws ClassCastException here.
    return new PaymentRetainBinding((FrameLayout) rootView, dialogContainer, videoTexture, closeButton, returnTv, discountRechargeRoot, rechargeIcon, goldNumText, priceText, priceOffTv);
  }

  /**
   * Builds the message from the id's resource name, in the package:type/entry form, and throws
   * NullPointerException; it never returns normally.
   */
  private static void missingId(View rootView, int id) {
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
