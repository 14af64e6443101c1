/*
 * Shows the videos for one tag, taken from the launching intent, and up to three related tags,
 * each of which opens this same screen for its own tag. onCreate reads the tag, passes it to the
 * embedded tag fragment to run the search, puts it in the action-bar title and uses it to look up
 * related tags; onResume runs the search again. @Subscribe handlers act on events from the list:
 * author taps open a creator screen, and card menu actions start a download or add the video to
 * watch later. When the user is signed out, watch later goes through sign-in first and finishes in
 * onActivityResult. Subchannel taps open a playlist, and video taps go to a shared opener.
 */
package com.samsung.android.video360;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.samsung.android.video360.adapter.ShowSubLevelEvent;
import com.samsung.android.video360.adapter.VideoItemMenuEvent;
import com.samsung.android.video360.event.AsyncOperationEndedEvent;
import com.samsung.android.video360.event.NoNetworkDialogByUserProfileView;
import com.samsung.android.video360.event.Video2ListItemClickedEvent;
import com.samsung.android.video360.eventhandler.ListItemEventHandler;
import com.samsung.android.video360.fragment.AuthorSearchEvent;
import com.samsung.android.video360.fragment.GenericDialogFragment;
import com.samsung.android.video360.fragment.VideoTagFragmentR;
import com.samsung.android.video360.model.DownloadRepository2;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.model.Video2Util;
import com.samsung.android.video360.model.WatchLaterRepository;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.service.VideoVerifiedEvent;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.NetworkMonitor;
import com.samsung.android.video360.v2.dataprovider.ChannelItemsCache;
import com.samsung.android.video360.view.Toast360;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class VideoPlayerTagActivity extends BaseVideoPlayerActivity {

    @Inject
    Picasso picasso;
    @Inject
    Video360RestV2Service video360RestV2Service;
    @Inject
    DownloadRepository2 downloadRepository2;
    @Inject
    WatchLaterRepository watchLaterRepository;

    /**
     * Intent extra key for the tag string; onCreate reads it and each related-tag chip writes it
     * when it relaunches this screen.
     */
    public static final String VIDEOS_TAG = "tag";
    /**
     * Whole related-tags section: made visible only when the lookup returns at least one tag, and
     * hidden when it returns none or fails.
     */
    @BindView(R.id.related)
    LinearLayout related_whole_list;
    /**
     * Holds the related-tag chips; setRelatedTag empties it before each lookup, so chips from an
     * earlier lookup do not pile up.
     */
    @BindView(R.id.related_list)
    LinearLayout related_list;

    /**
     * Looked up by layout id and cast to VideoTagFragmentR in onCreate and onResume, so the layout
     * must hold a fragment of that type at that id.
     */
    Fragment mFragment;
    /**
     * The tag this screen shows, read once in onCreate; onCreate needs the launching intent to
     * carry an extras bundle.
     */
    private String tag;
    private TextView title;
    private boolean isSw = false;
    /**
     * Opens the tapped video as the channel screens do; not on the bus, since this screen opens playlists and
     * handles card menus itself.
     */
    private final ListItemEventHandler mVideoOpener = new ListItemEventHandler(this);

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Injection runs before super.onCreate so that every field the injector sets, including
        // the base activity's bus and update manager, is filled before base setup runs.
        Video360Application.getApplication().getVideo360Component().inject(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_videoplayer_tag);
        // Must follow setContentView, because the binding looks up the related-tag layouts in the
        // inflated view tree.
        ButterKnife.bind(this);

        mFragment = getSupportFragmentManager().findFragmentById(R.id.videotag_fragment);

        tag = getIntent().getExtras().getString(VIDEOS_TAG);

        ((VideoTagFragmentR) mFragment).doExecuteSearchByTag(tag);

        showCustomActionBar();
        // Relies on showCustomActionBar having installed the custom view that holds this title.
        title = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.title_with_home);
        title.setText(tag);
        showHomeIcon(true);

        // Fills the related-tag strip asynchronously; the chips appear when the callback arrives.
        setRelatedTag(tag);
    }

    /**
     * Inflates one chip showing the tag, gives it pressed feedback and a click that opens a new
     * instance of this screen for that tag, then appends it to related_list with a trailing
     * margin.
     */
    private void addTagIcon(String tag) {
        final View tagItem = LayoutInflater.from(this).inflate(R.layout.player_tag_icon, null);
        ((TextView) tagItem.findViewById(R.id.tag)).setText(tag);

        tagItem.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Every touch event sets the selected background, and up or cancel restores the
                // normal one; returning false leaves the event unconsumed so the click listener
                // still fires.
                view.findViewById(R.id.tag).setBackground(getResources().getDrawable(R.drawable.player_tag_container_selected, null));
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    view.findViewById(R.id.tag).setBackground(getResources().getDrawable(R.drawable.player_tag_container, null));
                }
                return false;
            }
        });

        tagItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The server check runs before navigating, so a tap while the server is
                // unreachable only shows a toast.
                if ( !NetworkMonitor.INSTANCE.isServerAvailable(false) ) {
                    Toast360.makeText(Video360Application.getApplication().getApplicationContext(), R.string.action_cannot_reach_server,
                                    Toast.LENGTH_SHORT).show();
                    return;
                }

                // Reads the tag back from the tapped chip's own text view rather than from the
                // method's parameter.
                String tag = ((TextView) view.findViewById(R.id.tag)).getText().toString();
                Intent intent = new Intent(VideoPlayerTagActivity.this.getApplicationContext(), VideoPlayerTagActivity.class);
                intent.putExtra(VIDEOS_TAG, tag);
                startActivity(intent);
            }
        });
        related_list.addView(tagItem);
        // The chip was inflated without a parent, so its layout params come from addView as
        // LinearLayout params; the last child is the chip just added, and its right margin spaces
        // it from the next one.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)related_list.getChildAt(related_list.getChildCount() - 1).getLayoutParams();
        params.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.videoplayer_tag_horizontal_margin), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 5 matches the sign-in launch in onVideoItemMenuClicked; if the returned
        // intent carries a video2 extra, that video is added to watch later with the SEARCH path.
        if (requestCode == 5) {
            if (data != null) {
                Video2 video = data.getParcelableExtra("video2");
                if (video != null) {
                    watchLaterRepository.addToWatchLater(video, AnalyticsUtil.PathName.SEARCH);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue = true;

        int id = item.getItemId();

        // Home is logged as a software back (SW) and then routed through onBackPressed, which logs
        // a hardware back (HW) as well, so one home press records two back events.
        switch ( id ) {
            case android.R.id.home:
                AnalyticsUtil.INSTANCE.logButton(AnalyticsUtil.ButtonName.BACK, AnalyticsUtil.PathName.VIDEOPLAYERTAG, null, null, null, AnalyticsUtil.Type.SW.getType());
                isSw = true;
                this.onBackPressed();
                returnValue = true;
                break;

            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }

        return returnValue;
    }

    @Override
    public void onBackPressed() {
        AnalyticsUtil.INSTANCE.logButton(AnalyticsUtil.ButtonName.BACK, AnalyticsUtil.PathName.VIDEOPLAYERTAG, null, null, null, AnalyticsUtil.Type.HW.getType());

        super.onBackPressed();
    }

    /**
     * Does nothing unless the activity is in the foreground; when the network check fails it shows
     * the no-network dialog instead of opening the creator screen.
     */
    @Subscribe
    public void onAuthorIconClicked(AuthorSearchEvent event) {
        Timber.d( "onAuthorSearchEvent");

        if (!canHandleForegroundEvent()) {
            return;
        }

        if ( !canHandleNetworkEvent() ) {
            NetworkMonitor.INSTANCE.openNoNetworkDialog(this, getSupportFragmentManager(), new GenericDialogFragment.Listener() {
                @Override
                public void onOkClicked() {
                    // OK re-enters this handler with the same event, so the foreground and network
                    // checks run again before the creator screen opens.
                    onAuthorIconClicked(event);
                }

                @Override
                public void onCancelClicked() {
                }
            });
            return;
        }


        Intent intent = new Intent(this, CreatorActivity.class);
        intent.putExtra("authorId", event.mAuthorId);
        intent.putExtra("Path", AnalyticsUtil.PathName.VIDEO_TAG.getPath());
        startActivity(intent);
    }

    @Subscribe
    public void onVideoItemMenuClicked(VideoItemMenuEvent event) {
        Timber.d("onVideoItemMenuEvent");
        // The server check only applies while the activity can handle foreground events
        if (canHandleForegroundEvent() && !canReachSamsungVRService(true, true)) {
            return;
        }

        // Only DOWNLOAD and ADD_TO_WATCH_LATER are handled; any other menu action falls through
        // and does nothing.
        Video2Util.VideoMenuAction menuAction = event.mMenuAction;
        if ( menuAction == Video2Util.VideoMenuAction.DOWNLOAD ) {
            final Video2 video2 = event.mItem;
            // The download tap is logged before the foreground and permission checks, so it is
            // recorded even when one of them stops the download.
            AnalyticsUtil.INSTANCE.logButton(AnalyticsUtil.ButtonName.DOWNLOAD, AnalyticsUtil.PathName.VIDEOPLAYERTAG, video2.getId(), video2.getName(), null, null);
            // Handed to the storage-permission check, so the same download call is available to it
            // when permission is not yet granted.
            Runnable onPermissionsGranted = new Runnable() {
                @Override
                public void run() {
                    DownloadVideoEvent(video2);
                }
            };

            if ( !canHandleForegroundEvent() ) {
                Timber.i( "canHandleForegroundEvent false");
                return;
            }

            if ( !isGrantedExternalStorage(onPermissionsGranted, R.string.permissions_description_dialog_download) ) {
                Timber.i("isGrantedExternalStorage false");
                return;
            }

            DownloadVideoEvent(video2);
        } else if ( menuAction == Video2Util.VideoMenuAction.ADD_TO_WATCH_LATER ) {
            if ( !canHandleForegroundEvent() ) {
                return;
            }

            // A signed-out user is sent to sign-in with the video and a path extra, and the add
            // finishes in onActivityResult; a signed-in user gets the video added at once.
            if ( !SyncSignInState.INSTANCE.isSignedIn() ) {
                String path = AnalyticsUtil.PathName.SEARCH.getPath();

                startActivityForResult(new Intent(this, SignInActivity.class)
                                .putExtra("video2", event.mItem)
                                .putExtra("Path", path),
                        5);
            } else {
                watchLaterRepository.addToWatchLater(event.mItem, AnalyticsUtil.PathName.SEARCH);
            }
        }
    }


    /**
     * Starts a download only after several checks pass in turn: details retrieved, a nonzero
     * download size with the original JSON present, and enough device storage. A null result from
     * start is reported as a failed start; each failed check shows a toast and returns.
     */
    public void DownloadVideoEvent(Video2 video2) {
        Timber.i("DownloadVideoEvent() ");
        if ( !video2.getDetailsRetrieved() ) {
            Toast360.makeText(this, R.string.action_cannot_reach_server, Toast.LENGTH_LONG).show();
            Timber.e("DownloadVideoEvent video details not retrieved");
            return;
        }

        // Both values are needed. For example, a video with size 0 but JSON present takes the else
        // branch, which logs "has download size? false, has video info? true".
        if ( video2.getDownloadSizeBytes() != 0 && video2.getOriginalJSON() != null ) {

            if (!downloadRepository2.hasEnoughDeviceStorage(video2)) {
                Toast360.makeText(this, R.string.insufficient_space_error, Toast.LENGTH_SHORT).show();

                return;
            }

            if (downloadRepository2.start(this, video2) == null) {
                Toast360.makeText(this, R.string.download_start_error, Toast.LENGTH_SHORT).show();
                Timber.e("onDownloadViewClicked: Error initiating download");
            }

        } else {
            Toast360.makeText(this, R.string.download_start_error, Toast.LENGTH_SHORT).show();
            Timber.e("onDownloadViewClicked: has download size? " + (video2.getDownloadSizeBytes() > 0) + ", has video info? " + (video2.getOriginalJSON() != null));
        }
    }

    @Subscribe
    public void onVideo2ListItemClicked(Video2ListItemClickedEvent event) {
        // Video taps and verification results both go to the same ListItemEventHandler, which
        // carries the opening flow from the tap through to the verified result.
        mVideoOpener.onVideo2ListItemClicked(event);
    }

    @Subscribe
    public void onVideoVerified(VideoVerifiedEvent event) {
        mVideoOpener.onVideoVerified(event);
    }

    @Subscribe
    public void onShowSubLevelEvent(ShowSubLevelEvent event) {
        if ( !canHandleForegroundEvent() ) {
            return;
        }

        if ( !canHandleEvent() ) {
            return;
        }

        // The end event is posted before the server check, so it goes out even when the server
        // turns out to be unreachable and no playlist opens.
        postEvent( new AsyncOperationEndedEvent());

        if ( !NetworkMonitor.INSTANCE.isServerAvailable(false) ) {
            Toast360.makeText(Video360Application.getApplication().getApplicationContext(), R.string.action_cannot_reach_server,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(this, PlaylistActivity.class);
        // Opens the playlist for the selected subchannel and tags the launch with the VIDEO_TAG
        // analytics path.
        intent.putExtra( "channelId", event.mSelectedSubchannelId);
        intent.putExtra("Path", AnalyticsUtil.PathName.VIDEO_TAG.getPath());
        startActivity(intent);
    }

    @Subscribe
    public void OnNoNetworkDialogByUserProfileView(NoNetworkDialogByUserProfileView event) {
        Timber.d("onNoNetworkDialogByUserProfileView");

        // Runs the server reachability check with both flags set, and only while the activity is
        // in the foreground.
        if ( canHandleForegroundEvent() ) {
            canReachSamsungVRService(true, true);
        }
    }

    /**
     * Runs the tag search again on every resume, including the first one right after onCreate, so
     * the list refreshes when the user returns from another screen.
     */
    @Override
    protected void onResume() {
        super.onResume();

        ((VideoTagFragmentR) mFragment).doExecuteSearchByTag(tag);
    }

    /**
     * Clears the old chips, then asks ChannelItemsCache for tags related to the given tag and
     * fills the strip in the callback.
     */
    public void setRelatedTag(String tag) {
        related_list.removeAllViews();

        ChannelItemsCache.getRelatedTagsData(tag, new ChannelItemsCache.IRelatedTagsCallback() {
            @Override
            public void onReceived(List<String> tags) {

                if ( tags.size() > 0) {
                    related_whole_list.setVisibility(View.VISIBLE);
                    // Show at most three related tags
                    int addedTagCount = 0;
                    // With five returned tags, the counter reaches 3 after the third chip and the
                    // loop breaks, so the last two are never added.
                    for (String tag : tags) {
                        addTagIcon(tag);

                        if ( ++addedTagCount == 3 ) {
                            break;
                        }
                    }
                } else {
                    related_whole_list.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String error) {
                // A failure that arrives when canHandleEvent is false returns without touching the
                // views.
                if (!canHandleEvent()) {
                    return;
                }

                related_whole_list.setVisibility(View.GONE);
                Timber.e("doRelatedTagSearchRequest failed: " + error);
            }
        });
    }
}
