// Stands in for the video engine (im.zego.zegoexpress, not served), a device and renderer that can't
// be had here. It carries no media and renders nothing: audio, video and device settings are taken
// and ignored but for the camera in use (front, as a new engine starts), canvases are kept and never
// drawn on. Rooms live in this process only, in a registry keyed by room id, so engines in one JVM
// (two users in one test) see each other: logging in and out, publishing and stopping a stream fire
// the room state, room user, room stream, publisher and player callbacks as the engine would, posted
// to the main thread. Across processes no one is seen.
// Room tokens are not checked, only read for the expiry the backend stand-in writes in them
// (";expires=<epoch ms>"): as the engine does, it warns 30 seconds before (onRoomTokenWillExpire, on
// the main looper), and a renewed token moves the warning to its own expiry.
package im.zego.zegoexpress;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.json.JSONObject;

import im.zego.zegoexpress.callback.IZegoDestroyCompletionCallback;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.callback.IZegoPlayerTakeSnapshotCallback;
import im.zego.zegoexpress.callback.IZegoPublisherTakeSnapshotCallback;
import im.zego.zegoexpress.constants.ZegoAudioDeviceMode;
import im.zego.zegoexpress.constants.ZegoEngineState;
import im.zego.zegoexpress.constants.ZegoPlayerState;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoPublisherState;
import im.zego.zegoexpress.constants.ZegoRoomState;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.constants.ZegoVideoMirrorMode;
import im.zego.zegoexpress.entity.ZegoAudioConfig;
import im.zego.zegoexpress.entity.ZegoCanvas;
import im.zego.zegoexpress.entity.ZegoCustomVideoProcessConfig;
import im.zego.zegoexpress.entity.ZegoEngineConfig;
import im.zego.zegoexpress.entity.ZegoEngineProfile;
import im.zego.zegoexpress.entity.ZegoRoomConfig;
import im.zego.zegoexpress.entity.ZegoStream;
import im.zego.zegoexpress.entity.ZegoUser;
import im.zego.zegoexpress.entity.ZegoVideoConfig;

public class ZegoExpressEngine {

    /** The rooms of this process by id, each with the engines logged into it. */
    private static final Map<String, List<ZegoExpressEngine>> ROOMS = new HashMap<>();
    /** Snapshot result code: the stand-in has no frame to take. */
    private static final int NO_FRAME = 1;
    /** The engine warns of a room token's expiry this long before it. */
    private static final int TOKEN_WARNING_SECONDS = 30;
    /** The engine last created; destroyEngine destroys it. */
    private static ZegoExpressEngine engine;

    private final IZegoEventHandler eventHandler;
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private boolean destroyed;
    private boolean started;
    private String roomID;
    private ZegoUser user;
    private ZegoRoomConfig roomConfig;
    private String token;
    private final Runnable tokenWillExpire = this::warnTokenExpiry;
    private String publishedStreamID;
    private ZegoCanvas preview;
    private final Map<String, ZegoCanvas> playing = new HashMap<>();
    private boolean frontCamera = true;

    /** The profile names the app to a server; the stand-in reaches none, so it is not kept. */
    private ZegoExpressEngine(IZegoEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    public static ZegoExpressEngine createEngine(ZegoEngineProfile profile, IZegoEventHandler eventHandler) {
        engine = new ZegoExpressEngine(eventHandler);
        return engine;
    }

    /** Leaves the room (the others in it see the user and stream go); no callback follows. */
    public static void destroyEngine(IZegoDestroyCompletionCallback callback) {
        if (engine != null) {
            engine.logoutRoom();
            engine.destroyed = true;
            engine = null;
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onDestroyCompletion);
        }
    }

    /** The advanced settings tune reconnection; the stand-in's rooms never lose their connection. */
    public static void setEngineConfig(ZegoEngineConfig config) {
    }

