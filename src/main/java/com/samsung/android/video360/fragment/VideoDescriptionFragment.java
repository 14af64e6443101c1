/*
 * Builds and refreshes the information panel under a playing video: title, author and avatar,
 * date, description, tag and category chips, follower and item counts, a follow button and the
 * premium purchase or purchased sections. onCreateView turns the VideoPlayData argument into a
 * Video2 through ServiceVideoRepository and registers on the Otto bus, and onDestroyView
 * unregisters it. Between those two calls, next-video, purchase-repository and video-updated
 * events all end in updateVideoInfo, which redraws every section from mVideo2 and the follow
 * fields. A follow toggle goes to the server first, and only on success flips isFollowing and
 * moves mFollowCount by one. The purchase flow gets an auto-login code, opens a browser and sets
 * mMakingPurchase, so the next onResume refreshes purchases and video details.
 */
package com.samsung.android.video360.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.samsung.android.video360.CategoryActivity;
import com.samsung.android.video360.CategoryDetailsActivity;
import com.samsung.android.video360.PremiumContentActivity;
import com.samsung.android.video360.R;
import com.samsung.android.video360.SignInActivity;
import com.samsung.android.video360.SyncSignInState;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.VideoPlayerActivity;
import com.samsung.android.video360.VideoPlayerTagActivity;
import com.samsung.android.video360.adapter.FollowItemActionEvent;
import com.samsung.android.video360.event.NextVideoEvent;
import com.samsung.android.video360.event.PurchasedRepositoryUpdatedEvent;
import com.samsung.android.video360.event.VideoUpdatedEvent;
import com.samsung.android.video360.location.LocationVideoInfoFragment;
import com.samsung.android.video360.model.DownloadRepository2;
import com.samsung.android.video360.model.MyProfileRepository;
import com.samsung.android.video360.model.PurchasedRepository;
import com.samsung.android.video360.model.ServiceVideoRepository;
import com.samsung.android.video360.model.UserInformationNode;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.model.VideoPlayData;
import com.samsung.android.video360.reactions.UserNeedsToSignInEvent;
import com.samsung.android.video360.restapiv2.AuthAutocodeResponse;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.upload.CategoryItem;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.CustomLinkify;
import com.samsung.android.video360.util.DialogUtil;
import com.samsung.android.video360.util.DisplayHelper;
import com.samsung.android.video360.util.FollowUtil;
import com.samsung.android.video360.util.NetworkMonitor;
import com.samsung.android.video360.util.RetrofitUtil;
import com.samsung.android.video360.util.UiUtils;
import com.samsung.android.video360.v2.dataprovider.FollowingItem;
import com.samsung.android.video360.v2.dataprovider.GetVideoDetailsGraphQL;
import com.samsung.android.video360.v2.dataprovider.IFollowItem;
import com.samsung.android.video360.v2.dataprovider.UserProfileDataProxy;
import com.samsung.android.video360.view.CircleTransform;
import com.samsung.android.video360.view.FlowLayout;
import com.samsung.android.video360.view.Toast360;
import com.samsung.android.video360.view.TransitionImageView;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * The shared state is mVideo2 (the video shown, possibly null), isFollowing, and the follower and
 * item counters filled in by the author query; every redraw reads these fields instead of taking
 * parameters.
 */
