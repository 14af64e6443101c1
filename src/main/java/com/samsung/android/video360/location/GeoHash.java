/*
 * Encodes a coordinate as a 64-bit geohash by halving the longitude and latitude ranges in turn,
 * taking the bits from the top. It also converts that number to a base-32 string and decodes
 * either form back to the centre point of the encoded cell. The string encoder and the string
 * decoder both go through the long form.
 */
package com.samsung.android.video360.location;

import com.google.android.gms.maps.model.LatLng;

public class GeoHash {

    private static final int CHAR_SIZE = 5;

    public static final int NO_GEOHASH = 0;

    /**
     * Base-32 alphabet: a symbol's position in this array is its 5-bit value.
     */
    private static final char[] BASE32 = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'm', 'n', 'p', 'q', 'r', 's',
                't', 'u', 'v', 'w', 'x', 'y', 'z'};


    public static String getHashStringFromLatLng(LatLng latLng) {

        String geostring = "";
        long geohash = getHashFromLatLng(latLng);

        // Emits 5 bits at a time from the top. After 12 characters i is 4, so a 13th character is
        // taken from the low five bits of the hash.
        for (int i = 64; i!=0;) {

            int index;

            if (i < CHAR_SIZE) {
                    index = (int)(0x1f& geohash);
                    i=0;
            } else {
                    i-=CHAR_SIZE;
                    index = (int)(0x1f& (geohash>>>i));
            }

            char c = BASE32[index];
            geostring += c;

        }

        return geostring;
    }


    public static long getHashFromLatLng(LatLng latLng) {

        double latMax = 90;
        double latMin = -90;
        double lngMax = 180;
        double lngMin = -180;
        long hash = 0;

        // Even steps halve the longitude range and odd steps halve the latitude range. A value on
        // or above the midpoint adds a 1 bit and keeps the upper half. For example, longitude 30
        // gives a first bit of 1 and narrows the range to 0..180; then latitude 50 gives 1 and
        // narrows the range to 0..90.
        for (int i = 0; i < 64; i++) {
            if (i % 2 == 0) {
                double lng = (lngMax + lngMin) / 2.0;
                hash = hash << 1;

                if (latLng.longitude >= lng) {
                    hash += 1;
                    lngMin = lng;
                } else {
                    lngMax = lng;
                }
            } else {
                double lat = (latMax + latMin) / 2.0;
                hash = hash << 1;

                if (latLng.latitude >= lat) {
                    hash += 1;
                    latMin = lat;
                } else {
                    latMax = lat;
                }
            }

        }

        return hash;
    }



    /**
     * Characters not in BASE32 decode as 0.
     */
    private static int getIntFromChar(char c) {

        int v = 0;

        for (char cc : BASE32) {
            if (cc == c)
                return v;
            v++;
        }

        return 0;
    }


    public static LatLng getLatLngFromHash(String geostring) {

        int len = geostring.length();
        char[] hashChar = geostring.toCharArray();
        long hash = 0;
        // offset counts the bit positions still unfilled. Each character shifts in 5 bits, or only
        // the remaining offset when fewer than 5 are left, and the loop stops once all 64 are
        // filled.
        int offset = 64;

        for (int i = 0; i < len; i++) {
            int v = getIntFromChar(hashChar[i]);
            if (offset<CHAR_SIZE) {
                    hash = hash<<offset;
                    offset = 0;
            } else {
                    offset -= CHAR_SIZE;
                    hash = hash<<CHAR_SIZE;
            }
            hash |= v;

            if (offset==0) {
                break;
            }
        }

        // Left-aligns the bits of a short string. A two-character string leaves offset at 54, so
        // its 10 bits move to the top and decode to the centre of a coarse cell.
        hash = hash<<offset;

        return getLatLngFromHash(hash);
    }

    public static LatLng getLatLngFromHash(long hash) {

        double latMax = 90;
        double latMin = -90;
        double lngMax = 180;
        double lngMin = -180;
        long mask = 0x8000000000000000L;

        // Replays the encoding from the most significant bit, narrowing the same ranges, and
        // returns the centre of the final cell.
        for (int i = 0; i < 64; i++) {
            if (i % 2 == 0) {
                double lng = (lngMax + lngMin) / 2.0;
                if ((hash & mask)!=0) {
                    lngMin = lng;
                } else {
                    lngMax = lng;
                }
            } else {
                double lat = (latMax + latMin) / 2.0;
                if ((hash & mask)!=0) {
                    latMin = lat;
                } else {
                    latMax = lat;
                }
            }
            mask=mask>>>1;

        }

        return new LatLng((latMax+latMin)/2.0,(lngMax+lngMin)/2.0);
    }

}
