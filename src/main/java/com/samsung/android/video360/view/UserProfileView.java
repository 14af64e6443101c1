/*
 * A profile header view showing avatar, name, follower count, description, background image, item
 * count, an empty-state layout and an overflow menu whose entries depend on the view Type. The
 * constructor registers with the event bus when one is given, has the application's Dagger
 * component inject Picasso and the REST service, inflates the layout, binds child views in init,
 * then binds an optional filter bar. Inflation must come before init because binding looks up
 * views inside the inflated layout. Callers push data in through setters and load methods. The
 * menu either posts a no-network event to the bus or opens the profile editor or the share action.
 */
package com.samsung.android.video360.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.samsung.android.video360.R;
import com.samsung.android.video360.SignInActivity;
import com.samsung.android.video360.SyncSignInState;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.event.NoNetworkDialogByUserProfileView;
import com.samsung.android.video360.event.ShareEvent;
import com.samsung.android.video360.profile.EditMyProfileActivity;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.ApplicationUtil;
import com.samsung.android.video360.util.ModalPopupMonitor;
import com.samsung.android.video360.util.NetworkMonitor;
import com.samsung.android.video360.util.UiUtils;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import timber.log.Timber;

public class UserProfileView  extends RelativeLayout {

    /**
     * Set by setType; decides whether the menu offers edit and whether the filter bar is shown.
     * Its ordinal is sent to the edit activity as "viewtype", so reordering the constants changes
     * what that activity receives.
     */
    public enum Type { MyProfile,MyUpload, CreatorProfile };
    private Type viewType;

    /**
     * Chooses which parts of the empty layout showEmptyItem shows.
     */
    public enum EmptyType {MYUPLOAD, CREATOR};

    private boolean isFollowing = false;

    /**
     * Shown in the followers text; setFollowers keeps it at zero or above, and changeStateFollow
     * moves it by one.
     */
    private int mFollowers = 0;
    private Context mContext;

    /**
     * The last description after HTML conversion; used to skip repeated calls and sent to the edit
     * activity.
     */
    private String userDescription;

    /**
     * Sent to the edit activity as "version".
     */
    private int mImageVersion;

    @BindView(R.id.videofeedlistitemcontainer)
    RelativeLayout mContainer;

    @BindView(R.id.authorProfile)
    TransitionImageView authorProfile;
    @BindView(R.id.author_name)
    TextView author_name;
    @BindView(R.id.followers)
    TextView followers;
    @BindView(R.id.author_description)
    TextView author_description;
    @BindView(R.id.profile_bg)
    ImageView profile_bg;

    @BindView(R.id.button_open_menu)
    RelativeLayout button_open_menu;

    @BindView(R.id.empty_layout)
    LinearLayout empty_layout;
    @BindView(R.id.items_count)
    TextView items_count;


    @BindView(R.id.filter_bar)
    View filter_bar_view;

    /**
     * The description scroll runs in two phases, down then back up; both animators are kept so a
     * touch during either phase does not start another run.
     */
    private ValueAnimator smoothScrollAnimation;
    private ValueAnimator smoothUpScrollAnimation;

    @Inject
    Video360RestV2Service mVideo360RestV2Service;

    @Inject
    Picasso picasso;

    private Bus mEventBus;
    /**
     * The popup currently shown, or null; the dismiss listener sets it back to null.
     */
    private Api21PopupWindow mActionPopup;
    private String mAuthorId;
    private String mAuthorName;
    private ModalPopupMonitor mPopupMonitor;

    private VideoItemPopupItemListener mPopupActionListener;

    private FilterBar mFilterBar;

