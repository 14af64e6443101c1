// Replacement for the Cling UPnP library (not served): the UPnP client: a registry of the media servers found and the control point that finds them.
package org.fourthline.cling;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.registry.RegistryListener;

public class UpnpServiceImpl {
    private final Registry registry = new Registry();
    private final ControlPoint controlPoint = new ControlPoint(registry);

    public UpnpServiceImpl(RegistryListener... listeners) {
        for (RegistryListener listener : listeners) registry.addListener(listener);
    }

    public Registry getRegistry() {
        return registry;
    }

    public ControlPoint getControlPoint() {
        return controlPoint;
    }

    public void shutdown() {
        controlPoint.shutdown();
        registry.removeAllDevices();
    }
}
