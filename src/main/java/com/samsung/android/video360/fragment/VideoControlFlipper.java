/*
 * Rotates the video controller bar to follow how the device is physically held while the screen
 * orientation stays fixed. setOrientationListener starts an OrientationEventListener that sorts
 * each tilt reading into portrait, landscape or their reverses and, from the display rotation
 * captured at start, picks a controller angle. rotateVController posts that angle through one
 * reusable FlipMediaControllerBarRunnable on the shared Handler, which hands it to the fragment.
 * The constructor also fills static sizes for the prev/next buttons and autoplay cards that the
 * Adjust runnables apply. unsetOrientationListener, restoreVControllerRotation or onDestroy stop
 * the listening.
 */
package com.samsung.android.video360.fragment;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.hardware.SensorManager;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.model.Video2Util;
import com.samsung.android.video360.util.DisplayHelper;
import com.samsung.android.video360.view.RotateLayout;

import timber.log.Timber;

public class VideoControlFlipper {
    /**
     * Written by the landscape handler: true after the controller was turned for a device held
     * upright, false after one held sideways.
     */
    private boolean mIsFlippedToPortrait;
    /**
     * Raised before a landscape-mode rotation is posted and lowered when a runnable finishes;
     * while it is set, both reorient handlers ignore readings.
     */
    private boolean mVcRotationInProgress;
    private int displayWidth;
    private int displayHeight;
    private Point size;
    /**
     * Display rotation captured when the listener was set; the callback chooses its angle mapping
     * from this snapshot, not the live rotation.
     */
    private int mDisplayRotation;
    private BaseVideoPlayerFragment mBaseVideoPlayerFragment;
    private boolean mAllowFlipInPortrait;
    private RotateLayout mControllerContainer;
    private RelativeLayout mVideoControlsLayout;
    private final Handler mHandler;
    private final FlipMediaControllerBarRunnable mFlipMCBarRunnable;
    private Context mContext;
    private View mPrevBtn;
    private View mNextBtn;
    private OrientationEventListener mOrientationEventListener;
    private boolean mIsAutoPlayEnabled;
    /**
     * These statics are overwritten by every constructor call, so all instances share the sizes
     * computed by the most recent one.
     */
    private static int CARD_HORIZONTAL_MARGIN_PORTRAIT;
    private static int CARD_HORIZONTAL_MARGIN_LANDSCAPE;
    private static int CARD_WIDTH_LANDSCAPE;
    private static int CARD_HEIGHT_LANDSCAPE;
    private static int CARD_WIDTH_PORTRAIT;
    private static int CARD_HEIGHT_PORTRAIT;
    private static int NEXT_PREV_MARGIN_PORTRAIT;
    private static int NEXT_PREV_MARGIN_LANDSCAPE;
    private final Object mOrientSync;
    private boolean mLockedInGyroMode;

