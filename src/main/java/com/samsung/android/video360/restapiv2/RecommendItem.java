/*
 * A mutable holder for a single keyword string.
 */
package com.samsung.android.video360.restapiv2;

/**
 * One recommended search keyword.
 */
public class RecommendItem {

    /**
     * Null until setKeyword is called.
     */
    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
