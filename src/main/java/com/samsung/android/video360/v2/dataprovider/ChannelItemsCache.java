/*
 * Turns GraphQL responses from the video service into Channel objects held in a
 * ServiceChannelRepository and reports them through small callback interfaces. Each public fetch
 * enqueues one query through ApolloWrapper, and its response handler walks the nested result. It
 * maps fragments such as videos, media, app promos, users, playlists and categories into
 * ChannelNode objects, stores them under a channel id, then calls onSuccess or onFailure. Paged
 * fetches replace a channel's nodes at offset zero and append otherwise. Static state is shared
 * across calls: lobby ids and purposes recorded by getLobby, which getChannelData uses for
 * routing, a cached watch-later purpose, and a category list reused while the system language is
 * unchanged.
 */
package com.samsung.android.video360.v2.dataprovider;

import android.content.res.Resources;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.samsung.android.video360.CategoriesQuery;
import com.samsung.android.video360.CategoryQuery;
import com.samsung.android.video360.ChannelInfoQuery;
import com.samsung.android.video360.ChannelObjectsQuery;
import com.samsung.android.video360.ChannelVideosQuery;
import com.samsung.android.video360.ExploreQuery;
import com.samsung.android.video360.FollowerQuery;
import com.samsung.android.video360.FollowingCategoriesQuery;
import com.samsung.android.video360.FollowingChannelsQuery;
import com.samsung.android.video360.LobbiesQuery;
import com.samsung.android.video360.PlaylistQuery;
import com.samsung.android.video360.RelatedTagQuery;
import com.samsung.android.video360.RelatedVideoQuery;
import com.samsung.android.video360.SearchAllQuery;
import com.samsung.android.video360.SearchUsersQuery;
import com.samsung.android.video360.TopChannelsQuery;
import com.samsung.android.video360.fragment.AppInPlaylist;
import com.samsung.android.video360.fragment.CategoryOnLobby;
import com.samsung.android.video360.fragment.CategoryOnSearch;
import com.samsung.android.video360.fragment.ChannelOnLobby;
import com.samsung.android.video360.fragment.MediaOnLobby;
import com.samsung.android.video360.fragment.PlaylistL1;
import com.samsung.android.video360.fragment.PlaylistL2;
import com.samsung.android.video360.fragment.PlaylistOnLobby;
import com.samsung.android.video360.fragment.PlaylistOnSearch;
import com.samsung.android.video360.fragment.UserOnSearch;
import com.samsung.android.video360.fragment.VideoOnLobby;
import com.samsung.android.video360.model.AppPromoItem;
import com.samsung.android.video360.model.AppPromoRepo;
import com.samsung.android.video360.model.CategoryNode;
import com.samsung.android.video360.model.Channel;
import com.samsung.android.video360.model.ChannelNode;
import com.samsung.android.video360.model.ServiceChannelRepository;
import com.samsung.android.video360.model.Subchannel;
import com.samsung.android.video360.model.TopCreatorsNode;
import com.samsung.android.video360.model.UserNode;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.model.Video2Util;
import com.samsung.android.video360.restapiv2.ChannelItem;
import com.samsung.android.video360.type.PlaylistPurpose;
import com.samsung.android.video360.type.SearchOrder;
import com.samsung.android.video360.util.ApolloWrapper;
import com.samsung.android.video360.util.FollowUtil;
import com.samsung.android.video360.util.SearchRequestParameters;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

/*
 * Fetches lobby, playlist, search and follow data over GraphQL and caches the results as channels
 *   in the channel repository.
 */
public class ChannelItemsCache {

    /**
     * Sentinels written into models when the server omits a value: -1 for counts, the literal text
     * NULL for ids, names and image URLs, an empty string for descriptions and lobby names, and
     * false for follow flags. Readers can compare against these constants to tell a missing value
     * from a real one.
     */
    public static final int NO_DATA_INT_VALUE = -1;
    public static final String NO_DATA_STRING_VALUE = "NULL";
    public static final String NO_DATA_STRING_EMPTY_VALUE = "";
    public static final boolean NO_DATA_BOOL_VALUE = false;

    /**
     * Returns a fixed purpose string; mLobbyPurpose is never reassigned in this class.
     */
    public static String PURPOSE_LOBBY() {
        return mLobbyPurpose;
    }
    private static String mLobbyPurpose = "lobbies";

    /**
     * The lobby getters from here on expose ids and purposes that getLobby fills in from the
     * server's lobby list. Each starts empty, so a caller that reads them before the first
     * successful getLobby response gets an empty string. A later getLobby overwrites the value for
     * every purpose it sees again and leaves the others as they were.
     */
    public static String LOBBY_FEATURED() {
        return mLobbyFeaturedChannelId;
    }
    private static String mLobbyFeaturedChannelId = "";

    public static String PURPOSE_FEATURED() {
        return mLobbyFeaturedPurpose;
    }
    private static String mLobbyFeaturedPurpose = "";

    public static String LOBBY_FORYOU() {
        return mLobbyForYouChannelId;
    }
    private static String mLobbyForYouChannelId = "";

    public static String PURPOSE_FORYOU() {
        return mLobbyForYouPurpose;
    }
    private static String mLobbyForYouPurpose = "";

    /**
     * The explore id is also the routing key in getChannelData: a requested channel id equal to it
     * is served by the explore query instead of the plain playlist query.
     */
    public static String LOBBY_EXPLORE() {
        return mLobbyExploreChannelId;
    }

    private static String mLobbyExploreChannelId = "";

    public static String PURPOSE_EXPLORE() {
        return mLobbyExplorePurpose;
    }
    private static String mLobbyExplorePurpose = "";

    /**
     * Filled once by getPlaylistData, the first time it loads the playlist whose id equals the
     * BOOKMARKS raw value. It holds the enum constant's name(), whereas the lobby purposes above
     * hold rawValue().
     */
    public static String PURPOSE_WATCH_LATER() {
        return mLobbyWatchLaterPurpose;
    }
    private static String mLobbyWatchLaterPurpose = "";


    /*
     * Cached category list; reused while the system language still equals mCurrentLocale.
     */
    private static List<ChannelNode> mAllCategoryList = new LinkedList<>();
    /**
     * Language code of the system configuration when the category list was last fetched, for
     * example "en". It stays null until the first category arrives, which keeps the cache invalid
     * until then.
     */
    private static String mCurrentLocale;


    /**
     * Builds a UserNode from a lobby channel fragment, reading each optional field inside its own
     * try block. A NullPointerException from one missing value, whether a null field or a missing
     * nested videos or thumbnails object, only replaces that field with its sentinel. If building
     * the node from id and name throws, the method returns null and getPlaylistNodes drops the
     * item. Counts fall back to -1, the follow flag to false, the description to an empty string
     * and both image URLs to the text NULL.
     */
    private static UserNode createUserNode(ChannelOnLobby lobby) {
        UserNode userNode;
        try {
            userNode = new UserNode(lobby.id(), lobby.name());
        } catch (NullPointerException e) {
            return null;
        }

        try {
            userNode.setFollowingCount(lobby.followingUserCount());
        } catch (NullPointerException e) {
            userNode.setFollowingCount(NO_DATA_INT_VALUE);
        }

        try {
            userNode.setFollowerCount(lobby.followersCount());
        } catch (NullPointerException e) {
            userNode.setFollowerCount(NO_DATA_INT_VALUE);
        }

        try {
            userNode.setFollowing(lobby.iAmFollowing());
        } catch (NullPointerException e) {
            userNode.setFollowing(NO_DATA_BOOL_VALUE);
        }

        try {
            userNode.setItemCount(lobby.videos().totalCount());
        } catch (NullPointerException e) {
            userNode.setItemCount(NO_DATA_INT_VALUE);
        }

        try {
            userNode.setDescription(lobby.description());
        } catch (NullPointerException e) {
            userNode.setDescription(NO_DATA_STRING_EMPTY_VALUE);
        }

        try {
            userNode.setAuthorProfileImageUrl(lobby.thumbnails().userProfileLight());
        } catch (NullPointerException e) {
            userNode.setAuthorProfileImageUrl(NO_DATA_STRING_VALUE);
        }

        try {
            userNode.setAuthorProfileBackgroundUrl(lobby.thumbnails().profileBg1440x420());
        } catch (NullPointerException e) {
            userNode.setAuthorProfileBackgroundUrl(NO_DATA_STRING_VALUE);
        }

        return userNode;
    }

    /**
     * Turns a first-level lobby playlist into a Subchannel pointer while storing its content as a
     * separate channel in the repository. Video and media fragments become Video2 nodes, app
     * fragments go through AppPromoRepo, and any other fragment is skipped. Returns null when the
     * playlist has no item list or none of its items could be converted, so callers can leave it
     * out. An existing channel for the id is reused and its nodes replaced; otherwise a new child
     * channel is created.
     */
    private static Subchannel createSubchannelNode(ServiceChannelRepository channelRepository, PlaylistL1 item) {

        if (item.items() == null
                || item.items().nodes() == null)
        {
            return null;
        }

        List<ChannelNode> itemNodes = new ArrayList<>();
        for (PlaylistL1.Node node : item.items().nodes()) {
            VideoOnLobby videoOnLobby = node.fragments().videoOnLobby();
            if (videoOnLobby != null) {
                itemNodes.add(Video2Util.createVideo2Node(channelRepository, videoOnLobby));
                continue;
            }

            MediaOnLobby mediaOnLobby = node.fragments().mediaOnLobby();
            if (mediaOnLobby != null) {
                itemNodes.add(Video2Util.createVideo2Node(channelRepository, mediaOnLobby));
                continue;
            }

            AppInPlaylist appInPlaylist = node.fragments().appInPlaylist();
            if (appInPlaylist != null) {
                // createOrUpdate may return null, in which case the app item is left out.
                AppPromoItem appPromoItem = AppPromoRepo.INSTANCE.createOrUpdate(appInPlaylist);
                if (appPromoItem != null) {
                    itemNodes.add(appPromoItem);
                }
            }
        }

        // An empty result is treated like missing data: no channel is created or touched, which
        // keeps empty playlists out of the caller's node list.
        if (itemNodes.isEmpty()) {
            return null;
        }

        String id = item.id();
        String name = item.name();
        // The server's total is stored apart from the nodes and can be larger than the number
        // converted here, because skipped fragments are not subtracted.
        int serversTotalItemsCount = item.items().totalCount();
        Channel playlistChannel = channelRepository.getChannel(id);
        if (playlistChannel == null) {
            playlistChannel = new Channel(
                    id, name, channelRepository, true);
        }
        playlistChannel.setServersTotalItemsCount(serversTotalItemsCount);
        playlistChannel.setNodes(itemNodes);
        playlistChannel.setCanBeShared(true);
        // A layout of exactly "-play" marks the channel not playable, any other layout marks it
        // playable, and a null layout leaves the channel's earlier flag or its default unchanged.
        if(item.layout()!=null) {
            playlistChannel.setIsPlayable(!item.layout().equals("-play"));
        }
        // The channel is put back even when it already existed, so the repository holds this
        // instance under the playlist id; the returned Subchannel carries only the id and name.
        channelRepository.putChannel(id, playlistChannel);
        return ChannelNode.makeSubchannelInstance(id, name);
    }

