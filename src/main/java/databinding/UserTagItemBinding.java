/*
 * Abstract data-binding base for a tag item holding a bindable OptionBean; ItemUserTag2Binding
 * implements setOption to store it and mark the text dirty.
 */
package databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.base.data.model.user.OptionBean;

public abstract class UserTagItemBinding extends ViewDataBinding {

  @Bindable
  protected OptionBean option;

  protected UserTagItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setOption(@Nullable OptionBean option);
}
