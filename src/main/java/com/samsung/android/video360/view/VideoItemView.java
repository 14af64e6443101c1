/*
 * Provides the list item for one video and turns a completed touch into a click event on an Otto
 * bus. The constructors only inflate the layout. Nothing is interactive until setupListeners runs,
 * which sets the accessibility description and a touch listener that plays a press animation and
 * posts a Video2ListItemClickedEvent on ACTION_UP.
 */
package com.samsung.android.video360.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.samsung.android.video360.R;
import com.samsung.android.video360.event.Video2ListItemClickedEvent;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.util.NetworkMonitor;
import com.squareup.otto.Bus;

public class VideoItemView extends FrameLayout {
	public VideoItemView(Context pContext) {
		this(pContext, null, 0);
	}

	public VideoItemView(Context pContext, AttributeSet pAttrs) {
		this(pContext, pAttrs, 0);
	}

	public VideoItemView(Context pContext, AttributeSet pAttrs, int pDefStyle) {
		super(pContext, pAttrs, pDefStyle);
		inflate(pContext, R.layout.component_videolistitemview, this);
	}

    public void measureSize()
    {
    }

	public void setupListeners(final Video2 video, final String channelId, final Bus bus, final boolean enableClicksOffline)
	{
		// The video name becomes the accessibility label, so a screen reader announces the title.
		this.setContentDescription(video.getName());

		// Each call replaces the previous listener, so rebinding the view to another video also
		// updates the captured video and channel.
		setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
				boolean server = NetworkMonitor.INSTANCE.isServerAvailable(false);

				// Without a server, touches are swallowed unless the caller allows offline clicks,
				// for example for content already on the device.
				if(!server && !enableClicksOffline)
				{
					return true;
				}
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                    {
                        v.animate().setDuration(100).scaleX(0.95F).scaleY(0.95F).start();
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    {
                        v.animate().setDuration(100).scaleX(1.0F).scaleY(1.0F).start();
						// The event is posted on every ACTION_UP, with the video and channel id
						// captured when setupListeners was called. A CANCEL only restores the
						// scale and posts nothing.
						bus.post(new Video2ListItemClickedEvent(video, channelId));
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:
                    {
                        v.animate().setDuration(100).scaleX(1.0F).scaleY(1.0F).start();
                        break;
                    }
                }
                // Consuming every event keeps the view's own click handling from also running.
                return true;
            }
        });
	}

	private void resetView()
	{
		findViewById(R.id.videofeedlistitemcontainer).setX(0f);
	}
}
