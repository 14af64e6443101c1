/*
 * Previews one captured image or video, given as a content URI in the launching intent, and lets
 * the user share it, delete it, or play and pause it. The path looked up for the URI decides the
 * kind: a path ending in ".jpg" loads as an image through Picasso, and anything else plays in the
 * VideoView. URI, file, object data and flags live in static fields, so the static ShareReceiver
 * can read them when the share chooser reports the picked app. The playback position, mPosition,
 * is kept across taps, completion, pause and saved instance state.
 */
package com.samsung.android.video360;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.samsung.android.video360.model.Object3DData;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.view.RoundedRectTransform;
import com.squareup.picasso.Picasso;

import java.io.File;

import javax.inject.Inject;

import timber.log.Timber;

public class ImagePreviewActivity extends BaseActionBarActivity {
    /**
     * Intent extra keys that callers use when starting this activity.
     */
    public static String IMAGE_URI = "IMAGE_URI";
    public static String OBJECT_3D_DATA = "OBJECT_3D_DATA";
    public static String IS_STREAMING = "IS_STREAMING";
    /**
     * These fields are static so ShareReceiver can read them. They hold the values from the most
     * recent onCreate.
     */
    private static Uri mImageUri;
    private static File mFile;
    private static Object3DData mObjectData;
    private static boolean mIsVideo;
    private static boolean mIsStreaming;
    private static String INSTAGRAM_PACKAGE_NAME = "com.instagram.android";
    /**
     * Playback position in milliseconds. A value of 0 means the video starts or restarts from the
     * beginning.
     */
    private int mPosition;

    @Inject
    Picasso mPicasso;

    @BindView(R.id.image_view)
    ImageView mImageView;

    @BindView(R.id.video_view)
    VideoView mVideoView;

    @BindView(R.id.share_button)
    ImageView mShareButton;

    @BindView(R.id.delete_button)
    ImageView mDeleteButton;

    @BindView(R.id.instagram_button)
    ImageView mInstagramButton;

    @BindView(R.id.play_button)
    ImageView mPlayButton;

