package com.samsung.android.video360.reactions;

/**
 * Each constant carries the name the server uses for it; DEFAULT is sent as "none".
 */
public enum ReactionType {
    DEFAULT("none"),
    LIKE("like"),
    DISLIKE("dislike");

    private String serverReactionName;

    ReactionType(String serverReactionName) {
        this.serverReactionName = serverReactionName;
    }

    public String getServerReactionName() {
        return serverReactionName;
    }
}
