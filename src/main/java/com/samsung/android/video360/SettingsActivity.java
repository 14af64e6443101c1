/*
 * Shows the settings screen by placing a SettingsFragment into the generic fragment container,
 * after the Dagger component has filled the config, bus and update manager fields.
 */
package com.samsung.android.video360;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.samsung.android.video360.fragment.SettingsFragment;
import com.samsung.android.video360.restapi.Video360HeaderConfig;
import com.samsung.android.video360.update.UpdateManager;
import com.squareup.otto.Bus;

import javax.inject.Inject;

/**
 * Settings screen: hosts SettingsFragment (R.xml.settings).
 */
public class SettingsActivity extends AppCompatActivity {

    @Inject
    Video360HeaderConfig mConfig;

    @Inject
    Bus mEventBus;

    @Inject
    UpdateManager mUpdateManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the fields are set before the framework
        // restores any saved state.
        Video360Application.getApplication().getVideo360Component().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generic_fragment);
        // On recreation the fragment manager restores the fragment it already had, so adding a new
        // one here would stack a duplicate.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(R.id.fragment_container, new SettingsFragment()).commit();
        }
    }
}
