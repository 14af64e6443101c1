/*
 * Rejects a coordinate pair when either value is at or above NaN, or when both are exactly zero.
 */
package com.samsung.android.video360.location;

public final class Location {
    public static final double NaN = 100000;
    private Location() {}

    private static final boolean isInvalid(double value) {
        // Double.compare ranks a real Double.NaN above every number, so a real NaN also counts as
        // invalid.
        return Double.compare(value, NaN) >= 0;
    }

    public static final boolean isValid(double latitude, double longitude) {
        if (isInvalid(latitude) || isInvalid(longitude)
                || (Double.compare(latitude, 0) == 0 && Double.compare(longitude, 0) == 0))
            return false;
        return true;
    }
}
