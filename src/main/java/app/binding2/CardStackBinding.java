/*
 * Abstract data binding base that holds the views of a swipe-card screen as public final fields,
 * including an included loading binding, a refresh layout and a title. A concrete subclass
 * resolves the views and hands them to the protected constructor, which stores each one once;
 * nothing in this class reads or changes them afterwards.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import app.databinding.layout.LottieBinding;
import com.norvarix.premlive.base.view.wedgit.CustomSwipeRefreshLayout;
import com.norvarix.premlive.base.view.wedgit.GradientTextView;
import com.yuyakaido.android.cardstackview.CardStackView;

public abstract class CardStackBinding extends ViewDataBinding {

  @NonNull
  public final Group cardGroup;

  @NonNull
  public final CardStackView cardStackView;

  @NonNull
  public final ImageView dislikeIcon;

  @NonNull
  public final ImageView likeIcon;

  @NonNull
  public final LottieBinding loadingView;

  @NonNull
  public final ImageView rewindIcon;

  @NonNull
  public final CustomSwipeRefreshLayout refreshLayout;

  @NonNull
  public final ImageView superLikeIcon;

  @NonNull
  public final GradientTextView titleText;

  /**
   * Parameter order differs from field declaration order, so a subclass must pass views in the
   * order listed here. Swapping two of the four ImageView arguments still compiles but wires the
   * icons to the wrong fields.
   */
  protected CardStackBinding(Object component, View root, int localFieldCount, ImageView likeIcon,
      ImageView dislikeIcon, Group cardGroup, LottieBinding loadingView, ImageView superLikeIcon,
      ImageView rewindIcon, CardStackView cardStackView, CustomSwipeRefreshLayout refreshLayout,
      GradientTextView titleText) {
    super(component, root, localFieldCount);
    this.likeIcon = likeIcon;
    this.dislikeIcon = dislikeIcon;
    this.cardGroup = cardGroup;
    this.loadingView = loadingView;
    this.superLikeIcon = superLikeIcon;
    this.rewindIcon = rewindIcon;
    this.cardStackView = cardStackView;
    this.refreshLayout = refreshLayout;
    this.titleText = titleText;
  }

}
