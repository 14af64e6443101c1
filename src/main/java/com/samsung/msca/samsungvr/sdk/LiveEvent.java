package com.samsung.msca.samsungvr.sdk;

import android.os.Handler;

/**
 *  An object representing a streamable live event.
 *  This contains the metadata hosted on the registry server.
 *  Most of the methods of this class are asynchronous.
 */

public class LiveEvent extends Observable<LiveEvent.Observer> {
    /**
     *  Define a set of static state that a live event can be in.
     */
    public static enum State {CREATED, STARTING, LISTENING, CONNECTED,
        /**
         * The order of these constants matters only to getStateForString, which searches them from
         * last to first.
         */
        STOPPING, STOPPED};

    /**
     * The id and owning user never change after construction. Every other field can be replaced
     * through set().
     */
    private final String mId;
    private final User mUser;
    /**
     * These fields are written only inside the synchronized set(). The getters read them without
     * locking, so one read may see a half-applied update next to a read of another field.
     */
    private String mTitle;
    private String mProtocol;
    private String mDescription;
    private int mDuration;
    private long mStartTime;
    private String mProducerUrl;
    private String mConsumerUrl;
    private State mState;

    /**
     * Matches without regard to case, so "listening" gives LISTENING. An unknown name returns
     * null. A null s throws NullPointerException, because equalsIgnoreCase is called on it.
     */
    static State getStateForString(String s) {
        State[] vals = State.values();
        for (int ii = vals.length - 1; ii >= 0; --ii) {
            if (s.equalsIgnoreCase(vals[ii].name())) {
                return vals[ii];
            }
        }

        return null;
    }

    /**
     * This package protected constructor takes the values.
     */
    LiveEvent(User user, String id, String title, String protocol,
              String description, int duration, long startTime,
              String producerUrl, String consumerUrl, State state) {
        mId = id;
        mUser = user;
        set(title, protocol, description, duration, startTime, producerUrl,
            consumerUrl, state, false /* Don't notify or dispatch */);
    }
    /**
     * Package protected constructor for a new event without URLs, in the CREATED state.
     */
    LiveEvent(User user, String id, String title, String protocol,
              String description, int duration, long startTime) {
        // A new event has no producer or consumer URL until the server assigns them, so both start
        // as null and the state is CREATED.
        this(user, id, title, protocol, description, duration, startTime,
            null, null, State.CREATED);
    }
    /**
     * Compare two string handling potential null values
     */
    static private boolean strDiffers(String s1, String s2) {
        // Treats two nulls as equal and null against a non-null value as different. For example,
        // (null, null) is false, (null, "a") is true and ("a", "a") is false.
        return (s1 != null && !s1.equals(s2)) ||
               (s2 != null && !s2.equals(s1));
    }
    /**
     * Call to set the individual liveEvent state.
     * If the data changes, then the observers are notified.
     * The DIFF will only be calculated if the @p notify arg is true.
     * In some cases, like the constructor, we don't care about checking for
     * DIFFS.
     */
    synchronized void set(String title, String protocol, String description,
                          int duration, long startTime, String producerUrl,
                          String consumerUrl, State state, boolean notify) {
        // The fields are compared before they are overwritten, so differs has to be computed
        // first. With notify false, the fields are assigned and observers are never called.
        boolean differs = false;
        if (notify) {
            differs = mState != state || mDuration != duration ||
                      mStartTime != startTime || strDiffers(title, mTitle) ||
                      strDiffers(protocol, mProtocol) ||
                      strDiffers(mDescription, description) ||
                      strDiffers(mProducerUrl, producerUrl) ||
                      strDiffers(mConsumerUrl, consumerUrl);
        }
        mTitle = title;
        mProtocol = protocol;
        mDescription = description;
        mProducerUrl = producerUrl;
        mConsumerUrl = consumerUrl;
        mState = state;
        mDuration = duration;
        mStartTime = startTime;
        // Observers are notified only after every field holds its new value, so a callback that
        // runs later sees a consistent event.
        if (differs) {
            iterate(mNotifyDataChanged, this);
        }
    }

    /**
     * Get the globally unique ID for the event.
     */
    public String getId() { return mId; }