    public VideoControlFlipper(BaseVideoPlayerFragment fragment,
            RotateLayout controllerContainer, Handler handler,
            RelativeLayout videoControlsLayout) {
        mOrientSync = new Object();
        mBaseVideoPlayerFragment = fragment;
        mControllerContainer = controllerContainer;
        mVideoControlsLayout = videoControlsLayout;
        mDisplayRotation = Surface.ROTATION_0;
        mHandler = handler;
        mPrevBtn = mControllerContainer.findViewById(R.id.prev);
        mNextBtn = mControllerContainer.findViewById(R.id.next);
        mFlipMCBarRunnable = new FlipMediaControllerBarRunnable();
        mContext = Video360Application.getApplication().getApplicationContext();
        mAllowFlipInPortrait = false;
        mIsAutoPlayEnabled = Video360Application.getApplication().isAutoPlayEnabled();

        NEXT_PREV_MARGIN_PORTRAIT =
                DisplayHelper.getResources().getDimensionPixelSize(R.dimen.videoplayer_prev_next_btn_margin_flip_portrait);
        NEXT_PREV_MARGIN_LANDSCAPE = DisplayHelper.getResources()
                .getDimensionPixelSize(R.dimen.videoplayer_prev_next_btn_margin_flip_landscape);

        displayWidth = DisplayHelper.getDisplayWidthPx();
        displayHeight = DisplayHelper.getDisplayHeightPx();
        // Swaps so displayWidth is always the short side and displayHeight the long side whatever
        // the current orientation, e.g. 1920x1080 becomes 1080 wide and 1920 high.
        if (displayWidth > displayHeight){
            int temp = displayWidth;
            displayWidth = displayHeight;
            displayHeight = temp;
        }

        WindowManager manager =
                (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        size = new Point();
        // getRealSize fills size with the full display dimensions, including areas taken by system
        // bars.
        display.getRealSize(size);

        // 16:9 height for the short display side
        int height = (int) Math.ceil(displayWidth * 9 / 16.0);

        TypedValue typedValue = new TypedValue();
        DisplayHelper.getResources().getValue(R.dimen.autoplay_card_size_fraction, typedValue, true);
        float sizeFraction = typedValue.getFloat();

        // Example with a 1080x1920 display and a fraction of 0.3: height is ceil(9720 / 16.0) =
        // 608, giving portrait cards 324x182 and landscape cards 576x324. The landscape card
        // height uses the short side, not the 16:9 value.
        CARD_WIDTH_PORTRAIT = (int) (displayWidth * sizeFraction);
        CARD_WIDTH_LANDSCAPE = (int) (displayHeight * sizeFraction);
        CARD_HEIGHT_PORTRAIT = (int) (height * sizeFraction);
        CARD_HEIGHT_LANDSCAPE = (int) (displayWidth * sizeFraction);

        DisplayHelper.getResources().getValue(R.dimen.autoplay_margin_fraction, typedValue, true);
        float marginFraction = typedValue.getFloat();

        // The margins are negative, so cards are pushed past the parent edge; with a fraction of
        // 0.05 the portrait margin is -54 px and the landscape one -96 px.
        CARD_HORIZONTAL_MARGIN_PORTRAIT = (int) (- (displayWidth * marginFraction));
        CARD_HORIZONTAL_MARGIN_LANDSCAPE = (int) (- (displayHeight * marginFraction));

        // The listener stays null until setOrientationListener runs, so isFlippedToPortrait
        // returns false before then.
        mOrientationEventListener = null;
    }

    /**
     * Applies the portrait or landscape prev/next button margins selected by mFlippedToPortrait,
     * then lowers the rotation-in-progress flag.
     */
    private class AdjustMediaControllerBtnsRunnable implements Runnable{
        static final int NO_ROTATION = 0;
        protected boolean mFlippedToPortrait = false;
        protected View mPlayPrevious;
        protected View mPlayNext;

        AdjustMediaControllerBtnsRunnable (View playPrevious, View playNext){
            mPlayPrevious = playPrevious;
            mPlayNext = playNext;
        }

        private void adjustPrevNextBtnMarginsWhenLockedInLandscape(boolean
                flippedToPortrait, View video_prev_btn, View video_next_btn){
            if (video_prev_btn == null || video_next_btn == null){
                return;
            }

            // Both buttons must sit in a RelativeLayout, otherwise these casts throw
            // ClassCastException.
            RelativeLayout.LayoutParams prev_params= (RelativeLayout.LayoutParams) video_prev_btn.getLayoutParams();
            RelativeLayout.LayoutParams next_params= (RelativeLayout.LayoutParams) video_next_btn.getLayoutParams();
            int px;

            if (flippedToPortrait) {
                px = NEXT_PREV_MARGIN_PORTRAIT;
            } else {
                px = NEXT_PREV_MARGIN_LANDSCAPE;
            }

            // The previous button gets only a left margin and the next button only a right margin,
            // so both stay symmetric against their parent edges.
            prev_params.setMargins(px,0,0,0);
            next_params.setMargins(0,0,px,0);
            video_prev_btn.setLayoutParams(prev_params);
            video_next_btn.setLayoutParams(next_params);
        }

        protected void adjustBtns(){
            adjustPrevNextBtnMarginsWhenLockedInLandscape(mFlippedToPortrait, mPlayPrevious, mPlayNext);
        }

        @Override
        public void run(){
            adjustBtns();
            mVcRotationInProgress = false;
        }

        public void setIsFlippedToPortrait(boolean isFlippedToPortrait) {
            this.mFlippedToPortrait = isFlippedToPortrait;
        }
    }

    /**
     * Extends the button adjustment so that, when autoplay was enabled at construction, it also
     * resizes the card images and re-anchors the prev/next cards for the current flip state.
     */
    private class AdjustMediaControllerAndCardsRunnable extends AdjustMediaControllerBtnsRunnable{
        protected View mPrevCard;
        protected View mNextCard;
        protected View mPrevCardImg;
        protected View mNextCardImg;

        AdjustMediaControllerAndCardsRunnable (View prevBtn, View nextBtn, View prevCard,
                View prevCardImg, View nextCard, View nextCardImg){
            super(prevBtn, nextBtn);
            mPrevCard = prevCard;
            mPrevCardImg = prevCardImg;
            mNextCard = nextCard;
            mNextCardImg = nextCardImg;
        }

        private void onConfigChange() {
            updateLayoutOnConfigChange(mPrevCardImg);
            updateLayoutOnConfigChange(mNextCardImg);
            // The cards are re-anchored after their images are resized, so their margins apply to
            // the new sizes.
            restoreCardLayoutParams(Video2Util.AutoPlayAction.PLAY_PREVIOUS, mPrevCard);
            restoreCardLayoutParams(Video2Util.AutoPlayAction.PLAY_NEXT, mNextCard);
        }

        @Override
        protected void adjustBtns(){
            super.adjustBtns();

            if (mIsAutoPlayEnabled) {
                onConfigChange();
            }

        }

        void restoreCardLayoutParams(Video2Util.AutoPlayAction action, View card) {
            if (card == null) {
                return;
            }

            int h;

            if (mFlippedToPortrait) {
                h = CARD_HORIZONTAL_MARGIN_PORTRAIT;
            } else {
                h = CARD_HORIZONTAL_MARGIN_LANDSCAPE;
            }
            RelativeLayout.LayoutParams cardImgParams = (RelativeLayout.LayoutParams) card
                    .getLayoutParams();

            // The opposite alignment is removed first. A RelativeLayout child aligned to both
            // parent edges would be stretched between them instead of sitting on one side.
            if (action == Video2Util.AutoPlayAction.PLAY_NEXT) {
                cardImgParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                cardImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                cardImgParams.addRule(RelativeLayout.CENTER_VERTICAL);

                cardImgParams.setMargins(0, 0, h, 0);
            } else if (action == Video2Util.AutoPlayAction.PLAY_PREVIOUS) {
                cardImgParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                cardImgParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                cardImgParams.addRule(RelativeLayout.CENTER_VERTICAL);

                cardImgParams.setMargins(h, 0, 0, 0);
            }
            card.setLayoutParams(cardImgParams);
        }

        void updateLayoutOnConfigChange(View img) {
            if (img == null) {
                return;
            }

            // The card images must be children of a LinearLayout for this cast to hold.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                    (img.getLayoutParams());
            params.width = (mFlippedToPortrait? CARD_WIDTH_PORTRAIT : CARD_WIDTH_LANDSCAPE);
            params.height = (mFlippedToPortrait? CARD_HEIGHT_PORTRAIT : CARD_HEIGHT_LANDSCAPE);
            img.setLayoutParams(params);
        }

    }

    /**
     * Carries the latest requested angle to the fragment and then lowers the rotation-in-progress
     * flag, whether or not the rotation was applied.
     */
    private class FlipMediaControllerBarRunnable implements Runnable{
        static final int NO_ROTATION = 0;
        private int mRotation = NO_ROTATION;

        private void rotateVcLayout(){
            // The rotation is skipped unless the controls layout exists, flipping is allowed and
            // the fragment reports a locked orientation. With the no-argument
            // setOrientationListener, mAllowFlipInPortrait is false, so the landscape handler's
            // posts only clear the flag.
            if (mVideoControlsLayout == null || mAllowFlipInPortrait == false ||
                    BaseVideoPlayerFragment.getIsLockedOrientation() == false){
                return;
            }
            Configuration resConfig = new Configuration();

            mBaseVideoPlayerFragment.setFlipperRotation(mRotation);
            mBaseVideoPlayerFragment.setControlFlipper();
        }

        @Override
        public void run(){
            rotateVcLayout();
            mVcRotationInProgress = false;
        }

        public void setRotation(int rotation) {
            this.mRotation = rotation;
        }
    }

    /**
     * Falls back to 0 once onDestroy has released the container.
     */
    private int getVControllerAngle(){
        return (mControllerContainer != null ?
                mControllerContainer.getAngle() : 0);
    }

    /**
     * True only while a listener is active, the last landscape reading flagged an upright device,
     * and the display is still landscape.
     */
    public boolean isFlippedToPortrait() {
        return (mOrientationEventListener != null && mIsFlippedToPortrait &&
                DisplayHelper.getOrientation() == Configuration.ORIENTATION_LANDSCAPE);
    }

    private void adjustControllerButtons(boolean flipOnPortraitOrientationChange) {
        if (mHandler != null) {
            Timber.d("adjustControllerButtons " + flipOnPortraitOrientationChange);
            // Only records the flip state; button margins are not changed here, and nothing is
            // recorded when there is no handler.
            mIsFlippedToPortrait = flipOnPortraitOrientationChange;
        }
    }

    private void rotateVController(int rotation) {
        if (mHandler != null) {
            Timber.d("rotateVController " + rotation);
            // Dropping any pending post first keeps at most one flip queued, and it always carries
            // the newest angle.
            mHandler.removeCallbacks(mFlipMCBarRunnable);
            mFlipMCBarRunnable.setRotation(rotation);
            mHandler.post(mFlipMCBarRunnable);
        }
    }

    /**
     * The bands leave gaps (21–69, 111–159, 201–249, 291–339) that match no category, so readings
     * there change nothing. ORIENTATION_UNKNOWN (-1) also matches none.
     */
    private boolean isDeviceOrientationPortrait(int degree) {
        return ((degree >= 0 && degree <= 20) || (degree >= 340 && degree <= 359));
    }

    private boolean isDeviceOrientationLandscape(int degree) {
        return (degree >= 70 && degree <= 110);
    }

    private boolean isDeviceOrientationReversePortrait(int degree) {
        return (degree >= 160 && degree <=200);
    }

    private boolean isDeviceOrientationReverseLandscape(int degree) {
        return (degree >= 250 && degree <= 290);
    }

    /**
     * Maps each device band to a fixed angle, swapped by 180 when reversed is set. Unlike the
     * landscape handler, it neither compares with the current angle nor raises the in-progress
     * flag, so each matching reading reposts.
     */
    private void handleVControllerReorientInPortrait(int orientation, boolean reversed){
        if (mVcRotationInProgress) {
            return;
        }
        synchronized (mOrientSync) {
            if (isDeviceOrientationPortrait(orientation)) {
                rotateVController(reversed ? 180 : 0);
            } else if (isDeviceOrientationReversePortrait(orientation)) {
                rotateVController(reversed ? 0 : 180);
            } else if (isDeviceOrientationLandscape(orientation)) {
                rotateVController(reversed ? 270 : 90);
            } else if (isDeviceOrientationReverseLandscape(orientation)) {
                rotateVController(reversed ? 90 : 270);
            }
        }
    }

    private void handleVControllerReorientInLandscape(int orientation, boolean normal){
        if (mVcRotationInProgress) {
            return;
        }
        synchronized (mOrientSync) {
            if (isDeviceOrientationPortrait(orientation)) {
                // Example with normal set (display at ROTATION_90): a reading of 10 degrees asks
                // for 90. If the container is already at 90, nothing is posted. The flag is raised
                // first because the container's angle may not change until the posted runnable
                // runs.
                int desiredAngle = (normal ? 90 : 270);
                if (desiredAngle != getVControllerAngle()) {
                    mVcRotationInProgress = true;
                    rotateVController(desiredAngle);
                    adjustControllerButtons(true);
                }
            } else if (isDeviceOrientationReversePortrait(orientation)) {
                int desiredAngle = (normal ? 270 : 90);
                if (desiredAngle != getVControllerAngle()) {
                    mVcRotationInProgress = true;
                    rotateVController(desiredAngle);
                    adjustControllerButtons(true);
                }
            } else if (isDeviceOrientationLandscape(orientation)) {
                int desiredAngle = (normal ? 180 : 0);
                if (desiredAngle != getVControllerAngle()) {
                    mVcRotationInProgress = true;
                    rotateVController(desiredAngle);
                    adjustControllerButtons(false);
                }
            } else if (isDeviceOrientationReverseLandscape(orientation)) {
                int desiredAngle = (normal ? 0 : 180);
                if (desiredAngle != getVControllerAngle()) {
                    mVcRotationInProgress = true;
                    rotateVController(desiredAngle);
                    adjustControllerButtons(false);
                }
            }
        }
    }

    /**
     * Stops listening and drops the container, so later angle reads return 0.
     */
    public void onDestroy(){
        unsetOrientationListener();
        mControllerContainer = null;
        mContext = null;
    }

    /**
     * unsetOrientationListener removes any pending flip before the 0-degree one is posted, so the
     * reset cannot be overtaken by an older angle.
     */
    void restoreVControllerRotation(){
        unsetOrientationListener();
        rotateVController(0);
    }

    public void setAllowFlipInPortrait(boolean allowFlipInPortrait) {
        this.mAllowFlipInPortrait = allowFlipInPortrait;
    }

    void setOrientationListener() {
        setOrientationListener(false);
    }

    /**
     * Pending flips are cancelled along with the listener, so no rotation lands after listening
     * stops.
     */
    void unsetOrientationListener(){
        Timber.d("unsetOrientationListener");
        if (mOrientationEventListener != null) {
            mOrientationEventListener.disable();
            mOrientationEventListener = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacks(mFlipMCBarRunnable);
        }
    }

    void setOrientationListener(boolean allowFlipInPortrait) {
        this.mAllowFlipInPortrait = allowFlipInPortrait;
        // The display rotation is read only here, so the listener must be set again after the
        // display itself rotates.
        mDisplayRotation = DisplayHelper.getDisplayRotation();
        Timber.d("setOrientationListener displayRotation " + mDisplayRotation +
                " allowFlipInPortrait " + mAllowFlipInPortrait);
        mOrientationEventListener =
                new OrientationEventListener(mContext, SensorManager.SENSOR_DELAY_NORMAL) {
                    @Override
                    public void onOrientationChanged(int orientation) {
                        // When the lock button state is 1 and the device is near upright (330–40)
                        // or upside down (120–220), the controller is reset, the activity returns
                        // to sensor orientation and the state is set to 0. The reset also disables
                        // this listener.
                        if (mBaseVideoPlayerFragment != null && mBaseVideoPlayerFragment.getActivity() != null &&  mBaseVideoPlayerFragment.getClickLockBtn() == 1 &&
                                (orientation >= 330 || orientation <= 40 || (orientation <= 220 && orientation >= 120))) {
                            restoreVControllerRotation();
                            mBaseVideoPlayerFragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                            mBaseVideoPlayerFragment.setClickLockBtn(0);
                            return;
                        }
                        // An unknown reading, such as a device lying flat, resets the controller
                        // only when the fragment reports no locked orientation.
                        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN && !BaseVideoPlayerFragment.getIsLockedOrientation()) {
                            Timber.d("onOrientationChanged current orientation: UNKNOWN");
                            restoreVControllerRotation();
                            if (mBaseVideoPlayerFragment != null && mBaseVideoPlayerFragment.getActivity() != null) {
                                mBaseVideoPlayerFragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                                mBaseVideoPlayerFragment.setClickLockBtn(0);
                            }
                            return;
                        }
                        // Landscape displays use only ROTATION_90 or ROTATION_270; other rotations
                        // leave the controller as it is.
                        if (DisplayHelper.getOrientation() ==
                                Configuration.ORIENTATION_LANDSCAPE) {
                            // Other rotations leave the controller as it is.
                            if (mDisplayRotation == Surface.ROTATION_90) {
                                handleVControllerReorientInLandscape(orientation, true);
                            } else if (mDisplayRotation == Surface.ROTATION_270) {
                                handleVControllerReorientInLandscape(orientation, false);
                            }
                        } else if (DisplayHelper.getOrientation() ==
                                Configuration.ORIENTATION_PORTRAIT) {
                            if (mAllowFlipInPortrait == false){
                                return;
                            }
                            // Upside-down portrait reverses the angle mapping.
                            if (mDisplayRotation == Surface.ROTATION_0) {
                                handleVControllerReorientInPortrait(orientation, false);
                            } else if (mDisplayRotation == Surface.ROTATION_180) {
                                handleVControllerReorientInPortrait(orientation, true);
                            }
                        }

                    }
                };

        // On devices without a usable sensor, the listener is dropped, so isFlippedToPortrait
        // stays false and no rotations are posted.
        if (mOrientationEventListener.canDetectOrientation()){
            mOrientationEventListener.enable();
        } else {
            mOrientationEventListener.disable();
            Timber.d("setOrientationListener cannot detect orientation. disabling it");
            mOrientationEventListener = null;
        }
    }
}
