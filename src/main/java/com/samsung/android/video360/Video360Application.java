/*
 * Sets up the process in two stages. attachBaseContext reads the two base URLs, refreshes the
 * custom preferences and builds the Dagger component. onCreate then injects the application's
 * fields, configures the header config, the player wrapper and the repositories, and starts the
 * optional DLNA scan and mirroring receiver. The instance is also a process-wide holder: the
 * component, the injected singletons, the base URLs and several one-session flags are read through
 * getters from anywhere. The Wi-Fi and GPU helpers decide based on the network type, preferences
 * and GL renderer string, then either run the caller's work at once or defer it to a dialog.
 */
package com.samsung.android.video360;

import android.content.Context;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.apollographql.apollo.ApolloClient;
import com.samsung.android.video360.database.Video360DB;
import com.samsung.android.video360.dlna.DlnaMgr;
import com.samsung.android.video360.fragment.GenericDialogFragment;
import com.samsung.android.video360.model.ChannelRepository;
import com.samsung.android.video360.model.CustomPreferenceManager;
import com.samsung.android.video360.model.DownloadRepository2;
import com.samsung.android.video360.model.GalleryVideosRepository;
import com.samsung.android.video360.model.Permission;
import com.samsung.android.video360.model.PurchasedRepository;
import com.samsung.android.video360.model.ServiceChannelRepository;
import com.samsung.android.video360.model.SideloadedRepository;
import com.samsung.android.video360.model.UploadsRepository;
import com.samsung.android.video360.model.WatchLaterRepository;
import com.samsung.android.video360.presentationmode.PresentationModeManager;
import com.samsung.android.video360.restapi.Video360HeaderConfig;
import com.samsung.android.video360.restapi.Video360RequestInterceptor;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.service.udpreceiver.UDPReceiverService;
import com.samsung.android.video360.service.udpreceiver.VRMirrorUtil;
import com.samsung.android.video360.update.UpdateManager;
import com.samsung.android.video360.util.ARCoreUtil;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.ApolloWrapper;
import com.samsung.android.video360.util.DeviceUtil;
import com.samsung.android.video360.util.DialogUtil;
import com.samsung.android.video360.util.ExoPlayerGlueWrapper;
import com.samsung.android.video360.util.MediaDownloader;
import com.samsung.android.video360.util.NetworkMonitor;
import com.samsung.android.video360.view.Toast360;
import com.squareup.otto.Bus;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import okhttp3.HttpUrl;
import timber.log.Timber;

/**
 * The application: builds the object graph, holds the process-wide settings and flags, and starts
 * the background work the screens rely on.
 */
public class Video360Application extends Application {

    /**
     * The REST/GraphQL base and the web portal base are settings: a system property of this name
     * wins over the stored preference of the same name, which wins over the default.
     */
    public static final String API_BASE_URL_SETTING = "video360.api_base_url";
    public static final String EXT_BASE_URL_SETTING = "video360.ext_base_url";
    /**
     * Used only when neither the system property nor the stored preference supplies a non-empty
     * value.
     */
    private static final String DEFAULT_API_BASE_URL = "https://360samsungvr.com";
    private static final String DEFAULT_EXT_BASE_URL = "https://samsungvr.com";

    /**
     * Compared against getUserCountry(), which always returns upper case, so these codes must also
     * be upper-case two-letter codes.
     */
    private static final List<String> EUROPEAN_COUNTRIES = Arrays.asList("AT", "BE", "BG", "CH", "CY",
            "CZ", "DE", "DK", "EE", "ES", "FI", "FR", "GB", "GR", "HR", "HU", "IE", "IS", "IT", "LI", "LT",
            "LU", "LV", "MT", "NL", "NO", "PL", "PT", "RO", "SE", "SI", "SK");

    /**
     * \D* skips any non-digit text after "Adreno", such as " (TM) ", and group 1 captures the
     * first run of digits that follows.
     */
    private static final Pattern ADRENO_PATTERN = Pattern.compile("Adreno\\D*(\\d+)");

    /**
     * Static so getApplication() works from code without a Context. It is null until
     * attachBaseContext runs.
     */
    private static Video360Application sApplication;
    /**
     * Static and false until setIsHighEndGPU runs, so isHighEndGPU() reports false before the
     * splash screen has read the GL strings.
     */
    private static boolean sIsHighEndGPU;

