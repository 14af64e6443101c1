package com.samsung.msca.samsungvr.sdk;

import android.os.Handler;

/**
 * An observer registered with an Observable, with the handler its calls are posted to.
 */
class Block<T> {
    final T mCallback;
    final Handler mHandler;

    /**
     * handler is never null when the Block comes from Observable.addObserver.
     */
    Block(T callback, Handler handler) {
        mCallback = callback;
        mHandler = handler;
    }
}
