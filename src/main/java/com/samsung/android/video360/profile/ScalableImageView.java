/*
 * Displays a drawable through an image matrix, which the user can pan with one finger and
 * pinch-zoom with two. Each layout pass fits a too-large image into the view and centers it, which
 * also resets any zoom. A gesture snapshots the matrix when it starts and rebuilds the working
 * matrix from that snapshot on every move. matrixScreenBlock then clamps the working matrix in
 * place, so edges stay at the view's sides, scale stays within limits and small images stay
 * centered. It stores the result as the last accepted matrix, which is what the view shows.
 */
package com.samsung.android.video360.profile;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import timber.log.Timber;

public class ScalableImageView extends ImageView {
    private enum TouchMode {
        NONE, DRAG, ZOOM
    }
    private TouchMode mode = TouchMode.NONE;
    /**
     * Working matrix: reset by init, rebuilt by gestures and clamped in place by
     * matrixScreenBlock, so each new gesture starts from the clamped state.
     */
    private Matrix matrix;
    /**
     * Snapshot taken when a drag or zoom starts. Each move copies it back into the working matrix
     * and applies the total offset or scale since the gesture began.
     */
    private Matrix movedMatrix;
    private PointF start = new PointF();
    private PointF center = new PointF();
    /**
     * Finger spacing at zoom start. It is divided by only in ZOOM mode, and that mode is entered
     * only when the spacing exceeds 10.
     */
    private float preDist = 1f;
    /**
     * Last matrix accepted by matrixScreenBlock, starting as identity. The view displays it, and
     * its values are restored when a new scale falls outside SCALE_MIN to SCALE_MAX.
     */
    private Matrix screenBlockedMatrix;
    private Drawable imageDrawable;
    private final float SCALE_MAX = 10f;
    private final float SCALE_MIN = 0.1f;
    private final float SCALE_BASIC = 1f;

    public ScalableImageView(Context context) {
        this(context, null);
    }

