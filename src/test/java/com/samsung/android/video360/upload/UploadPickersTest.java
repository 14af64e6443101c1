/*
 * Robolectric tests of the pickers the upload form opens for a result (privacy, tag history,
 * category chooser), of the form itself, and of two VideoUploadMgr behaviours: when it posts its
 * idle event, and where it puts a newly queued upload. A LocalApiServer started in a static field
 * answers the region check and the Categories GraphQL query with two categories. The app is
 * pointed at it once before any test. signIn makes the server answer authentication for a given
 * user and signs in through SyncSignInState. The VideoUploadMgr tests share the INSTANCE
 * singleton, so each one signs in its own user and sets or clears the pending list it relies on.
 */
package com.samsung.android.video360.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.samsung.android.video360.DeepLinkTest;
import com.samsung.android.video360.DeviceIdShadow;
import com.samsung.android.video360.LocalApiServer;
import com.samsung.android.video360.R;
import com.samsung.android.video360.SessionTestSupport;
import com.samsung.android.video360.SyncSignInState;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.adapter.MyVideosRecyclerAdapter;
import com.samsung.android.video360.event.LoggedInEvent;
import com.samsung.android.video360.event.LoggedOutEvent;
import com.samsung.android.video360.event.NetworkChangeEvent;
import com.samsung.android.video360.event.TagSelectEvent;
import com.samsung.android.video360.event.VideoUploadIdleEvent;
import com.samsung.android.video360.model.CustomPreferenceManager;
import com.samsung.android.video360.model.TabType;
import com.samsung.msca.samsungvr.sdk.User;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The privacy, tag and category pickers EditUploadInfoActivity opens for a result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceIdShadow.class)
public class UploadPickersTest {

    static final LocalApiServer SERVER = LocalApiServer.startForApp()
            .on("GET /ccheck", "{\"region\":\"US\",\"upgrade\":\"none\"}").onGraphQL("Categories", "{\"data\":{\"categories\":["
            + "{\"__typename\":\"Category\",\"id\":\"c1\",\"name\":\"Travel\",\"iAmFollowing\":false,\"videos\":{\"__typename\":\"Videos\",\"totalCount\":4}},"
            + "{\"__typename\":\"Category\",\"id\":\"c2\",\"name\":\"Sports\",\"iAmFollowing\":false,\"videos\":{\"__typename\":\"Videos\",\"totalCount\":2}}]}}");

    /**
     * Runs once, after the static server field is set and before any test starts an activity.
     */
    @BeforeClass
    public static void startTheServerBeforeTheApp() {
        SessionTestSupport.pointTheAppAt(SERVER);
    }

    @Test
    public void privacyReturnsTheKeyTheUploadScreenReads() {
        Intent intent = new Intent(Video360Application.getApplication(), PrivacyActivity.class)
                .putExtra("privacy", "Public");
        // The "Public" extra preselects position 0 of the three entries. Clicking position 2 must
        // finish with RESULT_OK and "Private" under "privacySelected".
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        ListView list = (ListView) shadowOf(activity).getContentView();

        assertEquals(3, list.getAdapter().getCount());
        assertEquals(0, list.getCheckedItemPosition());
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("Private", shadow.getResultIntent().getStringExtra("privacySelected"));
    }

    @Test
    public void tagHistoryReturnsTheTypedOrTheChosenTag() {
        // Seeds one recent tag under RECENT_TAG + 0 with a TAG_COUNT of 1, the key layout
        // TagHistoryActivity reads its history from.
        PreferenceManager.getDefaultSharedPreferences(Video360Application.getApplication()).edit()
                .putString(TagHistoryActivity.RECENT_TAG + 0, "beach")
                .putInt(TagHistoryActivity.TAG_COUNT, 1).commit();

        TagHistoryActivity typed = Robolectric.buildActivity(TagHistoryActivity.class).setup().get();
        // The spaces around the typed text are dropped: " surf " comes back as "surf" once the
        // DONE action finishes the activity.
        typed.mTagInput.setText(" surf ");
        typed.mTagInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(typed.isFinishing());
        assertEquals("surf", shadowOf(typed).getResultIntent().getStringExtra("TagSaved"));

        TagHistoryActivity chosen = Robolectric.buildActivity(TagHistoryActivity.class).setup().get();
        // Picking from history goes through the TagSelectEvent handler, with index 0 being the
        // seeded "beach".
        chosen.onTagSelectEvent(new TagSelectEvent("beach", 0));
        assertEquals("beach", shadowOf(chosen).getResultIntent().getStringExtra("TagSaved"));
    }

