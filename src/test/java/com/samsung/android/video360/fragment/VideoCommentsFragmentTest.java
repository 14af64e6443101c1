package com.samsung.android.video360.fragment;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.video360.DeviceIdShadow;
import com.samsung.android.video360.LocalApiServer;
import com.samsung.android.video360.PremiumContentActivity;
import com.samsung.android.video360.R;
import com.samsung.android.video360.SessionTestSupport;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.model.VideoPlayData;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The comments tab of a video's info reads the video's comments and their replies from the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceIdShadow.class)
public class VideoCommentsFragmentTest {

    static final LocalApiServer SERVER = LocalApiServer.startForApp();

    static {
        String comment = "'__typename':'Comment','createdAt':'2020-01-01T00:00:00Z','updatedAt':null,'isRestricted':false,"
                + "'abuseReported':false,'votesUp':1,'votesDown':0,'votedUp':false,'votedDown':false,"
                + "'author':{'__typename':'User','id':'u1','name':'Ann'}";
        SERVER.onGraphQL("Comment", ("{'data':{'video':{'__typename':'Video','comments':{'__typename':'CommentList','nodes':["
                + "{'id':'c1','text':'Nice','replyCount':1," + comment + ",'replies':{'__typename':'CommentList','nodes':["
                + "{'id':'c2','text':'Agreed'," + comment + "}]}}]}}}}").replace('\'', '"'));
    }

    @BeforeClass
    public static void startTheServerBeforeTheApp() {
        SessionTestSupport.pointTheAppAt(SERVER);
    }

    private static VideoCommentsFragment findComments(PremiumContentActivity activity) {
        for (Fragment child : activity.getSupportFragmentManager().getFragments()) {
            if (child instanceof VideoCommentsFragment) return (VideoCommentsFragment) child;
        }
        return null;
    }

    @Test
    public void commentsAndTheirRepliesAreListed() {
        Video2 video = new Video2();
        video.setId("v1");
        video.setName("Concert");
        Intent intent = new Intent(Video360Application.getApplication(), PremiumContentActivity.class)
                .putExtra("video2.playdata", VideoPlayData.newInstance(video));
        PremiumContentActivity activity = Robolectric.buildActivity(PremiumContentActivity.class, intent).setup().get();
        VideoCommentsFragment comments = findComments(activity);

        RecyclerView list = comments.getView().findViewById(R.id.comment_feed_recyclerview);
        SessionTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);

        assertTrue(SERVER.requestsTo("/graphql").stream().anyMatch(r -> r.body.contains("query Comment")
                && r.body.contains("\"videoId\":\"v1\"")));
    }
}
