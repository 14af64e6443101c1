/*
 * Shared names for the video content provider: Bundle keys, command strings and column names, plus
 * one lazily built instance that holds the provider authority and content URI. Commands travel as
 * the query selection, and results come back in cursor extras under the Bundle keys. The authority
 * is read from a string resource, so the URI cannot be built until a Context is available, which
 * is why it lives in an instance rather than a constant.
 */
package com.samsung.dallas.milkvrdb;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

/**
 * Defines the data to be stored in the table, as well as the connection.
 * This class is used as a singleton.
 */
public class MilkVRDBConstants {

    public static final String BUNDLE_DOWNLOAD_WEB_HEADER = "bundle-key-download-web-header";
    /**
     * Keys under which values come back in the cursor extras Bundle.
     */
    public static final String BUNDLE_KEY_DOWNLOAD_ID = "bundle-key-download-id";
    public static final String BUNDLE_KEY_DOWNLOAD_PERCENTAGE = "bundle-key-download-percentage";
    public static final String BUNDLE_KEY_DOWNLOAD_REASON = "bundle-key-download-reason";
    public static final String BUNDLE_KEY_DOWNLOAD_STATUS = "bundle-key-download-status";
    public static final String BUNDLE_KEY_FILE_LOCATION = "bundle-key-file-location";
    public static final String BUNDLE_KEY_LOGIN_RESPONSE = "bundle-key-login-response";

    // Commands passed to the content provider as the query selection
    public static final String CANCEL_DOWNLOAD = "cancel-download";
    public static final String DELETE_FILE = "delete-file";
    public static final String GET_DOWNLOAD_FILE_lOCATION = "get-download-file-location";
    public static final String GET_DOWNLOAD_PERCENTAGE = "get-download-percentage";
    public static final String GET_DOWNLOAD_REASON = "get-download-reason";
    public static final String GET_DOWNLOAD_STATUS = "get-download-status";
    public static final String GET_LOGIN_RESPONSE = "get-login-response";
    public static final String MOVE_FILE_TO_PRIVATE_FOLDER = "move-file-to-private-folder";
    public static final String NEWLY_DOWNLOADED = "newly-downloaded";
    /**
     * The string value, not the constant name, is what is sent as the selection.
     */
    public static final String SET_DOWNLOAD_WEB_HEADER = "set-dwonload-web-header";
    public static final String SET_LOGIN_RESPONSE = "set-login-response";
    public static final String START_DOWNLOAD = "start-download";

    /**
     * Column names: "video" holds the video id used in selections, "json" holds the video's JSON
     * text.
     */
    public final static String VIDEO_ID = "video";
    public final static String VIDEO_JSON = "json";

    public final static String ID = "id";

    private final String mProviderName;

    private final Uri mContentUri;

    private static MilkVRDBConstants sInstance;

    private MilkVRDBConstants(Context context) {

        mProviderName = context.getString(R.string.provider_name);

        mContentUri = new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority(mProviderName)
                .path("/videos")
                .build();
    }

    /**
     * Synchronized so that two first callers still create only one instance; the Context of the
     * first call is used and later Contexts are ignored.
     */
    public static synchronized MilkVRDBConstants getInstance(Context context) {
        if (sInstance == null)
            sInstance = new MilkVRDBConstants(context);
        return sInstance;
    }

    public Uri getContentUri() {
        return mContentUri;
    }

    public String getProviderName() {
        return mProviderName;
    }
}
