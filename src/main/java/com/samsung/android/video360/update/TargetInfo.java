/*
 * Reports the device's country and operator codes for store requests. getCSC reads a sales code
 * from a system file, then from a system property, then falls back to empty. getMCC and getMNC
 * split the SIM operator string. Every method is static and keeps no state between calls.
 */
package com.samsung.android.video360.update;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;

public class TargetInfo {
    private final static String TAG = "TargetInfo";

    private static final String TARGET_PATH_CSC = "/system/csc/sales_code.dat";

    /**
     * Prefers the sales-code file and keeps only its first three characters. When the file is
     * missing or unreadable, it calls the hidden SystemProperties.get through reflection.
     */
    public static String getCSC() {
        String csc;
        String salesCode = getCSCVersion();
        if (salesCode != null) {
            csc = salesCode.substring(0, 3);
        } else {
            salesCode = "";
            try {
                Class cls = Class.forName("android.os.SystemProperties");
                Method method = cls.getDeclaredMethod("get", String.class);
                // A null receiver is passed because get is static.
                salesCode = (String) method.invoke(null, "ro.csc.sales_code");
                csc = salesCode;
            } catch (Exception e) {
                Log.e(TAG, "Get SystemProperties failed.");
                // salesCode is still "" here unless the invoke itself returned, so a failed lookup
                // yields an empty code.
                csc = salesCode;
            }
        }
        return csc;
    }

    /**
     * Returns null when the file is absent, empty or unreadable, which sends getCSC to its
     * fallback.
     */
    private static String getCSCVersion() {
        String version = null;
        File cscFile = new File(TARGET_PATH_CSC);

        if (cscFile.exists()) {
            byte[] buffer = new byte[20];

            try (InputStream inputStream = new FileInputStream(cscFile)) {
                final int bytesRead = inputStream.read(buffer);
                if (bytesRead > 0) {
                    // Decodes the whole 20-byte buffer, not just bytesRead. getCSC's
                    // three-character cut drops any padding from unread bytes.
                    version = new String(buffer);
                } else {
                    Log.e(TAG, "failed to read");
                }
            } catch (Throwable t) {
                Log.e(TAG, t.getMessage());
            }
        } else {
            Log.e(TAG, "Couldn't find a CSC file");
        }

        return version;
    }

    /**
     * The first three digits of the SIM operator: "310260" gives "310". A missing or shorter
     * operator gives "".
     */
    public static String getMCC(Context context) {
        String mcc = "";
        TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        if (telephonyManager != null) {
            final String simOperator = telephonyManager.getSimOperator();
            if (simOperator != null && simOperator.length() >= 3) {
                mcc = simOperator.substring(0, 3);
            }
        }

        return mcc;
    }

    /**
     * Everything after the first three digits: "310260" gives "260" and "45005" gives "05". A
     * missing operator, or one of three characters or fewer, gives "00".
     */
    public static String getMNC(Context context) {
        String mnc = "00";
        TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            final String simOperator = telephonyManager.getSimOperator();
            if (simOperator != null && simOperator.length() > 3) {
                mnc = simOperator.substring(3);
            }
        }

        return mnc;
    }
}
