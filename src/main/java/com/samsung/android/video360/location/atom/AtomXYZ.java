/*
 * Holds a location as latitude and longitude and keeps it in step with the atom's byte payload in
 * both directions. Setting coordinates, through setLatLong or the constructor's zeros, rebuilds
 * mData with toByteArray. Setting bytes through setData parses them back into the fields with
 * parseData. The payload is a two-byte text length, then a two-byte language code, then signed
 * decimal text such as "+37.5-122.25/".
 */
package com.samsung.android.video360.location.atom;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class AtomXYZ extends Atom {
    public static final String ATOM_NAME = "©xyz";
    private static final int SIZE_LONG = 2;
    private static final int LANG_LONG = 2;
    private static final int DEFAULT_LANG = 0x15C7;
    private double mLatitude = 0.;
    private double mLongitude = 0.;
    private double mAltitude = 0.;

    /*package*/ AtomXYZ() {
        super(ATOM_NAME);
        // A new atom starts at 0,0, so its text is "+00+000/" after the four prefix bytes, 12
        // bytes in all.
        mData = toByteArray();
    }

    public double getAltitude() {
        return mAltitude;
    }

    /**
     * Set coordinates of point.
     * <p>
     * This method sets two fields ({@link  #mLatitude} and {@link #mLongitude}) of this object
     * and rebuilds the atom data.
     *
     * @param aLatitude  latitude
     * @param aLongitude longitude
     */
    public void setLatLong(double aLatitude, double aLongitude) {
        mLatitude = aLatitude;
        mLongitude = aLongitude;
        mData = toByteArray();
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public String latitudeToString() {
        // Always prints a sign, at least two integer digits and up to six decimals, with a '.'
        // point whatever the device locale; for example 5.1234567 gives "+05.123457".
        DecimalFormat d = new DecimalFormat("+00.######;-00.######",
                                            DecimalFormatSymbols.getInstance(Locale.US));
        return d.format(mLatitude);
    }

    public String longitudeToString() {
        DecimalFormat d = new DecimalFormat("+000.######;-000.######",
                                            DecimalFormatSymbols.getInstance(Locale.US));
        return d.format(mLongitude);
    }

    /**
     * Accepts the characters the two formatters can emit; parseData stops at the first other
     * character, such as the closing '/'.
     */
    private boolean checkSymbol(char c) {
        return (c == '-') || (c == '+') || (c == '.') || (c == '0') || (c == '1') || (c == '2') ||
               (c == '3') || (c == '4') || (c == '5') || (c == '6') || (c == '7') || (c == '8') ||
               (c == '9');
    }

    /**
     * Index 0 sets latitude, 1 longitude and 2 altitude; any higher index is dropped.
     */
    private void setLoctionParam(int aIndex, double aValue) {
        switch (aIndex) {
            case 0:
                mLatitude = aValue;
                return;
            case 1:
                mLongitude = aValue;
                return;
            case 2:
                mAltitude = aValue;
                return;
            default:
                return;
        }
    }

    /**
     * Restore input params from byte array
     */
    private void parseData() {
        if (mData == null) {
            // With no payload, all three coordinates fall back to zero.
            mLatitude = mLongitude = mAltitude = 0.;
            return;
        }

        try {
            String s;
            // Skips the length and language prefix. The length bytes are not read here, so the
            // text ends wherever checkSymbol fails.
            s = new String(mData, SIZE_LONG + LANG_LONG,
                           mData.length - SIZE_LONG - LANG_LONG, "cp1252");

            int latOffset = 0, lonOffset = 0;
            char[] cc = s.toCharArray();
            int paramIdx = 0;
            // values are delimited by their leading sign
            for (char c : cc) {
                if (!checkSymbol(c)) {
                    break;
                }

                // Tracing "+37.5-122.25/": the '-' at index 5 flushes "+37.5" as latitude and
                // moves latOffset to 5, then the '/' ends the loop, and the tail "-122.25" becomes
                // the longitude below.
                if (c == '-' || c == '+') {
                    if (lonOffset > latOffset) {
                        setLoctionParam(paramIdx++,
                                        Double.parseDouble(s.substring(latOffset, lonOffset)));
                    }
                    latOffset = lonOffset;
                }
                ++lonOffset;
            }
            String param = s.substring(latOffset, lonOffset);
            // A lone sign or an empty tail is not parsed, so altitude is set only when the text
            // holds three signed numbers.
            if (param.length() > 1) {
                setLoctionParam(paramIdx, Double.parseDouble(param));
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    void setData(byte[] aData) {
        super.setData(aData);
        parseData();
    }

    private byte[] toByteArray() {
        try {
            // parameters are separated by SOLIDUS and end up with "/"
            String out = latitudeToString() + longitudeToString() + "/";
            byte[] str = out.getBytes("cp1252");
            final int defLen = str.length + LANG_LONG + SIZE_LONG;
            byte[] ret = new byte[defLen];

            byte[] ss = toByteArray(str.length);
            // Keeps only the low two bytes of the big-endian length; for example a length of 8
            // gives 0x00 0x08.
            System.arraycopy(ss, ss.length - SIZE_LONG, ret, 0, SIZE_LONG);

            byte[] ll = toByteArray(DEFAULT_LANG);
            System.arraycopy(ll, ll.length - LANG_LONG, ret, SIZE_LONG, LANG_LONG);

            System.arraycopy(str, 0, ret, SIZE_LONG + LANG_LONG, str.length);

            return ret;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }
}
