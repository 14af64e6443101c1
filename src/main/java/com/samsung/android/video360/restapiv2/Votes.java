/*
 * Moshi-bound model of a video's vote counts, flag data and the current user's own vote state,
 * with constants giving the vote action names.
 */
package com.samsung.android.video360.restapiv2;

import com.squareup.moshi.Json;

public class Votes {
    public static final String VOTE_UP = "up";
    public static final String VOTE_UNDO_UP = "undoUp";
    public static final String VOTE_DOWN = "down";
    public static final String VOTE_UNDO_DOWN = "undoDown";
    public static final String VOTE_REPORT = "report";
    public static final String VOTE_UNDO_REPORT = "undoReport";

    @Json(name = "up")
    private int likes;
    @Json(name = "down")
    private int dislikes;
    @Json(name = "reason")
    private String flagReason;
    private int flagged;
    private boolean reported;
    private boolean votedUp;
    private boolean votedDown;

    /**
     * Other classes cannot create instances with new; Moshi's reflective adapter can still call
     * this constructor.
     */
    private Votes(){}

    public int getDislikes() {
        return dislikes;
    }

    public String getFlagReason() {
        return flagReason;
    }

    public int getFlagged() {
        return flagged;
    }

    public int getLikes() {
        return likes;
    }

    public boolean hasReported() {
        return reported;
    }

    public boolean hasVotedDown() {
        return votedDown;
    }

    public boolean hasVotedUp() {
        return votedUp;
    }
}
