/*
 * Holds a reaction type and a count that is changed in place by increment, decrement and set. Two
 * reactions are equal when their types match, whatever their counts.
 */
package com.samsung.android.video360.reactions;

import android.content.res.Resources;

import com.samsung.android.video360.util.UiUtils;

public class Reaction {

    static final String ADD = "add";

    static final String REMOVE = "remove";

    private long count;

    private ReactionType type;

    public Reaction(ReactionType type, long count) {
        this.type = type;
        this.count = count;
    }

    /**
     * The count stops at zero: calling this on a count of 0 leaves it at 0, so a repeated remove
     * never makes it negative.
     */
    public void decrementCount() {
        if (count > 0) {
            count--;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || Reaction.class != o.getClass()) {
            return false;
        }

        Reaction reaction = (Reaction) o;

        return type != null ? type.equals(reaction.type) : reaction.type == null;
    }

    public long getCount() {
        return count;
    }

    public ReactionType getType() {
        return type;
    }

    public void incrementCount() {
        count++;
    }

    public void setCount(long count) {
        this.count = count;
    }

    @Override
    public String toString() {
        return type + " count:" + count;
    }

    public static String getCount(long count, Resources resources) {
        return UiUtils.getNumbersInLettersString(count);
    }
}
