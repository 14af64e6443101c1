/*
 * Draws a trim timeline: a strip of video frame thumbnails, two draggable trim handles, a seek
 * marker and time labels. Times are kept in milliseconds and mapped to x positions with
 * getPosFromTime and getTimeFromPos. initViewSize lays out that geometry from the view size. The
 * first onDraw allocates one strip bitmap per orientation, starts a background thread that paints
 * frames into them, and attaches the touch listener. Touches move the handles or the marker, keep
 * a minimum gap and report to the host through EventCallback, while the host reads and sets times
 * through the TrimBarManager returned by initFromTime. initFromTime must run before the first
 * draw, because prepareUI and the touch handler both call the callback.
 */
package com.samsung.android.videoeditor.app.mediaplayer360.trimVideoPreview;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.MediaMetadataRetriever;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.samsung.android.videoeditor.app.R;
import com.samsung.android.videoeditor.app.mediaplayer360.Utils;

import java.text.NumberFormat;

/**
 * Custom View for TimelineView having backgroundImage, thumbIcons, seekIcon and timeText
 */
public class PreviewTimelineView extends View {
    /**
     * Set only by prepareUI when a video path is given, and interrupted in onDetachedFromWindow.
     */
    private Thread mLoaderThread = null;
    private static final int LEFT_THUMB_BTN = 1;
    private static final int RIGHT_THUMB_BTN = 2;
    private static final int SEEK_BAR_BTN = 3;
    /**
     * Minimum trim length in milliseconds from the mintimems attribute, default 1000; GAP_PX holds
     * its width in pixels and is recomputed in initViewSize whenever the geometry changes, and
     * drag handling keeps the handles at least this far apart in both units.
     */
    private int GAP_MS;
    private int GAP_PX;
    /**
     * Control grabbed by the current gesture on ACTION_DOWN, one of the *_BTN constants or -1 for
     * none; it is reset to -1 on up or cancel, so moves in a gesture that grabbed nothing only
     * redraw.
     */
    private int downBtn = -1;
    private int mBorderThickness;
    private int mControlThumbWidth;
    private int mControlThumbHeight;
    private int mBackgroundHeight;
    private int mBackgroundColor;
    private int mViewHeight;
    private int mViewWidth;
    /**
     * Strip widths in pixels for portrait and landscape; the one for the current orientation is
     * the real strip width, the other is estimated from the screen aspect ratio, and both size the
     * strip bitmaps and the thumbnail counts.
     */
    private int mLengthPor;
    private int mLengthLan;
    /**
     * Trim and seek state is held twice, as times in milliseconds and as the matching x positions
     * in pixels; initViewSize derives positions from times, while dragging derives times from
     * positions.
     */
    private int mLeftThumbTime;
    private int mRightThumbTime;
    private int mSeekBarTime;
    private int mLeftThumbPos;
    private int mRightThumbPos;
    private int mSeekBarPos;
    /**
     * Stays -1 until initFromTime sets the media duration; getPosFromTime returns 0 when the
     * duration is 0.
     */
    private long mDurationTime = -1;
    private TextPaint mRightTextPaint;
    private TextPaint mLeftTextPaint;
    private Drawable mDrawableLeft;
    private Drawable mDrawableRight;
    private Drawable mDrawableLeftP;
    private Drawable mDrawableRightP;
    private Drawable mDrawableThumbDisabled;
    private NinePatchDrawable mDrawableSeekBar;
    private Paint mThumbBorderPaint;
    /**
     * Width of the one-pixel lines drawn with mThumbBorderPaint above, below and between
     * thumbnails.
     */
    private final int mThumbnailBorderWidth = 1;
    /**
     * Strip bitmaps, one per orientation, allocated once in setBitmaps and painted by the loader
     * thread through the matching canvases; onDraw shows whichever one fits the current
     * orientation.
     */
    private Bitmap mThumbBitmapLan;
    private Bitmap mThumbBitmapPor;
    private Canvas mThumbCanvasLan;
    private Canvas mThumbCanvasPor;
    private Rect mBackgroundRect;
    private Rect mLeftThumbRect;
    private Rect mRightThumbRect;
    private Rect mSeekBarRect = null;
    private Paint mBorderPaint;
    private Paint mGreyPaint;
    private boolean mLeftPressed = false;
    private boolean mRightPressed = false;
    /**
     * Becomes true on the first onDraw, after prepareUI; from then on initFromTime recomputes the
     * geometry at once instead of leaving it to onSizeChanged.
     */
    private boolean mIsReady = false;
    private String mVideoPath;
    private String mFontFamily;
    private int mTimeTextHeight;
    private int mTimeTextWidth;
    /**
     * Seek marker visibility; it is hidden while a trim handle is dragged and shown again on
     * ACTION_UP or by most ACTION_DOWN branches.
     */
    public boolean mSeekVisible = true;
    private int mSeekBarWidth = -1;
    private int mSeekBarHeight = -1;
    private final TrimBarManager mBarManager = new Manager();
    private EventCallback mEventCallback = null;
    /**
     * True while a dragged handle sits at the minimum-gap limit; it selects the disabled drawable
     * and triggers onMinReached when the gesture ends.
     */
    private boolean mMinReached = false;
    public boolean onResumeAnomaly = false;

