/*
 * Shows the About screen. It inflates a layout, then in onViewCreated looks up its widgets through
 * the host activity. It wires the app-info button and several underlined text links that open
 * settings or web pages, and it reflects the update check held by the injected UpdateManager.
 * Update state reaches the screen in two ways: once when the view is built, and later through Otto
 * bus events (CheckedForUpdateEvent and NetworkChangeEvent) delivered while the fragment is
 * registered, between onCreate and onDestroy. Because registration outlives the view, the bus
 * handlers null-check the widget fields. A uid string is kept across recreation via the saved
 * instance state.
 */
package com.samsung.android.video360.fragment;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.android.video360.BaseActionBarActivity;
import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.event.NetworkChangeEvent;
import com.samsung.android.video360.update.CheckedForUpdateEvent;
import com.samsung.android.video360.update.UpdateManager;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.NetworkMonitor;
import com.samsung.android.video360.view.Toast360;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

import timber.log.Timber;

public class AboutFragment extends Fragment {
    /**
     * Bundle key under which uid is written in onSaveInstanceState and read back in onCreate.
     */
    private static final String STATE_UID = "StateUid";

    /**
     * Null until the component injection in onCreate fills it, so that injection has to run before
     * register is called.
     */
    @Inject
    Bus mEventBus;

    @Inject
    UpdateManager mUpdateManager;

    /**
     * The widget fields stay null until onViewCreated assigns them, which is why the bus handlers
     * and setUpdateInfoVisible check them before use.
     */
    private TextView mUpdateNoticeText;
    private TextView mVersionName;
    private Button mAppInfoButton;
    private Button mUpdateButton;
    private ProgressBar mProgressBar;
    private String uid;

