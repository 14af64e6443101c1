/*
 * Finds every video the device media store lists on external and then internal storage, caches the
 * file paths in one static list, and hands them out by position. A background thread can then
 * write a PNG thumbnail for each cached path into an app folder, rebuilding the video's own
 * directory path beneath it. cacheVideoPaths must run first: until it does the list is null,
 * getVideoPath returns null and the thumbnail thread does nothing. Each later call to
 * cacheVideoPaths replaces the list.
 */
package com.samsung.dallas.galleryutil;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class MediaUtil {

    public static String[] thumbColumns = {MediaStore.Video.Thumbnails.DATA};
    public static String[] mediaColumns = {MediaStore.Video.Media._ID};

    /**
     * Shared cache read by getVideoPath and the thumbnail thread; external entries come before
     * internal ones.
     */
    private static ArrayList<String> mVideoPaths = null;
    /**
     * Only the starting size; the list grows past 32 entries as needed.
     */
    private static int kInitialCapacity = 32;

    /**
     * Appends the DATA value of every returned row to mVideoPaths, so the list must already exist.
     * A null cursor, an empty result or a missing DATA column adds nothing.
     */
    private static void addVideoPathsFromStorage(Activity activity, boolean fromExternal) {

        Uri uri;

        if (fromExternal)
            uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        else
            uri = MediaStore.Video.Media.INTERNAL_CONTENT_URI;

        Cursor cursor;
        final String[] INTERNAL_VIDEO_COLUMNS =
                {MediaStore.Video.VideoColumns.DATA,
                        MediaStore.MediaColumns._ID,
                        MediaStore.MediaColumns.DISPLAY_NAME};
        final String[] EXTERNAL_VIDEO_COLUMNS =
                {BaseColumns._ID,
                        MediaStore.MediaColumns.DATA,
                        MediaStore.MediaColumns.DISPLAY_NAME};

        cursor = activity.getContentResolver().query(uri, fromExternal ? EXTERNAL_VIDEO_COLUMNS : INTERNAL_VIDEO_COLUMNS, null, null, null);

        if (cursor != null) {

            if (cursor.moveToFirst()) {

                // Looked up by name because the external and internal projections list the same
                // three columns in different orders.
                int pathColumnIdx = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA);

                if (pathColumnIdx != -1) {

                    do {

                        String videoPath = cursor.getString(pathColumnIdx);

                        // Null paths are added as they are; the thumbnail thread skips them later.
                        mVideoPaths.add(videoPath);

                    } while (cursor.moveToNext());
                }

            }

            cursor.close();
        }


    }

    /**
     * Starts a fresh list and returns its size, e.g. 3 external and 1 internal video give 4, with
     * positions 0 to 2 external and 3 internal.
     */
    public static int cacheVideoPaths(Activity activity) {

        mVideoPaths = new ArrayList<String>(kInitialCapacity);

        addVideoPathsFromStorage(activity, true);
        addVideoPathsFromStorage(activity, false);

        return mVideoPaths.size();

    }


    /**
     * Ensures the folder for a thumbnail exists and returns false when path2 has no '/' or mkdirs
     * fails.
     */
    private static boolean createParentFolders(String path1, String path2) {

        boolean success;
        String path;

        int lastForwardSlashIdx = path2.lastIndexOf('/');

        if (lastForwardSlashIdx != -1) {

            path = path2.substring(0, lastForwardSlashIdx);

            // Plain concatenation with no separator added, e.g. "/app" and "/sdcard/v/a.mp4" give
            // the folder "/app/sdcard/v".
            File outputThumbToDirectory = new File(path1 + path);

            if (!outputThumbToDirectory.exists()) {
                success = outputThumbToDirectory.mkdirs();
            } else {
                success = true;
            }

        } else {
            return false;
        }

        return success;

    }


    /**
     * Returns at once; the work runs on a minimum-priority thread that reads the shared cache.
     */
    public static void generateAndGetVideoThumbnails(Activity activity, final String appFolder) {

        Thread thread = new Thread() {
            public void run() {


                // A null folder or a cache not yet built ends the thread without writing anything.
                if (appFolder == null) return;

                if (mVideoPaths == null) return;

                for (int i = 0; i < mVideoPaths.size(); i++) {

                    String videoPath = mVideoPaths.get(i);
                    if (videoPath == null) continue;
                    if (videoPath != null) {

                        // Paths whose folder cannot be made are skipped rather than ending the
                        // loop.
                        if (!createParentFolders(appFolder, videoPath)) continue;

                        String fullFilePath = appFolder + videoPath;

                        if (new File(fullFilePath).exists()) {
                            continue;
                        } else {
                            // Returns null when no frame can be taken from the video; that case is
                            // logged and the path is skipped.
                            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
                            if (bitmap == null) {
                                Log.e("AJD", "failed to create video thumbnail!");
                            } else {
                                saveBitmapToAppFolderAsPng(bitmap, fullFilePath);
                                // Frees the bitmap's pixel memory before the next video is
                                // decoded.
                                bitmap.recycle();
                            }
                        }
                    }
                }
            }
        };

        thread.setPriority(Thread.MIN_PRIORITY);

        thread.start();
    }

    /**
     * Returns null both when the cache is not built and when position is outside 0 to size-1.
     */
    public static String getVideoPath(int position) {
        if (mVideoPaths == null)
            return null;
        if ((position < 0) || (position >= mVideoPaths.size()))
            return null;
        return mVideoPaths.get(position);
    }

    /**
     * Exceptions from opening or writing the file are printed and swallowed, so callers never see
     * a failure.
     */
    private static void saveBitmapToAppFolderAsPng(Bitmap bitmap, String fullFilePath) {

        try {

            // The ".png" suffix is added here, after the path was built from the video path.
            FileOutputStream out =
                    new FileOutputStream(fullFilePath + ".png");

            // PNG is lossless, so the quality value 100 has no effect; a false return is only
            // logged.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                Log.e("AJD", "thumbnail videoPath = " + fullFilePath + " was not saved!");
            }
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
