package com.samsung.android.video360.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.util.Linkify;

/**
 * Finds web addresses in a text and turns them into clickable URL spans.
 */
public class CustomLinkify {

    /**
     * This class holds only the static helper and is not meant to be instantiated.
     */
    private CustomLinkify() {
    }

    /**
     * Returns the text with a URLSpan on every web address, or null when the text is empty or
     * holds no web address, so callers can fall back to the plain text.
     */
    public static Spannable addWebLinks(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        Spannable spannable = new SpannableString(text);
        // addLinks reports whether any span was added; text with no address gives null rather than
        // an unlinked copy.
        return Linkify.addLinks(spannable, Linkify.WEB_URLS) ? spannable : null;
    }
}