    /**
     * Asks the content resolver for the DATA column of the URI and reads the first row. Returns
     * null when the query gives no cursor.
     */
    private String getFilePath(Uri contentUri) {
        String filePath = null;
        String[] proj = {MediaStore.Images.Media.DATA};

        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(proj[0]);
            filePath = cursor.getString(columnIndex);
            cursor.close();
        }
        return filePath;
    }

    /**
     * True only when the package is installed and its application is enabled. An unknown package
     * raises NameNotFoundException, which maps to false.
     */
    private boolean isPackageInstalledAndEnabled(String packagename, PackageManager pm) {
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packagename, 0);
            ApplicationInfo applicationInfo = pm.getApplicationInfo(packageInfo.packageName, 0);
            return applicationInfo.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Video360Application.getApplication().getVideo360Component().inject(this);
        // The window feature must be requested before content is added, so this call precedes
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        ButterKnife.bind(this);

        showCustomActionBar();
        showHomeIcon(true);
        ((ViewFlipper) getSupportActionBar().getCustomView().findViewById(R.id.action_bar_flipper)).setDisplayedChild(2);
        TextView title = getSupportActionBar().getCustomView().findViewById(R.id.title_with_home);
        title.setText(getResources().getString(R.string.share));


        Intent intent = getIntent();
        // The file is built from the resolved path, so the type check below relies on that path,
        // not on the URI string.
        mImageUri = Uri.parse(intent.getStringExtra(IMAGE_URI));
        mFile = new File(getFilePath(mImageUri));
        mObjectData = intent.getParcelableExtra(OBJECT_3D_DATA);
        mIsStreaming = intent.getBooleanExtra(IS_STREAMING,false);
        Timber.d("ImagePreviewActivity with URI: " + mImageUri + " File: " + mFile.getPath());

        // The check is case-sensitive. For example, ".../a.jpg" takes the image branch, while
        // ".../a.mp4" or ".../a.JPG" takes the video branch.
        if (mFile.getPath().endsWith(".jpg")) {
            mIsVideo = false;
            mVideoView.setVisibility(View.GONE);
            mPicasso.load(mImageUri)
                    .transform(new RoundedRectTransform(getResources().getDimensionPixelSize(R.dimen.standard_margin)))
                    .into(mImageView);
        }
        else {
            mIsVideo = true;
            mImageView.setVisibility(View.GONE);
            try {
                mVideoView.setVideoURI(mImageUri);
            }catch (Exception e){
                Timber.e("Error: "+e.getMessage());
            }
            // Resumes from the position that onSaveInstanceState stored under "Position". A fresh
            // start begins at 0.
            if(savedInstanceState != null){
                mPosition = savedInstanceState.getInt("Position");
            }else{
                mPosition = 0;
            }
            // When playback ends, the position resets to 0 so the next tap restarts the video from
            // the beginning.
            mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mPlayButton.setVisibility(View.VISIBLE);
                    mPosition = 0;
                }
            });
            mVideoView.requestFocus();
            // Seeks to mPosition once the media is ready. At 0 the video plays at once. At any
            // other value, for example 12000 after a rotation, it stays paused with the play
            // button shown.
            mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    Timber.d("onPrepared with position "+mPosition);
                    mVideoView.seekTo(mPosition);
                    if(mPosition==0){
                        mVideoView.start();
                        mPlayButton.setVisibility(View.GONE);
                    }else{
                        mVideoView.pause();
                        mPlayButton.setVisibility(View.VISIBLE);
                    }
                }
            });

        }


        // Logs the tap, then offers the capture through a system chooser. The chooser's
        // IntentSender lets ShareReceiver learn which app was picked.
        mShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtil.INSTANCE.logButton(AnalyticsUtil.ButtonName.SHARE_CAPTURE,
                        AnalyticsUtil.PathName.CAPTURE_PREVIEW,
                        mObjectData,
                        mIsVideo?"video":"image",
                        mFile.getPath());
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                if(mIsVideo) {
                    shareIntent.setType("video/mp4");
                    // Shows the play button because the chooser covers this activity, and onPause
                    // will then pause the video.
                    mPlayButton.setVisibility(View.VISIBLE);
                }else {
                    shareIntent.setType("image/jpg");
                }
                shareIntent.putExtra(Intent.EXTRA_STREAM, mImageUri);

                Context context = ImagePreviewActivity.this;
                Intent callback_intent = new Intent(context, ShareReceiver.class);
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every
                // share, from both this button and the Instagram button.
                PendingIntent pi = PendingIntent.getBroadcast(context, 0, callback_intent, PendingIntent.FLAG_UPDATE_CURRENT);
                context.startActivity(Intent.createChooser(shareIntent, getResources().getText(R.string.share), pi.getIntentSender()));

            }
        });

        mDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Timber.d("Delete URI: "+ String.valueOf(mImageUri));
                AnalyticsUtil.INSTANCE.logButton(AnalyticsUtil.ButtonName.DELETE_CAPTURE,
                        AnalyticsUtil.PathName.CAPTURE_PREVIEW,
                        mObjectData,
                        mIsVideo?"video":"image",
                        mFile.getPath());
                // Logs the deletion before the resolver call, while the fields still describe the
                // capture.
                AnalyticsUtil.INSTANCE.logObjectCaptureDeleted(mObjectData,
                        mIsVideo?"video":"image",
                        mFile.getPath(),
                        mIsStreaming);

                // Removes the media entry behind the URI, then closes the preview.
                getContentResolver().delete(mImageUri, null, null);
                finish();
            }
        });

        // The Instagram button is made visible and given a listener only when the app is installed
        // and enabled.
        if(isPackageInstalledAndEnabled(INSTAGRAM_PACKAGE_NAME,this.getPackageManager())) {
            mInstagramButton.setVisibility(View.VISIBLE);
            mInstagramButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsUtil.INSTANCE.logButton(AnalyticsUtil.ButtonName.SHARE_CAPTURE_INSTAGRAM,
                            AnalyticsUtil.PathName.CAPTURE_PREVIEW,
                            mObjectData,
                            mIsVideo?"video":"image",
                            mFile.getPath());
                    Intent shareInstagramIntent = new Intent(Intent.ACTION_SEND);
                    if (mIsVideo) {
                        shareInstagramIntent.setType("video/mp4");
                        mPlayButton.setVisibility(View.VISIBLE);
                    }else
                        shareInstagramIntent.setType("image/jpg");
                    shareInstagramIntent.putExtra(Intent.EXTRA_STREAM, mImageUri);
                    // Limits the send intent to the Instagram package, so the chooser offers only
                    // that app.
                    shareInstagramIntent.setPackage(INSTAGRAM_PACKAGE_NAME);

                    Context context = ImagePreviewActivity.this;
                    Intent callback_intent = new Intent(context, ShareReceiver.class);
                    PendingIntent pi = PendingIntent.getBroadcast(context, 0, callback_intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    context.startActivity(Intent.createChooser(shareInstagramIntent, getResources().getText(R.string.share), pi.getIntentSender()));
                }
            });
        }

        // Each tap toggles playback. Pausing records the current position. Resuming at position 0,
        // for example after completion, first seeks back to the start.
        mVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mVideoView.isPlaying()){
                    Timber.d("Pause video");
                    mPosition = mVideoView.getCurrentPosition();
                    mVideoView.pause();
                    mPlayButton.setVisibility(View.VISIBLE);

                }else{
                    Timber.d("Resume video");
                    if(mPosition == 0) {
                        mVideoView.seekTo(0);
                    }
                    mVideoView.start();
                    mPlayButton.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The position is read before pausing, so that a later onPrepared can seek back to it.
        mPosition = mVideoView.getCurrentPosition();
        mVideoView.pause();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Bundle.getInt gives 0 when the key is absent, which would restart the video from the
        // beginning.
        mPosition = savedInstanceState.getInt("Position");
        mVideoView.seekTo(mPosition);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        //Save the current playback position of the video.
        savedInstanceState.putInt("Position", mVideoView.getCurrentPosition());
        // Pauses playback after the position has been saved.
        mVideoView.pause();
    }

    /**
     * Receives the broadcast sent through the chooser's IntentSender. It reads the chosen app's
     * component and logs the share, using the static fields set by the last onCreate.
     */
    public static class ShareReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // EXTRA_CHOSEN_COMPONENT carries the component of the app the user picked in the
            // chooser.
            ComponentName cn = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
            String packageName = cn.getPackageName();
            Timber.d("Selected package: "+ packageName + ", class: " + cn.getClassName());
            AnalyticsUtil.INSTANCE.logShareObjectCapture(mObjectData,
                    mIsVideo?"video":"image",
                    mFile.getPath(),
                    packageName,
                    mIsStreaming);
        }
    }
}
