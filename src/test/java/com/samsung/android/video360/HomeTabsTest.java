package com.samsung.android.video360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.samsung.android.video360.fragment.ARAppsFragment;
import com.samsung.android.video360.fragment.ChannelFragmentR;
import com.samsung.android.video360.fragment.ForYouRootFragment;
import com.samsung.android.video360.util.NetworkMonitor;
import com.samsung.android.video360.v2.adapter.TabsPagerAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Home after the terms: one tab per lobby from the server, opened on the featured one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceIdShadow.class)
public class HomeTabsTest {

    static final LocalApiServer SERVER = LocalApiServer.startForApp();

    @BeforeClass
    public static void pointTheApp() {
        SessionTestSupport.pointTheAppAt(SERVER);
    }

    private static String lobby(String id, String name, String purpose) {
        return "{\"__typename\":\"Playlist\",\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"purpose\":\"" + purpose + "\"}";
    }

    static {
        SERVER.on("GET /ccheck", "{\"region\":\"US\",\"upgrade\":\"none\"}");
        SERVER.onGraphQL("Lobbies", "{\"data\":{\"playlist\":{\"__typename\":\"Playlist\",\"items\":{\"__typename\":\"PlaylistItems\",\"nodes\":["
                + lobby("p1", "For you", "for_you") + "," + lobby("p2", "Featured", "featured") + ","
                + lobby("p3", "Partners", "partners") + "," + lobby("p4", "Saved", "bookmarks") + ","
                + "{\"__typename\":\"App\",\"id\":\"a1\"}]}}}}");
    }

    @Test
    public void lobbiesBecomeTabsAndHomeOpensOnFeatured() {
        SessionTestSupport.networkComesUp();
        SessionTestSupport.await(() -> NetworkMonitor.INSTANCE.isServerAvailable(false));
        HomeActivityOriginal.mSplashCompletedForHome = true;
        HomeActivityOriginal home = Robolectric.buildActivity(HomeActivityOriginal.class).setup().get();
        ViewPager pager = home.findViewById(R.id.pager);
        TabsPagerAdapter tabs = (TabsPagerAdapter) pager.getAdapter();
        SessionTestSupport.await(() -> tabs.getCount() == 3);

        // Bookmarks and non-playlist nodes get no tab.
        assertEquals("Featured", tabs.getPageTitle(1));
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabs.getItem(0) instanceof ForYouRootFragment);
        assertTrue(tabs.getItem(1) instanceof ChannelFragmentR);
        assertTrue(tabs.getItem(2) instanceof ARAppsFragment);
    }
}