    @Inject Bus eventBus;
    @Inject Permission permission;
    @Inject ChannelRepository channelRepository;
    @Inject DownloadRepository2 downloadRepository2;
    @Inject Video360HeaderConfig video360HeaderConfig;
    @Inject Video360RequestInterceptor video360RequestInterceptor;
    @Inject ServiceChannelRepository serviceChannelRepository;
    /**
     * Same type as video360HeaderConfig, so under a singleton binding both fields refer to one
     * object.
     */
    @Inject Video360HeaderConfig mHttpHeaderConfig;
    @Inject UpdateManager mUpdateManager;
    @Inject ApolloClient apolloClient;
    @Inject Video360RestV2Service video360RestV2Service;
    @Inject WatchLaterRepository watchLaterRepository;
    @Inject PurchasedRepository purchasedRepository;
    @Inject SideloadedRepository sideloadedRepository;
    @Inject UploadsRepository uploadsRepository;
    @Inject Video360DB video360DB;
    @Inject MediaDownloader mediaDownloader;
    @Inject ARCoreUtil arCoreUtil;

    private Video360Component mVideo360Component;
    private PresentationModeManager mPresentationModeManager;
    private HttpUrl mApiBaseUrl;
    private HttpUrl mExtBaseUrl;
    /**
     * Set true only as the last step of onCreate, so isInited() stays false while startup is still
     * running.
     */
    private boolean mInited;
    /**
     * Holds the value passed to setStartFromIntent for the rest of the process.
     */
    private boolean mStartFromIntent;
    private boolean mIsFollowersChecked;
    private boolean mIsForYouRecommendationWasShown;
    private boolean mSensorAccuracyLowNoteShown;

    public static Video360Application getApplication() {
        return sApplication;
    }

    /**
     * The component is built as soon as the application has its context: receivers declared in the
     * manifest (EndReceiver) inject themselves in their constructors and may be created before onCreate().
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set before the component is built, so any code that calls getApplication() while the
        // graph is being constructed already finds this instance.
        sApplication = this;

        // HttpUrl.get throws IllegalArgumentException for a malformed URL, so a bad setting stops
        // the application here, before anything else starts.
        mApiBaseUrl = HttpUrl.get(readSetting(API_BASE_URL_SETTING, DEFAULT_API_BASE_URL));
        mExtBaseUrl = HttpUrl.get(readSetting(EXT_BASE_URL_SETTING, DEFAULT_EXT_BASE_URL));

        // Runs before the component is built, so providers and receivers created during the build
        // already see the refreshed preferences.
        CustomPreferenceManager.refresh(this);

        // NetworkingModule receives the API base URL now, so REST and GraphQL calls use it for the
        // life of the process, and a changed setting takes effect only on the next start.
        mVideo360Component = DaggerVideo360Component.builder()
                .appModule(new AppModule(this))
                .networkingModule(new NetworkingModule(mApiBaseUrl))
                .utilModule(new UtilModule())
                .build();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // onCreate runs once per process, so the debug tree is planted only once.
        Timber.plant(new Timber.DebugTree());
        Timber.i("onCreate: api base " + mApiBaseUrl + ", ext base " + mExtBaseUrl);

        // Fills the @Inject fields. Everything below, and the getters, depend on this happening
        // first.
        mVideo360Component.inject(this);

        // The wrapper is created from the injected Apollo client, so later GraphQL calls through
        // ApolloWrapper share the same client and its interceptors.
        ApolloWrapper.createInstance(apolloClient);

        video360HeaderConfig.setLanguage(Locale.getDefault().toLanguageTag());
        // The region is read once at startup. If getUserCountry() changes later, for example when
        // the server region arrives, this method does not update the header config.
        video360HeaderConfig.setRegion(getUserCountry());
        ExoPlayerGlueWrapper.INSTANCE.initialize();

        mUpdateManager.onApplicationCreated();
        // Links opened while Home is not running wait for the downloads to be known.
        downloadRepository2.initialize();

        // The scan starts only when the DLNA setting is already on at launch.
        if (isDlnaEnabled()) {
            DlnaMgr.INSTANCE.startScan();
        }
        if (VRMirrorUtil.isVRMirroringEnabled(this)) {
            UDPReceiverService.start(this);
        }

        mInited = true;
    }

    /**
     * An empty system property counts as unset. With neither a property nor a stored value, the
     * default passed in is returned.
     */
    public String readSetting(String key, String defaultValue) {
        String value = System.getProperty(key);
        if (TextUtils.isEmpty(value)) {
            value = PreferenceManager.getDefaultSharedPreferences(this).getString(key, defaultValue);
        }
        return value;
    }