public class VideoDescriptionFragment extends Fragment {
    /**
     * Bundle key under which newInstance stores the VideoPlayData parcel and onCreateView reads it
     * back.
     */
    private static final String ARG_VIDEO2 = "arg_video2";
    /**
     * Whether the signed-in user follows the author; set from fetched details in
     * onGetVideoDetailsSuccess and flipped only after the server accepts a follow change, so it
     * picks "add" or "remove" for the next request.
     */
    private boolean isFollowing;
    @BindView(R.id.author)
    TextView mAuthor;
    @BindView(R.id.authorProfile)
    TransitionImageView mAuthorImage;
    @BindView(R.id.author_section)
    View mAuthorSection;
    @Inject
    Bus mBus;
    @BindView(R.id.btn_following)
    TextView mButtonFollowing;
    @BindView(R.id.buy_button_text)
    TextView mBuyButton;
    @BindView(R.id.video_categories)
    FlowLayout mCategoriesContainer;
    @BindView(R.id.date_and_view_count)
    TextView mDate;
    @BindView(R.id.description)
    TextView mDescription;
    @BindView(R.id.description_category)
    TextView mDescriptionCategory;
    @BindView(R.id.description_tag)
    TextView mDescriptionTag;
    @Inject
    DownloadRepository2 mDownloadRepository;
    @BindView(R.id.followers)
    TextView mFollowers;
    @Inject
    MyProfileRepository mMyProfileRepository;
    @Inject
    Picasso mPicasso;
    /**
     * Borrowed from the hosting activity; stays null when the host is neither
     * PremiumContentActivity nor VideoPlayerActivity, which is why each use checks for null.
     */
    private ProgressBar mProgressBar;
    @BindView(R.id.purchase_button_area)
    RelativeLayout mPurchaseButtonArea;
    @BindView(R.id.purchase_divider)
    View mPurchaseDivider;
    @BindView(R.id.purchase_section)
    LinearLayout mPurchaseSection;
    @Inject
    PurchasedRepository mPurchasedRepository;
    @BindView(R.id.purchased_section)
    FrameLayout mPurchasedSection;
    @BindView(R.id.purchased_text)
    TextView mPurchasedText;
    @BindView(R.id.info_scroll_view)
    ScrollView mScrollView;
    @Inject
    ServiceVideoRepository mServiceVideoRepository;
    @BindView(R.id.video_tags)
    FlowLayout mTagContainer;
    @BindView(R.id.title)
    TextView mTitle;
    /**
     * May be null when the repository has no original video; updateVideoInfo may also swap it for
     * the copy held by the download repository.
     */
    private Video2 mVideo2;
    @Inject
    Video360RestV2Service mVideo360RestV2Service;
    private VideoPlayData mVideoPlayData;
    @Inject
    UserProfileDataProxy userProfileDataProxy;
    /**
     * Both counters stay 0 until the author query answers, so the followers line first shows zero
     * counts.
     */
    private int mFollowCount = 0;
    private int mItemCount = 0;
    /**
     * Set just before the browser is opened for payment and cleared by the next onResume, so the
     * refresh after a purchase trip runs once.
     */
    private boolean mMakingPurchase = false;

