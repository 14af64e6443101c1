package com.samsung.android.video360.fragment;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.SeekBar;

import butterknife.BindView;
import com.samsung.android.video360.R;
import com.samsung.android.video360.view.gl.VideoPlayRenderer;

import timber.log.Timber;

public abstract class BaseVideoPlayerFragment extends BaseSupportFragment {

    @BindView(R.id.y_seek_bar)
    SeekBar ySeek;
    @BindView(R.id.x_seek_bar)
    SeekBar xSeek;

    protected static boolean mIsLockedOrientation;
    protected VideoPlayRenderer mRenderer;
    protected boolean mYSeekBarLimited;
    protected static int mFlipperRotation;
    protected boolean mDecreaseDisabled;
    protected boolean mIncreaseDisabled;
    private ScaleGestureDetector mScaleDetector;
    private float mScaleFactor;
    private boolean mDraggingVideo;

    private GestureDetector mGestureDetector;

    private boolean dragToAngle;
    private boolean navigatingY;
    private boolean navigatingX;

    private enum WholeThingDragState {
        DRAG_NONE,
        DRAG_SWIPING,  // got move events with no finger lifted
        /**
         * Only a touch that lifts before any move event keeps this state.
         */
        DRAG_FLINGING // set on touch down; a fast lift snaps the X seek bar
    }

    protected class VideoControlsTouchListener implements View.OnTouchListener {
        private static final int MIN_FLING_VELOCITY_THRESHOLD = 5000;
        private static final int UNIT_PIXELS_PER_SECOND = 1000;
        private static final int X_SEEK_BAR_NUM_GRIDS = 8;
        private final int touchSlop;
        private final int minimumFlingVelocity;
        private final int maximumFlingVelocity;
        private float lastX = -1, lastY = -1;
        private boolean firstAllow = true;
        private boolean twoPointers = false;
        private boolean allowYDragging = false;
        private VelocityTracker velocityTracker;

        private float prevX = -1, prevY = -1;
        private float xSeekProgress;
        private float ySeekProgress;

        private WholeThingDragState dragState;

        public VideoControlsTouchListener(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            minimumFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
            maximumFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
            Timber.d("VideoControlsTouchListener(): touchSlop " + touchSlop
                    + ", fling vel min/max " + minimumFlingVelocity
                    + "/" + maximumFlingVelocity );
            dragState = WholeThingDragState.DRAG_NONE;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            handleOnTouch(v, event);
            // Every event is consumed, so views underneath never receive these touches whatever
            // the handler returns.
            return true;
        }

