/*
 * Links the group name "videocall" to ARouter$$Group$$videocall, whose loadInto adds that group's
 * one provider route to the path map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$module_videocall implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("videocall", ARouter$$Group$$videocall.class);
  }
}
