/*
 * Abstract data binding base that exposes the views of a detail page as public final fields:
 * images, texts, action buttons, an actions row and a recycler view with an empty-state text. A
 * concrete subclass looks the views up and passes them to the protected constructor, which only
 * stores them.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.norvarix.lib.library.component.view.IconTextView;
import com.norvarix.premlive.base.view.wedgit.ARTextView;

public abstract class DetailPageBinding extends ViewDataBinding {

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final LinearLayout actionsLayout;

  @NonNull
  public final IconTextView commentCount;

  @NonNull
  public final ShapeableImageView coverImage;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final IconTextView likeButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView shareButton;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final ARTextView nameText;

  @NonNull
  public final TextView titleText;

  /**
   * Many parameters share a type: two ShapeableImageViews, two IconTextViews and five plain
   * TextViews. A subclass that passes two of them in swapped order still compiles but binds the
   * wrong views. The assignment order below does not matter because each line only stores a
   * reference.
   */
  protected DetailPageBinding(Object component, View root, int localFieldCount,
      ShapeableImageView avatarImage, ARTextView nameText, TextView titleText,
      ShapeableImageView coverImage, TextView subtitleText, TextView priceText,
      LinearLayout actionsLayout, IconTextView likeButton, IconTextView commentCount,
      TextView shareButton, RecyclerView recyclerView, TextView emptyText) {
    super(component, root, localFieldCount);
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.titleText = titleText;
    this.coverImage = coverImage;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.actionsLayout = actionsLayout;
    this.likeButton = likeButton;
    this.shareButton = shareButton;
    this.commentCount = commentCount;
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
  }

}
