/*
 * Shows the tablet video player layout and hands each new intent to both of its fragments.
 */
package com.samsung.android.video360;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.samsung.android.video360.fragment.VideoInfoFragment;
import com.samsung.android.video360.fragment.VideoPlayerFragment;

import timber.log.Timber;

public class ImagePlayerActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate so the base activity's event bus and update
        // manager are set before the base onCreate runs.
        Video360Application.getApplication().getVideo360Component().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoplayer_tablet);
        ButterKnife.bind(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Timber.d("onNewIntent: ");
        // Replacing the stored intent makes later getIntent() calls return the new one rather than
        // the launching intent.
        setIntent(intent);

        VideoPlayerFragment videoPlayerFragment = (VideoPlayerFragment) getSupportFragmentManager()
                .findFragmentById(R.id.videoplayerfragment);
        VideoInfoFragment videoInfoFragment = (VideoInfoFragment) getSupportFragmentManager()
                .findFragmentById(R.id.videoinfofrag_tab);

        // The intent is forwarded only when both fragments are found. If either is missing,
        // neither one receives it.
        if ((videoPlayerFragment != null) && (videoInfoFragment != null)) {
            videoPlayerFragment.onNewIntent(intent);
            videoInfoFragment.onNewIntent(intent);
        }

    }

}
