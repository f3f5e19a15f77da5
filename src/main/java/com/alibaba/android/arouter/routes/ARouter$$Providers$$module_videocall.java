/*
 * Maps the video call service interface's fully qualified name to VideoCallServiceImpl. The key is
 * the interface name, not a path, while the path "/videocall/service/basis" and group "videocall"
 * repeat the group's own entry.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.norvarix.premlive.video.support.VideoCallServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$module_videocall implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.norvarix.premlive.base.support.videocall.VideoCallService", RouteMeta.build(RouteType.PROVIDER, VideoCallServiceImpl.class, "/videocall/service/basis", "videocall", null, -1, -2147483648));
  }
}
