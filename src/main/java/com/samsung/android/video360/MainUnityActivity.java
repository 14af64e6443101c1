/*
 * Hosts a Unity-based 3D player that loads one object from the launching intent, preferring a
 * local file over a streaming URL, and records analytics for viewing, captures and errors.
 * onCreate sends LoadModel and SetImageStoragePath messages to the "AndroidBridge" object. The
 * overridden hooks report load results, back presses, captures and video frames.
 * loadModelSuccessful, onResume, onPause and backButtonPressed share mModelLoaded, mViewStartTime
 * and mViewTimeTotal to sum visible time across pauses. rescanMedia stores the newest capture's
 * path and Uri, and launchGallery reads them later.
 */
package com.samsung.android.video360;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.widget.Toast;

import com.samsung.android.video360.avutil.VideoEncodeUtil;
import com.samsung.android.video360.model.Object3DData;
import com.samsung.android.video360.model.ServiceVideoRepository;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.view.Toast360;
import com.samsung.sxr.unity.SXRUnityActivity;

import java.io.File;

import javax.inject.Inject;

import timber.log.Timber;

public class MainUnityActivity extends SXRUnityActivity {
    protected PackageManager mPM;
    /**
     * Component that launchGallery disables before showing a captured video; onResume and
     * onDestroy re-enable it.
     */
    protected ComponentName mIntentHandler;
    @Inject ServiceVideoRepository mServiceVideoRepository;
    /**
     * Intent extra keys: OBJECT_3D_DATA holds the Object3DData parcelable and PATH holds a string
     * that is only passed on to analytics.
     */
    public static String OBJECT_3D_DATA = "OBJECT_3D_DATA";
    public static String PATH = "PATH";

    protected String mDCIMPath = null;
    /**
     * Both are set by rescanMedia. The Uri is reset to null at each rescan and filled only when
     * the scan of that same path completes.
     */
    protected String mLastScannedPath = null;
    protected Uri mLastScannedUri = null;
    /**
     * Picks the mime type in rescanMedia and launchGallery.
     */
    protected boolean mIsVideo = false;
    protected boolean mIsStreaming = false;
    /**
     * Gates view-time counting. It is set by loadModelSuccessful and cleared in backButtonPressed,
     * so the total is logged once.
     */
    protected boolean mModelLoaded = false;

    /**
     * Milliseconds; rescanMedia divides their difference by 1000 to get whole seconds.
     */
    protected long mRecordStartTime = 0;
    protected long mRecordStopTime = 0;

    /**
     * Start of the current visible span, and the sum of spans closed by onPause.
     */
    protected long mViewStartTime = 0;
    protected long mViewTimeTotal = 0;

    protected Object3DData mObjectData;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity;
     * backButtonPressed uses it to delay finish.
     */
    protected Handler mHandler = new Handler();
    protected String mPath = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Video360Application.getApplication().getVideo360Component().inject(this);

        mPM = getPackageManager();
        mIntentHandler = new ComponentName(this, IntentHandlerActivity.class);

        Intent intent = getIntent();
        mObjectData = intent.getParcelableExtra(OBJECT_3D_DATA);
        mPath = intent.getStringExtra(PATH);

        String path = null;
        if (mObjectData != null) {
            if (mObjectData.getLocalUri() != null && !mObjectData.getLocalUri().isEmpty()) {
                path = Uri.parse(mObjectData.getLocalUri()).getPath();

            } else if (mObjectData.getStreamingUrl() != null && !mObjectData.getStreamingUrl().isEmpty()) {
                path = mObjectData.getStreamingUrl();
                mIsStreaming = true;
            }

            // If neither source is usable, no LoadModel is sent and mModelLoaded stays false, so
            // no view time is counted.
            if (path != null) {
                Timber.d("Calling LoadModel with " + path);
                mViewTimeTotal = 0;
                mModelLoaded = false;
                UnitySendMessage("AndroidBridge", "LoadModel", path);
                AnalyticsUtil.INSTANCE.logViewObject(mObjectData, mPath, mIsStreaming);
            } else {
                Timber.e("No local uri or streaming url provided");
            }
        } else {
            Timber.e("No object data provided");
        }

