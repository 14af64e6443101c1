/*
 * Static getters that read device, network and account details from system services and Build
 * constants for a caller holding an Activity. Each call queries the system afresh and nothing is
 * kept between calls. getUsersEmail signals "nothing found" with null rather than an empty string.
 */
package com.samsung.dallas.unityutil;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Patterns;

import androidx.core.content.ContextCompat;

import java.util.regex.Pattern;

public class DeviceUtil {

    public static boolean appHasReadWritePermission(Activity activity) {
        // Only WRITE_EXTERNAL_STORAGE is checked, and the result is true just when that permission
        // is granted to the app.
        int hasReadExternalStoragePermission = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return (hasReadExternalStoragePermission == PackageManager.PERMISSION_GRANTED);
    }

    //IMEI for GSM and MEID or ESN for CDMA phones.
    public static String getDeviceIMEI(final Activity activity) {
        // Delegates to getDeviceId, so both methods return the same TelephonyManager value.
        return getDeviceId(activity);
    }

    public static String getIpAddress(Activity activity) {
        WifiManager localWifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        WifiInfo localWifiInfo = localWifiManager.getConnectionInfo();
        int paramInt = localWifiInfo.getIpAddress();
        return String.format("%d.%d.%d.%d",
                new Object[]{Integer.valueOf(0xFF & paramInt),
                Integer.valueOf(0xFF & paramInt >> 8),
                Integer.valueOf(0xFF & paramInt >> 16),
                Integer.valueOf(0xFF & paramInt >> 24)});
    }

    // get the android version (5.0.2, etc)
    public static String getAndroidOS() {
        return Build.VERSION.RELEASE;
    }

    // get the android build version (21, etc)
    public static String getAndroidBuild() {
        return Integer.toString(Build.VERSION.SDK_INT);
    }

    // get the android id
    public static String getAndroidId(Activity activity) { return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID); }

    // generic device id
    public static String getDeviceId(Activity activity) {
        TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getDeviceId();
    }

    public static String getDeviceModelNumber() {
        return Build.MODEL;
    }

    public static String getDeviceName() { return Build.DEVICE; }

    public static String getUsersEmail(Activity activity) {
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        AccountManager manager = AccountManager.get(activity);
        Account[] accounts = manager.getAccounts();
        String possibleEmail = "";
        // Accounts are checked in the order AccountManager returns them, and the first name
        // matching the email pattern wins. With no accounts or no match the loop ends and null is
        // returned.
        for (Account account : accounts) {
            if(emailPattern.matcher(account.name).matches()) {
                possibleEmail = account.name;
                return possibleEmail;
            }
        }
        //no account with an email address found
        return null;
    }

}
