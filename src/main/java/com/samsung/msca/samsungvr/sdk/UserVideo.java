/*
 * Models one video of a User on the server: it keeps the video id and runs uploads of the video's
 * content. An Upload's start() records itself in mUpload under the UserVideo lock, adds the video
 * to the user's uploads and queues itself on the API client's async work queue. On the worker,
 * call() reads the descriptor from its start and streams it as a PUT body in 64 KiB chunks,
 * posting progress to the handler before the first chunk and after each one. cancelUpload only
 * sets a flag, which the body writer checks between chunks, and run() removes the video from the
 * user's uploads once the base run returns.
 */
package com.samsung.msca.samsungvr.sdk;

import android.os.Handler;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * A video of a user on the VR server; it gets its id when the server has created it, and its
 * content can be sent again with retryUpload after a failed upload.
 */
public class UserVideo {

    /**
     * Sent as the body's content type, so the server gets the raw file bytes with no multipart
     * wrapping.
     */
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");
    /**
     * Each read takes at most 65,536 bytes. If every read fills the buffer, a 200,000-byte file
     * goes out as 65,536 × 3 plus 3,392, which gives four per-chunk progress posts.
     */
    private static final int CHUNK_SIZE = 64 * 1024;

    /**
     * Who may watch the video; the string value is the one the server and the app use.
     */
    public enum Permission {
        /**
         * These strings are compared without case by fromString. A value such as "VR_ONLY" with an
         * underscore matches nothing, because the stored value has a space.
         */
        PRIVATE("Private"), UNLISTED("Unlisted"), PUBLIC("Public"), VR_ONLY("VR Only"), WEB_ONLY("Web Only");

        private final String mStringValue;

        Permission(String stringValue) {
            mStringValue = stringValue;
        }

        String getStringValue() {
            return mStringValue;
        }

        /**
         * The permission with this string value, ignoring case; null for any other string.
         */
        public static Permission fromString(String value) {
            // equalsIgnoreCase returns false for null, so a null argument falls through to the
            // null result.
            for (Permission permission : values()) {
                if (permission.mStringValue.equalsIgnoreCase(value)) {
                    return permission;
                }
            }
            return null;
        }
    }

    /**
     * Where the video was taken.
     */
    public static class LocationInfo {
        final double mLatitude;
        final double mLongitude;
        final double mAltitude;

        public LocationInfo(double latitude, double longitude, double altitude) {
            mLatitude = latitude;
            mLongitude = longitude;
            mAltitude = altitude;
        }
    }

    /**
     * Sends the content of source to the video, reporting progress; subclasses may first create
     * the video (User.uploadVideo).
     */
    class Upload extends APIClientImpl.Call<Void> {
        private final ParcelFileDescriptor mSource;
        private final User.Result.UploadVideo mUploadCallback;

        Upload(ParcelFileDescriptor source, User.Result.UploadVideo callback, Handler handler, Object closure) {
            super(callback, handler, closure);
            mSource = source;
            mUploadCallback = callback;
        }

        /**
         * Returns false when the work queue refuses the job. In that case the video is taken off
         * the user's uploads again, so the user is not left listing an upload that will never run.
         */
        boolean start() {
            // mUpload is written under the same monitor that the synchronized cancelUpload reads,
            // so a cancel from another thread sees this upload.
            synchronized (UserVideo.this) {
                mUpload = this;
            }
            mUser.addUpload(UserVideo.this);
            if (!mUser.getAPIClient().getAsyncWorkQueue().enqueue(this)) {
                mUser.removeUpload(UserVideo.this);
                return false;
            }
            return true;
        }

        @Override
        Void call() throws Exception {
            // The stream shares the descriptor's file offset. Rewinding to 0 makes a retry with a
            // descriptor that was already read send the whole file again.
            final FileInputStream in = new FileInputStream(mSource.getFileDescriptor());
            in.getChannel().position(0);
            // getStatSize gives -1 when the descriptor is not a regular file. That -1 is then
            // reported as the body length, and the per-chunk percentage falls back to 0.
            final long total = mSource.getStatSize();
            // This first progress report carries only the total, before any byte is written.
            APIClientImpl.post(mHandler, new Runnable() {
                @Override
                public void run() {
                    mUploadCallback.onProgress(mClosure, total);
                }
            });
            RequestBody body = new RequestBody() {
                @Override
                public MediaType contentType() {
                    return OCTET_STREAM;
                }

                @Override
                public long contentLength() {
                    return total;
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    byte[] buffer = new byte[CHUNK_SIZE];
                    long done = 0;
                    int read;
                    // The loop stops when read returns -1 at end of file, or 0.
                    while ((read = in.read(buffer)) > 0) {
                        // The flag is checked after a read and before that chunk is written.
                        // Throwing here aborts the body, so the PUT fails instead of finishing.
                        if (mCancelled) {
                            throw new IOException("cancelled");
                        }
                        sink.write(buffer, 0, read);
                        done += read;
                        // Java lambdas and anonymous classes can only capture effectively final
                        // locals, so the running count is copied for the Runnable posted below.
                        final long doneSize = done;
                        APIClientImpl.post(mHandler, new Runnable() {
                            @Override
                            public void run() {
                                // For example, with total 200,000 and doneSize 131,072 this
                                // reports 65.536 percent.
                                mUploadCallback.onProgress(mClosure, total > 0 ? 100f * doneSize / total : 0f, total, doneSize);
                            }
                        });
                    }
                }
            };
            APIClientImpl api = mUser.getAPIClient();
            // mVideoId must already be set through setVideoId; otherwise the string concatenation
            // puts "null" into the path.
            api.execute(api.request("user/" + mUser.getUserId() + "/video/" + mVideoId + "/content", mUser.getSessionToken())
                    .put(body).build());
            return null;
        }

        @Override
        public void run() {
            // The video is removed from the user's uploads only after the base run returns,
            // whatever that run's outcome was.
            super.run();
            mUser.removeUpload(UserVideo.this);
        }

        @Override
        void onSuccess(Void result) {
            mUploadCallback.onSuccess(mClosure);
        }
    }

    private final User mUser;
    private String mVideoId;
    /**
     * This holds the most recently started upload and is read only under the UserVideo lock.
     */
    private Upload mUpload;

    UserVideo(User user) {
        mUser = user;
    }

    void setVideoId(String videoId) {
        mVideoId = videoId;
    }

    public String getVideoId() {
        return mVideoId;
    }

    /**
     * Sends the content again to this already created video.
     */
    public boolean retryUpload(ParcelFileDescriptor source, User.Result.UploadVideo callback, Handler handler, Object closure) {
        // The plain Upload class only PUTs the content, so this works only for a video whose id is
        // already set.
        return new Upload(source, callback, handler, closure).start();
    }

    /**
     * Cancels the running upload if it was started with this closure.
     */
    synchronized boolean cancelUpload(Object closure) {
        // The closure is matched by identity, so an equal but different object does not cancel.
        // The method returns false when no upload was ever started.
        if (mUpload == null || mUpload.mClosure != closure) {
            return false;
        }
        // Cancellation takes effect only at the next chunk in writeTo. A body that has already
        // been fully written is not stopped.
        mUpload.mCancelled = true;
        return true;
    }
}
