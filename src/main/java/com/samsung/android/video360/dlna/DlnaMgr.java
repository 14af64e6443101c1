package com.samsung.android.video360.dlna;

import android.content.Context;

import com.samsung.android.dlnalib.BrowseResults;
import com.samsung.android.dlnalib.DlnaContainer;
import com.samsung.android.dlnalib.DlnaDevice;
import com.samsung.android.dlnalib.DlnaItem;
import com.samsung.android.dlnalib.DlnaManager;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.event.MediaServerAddedEvent;
import com.samsung.android.video360.event.MediaServerRemovedEvent;
import com.samsung.android.video360.event.NoMediaServersAvailableEvent;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Class to manage DLNA, built on top of the DlnaManager from the DLNA SDK. It adds an event
 * based system so that media server changes can be broadcast using the Otto EventBus.
 */
public enum DlnaMgr implements DlnaManager.DeviceListener, DlnaManager.BrowseResultListener {

    /**
     * The enum constant is the singleton; its construction needs the application to exist, so
     * touching DlnaMgr before the application is created fails.
     */
    INSTANCE(Video360Application.getApplication());

    private static final String TAG = "DlnaMgr";

    /**
     * Compared against the status codes the DLNA library passes to browseResult, so these values
     * must match that library.
     */
    public final int SUCCESS = 0;
    public final int FAILURE = 1;

    private final DlnaManager mDlnaManager;
    private List<DlnaDevice> mKnownDevices;
    private boolean mIsScanning;
    private final Context mAppContext;
    private final Bus mBus;


    private BrowseResultListener mBrowseResultListener;
    private DlnaManager.BrowseRequest mCurrentRequest;
    private DlnaDevice mCurrentDevice;

    /**
     * DlnaMgr private constructor - required for singleton.
     * @param appContext object should be the {@link Video360Application}
     */
    DlnaMgr(Video360Application appContext) {
        Timber.d("DlnaMgr()");
        mKnownDevices = new ArrayList<DlnaDevice>();
        mAppContext = appContext;

        mBus = appContext.getEventBus();
        // Registered for the life of the process; the enum instance is never unregistered.
        mBus.register(this);

        mDlnaManager = DlnaManager.getInstance(mAppContext);
        mIsScanning = false;
    }

    /**
     * Browse for items on specified DlnaDevice and notifies the listener
     *
     * @param device device to browse
     * @param listener callback listener to notify the results
     */
    public void browse(DlnaDevice device, final BrowseResultListener listener) {
        Timber.d("browse device " + device.getName());

        // Remembered so a later container browse goes to this device; browsing a container before
        // any device sends a null device.
        mCurrentDevice = device;
        // With a null listener nothing is requested and any browse in progress keeps running,
        // though the current device is still changed.
        if (listener != null) {
            // Only one browse is tracked; the earlier request is cancelled so its results cannot
            // reach the new listener.
            if (mCurrentRequest != null) {
                mDlnaManager.cancelBrowse(mCurrentRequest);
            }
            mCurrentRequest = mDlnaManager.browse(device, "0", this);
            mBrowseResultListener = listener;
        }
    }

    /**
     * Browse for items in the specified DlnaContainer and notifies the listener
     *
     * @param container DlnaContainer to browse
     * @param listener callback listener to notify the results
     */
    public void browse(DlnaContainer container, final BrowseResultListener listener) {
        Timber.d("browse container " + container.getTitle());

        if (listener != null) {
            if (mCurrentRequest != null) {
                mDlnaManager.cancelBrowse(mCurrentRequest);
            }

            mCurrentRequest = mDlnaManager.browse(mCurrentDevice, container.getId(), this);
            mBrowseResultListener = listener;
        }
    }

    @Override
    public void browseResult(int status, DlnaManager.BrowseRequest request, BrowseResults browseInfo) {
        Timber.v("Browse results received for " + request.getContainerId() + " Result: " + status);
        // Cleared before the callback, so a listener that starts another browse is not cancelled
        // by this method afterwards.
        mCurrentRequest = null;

        if (mBrowseResultListener != null) {
            if (status == SUCCESS) {
                mBrowseResultListener.browseResult(SUCCESS,
                        new DlnaBrowseResults(browseInfo.mContainers, browseInfo.mItems));
            } else {
                mBrowseResultListener.browseResult(FAILURE, null);
            }
            // Each listener is notified once, so a browse needs a fresh listener every time.
            mBrowseResultListener = null;
        }
    }

    /**
     * Cancel any in progress Media Server browse requests
     */
    public void cancelBrowse() {
        Timber.d("cancelBrowse()");
        if (mCurrentRequest != null) {
            mDlnaManager.cancelBrowse(mCurrentRequest);
            mCurrentRequest = null;
            mBrowseResultListener = null;
        }
    }

