/*
 * Lets the user play a chosen video, mark a trim range on a timeline and export that range through
 * the resize service held in VPTrimApp.gResize. onCreate turns the launching Uri into a file path,
 * checks the file, prepares the player and the timeline, and builds a ShareviaObj template for the
 * export. The export button opens dialog 800, and save() then fills in the trim range, the output
 * name and the bitrate and starts the service. ResAdapter callbacks drive the progress dialog and,
 * on completion, can return a content Uri to the caller. mIsPaused, the trim-bar positions and
 * mSkipShowDialogs are shared by playback, the lifecycle callbacks and the dialog code.
 */
package com.samsung.android.videoeditor.app.mediaplayer360.trimActivity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.samsung.android.videoeditor.app.R;
import com.samsung.android.videoeditor.app.mediaplayer360.AppLifeCycleHandler;
import com.samsung.android.videoeditor.app.mediaplayer360.ResolutionData;
import com.samsung.android.videoeditor.app.mediaplayer360.Toast360;
import com.samsung.android.videoeditor.app.mediaplayer360.Utils;
import com.samsung.android.videoeditor.app.mediaplayer360.VPTrimApp;
import com.samsung.android.videoeditor.app.mediaplayer360.trimExternal.ShareviaObj;
import com.samsung.android.videoeditor.app.mediaplayer360.trimResize.Resize;
import com.samsung.android.videoeditor.app.mediaplayer360.trimVideoPreview.PreviewTimelineView;
import com.samsung.android.videoeditor.app.mediaplayer360.trimVideoPreview.VideoFilePreview;
import com.samsung.android.videoeditor.dialog.DialogUtils;
import com.samsung.android.videoeditor.dialog.ProgressDialogFragment;
import com.samsung.android.videoeditor.dialog.UnsupportedVideoDialogFragment;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * The progress dialog's cancel, pause and resume buttons reach the resize service through the
 * ProgressDialogCallback methods cancelResizePressed, pauseResizePressed and resumeResizePressed.
 */
