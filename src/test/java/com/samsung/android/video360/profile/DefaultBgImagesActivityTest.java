/*
 * A single Robolectric test of DefaultBgImagesActivity's grid adapter, which is expected to hold
 * five tiles. It builds tile 2 straight from the adapter and clicks the tile's expand button. From
 * the started intent it builds ImageViewerActivity to check that a bitmap is shown. A tap on the
 * tile's picture is then expected to finish with RESULT_OK and the tile's index under
 * "default_bg".
 */
package com.samsung.android.video360.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.samsung.android.video360.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Picking a profile background: a tile's expand button shows the bundled picture full size, a tap
 * on the tile returns its index.
 */
@RunWith(RobolectricTestRunner.class)
public class DefaultBgImagesActivityTest {

    @Test
    public void expandShowsTheBundledPictureAndTapReturnsItsIndex() {
        DefaultBgImagesActivity activity = Robolectric.buildActivity(DefaultBgImagesActivity.class).setup().get();
        // Runs work posted during setup, so the grid's adapter is filled before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        DefaultBgImagesActivity.BackgroundAdapter adapter =
                (DefaultBgImagesActivity.BackgroundAdapter) activity.gridview.getAdapter();
        assertEquals(5, adapter.getCount());
        // The tile is built with no view to reuse and a throwaway parent; it is never attached to
        // the grid itself.
        View tile = adapter.getView(2, null, new FrameLayout(activity));

        tile.findViewById(R.id.iv_expand).performClick();
        Intent enlarge = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), enlarge.getComponent().getClassName());
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, enlarge).setup().get();
        // The cast fails the test unless the viewer shows a BitmapDrawable, and the bitmap must be
        // present.
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) viewer.findViewById(R.id.iv_bg)).getDrawable();
        assertNotNull(shown.getBitmap());

        tile.findViewById(R.id.iv_bg).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The default of -1 cannot be confused with a real index, so a missing extra fails the
        // check.
        assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("default_bg", -1));
    }
}
