/*
 * Wraps CountDownTimer so tick and timeout reach a listener held only weakly, which lets the
 * listener be collected while the timer runs. The canceled flag silences callbacks once cancel has
 * been called. start clears that flag, cancels any run in progress and starts over from the full
 * duration.
 */
package com.samsung.android.video360.util;

import android.os.CountDownTimer;

import java.lang.ref.WeakReference;

public class CountdownTimerWrapper {
    private final CountDownTimer timer;
    private final WeakReference<CountdownTimerWrapper.Listener> listenerWeakReference;
    private boolean canceled;

    public interface Listener {
        void onTick(long millisUntilFinished);
        void onTimeout();
    }

    public CountdownTimerWrapper(long duration, long interval, Listener listener) {
        // The callbacks read listenerWeakReference only when they fire. Assigning it after the
        // timer is built works because no callback runs before start.
        timer = new CountDownTimer(duration, interval) {
            @Override
            public void onFinish() {
                Listener listener = listenerWeakReference.get();
                if (!canceled && listener != null) {
                    listener.onTimeout();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                Listener listener = listenerWeakReference.get();
                if (!canceled && listener != null) {
                    listener.onTick(millisUntilFinished);
                }
            }
        };

        listenerWeakReference = new WeakReference<>(listener);
    }

    public void start() {
        canceled = false;
        timer.cancel();
        timer.start();
    }

    public void cancel() {
        canceled = true;
        timer.cancel();
    }
}