        private boolean handleOnTouch(View v, MotionEvent event) {
            // The detectors see every event before the switch, including multi-touch events that
            // return early below.
            mScaleDetector.onTouchEvent(event);
            mGestureDetector.onTouchEvent(event);

            if (velocityTracker != null) {
                velocityTracker.addMovement(event);
            }

            float dx;
            float dragScaleFactor;
            float deltaDegreePercent;
            float FOV = mRenderer.getFOV();
            float height = mRenderer.getSurfaceHeight();
            float width = mRenderer.getSurfaceWidth();
            float aspectRatio = width / height;

            final int action = event.getActionMasked();
            float x = event.getRawX();
            float y = event.getRawY();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN: {
                    if (action == MotionEvent.ACTION_POINTER_DOWN) {
                        twoPointers = true;
                    } else {
                        navigatingX = true;
                        navigatingY = true;
                        lastX = x;
                        lastY = y;
                        // A new tracker is made only on the first finger down and is recycled on
                        // the final lift.
                        velocityTracker = VelocityTracker.obtain();
                        dragState = WholeThingDragState.DRAG_FLINGING;
                        prevX = x;
                        prevY = y;
                        xSeekProgress = xSeek.getProgress();
                        // The Y position is stored inverted (max minus progress) and flipped back
                        // before it is written to the bar. For example, with a max of 100 and a
                        // progress of 30, this stores 70.
                        ySeekProgress = ySeek.getMax() - ySeek.getProgress();
                        firstAllow = true;
                    }
                    return true;
                }

                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_SCROLL: {
                    // While a second pointer is down, single-finger panning is suspended and the
                    // scale detector handles the gesture.
                    if (twoPointers) {
                        return false;
                    }

                    if (firstAllow) {
                        lastX = event.getX();
                        lastY = event.getY();
                        firstAllow = false;
                    }

                    if (!allowYDragging) {
                        // Tilting stays off until vertical travel passes the touch slop, so small
                        // vertical jitter during a horizontal pan leaves the tilt unchanged.
                        if ((Math.abs(lastY - y) > touchSlop)) {
                            lastY = event.getY();
                            allowYDragging = true;
                        }
                    }

                    float sinValue;

                    sinValue = (float) Math.sin(Math.toRadians(getViewPortYAngle(ySeek.getProgress())));
                    float mulVal = mScaleFactor > 0 ? 0.6f : 0.7f;

                    // Maps sin of the current Y angle to a value from 1 to 2, so horizontal drags
                    // turn the view up to twice as fast as it tilts toward a pole. The factor is 1
                    // at 0 degrees and 2 at 90 degrees.
                    sinValue = (float) Math.abs(sinValue) + 1;
                    // Zoom damping scales the drag by 1 minus the scale factor times 0.6, or times
                    // 0.7 when the scale factor is not positive. For example, a scale factor of
                    // 0.5 gives 0.7.
                    dragScaleFactor = (1- (mScaleFactor * (mulVal)));

                    // With the orientation locked at 90 or 270 degrees, vertical finger motion
                    // drives the horizontal pan, and at 184 horizontal motion drives the tilt.
                    if (mIsLockedOrientation && (mFlipperRotation % 180) == 90) {
                        dx = (y - prevY)
                                * getInteger(R.integer.x_seek_to_angle_units)
                                * aspectRatio  * FOV * dragScaleFactor * sinValue / width;
                    } else {

                        dx = (x - prevX)
                                * getInteger(R.integer.x_seek_to_angle_units)
                                * aspectRatio  * FOV * dragScaleFactor * sinValue / width;

                    }

                    // X-dragging
                    if (dragToAngle) {
                        // dragToAngle reverses the pan direction. The increase and decrease flags
                        // only block X motion when mYSeekBarLimited is false. For Y at 189, they
                        // only block motion when it is true.
                        xSeekProgress -= !mYSeekBarLimited
                                ? ((dx > 0 && mIncreaseDisabled)
                                || (dx < 0 && mDecreaseDisabled)) ? 0 : dx
                                : dx;
                    } else {
                        xSeekProgress += !mYSeekBarLimited
                                ? ((dx < 0 && mIncreaseDisabled)
                                || (dx > 0 && mDecreaseDisabled)) ? 0 : dx
                                : dx;
                    }
                    // The bar gets the unwrapped value first, and the wrap below only affects the
                    // next move.
                    setXProgress((int) xSeekProgress);

                    // setting boundaries
                    if (xSeekProgress >= xSeek.getMax()) {
                        xSeekProgress = 0;
                    } else if (xSeekProgress <= 0) {
                        xSeekProgress = xSeek.getMax();
                    }

                    // Y-dragging
                    if (allowYDragging) {
                        deltaDegreePercent =
                                mIsLockedOrientation && (mFlipperRotation % 180) == 90 ?
                                        (-x + prevX) * (getInteger(R.integer.y_seek_to_angle_units) * FOV / height) * (1 - (mScaleFactor * (mScaleFactor > 0 ? .5f : .8f))) :
                                        (y - prevY) * (getInteger(R.integer.y_seek_to_angle_units) * FOV / height) * (1 - (mScaleFactor * (mScaleFactor > 0 ? .5f : .8f)));
                        if (dragToAngle) {
                            ySeekProgress -= mYSeekBarLimited
                                    ? ((deltaDegreePercent < 0 && mIncreaseDisabled)
                                    || (deltaDegreePercent > 0 && mDecreaseDisabled)) ? 0 : deltaDegreePercent
                                    : deltaDegreePercent;
                        } else {
                            ySeekProgress += mYSeekBarLimited
                                    ? ((deltaDegreePercent > 0 && mIncreaseDisabled)
                                    || (deltaDegreePercent < 0 && mDecreaseDisabled)) ? 0 : deltaDegreePercent
                                    : deltaDegreePercent;
                        }

                        // setting boundaries
                        if (ySeekProgress < 0) {
                            ySeekProgress = ySeek.getMax();
                        } else if (ySeekProgress > ySeek.getMax()) {
                            ySeekProgress = 0;
                        } else {
                            int yVal = ySeek.getMax() - (int) ySeekProgress;
                            setYProgress(yVal);
                        }
                    }

                    setXSeekProgress();
                    setYSeekProgress();
                    onSeekEvent(getViewPortXAngle((int) xSeekProgress),
                            getViewPortYAngle(ySeek.getProgress()), 3,
                            false);

                    prevX = x;
                    prevY = y;
                    // Any move event turns DRAG_FLINGING into DRAG_SWIPING, so the fling snap on
                    // lift only runs when no move arrived between down and up.
                    dragState = WholeThingDragState.DRAG_SWIPING;

                    // mDraggingVideo becomes true once movement from the start point exceeds the
                    // touch slop in either axis.
                    if (Math.abs(lastX - x) > touchSlop || Math.abs(lastY - y) > touchSlop) {
                        mDraggingVideo = true;
                    }

                    return true;
                }

                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    // twoPointers is cleared only on the final ACTION_UP. Until then, lifts return
                    // early without resetting the drag state or the velocity tracker.
                    if (twoPointers) {
                        if (action == MotionEvent.ACTION_UP) {
                            twoPointers = false;
                        }
                        return false;
                    }
                    navigatingX = false;
                    navigatingY = false;
                    lastX = -1;
                    lastY = -1;
                    firstAllow = true;
                    allowYDragging = false;

                    if (velocityTracker != null) {
                        // Velocity is in pixels per second, capped at the system maximum fling
                        // velocity.
                        velocityTracker.computeCurrentVelocity(UNIT_PIXELS_PER_SECOND, maximumFlingVelocity);
                        float xVelocity = velocityTracker.getXVelocity();
                        if (dragState == WholeThingDragState.DRAG_FLINGING) {
                            if (Math.abs(xVelocity) > MIN_FLING_VELOCITY_THRESHOLD) {
                                // A fast rightward flick snaps the X bar down one grid, and a fast
                                // leftward flick snaps it up one grid.
                                if (xVelocity > 0) {
                                    snapProgressDownSeekBar(X_SEEK_BAR_NUM_GRIDS);
                                    onSeekEvent(getViewPortXAngle(xSeek.getProgress()),
                                            getViewPortYAngle(ySeek.getProgress()), 3,
                                            true);
                                } else if (xVelocity < 0) {
                                    snapProgressUpSeekBar(X_SEEK_BAR_NUM_GRIDS);
                                    onSeekEvent(getViewPortXAngle(xSeek.getProgress()),
                                            getViewPortYAngle(ySeek.getProgress()), 3,
                                            true);
                                }
                            }
                        }
                        velocityTracker.recycle();
                    }
                    velocityTracker = null;
                    dragState = WholeThingDragState.DRAG_NONE;

                    // The dragging flag lasts only for one gesture.
                    if (mDraggingVideo) {
                        mDraggingVideo = false;
                    }

                    return false;
                }
            }

