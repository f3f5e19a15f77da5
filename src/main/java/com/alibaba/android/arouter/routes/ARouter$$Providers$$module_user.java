/*
 * Maps the user service interface's fully qualified name to UserServiceImpl. The path and group
 * match the "/user/service/basis" entry of the user group, so lookups by type and by path agree.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.norvarix.premlive.user.support.UserServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$module_user implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.norvarix.premlive.base.support.user.UserService", RouteMeta.build(RouteType.PROVIDER, UserServiceImpl.class, "/user/service/basis", "user", null, -1, -2147483648));
  }
}
