// Replacement for the Cling UPnP library (not served): told when a media server appears on or leaves the network.
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.Device;

/**
 * Cling's listener has further callbacks (discovery, updates, local devices, shutdown); only these
 * two exist here.
 */
public interface RegistryListener {
    void remoteDeviceAdded(Registry registry, Device device);

    void remoteDeviceRemoved(Registry registry, Device device);
}