    /** One room at a time: logging in leaves the room the engine is in. */
    public void loginRoom(String roomID, ZegoUser user, ZegoRoomConfig config) {
        logoutRoom();
        this.roomID = roomID;
        this.user = user;
        this.roomConfig = config;
        holdToken(config.token);
        fire(h -> h.onRoomStateUpdate(roomID, ZegoRoomState.CONNECTING, 0, new JSONObject()));
        fire(h -> h.onRoomStateUpdate(roomID, ZegoRoomState.CONNECTED, 0, new JSONObject()));
        ArrayList<ZegoUser> users = new ArrayList<>();
        ArrayList<ZegoStream> streams = new ArrayList<>();
        for (ZegoExpressEngine other : others()) {
            users.add(other.user);
            if (other.publishedStreamID != null) {
                streams.add(other.stream());
            }
            other.usersChanged(ZegoUpdateType.ADD, user);
        }
        ROOMS.computeIfAbsent(roomID, id -> new ArrayList<>()).add(this);
        usersChanged(ZegoUpdateType.ADD, users.toArray(new ZegoUser[0]));
        if (!streams.isEmpty()) {
            fire(h -> h.onRoomStreamUpdate(roomID, ZegoUpdateType.ADD, streams, new JSONObject()));
        }
        for (ZegoStream stream : streams) {
            if (playing.containsKey(stream.streamID)) {
                playerState(stream.streamID, ZegoPlayerState.PLAYING);
            }
        }
    }

    /** Stops publishing and playing, and tells the others in the room that the user left. */
    public void logoutRoom() {
        if (roomID == null) {
            return;
        }
        stopPublishingStream();
        for (String streamID : new ArrayList<>(playing.keySet())) {
            stopPlayingStream(streamID);
        }
        ROOMS.get(roomID).remove(this);
        for (ZegoExpressEngine other : others()) {
            other.usersChanged(ZegoUpdateType.DELETE, user);
        }
        if (ROOMS.get(roomID).isEmpty()) {
            ROOMS.remove(roomID);
        }
        String left = roomID;
        roomID = null;
        holdToken(null);
        fire(h -> h.onRoomStateUpdate(left, ZegoRoomState.DISCONNECTED, 0, new JSONObject()));
    }

    /** The stand-in checks no token, so a renewal for the engine's room is taken as it comes. */
    public void renewToken(String roomID, String token) {
        if (roomID != null && roomID.equals(this.roomID)) {
            holdToken(token);
        }
    }

    private void warnTokenExpiry() {
        if (!destroyed && roomID != null && eventHandler != null) {
            eventHandler.onRoomTokenWillExpire(roomID, TOKEN_WARNING_SECONDS);
        }
    }

    /** Keeps the room token and schedules the warning before the expiry it names, if it names one. */
    private void holdToken(String token) {
        this.token = token;
        mainThread.removeCallbacks(tokenWillExpire);
        int at = token == null ? -1 : token.indexOf(";expires=");
        if (at >= 0) {
            long left = Long.parseLong(token.substring(at + 9)) - System.currentTimeMillis();
            mainThread.postDelayed(tokenWillExpire, Math.max(0, left - TOKEN_WARNING_SECONDS * 1000L));
        }
    }

    /** Publishes into the room the engine is logged into, so the app logs in first. */
    public void startPublishingStream(String streamID) {
        if (roomID == null || streamID.equals(publishedStreamID)) {
            return;
        }
        stopPublishingStream();
        publishedStreamID = streamID;
        publisherState(streamID, ZegoPublisherState.PUBLISH_REQUESTING);
        publisherState(streamID, ZegoPublisherState.PUBLISHING);
        announce(ZegoUpdateType.ADD, stream());
        updateEngineState();
    }

    public void stopPublishingStream() {
        if (publishedStreamID == null) {
            return;
        }
        ZegoStream stream = stream();
        publishedStreamID = null;
        publisherState(stream.streamID, ZegoPublisherState.NO_PUBLISH);
        announce(ZegoUpdateType.DELETE, stream);
        updateEngineState();
    }

    /** Plays once the stream is published in the room; until then, and after it goes, requests it. */
    public void startPlayingStream(String streamID, ZegoCanvas canvas) {
        if (playing.put(streamID, canvas) != null) {
            return;
        }
        playerState(streamID, ZegoPlayerState.PLAY_REQUESTING);
        for (ZegoExpressEngine other : others()) {
            if (streamID.equals(other.publishedStreamID)) {
                playerState(streamID, ZegoPlayerState.PLAYING);
            }
        }
        updateEngineState();
    }

    public void stopPlayingStream(String streamID) {
        if (playing.remove(streamID) != null) {
            playerState(streamID, ZegoPlayerState.NO_PLAY);
            updateEngineState();
        }
    }

    public void startPreview(ZegoCanvas canvas) {
        preview = canvas;
        updateEngineState();
    }

