/*
 * Runs HomeActivityOriginal against LocalApiServer answers for the lobby list, the Explore page, a
 * category, a playlist and one video's details, all registered when the class loads. From the
 * lobby list it checks the tabs; from the Explore tab's rows it checks what taps open, including
 * the card menu's download and watch-later actions. It also covers the more-options menu and the
 * titles of channel screens opened by id alone. openHome marks the network up and the splash as
 * done, so home goes straight to its tabs. Most checks wait with SessionTestSupport.await, because
 * data arrives from the server off the main thread.
 */
package com.samsung.android.video360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.samsung.android.video360.fragment.ARAppsFragment;
import com.samsung.android.video360.fragment.ChannelFragmentR;
import com.samsung.android.video360.fragment.ForYouRootFragment;
import com.samsung.android.video360.model.DownloadTest;
import com.samsung.android.video360.model.VideoPlayData;
import com.samsung.android.video360.v2.adapter.TabsPagerAdapter;
import com.samsung.dallas.milkvrdb.MilkVRDBConstants;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/**
 * Home after the terms: one tab per lobby from the server, opened on the featured one; the Explore tab's
 * sections, and what a tap on them opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceIdShadow.class)
public class HomeTabsTest {

    /**
     * Created before the static block below, which calls video() and therefore needs SERVER.url()
     * to be set already.
     */
    static final LocalApiServer SERVER = LocalApiServer.startForApp();

    @BeforeClass
    public static void pointTheApp() {
        SessionTestSupport.pointTheAppAt(SERVER);
    }

    /**
     * Builds one Lobbies node with escaped double quotes, unlike the section and video helpers,
     * whose single quotes are swapped at the end.
     */
    private static String lobby(String id, String name, String purpose) {
        return "{\"__typename\":\"Playlist\",\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"purpose\":\"" + purpose + "\"}";
    }

    static {
        // The lobby list has five playlists and one App; the tests expect four tabs, as the
        // bookmarks purpose and the App get none.
        SERVER.on("GET /ccheck", "{\"region\":\"US\",\"upgrade\":\"none\"}");
        SERVER.onGraphQL("Lobbies", "{\"data\":{\"playlist\":{\"__typename\":\"Playlist\",\"items\":{\"__typename\":\"PlaylistItems\",\"nodes\":["
                + lobby("p1", "For you", "for_you") + "," + lobby("p2", "Featured", "featured") + ","
                + lobby("p3", "Partners", "partners") + "," + lobby("p4", "Saved", "bookmarks") + ","
                + lobby("p5", "Explore", "explore") + "," + "{\"__typename\":\"App\",\"id\":\"a1\"}]}}}}");
        // The three Explore rows are categories, top channels and trending; the trending row holds
        // premium "v1" and free "v2", and the tap test relies on that order.
        String sections = section("s1", "categories", "{'__typename':'Category','id':'c1','name':'Travel','iconLight':null}")
                + "," + section("s2", "top_channels", "{'__typename':'User','id':'u1','name':'Ann','thumbnails':null}")
                + "," + section("s3", "trending", video("v1", "Concert", true) + "," + video("v2", "Sea", false));
        SERVER.onGraphQL("Category", ("{'data':{'category':{'__typename':'Category','name':'Travel','followersCount':0,"
                + "'videos':{'__typename':'VideoList','totalCount':1,'nodes':[" + video("v3", "Hike", false) + "]}}}}").replace('\'', '"'));
        SERVER.onGraphQL("Playlist", ("{'data':{'playlist':{'__typename':'Playlist','id':'p9','name':'Top 10','purpose':null,"
                + "'layout':null,'items':{'__typename':'PlaylistItems','totalCount':1,'nodes':[" + video("v4", "Dive", false) + "]}}}}")
                .replace('\'', '"'));
        // VideoDetails for "v2" adds a downloadableVideo after the "'author':null," text that
        // video() always writes, so the download URL resolves to this server's "v2.mp4".
        SERVER.onGraphQL("VideoDetails", ("{'data':{'video':" + video("v2", "Sea", false).replace("'author':null,", "'author':null,"
                + "'downloadableVideo':{'__typename':'DownloadableVideo','url':'" + SERVER.url() + "v2.mp4','fileSize':1000,"
                + "'resolutionHorizontal':3840,'resolutionVertical':1920},") + "}}").replace('\'', '"'));
        // The sections are written with single quotes, so this final replace converts them
        // together with the page around them.
        SERVER.onGraphQL("Explore", ("{'data':{'playlist':{'__typename':'Playlist','name':'Explore','items':{'__typename':"
                + "'PlaylistItems','nodes':[" + sections + "]}}}}").replace('\'', '"'));
    }

    /**
     * Every section is named "Trending" and claims a totalCount of 2, whatever nodes it is given,
     * so the title check only shows that a row displays its name.
     */
    private static String section(String id, String purpose, String nodes) {
        return "{'__typename':'Playlist','id':'" + id + "','name':'Trending','purpose':'" + purpose + "','layout':null,"
                + "'items':{'__typename':'PlaylistItems','totalCount':2,'nodes':[" + nodes + "]}}";
    }

    /**
     * The HLS URL points at this server, so a video can be played against it without reaching any
     * other host.
     */
    private static String video(String id, String name, boolean premium) {
        return "{'__typename':'Video','errorCodeV2':'0','errorString':null,'id':'" + id + "','name':'" + name + "',"
                + "'isPremiumContent':" + premium + ",'isPremiumContentPaid':false,'isDownloadable':true,'trailer':null,'feature':null,'author':null,"
                + "'thumbnails':{'__typename':'Thumbnails','jpgThumbnail1280x720':'t.jpg'},'videoHlsUrl':'" + SERVER.url() + "v.m3u8'}";
    }

    /**
     * Callers pass null for a plain launch, or an action intent for home to forward.
     */
    static HomeActivityOriginal openHome(Intent intent) {
        SessionTestSupport.networkComesUp();
        HomeActivityOriginal.mSplashCompletedForHome = true;
        return Robolectric.buildActivity(HomeActivityOriginal.class, intent).setup().get();
    }

    /**
     * Down and up at the same time and point go through dispatchTouchEvent, so touch listeners on
     * the card see them, which performClick would bypass.
     */
    static void tap(View v) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void lobbiesBecomeTabsAndHomeOpensOnFeatured() {
        HomeActivityOriginal home = openHome(null);
        ViewPager pager = home.findViewById(R.id.pager);
        TabsPagerAdapter tabs = (TabsPagerAdapter) pager.getAdapter();
        // Four tabs are For you, Featured, Partners and Explore (p1, p2, p3, p5), in server order;
        // the count changes only once the lobbies answer has arrived.
        SessionTestSupport.await(() -> tabs.getCount() == 4);

        // Bookmarks and non-playlist nodes get no tab.
        assertEquals("Featured", tabs.getPageTitle(1));
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabs.getItem(0) instanceof ForYouRootFragment);
        assertTrue(tabs.getItem(1) instanceof ChannelFragmentR);
        assertTrue(tabs.getItem(2) instanceof ARAppsFragment);
    }

    @Test
    @Config(qualifiers = "h891dp")
    public void exploreShowsItsSectionsAndATapOpensThePurchaseThePlayerOrTheRowsPlaylist() {
        HomeActivityOriginal home = openHome(null);
        ViewPager pager = home.findViewById(R.id.pager);
        SessionTestSupport.await(() -> pager.getAdapter().getCount() == 4);
        // Index 3 is the Explore tab, lobby "p5", which exploreList looks for.
        pager.setCurrentItem(3);
        SessionTestSupport.await(() -> exploreList(home) != null && exploreList(home).getChildCount() == 3);
        View row = exploreList(home).getChildAt(2);
        RecyclerView cards = row.findViewById(R.id.recyclerView);
        SessionTestSupport.await(() -> cards.getChildCount() == 2);

        // Categories and creators are horizontal lists; the row shows its name above its cards.
        assertTrue(((RecyclerView) exploreList(home).getChildAt(0).findViewById(R.id.categories_list)).getLayoutManager() != null);
        TextView title = row.findViewById(R.id.title);
        assertEquals("Trending", title.getText().toString());
        assertTrue(title.isShown());

        // "v1" is premium, so a tap opens the purchase screen instead of the player.
        tap(cards.getChildAt(0));
        assertEquals(PremiumContentActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // "v2" is free, and its player starts only after its details are fetched, hence the wait
        // before the intent is taken.
        tap(cards.getChildAt(1));
        SessionTestSupport.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent player = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("v2", ((VideoPlayData) player.getParcelableExtra("video2.playdata")).getVideoId());
        // A tap on the row itself, not a card, opens the row's section as a playlist, with id
        // "s3".
        row.performClick();
        Intent playlist = shadowOf(home).getNextStartedActivity();
        assertEquals(PlaylistActivity.class.getName(), playlist.getComponent().getClassName());
        assertEquals("s3", playlist.getStringExtra("channelId"));
    }

    @Test
    @Config(qualifiers = "h891dp")
    public void aCardMenuDownloadsAndAddsToWatchLaterAfterTheSignIn() throws Exception {
        // Downloads go through the VR app's provider, so the test marks that app installed, grants
        // storage, and registers the test provider under the authority the app looks up.
        TestProcess.setVrAppInstalled(true);
        shadowOf(Video360Application.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(DownloadTest.VrAppProvider.class,
                MilkVRDBConstants.getInstance(Video360Application.getApplication()).getProviderName());
        HomeActivityOriginal home = openHome(null);
        ViewPager pager = home.findViewById(R.id.pager);
        SessionTestSupport.await(() -> pager.getAdapter().getCount() == 4);
        pager.setCurrentItem(3);
        SessionTestSupport.await(() -> exploreList(home) != null && exploreList(home).getChildCount() == 3);
        RecyclerView cards = exploreList(home).getChildAt(2).findViewById(R.id.recyclerView);
        SessionTestSupport.await(() -> cards.getChildCount() == 2);

        cards.getChildAt(1).findViewById(R.id.button_open_menu).performClick();
        // The download entry needs the fetched details, which carry the download URL, so the menu
        // is used only after they are retrieved.
        SessionTestSupport.await(() -> Video360Application.getApplication().getServiceChannelRepository().getServiceVideoRepository().getServiceVideo("v2").getDetailsRetrieved());
        shadowOf(home.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.video_download).performClick();
        // The provider records each command it receives; the download is sent as a command
        // containing the server's "v2.mp4" URL.
        assertTrue(DownloadTest.VrAppProvider.commands.stream().anyMatch(c -> Arrays.asList(c).contains(SERVER.url() + "v2.mp4")));

        cards.getChildAt(1).findViewById(R.id.button_open_menu).performClick();
        // Watch later needs a signed-in user, so it first starts the sign-in screen for a result.
        shadowOf(home.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.video_add_watch_later).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(SignInActivity.class.getName(), signIn.intent.getComponent().getClassName());
        // Signed in there, the sign-in screen hands its intent back.
        shadowOf(home).receiveResult(signIn.intent, Activity.RESULT_OK, signIn.intent);
        SessionTestSupport.await(() -> !SERVER.requestsTo("/api/playlist/v1/alias/bookmarks").isEmpty());
        assertTrue(SERVER.requestsTo("/api/playlist/v1/alias/bookmarks").get(0).body.contains("v2"));
    }

    /**
     * Returns null until the pager has created the Explore fragment and its view, which is why
     * callers check for null inside their waits.
     */
    static RecyclerView exploreList(HomeActivityOriginal home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // The fragment is found by its channel id "p5" because other tabs may also be
            // ChannelFragmentR instances.
            if (f instanceof ChannelFragmentR && "p5".equals(f.getArguments().getString("ARG_CHANNEL_ID")) && f.getView() != null) {
                return f.getView().findViewById(R.id.feed_recyclerview);
            }
        }
        return null;
    }

    @Test
    public void moreOptionsOffersSignInSettingsAndThePortalsHelpPages() {
        HomeActivityOriginal home = openHome(null);
        View more = home.getSupportActionBar().getCustomView().findViewById(R.id.more_option_btn);

        more.performClick();
        View menu = shadowOf(home.getApplication()).getLatestPopupWindow().getContentView();
        // With no one signed in, the menu shows sign-in and hides sign-out.
        assertTrue(menu.findViewById(R.id.action_sign_in).isShown());
        assertFalse(menu.findViewById(R.id.action_sign_out).isShown());
        menu.findViewById(R.id.action_faq).performClick();
        Intent help = shadowOf(home).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        // The help page's data is a portal path, not a full URL.
        assertEquals("/portal/content/faq", help.getDataString());

        // Each tap on the button opens a new popup, so the latest one is fetched again before
        // clicking sign-in.
        more.performClick();
        shadowOf(home.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.action_sign_in).performClick();
        assertEquals(SignInActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void channelScreensOpenedByIdAloneShowTheNameTheServerGives() {
        // A category action carrying only an id is forwarded by home to the category screen, which
        // must then fetch its name.
        HomeActivityOriginal home = openHome(new Intent(HomeActivityOriginal.ACTION_SHOW_CATEGORY)
                .putExtra("com.samsung.android.video360.extra.CATEGORY_ID", "c9"));
        Intent category = shadowOf(home).getNextStartedActivity();
        assertEquals(CategoryDetailsActivity.class.getName(), category.getComponent().getClassName());
        CategoryDetailsActivity details = Robolectric.buildActivity(CategoryDetailsActivity.class, category).setup().get();
        // The server's Category answer is named "Travel" whatever id is asked for, so the title
        // shows the fetched name, not the id "c9".
        SessionTestSupport.await(() -> "Travel".equals(title(details)));

        PlaylistActivity playlist = Robolectric.buildActivity(PlaylistActivity.class,
                new Intent(home, PlaylistActivity.class).putExtra("channelId", "p9")).setup().get();
        // A playlist opened by id alone likewise takes its title, "Top 10", from the Playlist
        // answer.
        SessionTestSupport.await(() -> "Top 10".equals(title(playlist)));
    }

    /**
     * Returns null while the action bar title is hidden, so a wait on a name also waits until the
     * title is shown.
     */
    private static String title(BaseActionBarActivity activity) {
        TextView title = activity.getSupportActionBar().getCustomView().findViewById(R.id.title_with_home);
        return title.isShown() ? title.getText().toString() : null;
    }
}
