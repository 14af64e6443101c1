/*
 * Asks the Galaxy Store's stub update-check service for this app's published version, and opens
 * the app's page in the Galaxy Store. checkStoreVersion runs updateStoreVersion, which gathers the
 * installed version code, the device model, the SIM country and network codes and the sales code,
 * builds the query URL, and passes it to getVersionFromURL. That method pulls the XML reply and
 * keeps the versionName text in mStoreVersion, which checkStoreVersion then hands to the listener.
 * The whole check blocks the calling thread on the network.
 */
package com.samsung.android.video360.update;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.annotation.NonNull;

import java.io.InputStream;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import timber.log.Timber;

/**
 * Implementation for Galaxy apps connector
 */
public class GalaxyAppsConnector implements IStoreConnector {

    private static final String GALAXY_APPS_PACKAGE_NAME = "com.sec.android.app.samsungapps";
    private static final String GALAXY_APPS_CLASS_NAME = "com.sec.android.app.samsungapps.Main";

    /**
     * Base endpoint. updateStoreVersion appends every query parameter to it.
     */
    private static final String STUB_UPDATE_CHECK_URL = "https://vas.samsungapps.com/stub/stubUpdateCheck.as";

    private static final String XML_TAG_APP_ID = "appId";
    private static final String XML_TAG_RESULT_CODE = "resultCode";
    private static final String XML_TAG_RESULT_MSG = "resultMsg";
    private static final String XML_TAG_VERSION_CODE = "versionCode";
    private static final String XML_TAG_VERSION_NAME = "versionName";

    // Context
    @NonNull
    private final Context mContext;
    // <code>versionName</code> field from galaxy store
    private String mStoreVersion;

    public GalaxyAppsConnector(@NonNull Context context) {
        mContext = context;
    }

    /**
     * Reads the installed version code from the package manager. Any failure is logged and
     * reported as 0, so the request still goes out.
     */
    private int getCurrentVersionCode() {
        try {
            final PackageInfo pinfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);

            return pinfo.versionCode;
        } catch (Exception e) {
            Timber.d("getCurrentVersionCode exception " + e.getMessage());
            return 0;
        }
    }

    /**
     * Pull-parses the reply and logs appId, resultCode, resultMsg and versionCode. Only
     * versionName is kept. mStoreVersion is not cleared here, so a reply without versionName
     * leaves any value stored by an earlier check.
     */
    private void getVersionFromURL(@NonNull URL url) {
        try (InputStream inputStream = url.openStream()) {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(inputStream, null);

            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name;
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        name = parser.getName();
                        switch (name) {
                            case XML_TAG_APP_ID:
                            case XML_TAG_RESULT_CODE:
                            case XML_TAG_RESULT_MSG:
                            case XML_TAG_VERSION_CODE:
                                // Steps from the start tag to its text. The next() at the bottom
                                // of the loop then moves past that text.
                                eventType = parser.next();
                                if (eventType == XmlPullParser.TEXT) {
                                    Timber.i(name + ": " + parser.getText());
                                }
                                break;
                            case XML_TAG_VERSION_NAME:
                                eventType = parser.next();
                                if (eventType == XmlPullParser.TEXT) {
                                    mStoreVersion = parser.getText();
                                    Timber.i(name + ": " + parser.getText());
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
                eventType = parser.next();
            }
        } catch (Throwable t) {
            Timber.e(t.getMessage());
        }
    }

    private void updateStoreVersion() {
        final int currentVersionCode = getCurrentVersionCode();
        String model = Build.MODEL;
        // Drops the first "SAMSUNG-" prefix, so "SAMSUNG-SM-G900A" is sent as "SM-G900A".
        if (model.contains("SAMSUNG-")) {
            model = model.replaceFirst("SAMSUNG-", "");
        }

        // Get param
        String mcc = "";
        String mnc = "";
        final ConnectivityManager manager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        // Only a connected network goes on. Mobile links add the SIM codes, and Wi-Fi, Ethernet,
        // WiMAX and Bluetooth send them empty. Any other type, or no connection, returns before
        // any request, leaving mStoreVersion as it was.
        if (activeNetwork != null && activeNetwork.isConnected()) {
            switch (activeNetwork.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                case ConnectivityManager.TYPE_MOBILE_DUN:
                    // With no usable SIM, these come back as "" and "00".
                    mcc = TargetInfo.getMCC(mContext);
                    mnc = TargetInfo.getMNC(mContext);
                    break;

                case ConnectivityManager.TYPE_WIFI:
                case ConnectivityManager.TYPE_ETHERNET:
                case ConnectivityManager.TYPE_WIMAX:
                case ConnectivityManager.TYPE_BLUETOOTH:
                    break;

                default:
                    Timber.e("Connection failed");
                    Timber.i("getVersionCodeFromURL: RESULT_CODE_NO_NETWORK");
                    return;
            }
        } else {
            Timber.i("Connection failed");
            return;
        }

        // The parameters are inserted as they are: the package name as appId, the installed
        // version code (0 if the lookup failed), the model, the SIM codes, the sales code, the SDK
        // level, and pd always "0".
        try {
            // Create query parameters and execute
            final String requestUrl = String.format("%s?appId=%s&versionCode=%s&deviceId=%s&mcc=%s&mnc=%s&csc=%s&sdkVer=%s&pd=%s",
                STUB_UPDATE_CHECK_URL,
                mContext.getPackageName(),
                String.valueOf(currentVersionCode),
                model,
                mcc, mnc,
                TargetInfo.getCSC(),
                String.valueOf(Build.VERSION.SDK_INT),
                "0");
            Timber.d("requestUrl = " + requestUrl);
            URL url = new URL(requestUrl);
            getVersionFromURL(url);
        } catch (Throwable t) {
            Timber.e(t.getMessage());
        }
    }

    /**
     * Runs on the caller's thread and calls the listener there once the request is done. The value
     * is null if no check has ever stored a versionName.
     */
    @Override
    public void checkStoreVersion(@NonNull IStoreVersionCheckListener listener) {
        updateStoreVersion();
        listener.onStoreVersion(mStoreVersion);
    }

    /**
     * Starts the Galaxy Store's main activity by explicit component, passing this package as GUID.
     * If nothing resolves, for example when the store is not installed, nothing happens and
     * nothing is logged.
     */
    @Override
    public void openStore() {
        Intent intent = new Intent();
        String uriSource = "directcall";

        // 1. Set explicit package name and activity name
        intent.setClassName(GALAXY_APPS_PACKAGE_NAME, GALAXY_APPS_CLASS_NAME);

        // 2. Set extra
        intent.putExtra(uriSource, true);
        intent.putExtra("CallerType", 1);
        intent.putExtra("GUID", mContext.getPackageName());

        // 3. Set flags
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

        // 4. Check if triggered package is exists or not,
        // if exists, start activity.
        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
            try {
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // Covers the activity going away between the resolve check and the start.
                Timber.e("openStore could not be resolved. Intent data: " + intent.toString());
            }
        }
    }
}
