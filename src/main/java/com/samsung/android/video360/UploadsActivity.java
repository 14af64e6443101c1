/*
 * Shows the video upload queue as one scrolling list split into current, pending, canceled and
 * completed sections, and queues a new upload when a video is shared into it. The Adapter keeps
 * the lists returned by VideoUploadMgr and derives header positions and a total row count from
 * them, so every list change must be followed by recalculateAdapterValues before notifying. Swipe
 * gestures from the ItemTouchHelper callback move items between those lists. Otto events for
 * sign-in and upload status refresh the rows and the empty-state view.
 */
package com.samsung.android.video360;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.annotation.StringRes;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.samsung.android.video360.event.LoggedInEvent;
import com.samsung.android.video360.event.LoggedOutEvent;
import com.samsung.android.video360.event.VideoUploadStatusEvent;
import com.samsung.android.video360.recycler.DrawableDivider;
import com.samsung.android.video360.upload.VideoUploadItem;
import com.samsung.android.video360.upload.VideoUploadMgr;
import com.samsung.android.video360.util.VRLibWrapper;
import com.squareup.otto.Subscribe;

import java.io.FileNotFoundException;
import java.util.List;

public class UploadsActivity extends BaseActionBarActivity {

    private RecyclerView mRecycler;
    private Adapter mAdapter;
    private TextView mWhoAmIView;
    private View mNoItemsView;
    /**
     * Sign-in prompt text, loaded once in onCreate and shown in the who-am-I view while signed
     * out.
     */
    private String mYouMustSignIn;
    /**
     * Shared upload manager, assigned in onCreate; the swipe callback and the adapter read it for
     * the current item and the failure flag.
     */
    private VideoUploadMgr mManager;

    /**
     * Builds the list, loads the manager's lists into the adapter, then handles any shared video
     * from the launching intent; setViewVisibility runs last because it reads the adapter's item
     * count and the views found above.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);

        ButterKnife.inject(this);

        setSupportActionBar(mToolbar);
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        mYouMustSignIn = getResources().getString(R.string.you_must_sign_in);

        mWhoAmIView = (TextView) findViewById(R.id.whoami);
        mWhoAmIView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Clicks are ignored when canHandleEvent from the base activity returns false, and
                // a click while already signed in does nothing.
                if (canHandleEvent()) {
                    if (!SyncSignInState.INSTANCE.isSignedIn()) {
                        startActivity(new Intent(UploadsActivity.this, SignInActivity.class));
                    }
                }
            }
        });

        final DrawableDivider divider = new DrawableDivider(getResources().getDrawable(R.drawable.upload_divider));
        mRecycler = (RecyclerView) findViewById(R.id.upload_items);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(divider);
        // mItemTouchHelper already exists here because field initializers run before onCreate; its
        // callback reads mAdapter and mManager only when a gesture happens, after they are set
        // below.
        mItemTouchHelper.attachToRecyclerView(mRecycler);

        mNoItemsView = findViewById(R.id.no_items);

        mAdapter = new Adapter();
        mManager = VideoUploadMgr.INSTANCE;
        mAdapter.setData(mManager.getPendingItems(),
                         mManager.getCanceledItems(),
                         mManager.getCompletedItems());
        mRecycler.setAdapter(mAdapter);

        getUploadInfo(getIntent());
        // avoid re-processing the upload info
        setIntent(null);
        setViewVisibility();
    }

    /**
     * Drops view and adapter references; onVideoUploadStatusEvent checks mAdapter for null, so
     * status events arriving after this point are ignored.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mRecycler = null;
        mNoItemsView = null;
        mWhoAmIView = null;
        mAdapter = null;
    }

    /**
     * A share that arrives while this activity already exists is queued here, without refreshing
     * the list directly.
     */
    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        getUploadInfo(intent);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Up in the action bar acts like Back; every other item goes to the base class, whose
        // result is returned.
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    /**
     * Sign-in changes only alter the who-am-I text and the list or empty-view visibility, so the
     * rows are not rebuilt.
     */
    @Subscribe
    public void onLoggedInEvent(final LoggedInEvent event) {
        if (canHandleEvent()) {
            setViewVisibility();
        }
    }

