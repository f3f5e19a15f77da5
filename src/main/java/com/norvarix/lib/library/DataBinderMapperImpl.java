/*
 * Maps the library's eight layout resources to their generated binding classes for Android data
 * binding. Each getDataBinder first turns the resource id into a local index from 1 to 8 through
 * layoutIds. It then checks the root view's tag against the tag string expected for that layout
 * before it builds a binding. getLayoutId goes the other way, from tag string back to resource id,
 * through LayoutTagLookup, whose keys are the same strings the switches check. collectDependencies
 * adds the androidx base adapters mapper.
 */
package com.norvarix.lib.library;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding.layout.LottieAnimationBinding;
import databinding.IncludeLayoutEmptyBindingImpl;
import databinding.LayoutLoadingMoreBindingImpl;
import databinding.LayoutRefreshHeaderBindingImpl;
import databinding.ViewTitleBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps resource id to a local index from 1 to 8 that drives the switches; SparseIntArray.get
   * gives 0 for an id not put here, which is why both getDataBinder methods test for a value above
   * zero.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(8);

  static {
    layoutIds.put(R.layout.include_layout_empty, 1);
    layoutIds.put(R.layout.include_layout_empty_dark, 2);
    layoutIds.put(R.layout.include_layout_error, 3);
    layoutIds.put(R.layout.include_layout_loading, 4);
    layoutIds.put(R.layout.include_layout_timeout, 5);
    layoutIds.put(R.layout.layout_loading_more, 6);
    layoutIds.put(R.layout.layout_refresh_header, 7);
    layoutIds.put(R.layout.view_title, 8);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Only one dependency is listed, so the list is sized for one.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Gives null for any id other than 0, since BrIdLookup holds only the "_all" entry.
    String localizedName = BrIdLookup.brNames.get(localId);
    return localizedName;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Example: R.layout.view_title maps to 8, while an id from outside this table maps to 0, skips
    // the switch and ends in return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag confirms which layout the view was inflated from; a missing tag throws
      // rather than returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact "_0" tag for its layout and throws
      // IllegalArgumentException naming the received tag for any other.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/include_layout_empty_0".equals(tag)) {
            return new IncludeLayoutEmptyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_layout_empty is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/include_layout_empty_dark_0".equals(tag)) {
            return new IncludeLayoutEmptyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_layout_empty_dark is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/include_layout_error_0".equals(tag)) {
            return new IncludeLayoutEmptyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_layout_error is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/include_layout_loading_0".equals(tag)) {
            // Index 4 is the only one built as a LottieAnimationBinding; indices 1, 2, 3 and 5 all
            // build IncludeLayoutEmptyBindingImpl.
            return new LottieAnimationBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_layout_loading is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/include_layout_timeout_0".equals(tag)) {
            return new IncludeLayoutEmptyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_layout_timeout is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/layout_loading_more_0".equals(tag)) {
            return new LayoutLoadingMoreBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_loading_more is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/layout_refresh_header_0".equals(tag)) {
            return new LayoutRefreshHeaderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_refresh_header is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/view_title_0".equals(tag)) {
            // ViewTitleBindingImpl takes an array of root views, so the single view is wrapped in
            // a one-element array.
            return new ViewTitleBindingImpl(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_title is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/layout_loading_more_0" gives R.layout.layout_loading_more; the Integer is
    // unboxed only after the null check.
    Integer tmpVal = LayoutTagLookup.layoutTags.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Null or empty arrays return null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and view_title is the only layout handled here, so
      // any other known layout returns null from this overload.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  8: {
          if ("layout/view_title_0".equals(tag)) {
            return new ViewTitleBindingImpl(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for view_title is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  private static class BrIdLookup {
    /**
     * Binding-resource names by id; only id 0 is present.
     */
    static final SparseArray<String> brNames = new SparseArray<String>(1);

    static {
      brNames.put(0, "_all");
    }
  }

  private static class LayoutTagLookup {
    /**
     * Reverse of layoutIds keyed by tag; as a nested holder it is initialized on first use, by
     * getLayoutId.
     */
    static final HashMap<String, Integer> layoutTags = new HashMap<String, Integer>(8);

    static {
      layoutTags.put("layout/include_layout_empty_0", R.layout.include_layout_empty);
      layoutTags.put("layout/include_layout_empty_dark_0", R.layout.include_layout_empty_dark);
      layoutTags.put("layout/include_layout_error_0", R.layout.include_layout_error);
      layoutTags.put("layout/include_layout_loading_0", R.layout.include_layout_loading);
      layoutTags.put("layout/include_layout_timeout_0", R.layout.include_layout_timeout);
      layoutTags.put("layout/layout_loading_more_0", R.layout.layout_loading_more);
      layoutTags.put("layout/layout_refresh_header_0", R.layout.layout_refresh_header);
      layoutTags.put("layout/view_title_0", R.layout.view_title);
    }
  }
}
