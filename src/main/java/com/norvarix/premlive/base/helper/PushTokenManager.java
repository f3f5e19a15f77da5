/*
 * Lazily created singleton that sends a push token to the server through the API's
 * refreshOfflineToken call. The subscription is added to the inherited disposables so it can be
 * disposed with them. This class does not act on the call's result.
 */
package com.norvarix.premlive.base.helper;

import com.norvarix.premlive.base.data.model.PushToken;
import com.norvarix.premlive.base.net.ApiClient;
import com.norvarix.premlive.base.rx.RxUtils;

public class PushTokenManager extends DisposableHolder {

    private PushTokenManager() {
        //no instance
    }

    private static PushTokenManager instance;

    public static PushTokenManager getInstance() {
        if (instance == null) {
            synchronized (PushTokenManager.class) {
                if (instance == null) {
                    instance = new PushTokenManager();
                }
            }
        }
        return instance;
    }

    public void uploadToken(PushToken pushToken) {
        disposables.add(RxUtils.subscribe(ApiClient.getApi().refreshOfflineToken(pushToken), null));
    }

}
