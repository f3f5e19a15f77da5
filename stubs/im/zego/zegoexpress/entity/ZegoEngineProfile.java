// Stands in for the video engine's (im.zego.zegoexpress, not served) engine profile: the app's id,
// sign, scenario and application; the stand-in reaches no server and reads none of them.
package im.zego.zegoexpress.entity;

import android.app.Application;

import im.zego.zegoexpress.constants.ZegoScenario;

public class ZegoEngineProfile {
    public long appID;
    public String appSign;
    public ZegoScenario scenario;
    public Application application;
}
