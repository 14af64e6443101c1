/*
 * Full-screen first-run activity that hosts an FtueHome2Fragment with the toolbar hidden and exits
 * on a confirmed double back press. A confirmed exit posts HomeFTUEUserExit on the application bus
 * before finishing. The activity also finishes itself when a DestroyFTUE event of type 0 or a
 * NoNetworkUserExit event arrives while the inherited canHandleEvent check passes.
 */
package com.samsung.android.video360;

import android.os.Bundle;
import android.os.SystemClock;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.samsung.android.video360.event.DestroyFTUE;
import com.samsung.android.video360.event.HomeFTUEUserExit;
import com.samsung.android.video360.event.NoNetworkUserExit;
import com.samsung.android.video360.fragment.FtueHome2Fragment;
import com.samsung.android.video360.view.Toast360;
import com.squareup.otto.Subscribe;

public class HomeFTUEActivity extends BaseActionBarActivity {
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
        // After recreation the fragment manager restores the existing fragment, so a new one is
        // added only on first creation.
        if (fragmentManager.findFragmentById(R.id.fragment_container) == null) {
            fragmentManager.beginTransaction().add(R.id.fragment_container, FtueHome2Fragment.newInstance()).commit();
        }
        // -1 means no earlier back press, since elapsed realtime is never negative.
        mBackPressedTime = -1;
    }

    @Override
    public void onBackPressed() {
        // Take elapsed realtime since it's not affected by wall-clock changes.
        long currentTime = SystemClock.elapsedRealtime();
        // The first press, or one more than 3000 ms after the recorded press, only arms the exit
        // and shows a hint; e.g. presses at 10000 and 12500 ms exit, while presses at 10000 and
        // 14000 ms re-arm at 14000.
        if (mBackPressedTime < 0 || currentTime - mBackPressedTime > 3000) {
            mBackPressedTime = currentTime;
            Toast360.makeText(this, R.string.no_network_back_pressed, Toast.LENGTH_SHORT).show();
        } else {
            // User has confirmed that he or she wants to exit. Post event to other activities so everything that need to will respond.
            mEventBus.post(new HomeFTUEUserExit());
            finish();
        }
    }

    @Subscribe
    public void onDestroyFTUE(DestroyFTUE event) {
        if (canHandleEvent()) {
            switch (event.getType()) {
                // Only type 0 finishes this activity; other DestroyFTUE types are ignored.
                case 0:
                    finish();
                    break;
            }
        }
    }

    @Subscribe
    public void onNoNetworkUserExit(NoNetworkUserExit event) {
        if (canHandleEvent()) {
            finish();
        }
    }
}
