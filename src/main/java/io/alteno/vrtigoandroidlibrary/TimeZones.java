/*
 * Returns the default time zone's ID, for example "America/New_York".
 */
package io.alteno.vrtigoandroidlibrary;

import java.util.SimpleTimeZone;

class TimeZones {

    public static String getSessionTZ() {
        return SimpleTimeZone.getDefault().getID();
    }
}
