/*
 * Item view for a subchannel video list. It inflates one of two layouts into this FrameLayout and
 * offers two in-place adjustments: hiding the description block, and stretching the item to fill
 * its parent as a single subchannel.
 */
package com.samsung.android.video360.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.video360.R;

import timber.log.Timber;

/**
 * UI view SubChannelVideoItemView UI component class for subchannel vertical list
 */
public class SubChannelVideoItemView extends FrameLayout {

    public SubChannelVideoItemView(@NonNull Context context) {
        this(context, null, 0);
    }

    public SubChannelVideoItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubChannelVideoItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.component_subchannel_videolistitemview, this);
    }

    /**
     * Unlike the other constructors, this one chooses the layout: true inflates the search-creator
     * variant, and false inflates the same layout as the three-argument constructor.
     */
    public SubChannelVideoItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, boolean isSearchCreator) {
        super(context, attrs, defStyleAttr);
        if (!isSearchCreator) {
            inflate(context, R.layout.component_subchannel_videolistitemview, this);
        } else {
            inflate(context, R.layout.component_search_creator_subchannel_videolistitemview, this);
        }
    }

    public void hideDescription() {
        // If the inflated layout lacks the description ID, findViewById returns null; the
        // resulting exception is caught and logged instead of crashing.
        try {
            findViewById(R.id.description_layout).setVisibility(View.GONE);
        } catch (Exception e) {
            Timber.e("Can not find description layout");
        }
    }

    /**
     * Sets both the item and its container to MATCH_PARENT in each dimension and hides the outline
     * view. Both IDs must resolve to RelativeLayouts in the inflated layout.
     */
    public void setSingleSubchannel() {
        RelativeLayout panel = (RelativeLayout) findViewById(R.id.subchannel_video_item);
        panel.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
        panel.getLayoutParams().height = RelativeLayout.LayoutParams.MATCH_PARENT;

        panel = (RelativeLayout) findViewById(R.id.videofeedlistitemcontainer);
        panel.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
        panel.getLayoutParams().height = RelativeLayout.LayoutParams.MATCH_PARENT;

        View playlistPanel = findViewById(R.id.subchannel_video_item_outline);
        playlistPanel.setVisibility(View.GONE);
    }
}
