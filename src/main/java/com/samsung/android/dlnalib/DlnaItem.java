/*
 * Wraps a Cling Item and exposes its id, parent id, title and album art URI. Media details are
 * read from its first resource only. When the item has no resources, the string media getters
 * return null and the numeric ones return 0. Two wrappers are equal when they are of exactly this
 * class and their item ids match.
 */
package com.samsung.android.dlnalib;

import java.util.List;

import org.fourthline.cling.support.model.DIDLObject;
import org.fourthline.cling.support.model.Res;
import org.fourthline.cling.support.model.item.Item;

public class DlnaItem {

    private Item mItem;

    private Res mResource = null;

    DlnaItem(Item item) {
        mItem = item;
        // Only the first resource is kept; any later ones, such as other formats or sizes, are
        // ignored by all the media getters.
        if (mItem.getResources().size() > 0) {
            // Just use the first available one
            mResource = mItem.getResources().get(0);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o != null) {
            Class<?> thisClass = o.getClass();
            if (DlnaItem.class == thisClass) {
                if (getId().equals(((DlnaItem) o).getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    public Long getBitrate() {
        // The 0 default applies only when there is no resource; a present resource passes its own
        // bitrate value through unchanged.
        return (mResource != null) ? mResource.getBitrate() : Long.valueOf(0L);
    }

    public String getDuration() {
        return (mResource != null) ? mResource.getDuration() : null;
    }

    public String getId() {
        return mItem.getId();
    }

    Item getItem() {
        return mItem;
    }

    public String getMediaUrl() {
        return (mResource != null) ? mResource.getValue() : null;
    }

    public String getMimeType() {
        // Takes the MIME type from the content format field of the protocol info, for example
        // audio/mpeg from http-get:*:audio/mpeg:*.
        return (mResource != null) ? mResource.getProtocolInfo().getContentFormatMimeType().toString() : null;
    }

    public Long getNumAudioChannels() {
        return (mResource != null) ? mResource.getNrAudioChannels() : Long.valueOf(0L);
    }

    public String getParentId() {
        return mItem.getParentID();
    }

    public String getResolution() {
        return (mResource != null) ? mResource.getResolution() : null;
    }

    public Long getSize() {
        return (mResource != null) ? mResource.getSize() : Long.valueOf(0L);
    }

    /**
     * Uses the same lookup as for containers: the first albumArtURI property wins, and the result
     * is null when there is none.
     */
    public String getThumbnailUrl() {
        List<DIDLObject.Property> props = mItem.getProperties();
        for (int i = 0; i < props.size(); ++i) {
            DIDLObject.Property prop = props.get(i);
            if (prop.getDescriptorName().equals("albumArtURI")) {
                return prop.getValue().toString();
            }
        }

        return null;
    }

    public String getTitle() {
        return mItem.getTitle();
    }
}
