/*
 * Data binding mapper for this module that creates no bindings of its own and defers to the
 * mappers of the listed libraries, which the framework consults through collectDependencies. Its
 * layout table is empty and no layout needs a tag, so both getDataBinder overloads return null and
 * getLayoutId returns 0 for any tag. It does map binding ids 0 to 5 to their property names.
 */
package com.norvarix.premlive.video;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 7 matches the seven mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.luck.picture.lib.DataBinderMapperImpl());
    result.add(new com.norvarix.lib.core.DataBinderMapperImpl());
    result.add(new com.norvarix.lib.library.DataBinderMapperImpl());
    result.add(new com.norvarix.lib.utils.DataBinderMapperImpl());
    result.add(new com.norvarix.premlive.base.DataBinderMapperImpl());
    return result;
  }
  private static final SparseIntArray tagRequired = new SparseIntArray(0);
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // tagRequired is empty, so get returns 0 and this check does not throw.
    if(tagRequired.get(layoutId) > 0) {
      if(view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    if(tagRequired.get(layoutId) > 0) {
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same as a tag absent from the empty table.
    if(tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIds.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0 to 5 return null.
    String tmpVal = BrNames.brNames.get(localId);
    return tmpVal;
  }
  private static class LayoutIds {
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }
  private static class BrNames {
    /**
     * Id 0, _all, is the id data binding uses to mean that every property changed.
     */
    static final SparseArray<String> brNames = new SparseArray<String>(6);
    static {
      brNames.put(0, "_all");
      brNames.put(1, "isShowLine");
      brNames.put(2, "line");
      brNames.put(3, "rightLayout");
      brNames.put(4, "showLine");
      brNames.put(5, "title");
    }
  }
}
