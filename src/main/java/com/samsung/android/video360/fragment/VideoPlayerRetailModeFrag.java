/*
 * Shows the video player with a retail controller bar. onCreate reads the navigation mode, and
 * whether to hide the touch-mode button, from the launching intent, and init applies them. The
 * exit button ends the activity with a result code, and the VR toggle is kept hidden. The X and Y
 * seek bars take their backgrounds, alignment and margins from the current orientation.
 */
package com.samsung.android.video360.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.VideoPlayerActivity;
import com.samsung.android.video360.view.RotateLayout;
import com.samsung.android.video360.view.VideoPlayView;

public class VideoPlayerRetailModeFrag extends BaseVideoPlayerFragment {

    /**
     * These defaults are also used in onCreate when the intent lacks the extra, giving touch-only
     * navigation with the touch button shown.
     */
    private boolean hideTouchModeButton = false;
    private int navigationMode = 0;

    @BindView(R.id.retail_mode_x_btn)
    ImageButton mExitBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Fills the view fields the base class uses. The retail controller layout is inflated
        // without attaching and then added into the RotateLayout container by hand.
        mRootView = inflater.inflate(R.layout.fragment_videoplayer, container, false);
        mVideoPlayView = (VideoPlayView) mRootView.findViewById(R.id.videoplayview);
        mRenderer = mVideoPlayView.getRenderer();
        videoLayout = mRootView.findViewById(R.id.videoplayview_layout);
        controllerContainer = (RotateLayout) mRootView.findViewById(R.id.controlBarFragment);
        videoControllerRootView = inflater.inflate(R.layout.exoplayer_controller_retail_mode, container, false);
        controllerContainer.addView(videoControllerRootView);
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        setExitBtnVisibility(true);
        vrToggleBtn.setVisibility(View.GONE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick(R.id.retail_mode_x_btn)
    public void onExit() {
        // The result has to be set before finish() for the calling activity to receive it.
        getActivity().setResult(VideoPlayerActivity.RESULT_EXIT_BUTTON);
        getActivity().finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Video360Application.getApplication().getVideo360Component().inject(this);
        // IntentHandlerActivity hands the shop's navigation settings on with the play data.
        navigationMode = getActivity().getIntent().getIntExtra("navigationMode", 0);
        hideTouchModeButton = getActivity().getIntent().getBooleanExtra("hideNavModeButton", false);
    }

    private void setExitBtnVisibility(boolean show) {
        // mExitBtn is null until the views are bound and again after unbind, so the call does
        // nothing then.
        if (mExitBtn == null) {
            return;
        }
        mExitBtn.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void init() {
        super.init();
        adjustXYseekBar(getActivity().getResources().getConfiguration());

        if (hideTouchModeButton) {
            touchFlip.setVisibility(View.GONE);
        }

        // navigation mode: 0 touch only, 1 gyro only, 2 both
        gyroOn = (navigationMode == 2 || navigationMode == 1);
        // Any value outside 0 to 2 leaves both flags false. For example, navigationMode 1 gives
        // gyroOn true and touchOn false, so the XY seek bars are hidden, touchFlip shows child 1
        // and gyroFlip shows child 0.
        touchOn = (navigationMode == 2 || navigationMode == 0);
        if (touchOn) {
            doShowXYSeekBars(false);
            touchFlip.setDisplayedChild(0);
        } else {
            doHideXYSeekBars(false);
            touchFlip.setDisplayedChild(1);
        }
        if (gyroOn) {
            gyroFlip.setDisplayedChild(0);
        } else {
            gyroFlip.setDisplayedChild(1);
        }

    }

    protected void adjustXYseekBar(Configuration config) {
        // Returns early when either seek bar is missing or the orientation is undefined, so
        // adjustXYseekBarRes is never reached from here with an undefined orientation.
        if(xSeek == null || ySeek == null || config.orientation == Configuration.ORIENTATION_UNDEFINED) {
            return;
        }

        adjustXYseekBarRes(config);

        RelativeLayout.LayoutParams xSeekParams = (RelativeLayout.LayoutParams)xSeek.getLayoutParams();
        // Both bars are centred horizontally, and the Y bar is also pinned to the right edge. The
        // Y bar gets the same margins in both orientations; only the X bar's side margins differ.
        xSeekParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams ySeekParams = (RelativeLayout.LayoutParams)ySeek.getLayoutParams();
        ySeekParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ySeekParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        if(config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            xSeekParams.setMargins(mXseekMarginPortrait, mXYseekMarginSmall, mXseekMarginPortrait, 0);
            ySeekParams.setMargins(0, mYseekMarginLandscape, mXYseekMarginSmall, mYseekMarginLandscape);
        } else if(config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            xSeekParams.setMargins(mXseekMarginLandscape, mXYseekMarginSmall, mXseekMarginLandscape, 0);
            ySeekParams.setMargins(0, mYseekMarginLandscape, mXYseekMarginSmall, mYseekMarginLandscape);
        }
        xSeek.setLayoutParams(xSeekParams);
        ySeek.setLayoutParams(ySeekParams);
    }

    protected void adjustXYseekBarRes(Configuration config){
        if(xSeek == null || ySeek == null) {
            return;
        }
        if(config.orientation == Configuration.ORIENTATION_PORTRAIT)    {
            xSeek.setBackgroundResource(R.drawable.hash_top_small);
            ySeek.setBackgroundResource(R.drawable.hash_side_large);
        } else {
            xSeek.setBackgroundResource(R.drawable.hash_top);
            ySeek.setBackgroundResource(R.drawable.hash_side);
        }
    }

    @Override
    protected void allBarsVisible() {
        super.allBarsVisible();
        // Hidden after super.allBarsVisible() so the toggle stays gone whatever the base method
        // does with it.
        vrToggleBtn.setVisibility(View.GONE);
    }
}
