/*
 * Sub-level navigation event that also carries an author id and author name, both fixed at
 * construction with the two channel ids.
 */
package com.samsung.android.video360.adapter;

public class ShowSearchByAuthorInTopLevel extends ShowSubLevelEvent {

    final public String mAuthorId;
    final public String mAuthorName;

    public ShowSearchByAuthorInTopLevel(String parentChannel, String selectedChannelId, String authorId, String authorName) {
        super(parentChannel, selectedChannelId);
        mAuthorId = authorId;
        mAuthorName = authorName;
    }

}
