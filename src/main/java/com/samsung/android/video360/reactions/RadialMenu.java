/*
 * Draws a round reaction menu: a central invoke icon and, as an externally driven progress value
 * moves from 0 to 1, a ring of reaction icons around it, and turns touches on those icons into
 * choices. onTouchEvent updates the selection fields and calls the request* methods, which record
 * state and forward to a weakly held Controller. The controller runs the animations and reports
 * back through the set*progress setters and the on*Done callbacks, which move the state forward.
 * dispatchDraw reads the progress values and the role fields (chosen, previous, center, scaling)
 * to decide where and how large each icon appears. setCurrentReaction or setInvokeItem must run
 * before drawing or touch handling, because both paths dereference mInvokeItem; addItem fills the
 * ring and clearAllItems empties it.
 */
package com.samsung.android.video360.reactions;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.samsung.android.video360.R;
import com.samsung.android.video360.util.DisplayHelper;
import com.samsung.android.video360.util.NetworkMonitor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import timber.log.Timber;

/**
 * The radial menu has one invoke item, displayed in the center of the view by default
 * When radial menu is opened, it shows more radially distributed reaction items around it
 **/
public class RadialMenu extends ViewGroup {
    /**
     * Bounds of mProgress: MAX means fully open and MIN fully closed. Every check compares with
     * exact equality, so the controller must land on exactly 0 or 1 for those states to be
     * recognised.
     */
    private static final float MAX = 1;
    private static final float MIN = 0;

    /**
     * Static, so each constructor that receives attributes overwrites them for every instance;
     * mRadius switches between them in setRadiusInOpenState and setRadiusInClosedState.
     */
    private static float RADIUS_IN_OPEN_STATE;
    private static float RADIUS_IN_CLOSED_STATE;
    /**
     * Static so that the static nested IconInfo can reach resources in drawText; it holds the
     * context of the most recently constructed menu.
     */
    private static Context mContext;
    /**
     * The default of 50 is replaced by a dimension resource in the constructor; IconInfo also
     * reads it to place count text and as a width when the text is empty.
     */
    private static float mTextSize = 50;
    private static Typeface mTextTypeface = null;
    /**
     * In dp; onMeasure converts it to pixels and moves the center up by that amount.
     */
    private static int Y_OFFSET = 5;
    /**
     * Static and shared by all instances: requestOpen sets it and requestClose clears it, so only
     * the first close request after an open reaches the controller. IconInfo.drawText picks its
     * text margin from it.
     */
    private static boolean mOpening = false;

    /**
     * Callbacks asking the host to run animations; the host reports completion through the
     * matching on*Done methods of the menu.
     */
    public interface Controller {
        /**
         * Tells the controller what a close or scale is for; the same option comes back in
         * onScaleDownAnimationDone, where DO_NOTHING closes the menu without choosing.
         */
        enum CloseOption {
            RESET_TO_DEFAULT,
            CHOOSE_ITEM,
            DO_NOTHING,
        }

        void startAnimatingIcons();
        void chooseItem();
        void scaleUpInvokeItem();
        void scaleDownInvokeItem();
        void scaleUpItem(CloseOption option);
        void scaleDownItem(CloseOption option);
        void requestOpen();
        void resetToDefault();
        void requestClose(CloseOption option);
        void requestNetwork();
        void requestUserSignIn();
    }

    /**
     * Called from a runnable posted by drawInvokeItem once the menu is closed and mSelected is
     * set; the menu ignores the returned value.
     */
    public interface ItemSelectionListener {
        boolean onItemSelected(RadialMenu instance, RadialMenuItem item);
    }

    /**
     * Optional interface for the background drawable: when mAnimBg implements it, dispatchDraw
     * hands it the progress and subtracts its radial padding from the icon radius, and onMeasure
     * gives it a minimum radius.
     */
    public interface AnimBg {
        void setMinRadius(double radius);
        void drawForProgress(Canvas canvas, double progress);
        double getRadialPadding();
    }

    /**
     * mOpening is cleared even if the controller is gone, so a close without a live controller
     * still consumes the open state.
     */
    void requestClose(Controller.CloseOption closingType) {
        if (mOpening) {
            Timber.e("requestClose " + closingType);
            mOpening = false;
            if (mControllerRef != null) {
                Controller ctlr = mControllerRef.get();
                if (ctlr != null) {
                    ctlr.requestClose(closingType);
                }
            }
        }
    }

    /**
     * Represents an angle in degrees (and converted to radians when set)
     * The angle is used to place new item in the circular menu
     */
    private static class Angle {
        /**
         * Degrees and radians are kept side by side; the point helpers read only mInRadians, so
         * values must be set through setInDegrees to stay in step.
         */
        private double mInDegrees;
        private double mInRadians;

        private void setInDegrees(double inDegrees) {
            mInDegrees = inDegrees;
            mInRadians = Math.toRadians(mInDegrees);
        }
    }

    /**
     * Represents a single menu item
     */
    public static class RadialMenuItem {
        protected final ItemSelectionListener mListener;
        protected Drawable mDr;
        /**
         * Direction from the center at which the icon is placed; since canvas y grows downward, 0
         * degrees points right and 90 points down.
         */
        protected final Angle mDrawAngle = new Angle();
        protected final Angle mSelectionStartAngle = new Angle();
        protected final Angle mSelectionEndAngle = new Angle();

        /**
         * @param drawAngle angle of the image of the menu item
         * @param selStartAngle start angle of the selection area
         * @param selEndAngle end angle of the selection area
         * @param listener - a listener for menu item selection events
         */
        public RadialMenuItem(double drawAngle, ItemSelectionListener listener, Drawable dr,
                              double selStartAngle, double selEndAngle) {
            mDrawAngle.setInDegrees(drawAngle);
            this.mListener = listener;
            this.mDr = dr;
            mSelectionStartAngle.setInDegrees(selStartAngle);
            mSelectionEndAngle.setInDegrees(selEndAngle);
        }
    }

    /**
     * Represents a single menu item with a reaction type
     */
    public static class RadialReactionMenuItem extends RadialMenuItem {
        /**
         * Its type identifies the item in the drawReactions comparisons, and its count is drawn
         * below the icon and changed by requestChooseItem.
         */
        protected Reaction mReaction;

        public RadialReactionMenuItem(double drawAngle,
                                      ItemSelectionListener listener, Drawable dr, double selStartAngle, double selEndAngle,
                                      Reaction r) {
            super(drawAngle, listener, dr, selStartAngle, selEndAngle);
            mReaction = r;
        }

        Reaction getReaction() {
            return mReaction;
        }
    }

    /**
     * Represents a single menu item with a reaction type and a frame by frame animation
     */
    public static class RadialReactionAnimatedMenuItem extends RadialReactionMenuItem {
        /**
         * Frames are drawn one per frame index while icons animate; clearItem recycles their
         * bitmaps when asked to.
         */
        private AnimationDrawable mSettledAnim;

        public RadialReactionAnimatedMenuItem(double drawAngle,
                                              ItemSelectionListener listener, Drawable dr, double selStartAngle, double selEndAngle,
                                              Reaction r, AnimationDrawable settledAnim) {
            super(drawAngle, listener, dr, selStartAngle, selEndAngle, r);
            mSettledAnim = settledAnim;
        }

    }

    /**
     * Item type used for the center invoke icon; the VideoReactions it carries supplies the total
     * count shown while the menu is closed.
     */
    public static class RadialReactionAnimatedInvokeMenuItem extends RadialReactionAnimatedMenuItem {
        protected VideoReactions mVideoReactions;

        public RadialReactionAnimatedInvokeMenuItem(double drawAngle,
                                              ItemSelectionListener listener, Drawable dr, double selStartAngle, double selEndAngle,
                                              Reaction r, AnimationDrawable settledAnim, VideoReactions videoReactions) {
            super(drawAngle, listener, dr, selStartAngle, selEndAngle, r, settledAnim);
            mVideoReactions = videoReactions;
        }
    }

    /**
     * Pairs a menu item with an IconInfo that holds its drawable, current size and bounds. The
     * bounds written by each draw are also the hit-test area, so an item only reacts to touches
     * where it was last drawn.
     */
    private static class ItemInfo {
        private RadialReactionAnimatedMenuItem mRadialMenuItem;
        private IconInfo<Drawable, AnimationDrawable> mIconInfo;