    public void stopPreview() {
        preview = null;
        updateEngineState();
    }

    /**
     * Both snapshots fail with NO_FRAME and a null image, where the engine returns code 0 with the
     * captured frame.
     */
    public void takePublishStreamSnapshot(IZegoPublisherTakeSnapshotCallback callback) {
        mainThread.post(() -> callback.onPublisherTakeSnapshotResult(NO_FRAME, null));
    }

    public void takePlayStreamSnapshot(String streamID, IZegoPlayerTakeSnapshotCallback callback) {
        mainThread.post(() -> callback.onPlayerTakeSnapshotResult(NO_FRAME, null));
    }

    // Audio, video and device settings: the stand-in has no media, camera or speaker to apply them to.

    public void setAudioConfig(ZegoAudioConfig config) {
    }

    public void setVideoConfig(ZegoVideoConfig config) {
    }

    public void setAudioDeviceMode(ZegoAudioDeviceMode deviceMode) {
    }

    public void setVideoMirrorMode(ZegoVideoMirrorMode mirrorMode) {
    }

    public void enableCustomVideoProcessing(boolean enable, ZegoCustomVideoProcessConfig config,
                                            ZegoPublishChannel channel) {
    }

    public void useFrontCamera(boolean enable) {
        frontCamera = enable;
    }

    public void setAllPlayStreamVolume(int volume) {
    }

    public void setCaptureVolume(int volume) {
    }

    public void startSoundLevelMonitor() {
    }

    public void stopSoundLevelMonitor() {
    }

    public void setAudioRouteToSpeaker(boolean defaultToSpeaker) {
    }

    public void muteAllPlayStreamAudio(boolean mute) {
    }

    public void mutePublishStreamAudio(boolean mute) {
    }

    public void mutePlayStreamAudio(String streamID, boolean mute) {
    }

    private ZegoStream stream() {
        return new ZegoStream(user, publishedStreamID);
    }

    /** The other engines in this engine's room. */
    private List<ZegoExpressEngine> others() {
        List<ZegoExpressEngine> others = new ArrayList<>(ROOMS.getOrDefault(roomID, Collections.emptyList()));
        others.remove(this);
        return others;
    }

    /** Tells the others in the room that the stream appeared or went, and their players of it. */
    private void announce(ZegoUpdateType type, ZegoStream stream) {
        ArrayList<ZegoStream> streams = new ArrayList<>(Collections.singletonList(stream));
        ZegoPlayerState state =
                type == ZegoUpdateType.ADD ? ZegoPlayerState.PLAYING : ZegoPlayerState.PLAY_REQUESTING;
        for (ZegoExpressEngine other : others()) {
            String room = other.roomID;
            other.fire(h -> h.onRoomStreamUpdate(room, type, streams, new JSONObject()));
            if (other.playing.containsKey(stream.streamID)) {
                other.playerState(stream.streamID, state);
            }
        }
    }

    /** Room user updates reach only an engine whose room config asks for them. */
    private void usersChanged(ZegoUpdateType type, ZegoUser... users) {
        if (users.length > 0 && roomConfig.isUserStatusNotify) {
            String room = roomID;
            ArrayList<ZegoUser> list = new ArrayList<>(Arrays.asList(users));
            fire(h -> h.onRoomUserUpdate(room, type, list));
        }
    }

    private void publisherState(String streamID, ZegoPublisherState state) {
        fire(h -> h.onPublisherStateUpdate(streamID, state, 0, new JSONObject()));
    }

    private void playerState(String streamID, ZegoPlayerState state) {
        fire(h -> h.onPlayerStateUpdate(streamID, state, 0, new JSONObject()));
    }

    /** The engine runs while it previews, publishes or plays. */
    private void updateEngineState() {
        boolean running = preview != null || publishedStreamID != null || !playing.isEmpty();
        if (running != started) {
            started = running;
            ZegoEngineState state = running ? ZegoEngineState.START : ZegoEngineState.STOP;
            fire(h -> h.onEngineStateUpdate(state));
        }
    }

    /** Callbacks arrive on the main thread, as the engine's do, and none after it is destroyed. */
    private void fire(Consumer<IZegoEventHandler> callback) {
        mainThread.post(() -> {
            if (!destroyed && eventHandler != null) {
                callback.accept(eventHandler);
            }
        });
    }
}
