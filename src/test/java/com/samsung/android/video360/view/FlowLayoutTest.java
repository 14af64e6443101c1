/*
 * Checks that FlowLayout wraps children into rows. With an exact width of 100, two 40-wide
 * children fit side by side at left 0 and 40, ending at 80. The third would end at 120, so it
 * starts a second row at top 10. With an unspecified height, the measured height is the two
 * 10-high rows, 20.
 */
package com.samsung.android.video360.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)

public class FlowLayoutTest {

    @Test
    public void childThatDoesNotFitStartsANewRow() {
        Context context = RuntimeEnvironment.getApplication();
        FlowLayout layout = new FlowLayout(context);
        View[] chips = new View[3];
        for (int i = 0; i < chips.length; i++) {
            chips[i] = new View(context);
            // Margin params with zero margins, so the chips sit edge to edge.
            layout.addView(chips[i], new ViewGroup.MarginLayoutParams(40, 10));
        }

        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());

        assertEquals(20, layout.getMeasuredHeight());
        assertEquals(40, chips[1].getLeft());
        assertEquals(0, chips[1].getTop());
        assertEquals(0, chips[2].getLeft());
        assertEquals(10, chips[2].getTop());
    }
}
