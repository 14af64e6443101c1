/*
 * Full-screen error screen that hosts an ErrorFragment with the toolbar hidden. It closes itself
 * when a connectivity event reports the network is back. On a confirmed double back press it posts
 * NoNetworkUserExit, which HomeFTUEActivity also listens for, and then finishes.
 */
package com.samsung.android.video360;

import android.os.Bundle;
import android.os.SystemClock;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.samsung.android.video360.event.ConnectivityChangeEvent;
import com.samsung.android.video360.event.NoNetworkUserExit;
import com.samsung.android.video360.fragment.ErrorFragment;
import com.samsung.android.video360.view.Toast360;

import timber.log.Timber;

public class NoNetworkActivity extends BaseActionBarActivity {
    private long mBackPressedTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEventBus = Video360Application.getApplication().getEventBus();
        setContentView(R.layout.activity_generic_fragment);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        ButterKnife.bind(this);

        if (mToolbar != null) {
            mToolbar.setVisibility(View.GONE);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Adding only when the container is empty avoids stacking a second ErrorFragment over the
        // one restored after recreation.
        if (fragmentManager.findFragmentById(R.id.fragment_container) == null) {
            fragmentManager.beginTransaction().add(R.id.fragment_container, ErrorFragment.newInstance()).commit();
        }
        mBackPressedTime = -1;
    }

    @Override
    public void onBackPressed() {
        // Take elapsed realtime since it's not affected by wall-clock changes.
        long currentTime = SystemClock.elapsedRealtime();
        // Same two-press rule as the first-run screen: a press within 3000 ms of the recorded one
        // exits, and any later press restarts the window; exactly 3000 ms still exits because the
        // test is strictly greater.
        if (mBackPressedTime < 0 || currentTime - mBackPressedTime > 3000) {
            mBackPressedTime = currentTime;
            Toast360.makeText(this, R.string.no_network_back_pressed, Toast.LENGTH_SHORT).show();
        } else {
            // User has confirmed that he or she wants to exit. Post event to other activities so everything that need to will respond.
            mEventBus.post(new NoNetworkUserExit());
            finish();
        }
    }

    @Override
    public void onConnectivityChangeEvent(ConnectivityChangeEvent event) {
        super.onConnectivityChangeEvent(event);
        Timber.d("onConnectivityChangeEvent: " + event.isConnected());
        // Disconnected events are only logged; a connected event finishes the screen unless
        // canHandleEvent refuses.
        if (canHandleEvent() && event.isConnected()) {
            finish();
        }
    }
}
