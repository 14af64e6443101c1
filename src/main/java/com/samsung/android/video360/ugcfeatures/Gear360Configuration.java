/*
 * Holds string constants: another app's package name, two of that app's activity class names, and
 * four intent actions of this app whose names end in _START. Nothing in this class reads them.
 */
package com.samsung.android.video360.ugcfeatures;

public class Gear360Configuration {

    public static final String GEAR_360_PACKAGE_NAME = "com.samsung.android.gear360manager";
    public static final String GEAR_360_GALLERY_ACTIVITY =
            "com.samsung.android.gear360manager.app.pullservice.service.samsungvr.SamsungVrLauncherActivity";
    public static final String GEAR_360_CAMERA_SEARCH_ACTIVITY =
            "com.samsung.android.gear360manager.app.btm.BTSearchActivity";

    // Custom Intent Actions
    public static final String ACTION_UPLOAD_START = "com.samsung.android.video360.intent.UPLOAD_START";
    public static final String ACTION_CAPTURE_START = "com.samsung.android.video360.intent.CAPTURE_START";
    public static final String ACTION_LIVE_BROADCAST_START = "com.samsung.android.video360.intent.LIVE_BROADCAST_START";
    public static final String ACTION_ADD_CAMERA_START = "com.samsung.android.video360.intent.ADD_CAMERA_START";
}
