/*
 * Declares the view fields and bindable region variable for a row that shows a region's flag, name
 * and code. Concrete subclasses fill the three views from the constructor and implement setRegion
 * to store the region and refresh them.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.base.data.model.user.RegionCode;

public abstract class AppItemSelectCodeBinding extends ViewDataBinding {
  /**
   * Holds the region the row displays. It is read when bindings run and is replaced through
   * setRegion.
   */
  @Bindable
  protected RegionCode region;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView flagImage;

  @NonNull
  public final TextView codeText;

  protected AppItemSelectCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nameText, ImageView flagImage, TextView codeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
    this.flagImage = flagImage;
    this.codeText = codeText;
  }

  /**
   * Subclasses store the given region, which may be null, and schedule a rebind so the name, flag
   * and code views follow it.
   */
  public abstract void setRegion(@Nullable RegionCode region);
}
