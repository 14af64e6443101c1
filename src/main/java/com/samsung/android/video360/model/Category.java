package com.samsung.android.video360.model;

import java.util.ArrayList;
import java.util.List;

public class Category
{
    public static final String SEARCH_TITLE = "Search";
    public static final String FRESH_TITLE = "Fresh";

    /**
     * The name displayed on the category tab letting the user know that it was his or her download.
     */
    public static final String DOWNLOAD_TITLE = "Downloaded";
    /**
     * Prefixed to the ids of locally created categories, for example "LocalSearch", so they are
     * kept apart from service channel ids.
     */
    public static final String LOCAL_CATEOGRY_PREFIX = "Local";
    public static final String MY_VIDEOS_TITLE = "My Videos";
    public static final String UNAPPROVED_TITLE = "Unapproved";

	@Deprecated
    public static final String ERROR_TITLE = "no connection";

    long count;

    String name;
    private String id;
    RoomCube roomCube;
    /**
     * The list is final and is only changed in place, so references returned by getVideo2s see
     * later updates and removals.
     */
    final List<Video2> video2s = new ArrayList<>();

    public String getId(){
        return id;
    }

    public void addVideo2s(final List<Video2> video2List){
        if(video2List != null){
            for(final Video2 video2 : video2List){
                // Each video is stamped with this category's id before it is added, so it records
                // which category holds it.
                video2.setCategoryId(getId());
            }

            video2s.addAll(video2List);
        }
    }

    /**
     * Passing null empties the category, because clear runs before the null check in addVideo2s.
     */
    public void setVideo2s(final List<Video2> video2List){
        video2s.clear();
        addVideo2s(video2List);
    }

    /**
     * Returns the live list, not a copy; CategoryRepository removes deleted downloads through it.
     */
    public List<Video2> getVideo2s(){
        return video2s;
    }

    public boolean hasVideo2s(){
        return video2s.size() > 0;
    }

    /**
     * Categories that aren't provided from the API but instead created locally.
     * e.g. Search, Downloads, My Videos
     * @param id the id of the category
     * @param name the name of the category
     * @return new category with only the id and name set
     */
    public static Category createNamedCategory(final String id, final String name){
        final Category category = new Category();
        category.id = id;
        category.name = name;
        return category;
    }

    /**
     * Creates a "Search" category.
     * @return "Search" category
     */
    public static Category createSearchCategory(){
        return createNamedCategory(LOCAL_CATEOGRY_PREFIX + "Search", SEARCH_TITLE);
    }

    /**
     * Creates a "Downloaded" category.
     * @return "Downloaded" category
     */
    public static Category createDownloadCategory(){
        return createNamedCategory(LOCAL_CATEOGRY_PREFIX + "Download", DOWNLOAD_TITLE);
    }

    /**
     * Creates a "My Videos" category.
     * @return "My Videos" category
     */
    public static Category createMyVideosCategory(){
        return createNamedCategory(LOCAL_CATEOGRY_PREFIX + "MyVideos", MY_VIDEOS_TITLE);
    }

    /**
     * Creates an "Unapproved" category.
     * @return "Unapproved" category
     */
    public static Category createUnapprovedVideosCategory(final String channelId){
        // Uses the service channel id rather than a Local-prefixed id, so getCategoryById can find
        // it by that channel.
        return createNamedCategory(channelId, UNAPPROVED_TITLE);
    }

    public String getName(){
        return name;
    }

    public String getFrontImageUrl(){
        return roomCube != null ? roomCube.front : null;
    }

    public String getWebURL() {
        return ((roomCube != null) && (roomCube.webSiteUrl != null))? roomCube.webSiteUrl : null;
    }

    public void setFrontImageUrl(final String url){
        if(roomCube == null){
            roomCube = new RoomCube();
        }

        roomCube.front = url;
    }

    @Override
    public String toString()
    {
        return "Category{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", video2s.size=" + video2s.size() +
                '}';
    }

    static class RoomCube {
        String front;
        String webSiteUrl;

        public RoomCube() {}
    }
}
