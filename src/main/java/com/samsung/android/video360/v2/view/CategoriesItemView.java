/*
 * Builds the categories row's header. The constructors inflate the category widget layout and make
 * its see-all label open the categories screen, logging a page view first. setupListeners must be
 * called separately to add the press animation and the offline gate to the whole row. The see-all
 * click listener keeps its one-second repeat guard in mLastClickTime.
 */
package com.samsung.android.video360.v2.view;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.samsung.android.video360.CategoryActivity;
import com.samsung.android.video360.R;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.NetworkMonitor;
import com.squareup.otto.Bus;

import timber.log.Timber;

public class CategoriesItemView extends FrameLayout {

    public CategoriesItemView(Context context) {
        this(context, null);
    }

    /**
     * Elapsed-realtime of the last accepted see-all click. It starts at zero, so the first click
     * passes once the device has been up for more than a second.
     */
    private long mLastClickTime = 0;
    /**
     * The server check runs on every touch event, not once here, so the row reacts again as soon
     * as isServerAvailable returns true.
     */
    public void setupListeners(String analyticsPath, final Bus bus, final boolean enableClicksOffline) {
        setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                //do not process the event if the server is unreachable
                if(!NetworkMonitor.INSTANCE.isServerAvailable(false) && !enableClicksOffline){
                    // Consuming the event without animating leaves the row inert while the server
                    // is unreachable, unless enableClicksOffline lets the event through.
                    return true;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate()
                                .setDuration(100)
                                .scaleX(0.95f)
                                .scaleY(0.95f)
                                .start();

                        // Returning true for ACTION_DOWN keeps the rest of the gesture, including
                        // UP and CANCEL, coming to this listener.
                        return true;
                    case MotionEvent.ACTION_UP:

                        v.animate()
                                .setDuration(100)
                                .scaleX(1f)
                                .scaleY(1f)
                                .start();

                        return true;

                    // CANCEL restores full scale too, so a gesture taken over by a scrolling
                    // parent doesn't leave the row shrunk at 95%.
                    case MotionEvent.ACTION_CANCEL:

                        v.animate()
                                .setDuration(100)
                                .scaleX(1f)
                                .scaleY(1f)
                                .start();

                        return true;

                }

                return true;

            }
        });
    }

    public CategoriesItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CategoriesItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        inflate(context, R.layout.component_categories_widget, this);

        View seeAllView = this.findViewById(R.id.label_categories_see_all);
        seeAllView.setContentDescription(getResources().getString(R.string.see_all));
        seeAllView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps closer than 1000 ms to the last accepted one are dropped. For example,
                // after a click accepted at 5000 ms, a tap at 5600 ms gives 600 < 1000 and is
                // skipped, while one at 6100 ms opens the screen.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    Timber.d("skipping onClick because of CLICKING_THRESHOLD");
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                Intent intent = new Intent(getContext(), CategoryActivity.class);
                Timber.d("Analytics CATEGORIES page opened: path = " + AnalyticsUtil.PathName.EXPLORE);

                AnalyticsUtil.INSTANCE.logPageView(
                        AnalyticsUtil.Page.CATEGORIES,
                        AnalyticsUtil.PathName.EXPLORE);

                getContext().startActivity(intent);

            }
        });
    }

}
