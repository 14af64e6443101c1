/*
 * Lists the playlist purposes the API uses, each constant holding its wire string so that
 * responses convert back to constants.
 */
package com.samsung.android.video360.type;

public enum PlaylistPurpose {

    BOOKMARKS("bookmarks"),

    CATEGORIES("categories"),

    EXPLORE("explore"),

    FEATURED("featured"),

    FOR_YOU("for_you"),

    LOBBIES("lobbies"),

    MY_PROFILE("my_profile"),

    PARTNERS("partners"),

    TOP_CHANNELS("top_channels"),

    TOP_PLAYLISTS("top_playlists"),

    TRENDING("trending"),

    WEB_PROMO("web_promo"),

    SDC_2019("sdc_2019"),

    LIFETAG_DRAWER("lifetag_drawer"),

    /**
     * Constant for unknown enum values
     */
    $UNKNOWN("$UNKNOWN");

    private final String rawValue;

    PlaylistPurpose(String rawValue) {
        this.rawValue = rawValue;
    }

    public String rawValue() {
        return rawValue;
    }

    /**
     * Compares the raw text exactly, case included, against every constant. For example, "for_you"
     * gives FOR_YOU, while "For_You", null or a new server value gives $UNKNOWN, so unexpected
     * input never throws.
     */
    public static PlaylistPurpose safeValueOf(String rawValue) {
        for (PlaylistPurpose enumValue : values()) {
            if (enumValue.rawValue.equals(rawValue)) {
                return enumValue;
            }
        }
        return $UNKNOWN;
    }
}
