package com.samsung.android.video360.event;

/**
 * Posted when signing in fails, with the message to show and the failure status (0 when none).
 */
public class LoginErrorEvent {

    private final String mMessage;
    private final int mErrorCode;

    /**
     * 0 means no failure status was given.
     */
    public LoginErrorEvent(String message) {
        this(message, 0);
    }

    public LoginErrorEvent(String message, int errorCode) {
        mMessage = message;
        mErrorCode = errorCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
