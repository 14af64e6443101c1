// Replacement for the Cling UPnP library (not served): an object of a DIDL-Lite browse result, with its id, parent, title and other properties.
package org.fourthline.cling.support.model;

import java.util.ArrayList;
import java.util.List;

public class DIDLObject {
    /** A property of a DIDL-Lite object by its element name without namespace, e.g. albumArtURI. */
    public static class Property {
        private final String descriptorName;
        /**
         * Values here are always trimmed text; Cling's properties are typed, e.g. a URI for
         * albumArtURI.
         */
        private final Object value;

        public Property(String descriptorName, Object value) {
            this.descriptorName = descriptorName;
            this.value = value;
        }

        public String getDescriptorName() {
            return descriptorName;
        }

        public Object getValue() {
            return value;
        }
    }

    private final String id;
    private final String parentID;
    private final String title;
    private final List<Property> properties = new ArrayList<>();

    public DIDLObject(String id, String parentID, String title) {
        this.id = id;
        this.parentID = parentID;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getParentID() {
        return parentID;
    }

    public String getTitle() {
        return title;
    }

    public List<Property> getProperties() {
        return properties;
    }
}
