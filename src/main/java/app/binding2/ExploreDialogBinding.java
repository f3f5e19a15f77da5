/*
 * Abstract data-binding holder for the dialog_explore layout that exposes its three text views as
 * final fields. The concrete subclass is produced by the data-binding library, and both inflate
 * overloads end in inflateInternal.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.R;

public abstract class ExploreDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvFirst;

  @NonNull
  public final TextView tvSecond;

  @NonNull
  public final TextView tvThird;

  protected ExploreDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvFirst, TextView tvSecond, TextView tvThird) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvFirst = tvFirst;
    this.tvSecond = tvSecond;
    this.tvThird = tvThird;
  }

  @Deprecated
  @NonNull
  public static ExploreDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and with attachToParent set to false, so the root comes back
    // detached and gets no parent layout params.
    return ViewDataBinding.<ExploreDialogBinding>inflateInternal(inflater, R.layout.dialog_explore, null, false, component);
  }

  @NonNull
  public static ExploreDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
}
