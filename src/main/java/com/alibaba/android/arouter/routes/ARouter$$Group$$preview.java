/*
 * Registers the only route of the "preview" group: an image viewer activity at
 * "/preview/activity/image", with the extras it accepts.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.norvarix.premlive.preview.extension.view.ImagesViewerActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$preview implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Four extras are declared: isDownLoad with code 0, index with 3, and images and thumbs both
    // with 9, so those two share one type.
    atlas.put("/preview/activity/image", RouteMeta.build(RouteType.ACTIVITY, ImagesViewerActivity.class, "/preview/activity/image", "preview", new HashMap<String, Integer>() {{put("isDownLoad", 0); put("images", 9); put("index", 3); put("thumbs", 9); }}, -1, -2147483648));
  }
}
