/*
 * Callback contract for losing the network and for a change of network type.
 */
package network;

import com.norvarix.lib.core.net.netdector.NetworkType;

/**
 * Listener told by NetStateChangeReceiver when the network drops or changes type.
 */
public interface SessionCredentialHolder {

    void onNetDisconnected();

    void onNetTypeChanged(NetworkType type);
}
