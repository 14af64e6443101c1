/*
 * A storage permission dialog that is offered only while write-external-storage is not granted and
 * that closes itself once the permission is granted. The static factories pick an icon, message
 * and permission name and pass a new PermissionDialog to the base class's shared create method.
 * Each factory returns false without showing anything if the permission is already granted. On
 * resume, and on return from the settings screen, the dialog rechecks the permission and dismisses
 * itself if it is granted.
 */
package com.samsung.android.video360.fragment;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;

import java.util.ArrayList;
import java.util.List;

public class PermissionDialog extends PermissionDialogBase {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injects on attach; the base class also injects in onCreateView.
        Video360Application.getApplication().getVideo360Component().inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers permission being granted elsewhere, such as in system settings, while the dialog
        // was paused.
        if (isGranted()) {
            dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == PermissionDialogBase.SETTINGS_APP_CODE) && isGranted()) {
            dismiss();
        }
    }

    /**
     * A sub message of 0 makes setMessage use the message string without a format argument.
     */
    public static boolean createDialogPermission(FragmentActivity activity) {
        if (!isGranted()) {
            return createDialogPermission(
                    activity,
                    R.drawable.icon_storage,
                    R.string.no_permissions_description_dialog,
                    0,
                    R.string.storage);
        }
        return false;
    }

    public static boolean createDialogPermission(FragmentActivity activity, int message) {
        if (!isGranted()) {
            return createDialogPermission(
                    activity,
                    R.drawable.icon_storage,
                    message,
                    0,
                    R.string.storage);
        }
        return false;
    }

    /**
     * The temp_gallery sub message is formatted into temp_gallery_permission as its argument.
     */
    public static boolean createDialogOpenGalleryPermission(FragmentActivity activity) {
        if (!isGranted()) {
            return createDialogPermission(
                    activity,
                    R.drawable.icon_storage,
                    R.string.temp_gallery_permission,
                    R.string.temp_gallery,
                    R.string.storage);
        }
        return false;
    }

    private static boolean isGranted() {
        Video360Application app = Video360Application.getApplication();
        // A null application counts as not granted, so the factories go on to show the dialog.
        return app != null && app.getPermission().isGranted("android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /**
     * Wraps the single icon and name pair in a one-element list for the base class.
     */
    public static boolean createDialogPermission(FragmentActivity activity, int imageId,
                                                 int message, int subMessage, int permissionName) {
        List<PermissionItem> permissionItems = new ArrayList<>();
        permissionItems.add(new PermissionItem(imageId, permissionName));

        return createDialogPermission(activity, new PermissionDialog(), message, subMessage, permissionItems);
    }
}
