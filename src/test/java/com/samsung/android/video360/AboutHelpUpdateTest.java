/*
 * Robolectric tests that point the app once at a local API server and script each route's reply
 * with SERVER.on. They check that About and Help open portal pages under the server's base URL.
 * Through UpdateManager, the client check's upgrade field and a replaced store connector decide
 * whether the About update button shows and whether the store opens. Other tests check that the
 * rating reminder appears on the launch after ten plays, and that the client check's alteno flag
 * makes the player's start and stop events reach a collector on the same server.
 */
package com.samsung.android.video360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.samsung.android.video360.fragment.RateAppReminder;
import com.samsung.android.video360.fragment.UpdateDialog;
import com.samsung.android.video360.model.CustomPreferenceManager;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.model.VideoPlayData;
import com.samsung.android.video360.update.IStoreConnector;
import com.samsung.android.video360.update.IStoreVersionCheckListener;
import com.samsung.android.video360.update.UpdateManager;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.NetworkMonitor;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * About and help and the optional update: portal pages on the ext base, the store's version, the
 * store only on request, the rating reminder; the VR analytics that the client check allows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceIdShadow.class)
public class AboutHelpUpdateTest {

    /**
     * One server is shared by every test in the class and started when the class loads.
     */
    static final LocalApiServer SERVER = LocalApiServer.startForApp();

    @BeforeClass
    public static void pointTheApp() {
        // This runs once, before any test, so every activity resolves its URLs against SERVER.
        SessionTestSupport.pointTheAppAt(SERVER);
    }

    @Test
    public void aboutLinkOpensThePortalTermsPage() throws Exception {
        // The fake browser registered with an http VIEW filter gives the terms link an activity to
        // resolve to.
        ComponentName browser = new ComponentName("test.browser", "test.browser.Main");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(Video360Application.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(Video360Application.getApplication().getPackageManager()).addIntentFilterForActivity(browser, web);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.terms_and_conditions).performClick();

        Intent terms = shadowOf(about).getNextStartedActivity();
        // The expected value shows that url() ends in a slash, and the portal path is appended to
        // it.
        assertEquals(SERVER.url() + "portal/content/tos", terms.getDataString());
    }