public class TrimActivity extends AppCompatActivity implements ProgressDialogFragment.ProgressDialogCallback {
    /**
     * Intent extra keys: the getInstance factories write them and callTrim, onCreate and
     * onResizeCompleted read them.
     */
    private static final String OUTPUT_DIR = "VIDEO_OUTPUT_PATH";
    private static final String URI = "uri";
    private static final String EXIT_AFTER_SAVE = "exit_after_save";
    private static final String TAG = TrimActivity.class.getSimpleName();
    /**
     * Export template built in onCreate. save() overwrites its range, name, bitrate and size
     * before each export, and sendIntentForRequestResult reads the output name back.
     */
    private ShareviaObj resizeElem = null;
    private String mVideoPath = null;
    /**
     * True whenever playback is not running. It starts true and becomes false only when
     * onVideoPlayPause gets a successful play(); myRunnable stops rescheduling itself while it is
     * true.
     */
    private boolean mIsPaused = true;
    /**
     * Source length in milliseconds, taken in checkForSupport. It also sets the timeline end and
     * the short-video polling interval.
     */
    private int mTotalDuration = 0;
    /**
     * Stays -1 until callTrim sets Integer.MAX_VALUE. createResizeElement then passes it as both a
     * long and an int.
     */
    private long mOutputSize = -1;
    private ProgressDialogFragment mProgress;
    private ResolutionData mResolution;
    /**
     * A separate copy of the source resolution, so save() can replace width and height when
     * flag360 is non-zero without changing mResolution.
     */
    private ResolutionData mResolutionForResize;
    private Uri mVideoUri;
    /**
     * Bundle keys for the trim positions. onSaveInstanceState writes them and onCreate reads them
     * back into startPosTrim, seekPosTrim and endPosTrim.
     */
    private static final String START_KEY = "startPos";
    private static final String SEEK_KEY = "seekPos";
    private static final String END_KEY = "endPos";
    private int startPosTrim;
    private int seekPosTrim;
    private int endPosTrim;
    private String mOutputDir;
    /**
     * True from construction and again after onSaveInstanceState, until onResume clears it. While
     * it is true, dialog fragments are not shown: the progress dialog is skipped and the
     * unsupported-format dialog becomes a toast followed by finish().
     */
    private boolean mSkipShowDialogs = true;
    private static final String PROGRESS_DIALOG_TAG = "progress_dialog";
    /**
     * Raw bitrate string and its parsed value, both read in callTrim. bitRateVal goes to the
     * dialogs built in onCreateDialog.
     */
    private String tmpBitrate = null;
    private int bitRateVal = 0;
    /**
     * Set when the timeline is touched and cleared after a completed export. While it is true, a
     * back press opens dialog 801 instead of finishing. It is kept across recreation.
     */
    private boolean isExportDialog = false;
    private static final String UNSUPPORTED_VIDEO_DIALOG_TAG = "unsupported video dialog";
    public static final String OUTPUT_DIR_TRIM = "Gear 360";
    public static final String URI_MEDIA_CONTENT = "uri_media_content";
    private PreviewTimelineView.TrimBarManager mTrimBarMgr = null;
    private VideoFilePreview mPreview = null;
    private ImageView mPreview1 = null;
    /**
     * Weak so the static field does not keep a destroyed activity alive. onDestroy clears it.
     */
    private static WeakReference<TrimActivity> sInstance;
    /**
     * Static, true between onStart and onStop. removeResizeProgressDialog does nothing while it is
     * false.
     */
    private static boolean mIsActive;
    /**
     * Pauses playback when storage is unmounted, ejected or removed, or when a media scan starts.
     * It acts only while playing, so a paused player is left alone.
     */
    private BroadcastReceiver mGlobalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            final String action = intent.getAction();
            if (action == null) {
                return;
            }
            if ((action.equals(Intent.ACTION_MEDIA_UNMOUNTED)
                    || action.equals(Intent.ACTION_MEDIA_EJECT)
                    || action.equals(Intent.ACTION_MEDIA_REMOVED)
                    || action.equals(Intent.ACTION_MEDIA_SCANNER_STARTED)) && !mIsPaused) {
                onVideoPlayPause(false, false);
            }
        }
    };
    private PreviewTimelineView mPreviewTimeline;

    /**
     * Result of callTrim. onCreate continues only on SUPPORTED; the other two results finish the
     * activity with different toasts.
     */
    private enum SUPPORT_VIDEO_CHECK {
        SUPPORTED, CORRUPTED, TOO_SHORT
    }

    /**
     * Call-state changes are ignored while an export runs. Otherwise an incoming ringing call
     * pauses playback and shows a toast, but only if something was playing.
     */
    PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            if (VPTrimApp.gResize != null) {
                if (VPTrimApp.gResize.isResizeRunning()) {
                    return;
                }
            }
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                if (!mIsPaused) {
                    TrimActivity.this.onVideoPlayPause(false, false);
                    Toast360.makeText(TrimActivity.this, R.string.SS_UNABLE_TO_PLAY_DURING_CALL, Toast.LENGTH_SHORT).show();
                }
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    };

    /**
     * Polling loop that keeps the seek bar on the player position. Each pass reposts itself after
     * an interval of 100 ms, or duration/20 for clips under 2 s (1500 ms gives 75 ms). The
     * interval is cut to the distance left before the right thumb: at 9950 ms with the thumb at
     * 10000 ms the next pass comes after 50 ms. When no distance is left, the pass calls
     * onCompleted instead of reposting.
     */
    private Runnable myRunnable = new Runnable() {
        @Override
        public void run() {
            int interval = 100;
            if (mTotalDuration < 2000) {
                interval = mTotalDuration / 20;
            }
            // The interval is worked out before this check, but a paused state ends the loop here
            // before anything is reposted.
            if(mIsPaused) {
                return;
            }
            long seekPos = mPreview.getCurrentPosition();
            long distance = mTrimBarMgr.getRightThumbPosition() - seekPos;
            if (distance < interval) {
                interval = (int) distance;
            }
            if (interval > 0) {
                mPreview.postDelayed(this, interval);
            } else {
               mPreviewListener.onCompleted();
            }
            // The player can report a position before the left thumb, such as after a reload. The
            // bar is clamped so it never shows a point outside the range.
            if(seekPos < mTrimBarMgr.getLeftThumbPosition()) {
                seekPos = mTrimBarMgr.getLeftThumbPosition();
            }
            // onResume sets this flag after reloading the player. The first pass then keeps the
            // stored seek-bar position instead of the player's, and clears the flag so later
            // passes follow the player.
            if(mPreviewTimeline.onResumeAnomaly){
                seekPos=mTrimBarMgr.getSeekBarPosition();
                mPreviewTimeline.onResumeAnomaly=false;
            }
            mTrimBarMgr.setSeekBarPosition((int) seekPos);

            // Reaching the right thumb rewinds both the player and the bar to the left thumb.
            if(seekPos>=mTrimBarMgr.getRightThumbPosition()){
                mPreview.seekTo(mTrimBarMgr.getLeftThumbPosition());
                mTrimBarMgr.setSeekBarPosition(mTrimBarMgr.getLeftThumbPosition());
            }

        }
    };

    /**
     * Player events. They keep mIsPaused, the polling loop and the seek bar in step with the
     * player.
     */
    private VideoFilePreview.Adapter mPreviewListener = new VideoFilePreview.Adapter() {
        @Override
        public void onAudioFocusLost() {
            // Passing true makes initPausedScreen put the seek bar at 0 instead of the current
            // position.
            onVideoPlayPause(false, true);
            Log.d(TAG, "zenko audio");
        }

        @Override
        public void onCompleted() {
            onVideoPlayPause(false, false);
            // Rewinds to the start of the range, so the next play begins at the left thumb.
            mPreview.seekTo(mTrimBarMgr.getLeftThumbPosition());
            mTrimBarMgr.setSeekBarPosition(mTrimBarMgr.getLeftThumbPosition());

            Log.d(TAG, "onCompleted: ");
        }

        @Override
        public void onError() {
            // Skipped while finishing, so no dialog is raised on an activity that is closing.
            if (isFinishing()) {
                return;
            }
            showUnsupportedFormatDialog(R.string.SS_CANNOT_PLAY_VIDEO_HEADER_ABB);
        }

        // Starts the polling loop only once the player reports that playback began. onStopped
        // removes it again.
        @Override
        public void onPlayed() {
            mTrimBarMgr.showSeekbar(true);
            mPreview.post(myRunnable);
            Log.d(TAG, "zenko played");
        }

        @Override
        public void onStopped() {
            mIsPaused = true;
            mPreview.removeCallbacks(myRunnable);
            Log.d(TAG, "zenko stopped");
        }
    };

    /**
     * Toggles playback on a tap. Before playing, it hides the still frame that setPreviewBitmap
     * put over the player during an export.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mPreview.isPlaying()) {
                onVideoPlayPause(false, false);
            } else {
                Log.d("sdsd", "testresume");
                mPreview1.setVisibility(View.GONE);
                onVideoPlayPause(true, false);
            }
        }
    };

    /**
     * Pauses first, so the dialog opens on a stopped player. A missing source gives the
     * unsupported dialog; otherwise dialog 800, built by onCreateDialog, is shown.
     */
    private View.OnClickListener mClickListenerExport = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onVideoPlayPause(false, false);
            if (!checkOriginalFileExists()) {
                showUnsupportedFormatDialog(R.string.SS_EXPORT_VIDEO_HEADER);
                return;
            }
            showDialog(800);
        }
    };

    /**
     * Callbacks from the resize service for one export started in save(). Each end state
     * (completed, cancelled, failed, out of storage) removes the progress dialog.
     */
    private class ResAdapter implements Resize.Adapter {
        @Override
        public void onNotEnoughMemory() {
            removeResizeProgressDialog();
            Toast360.makeText(TrimActivity.this, R.string.SS_NOT_ENOUGH_STORAGE_HEADER_ABB, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onResizeCancelled() {
            removeResizeProgressDialog();
        }

        /**
         * save() reset the player before exporting, so completion reloads it, seeks to the saved
         * bar position and uncovers the player. The new file is handed to the media scanner. If
         * the caller asked to exit after saving, the result Uri is returned and the activity
         * finishes.
         */
        @Override
        public void onResizeCompleted(String outputname) {
            removeResizeProgressDialog();
            MediaScannerConnection.scanFile(TrimActivity.this, new String[]{outputname}, null, null);
            mPreview.reloadPlayer();
            mPreview.seekTo(mTrimBarMgr.getSeekBarPosition());
            mPreview1.setVisibility(View.GONE);
            Toast360.makeText(getApplicationContext(), R.string.video_saved, Toast.LENGTH_LONG).show();
            isExportDialog = false;
            if (getIntent().getBooleanExtra(EXIT_AFTER_SAVE, false)) {
                sendIntentForRequestResult();
            }
        }

        /**
         * A failed export finishes the activity through the corrupted-video toast.
         */
        @Override
        public void onResizeFailed() {
            removeResizeProgressDialog();
            unsupportedFormatFinish();
        }

        @Override
        public void onResizeStarted() {
            createResizeProgressDialog();
        }

        @Override
        public void setResizeProgress(int progressValue) {
            if (mProgress != null) {
                mProgress.setProgress(progressValue);
            }
        }
    }

    private class BarEventHandler implements PreviewTimelineView.EventCallback {
        @Override
        public void onFinishLoading() {
        }

        @Override
        public void onMinReached(PreviewTimelineView view) {
            // min_video_duration is in milliseconds and is divided by 1000 to fill the seconds in
            // the message; 3000 would show as 3.
            Toast360.makeText(TrimActivity.this, getResources().getString(R.string.TS_MINIMAL_VIDEO_LENGTH,getResources().getInteger(R.integer.min_video_duration) / 1000), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onSeekTo(PreviewTimelineView view, int timeMs) {
            mPreview.seekTo(timeMs);
        }

        /**
         * Any touch on the timeline counts as an edit for the back-press dialog and pauses
         * playback while the user drags.
         */
        @Override
        public void onTouchDown() {
            isExportDialog = true;
            onVideoPlayPause(false, false);
        }
    }

    /**
     * Reads the extras, checks the video, works out the output directory and reads the source
     * bitrate. A given dir is trimmed and placed under the public DCIM folder: "  Clips " gives
     * DCIM + "/Clips/", and an empty string gives DCIM + "/". With no dir, the source's own folder
     * is used, so "/a/b/v.mp4" gives "/a/b/". An unreadable or non-numeric bitrate makes the video
     * CORRUPTED.
     */
    private SUPPORT_VIDEO_CHECK callTrim() {
        Intent intent = getIntent();
        String dir = intent.getStringExtra(OUTPUT_DIR);
        mVideoUri = intent.getParcelableExtra(URI);
        // checkForSupport sets mVideoPath, mTotalDuration and mResolution. Everything below
        // depends on them, so it must run first.
        SUPPORT_VIDEO_CHECK checkResult = checkForSupport();
        if (checkResult != SUPPORT_VIDEO_CHECK.SUPPORTED) {
            return checkResult;
        }
        if (dir != null) {
            dir = dir.trim();
            mOutputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/"
                    + dir + ((dir.length() > 0) ? "/" : "");
        } else {
            mOutputDir = mVideoPath.substring(0, mVideoPath.lastIndexOf("/") + 1);
        }
        mOutputSize = Integer.MAX_VALUE;
        // Only width and height are copied. The codec fields that createResizeElement reads keep
        // ResolutionData's defaults.
        mResolutionForResize = new ResolutionData();
        mResolutionForResize.width = mResolution.width;
        mResolutionForResize.height = mResolution.height;
        try {
            final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(mVideoPath);
            tmpBitrate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            bitRateVal = Integer.parseInt(tmpBitrate);
            Log.d("bitRateVal", "input bitrate: " + bitRateVal);
            retriever.release();
        } catch (Exception e) {
            return SUPPORT_VIDEO_CHECK.CORRUPTED;
        }
        Log.d("vidwid", "width:" + mResolutionForResize.width + "height:" + mResolutionForResize.height);
        return SUPPORT_VIDEO_CHECK.SUPPORTED;
    }

    /**
     * Resolves the Uri to a path, then reads duration and resolution. An unresolvable path, an
     * unsupported format or a missing resolution gives CORRUPTED. The length test runs last, so a
     * video that is too short reports TOO_SHORT even if it also failed the earlier checks. Any
     * exception gives CORRUPTED.
     */
    private SUPPORT_VIDEO_CHECK checkForSupport() {
        SUPPORT_VIDEO_CHECK checkResult = SUPPORT_VIDEO_CHECK.SUPPORTED;
        try {
            String filePath = getVEEditFilePath(mVideoUri);
            if (filePath == null) {
                checkResult = SUPPORT_VIDEO_CHECK.CORRUPTED;
            } else {
                mVideoPath = filePath;
                mTotalDuration = (int) Utils.getVideoDurationByPath(mVideoPath);
                mResolution = Utils.getVideoResolutionFromURI(mVideoPath);
            }
            if (!Utils.isSupportedFormat(mVideoPath) || mResolution == null) {
                checkResult = SUPPORT_VIDEO_CHECK.CORRUPTED;
            }
            if (mTotalDuration < getResources().getInteger(R.integer.min_video_duration)) {
                checkResult = SUPPORT_VIDEO_CHECK.TOO_SHORT;
            }
            return checkResult;
        } catch (Exception e) {
            e.printStackTrace();
            checkResult = SUPPORT_VIDEO_CHECK.CORRUPTED;
        }
        return checkResult;
    }

    /**
     * True only for an existing regular file. It is checked before the export dialog and again in
     * save(), because the file can disappear while the screen is open.
     */
    private boolean checkOriginalFileExists() {
        File inFile = new File(mVideoPath);
        boolean fileExists = (inFile.exists() && !inFile.isDirectory());
        return fileExists;
    }

    /**
     * Builds the export template over the whole source (0 to the retriever's duration) with the
     * next free output name in mOutputDir. The retriever is released before the object is filled
     * in. save() later replaces the range, the name and possibly the size.
     */
    private ShareviaObj createResizeElement(String input) {
        MediaMetadataRetriever mmr = Utils.getRetrieverForSource(input);
        int duration = Utils.getVideoDuration(mmr, input);
        boolean isUHD = Utils.isUHDVideo(mmr);
        Utils.releaseRetriever(mmr);
        ShareviaObj elem = new ShareviaObj();
        int mD = mTotalDuration;
        elem.setOutputDirName(mOutputDir);
        elem.setOutputFileSize(mOutputSize);
        elem.setResizeWidth(mResolutionForResize.width);
        elem.setResizeHeight(mResolutionForResize.height);
        elem.setResizeInputFilename(input);
        elem.setProjectionType(getResources().getString(R.string.projection_type));
        elem.setStichingSoftWare(getResources().getString(R.string.stitching_software));
        elem.setResizeOutputFilename(Utils.getNextAvailableName(input, mOutputDir));
        elem.setResizeStartTime(0);
        elem.setResizeEndTime(duration);
        elem.setOriginDuration(mD);
        elem.setResizemaxSize((int) mOutputSize);
        elem.setResizeVideoCodec(mResolutionForResize.videoCodecType);
        elem.setResizeAudioCodec(mResolutionForResize.audioCodecType);
        elem.setFlagForUHDVideo(isUHD);
        return elem;
    }

    /**
     * A tagged fragment already present (for example after recreation) is reused, and in that case
     * mProgress is not reassigned. setResizeProgress only updates a dialog created here.
     */
    private void createResizeProgressDialog() {
        if (isFinishing() || mSkipShowDialogs) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        Fragment prev = fm.findFragmentByTag(PROGRESS_DIALOG_TAG);
        if (prev == null) {
            mProgress = new ProgressDialogFragment();
            mProgress.show(fm, PROGRESS_DIALOG_TAG);
        }
    }

    /**
     * Builds the launching intent. The output-dir overload adds the extra that makes callTrim
     * place output under DCIM.
     */
    public static Intent getInstance(final Context context, Uri videoUri, String outputDirName, boolean exitAfterSave) {
        Intent intent = getInstance(context, videoUri, exitAfterSave);
        intent.putExtra(OUTPUT_DIR, outputDirName);
        return intent;
    }

    public static Intent getInstance(final Context context, Uri videoUri, boolean exitAfterSave) {
        Intent intent = new Intent(context, TrimActivity.class);
        intent.putExtra(URI, videoUri);
        intent.putExtra(EXIT_AFTER_SAVE, exitAfterSave);
        return intent;
    }

    public static WeakReference<TrimActivity> getReference() {
        return sInstance;
    }

    private String getVEEditFilePath(Uri uriPath) {
        String filePath = null;
        if (uriPath != null && uriPath.toString().length() > 0) {
            String uriString = uriPath.toString();
            if (uriPath != null && ContentResolver.SCHEME_CONTENT.equals(uriPath.getScheme())) {
                try (Cursor cursor = Utils.getVideoFileInfoByUri(uriPath, this)) {
                    if (cursor != null) {
                        if (cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            int index = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA);
                            if (index >= 0) {
                                filePath = cursor.getString(index);
                            }
                        }
                    }
                }
            } else if (uriString.startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()) || uriString.startsWith(MediaStore.Images.Media.INTERNAL_CONTENT_URI.toString())) {
                filePath = Utils.getImageFilePathByUri(uriPath, this);
            } else if (uriString.startsWith("file://")) {
                filePath = uriPath.getPath();
            } else {
                filePath = uriString;
            }
        }
        return filePath;
    }

    /**
     * Looks up the MediaStore row whose DATA equals the file's absolute path and returns its Uri.
     * If there is no row but the file exists, a row is inserted and the insert result returned;
     * otherwise the result is null.
     */
    public static Uri getVideoContentUri(Context context, File videoFile) {
        String filePath = videoFile.getAbsolutePath();
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Media._ID}, MediaStore.Video.Media.DATA + "=? ", new String[]{filePath}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                return Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "" + id);
            } else if (videoFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Video.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * Moves the seek bar for a paused player: to 0 when seekToStart, else to the player's
     * position. It does nothing while finishing or while the app is in the background. If reading
     * the position throws, the player is reloaded and the bar reset to 0.
     */
    private void initPausedScreen(boolean seekToStart) {
        if (isFinishing()) {
            return;
        }
        if (!AppLifeCycleHandler.isApplicationInForeground()) {
            return;
        }
        try {
            if (seekToStart) {
                mTrimBarMgr.setSeekBarPosition(0);
            } else {
                mTrimBarMgr.setSeekBarPosition(mPreview.getCurrentPosition());
            }
        } catch (Exception e) {
            mPreview.reloadPlayer();
            mTrimBarMgr.setSeekBarPosition(0);
        }
    }

    /**
     * Shared by the back arrow and the back, escape and media-pause keys. While playing it only
     * pauses. When stopped, it finishes, unless the timeline was touched, in which case dialog 801
     * is shown.
     */
    private void onUpHomePressed() {
        if (mPreview.isPlaying()) {
            onVideoPlayPause(false, false);
        } else {
            if (mTotalDuration == -1) {
                finish();
            } else if (isExportDialog) {
                showDialog(801);
            } else {
                finish();
            }
        }
    }

    /**
     * Starting from exactly the right thumb rewinds to the left thumb first, so playback does not
     * stop at once. mIsPaused turns false only if play() returns true, and pause() is only called
     * when playing. After either branch a paused state refreshes the bar through initPausedScreen.
     */
    private void onVideoPlayPause(boolean start, boolean fromAudioFocusLoss) {
        if (mPreview != null) {
            Log.d("gms1", "alrighty then preview:" + mPreview);
            if (start) {
                if (mTrimBarMgr.getRightThumbPosition() == mTrimBarMgr.getSeekBarPosition()) {
                    mTrimBarMgr.setSeekBarPosition(mTrimBarMgr.getLeftThumbPosition());
                    mPreview.seekTo(mTrimBarMgr.getSeekBarPosition());
                }
                Log.d("AAA", "onpreviewPause " + mTrimBarMgr.getSeekBarPosition());
                if (mPreview.play()) {
                    mIsPaused = false;
                }
            } else {
                if (!mIsPaused) {
                    mPreview.pause();
                    mIsPaused = true;
                }
            }
            if (mIsPaused) {
                initPausedScreen(fromAudioFocusLoss);
                Log.d("cannotplay", "cal initPausedScreen():");
            }
            Log.d("cannotplay", "at onpreviewPause mIsPaused:" + mIsPaused);
        }
    }

    /**
     * Must run before callTrim and setTimeline, which use mPreview and mPreviewTimeline.
     */
    private void prepareUI() {
        setContentView(R.layout.activity_trim);
        mPreview = (VideoFilePreview) findViewById(R.id.previewframe);
        mPreview.setPlayerOnClickListener(mClickListener);
        mPreview1 = (ImageView) findViewById(R.id.previewframe1);
        mPreviewTimeline = (PreviewTimelineView) findViewById(R.id.trimBarView);

    }

    /**
     * Storage broadcasts carry file: data, and a filter that names a data scheme only matches
     * intents with that scheme. Both the receiver and the call listener are undone in onStop.
     */
    private void registerforReceivers() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        intentFilter.addAction(Intent.ACTION_MEDIA_EJECT);
        intentFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
        intentFilter.addAction(Intent.ACTION_MEDIA_SCANNER_STARTED);
        intentFilter.addDataScheme("file");
        registerReceiver(mGlobalBroadcastReceiver, intentFilter);
        TelephonyManager mTelePhonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (mTelePhonyManager != null) {
            mTelePhonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    /**
     * Dismisses the tagged progress fragment if one exists and always drops mProgress. Nothing
     * happens outside onStart/onStop, when fragment transactions can't run.
     */
    private void removeResizeProgressDialog() {
        if(!mIsActive){
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        final Fragment prev = fm.findFragmentByTag(PROGRESS_DIALOG_TAG);
        if (prev instanceof DialogFragment) {
            DialogFragment df = (DialogFragment) prev;
            df.dismiss();
        }
        mProgress = null;
    }

    /**
     * Shows a still frame of the given position over the player, so the screen is not blank while
     * save() resets the player for the export.
     */
    private void setPreviewBitmap(long timeMs) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(mVideoPath);
        Bitmap frame = Utils.getVideoFrame(retriever, timeMs);
        Utils.releaseRetriever(retriever);
        mPreview1.setImageBitmap(frame);
        mPreview1.setVisibility(View.VISIBLE);
    }

    /**
     * An endPosTrim of 0 means nothing was restored, so the range covers the whole video. The
     * returned manager is the one the rest of the activity reads positions from.
     */
    private void setTimeline() {
        if (endPosTrim == 0) {
            endPosTrim = mTotalDuration;
        }
        mTrimBarMgr = mPreviewTimeline.initFromTime(startPosTrim, endPosTrim, seekPosTrim, mTotalDuration, new BarEventHandler(), mVideoPath);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setVideoView() {
            Log.d(TAG, "set video view");
            // Seeks to the restored position, which is 0 on a fresh start.
            mPreview.preparePlayer(mVideoUri, mPreviewListener);
            mPreview.seekTo(seekPosTrim);
    }

    /**
     * When dialogs can't be shown, it falls back to the toast and finish(). A dialog already shown
     * under the tag is not added again.
     */
    private void showUnsupportedFormatDialog(@StringRes int headerId) {
        if (isFinishing() || mSkipShowDialogs) {
            Log.d(TAG, "showUnsupportedFormatDialog: skip showning");
            unsupportedFormatFinish();
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        Fragment prev = fm.findFragmentByTag(UNSUPPORTED_VIDEO_DIALOG_TAG);
        if (prev == null) {
            UnsupportedVideoDialogFragment.newInstance(this, headerId).show(fm, UNSUPPORTED_VIDEO_DIALOG_TAG);
        }
        Log.d("cannotplay", "At showUnsupportedFormatDialog");
    }

    private void unsupportedFormatFinish() {
        Toast360.makeText(this, getResources().getString(R.string.DREAM_CANT_EDIT_THIS_TYPE_OF_VIDEO_OR_IT_MAY_BE_CORRUPTED_TPOP), Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * The back arrow and the export text are custom views in the layout rather than action-bar
     * items, so their listeners are set here.
     */
    private void updateActionBar() {
        ImageView imageViewLeft = (ImageView) findViewById(R.id.back_arrow);
        imageViewLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUpHomePressed();
            }
        });
        TextView ExportText=(TextView) findViewById(R.id.btn_export);
        ExportText.setOnClickListener(mClickListenerExport);
    }

    /**
     * Restores the player the same way a completed export does, then tells the service to cancel
     * and dismisses the progress dialog.
     */
    @Override
    public void cancelResizePressed() {
        mPreview.reloadPlayer();
        mPreview.seekTo(mTrimBarMgr.getSeekBarPosition());
        mPreview1.setVisibility(View.GONE);
        VPTrimApp.gResize.onResizeProgressCancelled();
        removeResizeProgressDialog();
    }

    /**
     * Rebuilds the timeline with the current thumb and seek positions for the new layout. In
     * landscape the seek bar is shown again if it was visible. In portrait it is shown when the
     * seek position differs from the left thumb.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                mPreviewTimeline.initFromTime(mTrimBarMgr.getLeftThumbPosition(), mTrimBarMgr.getRightThumbPosition(), mTrimBarMgr.getSeekBarPosition(), mTotalDuration, new BarEventHandler(), mVideoPath);
                mPreview.onOrientationChanged();
                if (mPreviewTimeline.mSeekVisible) {
                    mTrimBarMgr.showSeekbar(true);
                }
                Log.d("aaa", "zenko fetch1");
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                mPreviewTimeline.initFromTime(mTrimBarMgr.getLeftThumbPosition(), mTrimBarMgr.getRightThumbPosition(), mTrimBarMgr.getSeekBarPosition(), mTotalDuration, new BarEventHandler(), mVideoPath);
                mPreview.onOrientationChanged();
                if (mTrimBarMgr.getLeftThumbPosition() != mTrimBarMgr.getSeekBarPosition()) {
                    mTrimBarMgr.showSeekbar(true);
                }
                Log.d("aaa", "zenko fetch2");
                break;
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Restored positions must be read before setTimeline uses them. callTrim must succeed before
     * the player, the timeline and the export template are set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: " + this);
        isExportDialog = false;
        sInstance = new WeakReference<>(this);
        if (savedInstanceState != null) {
            startPosTrim = savedInstanceState.getInt(START_KEY);
            seekPosTrim = savedInstanceState.getInt(SEEK_KEY);
            endPosTrim = savedInstanceState.getInt(END_KEY);
            isExportDialog = savedInstanceState.getBoolean(PROGRESS_DIALOG_TAG);
        }
        prepareUI();
        updateActionBar();
        SUPPORT_VIDEO_CHECK checkResult = callTrim();
        switch (checkResult) {
            case SUPPORTED:
                setVideoView();
                setTimeline();
                resizeElem = createResizeElement(mVideoPath);
                break;
            case CORRUPTED:
                unsupportedFormatFinish();
                break;
            case TOO_SHORT:
                Toast360.makeText(this, getResources().getString(R.string.TS_CANNOT_EDIT_VIDEO_FILE_IS_TOO_SHORT), Toast.LENGTH_SHORT).show();
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Both dialogs get the selected length in whole seconds, rounded up: left 1000 and right 3500
     * give (2500 + 999) / 1000 = 3.
     */
    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        long rightPos = mTrimBarMgr.getRightThumbPosition();
        long leftPos = mTrimBarMgr.getLeftThumbPosition();
        long durationSec = (rightPos - leftPos + 999) / 1000;
        switch (id) {
            case 801:
                return DialogUtils.createBackPressedDialog(this, mVideoPath, mOutputDir, bitRateVal, durationSec);
            case 800:
                Log.d("outputsize", "bitrate:" + tmpBitrate + " duration:" + durationSec);
                Dialog dia=null;
                dia=(DialogUtils.createTrimDialog(this, mVideoPath, mOutputDir, bitRateVal, durationSec));

                return dia;
            default:
                return null;
        }
    }

    /**
     * A running export is stopped before the player is torn down.
     */
    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy: " + this);
        if (VPTrimApp.gResize != null) {
            if (VPTrimApp.gResize.isResizeRunning()) {
                VPTrimApp.gResize.stopResize();
            }
        }
        mPreview.destroyFields();
        sInstance.clear();
        super.onDestroy();
    }

    /**
     * Back, escape and media-pause follow the up-button logic. Media-play is ignored while
     * playing, and both play keys otherwise act like a tap on the player.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ESCAPE:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                onUpHomePressed();
                return true;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                if (mPreview.isPlaying()) {
                    return true;
                }
                mPreview.callOnClick();
                return true;
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                mPreview.callOnClick();
                return true;
            default:
                return false;
        }
    }

    /**
     * Headset-unplug handling is registered in onResume and released here. Playback is paused when
     * the screen is left.
     */
    @Override
    protected void onPause() {
        Log.d(TAG, "onPause() called");
        super.onPause();
        mPreview.unRegisterForHeadSetUnplugged();
        if (!mIsPaused) {
            onVideoPlayPause(false, false);
        }
    }

    /**
     * Dialogs are allowed again from here. A source that vanished ends the activity. While an
     * export runs the player stays reset; otherwise it is reloaded at the stored seek position,
     * and onResumeAnomaly makes the polling loop keep that position.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mSkipShowDialogs = false;
        Log.d(TAG, "onResume() called");
        File inFile = new File(mVideoPath);
        if (!inFile.exists()) {
            unsupportedFormatFinish();
            return;
        }
        mPreviewTimeline.onResumeAnomaly=true;
        if (VPTrimApp.gResize != null && VPTrimApp.gResize.isResizeRunning()) {
            mPreview.reset();
        } else {
            mPreview.reloadPlayer();
            mPreview.seekTo(mTrimBarMgr.getSeekBarPosition());
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        mPreview.registerForHeadSetUnplugged();
    }

    @Override
    protected void onSaveInstanceState(Bundle outstate) {
        super.onSaveInstanceState(outstate);
        outstate.putInt(START_KEY, mTrimBarMgr.getLeftThumbPosition());
        outstate.putInt(END_KEY, mTrimBarMgr.getRightThumbPosition());
        outstate.putInt(SEEK_KEY, mTrimBarMgr.getSeekBarPosition());
        // The edit flag is stored under the progress-dialog tag string as its key.
        outstate.putBoolean(PROGRESS_DIALOG_TAG, isExportDialog);
        // From here until onResume, dialogs are not shown, since fragment transactions after state
        // saving are not allowed.
        mSkipShowDialogs = true;
        Log.d(TAG, "onSaveInstanceState " + this);
    }

    /**
     * Sets mIsActive before removeResizeProgressDialog, which does nothing otherwise. A progress
     * dialog left from an export that is no longer running is dismissed.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mIsActive = true;
        if (VPTrimApp.gResize == null || !VPTrimApp.gResize.isResizeRunning()) {
            removeResizeProgressDialog();
        }
        registerforReceivers();
        mPreview.onOrientationChanged();
    }

    /**
     * Clearing mIsActive first stops later progress-dialog removal. IllegalArgumentException from
     * unregistering a receiver that is not registered is caught.
     */
    @Override
    protected void onStop() {
        Log.d(TAG, "onStop() called "+ this);
        mIsActive = false;
        try {
            unregisterReceiver(mGlobalBroadcastReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        TelephonyManager mTelePhonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (mTelePhonyManager != null) {
            mTelePhonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        super.onStop();
    }

    @Override
    public void pauseResizePressed() {
        VPTrimApp.gResize.onResizePaused();
    }

    @Override
    public void resumeResizePressed() {
        VPTrimApp.gResize.onResizeResume();
    }

    /**
     * Called from the export dialog. It shows a still frame, resets the player and writes the trim
     * range, the name under mOutputDir with .mp4, and the bitrate into the template. Dialog 800 is
     * then removed and, when flag360 is non-zero, the size is replaced with wid by hei. If the
     * service refuses to start, the player is reloaded at the old seek position.
     */
    public void save(String name, int flag360, int wid, int hei,int outPutBitrate) {
        Log.d("seq", "TrimActivity->save");
        if (!checkOriginalFileExists()) {
            showUnsupportedFormatDialog(R.string.SS_EXPORT_VIDEO_HEADER);
            return;
        }
        setPreviewBitmap(mTrimBarMgr.getSeekBarPosition());
        mPreview.reset();
        mIsPaused = true;
        resizeElem.setResizeStartTime(mTrimBarMgr.getLeftThumbPosition());
        resizeElem.setResizeEndTime(mTrimBarMgr.getRightThumbPosition());
        resizeElem.setResizeOutputFilename(mOutputDir + name + ".mp4");
        resizeElem.setOutputBitRate(outPutBitrate);
        removeDialog(800);
        try {
            if (flag360 != 0) {
                mResolutionForResize.width = wid;
                mResolutionForResize.height = hei;
                resizeElem.setResizeWidth(mResolutionForResize.width);
                resizeElem.setResizeHeight(mResolutionForResize.height);}
            if (!VPTrimApp.gResize.startResizeService(this, resizeElem, new ResAdapter())) {
                int currentSeekPosition = mTrimBarMgr.getSeekBarPosition();
                mPreview.reloadPlayer();
                mPreview.seekTo(currentSeekPosition);
                removeResizeProgressDialog();
            }
        } catch (Exception e) {
            removeResizeProgressDialog();
            e.printStackTrace();
        }
    }

    /**
     * Looks up or inserts the MediaStore Uri of the exported file, returns it under
     * URI_MEDIA_CONTENT with RESULT_OK and finishes.
     */
    void sendIntentForRequestResult() {
        Intent appIntent = new Intent();
        File file = new File(resizeElem.getResizeOutputFilename());
        Uri uri = getVideoContentUri(getApplicationContext(), file);
        appIntent.putExtra(URI_MEDIA_CONTENT, uri);
        setResult(RESULT_OK, appIntent);
        finish();
    }
}
