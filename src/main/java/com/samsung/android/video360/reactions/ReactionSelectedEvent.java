/*
 * Event carrying the reaction the user selected.
 */
package com.samsung.android.video360.reactions;

public class ReactionSelectedEvent {

    public Reaction mReaction;

    public ReactionSelectedEvent(Reaction reaction) {
        mReaction = reaction;
    }

}
