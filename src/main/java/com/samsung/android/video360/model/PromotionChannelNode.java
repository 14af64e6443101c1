/*
 * Turns a ChannelItem that carries an event channel type into a ChannelNode for promotion channels
 * of the banner or event kind. newEventChannelInstance is the only way in: it builds a node only
 * when the type string is non-empty. The constructor maps the type and state strings to enums and
 * copies the text, link and image fields. Image ids become absolute URIs by resolving the resource
 * image path plus the id against the application's API base URL.
 */
package com.samsung.android.video360.model;

import android.net.Uri;
import android.text.TextUtils;

import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.restapiv2.ChannelItem;

import java.util.ArrayList;
import java.util.List;

public class PromotionChannelNode extends ChannelNode {

    private static final String EVENT = "event";
    private static final String BANNER = "banner";

    private static final String LIVE_ACTIVE = "LIVE_ACTIVE";
    private static final String LIVE_ARCHIVED = "LIVE_ARCHIVED";
    private static final String LIVE_ARCHIVED_RECENT = "LIVE_ARCHIVED_RECENT";

    /**
     * Reads the base URL from the application each time, so it must be available whenever an image
     * URL is requested.
     */
    private static String getResourceImageUrl(String resourceId) {
        return Video360Application.getApplication().getApiBaseUrl().resolve(RESOURCE_IMAGE_URI + resourceId).toString();
    }

    private static final String RESOURCE_IMAGE_URI = "/resource/item/image/";

    public enum EventChannelType {
        BANNER, EVENT, NONE
    }

    public enum EventState {
        NONE, LIVE_ACTIVE, LIVE_ARCHIVED, LIVE_ARCHIVED_RECENT
    }

    private String androidEventId;
    private List<String> bannerImageId;
    /**
     * Starts as NONE and stays NONE unless the item's type is exactly "banner" or "event".
     */
    private EventChannelType eventChannelType = EventChannelType.NONE;
    private EventState eventState;
    private String eventText1;
    private String eventText2;
    private String eventUrl;
    private String thumbnailId;
    private String vrEventId;

    /**
     * The string matching is case-sensitive, so "Banner" or "live_active" leave the defaults of
     * NONE.
     */
    private PromotionChannelNode(ChannelItem item) {

        if (item.getEventChannelType() != null) {
            if (item.getEventChannelType().equals(BANNER)) {
                this.eventChannelType = EventChannelType.BANNER;
            } else if (item.getEventChannelType().equals(EVENT)) {
                this.eventChannelType = EventChannelType.EVENT;
            }
        }

        // Setting NONE first means a null or unrecognised state still leaves a non-null enum for
        // the isLive checks.
        this.eventState = EventState.NONE;

        if (item.getVrEventState() != null) {

            if (item.getVrEventState().equals(LIVE_ACTIVE)) {
                this.eventState = EventState.LIVE_ACTIVE;
            } else if (item.getVrEventState().equals(LIVE_ARCHIVED)) {
                this.eventState = EventState.LIVE_ARCHIVED;
            } else if (item.getVrEventState().equals(LIVE_ARCHIVED_RECENT)) {
                this.eventState = EventState.LIVE_ARCHIVED_RECENT;
            }
        }

        // id and name are not declared here; they are inherited from ChannelNode and filled for
        // every node.
        this.id = item.getId();
        this.name = item.getName();
        this.eventUrl = item.getEventUrl();
        this.thumbnailId = item.getThumbnailId();
        this.bannerImageId = item.getBannerImageId();
        this.eventText1 = item.getEventText1();
        this.eventText2 = item.getEventText2();
        this.androidEventId = item.getAndroidEventId();
        this.vrEventId = item.getVrEventId();
    }

    /**
     * Returns null for a null or empty type, so callers must check for null. A non-empty but
     * unknown type such as "promo" still yields a node whose type is NONE.
     */
    static PromotionChannelNode newEventChannelInstance(ChannelItem item) {

        if (!TextUtils.isEmpty(item.getEventChannelType())) {
            return new PromotionChannelNode(item);
        }

        return null;
    }

    public String getAndroidEventId() {
        return androidEventId;
    }

    public List<String> getBannerImageId() {
        return bannerImageId;
    }

    public List<Uri> getBannerImageUrls() {

        // A null or empty id list gives a new empty list, never null.
        if (bannerImageId == null || bannerImageId.size() == 0) {
            return new ArrayList<>();
        }

        List<Uri> imageList = new ArrayList<>();

        // Adds one Uri per id, in list order. Duplicate ids give duplicate URIs.
        for (String imageId : bannerImageId) {
            imageList.add(Uri.parse(getResourceImageUrl(imageId)));
        }

        return imageList;
    }

    public EventChannelType getEventChannelType() {
        return eventChannelType;
    }

    public EventState getEventState() {
        return eventState;
    }

    public String getEventText1() {
        return eventText1;
    }

    public String getEventText2() {
        return eventText2;
    }

    public String getEventUrl() {
        return eventUrl;
    }

    public String getThumbnailId() {
        return thumbnailId;
    }

    public Uri getThumbnailUrl() {
        // Null only when there is no thumbnail id; an empty id still produces a URL ending in the
        // image path.
        return thumbnailId == null ? null : Uri.parse(getResourceImageUrl(thumbnailId));
    }

    public String getVrEventId() {
        return vrEventId;
    }

    public boolean isLiveActive() {
        return eventState == EventState.LIVE_ACTIVE;
    }

    public boolean isLiveArchive() {
        return eventState == EventState.LIVE_ARCHIVED;
    }

    public boolean isLiveArchiveRecent() {
        return eventState == EventState.LIVE_ARCHIVED_RECENT;
    }

    @Override
    public boolean isPromotionChannel() {
        return true;
    }

    /**
     * Only EVENT nodes count as subchannels; BANNER and NONE nodes do not.
     */
    @Override
    public boolean isSubchannel() {
        return this.eventChannelType == EventChannelType.EVENT;
    }
}
