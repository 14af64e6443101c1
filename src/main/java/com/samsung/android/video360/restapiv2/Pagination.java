package com.samsung.android.video360.restapiv2;

import com.squareup.moshi.Json;

/**
 * Paging data from a list response.
 */
public class Pagination {
    @Json(name = "page")
    private int page;

    @Json(name = "page_count")
    private int pageCount;

    @Json(name = "page_size")
    private int pageSize;

    /**
     * Read together with page and pageSize. For example, page 3 with pageSize 20 would normally go
     * with skip 40, but the server value is kept as sent.
     */
    @Json(name = "skip")
    private int skip;

    private Pagination() {
    }

    /**
     * Get the current page number
     */
    public int getPage() {
        return page;
    }

    /**
     * Get the number of pages
     */
    public int getPageCount() {
        return pageCount;
    }

    /**
     * Number of items per page
     */
    public int getPageSize() {
        return pageSize;
    }

    /**
     * Number of items to skip
     */
    public int getSkip() {
        return skip;
    }


}
