/*
 * Links the group name "preview" to ARouter$$Group$$preview, whose loadInto adds the image viewer
 * route to the router's path map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$module_preview implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("preview", ARouter$$Group$$preview.class);
  }
}
