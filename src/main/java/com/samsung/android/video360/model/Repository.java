package com.samsung.android.video360.model;

/**
 * The central node/video repository. Content is lazy loaded using the {@link #getNodes}
 * and {@link #getObjects} methods.
 */
public interface Repository {
    /**
     * Result codes a repository reports for its operations.
     */
    int SUCCESS = 0;
    int FAILURE = 1;

    /**
     * Initializes the node repository.
     */
    void initialize();

    /**
     * Fetches a node's content node children by ID.
     *
     * @param id    the parent node's ID
     * @param page  the page of results
     */
    void getNodes(String id, boolean forceReload, int page);

    /**
     * Fetches a node's object list.
     *
     * @param id the node ID
     * @param useV2 whether to use the v2 version
     */
    void getObjects(String id, boolean useV2);

    /**
     * Get the {@link Channel} represented by the specified ID.
     *
     * @param id the node ID
     * @return the channel
     */
    Channel getChannel(String id);

    /**
     * Find the {@link Video2} with the specified ID.
     *
     * @param id the video ID
     * @return the video
     */
    Video2 findVideo(String id);
}
