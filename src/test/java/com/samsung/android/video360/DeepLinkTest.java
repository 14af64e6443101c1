/*
 * Drives IntentHandlerActivity with VIEW intents for web, custom-scheme and content links and
 * checks which screen each one starts. Where a link is forwarded to HomeActivityOriginal, the test
 * builds home with that forwarded intent and checks the screen home opens in turn. The open helper
 * stores the terms agreement before the handler is created, because a handler without it starts
 * the splash screen and waits for a TosDecisionEvent on the application's event bus. Install
 * referrers arrive as broadcasts drained on the main looper. The content link test registers a
 * provider for its authority and runs the download service's first job by hand.
 */
package com.samsung.android.video360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.Looper;

import androidx.core.app.JobIntentService;

import com.samsung.android.video360.event.TosDecisionEvent;
import com.samsung.android.video360.model.CustomPreferenceManager;
import com.samsung.android.video360.model.VideoPlayData;
import com.samsung.android.video360.service.DownloadService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

/**
 * Links from outside the app: IntentHandlerActivity turns them into home actions, home opens the screen; the
 * install referrer's link opens from Home.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    static {
        // Runs when the class loads, before Robolectric creates the application, so both base URLs
        // already point at a loopback address when the app reads them and no request can reach a
        // remote host.
        System.setProperty(Video360Application.API_BASE_URL_SETTING, "http://127.0.0.1:9/");
        System.setProperty(Video360Application.EXT_BASE_URL_SETTING, "http://127.0.0.1:9/");
    }

    /** JobIntentService keeps the first application's job queue for the whole process: each application gets its own. */
    @After
    public void freshJobQueue() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(JobIntentService.class, "sClassWorkEnqueuer")).clear();
    }

    /**
     * With termsAgreed true, the agreement is stored and committed before the activity exists, so
     * the handler sees it in onCreate and routes at once; with false, nothing is written and the
     * handler goes through the splash screen first.
     */
    private static IntentHandlerActivity open(String link, boolean termsAgreed) {
        if (termsAgreed) {
            CustomPreferenceManager.theyAgreed();
            CustomPreferenceManager.commit(Video360Application.getApplication());
        }
        // The explicit class makes the intent name the handler directly, so Robolectric builds it
        // with this link as its data and the link's intent filters play no part.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                .setClass(Video360Application.getApplication(), IntentHandlerActivity.class);
        // setup() runs create, start and resume, so by the time the activity is returned it has
        // already started its next screen or finished.
        return Robolectric.buildActivity(IntentHandlerActivity.class, intent).setup().get();
    }

    /**
     * A /channel/<id> link becomes a profile action for home, and the handler finishes itself once
     * it has forwarded the link.
     */
    @Test
    public void channelLinkOpensTheCreatorThroughHome() {
        IntentHandlerActivity handler = open("https://media-portal.example/channel/author7", true);

        Intent home = shadowOf(handler).getNextStartedActivity();
        assertEquals(HomeActivityOriginal.class.getName(), home.getComponent().getClassName());
        assertEquals(HomeActivityOriginal.ACTION_SHOW_PROFILE, home.getAction());
        assertTrue(handler.isFinishing());

        // Without this flag home would not act on the forwarded intent straight away; with it,
        // home reads the profile action and starts the creator screen with the last path segment,
        // "author7", as authorId.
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

        // A /category/<id> link takes two hops, handler to home and home to the category screen,
        // with the path's last segment "travel" carried as ARG_CHANNEL_ID.
        Intent category = shadowOf(open("https://media-portal.example/category/travel", true)).getNextStartedActivity();
        HomeActivityOriginal.mSplashCompletedForHome = true;
        HomeActivityOriginal home = Robolectric.buildActivity(HomeActivityOriginal.class, category).setup().get();
        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals(CategoryDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("travel", details.getStringExtra("ARG_CHANNEL_ID"));
    }

    /**
     * Without the stored agreement, the link is held while the splash screen decides.
     */
    @Test
    public void withoutTermsTheLinkWaitsForTheSplashDecision() {
        IntentHandlerActivity handler = open("https://media-portal.example/playlist/p1", false);
        Intent splash = shadowOf(handler).getNextStartedActivity();
        assertEquals(SplashAndEulaActivity.class.getName(), splash.getComponent().getClassName());

        // Posting an accepted decision on the application bus is what releases the held link; the
        // handler itself, which is still alive, then starts home with the playlist id "p1".
        Video360Application.getApplication().getEventBus().post(new TosDecisionEvent(true));
        Intent home = shadowOf(handler).getNextStartedActivity();
        assertEquals(HomeActivityOriginal.ACTION_SHOW_PLAYLIST, home.getAction());
        assertEquals("p1", home.getStringExtra("com.samsung.android.video360.extra.CHANNEL_ID"));
    }

    /**
     * Links on any other host, and portal paths whose first segment the handler does not route,
     * finish the handler and start nothing.
     */
    @Test
    public void unknownHostOrPathIsDroppedAndLaunchHostOpensHome() {
        IntentHandlerActivity other = open("https://elsewhere.example/view/v1", true);
        assertTrue(other.isFinishing());
        assertNull(shadowOf(other).getNextStartedActivity());

        IntentHandlerActivity badPath = open("https://media-portal.example/about/v1", true);
        assertTrue(badPath.isFinishing());
        assertNull(shadowOf(badPath).getNextStartedActivity());

        // The media360 scheme's launch host with action=home starts home itself rather than a home
        // action.
        IntentHandlerActivity launch = open("media360://launch?action=home", true);
        assertEquals(HomeActivityOriginal.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void installReferrerFromThePortalOpensItsLinkFromHome() {
        // Home is built with no intent, so the only thing it can later start from these referrers
        // is the link inside one of them.
        HomeActivityOriginal.mSplashCompletedForHome = true;
        HomeActivityOriginal home = Robolectric.buildActivity(HomeActivityOriginal.class).setup().get();
        // Drains whatever home started on launch, so the null check below only sees what the
        // referrers caused.
        shadowOf(home).getNextStartedActivity(); // whatever the start opened

        // Neither of the first two referrers is acted on: one names a different utm_source, and
        // the other has the expected source but no utm_content link.
        sendReferrer("utm_source%3Dother.example%26utm_content%3Dhttps%253A%252F%252Fmedia-portal.example%252Fview%252Fv1");
        sendReferrer("utm_source%3Dvr-portal.example%26utm_medium%3Dweb");
        assertNull(shadowOf(home).getNextStartedActivity());

        // Only a referrer with the expected source and a link in utm_content makes home hand that
        // link, decoded, back to IntentHandlerActivity as its data.
        sendReferrer("utm_source%3Dvr-portal.example%26utm_content%3Dhttps%253A%252F%252Fmedia-portal.example%252Fview%252Fv1");
        Intent link = shadowOf(home).getNextStartedActivity();
        assertEquals(IntentHandlerActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("https://media-portal.example/view/v1", link.getDataString());
    }

    /** A downloaded video's content link, opened with Home not running, plays once the downloads are known. */
    @Test
    public void contentLinkWithoutHomeStillPlays() {
        // Registers the provider below under the link's authority, so the app can query and open
        // the download's row and file.
        Robolectric.setupContentProvider(DownloadsProvider.class, "downloads.test");
        IntentHandlerActivity handler = open("content://downloads.test/all_downloads/7", true);
        // The app asked at its start for the download list; the system runs that job.
        JobScheduler jobs = Video360Application.getApplication().getSystemService(JobScheduler.class);
        // The job enqueued at the app's start must be the download service's; the scheduler only
        // records it and does not run it.
        assertEquals(DownloadService.JOB_ID, jobs.getAllPendingJobs().get(0).getId());
        // onHandleWork is called by reflection on a freshly created service with
        // REQUEST_INITIALIZE, doing the work the job would have done and loading the download list
        // the pending link waits for.
        ReflectionHelpers.callInstanceMethod(Robolectric.buildService(DownloadService.class).create().get(), "onHandleWork",
                ReflectionHelpers.ClassParameter.from(Intent.class, new Intent()
                        .putExtra("com.samsung.android.video360.REQUEST_TYPE", DownloadService.REQUEST_INITIALIZE)));
        // The play intent is started only after the downloads are known, which happens off the
        // main thread, hence the wait before it is taken.
        SessionTestSupport.await(() -> shadowOf(handler).peekNextStartedActivity() != null);
        Intent started = shadowOf(handler).getNextStartedActivity();
        assertEquals(HomeActivityOriginal.ACTION_PLAY_VIDEO, started.getAction());
        VideoPlayData data = started.getParcelableExtra("video2.playdata");
        assertEquals("content://downloads.test/all_downloads/7", data.getUri());
    }

    /** The download manager's provider as far as the link needs it: the file and its row with the download id. */
    public static class DownloadsProvider extends ContentProvider {
        /**
         * Answers every query with one row whose _id is the URI's last segment as a long, e.g.
         * ".../all_downloads/7" gives 7; a non-numeric last segment makes parseLong throw.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_display_name"});
            cursor.addRow(new Object[]{Long.parseLong(uri.getLastPathSegment()), "reef.mp4"});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            try {
                return ParcelFileDescriptor.open(File.createTempFile("reef", ".mp4"), ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (IOException e) {
                // openFile may only throw FileNotFoundException, so a failure to create the temp
                // file is rethrown as one, keeping its message.
                throw new FileNotFoundException(e.toString());
            }
        }

        /**
         * The remaining operations are no-ops; the link only needs query, openFile and getType.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "video/mp4"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Sends the value as the "referrer" extra of the store's install-referrer broadcast, then
     * idles the main looper so receivers have run before the caller checks what home started.
     */
    private static void sendReferrer(String referrer) {
        Video360Application.getApplication().sendBroadcast(
                new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
