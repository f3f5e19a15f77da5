/*
 * Callbacks reporting audio playback state changes, each keyed by the item's Uri.
 */
package com.norvarix.premlive.base.utils.audio;

import android.net.Uri;

public interface AudioPlaybackListener {
    void onStart(Uri uri);

    void onStop(Uri uri);

    void onPause(Uri uri);

    void onComplete(Uri uri);
}
