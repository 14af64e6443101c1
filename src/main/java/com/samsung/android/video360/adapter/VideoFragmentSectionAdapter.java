/*
 * Supplies the pages of a tabbed video detail pager. Callers append tab labels with addFragment,
 * and each label both titles its page and chooses which fragment getItem builds. The labels are
 * localized strings resolved in the constructor, so pages are matched by string equality, and the
 * third label reads as related or playlist depending on hasPlaylist. setData only replaces the
 * data that fragments created afterwards receive.
 */
package com.samsung.android.video360.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.fragment.VideoCommentsFragment;
import com.samsung.android.video360.fragment.VideoDescriptionFragment;
import com.samsung.android.video360.fragment.VideoPlaylistFragment;
import com.samsung.android.video360.model.MediaSourceType;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.model.VideoPlayData;
import com.samsung.android.video360.util.DisplayHelper;

import java.util.ArrayList;
import java.util.List;

public class VideoFragmentSectionAdapter extends FragmentStatePagerAdapter {

    /**
     * These titles double as the keys getItem matches on; if two resources resolved to the same
     * text, the earlier branch in getItem would win for both tabs.
     */
    public final String FRAGMENT_DESCRIPTION;
    public final String FRAGMENT_COMMENTS;
    public final String FRAGMENT_PLAYLIST;
    private List<String> mFragmentTypes = new ArrayList<>();
    private VideoPlayData mData;
    private final boolean mHasPlaylist;

    public VideoFragmentSectionAdapter(FragmentManager fm, VideoPlayData data, boolean hasPlaylist) {
        super(fm);
        mData = data;
        mHasPlaylist = hasPlaylist;
        FRAGMENT_DESCRIPTION = DisplayHelper.getResources().getString(R.string.upload_description);
        FRAGMENT_COMMENTS = DisplayHelper.getResources().getString(R.string.comment_comments);
        // With hasPlaylist false the playlist tab is titled from R.string.tab_related, and getItem
        // still builds a VideoPlaylistFragment for it, passing the same flag.
        FRAGMENT_PLAYLIST = DisplayHelper.getResources().getString((!mHasPlaylist) ? (R.string.tab_related) : (R.string.tab_playlist));
    }

    /**
     * Call order sets tab order and duplicates are kept; as with any PagerAdapter, the pager sees
     * the change only after notifyDataSetChanged, which neither this method nor clear calls.
     */
    public void addFragment(String tag) {
        mFragmentTypes.add(tag);
    }

    public void clear() {
        mFragmentTypes.clear();
    }

    /**
     * Yields -1 when no comments tab was added, following List.indexOf.
     */
    public int getCommentsFragmentPosition() {
        return mFragmentTypes.indexOf(FRAGMENT_COMMENTS);
    }

    @Override
    public int getCount() {
        return mFragmentTypes.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Labels are tested in the order description, comments, playlist; any other label falls
        // back to a description page.
        Fragment result = null;
        if (mFragmentTypes.get(position).equals(FRAGMENT_DESCRIPTION)) {
            result = VideoDescriptionFragment.newInstance(mData);
        } else if (mFragmentTypes.get(position).equals(FRAGMENT_COMMENTS)) {
            // The comments page is built from the original video looked up in the service video
            // repository, except for DLNA sources, which get null instead.
            Video2 video2 = Video360Application.getApplication().getServiceChannelRepository().getServiceVideoRepository().getOriginalVideo(mData);
            result = VideoCommentsFragment.newInstance((mData.getMediaSourceType() == MediaSourceType.DLNA) ? null : video2);
        } else if (mFragmentTypes.get(position).equals(FRAGMENT_PLAYLIST)) {
            result = VideoPlaylistFragment.newInstance(mData, mHasPlaylist);
        } else {
            // default
            result = VideoDescriptionFragment.newInstance(mData);
        }
        return result;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position outside 0..getCount()-1 throws IndexOutOfBoundsException from List.get.
        return mFragmentTypes.get(position);
    }

    public void setData(VideoPlayData data) {
        mData = data;
    }
}
