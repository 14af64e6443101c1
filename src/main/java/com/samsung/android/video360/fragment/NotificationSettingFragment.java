/*
 * Shows two notification switches, one for featured or marketing broadcasts and one for new videos
 * from followed users, and keeps them in step with the server. On each resume, when the server is
 * reachable and no fetch is already running, it fetches the user's configuration. Until the reply
 * arrives the switches are removed and the host activity's progress bar is shown, and the reply's
 * values are written to default shared preferences and to the switches. Toggling a switch sends
 * the change through the REST v2 service and flips it back on failure, while network events from
 * the Otto bus dim and lock the list when offline.
 */
package com.samsung.android.video360.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.samsung.android.video360.BaseActionBarActivity;
import com.samsung.android.video360.NotificationSettingActivity;
import com.samsung.android.video360.R;
import com.samsung.android.video360.SyncSignInState;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.event.NetworkChangeEvent;
import com.samsung.android.video360.model.CustomPreferenceManager;
import com.samsung.android.video360.restapiv2.UserConfigsResponse;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.NetworkMonitor;
import com.samsung.android.video360.view.Toast360;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Extends the framework PreferenceFragment, so its preferences come from an XML resource and
 * render in a ListView with id android.R.id.list.
 */
public class NotificationSettingFragment extends PreferenceFragment {

    public static final String NOTIFICATION_BROADCAST = "notifications_broadcast";

    /**
     * Config name sent with updateUserConfig when the new-videos switch changes.
     */
    public static final String NOTIFICATION_FOLLOWINGS = "notifications_followings";

    /**
     * True from the end of onViewCreated until onDestroyView; canHandleEvent requires it so
     * callbacks do not act before the view references are in place.
     */
    private boolean baseFragmentViewCreated;

    /**
     * Switch bound to the featured-videos key; it is looked up in onViewCreated and is removed
     * from the screen and re-added while a fetch runs.
     */
    private SwitchPreference featuredView;

    /**
     * Switch bound to the new-videos key; its changes go straight to updateUserConfig.
     */
    private SwitchPreference followingView;

    @Inject
    Bus mBus;

    /**
     * True from enqueueing getUserConfigs until either callback runs; it stops onResume from
     * starting a second fetch and decides whether the switches are shown.
     */
    private boolean mGetUserConfigsCallPending;

    /**
     * Built once in onCreate and reused for every getUserConfigs call.
     */
    private Callback<UserConfigsResponse> mGetUserConfigsCallback;

    /**
     * Borrowed from the host NotificationSettingActivity, not owned by this fragment.
     */
    private ProgressBar progressBar;

    @Inject
    Video360RestV2Service video360RestV2Service;

    /**
     * Country from BaseActionBarActivity, read in onViewCreated; null counts as non-US in both
     * checks that use it.
     */
    private String userCountry;

    /**
     * Removes both switches and shows the progress bar while a fetch is pending, otherwise re-adds
     * them and hides the bar. Must run after onViewCreated, since progressBar is dereferenced
     * without a check.
     */
    private void changePreferencesVisibility() {
        if (mGetUserConfigsCallPending) {
            hideSettingsPreference(featuredView);
            hideSettingsPreference(followingView);
        } else {
            showSettingsPreference(featuredView);
            showSettingsPreference(followingView);
        }

        progressBar.setVisibility(mGetUserConfigsCallPending ? View.VISIBLE : View.GONE);
    }

    /**
     * Null is ignored, so this is harmless before the switch has been looked up.
     */
    private void hideSettingsPreference(Preference preference) {
        if (preference != null) {
            getPreferenceScreen().removePreference(preference);
        }
    }

