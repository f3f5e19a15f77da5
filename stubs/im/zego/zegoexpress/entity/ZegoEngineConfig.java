// Stands in for the video engine's (im.zego.zegoexpress, not served) engine config: advanced
// settings by name; the stand-in has no connection to retry, so it reads none.
package im.zego.zegoexpress.entity;

import java.util.HashMap;

public class ZegoEngineConfig {
    public HashMap<String, String> advancedConfig = new HashMap<>();
}
