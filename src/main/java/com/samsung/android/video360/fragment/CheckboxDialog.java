package com.samsung.android.video360.fragment;

import com.samsung.android.video360.Video360Application;

/**
 * Standard dialog (fragment_dialog2) that the component injects.
 */
public class CheckboxDialog extends BaseSupportDialogFragment {

    public CheckboxDialog() {
        // Injection runs in the constructor, so the application component must already exist.
        Video360Application.getApplication().getVideo360Component().inject(this);
    }
}
