/*
 * Declares the holder for a tag list item: one tag TextView and a bindable option bean. Subclasses
 * implement the setter that pushes the bean into the view.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.user.data.bean.SelectTagOptionBean;

public abstract class SelectTagItemBinding extends ViewDataBinding {
  @Bindable
  protected SelectTagOptionBean selectTagOption;

  @NonNull
  public final TextView tvTag;

  protected SelectTagItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTag = tvTag;
  }

  public abstract void setSelectTagOption(@Nullable SelectTagOptionBean selectTagOption);
}
