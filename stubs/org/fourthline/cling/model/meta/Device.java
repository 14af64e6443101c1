// Replacement for the Cling UPnP library (not served): a device on the network, as its description tells it.
package org.fourthline.cling.model.meta;

import java.net.URL;
import java.util.Collections;
import java.util.Map;

public class Device {
    private final DeviceIdentity identity;
    private final DeviceDetails details;
    private final Icon[] icons;
    private final Map<String, URL> controlURLs;

    public Device(DeviceIdentity identity, DeviceDetails details, Icon[] icons, Map<String, URL> controlURLs) {
        this.identity = identity;
        this.details = details;
        this.icons = icons == null ? new Icon[0] : icons;
        this.controlURLs = controlURLs == null ? Collections.<String, URL>emptyMap() : controlURLs;
    }

    /** The control URL of the service whose type starts with the given one, or null. */
    public URL getControlURL(String serviceTypePrefix) {
        for (Map.Entry<String, URL> e : controlURLs.entrySet()) {
            if (e.getKey().startsWith(serviceTypePrefix)) return e.getValue();
        }
        return null;
    }

    public DeviceIdentity getIdentity() {
        return identity;
    }

    public DeviceDetails getDetails() {
        return details;
    }

    public Icon[] getIcons() {
        return icons;
    }

    public boolean hasIcons() {
        return icons.length > 0;
    }

    public String getDisplayString() {
        // Gives the friendly name, else the UDN; Cling's version builds the string from
        // manufacturer and model details instead.
        return details != null && details.getFriendlyName() != null ? details.getFriendlyName()
                : identity.getUdn().getIdentifierString();
    }
}
