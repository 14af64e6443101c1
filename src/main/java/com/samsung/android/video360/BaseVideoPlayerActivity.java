package com.samsung.android.video360;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.samsung.android.video360.googlevr.cardboard.CardboardPlayerActivity;
import com.samsung.android.video360.model.VideoPlayData;

/**
 * Base of the player screens (VideoPlayerActivity, VideoPlayerTagActivity).
 */
public class BaseVideoPlayerActivity extends BaseActionBarActivity {

    /**
     * With the settings switch for cardboard on, the video goes on in the cardboard player on this
     * phone; returns whether it was launched.
     */
    public boolean launchCardboardPlayerIfEnabled(VideoPlayData videoPlayData) {
        // An unset switch counts as off, so the caller keeps its own player and gets false.
        if (!PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean(getString(R.string.settings_googlevr_enable_cardboard_key), false)) {
            return false;
        }
        // The extra key is a plain literal, and the receiving activity must read the same string.
        startActivity(new Intent(this, CardboardPlayerActivity.class)
                .putExtra("com.samsung.android.video360.VIDEO_PLAY_DATA", videoPlayData));
        return true;
    }
}
