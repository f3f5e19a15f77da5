/*
 * Fills the map passed in with the four routes of the "app" group, keyed by path: three activity
 * screens and one provider service. Each RouteMeta carries the route type, the target class, the
 * same path again, the group "app", an optional map of extra names to type codes, priority -1 and
 * extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.norvarix.premlive.support.AppServiceImpl;
import com.norvarix.premlive.ui.login.InitUserActivity;
import com.norvarix.premlive.ui.login.LoginActivity;
import com.norvarix.premlive.ui.pay.TransactionRecordActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/app/activity/init/user", RouteMeta.build(RouteType.ACTIVITY, InitUserActivity.class, "/app/activity/init/user", "app", null, -1, -2147483648));
    // Only the login screen declares an extra: the key "/app/activity/login/key/guest" with type
    // code 0, added through an anonymous HashMap subclass.
    atlas.put("/app/activity/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/app/activity/login", "app", new HashMap<String, Integer>() {{put("/app/activity/login/key/guest", 0); }}, -1, -2147483648));
    atlas.put("/app/activity/transaction/record", RouteMeta.build(RouteType.ACTIVITY, TransactionRecordActivity.class, "/app/activity/transaction/record", "app", null, -1, -2147483648));
    // The same class is registered under the app service interface's name in the app providers
    // map.
    atlas.put("/app/service/basis", RouteMeta.build(RouteType.PROVIDER, AppServiceImpl.class, "/app/service/basis", "app", null, -1, -2147483648));
  }
}
