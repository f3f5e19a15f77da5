/*
 * Binds a region code item to a title row. Setting the regionCode variable stores it, sets dirty
 * bit 0x1 and schedules a rebind; executeBindings later copies the region's title into the
 * regionName TextView. Bit 0x2 is the invalidate-all flag, so the 0x3 mask fires on either a new
 * variable or a full invalidate. setVariable accepts only variable id 1 and returns false for
 * every other id.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.norvarix.premlive.base.data.model.user.RegionCode;

public class ItemSelectCodeTitleBinding extends AppItemSelectCodeTitleBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes;
  @Nullable
  private static final SparseIntArray viewIdMap;

  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  private final TextView regionName;

  /**
   * Bit 0x1 marks a regionCode change and bit 0x2 a full invalidate; -1 sets both.
   */
  private long dirtyFlags = -1L;

  static {
    includes = null;
    viewIdMap = null;
  }

  public ItemSelectCodeTitleBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
    // The two-slot array holds the root in slot 0 and the region name TextView in slot 1, both
    // found by layout tags because no ID map is given.
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, includes, viewIdMap));
  }
  private ItemSelectCodeTitleBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
    super(bindingComponent, view, 0
        );
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.regionName = (TextView) bindings[1];
    this.regionName.setTag(null);
    setRootTag(view);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 1 is the id of the regionCode variable
    if (1 == variableId) {
      setRegionCode((RegionCode) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setRegionCode(@Nullable RegionCode RegionCode) {
    this.mRegionCode = RegionCode;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    // notifyPropertyChanged(1) tells observers of this binding that property 1, regionCode,
    // changed; requestRebind then schedules executeBindings.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copies and clears the flags in one locked step, so a change arriving during this pass sets
      // fresh bits for the next pass instead of being wiped.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    RegionCode regionCode = this.mRegionCode;
    java.lang.String elTitle = null;

    // For example, after invalidateAll the flags are 0x2 and 0x2 & 0x3 is nonzero, so the title is
    // read; with a null regionCode, elTitle stays null and null is passed to setText.
    if ((dirtyFlags & 0x3L) != 0) {

        if (regionCode != null) {
          // read ${regionCode.title}
          elTitle = regionCode.getTitle();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        TextViewBindingAdapter.setText(this.regionName, elTitle);
    }
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

}
