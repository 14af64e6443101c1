package com.samsung.android.video360.reactions;

import android.graphics.drawable.AnimationDrawable;

import com.samsung.android.video360.R;
import com.samsung.android.video360.util.DisplayHelper;

/**
 * Each constant carries the name the server uses for it; DEFAULT is sent as "none". DIZZY goes by
 * the server's "sick" count. Each also has its menu icon and its settle animation (an
 * animation-list).
 */
public enum ReactionType {
    DEFAULT("none", R.drawable.reaction_default, R.anim.reaction_default_anim),
    LIKE("like", R.drawable.reaction_like, R.anim.reaction_like_anim),
    DISLIKE("dislike", R.drawable.reaction_dislike, R.anim.reaction_dislike_anim),
    HAPPY("happy", R.drawable.reaction_happy, R.anim.reaction_happy_anim),
    ANGRY("angry", R.drawable.reaction_angry, R.anim.reaction_angry_anim),
    SCARED("scared", R.drawable.reaction_scared, R.anim.reaction_scared_anim),
    DIZZY("sick", R.drawable.reaction_dizzy, R.anim.reaction_dizzy_anim),
    WOW("wow", R.drawable.reaction_wow, R.anim.reaction_wow_anim),
    SAD("sad", R.drawable.reaction_sad, R.anim.reaction_sad_anim);

    private String serverReactionName;
    private int iconResId;
    private int animResId;

    ReactionType(String serverReactionName, int iconResId, int animResId) {
        this.serverReactionName = serverReactionName;
        this.iconResId = iconResId;
        this.animResId = animResId;
    }

    public String getServerReactionName() {
        return serverReactionName;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getAnimResId() {
        return animResId;
    }

    /**
     * Loaded from the application resources; the resource must be an animation-list.
     */
    public static AnimationDrawable getReactionAnimDrawable(ReactionType type) {
        return (AnimationDrawable) DisplayHelper.getResources().getDrawable(type.getAnimResId(), null);
    }
}
