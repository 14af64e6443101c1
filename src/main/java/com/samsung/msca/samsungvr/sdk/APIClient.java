package com.samsung.msca.samsungvr.sdk;

import android.os.Handler;

/**
 * Interface to represent a server client
 * 
 */
interface APIClient {

    /**
     * Holder for async result callbacks from APIClient calls
     */
    public static final class Result {
        private Result() {
        }

        /**
         * A destroy callback reports either a plain success or a failure.
         */
        public interface Destroy extends VR.Result.FailureCallback, VR.Result.SuccessCallback {
        }

        /**
         * A callback for client initialization
         */
        public interface Init extends VR.Result.FailureCallback, VR.Result.SuccessWithResultCallback<APIClient> {
        }
    }

    /**
     * Indicates if the client is ready
     * 
     * @return true if ready
     */
    public boolean isReady();

    /**
     * Destroy/cleanup the client
     * 
     * @param callback
     *            the callback to deliver to
     * @param handler
     *            the handler to use while delivering
     * @param context
     *            an optional context to pass back to the callback
     * @return true if successful
     */
    public boolean destroy(final Result.Destroy callback, final Handler handler, final Object context);

    /**
     * Return the server URL for the client
     * 
     * @return the server URL
     */
    public String getServerUrl();

    /**
     * Return the app id for the client
     * 
     * @return the app id
     */
    public String getAppId();

    /**
     * Get an existing user
     * 
     * @param deviceId
     *            the id of the candidate user
     * @return the user
     */
    public User getUser(final String deviceId);

    /**
     * Login an existing user to the server
     * 
     * @param username
     *            the username to login
     * @param password
     *            the password to login with
     * @param callback
     *            the callback
     * @param handler
     *            the handler
     * @param context
     *            an optional context
     * @return true if successful
     */
    public boolean login(final String username, final String password, final VR.Result.Login callback, final Handler handler, final Object context);

    /**
     * Login an existing user to the server
     * 
     * @param username
     *            the username to login
     * @param password
     *            the password to login with
     * @param appIdScope
     *            the app id the login is valid for
     * @param callback
     *            the callback
     * @param handler
     *            the handler
     * @param context
     *            an optional context
     * @return true if successful
     */
    public boolean login(final String username, final String password, final String appIdScope, final VR.Result.Login callback, final Handler handler,
            final Object context);

    /**
     * Get a user by a session token
     * 
     * @param sessionToken
     *            the session token to use
     * @param callback
     *            the callback
     * @param handler
     *            the handler
     * @param context
     *            an optional context
     * @return true if successful
     */
    public boolean getUserBySessionToken(final String sessionToken, final VR.Result.GetUserBySessionToken callback, final Handler handler,
            final Object context);

    /**
     * Get region info
     * 
     * @param appId
     *            identifier of the application
     * @param deviceId
     *            device Id of the device making the request
     * @param callback
     *            the callback
     * @param handler
     *            the handler
     * @param context
     *            an optional context
     * @return true if successful
     */
    public boolean getRegionInfo(final String appId, final String deviceId, final VR.Result.GetRegionInfo callback, final Handler handler,
            final Object context);

    /**
     * Get region info
     * 
     * @param callback
     *            the callback
     * @param handler
     *            the handler
     * @param context
     *            an optional context
     * @return true if successful
     */
    public boolean getRegionInfo(final VR.Result.GetRegionInfo callback, final Handler handler, final Object context);
}
