package com.samsung.android.video360.fragment;

import android.view.View;

class BaseVideoPlayerFragment$29 implements Runnable {

    final BaseVideoPlayerFragment this$0;

    BaseVideoPlayerFragment$29(BaseVideoPlayerFragment basevideoplayerfragment) {
        super();
        this.this$0 = basevideoplayerfragment;
    }

    public void run() {
        // Checked at run time because the runnable can fire after pause or view destruction.
        if (this.this$0.canHandleForegroundEvent() && this.this$0.videoControlsLayout != null) {
            this.this$0.seekBars.setVisibility(View.GONE);
        }
    }
}
