/*
 * Abstract base for the explain dialog binding. The subclass constructor passes the three views
 * up. The static inflate methods inflate the layout through data binding, which returns the
 * concrete subclass the mapper chooses.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.R;

/**
 * Base of the app_dialog_top_fans_explain binding: the ok button, the content block and the
 * divider view.
 */
public abstract class MiraRexExplainBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final View view;

  protected MiraRexExplainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title, LinearLayout content, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.content = content;
    this.view = view;
  }

  @NonNull
  public static MiraRexExplainBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default component set on DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MiraRexExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root to a
    // container itself.
    return ViewDataBinding.<MiraRexExplainBinding>inflateInternal(inflater, R.layout.app_dialog_top_fans_explain, null, false, component);
  }
}
