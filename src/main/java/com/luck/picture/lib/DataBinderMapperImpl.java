/*
 * Answers data binding's two lookups for this module: a layout id plus an inflated root view
 * become a new binding, and a root tag becomes a layout id. Both answer null or 0 for layouts and
 * tags that are not this module's.
 */
package com.luck.picture.lib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.luck.picture.lib.databinding.FlowCameraCapturelayoutBindingImpl;

/**
 * The data-binding mapper the Android build generates for the picture selector module, which the
 * app's module mappers name. It maps the module's one binding layout, flow_camera_capturelayout
 * (the flow camera's capture controls), to its binding and back; like the app's layout-less module
 * mapper it has only the "_all" id and the base adapters as its dependency.
 */
public class DataBinderMapperImpl extends com.norvarix.lib.utils.DataBinderMapperImpl {

  /**
   * Codes start at 1 because SparseIntArray.get answers 0 for a missing key.
   */
  private static final int LAYOUT_FLOWCAMERACAPTURELAYOUT = 1;

  private static final SparseIntArray layoutCodes = new SparseIntArray(1);

  static {
    layoutCodes.put(R.layout.flow_camera_capturelayout, LAYOUT_FLOWCAMERACAPTURELAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Example: a layout id from another module is absent here, so it reads 0 and the method
    // returns null.
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A view of this module's layout whose root lacks its tag cannot be matched, so this
        // throws instead of guessing.
        throw new RuntimeException("view must have a tag");
      }
      if("layout/flow_camera_capturelayout_0".equals(tag)) {
        return new FlowCameraCapturelayoutBindingImpl(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for flow_camera_capturelayout is invalid. Received: " + tag);
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // This reverses getDataBinder's tag check: only this exact tag maps back, and anything else,
    // null included, gives 0 without throwing.
    return "layout/flow_camera_capturelayout_0".equals(tag) ? R.layout.flow_camera_capturelayout : 0;
  }
}
