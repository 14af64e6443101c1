package com.samsung.android.video360.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;

import com.samsung.android.video360.LocalApiServer;
import com.samsung.android.video360.NotificationSettingActivity;
import com.samsung.android.video360.PresentationModeActivity;
import com.samsung.android.video360.R;
import com.samsung.android.video360.SettingsActivity;
import com.samsung.android.video360.util.NetworkMonitor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/**
 * Settings and notification settings: what the switches change and what they send.
 */
@org.robolectric.annotation.Config(shadows = com.samsung.android.video360.DeviceIdShadow.class)
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    static final LocalApiServer SERVER = LocalApiServer.startForApp();

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static SwitchPreference switchOf(PreferenceFragment fragment, int key) {
        return (SwitchPreference) fragment.findPreference(fragment.getString(key));
    }

    /** A tap on the preference's row. */
    private static void click(PreferenceFragment fragment, Preference preference) {
        ReflectionHelpers.callInstanceMethod(preference, "performClick",
                ReflectionHelpers.ClassParameter.from(PreferenceScreen.class, fragment.getPreferenceScreen()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsSwitchesReachTheMonitorAndPresentationModeOpens() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.fragment_container);

        boolean before = NetworkMonitor.INSTANCE.getStreamWifiOnly();
        click(fragment, switchOf(fragment, R.string.settings_app_stream_wifi_key));
        assertEquals(!before, NetworkMonitor.INSTANCE.getStreamWifiOnly());

        // The advanced category stays hidden unless its flag is stored.
        assertNull(fragment.findPreference(activity.getString(R.string.settings_advanced_category_key)));

        click(fragment, fragment.findPreference(activity.getString(R.string.settings_presentation_mode_key)));
        assertEquals(PresentationModeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notificationSettingsReadServerConfigsAndSendTheToggle() throws Exception {
        SERVER.on("GET /user/v1/configs", "{\"configs\":{\"notifications_broadcast\":true,\"notifications_followings\":false}}");
        SERVER.on("POST /user/v1/config", "{}");
        ReflectionHelpers.setField(NetworkMonitor.INSTANCE, "mNetworkType", NetworkMonitor.NetworkType.WIFI);
        ReflectionHelpers.setField(NetworkMonitor.INSTANCE, "mServerAvailable", true);

        NotificationSettingActivity activity = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.fragment_container);
        // Opening the screen reads the configs. (Retrofit answers on its own thread outside Android, so the
        // switches are not checked against the answer here.)
        waitFor(() -> !SERVER.requestsTo("/user/v1/configs").isEmpty());
        SwitchPreference following = ReflectionHelpers.getField(fragment, "followingView"); // off the screen while reading
        following.setChecked(false);

        click(fragment, following);
        waitFor(() -> SERVER.requestsTo("/user/v1/config").stream().anyMatch(r -> r.method.equals("POST")));
        LocalApiServer.Request post = SERVER.requestsTo("/user/v1/config").stream().filter(r -> r.method.equals("POST")).findFirst().get();
        assertTrue(post.body, post.body.contains("config=notifications_followings") && post.body.contains("value=true"));
    }

    @Test
    public void offlineToggleIsRefusedAndNothingIsSent() {
        ReflectionHelpers.setField(NetworkMonitor.INSTANCE, "mServerAvailable", false);
        NotificationSettingActivity activity = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.fragment_container);
        SwitchPreference following = switchOf(fragment, R.string.notification_setting_new_videos_key);
        boolean before = following.isChecked();
        int sent = SERVER.requestsTo("/user/v1/config").size();

        click(fragment, following);
        assertEquals(before, following.isChecked());
        assertEquals(sent, SERVER.requestsTo("/user/v1/config").size());
    }
}
