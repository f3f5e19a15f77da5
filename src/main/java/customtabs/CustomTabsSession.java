package customtabs;

import android.content.ComponentName;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.customtabs.ICustomTabsCallback;
import android.support.customtabs.ICustomTabsService;

import java.util.List;

/**
 * A class to perform communications from the client to the application or
 * browser, identified by its callback.
 */
public final class CustomTabsSession {
    private final ICustomTabsService service;
    private final ICustomTabsCallback callback;
    private final ComponentName componentName;
    private final Object lock = new Object();

    /**
     * The constructor is package-private, so sessions are only created within this package.
     */
    CustomTabsSession(ICustomTabsService service, ICustomTabsCallback callback,
                      ComponentName componentName) {
        this.service = service;
        this.callback = callback;
        this.componentName = componentName;
    }

    ComponentName getComponentName() {
        return componentName;
    }

    /**
     * Tells the browser about a likely future navigation to a URL.
     *
     * @param url     The expected URL.
     * @param extras  Extra data passed to the service.
     * @param otherLikelyBundles A list of other URLs as {@link Bundle}, most likely first.
     * @return        Whether the call was successful; false if the remote call failed.
     */
    public boolean mayLaunchUrl(Uri url, Bundle extras,
                                List<Bundle> otherLikelyBundles) {
        try {
            // The callback is passed on every call so the service can tell which session is
            // calling.
            return service.mayLaunchUrl(callback, url, extras, otherLikelyBundles);
        } catch (RemoteException e) {
            // A RemoteException becomes false, so callers only check the result instead of
            // handling a remote failure.
            return false;
        }
    }

    /**
     * The callback's binder is what identifies this session.
     */
    IBinder getBinder() {
        return callback.asBinder();
    }
}