    /*
     * Serves the cached categories while the language is unchanged and a callback is given;
     *   otherwise fetches them from the server.
     */
    public static void getCategoryFromServer(ServiceChannelRepository channelRepository, IChannelCallback callback) {

        // The cache counts only when it holds categories and the current system language equals
        // the one recorded at fetch time. For example, after a fetch under "en", a switch to "de"
        // fails the comparison and forces a new query.
        boolean isCacheValid = !mAllCategoryList.isEmpty() && Resources.getSystem().getConfiguration().locale.getLanguage().equals(mCurrentLocale);

        // With a null callback a valid cache is bypassed and the list is queried again, which
        // refreshes the cached list without reporting anything.
        if (isCacheValid && callback != null) {
            // The shared category channel is created on first use, and mAllCategoryList is handed
            // to setNodes as is.
            Channel specialChannel = channelRepository.getChannel("#TopCategories");
            if (specialChannel == null) {
                specialChannel = new Channel("#TopCategories", "", channelRepository);
                channelRepository.putChannel("#TopCategories", specialChannel);
            }

            specialChannel.setNodes(mAllCategoryList);
            callback.onSuccess(specialChannel);
        } else {
            getAllRecommendCategoryFromServer(channelRepository, callback);
        }
    }

    /**
     * Loads the top-level lobby list and reports one LobbyEntity per playlist entry, in server
     * order. As a side effect it records the playlist ids and raw purpose values for the featured,
     * for-you and explore lobbies in the static fields, which getChannelData and the getters rely
     * on. Entries that are not playlists are skipped. A response without a node list is a failure,
     * while an empty list reports success with no lobbies.
     */
    public static void getLobby(@NonNull final ILobbyCallback lobbyCallback) {
        ApolloWrapper.getInstance().enqueueQuery(
                LobbiesQuery.builder().build(),
                new ApolloCall.Callback<LobbiesQuery.Data>() {
                    @Override
                    public void onResponse(@NonNull Response<LobbiesQuery.Data> response) {

                        LobbiesQuery.Data data = response.data();
                        // Each level of the nested response may be null, and the chain stops at
                        // the first null, so any missing level ends in the same failure.
                        LobbiesQuery.Playlist playlist = data != null ? data.playlist() : null;
                        LobbiesQuery.Items items = playlist != null ? playlist.items() : null;
                        List<LobbiesQuery.Node> nodes = items != null ? items.nodes() : null;
                        if (nodes == null) {
                            Timber.e("getLobbies response had no data");
                            lobbyCallback.onFailure("getLobbies had no data");
                            return;
                        }

                        int count = nodes.size();
                        List<LobbyEntity> topLobby = new ArrayList(count);

                        for (int i = 0; i < count; i++) {
                            LobbiesQuery.Node node = nodes.get(i);

                            if (node instanceof LobbiesQuery.AsPlaylist) {
                                LobbiesQuery.AsPlaylist playlistData = (LobbiesQuery.AsPlaylist) node;

                                String serverName = playlistData.name();
                                String playlistId = playlistData.id();
                                PlaylistPurpose purpose = playlistData.purpose();

                                // Only three purposes update the static ids. Other purposes and a
                                // null purpose still produce a LobbyEntity but leave earlier
                                // recorded values in place.
                                if (purpose != null) {
                                    switch (purpose) {
                                        case FEATURED:
                                            mLobbyFeaturedChannelId = playlistId;
                                            mLobbyFeaturedPurpose = purpose.rawValue();
                                            break;
                                        case FOR_YOU:
                                            mLobbyForYouChannelId = playlistId;
                                            mLobbyForYouPurpose = purpose.rawValue();
                                            break;
                                        case EXPLORE:
                                            mLobbyExploreChannelId = playlistId;
                                            mLobbyExplorePurpose = purpose.rawValue();
                                            break;
                                    }
                                }

                                // A null name becomes an empty string so the entity always carries
                                // a name; the id and purpose are kept as received, including null.
                                LobbyEntity lobbyEntity = new LobbyEntity(serverName != null? serverName : NO_DATA_STRING_EMPTY_VALUE, playlistId, purpose);
                                topLobby.add(lobbyEntity);
                                Timber.i("Top lobby added: " + serverName + " : "
                                        + playlistId + " : "
                                        + (purpose == null ? "null" : purpose.rawValue())
                                );
                            }
                        }
                        lobbyCallback.onSuccess(topLobby);
                    }

                    @Override
                    public void onFailure(@NonNull ApolloException e) {
                        Timber.e(e,"getLobby failed: " + e.toString());
                        lobbyCallback.onFailure(e.toString());
                    }
                }
        );
    }

    /**
     * Immutable description of one lobby entry: its name from the server, the playlist id to load,
     * and its purpose.
     */
    public static class LobbyEntity {
        public final String serverName;
        public final String playlistId;
        public final PlaylistPurpose purpose;

        public LobbyEntity(String serverName, String playlistId, PlaylistPurpose purpose) {
            this.serverName = serverName;
            this.playlistId = playlistId;
            this.purpose = purpose;
        }

        /**
         * Two entities are equal only when both are exactly LobbyEntity, so subclasses never
         * match. They also need the same purpose constant and equal names and ids, with TextUtils
         * treating two nulls as equal.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }

            if (o == null || o.getClass() != LobbyEntity.class) {
                return false;
            }

            LobbyEntity other = (LobbyEntity) o;

            return other.purpose == purpose
                    && TextUtils.equals(other.serverName, serverName)
                    && TextUtils.equals(other.playlistId, playlistId);
        }

        @Override
        public String toString() {
            return "LobbyEntity. playlistId = " + playlistId + "; " +
                    "serverName = " + serverName + "; " +
                    "purpose = " + purpose;
        }
    }


    /**
     * Routes a channel request. The explore lobby id recorded by getLobby goes to the explore
     * query, which ignores offset and maxCount and rebuilds the whole channel; any other id is
     * loaded as a paged playlist. Before getLobby has recorded an explore id the field is empty,
     * so any non-empty id goes to getPlaylistData. channelId must be non-null because equals is
     * called on it.
     */
    public static void getChannelData(String channelId, ServiceChannelRepository channelRepository, int offset, int maxCount, @NonNull IChannelCallback callback) {

        if (channelId.equals(mLobbyExploreChannelId)) {
            getExploreLobby(channelRepository, callback);
        } else {
            getPlaylistData(channelId, channelRepository, offset, maxCount, callback);
        }
    }

    /**
     * Builds the explore lobby channel from a playlist whose items are themselves playlists. Each
     * inner playlist becomes row nodes by purpose: categories give a CategoryNode, top channels a
     * TopCreatorsNode, and top playlists one Subchannel per contained playlist. Anything else
     * becomes one Subchannel whose items are stored as its own channel. The resulting rows replace
     * the nodes of the channel under the recorded explore id.
     */
    private static void getExploreLobby(@NonNull ServiceChannelRepository channelRepository, @NonNull IChannelCallback channelCallback) {

        ApolloWrapper.getInstance().enqueueQuery(
                ExploreQuery.builder().build()
                , new ApolloCall.Callback<ExploreQuery.Data>() {
                    @Override
                    public void onResponse(@NonNull Response<ExploreQuery.Data> response) {

                        List<ExploreQuery.Node> nodes = null;
                        ExploreQuery.Playlist topLevel = null;

                        String spotName = null;

                        ExploreQuery.Data data = response.data();
                        if (data != null) {
                            topLevel = data.playlist();
                        }
                        if (topLevel != null) {
                            spotName = topLevel.name();
                            // An empty or null playlist name falls back to the fixed title
                            // Explore.
                            if (TextUtils.isEmpty(spotName)) {
                                spotName = "Explore";
                            }

                            ExploreQuery.Items items = topLevel.items();
                            if (items != null) {
                                nodes = items.nodes();
                            }
                        }

                        // Missing data at any level, including a null top-level playlist, is
                        // reported as failure. An empty node list instead produces an explore
                        // channel with no rows.
                        if (nodes == null) {
                            channelCallback.onFailure("NULL server data");
                            return;
                        }

                        // bucketBrigade collects row nodes in server order. Rows that turn out
                        // empty are logged and left out rather than added as placeholders.
                        List<ChannelNode> bucketBrigade = new ArrayList<>();

                        int countParts = nodes.size();

                        for (int part = 0; part < countParts; part++) {

                            PlaylistL1 playlist = nodes.get(part).fragments().playlistL1();
                            List<PlaylistL1.Node> nodesFromPlaylist = null;

                            // Items that are not first-level playlists are skipped without a log
                            // entry.
                            if (playlist != null) {
                                String playlistId = playlist.id();
                                PlaylistPurpose purpose = playlist.purpose();
                                if (playlist.items() != null) {
                                    nodesFromPlaylist = playlist.items().nodes();
                                }

                                // An inner playlist with no items is logged and skipped whatever
                                // its purpose.
                                if (nodesFromPlaylist == null || nodesFromPlaylist.isEmpty()) {
                                    Timber.e("Explore item %d is an empty playlist; ignore", part);
                                } else {
                                    // Category entries keep id, name and light icon, and
                                    // non-category items inside this playlist are dropped. The
                                    // total is the count actually kept, not a server figure: a
                                    // playlist of 10 items where 2 are not categories yields a
                                    // CategoryNode with 8 entries and total 8.
                                    if (purpose == PlaylistPurpose.CATEGORIES) {
                                        int countItems = nodesFromPlaylist.size();
                                        List<CategoryNode.CategoryEntry> categoriesList = new ArrayList<>(countItems);

                                        for (int item = 0; item < countItems; item++) {
                                            CategoryOnLobby category = nodesFromPlaylist.get(item).fragments().categoryOnLobby();
                                            if (category != null) {
                                                categoriesList.add(new CategoryNode.CategoryEntry(
                                                        category.id(), category.name(), category.iconLight()));
                                            }
                                        }
                                        if (categoriesList.isEmpty()) {
                                            Timber.e("Explore playlist:categories contained no categories; ignore");
                                        } else {
                                            CategoryNode categoryNode = new CategoryNode();
                                            categoryNode.setCategorySourcePlaylist(playlistId);
                                            categoryNode.addAllCategoryEntries(categoriesList);
                                            categoryNode.setTotalCategoriesCount(categoriesList.size());
                                            bucketBrigade.add(categoryNode);
                                        }

                                    } else if (purpose == PlaylistPurpose.TOP_CHANNELS) {
                                        int countItems = nodesFromPlaylist.size();
                                        List<TopCreatorsNode.CreatorsEntry> creatorsList = new ArrayList<>(countItems);

                                        for (int item = 0; item < countItems; item++) {
                                            ChannelOnLobby channel = nodesFromPlaylist.get(item).fragments().channelOnLobby();
                                            if (channel != null) {
                                                // A creator without thumbnails gets the text NULL as
                                                // image URL. A creator whose thumbnails exist but
                                                // lack the light profile image gets whatever the
                                                // fragment returns, possibly null.
                                                creatorsList.add(new TopCreatorsNode.CreatorsEntry(
                                                        channel.id(), channel.name(), channel.thumbnails() != null ? channel.thumbnails().userProfileLight() : NO_DATA_STRING_VALUE)
                                                );
                                            }
                                        }
                                        if (creatorsList.isEmpty()) {
                                            Timber.e("Explore playlist:creators contained no creators; ignore");
                                        } else {
                                            TopCreatorsNode topCreatorsNode = new TopCreatorsNode();
                                            topCreatorsNode.setTopCreatorsSourcePlaylist(playlistId);
                                            topCreatorsNode.addAllCreatorsEntries(creatorsList);
                                            topCreatorsNode.setTotalTopCreatorsCount(creatorsList.size());
                                            bucketBrigade.add(topCreatorsNode);
                                        }

                                    } else if (purpose == PlaylistPurpose.TOP_PLAYLISTS) {
                                        int countItems = nodesFromPlaylist.size();
                                        for (int item = 0; item < countItems; item++) {

                                            PlaylistL2 itemPlaylist = nodesFromPlaylist.get(item).fragments().playlistL2();
                                            if (itemPlaylist != null) {
                                                Subchannel pseudoSubchannelNode = createSubchannelNode(channelRepository, itemPlaylist);
                                                if (pseudoSubchannelNode == null) {
                                                    Timber.e("Explore TopPlaylist %d has no valid items; ignore", item);
                                                } else {
                                                    bucketBrigade.add(pseudoSubchannelNode);
                                                }
                                            }
                                        }

                                    } else {
                                        // Any other purpose, including null, is treated as a plain
                                        // content row, and playlists with no convertible items are
                                        // dropped.
                                        Subchannel pseudoSubchannelNode = createSubchannelNode(channelRepository, playlist);
                                        if (pseudoSubchannelNode != null) {
                                            bucketBrigade.add(pseudoSubchannelNode);
                                        }
                                    }
                                }
                            }
                        }

                        // Offset 0 makes updateChannelWithNodes replace all nodes, so every
                        // explore response rebuilds the channel. If the channel was removed
                        // meanwhile, it is recreated under the explore id as a non-child channel.
                        Channel channel = updateChannelWithNodes(
                                mLobbyExploreChannelId, channelRepository, spotName, 0, bucketBrigade, false);

                        // The total is the number of rows built, so it always matches the node
                        // count just set.
                        channel.setServersTotalItemsCount(bucketBrigade.size());
                        channelCallback.onSuccess(channel);
                    }

                    @Override
                    public void onFailure(@NonNull ApolloException e) {
                        Timber.e("getExploreLobby failed: " + e.toString());
                        channelCallback.onFailure(e.getMessage());
                    }
                });
    }

