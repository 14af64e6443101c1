/*
 * Builds the send intent that opens the upload editor for one video, and turns a send or
 * send-multiple intent back into upload items using each content stream's provider metadata. While
 * doing so it queues a gallery refresh, fills a blank title or description from the provider's
 * columns, and, when asked, marks items failed that are flagged as not 360, too large, too narrow
 * or of the wrong aspect ratio. Small helpers hold the size, width and aspect rules and format
 * byte counts for the error text.
 */
package com.samsung.android.video360.upload;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import com.samsung.android.video360.R;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.model.VideoPlayData;
import com.samsung.android.video360.service.GalleryVideosService;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class UploadUtil {

    /**
     * Minimum width in pixels, inclusive: a video exactly 1920 wide passes isWidthAllowed.
     */
    public static final int UPLOAD_VIDEO_WIDTH_MIN = 1920;
    /**
     * Upper bound in bytes, compared with <=, so exactly 25000000000 bytes is still allowed;
     * getUserReadableSize passes it to the GB string as 25.0.
     */
    public static final long UPLOAD_VIDEO_MAX_SIZE = 25000000000L;

    public static final String EXTRA_DESC = "com.samsung.android.video360.VIDEO_DESC";
    public static final String EXTRA_TAG = "com.samsung.android.video360.VIDEO_TAG";
    public static final String EXTRA_CATEGORY = "com.samsung.android.video360.CATEGORY";
    public static final String EXTRA_ACCESS = "com.samsung.android.video360.VIDEO_ACCESS";
    public static final String EXTRA_TITLE = "com.samsung.android.video360.VIDEO_TITLE";
    public static final String EXTRA_LATITUDE = "com.samsung.android.video360.VIDEO_LATITUDE";
    public static final String EXTRA_LONGITUDE = "com.samsung.android.video360.VIDEO_LONGITUDE";
    public static final String EXTRA_ALTITUDE = "com.samsung.android.video360.VIDEO_ALTITUDE";
    /**
     * Of these keys, only this one is read back in this class, by getUploadVideos.
     */
    public static final String EXTRA_LOCAL_THUMBNAIL = "com.samsung.android.video360.LOCAL_THUMBNAIL";

    /**
     * When videoPlayData is null it is built from video, so the stream URI and the thumbnail
     * always come from the play data. The ACTION_SEND action sends getUploadVideos down its
     * single-stream branch.
     */
    public static Intent buildUploadIntent(Context context, Video2 video, VideoPlayData videoPlayData) {
        if (videoPlayData == null) {
            videoPlayData = VideoPlayData.newInstance(video);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (video != null) {
            intent.putExtra("video2", video);
        }
        intent.putExtra("video2.playdata", videoPlayData);
        intent.putExtra("uploadMode", true);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(videoPlayData.getContentUri()));
        intent.putExtra(EXTRA_LOCAL_THUMBNAIL, videoPlayData.getThumbnailUri());
        intent.setType("video/mp4");
        // setClass makes the intent explicit, so it goes to EditUploadInfoActivity rather than to
        // a chooser, despite the send action.
        intent.setClass(context, EditUploadInfoActivity.class);
        return intent;
    }

    /**
     * Gives an empty list for a null intent, any other action, or no streams. Otherwise it adds
     * one item per stream that opens and whose query returns a row; streams that fail to open are
     * logged and skipped. Items are added before the limit checks, so an item that fails a check
     * stays in the list, marked failed with RetryType.NONE.
     */
    public static List<VideoUploadItem> getUploadVideos(Intent intent, Context ctx, String title, String description, ArrayList<String> tags, String access, boolean checkLimits, double latitude, double longitude, double altitude, ArrayList<String> categories) {
        List<VideoUploadItem> uploadVideos = new ArrayList<>();
        if (intent == null) {
            return uploadVideos;
        }

        String action = intent.getAction();
        // Read once and shared by every item built from this intent.
        final String localThumbnail = intent.getStringExtra(EXTRA_LOCAL_THUMBNAIL);
        List<Uri> streams = null;

        if (Intent.ACTION_SEND.equals(action)) {
            Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (uri != null) {
                streams = new ArrayList<>(1);
                streams.add(uri);
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action)) {
            streams = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        }
        // Returning here means nothing is refreshed when there is nothing to upload.
        if (streams == null || streams.isEmpty())
            return uploadVideos;

        // Ask the gallery service to refresh its videos.
        Intent service = new Intent(ctx, GalleryVideosService.class);
        service.setAction(GalleryVideosService.ACTION_REFRESH);
        service.putExtra(ctx.getString(R.string.IS_END_REFRESH), true);
        GalleryVideosService.enqueueWork(ctx, service);

        // A blank title or description falls back to the video's own metadata.
        if (title != null && title.trim().isEmpty()) {
            title = null;
        }

        if (description != null && description.trim().isEmpty()) {
            description = null;
        }
        int streamSize = streams.size();
        for (int i = 0; i < streamSize; i++) {
            Uri stream = streams.get(i);
            ParcelFileDescriptor pfd = null;
            // Only content URIs are opened; file or other schemes leave pfd null, and that stream
            // yields no item.
            if (stream != null && ContentResolver.SCHEME_CONTENT.equals(stream.getScheme())) {
                try {
                    pfd = ctx.getContentResolver().openFileDescriptor(stream, "r");
                } catch (FileNotFoundException | SecurityException e) {
                    Timber.e(e, "getUploadVideos() openFileDescriptor error: " + stream);
                }
            }

            if (pfd != null) {
                String name = null;
                String desc = null;
                String data = null;
                long duration = 0;

                try (Cursor cursor = ctx.getContentResolver().query(stream, null, null, null, null)) {
                    if (cursor != null && cursor.moveToFirst()) {
                        String curTitle = title;
                        // With a user title and several streams, each gets a numbered title from
                        // upload_title_multi using a 1-based index; the third stream (i = 2) gets
                        // 3.
                        if (curTitle != null && streamSize > 1)
                            curTitle = ctx.getString(R.string.upload_title_multi, curTitle, i+1);

                        // Default is null, but for user facing strings use asserted ways of not getting a null.
                        int nameColumn = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                        int sizeColumn = cursor.getColumnIndex(OpenableColumns.SIZE);
                        int dataColumn = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                        int titleColumn = cursor.getColumnIndex(MediaStore.Video.VideoColumns.TITLE);
                        int descColumn = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DESCRIPTION);
                        int durationColumn = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION);
                        int widthColumn = cursor.getColumnIndex(MediaStore.Video.VideoColumns.WIDTH);
                        int heightColumn = cursor.getColumnIndex(MediaStore.Video.VideoColumns.HEIGHT);
                        // A provider-specific column; when it is absent the index is -1 and the
                        // 360 check below is skipped.
                        int extraColumn = cursor.getColumnIndex("is_360_video");

                        // A provider without OpenableColumns.SIZE leaves the size at 0.
                        long size = sizeColumn >= 0 ? cursor.getLong(sizeColumn) : 0;
                        data = dataColumn >= 0 ? cursor.getString(dataColumn) : null;
                        duration = durationColumn >= 0 ? cursor.getLong(durationColumn) : 0;

                        // Title fallback order: the user title, then the trimmed TITLE column,
                        // then DISPLAY_NAME, or "" when that column is missing.
                        if (curTitle == null) {
                            curTitle = titleColumn >= 0 ? cursor.getString(titleColumn) : null;
                            if (curTitle != null) curTitle = curTitle.trim();
                            if (TextUtils.isEmpty(curTitle)) {
                                curTitle = (nameColumn >= 0 ? cursor.getString(nameColumn) : "");
                            }
                        }
                        name = curTitle;

                        // Description fallback: the user description, then the trimmed DESCRIPTION
                        // column, else "".
                        desc = description;
                        if (desc == null) {
                            desc = descColumn >= 0 ? cursor.getString(descColumn) : desc;
                            if (desc != null) desc = desc.trim();
                            if (TextUtils.isEmpty(desc)) {
                                desc = "";
                            }
                        }

                        VideoUploadItem item = VideoUploadItem.fromComponents(pfd, name, desc, tags, access, null, null,
                                size, duration, null, 0, 0, stream.toString(), data, localThumbnail, latitude, longitude, altitude, categories);
                        uploadVideos.add(item);

                        // The checks run in order, and the first failure wins. A 3840x1920 video
                        // passes both width and 2:1; a 1280x640 video is 2:1 but fails on width
                        // first.
                        if (checkLimits) {
                            // Only an explicit 0 is rejected. A null value, a missing column or an
                            // SDK below M lets the item through.
                            if (is360VideoFlagValid() && extraColumn >= 0 && !cursor.isNull(extraColumn) && cursor.getInt(extraColumn) == 0) {
                                // Not flagged as a 360 video
                                item.setFailed(ctx.getString(R.string.upload_360_error), VideoUploadItem.RetryType.NONE);
                            } else if (!isSizeAllowed(size)) {
                                item.setFailed(ctx.getString(R.string.upload_size_error,
                                        getUserReadableSize(ctx, UPLOAD_VIDEO_MAX_SIZE), getUserReadableSize(ctx, size)), VideoUploadItem.RetryType.NONE);
                            } else if (widthColumn >= 0 && (heightColumn >= 0 && !cursor.isNull(widthColumn) && !cursor.isNull(heightColumn))) {
                                int width = cursor.getInt(widthColumn);
                                int height = cursor.getInt(heightColumn);
                                if (!isWidthAllowed(width)) {
                                    item.setFailed(ctx.getString(R.string.upload_resolution_error, UPLOAD_VIDEO_WIDTH_MIN, width), VideoUploadItem.RetryType.NONE);
                                } else if (!isAspectRatioAllowed(width, height)) {
                                    item.setFailed(ctx.getString(R.string.upload_aspect_error, width, height), VideoUploadItem.RetryType.NONE);
                                }
                            }
                        }
                    }
                }
            }
        }
        return uploadVideos;
    }

    public enum ItemState {
        UNKNOWN,
        CURRENT,
        PENDING,
        CANCELED,
        COMPLETED
    }

    /**
     * A null or empty path returns null without calling ThumbnailUtils.
     */
    public static Bitmap getVideoThumbnail(String path) {
        if (!TextUtils.isEmpty(path)) {
            return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
        }
        return null;
    }

    /**
     * Uses decimal units (powers of 1000). For example, 1500000 bytes is at least 1000000, so it
     * takes file_size_mb with 1.5. Anything under 1000000 is shown in KB, so 500 bytes gives 0.5.
     * A null context returns "".
     */
    public static String getUserReadableSize(Context context, long size) {
        if (context == null) return "";

        int label;
        float val;
        if (size >= 1000000000L) {
            label = R.string.file_size_gb;
            val = size / 1000000000f;
        } else if (size >= 1000000L) {
            label = R.string.file_size_mb;
            val = size / 1000000f;
        } else {
            label = R.string.file_size_kb;
            val = size / 1000f;
        }

        return context.getString(label, val);
    }

    public static boolean isWidthAllowed(int width) {
        return width >= UPLOAD_VIDEO_WIDTH_MIN;
    }

    /**
     * Uses integer arithmetic: 1920x960 passes because 960*2 = 1920, and 1920x1080 passes because
     * 1080*16/9 = 17280/9 = 1920. A height whose 16/9 value truncates can match a width slightly
     * off 16:9.
     */
    public static boolean isAspectRatioAllowed(int width, int height) {
        return width == height * 2 || width == height * 16 / 9;
    }

    public static boolean isSizeAllowed(long size) {
        return size <= UPLOAD_VIDEO_MAX_SIZE;
    }

    /**
     * The is_360_video flag is trusted only from API level 23 (M) on.
     */
    public static boolean is360VideoFlagValid() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }


    /**
     * Each constant carries an explicit int that matches its declaration position, from 0 to 4.
     */
    public enum UploadPrevent
    {
        INVALID_ASPECT_RATIO(0),
        INVALID_SIZE(1),
        INVALID_WIDTH(2),
        NOT_360(3),
        NONE(4);


        private int value;

        UploadPrevent(int value){
            this.value = value;
        }

        public int getValue(){
            return value;
        }
    }
}
