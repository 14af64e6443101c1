/*
 * Handles the Play Store install-referrer broadcast by URL-decoding the referrer extra and
 * splitting it into query parameters. Only when utm_source equals the expected source and
 * utm_content is non-empty are all five UTM values logged to analytics. In that case utm_content
 * is also posted as an InstallReferrerEvent on the application's event bus. A different action, an
 * empty referrer, a parse failure or another source ends handling without any output beyond logs.
 */
package com.samsung.android.video360.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.event.InstallReferrerEvent;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.squareup.otto.Bus;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import timber.log.Timber;

public class InstallReferrerReceiver extends BroadcastReceiver {

    private static final String SAMSUNGVR_UTM_SOURCE = "vr-portal.example";

    private static final String UTM_SOURCE = "utm_source";

    private static final String UTM_MEDIUM = "utm_medium";

    private static final String UTM_TERM = "utm_term";

    private static final String UTM_CONTENT = "utm_content";

    private static final String UTM_CAMPAIGN = "utm_campaign";

    /**
     * The decoded referrer is appended after a fixed host and "?" so that Uri can parse it as a
     * query string. For example, "utm_source%3Dvr-portal.example%26utm_content%3Dabc" decodes to
     * utm_source=vr-portal.example&utm_content=abc and gives a map with those two entries. For a
     * repeated name the map keeps the first value, because that is what getQueryParameter returns.
     * Any exception gives null.
     */
    private Map<String, String> getReferralParams(String referrer) {
        try {
            Uri referralUri = Uri.parse("https://vr-portal.example?" + Uri.decode(referrer));
            Set<String> referralParamNames = referralUri.getQueryParameterNames();

            if (referralParamNames == null) {
                return null;
            }

            Map<String, String> referralParams = new HashMap<>();

            for (String name : referralParamNames) {
                referralParams.put(name, referralUri.getQueryParameter(name));
            }

            return referralParams;
        } catch (Exception e) {
            Timber.e("getReferralParams: Error getting referral params");
            return null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null && intent == null) {
            return;
        }

        String action = intent.getAction();
        String referrer = intent.getStringExtra("referrer");

        Timber.i("onReceive: referrer " + referrer);

        if (!"com.android.vending.INSTALL_REFERRER".equals(action) || TextUtils.isEmpty(referrer)) {
            return;
        }

        Map<String, String> referralParams = getReferralParams(referrer);

        if (referralParams != null) {
            // A referrer from another source, or one with no content value, is neither logged to
            // analytics nor posted.
            if (!SAMSUNGVR_UTM_SOURCE.equals(referralParams.get(UTM_SOURCE)) || TextUtils.isEmpty(referralParams.get(UTM_CONTENT))) {
                return;
            }

            AnalyticsUtil.INSTANCE.logInstallReferrer(referralParams.get(UTM_SOURCE),
                    referralParams.get(UTM_MEDIUM),
                    referralParams.get(UTM_TERM),
                    referralParams.get(UTM_CONTENT),
                    referralParams.get(UTM_CAMPAIGN));

            Timber.i("posting event with uri " + referralParams.get(UTM_CONTENT));

            // post event with uri
            Bus eventBus = Video360Application.getApplication().getEventBus();

            if (eventBus != null) {
                eventBus.post(new InstallReferrerEvent(referralParams.get(UTM_CONTENT)));
            }
        }
    }

}
