/*
 * Lists the sort orders a search request can name, each with the lowercase string sent on the
 * wire.
 */
package com.samsung.android.video360.type;

public enum SearchOrder {

    RELEVANCE("relevance"),

    DATE("date"),

    POPULAR("popular"),

    VIDEOS("videos"),

    FOLLOWS("follows"),

    /**
     * Constant for unknown enum values
     */
    $UNKNOWN("$UNKNOWN");

    private final String rawValue;

    SearchOrder(String rawValue) {
        this.rawValue = rawValue;
    }

    public String rawValue() {
        return rawValue;
    }

    /**
     * Exact, case-sensitive match. Null or unlisted text such as "Date" returns $UNKNOWN.
     */
    public static SearchOrder safeValueOf(String rawValue) {
        for (SearchOrder enumValue : values()) {
            if (enumValue.rawValue.equals(rawValue)) {
                return enumValue;
            }
        }
        return $UNKNOWN;
    }
}