        /**
         * Without an explicit size the icon takes the intrinsic size of mDr, so mDr must be
         * non-null here.
         */
        private ItemInfo(RadialReactionAnimatedMenuItem item) {
            mRadialMenuItem = item;
            mIconInfo = new IconInfo<>(
                    mRadialMenuItem.mDr,
                    mRadialMenuItem.mSettledAnim);
        }

        /**
         * Used by addItem and setInvokeItem when both dimensions from the layout attributes are
         * positive.
         */
        private ItemInfo(RadialReactionAnimatedMenuItem item, Point size) {
            mRadialMenuItem = item;
            mIconInfo = new IconInfo<>(
                    mRadialMenuItem.mDr,
                    mRadialMenuItem.mSettledAnim,
                    size);
        }

        /**
         * Before the first draw the bounds are an empty Rect, and Rect.contains returns false for
         * an empty rectangle, so undrawn items never match.
         */
        private boolean contains(int x, int y) {
            return mIconInfo.contains(x, y);
        }

        private void drawItemWithAnimation(Canvas canvas, Point center,
                                           int frameIndex, Paint paint,
                                           Resources resources) {

            // Position must be set before drawing because the drawable is given mPosition as its
            // bounds.
            mIconInfo.setLocation(center.x, center.y);
            mIconInfo.drawIconAnimation(canvas, frameIndex);

            // Counts of zero or below draw no text.
            if (mRadialMenuItem.mReaction.getCount() > 0) {
                String thumbsCount = Reaction
                        .getCount(mRadialMenuItem.mReaction.getCount(), resources);
                mIconInfo.drawText(canvas,
                        center.x,
                        center.y,
                        thumbsCount,
                        paint);
            }
        }

        private void drawItemWithText(Canvas canvas, Point center, Paint paint, Resources resources) {
            mIconInfo.setLocation(center.x, center.y);
            // Passing 255 also writes that alpha back to the shared drawable, undoing any earlier
            // setIconAlpha on it.
            mIconInfo.draw(canvas, 255);
            if (mRadialMenuItem.mReaction.getCount() > 0) {
                String countStr = Reaction.getCount(mRadialMenuItem.mReaction.getCount(), resources);
                mIconInfo.drawText(canvas,
                        center.x,
                        center.y,
                        countStr,
                        paint);
            }
        }

        private void drawItemWithTextAndScale(Canvas canvas, Point center, Paint paint, Resources resources, float scale) {
            // scaleTo changes mSize for good, so later draws of this item keep this scale until it
            // is scaled again.
            mIconInfo.scaleTo(scale);

            if (mRadialMenuItem.mReaction.getType() == ReactionType.DIZZY) {
                // Moves DIZZY up by the height change: an original height of 100 px at scale 1.8
                // lifts it by 80 px, and at scale 1.0 by nothing. The caller's Point is changed in
                // place.
                center.y -= (int) (mIconInfo.mOrigSize.y * Math.abs(1 - scale));
            }

            mIconInfo.setLocation(center.x, center.y);
            mIconInfo.draw(canvas, 255);

            if (mRadialMenuItem.mReaction.getCount() > 0) {
                String countStr = Reaction.getCount(mRadialMenuItem.mReaction.getCount(), resources);
                mIconInfo.drawText(canvas,
                        center.x,
                        center.y,
                        countStr,
                        paint, scale);
            }
        }

        @Override
        public String toString() {
            // Used by the log messages; delegates to the reaction.
            return mRadialMenuItem.getReaction().toString();
        }
    }

    /**
     * Weak so the view does not keep its host alive; every request path checks both the reference
     * and get() for null before calling.
     */
    private WeakReference<Controller> mControllerRef;

    /**
     * Read from the styled attributes with -1 as default; a non-positive value makes items fall
     * back to intrinsic drawable size.
     */
    private Point mItemSize = new Point();

    /**
     * Set in onMeasure to the middle of the measured size, lifted by Y_OFFSET.
     */
    private int mCenterX;
    private int mCenterY;

    /**
     * Open progress from 0 to 1, set by the controller through setProgress.
     */
    private double mProgress;
    /**
     * For the chosen item, the fraction of the ring radius along its angle: 1 puts it on the ring,
     * 0 in the center; requestChooseItem resets it to 1.
     */
    private double mChosenItemProgress = 1.0;
    /**
     * Same fraction for the previously chosen item, which requestChooseItem starts at 0, the
     * center.
     */
    private double mPrevChosenItemProgress;
    /**
     * Scale factor for the item being scaled: scale-up requests start it at 1.0 and scale-down
     * requests at 1.8.
     */
    private float mItemScaleProgress = 1.0f;
    private float mCenterItemProgress;
    /**
     * Half the diagonal of the invoke icon, and the gap from that to mRadius; dispatchDraw
     * interpolates between them by mProgress.
     */
    private double mInvokeIconSizeSmallest;
    private double mInvokeIconSizeToRadiusDelta;
    private double mRadius;
    private double mRadialPadding;
    /**
     * Handshake between touch and animation: a down touch sets mIsScalingUp, the scale-up callback
     * sets mReadyToScaleDown, and a scale-down only starts when both are set, after which both are
     * cleared.
     */
    private boolean mReadyToScaleDown;
    private boolean mIsScalingUp;
    private boolean mAnimateSettledIcons;
    /**
     * Item under the finger while nothing is chosen; after a choose finishes it holds the chosen
     * item until the posted runnable in drawInvokeItem hands it to the listener.
     */
    private ItemInfo mSelected;
    /**
     * Role fields: each holds a reference to an item, usually one also held in mItemInfoList, so
     * the same ItemInfo can be reachable from several fields at once.
     */
    private ItemInfo mChosenItem;
    private ItemInfo mPrevChosenItem;
    private ItemInfo mCenterItem;
    private ItemInfo mInvokeItem;
    private ItemInfo mScaleInvokeItem;
    private ItemInfo mToBeScaledItem;

    /**
     * Drawn behind the icons; may implement AnimBg.
     */
    private Drawable mAnimBg;
    private final Paint mSelectionPaint = new Paint();
    private final Paint mTextPaint = new Paint();
    private final Paint mTextPaintChosen = new Paint();
    /**
     * Set while a scale-down and choose sequence is running; onTouchEvent consumes and ignores
     * every event while it is set, and it is cleared by onCloseAnimationsDone and clearAllItems.
     */
    private boolean mDisableTouch;
    private final Resources mRes = DisplayHelper.getResources();

    /**
     * Insertion order is the drawing order and the hit-test order: the first item containing a
     * touch point wins.
     */
    private List<ItemInfo> mItemInfoList = new ArrayList<>();
    /**
     * The user's reaction; its type picks which ring item gets the center or chosen treatment in
     * drawReactions.
     */
    private Reaction mCurrentReaction = new Reaction(ReactionType.DEFAULT, 0);
    /**
     * Shown on the closed invoke icon when the user's own reaction is DEFAULT but this one is not.
     */
    private Reaction mCurrentDisplayReaction = new Reaction(ReactionType.DEFAULT, 0);
    private int mIconAnimFrameIndex;
    /**
     * mRequestedSignIn keeps requestSignIn from asking more than once until setSignInStatus or
     * clearAllItems resets it.
     */
    private boolean mIsSignedIn;
    private boolean mRequestedSignIn;


    public RadialMenu(Context context) {
        this(context, null);
    }

    public RadialMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Needs styled attributes: without them invokeDrawable stays null and the check at the end
     * throws, so constructing without attributes ends in that exception.
     */
    public RadialMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mContext = context;
        mSelectionPaint.setAntiAlias(true);

        // Writes the static text size, so the latest constructed menu sets it for all.
        mTextSize = context.getResources().getDimension(R.dimen.radial_menu_text_size);
        mTextPaint.setAntiAlias(true);

