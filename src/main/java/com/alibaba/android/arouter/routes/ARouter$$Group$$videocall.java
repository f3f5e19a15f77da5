/*
 * Registers the "videocall" group, which holds only a provider route for the video call service
 * and no screens. The group name matches the path's first segment.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.norvarix.premlive.video.support.VideoCallServiceImpl;

import java.util.Map;

public class ARouter$$Group$$videocall implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/videocall/service/basis", RouteMeta.build(RouteType.PROVIDER, VideoCallServiceImpl.class, "/videocall/service/basis", "videocall", null, -1, -2147483648));
  }
}
