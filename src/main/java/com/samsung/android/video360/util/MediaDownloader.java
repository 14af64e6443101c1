package com.samsung.android.video360.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class MediaDownloader extends BroadcastReceiver {


    private static MediaDownloader mSingleton = null;

    private Context mContext = null;

    private DownloadManager mDownloadManager = null;

    ArrayList<Long> mCompletedDownloadIds = new ArrayList<Long>(10);
    Hashtable<Long, String> mCompletedDownloadFailReasons = new Hashtable<Long, String>();

    private List<Pair<String, String>> mHeaders = new ArrayList<>();

    /**
     * Query the download URI to get the associated download file ID
     * @param downloadUri download URI result from last download request
     * @return Download file ID, or -1 if there was a query error
     */
    public static int getDownloadIdFromContentUri(Context context, String downloadUri) {
        Uri uri = Uri.parse(downloadUri);
        String[] projection = { DownloadManager.COLUMN_ID };
        ContentResolver contentResolver = context.getContentResolver();
        // Returns -1 when the query gives no cursor, no row or no id column (another app's link).
        Cursor cursor = contentResolver.query(uri, projection, null, null, null);
        if(cursor==null)
            return -1;
        int columnNdx = cursor.getColumnIndex(projection[0]);
        int downloadId = cursor.moveToFirst() && columnNdx >= 0 ? cursor.getInt(columnNdx) : -1;
        cursor.close();
        return downloadId;
    }


    /**
     * MediaDownloader - Download 360 media assets via Android DownloadManager
     * @param context Context
     */
    public MediaDownloader(@NonNull Context context) {
        mContext = context;
        mDownloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        // Registered for the lifetime of this object; shutDown must be called to unregister, and
        // it may be called only once.
        context.registerReceiver(this, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     *
     * @param downloadId the id of the download in question
     */
    public void cancelDownload(long downloadId) {
        if (isRequested(downloadId)) {
            this.downloadDeleted(downloadId);
        }
    }


    /**
     * Download Deleted - remove a file from the Android DownloadManager
     */
    public void downloadDeleted(long downloadID) {

        // remove both cancels an in-progress download and deletes a finished one with its file.
        int totalDeleted = mDownloadManager.remove(downloadID); // Cancel the download, e.g. in case of cancel

        String response = "successful";
        if (totalDeleted < 1) response = "failed";
        Log.i("JW", "Canceling download " + response);
    }


    /**
     * Get Error Reason - return a String description of the error reason
     * @return the details of the error as a string
     */
    String getDownloadFailReason(long downloadID) {
        // Stays empty unless the download exists and has STATUS_FAILED with one of the listed
        // reasons; onReceive uses emptiness to mean success.
        String details = "";

        Cursor cursor = null;
        try {
            cursor = getDownloadIdCursor(downloadID);
            if (cursor.moveToFirst()) {
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                int reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
                if (status == DownloadManager.STATUS_PAUSED) {
                    // A paused download has not failed
                } else {
                    if (status == DownloadManager.STATUS_FAILED) {
                        switch (reason) {
                            case DownloadManager.ERROR_UNKNOWN:
                                details = "ERROR_UNKNOWN"; break;
                            case DownloadManager.ERROR_FILE_ERROR:
                                details = "ERROR_FILE_ERROR"; break;
                            case DownloadManager.ERROR_UNHANDLED_HTTP_CODE:
                                details = "ERROR_UNHANDLED_HTTP_CODE"; break;
                            case DownloadManager.ERROR_HTTP_DATA_ERROR:
                                details = "ERROR_HTTP_DATA_ERROR"; break;
                            case DownloadManager.ERROR_TOO_MANY_REDIRECTS:
                                details = "ERROR_TOO_MANY_REDIRECTS"; break;
                            case DownloadManager.ERROR_INSUFFICIENT_SPACE:
                                details = "ERROR_INSUFFICIENT_SPACE"; break;
                            case DownloadManager.ERROR_DEVICE_NOT_FOUND:
                                details = "ERROR_DEVICE_NOT_FOUND"; break;
                            case DownloadManager.ERROR_CANNOT_RESUME:
                                details = "ERROR_CANNOT_RESUME"; break;
                            case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
                                details = "ERROR_FILE_ALREADY_EXISTS"; break;
                        }
                    }
                }

            }
        } catch (Exception e) {
            Log.d("JW", "checkDownloadStatus: " + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return details;
    }

    Cursor getDownloadIdCursor(long downloadID) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadID);
        return mDownloadManager.query(query);
    }

    public int getDownloadReason(long downloadID) {
        Cursor cursor = null;
        // -1 means the download was not found or the query failed.
        int reason = -1;
        try {
            cursor = getDownloadIdCursor(downloadID);
            if (cursor.moveToFirst()) {
                reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
            }
        } catch (Exception e) {
            Log.d("JW", "DownloadManager getDownloadReason: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return reason;

    }

    /**
     * Get download status - from the download request
     * @return the status
     */
    public int getDownloadStatus(long downloadID) {
        Cursor cursor = null;
        // -1 means the download was not found or the query failed, distinct from every
        // DownloadManager status.
        int status = -1;
        try {
            cursor = getDownloadIdCursor(downloadID);
            if (cursor.moveToFirst()) {
                status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } catch (Exception e) {
            Log.d("JW", "DownloadManager getDownloadStatus: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return status;
    }

    /**
     * Get current file download percentage
     * @param downloadID - id of the file to check
     * @return number from 0-100, inclusive
     */
    public int getDownloadedPercentage(long downloadID) {
        int percentage = 0;
        // Unlike the status queries, a null cursor here is not caught.
        Cursor cursor = getDownloadIdCursor(downloadID);
        if (cursor.moveToFirst()) {
            int bytesIndex = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
            int sizeIndex = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
            if (bytesIndex >= 0 && sizeIndex >= 0) {
                try {
                    long actual = cursor.getLong(bytesIndex);
                    long total  = cursor.getLong(sizeIndex);
                    // Float division: 250 of 1000 bytes gives 25. While the total size is still
                    // unknown it is not positive, so the percentage stays 0.
                    if (total > 0) {
                        percentage  = (int) ((( (float) actual ) / (float)total) * 100.0f);
                    }
                } catch (Exception pex) {
                    Log.e("JW", "Error parsing percentage from getDownloadedPercentage()");
                }
            } // end if column indexes exist
        }
        cursor.close();
        return percentage;
    }

    public String getLocalFilePath(long downloadId) {
        Cursor c = getDownloadIdCursor(downloadId);
        // The cursor is closed in both branches; on an exception inside the try it falls through
        // to the close below.
        if (c.moveToFirst()) {
            try {
                // Get the name of file
                int index = c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
                String uri = c.getString(index);
                c.close();
                return uri; // NB: It's a URL
            } catch (Exception e) {
                Log.d("JW", "getLocalFilePath exception: "+e);
            }
        }
        c.close();
        return null;
    }


    /**
     * Is the download with the specified ID requested?
     * @param downloadID the download ID
     * @return true if it is requested
     */
    public boolean isRequested(long downloadID) {
        Cursor cursor = getDownloadIdCursor(downloadID);
        // A download counts as requested only while DownloadManager still has a row for its ID.
        boolean isRequested = cursor.moveToFirst();
        cursor.close();
        return isRequested;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            // Defaults to 0 when the extra is absent; that ID is then recorded like any other.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);

            String reason = this.getDownloadFailReason(downloadId);
            Log.d("JW", "ACTION_DOWNLOAD_COMPLETE: " + downloadId);

            // Every completion is recorded, failed or not; failures also get a reason entry keyed
            // by the same ID.
            mCompletedDownloadIds.add(downloadId);
            if (reason.length() > 0) {
                mCompletedDownloadFailReasons.put(downloadId, reason);
            }
        }
    }

    /**
     * Shutdown - unregister the receiver and release the download manager and completion records
     */
    public void shutDown() {
        Log.d("JW", "Downloader shutDown");
        mContext.unregisterReceiver(this);
        mDownloadManager = null;
        mContext = null;
        // After this the lists are null, so a later broadcast or startDownload call must not reach
        // them.
        mCompletedDownloadIds = null;
        mCompletedDownloadFailReasons = null;
    }

    public long startDownload(String fileName, String videoUrl, String videoTitle, String fileExtension) {

        // mContext is null only after shutDown, which is the only case rejected here.
        if(mContext == null) {
            Log.e("JW", "MediaDownloader: Must call init() first");
            return -1;
        }

        try {
            Log.i("JW", "Begin downloading '" + videoTitle + "' from " + videoUrl);

            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(videoUrl));

            // Headers are applied in list order to every request.
            for (int i = 0; i < mHeaders.size(); i++) {
                Pair<String,String> header = mHeaders.get(i);
                request.addRequestHeader(header.first, header.second);
            }

            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setAllowedOverRoaming(false);
            request.setTitle("Samsung XR - " + videoTitle);
            request.setDescription("Downloading 3D Media");

            String fileNameWithExtension = fileName + "." + fileExtension;

            // The file goes to the app's external files directory, where fileName plus "." plus
            // fileExtension names it.
            request.setDestinationInExternalFilesDir(mContext, null, fileNameWithExtension);
            // This points at the destination file, so a file left by an earlier download of the
            // same name is removed first.
            File oldFile = new File(mContext.getExternalFilesDir(null), fileNameWithExtension);
            if (oldFile != null && oldFile.exists()) {
                try {
                    oldFile.delete();
                } catch (Exception e) {
                    Log.d("JW", "delete failed: " + e);
                }
            }

            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setMimeType("application/com.samsung.android.video360");
            request.setVisibleInDownloadsUi(true);

            // Returns the ID used by every query method here, or -1 on any failure above.
            long downloadID = mDownloadManager.enqueue(request);
            return downloadID;

        } catch (Exception e) {
            Log.e("JW", "MediaDownloader::start failed: " + e);
            return -1;
        }
    }
}
