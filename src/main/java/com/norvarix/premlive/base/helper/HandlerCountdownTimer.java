/*
 * Countdown timer driven by the handler's own message queue. start records an end time on the
 * elapsedRealtime clock and posts message 1. Each message handled then recomputes the time left,
 * reports a tick, and posts the next message until the time runs out, at which point finish calls
 * onTimeUp. The duration and interval are set only through restart. start, cancel, restart and the
 * message handling synchronize on the instance.
 */
package com.norvarix.premlive.base.helper;

import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.norvarix.premlive.base.interfaces.TimeCallback;

import logging.CollectionUtils;

import java.util.Map;

public class HandlerCountdownTimer extends CallbackHandler {

    private long millisInFuture;
    private long countDownInterval;
    private long stopTimeInFuture;
    private long millisUntilFinished;
    private boolean cancelled = false;
    public boolean started = false;
    private long pauseTime = 0;
    public TimeCallback listener;

    private Map<String, TimeCallback> listeners;

    public void setListener(TimeCallback listener) {
        this.listener = listener;
    }

    public HandlerCountdownTimer() {
    }

    public HandlerCountdownTimer(TimeCallback listener) {
        this.listener = listener;
    }

    private void notifyTick(long millisUntilFinished) {
        if (listener != null) {
            listener.onTimeChanged(millisUntilFinished);
        }

        if (CollectionUtils.isNotEmpty(listeners)) {
            for (Map.Entry<String, TimeCallback> entry : listeners.entrySet()) {
                entry.getValue().onTimeChanged(millisUntilFinished);
            }
        }
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        synchronized (this) {
            if (cancelled) {
                return;
            }

            millisUntilFinished = stopTimeInFuture - SystemClock.elapsedRealtime();

            if (millisUntilFinished <= 0) {
                finish();
            } else {
                long lastTickStart = SystemClock.elapsedRealtime();
                notifyTick(millisUntilFinished);
                long lastTickDuration = SystemClock.elapsedRealtime() - lastTickStart;

                long delay;
                // This is the last partial interval, so the wait is only the time that remains
                // minus the listener's time. For example, 400 ms left and a 50 ms tick give a 350
                // ms delay, and the final message lands at the end time.
                if (millisUntilFinished < countDownInterval) {
                    delay = millisUntilFinished - lastTickDuration;

                    if (delay < 0) {
                        delay = 0;
                    }
                } else {
                    // skip ticks that the listener took too long to handle
                    delay = countDownInterval - lastTickDuration;
                    // For example, with a 1000 ms interval and a 2300 ms tick: 1000 - 2300 =
                    // -1300, then -300, then 700. The next tick is 700 ms away, and the missed
                    // ones are dropped.
                    while (delay < 0) {
                        delay += countDownInterval;
                    }
                }

                sendMessageDelayed(obtainMessage(1), delay);
            }
        }
    }

    public final synchronized HandlerCountdownTimer start() {
        started = true;
        cancelled = false;
        // millisInFuture starts at 0 and only restart sets it, so calling start first finishes at
        // once without any tick.
        if (millisInFuture <= 0) {
            finish();
            return this;
        }
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
        sendMessage(obtainMessage(1));
        return this;
    }

    public final synchronized void cancel() {
        started = false;
        cancelled = true;
        removeMessages(1);
    }

    public synchronized void restart(long millisInFuture, long countDownInterval) {
        // A duration no longer than the interval ends at once. For example, restart(1000, 1000)
        // calls onTimeUp with no tick and leaves the stored duration and interval unchanged.
        if (millisInFuture <= 0 || millisInFuture <= countDownInterval) {
            cancel();
            finish();
        } else {
            this.millisInFuture = millisInFuture;
            this.countDownInterval = countDownInterval;
            cancel();
            start();
        }
    }

    public void finish() {
        started = false;

        if (listener != null) {
            listener.onTimeUp();
        }

        if (CollectionUtils.isNotEmpty(listeners)) {
            for (Map.Entry<String, TimeCallback> entry : listeners.entrySet()) {
                entry.getValue().onTimeUp();
            }
        }
    }

    @Override
    public void clear() {
        // Removes every pending message and drops the inherited callback before resetting the
        // timer's own state and listeners.
        super.clear();
        started = false;
        pauseTime = 0;
        millisUntilFinished = 0;
        if (listener != null) {
            listener = null;
        }
        if (CollectionUtils.isNotEmpty(listeners)) {
            listeners.clear();
        }
    }
}
