// Stand-in for the Google VR SDK (not served): an activity that hosts a GvrView and passes on
// screen taps as the Cardboard trigger.
package com.google.vr.sdk.base;

import android.app.Activity;
import android.view.MotionEvent;

public class GvrActivity extends Activity {
    private GvrView gvrView;

    public void setGvrView(GvrView view) {
        gvrView = view;
        view.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                onCardboardTrigger();
            }
            return true;
        });
    }

    public void onCardboardTrigger() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (gvrView != null) gvrView.onResume();
    }

    @Override
    protected void onPause() {
        if (gvrView != null) gvrView.onPause();
        super.onPause();
    }
}
