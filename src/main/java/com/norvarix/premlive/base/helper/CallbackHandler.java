/*
 * Android Handler that forwards every message it handles to an optional ResultCallback, which runs
 * on the thread of the handler's looper.
 */
package com.norvarix.premlive.base.helper;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import callback.ResultCallback;

public class CallbackHandler extends Handler {

    private ResultCallback<Message> callback;

    public CallbackHandler() {
    }

    public CallbackHandler(ResultCallback<Message> callback) {
        this.callback = callback;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        // Without a callback, messages are consumed silently.
        if (callback != null) {
            callback.onResult(msg);
        }
    }

    public void clear() {
        // Passing null removes every pending message and posted Runnable. Dropping the callback
        // then means any later message reaches no one.
        removeCallbacksAndMessages(null);
        if (callback != null) {
            callback = null;
        }
    }
}
