/*
 * Maps the app service interface's fully qualified name to the AppServiceImpl provider route. A
 * lookup by service type therefore reaches the same class and path as the "/app/service/basis"
 * entry of the "app" group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.norvarix.premlive.support.AppServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$app implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.norvarix.premlive.base.support.AppService", RouteMeta.build(RouteType.PROVIDER, AppServiceImpl.class, "/app/service/basis", "app", null, -1, -2147483648));
  }
}