        // API 23 added the getColor overload taking a theme; older levels use the single-argument
        // form.
        if (Build.VERSION.SDK_INT >= 23) {
            mTextPaint.setColor(context.getResources().getColor(R.color.reactions_menu_item_text_color, null));
            mTextPaintChosen.setColor(context.getResources().getColor(R.color.app_color_accent, null));
        } else {
            mTextPaint.setColor(context.getResources().getColor(R.color.reactions_menu_item_text_color));
            mTextPaintChosen.setColor(context.getResources().getColor(R.color.app_color_accent));
        }

        mTextPaint.setTextSize(mTextSize);
        mTextPaintChosen.setAntiAlias(true);
        mTextPaintChosen.setTextSize(mTextSize);

        // Falls back to the paint's default typeface when creation returns null.
        Typeface plain = Typeface.create("sec-roboto-condensed", Typeface.NORMAL);
        if(plain != null) {
            mTextPaint.setTypeface(plain);
            mTextPaintChosen.setTypeface(plain);
        }

        mDisableTouch = false;

        Drawable invokeDrawable = null;
        if (attrs != null) {
            // Attributes are read by position in the styleable array; the closed radius comes from
            // a dimension resource, not from an attribute, and the menu starts at the closed
            // radius.
            TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.radial_menu, defStyle, 0);

            invokeDrawable = arr.getDrawable(0);
            RADIUS_IN_OPEN_STATE = arr.getDimension(1, 0);
            RADIUS_IN_CLOSED_STATE = context.getResources()
                    .getDimensionPixelSize(R.dimen.radial_menu_closed_radius);
            mRadius = RADIUS_IN_CLOSED_STATE;
            mRadialPadding = arr.getDimension(2, 0);
            mItemSize.x = (int) arr.getDimension(4, -1);
            mItemSize.y = (int) arr.getDimension(5, -1);

            mSelectionPaint.setColor(arr.getColor(7, Color.TRANSPARENT));
            // setAnimBg also requests layout, so the background gets its minimum radius in the
            // next onMeasure.
            setAnimBg(arr.getDrawable(3));

