package com.samsung.android.video360;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.samsung.android.video360.fragment.NotificationSettingFragment;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.squareup.otto.Bus;

import javax.inject.Inject;

/**
 * Notification settings screen: hosts NotificationSettingFragment and the progress bar it shows
 * while the user configs are read or written.
 */
public class NotificationSettingActivity extends AppCompatActivity {

    @Inject
    Video360RestV2Service video360RestV2Service;

    @Inject
    Bus mBus;

    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes first so the fields are set before super.onCreate restores any saved
        // fragment.
        Video360Application.getApplication().getVideo360Component().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generic_fragment);
        // The bar is put over the fragment container, centred and hidden until the fragment shows it.
        mProgressBar = new ProgressBar(this);
        mProgressBar.setVisibility(View.GONE);
        FrameLayout overlay = new FrameLayout(this);
        overlay.addView(mProgressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // addContentView stacks the overlay above the layout from setContentView and fills the
        // screen, so the centred bar sits over the fragment container.
        addContentView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // On recreation the fragment manager restores the existing fragment; replacing it again
        // would discard that instance and its state.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(R.id.fragment_container, new NotificationSettingFragment()).commit();
        }
    }

    /**
     * Set in onCreate, so this is null before then and the same bar on every later call.
     */
    public ProgressBar getProgressBar() {
        return mProgressBar;
    }
}
