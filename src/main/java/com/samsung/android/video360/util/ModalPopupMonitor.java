/*
 * Keeps at most one popup window marked as active, so showing a new one dismisses the previous.
 */
package com.samsung.android.video360.util;

import android.widget.PopupWindow;

public class ModalPopupMonitor {
    private PopupWindow mActivePopup;

    public void clearActivePopup(PopupWindow window) {
        // Only clears the window it already tracks, so a stale window cannot clear a newer one.
        if(window == mActivePopup)
            mActivePopup = null;
    }

    public boolean isPopupActive() {
        return mActivePopup != null;
    }

    public void setActivePopup(PopupWindow window) {
        if(window != mActivePopup) {
            if(mActivePopup != null)
                mActivePopup.dismiss();

            mActivePopup = window;
        }
    }
}
