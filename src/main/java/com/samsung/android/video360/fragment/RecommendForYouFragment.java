/*
 * Shows the recommendation step of the follow screen. It combines a child following list with a
 * message and a DONE button that stays dimmed and disabled while the user follows nothing. On
 * creation it registers a subscriber on the event bus and asks the profile proxy for the user's
 * own information, storing channel, category and total following counts in the profile repository.
 * If followers have not yet been checked, it hides its containers behind a progress bar, jumps
 * straight to the done routine when the user already follows something, and otherwise attaches the
 * following list. Follow actions from the bus toggle the button, and done refreshes the counts and
 * posts ACTION_DONE.
 */
package com.samsung.android.video360.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.adapter.FollowItemActionEvent;
import com.samsung.android.video360.model.MyProfileRepository;
import com.samsung.android.video360.model.ServiceChannelRepository;
import com.samsung.android.video360.model.UserInformationNode;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.DialogUtil;
import com.samsung.android.video360.util.FollowUtil;
import com.samsung.android.video360.util.NetworkMonitor;
import com.samsung.android.video360.v2.dataprovider.UserProfileDataProxy;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Fragment class for Recommended For You Part on Follow Screen
 */
public class RecommendForYouFragment extends BaseSupportFragment {
    /**
     * Activity-level manager, set in onCreate and used only as the host for the no-network dialog.
     */
    private FragmentManager mFragmentManager;
    /**
     * Child list, attached either in onCreateView when followers were already checked or by
     * processCheckFollowersCount when the count is zero.
     */
    private FollowingFragmentR mFollowingFragment;
    /**
     * Both views are looked up in onViewCreated and start INVISIBLE until a profile response or
     * follow event reveals them.
     */
    private TextView mDoneView;
    private View mMessageView;
    private UpdateContentController mUpdateContentController =
            new UpdateContentController();
    @Inject
    Video360RestV2Service video360RestV2Service;

    @Inject
    ServiceChannelRepository serviceChannelRepository;

    @Inject
    UserProfileDataProxy userProfileDataProxy;

    /**
     * Holds the following counts that getProfileData and processDone write and the follow
     * subscriber reads.
     */
    @Inject
    MyProfileRepository mMyProfileRepository;

    /**
     * True from onSaveInstanceState until the next onCreate or onViewCreated; while true, the
     * follower-check callback neither shows content nor commits a child transaction, because
     * committing after state is saved throws IllegalStateException.
     */
    private boolean mIsSavedInstancePassed = false;

    /**
     * Event class that is posted on the event bus to notify about actions that
     * should be performed
     */
    public static class ForYouRecommendedEvent {
        /**
         * Posted by processDone once the counts are stored; subscribers read it back through
         * getAction.
         */
        public static final int ACTION_DONE = 1;
        public static final int ACTION_RECREATE_FORYOU = 2;
        private int mAction;

        /**
         * Package-private, so only code in this package can create events.
         */
        ForYouRecommendedEvent(int actionRequested) {
            this.mAction = actionRequested;
        }

        public int getAction() {
            return mAction;
        }
    }

    /**
     * Default constructor
     */
    public RecommendForYouFragment() {
        // Injection runs in the constructor, so every injected field is set before onCreate and
        // the application component must already exist.
        Video360Application.getApplication().getVideo360Component().inject(this);
    }


