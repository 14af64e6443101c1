/*
 * Builds a display model of a discovered remote UPnP device. The constructor reads the name, UDN
 * id, descriptor URL, discovery address and best icon URL once, and the getters return those
 * stored values. Because the identity is cast to RemoteDeviceIdentity, only devices with that
 * identity type can be wrapped. Equality compares UDN strings.
 */
package com.samsung.android.dlnalib;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.Icon;
import org.fourthline.cling.model.meta.RemoteDeviceIdentity;

public class DlnaDevice {

    private Device mDevice;

    private String mDeviceName;

    private String mDeviceIcon = null;

    private String mDeviceId;

    private String mDescriptorUrl;

    private String mDiscoveryAddress;

    DlnaDevice(Device nettyDevice) {
        mDevice = nettyDevice;
        RemoteDeviceIdentity id = (RemoteDeviceIdentity) mDevice.getIdentity();
        mDescriptorUrl = id.getDescriptorURL().toString();
        mDiscoveryAddress = id.getDiscoveredOnLocalAddress().getHostAddress();

        // Falls back to the device's display string when the details or the friendly name are
        // missing.
        if (mDevice.getDetails() != null && mDevice.getDetails().getFriendlyName() != null) {
            mDeviceName = mDevice.getDetails().getFriendlyName();
        } else {
            mDeviceName = mDevice.getDisplayString();
        }

        mDeviceId = mDevice.getIdentity().getUdn().getIdentifierString();

        if (mDevice.hasIcons()) {
            // Extract the "http://host:port" base address from the identity string
            String idString = mDevice.getIdentity().toString();

            String idBaseAddress;
            int protocolIndex = idString.indexOf("http://");
            int idRangeStart = protocolIndex + "http://".length();
            int hostEnd = idString.indexOf("/", idRangeStart);
            idBaseAddress = idString.substring(protocolIndex, hostEnd);

            Icon[] icons = mDevice.getIcons();

            // Find the biggest icon and prefer jpeg for the same size
            String iconSubType = "";
            int iconHeight = 0;
            int bigIconIndex = 0;
            // Starting from height 0 and index 0, a taller icon always wins, and an equal height
            // replaces the pick only when the current pick is not jpeg and the new one is. For
            // example, 48 png, 120 png, 120 jpeg picks index 2.
            for (int i = 0; i < icons.length; ++i) {
                Icon icon = icons[i];
                if (icon.getHeight() > iconHeight) {
                    iconHeight = icon.getHeight();
                    iconSubType = icon.getMimeType().getSubtype();
                    bigIconIndex = i;
                } else if (icon.getHeight() == iconHeight) {
                    String nextSubtype = icon.getMimeType().getSubtype();
                    if (!iconSubType.equals("jpeg") && nextSubtype.equals("jpeg")) {
                        iconSubType = nextSubtype;
                        bigIconIndex = i;
                    }
                }
            }

            mDeviceIcon = idBaseAddress + icons[bigIconIndex].getUri();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o != null) {
            if (DlnaDevice.class == o.getClass()) {
                if (mDeviceId.equals(((DlnaDevice) o).getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    Device getDevice() {
        return mDevice;
    }

    public String getIcon() {
        return mDeviceIcon;
    }

    public String getId() {
        return mDeviceId;
    }

    public String getName() {
        return mDeviceName;
    }

    /**
     * True when the local interface address the device was discovered on appears inside its
     * descriptor URL, meaning the description is served from this host. This is a plain substring
     * test.
     */
    public boolean isLocalServer() {
        return mDescriptorUrl.contains(mDiscoveryAddress);
    }
}
