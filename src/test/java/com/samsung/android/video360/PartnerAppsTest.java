/*
 * Runs home against a stub server whose lobby lists one partners playlist holding two apps, one
 * installed in the test process and one absent. Once the pager holds a single page and the partner
 * list shows both items, a tap on the first must launch the installed package and a tap on the
 * second's app item must open its market URL. Stubs are registered in the static block, when the
 * class loads, before the @BeforeClass hook points the app at the server.
 */
package com.samsung.android.video360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.samsung.android.video360.fragment.ARAppsFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Partner apps: on the partners tab a tap on an installed app opens it, and on one not installed opens its store page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceIdShadow.class)
public class PartnerAppsTest {

    static final LocalApiServer SERVER = LocalApiServer.startForApp();

    private static String app(String id, String pkg) {
        return "{\"__typename\":\"App\",\"id\":\"" + id + "\",\"name\":\"" + id + "\",\"packageName\":\"" + pkg + "\","
                + "\"infoURL\":null,\"installURL\":\"market://details?id=" + pkg + "\",\"thumbnails\":{\"__typename\":\"AppThumbnails\","
                + "\"jpgSquare256\":\"" + SERVER.url() + "i.jpg\",\"jpgThumbnail1280x720\":\"" + SERVER.url() + "b.jpg\"}}";
    }

    static {
        SERVER.on("GET /ccheck", "{\"region\":\"US\",\"upgrade\":\"none\"}");
        SERVER.onGraphQL("Lobbies", "{\"data\":{\"playlist\":{\"__typename\":\"Playlist\",\"items\":{\"__typename\":\"PlaylistItems\",\"nodes\":["
                + "{\"__typename\":\"Playlist\",\"id\":\"p3\",\"name\":\"Partners\",\"purpose\":\"partners\"}]}}}}");
        SERVER.onGraphQL("Playlist", "{\"data\":{\"playlist\":{\"__typename\":\"Playlist\",\"id\":\"p3\",\"name\":\"Partners\","
                + "\"purpose\":\"partners\",\"layout\":null,\"items\":{\"__typename\":\"PlaylistItems\",\"totalCount\":2,\"nodes\":["
                + app("a1", "com.example.installed") + "," + app("a2", "com.example.absent") + "]}}}}");
    }

    @BeforeClass
    public static void startTheServerBeforeTheApp() {
        SessionTestSupport.pointTheAppAt(SERVER);
    }

    /**
     * Dispatches down then up at (1, 1) in the view's own coordinates straight to the view, with
     * no looper idle afterwards.
     */
    private static void tap(View v) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void tapOpensAnInstalledAppOrTheStorePageOfAnAbsentOne() {
        TestProcess.installApp("com.example.installed", 0);

        SessionTestSupport.networkComesUp();
        HomeActivityOriginal.mSplashCompletedForHome = true;
        HomeActivityOriginal home = Robolectric.buildActivity(HomeActivityOriginal.class).setup().get();
        ViewPager pager = home.findViewById(R.id.pager);
        // One page in the adapter is the single partners playlist from the lobby answer.
        SessionTestSupport.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1);
        SessionTestSupport.await(() -> home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ARAppsFragment));
        ARAppsFragment partners = (ARAppsFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ARAppsFragment).findFirst().get();
        // Waits until the list has laid out a child view for each of the two apps.
        SessionTestSupport.await(() -> partners.getView() != null
                && ((RecyclerView) partners.getView().findViewById(R.id.feed_recyclerview)).getChildCount() == 2);
        RecyclerView list = partners.getView().findViewById(R.id.feed_recyclerview);

        // The first item is tapped as a whole; launches are read from the application's shadow
        // rather than the activity's.
        tap(list.getChildAt(0));
        Intent open = shadowOf(Video360Application.getApplication()).getNextStartedActivity();
        assertEquals("com.example.installed", open.getComponent().getPackageName());

        // The second item is tapped on its app_item_1 view; with that package not installed, the
        // started intent is a VIEW of its market link.
        tap(list.getChildAt(1).findViewById(R.id.app_item_1));
        Intent store = shadowOf(Video360Application.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.example.absent"), store.getData());
    }
}
