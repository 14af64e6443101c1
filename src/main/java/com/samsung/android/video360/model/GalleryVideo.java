/*
 * Describes one device video: date, duration, size, dimensions, URIs, 360 flag and upload
 * restriction. Every field is fixed in the constructor except the thumbnail URI, which
 * GalleryVideoThumbnailCache clears and sets later. toString builds a one-line summary for
 * logging.
 */
package com.samsung.android.video360.model;

import android.net.Uri;

import com.samsung.android.video360.upload.UploadUtil;

public class GalleryVideo {
    public final long mDateTaken;
    public final long mDuration;
    public final long mSize;
    public final Uri mContentUri;
    public final String mId;
    public final boolean mIs360Video;
    public final String mTitle;
    public final String mVideoUri;
    /**
     * A null value means upload is allowed, which is what toString reports as canUpload.
     */
    public final UploadUtil.UploadPrevent mUploadPrevent;
    public final int mWidth;
    public final int mHeight;
    /**
     * Null until a thumbnail has been saved or reused for this video.
     */
    private String mThumbnailUri;

    public GalleryVideo(String id, long date,
                        String title, long duration, String videoUri, boolean is360Video, Uri contentUri,
                        UploadUtil.UploadPrevent uploadPrevent, long size, int width, int height) {
        mId = id;
        mDateTaken = date;
        mTitle = title;
        mDuration = duration;
        mVideoUri = videoUri;
        mIs360Video = is360Video;
        mContentUri = contentUri;
        mUploadPrevent = uploadPrevent;
        mSize = size;
        mWidth = width;
        mHeight = height;
    }

    public long getDateTaken() {
        return mDateTaken;
    }

    public long getDuration() {
        return mDuration;
    }

    public String getId() {
        return mId;
    }

    public String getThumbnailUri() {
        return mThumbnailUri;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getVideoUri() {
        return mVideoUri;
    }

    public void setThumbnailUri(String uri) {
        mThumbnailUri = uri;
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("id:").append(mId);
        b.append(" dateTaken:").append(mDateTaken);
        b.append(" title:").append(mTitle);
        // toString dereferences both the video URI and the content URI, so they must be non-null
        // here. The thumbnail URI may be null and prints as "null".
        b.append(" videoUri:").append(mVideoUri.toString());
        b.append(" thumbnailUri:").append(mThumbnailUri);
        b.append(" contentUri:").append(mContentUri.toString());
        b.append(" is360video:").append(mIs360Video ? "yes" : "no");
        b.append(" canUpload:").append(mUploadPrevent == null);
        b.append(" duration:").append(mDuration);
        return b.toString();
    }
}
