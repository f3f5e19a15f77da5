/*
 * Extends the success-only callback with a failure path that takes a Response.
 */
package app.net;

import com.norvarix.lib.core.net.model.Response;

public interface ResponseObserver<T> extends ResultCallback<T> {
    void onFailure(Response response);
}
