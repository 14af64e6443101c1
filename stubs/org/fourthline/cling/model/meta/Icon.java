// Replacement for the Cling UPnP library (not served): an icon of a device description; its URI is relative to the device's base address.
package org.fourthline.cling.model.meta;

import java.net.URI;

public class Icon {
    /** A MIME type split into its type and subtype. */
    public static class MimeType {
        private final String type;
        private final String subtype;

        public MimeType(String mimeType) {
            int slash = mimeType.indexOf('/');
            type = slash < 0 ? mimeType : mimeType.substring(0, slash);
            subtype = slash < 0 ? "" : mimeType.substring(slash + 1);
        }

        public String getSubtype() {
            return subtype;
        }

        @Override
        public String toString() {
            return subtype.isEmpty() ? type : type + "/" + subtype;
        }
    }

    private final MimeType mimeType;
    private final int height;
    private final URI uri;

    public Icon(String mimeType, int height, URI uri) {
        this.mimeType = new MimeType(mimeType);
        this.height = height;
        this.uri = uri;
    }

    public MimeType getMimeType() {
        return mimeType;
    }

    public int getHeight() {
        return height;
    }

    public URI getUri() {
        return uri;
    }
}
