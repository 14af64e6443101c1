/*
 * Settings screen for presentation mode. Three switches, receiver, presenter auto and presenter
 * manual, are kept mutually exclusive. A category holds five sync commands (play, pause, next,
 * previous, restart), and each one sends a command string through SendUDPMessageTask. Every switch
 * change goes through setMirroringControllerSwitchPreferences. That method unchecks the other
 * switches, starts or stops UDPReceiverService, enables or disables PresenterAutoManager, and
 * shows the command entries only in manual mode by adding them to or removing them from the
 * category. mSyncCommandsList keeps the command preferences so that ones removed from the screen
 * can be added back later.
 */
package com.samsung.android.video360.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.view.View;

import com.samsung.android.video360.R;
import com.samsung.android.video360.service.presentationmode.presenter.auto.PresenterAutoManager;
import com.samsung.android.video360.service.udpreceiver.UDPReceiverService;
import com.samsung.dallas.networkutils.SendUDPMessageTask;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class PresentationModeSettingsFragment extends PreferenceFragment {

    private SwitchPreference mReceiverModeSwitch;
    private SwitchPreference mPresenterModeAuto;
    private SwitchPreference mPresenterModeManual;
    /**
     * Outlives the view: onViewCreated first re-adds the entries from an earlier view and clears
     * the list, because removed preferences can no longer be found by key.
     */
    private final List<Preference> mSyncCommandsList = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loads the preference hierarchy once per fragment instance; onViewCreated only looks
		// entries up in it.
		addPreferencesFromResource(R.xml.presentation_mode);
	}

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The help entry opens a web page whose address is a fixed base joined with a path from
        // string resources.
        Preference preference = findPreference(getString(R.string.settings_presentation_mode_help_key));
        preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://media-portal.example" + getString(R.string.link_presentation_mode)));

                startActivity(intent);
                return true;
            }
        });

        // Each listener returns true so that the new switch value is stored.
        mReceiverModeSwitch =
            (SwitchPreference) findPreference(getString(R.string.settings_receiver_mode_receive_commands_key));
        mReceiverModeSwitch.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // The preference still holds its old value during this call, so newValue is passed
                // on. Only the switch that changed passes its value; the other two are passed as
                // false.
                setMirroringControllerSwitchPreferences((boolean) newValue, false, false);
                return true;
            }
        });

        mPresenterModeAuto =
            (SwitchPreference) findPreference(getString(R.string.presenter_mode_auto_key));
        mPresenterModeAuto.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                setMirroringControllerSwitchPreferences(false, (boolean) newValue, false);
                return true;
            }
        });

        mPresenterModeManual =
            (SwitchPreference) findPreference(getString(R.string.presenter_mode_manual_key));
        mPresenterModeManual.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                setMirroringControllerSwitchPreferences(false, false, (boolean) newValue);
                return true;
            }
        });

        // Puts back commands removed while an earlier view was shown, so they can be found by key.
        PreferenceCategory commandsCategory =
            (PreferenceCategory) getPreferenceScreen().findPreference(getString(R.string.settings_presenter_commands_category_key));
        // Re-adding must come before the findPreference calls below, which only find the commands
        // while they sit in the hierarchy.
        for(Preference pref : mSyncCommandsList){
            safeAddPreference(commandsCategory, pref);
        }
        mSyncCommandsList.clear();

        preference = findPreference(getString(R.string.settings_app_vr_sync_play_key));
        // Each command is recorded before any removal can happen, so it can be restored later.
        mSyncCommandsList.add(preference);
        preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Timber.d("onPreferenceClick: PLAY");
                Context appContext = getActivity().getApplicationContext();
                // Uses the application context, which stays valid after this activity ends.
                new SendUDPMessageTask(appContext).execute(new String[]{"play"});
                return true;
            }
        });

        preference = findPreference(getString(R.string.settings_app_vr_sync_pause_key));
        mSyncCommandsList.add(preference);
        preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Timber.d("onPreferenceClick: PAUSE");
                Context appContext = getActivity().getApplicationContext();
                new SendUDPMessageTask(appContext).execute(new String[]{"pause"});
                return true;
            }
        });

        preference = findPreference(getString(R.string.settings_app_vr_sync_next_key));
        mSyncCommandsList.add(preference);
        preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Timber.d("onPreferenceClick: NEXT");
                Context appContext = getActivity().getApplicationContext();
                new SendUDPMessageTask(appContext).execute(new String[]{"play_next"});
                return true;
            }
        });

        preference = findPreference(getString(R.string.settings_app_vr_sync_previous_key));
        mSyncCommandsList.add(preference);
        preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Timber.d("onPreferenceClick: PREVIOUS");
                Context appContext = getActivity().getApplicationContext();
                new SendUDPMessageTask(appContext).execute(new String[]{"play_previous"});
                return true;
            }
        });

        preference = findPreference(getString(R.string.settings_app_vr_sync_restart_key));
        mSyncCommandsList.add(preference);
        preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Timber.d("onPreferenceClick: RESTART");
                Context appContext = getActivity().getApplicationContext();
                new SendUDPMessageTask(appContext).execute(new String[]{"restart"});
                return true;
            }
        });

        // Applies the stored switch states when the view opens; for example, a stored manual mode
        // shows the five commands.
        setMirroringControllerSwitchPreferences(mReceiverModeSwitch.isChecked(), mPresenterModeAuto.isChecked(), mPresenterModeManual.isChecked());
    }

    /**
     * If more than one state is true, receiver wins over auto and auto wins over manual. For
     * example, (true, true, false) clears auto, starts the receiver and hides the commands;
     * (false, true, true) clears manual. Calling setChecked from code does not trigger the change
     * listeners, so there is no recursion.
     */
    private void setMirroringControllerSwitchPreferences(boolean receiverState, boolean presenterAutoState, boolean presenterManualState) {
        Timber.d("setMirroringControllerSwitchPreferences: states [Receiver:" + receiverState + ", PresenterAuto:" + presenterAutoState + ", PresenterManual:" + presenterManualState + "]");

        if(receiverState){
            // Assigning the locals inside the call keeps the later checks consistent with the
            // switches just unchecked.
            mPresenterModeAuto.setChecked(presenterAutoState = false);
            mPresenterModeManual.setChecked(presenterManualState = false);
        }

        if(presenterAutoState){
            mReceiverModeSwitch.setChecked(receiverState = false);
            mPresenterModeManual.setChecked(presenterManualState = false);
        }

        if(presenterManualState){
            mReceiverModeSwitch.setChecked(receiverState = false);
            mPresenterModeAuto.setChecked(presenterAutoState = false);
        }

        // The service is started or stopped on every call, even when the receiver state did not
        // change.
        if(receiverState){
            UDPReceiverService.start(getActivity());
        }
        else{
            UDPReceiverService.stop(getActivity());
        }

        PresenterAutoManager.INSTANCE.setEnabled(presenterAutoState);

        PreferenceCategory parent =
            (PreferenceCategory) getPreferenceScreen().findPreference(getString(R.string.settings_presenter_commands_category_key));

        // Manual mode shows all five commands; every other state removes them by key.
        if(presenterManualState){
            for(Preference pref : mSyncCommandsList){
                safeAddPreference(parent, pref);
            }
        }
        else {
            safeRemovePreference(parent, R.string.settings_app_vr_sync_play_key);
            safeRemovePreference(parent, R.string.settings_app_vr_sync_pause_key);
            safeRemovePreference(parent, R.string.settings_app_vr_sync_next_key);
            safeRemovePreference(parent, R.string.settings_app_vr_sync_previous_key);
            safeRemovePreference(parent, R.string.settings_app_vr_sync_restart_key);
        }
    }

    /**
     * Does nothing if the category is null or the key is not in it.
     */
    private void safeRemovePreference(PreferenceCategory parent, int id){
        if(parent != null){
            Preference p = parent.findPreference(getString(id));

            if(p != null){
                boolean result = parent.removePreference(p);
                Timber.d("safeRemovePreference: remove preference " + p.getKey() + " result " + result);
            }
        }
    }

    /**
     * Adds only when no entry with the same key is already in the category, so repeated calls
     * never add a duplicate.
     */
    private void safeAddPreference(PreferenceCategory parent, Preference preference){
        if(parent != null){
            Preference p = parent.findPreference(preference.getKey());

            if(p == null){
                boolean result = parent.addPreference(preference);
                Timber.d("safeAddPreference: add preference " + preference.getKey() + " result " + result);
            }
        }
    }
}
