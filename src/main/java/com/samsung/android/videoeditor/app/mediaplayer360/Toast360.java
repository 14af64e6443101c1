/*
 * Builds Toast objects and, when the toast has a default view, sets a named light font family on
 * its first child, which is cast to TextView. The int overload loads the text from resources and
 * delegates to the CharSequence version.
 */
package com.samsung.android.videoeditor.app.mediaplayer360;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.AbsoluteSizeSpan;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.regex.Pattern;

public class Toast360 {

    private final static Pattern sPattern;
    private static AbsoluteSizeSpan sTextSizeSpan;

    private Toast360() {

    }

    static {
        // Matches a literal [b] or [/b] tag, with group 1 capturing the opening tag and group 2
        // the closing tag.
        sPattern = Pattern.compile("(\\[b])" + "|" + "(\\[\\/b])");
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        // getView() may return null; in that case the toast is returned unstyled.
        ViewGroup view = (ViewGroup) toast.getView();
        if (view != null) {
            TextView textView = (TextView) view.getChildAt(0);
            if (textView != null) {
                Typeface type = Typeface.create("sec-roboto-light", Typeface.NORMAL);
                textView.setTypeface(type);
            }
        }
        return toast;
    }

    public static Toast makeStyledText(Context context, CharSequence text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        ViewGroup view = (ViewGroup) toast.getView();
        if (view != null) {
            TextView textView = (TextView) view.getChildAt(0);
            if (textView != null) {
                Typeface type = Typeface.create("sec-roboto-light", -1);
                textView.setTypeface(type);
            }
        }
        return toast;
    }

    public static Toast makeText(Context context, int id, int duration) {
        // Resources.getText keeps any styled spans, and an unknown id throws
        // Resources.NotFoundException.
        return makeText(context, context.getResources().getText(id), duration);
    }
}
