package com.samsung.android.video360.view;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow that can dim the windows behind it once it is showing.
 */
public class Api21PopupWindow extends PopupWindow {

    /**
     * Sizes are passed on unchanged to PopupWindow, so they may be pixel values or the
     * LayoutParams constants.
     */
    public Api21PopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    /**
     * Has an effect only while the popup is showing, since the popup's own window exists only
     * then. dimAmount runs from 0 (no dim) to 1 (black).
     */
    public void dimBackgroundWindows(float dimAmount) {
        if (!isShowing()) {
            return;
        }
        // The content view is wrapped by the popup's decor view, whose layout params belong to the
        // popup window itself.
        View container = getContentView().getRootView();
        // If the root's params are not window params, the root is not the popup's own window, and
        // nothing is changed.
        if (!(container.getLayoutParams() instanceof WindowManager.LayoutParams)) {
            return;
        }
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) container.getLayoutParams();
        // dimAmount has no effect without this flag. The flag stays set on later calls, so passing
        // 0 is how to remove the dim.
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = dimAmount;
        WindowManager windowManager = (WindowManager) container.getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.updateViewLayout(container, params);
    }
}