    public Video360Component getVideo360Component() {
        return mVideo360Component;
    }

    public boolean isInited() {
        return mInited;
    }

    public Bus getEventBus() {
        return eventBus;
    }

    public Permission getPermission() {
        return permission;
    }

    public ChannelRepository getChannelRepository() {
        return channelRepository;
    }

    public ServiceChannelRepository getServiceChannelRepository() {
        return serviceChannelRepository;
    }

    public DownloadRepository2 getDownloadRepository2() {
        return downloadRepository2;
    }

    public WatchLaterRepository getWatchLaterRepository() {
        return watchLaterRepository;
    }

    public Video360RestV2Service getVideo360RestV2Service() {
        return video360RestV2Service;
    }

    public Video360HeaderConfig getVideo360HeaderConfig() {
        return video360HeaderConfig;
    }

    public Video360RequestInterceptor getVideo360RequestInterceptor() {
        return video360RequestInterceptor;
    }

    public Video360DB getVideo360DB() {
        return video360DB;
    }

    public AnalyticsUtil getAnalyticsUtil() {
        return AnalyticsUtil.INSTANCE;
    }

    /**
     * synchronized so two threads can't each create a manager. It must be called after onCreate,
     * because it passes the injected eventBus.
     */
    public synchronized PresentationModeManager getPresentationModeManager() {
        if (mPresentationModeManager == null) {
            mPresentationModeManager = new PresentationModeManager(this, eventBus);
        }
        return mPresentationModeManager;
    }

    public HttpUrl getApiBaseUrl() {
        return mApiBaseUrl;
    }

    public HttpUrl getExtBaseUrl() {
        return mExtBaseUrl;
    }

    /**
     * Retail (shop demo) devices run the player locked down and without auto play.
     */
    public boolean isRetailMode() {
        // Reads a secure system setting with a default of 0, so devices without that setting
        // report false.
        return Settings.Secure.getInt(getContentResolver(), "shopdemo", 0) == 1;
    }

    private SharedPreferences getDefaultPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    public boolean isAutoPlayEnabled() {
        return getDefaultPreferences().getBoolean(getString(R.string.settings_app_auto_play_key), false);
    }

    public boolean isDlnaEnabled() {
        return getDefaultPreferences().getBoolean(getString(R.string.settings_dlna_support_key), false);
    }

    public boolean isGalleryVideosEnabled() {
        return getDefaultPreferences().getBoolean(getString(R.string.settings_app_gallery_videos_key), false);
    }

    /**
     * Called from the settings switch before the new value is stored, so the repository follows the
     * value passed in.
     */
    public void enableGalleryVideos(boolean enable) {
        // apply() writes to disk asynchronously but updates the in-memory preferences at once, so
        // isGalleryVideosEnabled() already returns the new value when the repository is
        // initialized or reset below.
        getDefaultPreferences().edit().putBoolean(getString(R.string.settings_app_gallery_videos_key), enable).apply();
        if (enable) {
            GalleryVideosRepository.INSTANCE.initialize();
        } else {
            GalleryVideosRepository.INSTANCE.reset();
        }
    }

