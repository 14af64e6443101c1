/*
 * A scrollable node that holds a list of category entries, the id of the playlist they came from,
 * and a total category count. The count is set separately from the list.
 */
package com.samsung.android.video360.model;

import java.util.ArrayList;
import java.util.List;

public class CategoryNode extends ScrollableNode {
    private String mCategoryPlaylistId;
    /**
     * Set only through setTotalCategoriesCount, so it does not follow the list size.
     */
    private int mTotalCategoriesCount = 0;
    /**
     * List of category entries
     */
    private ArrayList<CategoryEntry> mList = new ArrayList<>();

    /**
     * Replaces the current entries instead of appending to them.
     */
    public void addAllCategoryEntries(List<CategoryEntry> entries) {
        mList.clear();
        mList.addAll(entries);
    }

    public void addCategoryEntry(String id, String name, String icon) {
        mList.add(new CategoryEntry(id, name, icon));
    }

    /**
     * Returns the internal list itself, so changes made by the caller change this node.
     */
    public List<CategoryEntry> getCategories() {
        return mList;
    }

    public String getCategorySourcePlaylist() {
        return mCategoryPlaylistId;
    }

    public int getTotalCategoriesCount() {
        return mTotalCategoriesCount;
    }

    /**
     * @param id the playlist where the categories are extracted from
     */
    public void setCategorySourcePlaylist(String id) {
        mCategoryPlaylistId = id;
    }

    /**
     * @param totalCategories the total number of categories
     */
    public void setTotalCategoriesCount(int totalCategories) {
        mTotalCategoriesCount = totalCategories;
    }

    @Override
    public boolean isCategoryNode() {
        return true;
    }

    /**
     * Plain public-field holder for one category's id, name and icon.
     */
    public static class CategoryEntry {
        public String id;
        public String name;
        public String icon;

        public CategoryEntry(String id, String name, String icon) {
            this.id = id;
            this.name = name;
            this.icon = icon;
        }
    }

}