    /**
     * Dims and locks the rows currently laid out in the list (a ListView holds only its visible
     * children) when disabled, or restores them when enabled. Does nothing once the view is gone.
     */
    private void setEnabled(boolean enabled) {
        // When disabled, each row gets this listener, which shows the no-network toast.
        final View.OnClickListener onClickListener =
                enabled ? null : (new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showNoNetworkToast();
                    }
                });
        if (getView() != null) {
            ListView settings = (ListView) getView().findViewById(android.R.id.list);
            for (int i = 0; i < settings.getChildCount(); i++) {
                View child = settings.getChildAt(i);
                child.setAlpha(enabled ? 1.0f : 0.5f);
                child.setOnClickListener(onClickListener);
                // A clickable row consumes the tap itself, so while disabled the toast shows
                // instead of the switch toggling; when enabled the row is non-clickable and the
                // ListView handles the tap normally.
                child.setClickable(!enabled);
            }
        }
    }

    /**
     * isAdded guards getActivity and getString, which need an attached fragment.
     */
    private void showNoNetworkToast() {
        if (isAdded()) {
            Toast360.makeText(getActivity(), getString(R.string.no_network_error),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Null is ignored, matching hideSettingsPreference.
     */
    private void showSettingsPreference(Preference preference) {
        if (preference != null) {
            getPreferenceScreen().addPreference(preference);
        }
    }

    /**
     * True only while the host activity is alive and not finishing and this fragment's view has
     * been set up.
     */
    protected boolean canHandleEvent() {
        Activity activity = getActivity();
        return activity != null && !activity.isDestroyed()
                && !activity.isFinishing()
                && baseFragmentViewCreated;
    }

    /**
     * Adds isResumed, for actions such as showing dialogs that need a foreground fragment.
     */
    protected boolean canHandleForegroundEvent() {
        return canHandleEvent() && isResumed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come before register, because mBus is null until inject has run.
        Video360Application.getApplication().getVideo360Component().inject(this);
        mBus.register(this);

        // Loads the two switches, which onViewCreated later looks up by key.
        addPreferencesFromResource(R.xml.notification_settings);

        mGetUserConfigsCallback = new Callback<UserConfigsResponse>() {
            @Override
            public void onFailure(Call<UserConfigsResponse> call, Throwable t) {
                // Clearing the flag first lets the next onResume retry and brings the switches
                // back with their previous values.
                mGetUserConfigsCallPending = false;
                changePreferencesVisibility();
                Timber.e(
                        "updateNotificationPreferences getUserConfigs call: Response Failure: " + t
                                .getMessage());
            }

            @Override
            public void onResponse(Call<UserConfigsResponse> call,
                    Response<UserConfigsResponse> response) {
                mGetUserConfigsCallPending = false;
                changePreferencesVisibility();

                // Preferences come from the application context, so obtaining them does not depend
                // on the fragment being attached.
                SharedPreferences prefs = PreferenceManager
                        .getDefaultSharedPreferences(Video360Application.getApplication());

                if (response.isSuccessful()) {
                    // getString below needs an attached fragment; when detached, the server values
                    // are neither stored nor shown.
                    if (isAdded()) {
                        boolean notifications_broadcast = response.body().isNotificationBroadcast();
                        boolean notifications_followings = response.body()
                                .isNotificationsFollowings();
                        Timber.i(
                                "updateNotificationPreferences getUserConfigs call: Response is "
                                        + "Successful: isNotificationBroadcast "
                                        + "= "
                                        + notifications_broadcast + ", isNotificationsFollowings "
                                        + "= "
                                        + notifications_followings);
                        // Stores a per-user flag under the signed-in user's ID plus both switch
                        // values. For example, a reply with broadcast true and followings false
                        // writes true, true and false under those three keys.
                        prefs.edit().putBoolean(SyncSignInState.INSTANCE.getUserId(), true)
                                .putBoolean(
                                        getString(R.string.notification_setting_featured_videos_key),
                                        notifications_broadcast)
                                .putBoolean(
                                        getString(R.string.notification_setting_new_videos_key),
                                        notifications_followings)
                                .apply();
                        // setChecked does not call the change listener, so mirroring the server
                        // here sends nothing back.
                        featuredView.setChecked(notifications_broadcast);
                        followingView.setChecked(notifications_followings);
                    } else {
                        Timber.e("updateNotificationPreferences getUserConfigs call: activity is "
                                + "null");
                    }
                } else {
                    // errorBody().string() can throw while reading the body; the exception is
                    // swallowed because this branch only logs.
                    try {
                        Timber.e(
                                "updateNotificationPreferences getUserConfigs call: Response is "
                                        + "not Successful: "
                                        + response.errorBody().string());
                    } catch (Exception e) {
                        //Do nothing
                    }
                }
            }
        };
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared here so canHandleEvent reports false once the view is gone.
        baseFragmentViewCreated = false;
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops further bus events from reaching this fragment during
        // teardown.
        mBus.unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onNetworkChangeEvent(final NetworkChangeEvent event) {
        if (getActivity() != null) {
            // Requires the host to be a FragmentActivity; the support fragment manager is what the
            // no-network dialog is shown with.
            final FragmentManager fragmentManager =
                    ((FragmentActivity) getActivity()).getSupportFragmentManager();
            if (event.isConnected()) {
                setEnabled(true);
            } else {
                if (!canHandleForegroundEvent()) {
                    Timber.i(
                            "NotificationSettingFragment need to show no network dialog fragment,"
                                    + " !canHandleForegroundEvent");
                    // Rows are dimmed only if NetworkMonitor also reports the server unavailable.
                    if (!NetworkMonitor.INSTANCE.isServerAvailable(false)) {
                        setEnabled(false);
                    }
                } else {
                    NetworkMonitor.INSTANCE
                            .openNoNetworkDialog(getActivity(), fragmentManager,
                                    new GenericDialogFragment.Listener() {
                                        @Override
                                        public void onCancelClicked() {
                                            if (!NetworkMonitor.INSTANCE.isServerAvailable(false)) {
                                                setEnabled(false);
                                            }
                                        }

                                        @Override
                                        public void onOkClicked() {
                                            // OK re-runs this handler with the same event, so a
                                            // disconnected event in the foreground opens the
                                            // dialog again.
                                            onNetworkChangeEvent(event);
                                        }
                                    });
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Listeners are detached while paused and rebuilt on every onResume.
        featuredView.setOnPreferenceChangeListener(null);
        followingView.setOnPreferenceChangeListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches only when no fetch is running and the server is reachable; otherwise the
        // switches keep their current state.
        if (!mGetUserConfigsCallPending && NetworkMonitor.INSTANCE.isServerAvailable(false)) {
            video360RestV2Service
                    .getUserConfigs().enqueue(mGetUserConfigsCallback);
            // Retrofit delivers the callback on the main thread, so it cannot run before this flag
            // is set and the switches are hidden.
            mGetUserConfigsCallPending = true;
            changePreferencesVisibility();
        }
        // For the featured switch, returning false rejects the toggle; returning true lets it flip
        // at once, and a later failure flips it back with setChecked.
        featuredView.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                final Activity activity = getActivity();
                // With no activity, the change is accepted locally without any server call.
                if (activity != null) {
                    if (!NetworkMonitor.INSTANCE.isServerAvailable(false)) {
                        showNoNetworkToast();
                        return false;
                    } else {

                        progressBar.setVisibility(View.VISIBLE);
                        // newValue is the state the switch is moving to, so !newVal is the state
                        // to restore.
                        final boolean newVal = (Boolean) newValue;
                        AnalyticsUtil.getInstance().logPageView(AnalyticsUtil.Page
                                .NOTIF_CONFIRMATION, AnalyticsUtil.PathName.SETTINGS);
                        // The first Runnable shows the no-network toast and restores the old
                        // state; the second shows the marketing dialog and logs the click.
                        CustomPreferenceManager
                                .queryToChangeAgreeMarketingEvents(activity.getApplicationContext(),
                                        newVal, video360RestV2Service,
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                showNoNetworkToast();
                                                // Restore the previous preference.
                                                featuredView.setChecked(!newVal);
                                                progressBar.setVisibility(View.GONE);
                                            }
                                        }, new Runnable() {
                                            @Override
                                            public void run() {
                                                // Logs and skips the dialog and logging when the
                                                // fragment is not in the foreground.
                                                if (!canHandleForegroundEvent()) {
                                                    Timber.i(
                                                            "NotificationSettingFragment need to "
                                                                    + "show marketing dialog "
                                                                    + "fragment, "
                                                                    +
                                                                    "!canHandleForegroundEvent");
                                                } else {
                                                    // Non-US or unknown countries get the marketing
                                                    // consent dialog for the new value.
                                                    if (userCountry == null || !userCountry
                                                            .equals("US")) {
                                                        MarketingDialogFrag
                                                                .askDialogResult(activity, newVal,
                                                                        null);
                                                    }
                                                    Timber.d("Analytics NOTIFICATION button "
                                                            + "clicked: "
                                                            + "path = " + AnalyticsUtil
                                                            .PathName.SETTINGS + ", value = " +
                                                            (newVal ? "on" : "off")
                                                            + ", type = broadcast");
                                                    AnalyticsUtil.getInstance().logButton(
                                                            AnalyticsUtil.ButtonName.NOTIFICATION,
                                                            AnalyticsUtil.PathName.SETTINGS,
                                                            null, null,
                                                            (newVal ? "on" : "off"), "broadcast");
                                                    progressBar.setVisibility(View.GONE);
                                                }
                                            }
                                        });
                        return true;
                    }
                }

                return true;
            }
        });
        // For the new-videos switch, the change goes straight to updateUserConfig under
        // NOTIFICATION_FOLLOWINGS, and either a failure or an unsuccessful reply restores the
        // previous state.
        followingView.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                if (!NetworkMonitor.INSTANCE.isServerAvailable(false)) {
                    showNoNetworkToast();
                    return false;
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    final boolean newVal = (Boolean) newValue;

                    video360RestV2Service
                            .updateUserConfig(NOTIFICATION_FOLLOWINGS, newVal)
                            .enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    // For example, turning the switch on sends true; if the call
                                    // fails, the switch is set back to false.
                                    progressBar.setVisibility(View.GONE);
                                    followingView.setChecked(!newVal);
                                }

                                @Override
                                public void onResponse(Call<ResponseBody> call,
                                        Response<ResponseBody> response) {
                                    progressBar.setVisibility(View.GONE);

                                    if (!response.isSuccessful()) {
                                        followingView.setChecked(!newVal);
                                    } else {
                                        Timber
                                                .d("Analytics NOTIFICATION button clicked: " +
                                                        "path = " + AnalyticsUtil.PathName
                                                        .SETTINGS + ", value = " +
                                                        (newVal ? "on" : "off") +
                                                        ", type = " +
                                                        "follow");
                                        AnalyticsUtil.getInstance().logButton(
                                                AnalyticsUtil.ButtonName.NOTIFICATION,
                                                AnalyticsUtil.PathName.SETTINGS,
                                                null, null,
                                                (newVal ? "on" : "off"), "follow");
                                    }
                                }
                            });
                    // Accepting immediately lets the switch flip while the request runs.
                    return true;
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Video360Application.getApplication().getVideo360Component().inject(this);

        // Requires the host to be NotificationSettingActivity; otherwise this cast throws.
        progressBar = ((NotificationSettingActivity) getActivity()).getProgressBar();
        featuredView = (SwitchPreference) findPreference(
                getString(R.string.notification_setting_featured_videos_key));
        userCountry = BaseActionBarActivity.getUserCountry();
        Timber.i("userCountry is " + userCountry);

        // US users get the featured-videos strings without suffix; every other country, including
        // null, gets the _us variants.
        if (userCountry != null && userCountry.equals("US")) {
            featuredView.setTitle(getString(R.string.notification_setting_featured_videos));
            featuredView.setSummary(
                    getString(R.string.notification_setting_featured_videos_description));
        } else {
            featuredView.setTitle(getString(R.string.notification_setting_featured_videos_us));
            featuredView.setSummary(
                    getString(R.string.notification_setting_featured_videos_description_us));
            // Signed-out non-US users see the locally stored marketing agreement.
            if (!SyncSignInState.INSTANCE.isSignedIn()) {
                featuredView.setChecked(CustomPreferenceManager.isAgreeMarketingEvents());
            }
        }

        followingView = (SwitchPreference) findPreference(
                getString(R.string.notification_setting_new_videos_key));
        followingView.setTitle(getString(R.string.notification_setting_new_videos));
        followingView.setSummary(getString(R.string.notification_setting_new_videos_description));

        ViewGroup root = (ViewGroup) getView();

        if (root != null) {
            ListView categories = (ListView) getView().findViewById(android.R.id.list);

            // Hide the default list divider
            if (categories != null) {
                Drawable divider = categories.getDivider();
                if (divider != null) {
                    // Setting alpha rather than the divider height leaves the row spacing as it
                    // is.
                    divider.setAlpha(0);
                }
            }
        }

        // Set last so canHandleEvent passes only once every view reference above is in place.
        baseFragmentViewCreated = true;
    }
}
