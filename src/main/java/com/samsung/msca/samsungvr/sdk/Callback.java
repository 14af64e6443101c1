package com.samsung.msca.samsungvr.sdk;

import android.os.ParcelFileDescriptor;

import java.util.List;

/**
 * This is a class to simply categorize the individual callback interfaces.
 **/
public class Callback {
    /**
     * Shared failure code kept outside every nested interface so it cannot clash with their own
     * STATUS values, which start at 1. Callers should still expect -1 in any onError status,
     * alongside the codes of the specific interface.
     */
    public static final int STATUS_UNKNOWN_FAILURE  = -1;

    /**
     * A base callback interface that is used to determine cancellation.
     * Call back handlers should use this interface if their callback
     * is not associated with any particular object.
     */
    public interface Base {
        /**
         * Handle a cancelled callback.
         * This method is invoked if an asynchronous operation is cancelled.
         *
         * @param closure A convenience extra object that can be passed in by the caller
         *                through the call parameters. Can be used to add additional metadata
         *                when making server calls. Otherwise unused by the API.
         */
        public void onCancelled(Object closure);
    }

    /**
     * Interface used to inform users that the SDK has been fully initialized.
     */
    public interface Init {
        /**
         * Method called when SDK initialization is complete.
         */
        public void onInitComplete();
    }

    /**
     * Callback interface that will be invoked when an "createSession" call is
     * completed.
     */
    public interface Login extends Base {
        /**
         * Missing field in login request.
         * See the error message string for the missing field in the request.
         */
        public static final int STATUS_MISSING_FIELD = 1;
        /**
         * Account locked out.
         */
        public static final int STATUS_ACCOUNT_LOCKED_OUT = 2;
        /**
         * Account will be locked out.
         */
        public static final int STATUS_ACCOUNT_WILL_BE_LOCKED_OUT = 3;
        /**
         * Account not activated.
         */
        public static final int STATUS_ACCOUNT_NOT_ACTIVATED = 4;
        /**
         * Unknown user.
         */
        public static final int STATUS_UNKNOWN_USER = 5;
        /**
         * Generic login failed error.
         */
        public static final int STATUS_LOGIN_FAILED = 6;

        /**
         * Handle the case where we could not login.
         * This method is invoked on your event handler thread
         *
         * @param status See STATUS_XXX values.
         * @param err An error message associated with the status.
         *            This might be for example, "Account locked out"
         * @param closure An opaque object passed from the caller.
         */
        public void onError(int status, String err, Object closure);

        /**
         * Handle a successful login.
         * This method is invoked on your event handler thread
         *
         * @param user The User that was logged in.
         * @param closure An opaque object passed from the caller.
         */
        public void onSuccess(User user, Object closure);
    }

    /**
     * Callback interface that will be invoked when an "getUser" call is
     * completed.
     */
    public interface GetUserBySessionId extends Base {
        /**
         * Handle the case where no user was found for some reason.
         * This method is invoked on your event handler thread
         *
         * @param status See STATUS_XXX values.
         * @param error a detailed error message
         * @param closure An opaque object passed from the caller.
         */
        public void onError(int status, String error, Object closure);

        /**
         * Handle a successful retrieval of user object.
         * This method is invoked on your event handler thread
         *
         * @param user The User that was found.
         * @param closure An opaque object passed from the caller.
         */
        public void onSuccess(User user, Object closure);
    }
    /**
     * Callback interface that will be invoked when an "getUserBySessionToken"
     * call is completed.
     */
    public interface GetUserBySessionToken extends Base {
        /**
         * Handle the case where invalid session token was supplied.
         *
         * @param status See STATUS_XXX values.
         * @param error a detailed error message
         * @param closure An opaque object passed from the caller.
         */
        public void onError(int status, String error, Object closure);

        /**
         * Handle a successful retrieval of user object.
         * This is called when a valid session token was given.
         * This method is invoked on your event handler thread
         *
         * @param user The User that was found.
         * @param closure An opaque object passed from the caller.
         */
        public void onSuccess(User user, Object closure);
    }

