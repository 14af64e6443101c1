package com.samsung.android.video360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.samsung.android.video360.event.InstallReferrerEvent;
import com.samsung.android.video360.event.TosDecisionEvent;
import com.samsung.android.video360.model.CustomPreferenceManager;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Links from outside the app: IntentHandlerActivity turns them into home actions, home opens the screen; the
 * install referrer hands its link on as an event.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    static {
        System.setProperty(Video360Application.API_BASE_URL_SETTING, "http://127.0.0.1:9/");
        System.setProperty(Video360Application.EXT_BASE_URL_SETTING, "http://127.0.0.1:9/");
    }

    private static IntentHandlerActivity open(String link, boolean termsAgreed) {
        if (termsAgreed) {
            CustomPreferenceManager.theyAgreed();
            CustomPreferenceManager.commit(Video360Application.getApplication());
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                .setClass(Video360Application.getApplication(), IntentHandlerActivity.class);
        return Robolectric.buildActivity(IntentHandlerActivity.class, intent).setup().get();
    }

    @Test
    public void channelLinkOpensTheCreatorThroughHome() {
        IntentHandlerActivity handler = open("https://media-portal.example/channel/author7", true);

        Intent home = shadowOf(handler).getNextStartedActivity();
        assertEquals(HomeActivityOriginal.class.getName(), home.getComponent().getClassName());
        assertEquals(HomeActivityOriginal.ACTION_SHOW_PROFILE, home.getAction());
        assertTrue(handler.isFinishing());

        HomeActivityOriginal.mSplashCompletedForHome = true;
        HomeActivityOriginal homeActivity = Robolectric.buildActivity(HomeActivityOriginal.class, home).setup().get();
        Intent creator = shadowOf(homeActivity).getNextStartedActivity();
        assertEquals(CreatorActivity.class.getName(), creator.getComponent().getClassName());
        assertEquals("author7", creator.getStringExtra("authorId"));
    }

    @Test
    public void followingChannelOpensTheForYouPlaylistAndCategoryTheCategory() {
        Intent forYou = shadowOf(open("https://media-portal.example/channel/@FOLLOWING", true)).getNextStartedActivity();
        assertEquals(HomeActivityOriginal.ACTION_SHOW_PLAYLIST, forYou.getAction());
        assertEquals("#ForYou", forYou.getStringExtra("com.samsung.android.video360.extra.CHANNEL_ID"));

        Intent category = shadowOf(open("https://media-portal.example/category/travel", true)).getNextStartedActivity();
        HomeActivityOriginal.mSplashCompletedForHome = true;
        HomeActivityOriginal home = Robolectric.buildActivity(HomeActivityOriginal.class, category).setup().get();
        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals(CategoryDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("travel", details.getStringExtra("ARG_CHANNEL_ID"));
    }

    @Test
    public void withoutTermsTheLinkWaitsForTheSplashDecision() {
        IntentHandlerActivity handler = open("https://media-portal.example/playlist/p1", false);
        Intent splash = shadowOf(handler).getNextStartedActivity();
        assertEquals(SplashAndEulaActivity.class.getName(), splash.getComponent().getClassName());

        Video360Application.getApplication().getEventBus().post(new TosDecisionEvent(true));
        Intent home = shadowOf(handler).getNextStartedActivity();
        assertEquals(HomeActivityOriginal.ACTION_SHOW_PLAYLIST, home.getAction());
        assertEquals("p1", home.getStringExtra("com.samsung.android.video360.extra.CHANNEL_ID"));
    }

    @Test
    public void unknownHostOrPathIsDroppedAndLaunchHostOpensHome() {
        IntentHandlerActivity other = open("https://elsewhere.example/view/v1", true);
        assertTrue(other.isFinishing());
        assertNull(shadowOf(other).getNextStartedActivity());

        IntentHandlerActivity badPath = open("https://media-portal.example/about/v1", true);
        assertTrue(badPath.isFinishing());
        assertNull(shadowOf(badPath).getNextStartedActivity());

        IntentHandlerActivity launch = open("media360://launch?action=home", true);
        assertEquals(HomeActivityOriginal.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void installReferrerFromThePortalPostsItsLink() {
        List<String> links = new ArrayList<>();
        Object listener = new Object() {
            @Subscribe
            public void on(InstallReferrerEvent event) {
                links.add(event.getContent());
            }
        };
        Video360Application.getApplication().getEventBus().register(listener);

        sendReferrer("utm_source%3Dother.example%26utm_content%3Dhttps%253A%252F%252Fmedia-portal.example%252Fview%252Fv1");
        sendReferrer("utm_source%3Dvr-portal.example%26utm_medium%3Dweb");
        sendReferrer("utm_source%3Dvr-portal.example%26utm_content%3Dhttps%253A%252F%252Fmedia-portal.example%252Fview%252Fv1");

        assertEquals(List.of("https://media-portal.example/view/v1"), links);
        Video360Application.getApplication().getEventBus().unregister(listener);
    }

    private static void sendReferrer(String referrer) {
        Video360Application.getApplication().sendBroadcast(
                new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
