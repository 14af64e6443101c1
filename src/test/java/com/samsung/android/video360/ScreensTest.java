/*
 * Each test builds one screen with Robolectric, mostly from an intent made the way the screen's
 * caller makes it, and runs it through setup, which creates, starts, resumes and shows it. It then
 * checks what the screen holds: the fragment in fragment_container, the action bar title, the
 * pager's pages, the next activity started or an event posted on the app's bus. The base URLs are
 * set once, when the class loads, so every test's application reads the same ones. The policy test
 * registers a listener on the application's event bus for its own run and unregisters it at the
 * end.
 */
package com.samsung.android.video360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.samsung.android.video360.event.UpdatedPolicyDecisionEvent;
import com.samsung.android.video360.fragment.AboutFragment;
import com.samsung.android.video360.fragment.ChannelFragmentR;
import com.samsung.android.video360.fragment.FollowingFragmentR;
import com.samsung.android.video360.fragment.SettingsFragment;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.model.VideoPlayData;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The screens open from the intents their callers build and show their content.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    static {
        // A static initializer runs when the class loads, before Robolectric makes any test's
        // application, so both base URLs already point at a port on this machine when the app
        // reads them.
        System.setProperty(Video360Application.API_BASE_URL_SETTING, "http://127.0.0.1:9/");
        System.setProperty(Video360Application.EXT_BASE_URL_SETTING, "http://127.0.0.1:9/");
    }

    /**
     * Some screens show their title in a custom action bar view rather than through getTitle, so
     * this reads the text of title_with_home there; a screen with no custom view would throw
     * NullPointerException here.
     */
    private static String title(BaseActionBarActivity activity) {
        return ((TextView) activity.getSupportActionBar().getCustomView().findViewById(R.id.title_with_home))
                .getText().toString();
    }

    @Test
    public void aboutAndSettingsHostTheirFragmentsAndSettingsOpensAbout() {
        // About hosts its fragment through the platform fragment manager, not the support one, so
        // getFragmentManager is the one to ask.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertTrue(about.getFragmentManager().findFragmentById(R.id.fragment_container) instanceof AboutFragment);
        assertNotNull(about.findViewById(R.id.version));
        assertEquals("About", about.getSupportActionBar().getTitle().toString());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(settings.getFragmentManager().findFragmentById(R.id.fragment_container) instanceof SettingsFragment);
        assertEquals("Settings", settings.getSupportActionBar().getTitle().toString());
        // SettingsFragment lays its preferences out in the list with the platform id
        // android.R.id.list.
        ListView list = settings.findViewById(android.R.id.list);
        // Every row titled About is clicked, and child i is passed as the view for position i,
        // which matches only while position 0 is the first row shown.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("About".equals(String.valueOf(((Preference) list.getAdapter().getItem(i)).getTitle()))) {
                list.performItemClick(list.getChildAt(i), i, i);
            }
        }
        // getNextStartedActivity returns null when nothing was started, so a click that started
        // nothing ends this line with NullPointerException rather than an assertion message.
        assertEquals(AboutActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void categoryDetailsShowsTheCategoryAsACategoryChannel() {
        // As CategoriesItemViewHolder builds it.
        Intent intent = new Intent(Video360Application.getApplication(), CategoryDetailsActivity.class)
                .putExtra("ARG_CHANNEL_ID", "cat1")
                .putExtra(CategoryActivity.ARG_CHANNEL_NAME, "Travel")
                .putExtra("ARG_PATH", "explore");
        // The extras carry the channel id, the name and the path under the keys the activity
        // reads.
        CategoryDetailsActivity activity = Robolectric.buildActivity(CategoryDetailsActivity.class, intent).setup().get();

        // The title shown is the ARG_CHANNEL_NAME extra, "Travel".
        assertEquals("Travel", title(activity));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ChannelFragmentR);
        // The activity registers channel "cat1", taken from ARG_CHANNEL_ID, in its repository and
        // marks it as a category.
        assertTrue(activity.serviceChannelRepository.getChannel("cat1").isCategory());
    }

    @Test
    public void categoriesListTheTopCategories() {
        // Built with no intent and no extras; the top categories are shown by a
        // FollowingFragmentR.
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FollowingFragmentR);
    }

    @Test
    public void creatorShowsVideoAndObjectTabsOfTheAuthor() {
        Intent intent = new Intent(Video360Application.getApplication(), CreatorActivity.class)
                .putExtra("authorId", "author1").putExtra("Path", "search");
        CreatorActivity activity = Robolectric.buildActivity(CreatorActivity.class, intent).setup().get();

        ViewPager pager = activity.findViewById(R.id.pager);
        // Two pages for author1: its videos and its objects.
        assertEquals(2, pager.getAdapter().getCount());
    }

    @Test
    public void playlistShowsTheChannel() {
        Intent intent = new Intent(Video360Application.getApplication(), PlaylistActivity.class)
                .putExtra("channelId", "playlist1").putExtra("Path", "search");
        PlaylistActivity activity = Robolectric.buildActivity(PlaylistActivity.class, intent).setup().get();

        // The activity passes its channelId extra on to the fragment under the argument key
        // ARG_CHANNEL_ID.
        ChannelFragmentR fragment = (ChannelFragmentR) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals("playlist1", fragment.getArguments().getString("ARG_CHANNEL_ID"));
    }

    @Test
    public void premiumContentShowsTheVideoInfoAndDoesNotPlay() {
        // A Video2 with only an id and a name is enough; VideoPlayData.newInstance wraps it as the
        // video2.playdata extra.
        Video2 video = new Video2();
        video.setId("paid1");
        video.setName("Concert");
        Intent intent = new Intent(Video360Application.getApplication(), PremiumContentActivity.class)
                .putExtra("video2.playdata", VideoPlayData.newInstance(video));
        PremiumContentActivity activity = Robolectric.buildActivity(PremiumContentActivity.class, intent).setup().get();

        assertNotNull(activity.getInfoFragment());
        assertEquals("Concert", title(activity));
        // No activity was started, so the premium screen shows the video's info and hands nothing
        // on to a player.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void declinedPolicyIsPostedAndTheScreenCloses() {
        // A one-element array lets the anonymous listener write the decision; it stays null if no
        // event arrives, which fails the FALSE check as surely as a TRUE would.
        final Boolean[] decision = new Boolean[1];
        Object listener = new Object() {
            // Otto finds subscriber methods by their parameter type and calls them on the posting
            // thread, so the decision is already set when the post returns.
            @Subscribe
            public void on(UpdatedPolicyDecisionEvent event) {
                decision[0] = event.mUpdatedPoliciesAccepted;
            }
        };
        // Registered before the activity is built, so an event posted during setup or on back
        // press is seen.
        Video360Application.getApplication().getEventBus().register(listener);
        UpdatedPolicyActivity activity = Robolectric.buildActivity(UpdatedPolicyActivity.class).setup().get();

        // Backing out of the policy screen counts as declining it.
        activity.onBackPressed();

        assertEquals(Boolean.FALSE, decision[0]);
        assertTrue(activity.isFinishing());
        Video360Application.getApplication().getEventBus().unregister(listener);
    }

    @Test
    public void vrSignInWithoutCredentialsStaysOpen() {
        // The e-mail and password fields are left empty.
        SignInVrActivity activity = Robolectric.buildActivity(SignInVrActivity.class).setup().get();
        activity.onSignInClicked();
        // Running the main looper's posted work lets any reply to the click happen before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        // SyncSignInState is one per process, so this reads the same state that other tests
        // change.
        assertFalse(SyncSignInState.INSTANCE.isSignedIn());
    }
}