        // The storage path is sent only when the folder exists or its creation did not throw.
        calcDCIMPath();
        if (mDCIMPath != null) {
            UnitySendMessage("AndroidBridge", "SetImageStoragePath", mDCIMPath);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        Timber.d("onResume()");
        // Restores the handler after returning from a video opened by launchGallery.
        enabledIntentHandler();
        // Opens a new span only once the model is loaded. For example, resuming at 1000 ms and
        // pausing at 6000 ms adds 5000 ms.
        if (mModelLoaded ) {
            Timber.d("New view start time");
            mViewStartTime = System.currentTimeMillis();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Timber.d("onPause()");
        if (mModelLoaded) {
            mViewTimeTotal += (System.currentTimeMillis() - mViewStartTime);
            Timber.d("View time so far: " + mViewTimeTotal);
        }
    }

    @Override
    protected void onDestroy() {
        Timber.d("onDestroy()");
        // Also re-enabled here, so the component is not left disabled if the activity ends without
        // resuming.
        enabledIntentHandler();
        super.onDestroy();
    }

    @Override
    protected void loadModelSuccessful() {
        Timber.d("Model successfully loaded");
        mModelLoaded = true;
        // Timing starts when loading completes, so load time is not counted as viewing.
        mViewStartTime = System.currentTimeMillis();
    }

    @Override
    protected void loadModelFailed(String errorReason) {
        // Only logs and shows a toast; the activity stays open.
        AnalyticsUtil.INSTANCE.logLoadObjectFailed(mObjectData, errorReason, mIsStreaming);
        Toast360.makeText(getApplicationContext(), getString(R.string.object_load_failed), Toast.LENGTH_LONG).show();
    }

    @Override
    protected void backButtonPressed(String errorCode) {
        Timber.d("Processing backButtonPressed, message = " + errorCode);
        int delay = 0;

        // Adds the final span and clears the flag, so the onPause that follows finish adds nothing
        // more.
        if (mModelLoaded ) {
            mModelLoaded = false;
            mViewTimeTotal += (System.currentTimeMillis() - mViewStartTime);
            Timber.d("Total view time: " + mViewTimeTotal);
            AnalyticsUtil.INSTANCE.logObjectViewTime(mObjectData, mPath, mIsStreaming, mViewTimeTotal);
        }

        // "okay" is a normal exit. The two known error codes get a toast; any other code finishes
        // with no toast and no delay.
        if (!errorCode.equals("okay")) {
            int errorId = -1;
            if (errorCode.equals("arcore-unable-to-initialize")) {
                errorId = R.string.arcore_not_initialized;
            } else if ( errorCode.equals("arcore-fatal-error")) {
                errorId = R.string.arcore_fatal_error;
            }
            if (errorId >= 0) {
                Toast360.makeText(getApplicationContext(), errorId, Toast.LENGTH_LONG).show();
                // Gives the long toast 4000 ms on screen before the activity closes.
                delay = 4000;
                Timber.d("Generating Toast. Delaying finish " + delay + "ms");
            }
        }

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pauseUnityPlayer();
                finish();
            }
        }, delay);
    }

    @Override
    protected void launchGallery() {
        Timber.d("launchGallery()");
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        String mimeType;

        if (mIsVideo) {
            mimeType = "video/mp4";
        } else {
            mimeType = "image/jpg";
        }

        if (mLastScannedUri != null) {
            Timber.d("Launching gallery with: " + mLastScannedUri);

            // Disabling the component removes it from resolution of this ACTION_VIEW intent;
            // onResume turns it back on.
            if (mIsVideo) {
                disableIntentHandler();
            }
            intent.setDataAndType(mLastScannedUri, mimeType);
            startActivity(intent);
            AnalyticsUtil.INSTANCE.logViewObjectCapture(mObjectData, mIsVideo ? "video" : "image", mLastScannedPath, mIsStreaming);
        } else {
            // No scan has completed yet, so only a generic image viewer is requested by type.
            Timber.d("Launching gallery without a Uri");
            intent.setType("image/*");
            startActivity(intent);
        }
    }

    @Override
    protected void startVideoRecord(String path, int width, int height, int frameRate) {
        Timber.d("startVideoRecord");
        // The encoder takes frame rate before width and height, unlike this method's parameter
        // order.
        VideoEncodeUtil.startVideoEncode(path, frameRate, width, height, true);
        mRecordStartTime = System.currentTimeMillis();
    }

    @Override
    protected boolean isRecordingFinished() {
        // Inverts the encoder's recording flag, so this is true once encoding has stopped.
        return !VideoEncodeUtil.isRecording();
    }

    @Override
    protected void playerAction(String action) {
        AnalyticsUtil.INSTANCE.logObjectAction(action, mObjectData, mIsStreaming);
    }

    @Override
    protected void encodeFrame(String path, long timestamp) {
        // Passes one frame at path with its timestamp; call this between startVideoRecord and
        // stopVideoRecord.
        VideoEncodeUtil.encodePackedRGB(path, timestamp);
    }

    @Override
    protected void stopVideoRecord() {
        Timber.d("stopVideoRecord");
        VideoEncodeUtil.stopVideoEncode();
        // rescanMedia uses this stop time to compute the recorded duration.
        mRecordStopTime = System.currentTimeMillis();
    }

    private void calcDCIMPath() {
        String path = null;

        // Fixed subfolder under the public DCIM directory.
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File file = new File(folder.getAbsolutePath() + File.separator + "SamsungXR");

        if (!file.exists()) {
            try {
                Timber.d("Creating DCIM storage folder SamsungXR");
                // mDCIMPath stays null only if mkdirs throws.
                file.mkdirs();
                path = file.getAbsolutePath();
            } catch (Exception ex) {
                Timber.e("Could not create DCIM storage folder");
            }
        } else {
            Timber.d("DCIM storage folder SamsungXR already exists");
            path = file.getAbsolutePath();
        }
        mDCIMPath = path;
    }

    private void disableIntentHandler() {
        Timber.e("Disabling IntentHandlerActivity");
        // DONT_KILL_APP keeps the process alive while the component state changes.
        mPM.setComponentEnabledSetting(mIntentHandler, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

    }

    private void enabledIntentHandler() {
        // Writes the setting only when it is currently disabled.
        if (mPM.getComponentEnabledSetting(mIntentHandler) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
            Timber.e("Re-enabling IntentHandlerActivity");
            mPM.setComponentEnabledSetting(mIntentHandler, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        }
    }

    @Override
    protected void rescanMedia(String path, boolean isVideo) {
        Timber.d("rescanMedia() fileName: " + path + ", isVideo: " + isVideo);
        // Stored before scanning so the callback can match its path against the newest capture.
        mLastScannedPath = path;
        mIsVideo = isVideo;
        // Cleared so launchGallery uses its fallback until this scan reports a Uri.
        mLastScannedUri = null;
        if (path != null) {
            String mimeType[];
            if (mIsVideo) {
                mimeType = new String[] { "video/mp4" };
            } else {
                mimeType = new String[] { "image/jpg" };
            }

            MediaScannerConnection.scanFile(this.getApplicationContext(), new String[]{path},
                    mimeType, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            // Ignores a scan that finishes after a newer rescanMedia call has
                            // replaced mLastScannedPath, and ignores a null Uri.
                            if (path.equals(mLastScannedPath) && uri != null) {
                                Timber.d("Uri for scanned file: " + uri);
                                mLastScannedUri = uri;

                                // Each matching completed scan opens a preview of the new capture.
                                Intent intent = new Intent(MainUnityActivity.this, ImagePreviewActivity.class);
                                intent.putExtra(ImagePreviewActivity.IMAGE_URI, uri.toString());
                                intent.putExtra(ImagePreviewActivity.OBJECT_3D_DATA, mObjectData);
                                intent.putExtra(ImagePreviewActivity.IS_STREAMING, mIsStreaming);
                                startActivity(intent);
                            }
                        }
                    });
            // Also broadcasts a scan request for the same path, in addition to the scanner
            // connection.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(path)));

            long recordTime = 0;
            if (mIsVideo) {
                // For example, a start of 10000 and a stop of 25500 give 15 seconds, because
                // integer division truncates; images log 0.
                recordTime = (mRecordStopTime - mRecordStartTime)/1000;
            }
            AnalyticsUtil.INSTANCE.logCaptureWithObject(mObjectData, mIsVideo ? "video" : "image", mLastScannedPath, recordTime, mIsStreaming);

        }
    }

}
