/*
 * Settings screen, loaded from R.xml.settings, that pushes switch changes into app-wide objects.
 * onCreate loads the XML, restores uid and registers on the event bus, and onDestroy unregisters
 * it. onViewCreated attaches a listener to each preference. The switch listeners return true so
 * the framework stores the new value. The advanced category is removed unless a default
 * SharedPreferences flag, written by enableAdvancedSetting, is set.
 */
package com.samsung.android.video360.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.view.View;

import com.samsung.android.video360.PresentationModeActivity;
import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.dlna.DlnaMgr;
import com.samsung.android.video360.event.AddMediaServersChannel;
import com.samsung.android.video360.event.RemoveMediaServersChannel;
import com.samsung.android.video360.util.NetworkMonitor;
import com.squareup.otto.Bus;

import timber.log.Timber;

public class SettingsFragment extends PreferenceFragment {
    /**
     * Bundle key under which uid is saved in onSaveInstanceState and restored in onCreate.
     */
    private static final String STATE_UID = "StateUid";

    private String uid;
    private Bus eventBus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);

        // savedInstanceState is null on first creation, so uid stays null until setUid is called.
        if (savedInstanceState != null) {
            uid = savedInstanceState.getString(STATE_UID);
            Timber.d("onCreate: restored uid " + uid);
        }

        eventBus = Video360Application.getApplication().getEventBus();
        // This registration is paired with the unregister in onDestroy, so the fragment stops
        // receiving bus events once destroyed.
        eventBus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Timber.d("onViewCreated: ");

        // Start streaming on WiFi
        SwitchPreference swStreamWifi = (SwitchPreference)
                findPreference(getString(R.string.settings_app_stream_wifi_key));
        // findPreference returns null when the key is not in the XML. The listener is then skipped
        // instead of failing.
        if (swStreamWifi != null) {
            swStreamWifi.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // A SwitchPreference reports its new state as a Boolean. Returning true lets
                    // the change be stored.
                    NetworkMonitor.INSTANCE.setStreamWifiOnly((Boolean)newValue);
                    return true;
                }
            });
        }

        // Start uploading on WiFi
        SwitchPreference swUploadWifi = (SwitchPreference)
                findPreference(getString(R.string.settings_app_upload_wifi_key));
        if (swUploadWifi != null) {
            swUploadWifi.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    NetworkMonitor.INSTANCE.setUploadWifiOnly((Boolean)newValue);
                    return true;
                }
            });
        }

        // Enable gallery videos
        SwitchPreference swGalleryVideos = (SwitchPreference)
                findPreference(getString(R.string.settings_app_gallery_videos_key));
        if (swGalleryVideos != null) {
            swGalleryVideos.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // The cast to primitive boolean unboxes the Boolean sent by the switch.
                    Video360Application.getApplication().enableGalleryVideos((boolean) newValue);
                    return true;
                }
            });
        }

        // Use DLNA
        SwitchPreference swDlnaSupport = (SwitchPreference)
                findPreference(getString(R.string.settings_dlna_support_key));
        if (swDlnaSupport != null) {
            swDlnaSupport.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    DlnaMgr dlna = DlnaMgr.INSTANCE;
                    boolean checked = (boolean)newValue;

                    // Turning DLNA on posts AddMediaServersChannel first and scans only on WiFi.
                    // On mobile data the channel is added but no scan starts. Turning it off stops
                    // the scan before posting RemoveMediaServersChannel.
                    if (checked) {

                        eventBus.post(new AddMediaServersChannel());
                        if (NetworkMonitor.INSTANCE.getNetworkType() == NetworkMonitor.NetworkType.WIFI) {
                            dlna.startScan();
                        }
                    } else {
                        dlna.stopScan();
                        eventBus.post(new RemoveMediaServersChannel());
                    }
                    return true;
                }
            });
        }

        // Auto Play preference
        SwitchPreference swAutoPlay = (SwitchPreference)
                findPreference(getString(R.string.settings_app_auto_play_key));
        if (swAutoPlay != null) {
            swAutoPlay.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // The change is accepted with no side effect, so the stored preference value
                    // is its only effect.
                    return true;
                }
            });
        }

        // Presentation mode preference
        Preference presentationMode = findPreference(getString(R.string.settings_presentation_mode_key));
        // The click opens PresentationModeActivity. Returning true marks the click as handled.
        presentationMode.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Timber.d("onPreferenceClick: Presentation Mode");
                Intent launchPresMode = new Intent(getActivity(), PresentationModeActivity.class);
                startActivity(launchPresMode);
                return true;
            }
        });

        // GVR cardboard preference
        SwitchPreference gcbSwitchPreference = (SwitchPreference)
                findPreference(getString(R.string.settings_googlevr_enable_cardboard_key));
        // The change is accepted unchanged, so the switch just stores its value.
        if (gcbSwitchPreference != null) {
            gcbSwitchPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    return true;
                }
            });
        }

        // getActivity can be null when the fragment is detached. isAdvancedSettingEnabled then
        // returns false and the category is hidden.
        if (!isAdvancedSettingEnabled(getActivity())) {
            hideSettingsPreference(getString(R.string.settings_advanced_category_key));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_UID, uid);
    }

    /**
     * The removed Preference, or null, is returned so that showSettingsPreference can add it back
     * later. removePreference works only on direct children of the root screen, so a nested key is
     * reported as not removed.
     */
    private Preference hideSettingsPreference(String key) {
        Timber.d("hideSettingsPreference: key " + key);
        Preference preference = findPreference(key);
        if (preference != null) {
            boolean result = getPreferenceScreen().removePreference(preference);
            Timber.d("hideSettingsPreference: removed preference " + result);
        }
        return preference;
    }

    private void showSettingsPreference(Preference preference) {
        Timber.d("showSettingsPreference: has preference " + (preference != null));
        if (preference != null) {
            boolean result = getPreferenceScreen().addPreference(preference);
            Timber.d("showSettingsPreference: addPreference " + result);
        }
    }

    /**
     * Stored only in memory and in the saved state Bundle.
     */
    public void setUid(String uid) {
        this.uid = uid;
        Timber.d("setUid: uid " + uid);
    }

    /**
     * The category key doubles as the SharedPreferences key. A missing value reads as false, so
     * the category is hidden by default.
     */
    private static boolean isAdvancedSettingEnabled(Context context) {
        if (context != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            return prefs.getBoolean(context.getString(R.string.settings_advanced_category_key), false);
        }
        return false;
    }

    /**
     * commit writes synchronously, so the next isAdvancedSettingEnabled call sees the value. The
     * screen reflects it the next time onViewCreated runs.
     */
    public static void enableAdvancedSetting(Context context, boolean enable) {
        if (context != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            prefs.edit()
                    .putBoolean(context.getString(R.string.settings_advanced_category_key), enable)
                    .commit();
        }
    }

}