    @Test
    public void categoryChooserWithoutPreselectedIdsReturnsTheTappedCategory() {
        // Brings the network up so the chooser fetches categories from the local server. The await
        // below waits for that fetch to fill the list.
        SessionTestSupport.networkComesUp();
        Intent intent = new Intent(Video360Application.getApplication(), CategoryChooserActivity.class)
                .putParcelableArrayListExtra(CategoryChooserActivity.EXTRA_CATEGORY_LIST, new ArrayList<CategoryItem>());
        // An empty EXTRA_CATEGORY_LIST means nothing is preselected, so only the tap decides the
        // result.
        CategoryChooserActivity chooser = Robolectric.buildActivity(CategoryChooserActivity.class, intent).setup().get();
        // Adapter position 2 is the row whose tap yields c1.
        SessionTestSupport.await(() -> chooser.mRecyclerView.findViewHolderForAdapterPosition(2) != null);
        chooser.mRecyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Back press finishes the chooser and sets the result carrying
        // EXTRA_SELECTED_CATEGORY_IDS.
        chooser.onBackPressed();

        assertEquals("[c1]", shadowOf(chooser).getResultIntent()
                .getStringArrayListExtra(CategoryChooserActivity.EXTRA_SELECTED_CATEGORY_IDS).toString());
    }

    @Test
    public void uploadFormShowsItsTitleTagsAndTheChosenCategory() {
        SessionTestSupport.networkComesUp();
        // Records and commits the terms agreement, so the form opens its own screen instead of
        // sending the user to the terms as in ShareToUploadTest.
        CustomPreferenceManager.theyAgreed();
        CustomPreferenceManager.commit(Video360Application.getApplication());
        Intent share = new Intent(Intent.ACTION_SEND).setClass(Video360Application.getApplication(), EditUploadInfoActivity.class)
                .putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///sdcard/Movies/trip.mp4")).setType("video/mp4");
        EditUploadInfoActivity form = Robolectric.buildActivity(EditUploadInfoActivity.class, share).setup().get();

        // The action bar's custom view holds a ViewFlipper; its current child is the title text
        // view checked below.
        View bar = ((ViewFlipper) form.getSupportActionBar().getCustomView().findViewById(R.id.action_bar_flipper)).getCurrentView();
        assertEquals(form.getString(R.string.upload_edit_details), ((TextView) bar).getText().toString());

        // Feeds the tag-history result straight into the form. The looper is idled so the new chip
        // is laid out before its children's positions are compared.
        form.onActivityResult(EditUploadInfoActivity.TAG_HISTORY_ACTIVITY_REQUEST_CODE, Activity.RESULT_OK,
                new Intent().putExtra("TagSaved", "beach"));
        shadowOf(Looper.getMainLooper()).idle();
        View chip = form.mTagContainer.getChildAt(0);
        assertTrue("the remove icon beside the text", chip.findViewById(R.id.remove_tag).getLeft() > chip.findViewById(R.id.tag).getRight());

        // The chooser is built from the exact intent the form started, so the extras the form
        // passes are what the chooser runs with.
        form.onSelectCategoryClicked();
        CategoryChooserActivity chooser = Robolectric.buildActivity(CategoryChooserActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        SessionTestSupport.await(() -> chooser.mRecyclerView.findViewHolderForAdapterPosition(2) != null);
        chooser.mRecyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        chooser.onBackPressed();

        Intent picked = shadowOf(chooser).getResultIntent();
        assertEquals("[c1]", picked.getStringArrayListExtra(CategoryChooserActivity.EXTRA_SELECTED_CATEGORY_IDS).toString());
        // Handing the chooser's result back must turn id c1 into its name "Travel" in the category
        // description.
        form.onActivityResult(EditUploadInfoActivity.CATEGORY_REQUEST_CODE, Activity.RESULT_OK, picked);
        assertEquals("Travel", form.mCategoryDesc.getText().toString());
    }

    /** User b's upload waits for a retry while user a, whose queue the manager checks first, has none left: not idle yet. */
    @Test
    public void uploadsGoIdleOnlyOnceNoUsersUploadIsLeft() {
        // VideoUploadMgr.INSTANCE is a singleton shared with the next test; its state carries over
        // between users through login and logout events.
        VideoUploadMgr uploads = VideoUploadMgr.INSTANCE;
        uploads.onLoggedInEvent(new LoggedInEvent(signIn("b")));
        // The test adds to this list and later clears it, treating it as user b's live queue in
        // the manager.
        List<VideoUploadItem> waiting = uploads.getPendingItems();
        Robolectric.setupContentProvider(DeepLinkTest.DownloadsProvider.class, "downloads.test");
        waiting.addAll(UploadUtil.getUploadVideos(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM,
                Uri.parse("content://downloads.test/all_downloads/7")), Video360Application.getApplication(),
                null, null, null, null, false, 100000.0, 100000.0, 100000.0, null));
        // The one queued item is marked failed with MANUAL retry, so it stays waiting instead of
        // being sent.
        waiting.get(0).setFailed("failed", VideoUploadItem.RetryType.MANUAL);
        uploads.onLoggedOutEvent(new LoggedOutEvent());

        List<VideoUploadIdleEvent> idle = new ArrayList<>();
        Object service = new Object() {
            @Subscribe public void onIdle(VideoUploadIdleEvent event) { idle.add(event); }
        };
        // The manager posts on its own bus in the private field mBus, which is read by reflection
        // to subscribe to idle events.
        Bus bus = ReflectionHelpers.getField(uploads, "mBus");
        bus.register(service);
        // Logging in user a, with an empty queue, must post nothing while b's failed item still
        // waits.
        uploads.onLoggedInEvent(new LoggedInEvent(signIn("a")));
        assertEquals(0, idle.size());
        waiting.clear();
        // With b's queue emptied, a network change is the trigger after which exactly one idle
        // event must have been posted.
        uploads.onNetworkChangeEvent(new NetworkChangeEvent(true));
        // Unregistered before asserting, so the subscriber does not stay on the singleton's bus
        // for later tests.
        bus.unregister(service);
        assertEquals(1, idle.size());
    }

