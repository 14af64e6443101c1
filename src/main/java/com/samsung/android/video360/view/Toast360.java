/*
 * Static helpers that build a standard Toast and, when it has a view, restyle its first child's
 * text with a light font family looked up by name. Callers still decide when to show the returned
 * toast.
 */
package com.samsung.android.video360.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.AbsoluteSizeSpan;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.regex.Pattern;

/**
 * Custom Toast
 */
public class Toast360 {

    private static final Pattern sPattern = Pattern.compile("(\\[b])|(\\[\\/b])");
    private static AbsoluteSizeSpan sTextSizeSpan;

    private Toast360() {
    }

    public static Toast makeStyledText(Context context, CharSequence message, int duration) {
        Toast toast = Toast.makeText(context, message, duration);
        ViewGroup group = (ViewGroup) toast.getView();
        if (group != null) {
            // Assumes the toast's default view keeps its message TextView as the first child; a
            // child of any other type would fail the cast.
            TextView messageTextView = (TextView) group.getChildAt(0);
            if (messageTextView != null) {
                Typeface typeface = Typeface.create("sec-roboto-light", -1);
                messageTextView.setTypeface(typeface);
            }
        }
        return toast;
    }

    /**
     * Resolves the resource text, keeping any styling spans, then delegates to the CharSequence
     * overload.
     */
    public static Toast makeText(Context context, int resId, int duration) {
        return makeText(context, context.getResources().getText(resId), duration);
    }

    public static Toast makeText(Context context, CharSequence message, int duration) {
        Toast toast = Toast.makeText(context, message, duration);
        ViewGroup group = (ViewGroup) toast.getView();
        if (group != null) {
            TextView messageTextView = (TextView) group.getChildAt(0);
            if (messageTextView != null) {
                // Same as makeStyledText, except that this overload asks for the normal style
                // explicitly.
                Typeface typeface = Typeface.create("sec-roboto-light", Typeface.NORMAL);
                messageTextView.setTypeface(typeface);
            }
        }
        return toast;
    }
}
