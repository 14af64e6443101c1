/*
 * The two actions the player's menu offers are run against a LocalApiServer that answers the
 * region check, the flag request and the bookmarks update with fixed bodies. The report test
 * builds FlagVideoActivity from the intent VideoInfoFragment makes, picks a reason, sends it and
 * reads back the recorded request body. The watch-later test adds one video twice through the
 * application's repository and counts the bookmark updates the server received.
 */
package com.samsung.android.video360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioGroup;

import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.model.WatchLaterRepository;
import com.samsung.android.video360.util.AnalyticsUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Reporting a video and keeping one for later, as the player's menu starts them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceIdShadow.class)
public class SocialActionsTest {

    static final LocalApiServer SERVER = LocalApiServer.startForApp();

    static {
        // The region check is answered for every test; the flag and bookmark routes take empty
        // JSON objects.
        SERVER.on("GET /ccheck", "{\"region\":\"US\",\"upgrade\":\"none\"}");
        SERVER.on("POST /list/flag", "{}");
        SERVER.on("PUT /api/playlist/v1/alias/bookmarks", "{}");
    }

    @BeforeClass
    public static void startTheServerBeforeTheApp() {
        SessionTestSupport.pointTheAppAt(SERVER);
    }

    @Test
    public void reportingAVideoSendsTheChosenReason() {
        // As VideoInfoFragment.onReportVideoEvent builds it.
        Intent intent = new Intent(Video360Application.getApplication(), FlagVideoActivity.class)
                .putExtra("com.samsung.android.video360.VIDEO_ID", "v1")
                .putExtra("com.samsung.android.video360.VIDEO_ROTATION", 0);
        // The network comes up before the activity is built, so the report can reach the server.
        SessionTestSupport.networkComesUp();
        FlagVideoActivity activity = Robolectric.buildActivity(FlagVideoActivity.class, intent).setup().get();

        ((RadioGroup) activity.findViewById(R.id.radio_group)).check(R.id.radio_excessive_violence);
        activity.findViewById(R.id.report_button).performClick();
        // The activity finishes once the report has been sent and answered.
        SessionTestSupport.await(activity::isFinishing);

        String body = SERVER.requestsTo("/list/flag").get(0).body;
        // The expected reason is the second entry of flag_video_reason, the text sent when
        // radio_excessive_violence is checked.
        String reason = activity.getResources().getStringArray(R.array.flag_video_reason)[1];
        assertTrue(body, body.contains("\"action\":\"add\"") && body.contains("\"item\":\"v1\"")
                && body.contains("\"reason\":\"" + reason + "\""));
    }

    @Test
    public void watchLaterAddsOnceAndKeepsTheVideoInBookmarks() {
        WatchLaterRepository watchLater = Video360Application.getApplication().getWatchLaterRepository();
        Video2 video = new Video2();
        video.setId("v2");
        video.setName("Sea");

        watchLater.addToWatchLater(video, AnalyticsUtil.PathName.VIDEOPLAYERINFO);
        // Waits until the repository holds v2, so the second add finds it already there.
        SessionTestSupport.await(() -> watchLater.contains("v2"));
        watchLater.addToWatchLater(video, AnalyticsUtil.PathName.VIDEOPLAYERINFO);

        // Two adds, one PUT: the second add sends nothing, and the first asks the server to append
        // v2.
        assertEquals(1, SERVER.requestsTo("/api/playlist/v1/alias/bookmarks").size());
        assertTrue(SERVER.requestsTo("/api/playlist/v1/alias/bookmarks").get(0).body.contains("append-item=v2"));
    }
}