    /** A second upload queued while the first is on its way shows in the list where the manager puts it: at the top. */
    @Test
    public void anUploadQueuedWhileAnotherIsSentShowsAtTheTop() {
        VideoUploadMgr uploads = VideoUploadMgr.INSTANCE;
        uploads.onLoggedInEvent(new LoggedInEvent(signIn("c")));
        // Starts user c from an empty queue, so only the two uploads below are in it.
        uploads.getPendingItems().clear();
        MyVideosRecyclerAdapter list = new MyVideosRecyclerAdapter(new ArrayList<>(), new ArrayList<>(), null,
                "#MyVideos", false, TabType.VIDEOS, null);
        Bus bus = ReflectionHelpers.getField(uploads, "mBus");
        // The adapter is subscribed to the manager's bus and updates its upload rows from the
        // events posted while the two uploads are queued.
        bus.register(list);
        Robolectric.setupContentProvider(DeepLinkTest.DownloadsProvider.class, "downloads.test");
        for (int i = 0; i < 2; i++) {
            uploads.uploadVideos(UploadUtil.getUploadVideos(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM,
                    Uri.parse("content://downloads.test/all_downloads/7")), Video360Application.getApplication(),
                    null, null, null, null, false, 100000.0, 100000.0, 100000.0, null));
        }
        bus.unregister(list);
        // Copying into an ArrayList makes the comparison element by element, so the adapter's
        // mUploadItems must match the manager's order exactly.
        assertEquals(new ArrayList<>(uploads.getPendingItems()), ReflectionHelpers.getField(list, "mUploadItems"));
    }

    /**
     * Sets the server's authentication reply for this user id (for example "b" gives user_id "b"),
     * then resets sign-in state and the network. It signs in with an address built from the id,
     * waits until signed in, and returns the signed-in User.
     */
    private static User signIn(String userId) {
        SERVER.on("POST /user/authenticate", "{\"user_id\":\"" + userId + "\",\"session_token\":\"tok\",\"name\":\"" + userId + "\"}");
        SessionTestSupport.freshSignInStateAndNetwork();
        assertTrue(SyncSignInState.INSTANCE.signIn(userId + "@example.com", "secret"));
        SessionTestSupport.await(SyncSignInState.INSTANCE::isSignedIn);
        return SyncSignInState.INSTANCE.getUser();
    }
}
