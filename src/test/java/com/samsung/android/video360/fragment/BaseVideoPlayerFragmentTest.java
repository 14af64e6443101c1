/*
 * Tests two parts of the video player fragment without an activity: setProgress, which copies the
 * player position onto a seek bar and two time labels, and the static helpers that read gesture
 * settings. setUp builds an anonymous subclass, assigns a SeekBar with a range of 1000, two
 * TextViews and a FakeControl directly to the fragment's fields, and each test sets the fake's
 * position and duration in milliseconds before calling setProgress. The gesture test reads
 * settings from a fresh Robolectric resolver, then writes one global key.
 */
package com.samsung.android.video360.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.widget.SeekBar;
import android.widget.TextView;

import com.samsung.android.video360.model.ScreenMeshType;
import com.samsung.android.video360.model.VideoPlayerState;
import com.samsung.android.video360.view.MediaPlayerControl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseVideoPlayerFragmentTest {

    private BaseVideoPlayerFragment fragment;
    /**
     * Each test gets a new instance, so position and duration start at 0.
     */
    private final FakeControl control = new FakeControl();

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        fragment = new BaseVideoPlayerFragment() { };
        fragment.seekBar = new SeekBar(context);
        // The range of 1000 makes the progress parts per thousand of the duration: 45000 / 90000 *
        // 1000 = 500.
        fragment.seekBar.setMax(1000);
        fragment.totalTime = new TextView(context);
        fragment.currentTime = new TextView(context);
        fragment.mediaPlayerControl = control;
    }

    @Test
    public void setProgressShowsPositionInThousandthsOfDuration() {
        control.position = 45000;
        control.duration = 90000;

        // setProgress returns the position in milliseconds.
        assertEquals(45000, fragment.setProgress());
        assertEquals(500, fragment.seekBar.getProgress());
        // 90000 ms is 90 s, shown as minutes and seconds, "01:30".
        assertEquals("01:30", fragment.totalTime.getText().toString());
        assertEquals("00:45", fragment.currentTime.getText().toString());
    }

    @Test
    public void setProgressLeavesSeekBarAloneWhileDurationIsUnknown() {
        // Set beforehand to show that a zero duration leaves the seek bar at 300.
        fragment.seekBar.setProgress(300);
        control.position = 5000;
        control.duration = 0;

        assertEquals(5000, fragment.setProgress());
        assertEquals(300, fragment.seekBar.getProgress());
        // The current time is still updated while the duration is unknown.
        assertEquals("00:05", fragment.currentTime.getText().toString());
    }

    @Test
    public void gestureSettingsDefaultToHintOnAndHiddenGesturesOff() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Nothing is stored in the fresh resolver, so both helpers return their default values.
        assertTrue(BaseVideoPlayerFragment.isGestureHintMode(resolver));
        assertFalse(BaseVideoPlayerFragment.isGestureMode(resolver));

        // Writing 1 to this global key turns gesture mode on.
        Settings.Global.putInt(resolver, "navigation_bar_gesture_while_hidden", 1);
        assertTrue(BaseVideoPlayerFragment.isGestureMode(resolver));
    }

    /**
     * Only position and duration affect the tests; seekTo stores the position it is given, and
     * every other method returns a fixed value.
     */
    private static class FakeControl implements MediaPlayerControl {
        long position;
        long duration;

        @Override public boolean initialize() { return true; }
        @Override public boolean start() { return true; }
        @Override public boolean startNext() { return false; }
        @Override public boolean startPrevious() { return false; }
        @Override public boolean pause() { return true; }
        @Override public void seekTo(long position) { this.position = position; }
        @Override public VideoPlayerState getPlayerState() { return VideoPlayerState.PLAYING; }
        @Override public Throwable getErrorStackTrace() { return null; }
        @Override public long getCurrentPosition() { return position; }
        @Override public boolean resetPlayerToCurrentPosition() { return true; }
        @Override public long getDuration() { return duration; }
        @Override public void destroy(boolean blockUntilDestroyed) { }
        @Override public void setLooping(boolean looping) { }
        @Override public void setScreenMeshType(ScreenMeshType type) { }
        @Override public ScreenMeshType getScreenMeshType() { return null; }
        @Override public ScreenMeshType[] getSupportedScreenMeshTypes() { return new ScreenMeshType[0]; }
    }
}