    /**
     * Loads one page of a playlist into the channel with the same id. Items are converted by
     * getPlaylistNodes and merged by offset through updateChannelWithNodes. The channel then gets
     * the name, playability, server total and purpose from the response. Any missing level on the
     * path to the node list is reported as failure before the repository is touched.
     */
    public static void getPlaylistData(String channelId, ServiceChannelRepository channelRepository,
                                        int offset, int maxCount, IChannelCallback channelCallback) {
        ApolloWrapper.getInstance().enqueueQuery(
                PlaylistQuery.builder().playlistId(channelId).offset(offset).perPage(maxCount).build()
                , new ApolloCall.Callback<PlaylistQuery.Data>() {
                    @Override
                    public void onResponse(@NonNull Response<PlaylistQuery.Data> response) {

                        List<PlaylistQuery.Node> nodes;
                        try {
                            // Dereferencing the whole chain inside one try turns a null at any
                            // level into the same failure message as an explicit null list.
                            nodes = response.data().playlist().items().nodes();
                        } catch (NullPointerException e) {
                            channelCallback.onFailure("NULL server data");
                            return;
                        }

                        if (nodes == null) {
                            channelCallback.onFailure("NULL server data");
                            return;
                        }

                        List<ChannelNode> bucketBrigade = getPlaylistNodes(nodes, channelRepository);
                        String displayName;

                        // A missing name does not fail the page; the channel is labelled with the
                        // text NULL instead.
                        try {
                            displayName = response.data().playlist().name();
                        } catch (NullPointerException e) {
                            displayName = "NULL";
                            Timber.e("Name request return NULL. msg:" + e.getMessage());
                        }

                        Channel channel = updateChannelWithNodes(
                                channelId, channelRepository, displayName, offset, bucketBrigade, true);

                        // The name is set again after the merge because updateChannelWithNodes
                        // only uses it when it has to create the channel; an existing channel
                        // would otherwise keep its old display name.
                        channel.setDisplayName(displayName);
                        if(response.data().playlist().layout()!=null) {
                            channel.setIsPlayable(!response.data().playlist().layout().equals("-play"));
                        }

                        int serverTotalItemsCount;
                        try {
                            // A missing items object means zero items. A NullPointerException
                            // while reading stores -1, so callers can tell an unknown total from
                            // an empty playlist.
                            serverTotalItemsCount = response.data().playlist().items() == null ?
                                    0 : response.data().playlist().items().totalCount();
                        } catch (NullPointerException e) {
                            serverTotalItemsCount = NO_DATA_INT_VALUE;
                            Timber.e("Playlist total count value is NULL.");
                        }

                        channel.setServersTotalItemsCount(serverTotalItemsCount);

                        String purpose;
                        try {
                            // purpose().name() is the enum constant's name. A null purpose throws
                            // inside the try and falls back to the text NULL, so the channel
                            // always gets a non-null purpose.
                            purpose = response.data().playlist().purpose().name();
                            if(purpose == null) {
                                purpose = NO_DATA_STRING_VALUE;
                            }

                            // cache purpose of watch later.
                            if ("".equals(mLobbyWatchLaterPurpose)
                                    && PlaylistPurpose.BOOKMARKS.rawValue().equals(response.data().playlist().id())) {
                                mLobbyWatchLaterPurpose = response.data().playlist().purpose().name();
                                Timber.i("Watch Later purpose is: " + mLobbyWatchLaterPurpose);
                            }
                        } catch (NullPointerException e) {
                            purpose = NO_DATA_STRING_VALUE;
                            Timber.e("Playlist purpose value is NULL.");
                        }

                        channel.setPurpose(purpose);

                        channelCallback.onSuccess(channel);
                    }

                    @Override
                    public void onFailure(@NonNull ApolloException e) {
                        Timber.e("getPlaylistData failed: " + e.toString());
                        channelCallback.onFailure(e.toString());
                    }
                });
    }


    /**
     * Merges freshly fetched nodes into the repository channel with the given id. Offset 0
     * replaces the node list, and a non-zero offset appends only when it equals the current node
     * count, so a page that arrives out of order or twice is dropped. With 20 nodes loaded, a page
     * at offset 20 is appended, while a second response for offset 10 is ignored. displayName and
     * isSubchannel are used only to create a missing channel, and the result is never null.
     */
    private static Channel updateChannelWithNodes(
            String channelId, ServiceChannelRepository channelRepository,
            String displayName, int offset, List<? extends ChannelNode> nodes, boolean isSubchannel) {
        Channel channel = channelRepository.getChannel(channelId);

        /* The channel may have become NULL while async server request was in progress */
        if (channel == null) {
            Timber.e("requested nodes for nonexistent channel: " + channelId);

            channel = new Channel(channelId, displayName, channelRepository, isSubchannel);

            channelRepository.putChannel(channelId, channel);
            // A recreated channel has no earlier pages, so a non-zero offset cannot be appended
            // consistently; the empty channel is returned without the new nodes.
            if(offset != 0) {
                Timber.e("Channel became NULL while paging request was still in progress: " + channelId);
                return channel;
            }
        }

        if (offset == 0) {
            channel.setNodes(nodes);
        } else {
            // A channel whose node list became null while the request ran keeps it null; the page
            // is logged and discarded.
            if (channel.getNodes() == null) {
                Timber.e("Channel nodes became NULL while paging request was still in progress: " + channelId);
            } else if (offset == channel.getNodes().size()) {
                channel.appendNodes(nodes);
            }
        }

        return channel;
    }

    /**
     * Fetches the top channels list and stores it in the shared #TopChannels channel, replacing
     * its nodes each time. Each creator becomes a FollowingItem marked as a non-group item, with
     * sentinels for a missing description, image, counts or follow flag. Items that are not users,
     * or that lack an id or name, are skipped. A missing node list is a failure.
     */
    public static void getTopChannelsList(ServiceChannelRepository channelRepository, @NonNull IChannelCallback callback) {
        ApolloWrapper.getInstance().enqueueQuery(
                TopChannelsQuery.builder().build(),
                new ApolloCall.Callback<TopChannelsQuery.Data>() {

                    @Override
                    public void onFailure(@NonNull ApolloException e) {
                        Timber.e("getTopChannels failed: " + e.toString());
                        callback.onFailure(e.toString());
                    }

                    @Override
                    public void onResponse(@NonNull Response<TopChannelsQuery.Data> response) {
                        List<ChannelNode> channelNodes = new LinkedList<>();
                        List<TopChannelsQuery.Node> nodes = null;
                        // Stays -1 when the server omits the total, even if nodes are present.
                        int totalCount = ChannelItemsCache.NO_DATA_INT_VALUE;

                        TopChannelsQuery.Data data = response.data();
                        TopChannelsQuery.Playlist playlist = null;
                        if (data != null) {
                            playlist = data.playlist();
                        }
                        if (playlist != null) {
                            TopChannelsQuery.Items items = playlist.items();
                            if (items != null) {
                                nodes = items.nodes();
                                if (items.totalCount() != null) {
                                    totalCount = items.totalCount();
                                }
                            }
                        }

                        if (nodes == null) {
                            Timber.w("TopChannelsQuery returned no data");
                            callback.onFailure("TopChannelsQuery returned no data");
                            return;
                        }

                        for (TopChannelsQuery.Node node : nodes) {
                            ChannelOnLobby lobby = node.fragments().channelOnLobby();

                            if (lobby == null) {
                                Timber.e("TopChannelsQuery returned non-User item");
                                continue;
                            }

                            String userName = lobby.name();
                            String userId = lobby.id();


                            if (userName == null || userId == null) {
                                Timber.e("TopChannelsQuery returned User with null id and/or name");
                                continue;
                            }

                            FollowingItem n = new FollowingItem();
                            n.setGroup(false);
                            n.setId(userId);
                            n.setName(userName);
                            n.setDescription(lobby.description() != null ? lobby.description() : NO_DATA_STRING_EMPTY_VALUE);
                            n.setFollowProfileImgUrl(lobby.thumbnails() != null && lobby.thumbnails().userProfileLight() != null ?
                                                        lobby.thumbnails().userProfileLight() : NO_DATA_STRING_VALUE);
                            n.setFollowerCount(lobby.followersCount() == null ? NO_DATA_INT_VALUE : lobby.followersCount());

                            if(lobby.videos() != null && lobby.videos().totalCount() != null) {
                                n.setItemCount(lobby.videos().totalCount());
                            } else {
                                n.setItemCount(NO_DATA_INT_VALUE);
                            }

                            n.setFollowing(lobby.iAmFollowing() == null ? NO_DATA_BOOL_VALUE : lobby.iAmFollowing());

                            channelNodes.add(n);
                        }

                        Channel specialChannel =
                                channelRepository.getChannel("#TopChannels");
                        if (specialChannel == null) {
                            specialChannel = new Channel("#TopChannels", "", channelRepository);
                            channelRepository.putChannel("#TopChannels", specialChannel);
                        }

                        // The total reported is the server's, which can differ from the node count
                        // because skipped items are not subtracted.
                        specialChannel.setNodes(channelNodes);
                        specialChannel.setServersTotalItemsCount(totalCount);
                        callback.onSuccess(specialChannel);
                    }
                }
        );
    }


    /**
     * Sorts a channel's nodes by name for the default locale and writes the sorted copy back.
     * SECONDARY strength ignores case but keeps accents: "apple" and "Apple" compare equal, while
     * "resume" and "résumé" do not. Collections.sort is stable, so names that compare equal keep
     * their incoming order. Every node must implement IFollowItem, or the comparator throws
     * ClassCastException. A null or empty list is left alone.
     */
    private static void reorderCategoryItemsAlphabetically(Channel channel) {
        List<ChannelNode> nodes = channel.getNodes();
        if (nodes == null || nodes.isEmpty()) {
            return;
        }

        // The sort works on a copy, so the list returned by getNodes is not reordered in place.
        List newNodes = new ArrayList<>(nodes);
        final Collator collator = Collator.getInstance(Locale.getDefault());
        collator.setStrength(Collator.SECONDARY);
        Collections.sort(newNodes, new Comparator<IFollowItem>() {

            @Override
            public int compare(IFollowItem lhs, IFollowItem rhs) {
                return collator.compare(lhs.getName(), rhs.getName());
            }
        });
        channel.setNodes(newNodes);
    }