    /**
     * Creates the fragment and marks the recommendation as shown
     *
     * @return newly created RecommendForYouFragment instance
     */
    public static Fragment newInstance() {
        Fragment fragment = new RecommendForYouFragment();
        // The shown flag is raised at creation, before attachment; the done click and the follower
        // check set it back to false.
        Video360Application.getApplication().setIsForYouRecommendationWasShown(true);
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Method that decides if current user really needs to open Following Fragment
     */
    private void processCheckFollowersCount() {
        // Containers are hidden and the progress bar shown before the asynchronous request, so
        // nothing is clickable until the answer arrives.
        setVisibilityForViews(false);
        showProgressBar();

        userProfileDataProxy.getMyInformation(new UserProfileDataProxy.IAuthorQueryCallback() {
            @Override
            public void onResponse(UserInformationNode userInfo) {

                // Channels plus categories, e.g. 2 channels and 1 category give 3, so the done
                // routine runs; 0 and 0 give 0 and the following list is shown.
                int totalCountFollowing = userInfo.getFollowingCount() + userInfo.getFollowingCategoriesCount();
                boolean mustProceedFurther = totalCountFollowing <= 0;
                if (!mustProceedFurther) {
                    Timber.w("Followers count not ZERO! Process DONE routine; count = " + totalCountFollowing);
                    // Marking followers as checked makes later onCreateView calls attach the list
                    // directly and makes onViewCreated skip this check.
                    Video360Application.getApplication().setIsFollowersChecked(true);
                    Video360Application.getApplication().setIsForYouRecommendationWasShown(false);
                    // processDone issues a second profile request rather than reusing userInfo.
                    processDone();
                }
                else if (!mIsSavedInstancePassed && getView() != null){
                    // show content again
                    setVisibilityForViews(true);
                    hideProgressBar();

                    // The null check keeps a repeated response from attaching a second list.
                    if (mFollowingFragment == null) {
                        mFollowingFragment = (FollowingFragmentR) FollowingFragmentR.newInstance(
                                "#FollowingChannels",
                                FollowUtil.Type.FOLLOWING_INITIAL);
                        getChildFragmentManager()
                                .beginTransaction()
                                .replace(R.id.follow_container, mFollowingFragment)
                                .commit();
                    }
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                // On failure the views are shown again and the progress bar is hidden, so the
                // screen is not left waiting.
                setVisibilityForViews(true);
                hideProgressBar();
                Timber.e("userProfileDataProxy.getMyInformation() UserInformationNode userInfo == null");
            }
        });
    }

    /**
     * Apply related data on done routine.
     */
    private void processDone() {

        // Fresh information is fetched so the stored counts match the server at the moment DONE is
        // pressed.
        userProfileDataProxy.getMyInformation(new UserProfileDataProxy.IAuthorQueryCallback() {
            @Override
            public void onResponse(UserInformationNode userInfo) {
                
                mMyProfileRepository.setFollowingCategoriesCount(
                        userInfo.getFollowingCategoriesCount());
                mMyProfileRepository.setFollowingChannelsCount(
                        userInfo.getFollowingCount());
                // The total is always stored as the sum of the two counts written just above.
                mMyProfileRepository.setTotalFollowingCount(
                        userInfo.getFollowingCount() + userInfo.getFollowingCategoriesCount());

                // Posted only after the repository is updated, so listeners reading counts see the
                // new values.
                eventBus.post(new ForYouRecommendedEvent(ForYouRecommendedEvent.ACTION_DONE));
            }

            @Override
            public void onFailure(String errorMessage) {
                // On failure no event is posted, so the screen stays where it is.
                Timber.e("userProfileDataProxy.getMyInformation() UserInformationNode userInfo == null");
            }
        });
    }

    /**
     * Handle visibility of views during handling of processCheckFollowersCount()
     *
     * @param setVisible TRUE to show the views, FALSE to hide them
     */
    private void setVisibilityForViews(boolean setVisible) {

        View rootView = getView();
        // getView() is non-null only between onCreateView and onDestroyView; a callback arriving
        // later finds no view and returns.
        if (rootView == null) {
            return;
        }
        // Each of the three views is looked up by id and null-checked; GONE removes it from layout
        // rather than just hiding it.
        View topContainerView = rootView.findViewById(R.id.recommended_top_container);

        if (topContainerView != null) {
            topContainerView.setVisibility(setVisible ? View.VISIBLE : View.GONE);
        }

        View bottomContainerView = rootView.findViewById(R.id.recommended_bottom_line);

        if (bottomContainerView != null) {
            bottomContainerView.setVisibility(setVisible ? View.VISIBLE : View.GONE);
        }

        View doneView = rootView.findViewById(R.id.recommended_done);
        if (doneView != null) {
            doneView.setVisibility(setVisible ?  View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean canHandleNetworkEvent() {
        // Network events are handled only when canHandleEvent allows it and the server is reported
        // available.
        return !canHandleEvent() ? false :
                NetworkMonitor.INSTANCE.isServerAvailable(false);
    }

    @Override
    protected boolean canReachSamsungVRService(boolean checkJustOncePerApplicationLaunch, boolean openDialog) {
        // Reachable only when the server is available and the client is compatible.
        if (NetworkMonitor.INSTANCE.isServerAvailable(false)) {
            return NetworkMonitor.INSTANCE.isClientCompatible();
        }

        // When unreachable, the dialog is optional, and the method returns false either way.
        if (openDialog) {
            DialogUtil.openNoNetworkConnectionDialog(getActivity(), mFragmentManager,
                    new GenericDialogFragment.Listener() {
                        @Override
                        public void onOkClicked() {
                            // This is the action string of Settings.ACTION_WIFI_SETTINGS, so OK
                            // opens the Wi-Fi settings screen.
                            final Intent intentSetup =
                                    new Intent("android.settings.WIFI_SETTINGS");
                            startActivity(intentSetup);
                        }

                        @Override
                        public void onCancelClicked() {
                        }
                    });
        }

        return false;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mIsSavedInstancePassed = false;

        mFragmentManager = getActivity().getSupportFragmentManager();

        // Registered before the profile request, so follow events are received from the start;
        // unregistered in onDestroy.
        eventBus.register(mUpdateContentController);

        getProfileData();
    }

    /**
     * Stores the three counts, then shows the message and DONE, enabling DONE only when the total
     * is above zero; e.g. 0 channels and 0 categories leave it disabled at half opacity.
     */
    private void getProfileData() {

        userProfileDataProxy.getMyInformation(new UserProfileDataProxy.IAuthorQueryCallback() {
            @Override
            public void onResponse(UserInformationNode userInfo) {
                {
                    mMyProfileRepository.setTotalFollowingCount(
                            userInfo.getFollowingCount() + userInfo.getFollowingCategoriesCount());
                    mMyProfileRepository.setFollowingCategoriesCount(
                            userInfo.getFollowingCategoriesCount());
                    mMyProfileRepository.setFollowingChannelsCount(
                            userInfo.getFollowingCount());

                    // Both branches show the same views; only the enabled state differs.
                    if (mMyProfileRepository.getTotalFollowingCount() > 0) {
                        mMessageView.setVisibility(View.VISIBLE);
                        mDoneView.setVisibility(View.VISIBLE);
                        setDoneEnable(true);
                    } else {
                        mMessageView.setVisibility(View.VISIBLE);
                        mDoneView.setVisibility(View.VISIBLE);
                        setDoneEnable(false);
                    }
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                // On failure only the child list's recycler view is made visible, if present;
                // message and button keep their state.
                if (mFollowingFragment != null && mFollowingFragment.recyclerView != null) {
                    mFollowingFragment.recyclerView.setVisibility(View.VISIBLE);
                }
                Timber.e("userProfileDataProxy.getMyInformation() UserInformationNode userInfo == null");
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_for_you_recommended, container, false);

        // Followers already checked means no count check will run, so the list is attached here;
        // otherwise processCheckFollowersCount attaches it after onViewCreated.
        if (Video360Application.getApplication().isFollowersChecked()) {
            mFollowingFragment = (FollowingFragmentR) FollowingFragmentR.newInstance(
                    "#FollowingChannels",
                    FollowUtil.Type.FOLLOWING_INITIAL);
            getChildFragmentManager().beginTransaction().
                    replace(R.id.follow_container, mFollowingFragment).commit();
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Paired with the registration in onCreate, so a destroyed fragment stops receiving follow
        // events.
        eventBus.unregister(mUpdateContentController);

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // The analytics path is set before super.onResume runs.
        AnalyticsUtil.INSTANCE.setCurrentFollowPath(AnalyticsUtil.PathName.CHANNEL_FOLLOWING_RECOMMEND);
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Set after the superclass saves state, blocking child commits in pending callbacks.
        mIsSavedInstancePassed = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new view means child-fragment commits are allowed again.
        mIsSavedInstancePassed = false;

        // The count check runs only until followers have been marked checked.
        if (!Video360Application.getApplication().isFollowersChecked()) {
            processCheckFollowersCount();
        }

        //set a listener for the done button
        mDoneView = (TextView) view.findViewById(R.id.recommended_done);
        // A disabled view does not deliver clicks, so this runs only while setDoneEnable(true) is
        // in effect.
        mDoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Video360Application.getApplication().setIsForYouRecommendationWasShown(false);
                processDone();
            }
        });

        mMessageView = view.findViewById(R.id.recommended_message);
        // A null theme loads the drawable with no theme applied.
        mDoneView.setBackground(getResources().getDrawable(R.drawable.ripple_tab_orange, null));
        // INVISIBLE keeps the layout space, so revealing the views later does not shift the
        // content.
        mMessageView.setVisibility(View.INVISIBLE);
        mDoneView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
    }

    /**
     * Bus subscriber that updates the DONE button when a follow item changes.
     */
    private class UpdateContentController {

        @Subscribe
        public void onFollowAction(FollowItemActionEvent event) {

            // DONE is enabled whenever the stored total is above zero or the event's item reports
            // following; e.g. total 0 with an unfollowed item shows both views and disables DONE,
            // total 0 with a followed item enables it.
            if (mMyProfileRepository.getTotalFollowingCount() <= 0 &&
                    !event.mFollowItem.getFollowing()) {

                mMessageView.setVisibility(View.VISIBLE);
                mDoneView.setVisibility(View.VISIBLE);

                // A negative stored total returns here with the button's enabled state unchanged.
                if (mMyProfileRepository.getTotalFollowingCount() != 0) {
                    return;
                }
                setDoneEnable(false);
            } else {
                setDoneEnable(true);
            }
        }
    }

    /**
     * Method that handles enabling/disabling of DONE button
     */
    public void setDoneEnable(boolean enable) {
        // Enabled state and opacity change together: full opacity when enabled, half when
        // disabled.
        mDoneView.setEnabled(enable);
        if (enable) {
            mDoneView.setAlpha(1f);
        } else {
            mDoneView.setAlpha(0.5f);
        }
    }
}