    /**
     * Host callbacks, each invoked on the UI thread: onFinishLoading from prepareUI or posted by
     * the loader, onSeekTo for each seek change made by touch, onMinReached at the end of a
     * gesture, and onTouchDown for every down event.
     */
    public interface EventCallback {
        void onFinishLoading();

        void onSeekTo(PreviewTimelineView view, int timeMs);

        void onMinReached(PreviewTimelineView view);

        void onTouchDown();
    }

    /**
     * Exposes the trim and seek times in milliseconds to the host without giving access to the
     * view's fields; initFromTime returns the same instance every time.
     */
    private class Manager implements TrimBarManager {
        @Override
        public void showSeekbar(boolean show) {
            mSeekVisible = show;
        }

        @Override
        public int getSeekBarPosition() {
            return mSeekBarTime;
        }

        @Override
        public void setSeekBarPosition(int position) {
            // The time is stored as given and converted with the current geometry; unlike touch
            // dragging, it is not clamped between the handles here.
            mSeekBarTime = position;
            mSeekBarPos = getPosFromTime(position);
            invalidate();
        }

        @Override
        public int getLeftThumbPosition() {
            return mLeftThumbTime;
        }

        @Override
        public int getRightThumbPosition() {
            return mRightThumbTime;
        }
    }

