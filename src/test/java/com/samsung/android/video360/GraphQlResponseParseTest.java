/*
 * Feeds hand-written GraphQL response JSON to PlaylistQuery and LobbiesQuery through their parse
 * methods, with no network, and checks the typed objects the screens read. Each node's type is
 * chosen by its __typename: a playlist page yields video or media fragments, and the lobby list
 * yields AsPlaylist only for Playlist nodes. The builder arguments only fill the query's variables
 * and do not filter what parse reads.
 */
package com.samsung.android.video360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.apollographql.apollo.api.Response;
import com.samsung.android.video360.fragment.MediaOnLobby;
import com.samsung.android.video360.fragment.VideoOnLobby;
import com.samsung.android.video360.type.MediaFormat;
import com.samsung.android.video360.type.PlaylistPurpose;

import org.junit.Test;

import java.util.List;

import okio.Buffer;

/**
 * Reads server JSON through the queries' own parse() into what the channel and lobby screens read.
 */
public class GraphQlResponseParseTest {

    /**
     * Every single quote becomes a double quote, so the JSON can be written inside Java strings
     * without escapes; as a result, no value in these samples may contain an apostrophe.
     */
    private static Buffer json(String text) {
        return new Buffer().writeUtf8(text.replace('\'', '"'));
    }

    @Test
    public void playlistPageSplitsItemsByTheirType() throws Exception {
        // Two nodes of different __typename are used, so both branches of the node's fragment
        // selection are exercised in one parse.
        Response<PlaylistQuery.Data> response = PlaylistQuery.builder().playlistId("p1").offset(0).perPage(20).build().parse(json(
                "{'data':{'playlist':{'__typename':'Playlist','id':'p1','name':'Featured','purpose':'featured','layout':'-play',"
                        + "'items':{'__typename':'PlaylistItems','totalCount':2,'nodes':["
                        + "{'__typename':'Video','errorCodeV2':'0','id':'v1','name':'Sea','trailer':null,'feature':null,"
                        + "'author':{'__typename':'User','id':'u1','name':'Ann','thumbnails':{'__typename':'Thumbnails','userProfileLight':'a.jpg'}},"
                        + "'thumbnails':{'__typename':'Thumbnails','jpgThumbnail1280x720':'t.jpg'}},"
                        + "{'__typename':'Media','id':'m1','name':'Cube','format':'gltf',"
                        + "'streamVariants':[{'__typename':'StreamVariant','name':'streaming','url':'s.glb'}]}]}}}}"));

        PlaylistQuery.Playlist playlist = response.data().playlist();
        assertEquals("Featured", playlist.name());
        // Lower-case enum strings from the server, such as "featured", map to the generated
        // constants; the layout stays the raw string, here "-play".
        assertEquals(PlaylistPurpose.FEATURED, playlist.purpose());
        assertEquals("-play", playlist.layout());
        assertEquals(Integer.valueOf(2), playlist.items().totalCount());

        List<PlaylistQuery.Node> nodes = playlist.items().nodes();
        VideoOnLobby video = nodes.get(0).fragments().videoOnLobby();
        // Only the fragment matching a node's __typename is filled; the other is null, which is
        // how a caller tells a video from a media item.
        assertNull(nodes.get(0).fragments().mediaOnLobby());
        assertEquals("v1", video.id());
        assertEquals("Sea", video.fragments().coreVideoData().name());
        assertEquals("Ann", video.fragments().coreVideoData().author().name());
        assertEquals("t.jpg", video.fragments().coreVideoData().thumbnails().jpgThumbnail1280x720());

        MediaOnLobby media = nodes.get(1).fragments().mediaOnLobby();
        assertNull(nodes.get(1).fragments().videoOnLobby());
        assertEquals(MediaFormat.GLTF, media.format());
        assertEquals("s.glb", media.streamVariants().get(0).url());
    }

    @Test
    public void lobbyListKeepsOnlyPlaylistsAsPlaylists() throws Exception {
        // The second node is an App, a type the query has no Playlist fields for, so it must still
        // parse without those fields.
        Response<LobbiesQuery.Data> response = LobbiesQuery.builder().build().parse(json(
                "{'data':{'playlist':{'__typename':'Playlist','items':{'__typename':'PlaylistItems','nodes':["
                        + "{'__typename':'Playlist','id':'p9','name':'For you','purpose':'for_you'},"
                        + "{'__typename':'App','id':'a1'}]}}}}"));

        List<LobbiesQuery.Node> nodes = response.data().playlist().items().nodes();
        assertTrue(nodes.get(0) instanceof LobbiesQuery.AsPlaylist);
        LobbiesQuery.AsPlaylist lobby = (LobbiesQuery.AsPlaylist) nodes.get(0);
        assertEquals("p9", lobby.id());
        assertEquals(PlaylistPurpose.FOR_YOU, lobby.purpose());
        // A non-playlist node keeps its __typename, here "App", so a caller can skip it without
        // failing.
        assertFalse(nodes.get(1) instanceof LobbiesQuery.AsPlaylist);
        assertEquals("App", nodes.get(1).__typename());
    }
}
