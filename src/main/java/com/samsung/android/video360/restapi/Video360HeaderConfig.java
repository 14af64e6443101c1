/*
 * Holds the values that the request interceptor turns into HTTP headers. Client and version are
 * fixed at construction. The GUID is read once from the device's Settings.Secure ANDROID_ID
 * through the application context, so the application object must exist before this is built.
 * Region, language, screen mode and cookie stay null until their setters run, and they can change
 * later. The interceptor reads them on every request, so a change takes effect from the next
 * request.
 */
package com.samsung.android.video360.restapi;

import android.content.Context;
import android.provider.Settings;

import com.samsung.android.video360.Video360Application;

public class Video360HeaderConfig {

    private final String mClient;
    private final String mVersion;
    private final String mGuid;
    private String mRegion;
    private String mLanguageCode;
    private String mScreenMode;
    private String mCookieValue;

    public Video360HeaderConfig(String client, String version) {
        mClient = client;
        mVersion = version;
        Context context = Video360Application.getApplication();
        // Read only here, so the stored GUID keeps the value the setting had when this object was
        // created.
        mGuid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getClient() {
        return mClient;
    }

    public String getCookieValue() {
        return mCookieValue;
    }

    public String getGuid() {
        return mGuid;
    }

    public String getLanguage() {
        return mLanguageCode;
    }

    public String getRegion() {
        return mRegion;
    }

    public String getScreenMode() {
        return mScreenMode;
    }

    public String getVersion() {
        return mVersion;
    }

    public void setCookieValue(String cookieValue) {
        mCookieValue = cookieValue;
    }

    public void setLanguage(String language) {
        mLanguageCode = language;
    }

    public void setRegion(String region) {
        mRegion = region;
    }

    public void setScreenMode(String screenMode) {
        mScreenMode = screenMode;
    }

    @Override
    public String toString() {
        // Leaves out the cookie and the screen mode, so printing this object never shows either of
        // them.
        return "Video360HeaderConfig{" +
                "client='" + mClient + '\'' +
                ", version='" + mVersion + '\'' +
                ", guid='" + mGuid + '\'' +
                ", region='" + mRegion + '\'' +
                ", language='" + mLanguageCode + '\'' +
                '}';
    }

}
