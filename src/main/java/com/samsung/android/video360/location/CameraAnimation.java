/*
 * Map camera listener that records whether the camera is moving. A move start sets the flag, idle
 * or cancel clears it, and getAnimationState reports it; individual move ticks change nothing.
 */
package com.samsung.android.video360.location;

import com.google.android.gms.maps.GoogleMap;

public class CameraAnimation implements
        GoogleMap.OnCameraIdleListener,
        GoogleMap.OnCameraMoveListener,
        GoogleMap.OnCameraMoveCanceledListener,
        GoogleMap.OnCameraMoveStartedListener {

    boolean isAnimationMoving = false;

    public boolean getAnimationState(){
        return isAnimationMoving;
    }

    @Override
    public void onCameraIdle() {
        isAnimationMoving = false;
    }

    @Override
    public void onCameraMove()  {
    }

    @Override
    public void onCameraMoveCanceled()  {
        isAnimationMoving = false;
    }

    @Override
    public void onCameraMoveStarted(int reason)  {
        isAnimationMoving = true;
    }
}
