// Test stand-in: the device id every phone has and Robolectric leaves unset (the app sends it as X-360-GUID).
package com.samsung.android.video360;

import android.content.ContentResolver;
import android.provider.Settings;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSettings;

/** Use with @Config(shadows = DeviceIdShadow.class) on a test that talks to LocalApiServer. */
@Implements(Settings.Secure.class)
public class DeviceIdShadow extends ShadowSettings.ShadowSecure {
    @Implementation
    protected static String getStringForUser(ContentResolver cr, String name, int userHandle) {
        String value = ShadowSettings.ShadowSecure.getStringForUser(cr, name, userHandle);
        // Only a missing ANDROID_ID is replaced. Stored values and other names pass through
        // unchanged.
        return value == null && Settings.Secure.ANDROID_ID.equals(name) ? "0123456789abcdef" : value;
    }

    @Implementation
    protected static String getString(ContentResolver cr, String name) {
        // Routed through user 0 so both entry points give the same fallback.
        return getStringForUser(cr, name, 0);
    }
}
