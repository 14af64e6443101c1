/*
 * Scans the device's image media store: always the internal volume, and the external one when it
 * is mounted. Only images with orientation 0 whose width-to-height ratio matches a supported value
 * are kept. The accepted images, each with id, date taken and file path, are sent in a local
 * broadcast, while a refresh request only sends an empty refresh broadcast. Requests arrive as
 * queued JobIntentService work and are dispatched by the REQUEST_TYPE extra.
 */
package com.samsung.android.video360.service;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.samsung.android.video360.model.GalleryImage;
import com.samsung.android.video360.util.CursorUtil;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Queries the device image library on internal and external storage for
 * supported gallery images and broadcasts the results upon completion.
 */
public class GalleryImageService extends JobIntentService {

    private static final String TAG = "GalleryImageService";

    public static final String REQUEST_INITIALIZE = TAG + ".REQUEST_INITIALIZE";
    public static final String REQUEST_REFRESH = TAG + ".REQUEST_REFRESH";

    public static final String IMAGE_LIST = TAG + ".IMAGE_LIST";

    public static final int JOB_ID = 1003;

    /**
     * The largest allowed gap between an image's ratio and a supported ratio: 1920x1080 gives
     * 1.7777778 and matches, while 1920x1081 gives about 1.7761 and fails.
     */
    private static final float ASPECT_RATIOS_TOLERANCE = 0.0001f;

    /**
     * Ratios accepted by isSupportedGalleryImage; for example, 3840x1920 gives exactly 2.0.
     */
    private static final float[] SUPPORTED_ASPECT_RATIOS = {1.7777778f, 2.0f};

    /**
     * Iterates over results of internal & external storage query
     * and broadcasts the supported images.
     */
    private void doHandleInitializeRequest(Intent intent) {
        Timber.d("doHandleInitializeRequest: ");
        List<Uri> uris = getAvailableStorageUris();
        // Orientation, width and height serve only for filtering; the other columns fill the
        // GalleryImage.
        String[] projection = new String[]{
                MediaStore.Images.ImageColumns._ID,
                MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.ImageColumns.DATE_TAKEN,
                MediaStore.Images.ImageColumns.ORIENTATION,
                MediaStore.Images.ImageColumns.WIDTH,
                MediaStore.Images.ImageColumns.HEIGHT
        };
        Cursor galleryImageCursor;
        ArrayList<GalleryImage> galleryImages = new ArrayList<>();
        for (Uri uri : uris) {
            galleryImageCursor = getContentResolver()
                    .query(uri, projection, null, null, null);
            // Rows are read only when CursorUtil.safeMoveToFirst reports a first row; the cursor
            // is closed after each volume either way.
            if (CursorUtil.safeMoveToFirst(galleryImageCursor)) {
                int idIdx = galleryImageCursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                int dataIdx = galleryImageCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                int dateTakenIdx = galleryImageCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN);
                int orientationIdx = galleryImageCursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION);
                int widthIdx = galleryImageCursor.getColumnIndex(MediaStore.Images.ImageColumns.WIDTH);
                int heightIdx = galleryImageCursor.getColumnIndex(MediaStore.Images.ImageColumns.HEIGHT);
                do {
                    int orientation = galleryImageCursor.getInt(orientationIdx);
                    int width = galleryImageCursor.getInt(widthIdx);
                    int height = galleryImageCursor.getInt(heightIdx);
                    // Rows are kept only when the DATA column exists; without it, every row of
                    // that volume is skipped.
                    if (dataIdx >= 0) {
                        String imageUrl = galleryImageCursor.getString(dataIdx);
                        if (!isSupportedGalleryImage(orientation, width, height)) {
                            Timber.d("doHandleInitializeRequest: supported " + isSupportedGalleryImage(orientation, width, height)
                                    + " orientation " + orientation + " WxH{" + width + "x" + height + "}"
                                    + String.format(" AspectRatio %.4f", width * 1f / height)
                                    + " imageUrl " + imageUrl);
                            // In a do-while loop, continue jumps to the moveToNext condition, so a
                            // rejected row still moves the cursor forward.
                            continue;
                        }
                        GalleryImage galleryImage = new GalleryImage()
                                .setId(galleryImageCursor.getLong(idIdx))
                                .setDateTaken(galleryImageCursor.getLong(dateTakenIdx))
                                .setUrl(imageUrl);
                        galleryImages.add(galleryImage);
                    }
                } while (galleryImageCursor.moveToNext());
            }
            CursorUtil.safeClose(galleryImageCursor);
        }
        Timber.d("doHandleInitializeRequest: found " + galleryImages.size() + " images");
        Intent initIntent = new Intent("com.samsung.android.video360.ACTION_GALLERY_IMAGES_INITIALIZED");
        // The list is sent as a parcelable extra under IMAGE_LIST and is empty if nothing matched;
        // LocalBroadcastManager delivers it only to receivers in this process.
        initIntent.putParcelableArrayListExtra(IMAGE_LIST, galleryImages);
        LocalBroadcastManager.getInstance(this).sendBroadcast(initIntent);
    }

    private void doHandleRefreshRequest(Intent intent) {
        Timber.d("doHandleRefreshRequest: ");
        // Carries no extras, so receivers get only the refreshed action.
        Intent refreshIntent = new Intent("com.samsung.android.video360.ACTION_GALLERY_IMAGES_REFRESHED");
        LocalBroadcastManager.getInstance(this).sendBroadcast(refreshIntent);
    }

    private List<Uri> getAvailableStorageUris() {
        List<Uri> uris = new ArrayList<>();

        // Check for INTERNAL_CONTENT_URI
        uris.add(MediaStore.Images.Media.INTERNAL_CONTENT_URI);

        // Check for EXTERNAL_CONTENT_URI
        String storageMountState = Environment.getExternalStorageState();
        // The external volume is queried only when its state equals MEDIA_MOUNTED, so read-only or
        // unmounted storage is left out.
        if (Environment.MEDIA_MOUNTED.equalsIgnoreCase(storageMountState)) {
            uris.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        return uris;
    }

    private boolean isSupportedGalleryImage(int orientation, int width, int height) {
        // Any nonzero orientation is rejected before the ratio is computed.
        if (orientation != 0) {
            return false;
        }

        // This is float division: a height of 0 yields infinity or NaN, which matches no supported
        // ratio, so such rows are rejected.
        float aspectRatio = (1.0f * width) / (height);
        for (float supportedAspectRatio : SUPPORTED_ASPECT_RATIOS) {
            if (Math.abs(aspectRatio - supportedAspectRatio) < ASPECT_RATIOS_TOLERANCE) {
                return true;
            }
        }

        return false;
    }

    protected void handleIntent(@NonNull Intent intent) {
        String requestType = intent.getStringExtra("com.samsung.android.video360.REQUEST_TYPE");
        Timber.d("doHandleIntent: request type " + requestType);
        // A missing or unknown request type is only logged, and no broadcast is sent.
        if (REQUEST_INITIALIZE.equals(requestType)) {
            doHandleInitializeRequest(intent);
        } else if (REQUEST_REFRESH.equals(requestType)) {
            doHandleRefreshRequest(intent);
        } else {
            Timber.e("doHandleIntent: Unhandled request type");
        }
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // Handle the request on the job's worker thread, so the job ends when the work does
        handleIntent(intent);
    }
}
