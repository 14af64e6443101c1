/*
 * Holds a scrollable node's list of top creators, each an id, a name and a profile image URL,
 * along with a total count and a source playlist string that are set separately. The list can be
 * replaced all at once or grown one entry at a time, and the total count is not taken from the
 * list size.
 */
package com.samsung.android.video360.model;

import java.util.ArrayList;
import java.util.List;

public class TopCreatorsNode extends ScrollableNode {
    private ArrayList<CreatorsEntry> mList = new ArrayList<>();
    private int mTotalCreatorsCount = 0;
    private String mTopCreatorsPlaylist;

    /**
     * Replaces the current entries rather than appending, so calling this twice leaves only the
     * second batch.
     */
    public void addAllCreatorsEntries(List<CreatorsEntry> entries) {
        mList.clear();
        mList.addAll(entries);
    }

    public void addTopCreatorsEntry(String id, String creatorName, String imageUrl) {
        mList.add(new CreatorsEntry(id, creatorName, imageUrl));
    }

    @Override
    public boolean isTopCreatorsNode() {
        return true;
    }

    /**
     * Returns the backing list itself, so entries added later show up through a reference already
     * handed out.
     */
    public List<CreatorsEntry> getTopCreators() {
        return mList;
    }

    public String getTopCreatorsSourcePlaylist() {
        return mTopCreatorsPlaylist;
    }

    public int getTotalTopCreatorsCount() {
        return mTotalCreatorsCount;
    }

    public void setTopCreatorsSourcePlaylist(String topCreatorsPlaylist) {
        mTopCreatorsPlaylist = topCreatorsPlaylist;
    }

    public void setTotalTopCreatorsCount(int totalCreatorsCount) {
        mTotalCreatorsCount = totalCreatorsCount;
    }

    public static class CreatorsEntry {
        public CreatorsEntry(String id, String name, String imageUrl) {
            this.id = id;
            this.name = name;
            this.authorProfileImageUrl = imageUrl;
        }

        public String id;
        public String name;
        public String authorProfileImageUrl;
    }
}