    @Test
    public void helpShowsThePortalPageInItsWebView() {
        // The intent carries only a path, which the help page must resolve against the server's
        // base.
        Intent intent = new Intent(Video360Application.getApplication(), HelpActivity.class)
                .setData(android.net.Uri.parse("/portal/content/faq"));
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        WebView web = help.findViewById(R.id.help_webView);
        assertEquals(SERVER.url() + "portal/content/faq", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aboutShowsNoUpdateButtonWhenThereIsNoUpdate() {
        // "none" is scripted so that the check completes with no update offered.
        SERVER.on("GET /ccheck", "{\"region\":\"US\",\"upgrade\":\"none\"}");
        SessionTestSupport.networkComesUp();
        UpdateManager updates = Video360Application.getApplication().mUpdateManager;
        SessionTestSupport.await(updates::isCheckForUpdateCompleted);
        assertFalse(updates.isUpdateAvailable());

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(View.GONE, about.findViewById(R.id.version_update_button).getVisibility());
    }

    @Test
    public void optionalUpdateIsOfferedInAboutAndOpensTheStoreOnlyWhenAsked() {
        SERVER.on("GET /ccheck", "{\"region\":\"US\",\"upgrade\":\"optional\"}");
        SessionTestSupport.networkComesUp();
        UpdateManager updates = Video360Application.getApplication().mUpdateManager;
        SessionTestSupport.await(updates::isCheckForUpdateCompleted);
        // An optional upgrade is not critical, so the checks below expect neither a dialog nor a
        // store launch.
        assertEquals(false, updates.isCriticalUpdateAvailable());

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // For an optional update this adds no update dialog fragment and starts no activity.
        updates.checkForCriticalUpdate(about);
        assertNull(about.getSupportFragmentManager().findFragmentByTag(UpdateDialog.UPDATE_DIALOG_TAG));
        assertNull(shadowOf(Video360Application.getApplication()).getNextStartedActivity());

        View update = about.findViewById(R.id.version_update_button);
        assertEquals(View.VISIBLE, update.getVisibility());
        update.performClick();
        Intent store = shadowOf(Video360Application.getApplication()).getNextStartedActivity();
        // The store is opened through a market-scheme URI, and only after the button is clicked.
        assertEquals("market", store.getData().getScheme());
    }

    @Test
    public void newerVersionInTheStoreIsOfferedThoughTheClientCheckAsksForNone() {
        UpdateManager updates = Video360Application.getApplication().mUpdateManager;
        // The store as its connector reads it (its page can't be had here).
        ReflectionHelpers.setField(updates, "mStoreConnector", new IStoreConnector() {
            @Override public void checkStoreVersion(IStoreVersionCheckListener listener) { listener.onStoreVersion("3.1.0"); }
            @Override public void openStore() { }
        });
        updates.onApplicationCreated();
        SessionTestSupport.await(updates::isCheckForUpdateCompleted);
        // This client check reply carries no upgrade field, so any update offered comes from the
        // store version.
        SERVER.on("GET /ccheck", "{\"region\":\"US\"}");
        SessionTestSupport.networkComesUp();

        assertTrue(updates.isUpdateAvailable());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(View.VISIBLE, about.findViewById(R.id.version_update_button).getVisibility());
    }

    @Test
    public void afterTenPlaysTheNextLaunchAsksForARatingThatLeadsToTheStore() {
        Video360Application app = Video360Application.getApplication();
        CustomPreferenceManager.refresh(app);
        CustomPreferenceManager.theyAgreed();
        // The nine plays counted here, plus the player launched below, make up the ten in the
        // test's name. commit stores the count before the activity reads it.
        for (int i = 0; i < 9; i++) {
            CustomPreferenceManager.incrementPlayCount();
        }
        CustomPreferenceManager.commit(app);
        Video2 video = new Video2();
        video.setId("v1");
        video.setName("Reef");
        video.setStreamingUrl(SERVER.url() + "cdn/v1/master_list.m3u8");
        Robolectric.buildActivity(VideoPlayerActivity.class, new Intent(app, VideoPlayerActivity.class)
                .putExtra(VideoPlayerActivity.VIDEO2_PLAYDATA, VideoPlayData.newInstance(video))).setup();

        HomeActivityOriginal.mSplashCompletedForHome = true;
        HomeActivityOriginal home = Robolectric.buildActivity(HomeActivityOriginal.class).setup().get();
        // The reminder is found by its tag, and its OK button must open the store.
        RateAppReminder reminder = (RateAppReminder) home.getSupportFragmentManager().findFragmentByTag("RateAppReminder");
        reminder.getView().findViewById(R.id.ok_button).performClick();
        assertEquals("market", shadowOf(home).getNextStartedActivity().getData().getScheme());

        // A second launch after accepting must not show the reminder again.
        HomeActivityOriginal again = Robolectric.buildActivity(HomeActivityOriginal.class).setup().get();
        assertNull(again.getSupportFragmentManager().findFragmentByTag("RateAppReminder"));
    }

    @Test
    public void altenoFlagOfTheClientCheckSendsWhatThePlayerSawToTheCollector() throws Exception {
        SERVER.on("GET /ccheck", "{\"region\":\"US\",\"alteno\":true}");
        // This is the collector's scripted reply to the session's first request.
        SERVER.on("GET /alteno/thumbsup", "\uD83D\uDC4D");
        SERVER.on("POST /alteno/update", "{}");
        // The collector's URL is read from this system property, so it points at the server's
        // alteno path.
        System.setProperty(AnalyticsUtil.ALTENO_COLLECTOR_URL_SETTING, SERVER.url() + "alteno");
        // The sticky battery broadcast gives a level of 80 out of 100 to any code that reads
        // ACTION_BATTERY_CHANGED.
        Video360Application.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        SessionTestSupport.networkComesUp();
        // The test waits until the client check's alteno flag has reached NetworkMonitor, before
        // any play is logged.
        SessionTestSupport.await(NetworkMonitor.INSTANCE::isAlteno);

        Video2 video = new Video2();
        video.setId("v7");
        VideoPlayData data = VideoPlayData.newInstance(video);
        AnalyticsUtil.INSTANCE.logVideoPlay(data, 0, "home");
        // The collector agrees to take the session's data.
        SessionTestSupport.await(() -> !SERVER.requestsTo("/alteno/thumbsup").isEmpty());
        // The pause gives the background work time to proceed, and idling then runs whatever it
        // posted to the main thread before the exit is logged.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        AnalyticsUtil.INSTANCE.logVideoExited(data, 5, 5000, "home");

        SessionTestSupport.await(() -> !SERVER.requestsTo("/alteno/update").isEmpty());
        // The first update body is checked as text for the start event, the video id and the stop
        // event. The body itself is the assertion message, so a failure shows what was sent.
        String csv = SERVER.requestsTo("/alteno/update").get(0).body;
        assertTrue(csv, csv.contains("content_start") && csv.contains("v7") && csv.contains("content_stop"));
    }
}