    @Subscribe
    public void onLoggedOutEvent(final LoggedOutEvent event) {
        if (canHandleEvent()) {
            setViewVisibility();
        }
    }

    /**
     * Any upload status change rebuilds offsets from the manager's lists and redraws all rows.
     * Visibility is reset only when the empty view is showing and rows now exist; the swipe
     * handler makes the switch back to the empty view.
     */
    @Subscribe
    public void onVideoUploadStatusEvent(final VideoUploadStatusEvent event) {
        if (mAdapter != null) {
            mAdapter.recalculateAdapterValues();
            mAdapter.notifyDataSetChanged();
            if ((mNoItemsView.getVisibility() == View.VISIBLE) && (mAdapter.getItemCount() > 0)) {
                setViewVisibility();
            }
        }
    }

    /**
     * Queues an upload only for ACTION_SEND intents whose EXTRA_STREAM is a content URI that opens
     * for reading; any other intent, a non-content URI or an open failure leaves pfd null and
     * nothing is queued. Metadata comes from querying the same URI, and missing columns leave the
     * defaults in place.
     */
    private void getUploadInfo(final Intent intent) {
        if (intent != null && Intent.ACTION_SEND.equals(intent.getAction())) {
            ParcelFileDescriptor pfd = null;
            String title = null;
            String description = null;

            long size = 0L;
            final Uri videoPath = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if ((videoPath != null) && ContentResolver.SCHEME_CONTENT.equals(videoPath.getScheme())) {
                try {
                    pfd = getContentResolver().openFileDescriptor(videoPath, "r");
                } catch (final FileNotFoundException | SecurityException ex) {
                    // Open failures are only logged; pfd stays null, so the block below is
                    // skipped.
                    Log.e("HomeActivity", "openFileDescriptor error: " + videoPath, ex);
                }
            }
            if (pfd != null) {
                final Cursor c = getContentResolver().query(videoPath, null, null, null, null);
                if (c != null) {
                    if (c.moveToFirst()) {
                        final int displayName = c.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                        final int fileSizeIndex = c.getColumnIndex(OpenableColumns.SIZE);
                        final int titleIndex = c.getColumnIndex(MediaStore.Video.VideoColumns.TITLE);
                        final int descIndex = c.getColumnIndex(MediaStore.Video.VideoColumns.DESCRIPTION);
                        // getColumnIndex returns -1 for a column the provider lacks, so each read
                        // is guarded; size stays 0 when SIZE is absent.
                        if (fileSizeIndex >= 0) {
                            size = c.getLong(fileSizeIndex);
                        }
                        if (titleIndex >= 0) {
                            title = c.getString(titleIndex);
                        }
                        if (descIndex >= 0) {
                            description = c.getString(descIndex);
                        }
                        // Fallback chain: an empty TITLE with DISPLAY_NAME clip.mp4 and no
                        // DESCRIPTION gives both title and description clip.mp4.
                        if (TextUtils.isEmpty(title) && (displayName >= 0)) {
                            title = c.getString(displayName);
                        }
                        if (TextUtils.isEmpty(description)) {
                            description = title;
                        }
                    }
                    c.close();
                }
                // Last fallback when the cursor was null or had no rows: the URI string becomes
                // the title.
                if (title == null) {
                    title = videoPath.toString();
                }
                // The VR library is initialized before the manager receives the descriptor; the
                // three nulls and the size are passed as they are.
                VRLibWrapper.INSTANCE.initializeVRLib();
                VideoUploadMgr.INSTANCE.uploadVideo(pfd, title, description, null, null, null, size);
            }
        }
    }

    /**
     * Shows the user name or the sign-in prompt, then swaps between the list and the empty view
     * based on the adapter's cached count; it reads the views assigned in onCreate.
     */
    private void setViewVisibility() {
        final boolean signedIn = SyncSignInState.INSTANCE.isSignedIn();
        mWhoAmIView.setText(signedIn ? SyncSignInState.INSTANCE.getUserName() : mYouMustSignIn);
        final boolean items = mAdapter.getItemCount() > 0;
        mRecycler.setVisibility(items ? View.VISIBLE : View.GONE);
        mNoItemsView.setVisibility(items ? View.GONE : View.VISIBLE);
    }

