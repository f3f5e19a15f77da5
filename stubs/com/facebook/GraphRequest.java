// Stand-in for the Facebook SDK's Graph request (see FacebookSdk.java): only the "me" request,
// answered with the id and name of the account the token was issued for, on the main thread.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public final class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public Bundle getParameters() {
        return parameters;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * This returns nothing, where the SDK hands back a GraphRequestAsyncTask.
     */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            String account = accessToken.account;
            try {
                // The parameters are ignored: id and name come back whatever fields were
                // requested, unlike Graph.
                JSONObject me = new JSONObject()
                        .put("id", "facebook-" + account)
                        .put("name", account.contains("@") ? account.substring(0, account.indexOf('@')) : account);
                callback.onCompleted(me, new GraphResponse());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