            return true;
        }

        /**
         * Moves X progress back to the previous grid line. With a max of 800 and 8 grids, the step
         * is 100: 250 becomes 200, and 200 becomes 100. At 0 nothing happens.
         */
        private void snapProgressDownSeekBar(int numGrids) {
            final int startProgress = xSeek.getProgress();
            if (startProgress == 0) {
                return;
            }
            // snap back to the previous grid line
            int step =  numGrids == 0 ? 0 : xSeek.getMax() / numGrids;
            int extra = startProgress % step;
            if (extra == 0) {
                extra = step;  // already on a grid line, so move a whole grid
            }
            int snapToProgress = startProgress - extra;
            setXProgress(snapToProgress);
        }

        /**
         * Moves X progress forward to the next grid line. With a step of 100, 250 becomes 300. At
         * max nothing happens.
         */
        private void snapProgressUpSeekBar(int numGrids) {
            final int startProgress = xSeek.getProgress();
            if (startProgress == xSeek.getMax()) {
                return;
            }
            int step =  numGrids == 0 ? 0 : xSeek.getMax() / numGrids;
            int extra = step - startProgress % step;
            if (extra == 0) {
                extra = step;  // already on a grid line, so move a whole grid
            }
            int snapToProgress = startProgress + extra;
            setXProgress(snapToProgress);
        }
    }

}