            // The TypedArray must be recycled after the last read and not used again.
            arr.recycle();
        }
        // Only presence is checked; the invoke icon actually drawn is built later by
        // setInvokeItem.
        if (invokeDrawable == null) {
            throw new RuntimeException("Invoke drawable is mandatory");
        }
    }

    private void clearItem(ItemInfo item) {
        clearItem(item, false);
    }

    /**
     * Breaks the item's links to its drawables and reaction state; with clearAnimDrawables set it
     * also recycles frame bitmaps first. The null checks make a second call on an already cleared
     * item do nothing, which matters because clearAllItems may reach the same item through the
     * list and a role field. A cleared item cannot be drawn again.
     */
    private void clearItem(ItemInfo item, boolean clearAnimDrawables) {
        if (item != null) {
            if (item.mIconInfo != null) {
                if (clearAnimDrawables) {
                    releaseAnimDrawable(item.mIconInfo.mAnimDrawable);
                }
                item.mIconInfo.mAnimDrawable = null;
                item.mIconInfo.mDrawable = null;
                item.mIconInfo = null;
            }
            if (item.mRadialMenuItem != null) {
                if (clearAnimDrawables) {
                    releaseAnimDrawable(item.mRadialMenuItem.mSettledAnim);
                }
                item.mRadialMenuItem.mSettledAnim = null;
                item.mRadialMenuItem.mDr = null;
                if(item.mRadialMenuItem instanceof RadialReactionAnimatedInvokeMenuItem) {
                    ((RadialReactionAnimatedInvokeMenuItem)item.mRadialMenuItem).mVideoReactions = null;
                }
                item.mRadialMenuItem = null;
            }
        }
    }

    private float dpToPixel(float dp) {
        // For example, density 3 turns Y_OFFSET of 5 dp into 15 px.
        return dp * mContext.getResources().getDisplayMetrics().density;
    }

    /**
     * Two cases. While the menu is open the invoke icon shows only if no item holds the center,
     * chosen or previous role and the user's reaction has a count; otherwise the ring item of that
     * reaction stands for it. While closed it shows the total count of the video and delivers any
     * pending selection.
     */
    private void drawInvokeItem(Canvas canvas) {
        long invokeReactionCount = 0;
        long totalCount = 0;
        invokeReactionCount = mInvokeItem.mRadialMenuItem.mReaction.getCount();

        // Any progress above 0 counts as open here, so the closed branch runs only at exactly 0.
        if (mProgress > MIN) {

            if (mCenterItem == null
                    && mChosenItem == null
                    && mPrevChosenItem == null
                    && invokeReactionCount > 0) {

                // Animated frames are used only when fully open and the controller has started
                // icon animation.
                if (mProgress == MAX
                        && mAnimateSettledIcons) {

                    mInvokeItem.drawItemWithAnimation(canvas, new Point(mCenterX, mCenterY), mIconAnimFrameIndex,
                            mTextPaint, mRes);
                } else {

                    mInvokeItem.mIconInfo.setLocation(mCenterX, mCenterY);
                    mInvokeItem.mIconInfo.draw(canvas);
                    mInvokeItem.mIconInfo.drawText(canvas,
                            mCenterX,
                            mCenterY,
                            Reaction.getCount(invokeReactionCount, mRes),
                            mTextPaint);
                }
            }
        } else {
                // The invoke item is always built by setInvokeItem as this subtype, so the cast
                // holds; mVideoReactions must be non-null.
                totalCount = ((RadialReactionAnimatedInvokeMenuItem) mInvokeItem.mRadialMenuItem).mVideoReactions.getTotalCount();

            if (mSelected != null) {
                // Posting moves the listener call out of the draw pass. Every closed-state draw
                // posts again while mSelected is set, so the runnable rechecks mSelected and
                // clears it, and only the first queued run calls the listener.
                post(new Runnable() {
                    @Override
                    public void run() {
                        Timber.d("DrawInvokeItem Trying to use selection: " +mSelected);

                        if (mSelected != null
                                && mSelected.mRadialMenuItem.mListener != null) {
                            mSelected.mRadialMenuItem.mListener.onItemSelected(RadialMenu.this, mSelected.mRadialMenuItem);
                            mSelected = null;
                        }
                    }
                });
            }

            mInvokeItem.mIconInfo.setLocation(mCenterX, mCenterY);

            boolean useIconInfo = true;
            // Falls back to the display reaction's icon only when the user has no reaction of
            // their own and the display one is not DEFAULT.
            if (mInvokeItem.mRadialMenuItem.mReaction.getType() == ReactionType.DEFAULT
                    && mCurrentDisplayReaction.getType() != ReactionType.DEFAULT) {
                useIconInfo = false;
            }
            if (useIconInfo) {
                mInvokeItem.mIconInfo.draw(canvas);
            } else {
                Timber.v("drawInvokeItem mProgress " + mProgress + " show mostPopular " + mCurrentDisplayReaction);
                // A drawable is fetched and mutated on each draw so that setting its bounds does
                // not change the shared cached state of that resource.
                Drawable dr = mRes.getDrawable(mCurrentDisplayReaction.getType().getIconResId(), null).mutate();
                mInvokeItem.mIconInfo.draw(canvas, dr);
            }

            // Count text uses the accent paint when the user has a non-default reaction, and is
            // left out when the total is zero.
            if (totalCount > 0) {
                mInvokeItem.mIconInfo.drawText(canvas,
                        mCenterX,
                        mCenterY,
                        Reaction.getCount(totalCount, mRes),
                        (mInvokeItem.mRadialMenuItem.mReaction.getType() == ReactionType.DEFAULT ? mTextPaint : mTextPaintChosen));
            }
        }
    }

    /**
     * Reused for every point so drawing allocates no Point per item; the helpers write into and
     * return it, so a returned point is only valid until the next helper call.
     */
    private Point mTempPoint = new Point();

    /**
     * step is the icon radius in pixels computed by dispatchDraw. Items of the user's current
     * reaction type are placed by one of the progress values along their angle; the item being
     * scaled stays on the ring at mItemScaleProgress; a chosen item of another type moves by
     * mChosenItemProgress; all others sit on the ring.
     */
    private void drawReactions(Canvas canvas, double step) {
        /**
         if the radial menu is fully closed only the invoke item is drawn
         menu items might be left in place, so they should be drawn only if progress > 0.
         */
        if (mProgress <= MIN) {
            return;
        }

        // Subtracts the radial padding: a step of 200 with padding 40 places icons 160 px out.
        // Nothing is drawn when padding reaches the step, which happens early in opening while the
        // interpolated radius is still small.
        double adjustedStep = step - mRadialPadding;
        if (adjustedStep <= 0) {
            return;
        }

        for (ItemInfo item : mItemInfoList) {
            ReactionType type = item.mRadialMenuItem.mReaction.getType();

            if (type == mCurrentReaction.getType()) {
                // While the invoke item scales, it is drawn at the center at the current scale
                // instead of this ring item.
                if (mScaleInvokeItem != null) {
                    Timber.v("drawReactions in CURRENT REACTION " + mCurrentReaction + " mScaleInvokeItem " + mScaleInvokeItem);

                    mScaleInvokeItem.mIconInfo.scaleTo( mItemScaleProgress);
                    mTempPoint.x = mCenterX;
                    mTempPoint.y = mCenterY;
                    mScaleInvokeItem.drawItemWithText(canvas,
                            mTempPoint,
                            mTextPaint,
                            mRes);
                } else if (mCenterItem != null
                        && mChosenItem == null
                        && mPrevChosenItem == null) {
                    // current reaction settled down in center
                    Timber.v("drawReactions in CURRENT REACTION " + mCurrentReaction + " mCenterItem " + mCenterItem + " centerItemProgress " + mCenterItemProgress);
                    // The settled item sits at mCenterItemProgress along its angle and animates
                    // only when exactly at the center.
                    Point point = pointOnCircleInsetByChosenProgress(mTempPoint, mCenterX, mCenterY,
                            item.mRadialMenuItem.mDrawAngle,
                            adjustedStep, mCenterItemProgress);
                    if (mAnimateSettledIcons && mCenterItemProgress == MIN) {
                        item.drawItemWithAnimation(canvas, point, mIconAnimFrameIndex, mTextPaint, mRes);
                    } else {
                        item.drawItemWithText(canvas, point, mTextPaint, mRes);
                    }
                } else if (mScaleInvokeItem == null
                        && mPrevChosenItem != null
                        && mPrevChosenItem.mRadialMenuItem.mReaction.getType() == type) {
                    // The previous choice moves back toward the center as mPrevChosenItemProgress
                    // grows.
                    Timber.v("drawReactions in CURRENT REACTION " + mCurrentReaction + " mPrevChosenItem " + type + " PrevChosenItemProgress " + mPrevChosenItemProgress);
                    // current reaction moves from chosen position to center
                    Point point = pointOnCircleInsetByChosenProgress(mTempPoint, mCenterX, mCenterY,
                            item.mRadialMenuItem.mDrawAngle,
                            adjustedStep, mPrevChosenItemProgress);
                    if (mAnimateSettledIcons && mPrevChosenItemProgress == MIN) {
                        item.drawItemWithAnimation(canvas, point, mIconAnimFrameIndex, mTextPaint, mRes);
                    } else {
                        item.drawItemWithText(canvas, point, mTextPaint, mRes);
                    }
                } else if (mChosenItem == null
                        && mPrevChosenItem == null
                        && mScaleInvokeItem == null) {
                    // move current reaction to center
                    Timber.v("drawReactions move CURRENT REACTION " + mCurrentReaction + " to center" + type);
                    // First frame with no roles set: the item snaps to the center and is recorded
                    // as mCenterItem, so later frames take the center-item branch driven by
                    // mCenterItemProgress. Drawing therefore also changes state.
                    mPrevChosenItemProgress = MIN;
                    Point point = pointOnCircleInsetByChosenProgress(mTempPoint, mCenterX, mCenterY,
                            item.mRadialMenuItem.mDrawAngle,
                            adjustedStep, mPrevChosenItemProgress);
                    // mPrevChosenItemProgress was just set to MIN, so this draws animated frames
                    // whenever icon animation is on.
                    if (mAnimateSettledIcons && mPrevChosenItemProgress == MIN) {
                        item.drawItemWithAnimation(canvas, point, mIconAnimFrameIndex, mTextPaint, mRes);
                    } else {
                        item.drawItemWithText(canvas, point, mTextPaint, mRes);
                    }
                    mCenterItem = item;
                } else if (mChosenItem != null
                        && mChosenItem.mRadialMenuItem.mReaction.getType() == type
                        && mScaleInvokeItem == null) {
                    Timber.v("drawReactions mChosenItem " + mChosenItem + " CURRENT REACTION " + type + " mChosenItemProgress " + mChosenItemProgress);
                    // The chosen item is also the current reaction and moves by
                    // mChosenItemProgress.
                    Point point = pointOnCircleInsetByChosenProgress(mTempPoint, mCenterX, mCenterY,
                            item.mRadialMenuItem.mDrawAngle,
                            adjustedStep,
                            mChosenItemProgress);

                    if (mAnimateSettledIcons && mChosenItemProgress == MIN) {
                        item.drawItemWithAnimation(canvas, point, mIconAnimFrameIndex, mTextPaint, mRes);
                    } else {
                        item.drawItemWithText(canvas, point, mTextPaint, mRes);
                    }
                } else {
                    // Remaining role combinations draw nothing for this item and are only logged.
                    Timber.v("drawReactions CURRENT REACTION " + type + " --> UNHANDLED CASE" + " mChosenItem " + mChosenItem + " mCenterItem " + mCenterItem
                    + " mPrevChosenItem " + mPrevChosenItem + " mScaleInvokeItem " + mScaleInvokeItem);
                }
            } else if (mToBeScaledItem != null
                    && mToBeScaledItem.mRadialMenuItem.mReaction.getType() == type) {
                Timber.v("drawReactions mToBeScaledItem " + mToBeScaledItem + " mItemScaleProgress " + mItemScaleProgress);
                // Stays on the ring while it scales around its own position.
                Point point = pointOnCircumference(mTempPoint, mCenterX, mCenterY,
                        item.mRadialMenuItem.mDrawAngle,
                        adjustedStep);
                item.drawItemWithTextAndScale(canvas,
                        point,
                        mTextPaint,
                        mRes,
                        mItemScaleProgress);
            } else if (mChosenItem != null
                    && mChosenItem.mRadialMenuItem.mReaction.getType() == type) {
                Timber.e("drawReactions chosenItem " + mChosenItem + " ChosenItemProgress " + mChosenItemProgress);
                // Chosen items of other types animate only on the ring, at progress MAX, not at
                // the center.
                Point point = pointOnCircleInsetByChosenProgress(mTempPoint, mCenterX, mCenterY,
                        item.mRadialMenuItem.mDrawAngle,
                        adjustedStep, mChosenItemProgress);
                if (mAnimateSettledIcons && mChosenItemProgress == MAX) {
                    item.drawItemWithAnimation(canvas, point, mIconAnimFrameIndex, mTextPaint, mRes);
                } else {
                    item.drawItemWithText(canvas, point, mTextPaint, mRes);
                }
            } else {
                // Plain ring position; animated frames only once fully open.
                Point point = pointOnCircumference(mTempPoint, mCenterX, mCenterY,
                        item.mRadialMenuItem.mDrawAngle,
                        adjustedStep);
                if (mAnimateSettledIcons && mProgress == MAX) {
                    item.drawItemWithAnimation(canvas, point, mIconAnimFrameIndex, mTextPaint, mRes);
                } else {
                    item.drawItemWithText(canvas, point, mTextPaint, mRes);
                }
            }
        }
    }

    private boolean isCurrentReactionItem(ItemInfo itemInfo) {
        // Compares reaction types only, not counts; null gives false.
        return itemInfo != null
                && mCurrentReaction.getType() == itemInfo.mRadialMenuItem.mReaction.getType();
    }

    /**
     * Places a point at step times progress along the angle: center (300, 300), 90 degrees, step
     * 160 and progress 0.5 give inset 80 and the point (300, 380). The cosine of 90 degrees is a
     * tiny nonzero double that the int cast turns into 0.
     */
    private static Point pointOnCircleInsetByChosenProgress(Point ret, int centerX, int centerY,
                                                            Angle drawAngle,
                                                            double step, double progress) {
        double inset = step * progress;
        ret.x = centerX + (int) (inset * Math.cos(drawAngle.mInRadians));
        ret.y = centerY + (int) (inset * Math.sin(drawAngle.mInRadians));
        return ret;
    }

    /**
     * The same as progress 1: angle 0 and step 160 from (300, 300) give (460, 300).
     */
    private static Point pointOnCircumference(Point ret, int centerX, int centerY,
                                              Angle drawAngle,
                                              double step) {
        ret.x = centerX + (int) (step * Math.cos(drawAngle.mInRadians));
        ret.y = centerY + (int) (step * Math.sin(drawAngle.mInRadians));
        return ret;
    }

    /**
     * Recycles the bitmap of each bitmap frame and detaches callbacks; the frames must not be
     * drawn afterwards.
     */
    private void releaseAnimDrawable(AnimationDrawable anim) {
        if (anim != null) {
            int frames = anim.getNumberOfFrames();
            for (int i = 0; i < frames; i++) {
                Drawable dr = anim.getFrame(i);
                if (dr instanceof BitmapDrawable) {
                    ((BitmapDrawable) dr).getBitmap().recycle();
                }
                dr.setCallback(null);
            }
            anim.setCallback(null);
        }
    }

    /**
     * The user's earlier reaction, whether chosen or settled in the center, becomes
     * mPrevChosenItem and loses one count, and the new one gains one: moving from A with 5 to B
     * with 2 leaves A at 4 and B at 3. When both roles are set, the center item wins as the
     * previous choice. The chosen item starts on the ring and the previous one at the center.
     */
    private void requestChooseItem(ItemInfo newChosen) {
        Timber.e("requestChooseItem " + newChosen);
        if (mChosenItem != null) {
            mPrevChosenItem = mChosenItem;
        }
        if (mCenterItem != null){
            mPrevChosenItem = mCenterItem;
            mCenterItem = null;
        }

        if (mPrevChosenItem != null) {
            mPrevChosenItem.mRadialMenuItem.mReaction.decrementCount();
        }

        mChosenItem = newChosen;
        mChosenItem.mRadialMenuItem.mReaction.incrementCount();

        mChosenItemProgress = MAX;
        mPrevChosenItemProgress = MIN;

        // Dims the invoke icon to alpha 10 only when it is fully opaque, so an already dimmed icon
        // keeps its alpha.
        if (getInvokeitemalpha() == 255) {
            setInvokeitemalpha(10);
        }

        if (mControllerRef != null) {
            Controller ctlr = mControllerRef.get();
            if (ctlr != null) {
                ctlr.chooseItem();
            }
        }
    }

    private void requestNetwork() {
        if (mControllerRef != null) {
            Controller ctlr = mControllerRef.get();
            if (ctlr != null) {
                ctlr.requestNetwork();
            }
        }
    }

    /**
     * mOpening is set before the controller check, but the radius switches to the open value only
     * when a controller is alive.
     */
    private void requestOpen() {
        Timber.e("requestOpen");
        mOpening = true;
        if (mControllerRef != null) {
            Controller ctlr = mControllerRef.get();
            if (ctlr != null) {
                setRadiusInOpenState();
                ctlr.requestOpen();
            }
        }
    }

    /**
     * Acts only when the center item is the user's non-default reaction; otherwise neither
     * resetToDefault nor a close is requested from here.
     */
    private void requestResetToDefault() {
        Timber.e("requestResetToDefault mCenterItem " + mCenterItem + " mCurrentReaction " + mCurrentReaction);
        if (mCenterItem != null
                && mCurrentReaction.getType() != ReactionType.DEFAULT
                && mCurrentReaction.getType() == mCenterItem.mRadialMenuItem.mReaction.getType()) {
            Timber.e("requestResetToDefault ");
            mPrevChosenItemProgress = MIN;
            if (mControllerRef != null) {
                Controller ctlr = mControllerRef.get();
                if (ctlr != null) {
                    ctlr.resetToDefault();
                }
            }
        }
    }

    /**
     * Starts the shrink from scale 1.8, drops the previous choice and moves any chosen item into
     * the center role, so drawReactions draws the current reaction through the scaling branch.
     */
    private void requestScaleDownInvokeItem(ItemInfo item) {
        Timber.e("requestScaleDownInvokeItem " + item);
        mScaleInvokeItem = item;
        mItemScaleProgress = 1.8f;
        mPrevChosenItem = null;
        if (mChosenItem != null){
            mCenterItem = mChosenItem;
            mChosenItem = null;
        }

        if (mControllerRef != null) {
            Controller ctlr = mControllerRef.get();
            if (ctlr != null) {
                ctlr.scaleDownInvokeItem();
            }
        }
    }

    /**
     * Starts the ring item's shrink from scale 1.8; the option comes back in
     * onScaleDownAnimationDone.
     */
    private void requestScaleDownItem(ItemInfo item, Controller.CloseOption closingType) {
        Timber.e("requestScaleDownItem " +closingType + " " +  item);
        mToBeScaledItem = item;
        mItemScaleProgress = 1.8f;
        if (mControllerRef != null) {
            Controller ctlr = mControllerRef.get();
            if (ctlr != null) {
                ctlr.scaleDownItem(closingType);
            }
        }
    }

    /**
     * Starts growth from scale 1.0; the controller drives mItemScaleProgress from there.
     */
    private void requestScaleUpInvokeItem(ItemInfo item) {
        Timber.e("requestScaleUpInvokeItem " + item);
        mScaleInvokeItem = item;
        mItemScaleProgress = 1.0f;
        if (mControllerRef != null) {
            Controller ctlr = mControllerRef.get();
            if (ctlr != null) {
                ctlr.scaleUpInvokeItem();
            }
        }
    }

    private void requestScaleUpItem(ItemInfo item, Controller.CloseOption closingType) {
        Timber.e("requestScaleUpItem " +closingType + " " + item);
        mToBeScaledItem = item;
        mItemScaleProgress = 1.0f;
        if (mControllerRef != null) {
            Controller ctlr = mControllerRef.get();
            if (ctlr != null) {
                ctlr.scaleUpItem(closingType);
            }
        }
    }

    /**
     * Asks at most once until the status is reset, and only while signed out.
     */
    private void requestSignIn() {
        if (!mIsSignedIn
                && !mRequestedSignIn
                && (mControllerRef != null)) {
            Controller ctlr = mControllerRef.get();
            if (ctlr != null) {
                mRequestedSignIn = true;
                ctlr.requestUserSignIn();
            }
        }
    }

    /**
     * The animation flag is set whenever a reference object exists, even if its controller was
     * collected.
     */
    private void requestStartAnimatingIcons() {
        Timber.e("requestStartAnimatingIcons");
        if (mControllerRef != null) {
            mAnimateSettledIcons = true;
            Controller ctlr = mControllerRef.get();
            if (ctlr != null) {
                ctlr.startAnimatingIcons();
            }
        }
    }

    /**
     * Scales down the scaled up item, if it is ready to be scaled down
     * @return true if this was a valid scale down request and was fulfilled
     */
    private boolean scaleDownItemIfNeeded() {
        // The invoke item takes priority over a ring item. Both need the handshake, and a
        // fulfilled request disables touch until onCloseAnimationsDone.
        if (mScaleInvokeItem != null) {
            if (mReadyToScaleDown && mIsScalingUp) {
                Timber.v("scaleDownIfNeeded scale down Invoke item...");
                mDisableTouch = true;
                mIsScalingUp = false;
                mReadyToScaleDown = false;
                requestScaleDownInvokeItem(mScaleInvokeItem);
                return true;
            } else {
                return false;
            }
        } else if (mToBeScaledItem != null) {
            if (mReadyToScaleDown && mIsScalingUp) {
                mDisableTouch = true;
                mIsScalingUp = false;
                mReadyToScaleDown = false;
                Timber.v("scaleDownIfNeeded scale down an item...");
                requestScaleDownItem(mToBeScaledItem, Controller.CloseOption.CHOOSE_ITEM);
                return true;
            }else {
                return false;
            }
        } else {
            return false;
        }
    }


    /**
     * Uses the attribute size when both dimensions are positive, otherwise the intrinsic size;
     * requests layout so the new item is measured and drawn.
     */
    public void addItem(RadialReactionAnimatedMenuItem item) {
        ItemInfo itemInfo;
        if (mItemSize != null && mItemSize.x > 0 && mItemSize.y > 0) {
            itemInfo = new ItemInfo(item, mItemSize);
        } else {
            itemInfo = new ItemInfo(item);
        }
        mItemInfoList.add(itemInfo);
        requestLayout();
    }

    public void clearAllItems() {
        clearAllItems(false);
    }

    /**
     * Clears the list and then every role field, since some of them, such as the invoke item and
     * the scaling invoke item, are not in the list. mCurrentReaction becomes null, so
     * setCurrentReaction must run before the next draw or touch. clearAnimDrawables also recycles
     * frame bitmaps.
     */
    public void clearAllItems(boolean clearAnimDrawables) {
        Timber.d("clearAllItems");
        for (ItemInfo itemInfo : mItemInfoList) {
            clearItem(itemInfo, clearAnimDrawables);
        }

        mItemInfoList.clear();

        clearItem(mSelected, clearAnimDrawables);
        mSelected = null;

        clearItem(mToBeScaledItem, clearAnimDrawables);
        clearItem(mChosenItem, clearAnimDrawables);
        clearItem(mPrevChosenItem, clearAnimDrawables);
        clearItem(mScaleInvokeItem, clearAnimDrawables);
        mToBeScaledItem = null;
        mChosenItem = null;
        mPrevChosenItem = null;
        mScaleInvokeItem = null;

        clearItem(mCenterItem, clearAnimDrawables);
        mCenterItem = null;
        mCurrentReaction = null;

        clearItem(mInvokeItem, clearAnimDrawables);
        mInvokeItem = null;

        mCenterItemProgress = 0.0f;
        mRequestedSignIn = false;
        mDisableTouch = false;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children draw first; the background, ring items and invoke icon are painted over them,
        // the invoke icon last so it covers ring items at the center.
        super.dispatchDraw(canvas);

        // Icon radius grows linearly with progress: a half diagonal of 50 and a radius of 250 give
        // a gap of 200, so progress 0.5 gives 150. An AnimBg padding of 30 lowers that to 120
        // before drawReactions subtracts mRadialPadding as well.
        double iconRadius = mInvokeIconSizeSmallest + mInvokeIconSizeToRadiusDelta * mProgress;
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        if (mAnimBg != null) {
            mAnimBg.setBounds(0, 0, w, h);
            if (mAnimBg instanceof AnimBg) {
                AnimBg bg = (AnimBg) mAnimBg;
                bg.drawForProgress(canvas, mProgress);
                iconRadius -= bg.getRadialPadding();
            } else {
                mAnimBg.draw(canvas);
            }
        }

        drawReactions(canvas, iconRadius);
        drawInvokeItem(canvas);
    }

    /**
     * Clears items without recycling bitmaps and empties the weak reference, so later request
     * calls find no controller.
     */
    public void finalCleanup() {
        clearAllItems();
        mControllerRef.clear();
    }

    /**
     * These getter and setter pairs are how the controller reads and drives the animated values;
     * each setter invalidates so the next frame uses the new value.
     */
    public float getCenteritemprogress() {
        return mCenterItemProgress;
    }

    public float getChosenitemprogress() {
        return (float) mChosenItemProgress;
    }

    public int getIconanimationframeindex() {
        return mIconAnimFrameIndex;
    }

    /**
     * Needs an invoke item; reads the alpha of its static drawable.
     */
    public int getInvokeitemalpha() {
        return mInvokeItem.mIconInfo.getIconAlpha();
    }

    public float getItemscaleprogress() {
        return mItemScaleProgress;
    }

    public float getProgress() {
        return (float) mProgress;
    }

    public float getUnchooseprevitemprogress() {
        return (float) mPrevChosenItemProgress;
    }


    /**
     * Exact equality with 0, as with isOpen and 1.
     */
    public boolean isClosed() {
        return (mProgress == MIN);
    }

    public boolean isOpen() {
        return (mProgress == MAX);
    }

    /**
     * True while a scale-down or choose sequence has touch disabled.
     */
    boolean isSelectingReaction() {
        return mDisableTouch;
    }

    /**
     * Hands the chosen item to mSelected, which drawInvokeItem delivers to the listener once the
     * menu is closed.
     */
    public void onChooseAnimationsDone() {
        Timber.e("onChooseAnimationsDone");
        if (mChosenItem != null) {
            mSelected = mChosenItem;
        }
        requestClose(Controller.CloseOption.CHOOSE_ITEM);
    }

    /**
     * Resets the handshake, re-enables touch, stops frame animation and shrinks to the closed
     * radius with a new layout.
     */
    public void onCloseAnimationsDone() {
        Timber.e("onCloseAnimationsDone IN mDisableTouch:" + mDisableTouch);
        mDisableTouch = false;
        mIsScalingUp = false;
        mReadyToScaleDown = false;
        stopAnimatingIcons();
        setRadiusInClosedState();
        Timber.e("onCloseAnimationsDown OUT mDisableTouch:" + mDisableTouch);
    }

    /**
     * Restarts the frame animation from frame 0 for as long as icon animation stays on, so it
     * loops.
     */
    public void onFrameByFrameAnimationEnd() {
        Timber.e("onFrameByFrameAnimationEnd ");
        mIconAnimFrameIndex = 0;
        if (mAnimateSettledIcons) {
            requestStartAnimatingIcons();
        }
    }

    /**
     * Children are not positioned; the menu paints everything itself in dispatchDraw.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    /**
     * Ignores the measure specs: size is the larger of the diameter and the invoke icon. A radius
     * of 250 and a 120 px icon give 500 by 500 with the center at (250, 250 minus Y_OFFSET in
     * pixels). Without an invoke item only the diameter is set and the center is not updated.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        double diameter = mRadius * 2;
        if (mInvokeItem == null) {
            setMeasuredDimension((int) diameter, (int) diameter);
            return;
        }
        int w = (int) Math.max(diameter, mInvokeItem.mIconInfo.mSize.x);
        int h = (int) Math.max(diameter, mInvokeItem.mIconInfo.mSize.y);
        setMeasuredDimension(w, h);
        mCenterX = w / 2;
        mCenterY = h / 2 - (int) dpToPixel(Y_OFFSET);

        if (mInvokeItem.mIconInfo != null) {
            mInvokeItem.mIconInfo.setLocation(mCenterX, mCenterY);

            // Half diagonal of the icon: 120 by 90 gives sqrt(14400 + 8100) = 150, so 75; with a
            // radius of 250 the gap is 175 and an AnimBg gets 25 as minimum radius.
            mInvokeIconSizeSmallest = (Math.sqrt((mInvokeItem.mIconInfo.mSize.x * mInvokeItem.mIconInfo.mSize.x)
                    +
                    (mInvokeItem.mIconInfo.mSize.y * mInvokeItem.mIconInfo.mSize.y)))
                    / 2;
            mInvokeIconSizeToRadiusDelta = mRadius - mInvokeIconSizeSmallest;

            if (mAnimBg instanceof AnimBg) {
                final AnimBg bg = (AnimBg) mAnimBg;
                bg.setMinRadius(mInvokeIconSizeSmallest / 3);
            }
        }

    }

    /**
     * Starts frame animation from frame 0 once the open animation is done.
     */
    public void onOpenDone() {
        Timber.e("onOpenDone");
        mIconAnimFrameIndex = 0;
        requestStartAnimatingIcons();
    }

    /**
     * Clears the roles only if an item held the center, puts in a fresh DEFAULT reaction with
     * count 0 and closes with RESET_TO_DEFAULT. The invoke item keeps its old reaction until
     * setCurrentReaction builds a new one.
     */
    public void onResetToDefaultAnimationsDone() {
        Timber.e("onResetToDefaultAnimationsDone");
        if (mCenterItem != null) {
            mCenterItem = null;
            mChosenItem = null;
            mPrevChosenItem = null;
        }
        mCurrentReaction = new Reaction(ReactionType.DEFAULT, 0);
        requestClose(Controller.CloseOption.RESET_TO_DEFAULT);
    }

    /**
     * The scaling item is cleared before acting so later frames draw it normally; DO_NOTHING
     * closes the menu, any other option chooses the item.
     */
    public void onScaleDownAnimationDone(Controller.CloseOption closingType) {
        Timber.e("onScaleDownAnimationDone");
        if (mToBeScaledItem != null) {
            ItemInfo tempItem = mToBeScaledItem;
            mToBeScaledItem = null;

            if (closingType == Controller.CloseOption.DO_NOTHING) {
                requestClose(Controller.CloseOption.DO_NOTHING);
            } else {
                requestChooseItem(tempItem);
            }
        }
    }

    /**
     * Takes one count from the center item, then asks for a reset, which happens only if that item
     * is the user's non-default reaction.
     */
    public void onScaleDownInvokeItemAnimationDone() {
        Timber.e("onScaleDownInvokeItemAnimationDone");
        if (mScaleInvokeItem != null) {
            mScaleInvokeItem = null;
            mPrevChosenItemProgress = MIN;
            if(mCenterItem != null) {
                mCenterItem.mRadialMenuItem.mReaction.decrementCount();
            }
            requestResetToDefault();
        }
    }

    /**
     * If the finger was already lifted when the scale-up ends, the scale-down starts right away;
     * otherwise it waits for a move off the items or the lift. mReadyToScaleDown is set first, so
     * only the last action and mIsScalingUp decide here.
     */
    public void onScaleUpAnimationDone() {
        Timber.e("onScaleUpAnimationDone");
        mReadyToScaleDown = true;
        if (mLastAction == MotionEvent.ACTION_UP
                && mReadyToScaleDown
                && mIsScalingUp) {
            mDisableTouch = true;
            mIsScalingUp = false;
            mReadyToScaleDown = false;
            requestScaleDownItem(mToBeScaledItem, Controller.CloseOption.CHOOSE_ITEM);
        }
    }

    /**
     * Same rule as onScaleUpAnimationDone, applied to the invoke item.
     */
    public void onScaleUpInvokeItemAnimationDone() {
        Timber.e("onScaleUpInvokeItemAnimationDone");

        mReadyToScaleDown = true;
        if (mLastAction == MotionEvent.ACTION_UP
                && mReadyToScaleDown
                && mIsScalingUp) {
            mDisableTouch = true;
            mIsScalingUp = false;
            mReadyToScaleDown = false;
            requestScaleDownInvokeItem(mInvokeItem);
        }
    }

    /**
     * Last action accepted by onTouchEvent; it is not updated while touch is disabled.
     */
    private int mLastAction = -1;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down always returns true, even when nothing is hit or the menu is not fully open, so the
        // view keeps receiving the rest of the gesture.
        boolean ret = false;
        int action = event.getAction();

        final int x = (int) event.getX();
        final int y = (int) event.getY();

        ItemInfo newSelection = null;
        Timber.v("onTouchEvent IN mDisableTouch " + mDisableTouch + " action " + action );
        if (mDisableTouch) {
            Timber.w("onTouchEvent ignoring touch events");
            ret = true;
        } else {
            mLastAction = action;
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    ret = true;
                    if (mProgress == MAX) {
                        // Network and sign-in checks come first; either one ends the down handling
                        // without selecting anything.
                        if (!NetworkMonitor.INSTANCE.isServerAvailable(false)) {
                            requestNetwork();
                            return ret;
                        }

                        if (!mIsSignedIn) {
                            requestSignIn();
                            return ret;
                        }

                        // The invoke icon only counts as a target when the user has a non-default
                        // reaction; otherwise the touch is tested against ring items.
                        if (mInvokeItem.mIconInfo.contains(x, y)
                                && mInvokeItem.mRadialMenuItem.mReaction.getType() != ReactionType.DEFAULT) {
                            // touch on main invoke action
                            if (!mIsScalingUp
                                    && !mReadyToScaleDown) {
                                // The handshake flags stop a second scale-up from starting while
                                // one is in progress.
                                mIsScalingUp = true;
                                requestScaleUpInvokeItem(mInvokeItem);
                            }
                        } else {
                            for (ItemInfo item : mItemInfoList) {
                                if (item.contains(x, y)) {
                                    //touch on an option menu item
                                    newSelection = item;
                                    if (!mIsScalingUp
                                            && !mReadyToScaleDown) {
                                        mIsScalingUp = true;
                                        requestScaleUpItem(newSelection, Controller.CloseOption.CHOOSE_ITEM);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mProgress == MAX) {
                        //detect position on menu items
                        for (ItemInfo item : mItemInfoList) {
                            if (item.contains(x, y)) {
                                ret = true;
                                newSelection = item;
                                break;
                            }
                        }
                        // When the finger is over no item, any finished scale-up is turned into a
                        // scale-down.
                        if (!ret) {
                            ret = scaleDownItemIfNeeded();
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // A lift on the invoke icon while closed opens the menu.
                    if (mProgress == MIN) {
                        //detect touch on invoke item
                        if (mInvokeItem.mIconInfo.contains(x, y)) {
                            ret = true;
                            requestOpen();
                        }
                    } else if (mProgress == MAX) {
                        //detect position on menu item
                        if (mInvokeItem.mIconInfo.contains(x, y)
                                && mInvokeItem.mRadialMenuItem.mReaction.getType() != ReactionType.DEFAULT) {
                            // user lifts finger on top of Chosen Reaction
                            ret = scaleDownItemIfNeeded();
                        } else {
                            // user lifts finger on top of another reaction menu item
                            label:
                            {
                                for (ItemInfo item : mItemInfoList) {
                                    if (item.contains(x, y)) {
                                        // don't recreate the scene when a previously chosen item is picked
                                        if ((mChosenItem != null && item.mRadialMenuItem.mReaction.equals(mChosenItem.mRadialMenuItem.mReaction)) ||
                                                (mCenterItem != null && item.mRadialMenuItem.mReaction.equals(mCenterItem.mRadialMenuItem.mReaction))){
                                            // Items showing the user's current choice are skipped,
                                            // so lifting on them never re-chooses the same
                                            // reaction.
                                            continue;
                                        }
                                        newSelection = item;
                                        ret = scaleDownItemIfNeeded();
                                        break label;
                                    }
                                }
                                ret = scaleDownItemIfNeeded();
                            }

                            if (!ret) {
                                ret = scaleDownItemIfNeeded();
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture either finishes the pending scale-down or closes without
                    // choosing; the event is always consumed.
                    ret = scaleDownItemIfNeeded();
                    if(! ret) {
                        requestClose(Controller.CloseOption.DO_NOTHING);
                    }
                    ret = true;
                    break;
            }

            Timber.v("onTouchEvent OUT action: " + action
                + " previously selected: "  + mSelected
                + " newSelected: "          + newSelection
                + " lastProgress: "         + mProgress
                + " result: "               + ret);

            // The hovered item is tracked only while nothing is chosen, and a change triggers a
            // redraw.
            if (newSelection != mSelected
                    && mChosenItem == null) {
                mSelected = newSelection;
                invalidate();
            }
        }
        return ret;
    }

    public void setAnimBg(Drawable dr) {
        mAnimBg = dr;
        requestLayout();
    }

    public void setCenteritemprogress(float progress) {
        mCenterItemProgress = progress;
        invalidate();
    }

    public void setChosenitemprogress(float progress) {
        mChosenItemProgress = progress;
        invalidate();
    }

    /**
     * Null clears the reference, which makes every request path a no-op.
     */
    public void setController(Controller controller) {
        if (controller == null) {
            mControllerRef = null;
        } else {
            mControllerRef = new WeakReference<>(controller);
        }
    }

    /**
     * Builds a fresh invoke item from the given reaction; the previous invoke item is replaced,
     * not cleared.
     */
    public void setCurrentReaction(Reaction reaction,
                                   Reaction currentDisplayReaction,
                                   VideoReactions videoReactions,
                                   Resources res) {
        mCurrentReaction = reaction;
        mCurrentDisplayReaction = currentDisplayReaction;
        setInvokeItem(videoReactions, res);
        requestLayout();
        invalidate();
    }

    public void setIconanimationframeindex(int frameIndex) {
        // Negative indexes are logged and ignored; indexes past the frame count fall back to frame
        // 0 in drawIconAnimation.
        if (frameIndex >= MIN) {
            mIconAnimFrameIndex = frameIndex;
            invalidate();
        } else {
                Timber.e("setIconanimationframeindex " + mIconAnimFrameIndex);
        }
    }

    public void setInvokeItem(VideoReactions videoReactions, Resources res) {
        // The animation resource of the reaction type must inflate to an AnimationDrawable for
        // this cast to hold. The item shares the mCurrentReaction object, so count changes on it
        // show up on the invoke icon.
        RadialReactionAnimatedInvokeMenuItem invokeMenuItem = new RadialReactionAnimatedInvokeMenuItem(0, null
                ,res.getDrawable(mCurrentReaction.getType().getIconResId()).mutate()
                ,0, 0
                ,mCurrentReaction
                ,(AnimationDrawable) res.getDrawable(mCurrentReaction.getType().getAnimResId(), null).mutate()
                ,videoReactions
        );
        if (mItemSize.x > 0 && mItemSize.y > 0) {
            mInvokeItem = new ItemInfo(invokeMenuItem, mItemSize);
        } else {
            mInvokeItem = new ItemInfo(invokeMenuItem);
        }
        requestLayout();
    }

    public void setInvokeitemalpha(int alpha) {
        // Set on the static drawable of the invoke item; draw(canvas) without an alpha argument
        // keeps it, so the dimming lasts until reset.
        mInvokeItem.mIconInfo.setIconAlpha(alpha);
    }

    public void setItemscaleprogress(float progress) {
        mItemScaleProgress = progress;
        invalidate();
    }

    public void setProgress(float progress) {
        // Only a changed value redraws; the float is widened to double for the comparison.
        if (progress != mProgress) {
            mProgress = progress;
            invalidate();
        }
    }

    public void setRadiusInClosedState() {
        mRadius = RADIUS_IN_CLOSED_STATE;
        requestLayout();
    }

    public void setRadiusInOpenState() {
        mRadius = RADIUS_IN_OPEN_STATE;
        requestLayout();
    }

    void setSignInStatus(boolean signedIn) {
        mIsSignedIn = signedIn;
        // Also clears the request flag so a later sign-out can prompt again.
        mRequestedSignIn = false;
    }

    public void setUnchooseprevitemprogress(float progress) {
        mPrevChosenItemProgress = progress;
        invalidate();
    }

    public void stopAnimatingIcons() {
        Timber.e("stopAnimatingIcons");
        // Frame index returns to 0 so the next animation starts at the first frame.
        mAnimateSettledIcons = false;
        mIconAnimFrameIndex = 0;
    }

    /**
     * IconInfo represents an icon's info
     * @param <T> type of the (static) drawable
     * @param <V> type of the animation drawable
     */
    private static class IconInfo<T extends Drawable, V extends AnimationDrawable> {
        private T mDrawable;
        private V mAnimDrawable;
        /**
         * Current bounds, used both for drawing and hit tests.
         */
        private Rect mPosition = new Rect();
        private Point mSize = new Point();
        /**
         * Baseline size; mSize is derived from it by scaleTo.
         */
        private Point mOrigSize = new Point();
        private Point mTextLocation = new Point();

        private IconInfo(T drawable, V animDrawable) {
            // Drawables without an intrinsic size report -1, which would give empty bounds.
            this(drawable, animDrawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }

        private IconInfo(T drawable, V animDrawable, int w, int h) {
            mDrawable = drawable;
            mAnimDrawable = animDrawable;
            mSize.set(w, h);
            mOrigSize.set(w, h);
        }

        private IconInfo(T drawable, V animDrawable, Point size) {
            this(drawable, animDrawable, size.x, size.y);
        }

        private void clearStates() {
            mDrawable.setState(null);
        }

        private boolean contains(int x, int y) {
            return mPosition.contains(x, y);
        }

        private void draw(Canvas canvas) {
            draw(canvas, mDrawable);
        }

        private void draw(Canvas canvas, int alpha) {
            draw(canvas, mDrawable, alpha);
        }

        /**
         * Draws at whatever alpha the drawable already has.
         */
        private void draw(Canvas canvas, Drawable dr) {
            dr.setBounds(mPosition);
            dr.draw(canvas);
        }

        private void draw(Canvas canvas, Drawable dr, int alpha) {
            if (dr != null) {
                dr.setBounds(mPosition);
                dr.setAlpha(alpha);
                dr.draw(canvas);
            }
        }

        private void drawIconAnimation(Canvas canvas, int frameIndex) {
            // An index past the end shows frame 0: with 12 frames, index 12 draws frame 0.
            Drawable dr = mAnimDrawable.getNumberOfFrames() > frameIndex ?
                     mAnimDrawable.getFrame(frameIndex)
                   : mAnimDrawable.getFrame(0);
            draw(canvas, dr, 255);
        }

        private void drawText(Canvas canvas, int centerX, int centerY, String text, Paint paint) {
            setTextLocation(centerX, centerY, text, paint, 1);

            // The text margin depends on the shared open flag, and the dimension is looked up on
            // each call.
            if (mOpening) {
                canvas.drawText(text,
                        mTextLocation.x,
                        mTextLocation.y + mContext.getResources().getDimension(R.dimen.radial_menu_items_text_margin_top) ,
                        paint);
            }else {
                canvas.drawText(text,
                        mTextLocation.x,
                        mTextLocation.y + mContext.getResources().getDimension(R.dimen.radial_menu_text_margin_top) ,
                        paint);
            }
        }

        private void drawText(Canvas canvas, int centerX, int centerY, String text, Paint paint, float scaleProgress) {
            setTextLocation(centerX, centerY, text, paint, scaleProgress);

            if (mOpening) {
                canvas.drawText(text,
                        mTextLocation.x,
                        mTextLocation.y +  mContext.getResources().getDimension(R.dimen.radial_menu_items_text_margin_top) ,
                        paint);
            }else {
                canvas.drawText(text,
                        mTextLocation.x,
                        mTextLocation.y +  mContext.getResources().getDimension(R.dimen.radial_menu_text_margin_top) ,
                        paint);
            }
        }

        private Point getBottomTextLocation(int centerX, int centerY, String text, Paint paint, float scaleProgress) {
            float textWidth = !TextUtils.isEmpty(text)? paint.measureText(text) : mTextSize;
            // Centers the text under the icon: a 61.6 px wide text is cast to 61 before halving,
            // giving 30, so center 300 yields x 270. y is size.y + center.y − textSize × scale:
            // 100 + 300 − 50 = 350 at scale 1.
            return new Point(centerX - (int) textWidth / 2, mSize.y + centerY - (int) (mTextSize *  scaleProgress) + (int) (0 *  scaleProgress));
        }

        private void setLocation(int centerX, int centerY) {
            // Odd sizes put the extra pixel on the right and bottom: width 101 at center 300 gives
            // left 250 and right 351.
            mPosition.left = centerX - (mSize.x / 2);
            mPosition.top = centerY - (mSize.y / 2);
            mPosition.right = mPosition.left + mSize.x;
            mPosition.bottom = mPosition.top + mSize.y;
        }

        private void setStates(int[] states) {
            mDrawable.setState(states);
        }

        private void setTextLocation(int centerX, int centerY, String text, Paint paint, float scaleProgress) {
            mTextLocation = getBottomTextLocation(centerX, centerY, text, paint, scaleProgress);
        }

        public int getIconAlpha() {
            return mDrawable.getAlpha();
        }

        public void scaleTo(float scale) {
            // Truncates toward zero: an original of 100 at scale 1.8 gives 180.
            mSize.set((int) (mOrigSize.x * scale), (int) (mOrigSize.y * scale));
        }

        public void setIconAlpha(int alpha) {
            mDrawable.setAlpha(alpha);
        }

        public void setSize(int w, int h) {
            // Leaves mOrigSize untouched, so the next scaleTo starts again from the original size.
            mSize.set(w, h);
        }
    }

}
