package com.samsung.msca.samsungvr.sdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * Runs the requests of one APIClientImpl one after another on a worker thread.
 */
class AsyncWorkQueue {

    /**
     * One queued request.
     */
    abstract static class Item implements Runnable {
    }

    /**
     * Makes a new, empty request of one kind for a client.
     */
    interface Type {
        Item make(APIClientImpl apiClient);
    }

    private final APIClientImpl mAPIClient;
    /**
     * A single thread: requests run one at a time, in the order they were queued.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    AsyncWorkQueue(APIClientImpl apiClient) {
        mAPIClient = apiClient;
    }

    /**
     * A new request of the given kind, to be filled in and then queued with enqueue(Item).
     */
    Item obtain(Type type) {
        // Only makes the item; nothing runs until it is enqueued.
        return type.make(mAPIClient);
    }

    /**
     * Queues the request; false if the queue is shut down.
     */
    boolean enqueue(Item item) {
        try {
            // After destroy, execute throws RejectedExecutionException.
            mExecutor.execute(item);
            return true;
        } catch (RejectedExecutionException e) {
            return false;
        }
    }

    void destroy() {
        // Interrupts the running item; pending items never run.
        mExecutor.shutdownNow();
    }
}
