/*
 * Searches typed in SearchActivity reach a LocalApiServer that answers the two GraphQL operations
 * by name: SearchAll with one video, SearchUsers with none. @BeforeClass points the app at that
 * server; the test types "sea", fires the keyboard's search action, polls until the video list
 * fills, then checks the first hit's id and the recorded SearchUsers request.
 */
package com.samsung.android.video360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.samsung.android.video360.model.Video2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Search from home: the typed words go to the server as a video search and a creator search, and the hits land in
 * the video results.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceIdShadow.class)
public class SearchActivityTest {

    /**
     * Started when the class loads and shared by all its tests; it keeps every request it receives
     * so they can be checked afterwards.
     */
    static final LocalApiServer SERVER = LocalApiServer.startForApp();

    static {
        // The SearchAll reply is written with single quotes, each then replaced by a double quote,
        // giving one Video node with id v1.
        String q = "\"";
        SERVER.onGraphQL("SearchAll", ("{'data':{'searchAll':{'__typename':'SearchResult','totalCount':1,'nodes':["
                + "{'__typename':'Video','errorCodeV2':'0','errorString':null,'id':'v1','name':'Sea','trailer':null,'feature':null,"
                + "'author':{'__typename':'User','id':'u1','name':'Ann','thumbnails':{'__typename':'Thumbnails','userProfileLight':'a.jpg'}},"
                + "'thumbnails':{'__typename':'Thumbnails','jpgThumbnail1280x720':'t.jpg'}}]}}}").replace("'", q));
        // No creators come back: totalCount 0 and an empty node list.
        SERVER.onGraphQL("SearchUsers", "{\"data\":{\"searchUsers\":{\"__typename\":\"UserList\",\"totalCount\":0,\"nodes\":[]}}}");
    }

    @BeforeClass
    public static void startTheServerBeforeTheApp() {
        SessionTestSupport.pointTheAppAt(SERVER);
    }

    @Test
    public void typedWordsSearchVideosAndCreators() {
        // As HomeActivityOriginal opens it.
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText searchText = activity.getSupportActionBar().getCustomView().findViewById(R.id.search_text);

        searchText.setText("sea");
        searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // await idles the main looper in 50 ms steps up to 1000 times and fails with "timed out"
        // if the list stays empty.
        SessionTestSupport.await(() -> !activity.searchUtil.getVideo2List().isEmpty());

        List<Video2> hits = activity.searchUtil.getVideo2List();
        assertEquals("v1", hits.get(0).getId());
        // The creator search must have gone out as SearchUsers with the typed words, "sea", as its
        // query variable.
        assertTrue(SERVER.requests.stream().anyMatch(r -> r.body.contains("SearchUsers")
                && r.body.contains("\"query\":\"sea\"")));
    }
}
