package com.samsung.android.video360;

/**
 * Base of the player screens (VideoPlayerActivity, VideoPlayerTagActivity).
 */
public class BaseVideoPlayerActivity extends BaseActionBarActivity {
}
