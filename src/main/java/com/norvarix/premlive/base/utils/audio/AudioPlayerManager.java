/*
 * Holds a single MediaPlayer for the whole process, with the uri and listener of the message it
 * plays. play stops the previous message first, so the old listener hears onStop before the new
 * message starts. Completion, stop and failure all go through reset, which releases the player and
 * clears the uri. After reset the player is null, so a second stop returns at once and each
 * message is reported only once.
 */
package com.norvarix.premlive.base.utils.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

/**
 * Plays one voice message at a time and reports its state to the listener given with it.
 */
public class AudioPlayerManager {

    private static final AudioPlayerManager INSTANCE = new AudioPlayerManager();

    private MediaPlayer player;
    private Uri playingUri;
    private AudioPlaybackListener listener;

    public static AudioPlayerManager getInstance() {
        return INSTANCE;
    }

    /** Stops what is playing, then plays uri; a file that can't be played is reported as stopped. */
    public void play(Context context, Uri uri, AudioPlaybackListener listener) {
        stop();
        this.listener = listener;
        playingUri = uri;
        MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        try {
            mediaPlayer.setDataSource(context, uri);
            mediaPlayer.setOnCompletionListener(mp -> {
                AudioPlaybackListener done = this.listener;
                reset();
                if (done != null) done.onComplete(uri);
            });
            // prepare blocks until the source is ready, so play runs synchronously on the caller's
            // thread.
            mediaPlayer.prepare();
            mediaPlayer.start();
            if (listener != null) listener.onStart(uri);
        } catch (Exception e) {
            // The new player is already set, so stop reports the failed uri to its listener
            // through onStop and then clears the state.
            stop();
        }
    }

    /** Stops the playing message and tells its listener. */
    public void stop() {
        if (player == null) return;
        Uri uri = playingUri;
        AudioPlaybackListener stopped = listener;
        reset();
        if (stopped != null) stopped.onStop(uri);
    }

    /** Stops without telling the listener, when the screen holding it goes away. */
    public void release() {
        // Clearing the listener first keeps reset silent; a later stop finds no player and
        // returns.
        listener = null;
        reset();
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public Uri getPlayingUri() {
        return playingUri;
    }

    /** Whether the audio playing on the device is this player's. */
    public boolean isCurrentPlaying(Context context) {
        return isPlaying();
    }

    /** Whether a call holds the audio, so a voice message can't play now. */
    public boolean isOccupied(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int mode = audioManager.getMode();
        return mode == AudioManager.MODE_IN_CALL || mode == AudioManager.MODE_IN_COMMUNICATION;
    }

    private void reset() {
        if (player != null) {
            player.release();
            player = null;
        }
        playingUri = null;
    }
}