    /**
     * Fetches every category, stores them alphabetically in the shared #TopCategories channel, and
     * caches the sorted list with the current system language for getCategoryFromServer. Each
     * category becomes a group FollowingItem typed as a category profile, with sentinels for a
     * missing id, name, follower count or video count. A null response, a null category list or
     * another null dereference ends in the catch, which reports failure when a callback is
     * present.
     */
    public static void getAllRecommendCategoryFromServer(final ServiceChannelRepository channelRepository, final IChannelCallback channelCallback) {
        ApolloWrapper.getInstance().enqueueQuery(CategoriesQuery.builder().build(),
                new ApolloCall.Callback<CategoriesQuery.Data>() {
                    @Override
                    public void onFailure(@NonNull ApolloException e) {
                        Timber.e("getAllRecommendCategory failed: " + e.toString());
                        if (channelCallback != null) {
                            channelCallback.onFailure(e.toString());
                        }
                    }

                    @Override
                    public void onResponse(@NonNull Response<CategoriesQuery.Data> response) {
                        List itemList = new LinkedList<>();
                        try {
                            List<CategoriesQuery.Category> categories = response.data().categories();
                            int categoryCount = categories.size();
                            for (int categoryTick = 0; categoryTick < categoryCount; categoryTick++) {
                                FollowingItem n = new FollowingItem();

                                CategoriesQuery.Category item;
                                try {
                                    item = categories.get(categoryTick);
                                } catch (NullPointerException e) {
                                    Timber.e("Category data item is NULL.");
                                    continue;
                                }
                                String id = item.id();
                                n.setId(id != null ? id : NO_DATA_STRING_VALUE);
                                String name = item.name();
                                n.setName(name != null ? name : NO_DATA_STRING_VALUE);
                                Integer followerCount = item.followersCount();
                                n.setFollowerCount(followerCount != null ? followerCount : NO_DATA_INT_VALUE);
                                Integer itemCount = item.videos().totalCount();
                                n.setItemCount(itemCount != null ? itemCount : NO_DATA_INT_VALUE);
                                n.setFollowing(item.iAmFollowing());
                                n.setGroup(true);
                                n.setDataType(FollowUtil.Type.CATEGORIES_PROFILE);
                                n.setFollowProfileImgUrl(item.iconLight());
                                itemList.add(n);
                                // The language is recorded per category, so it stays unchanged
                                // when the list is empty; an empty list also never counts as a
                                // valid cache.
                                mCurrentLocale = Resources.getSystem().getConfiguration().locale.getLanguage();
                            }

                            Channel specialChannel = channelRepository.getChannel("#TopCategories");
                            if (specialChannel == null) {
                                specialChannel = new Channel("#TopCategories", "", channelRepository);
                                channelRepository.putChannel("#TopCategories", specialChannel);
                            }
                            specialChannel.setNodes(itemList);
                            // The total is the number of categories received, not a
                            // server-reported figure.
                            specialChannel.setServersTotalItemsCount(itemList.size());
                            reorderCategoryItemsAlphabetically(specialChannel);
                            // Read back after sorting, so the cache holds the alphabetical order
                            // that getCategoryFromServer later reuses.
                            mAllCategoryList = specialChannel.getNodes();

                            channelCallback.onSuccess(specialChannel);
                        } catch(NullPointerException e) {
                            Timber.e("Categories list is NULL");
                            if (channelCallback != null) {
                                channelCallback.onFailure("Categories list is NULL");
                            }
                        }
                    }
        });

    }

    /**
     * Loads one page of a category's videos into the channel whose id is the category id, sorted
     * by searchOrder or by DATE when it is null. Every node is read as a video fragment. The
     * channel is marked as a category and gets the server total and follower count. A missing
     * category or node list is a failure, while a missing total only becomes 0.
     */
    public static void getCategoryData(final String registeredCategoryId,
                                       final ServiceChannelRepository channelRepository,
                                       final int offset, final int count,
                                       final SearchOrder searchOrder,
                                       @NonNull final IChannelCallback channelCallback) {
        ApolloWrapper.getInstance().enqueueQuery(
                CategoryQuery.builder().categoryId(registeredCategoryId).offset(offset).perPage(count).sortOrder(searchOrder != null ? searchOrder : SearchOrder.DATE).build(),
                new ApolloCall.Callback<CategoryQuery.Data>() {
                    @Override
                    public void onFailure(@NonNull ApolloException e) {
                        Timber.e("getCategoryData failed: " + e.toString());
                        channelCallback.onFailure(e.toString());
                    }

                    @Override
                    public void onResponse(@NonNull Response<CategoryQuery.Data> response) {

                        List<ChannelNode> bucketBrigade = new ArrayList<>();
                        List<CategoryQuery.Node> dataList;

                        CategoryQuery.Category category;
                        try {
                            category = response.data().category();
                        } catch (NullPointerException e) {
                            Timber.e("Category data == NULL.");
                            channelCallback.onFailure(e.getMessage());
                            return;
                        }

                        int serverTotalItemCount;
                        try {
                            // A null videos object or total gives 0 here rather than -1, unlike
                            // most other totals in this class.
                            serverTotalItemCount = category.videos().totalCount();
                        } catch (NullPointerException e) {
                            serverTotalItemCount = 0;
                            Timber.e("Category total count value is NULL.");
                        }

                        try {
                            dataList = category.videos().nodes();
                        } catch (NullPointerException e) {
                            Timber.e("Category nodes == NULL");
                            channelCallback.onFailure(e.getMessage());
                            return;
                        }

                        // A NullPointerException inside the loop stops conversion at that item but
                        // keeps the nodes built so far, so a page can be partly filled.
                        try {
                            for (CategoryQuery.Node item : dataList) {
                                VideoOnLobby video2OnLobby = item.fragments().videoOnLobby();
                                Video2 video2 = Video2Util.createVideo2Node(channelRepository, video2OnLobby);
                                bucketBrigade.add(video2);
                            }
                        } catch (NullPointerException e) {
                            Timber.e("Category nodes == NULL.");
                        }

                        String displayName;
                        try {
                            displayName = category.name();
                        } catch (NullPointerException e) {
                            displayName = NO_DATA_STRING_VALUE;
                            Timber.e("Name request return NULL. msg:" + e.getMessage());
                        }

                        // Category channels are created as non-child channels when missing; offset
                        // handling follows updateChannelWithNodes.
                        final Channel channel = updateChannelWithNodes(
                                registeredCategoryId, channelRepository, displayName, offset, bucketBrigade, false);

                        if (channel != null) {
                            // As for playlists: the name counts also for a channel made before
                            // the data, as a category opened by id only.
                            channel.setDisplayName(displayName);
                            channel.setCategory(true);
                            channel.setServersTotalItemsCount(serverTotalItemCount);
                            // A null follower count becomes -1.
                            channel.setTotalFollowersCountReturnedFromServer(
                                    category.followersCount() == null ? NO_DATA_INT_VALUE : category.followersCount());
                            channelCallback.onSuccess(channel);
                        } else {
                            channelCallback.onFailure("");
                        }
                    }
                });
    }

    /**
     * Converts playlist page items into channel nodes, trying fragment types in a fixed order:
     * video, media, app promo, channel user, then nested playlist. The first match wins and ends
     * that loop pass. Items of none of these types are dropped, as are app items AppPromoRepo
     * rejects, users createUserNode cannot build, and nested playlists with no convertible items.
     * The result can therefore be shorter than the input.
     */
    private static List<ChannelNode> getPlaylistNodes(@NonNull List<PlaylistQuery.Node> nodes, @NonNull ServiceChannelRepository repository) {

        List<ChannelNode> bucketBrigade = new ArrayList<>();

        for (PlaylistQuery.Node node : nodes) {

            VideoOnLobby videoOnLobby = node.fragments().videoOnLobby();
            if (videoOnLobby != null) {
                bucketBrigade.add(Video2Util.createVideo2Node(repository, videoOnLobby));
                continue;
            }

            MediaOnLobby mediaOnLobby = node.fragments().mediaOnLobby();
            if (mediaOnLobby != null) {
                bucketBrigade.add(Video2Util.createVideo2Node(repository, mediaOnLobby));
                continue;
            }

            AppInPlaylist appInPlaylist = node.fragments().appInPlaylist();
            if (appInPlaylist != null) {
                AppPromoItem appPromoItem = AppPromoRepo.INSTANCE.createOrUpdate(appInPlaylist);
                if (appPromoItem != null) {
                    bucketBrigade.add(appPromoItem);
                }
                continue;
            }

            ChannelOnLobby channelOnLobby = node.fragments().channelOnLobby();
            if (channelOnLobby != null) {
                UserNode userNode = createUserNode(channelOnLobby);
                if (userNode != null) {
                    bucketBrigade.add(userNode);
                }
                continue;
            }

            PlaylistOnLobby anyPlaylist = node.fragments().playlistOnLobby();
            if (anyPlaylist == null) {
                continue;
            }
            // Nested playlists store their own items as a separate repository channel and appear
            // here only as a Subchannel pointer.
            Subchannel pseudoSubchannelNode = createSubchannelNode(repository, anyPlaylist);
            if (pseudoSubchannelNode != null) {
                bucketBrigade.add(pseudoSubchannelNode);
            }
        }

        return bucketBrigade;
    }

    /**
     * Handles playlists nested inside a playlist page. Unlike the first-level variant it checks
     * app promos first, logs unexpected types and needs a non-null id. Returns null when the id or
     * items are missing or no item converts. Otherwise it reuses the channel for the id or creates
     * a new child channel, replaces its nodes, and puts it back in the repository.
     */
    private static Subchannel createSubchannelNode(
            @NonNull ServiceChannelRepository channelRepository, @NonNull PlaylistOnLobby item) {

        String subChannelId = item.id();
        if (subChannelId == null || item.items() == null || item.items().nodes() == null) {
            return null;
        }

        // Read before conversion, so unconverted items are not subtracted from this total.
        int serversTotalItemCount = item.items().totalCount();
        List<ChannelNode> itemNodes = new ArrayList<>();

        for (PlaylistOnLobby.Node node : item.items().nodes()) {

            AppInPlaylist appInPlaylist = node.fragments().appInPlaylist();
            if (appInPlaylist != null) {
                AppPromoItem appPromoItem = AppPromoRepo.INSTANCE.createOrUpdate(appInPlaylist);
                if (appPromoItem != null) {
                    itemNodes.add(appPromoItem);
                }
                continue;
            }

            VideoOnLobby videoOnLobby = node.fragments().videoOnLobby();
            if (videoOnLobby != null) {
                itemNodes.add(Video2Util.createVideo2Node(channelRepository, videoOnLobby));
                continue;
            }

            MediaOnLobby mediaOnLobby = node.fragments().mediaOnLobby();
            if (mediaOnLobby != null) {
                itemNodes.add(Video2Util.createVideo2Node(channelRepository, mediaOnLobby));
                continue;
            }

            Timber.w("createSubchannelNode unexpected type: %s", node.__typename());
        }

        if (itemNodes.isEmpty()) {
            return null;
        }

        String channelDisplayName = item.name();

        Channel playlistChannel = channelRepository.getChannel(subChannelId);
        if (playlistChannel == null) {
            playlistChannel = new Channel(
                    subChannelId, channelDisplayName, channelRepository, true);
        }

        playlistChannel.setServersTotalItemsCount(serversTotalItemCount);

        playlistChannel.setNodes(itemNodes);

        playlistChannel.setCanBeShared(true);
        if(item.layout()!=null){
            playlistChannel.setIsPlayable(!item.layout().equals("-play"));
        }
        channelRepository.putChannel(subChannelId, playlistChannel);

        return ChannelNode.makeSubchannelInstance(subChannelId, item.name());
    }

