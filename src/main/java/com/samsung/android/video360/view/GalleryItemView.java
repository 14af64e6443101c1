/*
 * Inflates a gallery tile layout into itself, sizes the tile as a square a quarter of the display
 * width, and posts a Video2ListItemClickedEvent on the given Otto bus when the tile is tapped.
 * setupListeners must be called after construction to attach the video and bus; until then the
 * tile has no listeners. On a touch, the tile shrinks on press and springs back on release or
 * cancel. Every touch is swallowed while the server is reported unavailable, unless forceClickable
 * is set.
 */
package com.samsung.android.video360.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.samsung.android.video360.R;
import com.samsung.android.video360.event.Video2ListItemClickedEvent;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.util.DisplayHelper;
import com.samsung.android.video360.util.NetworkMonitor;
import com.squareup.otto.Bus;

public class GalleryItemView extends FrameLayout {

    public GalleryItemView(Context context) {
        this(context, null);
    }

    public GalleryItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GalleryItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.component_gallerylist_itemview, this);

        // Density is truncated to an int, so a density of 2.75 gives a 2 px gap.
        int space = (int) getResources().getDisplayMetrics().density;

        // Example: a 1080 px wide display at density 3 gives 1080 / 4 - 3 = 267 px.
        int desiredWidth = (int) (DisplayHelper.getDisplayWidthPx() / 4) - space;

        // Width and height are both desiredWidth, which keeps the tile square.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(desiredWidth, desiredWidth);
        setLayoutParams(layoutParams);
    }

    public void setupListeners(final Video2 video, final Bus bus, boolean forceClickable) {
        setContentDescription(video.getName());

        // Touches never reach this listener because the touch listener below consumes every event;
        // it serves clicks that arrive without touch, such as from accessibility services.
        setOnClickListener(v -> onClickAction(bus, video));

        setOnTouchListener((v, event) -> {

            // While offline and not forced, the touch is consumed with no animation and no event,
            // so the tile does not respond.
            if (!NetworkMonitor.INSTANCE.isServerAvailable(false) && !forceClickable) {
                return true;
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    v.animate().setDuration(100).scaleX(0.95f).scaleY(0.95f).start();
                    break;
                // The event is posted on release wherever the finger lifts; ACTION_CANCEL only
                // restores the scale and posts nothing.
                case MotionEvent.ACTION_UP:
                    v.animate().setDuration(100).scaleX(1.0f).scaleY(1.0f).start();
                    onClickAction(bus, video);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    v.animate().setDuration(100).scaleX(1.0f).scaleY(1.0f).start();
                    break;
            }
            return true;
        });
    }

    private void onClickAction(Bus bus, Video2 video) {
        bus.post(new Video2ListItemClickedEvent(video));
    }
}
