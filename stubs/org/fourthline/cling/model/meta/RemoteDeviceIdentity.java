// Replacement for the Cling UPnP library (not served): a device found on the network: where its description is and on which local address it answered.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.UDN;

import java.net.InetAddress;
import java.net.URL;

public class RemoteDeviceIdentity extends DeviceIdentity {
    private final URL descriptorURL;
    private final InetAddress discoveredOnLocalAddress;

    public RemoteDeviceIdentity(UDN udn, URL descriptorURL, InetAddress discoveredOnLocalAddress) {
        super(udn);
        this.descriptorURL = descriptorURL;
        this.discoveredOnLocalAddress = discoveredOnLocalAddress;
    }

    public URL getDescriptorURL() {
        return descriptorURL;
    }

    public InetAddress getDiscoveredOnLocalAddress() {
        return discoveredOnLocalAddress;
    }

    @Override
    public String toString() {
        return super.toString() + ", Descriptor: " + descriptorURL;
    }
}