    /**
     * Registers a channel for a second-level playlist without loading or converting any of its
     * items, so a newly created channel has no nodes. An existing channel is left untouched,
     * including its shareable flag and nodes; only a new one is marked shareable and stored.
     * Always returns a Subchannel for the id and name.
     */
    private static Subchannel createSubchannelNode(ServiceChannelRepository channelRepository, PlaylistL2 item) {

        String id = item.id();
        String name = item.name();

        Channel specialChannel = channelRepository.getChannel(id);
        if (specialChannel == null) {
            specialChannel = new Channel(
                    id, name, channelRepository, true);
            specialChannel.setCanBeShared(true);
            channelRepository.putChannel(id, specialChannel);
        }

        return ChannelNode.makeSubchannelInstance(id, name);
    }

    /**
     * Builds a Subchannel for a playlist search hit. A fresh channel is always created and put in
     * the repository under specialChannelID, replacing any channel stored there earlier along with
     * its nodes. Only video and media items are converted, and other types are logged and skipped.
     * The server total stays 0 when the playlist has no items object or node list.
     */
    private static Subchannel createSubchannelNode(ServiceChannelRepository channelRepository, PlaylistOnSearch item, String specialChannelID, String channelDisplayName) {

        Subchannel channel = ChannelNode.makeSubchannelInstance(specialChannelID, channelDisplayName);

        Channel specialChannel = new Channel(
                specialChannelID, channelDisplayName, channelRepository, true);

        List<ChannelNode> bucketBrigade = new ArrayList<>();

        int serverTotalItemCount = 0;
        List<PlaylistOnSearch.Node> dataList = null;
        if (item.items() != null) {
            dataList = item.items().nodes();
        }

        if (dataList != null) {
            // The total is read only when a node list exists, so an items object without nodes
            // leaves the total at 0.
            serverTotalItemCount = item.items().totalCount();
            for (PlaylistOnSearch.Node dataItem: dataList) {
                VideoOnLobby videoOnLobby = dataItem.fragments().videoOnLobby();
                if (videoOnLobby != null) {
                    bucketBrigade.add(Video2Util.createVideo2Node(channelRepository, videoOnLobby));
                    continue;
                }

                MediaOnLobby mediaOnLobby = dataItem.fragments().mediaOnLobby();
                if (mediaOnLobby != null) {
                    bucketBrigade.add(Video2Util.createVideo2Node(channelRepository, mediaOnLobby));
                    continue;
                }

                Timber.e("Unexpected type in PlaylistOnSearch: " + dataItem.__typename());
            }
        }

        specialChannel.setServersTotalItemsCount(serverTotalItemCount);
        specialChannel.setNodes(bucketBrigade);
        specialChannel.setCanBeShared(true);
        channelRepository.putChannel(specialChannelID, specialChannel);

        return channel;
    }

    /**
     * Builds a Subchannel for a user search hit and stores a new channel for the user's videos
     * under specialChannelID, replacing any earlier channel with that id. The returned Subchannel
     * gets profile data: counts, follow flag and image, marked as non-group. The stored channel
     * gets follower info, a detail node with the profile image, and the user's videos stamped with
     * author id, name and images. hasChildren is passed straight to the Channel constructor.
     */
    private static Subchannel createSubchannelNode(ServiceChannelRepository channelRepository, UserOnSearch item, String specialChannelID, String channelDisplayName, boolean hasChildren) {

        Subchannel channel = ChannelNode.makeSubchannelInstance(specialChannelID, channelDisplayName);

        Channel specialChannel = new Channel(
                specialChannelID, channelDisplayName, channelRepository, hasChildren);

        int followersCount;
        try {
            // A NullPointerException while reading the follower count stores -1 instead.
            followersCount = item.followersCount();
        } catch (NullPointerException e) {
            followersCount = NO_DATA_INT_VALUE;
            Timber.e("Sub-channel followers count is NULL");
        }
        specialChannel.setChannelInfo(new ChannelItem(followersCount));

        String profileImageUrl = NO_DATA_STRING_VALUE;
        String profileBackgroundUrl = NO_DATA_STRING_VALUE;
        UserOnSearch.Thumbnails thumbnails = item.thumbnails();
        if (thumbnails != null) {
            // When thumbnails exist, each URL is taken as returned, possibly null; only a missing
            // thumbnails object gives the text NULL for both.
            profileImageUrl = thumbnails.userProfileLight();
            profileBackgroundUrl = thumbnails.profileBg1440x420();
        }

        // The detail node is built from a ChannelItem given the literal "category" and carries
        // only the profile image URL.
        ChannelNode specialChannelNode = ChannelNode.newInstance(
                new ChannelItem("category"));
        specialChannelNode.setAuthorProfileImageUrl(profileImageUrl);
        specialChannel.setDetail(specialChannelNode);

        List<ChannelNode> bucketBrigade = new ArrayList<>();

        /* Have data; make mini-channel */
        channel.setId(specialChannelID);
        channel.setName(channelDisplayName);
        channel.setFollowerCount(followersCount);
        channel.setItemCount(item.videos() != null && item.videos().totalCount() != null ?
                item.videos().totalCount() : NO_DATA_INT_VALUE);
        channel.setFollowing(item.iAmFollowing());
        channel.setAuthorProfileImageUrl(profileImageUrl);
        channel.setGroup(false);

        int serverTotalItemCount = 0;

        // The total is assigned on every loop pass, so it stays 0 when the node list is empty.
        // Items that are not video fragments are skipped.
        if (item.videos() != null && item.videos().nodes() != null) {
            for (UserOnSearch.Node dataItem: item.videos().nodes()) {
                serverTotalItemCount = item.videos().totalCount();
                VideoOnLobby videoOnLobby = dataItem.fragments().videoOnLobby();
                if (videoOnLobby != null) {
                    Video2 video2 = Video2Util.createVideo2Node(channelRepository, videoOnLobby);
                    video2.setAuthorId(item.id());
                    video2.setAuthorName(item.name());
                    video2.setAuthorProfileImageUrl(profileImageUrl);
                    video2.setAuthorProfileBackgroundUrl(profileBackgroundUrl);
                    bucketBrigade.add(video2);
                }
            }
        }

        specialChannel.setServersTotalItemsCount(serverTotalItemCount);
        specialChannel.setNodes(bucketBrigade);
        channelRepository.putChannel(specialChannelID, specialChannel);

        return channel;
    }

    /**
     * Loads one page of the me object's followers into the shared #Followers channel. Each
     * follower becomes a FollowingItem with sentinels for any missing field, and a null follow
     * flag is read as not following. Offset 0 replaces the nodes; any other offset appends them.
     * The total comes from the user's own follower count.
     */
    public static void getFollowersFromServer(final int offset, final int perPage,
                                              final ServiceChannelRepository channelRepository,
                                              final IChannelCallback channelCallback) {
        ApolloWrapper.getInstance().enqueueQuery(
                FollowerQuery.builder()
                        .offset(offset)
                        .perPage(perPage)
                        .build(),
                new ApolloCall.Callback<FollowerQuery.Data>() {
                    @Override
                    public void onFailure(@NonNull ApolloException e) {
                        Timber.e("getFollowers failed: " + e.toString());
                        channelCallback.onFailure(e.toString());
                    }

                    @Override
                    public void onResponse(@NonNull Response<FollowerQuery.Data> response) {
                        List<FollowerQuery.Follower> subscribers;

                        try {
                            subscribers = response.data().me().followers();
                        } catch (NullPointerException e) {
                            Timber.e("Followers list is NULL");
                            channelCallback.onFailure("Followers list is NULL");
                            return;
                        }

                        // A null list at the end of the chain is also a failure here, unlike the
                        // following-categories and following-creators lists, which treat it as
                        // empty.
                        if(subscribers == null) {
                            Timber.e("Followers list is NULL");
                            channelCallback.onFailure("Followers list is NULL");
                            return;
                        }

                        List itemList = new ArrayList<>();
                        for (FollowerQuery.Follower item : subscribers) {
                            FollowingItem n = new FollowingItem();
                            String id = item.id();
                            n.setId(id != null ? id : NO_DATA_STRING_VALUE);

                            String name = item.name();
                            n.setName(name != null ? name : NO_DATA_STRING_VALUE);

                            Integer followerCount = item.followersCount();
                            n.setFollowerCount(followerCount != null ? followerCount : NO_DATA_INT_VALUE);

                            Boolean following = item.iAmFollowing();
                            n.setFollowing(following != null && following);

                            try {
                                String followProfileImgUrl = item.thumbnails().userProfileLight();
                                n.setFollowProfileImgUrl(followProfileImgUrl != null ? followProfileImgUrl : NO_DATA_STRING_VALUE);
                            } catch (NullPointerException e) {
                                Timber.e("Following item thumbnail is NULL.");
                                n.setFollowProfileImgUrl(NO_DATA_STRING_VALUE);
                            }

                            try {
                                Integer itemCount = item.videos().totalCount();
                                n.setItemCount(itemCount != null ? itemCount : NO_DATA_INT_VALUE);
                            } catch (NullPointerException e) {
                                Timber.e("Following items totalCount is NULL.");
                                n.setItemCount(NO_DATA_INT_VALUE);
                            }

                            itemList.add(n);
                        }

                        Channel specialChannel = channelRepository.getChannel("#Followers");
                        if(specialChannel == null) {
                            specialChannel = new Channel("#Followers", "", channelRepository);
                            channelRepository.putChannel("#Followers", specialChannel);
                        }
                        // Appending happens for any non-zero offset without comparing it to the
                        // current node count.
                        if(offset == 0) {
                            specialChannel.setNodes(itemList);
                        } else {
                            specialChannel.appendNodes(itemList);
                        }

                        int serverTotalItemsCount;
                        try {
                            serverTotalItemsCount = response.data().me().user().followersCount();
                        } catch (NullPointerException e) {
                            serverTotalItemsCount = NO_DATA_INT_VALUE;
                            Timber.e("Creators search total count items is NULL");
                        }

                        specialChannel.setServersTotalItemsCount(serverTotalItemsCount);

                        channelCallback.onSuccess(specialChannel);
                    }
                }
        );

    }

