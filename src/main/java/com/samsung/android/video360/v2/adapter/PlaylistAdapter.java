/*
 * Presents at most one page, the ChannelFragmentR of the channel set through setChannel, titled
 * with its display name. setChannel and resetChannel both notify the pager, so the page count
 * switches between one and zero as the id is set or cleared.
 */
package com.samsung.android.video360.v2.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.samsung.android.video360.fragment.ChannelFragmentR;

public class PlaylistAdapter extends FragmentStatePagerAdapter {

    private String mChannelId;
    private String mDisplayName;

    public PlaylistAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // A null id means no page, so the pager never calls getItem while no channel is set.
        return mChannelId == null ? 0 : 1;
    }

    @Override
    public Fragment getItem(int i) {
        return mChannelId != null ? ChannelFragmentR.newInstance(mChannelId) : null;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning 0 rather than POSITION_NONE tells the pager an existing fragment is still at
        // position 0, so notifyDataSetChanged alone does not rebuild it with a new channel id.
        return 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The same name is returned for any position; after resetChannel it still holds the
        // previous name.
        return mDisplayName;
    }

    /**
     * Clears only the id and notifies the pager that the count dropped; the display name stays.
     */
    public void resetChannel() {
        mChannelId = null;
        notifyDataSetChanged();
    }

    public void setChannel(String channelId, String displayName) {
        mChannelId = channelId;
        mDisplayName = displayName;
        // Notifying after both fields are set lets the pager read the new count and title
        // together.
        notifyDataSetChanged();
    }
}
