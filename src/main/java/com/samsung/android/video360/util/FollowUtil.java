/*
 * Styles a TextView as a follow toggle: each branch sets the label, text color and background
 * together, one for the following state and one for the follow state, and a null view is ignored.
 * The file also holds the "add" and "remove" action strings and an enum naming the kinds of follow
 * lists.
 */
package com.samsung.android.video360.util;

import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.samsung.android.video360.R;

/**
 * FollowUtil. This class is responsible to set button's properties.
 */
public class FollowUtil {

    public static final String ACTION_ADD = "add";
    public static final String ACTION_REMOVE = "remove";

    /**
     * Each branch sets text, color and background, so calling again with the opposite flag fully
     * replaces the earlier look.
     */
    public static void setFollow(@Nullable TextView text, boolean following) {
        if(text == null) {
            return;
        }
        if(following) {
            text.setText(R.string.following_title);
            text.setTextColor(ContextCompat.getColor(text.getContext(), R.color.following_button_text));
            text.setBackgroundResource(R.drawable.following_button_background);
        } else {
            text.setText(R.string.follow);
            text.setTextColor(ContextCompat.getColor(text.getContext(), R.color.follower_button_text));
            text.setBackgroundResource(R.drawable.follower_button_background);
        }
    }

    /** The kinds of follow lists. */
    public enum Type {
        CATEGORIES_INITIAL, CATEGORIES_PROFILE, FOLLOWING_INITIAL, CREATORS_PROFILE, FOLLOWERS_PROFILE
    }
}
