package com.samsung.android.video360;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Values shared across packages.
 */
public class Constants {

    /**
     * ISO 8601 UTC timestamp format of the server's dates; callers set its time zone to UTC.
     */
    public static final SimpleDateFormat UTC_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
}
