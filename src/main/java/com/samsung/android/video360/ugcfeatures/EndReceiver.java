/*
 * Handles broadcasts that signal the end of a capture or of a live broadcast, and brings the home
 * activity back to the foreground. When a capture ends, it also starts a gallery refresh in
 * GalleryVideosService and, if a video name is supplied, opens the videos list. When a broadcast
 * ends, the exit result decides whether the home activity gets an action. Actions and extras are
 * matched against string resources, so the sender must use the same values.
 */
package com.samsung.android.video360.ugcfeatures;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.video360.HomeActivityOriginal;
import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.model.ChannelRepository;
import com.samsung.android.video360.model.GalleryVideosRepository;
import com.samsung.android.video360.profile.MyVideosActivity;
import com.samsung.android.video360.service.GalleryVideosService;
import com.squareup.otto.Bus;

import javax.inject.Inject;

import timber.log.Timber;

public class EndReceiver extends BroadcastReceiver{

    @Inject
    ChannelRepository mChannelRepository;
    @Inject
    Bus mEventBus;

    /**
     * Injection runs at construction, so the application and its component must already exist when
     * an instance is made.
     */
    public EndReceiver() {
        super();

        // Load Dependency Injection container
        Video360Application.getApplication().getVideo360Component().inject(this);
    }

    private void refreshGalleryVideo(Context context) {
        Intent refreshIntent = new Intent(context, GalleryVideosService.class);
        refreshIntent.setAction(GalleryVideosService.ACTION_REFRESH);
        // The extra is keyed by a string resource and is always set to true, marking this refresh
        // as one started by an end broadcast.
        refreshIntent.putExtra(context.getString(R.string.IS_END_REFRESH), true);
        context.startService(refreshIntent);
    }

    private void resumeHomeActivity(Context context, String action) {
        Intent resumeVideo360Intent = new Intent(context, HomeActivityOriginal.class);
        // NEW_TASK is required because the receiver's Context is not an activity.
        resumeVideo360Intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (action != null) {
            resumeVideo360Intent.setAction(action);
        }
        context.startActivity(resumeVideo360Intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A broadcast that has no action, or arrives with a null context, is ignored.
        if(context == null || action == null){
            return;
        }
        Timber.i("EndReceiver onReceive action=" + action);
        if(action.equals(context.getString(R.string.ACTION_CAPTURE_END))){
            // refresh gallery videos
            refreshGalleryVideo(context);

            // Resume activity back to foreground
            resumeHomeActivity(context, null);

            // video name
            String videoName = intent.getStringExtra(context.getString(R.string.NAME_EXTRA));
            // Only whether the name is present matters; its value is not passed on. The repository
            // is initialized before the list activity starts.
            if(videoName != null) {
                GalleryVideosRepository.INSTANCE.initialize();
                Intent showCaptureNow = new Intent(context, MyVideosActivity.class);
                showCaptureNow.putExtra("MyVideosType", "#gvr#root");
                showCaptureNow.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(showCaptureNow);
            }
        }else if(action.equals(context.getString(R.string.ACTION_LIVE_BROADCAST_END))){
            String exitResult = intent.getStringExtra(context.getString(R.string.EXIT_RESULT));
            // Any exit result other than the OK resource string, including a missing one, resumes
            // the home activity with no action.
            if(exitResult != null && exitResult.equals(context.getString(R.string.EXIT_RESULT_OK))) {
                // Resume activity back to foreground
                resumeHomeActivity(context, "com.samsung.android.video360.action.SHOW_UPLOADS");
            }else{
                // Resume activity back to foreground
                resumeHomeActivity(context, null);
            }
        }
    }

}
