/*
 * Lazily builds one RoomCallApi service through ApiClient and returns it from then on; the
 * re-check inside the class lock stops racing first callers from building a second one.
 */
package com.norvarix.premlive.video.net;

import com.norvarix.premlive.base.net.ApiClient;

import app.call.api.RoomCallApi;

public class VideoApiHolder {
    private static RoomCallApi api;

    public static RoomCallApi getApi(){
        if(api==null){
            synchronized (VideoApiHolder.class){
                if(api==null){
                    api= ApiClient.createService(RoomCallApi.class);
                }
            }
        }
        return api;
    }
}
