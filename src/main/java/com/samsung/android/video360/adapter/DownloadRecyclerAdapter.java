/*
 * Shows downloaded and in-progress videos in a RecyclerView, keeping rows in step with download
 * events received through Otto. The four @Subscribe handlers filter each event's videos by the tab
 * type, then update mItems in place, insert new rows at the top, or remove rows, sending the
 * matching fine-grained notify call. getItemViewType chooses a download row, an error row or the
 * empty placeholder for each position. onCreateViewHolder builds the holder for that type, and
 * both onBindViewHolder overloads bind it. Every created holder is also kept in mVHs.
 */
package com.samsung.android.video360.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.video360.R;
import com.samsung.android.video360.SyncSignInState;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.event.DownloadAbortedEvent;
import com.samsung.android.video360.event.DownloadCompleted2Event;
import com.samsung.android.video360.event.DownloadDeleted2Event;
import com.samsung.android.video360.event.DownloadingEvent;
import com.samsung.android.video360.model.ChannelNode;
import com.samsung.android.video360.model.DownloadRepository2;
import com.samsung.android.video360.model.TabType;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.view.VideoErrorItemView;
import com.samsung.android.video360.view.VideoItemView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class DownloadRecyclerAdapter extends Video2RecyclerAdapter {
    /**
     * Injected after construction, not in the constructor. It is passed to the error row's popup
     * when its more button is tapped.
     */
    @Inject
    DownloadRepository2 mDownloadRepository2;

    /**
     * Payload sent with notifyItemChanged for rows updated by download events. It makes the
     * payload bind overload do a partial bind instead of a full rebind.
     */
    protected static final String UPDATE_ACTION_DOWNLOADING = "downloadingUpdate";
    /**
     * Stays UNKNOWN for the no-arg constructor, so that adapter keeps non-3D-object videos and
     * inflates the video empty layout.
     */
    private TabType mTabType = TabType.UNKNOWN;

    /**
     * Starts with no data and the "#Downloaded" channel id, the only id for which getItemViewType
     * returns DOWNLOAD_VIDEO for a real item.
     */
    public DownloadRecyclerAdapter() {
        super(null, "#Downloaded");

        Video360Application.getApplication().getVideo360Component().inject(this);
    }

    public DownloadRecyclerAdapter(final List<? extends ChannelNode> data, String channelId, TabType tabType) {
        super(data, channelId);

        mTabType = tabType;
        // Injection runs after super(), so injected fields are null while the superclass
        // constructor runs.
        Video360Application.getApplication().getVideo360Component().inject(this);
    }

    /**
     * Linear scan using equals, so a fresh Video2 from an event matches the row it equals. Returns
     * -2 both for a null video and for a video not in the list.
     */
    private int getItemPosition(Video2 video) {
        if (video != null) {
            for (int i = 0, len = getItemCount(); i < len; i++) {
                if (video.equals(mItems.get(i))) {
                    return i;
                }
            }
        }
        // -2: video not found in the list
        return -2;
    }

    /**
     * Aborted and deleted events share this removal path. An empty mItems returns early, before
     * setEmptyIfNeeded is reached.
     */
    private void removeItemsIfNeeded(List<Video2> videos) {
        if (videos == null) {
            Timber.e("removeItemIfNeeded: Empty list");
            return;
        }

        if (mItems.isEmpty()) {
            Timber.w("removeItemIfNeeded: mItems already empty. Do nothing");
            return;
        }

        for(Video2 video : videos) {
            // The position is looked up again for each video because every earlier removal shifts
            // the indices after it.
            int position = getItemPosition(video);
            if (position >= 0) {
                // remove(Object) drops the first equal element, which is the one getItemPosition
                // found, so the notified position matches the removed row.
                if (mItems.remove(video)) {
                    notifyItemRemoved(position);
                }
            }
        }

        // might have removed stuff or not, check for empty state
        setEmptyIfNeeded();
    }

    /**
     * Checks run in order: a non-zero error code, then permission, then null or channel id. A
     * "Private" video counts as valid only when the user is signed in and the author id equals the
     * signed-in user id. Any other non-empty value besides "Public" and "Unlisted" gives an error
     * row. Outside the "#Downloaded" channel, a valid item falls through to UNKNOWN.
     */
    @Override
    public int getItemViewType(int position) {
        Video2 video = (Video2) mItems.get(position);
        if (video != null) {
            if (video.getErrorCode() != 0) {
                Timber.d("DownloadRecyclerAdapter video " + video.getName() + ", " + video.getId() + ", has non-zero errorCode = " + video.getErrorCode() + " - INVALID_ELEMENT");
                return ViewType.VIDEO_WITH_ERROR.ordinal();
            }
            String permission = video.getPermission();
            if (!TextUtils.isEmpty(permission)
                   && !"Public".equals(permission)
                   && !"Unlisted".equals(permission)) {
                if (!SyncSignInState.INSTANCE.isSignedIn()
                       || !"Private".equals(permission)
                       || !video.getAuthorId().equals(SyncSignInState.INSTANCE.getUserId())) {
                    Timber.d("DownloadRecyclerAdapter video " + video.getName() + ", " + video.getId() + ", video.getPermission() = " + permission + " - INVALID_ELEMENT");
                    return ViewType.VIDEO_WITH_ERROR.ordinal();
                }
                Timber.d("DownloadRecyclerAdapter video " + video.getName() + ", " + video.getId() + " - my own private video");
            } else {
                Timber.d("DownloadRecyclerAdapter video " + video.getName() + ", " + video.getId() + " - REGULAR_ELEMENT");
            }

        }
        // A null slot is the empty placeholder and skips all the checks above.
        if (position >= 0 && mItems.get(position) == null) {
            return ViewType.EMPTY.ordinal();
        } else if (position >= 0 && mItems.get(position) != null && "#Downloaded".equals(mChannelId)) {
            return ViewType.DOWNLOAD_VIDEO.ordinal();
        }
        return ViewType.UNKNOWN.ordinal();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Stored before setEmptyIfNeeded runs, so that call can see the attached view.
        this.recyclerView = recyclerView;
        setEmptyIfNeeded();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the current item rather than read from the holder, so the
        // two must agree for the casts below to hold.
        final int viewType = getItemViewType(position);

        if (viewType == ViewType.DOWNLOAD_VIDEO.ordinal()) {
            DownloadVideoItemViewHolder h = (DownloadVideoItemViewHolder) holder;
            h.bind(mItems.get(position).castToVideo2(), picasso, eventBus);
        } else if (viewType == ViewType.VIDEO_WITH_ERROR.ordinal()) {
            // Binding is skipped when the holder isn't an error holder. EMPTY rows need no
            // binding.
            if (holder instanceof VideoErrorItemViewHolder) {
                Video2 video = mItems.get(position).castToVideo2();
                VideoErrorItemViewHolder h = (VideoErrorItemViewHolder) holder;
                h.bind(video);
            }
        } else if (viewType != ViewType.EMPTY.ordinal()) {
            Timber.e("onBindViewHolder not handling item type " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        final int viewType = getItemViewType(position);

        if (viewType == ViewType.DOWNLOAD_VIDEO.ordinal()) {
            // Payloads come from notifyItemChanged(index, UPDATE_ACTION_DOWNLOADING). Without
            // payloads the full bind overload runs instead.
            if (payloads != null && !payloads.isEmpty()) {
                DownloadVideoItemViewHolder h = (DownloadVideoItemViewHolder) holder;
                h.bindWithPayloads(mItems.get(position).castToVideo2(), picasso, eventBus, payloads);
            } else {
                onBindViewHolder(holder, position);
            }
        }
        else if (viewType == ViewType.VIDEO_WITH_ERROR.ordinal()) {
            if (holder instanceof VideoErrorItemViewHolder) {
                Video2 video = mItems.get(position).castToVideo2();
                VideoErrorItemViewHolder h = (VideoErrorItemViewHolder) holder;
                h.bind(video);
            }
        } else if (viewType != ViewType.EMPTY.ordinal()) {
            Timber.e("onBindViewHolder not handling payloads for item type " + viewType);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ViewType.DOWNLOAD_VIDEO.ordinal()) {
            VideoItemView ivw = new VideoItemView(parent.getContext());
            // Every holder, whatever its type, is added to mVHs, so that list grows with each
            // holder RecyclerView creates.
            DownloadVideoItemViewHolder vh = new DownloadVideoItemViewHolder(mPopupMonitor, ivw, mChannelId);
            mVHs.add(vh);
            return vh;
        } else if (viewType == ViewType.VIDEO_WITH_ERROR.ordinal()) {
            VideoErrorItemView ivw = new VideoErrorItemView(parent.getContext(), false);
            DownloadedVideoErrorItemViewHolder vh = new DownloadedVideoErrorItemViewHolder(mPopupMonitor, ivw);
            // After the popup opens, notifyDataSetChanged rebinds all rows, since the popup action
            // may change several items.
            ivw.setupMoreButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vh.openPopup(v, mDownloadRepository2);
                    notifyDataSetChanged();
                }
            });
            mVHs.add(vh);
            return vh;
        } else if (viewType == ViewType.EMPTY.ordinal()) {
            View v = null;
            // Only the OBJECTS tab gets the object empty layout. Every other tab type uses the
            // video one.
            if(mTabType == TabType.OBJECTS){
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.component_empty_download_object_item, parent, false);
            }
            else{
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.component_empty_download_video_item, parent, false);
            }
            EmptyItemViewHolder vh = new EmptyItemViewHolder(v);
            mVHs.add(vh);
            return vh;
        }
        // An unhandled type, including UNKNOWN, returns null here.
        Timber.e("onCreateViewHolder not handling item type " + viewType);
        return null;
    }

    /**
     * A null event or null list reaches removeItemsIfNeeded, which logs it and returns.
     */
    @Subscribe
    public void onDownloadAborted(DownloadAbortedEvent event) {
        Timber.d ("onDownloadAbortedEvent");
        List<Video2> videos = null;
        if (event != null) {
            videos = event.getVideos();
        }
        Timber.d ("onDownloadAborted: video ids count " + (videos != null ? videos.size() : null));
        removeItemsIfNeeded(videos);
    }

    @Subscribe
    public void onDownloadCompleted(DownloadCompleted2Event event) {
        Timber.d ("onDownloadCompleted2Event");
        List<Video2> videos = null;
        if (event != null) {
            videos = event.getVideos();
        }
        Timber.d ("onDownloadCompleted: video ids count " + (videos != null ? videos.size() : null));

        if (videos == null) {
            Timber.e("onDownloadCompleted: Empty videos list from event");
            return;
        }

        List<Video2> filteredVideos = new ArrayList<>();

        // OBJECTS keeps only 3D objects, and every other tab type keeps only non-objects. For
        // example, an event with one 3D object and one video adds just the video on a video tab.
        if(mTabType == TabType.OBJECTS){
            for (Video2 video : videos) {
                if (video.is3DObject()) {
                    filteredVideos.add(video);
                }
            }
        } else {
            for (Video2 video : videos) {
                if (!video.is3DObject()) {
                    filteredVideos.add(video);
                }
            }
        }

        if (filteredVideos.size() > 0) {
            // Runs before the emptiness check, so the placeholder doesn't count as an existing
            // item.
            removeEmptyItemIfNeeded();
            int size = getItemCount();
            if (mItems.isEmpty()) {
                // Into an empty list, the videos are added in event order and announced as one
                // range starting at 0.
                mItems.addAll(filteredVideos);
                notifyItemRangeInserted(0, filteredVideos.size());
            } else {
                for (Video2 video : filteredVideos) {
                    int itemIndex = getItemPosition(video);
                    if (itemIndex >= 0) {
                        // A known video is replaced in place, and the payload asks for a partial
                        // rebind of that row.
                        mItems.set(itemIndex, video);
                        notifyItemChanged(itemIndex, UPDATE_ACTION_DOWNLOADING);
                    } else {
                        // New videos each go to the top one at a time, so new A then B end up as
                        // B, A above the earlier rows.
                        mItems.add(0, video);
                        notifyItemInserted(0);
                    }
                }
            }
        }
    }

    /**
     * Uses the same removal path as aborted downloads.
     */
    @Subscribe
    public void onDownloadDeleted(DownloadDeleted2Event event) {
        Timber.d ("onDownloadDeleted2Event");
        List<Video2> videos = null;
        if (event != null) {
            videos = event.getVideos();
        }
        Timber.d ("onDownloadDeleted: video ids count " + (videos != null ? videos.size() : null));
        removeItemsIfNeeded(videos);
    }

    /**
     * Repeated progress events for the same video replace its row in place, so the row isn't
     * duplicated.
     */
    @Subscribe
    public void onDownloadingEvt(DownloadingEvent event) {
        Timber.d ("onDownloadingEvt");
        List<Video2> videos = null;
        if (event != null) {
            videos = event.getVideos();
        }
        if (videos == null) {
            Timber.e("onDownloadingEvt: Empty videos list from event");
            return;
        }

        List<Video2> filteredVideos = new ArrayList<>();

        if(mTabType == TabType.OBJECTS){
            for (Video2 video : videos) {
                if (video.is3DObject()) {
                    filteredVideos.add(video);
                }
            }
        } else {
            for (Video2 video : videos) {
                if (!video.is3DObject()) {
                    filteredVideos.add(video);
                }
            }
        }

        if (filteredVideos.size() > 0) {
            removeEmptyItemIfNeeded();
            int size = filteredVideos.size();
            // Unlike the completed handler, filling an empty list redraws everything with
            // notifyDataSetChanged instead of a range insert.
            if (mItems.isEmpty()) {
                mItems.addAll(filteredVideos);
                Timber.v("onDownloadingEvt notifyDataSetChanged()");
                notifyDataSetChanged();
            } else {

                for (Video2 video : filteredVideos) {
                    int itemIndex = getItemPosition(video);
                    if (itemIndex >= 0) {
                        mItems.set(itemIndex, video);
                        notifyItemChanged(itemIndex, UPDATE_ACTION_DOWNLOADING);
                    } else {
                        mItems.add(0, video);
                        Timber.v("onDownloadingEvt notifyItemInserted for video " + video.getName());
                        notifyItemInserted(0);
                    }
                }
            }
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Only download rows release resources through onRecycled. Empty and error rows need
        // nothing.
        if (holder.getItemViewType() == ViewType.DOWNLOAD_VIDEO.ordinal()) {
            DownloadVideoItemViewHolder h = (DownloadVideoItemViewHolder) holder;
            h.onRecycled();
        } else if (holder.getItemViewType() == ViewType.EMPTY.ordinal()) {
        }
    }
}
