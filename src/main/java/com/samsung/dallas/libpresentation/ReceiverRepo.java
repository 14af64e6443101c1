package com.samsung.dallas.libpresentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Thread-safe Receiver repository.
 */
class ReceiverRepo {
    /**
     * Every access goes through the synchronized methods on this instance; the map is never handed
     * out directly.
     */
    private final HashMap<Device, IOProcessor> mReceivers;

    /**
     * Construct repository with default parameters
     */
    ReceiverRepo() {
        mReceivers = new HashMap<>(50);
    }

    /**
     * Add a task to keep track of
     *
     * @param device  Device
     * @param handler Task
     */
    synchronized void addProcessor(Device device, IOProcessor handler) {
        mReceivers.put(device, handler);
    }

    /**
     * Get a task associated with device.
     *
     * @param device Device
     * @return Assocated task or {@code null} if nonexistent
     */
    synchronized IOProcessor getProcessor(Device device) {
        return mReceivers.get(device);
    }

    /**
     * Get all tasks
     *
     * @return All tasks as a new List
     */
    synchronized List<IOProcessor> getProcessors() {
        // A copy, so callers can iterate it without holding the lock while other threads change
        // the map.
        return new ArrayList<>(mReceivers.values());
    }

    /**
     * Remove a task from the repository.
     *
     * @param device Device to lookup
     * @return The removed instance, or {@code null} if device was unknown
     */
    synchronized IOProcessor removeProcessor(Device device) {
        return mReceivers.remove(device);
    }
}