    public interface BrowseResultListener {
        /**
         * Called when a browse has ended
         *
         * @param status SUCCESS if successful browse, else FAILURE
         * @param browseResults {@link DlnaBrowseResults} representing the given container
         */
        void browseResult(final int status, final DlnaBrowseResults browseResults);
    }

    /**
     * Called when a device is added, adds the device to the mKnownDevices list if not yet known
     *
     *@param device device that was added
     */
    @Override
    public void deviceAdded(DlnaDevice device) {
        String deviceId = device.getId();
        String deviceName = device.getName();

        // A device is added at most once per id; repeat announcements post no second
        // MediaServerAddedEvent.
        if (!mKnownDevices.isEmpty()) {
            boolean shouldAdd = true;

            for (int i = 0; i < mKnownDevices.size(); i++) {
                if (deviceId.equals(mKnownDevices.get(i).getId())) {
                    shouldAdd = false;
                    break;
                }
            }

            if (shouldAdd) {
                Timber.v("Adding Device " + deviceName + ", id " + device.getId());
                mKnownDevices.add(device);
                mBus.post(new MediaServerAddedEvent(device));
            }
        } else {
            Timber.v("Adding Device " + deviceName + ", id " + device.getId());
            mKnownDevices.add(device);
            mBus.post(new MediaServerAddedEvent(device));
        }
    }

    /**
     * Called when a device appears as a removed device
     *
     * @param device the device that was removed
     */
    @Override
    public void deviceRemoved(DlnaDevice device) {
        if (!mKnownDevices.isEmpty()) {
            String deviceId = device.getId();
            String deviceName = device.getName();
            for (int i = 0; i < mKnownDevices.size(); i++) {
                if (deviceId.equals(mKnownDevices.get(i).getId())) {
                    Timber.v("Removing Device " + deviceName + ", id " + deviceId);
                    mKnownDevices.remove(i);
                    mBus.post(new MediaServerRemovedEvent(device));
                    break;
                }
            }
            // Posted only when this call left the list empty or it was already empty apart from an
            // unmatched id; an empty list on entry posts nothing.
            if (mKnownDevices.isEmpty()) {
                mBus.post(new NoMediaServersAvailableEvent());
            }
        }
    }

    /**
     * Helper class to hold the browse results
     */
    public class DlnaBrowseResults {
        public final List<DlnaContainer> mContainers;
        public final List<DlnaItem> mItems;

        public DlnaBrowseResults(List<DlnaContainer> container, List<DlnaItem> items) {
            mContainers = container;
            mItems = items;
        }
    }

    /**
     * Retrieve a list of all devices known to be available currently
     *
     * @return a {@code List} of {@link DlnaDevice}s
     */
    public List<DlnaDevice> getKnownDevices() {
        Timber.d("getKnownDevices()");
        // This is the live list that deviceAdded and deviceRemoved change, not a copy; stopScan
        // swaps in a new list, so references held by callers go stale.
        return mKnownDevices;
    }

    public boolean isScanning() {
        return mIsScanning;
    }

    /**
     * Start scanning for media server changes
     */
    public void startScan() {
        Timber.d("startScan()");
        if (!mIsScanning) {
            // Devices the library already knows are seeded without MediaServerAddedEvent and
            // without the id check that deviceAdded applies, so a later deviceAdded for one of
            // them is ignored.
            List<DlnaDevice> devices = mDlnaManager.getKnownDevices();
            if (devices != null) {
                for (DlnaDevice d : devices) {
                    mKnownDevices.add(d);
                }
            }

            mDlnaManager.registerDeviceListener(DlnaMgr.this);
            mDlnaManager.startScan();
            mIsScanning = true;
        } else {
            Timber.d("startScan() - Already scanning");
        }
    }

    /**
     * Stop scanning for media server changes
     */
    public void stopScan() {
        Timber.d("stopScan()");
        if (mIsScanning) {
            mDlnaManager.stopScan();
            // The listener is removed before the list is cleared, so no callback can refill it
            // afterwards.
            mDlnaManager.deregisterDeviceListener(DlnaMgr.this);
            mIsScanning = false;

            // Since we stopped scanning, send remove for each of the known devices
            for (int i = 0; i < mKnownDevices.size(); i++) {
                mBus.post(new MediaServerRemovedEvent(mKnownDevices.get(i)));
            }
            // Replaced rather than cleared, so a list obtained earlier from getKnownDevices keeps
            // the old devices.
            mKnownDevices = new ArrayList<DlnaDevice>();

            // Shouldn't be any known devices now, so send no remaining media servers event
            mBus.post(new NoMediaServersAvailableEvent());
        } else {
            Timber.d("stopScan() - Not scanning");
        }
    }
}
