// Replacement for the Cling UPnP library (not served): the devices found so far, by their unique name.
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.Device;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Registry {
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final List<RegistryListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(RegistryListener listener) {
        listeners.add(listener);
    }

    public void removeListener(RegistryListener listener) {
        listeners.remove(listener);
    }

    public synchronized Collection<Device> getDevices() {
        return new ArrayList<>(devices.values());
    }

    /** Adds a device; a device already known by its unique name is not announced again. */
    public void addDevice(Device device) {
        String udn = device.getIdentity().getUdn().getIdentifierString();
        synchronized (this) {
            if (devices.containsKey(udn)) return;
            devices.put(udn, device);
        }
        // Listeners run here on the thread that adds the device; Cling hands them to its registry
        // listener executor.
        for (RegistryListener l : listeners) l.remoteDeviceAdded(this, device);
    }

    public void removeDevice(String udn) {
        Device device;
        synchronized (this) {
            device = devices.remove(udn);
        }
        if (device != null) for (RegistryListener l : listeners) l.remoteDeviceRemoved(this, device);
    }

    public void removeAllDevices() {
        for (Device device : getDevices()) removeDevice(device.getIdentity().getUdn().getIdentifierString());
    }
}
