/*
 * Thin wrappers that send one download command through the shared content-provider command channel
 * and read a single value from the Bundle it returns. Download ids travel as decimal strings, e.g.
 * 42 becomes "42". When no Bundle comes back, the numeric getters return -1 and the location
 * getter returns null. The id that startDownload returns is the key the other calls take;
 * cancelDownload and setDownloadWebHeader ignore the result.
 */
package com.samsung.dallas.milkvr;

import static com.samsung.dallas.milkvrdb.MilkVRDBConstants.BUNDLE_KEY_DOWNLOAD_ID;
import static com.samsung.dallas.milkvrdb.MilkVRDBConstants.BUNDLE_KEY_DOWNLOAD_PERCENTAGE;
import static com.samsung.dallas.milkvrdb.MilkVRDBConstants.BUNDLE_KEY_DOWNLOAD_REASON;
import static com.samsung.dallas.milkvrdb.MilkVRDBConstants.BUNDLE_KEY_DOWNLOAD_STATUS;
import static com.samsung.dallas.milkvrdb.MilkVRDBConstants.BUNDLE_KEY_FILE_LOCATION;
import static com.samsung.dallas.milkvrdb.MilkVRDBConstants.CANCEL_DOWNLOAD;
import static com.samsung.dallas.milkvrdb.MilkVRDBConstants.GET_DOWNLOAD_FILE_lOCATION;
import static com.samsung.dallas.milkvrdb.MilkVRDBConstants.GET_DOWNLOAD_PERCENTAGE;
import static com.samsung.dallas.milkvrdb.MilkVRDBConstants.GET_DOWNLOAD_REASON;
import static com.samsung.dallas.milkvrdb.MilkVRDBConstants.GET_DOWNLOAD_STATUS;
import static com.samsung.dallas.milkvrdb.MilkVRDBConstants.NEWLY_DOWNLOADED;
import static com.samsung.dallas.milkvrdb.MilkVRDBConstants.SET_DOWNLOAD_WEB_HEADER;
import static com.samsung.dallas.milkvrdb.MilkVRDBConstants.START_DOWNLOAD;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.samsung.dallas.milkvrdb.MilkVRDBUtil;

/**
 * Provides functions to invoke Vrdb content provider, for getting manage downloads only
 */
public class MilkVRDownloadUtil {

    /**
     * Fire-and-forget: whether the cancel took effect is not reported.
     */
    public static void cancelDownload(Context context, long downloadId) {
        MilkVRDBUtil.requestContentProviderAction(
                context, CANCEL_DOWNLOAD, new String[]{""+downloadId});
    }

    public static String getDownloadFileLocation(Context context, long downloadId) {
        Bundle bundle = MilkVRDBUtil.requestContentProviderAction(
                context, GET_DOWNLOAD_FILE_lOCATION, new String[]{""+downloadId});
        // Null when there is no Bundle, and also when the Bundle lacks the location key.
        return (bundle == null ? null : bundle.getString(BUNDLE_KEY_FILE_LOCATION));
    }

    public static int getDownloadPercentage(Context context, long downloadId) {
        Bundle bundle = MilkVRDBUtil.requestContentProviderAction(
                context, GET_DOWNLOAD_PERCENTAGE, new String[]{""+downloadId});
        // -1 means no Bundle; a Bundle without the key gives 0, since getInt defaults to 0.
        return (bundle == null ? -1 : bundle.getInt(BUNDLE_KEY_DOWNLOAD_PERCENTAGE));
    }

    public static int getDownloadReason(Context context, long downloadId) {
        Bundle bundle = MilkVRDBUtil.requestContentProviderAction(
                context, GET_DOWNLOAD_REASON, new String[]{""+downloadId});
        // Same convention as the percentage getter: -1 for no Bundle, 0 for a missing key.
        return (bundle == null ? -1 : bundle.getInt(BUNDLE_KEY_DOWNLOAD_REASON));
    }

    public static int getDownloadStatus(Context context, long downloadId) {
        Bundle bundle = MilkVRDBUtil.requestContentProviderAction(
                context, GET_DOWNLOAD_STATUS, new String[]{""+downloadId});
        // -1 for no Bundle, 0 when the Bundle lacks the status key.
        return (bundle == null ? -1 : bundle.getInt(BUNDLE_KEY_DOWNLOAD_STATUS));
    }

    /**
     * Takes no arguments and reads a download id back; -1 when the provider returns no Bundle.
     */
    public static long getNewlyDownloaded(Context context) {
        Bundle bundle = MilkVRDBUtil.requestContentProviderAction(
                context, NEWLY_DOWNLOADED, new String[]{});
        return (bundle == null ? -1 : bundle.getLong(BUNDLE_KEY_DOWNLOAD_ID));
    }

    /**
     * Header name and value are sent as two positional arguments, name first.
     */
    public static void setDownloadWebHeader(Context context, String attr, String value) {
        MilkVRDBUtil.requestContentProviderAction(
                context, SET_DOWNLOAD_WEB_HEADER, new String[]{attr, value});
    }

    /**
     * URL, title and destination are passed positionally in that order; the returned id, or -1
     * without a Bundle, is what the other methods take.
     */
    public static long startDownload(
            Context context, String downloadUrl, String title, String destinationUri) {
        Bundle bundle = MilkVRDBUtil.requestContentProviderAction(
                context, START_DOWNLOAD, new String[]{downloadUrl, title, destinationUri});
        Log.d("XXX", "startDownload - bundle: " + bundle);
        return (bundle == null ? -1 : bundle.getLong(BUNDLE_KEY_DOWNLOAD_ID));
    }

}
