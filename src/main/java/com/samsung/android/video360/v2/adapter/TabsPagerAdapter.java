/*
 * Builds the lobby tab list from server lobby entries and serves one fragment per tab to a
 * ViewPager. setChannels turns entries into TabItems, records the positions of the FEATURED and
 * FOR_YOU tabs, and falls back to one default tab when nothing qualifies. getItem first checks
 * server availability and client compatibility, returning a connection or incompatibility page
 * instead of the tab's content when either fails. Each tab's purpose then picks its fragment type.
 * Every page reports POSITION_NONE, so notifyDataSetChanged after setChannels rebuilds all pages.
 */
package com.samsung.android.video360.v2.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.fragment.ARAppsFragment;
import com.samsung.android.video360.fragment.ChannelFragmentR;
import com.samsung.android.video360.fragment.ForYouRootFragment;
import com.samsung.android.video360.fragment.IncompatibleFragment;
import com.samsung.android.video360.fragment.NoConnectionFragment;
import com.samsung.android.video360.type.PlaylistPurpose;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.NetworkMonitor;
import com.samsung.android.video360.v2.dataprovider.ChannelItemsCache;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

@SuppressWarnings({"CatchMayIgnoreException", "WeakerAccess", "unused"})
public class TabsPagerAdapter extends FragmentStatePagerAdapter {
    // Filled by the injector during construction; it is null until inject(this) runs.
    @Inject Bus mEventBus;
    private Map<Integer, Boolean> mMap = new HashMap<>();
    // Starts as LOBBY and is not reassigned anywhere in this class, so getForYouType returns
    // LOBBY.
    private AnalyticsUtil.PathName forYouType = AnalyticsUtil.PathName.LOBBY;
    // Both positions stay -1 when setChannels finds no tab of that purpose.
    private int POSITION_FEATURED = -1;
    private int POSITION_FOR_YOU = -1;
    // Sole source of the page count, titles, channel ids and purposes.
    private List<TabItem> mTabsList = new ArrayList<>();

    public TabsPagerAdapter(FragmentManager fm) {
        super(fm);
        Video360Application.getApplication().getVideo360Component().inject(this);
        // Registration must come after injection, because mEventBus is null until the component
        // sets it.
        mEventBus.register(this);
    }

    private void setTabsList(@Nullable List<TabItem> tabs) {
        Timber.d("setTabsList(): size " + (tabs != null ? tabs.size() : "'NULL'"));
        // Replaces the current tabs with a copy of the given list, so later changes to the
        // caller's list do not affect the pages.
        mTabsList.clear();
        if (null != tabs) {
            mTabsList.addAll(tabs);
        }
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        try {
            // A NullPointerException during the superclass's transaction commit is printed to
            // standard output and swallowed; other exceptions propagate.
            super.finishUpdate(container);
        } catch (NullPointerException nullPointerException) {
            System.out.println(
                    "Catch the NullPointerException in FragmentPagerAdapter.finishUpdate()");
        }
    }

    @SuppressWarnings("SameParameterValue")
    public String getChannelId(int position) {
        // Negative or out-of-range positions give null instead of throwing.
        return position >= 0 && position < mTabsList.size() ? mTabsList.get(position).channelId :
                null;
    }

    @Override
    public int getCount() {
        return mTabsList.size();
    }

