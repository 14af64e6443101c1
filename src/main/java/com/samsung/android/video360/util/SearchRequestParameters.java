/*
 * Mutable holder for one search request: query text, paging offset and count, sort order and
 * filter options, read through getters and changed through setters.
 */
package com.samsung.android.video360.util;

import com.samsung.android.video360.type.SearchOrder;

public class SearchRequestParameters {

    private String  mSearchString;
    private int     mOffset;
    private int     mCount;
    private SearchOrder mSearchOrder;
    private SearchFilterOption mFilterOptions;

    /**
     * Supplies a fresh default SearchFilterOption, so requests built this way never start with
     * null filter options.
     */
    public SearchRequestParameters(String searchString, int offset, int count, SearchOrder searchOrder) {
        this(searchString, offset, count, searchOrder, new SearchFilterOption());
    }

    public SearchRequestParameters(String searchString, int offset, int count, SearchOrder searchOrder, SearchFilterOption filterOption) {
        mSearchString = searchString;
        mOffset = offset;
        mCount = count;
        mSearchOrder = searchOrder;
        // Stored by reference, not copied, so changes to the passed object, or to the one
        // getFilterOptions returns, alter this request. There is no setter for it, so the filter
        // object itself stays fixed after construction.
        mFilterOptions = filterOption;
    }

    public String getSearchString() {
        return mSearchString;
    }

    public int getOffset() {
        return mOffset;
    }

    public int getCount() {
        return mCount;
    }

    public SearchOrder getSearchOrder() {
        return mSearchOrder;
    }

    public SearchFilterOption getFilterOptions() {
        return mFilterOptions;
    }

    public void setSearchString(String searchString) {
        mSearchString = searchString;
    }

    public void setOffset(int offset) {
        mOffset = offset;
    }

    public void setCount(int count) {
        mCount = count;
    }

    /**
     * Although named setOrder, it sets the same field that getSearchOrder reads.
     */
    public void setOrder(SearchOrder searchOrder) {
        mSearchOrder = searchOrder;
    }

}
