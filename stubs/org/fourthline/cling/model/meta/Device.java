// Replacement for the Cling UPnP library (not served): a device on the network, as its description tells it.
package org.fourthline.cling.model.meta;

public class Device {
    private final DeviceIdentity identity;
    private final DeviceDetails details;
    private final Icon[] icons;

    public Device(DeviceIdentity identity, DeviceDetails details, Icon[] icons) {
        this.identity = identity;
        this.details = details;
        this.icons = icons == null ? new Icon[0] : icons;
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
        return details != null && details.getFriendlyName() != null ? details.getFriendlyName()
                : identity.getUdn().getIdentifierString();
    }
}
