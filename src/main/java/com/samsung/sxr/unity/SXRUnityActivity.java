/*
 * Abstract base activity over Unity's player activity. It keeps a static handle to the live
 * activity so outside code can reach it, forwards messages into Unity scene objects, and exposes
 * the player view and pause. Subclasses supply the recording, gallery, media-rescan, back-button
 * and model-load hooks.
 */
package com.samsung.sxr.unity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public abstract class SXRUnityActivity extends UnityPlayerActivity{


    /**
     * Set in onCreate and cleared in onDestroy; null whenever no activity is alive.
     */
    public static SXRUnityActivity instance=null;




    protected void UnitySendMessage(String gameObject, String methodName, String message) {
        UnityPlayer.UnitySendMessage(gameObject,methodName,message);

    }

    protected abstract void playerAction(String action);

    protected abstract void startVideoRecord(String videoPath,int width,int height,int frameRate);

    protected abstract void stopVideoRecord();

    protected abstract void encodeFrame(String video,long timestamp);


    protected abstract boolean isRecordingFinished();

    protected abstract void launchGallery();
    protected abstract void rescanMedia(String directory, boolean isImage);
    protected abstract void backButtonPressed(String message);
    protected abstract void loadModelSuccessful();
    protected abstract void loadModelFailed(String message);
    /**
     * Returns the inherited player view, typed as a FrameLayout.
     */
    protected FrameLayout getUnityFrameLayout() { return mUnityPlayer; }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance=this;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        instance=null;
        // The player is quit only after super.onDestroy has run and the handle has been cleared.
        mUnityPlayer.quit();
    }

    protected void pauseUnityPlayer(){
        mUnityPlayer.pause();
    }



}
