/*
 * Adds the "im" group's routes to the given map: a system-info chat screen and the IM provider
 * service, each keyed by its path. The group argument matches each path's first segment.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.norvarix.premlive.im.chat.activity.ChatSystemActivity;
import com.norvarix.premlive.im.support.IMServiceImpl;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$im implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map's key is an extra's name, even though it reads like a path; it is declared with type
    // code 8.
    atlas.put("/im/activity/system/info", RouteMeta.build(RouteType.ACTIVITY, ChatSystemActivity.class, "/im/activity/system/info", "im", new HashMap<String, Integer>() {{put("/key/im/info/userid", 8); }}, -1, -2147483648));
    atlas.put("/im/service/basis", RouteMeta.build(RouteType.PROVIDER, IMServiceImpl.class, "/im/service/basis", "im", null, -1, -2147483648));
  }
}
