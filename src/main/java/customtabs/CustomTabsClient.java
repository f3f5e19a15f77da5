/*
 * Keeps the bound service and its component name for subclasses; the package-private constructor
 * lets only code in customtabs create one.
 */
package customtabs;

import android.content.ComponentName;
import android.support.customtabs.ICustomTabsService;

/**
 * Client of a connected Custom Tabs service: the service's interface and its component name.
 */
public abstract class CustomTabsClient {

    protected final ICustomTabsService service;
    protected final ComponentName componentName;

    CustomTabsClient(ICustomTabsService service, ComponentName componentName) {
        this.service = service;
        this.componentName = componentName;
    }
}
