/*
 * Builds an item view that stands in for a video that failed to load, in either a list or a
 * playlist form. The constructor picks one of two layouts, inflates it into this frame, keeps its
 * menu button, and then installs a touch listener on the whole item. The listener plays a short
 * press animation while the server is reachable, and swallows touches without feedback while it is
 * not. Callers attach the menu action afterwards through setupMoreButtonListener.
 */
package com.samsung.android.video360.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.samsung.android.video360.R;
import com.samsung.android.video360.util.NetworkMonitor;

public class VideoErrorItemView extends FrameLayout
{
    /**
     * Menu button found in the inflated layout; it stays null if the layout has no view with that
     * id.
     */
    private RelativeLayout mMoreButton;

    public VideoErrorItemView(Context pContext, boolean pIsPlayListItem)
    {
        this(pContext, null, 0, pIsPlayListItem);
    }

    public VideoErrorItemView(Context pContext, AttributeSet pAttrs)
    {
        // Inflation from XML cannot pass the playlist flag, so this constructor always uses the
        // list-item layout.
        this(pContext, pAttrs, 0, false);
    }

    public VideoErrorItemView(Context pContext, AttributeSet pAttrs, int pDefStyle, boolean pIsPlaylistItem)
    {
        super(pContext, pAttrs, pDefStyle);
        // Default is the list layout; a true flag swaps in the playlist layout before anything is
        // inflated.
        int layoutId = R.layout.component_videoerror_listitem;

        if(pIsPlaylistItem)
        {
            layoutId = R.layout.component_videoerror_playlistitem;
        }

        inflate(pContext, layoutId, this);

        // The cast throws if the view with this id is not a RelativeLayout.
        mMoreButton = (RelativeLayout) findViewById(R.id.button_open_menu);
        setupListeners();
    }

    public void setupListeners()
    {
        setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Reachability is read again on every touch event, so feedback follows the current
                // network state.
                boolean server = NetworkMonitor.INSTANCE.isServerAvailable(false);

                if(!server)
                {
                    // Offline the event is still consumed, so the item neither animates nor reacts
                    // to the touch.
                    return true;
                }
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                    {
                        // Press feedback shrinks the item to 95 percent over 100 ms; UP and CANCEL
                        // both bring it back to full size.
                        v.animate().setDuration(100).scaleX(0.95F).scaleY(0.95F).start();
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    {
                        v.animate().setDuration(100).scaleX(1.0F).scaleY(1.0F).start();
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:
                    {
                        v.animate().setDuration(100).scaleX(1.0F).scaleY(1.0F).start();
                        break;
                    }
                }
                // Returning true consumes the event, so this view's own onTouchEvent, and any
                // click listener set on the view itself, does not run.
                return true;
            }
        });
    }

    public void setupMoreButtonListener(OnClickListener pOnClickListener)
    {
        // Throws a NullPointerException if the layout had no button_open_menu view.
        mMoreButton.setOnClickListener(pOnClickListener);
    }
}
