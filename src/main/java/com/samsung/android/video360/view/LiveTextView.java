/*
 * Draws text with an optional outline. When the stroke is on, onDraw paints the text twice: first
 * as a stroke in the outline colour, then as the normal fill on top. The outline settings come
 * from the LiveTextView styleable attributes in initView. The single-argument constructor skips
 * those attributes and draws without an outline.
 */
package com.samsung.android.video360.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import com.samsung.android.video360.R;

public class LiveTextView extends TextView {
    private int mStrokeColor;
    private float mStrokeWidth;
    private float mAlpha;
    private boolean hasStroke;

    public LiveTextView(Context context) {
        super(context);
        hasStroke = false;
        mStrokeWidth = 0.0f;
    }

    public LiveTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public LiveTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LiveTextView);
        // Attributes are read by position in the LiveTextView styleable array, and defaults apply
        // when the XML leaves one out. So a view inflated from XML is outlined unless the flag
        // turns the outline off.
        hasStroke = a.getBoolean(0, true);
        mStrokeWidth = a.getDimension(3, 1.0f);
        // The getColor overload that takes a Theme exists from API 23; earlier versions use the
        // older one-argument form.
        if (Build.VERSION.SDK_INT < 23) {
            mStrokeColor = a.getColor(2, context.getResources().getColor(R.color.trans_black));
        } else {
            mStrokeColor = a.getColor(2, context.getResources().getColor(R.color.trans_black, null));
        }
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (hasStroke) {
            // The full ColorStateList is kept so that the fill pass gets its per-state colours
            // back after a single stroke colour has been set temporarily.
            ColorStateList states = getTextColors();
            getPaint().setStyle(Paint.Style.STROKE);
            getPaint().setStrokeWidth(mStrokeWidth);
            setTextColor(mStrokeColor);
            super.onDraw(canvas);

            // The paint goes back to FILL before the second super.onDraw, so solid text is drawn
            // over the outline.
            getPaint().setStyle(Paint.Style.FILL);
            setTextColor(states);
        }

        super.onDraw(canvas);
    }
}
