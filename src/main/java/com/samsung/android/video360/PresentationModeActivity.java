package com.samsung.android.video360;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import com.samsung.android.video360.fragment.PresentationModeSettingsFragment;
import com.samsung.android.video360.presentationmode.PresentationModeManager;
import com.samsung.android.video360.presentationmode.presenter.auto.PresenterAutoManager;

/**
 * Presentation mode settings screen (opened from Settings): hosts PresentationModeSettingsFragment
 * and runs the manager's receiver or presenter as its switches say.
 */
public class PresentationModeActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    PresentationModeManager mPresentationModeManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The component has no inject method for this screen; the manager comes from the application.
        mPresentationModeManager = Video360Application.getApplication().getPresentationModeManager();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generic_fragment);
        // Added only on first creation; after recreation the framework restores the fragment
        // itself.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(R.id.fragment_container, new PresentationModeSettingsFragment()).commit();
        }
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
        // The listener fires only on changes. It is called once by hand with a null key so the
        // stored switches take effect when the screen opens.
        onSharedPreferenceChanged(PreferenceManager.getDefaultSharedPreferences(this), null);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so a destroyed screen stops reacting to
        // preference changes.
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    /**
     * The receiver switch runs the receiver, either presenter switch the presenter; they keep
     * running after this screen closes. The automatic one also has the player's commands sent.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        boolean auto = preferences.getBoolean(getString(R.string.presenter_mode_auto_key), false);
        boolean receiver = preferences.getBoolean(getString(R.string.settings_receiver_mode_receive_commands_key), false);
        // The receiver switch wins. With it on, the automatic presenter stays disabled and only
        // the receiver is started.
        PresenterAutoManager.INSTANCE.setEnabled(auto && !receiver);
        if (receiver) {
            mPresentationModeManager.startReceiver();
        } else if (auto || preferences.getBoolean(getString(R.string.presenter_mode_manual_key), false)) {
            mPresentationModeManager.startPresenter();
        } else {
            mPresentationModeManager.stopPresenter();
            mPresentationModeManager.stopReceiver();
        }
    }
}
