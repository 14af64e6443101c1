/*
 * Keeps a live map of UPnP media devices and runs content-directory browses for callers. A cling
 * UpnpServiceImpl is created lazily by getUpnpService and dropped by stopScan. It reports devices
 * to mRegistryListener on its own threads, and the listener updates mDevices under the map's lock
 * and posts device callbacks to the main looper. browse executes a Browse action, turns the reply
 * into DlnaContainer and DlnaItem lists, and hands them to report. report checks the request's
 * cancel flag on the main thread just before calling the listener. Both startScan and browse
 * create the service on first use, so either may be called first.
 */
package com.samsung.android.dlnalib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.fourthline.cling.UpnpServiceImpl;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.registry.RegistryListener;
import org.fourthline.cling.support.contentdirectory.callback.Browse;
import org.fourthline.cling.support.model.DIDLContent;
import org.fourthline.cling.support.model.container.Container;
import org.fourthline.cling.support.model.item.Item;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;

/**
 * Finds DLNA media servers on the local network over UPnP and browses their content directories.
 * Listeners are called on the main thread.
 */
public class DlnaManager {

    public static final int SUCCESS = 0;
    public static final int FAILURE = 1;

    public interface DeviceListener {
        void deviceAdded(DlnaDevice device);

        void deviceRemoved(DlnaDevice device);
    }

    public interface BrowseResultListener {
        /**
         * status is SUCCESS with the container's children, or FAILURE with null.
         */
        void browseResult(int status, BrowseRequest request, BrowseResults results);
    }

    /**
     * One browse of a container; a cancelled request reports nothing.
     */
    public static final class BrowseRequest {
        private final String mContainerId;
        /**
         * Volatile because cancelBrowse may set it on one thread while the main thread reads it in
         * report's runnable.
         */
        private volatile boolean mCancelled;
        /**
         * Set by browse only after execute returns, so a reply that arrives earlier is still
         * delivered, because report never reads it.
         */
        private Future<?> mFuture;

        BrowseRequest(String containerId) {
            mContainerId = containerId;
        }

        public String getContainerId() {
            return mContainerId;
        }
    }

    private static DlnaManager sInstance;

    /**
     * Bound to the main looper, so every listener callback from this class runs on the main thread
     * whatever thread cling calls back on.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so a listener may register or deregister from inside a callback without
     * breaking the loop that is calling it.
     */
    private final List<DeviceListener> mDeviceListeners = new CopyOnWriteArrayList<>();
    /**
     * Keeps insertion order, so getKnownDevices lists devices in the order they were first added;
     * every access synchronizes on the map itself because cling's threads write it.
     */
    private final Map<String, DlnaDevice> mDevices = new LinkedHashMap<>();
    private UpnpServiceImpl mUpnpService;

    private final RegistryListener mRegistryListener = new RegistryListener() {
        @Override
        public void remoteDeviceAdded(Registry registry, Device device) {
            final DlnaDevice dlnaDevice = new DlnaDevice(device);
            synchronized (mDevices) {
                // A device reported twice with the same id replaces the old entry, yet deviceAdded
                // is still posted a second time.
                mDevices.put(dlnaDevice.getId(), dlnaDevice);
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (DeviceListener listener : mDeviceListeners) {
                        listener.deviceAdded(dlnaDevice);
                    }
                }
            });
        }

        @Override
        public void remoteDeviceRemoved(Registry registry, Device device) {
            final DlnaDevice dlnaDevice;
            synchronized (mDevices) {
                // Looks the device up by its UDN identifier string; when no entry matches, remove
                // returns null and no deviceRemoved is posted.
                dlnaDevice = mDevices.remove(device.getIdentity().getUdn().getIdentifierString());
            }
            if (dlnaDevice != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (DeviceListener listener : mDeviceListeners) {
                            listener.deviceRemoved(dlnaDevice);
                        }
                    }
                });
            }
        }
    };

    private DlnaManager() {
    }

    /**
     * Lazily creates the single instance; synchronized on the class so two threads calling at once
     * get the same object.
     */
    public static synchronized DlnaManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DlnaManager();
        }
        return sInstance;
    }

    /**
     * Synchronized on this instance, like stopScan, so a service is never created while another is
     * being shut down and cleared; after stopScan the next call builds a fresh service with the
     * same registry listener.
     */
    private synchronized UpnpServiceImpl getUpnpService() {
        if (mUpnpService == null) {
            mUpnpService = new UpnpServiceImpl(mRegistryListener);
        }
        return mUpnpService;
    }

    public void registerDeviceListener(DeviceListener listener) {
        // Skips a listener that is already present, so it is not called twice for one event.
        if (!mDeviceListeners.contains(listener)) {
            mDeviceListeners.add(listener);
        }
    }

    public void deregisterDeviceListener(DeviceListener listener) {
        mDeviceListeners.remove(listener);
    }

    public List<DlnaDevice> getKnownDevices() {
        synchronized (mDevices) {
            // Returns a copy made under the lock, so callers may iterate it while devices keep
            // changing.
            return new ArrayList<>(mDevices.values());
        }
    }

    /**
     * Searches the network for media servers; each one found is reported to deviceAdded.
     */
    public void startScan() {
        getUpnpService().getControlPoint().search();
    }

    /**
     * Stops the UPnP client; the known servers are forgotten (deviceRemoved for each).
     */
    public synchronized void stopScan() {
        if (mUpnpService != null) {
            mUpnpService.shutdown();
            // Clearing the field makes the next startScan or browse build a new service instead of
            // reusing the stopped one.
            mUpnpService = null;
        }
    }

    /**
     * Asks the device for the children of the container ("0" is the root).
     */
    public BrowseRequest browse(DlnaDevice device, String containerId, final BrowseResultListener listener) {
        final BrowseRequest request = new BrowseRequest(containerId);
        // execute runs the action asynchronously and returns the Future that cancelBrowse uses;
        // received or failure runs later on a cling thread.
        request.mFuture = getUpnpService().getControlPoint().execute(new Browse(device.getDevice(), containerId) {
            @Override
            public void received(DIDLContent content) {
                // Containers and items go into separate lists, each keeping the order the server
                // sent.
                List<DlnaContainer> containers = new ArrayList<>();
                for (Container container : content.getContainers()) {
                    containers.add(new DlnaContainer(container));
                }
                List<DlnaItem> items = new ArrayList<>();
                for (Item item : content.getItems()) {
                    items.add(new DlnaItem(item));
                }
                report(request, listener, SUCCESS, new BrowseResults(containers, items));
            }

            @Override
            public void failure(String message) {
                report(request, listener, FAILURE, null);
            }
        });
        return request;
    }

    public void cancelBrowse(BrowseRequest request) {
        // The flag is set first, so a result already posted to the main thread is dropped even
        // when cancelling the future comes too late to stop the action.
        request.mCancelled = true;
        if (request.mFuture != null) {
            request.mFuture.cancel(true);
        }
    }

    /**
     * Always posts; the cancel check happens on the main thread when the runnable runs, so a
     * cancelBrowse made on the main thread before then suppresses the result.
     */
    private void report(final BrowseRequest request, final BrowseResultListener listener, final int status, final BrowseResults results) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!request.mCancelled) {
                    listener.browseResult(status, request, results);
                }
            }
        });
    }
}
