/*
 * Single shared cache of PNG thumbnails for gallery videos. Each thumbnail is stored in a private
 * app directory under the video's id, and an in-memory set holds the file names already present.
 * buildCache seeds the set once from the directory listing. generateThumbnail either reuses an
 * existing file or extracts a frame and writes it. cloneThumbnailCache gives callers a copy of the
 * keys, and deleteFromCache removes both the files and their keys.
 */
package com.samsung.android.video360.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;

import timber.log.Timber;

public enum GalleryVideoThumbnailCache {

    INSTANCE;

    private final Video360Application mApp = Video360Application.getApplication();

    /**
     * Created on first access through getDir, one directory shared by every thumbnail.
     */
    private final File mThumbnailPath = mApp.getDir("GalleryVideoThumbs", Context.MODE_PRIVATE);
    /**
     * Keys are file names, equal to the video ids. A key is added before its file is written.
     */
    private final Set<String> mThumbnails = new HashSet<>(128);


    private boolean saveBitmapToFile(File file, Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                Timber.e("thumbnail " + file.getName() + " NOT saved");
                return false;
            }
            Timber.d("thumbnail " + file.getName() + " saved");
            return true;

        } catch (Exception e) {
            Timber.d(e, "thumbnail " + file.getName() + " could not be saved!");
        }
        return false;
    }


    public void buildCache() {
        // Only fills an empty set, so calling it after thumbnails have been generated does
        // nothing.
        if(!mThumbnails.isEmpty()) return;

        String thumbnails[] = mThumbnailPath.list();
        if(thumbnails == null) return;

        for (String thumbnail : thumbnails) {
            if (thumbnail == null) continue;
            // File.list() returns bare names, so getName() gives back the same string.
            File file = new File(thumbnail);
            String key = file.getName();
            mThumbnails.add(key);
        }
    }


    /**
     * A copy, so callers can remove keys while iterating without changing the cache.
     */
    public Set<String> cloneThumbnailCache() {
        return new HashSet<>(mThumbnails);
    }


    public void deleteFromCache(Set<String> keys) {
        for (String key : keys) {
            if(key == null) continue;
            File file = new File(mThumbnailPath, key);
            file.delete();
            mThumbnails.remove(key);
        }
    }


    public void generateThumbnail(GalleryVideo video) {
        if(video == null) {
            return;
        }

        String videoUri = video.mVideoUri;
        if(TextUtils.isEmpty(videoUri)) {
            return;
        }

        String key = video.mId;
        if (TextUtils.isEmpty(key)) {
            return;
        }

        File thumbnail = new File(mThumbnailPath, key);
        // Cleared first, so the video only gets a URI on a cache hit or a successful save.
        video.setThumbnailUri(null);

        // add() returns false when the key is already present, which counts as a hit. On a miss
        // the key stays in the set even if the save below fails, so later calls for that id take
        // the hit path.
        if (!mThumbnails.add(key)) {
            video.setThumbnailUri(Uri.fromFile(thumbnail).toString());
            Timber.d("generateThumbnail; cache hit for " + videoUri);
            return;
        }
        Timber.d("generateThumbnail for " + videoUri);

        Uri videoFileUri = Uri.parse(videoUri);
        String videoFileName = videoFileUri.getPath();
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoFileName,
                MediaStore.Video.Thumbnails.MINI_KIND);
        if(bitmap == null) {
            Timber.e("Could not create thumbnail for " + videoFileName);
            // When frame extraction fails, a bundled placeholder drawable is saved in its place.
            bitmap = BitmapFactory.decodeResource(mApp.getResources(), R.drawable.mobile_video_bg);
        }
        if (saveBitmapToFile(thumbnail, bitmap)) {
            video.setThumbnailUri(Uri.fromFile(thumbnail).toString());
        }
        // Recycled on both paths, once the bitmap has been written or has failed to write.
        bitmap.recycle();
    }

}
