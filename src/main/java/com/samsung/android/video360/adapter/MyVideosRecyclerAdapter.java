/*
 * Feeds a grid RecyclerView with the user's own content, laid out as an optional profile header
 * row, then uploading items, then pending items, then the published videos held by the base class
 * in mItems. getItemCount, getItemViewType and onBindViewHolder share this layout, and each row
 * position passed to the notifyItem calls is shifted by one when the header exists. While
 * attached, the adapter is registered on the Otto bus, so login, logout and upload events edit the
 * lists in place; upload events are handled only on the VIDEOS tab. When no uploads, pending items
 * or videos remain, the base class's single empty placeholder row is shown, and upload events
 * clear it before adding rows.
 */
package com.samsung.android.video360.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.video360.R;
import com.samsung.android.video360.SyncSignInState;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.event.LoggedInEvent;
import com.samsung.android.video360.event.LoggedOutEvent;
import com.samsung.android.video360.event.VideoUploadItemRemovedEvent;
import com.samsung.android.video360.event.VideoUploadItemStatusEvent;
import com.samsung.android.video360.event.VideoUploadItemSuccessEvent;
import com.samsung.android.video360.event.VideoUploadItemsChangedEvent;
import com.samsung.android.video360.event.VideoUploadItemsInsertedEvent;
import com.samsung.android.video360.model.ChannelNode;
import com.samsung.android.video360.model.TabType;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.upload.VideoUploadItem;
import com.samsung.android.video360.upload.VideoUploadMgr;
import com.samsung.android.video360.view.UserProfileView;
import com.samsung.android.video360.view.VideoItemView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * The RecyclerView Adapter for the user's own videos: uploading, pending and published video items,
 * optionally preceded by a user profile header.  It supports 1 span for Video items.
 */

public class MyVideosRecyclerAdapter extends Video2RecyclerAdapter {

    /**
     * The caller's request for a profile header. It gates the header both at construction and on
     * later login events, while userProfileItem decides whether the header row actually exists.
     */
    private boolean isShowHeader;
    /**
     * Rows directly after the header, in upload order; bus events edit this list by index.
     */
    private List<VideoUploadItem> mUploadItems = new ArrayList<>();
    /**
     * Rows between the uploads and the published videos; in this class they are set only by init.
     */
    private List<Video2> mPendingItems = new ArrayList<>();
    /**
     * Non-null exactly when the header row is present; built from the signed-in user and cleared
     * on logout.
     */
    private Video2 userProfileItem = null;

    /**
     * Selects behaviour per tab: only VIDEOS reacts to upload events, and OBJECTS gets a different
     * empty layout.
     */
    private TabType mTabType = TabType.UNKNOWN;

    /**
     * Dependency injection runs before init, so the injected bus and other fields already exist
     * when init and later callbacks use them.
     */
    public MyVideosRecyclerAdapter(List<? extends ChannelNode> items,
                                   @Nullable List<VideoUploadItem> uploadItems,
                                   @Nullable List<Video2> pendingItems,
                                   String channelId,
                                   boolean isShowHeader,
                                   TabType tabType,
                                   VideoItemViewHolder.IVideoItemOnMenuClick click) {
        super(items, channelId, click);
        mTabType = tabType;
        Video360Application.getApplication().getVideo360Component().inject(this);

        init(items, uploadItems, pendingItems, channelId, isShowHeader);
    }

    /**
     * Collapses the author profile image by setting its layout width to 0; any failure, such as
     * the view lacking that id, is only logged.
     */
    private void findRemoveProfileImage(View view) {
        try {
            ImageView imageView = (ImageView) view.findViewById(R.id.authorProfile);

            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = 0;
            imageView.setLayoutParams(layoutParams);
        } catch (Exception e) {
            Timber.e("Failed to remove profile image");
        }
    }

    /**
     * The position is already past the header. Pending rows follow the uploads, so with 2 uploads
     * position 2 maps to mPendingItems index 0; outside the pending range it returns null.
     */
    private Video2 getPendingItem(int position) {
        int size = mUploadItems.size();
        if (isPendingItem(position, size, mPendingItems.size())) {
            return mPendingItems.get(position - size);
        } else {
            return null;
        }
    }

    /**
     * Maps a header-free position into mItems by subtracting both the upload and pending counts.
     * For example, with 2 uploads and 1 pending, position 4 reads mItems index 1, converted with
     * castToVideo2; outside the video range it returns null.
     */
    private Video2 getVideoItem(int position) {
        int uploadSize = mUploadItems.size();
        int pendingSize = mPendingItems.size();
        int size = mItems.size();

        if (isVideoItem(position, uploadSize, pendingSize, size)) {
            Video2 video2 = mItems.get(position - uploadSize - pendingSize).castToVideo2();
            return video2;
        } else {
            return null;
        }
    }