    /**
     * Callback interface that will be invoked when an "createLiveEvent" call is completed.
     */
    public interface CreateLiveEvent extends Base {
        /**
         * No streaming protocol specified.
         */
        public static final int STATUS_MISSING_STREAMING_PROTOCOL = 1;
        /**
         * The specified streaming protocol is invalid.
         */
        public static final int STATUS_INVALID_STREAMING_PROTOCOL = 2;
        /**
         * Missing duration.
         */
        public static final int STATUS_MISSING_DURATION = 3;
        /**
         * Invalid duration.
         */
        public static final int STATUS_INVALID_DURATION = 4;
        /**
         * Invalid stereoscopic type.
         */
        public static final int STATUS_INVALID_STEREOSCOPIC_TYPE = 5;
        /**
         * Missing start time.
         */
        public static final int STATUS_MISSING_START_TIME = 7;
        /**
         * The specified start time has the wrong format.
         */
        public static final int STATUS_INVALID_START_TIME_FORMAT = 8;
        /**
         * The specified start time is in the past.
         */
        public static final int STATUS_START_TIME_IN_PAST = 9;
        /**
         * The specified start time is too far in the future.
         */
        public static final int STATUS_START_TIME_TOO_FAR_IN_FUTURE = 10;

        /**
         * Handle the case where we could not create a live event object.
         * This method is invoked on your event handler thread
         *
         * @param status See STATUS_XXX values
         * @param closure An opaque object passed from the caller.
         */
        public void onError(User user, int status, Object closure);

        /**
         * Called when a live event is successfully created.
         * @param liveEvent The LiveEvent object.
         * @param closure An opaque object passed from the caller.
         */
        public void onSuccess(LiveEvent liveEvent, Object closure);
    }



    /**
     * Callback interface that will be invoked when an "getLiveEvents" call is
     * completed.
     */
    public interface ListLiveEvents extends Base {

        /**
         * Error in retrieving live events.
         */
        public void onError(User user, int status, Object closure);

        /**
         * The retrieved live events.
         * See the individual events for their actual states.
         */
        public void onSuccess(List<LiveEvent> liveEvents, Object closure);
    }


    /**
     * Callback interface that will be invoked when an "refresh" call is
     * completed.
     */
    public interface RefreshLiveEvent extends Base {
        /**
         * Invalid liveEventId specified for LiveEvent refresh.
         */
        public static final int INVALID_LIVE_EVENT_ID = 1;

        /**
         * Handle the case where we could not update a live event.
         * This method is invoked on your event handler thread
         *
         * @param status See STATUS_XXX values.
         * @param closure An opaque object passed from the caller.
         */
        public void onError(LiveEvent liveEvent, int status, Object closure);

        /**
         * The cached data has been updated.
         * @param liveEvent The LiveEvent object updated.
         * @param closure An opaque object passed from the caller.
         */
        public void onSuccess(LiveEvent liveEvent, Object closure);
    }

    /**
     * Callback interface that will be invoked when an "delete" call is
     * completed.
     */
    public interface DeleteLiveEvent extends Base {
        /**
         * Invalid liveEventId specified for LiveEvent delete.
         */
        public static final int INVALID_LIVE_EVENT_ID = 1;

        /**
         * Handle the case where we could not delete a live event.
         * This method is invoked on your event handler thread
         *
         * @param status See STATUS_XXX values.
         * @param closure An opaque object passed from the caller.
         */
        public void onError(LiveEvent liveEvent, int status, Object closure);

        /**
         * The liveEvent was successfully deleted.
         * @param liveEvent The LiveEvent object deleted.
         * @param closure An opaque object passed from the caller.
         */
        public void onSuccess(LiveEvent liveEvent, Object closure);
    }

    /**
     * Callback interface that will be invoked when an "videoUpload" call is completed.
     *
     */
    public static interface UploadVideo extends Base {
        /**
         * Reports a failed upload for the given user and file descriptor. The status is either
         * STATUS_UNKNOWN_FAILURE or an upload-specific code, and err carries a readable message.
         * The descriptor lets a caller with several concurrent uploads tell which one failed.
         * Nothing here states who closes the descriptor, so ownership stays with whoever opened
         * it.
         */
        public void onError(User user, ParcelFileDescriptor pfd, int status, String err, Object closure);
        /**
         * Called repeatedly while the upload runs, with the same user, descriptor and closure each
         * time. Nothing in this interface fixes whether progress is a fraction or a percentage, so
         * implementations should not assume a scale.
         */
        public void onProgress(User user, ParcelFileDescriptor pfd, float progress, Object closure);
        /**
         * Called once the upload finishes. The user, descriptor and closure are the same objects
         * passed to onProgress, so a caller can match the completion to its progress reports
         * without keeping extra state.
         */
        public void onSuccess(User user, ParcelFileDescriptor pfd, Object closure);
    }
}