    /**
     * Loads one page of followed categories into the shared #FollowingCategories channel. Each
     * becomes a group FollowingItem marked as followed, with sentinels for a missing id, name or
     * counts. A null list gives an empty page rather than a failure, while a missing response or
     * me object is a failure.
     */
    public static void getFollowingCategoryFromServer(final int offset, final int perPage,
                                              final ServiceChannelRepository channelRepository,
                                              final IChannelCallback channelCallback) {
        ApolloWrapper.getInstance().enqueueQuery(
                FollowingCategoriesQuery.builder()
                        .offset(offset)
                        .perPage(perPage)
                        .build(),
                new ApolloCall.Callback<FollowingCategoriesQuery.Data>() {
                    @Override
                    public void onFailure(@NonNull ApolloException e) {
                        Timber.e("getFollowingCategory failed: " + e.toString());
                        channelCallback.onFailure(e.toString());
                    }

                    @Override
                    public void onResponse(@NonNull Response<FollowingCategoriesQuery.Data> response) {
                        List<FollowingCategoriesQuery.FollowingCategory> subscriptions;

                        try {
                            subscriptions = response.data().me().followingCategories();
                        } catch (NullPointerException e) {
                            Timber.e("Following categories list is NULL.");
                            channelCallback.onFailure("Following categories list is NULL.");
                            return;
                        }

                        List itemList = new LinkedList<>();
                        // A null list leaves itemList empty, so offset 0 clears the channel and
                        // other offsets append nothing.
                        if(subscriptions != null) {
                            for (FollowingCategoriesQuery.FollowingCategory item : subscriptions) {
                                FollowingItem n = new FollowingItem();
                                String id = item.id();
                                n.setId(id != null ? id : NO_DATA_STRING_VALUE);

                                String name = item.name();
                                n.setName(name != null ? name : NO_DATA_STRING_VALUE);

                                Integer followerCount = item.followersCount();
                                n.setFollowerCount(followerCount != null ? followerCount : NO_DATA_INT_VALUE);
                                if (followerCount == null) {
                                    Timber.e("onResponse: followerCount is null");
                                }

                                Integer itemCount = item.videos().totalCount();
                                n.setItemCount(itemCount != null ? itemCount : NO_DATA_INT_VALUE);
                                if (itemCount == null) {
                                    Timber.e("onResponse: ItemCount is null");
                                }
                                // Every item is marked followed and as a group item, whatever the
                                // server sends.
                                n.setFollowing(true);
                                n.setGroup(true);
                                n.setFollowProfileImgUrl(item.iconLight());
                                itemList.add(n);
                            }
                        }

                        Channel specialChannel = channelRepository.getChannel("#FollowingCategories");
                        if(specialChannel == null) {
                            specialChannel = new Channel("#FollowingCategories", "", channelRepository);
                            channelRepository.putChannel("#FollowingCategories", specialChannel);
                        }

                        if(offset == 0) {
                            specialChannel.setNodes(itemList);
                        } else {
                            specialChannel.appendNodes(itemList);
                        }

                        int totalItemsCount;
                        try {
                            // The total comes from the separate followingCategoriesCount field,
                            // and a missing one stores -1.
                            totalItemsCount = response.data().me().followingCategoriesCount();
                        } catch (NullPointerException e) {
                            totalItemsCount = NO_DATA_INT_VALUE;
                            Timber.e("Creators search total count items is NULL");
                        }

                        specialChannel.setServersTotalItemsCount(totalItemsCount);
                        // Re-sorting after the merge orders the whole channel, so an appended page
                        // blends into the alphabetical order instead of following the previous
                        // page.
                        reorderCategoryItemsAlphabetically(specialChannel);
                        channelCallback.onSuccess(specialChannel);
                    }
                }
        );

    }

    /**
     * Loads one page of followed creators into the shared #FollowingChannels channel. Unlike the
     * other follow lists, a missing response or list is logged and handled as an empty page, so
     * this method reports success even then. Each creator is marked followed and keeps its id and
     * name as received. Missing counts get -1 and a missing image gets the text NULL.
     */
    public static void getFollowingCreatorsFromServer(final int offset, final int perPage,
                                              final ServiceChannelRepository channelRepository,
                                              final IChannelCallback channelCallback) {
        ApolloWrapper.getInstance().enqueueQuery(
                FollowingChannelsQuery.builder()
                        .offset(offset)
                        .perPage(perPage)
                        .build(),
                new ApolloCall.Callback<FollowingChannelsQuery.Data>() {
                    @Override
                    public void onFailure(@NonNull ApolloException e) {
                        Timber.e("getFollowingCreators failed: " + e.toString());
                        channelCallback.onFailure(e.toString());
                    }

                    @Override
                    public void onResponse(@NonNull Response<FollowingChannelsQuery.Data> response) {
                        List<FollowingChannelsQuery.FollowingUser> subscriptions;

                        try {
                            subscriptions = response.data().me().followingUsers();
                        } catch (NullPointerException e) {
                            Timber.e("Following creators list is NULL");
                            subscriptions = null;
                        }

                        List itemList = new ArrayList<>();
                        if (subscriptions != null) {
                            for (FollowingChannelsQuery.FollowingUser item : subscriptions) {

                                FollowingItem n = new FollowingItem();
                                n.setId(item.id());
                                n.setName(item.name());
                                // Each optional field has its own try, so a NullPointerException
                                // from one missing value only replaces that value.
                                try {
                                    n.setFollowerCount(item.followersCount());
                                } catch (NullPointerException e) {
                                    Timber.e("Followers count is NULL.");
                                    n.setFollowerCount(NO_DATA_INT_VALUE);
                                }

                                try {
                                    n.setItemCount(item.videos().totalCount());
                                } catch (NullPointerException e) {
                                    Timber.e("NULL as total videos count in get following creators response.");
                                    n.setItemCount(NO_DATA_INT_VALUE);

                                }

                                try {
                                    n.setFollowProfileImgUrl(item.thumbnails().userProfileLight());
                                } catch (NullPointerException e) {
                                    Timber.e("Following profile img is NULL.");
                                    n.setFollowProfileImgUrl(NO_DATA_STRING_VALUE);
                                }

                                n.setFollowing(true);
                                itemList.add(n);
                            }
                        }

                        Channel specialChannel = channelRepository.getChannel("#FollowingChannels");
                        if(specialChannel == null) {
                            specialChannel = new Channel("#FollowingChannels", "", channelRepository);
                            channelRepository.putChannel("#FollowingChannels", specialChannel);
                        }
                        if(offset == 0) {
                            specialChannel.setNodes(itemList);
                        } else {
                            specialChannel.appendNodes(itemList);
                        }

                        int serverTotalItemsCount;
                        try {
                            // The total is the followed-user count from the user object, not the
                            // number of items in this page.
                            serverTotalItemsCount = response.data().me().user().followingUserCount();
                        } catch (NullPointerException e) {
                            serverTotalItemsCount = NO_DATA_INT_VALUE;
                            Timber.e("Creators search total count items is NULL");
                        }

                        specialChannel.setServersTotalItemsCount(serverTotalItemsCount); /* users in 'following' list */
                        channelCallback.onSuccess(specialChannel);
                    }
                }
        );

    }

    /**
     * Fetches tag names related to the query. A server response always ends in onReceived: missing
     * data gives an empty list, null entries are skipped, and names are added as returned,
     * possibly null. onFailure is used only when the request itself fails.
     */
    public static void getRelatedTagsData(String query, @NonNull IRelatedTagsCallback callback) {
        ApolloWrapper.getInstance().enqueueQuery(
                RelatedTagQuery.builder().term(query).build(),
                new ApolloCall.Callback<RelatedTagQuery.Data>() {
                    @Override
                    public void onFailure(@NonNull ApolloException e) {
                        Timber.e("getRelatedTags failed: " + e.toString());
                        callback.onFailure(e.toString());
                    }

                    @Override
                    public void onResponse(@NonNull Response<RelatedTagQuery.Data> response) {
                        List<String> suggestions = new ArrayList<>();
                        List<RelatedTagQuery.Related> dataList;
                        try {
                            dataList = response.data().relatedTag().related();
                        } catch (NullPointerException e) {
                            Timber.e("Related tags data is NULL");
                            dataList = null;
                        }

                        if (dataList != null) {
                            for (RelatedTagQuery.Related item : dataList) {
                                if (item != null) {
                                    suggestions.add(item.name());
                                }
                            }
                        }

                        callback.onReceived(suggestions);
                    }
                });
    }

    /**
     * Fetches videos recommended for a video and reports them through onReceived, with the list
     * size as the second argument. A missing response yields an empty list rather than onFailure.
     * Non-video recommendations are logged and skipped. No channel is updated by this method
     * itself.
     */
    public static void getRelatedVideo(String videoId, final ServiceChannelRepository channelRepository,
                                       final ISearchCallback searchCallback) {
        ApolloWrapper.getInstance().enqueueQuery(
                RelatedVideoQuery.builder().videoId(videoId).build(),
                new ApolloCall.Callback<RelatedVideoQuery.Data>() {
                    @Override
                    public void onFailure(@NonNull ApolloException e) {
                        Timber.e("getRelatedVideo failed: " + e.toString());
                        searchCallback.onFailure(e.toString());
                    }

                    @Override
                    public void onResponse(@NonNull Response<RelatedVideoQuery.Data> response) {
                        List<ChannelNode> searchNodes = new ArrayList<>();
                        List<RelatedVideoQuery.RecommendedVideo> recommended;
                        try {
                            recommended = response.data().video().recommendedVideos();
                        } catch (NullPointerException e) {
                            Timber.e("Related videos list is NULL");
                            searchCallback.onReceived(searchNodes, searchNodes.size());
                            return;
                        }

                        if (recommended != null) {
                            for (RelatedVideoQuery.RecommendedVideo video : recommended) {
                                VideoOnLobby videoOnLobby = video.fragments().videoOnLobby();
                                if (videoOnLobby != null) {
                                    searchNodes.add(Video2Util.createVideo2Node(channelRepository, videoOnLobby));
                                } else {
                                    Timber.e("Unexpected type in Related Videos: " + video.__typename());
                                }
                            }
                        }

                        searchCallback.onReceived(searchNodes, searchNodes.size());
                    }
                });
    }