    private boolean hasHeader() { return userProfileItem != null; }

    /**
     * Sets up object with initial values.
     * @param items Video2 items for normal video items
     * @param uploadItems VideoUploadItem items for items that are currently being uploaded
     * @param pendingItems Video2 items for items that are in the process of being uploaded
     * @param channelId Channel ID for Video2 items
     * @param isShowHeader Flag for deciding to display the user profile header
     */
    private void init(List<? extends ChannelNode> items,
                      @Nullable List<VideoUploadItem> uploadItems,
                      @Nullable List<Video2> pendingItems,
                      String channelId,
                      boolean isShowHeader) {

        // The caller's lists are copied into the adapter's own lists, so later index edits from
        // events do not touch them; a null list counts as empty.
        mUploadItems.clear();
        if (uploadItems != null) {
            mUploadItems.addAll(uploadItems);
        }
        mPendingItems.clear();
        if (pendingItems != null) {
            mPendingItems.addAll(pendingItems);
        }
        this.isShowHeader = isShowHeader;
        // Only show Header to Logged in user
        if (SyncSignInState.INSTANCE.isSignedIn() && this.isShowHeader) {
            // The header is created here only if a user is signed in at construction; otherwise it
            // can still appear later through onLoggedIn.
            userProfileItem = Video2.newUserProfileInstance(SyncSignInState.INSTANCE.getUserId(),
                    SyncSignInState.INSTANCE.getUserName());
        }

        // Hands the published items and the channel id to the base class's two-argument init.
        init(items, channelId);
    }

    /**
     * Add an item to the adapter and notify observers
     * @param index position to insert at
     * @param item item to insert
     */
    public void addUploadItem(int index, VideoUploadItem item) {
        // Shifts later uploads down by one. A full refresh is used, so no header offset has to be
        // worked out here.
        mUploadItems.add(index, item);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Total rows are uploads plus pending plus the base count, plus one for the header only
        // when isEmptyItem(0) does not report the empty state.
        int uploadSize = (mUploadItems != null) ? mUploadItems.size() : 0;
        int pendingSize = (mPendingItems != null) ? mPendingItems.size() : 0;
        int superSize = uploadSize + pendingSize + super.getItemCount();
        if (hasHeader() && !isEmptyItem(0)) {
            superSize += 1;
        }
        return superSize;
    }

    @Override
    public int getItemViewType(int position) {

        int uploadSize = mUploadItems.size();
        int pendingSize = mPendingItems.size();
        int size = mItems.size();

        // Position 0 is the header whenever one exists, even in the empty state. Without a header
        // it is the empty row if the list is empty; otherwise it falls through to the range
        // checks.
        if (position == 0) {
            if (hasHeader()) {
                return ViewType.HEADER.ordinal();
            } else if (isEmptyItem(position)) {
                return ViewType.EMPTY.ordinal();
            }
        }

        // Remove header position for uploading items
        if (hasHeader()) {
            // The ranges below are counted without the header: uploads first, then pending rows,
            // then videos. Example: with a header, 2 uploads and 1 pending, position 3 becomes 2
            // and is PENDING_VIDEO; position 4 becomes 3 and is VIDEO.
            position -= 1;
        }


        if (isUploadItem(position, uploadSize, size)) {
            return ViewType.UPLOAD.ordinal();
        } else if (isPendingItem(position, uploadSize, pendingSize)) {
            return ViewType.PENDING_VIDEO.ordinal();
        } else if (isVideoItem(position, uploadSize, pendingSize, size)) {
            return ViewType.VIDEO.ordinal();
        } else {
            return ViewType.UNKNOWN.ordinal();
        }

    }

    @Override
    protected boolean isEmptyItem(int position) {
        // The list counts as empty only when there are no upload or pending items and the base
        // class also reports an empty row at this position.
        return mUploadItems.size() == 0 && mPendingItems.size() == 0 && super.isEmptyItem(position);
    }

    /**
     * True for positions from uploadSize up to uploadSize + pendingSize, exclusive; it is never
     * true when there are no pending items.
     */
    private boolean isPendingItem(int position, int uploadSize, int pendingSize) {
        return (uploadSize >= 0) && (pendingSize > 0)
                && (position >= 0) && (position >= uploadSize)
                && (position < uploadSize + pendingSize);
    }

    /**
     * True for positions from 0 to uploadSize, exclusive; the size argument is not consulted.
     */
    private boolean isUploadItem(int position, int uploadSize, int size) {
        return (uploadSize > 0) &&
                (position >= 0) && (position < uploadSize);
    }

