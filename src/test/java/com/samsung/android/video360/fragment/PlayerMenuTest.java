/*
 * Opens a real VideoPlayerActivity before each test on one service video, v1, whose stream URL
 * points at the local API server. The controller is shown so that its buttons can be clicked. Each
 * test clicks one control and reads the next started activity or the dialog it shows: the share
 * chooser, the sign-in screen, the VR app launch, the Cardboard player or the store dialog. The
 * last test checks the layout of the info tabs. serviceVideo is also used by ReactionsTest.
 */
package com.samsung.android.video360.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.samsung.android.video360.LocalApiServer;
import com.samsung.android.video360.R;
import com.samsung.android.video360.SignInActivity;
import com.samsung.android.video360.TestProcess;
import com.samsung.android.video360.VRAppPkgMonitor;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.VideoPlayerActivity;
import com.samsung.android.video360.googlevr.cardboard.CardboardPlayerActivity;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.model.VideoPlayData;
import com.samsung.android.video360.service.VideoGatekeeper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/**
 * The player's own buttons: share the video's web page, watch later (sign-in first), and view in
 * the headset, which opens the VR app or, without it, the store dialog; the info tabs beside the expander.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerMenuTest {

    /**
     * Supplies the base URL from which the stream, share and headset URLs are built.
     */
    static final LocalApiServer SERVER = LocalApiServer.startForApp();

    private VideoPlayerActivity mPlayer;
    private VideoPlayerFragment mFragment;

    /**
     * Video v1, named "Sea", streamed from the local server's cdn path; the tests expect its web
     * page at view/v1.
     */
    static Video2 serviceVideo() {
        Video2 video = new Video2();
        video.setId("v1");
        video.setName("Sea");
        video.setStreamingUrl(SERVER.url() + "cdn/v1/master_list.m3u8");
        return video;
    }

    @Before
    public void openPlayer() {
        Video2 video = serviceVideo();
        // This fragment is never shown; it is only injected so that the app's repository receives
        // v1 before the player asks for it by id.
        VideoPlayerFragment probe = new VideoPlayerFragment();
        Video360Application.getApplication().getVideo360Component().inject(probe);
        probe.mServiceVideoRepository.addToVideoMap(video);
        // VideoGatekeeper is a process-wide singleton, so a playlist left by an earlier test is
        // cleared first.
        VideoGatekeeper.INSTANCE.clearVideoPlaylist();

        VideoPlayData playData = VideoPlayData.newInstance(video);
        mPlayer = Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent(Video360Application.getApplication(), VideoPlayerActivity.class)
                        .putExtra(VideoPlayerActivity.VIDEO2_PLAYDATA, playData)).setup().get();
        mFragment = (VideoPlayerFragment) mPlayer.getSupportFragmentManager().findFragmentById(R.id.videoplayerfragment);
        // Runs the work posted during setup before the controller is shown.
        shadowOf(Looper.getMainLooper()).idle();
        mFragment.showControllerView();
    }

    @Test
    public void shareOffersTheVideosWebPage() {
        // A text/plain ACTION_SEND target is registered in the shadow package manager, so one app
        // resolves the share intent.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        ResolveInfo target = new ResolveInfo();
        target.activityInfo = new ActivityInfo();
        target.activityInfo.packageName = "com.example.mail";
        target.activityInfo.name = "com.example.mail.Compose";
        shadowOf(mPlayer.getPackageManager()).addResolveInfoForIntent(send, target);

        mPlayer.findViewById(R.id.share_layout).performClick();

        // The share intent is wrapped in a chooser, with the real intent in EXTRA_INTENT.
        Intent chooser = shadowOf(mPlayer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(SERVER.url() + "view/v1", shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void watchLaterAsksASignedOutUserToSignIn() {
        // No user is signed in here, so Watch later leads to sign-in.
        mPlayer.findViewById(R.id.watch_later_layout).performClick();

        Intent next = shadowOf(mPlayer).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void viewInHeadsetOpensTheVrAppOnTheVideo() throws Exception {
        TestProcess.setVrAppInstalled(true);

        // The idle lets any launch posted by the click happen before the started activity is read.
        mPlayer.findViewById(R.id.button_vrmodetoggle).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent launch = shadowOf(mPlayer).getNextStartedActivity();
        assertEquals(VRAppPkgMonitor.SAMSUNG_VR_PKG_NAME, launch.getComponent().getPackageName());
        Uri uri = launch.getData();
        // The VR app receives the https web page of v1 with referrer=mobileapp.
        assertEquals("https", uri.getScheme());
        assertEquals("/view/v1", uri.getPath());
        assertEquals("mobileapp", uri.getQueryParameter("referrer"));
    }

    @Test
    public void viewInHeadsetWithCardboardOnPlaysInTheCardboardPlayer() throws Exception {
        TestProcess.setVrAppInstalled(true);
        // commit() writes synchronously, so the Cardboard setting is already stored when the
        // button is clicked.
        PreferenceManager.getDefaultSharedPreferences(mPlayer).edit()
                .putBoolean(mPlayer.getString(R.string.settings_googlevr_enable_cardboard_key), true).commit();
        mPlayer.findViewById(R.id.button_vrmodetoggle).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent launch = shadowOf(mPlayer).getNextStartedActivity();
        assertEquals(CardboardPlayerActivity.class.getName(), launch.getComponent().getClassName());
        // The Cardboard player reads the play data under its own extra key, not under
        // "video2.playdata".
        VideoPlayData playData = launch.getParcelableExtra("com.samsung.android.video360.VIDEO_PLAY_DATA");
        assertEquals("v1", playData.getVideoId());
    }

    @Test
    public void viewInHeadsetWithoutTheVrAppOffersTheDownload() throws Exception {
        TestProcess.setVrAppInstalled(false);

        mPlayer.findViewById(R.id.button_vrmodetoggle).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The store offer is a dialog fragment tagged GEAR_VR_DOWNLOAD and must be showing.
        DialogFragment dialog = (DialogFragment) mPlayer.getSupportFragmentManager().findFragmentByTag("GEAR_VR_DOWNLOAD");
        assertNotNull(dialog);
        assertTrue(dialog.getDialog().isShowing());
    }

    @Test
    public void infoTabsEndBeforeTheExpander() {
        // The first child of tab_layout holds the tab views, and its last child is the Related
        // tab.
        ViewGroup strip = (ViewGroup) ((ViewGroup) mPlayer.findViewById(R.id.tab_layout)).getChildAt(0);
        View related = strip.getChildAt(strip.getChildCount() - 1);

        assertEquals("Related", ((TextView) related).getText().toString());
        // The Related tab's right edge must not pass the expander's left edge, so the two do not
        // overlap.
        assertTrue(related.getRight() <= mPlayer.findViewById(R.id.expander).getLeft());
    }
}
