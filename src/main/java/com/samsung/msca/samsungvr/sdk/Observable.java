package com.samsung.msca.samsungvr.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the observers of an object; each is called on its own handler's thread.
 */
public class Observable<T> {

    /**
     * Visits one observer block during iterate; returning false ends the iteration.
     */
    interface BlockVisitor<T> {
        boolean visit(Block<T> block, Object... params);
    }

    /**
     * Guarded by itself; any thread may add or remove observers.
     */
    private final List<Block<T>> mBlocks = new ArrayList<>();

    /**
     * Registers the observer; its calls are posted to handler, or to the main thread when null.
     */
    public boolean addObserver(T observer, Handler handler) {
        synchronized (mBlocks) {
            // Null is rejected. Observers are compared by identity, so two distinct but equal
            // observers can both register. hasObserver takes the same lock again, which Java
            // monitors allow.
            if (observer == null || hasObserver(observer)) {
                return false;
            }
            // The handler is fixed at registration time.
            mBlocks.add(new Block<>(observer, handler != null ? handler : new Handler(Looper.getMainLooper())));
            return true;
        }
    }

    public boolean removeObserver(T observer) {
        synchronized (mBlocks) {
            for (int ii = 0; ii < mBlocks.size(); ++ii) {
                // Matches by identity, like hasObserver.
                if (mBlocks.get(ii).mCallback == observer) {
                    mBlocks.remove(ii);
                    return true;
                }
            }
            return false;
        }
    }

    boolean hasObserver(T observer) {
        synchronized (mBlocks) {
            for (Block<T> block : mBlocks) {
                if (block.mCallback == observer) {
                    return true;
                }
            }
            return false;
        }
    }

    void iterate(BlockVisitor<T> visitor, Object... params) {
        List<Block<T>> blocks;
        synchronized (mBlocks) {
            // Visitors run on a copy, without the lock held, so they can add or remove observers
            // during iteration.
            blocks = new ArrayList<>(mBlocks);
        }
        for (Block<T> block : blocks) {
            if (!visitor.visit(block, params)) {
                break;
            }
        }
    }
}
