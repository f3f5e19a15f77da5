package com.norvarix.premlive.base.utils.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

/**
 * Plays one voice message at a time. Starting a clip stops the one before it; the listener of a
 * clip hears its start, its stop and its completion.
 */
public class AudioPlayerManager {

    private static final AudioPlayerManager INSTANCE = new AudioPlayerManager();

    private MediaPlayer mediaPlayer;
    private Uri playingUri;
    private AudioPlaybackListener listener;

    public static AudioPlayerManager getInstance() {
        return INSTANCE;
    }

    public void play(Context context, Uri uri, AudioPlaybackListener playbackListener) {
        stop();
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(context, uri);
            player.prepare();
        } catch (Exception e) {
            player.release();
            return;
        }
        player.setOnCompletionListener(mp -> {
            AudioPlaybackListener done = listener;
            Uri doneUri = playingUri;
            releasePlayer();
            if (done != null) {
                done.onComplete(doneUri);
            }
        });
        mediaPlayer = player;
        playingUri = uri;
        listener = playbackListener;
        player.start();
        if (playbackListener != null) {
            playbackListener.onStart(uri);
        }
    }

    /** Stops the clip playing now, if any, and tells its listener. */
    public void stop() {
        if (mediaPlayer == null) {
            return;
        }
        AudioPlaybackListener stopped = listener;
        Uri stoppedUri = playingUri;
        releasePlayer();
        if (stopped != null) {
            stopped.onStop(stoppedUri);
        }
    }

    /** Stops playing without telling the listener, which is dropped. */
    public void release() {
        listener = null;
        releasePlayer();
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public Uri getPlayingUri() {
        return playingUri;
    }

    /** Whether some player on the device is playing sound now. */
    public boolean isCurrentPlaying(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager != null && audioManager.isMusicActive();
    }

    /** Whether a phone or voice call holds the audio. */
    public boolean isOccupied(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return false;
        }
        int mode = audioManager.getMode();
        return mode == AudioManager.MODE_IN_CALL || mode == AudioManager.MODE_IN_COMMUNICATION;
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = null;
        playingUri = null;
        listener = null;
    }
}
