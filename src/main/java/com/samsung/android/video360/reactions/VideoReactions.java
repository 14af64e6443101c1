package com.samsung.android.video360.reactions;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class VideoReactions {

    public final String videoId;

    //TODO use Map?
    public final List<Reaction> reactions;

    /**
     * The six emotion types are added only when their count is not negative, so a negative count
     * leaves that type out; like and dislike are always added.
     */
    public VideoReactions(Builder builder) {

        videoId = builder.videoId;
        reactions = new ArrayList<>();

        if (builder.happyCount >= 0) {
            reactions.add(new Reaction(ReactionType.HAPPY, builder.happyCount));
        }
        if (builder.angryCount >= 0) {
            reactions.add(new Reaction(ReactionType.ANGRY, builder.angryCount));
        }
        if (builder.scaredCount >= 0) {
            reactions.add(new Reaction(ReactionType.SCARED, builder.scaredCount));
        }
        if (builder.dizzyCount >= 0) {
            reactions.add(new Reaction(ReactionType.DIZZY, builder.dizzyCount));
        }
        if (builder.wowCount >= 0) {
            reactions.add(new Reaction(ReactionType.WOW, builder.wowCount));
        }
        if (builder.sadCount >= 0) {
            reactions.add(new Reaction(ReactionType.SAD, builder.sadCount));
        }
        reactions.add(new Reaction(ReactionType.LIKE, builder.likeCount));
        reactions.add(new Reaction(ReactionType.DISLIKE, builder.dislikeCount));
    }

    /**
     * Update an existing or add a new {@link Reaction}.
     */
    public void addOrUpdateReaction(ReactionType type, long newCount) {
        boolean updated = updateCount(type, newCount);
        if (!updated) {
            //Add a new entry for the given reaction
            reactions.add(new Reaction(type, newCount));
        }
        Timber.v("addOrUpdateReaction %s%s newCount:%d", updated
                ? "updated " : " added", type, newCount);
    }

    public Reaction getMostPopular() {
        //Iterate over list and return most popular
        //TODO preload most popular item or sort on insert
        Reaction mostPopular = new Reaction(ReactionType.DEFAULT, 0);
        // Counts how many reactions share the current highest count, so a tie can be detected.
        int highestCount = 0;
        for (Reaction reaction : reactions) {
            // Strictly greater, so a reaction with count 0 never replaces the starting default.
            if (reaction.getCount() > mostPopular.getCount()) {
                //Another reaction is higher so reset counter
                highestCount = 1;
                mostPopular = reaction;
            }
            else if ((reaction.getCount() > 0) && (reaction.getCount() == mostPopular.getCount())) {
                //Another reaction has the same count as the current most popular
                highestCount++;
            }
        }
        // A tie on the top count gives the default reaction with count 0 rather than picking one
        // of them.
        if (highestCount > 1) {
            // The highest count is tied, so there is no single most popular reaction
            mostPopular = new Reaction(ReactionType.DEFAULT, 0);
        }
        Timber.d("getMostPopular %s tied=%s", mostPopular, highestCount);
        return mostPopular;
    }

    /**
     * Get a sum of all {@link Reaction}s.
     */
    public long getTotalCount() {
        long total = 0;
        for (Reaction reaction : reactions) {
            total += reaction.getCount();
        }
        return total;
    }

    public String getVideoId() {
        return videoId;
    }

    /**
     * Use {@link VideoReactions#getVideoReactionForType(ReactionType, boolean)} with the boolean flag set to
     * true (default)
     */
    public Reaction getVideoReactionForType(ReactionType reactionType) {
        return getVideoReactionForType(reactionType, true);
    }

    /**
     * Get the retrieved or locally stored {@link Reaction} for the given {@link ReactionType}.
     * @param copy if true, return a copy of the {@link Reaction}. If false, return the reference
     *             to the {@link Reaction} stored in {@link VideoReactions#reactions}.
     * @return a {@link Reaction} for the given type.
     */
    public Reaction getVideoReactionForType(ReactionType reactionType, boolean copy) {
        // Returns the first match by type; when copy is false the caller can change the stored
        // count directly.
        for (Reaction reaction: reactions) {
            if (reaction.getType() == reactionType) {
                if (copy) {
                    return new Reaction(reaction.getType(), reaction.getCount());
                } else {
                    return reaction;
                }
            }
        }
        //If the reaction wasn't found, return a dummy type of default and 0 count
        return new Reaction(ReactionType.DEFAULT, 0);
    }

    /**
     * Decrements the old type and increments the new one in a single pass; a type that is not in
     * the list is silently ignored.
     */
    public void react(ReactionType oldReaction, ReactionType newReaction) {
        int nReactions = reactions.size();
        for (int index = 0; index < nReactions; index++) {
            final Reaction reaction = reactions.get(index);
            if (reaction.getType() == oldReaction) {
                reaction.decrementCount();
            }
            else if (reaction.getType() == newReaction) {
                reaction.incrementCount();
            }
        }
    }

    /**
     * Passing the default type as the old reaction means no entry is decremented unless a default
     * entry is present.
     */
    public void reactFirstTime(ReactionType reaction) {
        react(ReactionType.DEFAULT, reaction);
    }

    /**
     * Set a specific {@link Reaction} by type. For a use case of replacing a current reaction
     * with a newly calculated and set state.
     * @param reaction the {@link Reaction} to replace.
     */
    public void setReaction(Reaction reaction) {
        // Matching relies on Reaction.equals, and the first equal entry found is the one replaced.
        if (reactions.contains(reaction)) {
            int nReactions = reactions.size();
            for (int i = 0; i < nReactions; i++) {
                if (reactions.get(i).equals(reaction)) {
                    reactions.set(i, reaction);
                    break;
                }
            }
        } else {
            reactions.add(reaction);
        }
    }

    @Override
    public String toString() {

        StringBuilder reactionListString = new StringBuilder();
        reactionListString.append("VideoReactions for video:");
        reactionListString.append(videoId);
        reactionListString.append(" ");
        reactionListString.append("Total count: ");
        reactionListString.append(getTotalCount());
        reactionListString.append(" ");

        for (Reaction reaction: reactions) {
            reactionListString.append(reaction.toString());
            reactionListString.append("; ");
        }

        return reactionListString.toString();
    }

    /**
     * Sets a specific {@link ReactionType}'s count and returns whether an update was made.
     * @return boolean to determine if set was successful
     */
    public boolean updateCount(ReactionType type, long newCount) {
        //Iterate over list of reactions find one with given type
        // and update it.
        for (Reaction reaction: reactions) {
            // Only the first entry of the given type is updated.
            if (reaction.getType() == type) {
                reaction.setCount(newCount);
                return true;
            }
        }
        return false;
    }

    public static class Builder {

        public String videoId;
        public long happyCount;
        public long angryCount;
        public long scaredCount;
        public long dizzyCount;
        public long wowCount;
        public long sadCount;
        public long likeCount;
        public long dislikeCount;

        public VideoReactions build() {
            return new VideoReactions(this);
        }

        /**
         * Like and dislike counts are ignored here; only the six emotion counts are checked.
         */
        public boolean hasReactions() {
            return (happyCount > 0 || angryCount > 0 || scaredCount > 0
                    || dizzyCount > 0 || wowCount > 0 || sadCount > 0);
        }
    }

}