    /**
     * Formats the byte count with decimal units: at least 1E9 uses GB, at least 1E6 uses MB,
     * anything smaller uses KB, so 2,500,000 bytes gives 2.5 with file_size_mb and 500 bytes gives
     * 0.5 with file_size_kb. The float is the format argument of the chosen string.
     */
    private String getVideoUploadSize(final VideoUploadItem item) {
        @StringRes int resId;
        final long size = item.mFileSize;
        float units;
        if (size >= 1000000000L) {
            resId = R.string.file_size_gb;
            units = size / 1E9f;
        } else if (size >= 1000000L) {
            resId = R.string.file_size_mb;
            units = size / 1E6f;
        } else {
            resId = R.string.file_size_kb;
            units = size / 1E3f;
        }
        return getString(resId, units);
    }

    /**
     * Decides per row which swipes are allowed and applies them to the adapter lists; dragging is
     * never offered, since drag flags stay 0, onMove and canDropOver return false and long-press
     * drag is off.
     */
    private final ItemTouchHelper.Callback mItemTouchCallback = new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
            int dragFlags = 0;
            int swipeFlags = 0;
            final int pos = viewHolder.getAdapterPosition();
            // Headers and pending rows match no case below, so their swipe flags stay 0 and they
            // cannot be swiped.
            final int groupType = mAdapter.getGroupType(pos);
            switch (groupType) {
                case Adapter.GROUP_CURRENT:
                    // The current row is swipeable only after a failed upload, letting the user
                    // retry or cancel it.
                    if (mManager.lastUploadFailed()) {
                        swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    }
                    break;
                case Adapter.GROUP_CANCELED:
                    // Left always deletes a canceled item outright.
                    swipeFlags = ItemTouchHelper.LEFT;
                    // Only items that still have a file descriptor can go back to pending.
                    final VideoUploadItem item = ((ViewHolder) viewHolder).getItem();
                    if ((item != null) && (item.getFileDescriptor() != null)) {
                        swipeFlags |= ItemTouchHelper.RIGHT;
                    }
                    break;
                case Adapter.GROUP_COMPLETE:
                    // Completed items can only be swiped left, which removes them from the list.
                    swipeFlags = ItemTouchHelper.LEFT;
                    break;
            }
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public boolean onMove(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder, final RecyclerView.ViewHolder target) {
            return false;
        }

        @Override
        public boolean canDropOver(final RecyclerView recyclerView, final RecyclerView.ViewHolder current, final RecyclerView.ViewHolder target) {
            return false;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }

        @Override
        public void onSwiped(final RecyclerView.ViewHolder viewHolder, final int direction) {
            // Group and item are read before any list change, since the move methods recalculate
            // offsets and would shift positions.
            final int pos = viewHolder.getAdapterPosition();
            final int groupType = mAdapter.getGroupType(pos);
            final VideoUploadItem item = ((ViewHolder) viewHolder).getItem();
            switch (groupType) {
                case Adapter.GROUP_CURRENT:
                    if (mManager.lastUploadFailed()) {
                        // Move last upload to pending (retry) or canceled.
                        if (direction == ItemTouchHelper.RIGHT) {
                            // Retry sends the item to the back of the pending list and clears the
                            // failure flag when it is the current upload, so the row stops being
                            // swipeable.
                            mAdapter.movePendingToPending(item);
                        } else if (direction == ItemTouchHelper.LEFT) {
                            mAdapter.movePendingToCanceled(item);
                        }
                    }
                    // Returns before the empty check because the moved item stays in the pending
                    // or canceled list, so rows remain.
                    return;
                case Adapter.GROUP_CANCELED:
                    // Move back to pending or remove.
                    if (direction == ItemTouchHelper.RIGHT) {
                        mAdapter.moveCanceledToPending(item);
                    } else if (direction == ItemTouchHelper.LEFT) {
                        mAdapter.removeCanceled(item);
                        if (mAdapter.getItemCount() == 0) {
                            setViewVisibility();
                        }
                    }
                    // fall through
                case Adapter.GROUP_COMPLETE:
                    // Reached by completed swipes and, after the canceled case above, by canceled
                    // ones too; removeComplete changes nothing when the item is not in the
                    // completed list.
                    mAdapter.removeComplete(item);
                    break;
                default:
                    return;
            }
            // Switches to the empty view once the last row is gone.
            if (mAdapter.getItemCount() == 0) {
                setViewVisibility();
            }
        }
    };
    private final ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(mItemTouchCallback);

    /**
     * One holder type serves both headings and upload rows; the view type chosen in
     * onCreateViewHolder decides the layout, headings get their fixed title here and rows get
     * theirs in bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        final TextView mTitle;
        final TextView mInfo;
        private VideoUploadItem mItem;

        public ViewHolder(final View itemView, final int viewType) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.upload_title);
            mInfo = (TextView) itemView.findViewById(R.id.upload_info);
            @StringRes int resId = 0;
            // NORMAL_ITEM matches no case, so resId stays 0 and the title is left for bind.
            switch (viewType) {
                case Adapter.HEADER_CURRENT:
                    resId = R.string.upload_current_heading;
                    break;
                case Adapter.HEADER_PENDING:
                    resId = R.string.upload_pending_heading;
                    break;
                case Adapter.HEADER_CANCELED:
                    resId = R.string.upload_canceled_heading;
                    break;
                case Adapter.HEADER_COMPLETE:
                    resId = R.string.upload_complete_heading;
                    break;
            }
            if (resId != 0) {
                mTitle.setText(resId);
            }
        }

        /**
         * Requires a non-null item. An error shows only on the in-progress row, clearing the text
         * and placing the error icon above it; otherwise the row shows the size, plus the upload
         * percent on a second line when in progress.
         */
        public void bind(final VideoUploadItem item, final boolean inProgress, boolean error) {
            if (item == null) {
                throw new IllegalArgumentException("item should never be null");
            }
            if (!inProgress) {
                error = false;
            }
            mItem = item;
            mTitle.setText(item.mTitle);
            // info
            if (error) {
                mInfo.setText(null);
                mInfo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.errorgeneral, 0, 0);
            }
            if (!error) {
                // Clears any error icon left from an earlier bind, since holders are recycled
                // between rows.
                mInfo.setCompoundDrawables(null, null, null, null);
                String uploadStatus = getVideoUploadSize(item);
                if (inProgress) {
                    uploadStatus += "\n" + mInfo.getContext().getString(R.string.upload_percent, item.getUploadPercentComplete());
                }
                mInfo.setText(uploadStatus);
            }
        }

        public VideoUploadItem getItem() {
            return mItem;
        }
    }

    /**
     * Flattens the pending, canceled and completed lists into rows with section headings; the
     * first pending item becomes the current row when the manager has a current upload. Positions
     * map to lists through the header offsets computed by recalculateAdapterValues.
     */
    private class Adapter extends RecyclerView.Adapter<ViewHolder> {

        /**
         * GROUP_ values classify a position for swipe handling, while the HEADER_ values and
         * NORMAL_ITEM are view types; the two sets share numbers but each is only compared within
         * its own set.
         */
        static final int GROUP_NONE = -1;
        static final int GROUP_HEADER = 0;
        static final int GROUP_CURRENT = 1;
        static final int GROUP_PENDING = 2;
        static final int GROUP_CANCELED = 3;
        static final int GROUP_COMPLETE = 4;
        static final int HEADER_CURRENT = 0;
        static final int HEADER_PENDING = 1;
        static final int HEADER_CANCELED = 2;
        static final int HEADER_COMPLETE = 3;
        static final int NORMAL_ITEM = 4;
        private List<VideoUploadItem> mPending;
        private List<VideoUploadItem> mCanceled;
        private List<VideoUploadItem> mComplete;
        /**
         * Cached row count, valid only after recalculateAdapterValues runs following a list
         * change; the header offsets below are -1 when their section is not shown.
         */
        private int mTotalItemCount;
        // Begin offset values for different view types.
        private int mCurrentHeaderOffset = -1;
        private int mPendingHeaderOffset = -1;
        private int mCanceledHeaderOffset = -1;
        private int mCompleteHeaderOffset = -1;

        @Override
        public int getItemCount() {
            return mTotalItemCount;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // Position 1 is in progress only when it holds the manager's current upload item, and
            // it shows an error only while the last upload is marked failed.
            if (holder.getItemViewType() == NORMAL_ITEM) {
                final VideoUploadItem item = getItem(position);
                final boolean inProgress = (position == 1) && (item != null) && (item == mManager.getCurrentUploadItem());
                final boolean error = inProgress && mManager.lastUploadFailed();
                holder.bind(item, inProgress, error);
            } else {
                final Context ctx = holder.mInfo.getContext();
                switch (holder.getItemViewType()) {
                    case HEADER_CURRENT:
                        // Shows completed-plus-one out of all items, counting the current item as
                        // the one underway: with 2 completed, 3 pending and 1 canceled it shows 3
                        // of 6.
                        int completedItems = 0;
                        int totalItems = 0;
                        if (mComplete != null) {
                            totalItems += completedItems = mComplete.size();
                        }
                        completedItems++;
                        totalItems += mPending.size();
                        if (mCanceled != null) {
                            totalItems += mCanceled.size();
                        }
                        holder.mInfo.setText(ctx.getString(R.string.upload_n_of_m, completedItems, totalItems));
                        break;
                    case HEADER_PENDING:
                        holder.mInfo.setText(ctx.getString(R.string.upload_item_count, mPending.size()));
                        break;
                    case HEADER_CANCELED:
                        holder.mInfo.setText(ctx.getString(R.string.upload_item_count, mCanceled.size()));
                        break;
                    case HEADER_COMPLETE:
                        holder.mInfo.setText(ctx.getString(R.string.upload_item_count, mComplete.size()));
                        break;
                }
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            // Item rows inflate upload_item; every heading type inflates upload_heading.
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate((viewType == NORMAL_ITEM) ? R.layout.upload_item : R.layout.upload_heading, parent, false), viewType);
        }

        @Override
        public int getItemViewType(final int position) {
            // Any position that is not one of the four header offsets is an item row; absent
            // headers are -1 and never match a bound position.
            if (position == mCurrentHeaderOffset) {
                return HEADER_CURRENT;
            } else if (position == mPendingHeaderOffset) {
                return HEADER_PENDING;
            } else if (position == mCanceledHeaderOffset) {
                return HEADER_CANCELED;
            } else if (position == mCompleteHeaderOffset) {
                return HEADER_COMPLETE;
            } else {
                return NORMAL_ITEM;
            }
        }

        /**
         * Checks headers first, then sections from the last one upward, because later sections
         * have larger header offsets; a position belongs to the nearest heading above it.
         * Out-of-range positions give GROUP_NONE, and row 1 under the current heading falls
         * through to GROUP_CURRENT.
         */
        public int getGroupType(final int position) {
            int groupType = GROUP_NONE;
            if ((position >= 0) && (position < mTotalItemCount)) {
                if ((position == mCurrentHeaderOffset) || (position == mPendingHeaderOffset) || (position == mCanceledHeaderOffset) || (position == mCompleteHeaderOffset)) {
                    groupType = GROUP_HEADER;
                } else if ((mCompleteHeaderOffset >= 0) && (position > mCompleteHeaderOffset)) {
                    groupType = GROUP_COMPLETE;
                } else if ((mCanceledHeaderOffset >= 0) && (position > mCanceledHeaderOffset)) {
                    groupType = GROUP_CANCELED;
                } else if ((mPendingHeaderOffset >= 0) && (position > mPendingHeaderOffset)) {
                    groupType = GROUP_PENDING;
                } else {
                    groupType = GROUP_CURRENT;
                }
            }
            return groupType;
        }

        /**
         * Maps a position to a list index by subtracting the section's header offset and one for
         * the heading. With a current item, 3 pending, 2 canceled and 1 completed, headings sit at
         * 0, 2, 5 and 8; position 3 gives mPending.get(3-1-2+1) = get(1), since index 0 is the
         * current row, and position 9 gives mComplete.get(0). Only called for item rows.
         */
        public VideoUploadItem getItem(final int position) {
            VideoUploadItem item = null;
            if ((position >= 1) && (position < mTotalItemCount)) {
                if ((mCompleteHeaderOffset >= 0) && (position > mCompleteHeaderOffset)) {
                    item = mComplete.get(position - 1 - mCompleteHeaderOffset);
                } else if ((mCanceledHeaderOffset >= 0) && (position > mCanceledHeaderOffset)) {
                    item = mCanceled.get(position - 1 - mCanceledHeaderOffset);
                } else if ((mPendingHeaderOffset >= 0) && (position > mPendingHeaderOffset)) {
                    item = mPending.get(position - 1 - mPendingHeaderOffset + ((mCurrentHeaderOffset == 0) ? 1 : 0));
                } else if ((mCurrentHeaderOffset == 0) && (position == 1)) {
                    item = mPending.get(0);
                }
            }
            return item;
        }

        /**
         * Each move or remove acts only when the item was found in its source list, then
         * recalculates offsets before notifying, so getItemCount and positions agree with the
         * lists.
         */
        public void moveCanceledToPending(final VideoUploadItem item) {
            if (mCanceled.remove(item)) {
                mPending.add(item);
                recalculateAdapterValues();
                notifyDataSetChanged();
            }
        }

        /**
         * Cancelling the current upload also clears the manager's failure flag.
         */
        public void movePendingToCanceled(final VideoUploadItem item) {
            if (mPending.remove(item)) {
                mCanceled.add(item);
                if (item == mManager.getCurrentUploadItem()) {
                    mManager.clearLastUploadFailed();
                }
                recalculateAdapterValues();
                notifyDataSetChanged();
            }
        }

        /**
         * Removing then appending sends the item to the back of the pending list, so [a, b, c]
         * becomes [b, c, a].
         */
        public void movePendingToPending(final VideoUploadItem item) {
            if (mPending.remove(item)) {
                mPending.add(item);
                if (item == mManager.getCurrentUploadItem()) {
                    mManager.clearLastUploadFailed();
                }
                recalculateAdapterValues();
                notifyDataSetChanged();
            }
        }

        public void removeCanceled(final VideoUploadItem item) {
            if (mCanceled.remove(item)) {
                recalculateAdapterValues();
                notifyDataSetChanged();
            }
        }

        public void removeComplete(final VideoUploadItem item) {
            if (mComplete.remove(item)) {
                recalculateAdapterValues();
                notifyDataSetChanged();
            }
        }

        /**
         * Stores the list references as given without copying, so the move and remove methods
         * change the same lists that were passed in.
         */
        public void setData(final List<VideoUploadItem> pending, final List<VideoUploadItem> canceled, final List<VideoUploadItem> complete) {
            mPending = pending;
            mCanceled = canceled;
            mComplete = complete;
            recalculateAdapterValues();
            notifyDataSetChanged();
        }

        /**
         * Lays out sections in the order current, pending, canceled, completed, each heading
         * followed by its items.
         */
        public void recalculateAdapterValues() {
            mTotalItemCount = 0;
            mCurrentHeaderOffset = -1;
            mPendingHeaderOffset = -1;
            mCanceledHeaderOffset = -1;
            mCompleteHeaderOffset = -1;
            if (mPending != null) {
                final int pendingItems = mPending.size();
                if (pendingItems > 0) {
                    mTotalItemCount += (pendingItems + 1); // pending items plus heading
                    // With no current upload, all pending items sit under the pending heading at
                    // 0. Otherwise heading 0 is the current section with mPending[0] at row 1, and
                    // a pending heading at 2 is added only when more items remain: one pending
                    // item gives 2 rows, three give 5.
                    if (mManager.getCurrentUploadItem() == null) {
                        mPendingHeaderOffset = 0;
                    } else {
                        mCurrentHeaderOffset = 0;
                        if (pendingItems > 1) {
                            mPendingHeaderOffset = 2;
                            mTotalItemCount++;
                        }
                    }
                }
            }
            if (mCanceled != null) {
                final int canceledItems = mCanceled.size();
                if (canceledItems > 0) {
                    // update offsets before totalling this group
                    mCanceledHeaderOffset = mTotalItemCount;
                    mTotalItemCount += (canceledItems + 1);
                }
            }
            if (mComplete != null) {
                final int completeItems = mComplete.size();
                if (completeItems > 0) {
                    // The completed heading goes after every earlier row, for example at 8 when
                    // the current, pending and canceled sections take rows 0 through 7.
                    mCompleteHeaderOffset = mTotalItemCount;
                    mTotalItemCount += (completeItems + 1);
                }
            }
        }
    }
}