    public PreviewTimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeTimelineView(attrs);
    }

    public PreviewTimelineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initializeTimelineView(attrs);
    }

    private void initializeTimelineView(AttributeSet attrs) {
        //Attributes are not read when the view is shown in the layout editor
        if (isInEditMode()) {
            return;
        }
        create(attrs);
    }

    /**
     * Reads the styling attributes with their defaults, builds the paints and empty rectangles,
     * and measures the time label; the rectangles get their coordinates later in initViewSize,
     * once the size is known.
     */
    private void create(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.PreviewTimelineView, 0, 0);
        int fontSize = 0;
        int fontColor_seek = 0;
        int fontColor_duration = 0;
        int shadowColor = 0;
        int shadowRadius = 0;
        try {
            mBorderThickness = a.getDimensionPixelSize(R.styleable.PreviewTimelineView_border, 2);
            mControlThumbWidth = a.getDimensionPixelSize(R.styleable.PreviewTimelineView_controlthumbwidth, 5);
            mControlThumbHeight = a.getDimensionPixelSize(R.styleable.PreviewTimelineView_controlthumbheight, 10);
            mBackgroundHeight = a.getDimensionPixelSize(R.styleable.PreviewTimelineView_timelineheight, 8);
            mSeekBarWidth = a.getDimensionPixelSize(R.styleable.PreviewTimelineView_seekthumbwidth, 5);
            mSeekBarHeight = a.getDimensionPixelSize(R.styleable.PreviewTimelineView_seekthumbheight, 5);
            GAP_MS = a.getInt(R.styleable.PreviewTimelineView_mintimems, 1000);
            mDrawableLeft = a.getDrawable(R.styleable.PreviewTimelineView_leftthumbreleased);
            mDrawableLeftP = a.getDrawable(R.styleable.PreviewTimelineView_leftthumbpressed);
            mDrawableRight = a.getDrawable(R.styleable.PreviewTimelineView_rightthumbreleased);
            mDrawableRightP = a.getDrawable(R.styleable.PreviewTimelineView_rightthumbpressed);
            mDrawableThumbDisabled = a.getDrawable(R.styleable.PreviewTimelineView_thumbdisabled);
            mDrawableSeekBar = (NinePatchDrawable) a.getDrawable(R.styleable.PreviewTimelineView_seekbarimage);
            mBackgroundColor = a.getColor(R.styleable.PreviewTimelineView_timelinebackground, 0);
            fontSize = a.getDimensionPixelSize(R.styleable.PreviewTimelineView_timefontsize, 20);
            a.getDimensionPixelSize(R.styleable.PreviewTimelineView_timemarginbottom, 10);
            fontColor_seek = a.getColor(R.styleable.PreviewTimelineView_timeseekcolor, Color.WHITE);
            fontColor_duration = a.getColor(R.styleable.PreviewTimelineView_timedurationcolor, Color.WHITE);
            shadowColor = a.getColor(R.styleable.PreviewTimelineView_timeshadowcolor, Color.BLACK);
            shadowRadius = a.getInt(R.styleable.PreviewTimelineView_timeshadowradius, 3);
            mFontFamily = a.getString(R.styleable.PreviewTimelineView_timeFontFamily);
        } finally {
            // Recycling in finally releases the TypedArray even if one of the reads throws.
            a.recycle();
        }
        mBorderPaint = new Paint();
        mBorderPaint.setColor(Color.WHITE);
        mGreyPaint = new Paint();
        mGreyPaint.setColor(Color.BLACK);
        // Alpha 153 out of 255 makes the black overlay about 60 percent opaque, which dims the
        // strip outside the trim range.
        mGreyPaint.setAlpha(153);
        mBackgroundRect = new Rect();
        mSeekBarRect = new Rect();
        mLeftThumbRect = new Rect();
        mRightThumbRect = new Rect();

        mLeftTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mLeftTextPaint.setColor(fontColor_seek);
        mLeftTextPaint.setTextSize(fontSize);
        mLeftTextPaint.setShadowLayer(shadowRadius, 0, 0, shadowColor);
        mRightTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mRightTextPaint.setColor(fontColor_duration);
        mRightTextPaint.setTextSize(fontSize);
        mRightTextPaint.setShadowLayer(shadowRadius, 0, 0, shadowColor);

        Rect bounds = new Rect();
        // The label for time zero is measured once, and its width is used to right-align labels
        // and to clamp dragged labels inside the strip.
        String text = getTimeInText(0);
        mLeftTextPaint.getTextBounds(text, 0, text.length(), bounds);
        mTimeTextWidth = bounds.width();
        // The font size serves as the label height, so labels are drawn with their baseline one
        // font size above the strip.
        mTimeTextHeight = fontSize;
        mThumbBorderPaint = new Paint();
        mThumbBorderPaint.setColor(ContextCompat.getColor(getContext(), R.color.frame_thumb_border));
        setFontFamilyFromAttrs();
    }

    /**
     * This method is used to set the thumb, seek and duration times and the source of the timeline thumbnails.
     *
     * @param leftTime left thumb time in milliseconds
     * @param rightTime right thumb time in milliseconds
     * @param seekTime seek bar time in milliseconds
     * @param videoDuration total duration of the video/audio
     * @param eventCallback to define the callbacks on different touch events of timeline view
     * @param videoPath to get the thumbnails of video on timeline
     * @return manager for the trim bar
     */

    public TrimBarManager initFromTime(int leftTime, int rightTime,
                                       int seekTime, int videoDuration,
                                       EventCallback eventCallback,
                                       String videoPath) {
        // The video path is read only at the first draw, so calling this again later updates the
        // times but does not reload thumbnails.
        mVideoPath = videoPath;
        mDurationTime = videoDuration;
        mEventCallback = eventCallback;
        mLeftThumbTime = leftTime;
        mRightThumbTime = rightTime;
        mSeekBarTime = seekTime;
        // Before the first draw, onSizeChanged computes the positions; after it, new times need
        // their positions right away.
        if (mIsReady) {
            initViewSize();
        }
        return mBarManager;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Interrupting stops the loader loop before its next frame; the frame in progress still
        // completes, and onFinishLoading is then not posted.
        if (mLoaderThread != null && mLoaderThread.isAlive()) {
            mLoaderThread.interrupt();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode()) {
            return;
        }
        // The first draw allocates bitmaps, starts loading and attaches the touch listener,
        // relying on onSizeChanged having already computed the geometry and strip lengths.
        if (!mIsReady) {
            prepareUI();
        }
        drawBase(canvas);
        drawSeekBar(canvas);
        drawLeftThumb(canvas);
        drawRightThumb(canvas);
        drawTimeText(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Geometry is recomputed only when the size really changes.
        if (w != oldw || h != oldh) {
            mViewWidth = w;
            mViewHeight = h;
            initViewSize();
        }
    }

    /**
     * Centres the strip and handles vertically near the bottom of the view and places everything
     * horizontally from the current times. Example: strip height 8, border 2, handle height 10 and
     * view height 100 give height max(8+4+2, 10) = 14, centreY 100-7 = 93, strip bottom 97 and top
     * 89.
     */
    private void initViewSize() {
        int height = Math.max(mBackgroundHeight + mBorderThickness * 2 + 2, mControlThumbHeight);
        int centerY = mViewHeight - height / 2;

        mBackgroundRect.bottom = centerY + mBackgroundHeight / 2;
        mBackgroundRect.top = mBackgroundRect.bottom - mBackgroundHeight;
        // The strip is inset on both sides by the largest of handle width, border thickness and
        // half the seek marker width, so handles and marker drawn past its edges stay inside the
        // view.
        mBackgroundRect.left = Math.max(mControlThumbWidth, (int) mBorderThickness);
        mBackgroundRect.left = Math.max(mBackgroundRect.left, (mSeekBarWidth / 2));
        mBackgroundRect.right = mViewWidth - mBackgroundRect.left;

        // Pixel width of the minimum gap. Example: a strip 300 px wide, a 60000 ms duration and a
        // 1000 ms gap give 5 px.
        GAP_PX = getPosFromTime(GAP_MS) - mBackgroundRect.left;

        mLeftThumbPos = getPosFromTime(mLeftThumbTime);
        mLeftThumbRect.bottom = centerY + mControlThumbHeight / 2;
        mLeftThumbRect.top = mLeftThumbRect.bottom - mControlThumbHeight;
        // The negative offset puts the left handle wholly left of its position, and the positive
        // one below puts the right handle wholly right of its own, so the handles frame the
        // selected range rather than cover it.
        updateRectWithPos(mLeftThumbRect, mLeftThumbPos, mControlThumbWidth, -mControlThumbWidth / 2);

        mRightThumbPos = getPosFromTime(mRightThumbTime);
        mRightThumbRect.top = mLeftThumbRect.top;
        mRightThumbRect.bottom = mLeftThumbRect.bottom;
        updateRectWithPos(mRightThumbRect, mRightThumbPos, mControlThumbWidth, mControlThumbWidth / 2);

        mSeekBarPos = getPosFromTime(mSeekBarTime);
        // The seek marker is bottom-aligned with the strip.
        mSeekBarRect.bottom = mBackgroundRect.bottom;
        mSeekBarRect.top = mSeekBarRect.bottom - mSeekBarHeight;
        updateRectWithPos(mSeekBarRect, mSeekBarPos, mSeekBarWidth, 0);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Screen width over height in the current orientation; the other orientation's strip
        // length is scaled by it. Example: a 1080x2340 portrait screen with a 1000 px strip gives
        // a ratio of about 0.46 and a landscape estimate of 2166 px.
        double ratio = dm.widthPixels / (double) dm.heightPixels;

        if (getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
            mLengthPor = mBackgroundRect.right - mBackgroundRect.left;
            mLengthLan = (int) (mLengthPor / ratio);
        } else {
            mLengthLan = mBackgroundRect.right - mBackgroundRect.left;
            mLengthPor = (int) (mLengthLan / ratio);
        }

        invalidate();
    }

    /**
     * With no video path there is nothing to load, so the host is told right away that loading is
     * finished.
     */
    private void prepareUI() {
        setBitmaps();
        if (mVideoPath != null) {
            //Loads thumbnails from the video/audio to show in the timeline
            mLoaderThread = new ThumbnailLoaderThread();
            mLoaderThread.start();
        } else {
            mEventCallback.onFinishLoading();
        }
        mIsReady = true;
        setOnTouchListener(new TouchManager());
    }

    /**
     * Centres a span of the given width on pos shifted by offset, changing only left and right.
     * Example: pos 85, width 5 and offset -2 give a half width of 2, so left 81 and right 85.
     */
    private void updateRectWithPos(Rect rect, int pos, int width, int offset) {
        int tmpWidth = width / 2;
        rect.left = pos - tmpWidth + offset;
        rect.right = pos + tmpWidth + offset;
    }

    /**
     * This method is used to draw the borders and the thumbnail strip of the timeline.
     *
     * @param canvas to draw the borders and the thumbnail strip.
     */

    private void drawBase(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);
        // White frame around the strip made of four rectangles; the side bars include the corners,
        // while the top and bottom bars span only the strip width.
        if (mBorderThickness > 0) {
            //left side
            int top = mBackgroundRect.top - mBorderThickness;
            int bottom = mBackgroundRect.bottom + mBorderThickness;
            int left = mBackgroundRect.left - mBorderThickness;
            int right = mBackgroundRect.left;
            canvas.drawRect(left, top, right, bottom, mBorderPaint);
            //top side
            top = mBackgroundRect.top - mBorderThickness;
            bottom = mBackgroundRect.top;
            left = mBackgroundRect.left;
            right = mBackgroundRect.right;
            canvas.drawRect(left, top, right, bottom, mBorderPaint);
            //right side
            left = mBackgroundRect.right;
            right = mBackgroundRect.right + mBorderThickness;
            top = mBackgroundRect.top - mBorderThickness;
            bottom = mBackgroundRect.bottom + mBorderThickness;
            canvas.drawRect(left, top, right, bottom, mBorderPaint);
            //bottom side
            left = mBackgroundRect.left;
            right = mBackgroundRect.right;
            top = mBackgroundRect.bottom;
            bottom = mBackgroundRect.bottom + mBorderThickness;
            canvas.drawRect(left, top, right, bottom, mBorderPaint);
        }
        //top side
        int top = mBackgroundRect.top - mThumbnailBorderWidth;
        int bottom = mBackgroundRect.top;
        int left = mBackgroundRect.left;
        int right = mBackgroundRect.right;
        canvas.drawRect(left, top, right, bottom, mThumbBorderPaint);
        //bottom side
        make_bottom_border(canvas);
        //middle
        Rect fillRect = mBackgroundRect;
        Bitmap thumbBitmap = getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE
                ? mThumbBitmapLan : mThumbBitmapPor;
        // A null source rect scales the whole bitmap into the strip, so a bitmap sized for the
        // other orientation is stretched to the current width.
        canvas.drawBitmap(thumbBitmap, null, fillRect, null);
    }

    private void make_bottom_border(Canvas canvas) {
        int top;
        int bottom;
        int left;
        int right;
        top = mBackgroundRect.bottom;
        bottom = mBackgroundRect.bottom + mThumbnailBorderWidth;
        left = mBackgroundRect.left;
        right = mBackgroundRect.right;
        canvas.drawRect(left, top, right, bottom, mThumbBorderPaint);
    }

    /**
     * This method is used to draw the left control thumb icons in timeline
     *
     * @param canvas to draw left thumbnail icon
     */
    private void drawLeftThumb(Canvas canvas) {
        // The rect is refreshed from mLeftThumbPos on every draw because touch handling changes
        // only the position.
        updateRectWithPos(mLeftThumbRect, mLeftThumbPos, mControlThumbWidth, -mControlThumbWidth / 2);
        // Dims the strip from its left edge up to the handle's right edge, the part cut off by the
        // trim.
        Rect cropRect = new Rect(mBackgroundRect.left, mBackgroundRect.top,
                mLeftThumbRect.right, mBackgroundRect.bottom);
        canvas.drawRect(cropRect, mGreyPaint);

        // Drawable priority: the disabled look when the pressed handle is at the minimum gap, then
        // the pressed look, else the released drawable, which has no null check and so must be
        // supplied by the attributes.
        if (mMinReached && mLeftPressed && mDrawableThumbDisabled != null) {
            mDrawableThumbDisabled.setBounds(mLeftThumbRect);
            mDrawableThumbDisabled.draw(canvas);
        } else if (mLeftPressed && mDrawableLeftP != null) {
            mDrawableLeftP.setBounds(mLeftThumbRect);
            mDrawableLeftP.draw(canvas);
        } else {
            mDrawableLeft.setBounds(mLeftThumbRect);
            mDrawableLeft.draw(canvas);
        }
    }

    /**
     * This method is used to draw the right control thumb icon in timeline
     *
     * @param canvas to draw right thumbnail icon
     */
    private void drawRightThumb(Canvas canvas) {
        updateRectWithPos(mRightThumbRect, mRightThumbPos, mControlThumbWidth, mControlThumbWidth / 2);

        // Mirrors the left side, dimming from the right handle's left edge to the strip's right
        // edge.
        Rect cropRect = new Rect(mRightThumbRect.left, mBackgroundRect.top,
                mBackgroundRect.right, mBackgroundRect.bottom);
        canvas.drawRect(cropRect, mGreyPaint);

        if (mMinReached && mRightPressed && mDrawableThumbDisabled != null) {
            mDrawableThumbDisabled.setBounds(mRightThumbRect);
            mDrawableThumbDisabled.draw(canvas);
        } else if (mRightPressed && mDrawableRightP != null) {
            mDrawableRightP.setBounds(mRightThumbRect);
            mDrawableRightP.draw(canvas);
        } else {
            mDrawableRight.setBounds(mRightThumbRect);
            mDrawableRight.draw(canvas);
        }
    }

    private void drawSeekBar(Canvas canvas) {
        // The nine-patch stretches to mSeekBarRect, whose vertical extent is fixed in
        // initViewSize.
        if (mSeekVisible) {
            updateRectWithPos(mSeekBarRect, mSeekBarPos, mSeekBarWidth, 0);
            mDrawableSeekBar.setBounds(mSeekBarRect);
            mDrawableSeekBar.draw(canvas);
        }
    }

    /**
     * This method is used to draw the texts-Duration, beginning, seek time in timeline
     *
     * @param canvas to draw texts(Duration, beginning, seek time).
     */

    private void drawTimeText(Canvas canvas) {
        // When idle, the left label shows the seek time relative to the left handle and the right
        // label shows the selected length. Example: left 10000, right 40000 and seek 25000 give
        // 00:00:15 and 00:00:30.
        if (!mRightPressed && !mLeftPressed) {
            String text = getTimeInText(mSeekBarTime - mLeftThumbTime);
            canvas.drawText(text, mBackgroundRect.left, mBackgroundRect.top - mTimeTextHeight, mLeftTextPaint);
            text = getTimeInText(mRightThumbTime - mLeftThumbTime);
            canvas.drawText(text, (mBackgroundRect.right - mTimeTextWidth),
                    mBackgroundRect.top - mTimeTextHeight, mRightTextPaint);
        } else {
            String text;
            int left;
            // While dragging, only the dragged handle's absolute time is shown, starting at the
            // left handle or ending at the right one.
            if (mLeftPressed) {
                text = getTimeInText(mLeftThumbTime);
                left = mLeftThumbPos;
            } else {
                text = getTimeInText(mRightThumbTime);
                left = mRightThumbPos - mTimeTextWidth;
            }
            int limitRight = mBackgroundRect.right - mTimeTextWidth;
            int limitLeft = mBackgroundRect.left;
            // Clamps the label's x into strip left through strip right minus the label width, so
            // it never overhangs the strip.
            left = Math.min(Math.max(limitLeft, left), limitRight);
            canvas.drawText(text, left, mBackgroundRect.top - mTimeTextHeight, mRightTextPaint);
        }
    }

    /**
     * Maps milliseconds to x linearly across the strip, rounding to the nearest pixel. Example:
     * strip 10..310, duration 60000 and time 15000 give 10 + round(300 * 0.25) = 85.
     */
    private int getPosFromTime(long time) {
        if (mDurationTime == 0) {
            return 0;
        }
        return mBackgroundRect.left + (int) Math.round((mBackgroundRect.right - mBackgroundRect.left)
                * (time / (double) mDurationTime));
    }

    private int getScreenOrientation() {
        return getResources().getConfiguration().orientation;
    }

    /**
     * Inverse of getPosFromTime with truncation: x 85 on the same strip gives 60000 * 75 / 300 =
     * 15000 ms.
     */
    private int getTimeFromPos(long position) {
        return (int) ((double) mDurationTime * (position - mBackgroundRect.left)
                / (mBackgroundRect.right - mBackgroundRect.left));
    }

    /**
     * Formats as hours:minutes:seconds, each with at least two digits, plus a trailing space,
     * dropping the milliseconds; it builds a fresh locale-dependent NumberFormat on each call.
     * Example: 3725000 ms is 3725 s, giving 01:02:05 followed by a space.
     */
    private static String getTimeInText(long timeInMilli) {
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMinimumIntegerDigits(2);
        StringBuilder output = new StringBuilder();
        output.append(formatter.format((timeInMilli / 1000) % 60));
        output.insert(0, formatter.format(((timeInMilli / 1000) / 60) % 60) + ":");
        output.insert(0, formatter.format(((timeInMilli / 1000) / 60) / 60) + ":");
        output.append(" ");
        return output.toString();
    }

    private void setBitmaps() {
        // Both bitmaps have the strip height and their orientation's length, and are filled with
        // the background colour, which stays visible wherever no frame gets drawn.
        mThumbBitmapLan = Bitmap.createBitmap(mLengthLan, mBackgroundRect.bottom - mBackgroundRect.top, Bitmap.Config.ARGB_8888);
        mThumbBitmapPor = Bitmap.createBitmap(mLengthPor, mBackgroundRect.bottom - mBackgroundRect.top, Bitmap.Config.ARGB_8888);
        mThumbCanvasLan = new Canvas(mThumbBitmapLan);
        mThumbCanvasLan.drawColor(mBackgroundColor);
        mThumbCanvasPor = new Canvas(mThumbBitmapPor);
        mThumbCanvasPor.drawColor(mBackgroundColor);
    }

    private class TouchManager implements OnTouchListener {
        /**
         * Handle hit zones reach 50 px outward and 10 px inward, so a handle is easy to grab from
         * outside without taking taps meant for the range between the handles.
         */
        private static final int EXTERNAL_DISTANCE = 50;
        private static final int INTERNAL_DISTANCE = 10;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event == null) {
                return false;
            }
            int eventAction = event.getAction();
            float vx = event.getX(), vy = event.getY();
            long ex = (long) vx;

            // ACTION_MASK drops the pointer-index bits, so secondary pointer actions match no case
            // and only cause a redraw.
            switch (eventAction & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // Branch order matters: the left handle wins where its zone overlaps the right
                    // one, and both handle branches also require the touch to be no more than 5 px
                    // above the handle top.
                    if ((vx >= mLeftThumbRect.left - EXTERNAL_DISTANCE)
                            && (vx <= mLeftThumbRect.right + INTERNAL_DISTANCE) && vy >= (mLeftThumbRect.top - 5)) {
                        downBtn = LEFT_THUMB_BTN;
                        mLeftPressed = true;
                        mRightPressed = false;
                    } else if ((vx >= mRightThumbRect.left - INTERNAL_DISTANCE)
                            && (vx <= mRightThumbRect.right + EXTERNAL_DISTANCE) && vy >= (mRightThumbRect.top - 5)) {
                        mRightPressed = true;
                        mLeftPressed = false;
                        downBtn = RIGHT_THUMB_BTN;
                    } else if (vx >= (mLeftThumbRect.right + 10) && vx <= (mRightThumbRect.right - 10)) {
                        mRightPressed = false;
                        mLeftPressed = false;
                        mSeekVisible = true;
                        downBtn = SEEK_BAR_BTN;
                    } else if (vx <= mLeftThumbRect.left - EXTERNAL_DISTANCE) {
                        mSeekVisible = true;
                        mRightPressed = mLeftPressed = false;
                        mSeekBarPos = mLeftThumbPos;
                        mSeekBarTime = mLeftThumbTime;
                        mEventCallback.onSeekTo(PreviewTimelineView.this, getTimeFromPos(mSeekBarPos));
                    } else if (vx >= mRightThumbRect.right + EXTERNAL_DISTANCE) {
                        mSeekVisible = true;
                        mRightPressed = mLeftPressed = false;
                        mSeekBarPos = mRightThumbPos;
                        mSeekBarTime = mRightThumbTime;
                        mEventCallback.onSeekTo(PreviewTimelineView.this, getTimeFromPos(mSeekBarPos));
                    } else if (vy < (mLeftThumbRect.top - 5)) {
                        mSeekVisible = true;
                        mRightPressed = mLeftPressed = false;
                        downBtn = SEEK_BAR_BTN;
                    }
                    // Sent for every down event, whichever branch matched.
                    mEventCallback.onTouchDown();
                    break;
                case MotionEvent.ACTION_MOVE:
                    switch (downBtn) {
                        case LEFT_THUMB_BTN:
                            mSeekVisible = false;
                            // Clamps the left handle between the strip's left edge and GAP_PX
                            // short of the right handle; max comes last, so the strip edge wins if
                            // the two limits cross. Example: right handle at 200, GAP_PX 5 and
                            // finger at 250 give ex 195 and mMinReached true.
                            long tmpRight = mRightThumbPos - GAP_PX;
                            ex = Math.max(Math.min(ex, tmpRight), mBackgroundRect.left);
                            mMinReached = (ex >= tmpRight);
                            mLeftThumbPos = (int) ex;
                            mLeftThumbTime = getTimeFromPos(mLeftThumbPos);
                            // The time is clamped again in milliseconds because truncation in
                            // getTimeFromPos could leave less than GAP_MS between the handles.
                            mLeftThumbTime = Math.min(mLeftThumbTime, mRightThumbTime - GAP_MS);
                            // The hidden seek marker follows the dragged handle, so the reported
                            // seek time previews the trim edge.
                            mSeekBarPos = mLeftThumbPos;
                            mSeekBarTime = mLeftThumbTime;
                            break;
                        case RIGHT_THUMB_BTN:
                            mSeekVisible = false;
                            // Mirror of the left case: the right handle stays between GAP_PX past
                            // the left handle and the strip's right edge.
                            long tmpLeft = mLeftThumbPos + GAP_PX;
                            ex = Math.max(ex, tmpLeft);
                            ex = Math.min(ex, mBackgroundRect.right);
                            mMinReached = (ex <= tmpLeft);
                            mRightThumbPos = (int) ex;
                            mRightThumbTime = getTimeFromPos(mRightThumbPos);
                            mRightThumbTime = Math.max(mRightThumbTime, mLeftThumbTime + GAP_MS);
                            mSeekBarPos = mRightThumbPos;
                            mSeekBarTime = mRightThumbTime;
                            break;
                        case SEEK_BAR_BTN:
                            // A dragged seek marker stays between the two handle positions.
                            mSeekBarPos = (int) ex;
                            mSeekBarPos = Math.max(mLeftThumbPos, mSeekBarPos);
                            mSeekBarPos = Math.min(mSeekBarPos, mRightThumbPos);
                            mSeekBarTime = getTimeFromPos(mSeekBarPos);
                            break;
                        default:
                            // A move when no control was grabbed only redraws and reports nothing.
                            PreviewTimelineView.this.invalidate();
                            return true;
                    }
                    // The reported time is recomputed from the pixel position, so it can differ
                    // slightly from the clamped mSeekBarTime.
                    mEventCallback.onSeekTo(PreviewTimelineView.this, getTimeFromPos(mSeekBarPos));
                    break;
                case MotionEvent.ACTION_UP:
                    // Only a normal lift shows the seek marker again; up and cancel then both
                    // clear the press state below.
                    mSeekVisible = true;
                    // fall through
                case MotionEvent.ACTION_CANCEL:
                    // onMinReached fires at most once per gesture, and only when a handle drag
                    // ended at the limit.
                    if ((mLeftPressed || mRightPressed) && mMinReached) {
                        mEventCallback.onMinReached(PreviewTimelineView.this);
                    }
                    mLeftPressed = false;
                    mRightPressed = false;
                    mMinReached = false;
                    downBtn = -1;
                    break;

            }
            PreviewTimelineView.this.invalidate();
            return true;
        }
    }

    /**
     * Background thread that paints square, centre-cropped frames into the two strip bitmaps, one
     * per thumbnail slot; it is constructed on the UI thread, so its constructor reads the
     * geometry fields there.
     */
    private class ThumbnailLoaderThread extends Thread {
        private final int mThumbCountPor;
        private final int mThumbCountLan;
        private final int mThumbnailHeight;
        private final int mThumbnailWidth;
        private int mPosLan = 0;
        private int mPosPor = 0;
        private MediaMetadataRetriever mRetriever = null;
        private final int gapLan;
        private final int gapPor;

        ThumbnailLoaderThread() {
            mRetriever = Utils.getRetrieverForSource(mVideoPath);
            mThumbnailHeight = (mBackgroundRect.bottom - mBackgroundRect.top);
            // Thumbnails are square, with the strip height as their side.
            mThumbnailWidth = mThumbnailHeight;

            // The counts round up, so the final partial slot is covered too; whatever runs past
            // the bitmap edge is clipped.
            mThumbCountPor = calcThumbnailCount(mLengthPor, mThumbnailWidth);
            mThumbCountLan = calcThumbnailCount(mLengthLan, mThumbnailWidth);

            // Each orientation spreads its frames over the duration, with a spacing equal to the
            // duration divided by one less than its thumbnail count.
            gapLan = (int) mDurationTime / (mThumbCountLan - 1);
            gapPor = (int) mDurationTime / (mThumbCountPor - 1);
        }

        /**
         * Ceiling division: a length of 300 and a width of 40 give 7 with remainder 20, so 8.
         */
        private int calcThumbnailCount(int timeLength, int thumbnailWidth) {
            return (timeLength / thumbnailWidth) + (timeLength % thumbnailWidth != 0 ? 1 : 0);
        }

        /**
         * Return fixed size bitmap. Scaled & cropped bitmap from @param source keep original image's aspect ratio.
         * @param source bitmap, may be null
         * @param desiredWidth desired width
         * @param desiredHeight desired height
         * @return scaled and cropped bitmap, or null if source is null
         */
        private Bitmap getCenterCropBitmap(Bitmap source, int desiredWidth, int desiredHeight){
            Bitmap result = null;
            Bitmap source1 = source;
            // A null frame yields null, so the caller skips that slot; a non-null source is
            // recycled after drawing and must not be used again by the caller.
            if(source1 == null){
                return result;
            }
            float sw = (float) source1.getWidth(); // source w
            float sh = (float) source1.getHeight(); // source h
            float dw = (float) desiredWidth;// destination w
            float dh = (float) desiredHeight; //destination h

            // Taking the smaller of the two size ratios gives a source region with the
            // destination's aspect ratio that fits inside the source and is centred in it.
            // Example: 1920x1080 into 40x40 gives ratios 48 and 27, so a 1080x1080 region starting
            // at x 420 is scaled down.
            float ratio1=sw/dw;
            float ratio2=sh/dh;
            float ratio=ratio1 < ratio2 ? ratio1 : ratio2;
            float nw=ratio*dw;
            float nh=ratio*dh;
            //create image source area.
            Rect srcRect=new Rect((int)(sw-nw)/2,(int)(sh-nh)/2,(int)nw+(int)(sw-nw)/2,(int)nh+(int)(sh-nh)/2);
            //create image destination area.
            Rect dstRect=new Rect(0, 0, desiredWidth, desiredHeight);

            /*********draw source image cropped*********/
            //creat destination bitmap.
            result = Bitmap.createBitmap(desiredWidth,desiredHeight,Bitmap.Config.RGB_565);
            //smoothing
            Paint paint =new Paint();
            paint.setAntiAlias(true);
            //creat canvas with bitmap
            Canvas canvas=new Canvas(result);
            canvas.drawColor(Color.BLACK);
            //Draw image with cropped
            canvas.drawBitmap(source1, srcRect, dstRect, paint);
            //recycle src bitmap
            source1.recycle();
            /**************************************/
            return result;
        }

        /**
         * Draws the frame taken at pos * gap + gap / 2, the middle of slot pos, into slot pos of
         * the chosen strip; e.g. gap 2000 and pos 3 give 7000. Each slot gets a one-pixel left
         * border, and only the last slot also gets one at the bitmap's right edge.
         */
        private void setBitmap(int pos, int gap, int orientation) {
            int microSec = pos * gap + gap /2;
            Bitmap tmpBitmap = getCenterCropBitmap(Utils.getVideoFrame(mRetriever, microSec), mThumbnailWidth, mThumbnailHeight);
            if (tmpBitmap == null) {
                return;
            }
            Canvas canvas;
            int thumbCount;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                canvas = mThumbCanvasLan;
                thumbCount = mThumbCountLan;
            } else {
                canvas = mThumbCanvasPor;
                thumbCount = mThumbCountPor;
            }
            canvas.drawBitmap(tmpBitmap, pos * mThumbnailWidth, 0, null);
            //make left side border
            canvas.drawRect(pos * mThumbnailWidth, 0, (pos * mThumbnailWidth) + 1, mThumbnailHeight, mThumbBorderPaint);
            //make right side border
            if (pos == thumbCount - 1) {
                int x = orientation == Configuration.ORIENTATION_LANDSCAPE ? mThumbBitmapLan.getWidth()
                        : mThumbBitmapPor.getWidth();
                canvas.drawRect(x - 1, 0, x, mThumbnailHeight, mThumbBorderPaint);
            }
            // This runs on the loader thread, so the redraw is posted to the UI thread.
            post(new Runnable() {
                @Override
                public void run() {
                    invalidate();
                }
            });
        }

        @Override
        public void run() {
            // Each pass loads one frame. Orientation is checked again on every pass, so the strip
            // for the current orientation fills first and the other follows, and an interrupt is
            // noticed between frames.
            while (!isInterrupted() && (mPosPor < mThumbCountPor || mPosLan < mThumbCountLan)) {
                if (getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT
                        || mPosLan == mThumbCountLan) {
                    if (mPosPor < mThumbCountPor) {
                        setBitmap(mPosPor, gapPor, Configuration.ORIENTATION_PORTRAIT);
                        mPosPor++;
                        continue;
                    }
                }
                if (mPosLan < mThumbCountLan) {
                    setBitmap(mPosLan, gapLan, Configuration.ORIENTATION_LANDSCAPE);
                    mPosLan++;
                }
            }
            // The retriever is released and completion is posted to the UI thread only when the
            // loop ran to the end without an interrupt.
            if (!isInterrupted()) {
                Utils.releaseRetriever(mRetriever);
                post(new Runnable() {
                    @Override
                    public void run() {
                        mEventCallback.onFinishLoading();
                    }
                });
            }
        }
    }

    /**
     * This interface contains methods used for resolving activity-view interactions.
     */
    public interface TrimBarManager {
        /**
         * Show/hide the seek bar. Default : true(show);
         *
         * @param show true for show, false for hide
         */
        void showSeekbar(boolean show);

        /**
         * This method is used to get the current seek thumb position.
         *
         * @return seek thumb position in millisecond value.
         */
        int getSeekBarPosition();

        /**
         * This method is used to set the seek thumb position.
         *
         * @param position seek seekbar position in millisecond value.
         */
        void setSeekBarPosition(int position);

        /**
         * This method is used to get the left thumb position.
         *
         * @return left thumb position in millisecond value.
         */
        int getLeftThumbPosition();

        /**
         * This method is used to get the right thumb position.
         *
         * @return right thumb position in millisecond value.
         */
        int getRightThumbPosition();
    }

    /**
     * Applies the font family from the attributes to both label paints; if Typeface.create returns
     * null, the default typeface stays.
     */
    private void setFontFamilyFromAttrs() {
        if (mFontFamily != null) {
            Typeface fontTypeface = Typeface.create(mFontFamily, -1);

            if (fontTypeface != null) {
                setTypeface(fontTypeface);
            }
        }
    }

    private void setTypeface(Typeface font) {
        mLeftTextPaint.setTypeface(font);
        mRightTextPaint.setTypeface(font);
    }
}