    /**
     * Callers must test isPendingItem first. The lower bounds check uploadSize and pendingSize
     * separately, so a pending position also passes here; the upper bound is the total of all
     * three counts.
     */
    private boolean isVideoItem(int position, int uploadSize, int pendingSize, int size) {
        return (uploadSize >= 0) && (pendingSize >= 0) && (size > 0)
                && (position >= 0) && (position >= uploadSize)
                && (position >= pendingSize)
                && (position < uploadSize + pendingSize + size);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        Timber.v("onAttachedToRecyclerView");

        // Registration lets upload and login events reach this adapter while it is on screen.
        // Afterwards the empty row is shown if nothing is listed.
        if (eventBus != null) {
            Timber.v("onAttachedToRecyclerView register with bus");
            eventBus.register(this);
        }

        setEmptyIfNeeded();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Timber.i("Holder : " + holder.getItemViewType() + "position : " + position);
        int type = getItemViewType(position);

        // Remove header position for uploading items
        if (hasHeader() && !isEmptyItem(0)) {
            position -= 1;
        }

        if (type == ViewType.UPLOAD.ordinal()) {
            Timber.i("UPLOAD : position : " + position);
            UploadItemViewHolder vh = (UploadItemViewHolder) holder;
            // The position now indexes mUploadItems directly, because upload rows come first after
            // the header.
            vh.bind(mUploadItems.get(position), picasso, eventBus);
        } else if (type == ViewType.PENDING_VIDEO.ordinal()) {
            Timber.i("PENDING_VIDEO : position : " + position);
            PendingVideoItemViewHolder vh = (PendingVideoItemViewHolder) holder;
            vh.bind(getPendingItem(position), picasso, eventBus);
        } else if (type == ViewType.VIDEO.ordinal()) {
            Timber.i("VIDEO : position : " + position);
            VideoItemViewHolder vh = (VideoItemViewHolder) holder;
            vh.bind(getVideoItem(position), picasso, eventBus);
        } else if (type == ViewType.EMPTY.ordinal()) {
            Timber.i("EMPTY : position : " + position);
            NoUploadsItemViewHolder vh = (NoUploadsItemViewHolder) holder;
            vh.bind(picasso);
        } else if (type == ViewType.HEADER.ordinal()) {
            Timber.i("HEADER : position : " + position);
            UserProfileViewHolder vh = (UserProfileViewHolder) holder;
            // The header binds from the current sign-in state rather than from userProfileItem. It
            // is also told whether the list is empty, so it can show its MYUPLOAD empty state.
            String uId = SyncSignInState.INSTANCE.getUserId();
            String uName = SyncSignInState.INSTANCE.getUserName();
            vh.bind(uId, uName, eventBus);
            vh.setIsEmpty(isEmptyItem(0), UserProfileView.EmptyType.MYUPLOAD);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every holder created here is added to mVHs so that detaching can recycle all of them.
        if (viewType == ViewType.UPLOAD.ordinal()) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.component_video_upload, parent, false);
            UploadItemViewHolder vh = new UploadItemViewHolder(mPopupMonitor, v);
            mVHs.add(vh);
            return vh;
        } else if (viewType == ViewType.PENDING_VIDEO.ordinal()) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.component_video_pending, parent, false);
            PendingVideoItemViewHolder vh = new PendingVideoItemViewHolder(mPopupMonitor, v, mChannelId,
                    mVideoItemOnMenuClick);
            mVHs.add(vh);
            return vh;
        } else if (viewType == ViewType.VIDEO.ordinal()) {
            VideoItemView v = new VideoItemView(parent.getContext());
            VideoItemViewHolder vh = new VideoItemViewHolder(mPopupMonitor, v, mChannelId,
                    mVideoItemOnMenuClick);
            mVHs.add(vh);
            return vh;
        } else if (viewType == ViewType.EMPTY.ordinal()) {
            View v = null;
            // The OBJECTS tab gets its own empty layout; every other tab uses the video layout.
            if ( mTabType == TabType.OBJECTS ) {
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.component_no_uploads_object_item, parent, false);
            } else {
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.component_no_uploads_video_item, parent, false);
            }

            NoUploadsItemViewHolder vh = new NoUploadsItemViewHolder(v);
            mVHs.add(vh);
            return vh;
        } else if (viewType == ViewType.HEADER.ordinal()) {
            UserProfileView userProfileView = new UserProfileView(parent.getContext(), eventBus);
            UserProfileViewHolder vh = new UserProfileViewHolder(userProfileView);
            mVHs.add(vh);
            return vh;
        }
        // Any other view type, such as UNKNOWN, yields null.
        return null;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        Timber.v("onDetachedFromRecyclerView mVHs size " + mVHs.size());

        if (eventBus != null) {
            // Otto throws IllegalArgumentException when unregistering an object that was never
            // registered; that case is logged and ignored.
            try {
                Timber.v("onDetachedFromRecyclerView unregister from bus");
                eventBus.unregister(this);
            } catch (IllegalArgumentException e) {
                Timber.e("onRecycled -> tried to unregister object that had never been registered!");
            }
        }

        // Recycles every holder this adapter created, forgets them, and then drops the empty
        // placeholder from mItems.
        for (RecyclerView.ViewHolder vh : mVHs) {
            onViewRecycled(vh);
        }
        mVHs.clear();
        removeEmptyItemIfNeeded();
    }

    @Subscribe
    public void onLoggedIn(LoggedInEvent event) {
        Timber.d("onLoggedInEvent");
        // Without the header flag a login changes nothing. Otherwise the header is rebuilt from
        // the event's user and all rows refresh.
        if (!isShowHeader) {
            return;
        }
        userProfileItem = Video2.newUserProfileInstance(event.mVrLibUser.getUserId(),
                event.mVrLibUser.getName());
        notifyDataSetChanged();
    }

    @Subscribe
    public void onLoggedOut(LoggedOutEvent event) {
        Timber.d("onLoggedOutEvent");
        // Logout removes the header whatever isShowHeader says.
        userProfileItem = null;
        notifyDataSetChanged();
    }

    @Subscribe
    public void onVideoUploadItemRemovedEvent(VideoUploadItemRemovedEvent event) {
        Timber.v("onVideoUploadItemRemovedEvent at pos:" + event.mPosition);

        // Upload events apply only to the VIDEOS tab; every other tab returns here.
        if (mTabType != TabType.VIDEOS) {
            return;
        }

        // The event position indexes mUploadItems. An event that is out of range or has no item
        // changes nothing except the empty check below, and the notified adapter position is one
        // higher when the header exists.
        if (event.mItem != null && event.mPosition >= 0
                && event.mPosition < mUploadItems.size()) {
            mUploadItems.remove(event.mPosition);
            // Remove Header position for uploading items
            if (hasHeader()) {
                notifyItemRemoved(event.mPosition + 1);
            } else {
                notifyItemRemoved(event.mPosition);
            }
        }

        // Brings back the empty row once the last upload is gone and nothing else is listed.
        setEmptyIfNeeded();
    }

    @Subscribe
    public void onVideoUploadItemStatusEvent(VideoUploadItemStatusEvent event) {
        Timber.v("onVideoUploadItemStatusEvent at pos:" + event.mPosition);

        if (mTabType != TabType.VIDEOS) {
            return;
        }

        // Drops any empty placeholder first, so the incoming upload row does not appear next to
        // it.
        removeEmptyItemIfNeeded();
        int size = mUploadItems.size();

        // When the list is empty the event's item is appended at index 0 whatever mPosition holds;
        // the notified position is one row later when the header is shown.
        if (size == 0) {
            mUploadItems.add(event.mItem);
            notifyItemInserted(hasHeader() ? 1 : 0);
        } else {
            // A status update replaces the item at its index; a position outside the list is only
            // logged.
            if (event.mPosition >= 0 && event.mPosition < size) {
                mUploadItems.set(event.mPosition, event.mItem);
                // Add Header position for uploading items
                notifyItemChanged(hasHeader() ? event.mPosition + 1 : event.mPosition);
            } else {
                Timber.w("onVideoUploadItemStatusEvent pos: " + event.mPosition + " is not in uploadItems ");
            }
        }
    }

    @Subscribe
    public void onVideoUploadItemSuccessEvent(VideoUploadItemSuccessEvent event) {
        Timber.v("onVideoUploadItemSuccessEvent at pos:" + event.mPosition);

        if (mTabType != TabType.VIDEOS) {
            return;
        }

        int size = mUploadItems.size();

        if (size == 0) {
            Timber.w("onVideoUploadItemSuccessEvent cannot remove non existing item");
        } else {
            if (event.mPosition >= 0 && event.mPosition < size) {

                // A finished upload leaves the uploading list. VideoUploadedEvent is then posted
                // on the bus, and the empty row returns if nothing is left.
                mUploadItems.remove(event.mPosition);
                // Add Header position for uploading items
                if (hasHeader()) {
                    notifyItemRemoved(event.mPosition + 1);
                } else {
                    notifyItemRemoved(event.mPosition);
                }
                eventBus.post(new VideoUploadedEvent());
                setEmptyIfNeeded();
            } else {
                Timber.w("onVideoUploadItemSuccessEvent pos: " + event.mPosition + " is not in uploadItems ");
            }
        }
    }


    @Subscribe
    public void onVideoUploadItemsChangedEvent(VideoUploadItemsChangedEvent event) {
        Timber.v("onVideoUploadItemsChangedEvent");

        if (mTabType != TabType.VIDEOS) {
            return;
        }

        // Clears any placeholder, then resyncs the whole upload list with VideoUploadMgr.
        removeEmptyItemIfNeeded();
        mUploadItems.clear();
        // Replaces the upload list with the manager's current items; if it returns null, the list
        // stays cleared. Either way every row is reported changed.
        List<VideoUploadItem> pendingItems = VideoUploadMgr.INSTANCE.getPendingItems();
        if (pendingItems != null) {
            mUploadItems.addAll(pendingItems);
        }
        notifyDataSetChanged();
    }

    @Subscribe
    public void onVideoUploadItemsInsertedEvent(VideoUploadItemsInsertedEvent event) {
        Timber.v("onVideoUploadItemsInsertedEvent at startPos:" + event.mPosition + " count:" + event.mCount);

        if (mTabType != TabType.VIDEOS) {
            return;
        }

        removeEmptyItemIfNeeded();
        // Unlike the changed event, this keeps the existing rows and splices in only the new
        // range. For example, position 1 with count 2 copies manager items 1 and 2 into
        // mUploadItems at index 1.
        List<VideoUploadItem> pendingItems = VideoUploadMgr.INSTANCE.getPendingItems();
        if (pendingItems != null) {
            // Assumes the manager's list already holds the new items at mPosition, mCount of them; a
            // range past its size throws.
            List<VideoUploadItem> newItems = pendingItems.subList(event.mPosition,
                    event.mPosition + event.mCount);
            mUploadItems.addAll(event.mPosition, newItems);
            // The notified range starts one row later when the header is present.
            notifyItemRangeInserted(hasHeader() ? event.mPosition + 1 : event.mPosition, newItems.size());
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder vh) {
        // Each holder type releases its own resources in onRecycled; empty rows hold none.
        int type = vh.getItemViewType();
        if (type == ViewType.UPLOAD.ordinal()) {
            UploadItemViewHolder uploadVh = (UploadItemViewHolder) vh;
            uploadVh.onRecycled();
        } else if (type == ViewType.PENDING_VIDEO.ordinal()) {
            PendingVideoItemViewHolder uploadVh = (PendingVideoItemViewHolder) vh;
            uploadVh.onRecycled();
        } else if (type == ViewType.VIDEO.ordinal()) {
            VideoItemViewHolder uploadVh = (VideoItemViewHolder) vh;
            uploadVh.onRecycled();
        } else if (type == ViewType.EMPTY.ordinal()) {
            // Nothing needed
        } else if (type == ViewType.HEADER.ordinal()) {
            UserProfileViewHolder userProfileViewHolder = (UserProfileViewHolder) vh;
            userProfileViewHolder.onRecycled();
        }
    }

    @Override
    protected void removeEmptyItemIfNeeded() {
        // Removes only the lone placeholder row the base class adds for the empty state; a list
        // with real items is left alone.
        if (mItems.size() == 1 && isEmptyItem(0)) {
            mItems.clear();
            notifyDataSetChanged();
            Timber.d("removeEmptyItemIfNeeded");
        }
    }

    @Override
    public void setEmpty() {
        // The base empty row is added only when there are also no upload or pending items.
        if (mUploadItems.size() == 0 && mPendingItems.size() == 0) {
            super.setEmpty();
        }
    }

    @Override
    public void setEmptyIfNeeded() {
        // setEmpty decides whether to add the placeholder; a full refresh follows only if the list
        // is now exactly that placeholder.
        setEmpty();
        if (mItems.size() == 1 && isEmptyItem(0)) {
            notifyDataSetChanged();
            Timber.d("setEmptyIfNeeded");
        }
    }

    @Override
    public void setSpanLayoutManager(final RecyclerView recyclearView) {
        //make empty header span to whole grid
        final GridLayoutManager layoutManager = (GridLayoutManager)recyclearView.getLayoutManager();
        // The cast above requires a GridLayoutManager. The header at position 0 and the empty row
        // take the full span count, and every other row takes a single span.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0 && hasHeader() ) {
                    return layoutManager.getSpanCount();
                } else if (isEmptyItem(position)) {
                    return layoutManager.getSpanCount();
                }
                return 1;
            }
        });
    }
}
