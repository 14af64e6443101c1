/*
 * Checks whether the current user may play one video. The single shared instance tracks one check
 * at a time through mVideo, mVideoItemCallPending and mLicenseCall. A check runs in stages:
 * checkVideoRights starts it, then onVideoUpdatedEvent or the offline path decides the status,
 * then the license callback runs for encrypted videos. Every path ends in notifyRightsChecked,
 * which clears mVideo so a new check can begin.
 */
package com.samsung.android.video360.restcalls;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.event.VideoRightsCheckedEvent;
import com.samsung.android.video360.event.VideoUpdatedEvent;
import com.samsung.android.video360.model.DownloadRepository2;
import com.samsung.android.video360.model.ServiceVideoRepository;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.model.Video2Util;
import com.samsung.android.video360.model.Video2Util.VideoRight;
import com.samsung.android.video360.model.VideoItem;
import com.samsung.android.video360.restapiv2.LicenseResponse;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.util.DbUpdates;
import com.samsung.android.video360.util.NetworkMonitor;
import com.samsung.android.video360.util.RetrofitCallManager;
import com.samsung.android.video360.util.RetrofitUtil;
import com.samsung.android.video360.v2.dataprovider.GetVideoDetailsGraphQL;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Handles video rights.  If platform is supported and content is not encrypted,
 * then the rights status is <code>VideoRight.PLAYABLE</code>.
 * If platform is supported and content is encrypted and license is valid, then the
 * rights status is <code>VideoRight.PLAYABLE</code> together with the key and iv.
 * Otherwise, rights status is e.g. <code>VideoRight.NOT_AVAILABLE_ON_PLATFORM</code>
 * or <code>VideoRight.ENCRYPTED_NO_LICENSE</code>.
 * <p/>
 * Single point of access is the method {@link #checkVideoRights(String)}.  Status
 * is forwarded as an event - {@link VideoRightsCheckedEvent}.
 * <p/>
 * Performs the following:
 * <ul>
 * <li>looks up the video locally and initiates a call to return video details</li>
 * <li>video details, if call successful, arrive as event {@link VideoUpdatedEvent}</li>
 * <li>if server unavailable, checks the stored video for offline validity time, platform and encryption</li>
 * <li>if video not encrypted, forwards rights status <code>VideoRight.PLAYABLE</code></li>
 * <li>otherwise, fetches the license with the crypto key data</li>
 * </ul>
 */
public enum VideoRightsChecker {
    /**
     * The only constant; it is built when the enum class first initializes, and injection happens
     * inside its constructor.
     */
    INSTANCE(Video360Application.getApplication());

    @Inject
    Bus mEventBus;

    @Inject
    Video360RestV2Service mRestService;

    @Inject
    ServiceVideoRepository mServiceVideoRepo;

    @Inject
    DownloadRepository2 downloadRepository2;

    /**
     * The video whose check is in progress, or null when none is running; set in checkVideoRights
     * and cleared in notifyRightsChecked.
     */
    private Video2 mVideo;
    /**
     * True only between requesting video details and handling the matching VideoUpdatedEvent, so
     * unrelated update events are ignored.
     */
    private boolean mVideoItemCallPending;
    private final Handler mMainHandler;

    /**
     * The license request currently in flight; the callbacks compare against it and drop responses
     * from cancelled or replaced calls.
     */
    private Call<LicenseResponse> mLicenseCall;

    VideoRightsChecker(Video360Application application) {
        application.getVideo360Component().inject(this);

        mMainHandler = new Handler(Looper.getMainLooper());
        // Must come after inject(), since mEventBus is null until then; registering lets
        // onVideoUpdatedEvent receive events.
        mEventBus.register(this);
    }

    /**
     * Returns false for an empty id or a video unknown to the repository, and true otherwise; the
     * rights status itself arrives later as a VideoRightsCheckedEvent.
     */
    public boolean checkVideoRights(String serviceVideoId) {

        final Video2 previousVideo = mVideo;
        final Video2 video;
        if(TextUtils.isEmpty(serviceVideoId)
                || (video = mServiceVideoRepo.getServiceVideo(serviceVideoId)) == null) {

            return false;
        }
        mVideo = video;

        // A repeat request for the video still being checked does not restart the check. Once a
        // check finishes, mVideo is null, so the same id starts a fresh check.
        if(mVideo.equals(previousVideo)) {
            return true;
        }

        // Resets the state of any earlier check; cancelling and nulling the old license call makes
        // its callback fail the identity test.
        mVideoItemCallPending = false;

        if(mLicenseCall != null) {
            mLicenseCall.cancel();
            mLicenseCall = null;
        }

        Timber.d("Retrieved ServiceVideo - ID: " + mVideo.getId() + "  Title: " + mVideo.getName());

        // With the server reachable, the result comes back through onVideoUpdatedEvent; otherwise
        // the stored video is judged at once.
        if(NetworkMonitor.INSTANCE.isServerAvailable(false)) {
            mVideoItemCallPending = true;
            GetVideoDetailsGraphQL.INSTANCE.getVideoDetails(serviceVideoId,false);
        } else {
            doOfflineRightsCheck();
        }

        return true;
    }

    private void doOfflineRightsCheck() {


        Timber.d("doOfflineRightsCheck: " + Video2Util.miniToString(mVideo) + " video2.verifyTime " + mVideo.getVerifyTime());

        // check if a download has an offline time limit on rights
        VideoRight rightsStatus = VideoRight.PLAYABLE;
        long currentTime = System.currentTimeMillis();

        // A verify time of 0 is taken to mean "never verified", so it is stamped and saved; the
        // offline window then starts at this first offline check.
        if(mVideo.getVerifyTime() == 0) {
            mVideo.setVerifyTime(System.currentTimeMillis());
            DbUpdates.INSTANCE.addOrUpdateVideo(mVideo);
        }

        // 30 days
        if(currentTime - mVideo.getVerifyTime() > 2592000000L) {
            rightsStatus = VideoRight.OFF_LINE_VALIDITY_EXPIRED;
        } else if(!VideoItem.platformIsPresent(mVideo.getPlatforms(), "Android")) {
            rightsStatus = VideoRight.NOT_AVAILABLE_ON_PLATFORM;
        } else if(mVideo.isEncrypted()) {
            rightsStatus = VideoRight.LICENSE_FETCH_ERROR;
        }

        notifyRightsChecked(rightsStatus, null, null);
    }

    @Subscribe
    public void onVideoUpdatedEvent(VideoUpdatedEvent evt) {

        Timber.d("onVideoUpdatedEvent");
        // Ignore events when no details call is pending, no check is running, or the event is for
        // another video id.
        if(!mVideoItemCallPending || mVideo == null || !evt.mVideoId.equals(mVideo.getId())) {
            return;
        }
        mVideoItemCallPending = false;
        Video2Util.VideoRight videoRight = VideoRight.UNKNOWN;

        // Successful details refresh the verify time, which restarts the 30-day offline window
        // used by doOfflineRightsCheck.
        if (evt.mVideo2 != null) {
            mVideo.setVerifyTime(System.currentTimeMillis());
            DbUpdates.INSTANCE.addOrUpdateVideo(mVideo);
            videoRight = VideoItem.platformIsPresent(mVideo.getPlatforms(), "Android")
                    ? VideoRight.PLAYABLE : VideoRight.NOT_AVAILABLE_ON_PLATFORM;

            // An encrypted, playable video needs its key: this returns without notifying, and the
            // license callback finishes the check.
            if(mVideo.isEncrypted() && videoRight == VideoRight.PLAYABLE) {
                mLicenseCall = mRestService.getLicenseV1(mVideo.getId());

                RetrofitCallManager.enqueue(mLicenseCall, mGetLicenseCallback);
                return;
            }
        } else if(evt.mVideoRightStatus != null) {
            videoRight = evt.mVideoRightStatus;

            Timber.e("onVideoUpdatedEvent video has error info; id: " + mVideo.getId() + ", status: " + videoRight.ordinal() + ", rightsStatus = " + videoRight);
            mVideo.setErrorCode(videoRight.ordinal());

            DbUpdates.INSTANCE.addOrUpdateVideo(mVideo);
        }

        // If the event carried neither details nor a status, this reports UNKNOWN, which leaves
        // the stored error code unchanged.
        notifyRightsChecked(videoRight, null, null);
    }

    private final RetrofitCallManager.RCGCallback<LicenseResponse> mGetLicenseCallback = new RetrofitCallManager.RCGCallback<LicenseResponse>() {
        @Override
        public void onResponse(Call<LicenseResponse> call, Response<LicenseResponse> response) {

            // Ignores a response from a call that has since been cancelled or replaced by a newer
            // check.
            if(call != mLicenseCall) {
                return;
            }

            mLicenseCall = null;

            if (response.isSuccessful()) {
                processLicense(response.body());

            } else {
                int code = response.code();
                // The error body's "status" and "error" values only feed the log; the reported
                // result is LICENSE_FETCH_ERROR either way.
                JSONObject bodyJson = RetrofitUtil.getBodyJson(response.errorBody());
                int status = -1;
                String error = null;

                if (bodyJson != null) {
                    status = bodyJson.optInt("status", -1);
                    error = bodyJson.optString("error", null);
                }

                Timber.e("getLicense failed; code: " + code + ", status: " + status + ", error: " + error);

                notifyRightsChecked(VideoRight.LICENSE_FETCH_ERROR, null, null);
            }
        }

        // A cached license is handled exactly like a fresh successful response.
        @Override
        public void onCachedResponse(Call<LicenseResponse> call, LicenseResponse body) {

            if(call != mLicenseCall) {
                return;
            }

            mLicenseCall = null;

            processLicense(body);
        }

        // Invalid license gives ENCRYPTED_NO_LICENSE; valid and encrypted gives PLAYABLE with key
        // and iv; valid but unencrypted gives NO_LONGER_ENCRYPTED. Only the PLAYABLE case passes
        // key material on.
        private void processLicense(LicenseResponse body) {
            String cryptoKey = null;
            String iv = null;
            VideoRight rightsStatus;

            if (!body.isValid()) {
                rightsStatus = VideoRight.ENCRYPTED_NO_LICENSE;

            } else if (body.isEncrypted()) {
                rightsStatus = VideoRight.PLAYABLE;
                cryptoKey = body.getRawAesKey();
                iv = body.getIv();

            } else {
                rightsStatus = VideoRight.NO_LONGER_ENCRYPTED;
            }

            notifyRightsChecked(rightsStatus, cryptoKey, iv);
        }

        @Override
        public void onFailure(Call<LicenseResponse> call, Throwable t) {

            if(call != mLicenseCall) {
                return;
            }
            mLicenseCall = null;
            Timber.e(t, "getLicense failed");
            notifyRightsChecked(VideoRight.LICENSE_FETCH_ERROR, null, null);
        }
    };

    /**
     * Requires mVideo to be non-null. It stores the status ordinal as the error code unless the
     * status is UNKNOWN, and reads the id into the event before clearing mVideo.
     */
    private void notifyRightsChecked(final VideoRight rightsStatus, final String cryptoKey, final String iv) {

        final VideoRightsCheckedEvent event;

        if(rightsStatus != VideoRight.UNKNOWN) {
            mVideo.setErrorCode(rightsStatus.ordinal());
        }

        event = new VideoRightsCheckedEvent(rightsStatus, mVideo.getId(), cryptoKey, iv);
        mVideo = null;
        // Posting through the main-looper Handler delivers the event on the main thread, whichever
        // thread the Retrofit callback or bus event ran on.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mEventBus.post(event);
            }
        });
    }
}
