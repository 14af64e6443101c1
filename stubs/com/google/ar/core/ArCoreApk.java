// Stand-in for ARCore (not served): this host has no AR runtime, so AR is never supported.
package com.google.ar.core;

import android.content.Context;

public class ArCoreApk {
    private static final ArCoreApk INSTANCE = new ArCoreApk();

    public enum Availability {
        /**
         * ARCore's enum has more values.
         */
        UNSUPPORTED_DEVICE_NOT_CAPABLE;

        public boolean isTransient() {
            return false;
        }

        public boolean isSupported() {
            return false;
        }
    }

    public static ArCoreApk getInstance() {
        return INSTANCE;
    }

    public Availability checkAvailability(Context context) {
        return Availability.UNSUPPORTED_DEVICE_NOT_CAPABLE;
    }
}