    /**
     * The container passed in picks the click action by identity: the tag container opens tag
     * search with key, the categories container opens category details with categoryId and key as
     * name, and any other container gets no click action; tags pass a null categoryId.
     */
    private void addFlowIcon(final String key, final String categoryId, final ViewGroup container) {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.player_tag_icon, null);
        ((TextView) inflate.findViewById(R.id.tag)).setText(key);
        inflate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Every touch event, moves included, paints the selected background first, so the
                // chip stays highlighted until an up or cancel arrives.
                view.findViewById(R.id.tag).setBackground(VideoDescriptionFragment.this.getResources().getDrawable(R.drawable.player_tag_container_selected, null));
                // Up or cancel restores the normal background. Returning false lets the click
                // listener still fire.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    view.findViewById(R.id.tag).setBackground(VideoDescriptionFragment.this.getResources().getDrawable(R.drawable.player_tag_container, null));
                    return false;
                }
                return false;
            }
        });
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the server is unreachable only a toast is shown and no activity is started.
                if (!NetworkMonitor.INSTANCE.isServerAvailable(false)) {
                    Toast360.makeText(Video360Application.getApplication().getApplicationContext(), VideoDescriptionFragment.this.getString(R.string.action_cannot_reach_server), Toast.LENGTH_SHORT).show();
                } else if (container == VideoDescriptionFragment.this.mTagContainer) {
                    Intent intent = new Intent(VideoDescriptionFragment.this.getContext(), VideoPlayerTagActivity.class);
                    intent.putExtra("tag", key);
                    Timber.d("Analytics " + AnalyticsUtil.Page.SEARCH + " page opened: path = " + AnalyticsUtil.PathName.VIDEO_TAG);
                    AnalyticsUtil.INSTANCE.logPageView(AnalyticsUtil.Page.SEARCH, AnalyticsUtil.PathName.VIDEO_TAG);
                    VideoDescriptionFragment.this.startActivity(intent);
                } else if (container == VideoDescriptionFragment.this.mCategoriesContainer) {
                    Intent intent = new Intent(VideoDescriptionFragment.this.getContext(), CategoryDetailsActivity.class);
                    intent.putExtra("ARG_CHANNEL_ID", categoryId);
                    intent.putExtra(CategoryActivity.ARG_CHANNEL_NAME, key);
                    intent.putExtra("ARG_PATH", AnalyticsUtil.PathName.VIDEOPLAYERINFO.getPath());
                    VideoDescriptionFragment.this.startActivity(intent);
                }
            }
        });
        container.addView(inflate);
    }

    /**
     * The follow style is always applied, but visibility changes only for a signed-in user: hidden
     * with no video or when the author id equals the user id, shown otherwise; signed out, the
     * button keeps its earlier visibility.
     */
    private void checkButtonFollowing(boolean following) {
        FollowUtil.setFollow(this.mButtonFollowing, following);
        if (SyncSignInState.INSTANCE.isSignedIn()) {
            String userId = SyncSignInState.INSTANCE.getUserId();
            if (this.mVideo2 == null) {
                this.mButtonFollowing.setVisibility(View.GONE);
            } else if (this.mVideo2.getAuthorId() == null || !this.mVideo2.getAuthorId().equals(userId)) {
                this.mButtonFollowing.setVisibility(View.VISIBLE);
            } else {
                this.mButtonFollowing.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Posts UserNeedsToSignInEvent whenever the bus is injected, whatever the current state, and
     * returns the sign-in state read before posting.
     */
    private boolean handleSignIn() {
        boolean isSignedIn = SyncSignInState.INSTANCE.isSignedIn();
        if (this.mBus != null) {
            Timber.d("handleSignIn notify to show SignInActivity...");
            this.mBus.post(new UserNeedsToSignInEvent());
        }
        return isSignedIn;
    }

    /**
     * All three views are hidden first (8 is View.GONE, 0 is View.VISIBLE) and then shown by
     * state: a video that is not premium shows none, an unpaid premium video shows the divider and
     * the buy button, and a paid one shows the divider and the purchased text.
     */
    private void initialisePurchaseSections() {
        this.mPurchaseDivider.setVisibility(8);
        this.mPurchaseSection.setVisibility(8);
        this.mPurchasedSection.setVisibility(8);
        Video2 video2 = this.mVideo2;
        if (video2 != null && video2.isPremiumContent()) {
            this.mPurchaseDivider.setVisibility(0);
            if (!this.mVideo2.isPremiumContentPaid()) {
                this.mPurchaseSection.setVisibility(0);
                // The button text is the purchase label, a space, a dollar sign and the raw price,
                // e.g. price 4.99 gives "<purchase label> $4.99".
                String buyText = getResources().getString(R.string.purchase) + " $" + this.mVideo2.getPrice();
                this.mBuyButton.setText(buyText);
                return;
            }
            this.mPurchasedSection.setVisibility(0);
            String string = getResources().getString(R.string.purchased);
            // A missing purchase date leaves the plain purchased label; a known date fills the
            // purchased_on format instead.
            String purchaseDate = this.mPurchasedRepository.getPurchaseDate(this.mVideo2.getId());
            if (purchaseDate != null) {
                string = getResources().getString(R.string.purchased_on, purchaseDate);
            }
            this.mPurchasedText.setText(string);
        }
    }

    /**
     * The fragment holds no other constructor state, so the arguments bundle is the only way the
     * video reaches onCreateView, and it survives re-creation of the fragment.
     */
    public static Fragment newInstance(VideoPlayData videoPlayData) {
        VideoDescriptionFragment videoDescriptionFragment = new VideoDescriptionFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_VIDEO2, videoPlayData);
        videoDescriptionFragment.setArguments(bundle);
        return videoDescriptionFragment;
    }

    /**
     * The follow flag and reported flag come from the video passed in, but the flagging event
     * carries the displayed mVideo2, so an update for the same id does not change which video the
     * event names; then the user is refreshed by token when signed in and the panel is redrawn.
     */
    private void onGetVideoDetailsSuccess(Video2 video2) {
        this.isFollowing = video2.isFollowingAuthor();
        Timber.d("onGetVideoDetailsSuccess notify with FlaggingStatusEvent");
        this.mBus.post(new FlaggingStatusEvent(this.mVideo2, video2.getWasReported()));
        if (SyncSignInState.INSTANCE.isSignedIn()) {
            SyncSignInState.INSTANCE.getUserByToken();
        }
        updateVideoInfo();
    }

    /**
     * Uses the linkified Spannable and enables link taps when CustomLinkify returns one, otherwise
     * plain text; the content description always gets the raw text for accessibility.
     */
    private void setAndFormatDescription(String description) {
        Spannable addWebLinks = CustomLinkify.addWebLinks(description);
        if (addWebLinks != null) {
            this.mDescription.setText(addWebLinks);
            this.mDescription.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            this.mDescription.setText(description);
        }
        this.mDescription.setContentDescription(description);
    }

    /**
     * No-op when the geotag child fragment is absent from the container.
     */
    private void updateLocationFromFile() {
        LocationVideoInfoFragment locationVideoInfoFragment = (LocationVideoInfoFragment) getChildFragmentManager().findFragmentById(R.id.video_geotag_container);
        if (locationVideoInfoFragment != null) {
            locationVideoInfoFragment.updateLocationFromFile(VideoPlayData.newInstance(this.mVideo2));
        }
    }

    /**
     * Runs only after the server accepted the change: flips the flag and moves the count by one,
     * e.g. not following with 10 followers becomes following with 11, and the reverse gives 9.
     */
    private void updateUIFollowingDirect() {
        this.isFollowing = !this.isFollowing;
        FollowUtil.setFollow(this.mButtonFollowing, this.isFollowing);
        this.mFollowCount = !this.isFollowing ? this.mFollowCount - 1 : this.mFollowCount + 1;
        setFollowers(this.mFollowCount, this.mItemCount);
    }

    /**
     * The action is chosen from isFollowing before the request, and the follow or unfollow
     * analytics are logged at once, before the server answers; mVideo2 must be non-null here
     * because its author id is read directly.
     */
    public void addOrRemoveFollow() {
        String action = this.isFollowing ? "remove" : "add";
        Call<ResponseBody> followUser = this.mVideo360RestV2Service.followUser(action, this.mVideo2.getAuthorId());
        if (this.isFollowing) {
            AnalyticsUtil.INSTANCE.logUnfollow(this.mVideo2.getAuthorId(), this.mVideo2.getAuthor(), "");
        } else {
            AnalyticsUtil.INSTANCE.logFollow(this.mVideo2.getAuthorId(), this.mVideo2.getAuthor(), "");
        }
        followUser.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                Timber.e("doSendUserFollowToServer failed: " + throwable.toString());
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The checks run in order: null response or no video, then missing author, then a
                // non-2xx code whose error body is logged when it parses as JSON; only the last
                // branch changes any state.
                if (response == null || VideoDescriptionFragment.this.mVideo2 == null) {
                    Timber.e("doSendUserFollowToServer failed: response == " + response + ", mVideo2 = " + VideoDescriptionFragment.this.mVideo2);
                } else if (VideoDescriptionFragment.this.mVideo2.getAuthor() == null) {
                    Timber.e("doSendUserFollowToServer failed: mVideo2.getAuthor() == null");
                } else if (!response.isSuccessful()) {
                    Timber.e("doSendUserFollowToServer failed; code: " + response.code() + ", message: " + response.message());
                    JSONObject bodyJson = RetrofitUtil.getBodyJson(response.errorBody());
                    if (bodyJson != null) {
                        Timber.e("error status: " + bodyJson.optInt("status") + ", reason: " + bodyJson.optString("reason"));
                    }
                } else {
                    // The toggle happens first, so isFollowing read below already holds the new
                    // state; the FollowingItem id is set to the author name from getAuthor.
                    VideoDescriptionFragment.this.updateUIFollowingDirect();
                    IFollowItem followingItem = new FollowingItem();
                    followingItem.setId(VideoDescriptionFragment.this.mVideo2.getAuthor());
                    followingItem.setFollowing(VideoDescriptionFragment.this.isFollowing);
                    if (VideoDescriptionFragment.this.isFollowing) {
                        AnalyticsUtil.INSTANCE.logButton(AnalyticsUtil.ButtonName.FOLLOW);
                        // The profile's total following count moves by one in step with the
                        // toggle, and the bus event lets other screens update the same author.
                        VideoDescriptionFragment.this.mMyProfileRepository.setTotalFollowingCount(VideoDescriptionFragment.this.mMyProfileRepository.getTotalFollowingCount() + 1);
                        VideoDescriptionFragment.this.mBus.post(new FollowItemActionEvent(followingItem));
                        return;
                    }
                    AnalyticsUtil.INSTANCE.logButton(AnalyticsUtil.ButtonName.UNFOLLOW);
                    VideoDescriptionFragment.this.mMyProfileRepository.setTotalFollowingCount(VideoDescriptionFragment.this.mMyProfileRepository.getTotalFollowingCount() - 1);
                    VideoDescriptionFragment.this.mBus.post(new FollowItemActionEvent(followingItem));
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_videoinfo_description, viewGroup, false);
        ButterKnife.bind(this, inflate);
        Video360Application.getApplication().getVideo360Component().inject(this);
        this.mBus.register(this);
        this.mVideoPlayData = (VideoPlayData) getArguments().getParcelable(ARG_VIDEO2);
        this.mVideo2 = this.mServiceVideoRepository.getOriginalVideo(this.mVideoPlayData);
        this.mAuthorImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads mVideo2 at click time, so it names the author of whatever video is current
                // after next-video events.
                VideoDescriptionFragment.this.mBus.post(new AuthorSearchEvent(VideoDescriptionFragment.this.mVideo2.getAuthorId(), VideoDescriptionFragment.this.mVideo2.getAuthor()));
            }
        });
        // The progress bar comes from whichever of the two host activity types is present; any
        // other host leaves it null.
        if (getActivity() instanceof PremiumContentActivity) {
            this.mProgressBar = ((PremiumContentActivity) getActivity()).getProgressBar();
        } else if (getActivity() instanceof VideoPlayerActivity) {
            this.mProgressBar = ((VideoPlayerActivity) getActivity()).getProgressBar();
        }
        this.mPurchaseButtonArea.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View view, MotionEvent motionEvent) {
                // A signed-out user is sent to sign-in on any touch, including a move or cancel,
                // and the event is consumed without any scaling.
                if (!SyncSignInState.INSTANCE.isSignedIn()) {
                    VideoDescriptionFragment.this.getActivity().startActivity(new Intent(VideoDescriptionFragment.this.getActivity(), SignInActivity.class).putExtra("Path", AnalyticsUtil.INSTANCE.getCurrentPath()));
                    return true;
                }
                int action = motionEvent.getAction();
                // Raw action codes: 0 is ACTION_DOWN and shrinks the area to 0.95, 1 is ACTION_UP
                // and restores the scale and starts the purchase, 3 is ACTION_CANCEL and only
                // restores the scale; other actions do nothing.
                if (action != 0) {
                    if (action != 1) {
                        if (action == 3) {
                            view.animate().setDuration(100).scaleX(1.0f).scaleY(1.0f).start();
                        }
                    } else {
                        view.animate().setDuration(100).scaleX(1.0f).scaleY(1.0f).start();
                        if (VideoDescriptionFragment.this.mProgressBar != null) {
                            VideoDescriptionFragment.this.mProgressBar.setVisibility(0);
                        }
                        // The progress bar is shown here and hidden first thing in either
                        // callback, so it clears on success and on failure.
                        VideoDescriptionFragment.this.mVideo360RestV2Service.getAuthAutocode().enqueue(new Callback<AuthAutocodeResponse>() {
                            @Override
                            public void onFailure(Call<AuthAutocodeResponse> call, Throwable throwable) {
                                if (VideoDescriptionFragment.this.mProgressBar != null) {
                                    VideoDescriptionFragment.this.mProgressBar.setVisibility(8);
                                }
                                Timber.e("getAuthAutocode failed: " + throwable.toString(), new Object[0]);
                                Toast360.makeText(Video360Application.getApplication().getApplicationContext(), (int) R.string.purchase_error, 1).show();
                            }

                            @Override
                            public void onResponse(Call<AuthAutocodeResponse> call, Response<AuthAutocodeResponse> response) {
                                if (VideoDescriptionFragment.this.mProgressBar != null) {
                                    VideoDescriptionFragment.this.mProgressBar.setVisibility(8);
                                }
                                // A null response, a non-2xx code, or a null or canceled call all
                                // give the long error toast (1 is Toast.LENGTH_LONG).
                                if (response == null || !response.isSuccessful() || call == null || call.isCanceled()) {
                                    Timber.e("getAuthAutocode failed - Response code: " + (response != null ? Integer.valueOf(response.code()) : "Response is null"), new Object[0]);
                                    Toast360.makeText(Video360Application.getApplication().getApplicationContext(), (int) R.string.purchase_error, 1).show();
                                } else if (response.body().status() == 0) {
                                    String code = response.body().code();
                                    // The redirect is encoded so it nests inside one query value,
                                    // e.g. video id abc gives
                                    // "/view-app/abc?openPaymentDialog=true&platform=<client>"
                                    // encoded to
                                    // "%2Fview-app%2Fabc%3FopenPaymentDialog%3Dtrue%26platform%3D<client>",
                                    // then resolved as "<api
                                    // base>/auth/autologin?code=<code>&redir=<that>".
                                    String encode = Uri.encode("/view-app/" + VideoDescriptionFragment.this.mVideo2.getId() + "?openPaymentDialog=true&platform=" + Video360Application.getApplication().getVideo360HeaderConfig().getClient());
                                    String uri = Video360Application.getApplication().getApiBaseUrl().resolve("/auth/autologin?code=" + code + "&redir=" + encode).toString();
                                    Timber.d("getAuthAutocode successful", new Object[0]);
                                    // Set before leaving the app so that returning to this
                                    // fragment triggers the purchase refresh in onResume.
                                    VideoDescriptionFragment.this.mMakingPurchase = true;
                                    VideoDescriptionFragment.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(uri)));
                                    AnalyticsUtil.INSTANCE.logButton(AnalyticsUtil.ButtonName.INTENT_TO_BUY, AnalyticsUtil.INSTANCE.getCurrentPath(), VideoDescriptionFragment.this.mVideo2);
                                } else {
                                    Timber.e("getAuthAutocode failed - status: " + response.body().status(), new Object[0]);
                                    Toast360.makeText(Video360Application.getApplication().getApplicationContext(), (int) R.string.purchase_error, 1).show();
                                }
                            }
                        });
                    }
                } else {
                    view.animate().setDuration(100).scaleX(0.95f).scaleY(0.95f).start();
                }
                // Every event is consumed, so the area's own click handling never runs; the whole
                // purchase flow lives in this listener.
                return true;
            }
        });
        // A null video or a gallery video has no server description or author, so the location
        // comes from the file and both sections are hidden.
        this.mScrollView.setFillViewport(true);
        if (this.mVideo2 == null || this.mVideo2.isFromGallery()) {
            updateLocationFromFile();
            this.mDescription.setVisibility(View.GONE);
            this.mAuthorSection.setVisibility(View.GONE);
        }
        // Purchase sections are set up before the first full redraw, which sets them again when a
        // video is present.
        initialisePurchaseSections();
        updateVideoInfo();
        return inflate;
    }

    @Override
    public void onDestroyView() {
        // Mirrors the registration in onCreateView, so events stop reaching a fragment whose views
        // are gone.
        this.mBus.unregister(this);
        super.onDestroyView();
    }

    @OnClick({R.id.followers})
    public void onFollowerViewClicked() {
        if (!NetworkMonitor.INSTANCE.isServerAvailable(false)) {
            Toast360.makeText(getContext(), R.string.no_network_error, Toast.LENGTH_LONG).show();
        } else if (SyncSignInState.INSTANCE.isSignedIn()) {
            if (this.isFollowing) {
                DialogUtil.openUnfollowConfirmDialog(getActivity(), getFragmentManager(), this.mVideo2.getAuthor(), new GenericDialogFragment.Listener() {
                    @Override
                    public void onOkClicked() {
                        VideoDescriptionFragment.this.addOrRemoveFollow();
                    }

                    @Override
                    public void onCancelClicked() {
                    }
                });
            } else {
                addOrRemoveFollow();
            }
        } else {
            handleSignIn();
        }
    }

    @Subscribe
    public void onNextVideo(NextVideoEvent nextVideoEvent) {
        Timber.d("OnNextVideo " + nextVideoEvent.videoPlayData.getVideoId() + " " + nextVideoEvent.videoPlayData.getName());
        if (!nextVideoEvent.videoPlayData.getVideoId().equals(this.mVideoPlayData.getVideoId())) {
            this.mVideoPlayData = nextVideoEvent.videoPlayData;
            this.mVideo2 = this.mServiceVideoRepository.getOriginalVideo(this.mVideoPlayData);
            updateLocationFromFile();
        }
        updateVideoInfo();
    }

    @Subscribe
    public void onPurchasedRepositoryUpdated(PurchasedRepositoryUpdatedEvent purchasedRepositoryUpdatedEvent) {
        Timber.d("onPurchasedRepositoryUpdated");
        updateVideoInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume success");
        if (this.mVideo2 != null && this.mVideo2.getDetailsRetrieved()) {
            Timber.d("onResume iaFollowing " + this.mVideo2.isFollowingAuthor());
            onGetVideoDetailsSuccess(this.mVideo2);
        }
        AnalyticsUtil.INSTANCE.setCurrentFollowPath(AnalyticsUtil.PathName.VIDEOPLAYERINFO);
        // After a purchase trip the purchased list is refreshed and video details are fetched
        // again, except for 3D objects; the flag is then cleared.
        if (this.mMakingPurchase) {
            this.mPurchasedRepository.refresh(true);
            Video2 video22 = this.mVideo2;
            if (video22 != null && !video22.is3DObject()) {
                GetVideoDetailsGraphQL.INSTANCE.getVideoDetails(this.mVideo2.getId(), false);
            }
            this.mMakingPurchase = false;
        }
    }

    @Subscribe
    public void onVideoUpdatedEvent(VideoUpdatedEvent videoUpdatedEvent) {
        Timber.d("onVideoUpdatedEvent videoId = " + videoUpdatedEvent.mVideoId);
        if (this.mVideo2 == null) {
            return;
        }
        if (videoUpdatedEvent.mVideoId.equals(this.mVideo2.getId())) {
            // With a new Video2 the details are applied and the author's counts are fetched;
            // without one, placeholder text is set only when the description has no text.
            if (videoUpdatedEvent.mVideo2 != null) {
                onGetVideoDetailsSuccess(videoUpdatedEvent.mVideo2);
                Timber.d("onVideoUpdatedEvent; videoId: " + videoUpdatedEvent.mVideo2.getId());
                this.userProfileDataProxy.getAuthorInformation(this.mVideo2.getAuthorId(), new UserProfileDataProxy.IAuthorQueryCallback() {
                    @Override
                    public void onFailure(String message) {
                        Timber.e("userProfileDataProxy.getAuthorInformation() query failed onVideoUpdatedEvent : " + message);
                    }

                    @Override
                    public void onResponse(UserInformationNode userInformationNode) {
                        if (userInformationNode == null) {
                            Timber.e("userProfileDataProxy failed: userInfo == null");
                            return;
                        }
                        // These server counts replace the local ones, and later follow toggles
                        // move the count from this base.
                        VideoDescriptionFragment.this.mItemCount = userInformationNode.getItemCount();
                        VideoDescriptionFragment.this.mFollowCount = userInformationNode.getFollowerCount();
                        VideoDescriptionFragment.this.setFollowers(VideoDescriptionFragment.this.mFollowCount, VideoDescriptionFragment.this.mItemCount);
                    }
                });
            } else if (this.mDescription.getText() == null) {
                this.mDescription.setText(getString(R.string.no_description_available));
            }
        }
    }

    /**
     * Returns silently while the view is unbound; otherwise picks singular or plural for each
     * count, e.g. 1 follower and 5 items gives the follower_count label, a space, and items_count
     * filled with the lettered form of 5.
     */
    public void setFollowers(int followerCount, int itemCount) {
        if (this.mFollowers != null) {
            if (followerCount == 1) {
                if (itemCount == 1) {
                    this.mFollowers.setText(DisplayHelper.getResources().getString(R.string.follower_count) + ' ' + DisplayHelper.getResources().getString(R.string.item_count));
                } else {
                    this.mFollowers.setText(DisplayHelper.getResources().getString(R.string.follower_count) + ' ' + DisplayHelper.getResources().getString(R.string.items_count, UiUtils.getNumbersInLettersString(itemCount)));
                }
            } else if (itemCount == 1) {
                this.mFollowers.setText(DisplayHelper.getResources().getString(R.string.followers_count, UiUtils.getNumbersInLettersString(followerCount)) + ' ' + DisplayHelper.getResources().getString(R.string.item_count));
            } else {
                this.mFollowers.setText(DisplayHelper.getResources().getString(R.string.followers_count, UiUtils.getNumbersInLettersString(followerCount)) + ' ' + DisplayHelper.getResources().getString(R.string.items_count, UiUtils.getNumbersInLettersString(itemCount)));
            }
        }
    }

    /**
     * Clears the chips first so repeated redraws do not stack duplicates; the label and container
     * are shown once there is any item, and a null or empty list hides both.
     */
    void updateCategories(List<CategoryItem> list) {
        this.mCategoriesContainer.removeAllViews();
        if (list != null) {
            for (CategoryItem categoryItem : list) {
                this.mDescriptionCategory.setVisibility(View.VISIBLE);
                this.mCategoriesContainer.setVisibility(View.VISIBLE);
                addFlowIcon(categoryItem.getCategoryName(), categoryItem.getCategoryId(), this.mCategoriesContainer);
            }
            if (list.size() == 0) {
                this.mDescriptionCategory.setVisibility(View.GONE);
                this.mCategoriesContainer.setVisibility(View.GONE);
            }
            return;
        }
        this.mDescriptionCategory.setVisibility(View.GONE);
        this.mCategoriesContainer.setVisibility(View.GONE);
    }

    /**
     * Same flow as updateCategories, but chips get a null category id, so clicks open tag search
     * by text.
     */
    void updateTags(List<String> list) {
        this.mTagContainer.removeAllViews();
        if (list != null) {
            for (String tag : list) {
                this.mDescriptionTag.setVisibility(View.VISIBLE);
                this.mTagContainer.setVisibility(View.VISIBLE);
                addFlowIcon(tag, null, this.mTagContainer);
            }
            if (list.size() == 0) {
                this.mDescriptionTag.setVisibility(View.GONE);
                this.mTagContainer.setVisibility(View.GONE);
            }
            return;
        }
        this.mDescriptionTag.setVisibility(View.GONE);
        this.mTagContainer.setVisibility(View.GONE);
    }

    /**
     * Without a video only the title from VideoPlayData is set; a video with no name but a
     * download id is reloaded from the download repository, and if none is found the panel is left
     * as it was.
     */
    void updateVideoInfo() {
        String userImageUrl;
        String loadUrl;
        if (this.mVideo2 == null) {
            this.mTitle.setText(this.mVideoPlayData.getName());
            return;
        }
        if (this.mVideo2.getName() == null && this.mVideo2.getDownloadId() != 0) {
            this.mVideo2 = this.mDownloadRepository.getVideo2(this.mVideo2.getId());
            if (this.mVideo2 == null) {
                return;
            }
        }
        Activity activity = getActivity();
        // Nothing is drawn into a destroyed or finishing activity, which keeps Picasso and the
        // child fragment lookup off a dead host.
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            CircleTransform circleTransform = new CircleTransform();
            String userId = SyncSignInState.INSTANCE.getUserId();
            // On the signed-in user's own videos the avatar comes from the sign-in state instead
            // of the video's stored author image.
            if (this.mVideo2.getAuthorId() == null || !this.mVideo2.getAuthorId().equals(userId)) {
                userImageUrl = this.mVideo2.getAuthorProfileImageUrl();
            } else {
                userImageUrl = SyncSignInState.INSTANCE.getUserImageUrl();
            }
            if (TextUtils.isEmpty(userImageUrl)) {
                Timber.w("updateVideoInfo, Image URL is empty.");
                // Non-empty dummy path so Picasso falls back to the error drawable
                loadUrl = "###_NO_IMAGE_ERROR_###";
            } else {
                loadUrl = userImageUrl;
            }
            this.mPicasso.load(loadUrl).error(R.drawable.vr_profile_img_default_s).noFade().transform(circleTransform).priority(Picasso.Priority.HIGH).into(this.mAuthorImage);
            this.mTitle.setText(this.mVideo2.getName());
            this.mAuthor.setText(this.mVideo2.getAuthor());
            // Non-gallery videos pass their stored coordinates and an altitude of 0.0 to the
            // geotag child fragment, which must be present in the container.
            if (!this.mVideo2.isFromGallery()) {
                ((LocationVideoInfoFragment) getChildFragmentManager().findFragmentById(R.id.video_geotag_container)).updateLocation(this.mVideo2.getLatitude(), this.mVideo2.getLongitude(), 0.0d);
            }
            String timeString = "";
            long createdOn = this.mVideo2.getCreatedOn();
            // A creation time of 0 or less leaves the date text empty and is logged.
            if (createdOn > 0) {
                timeString = UiUtils.getTimeString(createdOn, getResources());
            } else {
                Timber.e("Date parse error: createdOn = " + createdOn + " for video with id " + this.mVideo2.getId());
            }
            if (!this.mVideo2.isLiveVideo()) {
                this.mDate.setText(timeString);
            } else {
                this.mDate.setText(timeString);
            }
            String description = this.mVideo2.getDescription();
            // An empty or null description is replaced with the no_description_provided text
            // before any link handling.
            if (TextUtils.isEmpty(description)) {
                description = getString(R.string.no_description_provided);
            }
            // The linkified result is passed as a plain string into the HTML conversion, and link
            // tapping is enabled only when CustomLinkify returned a result.
            Spannable addWebLinks = CustomLinkify.addWebLinks(description);
            if (addWebLinks != null) {
                this.mDescription.setText(UiUtils.changeStringFromHTML(addWebLinks.toString()));
                this.mDescription.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                this.mDescription.setText(UiUtils.changeStringFromHTML(description));
            }
            // The rest of the redraw reuses the current follow flag and counters, so it does not
            // wait for a new server answer; categories are skipped for gallery videos.
            checkButtonFollowing(this.isFollowing);
            setFollowers(this.mFollowCount, this.mItemCount);
            updateTags(this.mVideo2.getTags());
            if (!this.mVideo2.isFromGallery()) {
                updateCategories(this.mVideo2.getCategories());
            }
            initialisePurchaseSections();
        }
    }
}