    public boolean isTablet() {
        // Uses the smallest-width threshold of 600dp: a 411dp-wide phone gives false, and a 800dp
        // tablet gives true in either orientation.
        return getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * The player can expand to full screen from its portrait layout on phones; tablets keep the
     * side-by-side layout.
     */
    public boolean getExpandable() {
        return !isTablet();
    }

    public boolean isFollowersChecked() {
        return mIsFollowersChecked;
    }

    public void setIsFollowersChecked(boolean checked) {
        mIsFollowersChecked = checked;
    }

    public boolean isForYouRecommendationWasShown() {
        return mIsForYouRecommendationWasShown;
    }

    public void setIsForYouRecommendationWasShown(boolean shown) {
        mIsForYouRecommendationWasShown = shown;
    }

    public void setStartFromIntent(boolean startFromIntent) {
        mStartFromIntent = startFromIntent;
    }

    public boolean isSensorAccuracyLowNoteShown() {
        return mSensorAccuracyLowNoteShown;
    }

    public void setSensorAccuracyLowNoteShown(boolean shown) {
        mSensorAccuracyLowNoteShown = shown;
    }

    /**
     * Decides from the GL strings read on the splash screen whether 3D objects can be shown.
     */
    public void setIsHighEndGPU(String vendor, String renderer) {
        // Examples: "Adreno (TM) 540" captures 540, which is at least 530, so true; "Adreno (TM)
        // 506" gives false; "Mali-G71" gives true; "Mali-T880" gives false. A null renderer or a
        // low-resource model stays false. The vendor string is only logged.
        boolean highEnd = false;
        if (renderer != null && !DeviceUtil.isLowResourcesModel(Build.MODEL)) {
            Matcher matcher = ADRENO_PATTERN.matcher(renderer);
            if (matcher.find()) {
                highEnd = Integer.parseInt(matcher.group(1)) >= 530;
            } else {
                highEnd = renderer.contains("Mali-G");
            }
        }
        Timber.i("setIsHighEndGPU: vendor " + vendor + ", renderer " + renderer + ", high end " + highEnd);
        sIsHighEndGPU = highEnd;
    }

    public static boolean isHighEndGPU() {
        return sIsHighEndGPU;
    }

    /**
     * Downloads are watched in the VR app, so they are offered only where a compatible one is
     * installed.
     */
    public static boolean isGearVRSupported() {
        return VRAppPkgMonitor.INSTANCE.isSamsungVRCompat();
    }

    public static boolean isSupportedUgc() {
        return !DeviceUtil.isLowResourcesModel(Build.MODEL);
    }

    /**
     * Region from the server's client check, else the SIM country, else the locale.
     */
    public String getUserCountry() {
        // Falls back in order to the server region, then the SIM country, then the default
        // locale's country. Each step is tried only when the previous one gives null or empty.
        String country = NetworkMonitor.INSTANCE.getRegionCode();
        if (TextUtils.isEmpty(country)) {
            android.telephony.TelephonyManager tm =
                    (android.telephony.TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            country = tm != null ? tm.getSimCountryIso() : null;
        }
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        // Upper-casing with Locale.US avoids locale-specific case rules, so "de" always becomes
        // "DE" and matches EUROPEAN_COUNTRIES. A null becomes an empty string, which matches no
        // country.
        return country == null ? "" : country.toUpperCase(Locale.US);
    }

    public boolean checkCountryEuropean() {
        return EUROPEAN_COUNTRIES.contains(getUserCountry());
    }

    /**
     * The versions of the terms and the privacy policy that this app ships with; an agreement to older ones is asked
     * again.
     */
    public int getActualVersionTOS() {
        // Read from integer resources, so raising the required version means changing the resource
        // value, not this code.
        return getResources().getInteger(R.integer.policy_version_tos);
    }

    public int getActualVersionPP() {
        return getResources().getInteger(R.integer.policy_version_pp);
    }

    public void showToastMessage(int resId) {
        Toast360.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * On mobile data, warns that streaming uses it; the runnable goes on when the user keeps mobile
     * data, or at once when no warning is needed.
     */
    public void showWiFiDialog(FragmentActivity activity, Runnable runnable) {
        // The runnable runs at once when the user has turned the warning off, or when
        // openWiFiDialog shows nothing (no activity, or not on mobile data). Otherwise it runs
        // only if the dialog's cancel button is pressed.
        if (CustomPreferenceManager.isNotToShowWiFiDialog() || !openWiFiDialog(activity, runnable)) {
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    /**
     * @return true when the dialog is shown and will run the runnable itself
     */
    public boolean showWiFiDialogForObject(FragmentActivity activity, Runnable runnable) {
        // When this returns false the runnable has not run, so the caller must start the work
        // itself.
        return !CustomPreferenceManager.isNotToShowWiFiDialogForObject() && openWiFiDialog(activity, runnable);
    }

    private boolean openWiFiDialog(final FragmentActivity activity, final Runnable runnable) {
        // Only a MOBILE network type leads to the dialog. Wi-Fi, no connection or any other type
        // returns false.
        if (activity == null || NetworkMonitor.INSTANCE.getNetworkType() != NetworkMonitor.NetworkType.MOBILE) {
            return false;
        }
        DialogUtil.openNoWifiConnectionDialog(activity, activity.getSupportFragmentManager(),
                new GenericDialogFragment.Listener() {
                    @Override
                    public void onOkClicked() {
                        // Choosing OK only opens the Wi-Fi settings, and the runnable is not run
                        // on this path.
                        activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    }

                    @Override
                    public void onCancelClicked() {
                        // Cancel means the user keeps mobile data, so the deferred work goes ahead
                        // here.
                        if (runnable != null) {
                            runnable.run();
                        }
                    }
                });
        return true;
    }
}
