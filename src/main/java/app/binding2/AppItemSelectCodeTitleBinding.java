/*
 * Abstract data-binding base for a layout with no view fields, whose content is driven by a single
 * bindable RegionCode variable.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.base.data.model.user.RegionCode;

public abstract class AppItemSelectCodeTitleBinding extends ViewDataBinding {

  @Bindable
  protected RegionCode mRegionCode;

  protected AppItemSelectCodeTitleBinding(Object _bindingComponent, View _root, int _localFieldCount
      ) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setRegionCode(
      @Nullable RegionCode regionCode);
}
