/*
 * DialogFragment that shows an alert with a fixed title and three numbered steps for playing a
 * downloaded video in a headset app.
 */
package com.samsung.android.video360.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

public class GearVRPromptFragment extends DialogFragment {

    public static GearVRPromptFragment newInstance() {
        GearVRPromptFragment f = new GearVRPromptFragment();
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The positive button has a null listener, so tapping OK only dismisses the dialog.
        return new AlertDialog.Builder(getActivity())
                .setTitle("Play this video in Gear VR")
                .setMessage("1. Insert device into Gear VR\n" +
                        "2. Navigate to Milk VR app\n" +
                        "3. Play video from downloaded tab")
                .setPositiveButton("OK", null)
                .create();
    }
}
