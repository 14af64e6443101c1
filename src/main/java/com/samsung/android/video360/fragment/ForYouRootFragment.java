/*
 * Hosts one child in R.id.root_container, chosen from the sign-in state, the follow total and an
 * app-wide flag. The choices are SignInFragment, ForYouFragment or RecommendForYouFragment.
 * refreshTabs runs on each resume and on each ForYouRecommendedEvent with action 1 or 2. It swaps
 * the child only when the chosen mode differs from curMode. After onSaveInstanceState it does
 * nothing until onResume clears the flag.
 */
package com.samsung.android.video360.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.samsung.android.video360.R;
import com.samsung.android.video360.SyncSignInState;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.model.MyProfileRepository;
import com.samsung.android.video360.v2.dataprovider.ChannelItemsCache;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class ForYouRootFragment extends BaseSupportFragment {

    @Inject
    MyProfileRepository mMyProfileRepository;

    public static ForYouRootFragment newInstance() {
        ForYouRootFragment fragment = new ForYouRootFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public ForYouRootFragment() {
        Video360Application.getApplication().getVideo360Component().inject(this);
    }

    /**
     * Starts at -1, which matches no mode, so the first refreshTabs always installs a child.
     */
    int curMode = -1;

    private void refreshTabs() {
        // Committing a fragment transaction with commit() after the state is saved throws
        // IllegalStateException, so refreshing is skipped until onResume.
        if (mIsSavedInstance) {
            return;
        }

        boolean isLoggedIn = SyncSignInState.INSTANCE.getUser() != null;
        Fragment fragment;
        int mode; //0 mean Recommended list, 1 mean Following list, 2 mean SignIn
        if (isLoggedIn) {
            boolean isFollowed = mMyProfileRepository.getTotalFollowingCount() > 0;
            // For example, a signed-in user with a total of 4 gets the following list, mode 1,
            // unless the recommendation-shown flag is set; then the user gets recommendations,
            // mode 0.
            if (isFollowed && !Video360Application.getApplication().isForYouRecommendationWasShown()) {
                fragment = ForYouFragment.newInstance(ChannelItemsCache.LOBBY_FORYOU());
                mode = 1;
            } else {
                fragment = RecommendForYouFragment.newInstance();
                mode = 0;
            }
        } else {
            fragment = SignInFragment.newInstance();
            mode = 2;
        }

        // With an unchanged mode no transaction runs; the current child stays and the fragment
        // built above is discarded.
        if (mode != curMode) {
            //clear fragments
            if (getChildFragmentManager().getFragments() != null) {
                for (Fragment fragmentExists : getChildFragmentManager().getFragments()) {
                    if (fragmentExists != null) {
                        getChildFragmentManager().beginTransaction().remove(fragmentExists).commit();
                    }
                }
            }
            //set new fragment
            getChildFragmentManager().beginTransaction().replace(R.id.root_container, fragment).commit();
            curMode = mode;
        }

    }

    /**
     * Set by onSaveInstanceState and cleared by onResume; refreshTabs reads it.
     */
    private boolean mIsSavedInstance = false;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mIsSavedInstance = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_for_you_root, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Action 1 and action 2 both refresh; any other action value is ignored.
     */
    @Subscribe
    public void onForYouFollowingEvent(RecommendForYouFragment.ForYouRecommendedEvent event) {
        switch (event.getAction()) {
            case 1:
                refreshTabs();
                break;
            case 2:
                refreshTabs();
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag must be cleared before refreshTabs, or its early return would block the
        // refresh.
        mIsSavedInstance = false;
        refreshTabs();
    }
}