    public AnalyticsUtil.PathName getForYouType() {
        return forYouType;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;

        // The network checks run before the tab lookup, so while the server is unreachable every
        // position gets a NoConnectionFragment whatever its purpose.
        if (!NetworkMonitor.INSTANCE.isServerAvailable(false)) {
            fragment = NoConnectionFragment.newInstance();
        } else if (!NetworkMonitor.INSTANCE.isClientCompatible()) {
            // The server answers but the client check requires an update.
            fragment = IncompatibleFragment.newInstance();
        }

        if (fragment == null) {
            // Reached only when both checks pass; the position must be below getCount().
            TabItem tabItem = mTabsList.get(position);
            if (null != tabItem.purpose) {
                // FOR_YOU and PARTNERS have their own fragments; every other purpose, and a null
                // purpose below, shows the tab's channel in ChannelFragmentR.
                switch (tabItem.purpose) {
                    case FOR_YOU:
                        fragment = ForYouRootFragment.newInstance();
                        break;

                    case PARTNERS:
                        fragment = ARAppsFragment.newInstance(tabItem.channelId);
                        break;

                    default:
                        fragment = ChannelFragmentR.newInstance(tabItem.channelId);
                        break;
                }
            } else {
                fragment = ChannelFragmentR.newInstance(tabItem.channelId);
            }
        }

        return fragment;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    public int getItemPositionForChannel(String channelId) {
        if (!TextUtils.isEmpty(channelId)) {
            int size = mTabsList.size();
            for (int i = 0; i < size; i++) {
                // A tab whose channelId is null throws here, because equals is called on the tab's
                // id rather than on the argument.
                if (mTabsList.get(i).channelId.equals(channelId)) {
                    return i;
                }
            }
        }
        // An empty or null id, or one matching no tab, returns POSITION_NONE (-2), which callers
        // must tell apart from a real index.
        return POSITION_NONE;
    }

    public PlaylistPurpose getPagePurpose(int position) {
        return position >= 0 && position < mTabsList.size() ? mTabsList.get(position).purpose :
                null;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public CharSequence getPageTitle(int position) {
        return position >= 0 && position < mTabsList.size() ? mTabsList.get(position).name : null;
    }

    public int getPositionFeatured() {
        return POSITION_FEATURED;
    }

    public int getPositionForYou() {
        return POSITION_FOR_YOU;
    }

    @Override
    @NonNull
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    public void setChannels(List<ChannelItemsCache.LobbyEntity> channels) {
        Context context = Video360Application.getApplication().getApplicationContext();
        Resources resources = context.getResources();
        List<TabItem> tabs = new ArrayList<>();
        // The list is cleared before it is rebuilt; setTabsList clears it again before copying the
        // new tabs in.
        mTabsList.clear();

        // Reset so positions from an earlier call do not survive when the new entries lack these
        // purposes.
        POSITION_FEATURED = -1;
        POSITION_FOR_YOU = -1;
        int tabPosition = 0;

        if (channels != null && !channels.isEmpty()) {
            for (ChannelItemsCache.LobbyEntity lobby : channels) {

                int channelPosition;

                // tabPosition advances only when a tab is added. For purposes [FEATURED, null,
                // FOR_YOU, other, PARTNERS], FEATURED is 0, the null-purpose tab is 1, FOR_YOU is
                // 2, the other entry is skipped and PARTNERS is 3.
                if (null != lobby.purpose) {

                    switch (lobby.purpose) {
                        case FEATURED:
                            POSITION_FEATURED = tabPosition;
                            channelPosition = tabPosition++;
                            tabs.add(new TabItem(lobby.serverName, channelPosition, lobby.playlistId,
                                    lobby.purpose));
                            break;

                        case FOR_YOU:
                            POSITION_FOR_YOU = tabPosition;
                            channelPosition = tabPosition++;
                            tabs.add(new TabItem(lobby.serverName, channelPosition, lobby.playlistId,
                                    lobby.purpose));

                            break;

                        case PARTNERS:
                        case EXPLORE:
                            channelPosition = tabPosition++;
                            tabs.add(new TabItem(lobby.serverName, channelPosition, lobby.playlistId,
                                    lobby.purpose));
                            break;

                        // Entries whose purpose is not listed above add no tab and take no
                        // position.
                        default:
                    }

                } else {
                    // Entries with no purpose still become tabs, shown as plain channels by
                    // getItem.
                    channelPosition = tabPosition++;
                    tabs.add(
                            new TabItem(lobby.serverName, channelPosition, lobby.playlistId, lobby.purpose));
                }
            }
        }

        // Null, empty or fully skipped input still leaves one tab. Because no tab was added,
        // tabPosition is 0 here, and the empty channel id makes getItem show a plain channel
        // fragment for it.
        if (tabs.isEmpty()) {
            ///Add default my videos tab
            tabs.add(new TabItem(resources.getString(R.string.myprofile_videos), tabPosition, "",
                    PlaylistPurpose.LOBBIES));
        }

        // The pager only sees the new list after notifyDataSetChanged, which this method does not
        // call.
        setTabsList(tabs);
    }

    public Fragment getMediaServerFragment() {
        return null;
    }

    // Holds one tab's title, its position at creation, its channel id and its purpose; purpose may
    // be null.
    private static final class TabItem {
        public String name;
        int channelPos;
        public String channelId;
        public PlaylistPurpose purpose;

        TabItem(String name, int channelPos, String channelId, PlaylistPurpose _purpose) {
            this.name = name;
            this.channelPos = channelPos;
            this.channelId = channelId;
            this.purpose = _purpose;
        }
    }
}
