/*
 * Abstract data binding that keeps the one TextView of its layout as tvName. A concrete subclass
 * looks that view up and passes it to this constructor, which passes the rest to ViewDataBinding.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holder for app_item_report, whose root TextView is the report reason.
 */
public abstract class AppItemReportBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvName;

  protected AppItemReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvName = tvName;
  }
}
