/*
 * Finds the app's current version by downloading its Google Play details page as HTML and cutting
 * out the text after a softwareVersion marker. The result is passed to the listener, and openStore
 * shows the app in the Play Store app or, failing that, in a browser. The fetch blocks the calling
 * thread.
 */
package com.samsung.android.video360.update;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.samsung.android.video360.R;
import com.samsung.android.video360.view.Toast360;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import timber.log.Timber;

/**
 * Implementation for Google play connector
 */
public class GooglePlayConnector implements IStoreConnector {

    private String mStoreVersion;

    // Context
    @NonNull
    private final Context mContext;

    public GooglePlayConnector(@NonNull Context context) {
        mContext = context;
    }

    /**
     * Each call recomputes mStoreVersion from scratch. An empty page, a failed request or a page
     * without the marker all give null.
     */
    private void updateStoreVersion() {
        String htmlContent = "";
        HttpURLConnection httpURLConnection = null;
        try {
            final URL url = new URL("https://play.google.com/store/apps/details?id=" +
                                    mContext.getPackageName());
            httpURLConnection = (HttpURLConnection) url.openConnection();
            if (httpURLConnection == null) {
                return;
            }
            // Limits only the connect phase to five seconds. Reading the body has no timeout set
            // here.
            httpURLConnection.setConnectTimeout(5000);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setDoOutput(true);

            // A status other than 200 leaves htmlContent empty, so the marker search below fails
            // and the version becomes null.
            final int responseCode = httpURLConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                try (BufferedReader bufferedReader =
                         new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()))) {
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        // Lines are joined without newlines, so the marker and the version text
                        // can be matched even when they sit on different lines.
                        htmlContent += line;
                    }
                }
            }
        } catch (Exception e) {
            Timber.e("updateStoreVersion: " + e.getMessage());
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }

        String startToken = "softwareVersion\">";
        String endToken = "<";

        final int indexStart = htmlContent.indexOf(startToken);
        if (indexStart == -1) {
            mStoreVersion = null;
        } else {
            // Takes a 100-character window after the marker; substring throws if the page ends
            // sooner; UpdateManager, which asks, catches it.
            mStoreVersion =
                    htmlContent.substring(indexStart +
                                          startToken.length(), indexStart +
                                                               startToken.length() +
                                                               100);
            // Cuts at the first "<" and trims, so a window of " 3.0.40 </div>..." gives "3.0.40".
            // If no "<" falls inside the window, indexOf returns -1 and this substring throws too.
            mStoreVersion = mStoreVersion.substring(0, mStoreVersion.indexOf(endToken)).trim();
        }
    }

    @Override
    public void checkStoreVersion(@NonNull IStoreVersionCheckListener listener) {
        updateStoreVersion();
        listener.onStoreVersion(mStoreVersion);
    }

    /**
     * Tries the market: scheme first. If no app handles it, it falls back to the web URL. If that
     * also fails to resolve, it shows the generic error toast.
     */
    @Override
    public void openStore() {
        final String appPackageName = mContext.getPackageName();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + appPackageName));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            mContext.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                mContext.startActivity(intent);
            } else {
                Toast360.makeText(mContext, mContext.getString(R.string.err_unknown), Toast.LENGTH_SHORT).show();
                Timber.e("openStore could not be resolved. Intent data: " + intent.toString());
            }
        }
    }
}
