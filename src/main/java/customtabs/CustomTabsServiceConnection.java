package customtabs;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.customtabs.ICustomTabsService;

/**
 * Service connection to extend when interested in establishing a connection
 * with a Custom Tabs service.
 */
public abstract class CustomTabsServiceConnection implements ServiceConnection {

    /**
     * Called when service is connected.
     *
     * @param name    The concrete component name of the service.
     * @param service The IBinder of the Service's communication channel,
     *                which you can now make calls on.
     */
    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // Stub.asInterface turns the raw binder into the service interface. The trailing {}
        // creates an anonymous subclass of CustomTabsClient. This method is final, so subclasses
        // react only through onSessionConnected.
        onSessionConnected(name, new CustomTabsClient(ICustomTabsService.Stub.asInterface(service), name) {});
    }

    /**
     * To be called when the service is connected.
     * @param name The name of the component the connection was established with.
     * @param client The client wrapping the connected service.
     */
    public abstract void onSessionConnected(ComponentName name, CustomTabsClient client);
}