    /**
     * Runs a mixed search and writes the results into the existing channel under channelId,
     * replacing at offset 0 and appending otherwise. Videos and media become Video2 nodes, and
     * playlist hits become Subchannels backed by their own channel. Category hits become
     * category-typed UserNodes, and other types are logged. The target channel must already exist;
     * otherwise the call fails after the results were converted.
     */
    public static void getVideoSearch(SearchRequestParameters searchRequest,
                                      final ServiceChannelRepository channelRepository,
                                      final IChannelCallback callback, String channelId) {

        // Stays null without filter options and is passed to the query as is.
        String videoFilterOptions = null;
        if (searchRequest.getFilterOptions() != null) {
            videoFilterOptions = searchRequest.getFilterOptions().generateFilterString();
            Timber.d("searchVideos filter : " + videoFilterOptions);
        }

        final String specialChannelID = channelId;
        ApolloWrapper.getInstance().enqueueQuery(
                SearchAllQuery.builder()
                        .query(searchRequest.getSearchString())
                        .offset(searchRequest.getOffset())
                        .first(searchRequest.getCount())
                        .orderBy(searchRequest.getSearchOrder())
                        .filters(videoFilterOptions)
                        .build(),
                new ApolloCall.Callback<SearchAllQuery.Data>() {
                    @Override
                    public void onFailure(@NonNull ApolloException e) {
                        Timber.e("getVideoSearch failed: " + e.toString());
                        callback.onFailure(e.toString());
                    }

                    @Override
                    public void onResponse(@NonNull Response<SearchAllQuery.Data> response) {
                        List<ChannelNode> bucketBrigade = new ArrayList<>();
                        List<SearchAllQuery.Node> dataList = null;

                        try {
                            dataList = response.data().searchAll().nodes();
                        } catch (NullPointerException e) {
                            Timber.e("Search nodes is NULL");
                            callback.onFailure("Search nodes is NULL");
                            return;
                        }

                        if (dataList != null) {
                            for (SearchAllQuery.Node item : dataList) {
                                VideoOnLobby videoOnLobby = item.fragments().videoOnLobby();
                                if (videoOnLobby != null) {
                                    bucketBrigade.add(Video2Util.createVideo2Node(channelRepository, videoOnLobby));
                                    continue;
                                }

                                MediaOnLobby mediaOnLobby = item.fragments().mediaOnLobby();
                                if (mediaOnLobby != null) {
                                    bucketBrigade.add(Video2Util.createVideo2Node(channelRepository, mediaOnLobby));
                                    continue;
                                }

                                PlaylistOnSearch playlistOnSearch = item.fragments().playlistOnSearch();
                                if (playlistOnSearch != null) {
                                    // The Subchannel uses the playlist's own id and name, so each
                                    // playlist hit overwrites any repository channel with the same
                                    // id.
                                    bucketBrigade.add(createSubchannelNode(channelRepository, item.fragments().playlistOnSearch(), item.fragments().playlistOnSearch().id(), item.fragments().playlistOnSearch().name()));
                                    continue;
                                }

                                CategoryOnSearch categoryOnSearch = item.fragments().categoryOnSearch();
                                if (categoryOnSearch != null) {
                                    // The category node takes follower count, video count and
                                    // follow flag with sentinels, plus the trailing constructor
                                    // argument true. A missing videos object or any other
                                    // NullPointerException drops only this hit.
                                    try {
                                        UserNode d = new UserNode(categoryOnSearch.id(), categoryOnSearch.name(),
                                                (categoryOnSearch.followersCount() != null) ? categoryOnSearch.followersCount() : NO_DATA_INT_VALUE,
                                                (categoryOnSearch.videos().totalCount() != null) ? categoryOnSearch.videos().totalCount() : NO_DATA_INT_VALUE,
                                                (categoryOnSearch.iAmFollowing() != null) ? categoryOnSearch.iAmFollowing() : NO_DATA_BOOL_VALUE,
                                                true);

                                        d.setDataType(FollowUtil.Type.CATEGORIES_PROFILE);
                                        d.setAuthorProfileImageUrl(categoryOnSearch.iconLight());
                                        bucketBrigade.add(d);
                                    } catch (NullPointerException e) {
                                        Timber.e("Category items ID is NULL.");
                                    }
                                    continue;
                                }

                                Timber.e("Unexpected SearchAll type: " + item.__typename());
                            }
                        }

                        // The lookup happens after conversion, so playlist hits are already stored
                        // as their own channels even when this lookup fails.
                        Channel channel = channelRepository.getChannel(specialChannelID);

                        if (channel == null) {
                            callback.onFailure("channel for id=" + specialChannelID + " == null");
                            return;
                        } else if (searchRequest.getOffset() == 0) {
                            channel.setNodes(bucketBrigade);
                        } else {
                            channel.appendNodes(bucketBrigade);
                        }

                        int serverTotalItemCount;
                        try {
                            // A missing total stores -1.
                            serverTotalItemCount = response.data().searchAll().totalCount();
                        } catch (NullPointerException e) {
                            serverTotalItemCount = NO_DATA_INT_VALUE;
                            Timber.e("Creators search total count items is NULL");
                        }

                        channel.setServersTotalItemsCount(serverTotalItemCount);
                        callback.onSuccess(channel);
                    }
                });
    }

    /**
     * Searches creators and writes one Subchannel per user hit into the existing #SearchChannel
     * channel, replacing at offset 0 and appending otherwise. Each hit also stores a new channel
     * of that user's videos under the user id through the UserOnSearch overload. A
     * NullPointerException anywhere in the list, including a hit that is not a user, stops
     * conversion there but keeps the hits already built.
     */
    public static void getCreatorSearch(SearchRequestParameters request,
                                        final ServiceChannelRepository channelRepository,
                                        final IChannelCallback callback) {
        ApolloWrapper.getInstance().enqueueQuery(
                SearchUsersQuery.builder()
                        .query(request.getSearchString())
                        .offset(request.getOffset())
                        .first(request.getCount())
                        .orderBy(request.getSearchOrder())
                        .build(),
                new ApolloCall.Callback<SearchUsersQuery.Data>() {
                    @Override
                    public void onFailure(@NonNull ApolloException e) {
                        Timber.e("getCreatorSearch failed: " + e.toString());
                        callback.onFailure(e.toString());
                    }

                    @Override
                    public void onResponse(@NonNull Response<SearchUsersQuery.Data> response) {
                        List<ChannelNode> bucketBrigade = new ArrayList<>();

                        try {
                            List<SearchUsersQuery.Node> dataList = response.data().searchUsers().nodes();
                            for (SearchUsersQuery.Node item: dataList) {
                                UserOnSearch channel = item.fragments().userOnSearch();
                                bucketBrigade.add(createSubchannelNode(channelRepository, channel, channel.id(), channel.name(), false));
                            }
                        } catch (NullPointerException e) {
                            Timber.e("Search user nodes is NULL.");
                        }

                        Channel channel = channelRepository.getChannel("#SearchChannel");
                        if (channel == null) {
                            callback.onFailure("channel for id=#SearchChannel == null");
                            return;
                        } else if (request.getOffset() == 0) {
                            channel.setNodes(bucketBrigade);
                        } else {
                            channel.appendNodes(bucketBrigade);
                        }

                        int serverTotalItemCount;
                        try {
                            serverTotalItemCount = response.data().searchUsers().totalCount();
                        } catch (NullPointerException e) {
                            serverTotalItemCount = NO_DATA_INT_VALUE;
                            Timber.e("Creators search total count items is NULL");
                        }

                        channel.setServersTotalItemsCount(serverTotalItemCount);
                        callback.onSuccess(channel);
                    }
                });
    }

    /**
     * Fetches a creator's profile and reports it as SearchChannelInfo with a null object list.
     * videoTotalCount adds the media total to the video total: 12 videos and 3 media give 15. A
     * null video total counts as 0, and a null media total adds nothing. Fails when the user is
     * missing or has an empty id. videoSearchOrder is passed to the query as representation.
     */
    public static void requestCreatorInfo(String userId, int videoSearchOrder, int offset,
                                          int count, final ISearchChannelCallback callback) {
        ApolloWrapper.getInstance().enqueueQuery(
                ChannelInfoQuery.builder()
                        .userId(userId)
                        .representation(videoSearchOrder)
                        .offset(offset)
                        .perPage(count)
                        .build(),
                new ApolloCall.Callback<ChannelInfoQuery.Data>() {
                    @Override
                    public void onFailure(@NonNull ApolloException e) {
                        Timber.e("requestCreatorInfo failed: " + e.toString());
                        callback.onFailure(e.toString());
                    }

                    @Override
                    public void onResponse(@NonNull Response<ChannelInfoQuery.Data> response) {
                        if(response.data() == null
                           || response.data().user() == null)
                        {
                            Timber.e("requestCreatorInfo returned no data");
                            callback.onFailure("requestCreatorInfo returned no data");
                            return;
                        }

                        ChannelInfoQuery.User user = response.data().user();
                        String userID = user.id();

                        if (TextUtils.isEmpty(userID)) {
                            Timber.e("Channel user id is NULL");
                            callback.onFailure("Channel user id is NULL");
                            return;
                        }

                        SearchChannelInfo result = new SearchChannelInfo();
                        result.id = userID;
                        result.name = user.name();
                        result.description = user.description();

                        String profileImageUrl = NO_DATA_STRING_VALUE;
                        String profileBackgroundUrl = NO_DATA_STRING_VALUE;
                        ChannelInfoQuery.Thumbnails thumbnails = user.thumbnails();
                        if (thumbnails != null) {
                            profileImageUrl = thumbnails.userProfileLight();
                            profileBackgroundUrl = thumbnails.profileBg1440x420();
                        }

                        result.authorProfileImageUrl = profileImageUrl;
                        result.authorProfileBackgroundUrl = profileBackgroundUrl;
                        result.followersCount = user.followersCount() == null ? NO_DATA_INT_VALUE : user.followersCount();
                        result.videoTotalCount = user.videos().totalCount() == null ? 0 : user.videos().totalCount();

                        Integer mediaCount = user.media().totalCount();
                        if (mediaCount != null) {
                            result.videoTotalCount += mediaCount;
                        }
                        // The object list is null, so callers that read it must handle null.
                        callback.onSuccess(result, null);
                    }
                });
    }

    /**
     * Loads one page of a creator's media objects and reports the profile together with the
     * converted nodes. Only media fragments are kept, each stamped with the creator's id, name and
     * images. videoTotalCount here is the media total alone, 0 when null. A missing user, an empty
     * id or a null node list is a failure.
     */
    public static void requestObjectsByCreator(String userId,
                                                ServiceChannelRepository channelRepository,
                                                int offset, int count, final ISearchChannelCallback callback) {
        ApolloWrapper.getInstance().enqueueQuery(
                ChannelObjectsQuery.builder()
                        .userId(userId)
                        .offset(offset)
                        .perPage(count)
                        .build(),
                new ApolloCall.Callback<ChannelObjectsQuery.Data>() {
                    @Override
                    public void onFailure(@NonNull ApolloException e) {
                        Timber.e("requestObjectsByCreator failed: " + e.toString());
                        callback.onFailure(e.toString());
                    }

                    @Override
                    public void onResponse(@NonNull Response<ChannelObjectsQuery.Data> response) {
                        if(response.data() == null
                                || response.data().user() == null)
                        {
                            Timber.e("ChannelMediaQuery returned no data");
                            callback.onFailure("ChannelMediaQuery returned no data");
                            return;
                        }

                        ChannelObjectsQuery.User user = response.data().user();
                        String userID = user.id();

                        if (TextUtils.isEmpty(userID)) {
                            Timber.e("Channel user id is NULL");
                            callback.onFailure("Channel user id is NULL");
                            return;
                        }

                        List<ChannelNode> bucketBrigade = new ArrayList<>();
                        SearchChannelInfo result = new SearchChannelInfo();
                        result.id = userID;
                        result.name = user.name();
                        result.description = user.description();

                        String profileImageUrl = NO_DATA_STRING_VALUE;
                        String profileBackgroundUrl = NO_DATA_STRING_VALUE;
                        ChannelObjectsQuery.Thumbnails thumbnails = user.thumbnails();

                        if (thumbnails != null) {
                            profileImageUrl = thumbnails.userProfileLight();
                            profileBackgroundUrl = thumbnails.profileBg1440x420();
                        }

                        result.authorProfileImageUrl = profileImageUrl;
                        result.authorProfileBackgroundUrl = profileBackgroundUrl;
                        result.followersCount = user.followersCount() == null ? NO_DATA_INT_VALUE : user.followersCount();

                        // A null media list fails the whole call even though the profile is
                        // already filled in; an empty list succeeds with no objects.
                        List<ChannelObjectsQuery.Node> dataList = user.media().nodes();
                        if (dataList == null) {
                            Timber.e("Channel media nodes is NULL");
                            callback.onFailure("Channel media nodes is NULL");
                            return;
                        }
                        for (ChannelObjectsQuery.Node item : dataList) {
                            MediaOnLobby mediaOnLobby = item.fragments().mediaOnLobby();
                            if (mediaOnLobby != null) {
                                Video2 channelItem = Video2Util.createVideo2Node(channelRepository, mediaOnLobby);
                                channelItem.setAuthorId(userID);
                                channelItem.setAuthorName(result.name);
                                channelItem.setAuthorProfileImageUrl(profileImageUrl);
                                channelItem.setAuthorProfileBackgroundUrl(profileBackgroundUrl);
                                bucketBrigade.add(channelItem);
                            }
                        }
                        result.videoTotalCount = user.media().totalCount()==null ? 0 : user.media().totalCount();
                        callback.onSuccess(result, bucketBrigade);
                    }
                });
    }

