/*
 * Adapts the shared video grid adapter to the device gallery by overriding only view-holder
 * creation and the grid span lookup. An empty-list cell is chosen by the storage-write permission.
 * With it, the cell shows the empty-gallery message, reworded when the repository filter is
 * uploadable-only. Without it, the cell shows a settings button whose click posts
 * SettingsAppsEvent on the inherited event bus. Creating any holder except the not-granted empty
 * view calls GalleryVideosRepository.setEnable(). The span lookup treats a null entry in mItems as
 * the empty cell and stretches it across the row.
 */
package com.samsung.android.video360.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.event.SettingsAppsEvent;
import com.samsung.android.video360.model.ChannelNode;
import com.samsung.android.video360.model.GalleryVideosRepository;

import java.util.List;

public class GalleryVideoRecyclerAdapter extends Video2RecyclerAdapter {

    public GalleryVideoRecyclerAdapter() {
        // Fills the inherited picasso, eventBus, REST service and profile repository fields
        // through the component; the two-argument constructor below does not call inject itself.
        Video360Application.getApplication().getVideo360Component().inject(this);
    }

    public GalleryVideoRecyclerAdapter(List<? extends ChannelNode> channels, String title) {
        super(channels, title);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == ViewType.EMPTY.ordinal()) {
            View emptyView;
            Video360Application application = Video360Application.getApplication();
            // A null application counts as permission not granted, so the settings-button layout
            // is used.
            boolean granted = application != null && application.getPermission().isGranted("android.permission.WRITE_EXTERNAL_STORAGE");
            if (granted) {
                emptyView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.component_empty_gallery_video_item, parent, false);
                TextView empty_title = (TextView) emptyView.findViewById(R.id.empty_title);
                TextView empty_massage = (TextView) emptyView.findViewById(R.id.empty_massage);
                // With the uploadable-only filter, the title is replaced by the no-360-video text
                // and the message is hidden with INVISIBLE, so it still keeps its space in the
                // layout.
                if (TextUtils.equals(GalleryVideosRepository.INSTANCE.getFilter(), "FILTER_UPLOADABLE_ONLY")) {
                    if (empty_title != null) {
                        empty_title.setText(parent.getContext().getResources().getString(R.string.no_360_video_message));
                    }
                    if (empty_massage != null) {
                        empty_massage.setVisibility(View.INVISIBLE);
                    }
                }

                GalleryVideosRepository.INSTANCE.setEnable();
            } else {
                emptyView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.component_empty_gallery_video_item_not_granted, parent, false);
                TextView btn = emptyView.findViewById(R.id.settings_button);
                btn.setOnClickListener(new SettingsListener());
            }
            vh = new EmptyItemViewHolder(emptyView);
            // Empty holders are also recorded in mVHs, the holder list kept by the superclass.
            mVHs.add(vh);
        } else {
            GalleryVideosRepository.INSTANCE.setEnable();
            vh = super.onCreateViewHolder(parent, viewType);
        }
        return vh;
    }

    @Override
    public void setSpanLayoutManager(final RecyclerView reyclerView) {

        // Assumes a GridLayoutManager is already set on the RecyclerView; the cast throws if
        // another manager is attached.
        final GridLayoutManager layoutManager =
                (GridLayoutManager) reyclerView.getLayoutManager();
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Empty view spans the full row
                // Media view spans a single column
                if (mItems.get(position) == null) {
                    // Example: with a span count of 3, a null entry returns 3 and fills the whole
                    // row, while each video entry returns 1, so three videos share a row.
                    return layoutManager.getSpanCount();
                } else {
                    return 1;
                }
            }
        });
    }

    private class SettingsListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            eventBus.post(new SettingsAppsEvent());
        }
    }
}
