/*
 * Checks tag browsing against a local API server that is started once per class and answers with
 * fixed JSON. The static block registers a region check, a "RelatedTag" reply with five related
 * tags for "beach" and a "SearchAll" reply with one video, v7. One test opens the activity with
 * the tag extra, checks the title, checks that only three of the five tags are shown, and taps the
 * second tag, which must reopen this activity for "sand". The other test taps the video row and
 * expects exactly one player launch for v7.
 */
package com.samsung.android.video360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.video360.model.VideoPlayData;
import com.samsung.android.video360.util.NetworkMonitor;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Browsing by tag, as VideoDescriptionFragment opens it: the tag as title, its videos plus at most three related tags.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceIdShadow.class)
public class VideoPlayerTagActivityTest {

    /**
     * Shared by both tests in the class; the answers are registered in the static block, before
     * any test runs.
     */
    static final LocalApiServer SERVER = LocalApiServer.startForApp();

    @BeforeClass
    public static void pointTheApp() {
        SessionTestSupport.pointTheAppAt(SERVER);
    }

    static {
        SERVER.on("GET /ccheck", "{\"region\":\"US\",\"upgrade\":\"none\"}");
        // Joins five Tag objects with commas: the first append adds no separator because the
        // builder is still empty, and "sand" then becomes ",{...\"sand\"}".
        StringBuilder related = new StringBuilder();
        for (String tag : new String[]{"sea", "sand", "sun", "surf", "palm"}) {
            related.append(related.length() == 0 ? "" : ",").append("{\"__typename\":\"Tag\",\"name\":\"").append(tag).append("\"}");
        }
        // Five related tags are served so that the limit of three shown on screen can be checked.
        SERVER.onGraphQL("RelatedTag", "{\"data\":{\"relatedTag\":{\"__typename\":\"Tag\",\"name\":\"beach\",\"related\":[" + related + "]}}}");
        // Written with single quotes for readability and turned into JSON by replacing every
        // apostrophe with a double quote, so no value in it may contain an apostrophe.
        SERVER.onGraphQL("SearchAll", ("{'data':{'searchAll':{'__typename':'SearchResult','totalCount':1,'nodes':[{'__typename':'Video',"
                + "'errorCodeV2':'0','errorString':null,'id':'v7','name':'Dunes','trailer':null,'feature':null,'author':null,"
                + "'thumbnails':{'__typename':'Thumbnails','jpgThumbnail1280x720':'t.jpg'},'videoHlsUrl':'" + SERVER.url() + "v.m3u8'}]}}}")
                .replace('\'', '"'));
    }

    @Test
    public void tagShowsItsNameThreeRelatedTagsAndATapBrowsesThatTag() {
        SessionTestSupport.networkComesUp();
        Intent intent = new Intent(Video360Application.getApplication(), VideoPlayerTagActivity.class).putExtra("tag", "beach");
        VideoPlayerTagActivity activity = Robolectric.buildActivity(VideoPlayerTagActivity.class, intent).setup().get();
        ViewGroup related = activity.findViewById(R.id.related_list);
        // Waits both for related rows and for the monitor to report the server as available before
        // the tap below.
        SessionTestSupport.await(() -> related.getChildCount() > 0 && NetworkMonitor.INSTANCE.isServerAvailable(false));

        TextView title = activity.getSupportActionBar().getCustomView().findViewById(R.id.title_with_home);
        assertTrue(title.isShown());
        assertEquals("beach", title.getText().toString());
        // Five tags were served; only the first three appear.
        assertEquals(3, related.getChildCount());
        assertEquals("sea", ((TextView) related.getChildAt(0).findViewById(R.id.tag)).getText().toString());
        // Child 1 is the second tag in server order, "sand", and it must carry that name as the
        // "tag" extra.
        related.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerTagActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("sand", next.getStringExtra("tag"));
    }

    @Test
    public void aTappedVideoOpensThePlayer() {
        SessionTestSupport.networkComesUp();
        Intent intent = new Intent(Video360Application.getApplication(), VideoPlayerTagActivity.class).putExtra("tag", "beach");
        VideoPlayerTagActivity activity = Robolectric.buildActivity(VideoPlayerTagActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.feed_recyclerview);
        // The video row appears only after the SearchAll answer arrives, so the test waits for it.
        SessionTestSupport.await(() -> list.getChildCount() > 0);

        HomeTabsTest.tap(list.getChildAt(0));
        // The player launch may come after asynchronous work, so the test waits until a start is
        // queued.
        SessionTestSupport.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("v7", ((VideoPlayData) player.getParcelableExtra("video2.playdata")).getVideoId());
        // A second queued start would mean one tap opened the player twice.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
