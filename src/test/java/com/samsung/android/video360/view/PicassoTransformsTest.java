/*
 * Checks two bitmap transforms on solid red bitmaps, using Robolectric's native graphics mode so
 * that pixels are really drawn and read back. The circle transform turns a 40 by 20 source into
 * its 20 by 20 centre square with transparent corners. The rounded one keeps the 30 by 20 size and
 * clears its corners. Both recycle the source they were given.
 */
package com.samsung.android.video360.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicassoTransformsTest {

    private static Bitmap solid(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        return bitmap;
    }

    @Test
    public void circleCropsTheCentreSquareAndClearsTheCorners() {
        Bitmap source = solid(40, 20);

        Bitmap result = new CircleTransform().transform(source);

        assertEquals(20, result.getWidth());
        assertEquals(20, result.getHeight());
        assertTrue(source.isRecycled());
        assertEquals(0, Color.alpha(result.getPixel(0, 0)));
        assertEquals(Color.RED, result.getPixel(10, 10));
    }

    @Test
    public void roundedRectKeepsTheSizeRoundsTheCornersAndKeysOnTheRadius() {
        Bitmap source = solid(30, 20);

        Bitmap result = new RoundedRectTransform(8).transform(source);

        assertEquals(30, result.getWidth());
        assertEquals(20, result.getHeight());
        assertTrue(source.isRecycled());
        assertEquals(0, Color.alpha(result.getPixel(0, 0)));
        // (15, 0) is the middle of the top edge, well away from the 8-pixel corner radius, so it
        // stays opaque red.
        assertEquals(Color.RED, result.getPixel(15, 0));
        assertNotEquals(new RoundedRectTransform(8).key(), new RoundedRectTransform(4).key());
    }
}
