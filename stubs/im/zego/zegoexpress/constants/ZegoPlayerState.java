// Stands in for the video engine's (im.zego.zegoexpress, not served) player state: requesting until
// the stream is in the room, then playing.
package im.zego.zegoexpress.constants;

public enum ZegoPlayerState {
    NO_PLAY, PLAY_REQUESTING, PLAYING
}