    public ScalableImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScalableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // setImageMatrix only takes effect with the MATRIX scale type.
        setScaleType(ScaleType.MATRIX);
        matrix = new Matrix();
        movedMatrix = new Matrix();
        screenBlockedMatrix = new Matrix();
    }

    private void init() {
        if (imageDrawable == null) return;

        // Matrix slots used throughout this class: 0 and 4 hold the x and y scale, 2 and 5 hold
        // the x and y translation.
        float[] f = new float[9];
        matrix.reset();
        matrix.getValues(f);

        int screenWidth = getWidth();
        int screenHeight = getHeight();
        int intrinsicWidth = imageDrawable.getIntrinsicWidth();
        int intrinsicHeight = imageDrawable.getIntrinsicHeight();

        //1. get a scale (the smallest scale in width and height)
        if (intrinsicWidth > screenWidth || intrinsicHeight > screenHeight) {
            float ws = (float) screenWidth / intrinsicWidth;
            float hs = (float) screenHeight / intrinsicHeight;
            // Example: a 2160x1080 image in a 1080x1920 view gives ws 0.5 and hs about 1.78, so
            // the scale is 0.5 and the image becomes 1080x540. The offsets below are then x 0 and
            // y 960 - 270 = 690. An image that fits on both axes keeps scale 1.
            f[0] = f[4] = Math.min(ws, hs);
        }
        //2. now we can get the width and height of scaled image
        int scaledWidth = (int) (intrinsicWidth * f[0]);
        int scaledHeight = (int) (intrinsicHeight * f[4]);
        //3. get the x and y to display image center
        f[2] = screenWidth / 2.0f - scaledWidth / 2.0f;
        f[5] = screenHeight / 2.0f - scaledHeight / 2.0f;

        matrix.setValues(f);
        setImageMatrix(matrix);
    }

    //블럭킹 위해 매트릭스 가공하는 메서드.. similar to onTouch + matrix setValues
    private void matrixScreenBlock(Matrix matrix, MotionEvent event) {
        Drawable drawable = getDrawable();
        if (null == drawable)
            return;

        float[] arrayOfFloat = new float[9];
        matrix.getValues(arrayOfFloat);
        float[] xianary = new float[9];
        screenBlockedMatrix.getValues(xianary);
        int screenWidth = getWidth();
        int screenHeight = getHeight();
        int imageWidth = drawable.getIntrinsicWidth();
        int imageHeight = drawable.getIntrinsicHeight();
        int scaleWidth = (int) (arrayOfFloat[0] * imageWidth);
        int scaleHeight = (int) (arrayOfFloat[4] * imageHeight);

        Timber.i("matrixScreenBlock  width:" + screenWidth + "  height:"
                + screenHeight + "  imageWidth:" + imageWidth
                + "  imageHeight:" + imageHeight + "  scaleWidth:" + scaleWidth + "  scaleHeight:" + scaleHeight);
        Timber.i("matrixScreenBlock  size.x:"
                + arrayOfFloat[0] + "  size.y:" + arrayOfFloat[4]
                + "  start.x:" + arrayOfFloat[2] + "  start.y:" + arrayOfFloat[5]);

        // Keeps translation within view size minus image size up to 0 on each axis, so no gap
        // opens at an edge. When the image is smaller than the view, that lower bound is positive
        // and the next checks reset it to 0; the centering step further down then replaces it.
        if (arrayOfFloat[2] < screenWidth - scaleWidth) {
            arrayOfFloat[2] = screenWidth - scaleWidth;
        }
        if (arrayOfFloat[5] < screenHeight - scaleHeight) {
            arrayOfFloat[5] = screenHeight - scaleHeight;
        }
        if (arrayOfFloat[2] > 0) {
            arrayOfFloat[2] = 0;
        }
        if (arrayOfFloat[5] > 0) {
            arrayOfFloat[5] = 0;
        }

        // Three cases. An image that fits the view natively cannot shrink below 1x. A larger image
        // that still covers the view on at least one axis keeps its scale. Otherwise the scale
        // snaps to fit the width, or the height when the image is taller than it is wide.
        if ((imageWidth <= screenWidth) && (imageHeight <= screenHeight)) {
            if ((arrayOfFloat[0] < SCALE_BASIC)
                    || (arrayOfFloat[4] < SCALE_BASIC)) {
                arrayOfFloat[4] = arrayOfFloat[0] = SCALE_BASIC;
            }
        } else if ((scaleWidth >= screenWidth)
                || (scaleHeight >= screenHeight)) {
        } else {
            arrayOfFloat[0] = screenWidth / (float) imageWidth;
            if (imageWidth < imageHeight) {
                arrayOfFloat[0] = screenHeight / (float) imageHeight;
            }
        }

        // Both display sizes use the x scale, because the y scale is set equal to it just below.
        // Any axis narrower than the view is centered.
        int displayWidth = (int) (arrayOfFloat[0] * imageWidth);
        int displayHeight = (int) (arrayOfFloat[0] * imageHeight);
        if (displayWidth < screenWidth) {
            arrayOfFloat[2] = screenWidth / 2.0f - displayWidth / 2.0f;
        }
        if (displayHeight < screenHeight) {
            arrayOfFloat[5] = screenHeight / 2.0f - displayHeight / 2.0f;
        }
        arrayOfFloat[4] = arrayOfFloat[0];

        Timber.d("matrixScreenBlock scale = " + arrayOfFloat[0]);

        // out of scale range: keep the last accepted matrix
        if (arrayOfFloat[0] > SCALE_MAX || arrayOfFloat[0] < SCALE_MIN) {
            arrayOfFloat[0] = xianary[0];
            arrayOfFloat[4] = xianary[4];
            arrayOfFloat[2] = xianary[2];
            arrayOfFloat[5] = xianary[5];
        }
        // The result goes into the caller's matrix as well as the stored copy, so the working
        // matrix and the displayed one stay equal, including after a rejected scale.
        matrix.setValues(arrayOfFloat);
        screenBlockedMatrix.set(matrix);
    }

    /**
     * Distance between the first two pointers, so it needs at least two pointers down; it is only
     * called on a second finger down or while in ZOOM mode.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.hypot(x, y);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Timber.i( "onLayout");
        // The drawable is read before init so init sees the current one. Because init runs on
        // every layout, any relayout discards the user's zoom and pan.
        imageDrawable = getDrawable();
        super.onLayout(changed, left, top, right, bottom);
        init();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // A gesture starts from the current working matrix and touch point. Later moves
                // translate by the total distance from this point.
                movedMatrix.set(this.matrix);
                start.set(event.getX(), event.getY());
                mode = TouchMode.DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                preDist = spacing(event);
                // Fingers closer than 10 pixels do not start a zoom, and the mode stays as it was.
                if (preDist > 10f) {
                    movedMatrix.set(this.matrix);
                    center.set((event.getX(0) + event.getX(1)) / 2,
                            (event.getY(0) + event.getY(1)) / 2);
                    mode = TouchMode.ZOOM;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any one finger ends the gesture, and the fingers still down do nothing
                // until all lift and a new touch begins.
                mode = TouchMode.NONE;
                break;
            case MotionEvent.ACTION_UP:
                mode = TouchMode.NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == TouchMode.DRAG) {
                    this.matrix.set(movedMatrix);
                    this.matrix.postTranslate(event.getX() - start.x, event
                            .getY()
                            - start.y);
                } else if (mode == TouchMode.ZOOM) {
                    float dist = spacing(event);
                    if (dist > 10f) {
                        this.matrix.set(movedMatrix);
                        // The scale is relative to the spacing at zoom start and is applied to the
                        // snapshot around the first midpoint: spacing going from 200 px to 300 px
                        // gives 1.5 times the snapshot's scale.
                        float scale = dist / preDist;
                        this.matrix.postScale(scale, scale, center.x, center.y);
                    }
                }
                break;
        }
        // Every event is clamped and applied, including up events and ones the switch ignores.
        // Returning true keeps this view receiving the rest of the gesture.
        matrixScreenBlock(this.matrix, event);
        setImageMatrix(screenBlockedMatrix);
        return true;
    }
}
