/*
 * Binds one Video2 to a RecyclerView list item: title, author, duration or live badge, creation
 * date, price or purchased badge, stats row, privacy and 3D icons, thumbnail, round author picture
 * and a download progress area. The holder registers itself on an Otto Bus on the first bind() and
 * unregisters in onRecycled(); while registered it refreshes its download views on download
 * events, marks deletions, and closes its popup on configuration or upload events. The overflow
 * button runs openPopup(): setUpPopupLayout() creates the window and a VideoItemPopupItemListener,
 * actions are revealed by channel, ownership and download state, and setUpPopupSizeAndPosition()
 * shows it. A chosen action becomes a VideoItemMenuEvent that goes to an IVideoItemOnMenuClick
 * callback first and to the bus when that does not handle it. checkGazingThumbmail() tells
 * AnalyticsUtil whether the item lies fully on screen.
 */
package com.samsung.android.video360.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.samsung.android.video360.BaseActionBarActivity;
import com.samsung.android.video360.R;
import com.samsung.android.video360.SyncSignInState;
import com.samsung.android.video360.VRAppPkgMonitor;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.event.DeleteConfirmClicked;
import com.samsung.android.video360.event.DownloadAbortedEvent;
import com.samsung.android.video360.event.DownloadCompleted2Event;
import com.samsung.android.video360.event.DownloadDeleted2Event;
import com.samsung.android.video360.event.DownloadFailedEvent;
import com.samsung.android.video360.event.DownloadingEvent;
import com.samsung.android.video360.event.GazingThumbnailEvent;
import com.samsung.android.video360.event.Video2ListItemClickedEvent;
import com.samsung.android.video360.event.VideoUpdatedForMenuEvent;
import com.samsung.android.video360.event.VideoUploadItemSuccessEvent;
import com.samsung.android.video360.fragment.AuthorSearchEvent;
import com.samsung.android.video360.model.ChannelNode;
import com.samsung.android.video360.model.DownloadRepository2;
import com.samsung.android.video360.model.DownloadState;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.model.Video2Util;
import com.samsung.android.video360.reactions.Reaction;
import com.samsung.android.video360.restapiv2.CommentItem;
import com.samsung.android.video360.restapiv2.CommentsResponse;
import com.samsung.android.video360.restapiv2.CommentsRestService;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.DialogUtil;
import com.samsung.android.video360.util.DisplayHelper;
import com.samsung.android.video360.util.FileUtil;
import com.samsung.android.video360.util.MediaDownloader;
import com.samsung.android.video360.util.ModalPopupMonitor;
import com.samsung.android.video360.util.NetworkMonitor;
import com.samsung.android.video360.util.UiUtils;
import com.samsung.android.video360.v2.dataprovider.GetMediaDetailsGraphQL;
import com.samsung.android.video360.v2.dataprovider.GetVideoDetailsGraphQL;
import com.samsung.android.video360.view.Api21PopupWindow;
import com.samsung.android.video360.view.CircleTransform;
import com.samsung.android.video360.view.Toast360;
import com.samsung.android.video360.view.TransitionImageView;
import com.samsung.android.video360.view.VideoItemView;
import com.samsung.dallas.milkvr.MilkVRDownloadUtil;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class VideoItemViewHolder extends RecyclerView.ViewHolder {
    private static final String ZERO = "0";

    /**
     * True when the bound video's author id equals the signed-in user id. It hides the report and
     * watch-later actions, shows the privacy icon, lets 3D objects be downloaded without the
     * high-end GPU check, and limits author search to the bookmarks channel.
     */
    protected boolean isUserVideo;
    @BindView(R.id.authorProfile) TransitionImageView authorProfile;
    @BindView(R.id.thumbnail) @Nullable ImageView thumbnail;

    @BindView(R.id.duration) TextView duration;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.author_name) @Nullable TextView authorName;
    @BindView(R.id.created) @Nullable TextView created;
    @BindView(R.id.object_3d_icon) @Nullable ImageView m3dIcon;
    @BindView(R.id.privacy_icon) ImageView mPrivacyIcon;
    @BindView(R.id.select_rectangle) @Nullable View select_rectangle;
    @BindView(R.id.button_open_menu) @Nullable View mOpenMenuPopupBtn;
    @BindView(R.id.info_below) @Nullable LinearLayout mInfoBelow;
    @BindView(R.id.live_layout) @Nullable LinearLayout mLiveLayout;
    @BindView(R.id.purchase_price_background_layout) @Nullable LinearLayout mPurchasePriceBackgroundLayout;
    @BindView(R.id.purchased_layout) @Nullable LinearLayout mPurchasedLayout;
    @BindView(R.id.purchase_price) @Nullable TextView mPurchasePrice;

    @BindView(R.id.video_stats) @Nullable LinearLayout mVideoStats;
    @BindView(R.id.download_container) @Nullable View mDownloadContainer;


    @BindView(R.id.reply_count_icon) @Nullable ImageView replyCountIcon;
    @BindView(R.id.like_count_icon) @Nullable ImageView mLikeIcon;
    @BindView(R.id.dislike_count_icon) @Nullable ImageView mDislikeIcon;


    @BindView(R.id.reply_count) @Nullable TextView tv_replyCount;
    @BindView(R.id.like_count) @Nullable TextView mLikeCount;
    @BindView(R.id.dislike_count) @Nullable TextView mDislikeCount;

    /**
     * Looked up inside mDownloadContainer by init(). They stay null when the layout has no
     * download container, and the download methods return early in that case.
     */
    protected TextView downloadPercent;
    protected ProgressBar downloadProgress;
    protected ViewFlipper downloadDeleteCancelFlipper;

    /**
     * The open menu window, or null. setUpPopupLayout() sets it and its dismiss listener clears
     * it, so a non-null, showing value means this holder's menu is open.
     */
    protected Api21PopupWindow mActionPopup;
    /**
     * Shared record of the active popup. setUpPopupLayout() builds no new window while it reports
     * one active; this holder sets and clears its own window there.
     */
    protected ModalPopupMonitor mPopupMonitor;
    /**
     * Click listener for the current popup's actions. It is registered on the bus when created and
     * is unregistered and dropped when the popup is dismissed.
     */
    protected VideoItemPopupItemListener mPopupActionListener;
    /**
     * Number of actions that addMenu() made visible for the current popup. openPopup() resets it
     * to zero, and DisplayHelper.getOffsetPopupMenu() uses it to place the window.
     */
    protected int menuCount;

    protected Video2 mVideo;
    /**
     * Exactly one of these two is set. The VideoItemView constructor sets mItemView and the other
     * constructors set mGenericItemView. Gaze checks and popup placement use whichever is
     * non-null.
     */
    protected View mGenericItemView;
    protected VideoItemView mItemView;
    /**
     * Set by setSingleChannelItem(). When true, bind() forces the duration view visible for
     * non-live videos.
     */
    protected boolean mIsOneVideoItem = false;
    private boolean mIsFromSubchannel = false;
    /**
     * Set when a DeleteConfirmClicked event names the bound video, and it dims the delete action
     * in later popups. bind() clears it only when a video with a different id is bound.
     */
    private boolean isDeletedVideo = false;
    /**
     * Gate for onGazingThumbnailEvent(). init() turns it on when the layout has a download
     * container, and setEnableToReceiveScrollEvent() can change it.
     */
    protected boolean ableToReceiveScrollEvent = true;
    private IVideoItemOnMenuClick mOnVideoItemMenuClick;
    protected boolean inDownloadChannel;
    /**
     * Channel key. The values "#Downloaded", "#MyVideos", "#CreatorVideos", "#CreatorObjects" and
     * "bookmarks" change the menu, the privacy icon and what an author tap does.
     */
    protected String mChannelID;
    private Context mContext;
    /**
     * Analytics path passed to AnalyticsUtil.addVideo(). init() sets it to the current path, or to
     * the literal text "null" when none is known; without a download container it stays null.
     */
    private String mVideoPath;

    /**
     * Bus this holder is registered on; null means not registered. bind() fills it only while it
     * is null and onRecycled() clears it after unregistering, so the holder is registered at most
     * once at a time. The popup listener also registers on it.
     */
    private Bus mEventBus;

    /**
     * Filled by getVideo360Component().inject(this). Every constructor calls that first, before
     * init() or any bind() uses these fields.
     */
    @Inject MediaDownloader mMediaDownloader;
    @Inject CommentsRestService mCommentRestService;

    @Inject
    DownloadRepository2 mDownloadRepository2;

    /**
     * Finishes construction after ButterKnife binding. It caches the application context, looks up
     * the download views, sizes the thumbnail or its container, and turns on gaze tracking with
     * the current analytics path.
     */
    private void init() {
        mContext = Video360Application.getApplication().getApplicationContext();
        // Layouts without a download container skip all the rest, including sizing and the
        // analytics path, so mVideoPath stays null for them.
        if(mDownloadContainer == null) {
            return;
        }
        downloadProgress = (ProgressBar)mDownloadContainer.findViewById(R.id.download_progressbar);
        downloadPercent = (TextView)mDownloadContainer.findViewById(R.id.download_percent);
        downloadDeleteCancelFlipper = (ViewFlipper) mDownloadContainer.findViewById(R.id.download_delete_cancel_view_flipper);
        if(mIsFromSubchannel) {
            View contianer = itemView.findViewById(R.id.videofeedlistitemcontainer);
            // Resizing happens only on tablets and only when the container id exists in this
            // layout.
            if (contianer != null && DisplayHelper.isTablet()) {
                int margin = mContext.getResources().getDimensionPixelSize(R.dimen.subchannel_list_top_padding);
                int height = (UiUtils.getVideoThumbnailHeight(itemView.getContext()) - margin);
                // Height is the thumbnail height minus the subchannel top padding, and width
                // follows at 16:9 in integer math. For example, 300 px minus a 12 px margin gives
                // 288 px high, and 288 * 16 / 9 gives 512 px wide.
                int width = height * 16 / 9;
                contianer.getLayoutParams().height = height;
                contianer.getLayoutParams().width = width;
            }
        } else {
            // Outside subchannels only the thumbnail height is set; its width is left to the
            // layout.
            thumbnail.getLayoutParams().height = (UiUtils.getVideoThumbnailHeight(itemView.getContext()));
        }
        AnalyticsUtil.PathName pathName = AnalyticsUtil.INSTANCE.getCurrentPath();
        if(pathName != null) {
            setEnableToReceiveScrollEvent(true, pathName.getPath());
        } else {
            setEnableToReceiveScrollEvent(true, "null");
        }
    }

    private int getTotalCommentCount(CommentsResponse response) {
        int totalCommentCount = 0;

        List<CommentItem> items = response.getItems();
        totalCommentCount = response.getCount();

        Iterator<CommentItem> it = items.iterator();
        while(it.hasNext()) {
            CommentItem item = it.next();
            totalCommentCount += item.getReplyCount();
        }

        return totalCommentCount;
    }

    /**
     * Handles clicks for one popup. It is tied to the video and anchor it was built with, and it
     * posts with the enclosing holder's mChannelID. One instance is made per created popup window.
     */
    public class VideoItemPopupItemListener implements View.OnClickListener {
        private Video2 mItem;
        private View mAnchor;

        VideoItemPopupItemListener(Video2 item, View anchor) {
            mItem = item;
            mAnchor = anchor;
            // Registering here needs the holder's bus to be set already, and bind() does that
            // before any popup can be opened. The dismiss listener in setUpPopupLayout() is the
            // matching unregister.
            mEventBus.register(this);
        }

        /**
         * Runs when menu details arrive after the popup is open. It only enables actions: download
         * is re-enabled when the fetched video is downloadable and its size is known, and report
         * is toggled by the fetched report flag. It is registered on the bus for every popup
         * created and is unregistered when that popup is dismissed.
         */
        @Subscribe
        public void OnVideoUpdatedForMenuEvent(VideoUpdatedForMenuEvent event) {
            // One bus carries these events for every holder, so events for other ids, or without
            // fetched details, are ignored.
            if (event.mVideoId.equals(mItem.getId()) && event.mVideo2 != null) {
                Timber.d("OnVideoUpdatedForMenuEvent video id = " + mItem.getId());
                // Details may arrive after the popup has closed; in that case nothing is changed.
                if (mActionPopup != null && mActionPopup.isShowing()) {
                    View downloadActionView = mActionPopup.getContentView().findViewById(R.id.video_download);
                    // This is the device rule openPopup() uses to offer download, plus two extra
                    // checks: the video must not already be downloading, and the fetched copy must
                    // be downloadable with a positive size. If any check fails, the action keeps
                    // the state openPopup() gave it.
                    if (mItem.isDownloadable() && ((mItem.is3DObject() && (Video360Application.isHighEndGPU() || isUserVideo))
                                               || (!mItem.is3DObject() && Video360Application.isGearVRSupported()))
                                               && !mDownloadRepository2.getDownloadingVideos().contains(mItem)
                            && event.mVideo2.isDownloadable() && event.mVideo2.getDownloadSizeBytes() > 0) {
                        if (downloadActionView != null) {
                            Timber.d("OnVideoUpdatedForMenuEvent set downloadActionView");
                            downloadActionView.setOnClickListener(this);
                            downloadActionView.setAlpha(ALPHA_OPAQUE);
                        } else {
                            Timber.e("OnVideoUpdatedForMenuEvent downloadActionView == null");
                        }
                    }

                    View reportActionView = mActionPopup.getContentView().findViewById(R.id.video_report);
                    // Owners never get the report action, so it is left untouched for their
                    // videos.
                    if (!isUserVideo) {
                        if (reportActionView != null) {
                            if (event.mVideo2.getWasReported()) {
                                Timber.d("OnVideoUpdatedForMenuEvent set reportActionView: ALPHA_DIMMED");
                                reportActionView.setOnClickListener(null);
                                reportActionView.setAlpha(ALPHA_DIMMED);
                            } else {
                                Timber.d("OnVideoUpdatedForMenuEvent set reportActionView: ALPHA_OPAQUE");
                                reportActionView.setOnClickListener(this);
                                reportActionView.setAlpha(ALPHA_OPAQUE);
                            }
                        } else {
                            Timber.e("OnVideoUpdatedForMenuEvent reportActionView == null");
                        }
                    }
                }
            }
        }

        @Override
        public void onClick(View view) {
            // Dismissing first also runs the dismiss listener, which unregisters this listener
            // from the bus.
            doDismissPopup();
            Context context = itemView.getContext();

            // The item's context is cast to Activity here, and to FragmentActivity and
            // BaseActionBarActivity below. The list must therefore be hosted directly in an
            // activity of those types.
            AnalyticsUtil.INSTANCE.updatePathFromActivity((Activity) context);
            VideoItemMenuEvent event = null;
            // Most ids only map to a menu action. Download and remove-from-offline are handled in
            // place and may return without making an event.
            switch (view.getId()) {
                case R.id.video_edit:
                    event = new VideoItemMenuEvent(mItem, Video2Util.VideoMenuAction.EDIT, mChannelID);
                    break;
                case R.id.video_delete:
                    event = new VideoItemMenuEvent(mItem, Video2Util.VideoMenuAction.DELETE, mChannelID);
                    break;
                case R.id.gallery_video_delete:
                    event = new VideoItemMenuEvent(mItem, Video2Util.VideoMenuAction.GALLERY_DELETE, mChannelID);
                    break;
                case R.id.video_share:
                    event = new VideoItemMenuEvent(mItem, Video2Util.VideoMenuAction.SHARE, mChannelID);
                    break;
                case R.id.video_report:
                    event = new VideoItemMenuEvent(mItem, Video2Util.VideoMenuAction.REPORT, mChannelID);
                    break;
                case R.id.video_add_watch_later:
                    event = new VideoItemMenuEvent(mItem, Video2Util.VideoMenuAction.ADD_TO_WATCH_LATER, mChannelID);
                    break;
                case R.id.video_remove_watch_later:
                    event = new VideoItemMenuEvent(mItem, Video2Util.VideoMenuAction.REMOVE_FROM_WATCH_LATER, mChannelID);
                    break;
                case R.id.video_purchase:
                    event = new VideoItemMenuEvent(mItem, Video2Util.VideoMenuAction.PURCHASE_VIDEO, mChannelID);
                    break;
                case R.id.video_watch_preview:
                    event = new VideoItemMenuEvent(mItem, Video2Util.VideoMenuAction.WATCH_PREVIEW, mChannelID);
                    break;
                case R.id.video_download:
                    // A video already in the downloading list is restarted rather than requested
                    // again, and only when the server is reachable; otherwise a no-network toast
                    // appears. No menu event is made in this branch.
                    if (mDownloadRepository2.getDownloadingVideos().contains(mItem)) {
                        Timber.v("Restart video downloading");
                        if (NetworkMonitor.INSTANCE.isServerAvailable(false)) {
                            if (!mDownloadRepository2.restart(mContext, mVideo)) {
                                Timber.e("handleDownloadErrorEvent: Error restarting downloading video");
                            }
                        } else {
                            Toast360.makeText(mContext, mContext.getString(R.string.no_network_error), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // For a non-3D video, when VRAppPkgMonitor reports no compatible app
                        // package, a dialog offering the app is shown and the click ends there.
                        if (!mItem.is3DObject() && !VRAppPkgMonitor.INSTANCE.isSamsungVRCompat()) {
                            DialogUtil.openDownloadGearVRDialog(context, ((FragmentActivity)context).getSupportFragmentManager());
                            return;
                        }
                        event = new VideoItemMenuEvent(mItem, Video2Util.VideoMenuAction.DOWNLOAD, mChannelID);
                    }
                    break;
                case R.id.remove_from_offline:
                    // Removal goes through a confirmation dialog that receives the video. No menu
                    // event is made.
                    DialogUtil.openRemoveDownloadConfirmDialog(context, ((FragmentActivity) context).getSupportFragmentManager(), mItem);
                    return;
            }

            if (event != null) {
                Timber.d("MenuPopup clicked " + event.mMenuAction +
                        " in " + context.getClass().getName() + ", current Analytics path = " + AnalyticsUtil.INSTANCE.getCurrentPath() );

                // Share skips the service reachability check of BaseActionBarActivity. Every other
                // action is dropped silently when that check returns false.
                if (event.mMenuAction == Video2Util.VideoMenuAction.SHARE || ((BaseActionBarActivity) context).canReachSamsungVRService(true, true)) {
                    boolean handled = false;
                    // The callback gets the first chance to handle the event. When it is missing
                    // or returns false, the same event is posted on the bus instead.
                    if (mOnVideoItemMenuClick != null) {
                        handled = mOnVideoItemMenuClick.processClick(event);
                    } else {
                        Timber.e("MenuPopup clicked " + event.mMenuAction +
                                " in " + context.getClass().getName() +
                                ": mOnVideoItemMenuClick == null");
                    }
                    if (!handled) {
                        mEventBus.post(event);
                        Timber.d("MenuPopup: used Event Bus");
                    } else {
                        Timber.d("MenuPopup: used Application Util.");
                    }
                }
            }
        }
    }

    public VideoItemViewHolder(ModalPopupMonitor popupMonitor, View viewItem, String channelID) {
        // Delegates to the next constructor with isFromSubchannel false.
        this(popupMonitor, viewItem, channelID, false);
    }

    public VideoItemViewHolder(ModalPopupMonitor popupMonitor, View viewItem, String channelID, boolean isFromSubchannel) {
        super(viewItem);
        // Order matters here. Injection and binding must run before init(), which reads bound
        // views such as mDownloadContainer and thumbnail. mIsFromSubchannel must also be set
        // before init(), because it picks the sizing branch.
        Video360Application.getApplication().getVideo360Component().inject(this);
        ButterKnife.bind(this, itemView);
        mPopupMonitor = popupMonitor;
        mGenericItemView = viewItem;
        // True only for the exact key "#Downloaded"; it hides the privacy icon.
        inDownloadChannel = "#Downloaded".equals(channelID);
        mChannelID = channelID;
        mIsFromSubchannel = isFromSubchannel;
        init();
    }

    /**
     * Same setup as above, but it also stores a menu callback, and mIsFromSubchannel stays false.
     */
    public VideoItemViewHolder(ModalPopupMonitor popupMonitor, View viewItem, String channelID, IVideoItemOnMenuClick onVideoItemMenuClick) {
        super(viewItem);
        Video360Application.getApplication().getVideo360Component().inject(this);
        ButterKnife.bind(this, itemView);
        mPopupMonitor = popupMonitor;
        mGenericItemView = viewItem;
        inDownloadChannel = "#Downloaded".equals(channelID);
        mChannelID = channelID;
        mOnVideoItemMenuClick = onVideoItemMenuClick;
        init();
    }

    /**
     * Variant for a VideoItemView. It makes the title focusable, shows select_rectangle only while
     * the title has focus, and calls measureSize() before init().
     */
    public VideoItemViewHolder(ModalPopupMonitor popupMonitor, VideoItemView viewItem, String channelID, IVideoItemOnMenuClick onVideoItemMenuClick) {
        super(viewItem);
        Video360Application.getApplication().getVideo360Component().inject(this);
        ButterKnife.bind(this, itemView);
        mPopupMonitor = popupMonitor;
        mItemView = viewItem;
        inDownloadChannel = "#Downloaded".equals(channelID);
        mChannelID = channelID;
        mOnVideoItemMenuClick = onVideoItemMenuClick;
        title.setFocusable(true);
        title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(select_rectangle != null)
                {
                    if(hasFocus)
                    {
                        select_rectangle.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        select_rectangle.setVisibility(View.GONE);
                    }
                }
            }
        });
        mItemView.measureSize();
        init();
    }

    /**
     * Alpha values for disabled and enabled popup actions. Wherever an action is dimmed, its click
     * listener is also removed, so dimmed means inert.
     */
    private static final float ALPHA_DIMMED = 0.37f;
    private static final float ALPHA_OPAQUE = 1f;

    /**
     * Refills every view from video, and is called again whenever the holder is reused.
     * Visibilities are set explicitly, so state from the previous video does not leak through.
     */
    public void bind(final Video2 video, Picasso picasso, final Bus eventBus) {
        // The deleted flag is kept only when the same id is bound again, so rebinding a refreshed
        // copy still shows delete as dimmed.
        if (mVideo == null || !TextUtils.equals(mVideo.getId(), video.getId())) {
            isDeletedVideo = false;
        }
        mVideo = video;

        if(DisplayHelper.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            if (itemView != null) {
                View contianer = itemView.findViewById(R.id.videofeedlistitemcontainer);
                if (contianer != null) {
                    contianer.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                }
            }
        }

        // Registers only on the first bind after construction or onRecycled(). Later binds keep
        // that bus for subscriptions, while click posts use the eventBus passed each time.
        if (mEventBus == null) {
            mEventBus = eventBus;
            eventBus.register(this);
        }

        // isUserVideo is reset on every bind, so a recycled holder never keeps the flag from an
        // earlier video.
        isUserVideo = false;
        if(!TextUtils.isEmpty(video.getAuthorId())) {
            if (video.getAuthorId().equals(SyncSignInState.INSTANCE.getUserId())) {
                isUserVideo = true;
            }
        }

        title.setText(video.getName());
        title.setContentDescription(video.getName());

        if(authorName != null) {
            authorName.setText(video.getAuthor());
        }

        // A live video that is on air shows the live badge and no duration.
        if(video.isLiveVideo() && video.isOnAir()) {
            if(duration != null) {
                duration.setText("");
                duration.setVisibility(View.GONE);
            }
            if(mLiveLayout != null) {
                mLiveLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if(duration != null) {
                // A duration of zero or less shows empty text instead of a formatted time.
                if (video.getDuration() > 0) {
                    duration.setText(UiUtils.getSecondsInFormattedString(video.getDuration()));
                } else {
                    duration.setText("");
                }

                if (mIsOneVideoItem) {
                    duration.setVisibility(View.VISIBLE);
                }
            }
            if(mLiveLayout != null) {
                mLiveLayout.setVisibility(View.GONE);
            }
        }

        if(created != null) {
            long time = video.getCreatedOn();
            // A creation time of zero or less hides the date and is logged as a parse error.
            if (time > 0) {
                if (created.getVisibility() != View.VISIBLE) {
                    created.setVisibility(View.VISIBLE);
                }
                created.setText(UiUtils.getTimeString(time, DisplayHelper.getResources()));
            } else {
                created.setVisibility(View.GONE);
                Timber.e("Date parse error: createdOn = " + time + " for video with id " + video.getId());
            }
        }

        // All three purchase views are hidden first, so a reused holder starts clean. Premium
        // content then shows either the purchased badge or the unpaid price.
        if(mPurchasePriceBackgroundLayout != null) {
            mPurchasePriceBackgroundLayout.setVisibility(View.GONE);
        }

        if(mPurchasePrice != null) {
            mPurchasePrice.setVisibility(View.GONE);
        }

        if(mPurchasedLayout != null) {
            mPurchasedLayout.setVisibility(View.GONE);
        }

        if(video.isPremiumContent()) {
            if (video.isPremiumContentPaid()) {
                if (mPurchasedLayout != null) {
                    mPurchasedLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if(mPurchasePriceBackgroundLayout != null) {
                    mPurchasePriceBackgroundLayout.setVisibility(View.VISIBLE);
                }
                if (mPurchasePrice != null) {
                    // The price is shown as a literal dollar sign followed by the value's own
                    // string form.
                    mPurchasePrice.setText("$" + video.getPrice());
                    mPurchasePrice.setVisibility(View.VISIBLE);
                }
            }
        }

        // Cleared before the Picasso load starts, so the previous video's picture is not left in
        // place.
        thumbnail.setImageDrawable(null);
        // setVideoStats() reads mVideo rather than the argument, which is why mVideo is assigned
        // at the top.
        setVideoStats();
        setPrivacyIcon(video);
        set3dIcon(video);
        loadThumbnail(video, picasso);
        loadCircularImage(video, picasso);
        setListeners(video, eventBus);

        // A title tap opens the video by posting Video2ListItemClickedEvent with this holder's
        // channel id.
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventBus.post(new Video2ListItemClickedEvent(video, mChannelID));
            }
        });

        // Download views are refreshed last. updateDownloadProgress() may replace mVideo with the
        // repository's copy of the same video.
        updateDownloadProgress();
    }


    /**
     * Builds screen rectangles for the item and its parent and reports the video to AnalyticsUtil
     * as seen when it is fully visible, or as not seen otherwise.
     */
    public void checkGazingThumbmail(View parentView, GazingThumbnailEvent.How how) {
        int[] ltop = new int[2];
        int[] rbottom = new int[2];

        // Corners are [x, y] pairs: the top-left comes from getLocationOnScreen() and the
        // bottom-right from adding width and height. With neither view set, both corners stay at
        // (0, 0).
        if (mItemView != null) {
            mItemView.getLocationOnScreen(ltop);
            rbottom[0] = ltop[0] + mItemView.getWidth();
            rbottom[1] = ltop[1] + mItemView.getHeight();
        } else if (mGenericItemView != null) {
            mGenericItemView.getLocationOnScreen(ltop);
            rbottom[0] = ltop[0] + mGenericItemView.getWidth();
            rbottom[1] = ltop[1] + mGenericItemView.getHeight();
        }

        int[] pltop = new int[2];
        int[] prbottom = new int[2];

        // Without a parent view, the whole display is used as the parent rectangle.
        if (parentView == null) {
            Timber.d("Analytics onGazingThumbnailEvent() event.getParentView()==null");
            pltop[0]     = 0;
            pltop[1]     = 0;
            prbottom[0]  = DisplayHelper.getDisplayWidthPx();
            prbottom[1] = DisplayHelper.getDisplayHeightPx();
        } else {
            parentView.getLocationOnScreen(pltop);
            prbottom[0] = pltop[0] + parentView.getWidth();
            prbottom[1] = pltop[1] + parentView.getHeight();
        }

        // if this item has a video object
        if (mVideo != null) {
            // in_parent means the parent lies fully inside the display, and in_child means the
            // item lies fully inside the parent. For example, on a 1080x2200 display a parent at
            // (0,200)-(1080,2000) is inside, but an item at (0,1900)-(1080,2100) is not, since
            // 2100 > 2000.
            boolean in_parent = (pltop[0] >= 0 && pltop[1] >= 0 &&
                    prbottom[0] <= DisplayHelper.getDisplayWidthPx() && prbottom[1] <= DisplayHelper.getDisplayHeightPx()
                    );
            boolean in_child = (ltop[0] >= pltop[0] && ltop[1] >= pltop[1] &&
                    rbottom[0] <= prbottom[0] && rbottom[1] <= prbottom[1]
                    );
            // on the initial event, ignore items whose parent is not fully on screen
            if(how == GazingThumbnailEvent.How.Initial && !in_parent) {
                Timber.d("Analytics onGazingThumbnailEvent() parentInDisplay : " + in_parent);
                return;
            }

            Timber.d("Analytics onGazingThumbnailEvent() parent - mVideo : " + mVideo.getName() + " / ltop.x:" + pltop[0] + ", y"+  pltop[1]+ ", rbottom.x:" + prbottom[0] + ", y:" + prbottom[1]);
            // 1. If in_parent and in_childe are true, video will be ADDED
            if (in_parent && in_child) {
                Timber.d("Analytics onGazingThumbnailEvent() IN type:" + how + " / mVideo : " + mVideo.getName() +
                        "  ltop.x:" + ltop[0] + ", y"+  ltop[1]+ ", rbottom.x:" + rbottom[0] + ", y:" + rbottom[1]);
                // The path stored by setEnableToReceiveScrollEvent() is sent along with the video.
                AnalyticsUtil.INSTANCE.addVideo(mVideo, mVideoPath);
            } else {
                // 2. Otherwise, video will be REMOVED.
                Timber.d("Analytics onGazingThumbnailEvent() OUT type:" + how + "parentInDisplay:" + in_parent + " childInParent:"+ in_child + " / mVideo : " + mVideo.getName() +
                        " ltop.x:" + ltop[0] + ", y"+  ltop[1]+ ", rbottom.x:" + rbottom[0] + ", y:" + rbottom[1]);

                AnalyticsUtil.INSTANCE.removeVideo(mVideo.getId(), 1);
            }
        } else {
            Timber.d("Analytics onGazingThumbnailEvent() mVideo null");
        }

    }

    /**
     * Shows one popup action, hooks it to the current popup listener and counts it for placement.
     * Call it only after setUpPopupLayout() has created the listener.
     */
    protected void addMenu(View viewItem) {
        menuCount++;
        viewItem.setVisibility(View.VISIBLE);
        viewItem.setOnClickListener(mPopupActionListener);
    }

    /**
     * 3D objects show the 3D badge and all other videos hide it; layouts without the icon are
     * skipped.
     */
    protected void set3dIcon(Video2 video) {
        if (m3dIcon != null) {
            if (video.is3DObject()) {
                m3dIcon.setVisibility(View.VISIBLE);
            } else {
                m3dIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Requests fresh details for the menu, builds the window, reveals the actions that apply, dims
     * the ones not available yet, and shows it.
     */
    protected void openPopup(final Video2 video, View anchor, Bus eventBus) {
        // Gallery videos skip the detail request. For 3D objects the request is made only when
        // signed in; otherwise the report flag is cleared locally. The popup listener's
        // VideoUpdatedForMenuEvent handler applies fetched details while the window is open.
        if (!video.isFromGallery()) {
            if (video.is3DObject()) {
                if (SyncSignInState.INSTANCE.isSignedIn()) {
                    GetMediaDetailsGraphQL.INSTANCE.getMediaDetailsForMenu(video);
                } else {
                    video.setWasReported(false);
                }
            } else {
                GetVideoDetailsGraphQL.INSTANCE.getVideoDetailsForMenu(video);
            }
        }

        setUpPopupLayout(video, anchor);
        // setUpPopupLayout() creates nothing while another popup is active or the video is null;
        // when there is no window with content, nothing is shown.
        if (mActionPopup == null || mActionPopup.getContentView() == null) {
            Timber.w("openPopup WARNING: mActionPopup=" + mActionPopup);
            return;
        }

        View editActionView = mActionPopup.getContentView().findViewById(R.id.video_edit);
        View reportActionView = mActionPopup.getContentView().findViewById(R.id.video_report);
        View shareActionView = mActionPopup.getContentView().findViewById(R.id.video_share);
        View watchLaterActionView = mActionPopup.getContentView().findViewById(R.id.video_add_watch_later);
        View removeWatchLaterActionView = mActionPopup.getContentView().findViewById(R.id.video_remove_watch_later);
        View downloadActionView = mActionPopup.getContentView().findViewById(R.id.video_download);
        View removeOfflineActionView = mActionPopup.getContentView().findViewById(R.id.remove_from_offline);

        View deleteActionView = mActionPopup.getContentView().findViewById(R.id.video_delete);
        View galleryDeleteActionView = mActionPopup.getContentView().findViewById(R.id.gallery_video_delete);

        View purchaseActionView = mActionPopup.getContentView().findViewById(R.id.video_purchase);
        View watchPreviewActionView = mActionPopup.getContentView().findViewById(R.id.video_watch_preview);

        //updateUI
        if (video.getDownloadSizeBytes() > 0) {
            TextView downloadText = (TextView) downloadActionView.findViewById(R.id.video_download_text);
            downloadText.setText(DisplayHelper.getResources().getString(R.string.download) + " ("
                    + FileUtil.getFileSize(video.getDownloadSizeBytes(), DisplayHelper.getResources()) + ")");
        }

        // Every managed action starts hidden. The channel and ownership rules below reveal them
        // with addMenu(), and menuCount counts only those.
        editActionView.setVisibility(View.GONE);
        reportActionView.setVisibility(View.GONE);
        shareActionView.setVisibility(View.GONE);
        watchLaterActionView.setVisibility(View.GONE);
        removeWatchLaterActionView.setVisibility(View.GONE);
        downloadActionView.setVisibility(View.GONE);
        removeOfflineActionView.setVisibility(View.GONE);
        deleteActionView.setVisibility(View.GONE);
        galleryDeleteActionView.setVisibility(View.GONE);

        purchaseActionView.setVisibility(View.GONE);
        watchPreviewActionView.setVisibility(View.GONE);

        menuCount = 0;

        // The owner browsing their own channel gets edit (non-3D only), download or
        // remove-offline, share, and delete.
        if ("#MyVideos".equals(mChannelID) && isUserVideo) {
            if (!video.is3DObject()) {
                addMenu(editActionView);
            }
            if ((video.is3DObject() || (Video360Application.isGearVRSupported())) && video.isDownloadable()) {

                // A downloaded video gets remove-offline in place of download.
                if (mDownloadRepository2.getDownloadedVideos().contains(video)) {
                    addMenu(removeOfflineActionView);
                } else {
                    addMenu(downloadActionView);
                }
            }
            addMenu(shareActionView);
            addMenu(deleteActionView);
            // A delete already confirmed for this video is shown dimmed and inert.
            if (isDeletedVideo) {
                deleteActionView.setOnClickListener(null);
                deleteActionView.setAlpha(ALPHA_DIMMED);
            }
        } else {
            // Everyone else gets download or remove-offline, then share, and, for videos not their
            // own, report plus watch-later when the video is not on air. Remove-offline is offered
            // for any downloaded video, but download also needs the device check.
            if (video.isDownloadable()) {
                if (mDownloadRepository2.getDownloadedVideos().contains(video)) {
                    addMenu(removeOfflineActionView);
                } else if ((video.is3DObject() && (Video360Application.isHighEndGPU() || (isUserVideo)))
                        || (!video.is3DObject() && Video360Application.isGearVRSupported())) {
                    addMenu(downloadActionView);
                }
            }
            addMenu(shareActionView);

            if (!isUserVideo) {
                addMenu(reportActionView);
                if (!video.isOnAir()) {
                    addMenu(watchLaterActionView);
                }
            }
        }

        // A visible download action is dimmed and inert while the video is downloaded or still
        // downloading. After an error it stays clickable, so the listener can restart it.
        if (downloadActionView.getVisibility() == View.VISIBLE &&
            mDownloadRepository2.getDownloadedAndDownloadingMedia().contains(video) &&
            video.getDownloadState() != DownloadState.ERRORED) {
                Timber.d("openPopup set downloadActionView: ALPHA_DIMMED");
                downloadActionView.setOnClickListener(null);
                downloadActionView.setAlpha(ALPHA_DIMMED);
        }

        // The reported flag counts only once details were retrieved; the popup listener may still
        // change this after the fetch.
        if (video.getDetailsRetrieved() && video.getWasReported()) {
            Timber.d("openPopup set reportActionView: ALPHA_DIMMED");
            reportActionView.setOnClickListener(null);
            reportActionView.setAlpha(ALPHA_DIMMED);
        }

        // Premium actions are added in every channel: purchase when unpaid, and preview when a
        // trailer exists.
        if (video.isPremiumContent()) {
            if (!video.isPremiumContentPaid()) {
                addMenu(purchaseActionView);
            }

            if (video.getTrailerVideo() != null) {
                addMenu(watchPreviewActionView);
            }
        }

        // Placement must come last, because the vertical offset depends on the final menuCount.
        setUpPopupSizeAndPosition(anchor);
    }

    /**
     * Can be called at any time. With an open window, dismissing runs its dismiss listener, which
     * clears the monitor, nulls mActionPopup and unregisters the popup listener.
     */
    public void doDismissPopup() {
        if (mActionPopup != null) {
            mActionPopup.dismiss();
        }
    }

    protected void setUpPopupLayout(final Video2 video, View anchor) {
        // When another popup is active, no window is built and mActionPopup and
        // mPopupActionListener keep their earlier values.
        if (video != null && !mPopupMonitor.isPopupActive()) {
            ViewGroup root = (ViewGroup) LayoutInflater.from(anchor.getContext()).inflate(R.layout.upload_action_popup5, null);

            mActionPopup = new Api21PopupWindow(root, LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            // This listener is the only place the window, the monitor entry and the listener's bus
            // registration are released; it runs on every dismiss, whatever caused it.
            mActionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mPopupMonitor.clearActivePopup(mActionPopup);
                    mActionPopup = null;
                    if (mPopupActionListener != null && mEventBus != null) {
                        mEventBus.unregister(mPopupActionListener);
                        mPopupActionListener = null;
                    }
                }
            });
            mActionPopup.setFocusable(true);

            mActionPopup.setOverlapAnchor(true);
            // The listener is created last; its constructor registers it on the bus.
            mPopupActionListener = new VideoItemPopupItemListener(video, anchor);
        }
    }


    /**
     * The tapped anchor gives only the screen y used to compute the offset. The window itself
     * hangs from the info row when the layout has one, and otherwise from the whole item view.
     */
    protected void setUpPopupSizeAndPosition(View anchor) {
        final int []loc = new int[2];
        anchor.getLocationOnScreen(loc);

        View anchor1 = mItemView == null ? mGenericItemView : mItemView;
        anchor1 = mInfoBelow == null ? anchor1 : mInfoBelow;

        int yOffset = DisplayHelper.getOffsetPopupMenu(loc[1], menuCount);
        int leftOffset = DisplayHelper.getResources().getDimensionPixelSize(R.dimen.video_info_margin_8);
        // Shifted left by the margin dimension and down by that margin plus the computed offset,
        // and aligned to the top end.
        mActionPopup.showAsDropDown(anchor1, -leftOffset, leftOffset + yOffset, Gravity.TOP|Gravity.END);
        // Recording the window after showing it is what makes later setUpPopupLayout() calls
        // refuse to build a second one.
        mPopupMonitor.setActivePopup(mActionPopup);
        mActionPopup.dimBackgroundWindows(0.5f);
    }

    /**
     * For the signed-in user's own videos, the account image URL is used instead of the one stored
     * on the video. A failed load shows the default profile drawable, and CircleTransform crops
     * the result round.
     */
    protected void loadCircularImage(Video2 video, Picasso picasso) {
        if (video == null) {
            return;
        }

        CircleTransform circleTransform = new CircleTransform();
        String userId =  SyncSignInState.INSTANCE.getUserId();
        if (video.getAuthorId() != null && video.getAuthorId().equals(userId)) {
            picasso.load(SyncSignInState.INSTANCE.getUserImageUrl()).error(R.drawable.vr_profile_img_default_s).noFade().transform(circleTransform).priority(
                    Picasso.Priority.HIGH).into(authorProfile);
        } else {
            picasso.load(video.getAuthorProfileImageUrl()).error(R.drawable.vr_profile_img_default_s).noFade().transform(circleTransform).priority(
                    Picasso.Priority.HIGH).into(authorProfile);
        }

        authorProfile.setContentDescription(video.getAuthor());

    }
    /**
     * Installs the item, menu, author and download-cancel handlers for video. They capture video
     * and eventBus, so they must be reinstalled on every bind.
     */
    protected void setListeners(final Video2 video, final Bus eventBus) {
        if (mItemView != null) {
            mItemView.setupListeners(video, mChannelID, eventBus, true);
        }

        if(mOpenMenuPopupBtn != null) {
            mOpenMenuPopupBtn.setVisibility(View.VISIBLE);
            mOpenMenuPopupBtn.setFocusable(true);
            mOpenMenuPopupBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPopup(video, v, eventBus);
                }
            });
        }

        if (authorProfile != null) {
            // Author taps are wired only outside the own-videos and creator channels; in those
            // channels no author listener is installed.
            if(!(TextUtils.equals(mChannelID, "#MyVideos"))
                    && !(TextUtils.equals(mChannelID, "#CreatorVideos"))
                    && !(TextUtils.equals(mChannelID, "#CreatorObjects"))) {
                authorProfile.setFocusable(true);
                authorProfile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For the user's own videos, author search runs only in the bookmarks
                        // channel.
                        if (!isUserVideo || TextUtils.equals(mChannelID, "bookmarks")) {
                            eventBus.post(new AuthorSearchEvent(video.getAuthorId(), video.getAuthor()));
                        }
                    }
                });
            }
        }
        if(downloadDeleteCancelFlipper != null ) {
            // Only the cancel child consumes touches, and it sends the cancel request on finger
            // up. Every other child returns false, so the touch goes on to other handlers.
            downloadDeleteCancelFlipper.setOnTouchListener(
                    new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            boolean isProcessed = false;
                            // flipper children: 0 start, 1 completed, 2 cancel, 3 error
                            switch (downloadDeleteCancelFlipper.getDisplayedChild()) {

                                case 0:
                                case 1:

                                    break;
                                case 2:
                                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                                        // A cancel that the repository rejects is logged and
                                        // reported with a short toast.
                                        if (!mDownloadRepository2.cancel(
                                                Video360Application.getApplication().getApplicationContext(), video)) {
                                            Timber.e("onDownloadItemAction: Error cancelling download");
                                            Toast360.makeText(Video360Application.getApplication().getApplicationContext(), R.string.download_cancel_error,
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                    isProcessed = true;
                                    break;
                            }

                            return isProcessed;
                        }
                    }
            );
        }
    }

    /**
     * Shows each stat only when its count is positive; comments also need comments enabled in
     * NetworkMonitor. The row stays visible when any one stat is shown. Reads mVideo, so it needs
     * bind() first.
     */
    protected void setVideoStats() {
        boolean isVisible = false;
        if (mVideoStats == null) {
            return;
        }

        if (tv_replyCount != null && replyCountIcon != null) {
            if (mVideo.getCommentCount() > 0 && !NetworkMonitor.INSTANCE.isCommentDisable()) {
                tv_replyCount.setText(UiUtils.getNumbersInLettersString(mVideo.getCommentCount()));
                tv_replyCount.setVisibility(View.VISIBLE);
                replyCountIcon.setVisibility(View.VISIBLE);
                isVisible = true;

            } else {
                tv_replyCount.setVisibility(View.GONE);
                replyCountIcon.setVisibility(View.GONE);
                isVisible = false;
            }
        }

        if (mLikeCount != null && mDislikeCount != null) {
            if(mVideo.getLikesCount() > 0) {
                // Reaction.getCount() turns the raw count into its display text.
                mLikeCount.setText(Reaction.getCount(mVideo.getLikesCount(), DisplayHelper.getResources()));
                mLikeCount.setVisibility(View.VISIBLE);
                mLikeIcon.setVisibility(View.VISIBLE);
                isVisible = true;
            } else {
                mLikeCount.setVisibility(View.GONE);
                mLikeIcon.setVisibility(View.GONE);
            }

            if(mVideo.getDislikesCount() > 0) {
                mDislikeCount.setText(Reaction.getCount(mVideo.getDislikesCount(), DisplayHelper.getResources()));
                mDislikeCount.setVisibility(View.VISIBLE);
                mDislikeIcon.setVisibility(View.VISIBLE);
                isVisible = true;
            } else {
                mDislikeCount.setVisibility(View.GONE);
                mDislikeIcon.setVisibility(View.GONE);
            }
        }

        setVideoStatsVisible(isVisible);
    }

    protected void setVideoStatsVisible(boolean isVisible) {
        if (isVisible) {
            mVideoStats.setVisibility(View.VISIBLE);
        } else {
            mVideoStats.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the download area's state for the bound video: completed, errored, in progress from
     * the repository, or hidden.
     */
    protected void updateDownloadProgress() {
        Timber.i("updateDownloadProgress()");
        if (null == mDownloadContainer) {
            return;
        }
        // Downloads are tracked only for 3D objects or on devices that report VR support.
        // Otherwise the area is hidden and reset to the start child.
        if(mVideo != null && (mVideo.is3DObject() || Video360Application.isGearVRSupported())) {
            Timber.v("updateDownloadProgress video download state " + mVideo.getDownloadState());
            // DOWNLOADED sets the completed child and size text and then hides the area; ERRORED
            // shows the error child.
            if (mVideo.getDownloadState() == DownloadState.DOWNLOADED) {
                initControllerViewsToCompletedState(mContext);
            } else if (mVideo.getDownloadState() == DownloadState.ERRORED) {
                handleDownloadErrorEvent();

            } else if (mDownloadRepository2.getDownloadingVideos().contains(mVideo)) {
                Timber.i("updateDownloadProgress() mVideo " + mVideo.getName() + " is in downloading list, need to be restored from download repository");
                // When the bound copy has download id 0, the repository's equal entry replaces
                // mVideo, so the progress queries below use a real download id. Later calls on
                // this holder then use that instance.
                if (mVideo.getDownloadId() == 0) {
                    int index = mDownloadRepository2.getDownloadingVideos().indexOf(mVideo);
                    mVideo = mDownloadRepository2.getDownloadingVideos().get(index);
                    Timber.i("updateDownloadProgress()  mVideo = DownloadingVideo  : " + mVideo.getDownloadId());
                }
                if (mDownloadContainer != null) {
                    if (mDownloadContainer.getVisibility() != View.VISIBLE) {
                        mDownloadContainer.setVisibility(View.VISIBLE);
                        Timber.i("updateDownloadProgress()   mDownloadContainer.setVisibility(View.VISIBLE)");
                    }
                    boolean isDownloadActive = mDownloadRepository2.isDownloadActive(mContext, mVideo);
                    boolean isDownloadSuccessfull = mDownloadRepository2.isDownloadSuccess(mContext, mVideo);
                    Timber.i("updateDownloadProgress() mVideo.getDownloadId() = " + mVideo.getDownloadId() + "  isDownloadActive = "
                            + isDownloadActive + " isDownloadSuccessfull = " + isDownloadSuccessfull);
                    // A download that is neither active nor successful is treated as failed: error
                    // child, hidden bar and failure text. Otherwise the cancel child and the bar
                    // show the repository's percentage.
                    if (!isDownloadActive && !isDownloadSuccessfull) {
                        if (downloadDeleteCancelFlipper.getCurrentView().getId() != R.id.button_error) {
                            downloadDeleteCancelFlipper.setDisplayedChild(3);
                        }
                        if (downloadProgress.getVisibility() != View.GONE) {
                            downloadProgress.setVisibility(View.GONE);
                        }

                        downloadPercent.setText(DisplayHelper.getResources().getString(R.string.couldnt_download_video));
                    } else {
                        if (downloadDeleteCancelFlipper.getCurrentView().getId() != R.id.button_cancel) {
                            downloadDeleteCancelFlipper.setDisplayedChild(2);
                        }
                        if (downloadProgress.getVisibility() != View.VISIBLE) {
                            downloadProgress.setVisibility(View.VISIBLE);
                        }

                        mVideo.downloadPercent = mDownloadRepository2.getDownloadPercentage(mContext, mVideo);

                        setDownloadProgress(mContext, mVideo.downloadPercent);
                    }


                }
            } else {   // video is neither downloaded nor in the downloading list
                // A video that is neither downloaded nor downloading hides an area left visible
                // from an earlier state.
                if(mDownloadContainer != null && mDownloadContainer.getVisibility() == View.VISIBLE) {
                    mDownloadContainer.setVisibility(View.GONE);
                    Timber.i("updateDownloadProgress()   mDownloadContainer.setVisibility(View.GONE)");
                }
            }
        } else {
            mDownloadContainer.setVisibility(View.GONE);
            initControllerViewsToStartState(mContext);

        }

    }


    /**
     * Shows the container with the error child (index 3), hides the bar and sets the failure text.
     * It relies on the download views found by init(), which updateDownloadProgress() guarantees
     * by returning early when there is no container.
     */
    private void handleDownloadErrorEvent() {
        Timber.d("handleDownloadErrorEvent: ");
        mDownloadContainer.setVisibility(View.VISIBLE);

        downloadDeleteCancelFlipper.setDisplayedChild(3);
        downloadProgress.setVisibility(View.GONE);
        downloadPercent.setText(DisplayHelper.getResources().getString(R.string.couldnt_download_video));
    }

    /**
     * Sets both the gaze gate and the analytics path sent when this video is counted as seen.
     */
    public void setEnableToReceiveScrollEvent(boolean _enable_disable, String videoPath) {
        ableToReceiveScrollEvent = _enable_disable;
        mVideoPath = videoPath;
    }

    /**
     * 3D objects use their own placeholder while the thumbnail loads; all other videos use the
     * video placeholder.
     */
    protected void loadThumbnail(final Video2 video, final Picasso picasso) {
        if (video == null) {
            return;
        }
        int placeholderId = R.drawable.video_placeholder;
        if (video.is3DObject()) {
            placeholderId = R.drawable.object_3d_placeholder;
        }

        picasso.load(video.getThumbnailUri()).placeholder(placeholderId).priority(Picasso.Priority.HIGH).into(thumbnail);
    }

    /**
     * Marks the bound video as deleted, so the next popup dims the delete action.
     */
    @Subscribe
    public void onDeleteConfirmClicked(DeleteConfirmClicked event) {
        Timber.d("onDeleteConfirmClicked");
        if(mVideo == null) {
            return;
        }
        if(mVideo.getId().equals(event.getVideoId())) {
            isDeletedVideo = true;
        }
    }

    /**
     * Tear-down before reuse. It closes the popup and unregisters from the bus, so the next bind()
     * registers again. It also removes the video from analytics tracking, passing 0 where the gaze
     * check passes 1.
     */
    protected void onRecycled() {
        doDismissPopup();
        if(mEventBus != null) {
            try {
                mEventBus.unregister(this);
                mEventBus = null;
            } catch (IllegalArgumentException ex) {
                Timber.e("onRecycled -> tried to unregister object that had never been registered!");
                mEventBus = null;
            }
        }
        if(mVideo != null) {
            AnalyticsUtil.INSTANCE.removeVideo(mVideo.getId(), 0);
        }
    }

    /**
     * A configuration change closes any open popup, since its position was computed for the old
     * screen.
     */
    @Subscribe
    public void onDeviceConfigChange(ConfigurationChangeEvent event) {
        Timber.d("onConfigurationChangeEvent");
        doDismissPopup();
    }

    @Subscribe
    public void onVideoUploadSuccess(VideoUploadItemSuccessEvent event) {
        Timber.d("onVideoUploadItemSuccessEvent");
        doDismissPopup();
    }

    private void setPrivacyIcon(Video2 video) {
        // Only the owner's own videos show a privacy icon, and never in the downloaded channel;
        // the picture comes from the video's permission value.
        if(isUserVideo && !inDownloadChannel) {
            mPrivacyIcon.setVisibility(View.VISIBLE);
            mPrivacyIcon.setImageResource(Video2Util.getPrivacyIconResId(video.getPermission()));
        } else {
            mPrivacyIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Updates the progress bar and the downloaded size text.
     * @param percent percent of download progress
     */
    private void setDownloadProgress(Context context, int percent) {

        if (downloadProgress == null || context == null) {
            return;
        }
        Timber.v("setDownloadProgress percent: " + percent);
        // At 100 the bar becomes INVISIBLE, which keeps its space, and the total size replaces the
        // fraction. Values below 0 or above 100 change nothing.
        if (percent == 100 && null != mVideo) {
            downloadProgress.setVisibility(View.INVISIBLE);

            setDownloadSizeForVideo(mVideo);
        } else if (percent >= 0 && percent < 100) {
            downloadProgress.setProgress(percent);
            Timber.i("ChannelsVideo Download percent : " + percent + "  size:" + mVideo.getDownloadSizeBytes());
            // finishedSize is the total converted by FileUtil.getFileSize() times the percent, cut
            // to one decimal. For example, 251.0 at 37 percent gives 92.87, then (long) 928.7 /
            // 10.0 gives 92.8.
            double size = mVideo.getDownloadSizeBytes();
            double finishedSize = FileUtil.getFileSize(size) * percent / 100.0;
            finishedSize = (long) (finishedSize * 10) / 10.0;

            if (size <= 0) {  // size unknown: read it from the local download file
                String downloadFileLocation;
                // 3D objects get their file path from MediaDownloader, other videos from the
                // download util. Both are keyed by the download id.
                if (mVideo.is3DObject()) {
                    downloadFileLocation = mMediaDownloader.getLocalFilePath(mVideo.getDownloadId());
                } else {
                    downloadFileLocation = MilkVRDownloadUtil.getDownloadFileLocation(context, mVideo.getDownloadId());
                }

                // The size read from the file is stored on the video for later calls; this call's
                // text still uses the size read before.
                mVideo.setDownloadSizeBytes(FileUtil.getSize(downloadFileLocation));
            }

            // The text is the done amount, a slash, then the formatted total; for example 92.8
            // followed by "/" and the total.
            downloadPercent.setText(finishedSize + "/" + FileUtil.getFileSize(size, DisplayHelper.getResources()));
        }
    }

    /**
     * Selects the completed child and writes the size text, then hides the whole container. The
     * result is seen only if the container is shown again.
     */
    private void initControllerViewsToCompletedState(Context context) {
        if (downloadDeleteCancelFlipper == null) {
            return;
        }
        downloadDeleteCancelFlipper.setDisplayedChild(1);
        setDownloadProgress(context, 100);
        if (null != mDownloadContainer) {
            mDownloadContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Resets the flipper to the start child and hides the container; used when downloads are not
     * tracked for the video.
     */
    private void initControllerViewsToStartState(Context context) {
        if (downloadDeleteCancelFlipper == null) {
            return;
        }
        downloadDeleteCancelFlipper.setDisplayedChild(0);
        if (null != mDownloadContainer) {
            mDownloadContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the formatted total size in the percent text; used once a download reaches 100.
     */
    private void setDownloadSizeForVideo(Video2 video2) {
        if(video2 == null || downloadPercent == null || mDownloadRepository2 == null) {
            return;
        }
        Timber.i("setDownloadSizeForVideo - " + video2.getId());
        downloadPercent.setVisibility(View.VISIBLE);
        double size = video2.getDownloadSizeBytes();
        downloadPercent.setText(FileUtil.getFileSize(size, DisplayHelper.getResources()));
    }

    /**
     * Each download event carries a list of videos. A holder reacts only when its bound video is
     * among them, compared by equals(). Completion also closes an open popup.
     */
    @Subscribe
    public void onDownloadCompleted(DownloadCompleted2Event event) {
        Timber.d("onDownloadCompleted2Event");
        if (event.getVideos().contains(mVideo)) {
            Timber.d("onDownloadCompleted()  mVideo : " + mVideo.getName() + "   getDownloadState() : " + mVideo.getDownloadState());
            updateDownloadProgress();
            doDismissPopup();
        }
    }

    @Subscribe
    public void onDownloadFailed(DownloadFailedEvent event) {
        Timber.d("onDownloadFailedEvent");
        if (event.getVideos().contains(mVideo)) {
            Timber.d("onDownloadFailed()  mVideo : " + mVideo.getName() + "   getDownloadState() : " + mVideo.getDownloadState());
            updateDownloadProgress();
        }
    }

    @Subscribe
    public void onDownloadDeleted(DownloadDeleted2Event event) {
        Timber.d("onDownloadDeleted2Event");
        if (event.getVideos().contains(mVideo)) {
            Timber.d("onDownloadDeleted()  mVideo : " + mVideo.getName() + "   getDownloadState() : " + mVideo.getDownloadState());
            updateDownloadProgress();
        }
    }

    @Subscribe
    public void onDownloadingEvt(DownloadingEvent event) {
        Timber.d("onDownloadingEvent");
        if (event.getVideos().contains(mVideo)) {
            Timber.d("onDownloadingEvt()  mVideo : " + mVideo.getName() + "   getDownloadState() : " + mVideo.getDownloadState());
            updateDownloadProgress();
        }
    }

    /**
     * Runs only while the gaze gate is on; the event's parent view and type are passed on
     * unchanged.
     */
    @Subscribe
    public void onGazingThumbnailEvent(GazingThumbnailEvent event) {
        if(!ableToReceiveScrollEvent) {
            return;
        }
        checkGazingThumbmail(event.getParentView(), event.getType());
    }

    @Subscribe
    public void onDownloadAborted(DownloadAbortedEvent event) {
        Timber.d("onDownloadAbortedEvent");
        if (event.getVideos().contains(mVideo)) {
            Timber.d("onDownloadAborted() DownloadState: " + mVideo.getDownloadState() + " ,  mVideo: " + mVideo.getName());

            updateDownloadProgress();
        }
    }

    /**
     * Marks the holder as a single-item channel and shows the duration now; bind() keeps it shown
     * afterwards.
     */
    public void setSingleChannelItem() {
        mIsOneVideoItem = true;
        if(duration != null) {
            duration.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hook the popup listener consults before the bus, with the event built for the chosen action.
     * A true result stops the bus post.
     */
    public interface IVideoItemOnMenuClick {
        // Shoud return false if event not handled and true if handled
        boolean processClick(@NonNull VideoItemMenuEvent event);

    }

}
