/*
 * Adds the "user" group's routes to the given map, keyed by path: three screens and the user
 * provider service. Only the detail-info screen declares extras. Every entry uses priority -1 and
 * extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.norvarix.premlive.user.support.UserServiceImpl;
import com.norvarix.premlive.user.ui.authentication.AuthenticationActivity;
import com.norvarix.premlive.user.ui.setting.info.detail.UserDetailInfoActivity;
import com.norvarix.premlive.user.ui.setting.terms.edit.EditMyInfoActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$user implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/user/activity/authentication", RouteMeta.build(RouteType.ACTIVITY, AuthenticationActivity.class, "/user/activity/authentication", "user", null, -1, -2147483648));
    // Four extras are declared: the photo URL and user id keys use type code 8, the bundle key
    // uses 10 and the user data key uses 9. The keys begin with different prefixes
    // ("/user/user/..." and "/key/user/..."), so callers must use them exactly as written.
    atlas.put("/user/activity/detail/info", RouteMeta.build(RouteType.ACTIVITY, UserDetailInfoActivity.class, "/user/activity/detail/info", "user", new HashMap<String, Integer>() {{put("/user/user/detail/info/photo_url", 8); put("/user/user/detail/info/bundle", 10); put("/key/user/detail/info/userid", 8); put("/user/user/detail/info/userdata", 9); }}, -1, -2147483648));
    atlas.put("/user/activity/edit/info", RouteMeta.build(RouteType.ACTIVITY, EditMyInfoActivity.class, "/user/activity/edit/info", "user", null, -1, -2147483648));
    // The user providers map also registers this implementation, keyed by the user service
    // interface's name.
    atlas.put("/user/service/basis", RouteMeta.build(RouteType.PROVIDER, UserServiceImpl.class, "/user/service/basis", "user", null, -1, -2147483648));
  }
}
