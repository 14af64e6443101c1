package com.samsung.android.video360.dlna;

import android.content.Context;

import com.samsung.android.dlnalib.DlnaContainer;
import com.samsung.android.dlnalib.DlnaDevice;
import com.samsung.android.dlnalib.DlnaItem;
import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;

/**
 * The class that represents one item in the DLNA list.
 */
public class DlnaListItem {

    public static final int DEVICE = 1;
    public static final int CONTAINER = 2;
    public static final int ITEM = 3;
    public static final int NO_ITEMS = 4;
    public static final int NO_DEVICES = 5;

    private DlnaDevice mDevice;
    private DlnaContainer mContainer;
    private DlnaItem mItem;
    private int mType;

    /**
     * Constructor for a device list item. The type is hardcoded as DEVICE.
     * @param device device that we want to create a list item for
     */
    public DlnaListItem(DlnaDevice device) {
        mDevice = device;
        mType = DEVICE;
    }

    /**
     * Constructor for a container list item. The type is hardcoded as CONTAINER.
     * @param container container that we want to create a list item for
     */
    public DlnaListItem(DlnaContainer container) {
        mContainer = container;
        mType = CONTAINER;
    }

    /**
     * Constructor for a DlnaItem list item. The type is hardcoded as ITEM.
     * @param item DlnaItem that we want to create a list item for
     */
    public DlnaListItem(DlnaItem item) {
        mItem = item;
        mType = ITEM;
    }

    /**
     * Another constructor that allows the caller to specify the list item type. Used to create
     * list items with no device, container or item, such as text list items that display
     * "no devices found".
     * @param type the type of list item
     */
    public DlnaListItem(int type) {
        // Only NO_ITEMS and NO_DEVICES make sense here; DEVICE, CONTAINER or ITEM would leave the
        // matching field null and make getId, getThumbnail and getTitle throw.
        mType = type;
    }

    /**
     * Getter for container
     * @return the DLNA container or null
     */
    public DlnaContainer getContainer() {
        return mContainer;
    }

    /**
     * Getter for device
     * @return the DLNA device or null
     */
    public DlnaDevice getDevice() {
        return mDevice;
    }

    /**
     * Getter for id. Can be used to uniquely identify the list item. This method could return
     * NULL if the type of list item doesn't exist.
     * @return id of the list item or null
     */
    public String getId() {
        // Placeholder types fall to default and return null, so callers cannot use the id as a key
        // for them.
        switch (mType) {
            case DEVICE:
                return mDevice.getId();
            case CONTAINER:
                return mContainer.getId();
            case ITEM:
                return mItem.getId();
            default:
                return null;
        }
    }

    /**
     * Getter for DlnaItem
     * @return the DLNA item or null
     */
    public DlnaItem getItem() {
        return mItem;
    }

    /**
     * Getter for thumbnail (actually the full path of the icon in the case of a device).
     * @return path of the thumbnail or icon belonging to the list item or null
     */
    public String getThumbnail() {
        switch (mType) {
            case DEVICE:
                return mDevice.getIcon();
            case CONTAINER:
                return mContainer.getThumbnailUrl();
            case ITEM:
                return mItem.getThumbnailUrl();
            default:
                return null;
        }
    }

    /**
     * Getter for title. Returns a placeholder title for the NO_ITEMS and NO_DEVICES types, which
     * are used when there are no folders or no DMS devices to show.
     * @return title of the list item, or the placeholder title
     */
    public String getTitle() {
        switch (mType) {
            case DEVICE:
                return mDevice.getName();
            case CONTAINER:
                return mContainer.getTitle();
            case ITEM:
                return mItem.getTitle();
            case NO_ITEMS:
                Context context = Video360Application.getApplication().getApplicationContext();
                // Placeholder text is wrapped in angle brackets, for example "< " + string + " >",
                // so it looks unlike a real server or folder name.
                return "< " + context.getString(R.string.dlna_no_items) + " >";
            case NO_DEVICES:
                context = Video360Application.getApplication().getApplicationContext();
                return "< " + context.getString(R.string.dlna_no_servers) + " >";
            default:
                // Reached for any type outside 1 to 5, which only the int constructor can produce.
                return "UNKNOWN LIST ITEM TYPE!!!";
        }
    }

    /**
     * Getter for type.
     * @return the type of list item
     */
    public int getType() {
        return mType;
    }

    @Override
    public int hashCode() {
        // Only devices contribute to the hash; containers, items and placeholders all hash to 0,
        // which stays consistent with equals but puts them in the same bucket.
        return mDevice != null ? mDevice.hashCode() : 0;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (DlnaListItem.class == other.getClass()) {
            DlnaListItem otherAsDlnaListItem = (DlnaListItem) other;
            if (mType != otherAsDlnaListItem.mType) {
                return false;
            } else {
                switch (mType) {
                    case DlnaListItem.DEVICE:
                        // Equality is delegated to the wrapped object of the shared type, so two
                        // items are equal when their DLNA objects are, even if they are different
                        // wrappers.
                        return mDevice.equals(otherAsDlnaListItem.mDevice);
                    case DlnaListItem.CONTAINER:
                        return mContainer.equals(otherAsDlnaListItem.mContainer);
                    case DlnaListItem.ITEM:
                        return mItem.equals(otherAsDlnaListItem.mItem);
                    default:
                        // Placeholders are equal only to themselves.
                        return this == other;
                }
            }
        }
        return false;
    }
}
