/*
 * Stores the reply countdown's three views as final fields, so the owner can update progress, tips
 * and time without view lookups; the subclass supplies them and nothing here changes them.
 */
package app.binding4;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.base.view.wedgit.FixWidthTextView;

/**
 * Base of the reply countdown binding: the progress bar, the tips line and the remaining time.
 */
public abstract class SeekBarPanelBinding extends ViewDataBinding {
  @NonNull
  public final SeekBar countdownProgress;

  @NonNull
  public final TextView countdownTips;

  @NonNull
  public final FixWidthTextView countdownTime;

  /**
   * The views are stored in parameter order, the progress bar first and the time last.
   */
  protected SeekBarPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SeekBar countdownProgress, TextView countdownTips, FixWidthTextView countdownTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countdownProgress = countdownProgress;
    this.countdownTips = countdownTips;
    this.countdownTime = countdownTime;
  }
}
