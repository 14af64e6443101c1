/*
 * Holds search filter choices (two flags and one date-range code) and turns them into a
 * comma-separated filter string. The constructors, initialize and setSearchFilterOption only set
 * or copy these three fields, and isDefault reports whether all three are at their defaults.
 */
package com.samsung.android.video360.util;

public class SearchFilterOption {

    private boolean over4K;
    private boolean onAir;
    private int dateFilter;

    public static final int SEARCH_FILTER_DATE_NONE = 0;
    public static final int SEARCH_FILTER_DATE_DAY = 1;
    public static final int SEARCH_FILTER_DATE_WEEK = 2;
    public static final int SEARCH_FILTER_DATE_MONTH = 3;
    public static final int SEARCH_FILTER_DATE_YEAR = 4;

    private static final boolean DEFAULT_OVER4K = false;
    private static final boolean DEFAULT_ONAIR = false;
    private static final int DEFAULT_DATE_FILTER = SEARCH_FILTER_DATE_NONE;

    public SearchFilterOption() {
        initialize();
    }

    /**
     * Copies the three values, so later changes to either object leave the other unchanged; option
     * must not be null.
     */
    public SearchFilterOption(SearchFilterOption option) {
        over4K = option.isOver4K();
        onAir = option.isOnAir();
        dateFilter = option.getDateFilter();
    }

    public void setSearchFilterOption(SearchFilterOption option) {
        over4K = option.isOver4K();
        onAir = option.isOnAir();
        dateFilter = option.getDateFilter();
    }

    /**
     * Tokens are joined in a fixed order: resolution, then live, then date. For example, over4K
     * and onAir with SEARCH_FILTER_DATE_WEEK give "4k_res,live,before_1w", while only
     * SEARCH_FILTER_DATE_MONTH gives "before_1m". With nothing set, the result is null rather than
     * an empty string.
     */
    public String generateFilterString() {
        String filterString = null;

        if (over4K) {
            filterString = "4k_res";
        }

        if (onAir) {
            if (filterString != null) {
                filterString += ",live";
            } else {
                filterString = "live";
            }
        }

        String dateFilterString = null;
        switch (dateFilter) {
            case SEARCH_FILTER_DATE_DAY:
                dateFilterString = "before_1d";
                break;
            case SEARCH_FILTER_DATE_WEEK:
                dateFilterString = "before_1w";
                break;
            case SEARCH_FILTER_DATE_MONTH:
                dateFilterString = "before_1m";
                break;
            case SEARCH_FILTER_DATE_YEAR:
                dateFilterString = "before_1y";
                break;
            // Codes outside the known constants also land here and add no date token.
            case SEARCH_FILTER_DATE_NONE:
            default:
                // no action for date filter
                break;
        }

        if (dateFilterString != null) {
            if (filterString != null) {
                filterString += "," + dateFilterString;
            } else {
                filterString = dateFilterString;
            }
        }

        return filterString;
    }

    public boolean isOver4K() {
        return over4K;
    }

    public boolean isOnAir() {
        return onAir;
    }

    public int getDateFilter() {
        return dateFilter;
    }

    public void setOver4K(boolean value) {
        over4K = value;
    }

    public void setOnAir(boolean value) {
        onAir = value;
    }

    /**
     * There is no range check, so any int is stored as given.
     */
    public void setDateFilter(int value) {
        dateFilter = value;
    }

    public void initialize() {
        over4K = DEFAULT_OVER4K;
        onAir = DEFAULT_ONAIR;
        dateFilter = DEFAULT_DATE_FILTER;
    }

    /**
     * dateFilter is compared with SEARCH_FILTER_DATE_NONE exactly. An out-of-range code that
     * generateFilterString ignores still makes this method return false.
     */
    public boolean isDefault() {
        return !over4K && !onAir && dateFilter == SEARCH_FILTER_DATE_NONE;
    }
}
