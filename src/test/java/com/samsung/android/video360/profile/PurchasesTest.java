/*
 * Checks the purchases list end to end against a LocalApiServer started once for the class. The
 * server has canned answers for the country check, authentication and the MyPurchases GraphQL
 * query, and the app is pointed at it before any test. The test signs in and opens
 * MyVideosActivity in "purchases" mode. It then waits for the repository and the list adapter to
 * fill and checks the action-bar subtitle. Signing out must empty the repository, and the subtitle
 * must follow.
 */
package com.samsung.android.video360.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.video360.DeviceIdShadow;
import com.samsung.android.video360.LocalApiServer;
import com.samsung.android.video360.R;
import com.samsung.android.video360.SessionTestSupport;
import com.samsung.android.video360.SyncSignInState;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.fragment.PurchasedFragment;
import com.samsung.android.video360.util.UiUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Purchases: once signed in, MyVideosActivity "purchases" lists the videos the server says the user bought, and its
 * subtitle counts them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceIdShadow.class)
public class PurchasesTest {

    /**
     * A static field, so the server is running before the static block below registers its routes
     * on it.
     */
    static final LocalApiServer SERVER = LocalApiServer.startForApp();

    static {
        SERVER.on("GET /ccheck", "{\"region\":\"US\",\"upgrade\":\"none\"}");
        // The authentication answer supplies the session the purchases query later runs under.
        SERVER.on("POST /user/authenticate", "{\"user_id\":\"u9\",\"session_token\":\"tok\",\"name\":\"Ann\",\"email\":\"ann@example.com\"}");
        // totalCount is 1 and there is one node, whose video id "v1" is what the list is later
        // expected to hold.
        SERVER.onGraphQL("MyPurchases", "{\"data\":{\"me\":{\"__typename\":\"Me\",\"authenticated\":true,\"purchases\":{"
                + "\"__typename\":\"Purchases\",\"totalCount\":1,\"nodes\":[{\"__typename\":\"Purchase\",\"pricePaid\":1.99,"
                + "\"purchaseDate\":\"2020-01-02T03:04:05.000Z\",\"video\":{\"__typename\":\"Video\",\"errorCodeV2\":\"0\",\"id\":\"v1\",\"name\":\"Sea\","
                + "\"isPremiumContent\":true,\"isPremiumContentPaid\":true,\"isStreamable\":true,\"permission\":\"public\"}}]}}}}");
    }

    @BeforeClass
    public static void startTheServerBeforeTheApp() {
        SessionTestSupport.pointTheAppAt(SERVER);
    }

    @Test
    public void purchasesListTheBoughtVideos() {
        SessionTestSupport.freshSignInStateAndNetwork();
        assertTrue(SyncSignInState.INSTANCE.signIn("ann@example.com", "secret"));
        // The screen is opened only once isSignedIn holds, so the purchases query is made as the
        // signed-in user.
        SessionTestSupport.await(SyncSignInState.INSTANCE::isSignedIn);

        Intent intent = new Intent(Video360Application.getApplication(), MyVideosActivity.class)
                .putExtra(MyVideosActivity.MY_VIDEOS_TYPE, "purchases");
        MyVideosActivity activity = Robolectric.buildActivity(MyVideosActivity.class, intent).setup().get();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(shown instanceof PurchasedFragment);
        // One purchase in the answer means the repository should settle at exactly one video.
        SessionTestSupport.await(() -> activity.purchasedRepository.size() == 1);
        TextView subtitle = activity.getSupportActionBar().getCustomView().findViewById(R.id.custom_bar_subtext);
        // With one item the subtitle is the plain item_count string. At zero it becomes
        // items_count formatted with the number in words, as checked after sign-out.
        assertEquals(activity.getString(R.string.item_count), subtitle.getText().toString());

        assertEquals("v1", activity.purchasedRepository.getVideoList().get(0).getId());
        RecyclerView list = shown.getView().findViewById(R.id.feed_recyclerview);
        // The adapter fills separately from the repository, so it gets its own wait, and the check
        // is for at least one row, not exactly one.
        SessionTestSupport.await(() -> list.getAdapter().getItemCount() >= 1);

        // The count follows the repository's updates: signing out empties it.
        SyncSignInState.INSTANCE.signOut();
        SessionTestSupport.await(() -> activity.purchasedRepository.size() == 0);
        // Zero is passed through UiUtils.getNumbersInLettersString before formatting, so the
        // expected text is built the same way the screen builds it.
        assertEquals(activity.getString(R.string.items_count, UiUtils.getNumbersInLettersString(0)), subtitle.getText().toString());
    }
}
