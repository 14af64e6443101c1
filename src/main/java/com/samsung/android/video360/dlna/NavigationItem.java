package com.samsung.android.video360.dlna;

import java.util.List;

/**
 * The class that represents one item in the Navigation menu. Can be used to represent devices,
 * folders, or items. Can represent the home directory (which is the list of DLNA servers).
 */
public class NavigationItem {

    public final String mThumbnailUrl;
    public final int mListItemType;
    public final List<DlnaListItem> mItems;
    /**
     * Not final, unlike the other fields, so the label shown by toString can be changed after
     * construction.
     */
    public String mText;


    public NavigationItem(int type, String text, String thumbnailUrl,
            final List<DlnaListItem> items) {
        mListItemType = type;
        mText = text;
        mThumbnailUrl = thumbnailUrl;
        mItems = items;
    }

    /**
     * A way to display the title, friendly name, etc in a dropdown.
     * @return the text of the navigation item
     */
    @Override
    public String toString() {
        // Returned directly as the dropdown label; a null text shows as null.
        return mText;
    }

}
