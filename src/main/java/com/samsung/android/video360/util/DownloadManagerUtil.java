/*
 * Reads one download's progress or title from the system DownloadManager by querying its row by
 * id. Both methods fall back to a fixed value when the context is null, the id is negative, no row
 * matches or the query throws. Try-with-resources closes the cursor on every path.
 */
package com.samsung.android.video360.util;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;

import timber.log.Timber;

public class DownloadManagerUtil {

    public static int getDownloadPercentage(Context context, long downloadId) {
        int percentage = 0;

        if (context != null && downloadId >= 0) {
            try (Cursor cursor = ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).query(
                    new DownloadManager.Query().setFilterById(downloadId))) {

                if (cursor != null && cursor.moveToFirst()) {
                    int dlColumnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                    int totColumnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);

                    if (dlColumnIndex >= 0 && totColumnIndex >= 0) {
                        long bytesDownloaded = cursor.getLong(dlColumnIndex);
                        long bytesTotal = cursor.getLong(totColumnIndex);
                        // If the total size is still 0 or unknown, the percentage stays 0.
                        if (bytesTotal > 0) {
                            // The cast truncates toward zero: 30 of 120 bytes gives 25 and 119 of
                            // 120 gives 99, so the result reaches 100 only when both counts match.
                            percentage = (int)(bytesDownloaded / (float)bytesTotal * 100);
                        }
                    }

                }
            } catch (Exception e) {
                Timber.e("Error getting download percentage for downloadId:" + downloadId);
            }
        }
        return percentage;
    }

    public static String getDownloadTitle(Context context, long downloadId) {
        String title = "not available";
        if (context != null && downloadId >= 0) {
            try (Cursor cursor = ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).query(
                    new DownloadManager.Query().setFilterById(downloadId))) {

                if (cursor != null && cursor.moveToFirst()) {
                    int nameColumnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_TITLE);
                    // A missing title column yields an empty string, unlike the "not available"
                    // default used when no row is read.
                    title = nameColumnIndex >= 0 ? cursor.getString(nameColumnIndex) : "";
                }
            } catch (Exception e) {
                Timber.e("Error getting download percentage for downloadId:" + downloadId);
            }
        }
        return title;
    }
}