    /**
     * Shows the new-version notice and the update button only when the check has finished and
     * reported an update; in any other state it leaves the views untouched. The click listener is
     * attached here and not in onViewCreated, so the button has no handler until an update is
     * known.
     */
    private void setUpdateInfoVisible() {
        if (mUpdateManager.isCheckForUpdateCompleted()) {

            if (mUpdateManager.isUpdateAvailable()) {
                if (mUpdateNoticeText != null) {
                    mUpdateNoticeText.setText(R.string.new_version_available);
                    mUpdateNoticeText.setVisibility(View.VISIBLE);
                }

                if (mUpdateButton != null) {
                    mUpdateButton.setVisibility(View.VISIBLE);
                    mUpdateButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            // Builds the version label from the same hard-coded string shown in
                            // the version TextView, and passes it as a value of the analytics page
                            // view.
                            final String versionName = getResources().getString(R.string.version_number, "3.0.33");
                            AnalyticsUtil.INSTANCE.logPageView(AnalyticsUtil.Page.UPDATE_SW_PAGE, AnalyticsUtil.PathName.NONE, "optional", versionName, "");
                            mUpdateManager.setUpdateDialogPostponed(false);
                            mUpdateManager.goToStore();
                        }
                    });
                }
            }
        }
    }

    /**
     * Bus callback for the end of an update check, ignored while the manager still reports the
     * check as incomplete. It hides the spinner and shows either the update prompt or the
     * up-to-date notice, the same steps as the end of onViewCreated, so the result is shown
     * whether it arrives before or after the view exists.
     */
    @Subscribe
    public void onCheckedForUpdateEvent(CheckedForUpdateEvent event) {
        if (mUpdateManager.isCheckForUpdateCompleted()) {
            Timber.i("UpdateManager AboutFragment onCheckedForUpdateEvent");

            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.GONE);
            }
            if (mUpdateManager.isUpdateAvailable()) {
                setUpdateInfoVisible();
            } else {
                if (mUpdateNoticeText != null) {
                    mUpdateNoticeText.setText(R.string.latest_version);
                    mUpdateNoticeText.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills both mEventBus and mUpdateManager; this must come before register, which
        // dereferences mEventBus.
        Video360Application.getApplication().getVideo360Component().inject(this);
        // uid is restored only on recreation; on a fresh start it stays null unless setUid is
        // called.
        if (savedInstanceState != null) {
            uid = savedInstanceState.getString(STATE_UID);
            Timber.d("onCreate: restored uid " + uid);
        }
        // Registering in onCreate, and not when the view is shown, means events can arrive before
        // onViewCreated or after the view is gone.
        mEventBus.register(this);
    }

    @Override
    public void onDestroy() {
        // Balances the register in onCreate so the bus stops delivering events to this fragment.
        mEventBus.unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    /**
     * On reconnect this only shows the spinner again if no check result exists yet; it does not
     * start a check, and a disconnect changes nothing.
     */
    @Subscribe
    public void onNetworkChangeEvent(NetworkChangeEvent networkChangeEvent) {
        Timber.d("onNetworkChangeEvent");

        if (networkChangeEvent.isConnected()) {
            if (!mUpdateManager.isCheckForUpdateCompleted()) {
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores uid, which may be null, so that onCreate can restore it.
        outState.putString(STATE_UID, uid);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Timber.d("onViewCreated: ");
        // Views are looked up on the activity and not on the inflated view, so they must already
        // be in the activity's hierarchy; an id that is not found returns null and the next setter
        // call throws.
        TextView appName = (TextView) getActivity().findViewById(R.id.app_name);
        appName.setTypeface(Typeface.create("sec-roboto-condensed", Typeface.BOLD));

        mAppInfoButton = (Button) getActivity().findViewById(R.id.app_info_button);
        mAppInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Tries the details settings page for this package first.
                try {
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // Fall back to the general application list
                    Intent i = new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                    startActivity(i);
                }
            }
        });


        mVersionName = (TextView) getActivity().findViewById(R.id.version);
        // The version text is a hard-coded string formatted into the version_number resource, the
        // same value that is reported in the update analytics.
        mVersionName.setText(getResources().getString(R.string.version_number, "3.0.33"));
        mVersionName.setTypeface(Typeface.create("sec-roboto-light", Typeface.NORMAL));

        // The spinner is shown by default and is hidden below once a check result is known or when
        // there is no network.
        mProgressBar = (ProgressBar) getActivity().findViewById(R.id.about_samsungvr_progress);
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
        mUpdateButton = (Button) getActivity().findViewById(R.id.version_update_button);
        mUpdateNoticeText = (TextView) getActivity().findViewById(R.id.version_notice);
        mUpdateNoticeText.setTypeface(Typeface.create("sec-roboto-light", Typeface.NORMAL));

        // Resolves the theme's selectableItemBackground once, so every link below gets the same
        // touch-feedback drawable.
        TypedValue outValue = new TypedValue();
        getActivity().getApplicationContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        int backgroundResource = outValue.resourceId;

        TextView termsAndConditions = (TextView) getActivity().findViewById(R.id.terms_and_conditions);
        // OR-ing the flag keeps any existing paint flags and adds the underline.
        termsAndConditions.setPaintFlags(termsAndConditions.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        termsAndConditions.setTypeface(Typeface.create("sec-roboto-condensed", Typeface.NORMAL));
        termsAndConditions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Timber.d("onClick: Terms and Conditions");
                AnalyticsUtil.INSTANCE.logPageView(AnalyticsUtil.Page.TERMS_DETAILS,AnalyticsUtil.PathName.SETTINGS);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The target is built by resolving an absolute path against the application's
                // external base URL, so the host comes from that configured value.
                intent.setData(Uri.parse(Video360Application.getApplication().getExtBaseUrl().resolve("/portal/content/tos").toString()));
                // Checking resolveActivity first avoids an ActivityNotFoundException when nothing
                // can open the link; the user gets a generic error toast instead.
                if (null != intent.resolveActivity(getActivity().getPackageManager())) {
                    startActivity(intent);
                } else {
                    Toast360.makeText(getActivity().getBaseContext(), getString(R.string.err_unknown), Toast.LENGTH_SHORT).show();
                    Timber.e("AboutFragment: Terms and Conditions intent could not be resolved. Intent data: " + intent.getData());
                }

            }
        });
        termsAndConditions.setBackgroundResource(backgroundResource);

        TextView privacyPolicy = (TextView) getActivity().findViewById(R.id.privacy_policy);
        privacyPolicy.setPaintFlags(privacyPolicy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        privacyPolicy.setTypeface(Typeface.create("sec-roboto-condensed", Typeface.NORMAL));
        privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Timber.d("onClick: Privacy Policy");
                AnalyticsUtil.INSTANCE.logPageView(AnalyticsUtil.Page.PP_DETAILS,AnalyticsUtil.PathName.SETTINGS);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // When isKoreanUser is true, the page comes from the configured base URL;
                // otherwise a fixed absolute address is used.
                if( BaseActionBarActivity.isKoreanUser()) {
                    intent.setData(Uri.parse(Video360Application.getApplication().getExtBaseUrl().resolve("/portal/content/Privacy_protection").toString()));
                } else {
                    intent.setData(Uri.parse("http://account.vendor.example/membership/pp"));
                }
                if (null != intent.resolveActivity(getActivity().getPackageManager())) {
                    startActivity(intent);
                } else {
                    Toast360.makeText(getActivity().getBaseContext(), getString(R.string.err_unknown), Toast.LENGTH_SHORT).show();
                    Timber.e("AboutFragment: Privacy Policy intent could not be resolved. Intent data: " + intent.getData());
                }
            }
        });
        privacyPolicy.setBackgroundResource(backgroundResource);

        TextView copyrightPolicy = (TextView) getActivity().findViewById(R.id.copyright_policy);
        copyrightPolicy.setPaintFlags(copyrightPolicy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        copyrightPolicy.setTypeface(Typeface.create("sec-roboto-condensed", Typeface.NORMAL));
        copyrightPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Timber.d("onClick: Copyright Policy");
                // This link and the licences link below log no analytics page view, unlike the two
                // links above.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(Video360Application.getApplication().getExtBaseUrl().resolve("/portal/content/copyright_policy").toString()));
                if (null != intent.resolveActivity(getActivity().getPackageManager())) {
                    startActivity(intent);
                } else {
                    Toast360.makeText(getActivity().getBaseContext(), getString(R.string.err_unknown), Toast.LENGTH_SHORT).show();
                    Timber.e("AboutFragment: Copyright Policy intent could not be resolved. Intent data: " + intent.getData());
                }

            }
        });
        copyrightPolicy.setBackgroundResource(backgroundResource);

        TextView openSourceLicences = (TextView) getActivity().findViewById(R.id.open_source_licences);
        openSourceLicences.setPaintFlags(openSourceLicences.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        openSourceLicences.setTypeface(Typeface.create("sec-roboto-condensed", Typeface.NORMAL));
        openSourceLicences.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Timber.i("onClick: Open Source Licenses");
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(Video360Application.getApplication().getExtBaseUrl().resolve("/portal/content/open_source_licenses").toString()));
                if (null != intent.resolveActivity(getActivity().getPackageManager())) {
                    startActivity(intent);
                } else {
                    Toast360.makeText(getActivity().getBaseContext(), getString(R.string.err_unknown), Toast.LENGTH_SHORT).show();
                    Timber.i("AboutFragment: Open Source Licenses intent could not be resolved. Intent data: " + intent.getData());
                }
            }
        });
        openSourceLicences.setBackgroundResource(backgroundResource);

        TextView termsAndLocations = (TextView) getActivity().findViewById(R.id.terms_and_conditions_location);
        termsAndLocations.setPaintFlags(termsAndLocations.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        termsAndLocations.setTypeface(Typeface.create("sec-roboto-condensed", Typeface.NORMAL));
        termsAndLocations.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Timber.d("onClick: Terms and Conditions for location information");
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // A fixed absolute address, independent of the configured base URL.
                intent.setData(Uri.parse("http://static.legal-docs.example/contents/legal/kor/kor/locationbasetnc.html"));
                if (null != intent.resolveActivity(getActivity().getPackageManager())) {
                    startActivity(intent);
                } else {
                    Toast360.makeText(getActivity().getBaseContext(),
                    getString(R.string.err_unknown), Toast.LENGTH_SHORT).show();
                    Timber.e("AboutFragment: Terms and Conditions for location information intent could not be resolved. Intent data: " + intent.getData());
                }

            }
        });
        termsAndLocations.setBackgroundResource(backgroundResource);
        // The location-terms link is made visible only when isKoreanUser is true; otherwise it
        // keeps whatever visibility the layout gives it.
        if( BaseActionBarActivity.isKoreanUser()) {
            termsAndLocations.setVisibility(View.VISIBLE);
        }

        // Applies a check result that finished before the view existed, because the bus event for
        // it would have found null widgets.
        if (mUpdateManager.isCheckForUpdateCompleted()) {
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.GONE);
            }
            if (mUpdateManager.isUpdateAvailable()) {
                setUpdateInfoVisible();
            } else {
                if (mUpdateNoticeText != null) {
                    mUpdateNoticeText.setText(R.string.latest_version);
                    mUpdateNoticeText.setVisibility(View.VISIBLE);
                }
            }
        }

        // With no network at all, the spinner is hidden even if a check is pending;
        // onNetworkChangeEvent shows it again on reconnect.
        if (NetworkMonitor.INSTANCE.getNetworkType() == NetworkMonitor.NetworkType.NONE) {
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Set by the caller; this class only logs the value and carries it through saved state.
     */
    public void setUid(String uid) {
        this.uid = uid;
        Timber.d("setUid: uid " + uid);
    }
}