    /**
     * Same flow as requestObjectsByCreator but for the creator's videos. Only video fragments are
     * kept, videoSearchOrder goes to the query as representation, and videoTotalCount is the video
     * total alone, 0 when null.
     */
    public static void requestVideosByCreator(String userId, int videoSearchOrder,
                                              ServiceChannelRepository channelRepository,
                                              int offset, int count, final ISearchChannelCallback callback) {
        ApolloWrapper.getInstance().enqueueQuery(
                ChannelVideosQuery.builder()
                        .userId(userId)
                        .representation(videoSearchOrder)
                        .offset(offset)
                        .perPage(count)
                        .build(),
                new ApolloCall.Callback<ChannelVideosQuery.Data>() {
                    @Override
                    public void onFailure(@NonNull ApolloException e) {
                        Timber.e("requestVideosByCreator failed: " + e.toString());
                        callback.onFailure(e.toString());
                    }

                    @Override
                    public void onResponse(@NonNull Response<ChannelVideosQuery.Data> response) {

                        if(response.data() == null
                                || response.data().user() == null)
                        {
                            Timber.e("ChannelVideosQuery returned no data");
                            callback.onFailure("ChannelVideosQuery returned no data");
                            return;
                        }

                        ChannelVideosQuery.User user = response.data().user();
                        String userID = user.id();

                        if (TextUtils.isEmpty(userID)) {
                            Timber.e("Channel user id is NULL");
                            callback.onFailure("Channel user id is NULL");
                            return;
                        }

                        List<ChannelNode> bucketBrigade = new ArrayList<>();
                        SearchChannelInfo result = new SearchChannelInfo();
                        result.id = userID;
                        result.name = user.name();
                        result.description = user.description();

                        String profileImageUrl = NO_DATA_STRING_VALUE;
                        String profileBackgroundUrl = NO_DATA_STRING_VALUE;
                        ChannelVideosQuery.Thumbnails thumbnails = user.thumbnails();

                        if (thumbnails != null) {
                            profileImageUrl = thumbnails.userProfileLight();
                            profileBackgroundUrl = thumbnails.profileBg1440x420();
                        }

                        result.authorProfileImageUrl = profileImageUrl;
                        result.authorProfileBackgroundUrl = profileBackgroundUrl;
                        result.followersCount = user.followersCount() == null ? NO_DATA_INT_VALUE : user.followersCount();

                        List<ChannelVideosQuery.Node> dataList = user.videos().nodes();
                        if (dataList == null) {
                            Timber.e("Channel video nodes is NULL");
                            callback.onFailure("Channel video nodes is NULL");
                            return;
                        }

                        for (ChannelVideosQuery.Node item : dataList) {
                            VideoOnLobby videoOnLobby = item.fragments().videoOnLobby();
                            if (videoOnLobby != null) {
                                Video2 channelItem = Video2Util.createVideo2Node(channelRepository, videoOnLobby);
                                channelItem.setAuthorId(userID);
                                channelItem.setAuthorName(result.name);
                                channelItem.setAuthorProfileImageUrl(profileImageUrl);
                                channelItem.setAuthorProfileBackgroundUrl(profileBackgroundUrl);
                                bucketBrigade.add(channelItem);
                            }
                        }

                        result.videoTotalCount = user.videos().totalCount()==null ? 0 : user.videos().totalCount();
                        callback.onSuccess(result, bucketBrigade);
                    }
                });
    }


    /**
     * Maps a numeric code string to a VideoRight. 0 gives playable, 2 not available on the
     * platform, 3 not available in the region and 4 deleted. 1 and 5 to 9 give not available, any
     * other number unknown, and null gives not available. The string must parse as an int, or
     * Integer.valueOf throws NumberFormatException; for example "3" parses to 3 and returns
     * NOT_AVAILABLE_IN_REGION.
     */
    public static Video2Util.VideoRight getVideoErrorStatusByCode(String errorCodeStr) {
        if (errorCodeStr == null) return Video2Util.VideoRight.NOT_AVAILABLE;
        switch (Integer.valueOf(errorCodeStr)) {
            case 0:
                return Video2Util.VideoRight.PLAYABLE;
            case 1:
                return Video2Util.VideoRight.NOT_AVAILABLE;
            case 2:
                return Video2Util.VideoRight.NOT_AVAILABLE_ON_PLATFORM;
            case 3:
                return Video2Util.VideoRight.NOT_AVAILABLE_IN_REGION;
            case 4:
                return Video2Util.VideoRight.DELETED;
            case 5:
                return Video2Util.VideoRight.NOT_AVAILABLE;
            case 6:
                return Video2Util.VideoRight.NOT_AVAILABLE;
            case 7:
                return Video2Util.VideoRight.NOT_AVAILABLE;
            case 8:
                return Video2Util.VideoRight.NOT_AVAILABLE;
            case 9:
                return Video2Util.VideoRight.NOT_AVAILABLE;
            default:
                return Video2Util.VideoRight.UNKNOWN;
        }
    }

    /**
     * Receives related tag names; onReceived may get an empty list.
     */
    public interface IRelatedTagsCallback {
        void onReceived(List<String> tagList);
        void onFailure(String errorMsg);
    }

    /**
     * In this class onReceived gets the result list and that list's size as the second argument.
     */
    public interface ISearchCallback {
        void onReceived(List<ChannelNode> searchResult, int currentResultsOffset);
        void onFailure(String errorMsg);
    }

    /**
     * Receives a list of follow items or an error message.
     */
    public interface IServerCallback {
        void onReceived(List<IFollowItem> itemList);
        void onFailure(String errorMsg);
    }

    /**
     * Used by most fetches here: onSuccess receives the repository channel that was just updated,
     * and onFailure a message text.
     */
    public interface IChannelCallback {
        void onSuccess(Channel channel);
        void onFailure(String errorMsg);
    }

    /**
     * Receives the category entries built by getExploreCategoriesListGraphQL.
     */
    public interface ICategoriesListCallback {
        void onSuccess(List<CategoryNode.CategoryEntry> categories);
        void onFailure(String errorMsg);
    }

    /**
     * Receives the creator entries built by getExploreTopChannelsListGraphQL.
     */
    public interface ITopChannelsListCallback {
        void onSuccess(List<TopCreatorsNode.CreatorsEntry> creators);
        void onFailure(String errorMsg);
    }

    /**
     * Receives the lobby entries in server order.
     */
    public interface ILobbyCallback {
        void onSuccess(List<LobbyEntity> lobbies);
        void onFailure(String errorMsg);
    }

    /**
     * Creator profile filled by the three creator requests. A missing follower count is -1, a
     * missing total 0, and image URLs the text NULL when thumbnails are missing.
     */
    public static class SearchChannelInfo {
        public String id;
        public String name;
        public String description;
        public int followersCount;
        public int videoTotalCount;
        public String authorProfileImageUrl;
        public String authorProfileBackgroundUrl;
    }

    /**
     * objects is null from requestCreatorInfo and holds the converted page from the other two
     * creator requests.
     */
    public interface ISearchChannelCallback {
        void onSuccess(SearchChannelInfo channelInfo, List<ChannelNode> objects);
        void onFailure(String errorMsg);
    }

    /**
     * Loads the first page of a playlist, sized countCategories, and reports its category items as
     * entries of id, name and light icon. Other item types are logged and skipped. Nothing is
     * stored in the repository, and a missing node list is a failure.
     */
    @Deprecated
    public static void getExploreCategoriesListGraphQL(String categoriesListChannelID, int countCategories,
                                        @NonNull final ICategoriesListCallback channelCallback) {

        ApolloWrapper.getInstance().enqueueQuery(
                PlaylistQuery.builder().playlistId(categoriesListChannelID).offset(0).perPage(countCategories).build(),
                new ApolloCall.Callback<PlaylistQuery.Data>() {
                    @Override
                    public void onResponse(@NonNull Response<PlaylistQuery.Data> response) {

                        PlaylistQuery.Data data = response.data();
                        PlaylistQuery.Playlist playlist = data != null ? data.playlist() : null;
                        PlaylistQuery.Items items = playlist != null ? playlist.items() : null;
                        List<PlaylistQuery.Node> nodes = items != null ? items.nodes() : null;

                        if (nodes == null) {
                            Timber.e("getCategories: no data from server");
                            channelCallback.onFailure("getCategories: no data from server");
                            return;
                        }

                        List<CategoryNode.CategoryEntry> categoryList = new ArrayList<>();
                        CategoryOnLobby category;
                        for (PlaylistQuery.Node node : nodes) {
                            category = node.fragments().categoryOnLobby();
                            if (category != null) {
                                categoryList.add(new CategoryNode.CategoryEntry(
                                        category.id(), category.name(), category.iconLight()));
                            } else {
                                Timber.e("Unexpected type in Categories: " + node.__typename());
                            }
                        }

                        channelCallback.onSuccess(categoryList);
                    }

                    @Override
                    public void onFailure(@NonNull ApolloException e) {
                        Timber.e("getCategories failed: " + e.toString());
                        channelCallback.onFailure(e.toString());

                    }
                });
    }

    /**
     * Same flow as the categories variant but for creators. Channel items with a null or empty
     * name are logged and dropped, and a missing thumbnails object gives the image URL the text
     * NULL.
     */
    @Deprecated
    public static void getExploreTopChannelsListGraphQL(String creatorsListChannelID, int countCreators,
                                         @NonNull final ITopChannelsListCallback channelCallback) {

        ApolloWrapper.getInstance().enqueueQuery(
                PlaylistQuery.builder().playlistId(creatorsListChannelID).offset(0).perPage(countCreators).build(),
                new ApolloCall.Callback<PlaylistQuery.Data>() {
                    @Override
                    public void onResponse(@NonNull Response<PlaylistQuery.Data> response) {

                        PlaylistQuery.Data data = response.data();
                        PlaylistQuery.Playlist playlist = data != null ? data.playlist() : null;
                        PlaylistQuery.Items items = playlist != null ? playlist.items() : null;
                        List<PlaylistQuery.Node> nodes = items != null ? items.nodes() : null;

                        if (nodes == null) {
                            Timber.e("getTopChannels: no data from server");
                            channelCallback.onFailure("getTopChannels: no data from server");
                            return;
                        }

                        ChannelOnLobby channel;
                        List<TopCreatorsNode.CreatorsEntry> channelList = new ArrayList<>();
                        for (PlaylistQuery.Node node : nodes) {

                            channel = node.fragments().channelOnLobby();
                            if (channel != null) {
                                if (TextUtils.isEmpty(channel.name())) {
                                    Timber.e("Top channels list item error, name is null/empty.");
                                } else {
                                    ChannelOnLobby.Thumbnails thumbnails;
                                    thumbnails = channel.thumbnails();
                                    channelList.add(new TopCreatorsNode.CreatorsEntry(channel.id(), channel.name(), thumbnails != null ? thumbnails.userProfileLight() : NO_DATA_STRING_VALUE));
                                }
                            } else {
                                Timber.e("Unexpected type in Channels: " + node.__typename());
                            }
                        }
                        channelCallback.onSuccess(channelList);
                    }

                    @Override
                    public void onFailure(@NonNull ApolloException e) {
                        Timber.e("getTopChannels failed: " + e.toString());
                        channelCallback.onFailure(e.toString());
                    }
                });
    }

}