    /**
     *  Queue a request to refresh the metadata for this LiveEvent.
     */
    public boolean refresh(Callback.RefreshLiveEvent callback, Handler to,
            Object closure) {
        // The request object comes from the work queue and is filled in before it is queued. The
        // return value is the queue's answer to the submit, not the result of the refresh. That
        // result arrives later through the callback.
        AsyncWorkQueue async = mUser.getAPIClient().getAsyncWorkQueue();
        RefreshLiveEventRequest req = (RefreshLiveEventRequest) async.obtain(RefreshLiveEventRequest.TYPE);
        req.set(this, callback, to, closure);
        return async.enqueue(req);
    }
    /**
     *  Queue a request to delete this LiveEvent.
     */
    public boolean delete(Callback.DeleteLiveEvent callback, Handler to,
                          Object closure) {
        // Follows the same pattern as refresh. Returning true means the delete was queued, not
        // that it succeeded. Observers are told later through onDelete.
        AsyncWorkQueue async = mUser.getAPIClient().getAsyncWorkQueue();
        DeleteLiveEventRequest req = (DeleteLiveEventRequest) async.obtain(DeleteLiveEventRequest.TYPE);
        req.set(this, callback, to, closure);
        return async.enqueue(req);
    }

    /*-------------------------------------------------------------------------
     * Methods for retrieving live event parameters from an existing object.
     *-----------------------------------------------------------------------*/
    /**
     *  Get the owning user for this liveEvent.
     */
    public User getUser() { return mUser; }

    /**
     * Get the title.
     */
    public String getTitle() { return mTitle; }

    /**
     * Get the user entered description of the live event.
     */
    public String getDescription() { return mDescription; }

    /**
     *  Get the duration.
     */
    public long getDuration() { return mDuration; }
    /**
     *  Get the start time.
     */
    public long getStartTime() { return mStartTime; }

    /**
     * Get the URL for the producer of video content for this live event.
     * This may be null if it is not known yet.
     */
    public String getProducerUrl() { return mProducerUrl; }

    /**
     * Get the URL for consumers of the video content for this live event.
     * This may be null if it is not known yet.
     */
    public String getConsumerUrl() { return mConsumerUrl; }

    /**
     *  Get the current state of the live event.
     */
    public State getState() { return mState; }

    /*-------------------------------------------------------------------------
     * Methods for registering an observer interface for individual LiveEvent
     * status changes.
     *------------------------------------------------------------------------*/
    /**
     * An interface for receiving updates when the state of the LiveEvent
     * changes.
     */
    public interface Observer {
        /**
         * Called when the LiveEvent changes state.
         * @param liveEvent The LiveEvent that changed.
         */
        public void onDataChanged(LiveEvent liveEvent);

        /**
         * Called when the LiveEvent is deleted.
         * @param liveEvent The LiveEvent that was deleted.
         */
        public void onDeleted(LiveEvent liveEvent);
    }

    /**
     * Each observer block is invoked on its own handler's thread instead of the caller's thread.
     * Returning true lets the iteration go on to the next observer.
     */
    private final Observable.BlockVisitor<Observer> mNotifyDataChanged =
            new Observable.BlockVisitor<Observer>() {
        @Override
        public boolean visit(final Block<Observer> block, Object... params) {
            final LiveEvent liveEvent = (LiveEvent) params[0];
            block.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The observer may have been removed between the post and the run. Checking
                    // again stops calls reaching an observer that has unregistered.
                    if (hasObserver(block.mCallback)) {
                        block.mCallback.onDataChanged(liveEvent);
                    }
                }
            });
            return true;
        }
    };
    private final Observable.BlockVisitor<Observer> mNotifyDeleted =
            new Observable.BlockVisitor<Observer>() {
        @Override
        public boolean visit(final Block<Observer> block, Object... params) {
            final LiveEvent liveEvent = (LiveEvent) params[0];
            block.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // This check is repeated here for the same reason: a removed observer must not
                    // receive onDeleted after it unregisters.
                    if (hasObserver(block.mCallback)) {
                        block.mCallback.onDeleted(liveEvent);
                    }
                }
            });
            return true;
        }
    };

    /**
     * Only posts onDeleted to the observers. The event's fields are left unchanged, and so is its
     * registration with the observers.
     */
    void onDelete() { iterate(mNotifyDeleted, this); }
}
