/*
 * Holds one navigation-drawer row as a label and a type code, and compares rows by both values.
 */
package com.samsung.android.video360.model;

import android.util.Log;

public class DrawerListItem {
    private String mLabel = null;
    /**
     * Stays -1, the value of kInvalid, when the constructor receives an unknown type.
     */
    private int mType = -1;

    public static final int kCategoryName = 0;
    public static final int kSettingsName = 1;
    public static final int kInvalid = -1;
    public static final int kSettingsSeparator = 2;
    public static final int kSeparator = 3;
    /**
     * Count of valid type codes, 0 through 3.
     */
    public static final int kMaxTypes = 4;

    public DrawerListItem(String label, int type){
        mLabel = label;
        // An unknown type is only logged; the label is still stored.
        switch (type){
            case kCategoryName:
            case kSettingsName:
            case kSettingsSeparator:
            case kSeparator:
                mType = type;
                break;
            default:
                Log.i("JW", "Invalid drawerListItem type");
                break;
        }
    }

    public String getLabel(){ return  mLabel; }
    public int getType() { return mType; }

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DrawerListItem that = (DrawerListItem) o;

        if (mType != that.mType) return false;
        // Two null labels count as equal; otherwise the labels must be equal strings.
        return !(mLabel != null ? !mLabel.equals(that.mLabel) : that.mLabel != null);

    }
}
