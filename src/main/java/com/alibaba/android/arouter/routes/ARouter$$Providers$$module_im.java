/*
 * Maps the IM service interface's fully qualified name to IMServiceImpl. The path
 * "/im/service/basis" and group "im" match the entry in the im group, so both kinds of lookup
 * reach one class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.norvarix.premlive.im.support.IMServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$module_im implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.norvarix.premlive.base.support.im.IMService", RouteMeta.build(RouteType.PROVIDER, IMServiceImpl.class, "/im/service/basis", "im", null, -1, -2147483648));
  }
}
