/*
 * Wraps MediaMetadataRetriever and the media store so that most failures become logged errors and
 * fallback values (null, 0, false) rather than exceptions, and adds file-name helpers for the
 * trimmed output. Retrievers come from getRetrieverForSource and go back through releaseRetriever;
 * the helpers taking a path do both themselves, while those taking a retriever leave its release
 * to the caller.
 */
package com.samsung.android.videoeditor.app.mediaplayer360;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.samsung.android.videoeditor.app.R;
import com.samsung.android.videoeditor.app.mediaplayer360.trimActivity.TrimActivity;

import java.io.File;

/**
 * Media and file helpers of the trim screen.
 */
public class Utils {

    private static final String TAG = "Utils";
    /**
     * Lower bound of the name limit; a longer suggested name raises it.
     */
    private static final int MAX_NAME_LENGTH = 50;
    /**
     * Characters the name filter drops.
     */
    private static final String INVALID_NAME_CHARS = "\\/:*?\"<>|";

    public static MediaMetadataRetriever getRetrieverForSource(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // The retriever is returned even when the source could not be set; the readers below
            // that take it catch runtime errors.
            retriever.setDataSource(path);
        } catch (RuntimeException e) {
            Log.e(TAG, "getRetrieverForSource: " + path, e);
        }
        return retriever;
    }

    public static void releaseRetriever(MediaMetadataRetriever retriever) {
        if (retriever != null) {
            try {
                // Errors on release are logged, not thrown, so it can run in a finally block.
                retriever.release();
            } catch (Exception e) {
                Log.e(TAG, "releaseRetriever", e);
            }
        }
    }

    /**
     * The frame nearest to timeMs, or null.
     */
    public static Bitmap getVideoFrame(MediaMetadataRetriever retriever, long timeMs) {
        try {
            // The retriever takes microseconds, so 2500 ms becomes 2,500,000; OPTION_CLOSEST_SYNC
            // picks the nearest sync frame.
            return retriever.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (RuntimeException e) {
            Log.e(TAG, "getVideoFrame: " + timeMs, e);
            return null;
        }
    }

    /**
     * Duration in ms, 0 when unknown.
     */
    public static int getVideoDuration(MediaMetadataRetriever retriever, String path) {
        try {
            // A missing duration comes back null, and parseInt of null throws
            // NumberFormatException, caught below as 0.
            return Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (RuntimeException e) {
            Log.e(TAG, "getVideoDuration: " + path, e);
            return 0;
        }
    }

    public static long getVideoDurationByPath(String path) {
        MediaMetadataRetriever retriever = getRetrieverForSource(path);
        // The int result is widened to long; 0 still means unknown.
        long duration = getVideoDuration(retriever, path);
        releaseRetriever(retriever);
        return duration;
    }

    /**
     * Width and height of the video, or null when the file has no readable video track.
     */
    public static ResolutionData getVideoResolutionFromURI(String path) {
        MediaMetadataRetriever retriever = getRetrieverForSource(path);
        try {
            ResolutionData resolution = new ResolutionData();
            resolution.width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            resolution.height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            return resolution;
        } catch (RuntimeException e) {
            Log.e(TAG, "getVideoResolutionFromURI: " + path, e);
            return null;
        } finally {
            // Runs on both the success and the failure path.
            releaseRetriever(retriever);
        }
    }

    /**
     * True for the MP4 family the resizer can rewrite.
     */
    public static boolean isSupportedFormat(String path) {
        MediaMetadataRetriever retriever = getRetrieverForSource(path);
        // Released before comparing, as only the string is needed.
        String mime = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
        releaseRetriever(retriever);
        return "video/mp4".equals(mime) || "video/3gpp".equals(mime);
    }

    /**
     * True for videos of 3840x2160 pixels or more.
     */
    public static boolean isUHDVideo(MediaMetadataRetriever retriever) {
        try {
            long width = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            long height = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            // Compared as a pixel count in long, so 1920x4320 also qualifies: its product
            // 8,294,400 equals 3840 x 2160.
            return width * height >= 3840L * 2160L;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * The input's file name without extension, followed by _1, _2, ... until no
     * outputDir + name + ".mp4" exists.
     */
    public static String getNextAvailableName(String inputPath, String outputDir) {
        String name = new File(inputPath).getName();
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps names like .hidden whole; clip.mp4 gives base clip.
        String base = dot > 0 ? name.substring(0, dot) : name;
        int n = 1;
        // outputDir is joined by plain concatenation, so it must end with a separator; with
        // clip_1.mp4 present the loop stops at 2.
        while (new File(outputDir + base + "_" + n + ".mp4").exists()) {
            n++;
        }
        // The extension is left off the returned name.
        return base + "_" + n;
    }

    /**
     * True when the external storage has less than size bytes free.
     */
    public static boolean checkStorage(int size) {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // The int size caps a check at about 2 GB.
        return stat.getAvailableBytes() < size;
    }

    /**
     * Drops characters a file name cannot hold and stops input at 50 characters (or the length of
     * the suggested name, if longer), showing the limit in errorText.
     */
    public static InputFilter[] getEditTextFilter(final Activity activity, final TextView errorText, int length) {
        final int max = Math.max(MAX_NAME_LENGTH, length);
        return new InputFilter[] {new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = new StringBuilder();
                for (int i = start; i < end; i++) {
                    // Each invalid character is dropped alone; the rest keep their order.
                    if (INVALID_NAME_CHARS.indexOf(source.charAt(i)) < 0) {
                        kept.append(source.charAt(i));
                    }
                }
                // Room is the limit minus the text that stays outside the replaced range dstart to
                // dend. Example: max 50, dest 48 long, nothing replaced, 5 characters pasted: room
                // is 2, so only the first 2 kept characters go in.
                int room = max - (dest.length() - (dend - dstart));
                if (kept.length() > room) {
                    errorText.setText(activity.getString(R.string.DREAM_CANT_ENTER_MORE_THAN_PD_CHARACTERS_TPOP, MAX_NAME_LENGTH));
                    errorText.setVisibility(View.VISIBLE);
                    kept.setLength(Math.max(room, 0));
                }
                // Null tells the framework to accept the source as typed; anything else replaces
                // it.
                return kept.length() == end - start ? null : kept;
            }
        }};
    }

    /**
     * The media store row (with its DATA path) of a video content URI.
     */
    public static Cursor getVideoFileInfoByUri(Uri uri, TrimActivity activity) {
        // The caller owns the returned cursor, which can be null, and must close it.
        return activity.getContentResolver().query(uri, new String[] {MediaStore.Video.VideoColumns.DATA}, null, null, null);
    }

    public static String getImageFilePathByUri(Uri uri, TrimActivity activity) {
        // try-with-resources closes the cursor, and a null cursor is skipped at close.
        try (Cursor cursor = activity.getContentResolver().query(uri, new String[] {MediaStore.Images.ImageColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Only the DATA column of the first row is read.
                return cursor.getString(0);
            }
        }
        return null;
    }
}