    public UserProfileView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, null, null);
    }

    public UserProfileView(Context context, Bus eventBus) {
        this(context, null, 0, eventBus, null);
    }
    public UserProfileView(Context context, Bus eventBus, FilterBar filterbar) {
        this(context, null, 0, eventBus, filterbar);
    }
    /**
     * eventBus may be null, as with the attrs constructor: then nothing is registered and
     * menu-button clicks do nothing.
     */
    public UserProfileView(Context context, AttributeSet attrs, int defStyleAttr, Bus eventBus, FilterBar filterbar) {
        super(context, attrs, defStyleAttr);

        mEventBus = eventBus;
        if(mEventBus != null) {
            mEventBus.register(this);
        }

        // Injection happens before any load method can use picasso.
        Video360Application.getApplication().getVideo360Component().inject(this);

        // Inflating first is required because init binds views by id inside this hierarchy.
        UserProfileView.inflate(context, R.layout.user_profile_view, this);

        init(context);

        if(filterbar != null) {
            mFilterBar = filterbar;
            // The filter bar is attached to the filter_bar view from the layout just inflated.
            mFilterBar.bind(findViewById(R.id.filter_bar));
        }
    }
    /**
     * Only changes the LayoutParams object; the new height takes effect on a later layout pass,
     * which the description listener forces with requestLayout.
     */
    private void changeBackgroundSizeIfNeeded(int containerHeight) {
        ViewGroup.LayoutParams layoutParams = profile_bg.getLayoutParams();
        if (layoutParams.height != containerHeight) {
            layoutParams.height = containerHeight;
        }
    }

    private void init(Context context) {
        ButterKnife.bind(this);
        mContext = context;

        mPopupMonitor = new ModalPopupMonitor();

        // Without a bus the click is ignored, since the popup's listener posts its no-network
        // event to that bus.
        button_open_menu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mEventBus != null) {
                    openPopup(v, mEventBus);
                }
            }
        });

        author_name.setSingleLine(true);
        author_name.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A marquee scrolls only while the view is selected; single-line mode makes a long name
        // scroll instead of wrapping.
        author_name.setSelected(true);
    }

    public void setAuthorId(String id) {
        this.mAuthorId = id;
    }

    public void setEventBus(Bus eventBus) {
        this.mEventBus = eventBus;
        if(mEventBus != null) {
            mEventBus.register(this);
        }
    }

    /**
     * Does nothing when the shown author is the signed-in user. With needUpdateFollowers false
     * only the follow state changes. Example: mFollowers 10, follow with update gives
     * setFollowers(11); a later unfollow gives 10 again.
     */
    public void changeStateFollow(boolean isFollow, boolean needUpdateFollowers) {
        String myId = SyncSignInState.INSTANCE.getUserId();
        if (myId != null && myId.equals(mAuthorId)) {
            return;
        }
        isFollowing = isFollow;
        if (isFollowing) {
            // follow
            if (needUpdateFollowers) {
                setFollowers(++mFollowers);
            }
        } else {
            // unfollow
            if (needUpdateFollowers) {
                setFollowers(--mFollowers);
            }
        }
    }

    /**
     * Returns true when already signed in; otherwise starts SignInActivity with the path in the
     * "Path" extra and returns false, so the caller should drop the action.
     */
    public static boolean handleSignIn(Context context, AnalyticsUtil.PathName pathName) {
        boolean isAlreadySignIn = SyncSignInState.INSTANCE.isSignedIn();
        if (!isAlreadySignIn) {
            context.startActivity(
                    new Intent(context, SignInActivity.class).putExtra("Path", pathName.getPath()));
            return false;
        }
        return true;
    }

    protected void openPopup(View popupTriggerView, Bus bus) {
        // Only one popup at a time: returns while the monitor reports one as active.
        if (mPopupMonitor.isPopupActive()) return;

        // Inflated with no parent, so the popup is sized by the WRAP_CONTENT values below.
        ViewGroup popupContent = (ViewGroup) LayoutInflater.from(popupTriggerView.getContext())
                .inflate(R.layout.upload_action_popup5, null);

        mActionPopup = new Api21PopupWindow(popupContent, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Clearing the monitor and the field on dismiss is what allows the next click to open a
        // popup.
        mActionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mPopupMonitor.clearActivePopup(mActionPopup);
                mActionPopup = null;
            }
        });
        // Focusable so the popup receives key input such as Back.
        mActionPopup.setFocusable(true);
        mActionPopup.setOverlapAnchor(true);

        mPopupActionListener = new VideoItemPopupItemListener();
        View tv_edit_video = mActionPopup.getContentView().findViewById(R.id.video_edit);
        View tv_share_video = mActionPopup.getContentView().findViewById(R.id.video_share);
        View tv_report_video = mActionPopup.getContentView().findViewById(R.id.video_report);
        // The shared menu layout carries many video actions; all but edit and share are hidden
        // here.
        tv_report_video.setVisibility(View.GONE);
        View tv_download_video = mActionPopup.getContentView().findViewById(R.id.video_download);
        tv_download_video.setVisibility(View.GONE);
        View tv_add_watch_later_video = mActionPopup.getContentView().findViewById(R.id.video_add_watch_later);
        tv_add_watch_later_video.setVisibility(View.GONE);
        View tv_remove_watch_later_video = mActionPopup.getContentView().findViewById(R.id.video_remove_watch_later);
        tv_remove_watch_later_video.setVisibility(View.GONE);
        View tv_delete_video = mActionPopup.getContentView().findViewById(R.id.video_delete);
        tv_delete_video.setVisibility(View.GONE);
        View tv_gallery_delete_video = mActionPopup.getContentView().findViewById(R.id.gallery_video_delete);
        tv_gallery_delete_video.setVisibility(View.GONE);
        View tv_remove_from_offline = mActionPopup.getContentView().findViewById(R.id.remove_from_offline);
        tv_remove_from_offline.setVisibility(View.GONE);
        View tv_purchaseItem = mActionPopup.getContentView().findViewById(R.id.video_purchase);
        tv_purchaseItem.setVisibility(View.GONE);
        View tv_watch_preview = mActionPopup.getContentView().findViewById(R.id.video_watch_preview);
        tv_watch_preview.setVisibility(View.GONE);

       // Edit is shown only for MyProfile and MyUpload; a null type or CreatorProfile hides it and
       // removes its listener.
       if(viewType!=null&&viewType!=Type.CreatorProfile){
           if(viewType==Type.MyProfile||viewType==Type.MyUpload) {
               tv_edit_video.setVisibility(View.VISIBLE);
               tv_edit_video.setOnClickListener(mPopupActionListener);
           }
       } else {
           tv_edit_video.setVisibility(View.GONE);
           tv_edit_video.setOnClickListener(null);
        }

        // Share is offered for every type.
        tv_share_video.setOnClickListener(mPopupActionListener);

        int[] location = new int[2];
        popupTriggerView.getLocationOnScreen(location);

        int leftOffset = this.getResources().getDimensionPixelSize(
                R.dimen.video_info_margin_8);
        int tOffset = this.getResources().getDimensionPixelSize(
                R.dimen.video_info_margin_8);//가장 위에서부터의 오프셋

        mActionPopup.showAsDropDown(this,-leftOffset,tOffset,Gravity.TOP|Gravity.END);

        mActionPopup.showAsDropDown(popupTriggerView, 0, 0, Gravity.END);//popupTriggerView=버튼에 붙임
        // Recorded as active after it is shown, so isPopupActive blocks reopening until dismissal.
        mPopupMonitor.setActivePopup(mActionPopup);
        // Dims the windows behind the popup to half brightness.
        mActionPopup.dimBackgroundWindows(0.5f);
    }

    /**
     * Handles the edit and share menu entries.
     */
    private class VideoItemPopupItemListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // The popup closes first, whether or not the action then goes ahead.
            doDismissPopup();

            // When the server is unavailable, a no-network event goes to the bus for the host to
            // handle, and no action runs.
            if (!NetworkMonitor.INSTANCE.isServerAvailable(false)) {
                mEventBus.post(new NoNetworkDialogByUserProfileView());
                return;
            }

            switch (v.getId()) {

                case R.id.video_edit:
                    if (!NetworkMonitor.INSTANCE.isServerAvailable(false)) {
                        return;
                    }
                    Intent intent =
                            new Intent(mContext, EditMyProfileActivity.class);
                    intent.putExtra("description",userDescription);
                    intent.putExtra("version",mImageVersion);
                    // viewType is non-null here, since the edit entry gets this listener only for
                    // MyProfile or MyUpload.
                    intent.putExtra("viewtype",viewType.ordinal());

                    mContext.startActivity(intent);
                    break;

                case R.id.video_share:
                    // Shares the creator by id and name; the name is null until setUserName has
                    // been called.
                    ApplicationUtil.shareAction(v.getContext(),
                            new ShareEvent(mAuthorId, mAuthorName,
                                    ShareEvent.EVENT_TYPE.SHARE_CREATOR));
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Closes this view's popup and also the filter bar's, when there is one.
     */
    public void  doDismissPopup() {
        if (mActionPopup != null) {
            mActionPopup.dismiss();
        }
        if (mFilterBar != null) {
            mFilterBar.doDismissPopup();
        }

    }
    /**
     * Reads the container's current height before the load and then sets the background to that
     * height so it spans the container.
     */
    public void loadBackground(String url) {
        Timber.d("loadBackground for url = " + url);

        // Picasso rejects an empty path, so a non-empty marker string is used instead to let the
        // request run and end on the error drawable.
        if(TextUtils.isEmpty(url)) {
            Timber.w("loadBackground, Image URL is empty.");
            // No Image error is set manual
            url = "###_NO_IMAGE_ERROR_###";
        }
        int containerHeight = mContainer.getHeight();
        // Placeholder and error use the same default header, so a missing or failed image still
        // shows it.
        picasso.load(url)
                .placeholder(R.drawable.vr_profile_header_img)
                .error(R.drawable.vr_profile_header_img)
                .noFade()
                .priority(Picasso.Priority.HIGH)
                .into(profile_bg);

        changeBackgroundSizeIfNeeded(containerHeight);
    }

    public void loadCircularImage(String id, String url) {
        Timber.d("loadCircularImage for author = " + id + ", url = " + url);

        if(TextUtils.isEmpty(url)) {
            Timber.w("loadCircularImage, Image URL is empty.");
            // No Image error is set manual
            url = "###_NO_IMAGE_ERROR_###";
        }
        // The image is cropped by CircleTransform; on failure the default avatar is shown.
        picasso.load(url)
                .error(R.drawable.vr_profile_img_default_s)
                .noFade()
                .transform(new CircleTransform())
                .priority(Picasso.Priority.HIGH)
                .into(authorProfile);
        // The author id becomes the avatar's content description.
        authorProfile.setContentDescription(id);
    }


    public void setUserName(String authorName) {
        this.mAuthorName = authorName;
        author_name.setText(authorName);
    }

    /**
     * Items and playlists are counted together: 1 uses the singular string, any other sum the
     * plural one with the formatted number, so 2 items and 1 playlist show 3.
     */
    public void showInfoLayout(int items, int playlist) {
        items_count.setVisibility(View.VISIBLE);

        int itemSum = items + playlist;
        if(itemSum == 1) {
            items_count.setText(getResources().getString(R.string.item_count));
        } else {
            items_count.setText(getResources().
                    getString(R.string.items_count, UiUtils.getNumbersInLettersString(itemSum)));
        }
    }

    /**
     * Stretches this view to fill its parent so the empty layout takes the whole area. MYUPLOAD
     * shows the detail text; CREATOR hides both the detail and the spacer.
     */
    public void showEmptyItem(EmptyType emptyType) {
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(params);
        empty_layout.setVisibility(View.VISIBLE);

        if(emptyType == EmptyType.MYUPLOAD) {
            View empty_detail = empty_layout.findViewById(R.id.empty_detail);
            empty_detail.setVisibility(View.VISIBLE);
        } else if(emptyType == EmptyType.CREATOR) {
            View empty_detail = empty_layout.findViewById(R.id.empty_detail);
            empty_detail.setVisibility(View.GONE);
            View empty_space = empty_layout.findViewById(R.id.empty_space);
            empty_space.setVisibility(View.GONE);
        }
    }

    public void hideEmptyItem() {
        empty_layout.setVisibility(View.GONE);
    }

    public int getFollowersCount(){
        return mFollowers;

    }

    public Type getType(){
        return viewType;
    }
    /**
     * Negative input is clamped to 0. Exactly 1 uses the singular string; all other counts, 0
     * included, use the plural one.
     */
    public void setFollowers(int followers) {
        if(followers >= 0) {
            mFollowers = followers;
        } else {
            mFollowers = 0;
        }
        if(mFollowers == 1) {
            this.followers.setText(this.getResources().getString(R.string.follower_count));
        } else {
            this.followers.setText(this.getResources().getString(R.string.followers_count,
                    UiUtils.getNumbersInLettersString(mFollowers)));
        }
    }
    public void setImageVersion(int imageVersion) {
        mImageVersion = imageVersion;

    }

    /**
     * Each non-null type hides the menu button; CreatorProfile also shows the filter bar when one
     * exists and reports itself visible.
     */
    public void setType(Type type){
        viewType=type;

        if(viewType==Type.MyProfile||viewType==Type.MyUpload) {
            button_open_menu.setVisibility(View.GONE);
        }

        if(viewType==Type.CreatorProfile){
            button_open_menu.setVisibility(View.GONE);
        }
        if(viewType==Type.CreatorProfile){
            if(mFilterBar != null && mFilterBar.isFilterBarVisible()) {
                filter_bar_view.setVisibility(View.VISIBLE);
            }
        }

    }
    /**
     * Returns early when both the new and the stored description are non-empty and equal.
     */
    public void setAuthorDescription(String description) {
        if(!TextUtils.isEmpty(description) && !TextUtils.isEmpty(userDescription)) {
            if(userDescription.equals(description)) {
                return;
            }
        }
        // A one-shot listener is added before the text changes, so the layout pass caused by the
        // new text resizes the background to the container's height; it removes itself after its
        // first call.
        mContainer.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Need to reposition the profile by setting the container height.
                // This is because the profile needs to be aligned to the container bottom
                // which could grow if current description exceeds display resolution
                if(bottom != oldBottom || top != oldTop) {
                    changeBackgroundSizeIfNeeded(v.getHeight());
                    profile_bg.requestLayout();
                }
                mContainer.removeOnLayoutChangeListener(this);
            }
        });

        // Null becomes an empty string before HTML conversion.
        if(description == null) {
            description = "";
        }

        CharSequence changedDescription = UiUtils.changeStringFromHTML(description);
        author_description.setText(changedDescription);
        // Consumes every touch (returns true); the scroll runs only when the text has more lines
        // than maxLines allows.
        author_description.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (author_description.getLineCount()
                        > author_description.getMaxLines()) {//문단이 길어 축소모드일때 터치시 발동

                    // A new run starts only when neither phase is running.
                    if ((smoothScrollAnimation == null
                            || !smoothScrollAnimation.isRunning())
                            && (smoothUpScrollAnimation == null
                            || !smoothUpScrollAnimation.isRunning())) {
                        ValueAnimator.AnimatorUpdateListener animatorUpdateListener
                                = new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                int value = (int) valueAnimator.getAnimatedValue();
                                author_description.scrollTo(0, value);
                            }
                        };

                        // Scrolls from the current offset to the view's height at 400 ms per line,
                        // then back to 0 at 75 ms per line: 6 lines take 2400 ms down and 450 ms
                        // up.
                        smoothScrollAnimation =
                                ValueAnimator.ofInt(author_description.getScrollY(),
                                        author_description.getHeight());
                        smoothScrollAnimation.setDuration(author_description.getLineCount() * 400L);
                        smoothScrollAnimation.addUpdateListener(animatorUpdateListener);

                        smoothUpScrollAnimation = ValueAnimator.ofInt(author_description.getHeight(), 0);
                        smoothUpScrollAnimation.setDuration(author_description.getLineCount() * 75);
                        smoothUpScrollAnimation.addUpdateListener(animatorUpdateListener);

                        // The upward phase starts when the downward one ends.
                        smoothScrollAnimation.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if (smoothUpScrollAnimation != null) {
                                    smoothUpScrollAnimation.start();
                                }
                            }
                        });
                        smoothScrollAnimation.start();
                    }
                }
                return true;
            }
        });

        // Stores the converted text, the form the early-return check compares against.
        userDescription=changedDescription.toString();//날라온 소개글을 여기서 저장
    }
}
