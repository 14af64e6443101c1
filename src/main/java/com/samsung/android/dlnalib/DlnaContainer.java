/*
 * Wraps a Cling Container and exposes its id, parent id, title and album art URI as strings. Two
 * wrappers are equal when they are of exactly this class and their ids match.
 */
package com.samsung.android.dlnalib;

import java.util.List;

import org.fourthline.cling.support.model.DIDLObject;
import org.fourthline.cling.support.model.container.Container;

public class DlnaContainer {

    private Container mContainer;

    DlnaContainer(Container container) {
        mContainer = container;
    }

    @Override
    public boolean equals(Object o) {

        if (o != null) {
            Class<?> thisClass = o.getClass();
            if (DlnaContainer.class == thisClass) {
                // Equality ignores which Container object is wrapped, so two wrappers built from
                // separate browses of the same container compare equal.
                if (getId().equals(((DlnaContainer) o).getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    Container getContainer() {
        return mContainer;
    }

    public String getId() {
        return mContainer.getId();
    }

    public String getParentId() {
        return mContainer.getParentID();
    }

    /**
     * Scans the properties in order and returns the value of the first one whose descriptor name
     * is albumArtURI, or null when none matches.
     */
    public String getThumbnailUrl() {
        List<DIDLObject.Property> props = mContainer.getProperties();
        for (int i = 0; i < props.size(); ++i) {
            DIDLObject.Property prop = props.get(i);
            if (prop.getDescriptorName().equals("albumArtURI")) {
                return prop.getValue().toString();
            }
        }

        return null;
    }

    public String getTitle() {
        return mContainer.getTitle();
    }
}
