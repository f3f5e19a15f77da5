/*
 * Abstract binding holder that stores the emoji TextView and its ConstraintLayout once from the
 * subclass constructor and forwards the remaining arguments to ViewDataBinding.
 */
package app.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Holder for an emoji item: the emoji text inside its ConstraintLayout root.
 */
public abstract class EmojiTextBaseBinding extends ViewDataBinding {
  @NonNull
  public final TextView emojiText;
  @NonNull
  public final ConstraintLayout container;

  /**
   * No checks are made; the views the subclass passes are kept as given.
   */
  protected EmojiTextBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView emojiText, ConstraintLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emojiText = emojiText;
    this.container = container;
  }
}
