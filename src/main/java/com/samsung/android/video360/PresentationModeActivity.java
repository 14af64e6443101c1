package com.samsung.android.video360;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.samsung.android.video360.fragment.PresentationModeSettingsFragment;
import com.samsung.android.video360.presentationmode.PresentationModeManager;

/**
 * Presentation mode settings screen (opened from Settings): hosts PresentationModeSettingsFragment.
 */
public class PresentationModeActivity extends AppCompatActivity {

    PresentationModeManager mPresentationModeManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The component has no inject method for this screen; the manager comes from the application.
        mPresentationModeManager = Video360Application.getApplication().getPresentationModeManager();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generic_fragment);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(R.id.fragment_container, new PresentationModeSettingsFragment()).commit();
        }
    }
}
