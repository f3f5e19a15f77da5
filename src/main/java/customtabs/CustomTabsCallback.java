package customtabs;

import android.net.Uri;
import android.os.Bundle;

/**
 * Class to inherit from to get callbacks and notifications from the
 * browser. Override the methods you're interested in being notified about;
 * the default implementations do nothing.
 */
public class CustomTabsCallback {

    /**
     * Called when the message channel is ready for use.
     * @param extras Extra data.
     */
    public void onMessageChannelReady(Bundle extras) {}

    /**
     * Called when a post message is sent to the client.
     * @param message The message to be consumed by the client.
     * @param extras Extra data.
     */
    public void onPostMessage(String message, Bundle extras) {}

    /**
     * Called with the result of a relationship validation.
     *
     * @param result The relation being validated.
     * @param requestedOrigin The origin that was validated.
     * @param status true for success, false for failure.
     * @param extras Extra data.
     */
    public void onRelationshipValidationResult(int result, Uri requestedOrigin, boolean status, Bundle extras){}

    /**
     * Called when there is a navigational event.
     * @param navigationEvent The navigational event that just occurred.
     * @param extras Extra data.
     */
    public void onNavigationEvent(int navigationEvent, Bundle extras){}

    /**
     * Called for additional callbacks identified by name.
     * @param callbackName The name of the callback.
     * @param args Arguments of the callback.
     */
    public void onExtraCallback(String callbackName, Bundle args){}
}
