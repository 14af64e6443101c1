/*
 * A request body recording acceptance of the terms of service and the privacy policy, each with a
 * version number, plus a timestamp. The timestamp is stored as a string produced by the shared
 * Constants.UTC_FORMAT. Every setter returns this so that calls can be chained.
 */
package com.samsung.android.video360.restapiv2;

import com.samsung.android.video360.Constants;

import java.util.TimeZone;

public class AgreementsBody {
    private boolean tos_agreed;
    private int tos_version;
    private boolean pp_agreed;
    private int pp_version;
    private String timestamp;

    public AgreementsBody(boolean tos_agreed, int tos_version, boolean pp_agreed, int pp_version,
                          long timestamp) {
        this.tos_agreed = tos_agreed;
        this.tos_version = tos_version;
        this.pp_agreed = pp_agreed;
        this.pp_version = pp_version;
        // The formatter is a shared static, so its time zone is forced to UTC right before each
        // use. The change remains in effect for every other user of Constants.UTC_FORMAT.
        Constants.UTC_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
        this.timestamp = Constants.UTC_FORMAT.format(timestamp);
    }

    /**
     * Leaves every field at its default; the timestamp stays null until setTimestamp runs.
     */
    public AgreementsBody() {
    }

    public boolean isTosAgreed() {
        return tos_agreed;
    }

    public AgreementsBody setTosAgreed(boolean tos_agreed) {
        this.tos_agreed = tos_agreed;
        return this;
    }

    public int getTosVersion() {
        return tos_version;
    }

    public AgreementsBody setTosVersion(int tos_version) {
        this.tos_version = tos_version;
        return this;
    }

    public boolean isPpAgreed() {
        return pp_agreed;
    }

    public AgreementsBody setPpAgreed(boolean pp_agreed) {
        this.pp_agreed = pp_agreed;
        return this;
    }

    public int getPpVersion() {
        return pp_version;
    }

    public AgreementsBody setPpVersion(int pp_version) {
        this.pp_version = pp_version;
        return this;
    }

    public String getTimestamp() {
        return timestamp;
    }

    /**
     * Applies the same UTC formatting as the constructor and stores only the resulting text, so
     * getTimestamp returns a string, not the long that was passed in.
     */
    public AgreementsBody setTimestamp(long timestamp) {
        Constants.UTC_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
        this.timestamp = Constants.UTC_FORMAT.format(timestamp);
        return this;
    }
}
